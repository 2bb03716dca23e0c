/*
 * Returns the device's window-layout component from the window extensions library. It returns null
 * when WindowLayoutChecker rejects the class loader or the extensions throw
 * UnsupportedOperationException. Because invoke delegates to loadComponent, the object can serve
 * as a Function0.
 */
package com.talnetix.iphonegallery

import androidx.window.extensions.WindowExtensionsProvider
import androidx.window.extensions.layout.WindowLayoutComponent

object WindowLayoutComponentProvider : Function0<WindowLayoutComponent?> {
    @JvmStatic
    fun loadComponent(): WindowLayoutComponent? {
        // A null loader returns null without running the check.
        val classLoader = WindowLayoutChecker::class.java.classLoader
        if (classLoader != null && WindowLayoutChecker.isSupported(classLoader)) {
            try {
                return WindowExtensionsProvider.getWindowExtensions()
                    .windowLayoutComponent
            } catch (e: UnsupportedOperationException) {
                // Window extensions are not available on this device
            }
        }
        return null
    }

    override fun invoke(): WindowLayoutComponent? {
        return loadComponent()
    }
}
