/*
 * Immutable holder for one reminder's seven text fields. The constructor takes category before
 * notes, which is the reverse of the column order in _todo, so mind the argument order when
 * building one from a row.
 */
package data;

/** One row of _todo as the reminder list shows it. */
public final class Reminder {
    public final String title;
    public final String id;
    public final String date;
    public final String time;
    public final String category;
    public final String notes;
    public final String subTitle;

    public Reminder(String title, String id, String date, String time, String category, String notes, String subTitle) {
        this.title = title;
        this.id = id;
        this.date = date;
        this.time = time;
        this.category = category;
        this.notes = notes;
        this.subTitle = subTitle;
    }
}
