/*
 * Handles events from the security-question screen. Id 0 takes the changed answer text and only
 * clears the error on inputText. Any other id takes the clicked view, checks that suggestionText
 * and inputText are both non-empty, then saves both texts with a flag and opens
 * SetSecurityActivity. It then finishes this activity.
 */
package com.talnetix.iphonegallery

import android.content.Intent
import android.view.View
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SetSecurityActivity

class LockFolderInputHandler(
    val `$activity`: LockFolderActivity,
    val `$id`: Int
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (`$id`) {
            0 -> {
                val string = obj as String
                `$activity`.binding.inputText.setError(null)
            }
            else -> {
                val view = obj as View
                val `$receiver` = `$activity`.binding.suggestionText
                val trim = CoroutineLauncher.textOf(`$receiver`)
                val answerField = `$activity`.binding.inputText
                val trim2 = CoroutineLauncher.textOf(answerField)
                // The question is checked before the answer, so a click shows at most one toast.
                // Nothing is saved until both trimmed texts have at least one character.
                when {
                    trim.length == 0 -> MediaUtils.showToast(
                        `$activity`,
                        `$activity`.getString(R.string.select_security_question_error)
                    )
                    trim2.length == 0 -> MediaUtils.showToast(
                        `$activity`,
                        `$activity`.getString(R.string.write_answer_error)
                    )
                    else -> {
                        // The question and answer are written before the flag is set to true.
                        PreferenceStore.putString(`$activity`, "securityQuestion78652", trim)
                        PreferenceStore.putString(`$activity`, "securityAnswer6452", trim2)
                        PreferenceStore.putBoolean(`$activity`, "isSecurityQuestionSet4541", true)
                        // The activity's string value is passed on under the same "isFrom" key it
                        // is read from.
                        `$activity`.startActivity(
                            Intent(`$activity`, SetSecurityActivity::class.java)
                                .putExtra("isFrom", `$activity`.lazyUnusedBinding as String?)
                        )
                        `$activity`.finish()
                    }
                }
            }
        }
    }
}
