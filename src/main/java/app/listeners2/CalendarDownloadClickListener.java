/*
 * Opens the user's calendar PDF in a custom tab when a network is connected; otherwise shows a
 * centered toast asking the user to check the connection.
 */
package app.listeners2;

import android.view.View;

import app.callbacks.CalendarUtils;

import app.util.StringUtils;

public final class CalendarDownloadClickListener implements View.OnClickListener {
  public final ProfileFragment fragment;

  public CalendarDownloadClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ProfileFragment fragment = this.fragment;
    if (!CalendarUtils.isNetworkConnected(fragment.getActivity())) {
      CalendarUtils.showCenteredToast(fragment.getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
    } else {
      // The file name joins two stored values, the registered user id and the registration start
      // date. Each is read with a key that appendFragmentPreference builds from the base name and
      // "sytaria_type". For example, id U1 and start date D give CALENDAR_U1_D.pdf.
      CalendarUtils.openCustomTab(fragment.getActivity(), "https://downloads.example/calendar/services/pdf/CALENDAR_" + fragment.preferences.getString2(fragment.getActivity(), ProfileFragment.appendFragmentPreference(fragment, fragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_userid"))) + "_" + fragment.preferences.getString2(fragment.getActivity(), ProfileFragment.appendFragmentPreference(fragment, fragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_start_date"))) + ".pdf");
    }
  }
}
