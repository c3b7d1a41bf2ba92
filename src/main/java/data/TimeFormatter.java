package data;

/** A 24-hour hour and minute as 12-hour text, e.g. 14, 5 gives "2:05 PM". */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(int hour, int minute) {
        String mm = minute < 10 ? "0" + minute : String.valueOf(minute);
        if (hour < 12) {
            return (hour == 0 ? 12 : hour) + ":" + mm + " AM";
        }
        return (hour == 12 ? 12 : hour - 12) + ":" + mm + " PM";
    }
}
