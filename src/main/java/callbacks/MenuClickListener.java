package callbacks;

import android.view.View;

import brinoria.jobs.career.jobslibrary.CustomViews.EmployerCustomNavigationDrawer;

/**
 * The employer drawer's menu button: an open drawer closes; a closed one shows its menu and moves
 * the content card aside (the reverse of closeDrawer's animation).
 */
public final class MenuClickListener implements View.OnClickListener {
    public final EmployerCustomNavigationDrawer drawer;
    public final int id;

    public MenuClickListener(EmployerCustomNavigationDrawer drawer, int id) {
        this.drawer = drawer;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (drawer.drawerOpen) {
            drawer.closeDrawer();
            return;
        }
        drawer.drawerOpen = true;
        drawer.menuSV.setVisibility(View.VISIBLE);
        drawer.buttonDismiss.setVisibility(View.VISIBLE);
        drawer.getMenuIV().setImageState(new int[]{android.R.attr.state_checked}, true);
        drawer.containerCV.animate()
                .translationX(drawer.menuSV.getLayoutParams().width)
                .scaleY(0.9f)
                .setDuration(500)
                .start();
    }
}
