/*
 * Binds each row of a list of string maps, where the mode picks the title key and "is_shown" sets
 * the button label and title fade. Holders are tinted and cleared through onItemSelected and
 * onItemClear, while drag moves and dismissals arrive through onItemMove and onItemDismiss. Those
 * two methods edit the same list in place. Every edit ends in changed(), which raises both
 * rearrange screens' exit flags and passes the list to the DragListener.
 */
package b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import brinoria.tamilcalender.CatArrangeActivity;
import brinoria.tamilcalender.Cat_Arrange_Activity;
import brinoria.tamilcalender.ItemTouchHelperAdapter;
import brinoria.tamilcalender.ItemTouchHelperViewHolder;
import brinoria.tamilcalender.R;

/**
 * The rows of a rearrange list: the home's categories ("HOME_REARRANGE", titled by "category") or
 * the saved favourite buttons ("FAV_REARRANGE", titled by "title"). A row is dragged by its handle
 * or a long press; its Show/Hide button flips "is_shown". Every change hands the list to the
 * screen and marks it unsaved, so leaving asks whether to save.
 */
public class DragListAdapter extends RecyclerView.Adapter<DragListAdapter.Holder> implements ItemTouchHelperAdapter {
    public final Context context;
    public final DragListener listener;
    public final ArrayList<HashMap<String, String>> items;
    public final String mode;

    public DragListAdapter(Context context, DragListener listener, ArrayList<HashMap<String, String>> items, String mode) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.mode = mode;
    }

    public static class Holder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public final TextView title;
        public final TextView showHide;
        public final ImageView handle;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.item_title);
            showHide = view.findViewById(R.id.show_hide);
            handle = view.findViewById(R.id.drag_handle);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drag_list_item, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final HashMap<String, String> item = items.get(position);
        holder.title.setText(item.get("HOME_REARRANGE".equals(mode) ? "category" : "title"));
        // Only the exact value "1" counts as shown; a missing or other value gives a title faded
        // to 0.4 and a Show button.
        boolean shown = "1".equals(item.get("is_shown"));
        holder.showHide.setText(shown ? "Hide" : "Show");
        holder.title.setAlpha(shown ? 1f : 0.4f);
        holder.showHide.setOnClickListener(v -> {
            // The click re-reads the map instead of using shown, since it runs after this bind and
            // the value may have flipped since; notifyItemChanged then rebinds the label and
            // alpha.
            item.put("is_shown", "1".equals(item.get("is_shown")) ? "0" : "1");
            changed();
            notifyItemChanged(holder.getAdapterPosition());
        });
        // Pressing the handle starts the drag at once; returning false leaves the rest of the
        // touch to the view.
        holder.handle.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.onStartDrag(holder);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps carry the row across one step at a time: moving index 1 to 3 swaps (1,2)
        // then (2,3), so A B C D becomes A C D B.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        changed();
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        changed();
    }

    /**
     * Sets the static flags of both rearrange screens and passes the listener this same list
     * object.
     */
    private void changed() {
        Cat_Arrange_Activity.showExitDialog = true;
        CatArrangeActivity.warnOnBack = true;
        listener.updateItems(items);
    }
}
