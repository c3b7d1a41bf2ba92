/*
 * Stores the OTP page's views as final fields, passed into one constructor that does no lookup.
 * The six digit boxes are otpOne to otpSix, and nothing here joins them, so the caller reads each
 * box in order one to six. Only the fifth and sixth boxes have their own card fields, so those two
 * cards can be changed apart from the other four boxes.
 */
package databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/** The views of the jobs library's fragment_employee_otp layout (the sign-up's OTP page). */
public final class EmployeeOtpBinding {
    public final LinearLayout rootView;
    public final TextView appHeadTxt;
    public final TextView editTxt;
    public final CardView languageCrd;
    public final TextView mobileTxt;
    public final LinearLayout numEditLay;
    public final EditText otpFive;
    public final CardView otpFiveCard;
    public final EditText otpFour;
    public final TextView otpInfoTxt;
    public final EditText otpOne;
    public final EditText otpSix;
    public final CardView otpSixCard;
    public final EditText otpThree;
    public final EditText otpTwo;
    public final TextView resendTxt;
    public final CardView verifyCrd;
    public final TextView verifyTxt;

    /**
     * Arguments follow the field order, which is alphabetic rather than digit order: otpFive,
     * otpFiveCard, otpFour, otpInfoTxt, otpOne, otpSix, otpSixCard, otpThree, otpTwo. Passing the
     * boxes in reading order still compiles, and otpFive then holds the first box.
     */
    public EmployeeOtpBinding(LinearLayout rootView, TextView appHeadTxt, TextView editTxt, CardView languageCrd,
                              TextView mobileTxt, LinearLayout numEditLay, EditText otpFive, CardView otpFiveCard,
                              EditText otpFour, TextView otpInfoTxt, EditText otpOne, EditText otpSix,
                              CardView otpSixCard, EditText otpThree, EditText otpTwo, TextView resendTxt,
                              CardView verifyCrd, TextView verifyTxt) {
        this.rootView = rootView;
        this.appHeadTxt = appHeadTxt;
        this.editTxt = editTxt;
        this.languageCrd = languageCrd;
        this.mobileTxt = mobileTxt;
        this.numEditLay = numEditLay;
        this.otpFive = otpFive;
        this.otpFiveCard = otpFiveCard;
        this.otpFour = otpFour;
        this.otpInfoTxt = otpInfoTxt;
        this.otpOne = otpOne;
        this.otpSix = otpSix;
        this.otpSixCard = otpSixCard;
        this.otpThree = otpThree;
        this.otpTwo = otpTwo;
        this.resendTxt = resendTxt;
        this.verifyCrd = verifyCrd;
        this.verifyTxt = verifyTxt;
    }
}
