package app.callbacks;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import g.b.h.f_2;
import g.b.h.i.g_2;
import g.b.h.i.l_2;
import g.b.h.i.m_2;
import brinoria.diya_library.R;

/**
 * Holds a menu and a popup anchored to a view, and forwards item clicks to the optional listener.
 */
public class PopupMenuHelper implements g_2.a_2, m_2.a_2 {
    public l_2 popup;
    public View anchor;
    public g_2 menu;
    public Context context;
    public MenuItemClickListener listener;

    public interface MenuItemClickListener {
        public boolean onMenuItemClick(MenuItem menuItem);
    }

    public PopupMenuHelper(Context context, View anchor) {
        this.context = context;
        menu = new g_2(context);
        menu.e = this;
        this.anchor = anchor;
        popup = new l_2(context, menu, anchor, false, R.attr.popupMenuStyle, 0);
        popup.d(true);
    }


    public MenuInflater createMenuInflater() {
        return new f_2(context);
    }

    @Override
    public void a(g_2 menu, boolean allMenusAreClosing) {
    }

    @Override
    public boolean c(g_2 g) {
        // Null submenus are reported unhandled; submenus with no visible items count as handled
        // but show nothing.
        if (g == null) {
            return false;
        } else if (!g.hasVisibleItems()) {
            return true;
        }
        (new l_2(context, g, anchor, false, R.attr.popupMenuStyle, 0)).f();
        return true;
    }

    @Override
    public boolean b(g_2 menu, MenuItem item) {
        // Without a listener, every click is reported unhandled.
        if (listener != null) {
            return listener.onMenuItemClick(item);
        }
        return false;
    }

    @Override
    public void d(g_2 menu) {
    }
}
