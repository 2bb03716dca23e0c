/*
 * Node of a file tree. The path-only constructor builds a valid entry with -1 numeric fields, a
 * null checksum and no children.
 */
package com.talnetix.iphonegallery

// Object to hold file information
class FileEntry(
    val canonicalPath: FilePath,
    val isValid: Boolean,
    comment: String,
    val length: Long,
    val modifiedTime: Long,
    val mode: Int,
    val checksum: Long?,
    val offset: Long) {
    constructor(canonicalPath: FilePath) :
            this(canonicalPath, true, "", -1, -1, -1, null, -1)
    val children = ArrayList<FileEntry>()
}
