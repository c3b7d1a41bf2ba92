package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment;

/**
 * YES of the filter full view's block dialog: sends the block request for the profile shown.
 */
public final class FilterBlockConfirmListener implements DialogInterface.OnClickListener {
    public final Mat_Filter_full_view_fragment fragment;

    public FilterBlockConfirmListener(Mat_Filter_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.blockProfile(dialog, which);
    }
}
