package com.zennolix.applocker.tool;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zennolix.applocker.tool.service.LockService;
import com.zennolix.applocker.tool.util.PrefUtils;

/**
 * Keeps the application context for the utils and starts locking when the app starts.
 */
public class LockApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Never set counts as on, as in MainActivity.
        if (PrefUtils.getBoolean("app_lock_state", true))
            startService(new Intent(this, LockService.class));
    }

    public static Context getContext() {
        return context;
    }
}
