/*
 * Pairs educationOne and educationTwo. When the watched button becomes checked, educationOne is
 * checked and educationTwo cleared; unchecking does nothing, and FilterRadioListener handles the
 * reverse.
 */
package app.listeners2;

import android.widget.CompoundButton;

import sytaria.Filter_progi;

public final class FilterRadioListenerAlt implements CompoundButton.OnCheckedChangeListener {
  private final Filter_progi filter;

  public FilterRadioListenerAlt(Filter_progi filter) {
    this.filter = filter;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      filter.educationOne.setChecked(true);
      filter.educationTwo.setChecked(false);
    }
  }
}
