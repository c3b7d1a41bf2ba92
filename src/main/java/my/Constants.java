package my;

import app.callbacks.CalendarUtils;

/** Date text of the event detail screen. */
public final class Constants {
    private Constants() {
    }

    /** Each "/"-separated number to two digits: "5/3" gives "05/03". */
    public static String formatDate(String date) {
        String[] parts = date.split("/");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                out.append('/');
            }
            out.append(CalendarUtils.padTwoDigits(parts[i]));
        }
        return out.toString();
    }
}
