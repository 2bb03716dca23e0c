package com.talnetix.iphonegallery

import java.io.File

/**
 * A lazy initializer whose work depends on [kind]; kind 3 builds the [DatabaseOpenHelper] of a
 * [SupportOpenHelper] ([owner]).
 */
class LazyInitializer(private val owner: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            3 -> {
                val helper = owner as SupportOpenHelper
                val name = helper.databaseName
                // A named database in the no-backup directory is opened by its full path there.
                val path = if (name != null && helper.useNoBackupDirectory) {
                    File(helper.context.noBackupFilesDir, name).absolutePath
                } else {
                    name
                }
                val openHelper = DatabaseOpenHelper(
                    helper.context, path, ExtraMap(null), helper.callback, helper.allowDataLossOnRecovery
                )
                openHelper.setWriteAheadLoggingEnabled(helper.writeAheadLogging)
                return openHelper
            }
            else -> throw IllegalArgumentException("Unknown initializer kind $kind")
        }
    }
}
