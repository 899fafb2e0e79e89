/*
 * Holds a launchable app's package name, label and lock flag. The flag is changed in place when a
 * list row is tapped, and toString gives the label that list rows show and the loader sorts by.
 */
package com.zennolix.applocker.tool.bean;

/**
 * An installed app; toString gives the label that the lists show.
 */
public class CommLockInfo {

    private String packageName;
    private String appName;
    private boolean locked;

    public CommLockInfo(String packageName, String appName, boolean locked) {
        this.packageName = packageName;
        this.appName = appName;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public String toString() {
        return appName;
    }
}
