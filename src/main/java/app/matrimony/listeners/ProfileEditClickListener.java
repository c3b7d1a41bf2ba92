/*
 * Click handler that prepares the edit flow. It sets the profile's load field to 0 and deletes the
 * entries of the Profile, Horoscope and Proof folders under the external storage path. It then
 * blanks eight stored image path keys and starts Mat_Registration_New with edit set to "yes" and
 * page 0. The folders are cleared and keys blanked before the next screen starts.
 */
package app.matrimony.listeners;

import android.content.Intent;
import android.view.View;

import app.util.StringUtils;

import java.io.File;

import brinoria.matrimony_lib.Mat_My_Profile;
import brinoria.matrimony_lib.Mat_Registration_New;

public final class ProfileEditClickListener implements View.OnClickListener {
    public final Mat_My_Profile profile;

    public ProfileEditClickListener(Mat_My_Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        profile.load = 0;
        // A path that is missing or not a directory is skipped, and so is a directory whose list()
        // returns null, as java.io.File does on an I/O error.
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
                // Same empty-bodied loop as the Profile folder: deleteFileSum's return value
                // drives the index, and the loop ends once that index reaches the array length.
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
        // Each of the eight image path keys is overwritten with an empty string rather than
        // removed from storage.
        profile.sp.putString(profile, "img_path1", "");
        profile.sp.putString(profile, "img_path2", "");
        profile.sp.putString(profile, "img_path3", "");
        profile.sp.putString(profile, "img_path4", "");
        profile.sp.putString(profile, "img_horo_front_path", "");
        profile.sp.putString(profile, "img_horo_back_path", "");
        profile.sp.putString(profile, "img_proof_front_path", "");
        profile.sp.putString(profile, "img_proof_back_path", "");
        Intent intent = new Intent(profile, Mat_Registration_New.class);
        int i = 0;
        intent.putExtra("edit", "yes");
        // The page extra is an int of 0, not a string, so the receiving screen has to read it as
        // an int.
        intent.putExtra("page", i);
        profile.startActivity(intent);
    }
}
