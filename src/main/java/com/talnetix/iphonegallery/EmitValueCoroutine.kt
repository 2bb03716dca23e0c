/*
 * Publishes the given event by assigning it to the view model's state.
 */
package com.talnetix.iphonegallery

suspend fun emitValue(source: ViewStateViewModel, message: PatternEvent) {
    source.state.value = message
}
