/*
 * One listener per keypad button: action 0 clears the PIN, 1 enters the digit 0, and any other
 * value deletes the last digit. Each then passes a key name to setOnPinKeyClickListener.
 */
package com.talnetix.iphonegallery

import android.view.View
import com.talnetix.iphonegallery.customView.PinView

class PinKeyClickListener(
    val pinView: PinView,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                pinView.reset()
                pinView.setOnPinKeyClickListener("clear")
            }

            1 -> {
                val pinLength = PinView.currentPinOf(pinView).length
                // The 0 is added only while the length differs from pinLength, so a full PIN
                // ignores the key.
                if (pinLength != pinView.pinLength) {
                    pinView.numberString.add(0)
                    PinView.addDigit(pinView, 0)
                    pinView.setOnPinKeyClickListener("0")
                }
            }

            else -> {
                pinView.deleteLastDigit()
                pinView.setOnPinKeyClickListener("delete")
            }
        }
    }
}
