/*
 * Reads a zip extended-timestamp extra field from an okio source and stores each time that is
 * present in its shared Ref holder, in milliseconds. The caller invokes it once per extra field
 * with the header id and size. Any other id is ignored and leaves the source unread.
 */
package com.talnetix.iphonegallery

import java.io.IOException
import kotlin.jvm.internal.Ref
import okio.BufferedSource as ZipDataReader

class ZipTimestampExtraReader(
        private val reader: ZipDataReader,
        private val modifiedTime: Ref.ObjectRef<Long?>,
        private val accessTime: Ref.ObjectRef<Long?>,
        private val createTime: Ref.ObjectRef<Long?>,
) : (Int, Long) -> Unit {

    override fun invoke(headerId: Int, dataSize: Long) {
        if (headerId != 0x5455) {
            return
        }

        if (dataSize < 1) {
            throw IOException("bad zip: extended timestamp extra too short")
        }

        // Flag bits 1, 2 and 4 mark the modified, access and creation times; for example, flags 3
        // need 1 + 4 + 4 = 9 bytes.
        val flags = reader.readByte().toInt()
        val hasModifiedTime = flags and 1 == 1
        val hasAccessTime = flags and 2 == 2
        val hasCreateTime = flags and 4 == 4

        val expectedSize =
                1 +
                        (if (hasModifiedTime) 4 else 0) +
                        (if (hasAccessTime) 4 else 0) +
                        (if (hasCreateTime) 4 else 0)

        if (dataSize < expectedSize) {
            throw IOException("bad zip: extended timestamp extra too short")
        }

        if (hasModifiedTime) {
            // The stored value is seconds as a little-endian 32-bit int, so multiplying by 1000L
            // gives milliseconds; for example, 1000 becomes 1000000.
            modifiedTime.element = reader.readIntLe() * 1000L
        }

        if (hasAccessTime) {
            accessTime.element = reader.readIntLe() * 1000L
        }

        if (hasCreateTime) {
            createTime.element = reader.readIntLe() * 1000L
        }
    }
}
