/*
 * Handles a dialog button by opening the system application-details settings page for this app.
 * The page is started from the step-four fragment with request code 200, so when it closes the
 * result goes back to that fragment.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    public AppSettingsClickListener(Mat_Step_four_fragment mat_Step_four_fragment) {
        this.fragment = mat_Step_four_fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Mat_Step_four_fragment mat_Step_four_fragment = this.fragment;
        Objects.requireNonNull(mat_Step_four_fragment);
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Uri.fromParts builds a "package:" URI from the context's package name, and the settings
        // action uses it to choose which app's page to show.
        intent.setData(Uri.fromParts("package", mat_Step_four_fragment.context_con.getPackageName(), null));
        mat_Step_four_fragment.startActivityForResult(intent, 200);
    }
}
