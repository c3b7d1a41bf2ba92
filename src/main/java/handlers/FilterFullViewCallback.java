/*
 * A Retrofit callback that appends each profile whose status is "success" to the match list
 * screen's shared static pending list. It then refreshes the filter pager's shared adapter. The
 * activity's status is set to "failed" when a response adds nothing or the request fails.
 */
package handlers;

import java.util.List;

import brinoria.matrimony_lib.Activity.Mat_Filter_full_view;
import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import model.MatchProfile;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The next filtered profiles reach the filter pager as more pages; when there are no more, it stops asking. */
public class FilterFullViewCallback implements Callback<List<MatchProfile>> {
    public final Mat_Filter_full_view activity;

    public FilterFullViewCallback(Mat_Filter_full_view activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<MatchProfile>> call, Response<List<MatchProfile>> response) {
        int added = 0;
        if (response.body() != null) {
            for (MatchProfile p : response.body()) {
                // Putting the constant first tolerates a null status; profiles with any other
                // status are dropped.
                if ("success".equals(p.status)) {
                    Mat_Match_List_New.pendingItems.add(p);
                    added++;
                }
            }
        }
        // A null body, an empty list, or a list with no successes all leave the count at zero.
        if (added == 0) {
            activity.status = "failed";
        }
        // The adapter is refreshed even when nothing was added.
        Mat_Filter_full_view.pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<List<MatchProfile>> call, Throwable t) {
        // On failure only the status changes; the adapter is not refreshed.
        activity.status = "failed";
    }
}
