/*
 * Shows a popup menu anchored to a view, with item icons forced visible. The constructor registers
 * this object as the callback of both the MenuBuilder and the MenuPopupHelper, so item selections
 * and popup closes come back here and are forwarded to the optional listeners. Callers fill the
 * menu through inflate or getMenu before calling show. Submenus open as separate popups on the
 * same anchor.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;

public class IconizedMenu implements MenuBuilder.Callback, MenuPresenter.Callback {
    private Context mContext;
    private MenuBuilder mMenu;
    private View mAnchor;
    private MenuPopupHelper mPopup;
    private OnDismissListener mDismissListener;
    private OnMenuItemClickListener mMenuItemClickListener;

    /**
     * The menu and popup are built once and reused across shows; setForceShowIcon makes icons
     * appear in the popup.
     */
    public IconizedMenu(Context context, View anchor) {
        mContext = context;
        mMenu = new MenuBuilder(context);
        mMenu.setCallback(this);
        mAnchor = anchor;
        mPopup = new MenuPopupHelper(context, mMenu, mAnchor);
        mPopup.setPresenterCallback(this);
        mPopup.setForceShowIcon(true);
    }

    public Menu getMenu() {
        return mMenu;
    }

    public MenuInflater getMenuInflater() {
        // A new inflater is built on every call.
        return new SupportMenuInflater(mContext);
    }

    public void inflate(int menuRes) {
        getMenuInflater().inflate(menuRes, mMenu);
    }

    public void show() {
        mPopup.show();
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        mMenuItemClickListener = menuItemClickListener;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // With no listener set, the selection is reported as not handled.
        if (mMenuItemClickListener != null) {
            return mMenuItemClickListener.onMenuItemClick(menuItem);
        }
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean b) {
        // Runs whenever the presenter reports the menu closing, so the listener also hears closes
        // the popup triggers itself, not only calls to dismiss().
        if (mDismissListener != null) {
            mDismissListener.onDismiss(this);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        // A null submenu is left unhandled.
        if (subMenu == null) {
            return false;
        }

        // An empty submenu is claimed as handled without showing anything; one with visible items
        // gets its own popup on the same anchor, without this object's callbacks.
        if (!subMenu.hasVisibleItems()) {
            return true;
        }

        new MenuPopupHelper(mContext, subMenu, mAnchor).show();
        return true;
    }

    public void onCloseSubMenu(SubMenuBuilder subMenuBuilder) {

    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {

    }

    public interface OnMenuItemClickListener {
        public boolean onMenuItemClick(MenuItem item);
    }

    public interface OnDismissListener {
        public void onDismiss(IconizedMenu menu);
    }

}
