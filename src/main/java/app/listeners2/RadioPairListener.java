/*
 * Keeps two radio buttons exclusive. When the watched button becomes checked, first is checked and
 * second is cleared; unchecking is ignored.
 */
package app.listeners2;

import android.widget.CompoundButton;
import android.widget.RadioButton;

public final class RadioPairListener implements CompoundButton.OnCheckedChangeListener {
  private final RadioButton first;
  private final RadioButton second;

  public RadioPairListener(RadioButton first, RadioButton second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      first.setChecked(true);
      second.setChecked(false);
    }
  }
}
