/*
 * Builds view models by giving the Application to classes assignable to o00oOo0O through their
 * one-argument constructor, and leaving every other class to the oo00OOO0 base. The application
 * comes from the constructor when one was given, and otherwise from the creation extras under
 * applicationKey.
 */
package com.talnetix.iphonegallery

import android.app.Application
import java.lang.reflect.InvocationTargetException

class AppViewModelFactory(private val application: Application?) : oo00OOO0(3) {

    /**
     * Reflectively calls the public constructor that takes Application. Each reflection failure is
     * rethrown as a RuntimeException that names the class.
     */
    private fun <T : Jq> create(modelClass: Class<T>, app: Application): T { return if (o00oOo0O::class.java.isAssignableFrom(modelClass)) {
        try {
            modelClass.getConstructor(Application::class.java).newInstance(app) as T
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    } else { super.create(modelClass)
    } }

    /**
     * When the factory has its own application, this defers to create(modelClass). Without one, a
     * missing extras entry is tolerated only for classes not assignable to o00oOo0O.
     */
    override fun <T : Jq> create(modelClass: Class<T>, extras: oO0OOOoo): T { return if (application != null) {
        create(modelClass) as T
    } else {
        val app = extras.OooO00o(applicationKey) as Application?
        if (app != null) {
            create(modelClass, app) as T
        } else {
            require(!o00oOo0O::class.java.isAssignableFrom(modelClass)) {
                "CreationExtras must have an application by " +
                    "`APPLICATION_KEY`"
            }
            super.create(modelClass) as T
        }
    } }

    /**
     * Throws UnsupportedOperationException when the factory was built without an application, so
     * such a factory only works through the extras overload.
     */
    override fun <T : Jq> create(modelClass: Class<T>): T { return if (application != null) {
        create(modelClass, application) as T
    } else { throw UnsupportedOperationException(
        "AndroidViewModelFactory constructed with " +
            "empty constructor works only with " +
            "create(modelClass: Class<T>, extras: CreationExtras)."
    )
    } }

    companion object {

        private var instance: AppViewModelFactory? = null

        // Key under which the extras carry the application instance.
        val applicationKey = Oo()
    }
}
