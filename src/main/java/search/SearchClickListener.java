package search;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.App_search_Activity1;
import brinoria.tamilcalender.Noti_Search;

/**
 * The links of the app search: 0 clears the typed text, 1 shows every fasting-day suggestion, 2
 * opens the notification search, 3 lists every name of the app, 4 asks the online search again,
 * 5 clears the recent searches.
 */
public class SearchClickListener implements View.OnClickListener {
    public final App_search_Activity1 activity;
    public final int which;

    public SearchClickListener(App_search_Activity1 activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        switch (which) {
            case 0:
                activity.searchEditText.setText("");
                break;
            case 1:
                activity.filterSuggestions("");
                break;
            case 2:
                activity.startActivity(new Intent(activity, Noti_Search.class));
                break;
            case 3:
                activity.keywordLayout.setVisibility(View.GONE);
                activity.loadSearchTags("select DISTINCT Tamil_Name FROM calendar_search");
                break;
            case 4:
                if (CalendarUtils.isNetworkConnected(activity)) {
                    activity.searchOnline(activity.searchEditText.getText().toString());
                }
                break;
            case 5:
                activity.database.execSQL("delete from search_recent");
                activity.showRecentList("select title FROM search_recent order by id desc LIMIT 5");
                break;
        }
    }
}
