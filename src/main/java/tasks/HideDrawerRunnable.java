package tasks;

import android.view.View;

import brinoria.jobs.career.jobslibrary.CustomViews.EmployerCustomNavigationDrawer;

/** Runs when the employer drawer's closing animation ends: the menu is hidden unless it was opened again. */
public final class HideDrawerRunnable implements Runnable {
    public final EmployerCustomNavigationDrawer drawer;
    public final int id;

    public HideDrawerRunnable(EmployerCustomNavigationDrawer drawer, int id) {
        this.drawer = drawer;
        this.id = id;
    }

    @Override
    public void run() {
        if (!drawer.drawerOpen) {
            drawer.menuSV.setVisibility(View.GONE);
        }
    }
}
