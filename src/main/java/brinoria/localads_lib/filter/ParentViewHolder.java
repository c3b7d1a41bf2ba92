package brinoria.localads_lib.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a parent item (a district); a tap on it opens or closes its children.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder {
    public ExpandableRecyclerAdapter<?, ?> adapter;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.toggle(getAdapterPosition());
            }
        });
    }
}
