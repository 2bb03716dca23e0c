/*
 * Holds one configuration entry with id, key, value, type and filter value; every field is
 * nullable, defaults to null and carries a StringAlias key.
 */
package com.talnetix.iphonegallery.model

import com.talnetix.iphonegallery.StringAlias

data class ConfigItem(
    @StringAlias("filter_value")
    val filterValue: String? = null,
    @StringAlias("id")
    val id: Int? = null,
    @StringAlias("value")
    val value: String? = null,
    @StringAlias("key")
    val key: String? = null,
    @StringAlias("type")
    val type: String? = null) {
    override fun toString(): String {
        return "ConfigItem(filterValue=$filterValue, id=$id, value=$value, key=$key, type=$type)"
    }

}
