/*
 * Handles a click in the interest-by-me profile fragment by opening the phone dialer with the
 * fixed number from the tel: URI already filled in.
 */
package app.matrimony.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;

public final class CallClickListener implements View.OnClickListener {
    public final Mat_Interest_by_me_profile fragment;

    public CallClickListener(Mat_Interest_by_me_profile mat_Interest_by_me_profile) {
        this.fragment = mat_Interest_by_me_profile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment2 = this.fragment;
        Objects.requireNonNull(fragment2);
        // ACTION_DIAL only fills in the dialer and does not place the call. The user still has to
        // press call, and no CALL_PHONE permission is needed.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:0123456789"));
        fragment2.startActivity(intent);
    }
}
