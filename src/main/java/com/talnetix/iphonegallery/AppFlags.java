/*
 * Holds app-wide mutable static state that any class can read and write: a status text and count,
 * Android version checks, and boolean flags for updates, selection, dialogs, deletes, external
 * apps and overlays. The isAndroid…OrLater methods read Build.VERSION.SDK_INT on every call, while
 * the hasAndroid… fields are plain flags with no link to them inside this class. Every flag keeps
 * its value for the life of the process until some code changes it, so a flag raised and never
 * cleared stays raised.
 */
package com.talnetix.iphonegallery;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Objects;

public abstract class AppFlags {
    /**
     * Starts empty and zero, so code reading the status before anything is stored sees no text and
     * a count of 0.
     */
    public static String statusText= "";
    public static int statusCount =0;

    /**
     * Nothing in this class assigns these version fields, so each reads false until written; they
     * are not derived from the methods below.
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

    /**
     * TIRAMISU is API level 33, so this is true on that level and above.
     */
    public static boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Q is API level 29.
     */
    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * R is API level 30.
     */
    public static boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * P is API level 28.
     */
    public static boolean isAndroid9OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * M is API level 23.
     */
    public static boolean isAndroid6OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Dirty flags; those without an initializer still start false, as Java defaults static
     * booleans to false.
     */
    public static boolean mediaUpdated =false;
    public static boolean albumUpdated =false;
    public static boolean favoritesUpdated;
    public static boolean hiddenUpdated;
    public static boolean trashUpdated =false;
    public static boolean statusUpdated =false;
    public static boolean permissionAsked;
    public static boolean dialogShown;

    /**
     * Screen and request state shared between the activities, fragments and their listeners. All
     * start as false; each is raised and cleared by the code that uses it.
     */
    public static boolean multiSelectionModeFlag;
    public static boolean isSelectionMode;
    public static boolean isActionMode;
    public static boolean isActionViewShown;
    public static boolean isActionViewOpen;
    public static boolean isAwaitingSystemResult;
    public static boolean isSystemDialogShowing;
    public static boolean isDialogOpened;
    public static boolean dialogShowing;
    public static boolean isFileRequestPending;
    public static boolean fileActionStarted;
    public static boolean isDeleteInProgress;
    public static boolean isDeletePending;
    public static boolean isDeleteRequestActive;
    public static boolean isDeleteRequestOpen;
    public static boolean isExternalIntentOpen;
    public static boolean isExternalPickerOpen;
    public static boolean isOpeningExternalApp;
    public static boolean openingExternalApp;
    public static boolean openedExternally;
    public static boolean suppressAppOpen;
    public static boolean suppressAppOpenOnce;
    public static boolean showAppOpenAd;
    public static boolean needsReload;
    public static boolean mediaUpToDate;
    public static boolean mode1OverlayShown;
    public static boolean mode2OverlayShown;
    public static boolean mode2PopupShown;
    public static boolean recycleBinNoticeClosed;
    public static boolean toggleActionsAfterExit;


}
