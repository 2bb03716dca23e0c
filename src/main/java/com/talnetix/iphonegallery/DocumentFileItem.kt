/*
 * Wraps one document from a tree-based documents provider, holding its Uri, name, MIME type and
 * last-modified time, and asks the content resolver whether it exists and what it contains. Both
 * queries read the context and Uri through a ContextFileHolder that lazyInfo builds on first use
 * and then reuses. listFiles turns each child row into a new item with the same context, so
 * directories can be walked level by level.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract

class DocumentFileItem(val context: Context, val documentUri: Uri, val documentName: String, size: Long, val lastModified: Long, val documentMimeType: String, flags: Int)
{
    val lazyInfo: Lazy<ContextFileHolder> = lazy { ContextFileHolder(context, this) }


    fun exists(): Boolean {
        val info: ContextFileHolder = lazyInfo.value
        // A null cursor or a cursor with no rows gives false.
        return info.context.contentResolver.query(
            info.fileCompat.documentUri,
            FlowUtils.existsProjection,
            null,
            null,
            null
        )?.use {
            val count = it.count
            count > 0
        } ?: false
    }

    fun listFiles(): ArrayList<DocumentFileItem> {
        val info: ContextFileHolder = lazyInfo.value
        val parent = info.fileCompat
        // Only directories can have children; any other MIME type throws before any query runs.
        if (DocumentsContract.Document.MIME_TYPE_DIR != parent.documentMimeType) {
            throw UnsupportedOperationException("Selected document is not a Directory.")
        }

        //Building the child Uri from the parent Uri.
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
            parent.documentUri,
            DocumentsContract.getDocumentId(parent.documentUri)
        )
        val files = ArrayList<DocumentFileItem>()
        // Columns are read by index, so this loop relies on FlowUtils.listProjection listing id,
        // name, size, last modified, MIME type and flags in that order.
        info.context.contentResolver.query(childrenUri, FlowUtils.listProjection, null, null, null)?.use {
            while (it.moveToNext()) {
                val documentId: String = it.getString(0)
                // Each child Uri is built under the parent's tree Uri, so the child stays inside
                // the same tree.
                val fileUri =
                    DocumentsContract.buildDocumentUriUsingTree(parent.documentUri, documentId)
                val docName = it.getString(1)
                val size = it.getLong(2)
                val lastModified = it.getLong(3)
                val mimeType = it.getString(4)
                // Flags are read as a long and narrowed to Int.
                val flags = it.getLong(5).toInt()
                files.add(DocumentFileItem(info.context, fileUri, docName, size, lastModified, mimeType, flags))
            }
        }
        return files
    }

}
