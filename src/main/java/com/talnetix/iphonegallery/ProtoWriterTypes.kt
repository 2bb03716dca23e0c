package com.talnetix.iphonegallery

import androidx.datastore.preferences.protobuf.ByteString
import java.nio.charset.Charset

/**
 * Supplies layout information for protobuf message classes.
 */
interface InfoFactory

/**
 * A message-info factory; [GENERATED] is the one for generated message classes.
 */
class ProtoInfoFactory(val kind: Int) : InfoFactory {
    companion object {
        @JvmField val GENERATED = ProtoInfoFactory(0)
    }
}

/**
 * Asks each of [factories] in turn.
 */
class CompositeInfoFactory : InfoFactory {
    var factories: Array<InfoFactory> = emptyArray()
}

/**
 * Shared protobuf constants and argument checks.
 */
object ProtoInternal {
    @JvmField val CHARSET: Charset = Charsets.UTF_8

    /** Returns [obj], or throws NullPointerException naming [name] when it is null. */
    fun <T> checkNotNull(obj: T?, name: String): T = obj ?: throw NullPointerException(name)
}

/**
 * A protobuf message.
 */
interface ProtoMessage

/**
 * Writes a message's fields through a field writer.
 */
interface ProtoSchema {
    fun writeTo(message: ProtoMessage, writer: ItemClickListener3?)
}

/**
 * Protobuf output, written field by field; [listener] is the field writer nested messages go
 * through.
 */
interface CodedOutput {
    var listener: ItemClickListener3?
    fun writeTag(fieldNumber: Int, wireType: Int)
    fun writeBool(fieldNumber: Int, value: Boolean)
    fun writeInt32(fieldNumber: Int, value: Int)
    fun writeUInt32(fieldNumber: Int, value: Int)
    fun writeUInt64(fieldNumber: Int, value: Long)
    fun writeFixed32(fieldNumber: Int, value: Int)
    fun writeFixed64(fieldNumber: Int, value: Long)
    fun writeString(fieldNumber: Int, value: ByteString)
    fun writeMessage(fieldNumber: Int, message: ProtoMessage, schema: ProtoSchema)
}
