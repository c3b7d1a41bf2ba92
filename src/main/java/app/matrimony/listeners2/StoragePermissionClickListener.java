/*
 * Dialog button handler that asks, through the step-three fragment, for write access to external
 * storage. The answer comes back to that fragment's permission-result callback with request code
 * 200.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;

public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final Mat_Step_three_fragment fragment;

    public StoragePermissionClickListener(Mat_Step_three_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.requestPermissions(
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
    }
}
