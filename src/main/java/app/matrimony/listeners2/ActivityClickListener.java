/*
 * Forwards every tap to the step-two fragment's click_fun, passing the fragment's current activity
 * and its edit value as read at click time.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment;

public final class ActivityClickListener implements View.OnClickListener {
    public final Mat_Step_two_fragment fragment;
    
    public ActivityClickListener(Mat_Step_two_fragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        fragment.click_fun(fragment.getActivity(), fragment.edit);
    }
}
