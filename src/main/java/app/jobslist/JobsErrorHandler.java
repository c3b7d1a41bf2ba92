/*
 * On a failed paged job request, hides the progress bar of the fragment reached through the scroll
 * listener; the error is not otherwise reported.
 */
package app.jobslist;

import android.view.View;

import p.a.d.p_2;
import p.a.d.u_2;

public class JobsErrorHandler implements p_2.a_2 {
    public final JobsScrollListener scrollListener;

    public JobsErrorHandler(JobsScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onErrorResponse(u_2 error) {
        scrollListener.fragment.progressBar.setVisibility(View.GONE);
    }
}
