package com.synorio.findmylostphone;

/**
 * One promoted app: its title, store package name and icon drawable.
 */
public class AppInfo {
    final String title;
    final String packageName;
    final int drawable;

    public AppInfo(String title, String packageName, int drawable) {
        this.title = title;
        this.packageName = packageName;
        this.drawable = drawable;
    }
}
