/*
 * A tap reads the text view's text at that moment, trims surrounding whitespace and runs
 * searchJobs on the activity with 2 as the first argument.
 */
package s7;

import android.view.View;
import android.widget.TextView;

import brinoria.jobs.career.jobslibrary.employee.activity.Job_Search_Activity;

/**
 * A recent search: it is searched again as typed.
 */
public final class HistoryClickListener implements View.OnClickListener {
    public final Job_Search_Activity activity;
    public final TextView textView;
    public final int id;

    public HistoryClickListener(Job_Search_Activity activity, TextView textView, int id) {
        this.activity = activity;
        this.textView = textView;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Reading at tap time means a reused row searches whatever it shows now.
        activity.searchJobs(2, textView.getText().toString().trim());
    }
}
