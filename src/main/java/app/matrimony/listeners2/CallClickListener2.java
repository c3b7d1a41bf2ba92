/*
 * Opens the phone dialer filled in with the fixed number in the URI when a view on the
 * blocked-profiles screen is tapped.
 */
package app.matrimony.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;

public final class CallClickListener2 implements View.OnClickListener {
    public final Mat_Blocked_profile fragment;

    public CallClickListener2(Mat_Blocked_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:5550100000"));
        // ACTION_DIAL only fills in the dialer and needs no call permission, so the user still has
        // to press call.
        fragment.startActivity(intent);
    }
}
