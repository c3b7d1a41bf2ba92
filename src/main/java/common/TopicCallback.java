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
        CalendarUtils.progressDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onFailure(Call<JsonArray> call, Throwable t) {
        CalendarUtils.progressDialog.dismiss();
    }
}
