/*
 * Handles a tap on a day cell in MonthFragment2's grid. Cells whose date text has the tag "no" are
 * ignored. For any other cell the tag string is used as the date: it is stored in preferences and
 * in the fragment's database helper, and Temp_date_2 is opened.
 */
package app.calendar2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.callbacks.CalendarUtils;
import app.util.StringUtils;

import java.util.Objects;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.Temp_date_2;

public final class DateItemClickListener implements AdapterView.OnItemClickListener {
    public final MonthFragment2 fragment;

    public DateItemClickListener(MonthFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MonthFragment2 fragment = this.fragment;
        // Throws NullPointerException at once if the listener was built without a fragment.
        Objects.requireNonNull(fragment);
        TextView dateText = view.findViewById(R.id.date_txt);
        // Every cell not tagged "no" must have a non-null tag, because toString() is called on it
        // below.
        if (!StringUtils.textTagEquals(dateText, "no")) {
            // Store "click_val" and "click_date1" (the tag value), save the selected date,
            // set "month_click" to 1, and start the Temp_date_2 activity.
            fragment.prefs.putInt2(fragment.getActivity(), "click_val", 1);
            fragment.prefs.putString2(fragment.getActivity(), "click_date1", StringUtils.newBuilderFrom("").append(dateText.getTag().toString()).toString());
            CalendarUtils.saveSelectedDate(fragment.dbHelper, dateText.getTag().toString());
            fragment.prefs.putInt2(fragment.getActivity(), "month_click", 1);
            Intent intent = new Intent(fragment.getActivity(), Temp_date_2.class);
            fragment.startActivity(intent);
        }
    }
}
