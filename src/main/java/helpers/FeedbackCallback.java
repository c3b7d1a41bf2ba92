/*
 * Retrofit callback for the feedback post. A 2xx reply shows a thank-you toast and finishes the
 * given activity. Any other status, or a transport failure, shows the shared error message and
 * leaves the activity open.
 */
package helpers;

import android.app.Activity;
import android.content.Context;

import my.Constants;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import solrevia.support.CommonString;

/** The feedback post's answer: once the server took it, the feedback screen closes. */
public final class FeedbackCallback implements Callback<ResponseBody> {
    private final Context context;
    private final Activity activity;

    public FeedbackCallback(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // isSuccessful is true only for HTTP status codes 200 to 299. The body is never read, so
        // any such reply counts as accepted.
        if (response.isSuccessful()) {
            Constants.showToast(context, "கருத்து அனுப்பப்பட்டது, நன்றி.");
            activity.finish();
        } else {
            Constants.showToast(context, CommonString.INSTANCE.getErrorMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Constants.showToast(context, CommonString.INSTANCE.getErrorMessage());
    }
}
