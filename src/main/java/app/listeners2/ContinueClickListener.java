/*
 * On click, checks the network first, then two flags from the fragment's preferences, each read
 * under a key that appendFragmentPreference builds from "sytaria_type" and a base name. Offline
 * shows a toast, and an active flag of "0" opens the confirm dialog. A delete flag other than "0"
 * opens the delete info dialog; otherwise the stored user id is copied to a fixed key and the next
 * activity starts.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.util.StringUtils;

import sytaria.Paytm_activity1;

public final class ContinueClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ContinueClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        if (CalendarUtils.isNetworkConnected(profileFragment.getActivity())) {
            // The active flag is tested before the delete flag, so a record that is both inactive
            // and deleted gets the confirm dialog, not the delete dialog.
            if (!profileFragment.preferences.getString2(profileFragment.getActivity(), ProfileFragment.appendFragmentPreference(profileFragment, profileFragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_is_active"))).equals("0")) {
                if (profileFragment.preferences.getString2(profileFragment.getActivity(), ProfileFragment.appendFragmentPreference(profileFragment, profileFragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_is_delete"))).equals("0")) {
                    PreferenceStore preferenceStore = profileFragment.preferences;
                    FragmentActivity activity = profileFragment.getActivity();
                    StringBuilder sb = StringUtils.newBuilderFrom("");
                    PreferenceStore preferenceStore2 = profileFragment.preferences;
                    FragmentActivity activity2 = profileFragment.getActivity();
                    StringBuilder sb2 = StringUtils.newBuilderFrom("sytaria_reg_userid");
                    // The user id is read through the built key, while the copy is written under
                    // the fixed key "sytaria_reg_userid_new".
                    sb.append(preferenceStore2.getString2(activity2, ProfileFragment.appendFragmentPreference(profileFragment, profileFragment.preferences, "sytaria_type", sb2)));
                    preferenceStore.putString2(activity, "sytaria_reg_userid_new", sb.toString());
                    profileFragment.startActivity(new Intent(profileFragment.getActivity(), Paytm_activity1.class));
                    // Without this return, the delete info dialog would also show after the
                    // activity starts.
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
