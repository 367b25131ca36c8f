/*
 * Stand-in for the maker's common library (not to be had): the side menu's hook that an app sets
 * to keep some menu images untinted.
 */
package com.belravel.common.android.ui.menu.side;

public class SideNavigationMenu {

    public interface ImageTintCheck {
        boolean imageIsNotTinted(String imageUrl);
    }

    public static ImageTintCheck imageTintCheck;
}
