package com.talnetix.iphonegallery

/**
 * The settings a Json format checks its serializers module against; [kind] 0 is the JSON check.
 */
class ModuleValidator(private val kind: Int) {
    @JvmField
    var useArrayPolymorphism: Boolean = false

    @JvmField
    var classDiscriminator: String? = null
}
