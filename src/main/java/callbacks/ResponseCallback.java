/*
 * Fills the other-categories screen from a Retrofit list reply. Both onResponse and onFailure
 * first close the shared progress dialog held in CalendarUtils. Then they either replace the
 * screen's categories in place and refresh its adapter, or show a toast and leave the list as it
 * was.
 */
package callbacks;

import java.util.ArrayList;

import app.callbacks.CalendarUtils;
import model.Category;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import brinoria.calendar.services.library.activity.CalendarServiceOtherCategory;

/** The other services the server lists fill the grid. */
public class ResponseCallback implements Callback<ArrayList<Category>> {
    public final CalendarServiceOtherCategory activity;

    public ResponseCallback(CalendarServiceOtherCategory activity) {
        this.activity = activity;
    }

    /**
     * Closes the shared dialog only when one exists and is on screen, so a reply that comes after
     * it was closed elsewhere does nothing here.
     */
    static void dismiss() {
        if (CalendarUtils.progressDialog != null && CalendarUtils.progressDialog.isShowing()) {
            CalendarUtils.progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<ArrayList<Category>> call, Response<ArrayList<Category>> response) {
        dismiss();
        // An HTTP error or a null body keeps the old categories on screen.
        if (!response.isSuccessful() || response.body() == null) {
            CalendarUtils.showToast(activity, "Something went wrong. Please try after some time");
            return;
        }
        // Clearing and refilling the same list object keeps the adapter bound to it; the adapter
        // is told only after both steps.
        activity.categories.clear();
        activity.categories.addAll(response.body());
        activity.categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<ArrayList<Category>> call, Throwable t) {
        dismiss();
        CalendarUtils.showToast(activity, "Something went wrong. Please try after some time");
    }
}
