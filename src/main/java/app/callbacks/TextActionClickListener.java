package app.callbacks;

import android.view.View;

import brinoria.tamilcalender.Main_palan;

public class TextActionClickListener implements View.OnClickListener {

    public final Main_palan activity;
    public final String text;

    public TextActionClickListener(Main_palan activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Opens the text given at construction; it is fixed for this listener.
        CalendarUtils.openCustomTab(activity, text);
    }
}
