/*
 * Handles one extra field of a zip entry header, given the field's id and data size. Only id 1,
 * the zip64 extra, is processed. For that field it fills the entry's size, compressed size and
 * offset from 64-bit little-endian values wherever the 32-bit header field held 0xffffffff. The
 * results are written back through the shared Ref holders.
 */
package com.talnetix.iphonegallery

import java.io.IOException
import kotlin.jvm.internal.Ref
import okio.BufferedSource as BufferedZipDataReader
import okio.BufferedSource as ZipDataReader

class Zip64ExtraLambda(private val hasZip64Extra: Ref.BooleanRef,
                       private val requiredZip64ExtraSize: Long,
                       private val size: Ref.LongRef,
                       source: BufferedZipDataReader,
                       private val compressedSize: Ref.LongRef,
                       private val offset: Ref.LongRef):Function2<Int, Long, Unit> {
    private val source: ZipDataReader = source

    override fun invoke(p1: Int, p2: Long) {
       if (p1 == 1) {
          if (hasZip64Extra.element) {
             // A second zip64 field in the same entry is rejected.
             throw IOException("bad zip: zip64 extra repeated")
          }
          hasZip64Extra.element = true
          // The declared length must be at least the size required for the values to be read.
          if (p2 < requiredZip64ExtraSize) {
             throw IOException("bad zip: zip64 extra too short")
          }
          // Values set to 0xffffffff are read from the zip64 extra block
          size.element = if (size.element == 0xffffffffL) {
             // Each read advances the source, so the values are taken in order: size, then
             // compressed size, then offset.
             this.source.readLongLe()
          } else {
             size.element
          }
          compressedSize.element = if (compressedSize.element == 0xffffffffL) this.source.readLongLe() else 0L
          val j = offset.element
          val j2 = 0xffffffffL
          offset.element = if (j == j2) this.source.readLongLe() else 0L
       }
    }
}
