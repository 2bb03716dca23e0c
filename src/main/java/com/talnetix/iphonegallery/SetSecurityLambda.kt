/*
 * Two-mode helper for the set security screen. Action 0 inflates the layout and builds a
 * ContentBinding, but only after checking that every required view is present. Any other action
 * reads the isFrom string extra from the launching intent.
 */
package com.talnetix.iphonegallery

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talnetix.iphonegallery.ui.activity.securealbums.SetSecurityActivity

class SetSecurityLambda(val activity: SetSecurityActivity,
                        val action:Int): () -> Any?{
    override fun invoke(): Any? {
        when(action){
            0 -> {
                // Inflated with no parent, so the root is returned as is and is not attached
                // anywhere.
                val rootView = activity.layoutInflater.inflate(R.layout.activity_set_security,null,false)
                // Id of the first required view that is missing
                var i = R.id.btnPattern
                // Before each lookup, i is moved to the id about to be checked, so when a check
                // fails i names the view that was absent.
                val btnPattern = ViewFinder.findById(R.id.btnPattern,rootView) as LinearLayout?
                if (btnPattern != null) {
                    i = R.id.btnPin
                    val btnPin = ViewFinder.findById(R.id.btnPin,rootView) as LinearLayout?
                    if (btnPin != null) {
                        i = R.id.clMainView
                        if (ViewFinder.findById(R.id.clMainView,rootView) as ConstraintLayout? != null) {
                            i = R.id.clToolbar
                            if (ViewFinder.findById(R.id.clToolbar,rootView) as ConstraintLayout? != null) {
                                i = R.id.ivBack
                                val ivBack = ViewFinder.findById(R.id.ivBack,rootView) as ImageView?
                                if (ivBack != null) {
                                    i = R.id.ivImg
                                    if (ViewFinder.findById(R.id.ivImg,rootView) as ImageView? != null) {
                                        // The root is cast before the text views are checked; a
                                        // root that is not a ConstraintLayout throws
                                        // ClassCastException here.
                                        val root = rootView as ConstraintLayout
                                        // For the last two views, i is set only after the lookup
                                        // fails, inside the branches below.
                                        if (ViewFinder.findById(R.id.tvDescription,rootView) as TextView? != null) {
                                            if (ViewFinder.findById(R.id.tvTitle,rootView) as TextView? != null) {
                                                // Only four of the checked views are kept in the
                                                // binding; the rest are tested for presence only.
                                                return ContentBinding(root,btnPattern,btnPin,ivBack)
                                            }
                                            i = R.id.tvTitle
                                        } else {
                                            i = R.id.tvDescription
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // For example, if btnPin is absent, i still holds btnPin's id, and the message
                // names that resource.
                val missingId: String = rootView.resources.getResourceName(i)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            else -> {
                // Returns null when the intent has no such extra.
                return activity.intent.getStringExtra("isFrom")
            }
        }
    }
}
