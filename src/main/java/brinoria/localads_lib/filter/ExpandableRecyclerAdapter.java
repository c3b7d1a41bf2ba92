/*
 * A generic RecyclerView adapter that flattens a list of parent items into rows, putting each
 * parent's children right after it while it is expanded. The open parents are kept in expanded.
 * toggle flips one parent and rebuilds rows, and every adapter callback reads positions and view
 * types from rows. Subclasses create and bind the two kinds of holder. Parent holders get a
 * reference back to the adapter so that their click can call toggle.
 */
package brinoria.localads_lib.filter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of parents (districts) whose children (taluks) show under them while they are open.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_PARENT = 0, TYPE_CHILD = 1;

    public final List<? extends ParentListItem> parentItemList;
    /** The rows shown: a ParentListItem, or a child item under an open parent. */
    public final List<Object> rows = new ArrayList<>();
    /**
     * The parents that are open now. contains and remove match by equals, so two equal parents
     * share one open state.
     */
    public final List<ParentListItem> expanded = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        this.parentItemList = parentItemList;
        for (ParentListItem p : parentItemList) {
            if (p.isInitiallyExpanded()) {
                expanded.add(p);
            }
        }
        // rows starts empty and must be filled before RecyclerView first asks for the item count.
        buildRows();
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    /**
     * Example: parent A is open with children a1 and a2, and parent B is closed. The rows are A,
     * a1, a2, B.
     */
    public void buildRows() {
        rows.clear();
        for (ParentListItem p : parentItemList) {
            rows.add(p);
            if (expanded.contains(p)) {
                rows.addAll(p.getChildItemList());
            }
        }
    }

    public void toggle(int position) {
        // A holder without a bound position reports -1 and is ignored, and so are taps on child
        // rows.
        if (position < 0 || !(rows.get(position) instanceof ParentListItem)) {
            return;
        }
        ParentListItem p = (ParentListItem) rows.get(position);
        // remove returns false when the parent was closed. So one call closes an open parent, or
        // else opens a closed one.
        if (!expanded.remove(p)) {
            expanded.add(p);
        }
        buildRows();
        // Every row after the toggled parent moves by its child count, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    public boolean isExpanded(ParentListItem p) {
        return expanded.contains(p);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        buildRows();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof ParentListItem ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(parent);
            // Only parent holders get the adapter reference that their click listener needs.
            holder.adapter = this;
            return holder;
        }
        return onCreateChildViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof ParentListItem) {
            onBindParentViewHolder((PVH) holder, position, (ParentListItem) row);
        } else {
            onBindChildViewHolder((CVH) holder, position, row);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
