package app.model;

/**
 * One row of the weekly panchangam table: the time slot, the two day/night labels and their two
 * values, in the order the table shows them.
 */
public class PanchangamRow {
    public final String time;
    public final String day1;
    public final String day2;
    public final String value1;
    public final String value2;

    public PanchangamRow(String time, String day1, String day2, String value1, String value2) {
        this.time = time;
        this.day1 = day1;
        this.day2 = day2;
        this.value1 = value1;
        this.value2 = value2;
    }
}
