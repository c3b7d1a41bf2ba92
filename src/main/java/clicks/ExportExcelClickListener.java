/*
 * Dismisses the dialog and opens a mail compose screen to a fixed address, with the subject
 * Feedback filled in.
 */
package clicks;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Feedback" on the rate-us prompt: it closes and a mail to the library's team opens.
 */
public final class ExportExcelClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final Dialog dialog;
    public final int id;

    public ExportExcelClickListener(Dialog dialog, Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // ACTION_SENDTO with a mailto: URI limits the choice to mail apps; the recipient comes
        // from the URI, not from an extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:jobs@acme.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        // With no mail app installed, the exception is caught and logged, leaving the dialog
        // closed and nothing opened.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
