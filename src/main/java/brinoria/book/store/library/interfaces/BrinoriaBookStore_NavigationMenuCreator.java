/*
 * Callback contract with two methods: one builds a navigation menu from a list of string-keyed
 * maps, the other turns that menu's enabled state on or off.
 */
package brinoria.book.store.library.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

public interface BrinoriaBookStore_NavigationMenuCreator {
    void createNavigationMenu(ArrayList<HashMap<String, Object>> navigationMenuList);

    void navigationMenuSetEnable(boolean flag);
}
