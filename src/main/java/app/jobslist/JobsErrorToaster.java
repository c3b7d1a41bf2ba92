/*
 * Turns a request error into a short toast chosen by its concrete type: instances of t_2 or m_2
 * get the time-out text, and a_2, s_2 and k_2 each get their own text. Any other type returns
 * early, so no toast is shown.
 */
package app.jobslist;

import android.widget.Toast;

import p.a.d.a_2;
import p.a.d.k_2;
import p.a.d.m_2;
import p.a.d.p_2;
import p.a.d.s_2;
import p.a.d.t_2;
import p.a.d.u_2;

public class JobsErrorToaster implements p_2.a_2 {

    public final JobDetailFragment fragment;

    public JobsErrorToaster(JobDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(u_2 volleyError) {
        String message = "";
        // The checks run in order, and the first match wins.
        if (volleyError instanceof t_2 || volleyError instanceof m_2) {
            message = "Request Time Out Please Try again later";
        } else if (volleyError instanceof a_2) {
            message = "Authentication Failed";
        } else if (volleyError instanceof s_2) {
            message = "Server Not Connected";
        } else if (volleyError instanceof k_2) {
            message = "Internet Not Available";
        } else return;

        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();

    }
}
