/*
 * Watches downward scrolls of the list. At the bottom it pages the list named by the activity's
 * check_loaded value, and uses the activity's loading flag so that one page is asked for at a
 * time.
 */
package listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoria.blooddonorlibrary.activity.Blood_Donor_MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

/** At the end of the donor or needers list, the next page is asked for after the last row's id. */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    private final Blood_Donor_MainActivity activity;

    public ScrollListener(Blood_Donor_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView list, int dx, int dy) {
        // Returns on an upward or zero scroll, while the list can still scroll down, or while the
        // loading flag is set.
        if (dy <= 0 || list.canScrollVertically(1) || activity.getNeedners()) {
            return;
        }
        if ("Search_Donors".equals(activity.getCheck_loaded())) {
            ArrayList<HashMap<String, String>> rows = activity.getBlood_donors_list_array();
            if (!rows.isEmpty()) {
                // The flag is set before the request, so further scroll events at the bottom
                // return early. An empty list asks for nothing, and any check_loaded value other
                // than the two names does nothing.
                activity.setNeedners(true);
                activity.setLast_id(rows.get(rows.size() - 1).get("id"));
                activity.getBloodDonorsList();
            }
        } else if ("Blood_Needers".equals(activity.getCheck_loaded())) {
            ArrayList<HashMap<String, String>> rows = activity.getBlood_needers_list_array();
            if (!rows.isEmpty()) {
                activity.setNeedners(true);
                activity.setNeeders_last_id(rows.get(rows.size() - 1).get("id"));
                activity.get_blood_needers();
            }
        }
    }
}
