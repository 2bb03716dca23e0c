package com.talnetix.iphonegallery

import android.app.Activity
import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Theme colors and permission requests through the AndroidX compat layer, and the coroutine starts
 * the screens and view models call next to them. Every launch returns its Job at once; nothing
 * here waits for the block except [withContext].
 */
object ColorUtils {

    @JvmStatic
    @ColorInt
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /**
     * The answer arrives in the activity's onRequestPermissionsResult under [requestCode].
     */
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /**
     * Launches [block] in [scope]. Bit 1 of [mask] means "no extra context" and bit 2 "default
     * start", the way callers pass 3 with two nulls; a null [context] or [start] also falls back to
     * the default.
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job {
        val launchContext = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        val launchStart = if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
        return scope.launch(launchContext, launchStart, block)
    }

    /**
     * Launches [block] in [scope] with the scope's own context.
     */
    @JvmStatic
    fun launchIn(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = block)

    /**
     * Runs [block] in [context] and suspends until it returns its result.
     */
    @JvmStatic
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    /**
     * The view model's own scope, cancelled when the view model is cleared.
     */
    @JvmStatic
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
