/*
 * Binds a view to one appcompat menu item and its menu type.
 */
package com.talnetix.iphonegallery;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuItemView
{
    MenuItemImpl getItemData();

    void initialize(MenuItemImpl itemData, int menuType);
}
