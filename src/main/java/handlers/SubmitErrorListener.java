package handlers;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.jobs.career.jobslibrary.R;
import registry.AppRegistry;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** A sent form that did not reach the server: the loader closes and the form stays, to try again. */
public final class SubmitErrorListener implements Response.ErrorListener {
    private final Employer_Company_Register activity;

    public SubmitErrorListener(Employer_Company_Register activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppRegistry.hideProgress(activity);
        Toast.makeText(activity, R.string.job_lib_try_again, Toast.LENGTH_SHORT).show();
    }
}
