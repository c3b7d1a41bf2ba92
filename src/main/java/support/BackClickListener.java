/*
 * Sends a resend_email action for the email shown on the profile screen, with the stored user id,
 * and shows a toast on success or on failure. While the request runs, a progress dialog is up and
 * the tapped view is unclickable, so it cannot be tapped again until one of the two callbacks
 * restores it.
 */
package support;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;

import api.ApiService;
import brinoria.matrimony_lib.Activity.Mat_My_Profile;
import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;
import model.RequestStatus;
import requests.LoadingServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** My profile's "verify" beside an unverified email: asks the server to send the verification mail again. */
public final class BackClickListener implements View.OnClickListener {
    private final Mat_My_Profile activity;

    public BackClickListener(Mat_My_Profile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Not cancelable, so the dialog stays until onResponse or onFailure dismisses it.
        ProgressDialog loading = new ProgressDialog(activity);
        loading.setCancelable(false);
        v.setClickable(false);
        ApiService service = LoadingServiceFactory.showLoadingAndCreate(activity.getResources(), R.string.loading, loading, ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "resend_email");
        params.put("email", activity.email.getText().toString());
        params.put("user_id", activity.prefs.getString(activity, "user_id"));
        // enqueue returns at once, and Retrofit on Android calls back on the main thread, where
        // the dialog, the view and the toasts can be touched; the email is sent exactly as typed
        // in the field.
        service.postAction(3, MatrimonyUtils.apiKey, activity.prefs.getString(activity, "v_code"), MatrimonyUtils.getDeviceId(activity), params)
                .enqueue(new Callback<List<RequestStatus>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<RequestStatus>> call, @NonNull Response<List<RequestStatus>> response) {
                        loading.dismiss();
                        v.setClickable(true);
                        // The success toast shows only when the body has at least one entry whose
                        // first status is exactly "success". A null body (as with an HTTP error),
                        // an empty list or any other status ends silently after the dialog closes.
                        if (response.body() != null && !response.body().isEmpty() && "success".equals(response.body().get(0).status)) {
                            Toast.makeText(activity, "Verification email sent. Please check your email.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<RequestStatus>> call, @NonNull Throwable t) {
                        loading.dismiss();
                        v.setClickable(true);
                        // Only a transport or parsing failure reaches here; a server refusal goes
                        // through onResponse above and shows nothing.
                        Toast.makeText(activity, "Could not send verification email. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
