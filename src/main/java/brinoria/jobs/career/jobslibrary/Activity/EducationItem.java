package brinoria.jobs.career.jobslibrary.Activity;

/** One degree of an education group (its id and name), as the server's list gives it. */
public final class EducationItem {
    private final int id;
    private final String item;

    public EducationItem(int id, String item) {
        this.id = id;
        this.item = item;
    }

    public int getId() {
        return id;
    }

    public String getItem() {
        return item;
    }
}
