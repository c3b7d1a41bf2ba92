package solrevia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

/**
 * The payment result's first button: the screen that the button's values name ("activity", with
 * its "url") opens and the result closes; with no screen named the result just closes.
 */
public final class JsonActionClickListener implements View.OnClickListener {
    public final JSONObject button;
    public final Activity activity;
    public final int id;

    public JsonActionClickListener(JSONObject button, Activity activity, int id) {
        this.button = button;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        String screen = button.optString("activity");
        if (!screen.isEmpty()) {
            try {
                activity.startActivity(new Intent(activity, Class.forName(screen)).putExtra("url", button.optString("url")));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        activity.finish();
    }
}
