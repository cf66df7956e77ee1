/*
 * Keeps the application object in a static field for code that has no Context, and holds the
 * package the user picked so every screen shares it.
 */
package com.example.administrator.LCyunketang;

import android.app.Application;

import com.example.administrator.LCyunketang.beans.PackageBean;

public class DemoApplication extends Application {
    private static DemoApplication instance;
    // The package the user picked; null until one is set.
    private PackageBean currentPackage;

    public static DemoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance returns null.
        instance = this;
    }

    public PackageBean getCurrentPackage() {
        return currentPackage;
    }

    public void setCurrentPackage(PackageBean currentPackage) {
        this.currentPackage = currentPackage;
    }
}
