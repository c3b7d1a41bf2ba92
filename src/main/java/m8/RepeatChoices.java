package m8;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/** A choice on the Repeat screen: hands the chosen interval back to the caller and closes. */
public final class RepeatChoices {
    private RepeatChoices() {
    }

    public static void choose(Activity activity, View choice) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("repeat", ((TextView) choice).getText().toString()));
        activity.finish();
    }
}
