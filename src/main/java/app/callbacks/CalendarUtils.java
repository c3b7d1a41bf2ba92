package app.callbacks;

/**
 * Shared static helpers of the calendar screens: dates, Tamil names, toasts and dialogs,
 * network and device checks. Written from the way its callers use it.
 */
public class CalendarUtils {

    /**
     * A single character gets a leading "0" ("7" gives "07"); longer text is returned as it is.
     */
    public static String padTwoDigits(String value) {
        if (value.length() == 1) {
            return "0" + value;
        }
        return value;
    }
}
