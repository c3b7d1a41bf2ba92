/*
 * Appends each profile in the reply whose status is success to the shared static
 * Mat_Match_List_New.profileItems list. It then refreshes Mat_Dontshow_full_view's static adapter
 * if one exists. When a reply adds nothing, or the call fails, the activity's status becomes
 * failed.
 */
package callbacks;

import java.util.List;

import brinoria.matrimony_lib.Activity.Mat_Dontshow_full_view;
import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import model.MatchProfile;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The next blocked profiles reach Mat_Dontshow_full_view's pager as more pages; when there are no more, it stops asking. */
public class ProfileListCallback implements Callback<List<MatchProfile>> {
    public final Mat_Dontshow_full_view activity;

    public ProfileListCallback(Mat_Dontshow_full_view activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<MatchProfile>> call, Response<List<MatchProfile>> response) {
        int added = 0;
        if (response.body() != null) {
            for (MatchProfile p : response.body()) {
                if ("success".equals(p.status)) {
                    Mat_Match_List_New.profileItems.add(p);
                    added++;
                }
            }
        }
        // A page where no item has success status counts like an empty one: three profiles that
        // all failed give added 0.
        if (added == 0) {
            activity.status = "failed";
        }
        if (Mat_Dontshow_full_view.adapter != null) {
            Mat_Dontshow_full_view.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call<List<MatchProfile>> call, Throwable t) {
        activity.status = "failed";
    }
}
