package brinoria.tamilcalender;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import app.callbacks.CalendarUtils;
import models.FilterItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * FilterActivity's list: topics ("topic", "topic_id") after a leading "all" row with id 0, or
 * districts ("district", "district_id"); a row is checked when its id is among the saved ones.
 */
public class FilterCallback implements Callback<JsonArray> {
    private final FilterActivity activity;

    public FilterCallback(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        boolean topics = activity.getPrefs().getString(activity, "filters_action").equals("topics");
        String saved = activity.getPrefs().getString(activity, topics ? "filters_action_topics" : "filters_action_district");
        List<String> savedIds = Arrays.asList(saved.split(","));
        List<FilterItem> items = activity.getItems();
        items.clear();
        activity.setSelectedCount(saved.length() == 0 ? 0 : savedIds.size());
        if (topics) {
            items.add(new FilterItem(0, "அனைத்தும்", savedIds.contains("0")));
        }
        if (response.body() != null) {
            for (int i = 0; i < response.body().size(); i++) {
                JsonObject row = response.body().get(i).getAsJsonObject();
                String id = row.get(topics ? "topic_id" : "district_id").getAsString();
                items.add(new FilterItem(Integer.parseInt(id), row.get(topics ? "topic" : "district").getAsString(),
                        topics ? savedIds.contains(id) : saved.equals(id)));
            }
        }
        activity.getAdapter().notifyDataSetChanged();
        CalendarUtils.progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<JsonArray> call, Throwable t) {
        CalendarUtils.progressDialog.dismiss();
        CalendarUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
    }
}
