package callbacks;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Activity.Mat_Noti_Fragment;

/** The delete question cancelled: the list stays as it is, with its selection. */
public final class DismissListener implements DialogInterface.OnCancelListener {
    public final Mat_Noti_Fragment activity;

    public DismissListener(Mat_Noti_Fragment activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.adaptr.notifyDataSetChanged();
    }
}
