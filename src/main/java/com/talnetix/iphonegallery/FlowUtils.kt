package com.talnetix.iphonegallery

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Collecting and sharing helpers for the screens' flows. Every collect suspends until the flow
 * completes or the calling coroutine is cancelled; a state flow never completes, so collecting
 * one lasts as long as the caller. The flows built over WrappedFlow carry no element type, so each
 * value is handed to the action as the type the action takes, and a value of another type fails
 * with ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
object FlowUtils {
    suspend fun <T> collect(flow: Flow<*>, action: suspend (T) -> Unit) {
        flow.collect { action(it as T) }
    }

    suspend fun <T> collectFlow(flow: Flow<*>, action: suspend (T) -> Unit) {
        flow.collect { action(it as T) }
    }

    /**
     * The same collection for a hand-written state machine that passes itself as [continuation]:
     * returns COROUTINE_SUSPENDED when the collection suspends, and [continuation] is resumed once
     * it ends.
     */
    @JvmName("collectFlowResuming")
    fun <T> collectFlow(
        flow: Flow<*>,
        action: suspend (T) -> Unit,
        continuation: Continuation<Unit>
    ): Any? {
        val collection: suspend () -> Unit = { flow.collect { action(it as T) } }
        return collection.startCoroutineUninterceptedOrReturn(continuation)
    }

    suspend fun <T> collectWith(flow: Flow<*>, action: suspend (T) -> Unit) {
        flow.collect { action(it as T) }
    }

    suspend fun <T> observeStateFlow(flow: Flow<*>, action: suspend (T) -> Unit) {
        flow.collect { action(it as T) }
    }

    /**
     * A new value cancels the action still running for the previous one.
     */
    suspend fun <T> collectLatest(flow: Flow<*>, action: suspend (T) -> Unit) {
        flow.collectLatest { action(it as T) }
    }

    /**
     * Shares [flow] in [scope] as a state flow that holds [initialValue] until the first
     * emission.
     */
    fun <T> stateIn(
        flow: Flow<T>,
        scope: CoroutineScope,
        started: SharingStarted,
        initialValue: T
    ): StateFlow<T> =
        flow.stateIn(scope, started, initialValue)

    /**
     * The document tree a user granted under [treeUri]; null only below Android 5.
     */
    fun documentFileFromTree(context: Context, treeUri: Uri): DocumentFile? =
        DocumentFile.fromTreeUri(context, treeUri)

    /**
     * The one column DocumentFileItem.exists asks for; any row at all means the document is there.
     */
    val existsProjection = arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID)

    /**
     * The columns DocumentFileItem.listFiles reads by position, in this order: id, name, size, last
     * modified, MIME type, flags.
     */
    val listProjection = arrayOf(
        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
        DocumentsContract.Document.COLUMN_DISPLAY_NAME,
        DocumentsContract.Document.COLUMN_SIZE,
        DocumentsContract.Document.COLUMN_LAST_MODIFIED,
        DocumentsContract.Document.COLUMN_MIME_TYPE,
        DocumentsContract.Document.COLUMN_FLAGS
    )

    /**
     * The type-parameter descriptors of a plugin-generated [descriptor], as a list so two results
     * compare by content; empty for any other descriptor.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    fun typeParametersOf(descriptor: kotlinx.serialization.descriptors.SerialDescriptor): List<kotlinx.serialization.descriptors.SerialDescriptor> =
        (descriptor as? kotlinx.serialization.internal.PluginGeneratedSerialDescriptor)?.typeParameterDescriptors?.toList()
            ?: emptyList()
}
