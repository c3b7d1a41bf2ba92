package common;

import android.content.Context;
import android.content.Intent;

/** Builds the intent that starts a screen with one text extra. */
public class IntentUtils {

    public static Intent create(Context context, Class<?> screen, String key, String value) {
        return new Intent(context, screen).putExtra(key, value);
    }
}
