package matrimony;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Switches the app's language for the matrimony screens ("ta" Tamil, "" the device default). */
public final class LocaleUtils {
    public static void setLocale(Context context, String language) {
        Locale locale = language == null || language.isEmpty() ? Locale.getDefault() : new Locale(language);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
