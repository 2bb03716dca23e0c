/*
 * Holds references to a ConstraintLayout root, two LinearLayouts and an ImageView as given to the
 * constructor; getRoot hands back the root, and nothing is inflated or looked up here.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContentBinding implements ViewBinding {
   public final ImageView content;
   public final LinearLayout navigationDefensesAuto;
   public final LinearLayout rootLayout;
   public final ConstraintLayout rootView;

   public ContentBinding(ConstraintLayout rootView, LinearLayout navigationDefensesAuto, LinearLayout rootLayout, ImageView content) {
      this.rootView = rootView;
      this.navigationDefensesAuto = navigationDefensesAuto;
      this.rootLayout = rootLayout;
      this.content = content;
   }

   public View getRoot() {
      return this.rootView;
   }
}
