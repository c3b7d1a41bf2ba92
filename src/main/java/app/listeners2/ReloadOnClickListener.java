/*
 * Click listener that calls showContactDialog on the held ProfileFragment whenever any view is
 * clicked.
 */
package app.listeners2;

import android.view.View;

public final class ReloadOnClickListener implements View.OnClickListener {
  public final ProfileFragment fragment;

  public ReloadOnClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    this.fragment.showContactDialog();
  }
}
