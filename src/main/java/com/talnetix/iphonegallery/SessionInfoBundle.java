/*
 * Packs the state of a media session into a new Bundle on each toBundle call. The constructor
 * stores the binder stub, launch intent, item list, command sets, extras and state. toBundle then
 * writes each value under a short key. The state it writes is not the stored one but a copy
 * derived from the player and available command sets.
 */
package com.talnetix.iphonegallery;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Session information that is written into a {@link Bundle}.
 */
public final class SessionInfoBundle implements Bundleable {

    /**
     * Keys are small integers written in base 36 (Character.MAX_RADIX is 36), so 0 gives "0" and
     * 11 gives "b"; each number is used once, so no two keys collide.
     */
    public static final String KEY_VERSION = Integer.toString(0, Character.MAX_RADIX);
    public static final String KEY_BINDER = Integer.toString(1, Character.MAX_RADIX);
    public static final String KEY_SESSION_ACTIVITY = Integer.toString(2, Character.MAX_RADIX);
    public static final String KEY_SESSION_COMMANDS = Integer.toString(3, Character.MAX_RADIX);
    public static final String KEY_PLAYER_COMMANDS = Integer.toString(4, Character.MAX_RADIX);
    public static final String KEY_AVAILABLE_COMMANDS = Integer.toString(5, Character.MAX_RADIX);
    public static final String KEY_TOKEN_EXTRAS = Integer.toString(6, Character.MAX_RADIX);
    public static final String KEY_SESSION_EXTRAS = Integer.toString(11, Character.MAX_RADIX);
    public static final String KEY_SESSION_STATE = Integer.toString(7, Character.MAX_RADIX);
    public static final String KEY_FLAGS = Integer.toString(8, Character.MAX_RADIX);
    public static final String KEY_ITEMS = Integer.toString(9, Character.MAX_RADIX);

    /**
     * The constructor takes a RemoteControllerStub and stores it here as an IRemoteController,
     * whose asBinder result toBundle writes.
     */
    public final IRemoteController sessionStub;
    public final PendingIntent sessionActivity;
    public final IndexHolder sessionCommands;
    public final AudioAttributesInfo playerCommands;
    public final AudioAttributesInfo availableCommands;
    public final Bundle tokenExtras;
    public final Bundle sessionExtras;
    public final androidx.media3.session.OooO00o_2 sessionState;
    public final BundleList items;

    public SessionInfoBundle(
            RemoteControllerStub sessionStub,
            PendingIntent sessionActivity,
            BundleList items,
            IndexHolder sessionCommands,
            AudioAttributesInfo playerCommands,
            AudioAttributesInfo availableCommands,
            Bundle tokenExtras,
            Bundle sessionExtras,
            androidx.media3.session.OooO00o_2 sessionState) {
        this.sessionStub = sessionStub;
        this.sessionActivity = sessionActivity;
        this.items = items;
        this.sessionCommands = sessionCommands;
        this.playerCommands = playerCommands;
        this.availableCommands = availableCommands;
        this.tokenExtras = tokenExtras;
        this.sessionExtras = sessionExtras;
        this.sessionState = sessionState;
    }

    @Override
    public final Bundle toBundle(int libraryVersion) {
        Bundle bundle = new Bundle();
        // A fixed integer, the same whatever libraryVersion is passed in.
        bundle.putInt(KEY_VERSION, 1003001300);
        IBinder binder = sessionStub.asBinder();
        bundle.putBinder(KEY_BINDER, binder);
        bundle.putParcelable(KEY_SESSION_ACTIVITY, sessionActivity);
        // With an empty list KEY_ITEMS is left out entirely rather than written as an empty list,
        // so a reader must treat a missing key as no items.
        if (!items.isEmpty()) {
            ArrayList<Bundle> itemBundleList = new ArrayList<>(items.size());
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                // Each item is checked and added as its own bundle.
                Object item = iterator.next();
                AppUtils.checkItem(item);
                // The cast throws ClassCastException if an item is not Bundleable; each item is
                // written with the same libraryVersion as the outer bundle.
                itemBundleList.add(((Bundleable) item).toBundle(libraryVersion));
            }
            bundle.putParcelableArrayList(KEY_ITEMS, itemBundleList);
        }
        Bundle sessionCommandsBundle = sessionCommands.toBundle();
        bundle.putBundle(KEY_SESSION_COMMANDS, sessionCommandsBundle);
        Bundle playerCommandsBundle = playerCommands.toBundle();
        bundle.putBundle(KEY_PLAYER_COMMANDS, playerCommandsBundle);
        Bundle availableCommandsBundle = availableCommands.toBundle();
        bundle.putBundle(KEY_AVAILABLE_COMMANDS, availableCommandsBundle);
        // The extras bundles go in as stored; Bundle.putBundle also accepts null.
        bundle.putBundle(KEY_TOKEN_EXTRAS, tokenExtras);
        bundle.putBundle(KEY_SESSION_EXTRAS, sessionExtras);
        // The written state comes from the stored sessionState combined with the result of
        // ViewBinder.intersect over the player and available command sets, with two false
        // arguments.
        AudioAttributesInfo combinedCommands =
                ViewBinder.intersect(playerCommands, availableCommands);
        androidx.media3.session.OooO00o_2 deviceState =
                sessionState.OooO0o0(
                        combinedCommands,
                        false,
                        false);
        Bundle sessionStateBundle = deviceState.OooO0o(libraryVersion);
        bundle.putBundle(KEY_SESSION_STATE, sessionStateBundle);
        // A fixed flags value, written on every call.
        bundle.putInt(KEY_FLAGS, 2);
        return bundle;
    }
}
