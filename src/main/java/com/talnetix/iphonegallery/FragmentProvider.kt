/*
 * Returns the wrapped fragment on every call, whatever the mode.
 */
package com.talnetix.iphonegallery

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val owner: Fragment, private val mode: Int) : () -> Fragment {
    override fun invoke(): Fragment = owner
}
