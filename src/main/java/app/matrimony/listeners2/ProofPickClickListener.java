/*
 * Click handler that calls the fragment's image_pick with request code 106 unless edit is 'yes'
 * and the static close_proof_front view is VISIBLE. For example, edit 'no' always picks, while
 * edit 'yes' picks only when that view is hidden.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class ProofPickClickListener implements View.OnClickListener {
    public final Mat_Step_four_fragment fragment;

    public ProofPickClickListener(Mat_Step_four_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!fragment.edit.equals("yes") || Mat_Step_four_fragment.close_proof_front.getVisibility() != View.VISIBLE) {
            fragment.image_pick(106);
        }
    }
}
