/*
 * Inflates the employer home layout and wraps its custom navigation drawer in a Drawer holder. The
 * holder gets the menu and notification icons, the count text, the tab strip and the pager from
 * the drawer's getters. It finds the customer-care, refresh and menu-holder views by id. Callers
 * reach all of them through the drawer field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import brinoria.jobs.career.jobslibrary.CustomViews.EmployerCustomNavigationDrawer;
import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of the jobs library's activity_employer_dynamic layout (the employer home): its drawer
 * frame with the app bar's buttons, the menu holder and the pages.
 */
public final class ActivityEmployerDynamicBinding {
    public final View root;
    public final Drawer drawer;

    ActivityEmployerDynamicBinding(View root) {
        this.root = root;
        // The view with id drawer must be an EmployerCustomNavigationDrawer, or this cast throws a
        // ClassCastException during construction.
        drawer = new Drawer((EmployerCustomNavigationDrawer) root.findViewById(R.id.drawer));
    }

    public static ActivityEmployerDynamicBinding inflate(LayoutInflater inflater) {
        return new ActivityEmployerDynamicBinding(inflater.inflate(R.layout.activity_employer_dynamic, null, false));
    }

    public static final class Drawer {
        public final EmployerCustomNavigationDrawer view;
        public final ImageView menuIV, notificationIcon, customerCare, refreshImg;
        public final View menuHolder;
        public final TextView notiCountTxt;
        public final TabLayout tabLay;
        public final ViewPager2 homeViewpager;

        Drawer(EmployerCustomNavigationDrawer view) {
            this.view = view;
            menuIV = view.getMenuIV();
            notificationIcon = view.getNotificationIcon();
            customerCare = view.findViewById(R.id.customerCare);
            refreshImg = view.findViewById(R.id.refreshImg);
            menuHolder = view.findViewById(R.id.menuHolder);
            notiCountTxt = view.getNotiCountTxt();
            tabLay = view.getTabLay();
            homeViewpager = view.getHomeViewpager();
        }

        /**
         * Reads the drawer view's drawerOpen field directly, so the result is that field's current
         * value.
         */
        public boolean isOpen() {
            return view.drawerOpen;
        }

        public void close() {
            view.closeDrawer();
        }
    }
}
