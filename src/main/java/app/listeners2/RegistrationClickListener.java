/*
 * Routes a tap on the registration button by the stored registration state. When offline it only
 * shows a toast. Otherwise it reads keys that appendFragmentPreference builds from "sytaria_type"
 * and a base name. It checks the active flag first and then the delete flag, and it opens
 * Paytm_activity1 only when both checks pass.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import app.util.StringUtils;

import sytaria.Paytm_activity1;

public final class RegistrationClickListener implements View.OnClickListener {
  private final ProfileFragment fragment;

  public RegistrationClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    // Connectivity is checked first, so no preference is read while offline.
    if (!CalendarUtils.isNetworkConnected(fragment.getActivity())) {
      CalendarUtils.showCenteredToast(fragment.getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
    } else if (fragment.preferences.getString2(fragment.getActivity(),
        ProfileFragment.appendFragmentPreference(fragment, fragment.preferences, "sytaria_type",
            StringUtils.newBuilderFrom("sytaria_reg_is_active"))).equals("0")) {
      // Only an is_active value of exactly "0" opens showConfirmDialog(0, 0). Any other value,
      // even an empty one, passes to the next check.
      fragment.showConfirmDialog(0, 0);
    } else if (!fragment.preferences.getString2(fragment.getActivity(),
        ProfileFragment.appendFragmentPreference(fragment, fragment.preferences, "sytaria_type",
            StringUtils.newBuilderFrom("sytaria_reg_is_delete"))).equals("0")) {
      // Any is_delete value other than "0", including an empty one, shows the delete-info dialog
      // instead.
      fragment.showDeleteInfoDialog();
    } else {
      // Only an active, non-deleted registration copies its user id to "sytaria_reg_userid_new"
      // before Paytm_activity1 opens.
      fragment.preferences.putString2(fragment.getActivity(), "sytaria_reg_userid_new",
          StringUtils.newBuilderFrom("").append(fragment.preferences.getString2(fragment.getActivity(),
              ProfileFragment.appendFragmentPreference(fragment, fragment.preferences, "sytaria_type",
                  StringUtils.newBuilderFrom("sytaria_reg_userid")))).toString());
      // The activity starts only after the user id has been copied to the new key.
      fragment.startActivity(new Intent(fragment.getActivity(), Paytm_activity1.class));
    }
  }
}
