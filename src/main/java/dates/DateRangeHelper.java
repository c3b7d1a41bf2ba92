package dates;

import java.util.Calendar;

import kotlin.Pair;

/** Date ranges of the newer cash book's filters, in epoch milliseconds. */
public final class DateRangeHelper {
    private DateRangeHelper() {
    }

    /** From the first day of this month at 00:00:00.000 to the last day at 23:59:59.999. */
    public static Pair<Long, Long> getCurrentMonthRange() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        return new Pair<>(start.getTimeInMillis(), end.getTimeInMillis() - 1);
    }
}
