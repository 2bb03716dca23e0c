/*
 * Sets up EGL for the GLTextureView held weakly in root and manages the window surface it draws
 * into. initEgl must run first: it opens and initializes the default display, picks a config that
 * fits the view's EglConfigChooser and creates a context from it. createEglSurface needs egl,
 * display and config to be set; it drops any earlier surface, builds a window surface over the
 * view's SurfaceTexture and makes it current. destroyEglSurface unbinds and destroys that surface.
 * The fields are typed Object and cast back at each use, so they only ever hold the EGL objects
 * these methods store.
 */
package com.talnetix.iphonegallery;

import android.graphics.SurfaceTexture;
import java.lang.ref.WeakReference;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import jp.co.cyberagent.android.gpuimage.GLTextureView;

/**
 * The EGL helper of a GLTextureView (CellBinding's former kind 6): root holds a WeakReference to
 * the view; egl, display, config, context and surface hold the EGL objects it creates.
 */
public final class EglHelper {
    /**
     * Must hold a WeakReference to a GLTextureView before initEgl runs; if the view has been
     * collected, config and context stay null and initEgl throws.
     */
    public Object root;
    public Object egl;
    public Object display;
    public Object surface;
    public Object config;
    public Object context;
    public EglHelper() {
    }

    /**
     * Only builds the text: error 5 with "createContext" gives "createContext failed: 5".
     */
    public static String formatFailure(int error, String functionName) {
        return functionName + " failed: " + error;
    }

    public void initEgl() {
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        this.egl = egl10;
        EGLDisplay eglGetDisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        this.display = eglGetDisplay;
        if (eglGetDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }
        // The two-element array receives the major and minor EGL version, which are not read
        // afterwards.
        if (!((EGL10) this.egl).eglInitialize((EGLDisplay) eglGetDisplay, new int[2])) {
            throw new RuntimeException("eglInitialize failed");
        }
        GLTextureView gLTextureView = (GLTextureView) ((WeakReference) this.root).get();
        if (gLTextureView != null) {
            EGL10 egl102 = (EGL10) this.egl;
            EGLDisplay eGLDisplay = (EGLDisplay) this.display;
            int[] numConfig = new int[1];
            ConfigChooser configChooser = gLTextureView.OooOo0o;
            EglConfigChooser eglConfigChooser = (EglConfigChooser) configChooser;
            // This first call passes no array, so it only counts the matching configs into
            // numConfig[0].
            if (!egl102.eglChooseConfig(eGLDisplay, eglConfigChooser.attribs, null, 0, numConfig)) {
                throw new IllegalArgumentException("eglChooseConfig failed");
            }
            int i = numConfig[0];
            if (i <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }
            // The second call fills an array sized to that count.
            EGLConfig[] eGLConfigArr2 = new EGLConfig[i];
            if (!egl102.eglChooseConfig(eGLDisplay, eglConfigChooser.attribs, eGLConfigArr2, i, numConfig)) {
                throw new IllegalArgumentException("eglChooseConfig#2 failed");
            }
            int i2 = 0;
            EGLConfig eGLConfig = null;
            // Takes the first config whose depth and stencil sizes are at least the requested ones
            // and whose colour sizes equal them exactly. For example, with a requested depth of
            // 16, a config with depth 24 passes that check, but it is still skipped if its red
            // size is 8 and the request is 5.
            while (true) {
                if (i2 < i) {
                    EGLConfig eGLConfig2 = eGLConfigArr2[i2];
                    // EGL_DEPTH_SIZE and EGL_STENCIL_SIZE
                    int configAttrib = eglConfigChooser.getConfigAttrib(egl102, eGLDisplay, eGLConfig2, 12325);
                    int configAttrib2 = eglConfigChooser.getConfigAttrib(egl102, eGLDisplay, eGLConfig2, 12326);
                    if (configAttrib >= eglConfigChooser.depthSize && configAttrib2 >= eglConfigChooser.stencilSize) {
                        // EGL_RED_SIZE, EGL_GREEN_SIZE, EGL_BLUE_SIZE and EGL_ALPHA_SIZE
                        int configAttrib3 = eglConfigChooser.getConfigAttrib(egl102, eGLDisplay, eGLConfig2, 12324);
                        int configAttrib4 = eglConfigChooser.getConfigAttrib(egl102, eGLDisplay, eGLConfig2, 12323);
                        int configAttrib5 = eglConfigChooser.getConfigAttrib(egl102, eGLDisplay, eGLConfig2, 12322);
                        int configAttrib6 = eglConfigChooser.getConfigAttrib(egl102, eGLDisplay, eGLConfig2, 12321);
                        if (configAttrib3 == eglConfigChooser.redSize && configAttrib4 == eglConfigChooser.greenSize && configAttrib5 == eglConfigChooser.blueSize && configAttrib6 == eglConfigChooser.alphaSize) {
                            eGLConfig = eGLConfig2;
                            break;
                        }
                    }
                    i2++;
                } else if (eGLConfig == null) {
                    throw new IllegalArgumentException("No config chosen");
                }
            }
            this.config = eGLConfig;
            ExtraMapProvider extraMapProvider = gLTextureView.OooOo;
            // A version of 0 passes a null attribute list, so EGL picks its default client
            // version.
            int i3 = ((GLTextureView) ((ExtraMap) extraMapProvider).kind).OooOoOO;
            // EGL_CONTEXT_CLIENT_VERSION, version, EGL_NONE
            this.context = ((EGL10) this.egl).eglCreateContext((EGLDisplay) this.display, (EGLConfig) this.config, EGL10.EGL_NO_CONTEXT, i3 != 0 ? new int[]{12440, i3, 12344} : null);
        } else {
            this.config = null;
            this.context = null;
        }
        // Catches both the collected-view path and a failed eglCreateContext. The context is reset
        // to null before throwing.
        EGLContext eGLContext = (EGLContext) this.context;
        if (eGLContext == null || eGLContext == EGL10.EGL_NO_CONTEXT) {
            this.context = null;
            throw new RuntimeException(formatFailure(((EGL10) this.egl).eglGetError(), "createContext"));
        }
        // No surface exists yet; createEglSurface must follow before any drawing.
        this.surface = null;
    }

