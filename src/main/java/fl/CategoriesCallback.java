/*
 * Retrofit callback that rebuilds the main page's service grid. Both the result and the failure go
 * through show, which fills the menu list from the activity's fixed arrays, then adds the server's
 * items and refreshes the adapter. categories holds only the server items, so a grid position p
 * past the fixed entries is categories index p minus titles.length; with four fixed titles,
 * position 4 is categories.get(0).
 */
package fl;

import java.util.ArrayList;

import app.callbacks.CalendarUtils;
import jl.ServiceItem;
import jl.ServiceMenu;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import brinoria.calendar.services.library.activity.CalendarServiceMainPage;

/**
 * The services grid: the four types of the app first (astrologer, priest, vastu, numerology), then
 * the other services that the server lists; without the server the four still show.
 */
public class CategoriesCallback implements Callback<ArrayList<ServiceItem>> {
    public final CalendarServiceMainPage activity;

    public CategoriesCallback(CalendarServiceMainPage activity) {
        this.activity = activity;
    }

    void show(ArrayList<ServiceItem> others) {
        // The progress dialog is a shared static, so show closes it whichever path led here.
        if (CalendarUtils.progressDialog != null && CalendarUtils.progressDialog.isShowing()) {
            CalendarUtils.progressDialog.dismiss();
        }
        activity.categories.clear();
        activity.menuItems.clear();
        // titles drives the loop, so iconNames and subtitles need at least as many entries or this
        // throws.
        for (int i = 0; i < activity.titles.length; i++) {
            activity.menuItems.add(new ServiceMenu(activity.titles[i], activity.iconNames[i], activity.subtitles[i]));
        }
        if (others != null) {
            activity.categories.addAll(others);
            for (ServiceItem item : others) {
                // A server item's name fills both the title slot and the subtitle slot.
                activity.menuItems.add(new ServiceMenu(item.name, item.image, item.name));
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(Call<ArrayList<ServiceItem>> call, Response<ArrayList<ServiceItem>> response) {
        // A non-success status is passed on as null, so only the fixed entries show, without the
        // toast that onFailure adds.
        show(response.isSuccessful() ? response.body() : null);
    }

    @Override
    public void onFailure(Call<ArrayList<ServiceItem>> call, Throwable t) {
        show(null);
        CalendarUtils.showToast(activity, "Something went wrong. Please try after some time");
    }
}
