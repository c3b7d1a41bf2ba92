package model;

import ir.mirrajabi.searchdialog.core.Searchable;

/** One choice of a searchable list dialog: the server's id and the title shown. */
public class OptionItem implements Searchable {
    private final String id;
    private final String title;

    public OptionItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() { return id; }

    @Override
    public String getTitle() { return title; }
}
