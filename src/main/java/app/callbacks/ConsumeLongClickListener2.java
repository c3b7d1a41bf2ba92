/*
 * Long-click listener that returns true for every long press, marking each event as handled; the
 * RichEditor1 argument is not used.
 */
package app.callbacks;

import android.view.View;

import brinoria.tamilcalender.RichEditor1;

public class ConsumeLongClickListener2 implements View.OnLongClickListener {


    public ConsumeLongClickListener2(RichEditor1 richEditor1) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
