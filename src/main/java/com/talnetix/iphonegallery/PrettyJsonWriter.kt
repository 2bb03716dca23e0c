/*
 * Adds pretty-printing to JsonWriterBase by tracking nesting depth: beginBlock raises indentLevel
 * and marks the next value as first, each later value in the block starts a new line indented by
 * json.format.indent once per level, and endBlock only lowers the level.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.JsonSettings
import com.talnetix.iphonegallery.LoadError

class PrettyJsonWriter(writer: LoadError, val json: JsonSettings) :
    JsonWriterBase(writer) {

    var indentLevel = 0

    @Override
    override fun beginBlock() {
        writingFirst = true
        indentLevel++
    }

    @Override
    override fun newline() {
        writingFirst = false
        write("\n")
        for (i in 0 until indentLevel) {
            write(json.format.indent)
        }
    }

    @Override
    override fun beforeValue() {
        if (writingFirst) {
            writingFirst = false
        } else {
            newline()
        }
    }

    @Override
    override fun writeSpace() {
        write(' ')
    }

    @Override
    override fun endBlock() {
        indentLevel--
    }

}
