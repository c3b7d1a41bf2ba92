/*
 * Retrofit callback for one page of match profiles. Rows whose status is "success" are appended to
 * the shared static list in MatchListHolder, and the full-view pager is then told to redraw. If a
 * page adds nothing, or the call fails, the activity's status is set to "failed".
 */
package handlers;

import java.util.List;

import brinoria.matrimony_lib.Activity.Mat_Match_full_view;
import ko.MatchListHolder;
import model.MatchProfile;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The next page of the tab's profiles reaches the matches' pager as more pages; when the server
 * has no more, the pager stops asking.
 */
public class MatchFullViewCallback implements Callback<List<MatchProfile>> {
    public final Mat_Match_full_view activity;

    public MatchFullViewCallback(Mat_Match_full_view activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<MatchProfile>> call, Response<List<MatchProfile>> response) {
        int added = 0;
        if (response.body() != null) {
            for (MatchProfile p : response.body()) {
                if ("success".equals(p.status)) {
                    MatchListHolder.matches.add(p);
                    added++;
                }
            }
        }
        // An empty or null body counts the same as one with no "success" rows, so either marks the
        // end of the pages.
        if (added == 0) {
            activity.status = "failed";
        }
        // pagerAdapter is a static field that can be null here, and then the redraw is skipped.
        if (Mat_Match_full_view.pagerAdapter != null) {
            Mat_Match_full_view.pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call<List<MatchProfile>> call, Throwable t) {
        activity.status = "failed";
    }
}
