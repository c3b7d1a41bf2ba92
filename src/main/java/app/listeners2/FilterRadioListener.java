/*
 * Pairs educationTwo and educationOne. When the watched button becomes checked, educationTwo is
 * checked and educationOne cleared; unchecking does nothing, and FilterRadioListenerAlt handles
 * the reverse.
 */
package app.listeners2;

import android.widget.CompoundButton;

import sytaria.Filter_progi;

public final class FilterRadioListener implements CompoundButton.OnCheckedChangeListener {
  private final Filter_progi filter;

  public FilterRadioListener(Filter_progi filter) {
    this.filter = filter;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      filter.educationTwo.setChecked(true);
      filter.educationOne.setChecked(false);
    }
  }
}
