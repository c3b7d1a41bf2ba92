/*
 * Moves the registration flow back one step on click, using static state in Mat_Registration_New.
 * The single shared instance holds no fields, so it can serve any button.
 */
package app.matrimony.listeners2;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment;
import brinoria.matrimony_lib.Mat_Registration_New;

public final class PreviousStepClickListener implements View.OnClickListener {
    public static final PreviousStepClickListener instance = new PreviousStepClickListener();

    @Override
    public final void onClick(View view) {
        SQLiteDatabase mydatabase = Mat_Step_two_fragment.mydatabase;

        // The step counter is never lowered below 0, while the pager index is decremented
        // separately, from its own current item.
        if (Mat_Registration_New.currentStep > 0) {
            Mat_Registration_New.currentStep = Mat_Registration_New.currentStep - 1;
        }

        Mat_Registration_New.stepView.go(Mat_Registration_New.currentStep, true);

        Mat_Registration_New.viewPager.setCurrentItem(Mat_Registration_New.viewPager.getCurrentItem() - 1);

    }
}
