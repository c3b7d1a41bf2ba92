/*
 * Builds the form parameters for a job action from the action given at construction. SH_VIEWCOUNT
 * sends a view action with the job id. SH_REPORT sends a feedback action with the job id, device
 * id, comment and the fragment's user name, phone and email. Any other action yields an empty map.
 */
package app.jobslist;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import p.a.d.p_2;
import p.a.d.x.i_2;

public class ReportRequest extends i_2 {

    public final String action;
    public final int jobId;
    public final String comment;

    public final JobDetailFragment fragment;

    public ReportRequest(JobDetailFragment fragment, int method, String url, p_2.b_2 listener, p_2.a_2 errorListener, String action, int jobId, String comment) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.action = action;
        this.jobId = jobId;
        this.comment = comment;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        String id = "";

        if (action.equals("SH_VIEWCOUNT")) {
            map.put("action", "view");//view
            map.put("jobid", "" + jobId);
        } else if (action.equals("SH_REPORT")) {
            map.put("action", "feedback");//feedback
            map.put("jobid", "" + jobId);

            Context context = fragment.getActivity();
            try {
                // If the lookup throws, for example because the fragment has no activity and
                // context is null, uid is sent as an empty string.
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }

            map.put("uid", id);
            map.put("comment", comment);
            map.put("name", fragment.userName);
            map.put("phone_number", fragment.userPhone);
            map.put("email", fragment.userEmail);
        }

        return map;
    }
}
