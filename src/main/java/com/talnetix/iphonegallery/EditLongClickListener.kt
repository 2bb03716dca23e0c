/*
 * On long click, shows the edited bitmap in the secondary image view. Returning false leaves the
 * event unconsumed.
 */
package com.talnetix.iphonegallery

import android.view.View

import com.talnetix.iphonegallery.ui.activity.EditActivity

class EditLongClickListener(val editActivity: EditActivity) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        editActivity.binding.secondaryImage.setImageBitmap(editActivity.editedBitmap)
        return false
    }
}
