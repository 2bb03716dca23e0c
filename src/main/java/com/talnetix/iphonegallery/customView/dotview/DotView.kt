/*
 * Shows one PIN dot as an image whose drawable is chosen by colour, 40sdp square for a
 * LinearLayout parent, with an optional string key. On detach it stops the animator in the shared
 * AnimatorHolder.
 */
package com.talnetix.iphonegallery.customView.dotview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.talnetix.iphonegallery.AnimatorHolder
import com.talnetix.iphonegallery.R

class DotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.dot_view)
        layoutParams = LinearLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen._40sdp),
            resources.getDimensionPixelSize(R.dimen._40sdp)
        )
        setWillNotDraw(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // AnimatorHolder.animator is shared, so detaching any one dot cancels and clears the
        // animator for every dot.
        AnimatorHolder.animator?.cancel()
        AnimatorHolder.animator?.removeAllListeners()
        AnimatorHolder.animator = null
    }

    fun setDotViewColor(color: Int) {
        // Only exact Color.RED and Color.BLUE match; any other value, even another red or blue,
        // shows the default dot.
        when (color) {
            Color.RED -> {
                setImageResource(R.drawable.dot_view_error)
            }

            Color.BLUE -> {
                setImageResource(R.drawable.dot_view_selected)
            }

            else -> {
                setImageResource(R.drawable.dot_view)
            }
        }
    }

    /**
     * This stays null until setKey is called.
     */
    private var dotKey: String? = null

    fun getKey(): String? = dotKey

    fun setKey(key: String) {
        dotKey = key
    }
}
