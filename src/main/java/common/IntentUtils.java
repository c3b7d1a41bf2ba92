package common;

import android.content.Context;
import android.content.Intent;

/** Builds an Intent for a screen with one string extra. */
public final class IntentUtils {
    public static Intent create(Context context, Class<?> screen, String key, String value) {
        return new Intent(context, screen).putExtra(key, value);
    }
}
