/*
 * Click handler for MonthFragment2 that launches ColorActivity from the fragment itself. The
 * fragment field is public and final, so one listener stays bound to one fragment.
 */
package app.calendar2;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.ColorActivity;

/**
 * Opens ColorActivity after setting colorChanged to 1; nothing here resets the flag.
 */
public final class ColorButtonClickListener implements View.OnClickListener {
    public final MonthFragment2 fragment;

    public ColorButtonClickListener(MonthFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MonthFragment2 fragment = this.fragment;
        fragment.colorChanged = 1;
        Intent intent = new Intent(fragment.getActivity(), ColorActivity.class);
        fragment.startActivity(intent);
    }
}
