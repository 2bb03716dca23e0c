package com.talnetix.iphonegallery;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Objects;

public abstract class AppFlags {
    /**
     * These are mutable process-wide statics with no synchronization.
     */
    public static String statusText= "";
    public static int statusCount =0;

    /**
     * These start as false and are independent of the methods below, which read SDK_INT on every
     * call.
     */
    public static boolean hasAndroid13;
    public static boolean refreshRequired;
    public static boolean hasAndroid6;
    public static boolean hasAndroid9;
    public static boolean hasScopedStorage;
    public static boolean hasAndroid10;
    public static boolean hasAndroid11;

    static {
        File sourcePath = new File(Environment.getExternalStorageDirectory() + "/Download/Photo Gallery/WhatsApp Statuses");
        String separator = File.separator;
        Objects.toString(sourcePath);
    }

    public static boolean isAndroid13OrLater() {
        // TIRAMISU is API 33. Q is 29, R is 30, P is 28 and M is 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isAndroid9OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAndroid6OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The explicit false initializers equal the default that the other flags get implicitly.
     */
    public static boolean mediaUpdated =false;
    public static boolean albumUpdated =false;
    public static boolean favoritesUpdated;
    public static boolean hiddenUpdated;
    public static boolean trashUpdated =false;
    public static boolean statusUpdated =false;
    public static boolean permissionAsked;
    public static boolean dialogShown;


}
