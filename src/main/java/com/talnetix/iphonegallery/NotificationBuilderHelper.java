/*
 * Static wrappers that create a Notification.Builder for a channel id and set single options on
 * it. Each setter returns the builder from the platform call, so calls can be chained. The Builder
 * constructor and these setters belong to API level 26 and later.
 */
package com.talnetix.iphonegallery;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationBuilderHelper {
    public static Notification.Builder createBuilder(final Context builder, final String id) {
        return new Notification.Builder(builder, id);
    }

    public static Notification.Builder setBadgeIconType(final Notification.Builder builder, final int iconType) {
        return builder.setBadgeIconType(iconType);
    }

    public static Notification.Builder setColorized(final Notification.Builder builder, final boolean colorized) {
        return builder.setColorized(colorized);
    }

    public static Notification.Builder setGroupAlertBehavior(
            final Notification.Builder builder,
            final int behavior) {
        return builder.setGroupAlertBehavior(behavior);
    }

    public static Notification.Builder setShortcutId(final Notification.Builder builder, final String id) {
        return builder.setShortcutId(id);
    }

    public static Notification.Builder setSettingsText(
            final Notification.Builder builder,
            final CharSequence charSequence) {
        return builder.setSettingsText(charSequence);
    }

    /**
     * timeout is in milliseconds; the notification is cancelled if it is still shown after that
     * time.
     */
    public static Notification.Builder setTimeoutAfter(final Notification.Builder builder, final long timeout) {
        return builder.setTimeoutAfter(timeout);
    }
}
