/*
 * When the watched box becomes checked, it clears edu_txt, unchecks edu1 and hides edu_lay, so the
 * hidden layout keeps no old text. Unchecking changes nothing.
 */
package app.listeners2;

import android.view.View;
import android.widget.CompoundButton;

import sytaria.Main_Reg2;

public final class Main_Reg2CheckListener implements CompoundButton.OnCheckedChangeListener {
  private final Main_Reg2 activity;

  public Main_Reg2CheckListener(Main_Reg2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      activity.edu_txt.setText("");
      activity.edu1.setChecked(false);
      activity.edu_lay.setVisibility(View.GONE);
    }
  }
}
