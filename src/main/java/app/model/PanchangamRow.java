package app.model;

/**
 * One row of the weekly panchangam page: the time slot, the two day/night labels and the two
 * values (yogam or Gowri names) shown beside them.
 */
public class PanchangamRow {
    public String time, day1, day2, value1, value2;

    public PanchangamRow(String time, String day1, String day2, String value1, String value2) {
        this.time = time;
        this.day1 = day1;
        this.day2 = day2;
        this.value1 = value1;
        this.value2 = value2;
    }
}
