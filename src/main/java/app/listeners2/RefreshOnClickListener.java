/*
 * Click listener that asks the held ProfileFragment to show its contact dialog on any click.
 */
package app.listeners2;

import android.view.View;

public final class RefreshOnClickListener implements View.OnClickListener {
  public final ProfileFragment fragment;

  public RefreshOnClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    this.fragment.showContactDialog();
  }
}
