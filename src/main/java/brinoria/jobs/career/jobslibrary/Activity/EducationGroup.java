package brinoria.jobs.career.jobslibrary.Activity;

import java.util.ArrayList;

/** An education group (SSLC, UG, PG, ...) with its degrees, as the server's list gives it. */
public final class EducationGroup {
    private final int id;
    private final String item;
    private final ArrayList<EducationItem> list = new ArrayList<>();

    public EducationGroup(int id, String item) {
        this.id = id;
        this.item = item;
    }

    public int getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public ArrayList<EducationItem> getList() {
        return list;
    }
}
