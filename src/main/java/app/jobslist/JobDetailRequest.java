/*
 * Builds the form parameters for fetching one job's details: a fixed fetchjob action, the
 * fragment's employee id, and the job id given at construction.
 */
package app.jobslist;

import java.util.HashMap;
import java.util.Map;

import p.a.d.p_2;
import p.a.d.x.i_2;

public class JobDetailRequest extends i_2 {

    public final JobDetailFragment fragment;
    public final String jobId;

    public JobDetailRequest(JobDetailFragment fragment, int method, String url, p_2.b_2 listener, p_2.a_2 errorListener, String jobId) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.jobId = jobId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("action", "fetchjob");
        // Read from the fragment whenever getParams is called, not captured when the request is
        // created.
        map.put("employeeid", String.valueOf(fragment.employeeId));
        map.put("id", jobId);
        return map;
    }
}
