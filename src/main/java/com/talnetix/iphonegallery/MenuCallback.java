/*
 * Receives submenu-open requests and menu-close notices for appcompat MenuBuilder menus.
 */
package com.talnetix.iphonegallery;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuCallback {
    boolean onOpenSubMenu(MenuBuilder subMenu);
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
}
