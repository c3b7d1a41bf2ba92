/*
 * Callback contract for moving or removing list items by adapter position.
 */
package brinoria.tamilcalender;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
