/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package com.zennolix.applocker.tool.util;

import android.widget.Toast;

import com.zennolix.applocker.tool.LockApplication;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(LockApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
