/*
 * Checked-change listener that unchecks firstButton and checks secondButton whenever the watched
 * button becomes checked. Unchecking the watched button does nothing.
 */
package app.listeners2;

import android.widget.CompoundButton;
import android.widget.RadioButton;

public final class RadioGroupToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final RadioButton firstButton;

  public final RadioButton secondButton;

  public RadioGroupToggleListener(RadioButton firstButton, RadioButton secondButton) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    RadioButton radioButton = this.firstButton;
    RadioButton radioButton2 = this.secondButton;
    // Only a newly checked state moves the pair; an uncheck event is ignored.
    if (isChecked) {
      radioButton.setChecked(false);
      radioButton2.setChecked(true);
    }
  }
}
