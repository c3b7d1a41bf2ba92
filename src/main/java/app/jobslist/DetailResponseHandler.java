/*
 * Receives a job-detail reply, casts it to a String and passes it to the fragment's showDetails,
 * unless the fragment is detached.
 */
package app.jobslist;

import p.a.d.p_2;

public class DetailResponseHandler implements p_2.b_2 {

    public final JobDetailFragment fragment;

    public DetailResponseHandler(JobDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        String responseStr = (String) response;
        if (!fragment.isDetached())
            fragment.showDetails(responseStr);
    }
}
