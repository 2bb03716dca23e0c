/*
 * Returns one value taken from the owning activity, with `id` choosing which one. Ids 0 to 2 give
 * the default ViewModel factory, the ViewModelStore and the default creation extras. From 7 on,
 * that trio repeats in the same order, so 7, 10, … 28 give the factory, and any unmatched id
 * (above 28 or negative) returns the store. Ids 3 to 6 build or fetch other objects tied to the
 * activity.
 */
package com.talnetix.iphonegallery

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.SavedStateViewModelFactory as SavedStateFactory

internal class ActivityViewModelLambda(
    private val owner: BaseComponentActivity,
    private val id: Int
) : Function0<Any?> {
    public override fun invoke(): Any? {
        when (this.id) {
            0 -> return owner.defaultViewModelProviderFactory
            1 -> return owner.viewModelStore
            2 -> return owner.defaultViewModelCreationExtras
            // Default args come from the launching intent's extras, and null is passed when there
            // is no intent or it has no extras.
            3 -> return SavedStateFactory(owner.application, owner,
                owner.intent?.extras)
            4 -> {
                owner.reportFullyDrawn()
                // Unit is returned so that this side-effect case still yields a value for
                // Function0<Any?>.
                return Unit
            }
            // The activity's own reporter, whose report action calls reportFullyDrawn on this owner
            // (its executor is not public).
            5 -> return owner.fullyDrawnReporter
            6 -> {
                // The runnable becomes the dispatcher's fallback, which runs when no registered
                // callback handles a back press.
                val callback = OnBackPressedRunnable(owner, 1)
                val dispatcher = OnBackPressedDispatcher(callback)
                val sdkIntVersion = Build.VERSION.SDK_INT
                // Below API 33 the new dispatcher is returned with no further setup; on 33 and
                // later it is tied to the activity through a lifecycle observer or a posted
                // runnable.
                if (sdkIntVersion >= 33) {
                    val currentLooper = Looper.myLooper()
                    // Lifecycle observers must be added on the main thread, so a call from another
                    // thread posts the setup to the main looper, where it runs after the
                    // dispatcher has already been returned.
                    if (currentLooper != Looper.getMainLooper()) {
                        val handler = Handler(Looper.getMainLooper())
                        val postRunnable = DispatchRunnable(3, owner, dispatcher)
                        handler.post(postRunnable)
                    } else {
                        val lifecycle = owner.lifecycle
                        val observer = LifecycleDispatchObserver(0, dispatcher, owner)
                        lifecycle.addObserver(observer)
                    }
                }
                return dispatcher
            }
            7 -> return this.owner.defaultViewModelProviderFactory
            8 -> return this.owner.viewModelStore
            9 -> return this.owner.defaultViewModelCreationExtras
            10 -> return this.owner.defaultViewModelProviderFactory
            11 -> return this.owner.viewModelStore
            12 -> return this.owner.defaultViewModelCreationExtras
            13 -> return this.owner.defaultViewModelProviderFactory
            14 -> return this.owner.viewModelStore
            15 -> return this.owner.defaultViewModelCreationExtras
            16 -> return this.owner.defaultViewModelProviderFactory
            17 -> return this.owner.viewModelStore
            18 -> return this.owner.defaultViewModelCreationExtras
            19 -> return this.owner.defaultViewModelProviderFactory
            20 -> return this.owner.viewModelStore
            21 -> return this.owner.defaultViewModelCreationExtras
            22 -> return this.owner.defaultViewModelProviderFactory
            23 -> return this.owner.viewModelStore
            24 -> return this.owner.defaultViewModelCreationExtras
            25 -> return this.owner.defaultViewModelProviderFactory
            26 -> return this.owner.viewModelStore
            27 -> return this.owner.defaultViewModelCreationExtras
            28 -> return this.owner.defaultViewModelProviderFactory
            else -> return this.owner.viewModelStore
        }
    }
}
