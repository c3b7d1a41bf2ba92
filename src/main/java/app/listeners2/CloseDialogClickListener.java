/*
 * Click listener that dismisses the dialog given to its constructor, whichever view was clicked.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
  public final Dialog dialog;

  public CloseDialogClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
