/*
 * Click listener that only shows a centered toast on the fragment's activity, with a fixed note
 * that this button just counts call clicks.
 */
package app.listeners2;

import android.view.View;

import app.callbacks.CalendarUtils;

public final class ShowClickCountClickListener implements View.OnClickListener {
  public final ProfileFragment fragment;

  public ShowClickCountClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    CalendarUtils.showCenteredToast(this.fragment.getActivity(), "அழைக்க button click count only.");
  }
}
