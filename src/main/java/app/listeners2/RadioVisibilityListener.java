/*
 * Shows the EditText only while the button with id reportbtn5 is selected. It hides the field,
 * removing it from layout, for any other choice, including a cleared group, whose checkedId is -1.
 */
package app.listeners2;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import brinoria.tamilcalender.R;

import sytaria.Preview_progi;

public class RadioVisibilityListener implements RadioGroup.OnCheckedChangeListener {
    private final EditText text;

    public RadioVisibilityListener(Preview_progi preview_progi, EditText text) {
        this.text = text;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        text.setVisibility(checkedId == R.id.reportbtn5 ? View.VISIBLE : View.GONE);
    }
}
