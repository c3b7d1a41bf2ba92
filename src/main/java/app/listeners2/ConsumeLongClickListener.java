/*
 * Consumes every long click: returning true marks the event as handled, so no default long-press
 * action follows.
 */
package app.listeners2;

import android.view.View;

import sytaria.num_reg;

public class ConsumeLongClickListener implements View.OnLongClickListener {
    public ConsumeLongClickListener(num_reg num_reg) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
