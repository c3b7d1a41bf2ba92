/*
 * When online, and the fragment's photo URL is longer than five characters, stores that URL and a
 * start position of 0 in preferences, then opens Activity_slider. Otherwise shows a toast for no
 * connection or for no photo.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;

import image_slider.Activity_slider;

public final class OpenImageSliderClickListener implements View.OnClickListener {
  public final ProfileFragment fragment;

  public OpenImageSliderClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    String message;
    ProfileFragment fragment = this.fragment;
    if (!CalendarUtils.isNetworkConnected(fragment.getActivity())) {
      message = "இணையதள சேவையை சரிபார்க்கவும் ";
    } else if (fragment.photoUrl.length() > 5) {
      fragment.preferences.putString2(fragment.getActivity(), "imageurl", fragment.photoUrl);
      fragment.preferences.putInt2(fragment.getActivity(), "image_poss_val", 0);
      fragment.startActivity(new Intent(fragment.getActivity(), Activity_slider.class));
      // Returns early so the toast below is skipped when the slider opens.
      return;
    } else {
      message = "புகைப்படம் ஏதும் இல்லை";
    }
    CalendarUtils.showCenteredToast(fragment.getActivity(), message);
  }
}
