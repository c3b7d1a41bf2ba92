package settings;

import android.content.Context;

/**
 * The profile's birth-date rule: the youngest age a user may give, and the earliest birth year the
 * year picker offers.
 */
public final class AgeSettings {
    private static final int MINIMUM_AGE = 18;
    private static final int FIRST_YEAR = 1940;

    private AgeSettings() {
    }

    public static int minimumAge(Context context) {
        return MINIMUM_AGE;
    }

    public static int firstYear(Context context) {
        return FIRST_YEAR;
    }
}
