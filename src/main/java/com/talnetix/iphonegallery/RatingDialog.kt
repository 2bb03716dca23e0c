/*
 * Builds a full-screen, non-cancelable rating dialog with five star images, a submit card, an exit
 * card and a close icon, and wires each to its handler. Tapping a star goes through ClickHandler
 * kind 0 to updateStars. RatingClickListener reads rating on submit, and DismissHandler kind 0
 * increments the stored counter every time the dialog closes.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.card.MaterialCardView

class RatingDialog(context: Context) : Dialog(context, R.style.AppCompatAlertDialogStyleBig) {
    var rating = 0
    val dialog: RatingDialog = this
    val rootView: View
    val ivClose: ImageView
    val cardSubmit: MaterialCardView
    val cardExit: MaterialCardView
    val stars: Array<ImageView>

    init {

        window?.let { ViewHelper.setWindowBackground(0, it) }
        // -1 is MATCH_PARENT, so the window fills the screen in both width and height.
        window?.setLayout(-1, -1)
        // Back presses and outside taps don't dismiss the dialog; key events go to the
        // KeyDismissListener installed below.
        setCancelable(false)
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_exit_app, null, false)
        ivClose = rootView.findViewById(R.id.ivClose)
        cardSubmit = rootView.findViewById(R.id.cardSubmit)
        cardExit = rootView.findViewById(R.id.cardExit)
        // Star views are looked up by resource name, so the layout must define the ids ivStar1
        // through ivStar5.
        stars = Array(5) { i ->
            val id = context.resources.getIdentifier("ivStar${i + 1}", "id", context.packageName)
            rootView.findViewById<ImageView>(id)
        }
        // The dialog starts with four stars filled and rating set to 4.
        updateStars(stars, "4")
        dialog.setOnKeyListener(KeyDismissListener(this, 1))
        stars.forEachIndexed { i, iv -> iv.setOnClickListener(ClickHandler(this, i, 0)) }
        setOnDismissListener(DismissHandler(context, 0))
        cardSubmit.setOnClickListener(RatingClickListener(this, context, 0))
        cardExit.setOnClickListener(RatingClickListener(this, context, 1))
        ivClose.setOnClickListener(ClickListener(this, 4))
        setContentView(rootView)
    }

    /**
     * rate must parse as an integer, because toInt throws otherwise. Stars below that count get
     * ic_star_1 and the rest get ic_star_2, so "2" fills stars 0 and 1 and sets rating to 2.
     * rating is assigned inside the loop, so an empty array leaves it unchanged.
     */
    fun updateStars(array: Array<ImageView>, rate: String) {
        for (i in array.indices) {
            rating = rate.toInt()
            val resId = if (i < rate.toInt()) R.drawable.ic_star_1 else R.drawable.ic_star_2
            array[i].setImageDrawable(ResourcesCompat.getDrawable(context.resources, resId, null))
        }
    }
}
