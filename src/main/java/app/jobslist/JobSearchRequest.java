/*
 * Builds the form parameters for a paged job request issued from the scroll listener, reading the
 * task and filter values from the listener's fragment. The alljobs task sends only a getjobs
 * action and FILTER sends a search action with all filter values; both then add the page number
 * and sort order.
 */
package app.jobslist;

import java.util.HashMap;
import java.util.Map;

import p.a.d.p_2;
import p.a.d.x.i_2;

public class JobSearchRequest extends i_2 {
    public final JobsScrollListener scrollListener;
    public final int page;

    public JobSearchRequest(JobsScrollListener scrollListener, int method, String url, p_2.b_2 listener, p_2.a_2 errorListener, int page) {
        super(method, url, listener, errorListener);
        this.scrollListener = scrollListener;
        this.page = page;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        if (scrollListener.fragment.task.equals("alljobs")) {
            map.put("action", "getjobs");
        } else if (scrollListener.fragment.task.equals("FILTER")) {
            map.put("action", "search");
            map.put("skill", scrollListener.fragment.skill);
            map.put("location", scrollListener.fragment.location);
            map.put("qualification", scrollListener.fragment.qualification);
            map.put("experience", scrollListener.fragment.experience);
            map.put("salary", scrollListener.fragment.salary);
            map.put("mode", scrollListener.fragment.mode);
            map.put("job-cat", scrollListener.fragment.jobCategory);
            map.put("workmode", scrollListener.fragment.workMode);
        } else {
            // Any other task returns an empty map at once, skipping the load and order keys below.
            return map;
        }
        map.put("load", String.valueOf(page));
        map.put("order", String.valueOf(scrollListener.fragment.order));
        return map;
    }
}
