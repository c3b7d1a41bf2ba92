/*
 * Click listener that closes the given dialog and opens the phone dialer, through the fragment,
 * with a fixed support number filled in.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public final class DialPhoneClickListener implements View.OnClickListener {
  public final ProfileFragment fragment;

  public final Dialog dialog;

  public DialPhoneClickListener(ProfileFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    Fragment fragment = this.fragment;
    Objects.requireNonNull(fragment);
    this.dialog.dismiss();
    // ACTION_DIAL only fills in the number and the user still places the call, so no call
    // permission is involved.
    Intent intent = new Intent("android.intent.action.DIAL");
    intent.setData(Uri.parse("tel:5550100200"));
    fragment.startActivity(intent);
  }
}
