/*
 * Binds a bar of three image views, repost, save and share, found inside an already inflated
 * ConstraintLayout. bindRepostBar looks up each view in turn and builds the binding, and getRoot
 * hands back the stored root.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RepostBarBinding implements ViewBinding {
    public final int kind;
    public final ConstraintLayout root;
    public final ImageView repostIcon;
    public final ImageView saveIcon;
    public final ImageView shareIcon;

    public RepostBarBinding(ConstraintLayout rootView, ImageView repostIcon, ImageView saveIcon, ImageView shareIcon, int i) {
        this.kind = i;
        this.root = rootView;
        this.repostIcon = repostIcon;
        this.saveIcon = saveIcon;
        this.shareIcon = shareIcon;
    }

    @Override
    public final View getRoot() {
        // Every branch returns the same root, so kind has no effect on the result.
        switch (this.kind) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }

    /**
     * id is reassigned before each lookup, and a null result goes straight to the throw, so the
     * message names the first missing view. The root must be a ConstraintLayout or the cast
     * throws.
     */
    public static RepostBarBinding bindRepostBar(View rootView) {
        int id = R.id.ivRepost;
        ImageView repostIcon = (ImageView) ViewFinder.findViewById(id, rootView);
        if (repostIcon != null) {
            id = R.id.ivSave;
            ImageView saveIcon = (ImageView) ViewFinder.findViewById(id, rootView);
            if (saveIcon != null) {
                id = R.id.ivShare;
                ImageView shareIcon = (ImageView) ViewFinder.findViewById(id, rootView);
                if (shareIcon != null) {
                    // This factory always passes kind 0.
                    return new RepostBarBinding((ConstraintLayout) rootView, repostIcon, saveIcon, shareIcon, 0);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
