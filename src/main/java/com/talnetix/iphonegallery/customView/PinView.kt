/*
 * Shows a four-digit PIN entry card. The init block inflates pin_view into this LinearLayout,
 * gathers its child views into a StatusCardBinding and styles them from the pinViewStyleable
 * attributes. A GalleryAdapter built from this view and the same TypedArray fills the number grid.
 * The companion's addDigit grows the code and fires the listeners, while deleteLastDigit, reset
 * and clearDots shrink or wipe it.
 */
package com.talnetix.iphonegallery.customView

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talnetix.iphonegallery.StyleableAttrs as ClipViewAttrs
import com.talnetix.iphonegallery.DispatchingLambda
import com.talnetix.iphonegallery.GalleryAdapter
import com.talnetix.iphonegallery.PinDigitObserver
import com.talnetix.iphonegallery.Slot
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.StatusCardBinding
import kotlin.properties.ReadWriteProperty
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings

class PinView constructor(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

    /**
     * Every read and write of currentPinCode goes through this delegate, which is given the view
     * itself.
     */
    private val pinCodeDelegate: ReadWriteProperty<Any, String> = PinDigitObserver(context, this@PinView)

    private var currentPinCode: String by pinCodeDelegate

    val binding: StatusCardBinding

    var setOnCompletedListener: (pin: String) -> Unit = DispatchingLambda(0)

    /**
     * addDigit calls this with only the digit just added, as a string, for each of the first three
     * digits; the fourth digit does not call it.
     */
    var setOnPinKeyClickListener: (pin: String) -> Unit = DispatchingLambda(1)

    var numberString: MutableList<Int> = ArrayList<Int>()

    val pinLength = 4

    /**
     * This is declared before the init block so it is already filled when init runs; init, reset
     * and the grid adapter all read values from it by index.
     */
    private val styledAttributes: TypedArray =
        context.obtainStyledAttributes(attrs, ClipViewAttrs.pinViewStyleable, 0, 0)

    /**
     * Picks the prompt that reset puts in actionText: the styled text for FIRST, the confirm_pin
     * string for SECOND.
     */
    var stageState: Slot = Slot.FIRST

    var stagePasswords: LinkedHashMap<Slot, String> = LinkedHashMap()

    init {
        val pinViewRoot = LayoutInflater.from(context).inflate(R.layout.pin_view, this@PinView, false)
        addView(pinViewRoot)

        // The views are passed by position, so their order must match the StatusCardBinding
        // constructor's parameters; any missing id throws while the view is being built.
        val bindingView = StatusCardBinding(
            pinViewRoot as ConstraintLayout,
            findMandatoryViewById(R.id.errorTextView, pinViewRoot),
            findMandatoryViewById(R.id.numbersGridView, pinViewRoot),
            findMandatoryViewById(R.id.pinFourProgress, pinViewRoot),
            findMandatoryViewById(R.id.pinFourText, pinViewRoot),
            findMandatoryViewById(R.id.pinOneProgress, pinViewRoot),
            findMandatoryViewById<TextView>(R.id.pinOneText, pinViewRoot).also {
                // 检查进度布局是否存在
                findMandatoryViewById<LinearLayout>(R.id.pinProgressLayout, pinViewRoot)
            },
            findMandatoryViewById(R.id.pinSecondText, pinViewRoot),
            findMandatoryViewById(R.id.pinThreeProgress, pinViewRoot),
            findMandatoryViewById(R.id.pinThreeText, pinViewRoot),
            findMandatoryViewById(R.id.pinTwoProgress, pinViewRoot),
            findMandatoryViewById(R.id.titleTextView, pinViewRoot)
        )
        // binding must be set before clearDots runs below, since clearDots reads it.
        binding = bindingView

        // 使用属性值配置视图
        bindingView.actionText.text = styledAttributes.getString(10)
        // Sizes are raw pixels: without attribute 12 the prompt is 32 px, not 32 sp, so it does
        // not follow the font-scale setting.
        bindingView.actionText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            styledAttributes.getDimensionPixelSize(
                12,
                32
            ).toFloat()
        )

        // 初始化PIN码点
        clearDots()

        // 设置点的尺寸
        bindingView.statusLayout.layoutParams.width =
            styledAttributes.getDimensionPixelSize(3, 30)
        // All four dots take both width and height from attribute 3, so each dot is square; 30 px
        // when the attribute is absent.
        bindingView.statusLayout.layoutParams.height =
            styledAttributes.getDimensionPixelSize(3, 30)
        bindingView.actionLayout.layoutParams.width =
            styledAttributes.getDimensionPixelSize(3, 30)
        bindingView.actionLayout.layoutParams.height =
            styledAttributes.getDimensionPixelSize(3, 30)
        bindingView.footerLayout.layoutParams.width =
            styledAttributes.getDimensionPixelSize(3, 30)
        bindingView.footerLayout.layoutParams.height =
            styledAttributes.getDimensionPixelSize(3, 30)
        bindingView.detailsLayout.layoutParams.width =
            styledAttributes.getDimensionPixelSize(3, 30)
        bindingView.detailsLayout.layoutParams.height =
            styledAttributes.getDimensionPixelSize(3, 30)

        // 设置数字网格的适配器
        bindingView.numbersGridView.adapter = GalleryAdapter(this, styledAttributes)

        bindingView.errorTextView.text = styledAttributes.getString(6)
        bindingView.errorTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            styledAttributes.getDimensionPixelSize(7, 32).toFloat()
        )

        bindingView.errorTextView.setTextColor(styledAttributes.getColor(5, Color.RED))
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun <reified T : View> findMandatoryViewById(id: Int, parent: View?): T {
        // The reified cast throws ClassCastException if the found view is not a T; a missing view
        // throws NullPointerException naming the id's resource.
        return when (val view = ViewBindings.findChildViewById<View>(parent, id) as T?) {
            null -> throw NullPointerException("Missing required view with ID: ${parent?.resources?.getResourceName(id)}")
            else -> view
        }
    }

    /**
     * Empties both digit stores and restores the prompt for the current stage; the dots are left
     * as they are, so clearDots must be called separately.
     */
    fun reset() {
        numberString.clear()
        currentPinCode = ""
        when (stageState) {
            Slot.FIRST -> {
                binding.actionText.text = styledAttributes.getString(10)
            }

            Slot.SECOND -> {
                binding.actionText.text = context.getString(R.string.confirm_pin)
            }
        }
    }

    fun clearDots() {
        // One drawable instance becomes the background of all four dots.
        var sd = ResourcesCompat.getDrawable(context.resources, R.drawable.oval_unselected, null)
        binding.statusLayout.background = sd
        binding.actionLayout.background = sd
        binding.footerLayout.background = sd
        binding.detailsLayout.background = sd
        binding.statusText.text = ""
        binding.subtitleText.text = ""
        binding.footerText.text = ""
        binding.detailsText.text = ""
    }

    /**
     * The last character of the code and the last entry of numberString are removed together;
     * nothing happens when the code is already empty.
     */
    fun deleteLastDigit() {
        if (currentPinCode.isNotEmpty()) {
            currentPinCode = currentPinCode.dropLast(1)
            numberString.removeAt(numberString.size - 1)
        }
    }

    // 获取视图绑定
    val iBinding: StatusCardBinding get() = binding

    // 获取PIN码的方法
    val pinCode: String get() = currentPinCode

    companion object {
        /**
         * Below three characters the digit is appended and reported; at three, the fourth digit is
         * appended and the code goes to the completion listener 500 ms later; from four on, digits
         * are ignored. For example, "123" plus 4 gives "1234", delivered after the delay.
         */
        fun addDigit(pinView: PinView, digit: Int) {
            if (pinView.currentPinCode.length < 3) {
                pinView.currentPinCode += digit
                pinView.setOnPinKeyClickListener.invoke(digit.toString())
            } else if (pinView.currentPinCode.length == 3) {
                pinView.currentPinCode += digit
                // The posted block reads currentPinCode when it runs, so a delete or reset within
                // the 500 ms changes what the completion listener receives.
                Handler(Looper.getMainLooper()).postDelayed({
                    pinView.setOnCompletedListener.invoke(pinView.currentPinCode)
                }, 500)
            }
        }

        /**
         * Passes the current PIN code to [PinView.setOnCompletedListener].
         */
        fun notifyCompleted(pinView: PinView) {
            // Unlike addDigit, this calls the listener at once with whatever has been entered,
            // even fewer than four digits.
            pinView.setOnCompletedListener.invoke(pinView.currentPinCode)
        }

        /**
         * The digits entered so far, as one string.
         */
        fun currentPinOf(pinView: PinView) = pinView.currentPinCode
    }
}
