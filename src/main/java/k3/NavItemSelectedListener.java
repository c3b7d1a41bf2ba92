/*
 * Turns a bottom navigation tap into a jump of the home activity's view pager, mapping the four
 * known items to pages 0 to 3 in order.
 */
package k3;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Main_open_new;

/** The bottom navigation: each item shows its section of the home pager. */
public class NavItemSelectedListener implements NavigationBarView.OnItemSelectedListener {
    public final Main_open_new activity;

    public NavItemSelectedListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.navigation_home) {
            // False skips the slide animation, so the page changes at once.
            activity.viewPager.setCurrentItem(0, false);
        } else if (id == R.id.navigation_services) {
            activity.viewPager.setCurrentItem(1, false);
        } else if (id == R.id.navigation_tools) {
            activity.viewPager.setCurrentItem(2, false);
        } else if (id == R.id.navigation_more) {
            activity.viewPager.setCurrentItem(3, false);
        } else {
            // False tells the bar not to mark an unknown item as selected.
            return false;
        }
        return true;
    }
}
