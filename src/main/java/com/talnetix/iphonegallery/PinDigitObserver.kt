/*
 * Shows PIN entry progress on a PinView as a delegated String property. Every time the property is
 * assigned, the dots are reset and then one dot per entered character is filled, up to four. Each
 * filled position shows its digit, taken from the view's numberString, and turns the previous
 * position's text into an asterisk. Only the newest digit stays readable.
 */
package com.talnetix.iphonegallery

import android.content.Context
import com.talnetix.iphonegallery.customView.PinView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class PinDigitObserver(private val context: Context, private val pinView: PinView) : ObservableProperty<String>("") {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        val name = newValue
        val oval = DrawableLoader.getDrawable(
            context.resources,
            R.drawable.oval_selected,
            null
        )
        if (name.length >= 0) {
            pinView.clearDots()
        }
        // The checks are cumulative, not exclusive. A length of 3 runs the first three blocks in
        // order, leaving statusText and subtitleText as "*" and footerText showing the third
        // digit.
        if (name.isNotEmpty()) {
            pinView.iBinding.statusLayout.background = oval // first dot
            pinView.iBinding.statusText.text =
                pinView.numberString[0].toInt().toString()
        }
        if (name.length >= 2) { // password length
            pinView.iBinding.actionLayout.background = oval // 2nd dot
            pinView.iBinding.subtitleText.text =
                pinView.numberString[1].toInt().toString()
            pinView.iBinding.statusText.text = "*"
        }
        if (name.length >= 3) { // password length
            pinView.iBinding.footerLayout.background = oval // 3rd dot
            pinView.iBinding.footerText.text =
                pinView.numberString[2].toInt().toString()
            pinView.iBinding.subtitleText.text = "*"
        }
        if (name.length >= 4) {
            pinView.iBinding.detailsLayout.background = oval // 4th dot
            pinView.iBinding.detailsText.text =
                pinView.numberString[3].toInt().toString()
            pinView.iBinding.footerText.text = "*"
        }
    }
}
