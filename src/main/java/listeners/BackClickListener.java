package listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.toast.MaterialToast;
import brinoria.matrimony_lib.Activity.Mat_Delete_accounts;
import brinoria.matrimony_lib.Activity.Mat_Report_Profile;
import brinoria.matrimony_lib.R;

/**
 * On the report form: send, once a reason is picked (and written, for "Other"). On the delete
 * page: the edit button goes back, leaving the account as it is.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Mat_Report_Profile activity) {
        this.activity = activity;
    }

    public BackClickListener(Mat_Delete_accounts activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!(activity instanceof Mat_Report_Profile)) {
            activity.finish();
            return;
        }
        Mat_Report_Profile report = (Mat_Report_Profile) activity;
        int checked = report.radio.getCheckedRadioButtonId();
        if (checked == -1) {
            MaterialToast.makeColoredToast(report, report.getString(R.string.pick_reason), Toast.LENGTH_SHORT, null, false).show();
        } else if (report.line.getVisibility() == View.VISIBLE && report.reason.getText().toString().trim().isEmpty()) {
            MaterialToast.makeColoredToast(report, report.getString(R.string.write_reason), Toast.LENGTH_SHORT, null, false).show();
        } else {
            report.reportUser(checked);
        }
    }
}
