/*
 * Click listener that flips the checked state of the given check box, so a view other than the box
 * itself can toggle it.
 */
package app.handlers;

import android.view.View;
import android.widget.CheckBox;

import grocery_store.Main_QShop;

public class ItemCheckToggleListenerC implements View.OnClickListener {

    public final CheckBox checkBox;

    public ItemCheckToggleListenerC(Main_QShop shop, CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
