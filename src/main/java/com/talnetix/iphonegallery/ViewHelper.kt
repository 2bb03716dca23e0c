/*
 * Groups unrelated static helpers: map writes, view-model factory shims, view size measurement,
 * binder unwrapping, string joining, window background and logging. measureView reads a view's
 * layout params, current size and padding, and asks computeSizeSpec for each axis, returning null
 * if either axis has no usable size.
 */
package com.talnetix.iphonegallery

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Parcel
import android.view.Window
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzea
import com.google.android.gms.internal.ads.zzgxd
import kotlin.reflect.KClass

object ViewHelper {
    @JvmStatic
    fun putColor(r: Int, g: Int, b: Int, map: HashMap<String, Int>, key: String) {
        // Color.rgb packs the components with full alpha, and an existing key is overwritten.
        map.put(key, Color.rgb(r, g, b))
    }

    @JvmStatic
    fun ViewModelFactory.createViewModel(modelClass: Class<*>, extras: CreationExtras): CloseableViewModel {
        // The extras are ignored and only the one-argument create is called.
        return create(modelClass)
    }

    @JvmStatic
    fun ViewModelFactory.createViewModelFromKClass(modelClass: KClass<*>, extras: CreationExtras): CloseableViewModel {
        return create(modelClass.java, extras)
    }

    @JvmStatic
    fun throwCreateUnsupported(modelClass: Class<*>): Nothing {
        // modelClass is not used, and the call always throws.
        throw UnsupportedOperationException(
            "`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and " +
                    "provide a custom implementation. Note that using `Factory.create(String)` is not supported and " +
                    "considered an error."
        )
    }

    /**
     * Checks wrap first, then the layout size, then the view's size. For example, layoutSize 300
     * with padding 20 gives PixelSize(280), and layoutSize -1 (MATCH_PARENT) with viewSize 500 and
     * padding 20 gives PixelSize(480).
     */
    @JvmStatic
    fun computeSizeSpec(layoutSize: Int, viewSize: Int, padding: Int): SizeDimension? {
        return when {
            layoutSize == -2 -> {
                // WRAP_CONTENT leaves the dimension undefined
                UndefinedDimension
            }
            (layoutSize - padding).let { it > 0 } -> {
                // positive is a precise exact PixelSize (e.g. 300 pixels)
                PixelSize(layoutSize - padding)
            }
            else -> {
                if ((viewSize - padding).let { it > 0 }) {
                    PixelSize(viewSize - padding)
                } else {
                    // Both sizes are at or below the padding, so there is no usable dimension.
                    null
                }
            }
        }
    }

    @JvmStatic
    fun computeDimension(value: Int, first: Int, second: Int): Int =
        zzgxd.zzD(value) + first + second

    @JvmStatic
    fun measureView(f: ViewPreDrawAwaiter): Size? {
        val view = f.view
        // Padding is subtracted only for an attached view.
        val paddingX = if (f.attached) (view.paddingLeft + view.paddingRight) else 0
        // Missing layout params count as -1, which always falls through to the view's own width.
        val widthSpec = computeSizeSpec(view.layoutParams?.width ?: -1, view.width, paddingX) ?: return null
        val paddingY = if (f.attached) (view.paddingTop + view.paddingBottom) else 0
        val heightSpec = computeSizeSpec(view.layoutParams?.height ?: -1, view.height, paddingY) ?: return null
        return Size(widthSpec, heightSpec)
    }

    @JvmStatic
    fun unwrapBinder(parcel: Parcel): IObjectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()).also { parcel.recycle() }

    @JvmStatic
    fun concatFour(a: String, b: String, c: String, d: String): String = a + b + c + d

    @JvmStatic
    fun setWindowBackground(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }

    @JvmStatic
    fun logWithInt(value: Int, prefix: String, tag: String) {
        zzea.zzf(tag, prefix + value)
    }

    @JvmStatic
    fun putIntPair(value1: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
        // If key2 equals key1, value2 wins.
        map.put(key1, value1)
        map.put(key2, value2)
    }

    @JvmStatic
    fun logConcat(tag: String?, value: String, param: String) {
        // param is the first argument to zzea.zzf, and the message is value followed by tag, so a
        // null tag appends the text null.
        zzea.zzf(param, value + tag)
    }

}
