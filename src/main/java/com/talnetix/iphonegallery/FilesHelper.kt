package com.talnetix.iphonegallery

/**
 * Names for the viewer's file operations.
 */
object FilesHelper {

    /**
     * What a delete does with the file. DELETE_FILE_FROM_DEVICE takes it out of the device's
     * folders into the app's trash folder, the recycle bin before Android 11.
     */
    enum class DeleteType {
        DELETE_FILE_FROM_DEVICE
    }
}
