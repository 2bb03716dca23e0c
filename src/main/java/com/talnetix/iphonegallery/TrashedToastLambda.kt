package com.talnetix.iphonegallery

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * What the Photos tab does once items went to the trash. Built with a flag, [invoke] closes the
 * progress dialog and, when the flag is set, reloads and confirms; built with the fragment alone,
 * it serves as the (showToast, trashed items) callback.
 */
class TrashedToastLambda(
    private val showToast: Boolean,
    private val fragment: PhotoGalleryFragment
) : Function2<Boolean, List<*>, Unit> {

    /**
     * The callback form: the flag comes with each call of invoke(showToast, trashed).
     */
    constructor(owner: PhotoGalleryFragment) : this(false, owner)

    /**
     * Any progress dialog still showing is dismissed first. The reload, selection clear and toast
     * run only when showToast is true.
     */
    operator fun invoke() {
        val dialog = AppDialogs.progressDialog
        dialog?.let {
            if (it.isShowing) {
                dialog.dismiss()
            }
        }
        if (showToast) {
            val list = PhotoGalleryFragment.mediaItems
            fragment.checkPermissionsAndLoad()
            fragment.clearSelection()
            CommonHelpers.copyStringResource(
                fragment.mActivity,
                R.string.trashed_successfully,
                "getString(...)",
                fragment.mActivity
            )
        }
    }

    /**
     * On the main thread, because both the Toast and submitList must run there: shows "Moved to
     * Trash Bin" when [showToast] is true, then resubmits the fragment's date-grouped list.
     */
    override fun invoke(showToast: Boolean, trashed: List<*>) {
        val work: suspend () -> Unit = {
            if (showToast) {
                Toast.makeText(fragment.requireActivity(), "Moved to Trash Bin", Toast.LENGTH_SHORT).show()
            }
            fragment.adapter?.differ?.submitList(fragment.albums.toMutableList())
        }
        CoroutineScope(Dispatchers.Main).launch { work() }
    }
}
