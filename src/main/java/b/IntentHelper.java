package b;

import android.content.Context;
import android.content.Intent;

/** Opens a screen of the app by its class. */
public final class IntentHelper {
    public static void start(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }
}
