package search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import brinoria.tamilcalender.App_search_Activity1;

/**
 * The search button and the keyboard's search action: the typed text is kept as a recent search
 * and the sections are filled with its results.
 */
public class GoLandListener implements View.OnClickListener, TextView.OnEditorActionListener {
    public final App_search_Activity1 activity;

    public GoLandListener(App_search_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.searchEditText.getText().toString().trim();
        if (text.length() != 0) {
            activity.database.execSQL("delete from search_recent where title = ?", new Object[]{text});
            activity.database.execSQL("insert into search_recent (title) values (?)", new Object[]{text});
        }
        activity.keywordLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.showRecentList("select title FROM search_recent order by id desc LIMIT 5");
        activity.performSearch();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        onClick(v);
        return true;
    }
}
