/*
 * Only the keyboard's search action is handled. It runs searchJobs with the view's untrimmed text
 * and 2, and returns true to mark the action consumed. Other actions return false so default
 * handling applies.
 */
package search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Search_Activity;

/**
 * The keyboard's search key searches what was typed.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final Job_lib_Job_Search_Activity activity;

    public SearchActionListener(Job_lib_Job_Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        activity.searchJobs(view.getText().toString(), 2);
        return true;
    }
}
