/*
 * Consumes every long click with no other effect. The constructor ignores its activity argument.
 */
package app.callbacks;

import android.view.View;

import brinoria.tamilcalender.Main_open_new;

public class NoOpLongClickListener implements View.OnLongClickListener {
    public NoOpLongClickListener(Main_open_new activity) {}

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
