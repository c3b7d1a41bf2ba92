/*
 * Builds the form parameters for the job list request, choosing them by the fragment's task field.
 * The alljobs task yields a getjobs request, FILTER yields a search request with every filter
 * value, and any other task yields an empty map. For alljobs it also stores today's date in
 * preferences, so first_time is 0 on the first call of a day and 1 on later calls that same day.
 */
package app.jobslist;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import p.a.d.p_2;
import p.a.d.x.i_2;

public class JobListRequest extends i_2 {
    public final int page;
    public final JobsFragment fragment;

    public JobListRequest(JobsFragment fragment, int method, String url, p_2.b_2 listener, p_2.a_2 errorListener, int page) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public Map<String, String> getParams() {
        System.out.println("Current task : " + fragment.task);
        Map<String, String> map = new HashMap<>();
        // The fragment's task must not be null, because equals is called on it.
        if (fragment.task.equals("alljobs")) {
            map.put("action", "getjobs");
            map.put("order", String.valueOf(fragment.order));

            // A day-level string, so the comparison below ignores the time of day.
            String fbdate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
            if (fragment.prefs.getString(fragment.getActivity(), "laterDate").equals(fbdate)) {

                map.put("first_time", "1");
                Log.e("datesend ==", "1");
            } else {
                map.put("first_time", "0");
                Log.e("datesend ==", "0");

                fragment.prefs.putString(fragment.getActivity(), "laterDate", fbdate + "");


            }
        } else if (fragment.task.equals("FILTER")) {
            map.put("action", "search");
            map.put("skill", fragment.skill);
            map.put("location", fragment.location);
            map.put("qualification", fragment.qualification);
            map.put("experience", fragment.experience);
            map.put("salary", fragment.salary);
            map.put("mode", fragment.mode);
            map.put("job-cat", fragment.jobCategory);
            map.put("workmode", fragment.workMode);
            // Only the FILTER branch sends the page number; alljobs requests carry no load value.
            map.put("load", String.valueOf(page));
            map.put("order", String.valueOf(fragment.order));
        }
        return map;
    }
}
