package iw;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/** The employer link's failed request (case 0, the only one its caller uses): the loader closes with a check-the-connection note. */
public final class RedirectErrorListener implements Response.ErrorListener {
    public final Activity activity;
    public final int which;

    public RedirectErrorListener(Activity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (AppUtils.mProgress != null) {
            AppUtils.mProgress.dismiss();
        }
        AppUtils.toast_center(activity, "இணைய இணைப்பை சரிபார்க்கவும்", 3);
    }
}
