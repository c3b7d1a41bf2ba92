/*
 * Inflates the OTP dialog and looks up its six digit boxes, the verify button and the resend text
 * once, at construction. code() then joins whatever the six boxes hold into one string for the
 * caller to use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import brinoria.jobs.career.jobslibrary.R;

/** The views of the jobs library's dialog_otp_verify layout (the OTP's six digits, verify and resend). */
public final class DialogOtpVerifyBinding {
    public final View root;
    public final EditText otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6;
    public final View verifyBtn;
    public final TextView resendTxt;

    /**
     * Package-private, so code outside the package can only get a binding through inflate.
     */
    DialogOtpVerifyBinding(View root) {
        this.root = root;
        otpDigit1 = root.findViewById(R.id.otpDigit1);
        otpDigit2 = root.findViewById(R.id.otpDigit2);
        otpDigit3 = root.findViewById(R.id.otpDigit3);
        otpDigit4 = root.findViewById(R.id.otpDigit4);
        otpDigit5 = root.findViewById(R.id.otpDigit5);
        otpDigit6 = root.findViewById(R.id.otpDigit6);
        verifyBtn = root.findViewById(R.id.verifyBtn);
        resendTxt = root.findViewById(R.id.resendTxt);
    }

    public static DialogOtpVerifyBinding inflate(LayoutInflater inflater) {
        // The null parent returns the view unattached, ready to be set as a dialog's content.
        return new DialogOtpVerifyBinding(inflater.inflate(R.layout.dialog_otp_verify, null, false));
    }

    /** The digits typed, in order. */
    public String code() {
        // The leading empty literal makes this string concatenation of the CharSequence values. An
        // empty box adds nothing, so boxes holding 1, 2, empty, 4, 5, 6 give "12456", five
        // characters long, and the caller must check the length itself.
        return "" + otpDigit1.getText() + otpDigit2.getText() + otpDigit3.getText() + otpDigit4.getText() + otpDigit5.getText() + otpDigit6.getText();
    }
}
