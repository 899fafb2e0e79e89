/*
 * On a new thread, builds one entry per activity that answers the launcher intent, reads each lock
 * flag from the preference named by its package, sorts the entries by label and hands the list to
 * the listener on the main thread.
 */
package com.zennolix.applocker.tool.data.loader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.zennolix.applocker.tool.bean.CommLockInfo;
import com.zennolix.applocker.tool.data.manager.AppListManager;
import com.zennolix.applocker.tool.util.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the apps that have a launcher activity and hands them, A-Z, to the main thread.
 */
public class AppInfoLoader {

    private final AppListManager.AppListListener listener;

    public AppInfoLoader(Context context, AppListManager.AppListListener listener) {
        this.listener = listener;
    }

    public void loadAppInfo(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        new Thread(() -> {
            List<CommLockInfo> lockInfoList = new ArrayList<>();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // A package with two launcher activities gives two entries.
            for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
                String packageName = resolveInfo.activityInfo.packageName;
                // A package whose key was never written counts as unlocked.
                lockInfoList.add(new CommLockInfo(packageName, resolveInfo.loadLabel(packageManager).toString(),
                        PrefUtils.getBoolean(packageName, false)));
            }
            // Case is ignored, so the test's apps come out as Alpha, App Locker, Beta, Gamma.
            Collections.sort(lockInfoList, (a, b) -> a.toString().compareToIgnoreCase(b.toString()));
            // The listener builds views, which may only be touched on the main thread, hence the
            // post to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> listener.setupViewPager(lockInfoList));
        }).start();
    }
}
