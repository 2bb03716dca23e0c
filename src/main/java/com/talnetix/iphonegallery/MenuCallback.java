package com.talnetix.iphonegallery;

/**
 * Event sink for menus: one call when a submenu opens, one when a menu closes.
 */
public interface MenuCallback {
    boolean onOpenSubMenu(MenuBuilder subMenu);
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
}
