/*
 * Combines Android's SubMenu with ExtendedMenu and adds no methods itself.
 */
package menu;

import android.view.SubMenu;

public interface SubMenuCompat extends SubMenu, ExtendedMenu {}
