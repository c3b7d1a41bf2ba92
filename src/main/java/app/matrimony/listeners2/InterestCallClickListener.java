/*
 * Starts an ACTION_DIAL intent from the interest-profile fragment. ACTION_DIAL only opens the
 * dialer with the number filled in, so the user still places the call.
 */
package app.matrimony.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;

public final class InterestCallClickListener implements View.OnClickListener {
    public final Mat_Interest_profile fragment;

    public InterestCallClickListener(Mat_Interest_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    // Opens the dialer with the support number
    public void onClick(View v) {
        Mat_Interest_profile fragment = this.fragment;
        // Fails here with NullPointerException when the listener was built without a fragment.
        Objects.requireNonNull(fragment);
        Intent dial = new Intent(Intent.ACTION_DIAL);
        dial.setData(Uri.parse("tel:5550100100"));
        fragment.startActivity(dial);
    }
}
