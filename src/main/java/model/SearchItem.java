package model;

/** A smart tool that the tools' search found: its name and the name of its icon drawable. */
public class SearchItem {
    public final String title;
    public final String iconName;

    public SearchItem(String title, String iconName) {
        this.title = title;
        this.iconName = iconName;
    }
}
