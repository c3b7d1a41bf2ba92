/*
 * Opens the phone dialer with a fixed number filled in when a view on the matched-profile screen
 * is tapped.
 */
package app.matrimony.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;

public final class CallClickListener3 implements View.OnClickListener {
    public final Mat_Matched_profile fragment;

    public CallClickListener3(Mat_Matched_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Mat_Matched_profile tmp = this.fragment;
        // The DIAL action only pre-fills the number, and the user still presses call, so no call
        // permission is needed.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:5550100199"));
        tmp.startActivity(intent);
    }
}
