/*
 * Builds a 3×3 pattern-lock grid of DotViews keyed "1" to "9" and turns a touch drag into an
 * ordered selection of those dots. Touch events add dots through tryAddCellAt, and onDraw joins
 * the chosen dots' centres with lines plus a trailing segment to the finger. ACTION_UP turns the
 * selection into a key string and a CorrectState or ErrorState3. Dot hit bounds are gathered in
 * onDraw, so touches before the first draw select nothing. A pattern is confirmed by drawing with
 * stageState FIRST and then SECOND; patternKeys keeps both strings, and the listener is told of
 * each state change.
 */
package com.talnetix.iphonegallery.customView

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import com.talnetix.iphonegallery.AnimatorHolder
import com.talnetix.iphonegallery.StyleableAttrs as ClipViewAttrs
import com.talnetix.iphonegallery.CorrectState
import com.talnetix.iphonegallery.Dot
import com.talnetix.iphonegallery.DotAnimatorListener
import com.talnetix.iphonegallery.DrawingState
import com.talnetix.iphonegallery.EmptyState
import com.talnetix.iphonegallery.ErrorState3
import com.talnetix.iphonegallery.PatternEvent
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.Slot
import com.talnetix.iphonegallery.UiCountDownTimer
import com.talnetix.iphonegallery.customView.dotview.DotView

/**
 * The whole grid is built in init, and the row, column and child-0 nesting created there is what
 * applyStateColors, addCell and onDraw navigate by index.
 */
class PatternLockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int =
        0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Last touch position in this view's coordinates; onDraw uses it as the free end of the
     * trailing line while drawing.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f
    /**
     * Non-null means a timer was already started for the current error; reset cancels and clears
     * it.
     */
    private var timer: CountDownTimer? = null

    private var onChangeStateListener: ((PatternEvent) -> Any?)? = null
    /**
     * Selects which patternKeys slot ACTION_UP writes; with SECOND the new pattern is compared
     * against the stored FIRST one.
     */
    var stageState = Slot.FIRST
    /**
     * A release with fewer dots than this is an error; the maximum equals all nine cells, after
     * which moves add nothing.
     */
    private val minCellCount = 4
    private val maxCellCount = 9
    /**
     * Chosen dots in selection order, which fixes both the key string and the path of the drawn
     * lines.
     */
    private val selectedCells = ArrayList<Dot>()
    /**
     * Hit areas of every dot in this view's coordinates, filled by onDraw and searched by
     * tryAddCellAt.
     */
    private val cellBounds = ArrayList<Dot>()
    private var currentState: PatternEvent = EmptyState
    private var animateDots = true
    val patternKeys = LinkedHashMap<Slot, String>()
    private var defaultDotColor = Color.DKGRAY
    private var activeDotColor = Color.DKGRAY
    private var errorDotColor = Color.RED
    private var errorLineColor = Color.RED
    private var correctLineColor = Color.BLUE
    private var correctDotColor = Color.BLUE

    /**
     * Built during field initialisation, while activeDotColor still holds its DKGRAY default, so
     * init reassigns the colour after reading attributes.
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 12F
        color = activeDotColor
    }

    init {
        val rowCount = 3
        val columnCount = 3

        // Indexed [row][column] like the Dot indices read back from the layout, so row 1, column 0
        // gets "4".
        val patternKeys = arrayOf(
            arrayOf("1", "2", "3"),
            arrayOf("4", "5", "6"),
            arrayOf("7", "8", "9")
        )

        // The flag and colours are read by position in the styleable array, each with a fallback
        // used when the attribute is absent.
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            ClipViewAttrs.PatternLockView,
            0,
            0
        )
        try {
            with(attributes) {
                animateDots = getBoolean(3, true)
                defaultDotColor = getColor(0, Color.DKGRAY)
                activeDotColor = getColor(4, Color.BLUE)
                correctLineColor = getColor(5, Color.BLUE)
                correctDotColor = getColor(6, Color.BLUE)
                errorDotColor = getColor(1, Color.RED)
                errorLineColor = getColor(2, Color.RED)
            }
        } finally {
            // Runs even if a read throws, so the TypedArray is always returned.
            attributes.recycle()
        }

        orientation = VERTICAL
        linePaint.color = activeDotColor
        // One params object serves all three rows; weight 1 splits the height evenly between them.
        val rowParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        rowParams.weight = 1f
        rowParams.gravity = Gravity.CENTER

        for (row in 0 until rowCount) {
            val rowLayout = addRow(this, rowParams)

            for (column in 0 until columnCount) {
                // Fresh params for each column; weight 1 lets the three cells share the row width.
                val columnParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                columnParams.weight = 1f
                columnParams.gravity = Gravity.CENTER
                val columnLayout = addRow(rowLayout, columnParams)

                val key = patternKeys[row][column]
                val localViewSize = context.resources.getDimensionPixelSize(R.dimen._12sdp)
                val dotView = DotView(columnLayout.context)
                // The cast requires DotView to already carry margin-capable params; margins space
                // the dots without enlarging hit areas, which come from the dot view itself.
                val params = dotView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(localViewSize, localViewSize, localViewSize, localViewSize)
                dotView.setDotViewColor(defaultDotColor)
                dotView.setKey(key)
                columnLayout.addView(dotView)
            }
        }
        // A LinearLayout skips onDraw by default, and the lines are drawn there.
        setWillNotDraw(false)
    }

    /**
     * Joins keys in selection order, e.g. dots 1, 2, 3, 6 give "1236"; a null key adds nothing.
     */
    private fun getDrawnPatternKey(): String {
        return selectedCells.joinToString("") { it.key.orEmpty() }
    }

    /**
     * Matches by grid indices rather than object identity, because cellBounds holds fresh Dot
     * objects.
     */
    fun containsCell(cell: Dot) : Boolean {
        return selectedCells.any { it.rowIndex == cell.rowIndex && it.columnIndex == cell.columnIndex }
    }

    /**
     * Returns true whenever the point is inside an unchosen dot, even if the maximum blocks the
     * add; returns false for gaps, repeated dots, or before bounds exist.
     */
    fun tryAddCellAt(x:Float, y:Float) : Boolean {
        val tappedCell = cellBounds.firstOrNull { x in it.leftPoint..it.rightPoint && y in it.topPoint..it.bottomPoint } ?: return false

        if(containsCell(tappedCell)) return false

        // A cell lying exactly between the previous and the tapped one is selected as well
        if (selectedCells.isNotEmpty()) {
            val lastAddedCell = selectedCells.last()
            // Averaging indices finds a cell only across a gap: last (0,0) and tapped (0,2) give
            // (0,1), which matches; (0,0) to (0,1) gives (0,0.5), which matches nothing.
            val dx = (lastAddedCell.rowIndex + tappedCell.rowIndex).toFloat() / 2
            val dy = (lastAddedCell.columnIndex + tappedCell.columnIndex).toFloat() / 2
            val midCell = cellBounds.firstOrNull{it.rowIndex.toFloat() == dx && it.columnIndex.toFloat() == dy}
            if(midCell != null) {
                if(!containsCell(midCell))
                    addCell(midCell)
            }
        }
        if (selectedCells.size != maxCellCount) {
            addCell(tappedCell)
        }
        return true
    }

    /**
     * Colours are reset before clearing, since applyStateColors only repaints dots still in
     * selectedCells.
     */
    fun reset() {
        currentState = EmptyState
        applyStateColors(currentState)
        selectedCells.clear()
        timer?.cancel()
        timer = null
        invalidate()
    }

    /**
     * CorrectState and ErrorState3 carry their own colours; every other state uses the default dot
     * colour and the active line colour.
     */
    fun applyStateColors(state: PatternEvent) {
        val dotColor: Int
        val lineColor: Int
        when (state) {
            is CorrectState -> {
                dotColor = state.dotColor
                lineColor = state.lineColor
            }
            is ErrorState3 -> {
                dotColor = state.dotColor
                lineColor = state.lineColor
            }
            else -> {
                dotColor = defaultDotColor
                lineColor = activeDotColor
            }
        }

        linePaint.color = lineColor

        for (selectedCell in selectedCells) {
            // Follows the row, column and child-0 hierarchy from init; the safe casts skip any dot
            // that cannot be found.
            val targetRow = getChildAt(selectedCell.rowIndex.toInt()) as? ViewGroup
            val targetColumn = targetRow?.getChildAt(selectedCell.columnIndex.toInt()) as? ViewGroup
            val selectedDotView = targetColumn?.getChildAt(0) as? DotView
            selectedDotView?.setDotViewColor(dotColor)
        }
    }

    /**
     * Reused for each dot while bounds are collected, avoiding an allocation per dot.
     */
    private val tempRect = Rect()

    companion object {
        @JvmStatic
        fun addRow(layout: LinearLayout, params: ViewGroup.LayoutParams?): LinearLayout {
            val newLayout = LinearLayout(layout.context)
            newLayout.layoutParams = params
            newLayout.gravity = Gravity.CENTER
            layout.addView(newLayout)
            return layout.getChildAt(layout.childCount - 1) as LinearLayout
        }
    }

    /**
     * Records the dot and, if enabled, pulses it to twice its size.
     */
    fun addCell(dot: Dot) {
        selectedCells.add(dot)
        if (animateDots) {
            val targetRow = getChildAt(dot.rowIndex.toInt()) as? ViewGroup
            val targetColumn = targetRow?.getChildAt(dot.columnIndex.toInt()) as? ViewGroup
            val selectedDotView = targetColumn?.getChildAt(0) as? DotView
            selectedDotView?.let { dotView ->
                val scaleX =
                    PropertyValuesHolder.ofFloat("scaleX", 2f)
                val scaleY =
                    PropertyValuesHolder.ofFloat("scaleY", 2f)
                val animator = ObjectAnimator.ofPropertyValuesHolder(dotView, scaleX, scaleY)
                animator.duration = 200
                animator.repeatMode = ObjectAnimator.REVERSE
                // REVERSE with one repeat grows the dot over 200 ms and shrinks it back over
                // another 200 ms.
                animator.repeatCount = 1
                animator.start()

                // The shared holder keeps only the most recent dot animator.
                AnimatorHolder.animator = animator
                animator.addListener(DotAnimatorListener())
            }
        }
    }

    fun setOnChangeStateListener(listener: (PatternEvent) -> Any?) {
        onChangeStateListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Dot bounds are collected once, on the first draw after layout
        if (cellBounds.size == 0) {
            loop@ for (row in 0 until childCount) {
                val targetRow = getChildAt(row) as? ViewGroup ?: continue
                for (column in 0 until targetRow.childCount) {
                    val targetColumn = targetRow.getChildAt(column) as? ViewGroup ?: continue
                    for (position in 0 until targetColumn.childCount) {
                        val view = targetColumn.getChildAt(position)
                        if (view is DotView) {
                            // The visible rect is converted into this view's coordinates so it
                            // compares directly with MotionEvent x and y.
                            view.getLocalVisibleRect(tempRect)
                            offsetDescendantRectToMyCoords(view, tempRect)
                            cellBounds.add(Dot(row.toFloat(), column.toFloat(), tempRect.left.toFloat(), tempRect.right.toFloat(), tempRect.top.toFloat(), tempRect.bottom.toFloat(), view.getKey()))
                        } else {
                            // A non-DotView child ends the whole scan, not just this cell.
                            break@loop
                        }
                    }
                }
            }
        }

        // Error colours are reapplied on each draw; the short-pattern branch of ACTION_UP sets
        // ErrorState3 without painting the dots itself.
        if(currentState is ErrorState3) {
            applyStateColors(currentState)
        }

        // n dots give n−1 segments between centres, e.g. bounds left 100 and right 140 give x 120;
        // zero or one dot draws nothing.
        for (index in 0 until selectedCells.size - 1) {
            val firstDot = selectedCells[index]
            val secondDot = selectedCells[index + 1]
            val sx = (firstDot.rightPoint + firstDot.leftPoint) / 2
            val sy = (firstDot.bottomPoint + firstDot.topPoint) / 2

            val lx = (secondDot.rightPoint + secondDot.leftPoint) / 2
            val ly = (secondDot.bottomPoint + secondDot.topPoint) / 2

            canvas.drawLine(sx, sy, lx, ly, linePaint)
        }

        if (currentState == DrawingState) {
            // DrawingState is set only after a dot is added, and reset leaves it, so the list is
            // non-empty here.
            val cell = selectedCells.last()
            val x = (cell.rightPoint + cell.leftPoint) / 2
            val y = (cell.bottomPoint + cell.topPoint) / 2
            canvas.drawLine(x, y, touchX, touchY, linePaint)
        }

        // The null check starts one timer per error until reset clears it.
        if(currentState is ErrorState3 && timer == null) {
            timer = UiCountDownTimer(this, 2).start()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            touchX = event.x
            touchY = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Returning false on ACTION_DOWN means this gesture sends no further events,
                    // so a correct pattern stays shown until reset is called.
                    if (currentState is CorrectState) return false

                    // Each new gesture first clears the previous selection and colours.
                    reset()
                    if (tryAddCellAt(touchX, touchY)) {
                        currentState = DrawingState
                        onChangeStateListener?.invoke(currentState)
                        invalidate()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves outside a drawing gesture, or once all nine dots are chosen, are
                    // consumed without change.
                    if (currentState != DrawingState || selectedCells.size == maxCellCount) return true
                    tryAddCellAt(touchX, touchY)
                    invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    val errorLineColor = this.errorLineColor
                    val errorDotColor = this.errorDotColor

                    // An empty selection reports nothing; one to three dots becomes an error
                    // state.
                    if (selectedCells.isEmpty() || selectedCells.size < minCellCount) {
                        if (selectedCells.isNotEmpty()){
                            currentState = ErrorState3(errorDotColor, errorLineColor)
                            onChangeStateListener?.invoke(currentState)
                        }
                    } else {
                        val correctDotColor = this.correctDotColor
                        val correctLineColor = this.correctLineColor

                        // FIRST always succeeds and stores the key; SECOND stores its key and
                        // succeeds only if it equals FIRST's. A missing FIRST entry is null and so
                        // never equal.
                        when (this.stageState) {
                            Slot.FIRST -> {
                                this.patternKeys[Slot.FIRST] = getDrawnPatternKey()
                                currentState = CorrectState(correctLineColor, correctDotColor)
                            }
                            Slot.SECOND -> {
                                this.patternKeys[Slot.SECOND] = getDrawnPatternKey()
                                currentState = if (this.patternKeys[Slot.FIRST] != this.patternKeys[Slot.SECOND]) {
                                    ErrorState3(errorDotColor, errorLineColor)
                                } else {
                                    CorrectState(correctLineColor, correctDotColor)
                                }
                            }
                        }
                        // Colours are set before listeners run so the view is already in its final
                        // state when they are told.
                        applyStateColors(currentState)
                        onChangeStateListener?.invoke(currentState)
                    }
                    invalidate()
                }
            }
            return true
        }
        return false
    }
}
