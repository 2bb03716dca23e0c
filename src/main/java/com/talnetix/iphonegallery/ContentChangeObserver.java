/*
 * Watches a content URI and, when that content changes, tells the screen object given at
 * construction to reload its media. The type code fixed at construction chooses both the class the
 * target is cast to and the method called: 0 album items activity, 1 albums fragment, 2 photo
 * gallery fragment, 3 recycle bin activity, 4 search activity, and any other value the video
 * fragment. A target that does not match its type code makes onChange throw ClassCastException.
 * Notifications arrive on the handler passed to the constructor.
 */
package com.talnetix.iphonegallery;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity;
import com.talnetix.iphonegallery.ui.activity.SearchActivity;
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity;

import java.util.List;
import java.util.Objects;

public final class ContentChangeObserver extends ContentObserver {
    public final int type;
    public final Uri uri;
    public final Object target;

    /**
     * i is the type code read on every change; obj must be an instance of the screen class that
     * code selects.
     */
    public ContentChangeObserver(Uri uri, Object obj, Handler handler, int i) {
        super(handler);
        this.type = i;
        this.uri = uri;
        this.target = obj;
    }

    @Override
    public final void onChange(boolean selfChange) {
        Object target = this.target;
        Uri uri = this.uri;
        // Every case calls super.onChange first and then the target's loader, so the reload runs
        // synchronously on the thread that delivers the notification.
        switch (this.type) {
            case 0: {
                super.onChange(selfChange);
                Objects.toString(uri);
                List mediaList = AlbumMediaItemActivity.mediaItems;
                ((AlbumMediaItemActivity) target).loadAlbumItems();
                return;
            }
            case 1: {
                super.onChange(selfChange);
                Objects.toString(uri);
                ((AlbumsFragment) target).loadMediaWithPermission();
                return;
            }
            case 2: {
                super.onChange(selfChange);
                Objects.toString(uri);
                List mediaList = PhotoGalleryFragment.mediaItems;
                ((PhotoGalleryFragment) target).checkPermissionsAndLoad();
                return;
            }
            case 3: {
                super.onChange(selfChange);
                Objects.toString(uri);
                int selectedCount = RecycleBinActivity.selectedCount;
                ((RecycleBinActivity) target).loadMediaItems();
                return;
            }
            case 4: {
                super.onChange(selfChange);
                Objects.toString(uri);
                int searchState = SearchActivity.searchState;
                ((SearchActivity) target).launchWork();
                return;
            }
            // Any code outside 0 to 4, negatives included, ends up requesting the video fragment's
            // media permissions.
            default: {
                super.onChange(selfChange);
                Objects.toString(uri);
                List mediaList = VideoFragment.Companion.getVideoList();
                ((VideoFragment) target).requestMediaPermissions();
                return;
            }
        }
    }
}
