/*
 * Goes back one registration step from step three. It lowers the shared currentStep, updates
 * stepView to match, and moves viewPager back one page from its current item. The step counter and
 * pager change independently of each other.
 */
package app.matrimony.listeners2;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;
import brinoria.matrimony_lib.Mat_Registration_New;

public final class StepThreeBackClickListener implements View.OnClickListener {
    public static final StepThreeBackClickListener instance = new StepThreeBackClickListener();

    @Override
    public final void onClick(View view) {

                    SQLiteDatabase mydatabase = Mat_Step_three_fragment.mydatabase;
                    // The guard holds the counter at 0 on the first step; for example 2 becomes 1,
                    // while 0 stays 0.
                    if (Mat_Registration_New.currentStep > 0) {
                        Mat_Registration_New.currentStep--;
                    }
                    Mat_Registration_New.stepView.go(Mat_Registration_New.currentStep, true);
                    Mat_Registration_New.viewPager.setCurrentItem(Mat_Registration_New.viewPager.getCurrentItem() - 1);


    }

}
