package com.talnetix.iphonegallery.customView

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Root of the grid cells: a ConstraintLayout that is always as tall as it is wide, so every cell
 * of a grid column is square whatever its content. The height given in the layout is ignored.
 */
class SquareLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is used for both sides.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
