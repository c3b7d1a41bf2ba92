/*
 * On click, when online, reads the delete and active flags through keys that
 * appendFragmentPreference builds from "sytaria_type". A delete flag other than "0" opens the
 * delete info dialog, and an active flag of "0" opens the confirm dialog. Otherwise the mode
 * "edit_profile" is stored and the registration activity opens.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import app.util.StringUtils;

import sytaria.Main_Reg2;

public final class EditProfileClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public EditProfileClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        if (CalendarUtils.isNetworkConnected(profileFragment.getActivity())) {
            // Deletion is checked first here, unlike in the continue and status listeners, so a
            // deleted record shows the delete dialog whether it is active or not.
            if (!profileFragment.preferences.getString2(profileFragment.getActivity(), ProfileFragment.appendFragmentPreference(profileFragment, profileFragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_is_delete"))).equals("0")) {
                profileFragment.showDeleteInfoDialog();
            } else if (profileFragment.preferences.getString2(profileFragment.getActivity(), ProfileFragment.appendFragmentPreference(profileFragment, profileFragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_is_active"))).equals("0")) {
                profileFragment.showConfirmDialog(0, 0);
            } else {
                profileFragment.preferences.putString2(profileFragment.getActivity(), ProfileFragment.appendFragmentPreference(profileFragment, profileFragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("prigi_modes")), "edit_profile");
                profileFragment.startActivity(new Intent(profileFragment.getActivity(), Main_Reg2.class));
            }
        } else {
            CalendarUtils.showCenteredToast(profileFragment.getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
