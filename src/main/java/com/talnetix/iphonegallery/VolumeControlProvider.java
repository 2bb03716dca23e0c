/*
 * Platform VolumeProvider that forwards volume requests to a PlaybackSession by handing a
 * VolumeChangeTask to MediaUtil.postOrRun with the session's handler. Relative adjustments and
 * absolute levels use the same task type and differ in its last argument: 1 for onAdjustVolume's
 * direction and 0 for onSetVolumeTo's level.
 */
package com.talnetix.iphonegallery;

import android.media.VolumeProvider;

public final class VolumeControlProvider extends VolumeProvider {
    public final PlaybackSession session;

    public VolumeControlProvider(
            final PlaybackSession playbackSession,
            int controlType,
            int maxVolume,
            int currentVolume,
            String id) {
        super(controlType, maxVolume, currentVolume, id);
        this.session = playbackSession;
    }

    @Override
    public final void onAdjustVolume(int direction) {
        VolumeChangeTask task = new VolumeChangeTask(session, direction, 1, 1);
        MediaUtil.postOrRun(session.handler, task);
    }

    @Override
    public final void onSetVolumeTo(int volume) {
        VolumeChangeTask task = new VolumeChangeTask(session, volume, 1, 0);
        MediaUtil.postOrRun(session.handler, task);
    }
}
