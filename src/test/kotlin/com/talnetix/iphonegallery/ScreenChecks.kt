package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import java.io.FileOutputStream

/** The size the screens are checked at (a small phone): `@Config(qualifiers = PHONE)`. */
const val PHONE = "w360dp-h640dp-mdpi"

/** Lays [root] out at the display's size when nothing has (a dialog's or popup's content), then draws it. */
fun screenshot(root: View, name: String): Bitmap {
    if (root.width == 0 || root.height == 0) {
        val dm = root.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    }
    val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bmp))
    val dir = File("target/screens").apply { mkdirs() }
    FileOutputStream(File(dir, "$name.png")).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return bmp
}

/**
 * Writes [root]'s PNG as [name], then fails for each control shown under it (a clickable view with a listener, a
 * check box or switch, a seek bar or a text field) that has no size, shows nothing (no text, image or
 * background, itself or in a shown child), or lies outside [root] with no scrolling container around it.
 */
fun assertUsable(root: View, name: String) {
    screenshot(root, name)
    val faults = mutableListOf<String>()
    fun entry(v: View) = if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()
    fun label(v: View) = entry(v) ?: v.javaClass.simpleName
    fun showsSomething(v: View): Boolean = when {
        v.background != null -> true
        v is TextView -> v.text.isNotEmpty() || v.compoundDrawables.any { it != null }
        v is ImageView -> v.drawable != null
        v is ViewGroup -> (0 until v.childCount).map(v::getChildAt).any { it.visibility == View.VISIBLE && showsSomething(it) }
        else -> false
    }
    fun scrolls(v: View) = v is ScrollView || v is NestedScrollView || v is HorizontalScrollView ||
        v is RecyclerView || v is AbsListView || v is ViewPager2
    fun inScroll(v: View): Boolean {
        var p: View? = v.parent as? View
        while (p != null && p !== root) {
            if (scrolls(p)) return true
            p = p.parent as? View
        }
        return false
    }
    fun fullyVisible(v: View) = Rect().let { v.getGlobalVisibleRect(it) && it.width() == v.width && it.height() == v.height }
    val rootAt = IntArray(2).also(root::getLocationInWindow)
    val bounds = Rect(rootAt[0], rootAt[1], rootAt[0] + root.width, rootAt[1] + root.height)
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        // Material's bottom-sheet dialogs dismiss on a tap around the sheet: that area is no control.
        val outside = entry(v) == "touch_outside"
        val control = !outside && (v.hasOnClickListeners() && v.isClickable || v is CompoundButton || v is SeekBar || v is EditText)
        if (control) {
            val at = IntArray(2).also(v::getLocationInWindow)
            val rect = Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
            when {
                v.width <= 0 || v.height <= 0 -> faults += "${label(v)} has no size (${v.width}x${v.height})"
                !showsSomething(v) -> faults += "${label(v)} shows nothing"
                !inScroll(v) && !(bounds.contains(rect) && fullyVisible(v)) ->
                    faults += "${label(v)} lies outside the window or its parents at $rect"
            }
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    check(faults.isEmpty()) { "$name: " + faults.joinToString("; ") }
}
