/*
 * Two paths, chosen by whether the reason card is visible. When it is visible, the input is
 * checked locally and, if it passes, the confirm dialog opens with the checked radio id; no
 * network call happens on this path. Otherwise a progress dialog is shown, a cancel request goes
 * out through Retrofit, and its callbacks close the progress dialog and then either show the
 * server's message and reload the page or show a generic error.
 */
package handlers;

import android.app.ProgressDialog;
import android.view.View;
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
 * The delete page's button. With the request form shown: a reason must be picked (and written,
 * for "Other") before the confirm question. With a request pending: the request is withdrawn and
 * the page loaded again.
 */
public final class ContinueClickListener implements View.OnClickListener {
    public final Mat_Delete_accounts activity;

    public ContinueClickListener(Mat_Delete_accounts activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Mat_Delete_accounts a = activity;
        if (a.radioGroupCard.getVisibility() == View.VISIBLE) {
            int checked = a.reasonGroup.getCheckedRadioButtonId();
            // RadioGroup returns -1 when no button is checked.
            if (checked == -1) {
                MaterialToast.makeColoredToast(a, a.getString(R.string.delete_reason), Toast.LENGTH_SHORT, null, false).show();
            } else if (a.feedbackLayout.getVisibility() == View.VISIBLE && a.feedbackInput.getText().toString().trim().isEmpty()) {
                MaterialToast.makeColoredToast(a, a.getString(R.string.write_feed_back), Toast.LENGTH_SHORT, null, false).show();
            } else {
                a.showDeleteConfirmDialog(checked);
            }
            // Returning here keeps the form path from ever reaching the cancel request below.
            return;
        }
        ProgressDialog pd = new ProgressDialog(a);
        // Not cancelable, so the wait can't be left before a callback dismisses the dialog.
        pd.setCancelable(false);
        ApiService service = LoadingServiceFactory.showLoadingAndCreate(a.getResources(), R.string.loading, pd, ApiService.class);
        HashMap<String, String> map = MapBuilder.of("action", "delete_user_request_cancel");
        map.put("user_id", a.preferences.getString(a, "user_id"));
        service.fetch(3, MatrimonyUtils.apiKey, a.preferences.getString(a, "v_code"), MatrimonyUtils.getDeviceId(a), map)
                .enqueue(new Callback<List<RequestStatus>>() {
                    @Override
                    public void onResponse(Call<List<RequestStatus>> call, Response<List<RequestStatus>> response) {
                        pd.dismiss();
                        // A null or empty body skips the toast but the page is still reloaded;
                        // only the first status's message is shown.
                        if (response.body() != null && !response.body().isEmpty()) {
                            MaterialToast.makeColoredToast(a, response.body().get(0).msg, Toast.LENGTH_SHORT, null, false).show();
                        }
                        a.loadDeletePage();
                    }

                    @Override
                    public void onFailure(Call<List<RequestStatus>> call, Throwable t) {
                        pd.dismiss();
                        // A failed request does not reload the page, so it stays as it was.
                        Toast.makeText(a, R.string.some_think, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
