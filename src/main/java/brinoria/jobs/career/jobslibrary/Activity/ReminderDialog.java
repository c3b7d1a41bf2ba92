/*
 * Builds an AlertDialog titled with the job and showing its employer and end date. The positive
 * button either deletes the job's reminder through JobsDatabase or adds one. After the write, the
 * dialog calls back into the host activity, so the host must implement the interface that the
 * shown branch casts to: ReminderListener for removal, JobActionListener for adding. Otherwise the
 * button press throws ClassCastException.
 */
package brinoria.jobs.career.jobslibrary.Activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import fw.JobActionListener;
import jw.JobsDatabase;

/**
 * A job's reminder: for a job without one, "Remind me" keeps it (job_reminder) for the list's
 * alarm; for a job with one, "Remove" takes it off.
 */
public final class ReminderDialog extends DialogFragment {
    /** The screen that hears a reminder was taken off. */
    public interface ReminderListener {
        void onReminderRemoved();
    }

    public final androidx.fragment.app.FragmentActivity activity;
    /**
     * A value of 1 means the job already has a reminder, and the dialog offers to remove it; any
     * other value offers to add one.
     */
    public final int isClose;
    public final int position;
    public final int jobId;
    public final String image;
    public final String title;
    public final String titleId;
    public final String employer;
    public final String ending;

    public ReminderDialog(androidx.fragment.app.FragmentActivity activity, int isClose, int position, int jobId, String image, String title,
                          String titleId, String employer, String ending) {
        this.activity = activity;
        this.isClose = isClose;
        this.position = position;
        this.jobId = jobId;
        this.image = image;
        this.title = title;
        this.titleId = titleId;
        this.employer = employer;
        this.ending = ending;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The database is opened when the dialog is built and is used by both button lambdas.
        JobsDatabase database = new JobsDatabase(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(employer + "\n" + ending)
                .setNegativeButton("Cancel", null);
        if (isClose == 1) {
            builder.setPositiveButton("Remove", (dialog, which) -> {
                database.removeReminder(jobId);
                ((ReminderListener) activity).onReminderRemoved();
            });
        } else {
            builder.setPositiveButton("Remind me", (dialog, which) -> {
                // The current time in milliseconds is stored with the reminder; position is only
                // passed back to the host.
                database.addReminder(jobId, title, titleId, image, ending, System.currentTimeMillis());
                ((JobActionListener) activity).onTaskAdded(position);
            });
        }
        return builder.create();
    }
}
