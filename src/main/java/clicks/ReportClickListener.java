package clicks;

import android.view.View;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Dynamic_Job_View;

/** The page's report button: the report page it names ("report") opens in the browser tab. */
public final class ReportClickListener implements View.OnClickListener {
    public final Employer_Dynamic_Job_View activity;

    public ReportClickListener(Employer_Dynamic_Job_View activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, String> map = activity.binding.getMap();
        if (map.get("report") != null && !map.get("report").isEmpty()) {
            AppUtils.custom_tabs(activity, map.get("report"));
        }
    }
}
