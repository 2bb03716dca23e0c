/*
 * Value-equal ImageState holding a result source, optional tag and result kind.
 */
package com.talnetix.iphonegallery

data class CompositeKey(
    val first: ResultSource,
    val tag: String?,
    val kind: ResultKind,
) : ImageState()
