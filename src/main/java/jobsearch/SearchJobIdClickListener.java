/*
 * Reads the job id typed into the search-by-id dialog. If it is not blank, the listener closes the
 * dialog and opens the single-job screen for that id.
 */
package jobsearch;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;
import brinoria.jobs.career.jobslibrary.employee.activity.Single_Job_View_Activity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import databinding.SearchByIdBinding;

/**
 * "Search" in the job-ID dialog: an empty field is refused; else the dialog closes and the job of
 * that id opens.
 */
public final class SearchJobIdClickListener implements View.OnClickListener {
    public final SearchByIdBinding binding;
    public final Dialog dialog;
    public final Dynamic_Home_Activity activity;

    public SearchJobIdClickListener(SearchByIdBinding binding, Dialog dialog, Dynamic_Home_Activity activity) {
        this.binding = binding;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Because of the trim, an entry of only spaces counts as empty and leaves the dialog open
        // with a toast.
        String jobId = binding.inputField.getText().toString().trim();
        if (jobId.isEmpty()) {
            AppUtils.toast_center(activity, "Enter Job ID", 3);
            return;
        }
        // The dialog is dismissed only on the path that goes on to open the job, so a refused
        // entry can be corrected in place.
        dialog.dismiss();
        Intent intent = new Intent(activity, Single_Job_View_Activity.class);
        Bundle b = new Bundle();
        b.putString("JOB_ID", jobId);
        // Besides the id, the bundle carries a position of "0" and "Search_Id" under from_view,
        // which tells the job screen where it was opened from.
        b.putString("position", "0");
        b.putString("from_view", "Search_Id");
        intent.putExtras(b);
        activity.startActivity(intent);
    }
}
