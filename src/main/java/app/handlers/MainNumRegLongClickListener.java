/*
 * Long-click handler that returns true, so every long press counts as consumed and no further
 * long-click handling runs.
 */
package app.handlers;

import android.view.View;

import grocery_store.Main_num_reg;

public class MainNumRegLongClickListener implements View.OnLongClickListener {
    public MainNumRegLongClickListener(Main_num_reg activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
