/*
 * Replaces categoryList with the response body and draws the same list as the filter's boxes. The
 * response must carry a body, because addAll of null throws a NullPointerException.
 */
package task;

import java.util.ArrayList;

import data.CategoryResponse;
import retrofit2.Response;
import brinoria.calendar.services.library.activity.CalendarServiceFilter;

/** Keeps the categories the server sent and shows them as the filter's boxes. */
public class SpinnerStatusHandler implements Runnable {
    public final CalendarServiceFilter activity;
    public final Response<ArrayList<CategoryResponse.Category>> response;

    public SpinnerStatusHandler(CalendarServiceFilter activity, Response<ArrayList<CategoryResponse.Category>> response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        activity.categoryList.clear();
        activity.categoryList.addAll(response.body());
        activity.showCategories(response.body());
    }
}
