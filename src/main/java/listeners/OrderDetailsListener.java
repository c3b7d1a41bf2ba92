/*
 * Opens the calendar service home page for the tapped category in the other services list. The
 * category at the stored adapter position supplies its name. That name is written to both the
 * sytaria_type and fess_title preferences before the activity starts, so they are in place when
 * the home page opens.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import app.callbacks.PreferenceStore;
import brinoria.calendar.services.library.activity.CalendarServiceHomePage;
import model.Category;
import brinoria.calendar.services.library.activity.CalendarServiceOtherCategory;

/** A tap on one of the other services opens that service's home (its name kept as the type and title). */
public class OrderDetailsListener implements View.OnClickListener {
    public final CalendarServiceOtherCategory.CategoryAdapter adapter;
    public final CalendarServiceOtherCategory activity;
    public final int position;

    public OrderDetailsListener(CalendarServiceOtherCategory.CategoryAdapter adapter, CalendarServiceOtherCategory activity, int position) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is the one captured when the row was bound, not looked up at click time.
        Category item = adapter.categories.get(position);
        PreferenceStore prefs = new PreferenceStore();
        prefs.putString(activity, "sytaria_type", item.getName());
        prefs.putString(activity, "fess_title", item.getName());
        activity.startActivity(new Intent(activity, CalendarServiceHomePage.class));
    }
}
