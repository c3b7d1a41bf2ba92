/*
 * Runs the last step of account deletion. The typed code must equal the code shown. The dialog
 * then closes, and a progress dialog that cannot be cancelled stays up while a
 * "delete_user_request" action is sent with the user id, the reason id and the feedback text. The
 * reply's first message is toasted and the page reloads. A wrong code keeps the dialog open with a
 * toast, and an empty or failed reply shows a generic error.
 */
package listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import api.ApiService;
import app.toast.MaterialToast;
import brinoria.matrimony_lib.Activity.Mat_Delete_accounts;
import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;
import helpers.MapBuilder;
import model.RequestStatus;
import requests.LoadingServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirm in the delete question: only when the member typed the code shown does the deletion
 * request go to the server, with the chosen reason and any feedback; the page then shows the
 * pending request.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final Mat_Delete_accounts activity;
    public final EditText codeEditText;
    public final String code;
    public final Dialog dialog;
    /**
     * Id of the chosen reason, sent as delete_masterid.
     */
    public final int reasonId;

    public ConfirmClickListener(Mat_Delete_accounts activity, EditText codeEditText, String code, Dialog dialog, int reasonId) {
        this.activity = activity;
        this.codeEditText = codeEditText;
        this.code = code;
        this.dialog = dialog;
        this.reasonId = reasonId;
    }

    @Override
    public void onClick(View view) {
        // Only surrounding spaces are trimmed and the comparison is case-sensitive. For code
        // "AB12", typed " AB12 " matches but "ab12" does not.
        if (!codeEditText.getText().toString().trim().equals(code)) {
            MaterialToast.makeColoredToast(activity, activity.getString(R.string.mat_wrong_code), Toast.LENGTH_SHORT, null, false).show();
            return;
        }
        // The dialog closes only after a match, so after a wrong code the member can type again.
        dialog.dismiss();
        ProgressDialog pd = new ProgressDialog(activity);
        // Back and outside taps cannot close the loader, so each callback below must call
        // pd.dismiss() itself.
        pd.setCancelable(false);
        // pd is handed to the factory here, and both callbacks later dismiss it.
        ApiService service = LoadingServiceFactory.showLoadingAndCreate(activity.getResources(), R.string.loading, pd, ApiService.class);
        HashMap<String, String> map = MapBuilder.of("action", "delete_user_request");
        map.put("user_id", activity.preferences.getString(activity, "user_id"));
        map.put("delete_masterid", String.valueOf(reasonId));
        // The feedback is trimmed and sent even when it is empty.
        map.put("delete_reason", activity.feedbackInput.getText().toString().trim());
        service.fetch(3, MatrimonyUtils.apiKey, activity.preferences.getString(activity, "v_code"), MatrimonyUtils.getDeviceId(activity), map)
                .enqueue(new Callback<List<RequestStatus>>() {
                    @Override
                    public void onResponse(Call<List<RequestStatus>> call, Response<List<RequestStatus>> response) {
                        pd.dismiss();
                        // A null or empty list counts as failure, which guarantees that get(0)
                        // below has an element.
                        if (response.body() == null || response.body().isEmpty()) {
                            Toast.makeText(activity, R.string.some_think, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        MaterialToast.makeColoredToast(activity, response.body().get(0).msg, Toast.LENGTH_SHORT, null, false).show();
                        // The page is reloaded only after a non-empty reply, which shows the
                        // pending request.
                        activity.loadDeletePage();
                    }

                    @Override
                    public void onFailure(Call<List<RequestStatus>> call, Throwable t) {
                        pd.dismiss();
                        // A network failure gives the same generic message as an empty reply, and
                        // the page is not reloaded.
                        Toast.makeText(activity, R.string.some_think, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
