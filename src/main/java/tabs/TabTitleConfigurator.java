/*
 * Sets each tab's text from MainKalangal's getTitles() by position, reading the list anew for each
 * tab. The kind argument is unused.
 */
package tabs;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import brinoria.tamilcalender.MainKalangal;

/** MainKalangal's weekday tabs: each tab takes its page's title. */
public class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    private final MainKalangal activity;

    public TabTitleConfigurator(MainKalangal activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(activity.getTitles().get(position));
    }
}
