/*
 * Callback asking the listener to start dragging the given RecyclerView row.
 */
package brinoria.tamilcalender;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
