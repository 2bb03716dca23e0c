/*
 * Receives media scanner completion callbacks, with the type code set at construction choosing
 * which screen class's static media state is read when a scan finishes. No branch uses the scanned
 * path or URI, and no branch passes the result on to any other object.
 */
package com.talnetix.iphonegallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity;
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity;
import com.talnetix.iphonegallery.ui.activity.PlayerActivity;

import java.util.List;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int type;

    /**
     * The type code is fixed for the listener's lifetime; values outside 0 to 4 take the video
     * branch.
     */
    public MediaScanListener(int i) {
        this.type = i;
    }

    private final void handleScanResult(Uri uri, String path) {
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Each branch only reads a static field of the owning screen, which loads that class
        switch (this.type) {
            case 0: {
                List mediaList = AlbumMediaItemActivity.mediaItems;
                return;
            }
            // Type 1 does nothing; the break here and in type 2 ends the method just as a return
            // would.
            case 1:
                break;
            case 2: {
                List mediaList = MediaViewPagerActivity.mediaItems;
                break;
            }
            case 3: {
                List mediaList = PhotoGalleryFragment.mediaItems;
                return;
            }
            case 4: {
                int playerState = PlayerActivity.playerState;
                return;
            }
            default: {
                List mediaList = VideoFragment.Companion.getVideoList();
                return;
            }
        }
    }
}
