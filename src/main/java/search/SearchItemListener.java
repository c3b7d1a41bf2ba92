package search;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import clicks.ItemClickListener;

import brinoria.tamilcalender.App_search_Activity1;
import brinoria.tamilcalender.NotificationRead;

/**
 * A tap on an entry of the app search: 0 a name of the app (its count goes up and the screen it
 * names opens), 1 a notification (its tag is the noti_cal id), 2 a recent or online entry (its
 * tag is searched again), 3 the delete icon of a recent search (its tag is the search), 4 a
 * fasting-day suggestion (its tag is the index into suggestionWords).
 */
public class SearchItemListener implements View.OnClickListener {
    public final App_search_Activity1 activity;
    public final View view;
    public final int which;

    public SearchItemListener(App_search_Activity1 activity, View view, int which) {
        this.activity = activity;
        this.view = view;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        switch (which) {
            case 0: {
                String title = ((TextView) view).getText().toString();
                String key = "SEARCH_KEY_COUNT_" + title;
                activity.prefHelper.putInt(activity, key, activity.prefHelper.getInt(activity, key) + 1);
                ItemClickListener.open(activity, title);
                break;
            }
            case 1: {
                android.database.Cursor c = activity.database.rawQuery("select bm, message from noti_cal where id = ?", new String[]{String.valueOf(view.getTag())});
                if (c.moveToFirst()) {
                    activity.database.execSQL("update noti_cal set isclose='1' where id = ?", new Object[]{String.valueOf(view.getTag())});
                    Intent read = new Intent(activity, NotificationRead.class);
                    read.putExtra("title", c.getString(0));
                    read.putExtra("message", c.getString(1));
                    read.putExtra("idd", Integer.parseInt(String.valueOf(view.getTag())));
                    read.putExtra("Noti_add", 0);
                    read.putExtra("type", "NOTI");
                    activity.startActivity(read);
                }
                c.close();
                break;
            }
            case 2:
                activity.searchEditText.setText(String.valueOf(view.getTag() != null ? view.getTag() : ((TextView) view).getText()));
                activity.keywordLayout.setVisibility(View.VISIBLE);
                activity.performSearch();
                break;
            case 3:
                activity.database.execSQL("delete from search_recent where title = ?", new Object[]{String.valueOf(view.getTag())});
                activity.showRecentList("select title FROM search_recent order by id desc LIMIT 5");
                break;
            case 4:
                activity.searchEditText.setText(activity.suggestionWords[Integer.parseInt(String.valueOf(view.getTag()))]);
                activity.keywordLayout.setVisibility(View.VISIBLE);
                activity.performSearch();
                break;
        }
    }
}
