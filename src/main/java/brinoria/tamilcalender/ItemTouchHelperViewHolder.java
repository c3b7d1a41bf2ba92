/*
 * Lets a list row react when it becomes selected and when cleared.
 */
package brinoria.tamilcalender;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
