/*
 * On any failed request, hides the main layout and shows the no-data layout; the error itself is
 * not read.
 */
package uilisteners;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** The register form could not be had: the empty screen says so. */
public final class FormErrorListener implements Response.ErrorListener {
    private final Employer_Company_Register activity;

    public FormErrorListener(Employer_Company_Register activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Nothing here restores the layouts, so the form stays hidden until other code shows it
        // again.
        activity.binding.mainLay.setVisibility(View.GONE);
        activity.binding.noDataLay.setVisibility(View.VISIBLE);
    }
}
