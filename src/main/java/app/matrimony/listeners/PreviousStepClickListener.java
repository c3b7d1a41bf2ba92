/*
 * Back button handler for the Mat_Registration_New wizard, whose currentStep, stepView, viewPager
 * and next button are static fields. It moves the step indicator and the pager back one page,
 * relabels the next button and hides the back button on the first page.
 */
package app.matrimony.listeners;

import android.view.View;

import brinoria.matrimony_lib.Mat_Registration_New;
import brinoria.matrimony_lib.R;

/** Steps the viewPager / stepView back by one and updates the next button label and the previous button visibility. */
public final class PreviousStepClickListener implements View.OnClickListener {
    public final Mat_Registration_New registration;
    public PreviousStepClickListener(Mat_Registration_New registration) { this.registration = registration; }

    @Override public void onClick(View v) {
        // currentStep never drops below 0, but the pager moves from its own current item, so the
        // two stay in step only if they were equal before.
        if (Mat_Registration_New.currentStep > 0) Mat_Registration_New.currentStep--;
        Mat_Registration_New.stepView.done(false);
        Mat_Registration_New.stepView.go(Mat_Registration_New.currentStep, true);
        Mat_Registration_New.viewPager.setCurrentItem(Mat_Registration_New.viewPager.getCurrentItem() - 1);

        // Landing on page index 3 relabels the next button SUBMIT, and any other page shows NEXT.
        if (Mat_Registration_New.viewPager.getCurrentItem() == 3) {
            Mat_Registration_New.next.setText("SUBMIT");
        } else {
            Mat_Registration_New.next.setText("NEXT");
        }

        if (Mat_Registration_New.viewPager.getCurrentItem() == 0) {
            // INVISIBLE rather than GONE keeps the back button's space in the layout, so nothing
            // shifts on the first page.
            registration.findViewById(R.id.txt_previous).setVisibility(View.INVISIBLE);
        } else {
            registration.findViewById(R.id.txt_previous).setVisibility(View.VISIBLE);
        }
    }
}
