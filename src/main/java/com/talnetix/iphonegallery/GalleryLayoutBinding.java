/*
 * View binding for a gallery screen. The constructor receives views already found in an inflated
 * layout and stores each in a public final field, and getRoot returns the top-level constraint
 * layout. The object does no lookups, inflation or null checks itself. Whoever builds it decides
 * which views exist and must pass them in the parameter order shown.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class GalleryLayoutBinding implements ViewBinding {

    /**
     * This is the field getRoot returns; the others are separate references the binding exposes
     * for direct access.
     */
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout emptyLayout;
    public final ImageView thumbnailView;
    public final ImageView previewView;
    public final ImageView iconView;
    public final ImageView badgeView;
    public final ImageView closeButton;
    public final LinearLayout buttonBar;
    public final ProgressBar progressBar;
    public final RelativeLayout overlayLayout;
    public final RelativeLayout toolbarLayout;
    public final RecyclerView gridList;
    public final RecyclerView listView;
    public final ShimmerFrameLayout shimmerLayout;
    public final FrameLayout frameLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;

    /**
     * Arguments are assigned one-to-one in declaration order. Swapping two of the same type, such
     * as the two RecyclerViews or the three TextViews, still compiles but binds the wrong views.
     */
    public GalleryLayoutBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout,
          ConstraintLayout headerLayout, ConstraintLayout footerLayout,
          ConstraintLayout emptyLayout, ImageView thumbnailView, ImageView previewView,
          ImageView iconView, ImageView badgeView, ImageView closeButton,
          LinearLayout buttonBar, ProgressBar progressBar, RelativeLayout overlayLayout,
          RelativeLayout toolbarLayout, RecyclerView gridList, RecyclerView listView,
          ShimmerFrameLayout shimmerLayout, FrameLayout frameLayout, TextView titleText,
          TextView subtitleText, TextView captionText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.emptyLayout = emptyLayout;
        this.thumbnailView = thumbnailView;
        this.previewView = previewView;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.closeButton = closeButton;
        this.buttonBar = buttonBar;
        this.progressBar = progressBar;
        this.overlayLayout = overlayLayout;
        this.toolbarLayout = toolbarLayout;
        this.gridList = gridList;
        this.listView = listView;
        this.shimmerLayout = shimmerLayout;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    /**
     * ViewBinding callers use this as the single view standing for the whole binding; here it is
     * always rootLayout, fixed at construction.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
