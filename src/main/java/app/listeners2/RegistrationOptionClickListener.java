/*
 * When online, a tap opens showConfirmDialog with arguments 2, 0, the same dialog the registration
 * button opens with 0, 0. When offline it shows a toast.
 */
package app.listeners2;

import android.view.View;

import app.callbacks.CalendarUtils;

public final class RegistrationOptionClickListener implements View.OnClickListener {
  private final ProfileFragment fragment;

  public RegistrationOptionClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    if (!CalendarUtils.isNetworkConnected(fragment.getActivity())) {
      CalendarUtils.showCenteredToast(fragment.getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
    } else {
      fragment.showConfirmDialog(2, 0);
    }
  }
}
