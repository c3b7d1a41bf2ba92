/*
 * Keeps a base date and a target date in public fields and works out field-by-field differences
 * into the result fields, which formatDate joins as year/month/day. setStartDate fills the base
 * fields, while the target fields are assigned directly. calcMonth lowers resultYear and calcDay
 * lowers resultMonth, but calcYear and calcMonth assign those same fields outright, so the borrows
 * survive only when the calls run in year, month, day order.
 */
package app.calendar;

public class IslamicDateConverter {
    public int baseDay;
    public int baseMonth;
    public int baseYear;
    public int targetDay;
    public int targetMonth;
    public int targetYear;
    public int resultDay;
    public int resultMonth;
    public int resultYear;

    public void calcDay() {
        if (targetYear >= baseYear) {
            resultDay = targetYear - baseYear;
        } else {
            resultDay = targetYear - baseYear;
            if (targetMonth == 1 || targetMonth == 3 || targetMonth == 5 || targetMonth == 7 || targetMonth == 8 || targetMonth == 10 || targetMonth == 12) {
                resultDay += 31;
            } else {
                resultDay += 30;
            }
            if (targetMonth != baseMonth) {
                resultMonth--;
            }
        }
    }

    /**
     * Pads only values below 10, so 7 gives "07" and 12 stays "12".
     */
    public String padTwoDigits(int day) {
        return (day < 10 ? "0" : "") + day;
    }

    /**
     * The fields are joined unpadded, so year 1445, month 3 and day 9 give "1445/3/9".
     */
    public String formatDate() {
        return resultYear + "/" + resultMonth + "/" + resultDay;
    }

    /**
     * A zero-based month such as 4 is stored as 5.
     */
    public void setStartDate(int gregorianDay, int gregorianMonth, int gregorianYear) {
        baseDay = gregorianDay;
        baseMonth = gregorianMonth;
        // The month is stored one-based.
        baseMonth += 1;
        baseYear = gregorianYear;
    }

    public void calcMonth() {
        int targetMonth = this.targetMonth;
        int targetYear = this.targetYear;
        if (targetMonth > baseMonth) {
            resultMonth = targetMonth - baseMonth;
        } else {
            // Borrow example: target month 3, base month 5, different days gives -2 + 12 = 10 and
            // one year taken from resultYear.
            resultMonth = targetMonth - baseMonth;
            if (targetMonth == baseMonth && targetYear < baseYear) {
                resultMonth += 11;
                resultYear--;
            }
            if (targetDay != baseDay && targetMonth != baseMonth) {
                resultMonth += 12;
                resultYear--;
            }
        }
    }

    public void calcYear() {
        resultYear = targetDay - baseDay;
    }
}
