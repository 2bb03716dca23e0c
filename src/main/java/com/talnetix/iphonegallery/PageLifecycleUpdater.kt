package com.talnetix.iphonegallery

/**
 * Receives the pager's page changes for kind 1 of [PageChangeRouter]: [update] is called with
 * false on every scroll-state change and page selection, as the pager's fragment lifecycle
 * enforcer is, so the implementer can move pages to their lifecycle states.
 */
fun interface PageLifecycleUpdater {
    fun update(dataSetChanged: Boolean)
}
