package callbacks;

import android.widget.Toast;

import java.util.List;

import app.toast.MaterialToast;
import brinoria.matrimony_lib.Activity.Mat_Noti_Requesting;
import brinoria.matrimony_lib.R;
import model.RequestStatus;

/**
 * The server's answer to accepting or declining a photo (kind 0) or interest (kind 1) request from
 * a notification: the server's message is shown; on success the notification goes away.
 */
public final class RequestStatusHandler {
    public final Mat_Noti_Requesting activity;
    public final String status;
    public final int notiId;
    public final int kind;

    public RequestStatusHandler(Mat_Noti_Requesting activity, String status, int notiId, int kind) {
        this.activity = activity;
        this.status = status;
        this.notiId = notiId;
        this.kind = kind;
    }

    public void handle(List<RequestStatus> body) {
        if (body == null || body.isEmpty()) {
            MaterialToast.makeColoredToast(activity, activity.getString(R.string.some_think), Toast.LENGTH_SHORT, null, false).show();
            activity.finish();
            return;
        }
        MaterialToast.makeColoredToast(activity, body.get(0).msg, Toast.LENGTH_SHORT, null, false).show();
        if ("success".equals(body.get(0).status)) {
            activity.cancelNotification(notiId);
        } else {
            activity.finish();
        }
    }
}
