package com.talnetix.iphonegallery

import kotlinx.serialization.json.JsonBuilder

/**
 * A Json builder block; [kind] picks which one. Kind 2 is the player-preferences format, which
 * reads files written by other versions of the app, so keys it does not know are skipped.
 */
class SetupAction(private val kind: Int) : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) {
        when (kind) {
            2 -> builder.ignoreUnknownKeys = true
        }
    }
}
