package com.talnetix.iphonegallery

/**
 * An event carrying a name, stamped with the event time it was collected at.
 */
class NamedEvent(@JvmField val eventTime: Any?, @JvmField val name: String)
