/*
 * Closes the shared progress dialog only when it exists and is showing.
 */
package com.talnetix.iphonegallery

class DismissDialogTask() {
    fun Run(){
        if (AppDialogs.progressDialog != null && AppDialogs.progressDialog!!.isShowing) {
            AppDialogs.progressDialog?.dismiss()
        }
    }
}
