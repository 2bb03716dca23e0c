/*
 * Supplies values to LockFolderActivity by id. Id 0 inflates activity_lock_folder, confirms that
 * twelve child views exist, and wraps the root and four of them in an InputFieldBinding. If a view
 * is absent, it throws and names that view. Any other id returns the launching intent's "isFrom"
 * string extra, which LockFolderInputHandler passes on to SetSecurityActivity.
 */
package com.talnetix.iphonegallery

import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity

class LockFolderSupplier(
    val `$activity`: LockFolderActivity,
    val `$id`: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (`$id`) {
            0 -> {
                // The layout is inflated with no parent and is not attached, so the root's own
                // layout parameters are not applied here. The receiver of the binding decides
                // where the root goes.
                val root = `$activity`.layoutInflater.inflate(R.layout.activity_lock_folder, null, false)
                // Tracks the view that is checked, for the error message
                var missingId = R.id.btnSetSecurity
                // Each step sets missingId before its lookup. When a lookup returns null, the
                // chain stops with missingId holding the id of the view that was absent.
                val btnSetSecurity = ViewBindingUtils.findChildViewById(R.id.btnSetSecurity, root) as ConstraintLayout?
                if (btnSetSecurity != null) {
                    missingId = R.id.clToolbar
                    // Views such as clToolbar, ivImg and the text views are only required to
                    // exist. They are checked but not kept in the binding.
                    if ((ViewBindingUtils.findChildViewById(R.id.clToolbar, root) as ConstraintLayout?) != null) {
                        // For example, if etAnswer is absent, missingId is R.id.etAnswer when the
                        // chain ends. The exception then names that resource.
                        missingId = R.id.etAnswer
                        val etAnswer = ViewBindingUtils.findChildViewById(R.id.etAnswer, root) as EditText?
                        if (etAnswer != null) {
                            missingId = R.id.ivBack
                            val ivBack = ViewBindingUtils.findChildViewById(R.id.ivBack, root) as ImageView?
                            if (ivBack != null) {
                                missingId = R.id.ivImg
                                if ((ViewBindingUtils.findChildViewById(R.id.ivImg, root) as ImageView?) != null) {
                                    missingId = R.id.securityQuestion
                                    val securityQuestion = ViewBindingUtils.findChildViewById(R.id.securityQuestion, root) as AutoCompleteTextView?
                                    if (securityQuestion != null) {
                                        missingId = R.id.textInputAnswer
                                        if ((ViewBindingUtils.findChildViewById(R.id.textInputAnswer, root) as TextInputLayout?) != null) {
                                            missingId = R.id.textInputQuestion
                                            if ((ViewBindingUtils.findChildViewById(R.id.textInputQuestion, root) as TextInputLayout?) != null) {
                                                missingId = R.id.tvAnswerTitle
                                                if ((ViewBindingUtils.findChildViewById(R.id.tvAnswerTitle, root) as TextView?) != null) {
                                                    missingId = R.id.tvDescription
                                                    if ((ViewBindingUtils.findChildViewById(R.id.tvDescription, root) as TextView?) != null) {
                                                        missingId = R.id.tvQuestionTitle
                                                        if ((ViewBindingUtils.findChildViewById(R.id.tvQuestionTitle, root) as TextView?) != null) {
                                                            missingId = R.id.tvTitle
                                                            if ((ViewBindingUtils.findChildViewById(R.id.tvTitle, root) as TextView?) != null) {
                                                                // This is reached only when all twelve lookups
                                                                // succeed. Root is cast to ConstraintLayout, so the
                                                                // layout's root must be one.
                                                                return InputFieldBinding(
                                                                    root as ConstraintLayout,
                                                                    btnSetSecurity,
                                                                    etAnswer,
                                                                    ivBack,
                                                                    securityQuestion
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName returns the full package:type/entry name of the missing view for
                // the message.
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // Returns null when the launching intent has no "isFrom" extra.
                return `$activity`.intent.getStringExtra("isFrom")
            }
        }
    }
}
