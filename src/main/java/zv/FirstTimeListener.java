package zv;

import com.android.volley.Response;

import org.json.JSONObject;

import app.callbacks.PreferenceStore;
import android.content.Context;

/** The jobs API's answer to the sign-up wizards' first open: its id is kept, so the request goes out once. */
public final class FirstTimeListener implements Response.Listener<String> {
    public final Context activity;
    public final int id;

    public FirstTimeListener(Context activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.optBoolean("status")) {
                new PreferenceStore().putInt(activity, "firsttimetemp_id", json.getInt("id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
