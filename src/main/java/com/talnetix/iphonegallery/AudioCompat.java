/*
 * Static wrappers around Android media and text APIs: a camera permission check, AudioTrack
 * writing and building, PlaybackParams, output-device listing and StaticLayout text direction.
 * Each method forwards its arguments to one framework call and returns that call's result.
 */
package com.talnetix.iphonegallery;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

import java.nio.ByteBuffer;

public abstract class AudioCompat {
    public static int checkCameraPermission(Context context) {
        return context.checkSelfPermission("android.permission.CAMERA");
    }

    public static int writeAudio(AudioTrack audioTrack, ByteBuffer audioData, int sizeInBytes, long timestamp) {
        // Mode 1 is AudioTrack.WRITE_NON_BLOCKING, so this returns at once with the number of
        // bytes accepted, which may be fewer than sizeInBytes; timestamp is in nanoseconds.
        return audioTrack.write(audioData, sizeInBytes, 1, timestamp);
    }

    public static AudioTrack.Builder createAudioTrackBuilder() {
        return new AudioTrack.Builder();
    }

    public static PlaybackParams createPlaybackParams() {
        return new PlaybackParams();
    }

    public static void setPreferredDevice(AudioTrack audioTrack, AudioDeviceInfo deviceInfo) {
        audioTrack.setPreferredDevice(deviceInfo);
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDir) {
        builder.setTextDirection(textDir);
    }
    public static AudioDeviceInfo[] getOutputDevices(AudioManager audioManager) {
        // Only output devices are listed; input devices are excluded by the flag.
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
    }
    public static PlaybackParams applyAudioFallback(PlaybackParams params) {
        // Fail mode makes an unsupported speed or pitch raise an error instead of falling back.
        return params.setAudioFallbackMode(PlaybackParams.AUDIO_FALLBACK_MODE_FAIL);
    }
}
