/*
 * When online, checks the active flag and then the delete flag, each read through a key built from
 * "sytaria_type". An inactive record opens the confirm dialog and a deleted one opens the delete
 * info dialog. Otherwise the mode "change_num" is stored and num_reg opens, while offline shows a
 * toast.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import app.util.StringUtils;

import sytaria.num_reg;

public final class RegStatusClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public RegStatusClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        if (CalendarUtils.isNetworkConnected(profileFragment.getActivity())) {
            if (!profileFragment.preferences.getString2(profileFragment.getActivity(), ProfileFragment.appendFragmentPreference(profileFragment, profileFragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_is_active"))).equals("0")) {
                if (profileFragment.preferences.getString2(profileFragment.getActivity(), ProfileFragment.appendFragmentPreference(profileFragment, profileFragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_is_delete"))).equals("0")) {
                    // The mode is written before the activity starts, under the same key form that
                    // the edit-profile listener fills with "edit_profile".
                    profileFragment.preferences.putString2(profileFragment.getActivity(), ProfileFragment.appendFragmentPreference(profileFragment, profileFragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("prigi_modes")), "change_num");
                    profileFragment.startActivity(new Intent(profileFragment.getActivity(), num_reg.class));
                    // The return keeps the delete dialog from also showing.
                    return;
                }
                profileFragment.showDeleteInfoDialog();
            } else {
                profileFragment.showConfirmDialog(0, 0);
            }
        } else {
            CalendarUtils.showCenteredToast(profileFragment.getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
