/*
 * Stand-in for the rating dialog library, a small working replacement: once setConditions is met
 * (days since the first call, calls), while the preference key is on, it shows a rate prompt.
 */
package com.rating.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;

public class RateDialog {

    private final Context context;
    private String key;
    private int gravity, style, headerImage, color, days, times;

    public RateDialog(Context context) {
        this.context = context;
    }

    public RateDialog setPreferenceKey(String key) { this.key = key; return this; }

    public RateDialog setGravity(int gravity) { this.gravity = gravity; return this; }

    public RateDialog setStyle(int style) { this.style = style; return this; }

    public RateDialog setHeaderImage(int headerImage) { this.headerImage = headerImage; return this; }

    public RateDialog setColor(int color) { this.color = color; return this; }

    public RateDialog setConditions(int days, int times) { this.days = days; this.times = times; return this; }

    /** Returns whether the dialog showed. */
    public boolean showIfNeeded() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis(), first = prefs.getLong(key + "_first", now);
        int count = prefs.getInt(key + "_count", 0) + 1;
        prefs.edit().putLong(key + "_first", first).putInt(key + "_count", count).apply();
        if (!prefs.getBoolean(key, true) || count < times || now - first < days * 86400000L)
            return false;
        ImageView header = new ImageView(context);
        header.setImageResource(headerImage);
        header.setBackgroundColor(color);
        new AlertDialog.Builder(context, style).setCustomTitle(header).setMessage("Enjoying the app? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    prefs.edit().putBoolean(key, false).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                })
                // Later counts anew.
                .setNegativeButton("Later", (dialog, which) -> prefs.edit().remove(key + "_count").apply())
                .show().getWindow().setGravity(gravity);
        return true;
    }
}
