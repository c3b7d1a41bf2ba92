/*
 * Builds a MenuBuilder and a MenuPopupHelper anchored to a view, forces icons to show, and acts as
 * the menu's callback. Item selections go to the optional listener field, which is assigned after
 * construction; without it every selection returns false. onOpenSubMenu shows a submenu as a new
 * popup on the same anchor.
 */
package app.callbacks;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuPresenter;

public class PopupMenuHelper implements MenuBuilder.Callback, MenuPresenter.Callback {
    public MenuPopupHelper popup;
    public View anchor;
    public MenuBuilder menu;
    public Context context;
    public MenuItemClickListener listener;

    public interface MenuItemClickListener {
        public boolean onMenuItemClick(MenuItem menuItem);
    }

    public PopupMenuHelper(Context context, View anchor) {
        this.context = context;
        menu = new MenuBuilder(context);
        // Registering this object is what routes item selections to onMenuItemSelected.
        menu.setCallback(this);
        this.anchor = anchor;
        popup = new MenuPopupHelper(context, menu, anchor, false, R.attr.popupMenuStyle, 0);
        popup.setForceShowIcon(true);
    }


    public MenuInflater createMenuInflater() {
        return new SupportMenuInflater(context);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder g) {
        // A null submenu is refused. A submenu with no visible items is reported as handled
        // without opening anything.
        if (g == null) {
            return false;
        } else if (!g.hasVisibleItems()) {
            return true;
        }
        (new MenuPopupHelper(context, g, anchor, false, R.attr.popupMenuStyle, 0)).show();
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        if (listener != null) {
            return listener.onMenuItemClick(item);
        }
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }
}
