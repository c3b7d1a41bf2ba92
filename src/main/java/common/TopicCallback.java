/*
 * Handles the server's reply to the filter screen's save of its topic ids. The shared progress
 * dialog is dismissed on every outcome. An unsuccessful HTTP status or a network failure leaves
 * the screen open with a Tamil toast, and only a successful response finishes FilterActivity.
 */
package common;

import com.google.gson.JsonArray;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.FilterActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The filter screen's save of the chosen topic ids: once the server has them, the screen closes. */
public class TopicCallback implements Callback<JsonArray> {
    private final FilterActivity activity;

    public TopicCallback(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        // The dialog is dismissed before the status check, so neither the error return nor the
        // finish leaves it showing.
        CalendarUtils.progressDialog.dismiss();
        if (!response.isSuccessful()) {
            CalendarUtils.showToast(activity, "தவறு ஏற்பட்டுள்ளது. மீண்டும் முயற்சிக்கவும் ");
            return;
        }
        activity.finish();
    }

    @Override
    public void onFailure(Call<JsonArray> call, Throwable t) {
        CalendarUtils.progressDialog.dismiss();
        CalendarUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும்...");
    }
}
