package com.talnetix.iphonegallery

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The app's shared entry for starting coroutines, plus the small compat lookups (colors,
 * permissions, text fields) the screens call next to them. Every launch returns its Job at once;
 * nothing here waits for the block.
 */
object CoroutineLauncher {

    /**
     * Launches [block] in [scope]. In [mask], bit 1 means "use the default context" and bit 2 "use
     * the default start", the way callers pass 3 with two nulls; a null [context] or [start] also
     * falls back to the default.
     */
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int = 0
    ): Job {
        val launchContext =
            if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        val launchStart = if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
        return scope.launch(launchContext, launchStart, block)
    }

    /**
     * Launches [action] in [scope] with the default context and start.
     */
    fun launch(scope: CoroutineScope, action: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = action)

    /**
     * Launches [block] in a new scope made from [context] alone, so the Job belongs to no caller.
     */
    fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        CoroutineScope(context).launch(block = block)

    /**
     * Same as the five-argument [launch]; the context bit of [mask] decides whether [context] is
     * used.
     */
    fun launchDefault(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = launch(scope, context, start, block, mask)

    /**
     * Launches [block] in [scope] with the scope's own context.
     */
    fun launchWork(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = block)

    /**
     * Launches [block] in [scope] with the scope's own context.
     */
    fun launchWithContext(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = block)

    /**
     * Launches [block] on the IO dispatcher inside [owner]'s lifecycle scope, so it is cancelled
     * when the owner is destroyed.
     */
    fun launchIO(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        owner.lifecycleScope.launch(Dispatchers.IO, block = block)

    /**
     * Runs [block] in [context] and suspends until it returns its result.
     */
    suspend fun <T> withContext(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): T =
        kotlinx.coroutines.withContext(context, block)

    /**
     * Runs [block] in [context] and suspends until it returns its result.
     */
    suspend fun <T> runWithContext(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): T =
        kotlinx.coroutines.withContext(context, block)

    /**
     * The view model's own scope: cancelled when the view model is cleared.
     */
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /**
     * The view model's own scope: cancelled when the view model is cleared.
     */
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun getColorCompat(context: Context, colorRes: Int): Int =
        ContextCompat.getColor(context, colorRes)

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for [permission].
     */
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for [permission].
     */
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    /**
     * The result comes back to the activity's onRequestPermissionsResult with [requestCode].
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /**
     * The view's text with leading and trailing whitespace removed; empty when it has none.
     */
    fun textOf(view: TextView): String = view.text.toString().trim()

    /**
     * Calls [onChanged] with the whole text after every change to [view].
     */
    fun watchText(view: TextView, onChanged: (Any?) -> Unit) {
        view.addTextChangedListener(TextChangeWatcher(onChanged))
    }

    /**
     * Calls [onChanged] with the whole text after every change to [view].
     */
    fun addTextWatcher(view: TextView, onChanged: (String) -> Unit) {
        view.addTextChangedListener(TextChangeWatcher { onChanged(it as String) })
    }

    /**
     * Reports only the text after a change; before and during the change nothing is reported.
     */
    private class TextChangeWatcher(private val onChanged: (Any?) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            onChanged(s?.toString() ?: "")
        }
    }
}
