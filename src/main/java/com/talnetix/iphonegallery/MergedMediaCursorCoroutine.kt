/*
 * Queries trashed images and trashed videos from external storage with identical arguments and
 * joins the two result cursors into one MergeCursor. The queries run on whatever thread or
 * dispatcher calls invoke, since nothing here switches context. The caller owns the returned
 * cursor, and closing it closes both underlying cursors.
 */
package com.talnetix.iphonegallery

import android.content.ContentResolver
import android.database.Cursor
import android.database.MergeCursor
import android.os.Bundle
import android.provider.MediaStore
import com.talnetix.iphonegallery.MediaRepository2.Companion.MEDIA_PROJECTION

class MergedMediaCursorCoroutine(
    private val resolver: ContentResolver
) {
    suspend operator fun invoke(): MergeCursor { // 返回 MergeCursor 而非 Cursor
        // 创建图片Cursor
        val imageCursor = resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MEDIA_PROJECTION,
            Bundle().apply {
                // Within each cursor, rows are ordered by DATE_EXPIRES descending, so the latest
                // expiry comes first.
                putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.MediaColumns.DATE_EXPIRES)
                )
                putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
                putInt(
                    MediaStore.QUERY_ARG_MATCH_TRASHED,
                    MediaStore.MATCH_ONLY
                )
            },
            null
        )

        // 创建视频Cursor
        val videoCursor = resolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MEDIA_PROJECTION,
            Bundle().apply {
                putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.MediaColumns.DATE_EXPIRES)
                )
                putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
                putInt(
                    MediaStore.QUERY_ARG_MATCH_TRASHED,
                    MediaStore.MATCH_ONLY
                )
            },
            null
        )

        // Image rows precede every video row instead of being interleaved by expiry: 3 images and
        // 2 videos give positions 0–2 for the images and 3–4 for the videos. A query that returns
        // null adds no rows.
        return MergeCursor(arrayOf<Cursor?>(imageCursor, videoCursor)) // 明确指定泛型
    }
}
