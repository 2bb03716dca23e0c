/*
 * Describes one app entry by name, package name, id and a list of ConfigItem settings; every field
 * is nullable and defaults to null.
 */
package com.talnetix.iphonegallery.model

import com.talnetix.iphonegallery.StringAlias

data class DataItem(
    @StringAlias("app_name")
    val appName: String? = null,
    @StringAlias("package_name")
    val packageName: String? = null,
    @StringAlias("id")
    val id: Int? = null,
    @StringAlias("config")
    val config: ArrayList<ConfigItem>? = null
) {
    override fun toString(): String {
        return "DataItem(appName=$appName, packageName=$packageName, id=$id, config=$config)"
    }

}
