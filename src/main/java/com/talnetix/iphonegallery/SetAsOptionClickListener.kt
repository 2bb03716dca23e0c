/*
 * Marks one of three options as selected when invoked. It stores the option's index in a shared
 * IntRef, gives that option's layout the blue border and its text and icon the sky-blue color, and
 * resets the other two options to the black border and black color. Index 0 or 1 selects the first
 * or second option, and any other index selects the third and stores 2. Each branch sets all nine
 * views, so the result never depends on which option was highlighted before.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

class SetAsOptionClickListener(
    private val selectedIndex: Ref.IntRef,
    private val layoutOne: LinearLayout,
    private val layoutTwo: LinearLayout,
    private val layoutThree: LinearLayout,
    private val textOne: TextView,
    private val context: BaseActivity,
    private val textTwo: TextView,
    private val textThree: TextView,
    private val iconOne: ImageView,
    private val iconTwo: ImageView,
    private val iconThree: ImageView,
    private val index: Int
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        when (index) {
            0 -> {
                // The ref is set first, so its owner reads the chosen index even though the views
                // are restyled afterwards.
                selectedIndex.element = 0
                val mainSelectedLayout = layoutOne
                val mainUnSelectedLayout1 = layoutTwo
                val mainUnSelectedLayout2 = layoutThree
                // Option one gets the blue border and the other two get the black one. Only one
                // layout ever has the blue border after a click.
                mainSelectedLayout.setBackgroundResource(R.drawable.bg_blue_border_10)
                mainUnSelectedLayout1.setBackgroundResource(R.drawable.bg_black_border_10)
                mainUnSelectedLayout2.setBackgroundResource(R.drawable.bg_black_border_10)

                // Text colors follow the same pattern as the borders: sky blue for the selected
                // option, black for the others.
                textOne.setTextColor(
                    ColorUtils.getColor(
                        context,
                        R.color.sky_blue_color
                    )
                )
                textTwo.setTextColor(
                    ColorUtils.getColor(
                        context,
                        R.color.black
                    )
                )
                textThree.setTextColor(
                    ColorUtils.getColor(
                        context,
                        R.color.black
                    )
                )

                // SRC_ATOP tints each icon's visible pixels with one color while keeping its
                // shape, so one drawable can show both states.
                iconOne.setColorFilter(
                    ColorUtils.getColor(
                        context,
                        R.color.sky_blue_color
                    ), PorterDuff.Mode.SRC_ATOP
                )
                iconTwo.setColorFilter(
                    ColorUtils.getColor(
                        context,
                        R.color.black
                    ), PorterDuff.Mode.SRC_ATOP
                )
                iconThree.setColorFilter(
                    ColorUtils.getColor(
                        context,
                        R.color.black
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }

            1 -> {
                // Same steps as branch 0, with the second option as the selected one.
                selectedIndex.element = 1
                // The borders are set directly on the fields here, without local aliases, but the
                // outcome matches branch 0.
                layoutOne.setBackgroundResource(R.drawable.bg_black_border_10)
                layoutTwo.setBackgroundResource(R.drawable.bg_blue_border_10)
                layoutThree.setBackgroundResource(R.drawable.bg_black_border_10)

                textOne.setTextColor(
                    ColorUtils.getColor(
                        context,
                        R.color.black
                    )
                )
                textTwo.setTextColor(
                    ColorUtils.getColor(
                        context,
                        R.color.sky_blue_color
                    )
                )
                textThree.setTextColor(
                    ColorUtils.getColor(
                        context,
                        R.color.black
                    )
                )

                // Icons one and three go back to black so that a tint left by an earlier click is
                // cleared.
                iconOne.setColorFilter(
                    ColorUtils.getColor(context, R.color.black),
                    PorterDuff.Mode.SRC_ATOP
                )
                iconTwo.setColorFilter(
                    ColorUtils.getColor(
                        context,
                        R.color.sky_blue_color
                    ), PorterDuff.Mode.SRC_ATOP
                )
                iconThree.setColorFilter(
                    ColorUtils.getColor(context, R.color.black),
                    PorterDuff.Mode.SRC_ATOP
                )
            }

            else -> {
                // Every index other than 0 or 1, including a negative one or 5, stores 2 and
                // selects the third option.
                selectedIndex.element = 2
                layoutOne.setBackgroundResource(R.drawable.bg_black_border_10)
                layoutTwo.setBackgroundResource(R.drawable.bg_black_border_10)
                // The third layout gets the blue border, and the first two go back to black.
                layoutThree.setBackgroundResource(R.drawable.bg_blue_border_10)

                textOne.setTextColor(
                    ColorUtils.getColor(
                        context,
                        R.color.black
                    )
                )
                textTwo.setTextColor(
                    ColorUtils.getColor(
                        context,
                        R.color.black
                    )
                )
                // Only the third text is sky blue, matching its border.
                textThree.setTextColor(
                    ColorUtils.getColor(
                        context,
                        R.color.sky_blue_color
                    )
                )

                iconOne.setColorFilter(
                    ColorUtils.getColor(context, R.color.black),
                    PorterDuff.Mode.SRC_ATOP
                )
                iconTwo.setColorFilter(
                    ColorUtils.getColor(context, R.color.black),
                    PorterDuff.Mode.SRC_ATOP
                )
                // The sky-blue tint on the third icon completes the selected look, and the first
                // two icons were reset to black just above.
                iconThree.setColorFilter(
                    ColorUtils.getColor(
                        context,
                        R.color.sky_blue_color
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }
}
