package visitingcard;

import android.content.Context;

/** The visiting card's details (name, designation, company, phones, addresses, email, website, logo). */
public final class Preferences {
    private static final String FILE = "visiting_card";

    /** The stored value, or "" when none. */
    public String getString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
