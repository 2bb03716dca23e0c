/*
 * Focus listener shared by two kinds of owner, chosen by type. Type 0 casts owner to an EditText
 * array and delegates to FocusHelper. Any other type casts owner to SearchActivity and mirrors
 * focus into its search mode, entering it on focus gain and leaving it on loss. A mismatched owner
 * throws ClassCastException.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.widget.EditText
import com.talnetix.iphonegallery.ui.activity.SearchActivity

class SearchFocusListener(private val owner: Any, private val type: Int) : View.OnFocusChangeListener{
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (type) {
            0 -> FocusHelper.handleFocusChange(owner as Array<EditText>, v, hasFocus)
            else -> {
                val activity = owner as SearchActivity
                if (hasFocus) {
                    activity.isSearchMode = true
                    activity.setSearchMode(true)
                } else {
                    activity.isSearchMode = false
                    activity.setSearchMode(false)
                }
            }
        }
    }
}
