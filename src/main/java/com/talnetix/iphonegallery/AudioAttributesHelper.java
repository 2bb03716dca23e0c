/*
 * Forwards a spatialization behavior to an AudioAttributes builder through one static helper.
 */
package com.talnetix.iphonegallery;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {

    public static void setSpatialization(AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }
    
}
