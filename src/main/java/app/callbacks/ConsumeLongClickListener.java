/*
 * A single shared long-click listener that returns true for every long click, telling Android the
 * long click was consumed and doing nothing else.
 */
package app.callbacks;

import android.view.View;

import brinoria.tamilcalender.News_Activity;

/**
 * Consumes long clicks without doing anything else.
 */
public final class ConsumeLongClickListener implements View.OnLongClickListener {
    public static final ConsumeLongClickListener INSTANCE = new ConsumeLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        int code = News_Activity.defaultCode;
        return true;
    }
}
