/*
 * Keyboard action handler for the job search box that runs the search only for the IME search key.
 */
package zv;


import brinoria.jobs.career.jobslibrary.employee.activity.Job_Search_Activity;

/**
 * The keyboard's search key searches what was typed.
 */
public final class EditorActionListener implements android.widget.TextView.OnEditorActionListener {
    public final Job_Search_Activity activity;

    public EditorActionListener(Job_Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(android.widget.TextView view, int actionId, android.view.KeyEvent event) {
        // Returning false for other actions lets the system apply its default handling, such as
        // moving focus.
        if (actionId != android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Passes the box's text as typed, not trimmed, with 2 as the first argument. Returning
        // true marks the key as handled.
        activity.searchJobs(2, view.getText().toString());
        return true;
    }
}
