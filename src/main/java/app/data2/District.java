package app.data2;

import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * A district as the classified-ads server lists it; shown in the picker by its Tamil name.
 */
public class District implements Searchable {
    public String id;
    public String name;
    public String english;

    public District(String id, String name, String english) {
        this.id = id;
        this.name = name;
        this.english = english;
    }

    @Override
    public String getTitle() {
        return name;
    }
}
