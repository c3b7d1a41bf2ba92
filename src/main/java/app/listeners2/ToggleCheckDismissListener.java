/*
 * Flips fragment.activeSwitch to the opposite state and closes the dialog. Any checked-change
 * listener on the switch is called for the flip.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

public final class ToggleCheckDismissListener implements View.OnClickListener {
  private final ProfileFragment fragment;
  private final Dialog dialog;

  public ToggleCheckDismissListener(ProfileFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    boolean checked = fragment.activeSwitch.isChecked();
    fragment.activeSwitch.setChecked(!checked);
    dialog.dismiss();
  }
}
