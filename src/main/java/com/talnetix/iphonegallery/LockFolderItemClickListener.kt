/*
 * Reacts to any pick in the suggestion list, whatever its position or row id. It clears the error
 * on suggestionText, then hides the keyboard from inputText if the keyboard is active.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.widget.AdapterView
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity

class LockFolderItemClickListener(
    val `$activity`: LockFolderActivity
) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        adapterView: AdapterView<*>?,
        view: View?,
        pos: Int,
        rowId: Long
    ) {
        `$activity`.binding.suggestionText.setError(null)
        if (isKeyboardActive(`$activity`)) {
            val `$receiver` = `$activity`.binding.inputText
            hideKeyboard(`$activity`, `$receiver`)
        }
    }
}
