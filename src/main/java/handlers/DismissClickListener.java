package handlers;

import android.view.View;

import brinoria.jobs.career.jobslibrary.CustomViews.EmployerCustomNavigationDrawer;

/**
 * The employer drawer's close controls (the dimmed strip beside the open menu, its close card, the
 * content card): a tap closes the drawer.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final EmployerCustomNavigationDrawer drawer;
    public final int id;

    public DismissClickListener(EmployerCustomNavigationDrawer drawer, int id) {
        this.drawer = drawer;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (drawer.drawerOpen) {
            drawer.closeDrawer();
        }
    }
}
