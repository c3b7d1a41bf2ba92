package model;

/**
 * One keyword suggestion of the placement search (a child of the "key_word_db" node).
 */
public class JobItem {
    private final String item;

    public JobItem(String item) {
        this.item = item;
    }

    public String getItem() {
        return item;
    }
}
