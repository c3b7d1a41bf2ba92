package searchdialog.core;

/**
 * Told which entry of a picker dialog was chosen; position is its place in the full list.
 */
public interface CategorySelectListener {
    void onSelected(PickerDialog dialog, Object item, int position);
}
