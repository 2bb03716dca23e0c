/*
 * Runs one of two deferred tasks chosen by the constructor used. In mode 0 it uploads a bitmap to
 * the GPUImage renderer's texture, pads odd widths to an even width, creates the texture on first
 * use and reuses it afterwards. It then stores the texture id and image size in the renderer and
 * asks it to rescale. In mode 1 it forwards a lifecycle event to its registry, using
 * mIsRunOnCalled to keep later runs from sending it again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.graphics.Canvas
import android.opengl.GLES20
import android.opengl.GLUtils
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent
import androidx.lifecycle.LifecycleRegistry
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer

/**
 * Mode 0 (renderer, bitmap) uploads a bitmap into the GPUImage renderer's GL texture and must run
 * on a thread with a current GL context; it reaches the renderer's private texture fields, as the
 * renderer's own setImageBitmap task does. Mode 1 passes the event to the registry at most once.
 */
class TextureLoaderTask : Runnable {
    private val mMode: Int
    private val mResource: Any
    private val mTarget: Any
    /**
     * Set only by the mode 1 branch after dispatching.
     */
    private var mIsRunOnCalled = false

    constructor(registry: LifecycleRegistry, event: LifecycleEvent) {
        mMode = 1
        mResource = registry
        mTarget = event
    }

    constructor(queue: GPUImageRenderer, bitmap: Bitmap) {
        mMode = 0
        mResource = bitmap
        mTarget = queue
    }

    override fun run() {
        when (mMode) {
            0 -> {
                val texture = mResource as Bitmap
                var bitmap1: Bitmap? = null
                // Odd widths are padded by one transparent column
                if (texture.width % 2 == 1) {
                    // For example, a 301 by 200 bitmap is copied into a 302 by 200 one, leaving
                    // the last column transparent.
                    bitmap1 = Bitmap.createBitmap(texture.width + 1, texture.height, Bitmap.Config.ARGB_8888)
                    bitmap1.density = texture.density

                    val canvas =  Canvas(bitmap1)
                    canvas.drawARGB(0, 0, 0, 0)
                    canvas.drawBitmap(texture, 0f, 0f, null)
                }

                val dstTexture = mTarget as GPUImageRenderer
                // From here on, bitmap is the padded copy when one was made and the original
                // otherwise.
                val bitmap = bitmap1 ?: texture
                val textureId = dstTexture.glTextureId
                val intArray = IntArray(1)

                // -1 means the renderer has no texture yet, so one is generated with linear
                // filtering and edge clamping, then allocated at the bitmap's size.
                if (textureId == -1) {
                    GLES20.glGenTextures(1, intArray, 0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, intArray[0])

                    GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_MAG_FILTER,
                        GLES20.GL_LINEAR.toFloat()
                    )
                    GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_MIN_FILTER,
                        GLES20.GL_LINEAR.toFloat()
                    )
                    GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_WRAP_S,
                        GLES20.GL_CLAMP_TO_EDGE.toFloat()
                    )
                    GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_WRAP_T,
                        GLES20.GL_CLAMP_TO_EDGE.toFloat()
                    )

                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
                } else {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                    // texSubImage2D writes into the existing allocation without resizing it, so
                    // the bitmap must fit the size the texture was created with.
                    GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap)
                    // Puts the existing id in intArray so both branches store it the same way
                    // below.
                    intArray[0] = textureId
                }

                if (mIsRunOnCalled) {
                    bitmap.recycle()
                }

                dstTexture.glTextureId = intArray[0]

                // Only the padded copy is recycled here; the caller's bitmap is left as it is.
                bitmap1?.recycle()

                // The unpadded size is reported, so the texture may be one column wider than
                // imageWidth.
                dstTexture.imageWidth = texture.width
                dstTexture.imageHeight = texture.height

                // Recomputes the renderer's scaling from the new image size.
                dstTexture.adjustImageScaling()
            }
            else -> {
                // Repeated runs of the same task send the event only once.
                if (!mIsRunOnCalled) {
                    (mResource as LifecycleRegistry).handleLifecycleEvent(mTarget as LifecycleEvent)
                    mIsRunOnCalled = true
                }
            }
        }
    }
}
