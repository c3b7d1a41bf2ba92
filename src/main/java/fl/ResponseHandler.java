/*
 * Retrofit callback for the number-change request. Both outcomes first close the shared static
 * progress dialog, then either confirm and finish the OTP screen or show a general error toast.
 */
package fl;

import java.util.ArrayList;

import app.callbacks.CalendarUtils;
import models.RegistrationResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import brinoria.calendar.services.library.activity.CalendarServiceOtpCheck;

/** The answer to a provider's number change: "changed" closes the OTP screen, anything else is an error. */
public class ResponseHandler implements Callback<ArrayList<RegistrationResponse>> {
    public final CalendarServiceOtpCheck activity;

    public ResponseHandler(CalendarServiceOtpCheck activity) {
        this.activity = activity;
    }

    /**
     * Static because the progress dialog lives in CalendarUtils rather than on an instance; the
     * null and isShowing checks make a second call harmless.
     */
    static void dismiss() {
        if (CalendarUtils.progressDialog != null && CalendarUtils.progressDialog.isShowing()) {
            CalendarUtils.progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<ArrayList<RegistrationResponse>> call, Response<ArrayList<RegistrationResponse>> response) {
        dismiss();
        ArrayList<RegistrationResponse> body = response.body();
        // Success needs all four: a 2xx status, a body, at least one entry, and a first entry
        // whose status is exactly "changed". Any later entries are ignored.
        if (response.isSuccessful() && body != null && !body.isEmpty() && "changed".equals(body.get(0).getStatus())) {
            CalendarUtils.showToast(activity, "அலைபேசி எண் மாற்றப்பட்டது");
            activity.finish();
        } else {
            CalendarUtils.showToast(activity, "Something went wrong. Please try after some time");
        }
    }

    @Override
    public void onFailure(Call<ArrayList<RegistrationResponse>> call, Throwable t) {
        // The call is cancelled before the dialog closes, and the screen stays open on failure.
        call.cancel();
        dismiss();
        CalendarUtils.showToast(activity, "Something went wrong. Please try after some time");
    }
}
