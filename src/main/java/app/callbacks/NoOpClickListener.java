/*
 * Click handler that does nothing, so a view takes taps with no effect.
 */
package app.callbacks;

import android.view.View;

import brinoria.tamilcalender.Main_open_new;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(Main_open_new mainOpen) {
        // no-op
    }

    @Override
    public void onClick(View view) {
        // intentionally empty
    }
}
