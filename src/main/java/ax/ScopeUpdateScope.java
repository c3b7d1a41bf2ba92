/*
 * Handles the reply to a request for one field's option list. Both outcomes dismiss the given
 * progress dialog and make the tapped field (view_view) clickable again. On success, each option
 * whose status is "success" is appended to dataList, dataId and the id list together. The field's
 * tag is then parsed back into checked ids, and the search text is cleared before the drawer
 * opens.
 */
package ax;

import android.app.ProgressDialog;
import android.view.Gravity;
import android.widget.Toast;

import java.util.List;

import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence;
import brinoria.matrimony_lib.R;
import models.Option;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One partner-preference field's options from the server: they join the leading "Any" row, the
 * field's chosen ids are ticked again, and the option drawer opens.
 */
public final class ScopeUpdateScope implements Callback<List<Option>> {
    public final String action;
    public final Mat_Partnerprefrence activity;
    public final ProgressDialog dialog;

    public ScopeUpdateScope(String action, Mat_Partnerprefrence activity, ProgressDialog dialog) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<List<Option>> call, Response<List<Option>> response) {
        dialog.dismiss();
        activity.view_view.setClickable(true);
        // A null body adds nothing, yet the drawer still opens with whatever the lists already
        // hold.
        if (response.body() != null) {
            for (Option option : response.body()) {
                if ("success".equals(option.getStatus())) {
                    activity.dataList.add(option.getDisplay());
                    activity.dataId.add(String.valueOf(option.getId()));
                    activity.getListIds().add(option.getId());
                }
            }
        }
        Object tag = activity.view_view.getTag();
        if (tag != null) {
            // A tag such as "[3, 7]" loses its brackets and spaces to give "3,7", then splits into
            // 3 and 7; an empty tag yields one empty piece, which the isEmpty check skips.
            for (String id : tag.toString().replaceAll("[\\[\\] ]", "").split(",")) {
                if (!id.isEmpty()) {
                    activity.getCheckedIds().add(Integer.parseInt(id));
                }
            }
        }
        // the drawer list's own watcher builds the adapter and ticks the chosen rows
        activity.searchBar1.setText("");
        activity.drawer.openDrawer(Gravity.END);
    }

    @Override
    public void onFailure(Call<List<Option>> call, Throwable t) {
        dialog.dismiss();
        activity.view_view.setClickable(true);
        // On failure no options are added and the drawer stays shut; only the toast tells the
        // user.
        Toast.makeText(activity, R.string.some_think, Toast.LENGTH_SHORT).show();
    }
}
