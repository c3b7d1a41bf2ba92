package callbacks;

import android.app.Activity;
import android.view.View;

/** The games' back arrow: closes the game. */
public final class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
