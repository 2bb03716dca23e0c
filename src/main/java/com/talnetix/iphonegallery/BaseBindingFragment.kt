/*
 * Fragment base whose view is the root of a ViewBinding made by the subclass. The lifecycle
 * overrides are final, so subclasses can hook in only through createBinding and then setupViews,
 * which runs once the view exists.
 */
package com.talnetix.iphonegallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {

    abstract fun createBinding(): T

    abstract fun setupViews(view: View)



    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A new binding is created each time the view is created, and the binding object is not
        // kept.
        return createBinding().root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews(view)
    }

}
