/*
 * Click handler that opens the phone dialer with a fixed number already filled in, starting the
 * intent through the favourites fragment passed in.
 */
package app.matrimony.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;

public final class DialClickListener implements View.OnClickListener {
    public final Mat_Favirates_profile fragment;

    public DialClickListener(Mat_Favirates_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = this.fragment;
        // ACTION_DIAL only shows the dialer with the number entered and places no call, so no call
        // permission is needed.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:5550100123"));
        fragment.startActivity(intent);
    }
}
