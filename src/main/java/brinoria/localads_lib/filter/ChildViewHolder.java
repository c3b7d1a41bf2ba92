package brinoria.localads_lib.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a child item (a taluk) in the expandable list.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
