package com.talnetix.iphonegallery;

/**
 * Maps each ControlMode ordinal to a fixed case number from 1 to 4 for switch statements. Any
 * constant not listed stays 0.
 */
public abstract class ControlModeSwitchMap {
    public static final int[] $SwitchMap$com$talnetix$iphonegallery$ControlMode;

    static {
        int[] iArr = new int[ControlMode.values().length];
        // Each entry has its own guard, so a missing constant leaves its slot at 0 instead of
        // failing class initialization.
        try {
            iArr[ControlMode.FAST_FORWARD_AND_REWIND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ControlMode.BOTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ControlMode.PLAY_PAUSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ControlMode.NONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$talnetix$iphonegallery$ControlMode = iArr;
    }
}
