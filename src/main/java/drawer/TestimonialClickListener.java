/*
 * Closes the drawer and, when AppUtils.isNetworkAvailable reports a connection, starts the
 * Testimonial activity; offline it shows a centered toast instead.
 */
package drawer;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Testimonials" in the drawer: the testimonials open (online only).
 */
public final class TestimonialClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public TestimonialClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        // The check runs at tap time, so the screen is never started offline, and the drawer is
        // already closed either way.
        if (brinoria.jobs.career.jobslibrary.helper.AppUtils.isNetworkAvailable(activity)) {
            activity.startActivity(new android.content.Intent(activity, brinoria.jobs.career.jobslibrary.Activity.Testimonial.class));
        } else {
            brinoria.jobs.career.jobslibrary.helper.AppUtils.toast_center(activity, "இணைய இணைப்பை சரிபார்க்கவும்", 3);
        }
    }
}
