/*
 * Names each tab from a list of titles by its position, for TabLayoutMediator. The kind argument
 * is ignored, and the list needs an entry for every page, or get throws.
 */
package tabs;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/** MainPanchagam's weekday tabs: each tab takes its page's title. */
public class TabConfigurer implements TabLayoutMediator.TabConfigurationStrategy {
    private final List<String> titles;

    public TabConfigurer(List<String> titles, int kind) {
        this.titles = titles;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }
}
