/*
 * Turns a vertical LinearLayout into a keypad of digits 1 to 9 with 0 centred below them, and
 * collects taps into a code of fixed length. Key presses are found in onTouchEvent by hit-testing
 * each button's screen bounds against the lift-off point, not by per-button clicks. When an entry
 * reaches full length, it fills the first empty slot in attempts. A second entry is compared with
 * the first to pick a success or error state. The state updates the paint colour, is sent to the
 * listener, and makes onDraw start a single blink timer when it is an error.
 */
package com.talnetix.iphonegallery.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.talnetix.iphonegallery.Slot
import com.talnetix.iphonegallery.DispatchClickListener
import com.talnetix.iphonegallery.ErrorState2
import com.talnetix.iphonegallery.InitialState
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.UiCountDownTimer
import com.talnetix.iphonegallery.StyleableAttrs
import com.talnetix.iphonegallery.SuccessState
import com.talnetix.iphonegallery.PasscodeState

class PasscodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * An entry is checked only when its length equals this exactly, and each tap appends one
     * digit, so nine taps complete it.
     */
    val passcodeLength = 9
    val enteredCode = StringBuilder()


    /**
     * Keeps up to two entries; a slot counts as empty while its value is null, and once both are
     * filled, later entries change neither the slots nor the state.
     */
    val attempts = linkedMapOf<Slot, String?>()
    @JvmField var onChangeStateListener: ((PasscodeState) -> Unit)? = null
    var state: PasscodeState = InitialState.INSTANCE
    var defaultColor = Color.DKGRAY
    var textColor = Color.WHITE
    var errorColor = Color.RED
    var accentColor = Color.BLUE
    /**
     * This initializer runs before init reads the theme, so the paint starts with the built-in
     * default, and init reapplies the themed colour afterwards.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 12f
        color = defaultColor
    }

    init {
        // Indices map to default, text, error and accent colours as 0, 1, 2 and 3; recycle in
        // finally releases the array even if a read throws.
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttrs.ClipViewAttrs,
            0, 0).apply {
                try {
                   defaultColor = getColor(0, Color.DKGRAY)
                   textColor = getColor(1, Color.WHITE)
                    accentColor = getColor(3, Color.BLUE)
                    errorColor = getColor(2, Color.RED)
                } finally {
                    recycle()
                }
            }

        orientation = VERTICAL

        paint.color = defaultColor
        val length = 1
        // All four rows share this one params object; weight 1 splits the height equally between
        // them.
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply params@{
            weight = 1f
            gravity = Gravity.CENTER
            // Each cell gets 1 + i*3 + j, so row i=2, column j=1 gets 1+6+1 = 8.
            for (i in 0..3) {
                LinearLayout(context).apply {
                    layoutParams = this@params
                    gravity = Gravity.CENTER
                    this@PasscodeView.addView(this)
                }
                for (j in 0..2) {
                    // The last child is the row just added, because addView appends.
                    getChildAt(childCount - 1).let {
                        it as LinearLayout
                        // The bottom row gets only "0" in its middle cell, and its side cells stay
                        // empty so the zero sits centred.
                        if (i == 3 && j == 1) addButton(it, "0")
                        else if (i == 3 && (j == 0 || j == 2)) Unit
                        else addButton(it, "${length + i * 3 + j}")
                    }
                }
            }
        }
        // ViewGroups skip onDraw by default; without this, the error check in onDraw would never
        // run.
        setWillNotDraw(false)
    }

    fun setOnChangeStateListener(listener: (PasscodeState) -> Unit) {
        onChangeStateListener = listener
    }

    private fun addButton(parent: LinearLayout, text: String) {
        val padding = context.resources.getDimensionPixelSize(R.dimen._12sdp)
        Button(parent.context).apply {
            this.text = text
            setBackgroundColor(defaultColor)
            setTextColor(this@PasscodeView.textColor)
            setOnClickListener(
                DispatchClickListener(
                    5,
                    this@PasscodeView,
                    this
                )
            )

            // A new button has no layout params until it is added to a parent
            layoutParams = ((layoutParams as? ViewGroup.MarginLayoutParams)
                ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)).apply {
                // Inside LinearLayout, LayoutParams resolves to LinearLayout.LayoutParams, which
                // extends MarginLayoutParams, so these margins take effect in the row.
                setMargins(padding, padding, padding, padding)
            }
            parent.addView(this)
        }
    }

    /**
     * Only success and error states carry their own colour; any other state falls back to
     * defaultColor.
     */
    fun updatePaintColor(state: PasscodeState) {
        paint.color = when (state) {
            is SuccessState -> state.color
            is ErrorState2 -> state.color

            else -> defaultColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(state is ErrorState2) updatePaintColor(state)
        // The null check means repeated redraws in an error state start at most one timer until it
        // is cleared on detach.
        if (state is ErrorState2 && blinkTimer == null) blinkTimer = UiCountDownTimer(this, 1).start()

    }

    override fun onDetachedFromWindow() {
        blinkTimer?.cancel()
        // Clearing the reference lets onDraw start a fresh timer after the view is attached again.
        blinkTimer = null
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return event?.let {
            if (it.action == MotionEvent.ACTION_UP) {
                // Raw coordinates are screen-relative, matching getLocationOnScreen, so each row's
                // offset inside the view doesn't skew the comparison.
                val touchX = it.rawX
                val touchY = it.rawY

                // Look for the button under the touch point in each row
                var touchedButton: TextView? = null
                rows@ for (i in 0 until childCount) {
                    val row = getChildAt(i) as? ViewGroup ?: continue
                    for (j in 0 until row.childCount) {
                        val child = row.getChildAt(j) as? Button ?: continue
                        val location = IntArray(2)
                        child.getLocationOnScreen(location)
                        val childLeft = location[0]
                        val childTop = location[1]
                        val childRight = childLeft + child.width
                        val childBottom = childTop + child.height

                        // The comparisons are strict, so a lift-off exactly on an edge, or in the
                        // margins between buttons, matches no button and adds nothing.
                        if (touchX > childLeft && touchX < childRight &&
                            touchY > childTop && touchY < childBottom
                        ) {
                            touchedButton = child
                            break@rows
                        }
                    }
                }

                touchedButton?.let { textView ->
                    enteredCode.append(textView.text.toString())
                    // The first full entry is always accepted into FIRST as a success; the second
                    // succeeds only if it equals the first.
                    if (enteredCode.length == passcodeLength) {
                        if (attempts[Slot.FIRST] == null) {
                            attempts[Slot.FIRST] = enteredCode.toString()
                            state = SuccessState(accentColor)
                        } else if (attempts[Slot.SECOND] == null) {
                            attempts[Slot.SECOND] = enteredCode.toString()
                            state = if (attempts[Slot.FIRST] == enteredCode.toString()) SuccessState(
                                accentColor
                            )
                            else ErrorState2(errorColor)
                        }
                        // This also runs when both slots are already full, so the listener
                        // receives the unchanged state again.
                        updatePaintColor(state)
                        onChangeStateListener?.invoke(state)
                        // The buffer is cleared after every full entry, so the next entry starts
                        // from zero digits.
                        enteredCode.setLength(0)
                    }
                    invalidate()
                }
                // Returning true for every non-null event, including ACTION_DOWN, keeps the
                // gesture coming to this view so its ACTION_UP arrives.
                true
            } else true
        } ?: false
    }
    /**
     * Set only in onDraw and cleared on detach.
     */
    var blinkTimer: CountDownTimer? = null
}
