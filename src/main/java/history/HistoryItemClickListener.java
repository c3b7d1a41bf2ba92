/*
 * Click handler for a recent-search row. The row's trimmed text is passed to searchJobs with 2 as
 * the second argument.
 */
package history;

import android.view.View;
import android.widget.TextView;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Search_Activity;

/**
 * A recent search: it is searched again as typed.
 */
public final class HistoryItemClickListener implements View.OnClickListener {
    public final Job_lib_Job_Search_Activity activity;
    public final TextView textView;

    public HistoryItemClickListener(Job_lib_Job_Search_Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // The text is read at click time, so the label the row shows now is searched.
        activity.searchJobs(textView.getText().toString().trim(), 2);
    }
}
