/*
 * Static pass-throughs to Context.getSystemService and AppOpsManager proxy-op calls, each
 * returning the platform result unchanged.
 */
package com.talnetix.iphonegallery;

import android.app.AppOpsManager;
import android.content.Context;

public abstract class AppOpsCompat {

    public static <T> T getSystemServiceCompat(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    public static String permissionToOperation(String perm) {
        return AppOpsManager.permissionToOp(perm);
    }

    public static int noteProxyOperation(AppOpsManager mgr, String op, String pkg) {
        return mgr.noteProxyOp(op, pkg);
    }

    /**
     * Unlike noteProxyOperation, this variant reports a denial through the returned mode instead
     * of throwing SecurityException.
     */
    public static int noteProxyOperationNoThrow(AppOpsManager mgr, String op, String pkg) {
        return mgr.noteProxyOpNoThrow(op, pkg);
    }
}
