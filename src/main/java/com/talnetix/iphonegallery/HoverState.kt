package com.talnetix.iphonegallery

import android.os.Handler
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/**
 * Hover state of a cascading menu: the handler hover callbacks are posted on and the open menus,
 * outermost first, as [HoverEntry] items.
 */
class HoverState(val handler: Handler, val items: List<Any>)

/**
 * One open menu of a cascading menu; [token] is the menu, used as the token of its hover callbacks.
 */
class HoverEntry(val token: MenuBuilder)

/**
 * Runs after the pointer has rested on [item]: closes the menu opened after [menu], if any, and
 * opens the item's submenu when it has an enabled one.
 */
class HoverRunnable(
    private val kind: Int,
    private val listener: ItemClickListener3,
    private val next: HoverEntry?,
    private val item: MenuItem,
    private val menu: MenuBuilder,
) : Runnable {
    override fun run() {
        next?.token?.close(false)
        if (item.isEnabled && item.hasSubMenu()) {
            menu.performItemAction(item, MenuBuilder.FLAG_KEEP_OPEN_ON_SUBMENU_OPENED)
        }
    }
}
