package app.calendar.adapters;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for groups: an EXP_TOGGLE item followed by its children up to the next toggle.
 * items holds all rows; visibleItems holds what is shown.
 */
public abstract class ExpandableGridAdapter<T extends ExpandableGridAdapter.ExpandableItem>
        extends RecyclerView.Adapter<ExpandableGridAdapter.ItemHolder> {

    public List<T> items = new ArrayList<>();
    /**
     * visibleItems and visiblePositions are parallel lists; e.g. items [T0, a, b, T3] with only T0
     * expanded gives visibleItems [T0, a, b, T3] and visiblePositions [0, 1, 2, 3].
     */
    public List<T> visibleItems = new ArrayList<>();
    public Context context;

    /**
     * When set to ONE, expanding a group collapses every other expanded group
     */
    public int expandMode = 0;

    /**
     * Index in items of each visible item
     */
    public List<Integer> visiblePositions = new ArrayList<>();
    /**
     * Keys are the item indexes of the expanded groups
     */
    public SparseIntArray expandedStates = new SparseIntArray();

    public ExpandableGridAdapter(Context context) {

        this.context = context;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {


        public ItemHolder(View v) {
            super(v);

        }
    }

    public class ToggleHolder extends ItemHolder {


        public ImageView arrowView;

        public ToggleHolder(View view, ImageView arrowView) {
            super(view);
            this.arrowView = arrowView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExpandableGridAdapter adapter = outerAdapter();
                    ToggleHolder toggleHolder = ToggleHolder.this;
                    int position = toggleHolder.getLayoutPosition();
                    boolean toExpand;
                    if (!(toExpand = !adapter.isExpanded(position))) {
                        adapter.collapse(position, false);
                    } else {
                        int count = 0;
                        // Children are inserted right after the toggle, in order; the toggle keeps
                        // its row and its visiblePositions entry.
                        int insertAt = position;

                        // Show every child up to the next group toggle
                        for (int index = (int) adapter.visiblePositions.get(position) + 1;
                             index < adapter.items.size() && ((ExpandableItem) adapter.items.get(index)).viewType != ExpandableItem.EXP_TOGGLE;
                             ++index) {
                            ++insertAt;
                            ++count;
                            adapter.visibleItems.add(insertAt, adapter.items.get(index));
                            adapter.visiblePositions.add(insertAt, index);
                        }

                        adapter.notifyItemRangeInserted(position + 1, count);

                        int indexInSparse = (Integer) adapter.visiblePositions.get(position);
                        adapter.expandedStates.put(indexInSparse, 1);

                        if (adapter.expandMode == ONE) {
                            // Iterating backwards means a collapse only removes rows already
                            // passed, so the indexes still to visit stay valid.
                            for (int index = adapter.visibleItems.size() - 1; index >= 0; --index) {
                                if (index == position)
                                    continue;
                                int viewType = adapter.getItemViewType(index);
                                if (viewType == ExpandableItem.EXP_TOGGLE && adapter.isExpanded(index)) {
                                    // Collapsed toggles are notified as changed so their rows
                                    // rebind; the tapped toggle animates its arrow instead.
                                    adapter.collapse(index, true);
                                }
                            }
                        }
                    }
                    if (toExpand) {
                        toggleHolder.arrowView.animate().setDuration(150).rotation(90);
                    } else {
                        toggleHolder.arrowView.animate().setDuration(150).rotation(0);
                    }
                }
            });
        }

        private ExpandableGridAdapter outerAdapter() {
            return ExpandableGridAdapter.this;
        }

    }

    /**
     * Collapse the group whose toggle is at <code>itemPosition</code>
     *
     * @param itemPosition visible position of the group toggle
     * @param notifyToggle whether the toggle item is notified as changed
     */
    public void collapse(int itemPosition, boolean notifyToggle) {

        // Call only for an expanded group. That group's children in items are counted, and as many
        // rows are removed at itemPosition + 1, each removal shifting the next up.
        int actualNumber = 0;

        // Start from the next, since itemView position is a
        // group indicator
        for (int index = (int) visiblePositions.get(itemPosition) + 1;
             index < items.size() && items.get(index).viewType != ExpandableItem.EXP_TOGGLE;
             ++index) {
            ++actualNumber;
            // Remove immediately from visible items
            visibleItems.remove(itemPosition + 1);
            visiblePositions.remove(itemPosition + 1);
        }
        notifyItemRangeRemoved(itemPosition + 1, actualNumber);

        // Collapse in the sparse array
        int indexInSparse = visiblePositions.get(itemPosition);
        expandedStates.delete(indexInSparse);

        if (notifyToggle) {
            notifyItemChanged(itemPosition);
        }
    }

    public boolean isExpanded(int itemPosition) {
        // A group is expanded while it has an entry in the sparse array
        int indexInSparse = visiblePositions.get(itemPosition);
        // The stored value is always 1, so only the key's presence counts; a missing key yields
        // -1.
        return expandedStates.get(indexInSparse, -1) >= 0;
    }

    @Override
    public int getItemCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        return visibleItems.get(position).viewType;
    }


    public static class ExpandableItem {
        public int viewType;
        /**
         * Any item with this view type closes the previous group, so children must use another
         * value.
         */
        public static final int EXP_TOGGLE = 1000;

        public ExpandableItem(int viewType) {
            this.viewType = viewType;
        }

    }

    /**
     * Expand mode in which only one group can be expanded at a time
     */
    public static final int ONE = 1;
}
