/*
 * Observes the edited-bitmap LiveData for the activity's lifecycle, passing each value through
 * FunctionObserverAdapter to an EditClickListener with code 9.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.EditActivity

class EditObserveLambda(val activity: EditActivity) {
    fun observeBitmap() {
        activity.editedBitmapLiveData.observe(
            activity,
            FunctionObserverAdapter(EditClickListener(activity, 9))
        )
    }
}
