package mk;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** The rental payment page's one progress dialog and its messages. */
public final class ProgressHelper {
    public static ProgressDialog mProgress;

    private ProgressHelper() {
    }

    /** A new "please wait" dialog that can't be cancelled; it becomes the shared mProgress. */
    public static ProgressDialog createDialog(Context context, String message) {
        mProgress = new ProgressDialog(context);
        mProgress.setMessage(message);
        mProgress.setCancelable(false);
        return mProgress;
    }

    public static void showMessage(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
