/*
 * Handles a tap on a chakra grid cell by turning the day number shown in the cell into a label and
 * passing it to the activity's showResult.
 */
package app.callbacks;

import android.view.View;

import brinoria.tamilcalender.chakaram;

public class ChakraItemClickListener implements View.OnClickListener {
    public final chakaram.GridAdapter holder;
    public final chakaram.GridAdapter.GridViewHolder viewHolder;

    public ChakraItemClickListener(chakaram.GridAdapter gridAdapter, chakaram.GridAdapter.GridViewHolder gridViewHolder) {
        this.holder = gridAdapter;
        this.viewHolder = gridViewHolder;
    }

    @Override
    public void onClick(View view) {
        String name;
        // A "chakra_value" of "1" selects largeLabels; any other value, including "" when unset,
        // selects smallLabels.
        if (holder.activity.prefs.getString2(holder.context, "chakra_value").equals("1")) {
            // The cell text is 1-based: a cell showing "5" reads index 4. Text that is not a
            // number throws NumberFormatException.
            name = holder.activity.largeLabels[Integer.parseInt(this.viewHolder.dateText.getText().toString()) - 1];
        } else {
            name = holder.activity.smallLabels[Integer.parseInt(this.viewHolder.dateText.getText().toString()) - 1];
        }
        holder.activity.showResult(name);
    }
}
