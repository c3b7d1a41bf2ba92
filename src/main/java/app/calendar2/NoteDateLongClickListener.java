/*
 * Handles a long press on a day cell in MonthFragment2. It sets the fragment's pendingLoad flag,
 * and for cells not tagged "no" it converts the tag date with CalendarUtils.convertDateFormat,
 * stores it under "notes_date" and looks it up in the notes table. With no note for that date it
 * opens Notes_Fragment with "notes_id" set to "0"; otherwise it opens Notes_List.
 */
package app.calendar2;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.callbacks.CalendarUtils;
import app.util.StringUtils;

import brinoria.tamilcalender.Notes_Fragment;
import brinoria.tamilcalender.Notes_List;
import brinoria.tamilcalender.R;

public final class NoteDateLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MonthFragment2 fragment;

    public NoteDateLongClickListener(MonthFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        MonthFragment2 fragment = this.fragment;
        // Set to 1 on every long press, including on cells tagged "no", so PendingLoadRunnable
        // skips loadMonthData while it stays 1.
        fragment.pendingLoad = 1;
        TextView dateText = view.findViewById(R.id.date_txt);
        if (!StringUtils.textTagEquals(dateText, "no")) {
            // Build a query to check for notes for the selected date.
            String query = StringUtils.newBuilderFrom("select id from notes where date = '")
                    .append(CalendarUtils.convertDateFormat(dateText.getTag().toString()))
                    .append("'").toString();
            Cursor cursor = fragment.database.rawQuery(query, null);
            Intent intent;
            // Only the row count is used; the ids are not read.
            if (cursor.getCount() == 0) {
                fragment.prefs.putString2(fragment.getActivity(), "notes_date", StringUtils.newBuilderFrom("").append(CalendarUtils.convertDateFormat(dateText.getTag().toString())).toString());
                // "notes_id" is written only in the no-note branch; the list branch leaves any
                // earlier value in place.
                fragment.prefs.putString2(fragment.getActivity(), "notes_id", "0");
                intent = new Intent(fragment.getActivity(), Notes_Fragment.class);
            } else {
                fragment.prefs.putString2(fragment.getActivity(), "notes_date", StringUtils.newBuilderFrom("").append(CalendarUtils.convertDateFormat(dateText.getTag().toString())).toString());
                intent = new Intent(fragment.getActivity(), Notes_List.class);
            }
            // Closed before the activity starts, because only the count was needed.
            cursor.close();
            fragment.startActivity(intent);
        }
        // Returning true in every case consumes the long press, so the ordinary item click is not
        // delivered as well.
        return true;
    }
}
