package la;

import android.content.SharedPreferences;

/** Holds the editor the reminder form writes its date through. */
public final class PreferenceHelper {
    public SharedPreferences.Editor editor;
}
