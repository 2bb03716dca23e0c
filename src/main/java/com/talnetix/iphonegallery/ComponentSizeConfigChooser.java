/*
 * Builds an EGL attribute list that asks for 8-bit red, green and blue, caller-chosen alpha and
 * depth sizes, and no stencil. When the view's client version is 2 it also requires an ES2
 * renderable type. The requested sizes are kept as fields as well, and findConfigAttrib reads
 * single attributes back from a config through a reused one-element buffer.
 */
package com.talnetix.iphonegallery;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import jp.co.cyberagent.android.gpuimage.GLTextureView;

public class ComponentSizeConfigChooser implements EglConfigChooser {
    public final GLTextureView textureView;
    public final GLTextureView ownerView;
    public final int redSize;
    public final int greenSize;
    public final int blueSize;
    public final int alphaSize;
    public final int depthSize;
    public final int stencilSize;
    public final int[] attribs;

    public ComponentSizeConfigChooser(GLTextureView textureView, int alphaSize, int depthSize) {
        this.textureView = textureView;
        // Entries are key and value pairs, closed by EGL_NONE, which must stay last.
        int[] attribs = new int[]{
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, alphaSize,
                EGL10.EGL_DEPTH_SIZE, depthSize,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_NONE
        };
        this.ownerView = textureView;
        int EGL_OPENGL_ES2_BIT = 4;

        if (textureView.eglContextClientVersion == 2) {
            // Check for ES2 support
            int[] adjustedAttribs = new int[attribs.length + 2];
            // Copies every entry except the closing EGL_NONE so the new pair sits before a fresh
            // terminator: the 13-entry list becomes 15 entries, with indices 12, 13 and 14 holding
            // EGL_RENDERABLE_TYPE, the ES2 bit and EGL_NONE.
            System.arraycopy(attribs, 0, adjustedAttribs, 0, attribs.length - 1);
            adjustedAttribs[adjustedAttribs.length - 3] = EGL10.EGL_RENDERABLE_TYPE;
            adjustedAttribs[adjustedAttribs.length - 2] = EGL_OPENGL_ES2_BIT;
            adjustedAttribs[adjustedAttribs.length - 1] = EGL10.EGL_NONE;
            attribs = adjustedAttribs;
        }
        this.attribs = attribs;
        // These fields repeat the values written into the attribute list, so a change to one must
        // be made in the other.
        this.redSize = 8;
        this.greenSize = 8;
        this.blueSize = 8;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = 0;
    }

    /**
     * Every findConfigAttrib call writes into this same buffer instead of allocating a new one.
     */
    public final int[] valueBuffer = new int[1];

    public final int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        // A failed query returns 0, so a caller can't tell a failure from a real zero value.
        if (egl.eglGetConfigAttrib(display, config, attribute, valueBuffer)) {
            return valueBuffer[0];
        }
        return 0;
    }

}
