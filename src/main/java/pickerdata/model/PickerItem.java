package pickerdata.model;

/**
 * One entry of a picker dialog: key is what the caller keeps, title is what the list shows and
 * searches, category names the group the entry belongs to.
 */
public class PickerItem {
    public String key;
    public String title;
    public String category;

    public PickerItem(String key, String title, String category) {
        this.key = key;
        this.title = title;
        this.category = category;
    }

    @Override
    public String toString() {
        return title;
    }
}
