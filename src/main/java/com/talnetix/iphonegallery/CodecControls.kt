package com.talnetix.iphonegallery

import android.os.Bundle
import android.os.Handler
import android.view.Surface

/**
 * The rendering controls of a media codec: its parameters, output surface, scaling mode and the
 * listener told of rendered frames.
 */
interface CodecControls {
    fun setParameters2(bundle: Bundle?)

    fun setOnFrameRenderedListener2(listener: OnFrameRenderedCallback, handler: Handler)

    fun setVideoScalingMode2(videoScalingMode: Int)

    fun setOutputSurface2(surface: Surface)
}
