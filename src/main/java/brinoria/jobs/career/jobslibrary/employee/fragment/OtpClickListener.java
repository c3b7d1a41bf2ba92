/*
 * Handles the OTP page's taps according to the id given at construction, and reports each outcome
 * to the fragment's eventTracker. The language tap reports under its own action name and returns
 * early. The number-edit tap and a successful code check both report under "OTP_PAGE". Before it
 * reports success, the code check fills pages 2 to 6 of Register_Activity's adapter.
 */
package brinoria.jobs.career.jobslibrary.employee.fragment;

import android.view.View;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employee.activity.Register_Activity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import fragments.EducationFragment;
import fragments.JobCategoryFragment;
import fragments.JobLocationFragment;
import fragments.PersonalInfoFragment;
import fragments.WorkFragment;

/**
 * The OTP page's taps: 26, the number is to be edited; 25, the code typed (four boxes, or six for
 * a six-digit code) is sent to be checked, with the sign-up's profile pages made ready behind the
 * page; 3, the language pop-up.
 */
public final class OtpClickListener implements View.OnClickListener {
    public final Employee_Otp_Fragment fragment;
    public final int id;

    public OtpClickListener(Employee_Otp_Fragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    /** The code in the page's boxes. */
    public static String code(Employee_Otp_Fragment fragment) {
        databinding.EmployeeOtpBinding b = fragment.getViewBinding();
        // Each box's text is appended, so an empty box adds nothing and makes the code shorter
        // than the expected length.
        String code = b.otpOne.getText().toString() + b.otpTwo.getText() + b.otpThree.getText() + b.otpFour.getText();
        // The length of the fragment's otpCode decides whether the fifth and sixth boxes count,
        // not how many digits were typed.
        if (fragment.otpCode.length() == 6) {
            code = code + b.otpFive.getText() + b.otpSix.getText();
        }
        return code;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, Object> map = new HashMap<>();
        if (id == 26) {
            map.put("STATUS", "EDIT_MOBILE_NUMBER");
        } else if (id == 3) {
            map.put("STATUS", "LANGUAGE");
            fragment.eventTracker.onAction(map, "LANGUAGE_CHANGE", view);
            return;
        } else {
            // Any otpCode length other than 6 means four digits are expected.
            int length = fragment.otpCode.length() == 6 ? 6 : 4;
            // Example: boxes holding 1, 2, 3 and nothing give "123", which fails \d{4}, so the
            // toast shows and no page is added.
            if (!code(fragment).matches("\\d{" + length + "}")) {
                // The English text is shown when the stored register_language flag is true, the
                // other text otherwise; duration 1 makes the toast long.
                AppUtils.toast_center(fragment.activity, fragment.preferences.getBoolean(fragment.activity, "register_language")
                        ? "Enter the OTP" : "OTP எண்ணை உள்ளிடவும்", 1);
                return;
            }
            // This branch needs fragment.activity to be a Register_Activity, or the cast throws.
            Register_Activity activity = (Register_Activity) fragment.activity;
            // One map is handed to all five pages, so a value one page puts in it can be read by
            // the others.
            HashMap<String, Object> values = new HashMap<>();
            activity.getAdapter().addFragment(2, new PersonalInfoFragment(activity, activity, values), false);
            activity.getAdapter().addFragment(3, new EducationFragment(activity, activity, values), false);
            activity.getAdapter().addFragment(4, new JobCategoryFragment(activity, activity, values), false);
            activity.getAdapter().addFragment(5, new WorkFragment(activity, activity, values), false);
            // Only this last call passes true; the four before it pass false.
            activity.getAdapter().addFragment(6, new JobLocationFragment(activity, activity, values), true);
            map.put("STATUS", "SUCCESS");
            map.put("MOBILE_NUMBER", fragment.mobileNumber);
        }
        fragment.eventTracker.onAction(map, "OTP_PAGE", view);
    }
}
