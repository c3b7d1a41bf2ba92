package maraige_service;

import app.callbacks.PreferenceStore;

/**
 * The marriage-service listing screen that app.listeners names. So far it holds only the helper
 * moved here out of app.util.StringUtils (it takes an ActivityMarriageServiceAdd); the screen
 * itself is brought in (or pointed at its role in the tree) by the matrimony part.
 */
public class ActivityMarriageServiceAdd {
    public static String appendMarriagePreference(PreferenceStore prefs, ActivityMarriageServiceAdd context, String key, StringBuilder builder, String suffix) {
        builder.append(prefs.getString(context, key));
        builder.append(suffix);
        return builder.toString();
    }
}
