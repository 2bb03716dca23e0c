/*
 * Describes one subtitle track: an optional name, its content Uri and whether it is selected.
 */
package com.talnetix.iphonegallery.model

import android.net.Uri

data class Subtitle(val name: String?, val uri: Uri, val isSelected: Boolean)
