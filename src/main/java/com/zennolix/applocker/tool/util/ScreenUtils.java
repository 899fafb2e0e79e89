/*
 * Returns the display metrics of the context's resources, such as the screen width in pixels.
 */
package com.zennolix.applocker.tool.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
