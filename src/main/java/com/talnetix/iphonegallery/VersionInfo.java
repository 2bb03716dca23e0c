package com.talnetix.iphonegallery;

import android.os.Build;
import android.os.ext.SdkExtensions;

/**
 * The device's SDK extension level for Android 11 (R), which tells whether newer platform
 * features such as the system photo picker are present on an older release.
 */
public final class VersionInfo {
    private VersionInfo() {
    }

    /**
     * 0 below Android 11, where SDK extensions do not exist.
     */
    public static int getVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
        }
        return 0;
    }
}
