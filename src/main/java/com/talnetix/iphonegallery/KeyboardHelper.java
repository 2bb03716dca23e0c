/*
 * Hides the soft keyboard for a view and moves focus toward an input target, doing nothing when
 * the view is null.
 */
package com.talnetix.iphonegallery;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper implements KeyboardController {
   public final View view;

   public KeyboardHelper(View view) {
      this.view = view;
   }

   /**
    * The view's window token is used, so the keyboard is hidden for the window the view is
    * attached to.
    */
   public void hideKeyboard() {
      View target = this.view;
      if (target != null) {
         ((InputMethodManager)target.getContext().getSystemService("input_method")).hideSoftInputFromWindow(target.getWindowToken(), 0);
      }
   }

   public void requestFocusForInput() {
      View source = this.view;
      if (source != null) {
         View focused;
         // A view that is neither in edit mode nor a text editor defers to whatever already has
         // focus in its tree; otherwise it takes focus itself.
         if (!source.isInEditMode() && !source.onCheckIsTextEditor()) {
            focused = source.getRootView().findFocus();
         } else {
            source.requestFocus();
            focused = source;
         }

         View target = focused;
         // When nothing holds focus, the root's android.R.id.content view becomes the target.
         if (focused == null) {
            target = source.getRootView().findViewById(android.R.id.content);
         }

         // The runnable is posted only when the target's window has focus.
         if (target != null && target.hasWindowFocus()) {
            target.post(new ViewRunnable(2, target));
         }

      }
   }
}
