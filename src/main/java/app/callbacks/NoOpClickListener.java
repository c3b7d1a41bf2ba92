package app.callbacks;

import android.view.View;

import brinoria.tamilcalender.Main_open;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(Main_open mainOpen) {
        // no-op
    }

    @Override
    public void onClick(View view) {
        // intentionally empty
    }
}
