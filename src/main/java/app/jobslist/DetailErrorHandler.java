/*
 * Handles a failed job-detail request by hiding the fragment's loading indicator and printing the
 * error message to standard output.
 */
package app.jobslist;

import p.a.d.p_2;
import p.a.d.u_2;

public class DetailErrorHandler implements p_2.a_2 {

    public final JobDetailFragment fragment;

    public DetailErrorHandler(JobDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(u_2 error) {
        fragment.hideLoading();
        System.out.println("Detail Error : " + error.getMessage());
    }
}
