/*
 * Retrofit callback that turns each raw map row into a JodhidarItem and appends it to the
 * activity's list, advancing the activity's last id and total count. The activity owns the list,
 * adapter and footer view, and this class only changes them.
 */
package my;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brinoria.tamilcalender.JodhidarAnswer;
import gr.JodhidarItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * JodhidarAnswer's next page (asked for when the list is scrolled to its end): the rows after the
 * last id are added as load() adds the first page, and the footer's progress goes.
 */
public class JodhidarFooterCallback implements Callback<ArrayList<HashMap<String, Object>>> {
    private final JodhidarAnswer activity;

    public JodhidarFooterCallback(JodhidarAnswer activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
        if (response.isSuccessful() && response.body() != null) {
            // The count grows by every row in the body, including a NoData marker row, so it
            // counts rows received rather than items added.
            activity.setTotalCount(activity.getTotalCount() + response.body().size());
            for (Map<String, Object> row : response.body()) {
                if (!"NoData".equals(row.get("Data"))) {
                    JodhidarItem item = new JodhidarItem();
                    item.date = "" + row.get("date");
                    item.ques = "" + row.get("ques");
                    // The displayed text is the date, a newline, then the question.
                    item.text = item.date + "\n" + item.ques;
                    item.answer = "" + row.get("answer");
                    // Numbers inside an Object map arrive as a Number type rather than int, so it
                    // is cast and truncated: 42.0 becomes 42.
                    item.id = ((Number) row.get("id")).intValue();
                    // After the loop this holds the id of the last added row, the point after
                    // which the next page is asked for.
                    activity.setLastId(item.id);
                    activity.getItems().add(item);
                }
            }
            activity.getAdapter().notifyDataSetChanged();
        }
        // This runs for successful and unsuccessful responses alike, so the footer spinner is
        // taken down either way.
        activity.getBinding().list.removeFooterView(activity.getFooterProgress());
    }

    @Override
    public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
        call.cancel();
        activity.getBinding().list.removeFooterView(activity.getFooterProgress());
    }
}
