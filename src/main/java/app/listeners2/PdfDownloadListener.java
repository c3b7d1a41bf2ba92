/*
 * When online, reads the user id and the upcoming start date from preferences through keys built
 * from "sytaria_type". It opens the PDF address made from them in a custom tab, and when offline
 * it shows a toast instead.
 */
package app.listeners2;

import android.view.View;

import app.callbacks.CalendarUtils;
import app.util.StringUtils;

public final class PdfDownloadListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public PdfDownloadListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        if (CalendarUtils.isNetworkConnected(profileFragment.getActivity())) {
            String userId = profileFragment.preferences.getString2(profileFragment.getActivity(), ProfileFragment.appendFragmentPreference(profileFragment, profileFragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_userid")));
            // File name is CALENDAR_<user id>_<upcoming start date>.pdf, with both read through
            // keys built using "sytaria_type".
            CalendarUtils.customTab(profileFragment.getActivity(), "https://northwind.example/calendar/services/pdf/CALENDAR_" + userId + "_" + profileFragment.preferences.getString2(profileFragment.getActivity(), ProfileFragment.appendFragmentPreference(profileFragment, profileFragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_upcoming_start_date"))) + ".pdf");
            // Returning here keeps the offline toast from showing after the tab opens.
            return;
        }
        CalendarUtils.showCenteredToast(profileFragment.getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
    }
}
