/*
 * On any click, calls the step-four fragment's delete_img with the fixed argument 7 and the
 * fragment's stored context. The clicked view itself is ignored.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class DeleteImageClickListener5 implements View.OnClickListener {
	public final Mat_Step_four_fragment fragment;

	public DeleteImageClickListener5(Mat_Step_four_fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.delete_img(7, fragment.context_con);
	}
}
