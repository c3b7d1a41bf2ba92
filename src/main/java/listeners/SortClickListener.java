/*
 * Turns a popup sort choice into a stored order and a fresh load of MainStory1's list, after
 * resetting its paging counters.
 */
package listeners;

import android.view.MenuItem;

import app.callbacks.CalendarUtils;
import app.callbacks.PopupMenuHelper;
import brinoria.tamilcalender.MainStory1;
import brinoria.tamilcalender.R;

/**
 * MainStory1's sort choice: ascending stores order 0, descending order 1 ("submain_story_sort"),
 * sets the toolbar icon and reloads from the first page; offline, only a toast.
 */
public class SortClickListener implements PopupMenuHelper.MenuItemClickListener {
    private final MainStory1 activity;

    public SortClickListener(MainStory1 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (!CalendarUtils.isNetworkConnected(activity)) {
            CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
            return true;
        }
        int order;
        // A title other than the two choices changes nothing, yet the click is still reported as
        // handled.
        if (item.getTitle().equals("ஏறுவரிசை")) {
            order = 0;
        } else if (item.getTitle().equals("இறங்குவரிசை")) {
            order = 1;
        } else {
            return true;
        }
        activity.sharedPreference.putInt2(activity, "submain_story_sort", order);
        activity.getOptionsMenu().findItem(R.id.action_sort).setIcon(order == 0 ? R.drawable.desc_icon1 : R.drawable.asc_icon1);
        // Page state, loaded count, last id and fetched count all go back to 0 before load. This
        // makes load start from the first page and not after the old last id.
        activity.setPageState(0);
        activity.setLoadedCount(0);
        activity.setLastId(0);
        activity.setLastFetchedCount(0);
        activity.load();
        return true;
    }
}
