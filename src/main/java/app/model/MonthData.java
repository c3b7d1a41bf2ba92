package app.model;

import java.util.List;

/**
 * One month of the year view: its names and, per grid cell (blank cells padded in), the day
 * number, date key, Tamil day and the flags the day grid draws.
 */
public class MonthData {
    public String month;
    public String tamilMonth;
    public List<String> days;
    public List<String> dates;
    public List<String> tamilDays;
    public List<String> leaveFlags;
    public List<String> auspiciousFlags;
    public List<String> festivalFlags;
    public List<String> festivalNames;
    public List<String> noteFlags;
    public List<String> weekdays;
}
