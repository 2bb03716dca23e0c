/*
 * Routes each accepted value by kind: 0 and 1 make the same call on a cast owner, while any other
 * kind passes the value to onLayoutInfoChanged.
 */
package com.talnetix.iphonegallery

class ConfigChangeConsumer (val owner: Any, val kind: Int) : LayoutChangeListener {
    // 0: configuration change, 1: new intent, else: layout info update
    override fun accept(value: Any?) {
        when (kind) {
            0 -> { (owner as androidx.fragment.app.OooOOO0).Oooo0o.OooOoo() }
            1 -> { (owner as androidx.fragment.app.OooOOO0).Oooo0o.OooOoo() }
            else -> { (owner as LayoutInfoReceiver).onLayoutInfoChanged(value as FoldingLayoutInfo) }
        }
    }
}
