package listeners;

import android.view.View;
import android.widget.Toast;

import app.toast.MaterialToast;
import brinoria.matrimony_lib.Activity.Mat_Report_Profile;
import brinoria.matrimony_lib.R;

/** Send on the report form: a reason must be picked (and written, for "Other") before it goes. */
public final class BackClickListener implements View.OnClickListener {
    public final Mat_Report_Profile activity;

    public BackClickListener(Mat_Report_Profile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int checked = activity.radio.getCheckedRadioButtonId();
        if (checked == -1) {
            MaterialToast.makeColoredToast(activity, activity.getString(R.string.pick_reason), Toast.LENGTH_SHORT, null, false).show();
        } else if (activity.line.getVisibility() == View.VISIBLE && activity.reason.getText().toString().trim().isEmpty()) {
            MaterialToast.makeColoredToast(activity, activity.getString(R.string.write_reason), Toast.LENGTH_SHORT, null, false).show();
        } else {
            activity.reportUser(checked);
        }
    }
}
