package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.Context

/**
 * The full-screen "loading" dialog shown over the screen while an ad is about to appear. It cannot
 * be cancelled by the user; whoever shows it dismisses it.
 */
class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
    }
}
