/*
 * Stand-in for the cross-promotion dialog library, whose list of apps comes from its server: no
 * list loads here, so it is never ready and never shows.
 */
package com.moreapp.dialog;

import android.content.Context;

public class MoreAppDialog {

    public MoreAppDialog(Context context, String url, int minShow, int maxShow, String lang) { }

    public boolean showIfReady() { return false; }
}
