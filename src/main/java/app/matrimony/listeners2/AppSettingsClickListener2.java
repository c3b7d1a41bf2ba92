/*
 * Handles a dialog button press by opening the system app-details settings screen for this app's
 * package. It launches from the step-three fragment so the result returns to that fragment.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;

public final class AppSettingsClickListener2 implements DialogInterface.OnClickListener {
    public final Mat_Step_three_fragment fragment;

    public AppSettingsClickListener2(Mat_Step_three_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Opens this app's system settings page
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
        // Request code 200 comes back to the fragment's onActivityResult. getActivity() above
        // needs the fragment to be attached, or it returns null.
        fragment.startActivityForResult(intent, 200);
    }
}
