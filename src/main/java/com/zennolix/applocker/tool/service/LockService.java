/*
 * Polls usage events every 500 ms through a handler made on the main thread. Each run takes the
 * latest foreground move of the last minute that isn't this app's own. If that package differs
 * from the one seen last time and its preference is on, it starts the PIN or pattern screen with
 * the package as lock_package. Because lastPackage is kept, an unlocked app stays open until
 * another app comes forward. onDestroy removes the pending run.
 */
package com.zennolix.applocker.tool.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zennolix.applocker.tool.module.pattern.ChangePatternActivity;
import com.zennolix.applocker.tool.module.pin.CreatePinActivity;
import com.zennolix.applocker.tool.util.PrefUtils;

/**
 * Puts the password screen over a locked app when it comes to the foreground.
 */
public class LockService extends Service implements Runnable {

    private final Handler handler = new Handler();
    private String lastPackage;

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(this);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Runs about twice a second while the service lives.
    @Override
    public void run() {
        // Rescheduling before the query keeps the loop going even if the query throws.
        handler.postDelayed(this, 500);
        long now = System.currentTimeMillis();
        UsageEvents events = ((UsageStatsManager) getSystemService(USAGE_STATS_SERVICE)).queryEvents(now - 60000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String packageName = lastPackage;
        while (events.getNextEvent(event)) {
            // The password screen is passed over, so the app behind it stays the last one.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && !event.getPackageName().equals(getPackageName()))
                packageName = event.getPackageName();
        }
        // For example, with Alpha and then a locked Beta coming forward, one lock screen starts. A
        // later run that still ends on Beta starts nothing.
        if (packageName != null && !packageName.equals(lastPackage) && PrefUtils.getBoolean(packageName, false)) {
            Class<?> cl = PrefUtils.getBoolean("use_pin") ? CreatePinActivity.class : ChangePatternActivity.class;
            startActivity(new Intent(this, cl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("lock_package", packageName));
        }
        lastPackage = packageName;
    }
}
