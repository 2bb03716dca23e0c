/*
 * Base runtime exception that carries the Fragment involved along with its message.
 */
package com.talnetix.iphonegallery

import androidx.fragment.app.Fragment

abstract class FragmentException(
    val fragment: Fragment,
    message: String?
) : RuntimeException(message)
