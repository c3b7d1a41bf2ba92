package common;

import android.graphics.Color;
import android.view.View;

import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryNumberReg;

/** The terms box: the continue button takes the theme colour while the terms are accepted, grey while not. */
public class TermsCheckListener implements View.OnClickListener {
    final GroceryNumberReg activity;

    public TermsCheckListener(GroceryNumberReg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.button.setBackgroundColor(activity.getTermsCheckBox().isChecked() ? AppUtils.getColor(activity) : Color.GRAY);
    }
}
