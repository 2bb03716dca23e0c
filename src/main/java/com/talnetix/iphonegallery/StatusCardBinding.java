/*
 * View binding for a status card: holds typed references to the ConstraintLayout root and its
 * child views, and getRoot returns that root.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class StatusCardBinding implements ViewBinding {
    public final LinearLayout actionLayout;
    public final TextView actionText;
    public final LinearLayout detailsLayout;
    public final TextView detailsText;
    public final LinearLayout footerLayout;
    public final TextView footerText;
    public final ConstraintLayout rootLayout;
    public final LinearLayout statusLayout;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView errorTextView;
    public final RecyclerView numbersGridView;

    /**
     * The arguments come in a different order from the field declarations: root, error text,
     * numbers grid, details layout and text, status layout and text, subtitle text, footer layout
     * and text, then action layout and text. Many share the type TextView or LinearLayout, so
     * swapping two of them still compiles but binds the wrong views.
     */
    public StatusCardBinding(ConstraintLayout constraintLayout, TextView textView, RecyclerView recyclerView, LinearLayout linearLayout, TextView textView2, LinearLayout linearLayout2, TextView textView3, TextView textView4, LinearLayout linearLayout3, TextView textView5, LinearLayout linearLayout4, TextView textView6) {
        this.rootLayout = constraintLayout;
        this.errorTextView = textView;
        this.numbersGridView = recyclerView;
        this.detailsLayout = linearLayout;
        this.detailsText = textView2;
        this.statusLayout = linearLayout2;
        this.statusText = textView3;
        this.subtitleText = textView4;
        this.footerLayout = linearLayout3;
        this.footerText = textView5;
        this.actionLayout = linearLayout4;
        this.actionText = textView6;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
