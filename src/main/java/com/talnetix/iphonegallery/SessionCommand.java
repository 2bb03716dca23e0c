/*
 * Describes a session command either by a nonzero predefined code or, with code 0, by a custom
 * action and extras. toBundle stores the three values under keys built in the static block, and
 * equality looks only at code and action.
 */
package com.talnetix.iphonegallery;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Objects;

public final class SessionCommand implements Bundleable {
    public static final ArrayImmutableList COMMAND_SET_LEVEL;
    public static final ArrayImmutableList COMMAND_CUSTOM_ACTION;
    public static final String FIELD_COMMAND_CODE;
    public static final String FIELD_CUSTOM_ID;
    public static final String FIELD_EXTRAS;
    public final String customAction;
    public final Bundle extras;
    public final int commandCode;

    static {
        // Builds a one-element list holding 40010 and a seven-element list holding 50000 to 50006.
        COMMAND_SET_LEVEL = BundleList.of(40010);
        Object[] commandCodes = { 50000, 50001, 50002, 50003, 50004, 50005, 50006 };
        LifecycleScopeProvider.checkElements(7, commandCodes);
        COMMAND_CUSTOM_ACTION = BundleList.copyOf(7, commandCodes);
        int sdkInt = MediaUtil.SDK_INT;
        // Radix 36 turns 0, 1 and 2 into the keys "0", "1" and "2".
        FIELD_COMMAND_CODE = Integer.toString(0, 36);
        FIELD_CUSTOM_ID = Integer.toString(1, 36);
        FIELD_EXTRAS = Integer.toString(2, 36);
    }

    public SessionCommand(int commandCode) {
        // Code 0 is reserved for custom actions; the action is left empty and the extras empty.
        CoroutineLauncher.checkArgument(commandCode != 0, "commandCode shouldn't be COMMAND_CODE_CUSTOM");
        this.commandCode = commandCode;
        this.customAction = "";
        this.extras = Bundle.EMPTY;
    }

    public SessionCommand(String customAction, Bundle extras) {
        this.commandCode = 0;
        // getClass() throws NullPointerException on a null action before anything is stored.
        customAction.getClass();
        this.customAction = customAction;
        // requireNonNull rejects null extras, and the copy means later changes to the caller's
        // Bundle are not seen here.
        this.extras = new Bundle(Objects.requireNonNull(extras));
    }

    @Override // com.talnetix.iphonegallery.Bundleable
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(FIELD_COMMAND_CODE, this.commandCode);
        bundle.putString(FIELD_CUSTOM_ID, this.customAction);
        bundle.putBundle(FIELD_EXTRAS, this.extras);
        return bundle;
    }

    public final boolean equals(Object object) {
        if (object instanceof SessionCommand) {
            SessionCommand sessionCommand = (SessionCommand) object;
            // Extras are ignored, so ("a", {x=1}) equals ("a", {y=2}).
            if (this.commandCode == sessionCommand.commandCode && TextUtils.equals(this.customAction, sessionCommand.customAction)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.customAction, Integer.valueOf(this.commandCode)});
    }
}