    public boolean createEglSurface() {
        if (((EGL10) this.egl) == null) {
            throw new RuntimeException("egl not initialized");
        }
        if (((EGLDisplay) this.display) == null) {
            throw new RuntimeException("eglDisplay not initialized");
        }
        if (((EGLConfig) this.config) == null) {
            throw new RuntimeException("eglConfig not initialized");
        }
        // Releases the previous surface first, so each call replaces the surface instead of adding
        // another one.
        destroyEglSurface();
        GLTextureView gLTextureView = (GLTextureView) ((WeakReference) this.root).get();
        if (gLTextureView != null) {
            Flag flag = gLTextureView.OooOoO0;
            EGL10 egl10 = (EGL10) this.egl;
            EGLDisplay eGLDisplay = (EGLDisplay) this.display;
            EGLConfig eGLConfig = (EGLConfig) this.config;
            SurfaceTexture surfaceTexture = gLTextureView.getSurfaceTexture();
            ((SubtitleMediaHelper) flag).getClass();
            EGLSurface eGLSurface = null;
            try {
                eGLSurface = egl10.eglCreateWindowSurface(eGLDisplay, eGLConfig, surfaceTexture, null);
            } catch (IllegalArgumentException e) {
                ErrorLog errorLog = GLTextureView.OooOooO;
            }
            this.surface = eGLSurface;
        } else {
            this.surface = null;
        }
        EGLSurface eGLSurface2 = (EGLSurface) this.surface;
        // A null surface from a failed creation and EGL_NO_SURFACE both lead to false.
        if (eGLSurface2 != null && eGLSurface2 != EGL10.EGL_NO_SURFACE) {
            EGL10 egl102 = (EGL10) this.egl;
            EGLDisplay eGLDisplay2 = (EGLDisplay) this.display;
            // Binds the surface for both drawing and reading, together with the context, on the
            // calling thread. True means rendering can start.
            if (egl102.eglMakeCurrent(eGLDisplay2, eGLSurface2, eGLSurface2, (EGLContext) this.context)) {
                return true;
            }
            int eglGetError = ((EGL10) this.egl).eglGetError();
            formatFailure(eglGetError, "eglMakeCurrent");
            return false;
        }
        ((EGL10) this.egl).eglGetError();
        return false;
    }

    public void destroyEglSurface() {
        EGLSurface eGLSurface = (EGLSurface) this.surface;
        if (eGLSurface != null) {
            EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
            if (eGLSurface != noSurface) {
                ((EGL10) this.egl).eglMakeCurrent((EGLDisplay) this.display, noSurface, noSurface, EGL10.EGL_NO_CONTEXT);
                GLTextureView gLTextureView = (GLTextureView) ((WeakReference) this.root).get();
                if (gLTextureView != null) {
                    Flag flag = gLTextureView.OooOoO0;
                    EGL10 egl102 = (EGL10) this.egl;
                    EGLDisplay eGLDisplay = (EGLDisplay) this.display;
                    EGLSurface surfaceToDestroy = (EGLSurface) this.surface;
                    ((SubtitleMediaHelper) flag).getClass();
                    egl102.eglDestroySurface(eGLDisplay, surfaceToDestroy);
                }
                // Cleared even when the view is gone, so a later call does nothing.
                this.surface = null;
            }
        }
    }
}
