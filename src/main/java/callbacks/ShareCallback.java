/*
 * Handles the Retrofit reply that carries share details. Only the first list element is read, and
 * its status decides between sending its share text through a chooser and toasting a message. The
 * progress dialog passed in is closed before either outcome.
 */
package callbacks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import java.util.List;

import app.toast.MaterialToast;
import brinoria.matrimony_lib.R;
import model.ShareDetails;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The share text from get_share goes to the share sheet; a refusal or failure is told in a toast. */
public final class ShareCallback implements Callback<List<ShareDetails>> {
    public final Activity activity;
    public final ProgressDialog dialog;

    public ShareCallback(Activity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<List<ShareDetails>> call, Response<List<ShareDetails>> response) {
        dialog.dismiss();
        List<ShareDetails> body = response.body();
        // A null body, an empty list or any status other than exactly success counts as a refusal.
        if (body == null || body.isEmpty() || !"success".equals(body.get(0).status)) {
            // With a first element present, the server's own msg is shown; with none, the generic
            // retry string is shown.
            String msg = body == null || body.isEmpty() ? activity.getString(R.string.please_try) : body.get(0).msg;
            MaterialToast.makeColoredToast(activity, msg, Toast.LENGTH_SHORT, null, false).show();
            return;
        }
        // A plain-text send intent lets any app that accepts text take the share.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, body.get(0).share_text);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_earn)));
    }

    @Override
    public void onFailure(Call<List<ShareDetails>> call, Throwable t) {
        dialog.dismiss();
        MaterialToast.makeColoredToast(activity, activity.getString(R.string.please_try), Toast.LENGTH_SHORT, null, false).show();
    }
}
