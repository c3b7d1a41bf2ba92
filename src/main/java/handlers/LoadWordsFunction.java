package handlers;

import android.app.Activity;
import android.view.View;
import com.brinoria.solliadi.R;
import java.util.concurrent.Callable;
import kotlin.Unit;

/** The follow-up load a game starts once its level is on the board: hides the loading spinner. */
public final class LoadWordsFunction implements Callable<Unit> {
    private final Activity activity;

    public LoadWordsFunction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Unit call() {
        activity.runOnUiThread(() -> activity.findViewById(R.id.pb_webview).setVisibility(View.GONE));
        return Unit.INSTANCE;
    }
}
