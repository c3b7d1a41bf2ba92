package registration;

import android.os.CountDownTimer;
import android.view.View;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Register_Activity;

/**
 * The OTP's resend count-down (a second a tick): the time left shows on the resend text; at the
 * end it offers a resend.
 */
public final class ListFactory extends CountDownTimer {
    public final Employer_Register_Activity activity;

    public ListFactory(long millis, Employer_Register_Activity activity) {
        super(millis, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.setTimerMillis(millisUntilFinished);
        if (activity.getResendTextView() != null) {
            activity.getResendTextView().setText("Resend OTP in " + millisUntilFinished / 1000 + "s");
            activity.getResendTextView().setEnabled(false);
        }
    }

    @Override
    public void onFinish() {
        activity.setTimerFinished(true);
        if (activity.getResendTextView() != null) {
            activity.getResendTextView().setText("Resend OTP");
            activity.getResendTextView().setEnabled(true);
            activity.getResendTextView().setVisibility(View.VISIBLE);
        }
    }
}
