package callbacks;

import android.app.ProgressDialog;
import android.content.Context;

import brinoria.matrimony_lib.Activity.Mat_Noti_Requesting;

/** The reply to a photo request's accept or decline; handled as an interest request's is. */
public final class PhotoRequestCallback extends InterestRequestCallback {
    public PhotoRequestCallback(Mat_Noti_Requesting activity, ProgressDialog dialog, RequestStatusHandler handler, Context context) {
        super(activity, dialog, handler, context);
    }
}
