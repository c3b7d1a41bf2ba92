/*
 * Forwards a click on the attached view to dia_log() on the given Mat_Step_one_fragment, adding no
 * logic of its own.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment;

public final class DialogClickListener implements View.OnClickListener {
    public final Mat_Step_one_fragment fragment;

    public DialogClickListener(Mat_Step_one_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dia_log();
    }
}
