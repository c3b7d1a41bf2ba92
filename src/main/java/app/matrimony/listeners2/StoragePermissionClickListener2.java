/*
 * Dialog button handler that asks for the write-external-storage permission through the step-four
 * fragment it holds.
 */
package app.matrimony.listeners2;

import android.Manifest;
import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class StoragePermissionClickListener2 implements DialogInterface.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    public StoragePermissionClickListener2(Mat_Step_four_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The fragment's onRequestPermissionsResult receives request code 200, which is how it
        // matches the answer to this request.
        fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }
}
