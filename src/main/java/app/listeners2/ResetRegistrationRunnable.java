/*
 * Handles the end of account deletion for a ProfileFragment.DeleteUserTask. It writes an empty
 * registration completion status under the type-suffixed key and shows a deletion toast. Then it
 * finishes the host activity and launches sytaria_main.
 */
package app.listeners2;

import android.content.Intent;

import app.callbacks.CalendarUtils;

import app.util.StringUtils;

import sytaria.sytaria_main;

public class ResetRegistrationRunnable implements Runnable {

    public final ProfileFragment.DeleteUserTask holder;

    public ResetRegistrationRunnable(ProfileFragment.DeleteUserTask holder) {
        this.holder = holder;
    }

    // Clears the registration status and restarts from the main screen.
    @Override
    public void run() {
        holder.fragment.preferences.putString2(holder.fragment.getActivity(), ProfileFragment.appendFragmentPreference(holder.fragment, holder.fragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_comp_status")), "");
        CalendarUtils.showCenteredToast(holder.fragment.getActivity(), "உங்களது கணக்கு Delete செய்யப்பட்டது.");
        Intent intent = new Intent(holder.fragment.getActivity(), sytaria_main.class);
        // finish() only marks the activity to close, so the fragment is still attached when
        // startActivity runs on the next line.
        holder.fragment.getActivity().finish();
        holder.fragment.startActivity(intent);
    }
}
