/*
 * Passes the result of a Retrofit call for a request-status list to RequestStatusHandler,
 * dismissing the progress dialog first either way. Any reply, including one with a null body, goes
 * wholly to the handler, which picks the toast and whether to finish. A network failure instead
 * shows the please_try toast and closes the requesting activity.
 */
package callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import java.util.List;

import app.toast.MaterialToast;
import brinoria.matrimony_lib.Activity.Mat_Noti_Requesting;
import brinoria.matrimony_lib.R;
import model.RequestStatus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The reply to an interest request's accept or decline: closes the wait and hands the answer on. */
public class InterestRequestCallback implements Callback<List<RequestStatus>> {
    public final Mat_Noti_Requesting activity;
    public final ProgressDialog dialog;
    public final RequestStatusHandler handler;
    public final Context context;

    public InterestRequestCallback(Mat_Noti_Requesting activity, ProgressDialog dialog, RequestStatusHandler handler, Context context) {
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(Call<List<RequestStatus>> call, Response<List<RequestStatus>> response) {
        // Dismissed before the hand-off, so the wait dialog is gone before the handler shows a
        // toast or finishes the screen.
        dialog.dismiss();
        handler.handle(response.body());
    }

    @Override
    public void onFailure(Call<List<RequestStatus>> call, Throwable t) {
        dialog.dismiss();
        MaterialToast.makeColoredToast(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT, null, false).show();
        activity.finish();
    }
}
