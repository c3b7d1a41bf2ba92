/*
 * Click handler that writes 0 to the stored "load" value and reads it back. When the read returns
 * 0, it sets both the profile's load field and the stored value to 1, empties the profile's img
 * list and calls photo_download.
 */
package app.matrimony.listeners;

import android.view.View;

import brinoria.matrimony_lib.Mat_My_Profile;

public final class PhotoReloadClickListener implements View.OnClickListener {
    public final Mat_My_Profile profile;

    public PhotoReloadClickListener(Mat_My_Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        profile.sp.putInt(profile, "load", 0);
        if (profile.sp.getInt(profile, "load") == 0) {
            profile.load = 1;
            profile.sp.putInt(profile, "load", 1);
            profile.img.clear();
            profile.photo_download();
            System.out.println("calllllll");
        }
    }
}
