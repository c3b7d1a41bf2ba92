/*
 * Fills the delete-account form with reasons fetched from the server. Each reason becomes a
 * RadioButton whose view id is the reason's id and whose clicks go to the activity. The progress
 * dialog is closed first on both success and failure, so it never stays up after the call ends.
 */
package listeners;

import android.app.ProgressDialog;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.List;

import brinoria.matrimony_lib.Activity.Mat_Delete_accounts;
import brinoria.matrimony_lib.R;
import model.ReportOption;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The delete reasons from the server become the form's radio buttons; the wait dialog closes. */
public final class DialogDismissListener implements Callback<List<ReportOption>> {
    public final Mat_Delete_accounts activity;
    public final ProgressDialog dialog;

    public DialogDismissListener(Mat_Delete_accounts activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<List<ReportOption>> call, Response<List<ReportOption>> response) {
        dialog.dismiss();
        if (response.body() == null) {
            return;
        }
        // Old buttons are removed first, so a repeated fetch replaces the reasons instead of
        // adding them again.
        activity.reasonGroup.removeAllViews();
        for (ReportOption option : response.body()) {
            RadioButton button = new RadioButton(activity);
            // The view id carries the reason id for the activity's click handler.
            button.setId(option.id);
            button.setText(option.options);
            button.setOnClickListener(activity);
            activity.reasonGroup.addView(button);
        }
    }

    @Override
    public void onFailure(Call<List<ReportOption>> call, Throwable t) {
        dialog.dismiss();
        Toast.makeText(activity, R.string.some_think, Toast.LENGTH_SHORT).show();
    }
}
