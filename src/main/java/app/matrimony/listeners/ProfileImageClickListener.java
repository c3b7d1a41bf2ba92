/*
 * Click handler for the profile picture area, with three outcomes checked in order. With an empty
 * img list, it runs the same reset as the edit button: load set to 0, Profile, Horoscope and Proof
 * folder entries deleted, eight image path keys blanked, and Mat_Registration_New started with
 * edit "yes" and page 0. Otherwise, with a network connection it opens Mat_Image_show on the
 * slider's current page. Without a connection it shows a short colored toast with a fixed message.
 */
package app.matrimony.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;

import java.io.File;

import brinoria.matrimony_lib.Activity.Mat_Image_show;
import brinoria.matrimony_lib.Mat_My_Profile;
import brinoria.matrimony_lib.Mat_Registration_New;
import brinoria.matrimony_lib.Mat_Utils;

public final class ProfileImageClickListener implements View.OnClickListener {
    public final Mat_My_Profile profile;

    public ProfileImageClickListener(Mat_My_Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        CharSequence tag;
        Intent pro;
        // The empty-list check comes before the network check, so with no pictures and no
        // connection the registration screen still opens and no toast appears.
        if (profile.img.size() == 0) {
            profile.load = 0;
            File profileDir = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "/Sample_App/Profile"));
            if (profileDir.isDirectory()) {
                String[] profileFiles = profileDir.list();
                if (profileFiles != null) {
                    // deleteFileSum returns the index of the next entry
                    for (int i = 0; i < profileFiles.length; i = StringUtils.deleteFileSum(profileDir, profileFiles[i], i, 1)) {
                    }
                }
            }
            File horoscopeDir = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "/Sample_App/Horoscope"));
            if (horoscopeDir.isDirectory()) {
                String[] horoscopeFiles = horoscopeDir.list();
                if (horoscopeFiles != null) {
                    // As in the Profile folder loop, deleteFileSum supplies each next index and
                    // the loop body stays empty.
                    for (int i = 0; i < horoscopeFiles.length; i = StringUtils.deleteFileSum(horoscopeDir, horoscopeFiles[i], i, 1)) {
                    }
                }
            }
            File proofDir = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "/Sample_App/Proof"));
            if (proofDir.isDirectory()) {
                String[] proofFiles = proofDir.list();
                if (proofFiles != null) {
                    for (int i = 0; i < proofFiles.length; i = StringUtils.deleteFileSum(proofDir, proofFiles[i], i, 1)) {
                    }
                }
            }
            profile.sp.putString(profile, "img_path1", "");
            profile.sp.putString(profile, "img_path2", "");
            profile.sp.putString(profile, "img_path3", "");
            profile.sp.putString(profile, "img_path4", "");
            profile.sp.putString(profile, "img_horo_front_path", "");
            profile.sp.putString(profile, "img_horo_back_path", "");
            profile.sp.putString(profile, "img_proof_front_path", "");
            profile.sp.putString(profile, "img_proof_back_path", "");
            pro = new Intent(profile, Mat_Registration_New.class);
            int page = 0;
            pro.putExtra("edit", "yes");
            pro.putExtra("page", page);
            profile.startActivity(pro);
        } else if (Mat_Utils.isNetworkAvailable(profile)) {
            Intent in = new Intent(profile, Mat_Image_show.class);
            // putListExtra receives a fresh builder, the img list, the intent and the key "img".
            // The builder it returns is passed on to putTextExtra together with pro_name and the
            // key "name".
            StringBuilder nameLst = StringUtils.putListExtra(StringUtils.newBuilderFrom(""), profile.img, in, "img", "");
            StringUtils.putTextExtra(profile.pro_name, nameLst, in, "name");
            // The slider's current page index is sent as pos, so the image viewer receives the
            // page that was showing when it was tapped.
            int pos = profile.sliderView.getCurrentPagePosition();
            in.putExtra("pos", pos);
            profile.startActivity(in);
        } else {
            tag = "இணைய இணைப்பை சரிபார்க்கவும்";
            app.toast.MaterialToast.makeColoredToast(profile, tag, Toast.LENGTH_SHORT, null, false).show();
        }
    }
}
