/*
 * Builds the report form's reason list from the server reply. Each reason becomes a RadioButton
 * with the reason's id as its view id and its text as the label, and clicks go to the report
 * activity. The progress dialog is closed on success and failure alike, and a failure shows the
 * some_think string.
 */
package listeners;

import android.app.ProgressDialog;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.List;

import brinoria.matrimony_lib.Activity.Mat_Report_Profile;
import brinoria.matrimony_lib.R;
import model.ReportOption;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The report reasons from the server become the form's radio buttons, each under its reason id. */
public final class ReportOptionsCallback implements Callback<List<ReportOption>> {
    public final Mat_Report_Profile activity;
    public final ProgressDialog dialog;

    public ReportOptionsCallback(Mat_Report_Profile activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<List<ReportOption>> call, Response<List<ReportOption>> response) {
        dialog.dismiss();
        // A null body leaves the group as it was; otherwise the reasons are added in the order the
        // server sent them.
        if (response.body() == null) {
            return;
        }
        for (ReportOption option : response.body()) {
            RadioButton button = new RadioButton(activity);
            button.setId(option.id);
            button.setText(option.options);
            button.setOnClickListener(activity);
            activity.radio.addView(button);
        }
    }

    @Override
    public void onFailure(Call<List<ReportOption>> call, Throwable t) {
        dialog.dismiss();
        Toast.makeText(activity, R.string.some_think, Toast.LENGTH_SHORT).show();
    }
}
