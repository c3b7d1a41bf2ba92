/*
 * Drives a registration code-entry screen. onCreateView inflates the layout and checks every view,
 * loads the saved code and mobile number, and wires six single-character boxes so focus steps
 * forward on entry and back on deletion. It then registers an SMS receiver and starts the SMS
 * retriever. A retrieved message whose leading characters are digits is copied into the boxes and
 * submitted by clicking the verify card, the same path as a manual tap. onResume starts or
 * restarts a countdown, tells the host listener to dismiss loading and relabels the screen; onStop
 * cancels the countdown, and onDestroyView drops the receiver if it is still registered.
 */
package brinoria.jobs.career.jobslibrary.employee.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;

import databinding.EmployeeOtpBinding;

import listeners.ActionListener;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employee.activity.Register_Activity;
import brinoria.jobs.career.jobslibrary.helper.AppLogger;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import app.callbacks.PreferenceStore;

import brinoria.jobs.career.jobslibrary.R;

import timers.OtpCountDownTimer;

import views.ViewFinder;

public final class Employee_Otp_Fragment extends Fragment {
    public static final int INITIAL_VALUE = 0;
    /**
     * Context used both to register and to unregister the SMS receiver; Android requires the
     * unregister call on the same context that registered it, so both paths must keep using this
     * field.
     */
    public final Activity activity;
    /**
     * Host callback that onResume sends a STATUS map tagged OTP_PAGE; it is assigned from the
     * Register_Activity argument, so that activity type is an ActionListener.
     */
    public final ActionListener eventTracker;
    /**
     * Only checked for emptiness: when it is empty, onCreateView skips loading the code and number
     * from preferences, leaving both empty and the mobile label unset.
     */
    public final HashMap<String, Object> arguments;
    /**
     * Current countdown, stays null until the first onResume; it is replaced on every resume that
     * restarts it and cancelled in onStop.
     */
    public CountDownTimer countDownTimer;

    /**
     * Null until onCreateView has found every view; all view access goes through getViewBinding,
     * which does no null check.
     */
    public EmployeeOtpBinding viewBinding;
    public String smsBody;
    /**
     * Set on the first onResume so that later resumes restart from timerRemainingMillis instead of
     * the full 60000 ms.
     */
    public boolean timerStarted;

    public final PreferenceStore preferences;
    /**
     * While true, onResume starts no countdown at all, neither a first one nor a restart.
     */
    public boolean timerFinished;
    /**
     * Length in milliseconds given to the new countdown when onResume restarts it after the first
     * start.
     */
    public long timerRemainingMillis;
    /**
     * Expected code loaded from preferences; only its length is used here: exactly 6 selects
     * six-box mode and labels, any other length, including the initial empty string, selects four.
     */
    public String otpCode;
    public String mobileNumber;
    /**
     * Null whenever not registered: set in onCreateView, cleared after a message with status 0 or
     * in onDestroyView, so the null checks keep a second unregister from happening.
     */
    public BroadcastReceiver smsReceiver;

    /**
     * The two activity arguments are stored separately, one as the Context and one as the
     * ActionListener; code and number start empty so the length checks have a value even when the
     * arguments map is empty.
     */
    public Employee_Otp_Fragment(Register_Activity activity2, Register_Activity register_Activity, HashMap<String, Object> hashMap) {
        activity = activity2;
        eventTracker = register_Activity;
        otpCode = "";
        mobileNumber = "";
        arguments = hashMap;
        // Read by updateLabels for the register_language flag.
        preferences = new PreferenceStore();
    }

    /**
     * Chooses label texts from the register_language flag in preferences: true gives the English
     * labels, false the Tamil ones, and within each language the code length picks the digit
     * count. Needs viewBinding, so calling it before onCreateView throws; onResume guards the call
     * with a try.
     */
    public final void updateLabels() {

        getViewBinding().otpInfoTxt.setText("Enter 6 Digit OTP number sent to your \n mobile number");
        FragmentActivity fragmentActivity = requireActivity();
        Boolean aBoolean = preferences.getBoolean(fragmentActivity, "register_language");
        if (aBoolean) {
            // Exact length 6 only: a code "123456" gets the 6-digit text, while "12345", "1234" or
            // the empty string all get the 4-digit text.
            if (otpCode.length() == 6) {
                getViewBinding().otpInfoTxt.setText("Enter 6 Digit OTP number sent to your \n mobile number");
            } else {
                getViewBinding().otpInfoTxt.setText("Enter 4 Digit OTP number sent to your \n mobile number");
            }
            getViewBinding().verifyTxt.setText("Verify OTP");
            getViewBinding().editTxt.setText("Edit");
        } else {
            if (otpCode.length() == 6) {
                getViewBinding().otpInfoTxt.setText("உங்கள் தொலைபேசிக்கு அனுப்பப்பட்ட 6 இலக்க\n OTP எண்ணை உள்ளிடவும்");
            } else {
                getViewBinding().otpInfoTxt.setText("உங்கள் தொலைபேசிக்கு அனுப்பப்பட்ட 4 இலக்க\n OTP எண்ணை உள்ளிடவும்");
            }
            getViewBinding().verifyTxt.setText("OTP சரிபார்க்க");
            getViewBinding().editTxt.setText("திருத்து");
        }
    }

    /**
     * Returns the binding as is, which is null before onCreateView has built it.
     */
    public final EmployeeOtpBinding getViewBinding() {
        return viewBinding;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching, since the fragment manager adds the returned root itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_employee_otp, viewGroup, false);
        int i = R.id.app_head_txt;
        TextView textView1 = (TextView) ViewFinder.findChildViewById(i, inflate);
        if (textView1 != null) {
            i = R.id.editTxt;
            TextView textView2 = (TextView) ViewFinder.findChildViewById(i, inflate);
            if (textView2 != null) {
                i = R.id.languageCrd;
                CardView cardView = (CardView) ViewFinder.findChildViewById(i, inflate);
                if (cardView != null) {
                    i = R.id.mobile_txt;
                    TextView textView3 = (TextView) ViewFinder.findChildViewById(i, inflate);
                    if (textView3 != null) {
                        i = R.id.num_edit_lay;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(i, inflate);
                        if (linearLayout != null) {
                            i = R.id.otp_five;
                            EditText editText1 = (EditText) ViewFinder.findChildViewById(i, inflate);
                            if (editText1 != null) {
                                i = R.id.otp_five_card;
                                CardView cardView2 = (CardView) ViewFinder.findChildViewById(i, inflate);
                                if (cardView2 != null) {
                                    i = R.id.otp_four;
                                    EditText editText2 = (EditText) ViewFinder.findChildViewById(i, inflate);
                                    if (editText2 != null) {
                                        i = R.id.otpInfoTxt;
                                        TextView textView4 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                        if (textView4 != null) {
                                            i = R.id.otp_one;
                                            EditText editText3 = (EditText) ViewFinder.findChildViewById(i, inflate);
                                            if (editText3 != null) {
                                                i = R.id.otp_six;
                                                EditText editText4 = (EditText) ViewFinder.findChildViewById(i, inflate);
                                                if (editText4 != null) {
                                                    i = R.id.otp_six_card;
                                                    CardView cardView3 = (CardView) ViewFinder.findChildViewById(i, inflate);
                                                    if (cardView3 != null) {
                                                        i = R.id.otp_three;
                                                        EditText editText5 = (EditText) ViewFinder.findChildViewById(i, inflate);
                                                        if (editText5 != null) {
                                                            i = R.id.otp_two;
                                                            EditText editText6 = (EditText) ViewFinder.findChildViewById(i, inflate);
                                                            if (editText6 != null) {
                                                                i = R.id.resend_txt;
                                                                TextView textView5 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                                                if (textView5 != null) {
                                                                    i = R.id.verify_crd;
                                                                    CardView cardView4 = (CardView) ViewFinder.findChildViewById(i, inflate);
                                                                    if (cardView4 != null) {
                                                                        i = R.id.verifyTxt;
                                                                        TextView textView6 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                                                        if (textView6 != null) {
                                                                            // The root is cast to LinearLayout, so the layout's
                                                                            // top element must be one.
                                                                            this.viewBinding = new EmployeeOtpBinding((LinearLayout) inflate, textView1, textView2, cardView, textView3, linearLayout, editText1, cardView2, editText2, textView4, editText3, editText4, cardView3, editText5, editText6, textView5, cardView4, textView6);
                                                                            // Keeps the keyboard hidden when the screen first
                                                                            // appears, using the first box as the target view.
                                                                            AppUtils.hideSoftKeyboard(requireActivity(), getViewBinding().otpOne);
                                                                            Activity activity2 = activity;
                                                                            // The saved values are read from preferences rather
                                                                            // than from this map; the map only decides whether
                                                                            // they are read.
                                                                            if (!arguments.isEmpty()) {
                                                                                String.valueOf(arguments.get("mobile1"));
                                                                                String.valueOf(arguments.get("otp"));
                                                                                PreferenceStore prefsHelper = new PreferenceStore();
                                                                                otpCode = prefsHelper.getString(activity2, "otp");
                                                                                mobileNumber = prefsHelper.getString(activity2, "mobile1");
                                                                                // Shows the number the code was sent to; with an
                                                                                // empty arguments map the label keeps its layout
                                                                                // text.
                                                                                getViewBinding().mobileTxt.setText(mobileNumber);
                                                                                // In six-digit mode boxes five and six are shown and
                                                                                // the keyboard action continues through to box six;
                                                                                // otherwise box four ends entry. Example: a saved
                                                                                // code "4821" has length 4, so box four gets DONE
                                                                                // and the five and six cards keep their layout
                                                                                // visibility.
                                                                                if (otpCode.length() == 6) {
                                                                                    // This label is provisional: onResume runs after
                                                                                    // view creation, and updateLabels replaces it with
                                                                                    // the text for the chosen language.
                                                                                    getViewBinding().otpInfoTxt.setText("தொலைபேசிக்கு அனுப்பப்பட்ட 6 இலக்க\n OTP எண்ணை உள்ளிடவும்");
                                                                                    // Box four moves on and box six finishes entry in
                                                                                    // six-digit mode.
                                                                                    getViewBinding().otpFour.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                                                                    // DONE on box six ends keyboard entry there,
                                                                                    // matching the watcher that hides the keyboard once
                                                                                    // box six is filled.
                                                                                    getViewBinding().otpSix.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                                                                    getViewBinding().otpFiveCard.setVisibility(View.VISIBLE);
                                                                                    getViewBinding().otpSixCard.setVisibility(View.VISIBLE);
                                                                                } else {
                                                                                    getViewBinding().otpInfoTxt.setText("தொலைபேசிக்கு அனுப்பப்பட்ட 4 இலக்க\n OTP எண்ணை உள்ளிடவும்");
                                                                                    getViewBinding().otpFour.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                                                                }
                                                                                // Logs the loaded number through the app logger at
                                                                                // error level.
                                                                                AppLogger.Companion.e("============", "____" + mobileNumber);
                                                                            }
                                                                            // Captured once and reused further down to pick the
                                                                            // receiver registration overload.
                                                                            int sdkInt = Build.VERSION.SDK_INT;
                                                                            // The two-argument Html.fromHtml in legacy mode
                                                                            // exists from API 24.
                                                                            getViewBinding().appHeadTxt.setText(Html.fromHtml("<b><font color=#ff3a52>BRINORIA </font><font color=#000000>JOBS</font></b>", Html.FROM_HTML_MODE_LEGACY));
                                                                            // Each box's watcher moves focus: any text moves it
                                                                            // to the next box, an emptied box moves it back one.
                                                                            // Example: typing 7 in box three focuses box four,
                                                                            // and deleting that 7 focuses box two.
                                                                            getViewBinding().otpOne.addTextChangedListener(new TextWatcher() {
                                                                                @Override // android.text.TextWatcher
                                                                                public void afterTextChanged(Editable s) {
                                                                                }

                                                                                @Override // android.text.TextWatcher
                                                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                                                }

                                                                                @Override // android.text.TextWatcher
                                                                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                                    // Box one has no earlier box, so clearing it keeps
                                                                                    // focus here.
                                                                                    if (s.toString().length() == 0) {
                                                                                        getViewBinding().otpOne.requestFocus();
                                                                                    } else {
                                                                                        getViewBinding().otpTwo.requestFocus();
                                                                                    }
                                                                                }
                                                                            });
                                                                            // Same rule for box two, stepping back to box one
                                                                            // and forward to box three.
                                                                            getViewBinding().otpTwo.addTextChangedListener(new TextWatcher() {
                                                                                @Override // android.text.TextWatcher
                                                                                public void afterTextChanged(Editable s) {
                                                                                }

                                                                                @Override // android.text.TextWatcher
                                                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                                                }

                                                                                @Override // android.text.TextWatcher
                                                                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                                    if (s.toString().length() == 0) {
                                                                                        getViewBinding().otpOne.requestFocus();
                                                                                    } else {
                                                                                        getViewBinding().otpThree.requestFocus();
                                                                                    }
                                                                                }
                                                                            });
                                                                            // Box three steps back to box two and forward to box
                                                                            // four.
                                                                            getViewBinding().otpThree.addTextChangedListener(new TextWatcher() {
                                                                                @Override // android.text.TextWatcher
                                                                                public void afterTextChanged(Editable s) {
                                                                                }

                                                                                @Override // android.text.TextWatcher
                                                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                                                }

                                                                                @Override // android.text.TextWatcher
                                                                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                                    if (s.toString().length() == 0) {
                                                                                        getViewBinding().otpTwo.requestFocus();
                                                                                    } else {
                                                                                        getViewBinding().otpFour.requestFocus();
                                                                                    }
                                                                                }
                                                                            });
                                                                            // Filling box four moves focus to box five in both
                                                                            // modes; in four-digit mode the DONE action set
                                                                            // above is what ends entry from the keyboard.
                                                                            getViewBinding().otpFour.addTextChangedListener(new TextWatcher() {
                                                                                @Override // android.text.TextWatcher
                                                                                public void afterTextChanged(Editable s) {
                                                                                }

                                                                                @Override // android.text.TextWatcher
                                                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                                                }

                                                                                @Override // android.text.TextWatcher
                                                                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                                    if (s.toString().length() == 0) {
                                                                                        getViewBinding().otpThree.requestFocus();
                                                                                    } else {
                                                                                        getViewBinding().otpFive.requestFocus();
                                                                                    }
                                                                                }
                                                                            });
                                                                            getViewBinding().otpFive.addTextChangedListener(new TextWatcher() {
                                                                                @Override // android.text.TextWatcher
                                                                                public void afterTextChanged(Editable s) {
                                                                                }

                                                                                @Override // android.text.TextWatcher
                                                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                                                }

                                                                                @Override // android.text.TextWatcher
                                                                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                                    // Clearing box five steps back to box four,
                                                                                    // whichever mode is active.
                                                                                    if (s.toString().length() == 0) {
                                                                                        getViewBinding().otpFour.requestFocus();
                                                                                    } else {
                                                                                        getViewBinding().otpSix.requestFocus();
                                                                                    }
                                                                                }
                                                                            });
                                                                            // Last box: clearing it steps back to box five,
                                                                            // filling it keeps focus here and hides the
                                                                            // keyboard, since no box follows.
                                                                            getViewBinding().otpSix.addTextChangedListener(new TextWatcher() {
                                                                                @Override // android.text.TextWatcher
                                                                                public void afterTextChanged(Editable s) {
                                                                                }

                                                                                @Override // android.text.TextWatcher
                                                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                                                }

                                                                                @Override // android.text.TextWatcher
                                                                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                                    if (s.toString().length() == 0) {
                                                                                        getViewBinding().otpFive.requestFocus();
                                                                                        // Returns early so the keyboard is hidden only when
                                                                                        // box six holds a character.
                                                                                        return;
                                                                                    }
                                                                                    getViewBinding().otpSix.requestFocus();
                                                                                    // Any failure hiding the keyboard is ignored,
                                                                                    // including requireActivity throwing when the
                                                                                    // fragment is no longer attached.
                                                                                    try {
                                                                                        AppUtils.hideSoftKeyboard(requireActivity(), getViewBinding().otpSix);
                                                                                    } catch (Exception unused) {
                                                                                    }
                                                                                }
                                                                            });
                                                                            // The three clickable areas share one listener
                                                                            // class, each created with this fragment and a
                                                                            // different int.
                                                                            getViewBinding().numEditLay.setOnClickListener(new OtpClickListener(this, 26));
                                                                            // This is the listener the SMS receiver fires
                                                                            // through performClick, so it is set before the
                                                                            // receiver is registered further down.
                                                                            getViewBinding().verifyCrd.setOnClickListener(new OtpClickListener(this, 25));
                                                                            getViewBinding().languageCrd.setOnClickListener(new OtpClickListener(this, 3));
                                                                            // Fills the OTP boxes from the retrieved SMS and submits it
                                                                            this.smsReceiver = new BroadcastReceiver() {
                                                                                @Override // android.content.BroadcastReceiver
                                                                                public void onReceive(Context context, Intent intent) {
                                                                                    System.out.println((Object) "string message : inner broadcast");
                                                                                    if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
                                                                                        Bundle extras = intent.getExtras();
                                                                                        int statusCode = ((Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS")).getStatusCode();
                                                                                        if (statusCode == 0) {
                                                                                            String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                                                                                            System.out.println((Object) "string message : received");
                                                                                            // Six leading digits are tried first, then four.
                                                                                            // Example: "482913 is your code" fills boxes one to
                                                                                            // six with 4, 8, 2, 9, 1, 3; "4829 is your code"
                                                                                            // fails the six-digit test at the space and fills
                                                                                            // boxes one to four. A message starting with
                                                                                            // anything else fills nothing but still unregisters
                                                                                            // the receiver below.
                                                                                            if (Character.isDigit(message.charAt(0)) && Character.isDigit(message.charAt(1)) && Character.isDigit(message.charAt(2)) && Character.isDigit(message.charAt(3)) && Character.isDigit(message.charAt(4)) && Character.isDigit(message.charAt(5))) {
                                                                                                message.charAt(0);
                                                                                                message.charAt(1);
                                                                                                message.charAt(2);
                                                                                                message.charAt(3);
                                                                                                message.charAt(4);
                                                                                                message.charAt(5);
                                                                                                // Each setText fires that box's watcher, moving
                                                                                                // focus along the row just as typing would.
                                                                                                Employee_Otp_Fragment.this.getViewBinding().otpOne.setText("" + message.charAt(0));
                                                                                                Employee_Otp_Fragment.this.getViewBinding().otpTwo.setText("" + message.charAt(1));
                                                                                                Employee_Otp_Fragment.this.getViewBinding().otpThree.setText("" + message.charAt(2));
                                                                                                Employee_Otp_Fragment.this.getViewBinding().otpFour.setText("" + message.charAt(3));
                                                                                                Employee_Otp_Fragment.this.getViewBinding().otpFive.setText("" + message.charAt(4));
                                                                                                Employee_Otp_Fragment.this.getViewBinding().otpSix.setText("" + message.charAt(5));
                                                                                                // Puts the cursor after the single digit in the last
                                                                                                // box.
                                                                                                Employee_Otp_Fragment.this.getViewBinding().otpSix.setSelection(1);
                                                                                                // Submits through the verify card's click listener,
                                                                                                // so automatic and manual entry take the same path.
                                                                                                Employee_Otp_Fragment.this.getViewBinding().verifyCrd.performClick();
                                                                                            } else if (Character.isDigit(message.charAt(0)) && Character.isDigit(message.charAt(1)) && Character.isDigit(message.charAt(2)) && Character.isDigit(message.charAt(3))) {
                                                                                                Employee_Otp_Fragment.this.getViewBinding().otpOne.setText("" + message.charAt(0));
                                                                                                Employee_Otp_Fragment.this.getViewBinding().otpTwo.setText("" + message.charAt(1));
                                                                                                Employee_Otp_Fragment.this.getViewBinding().otpThree.setText("" + message.charAt(2));
                                                                                                Employee_Otp_Fragment.this.getViewBinding().otpFour.setText("" + message.charAt(3));
                                                                                                // Cursor goes after the digit in box four, the last
                                                                                                // box used in four-digit mode.
                                                                                                Employee_Otp_Fragment.this.getViewBinding().otpFour.setSelection(1);
                                                                                                Employee_Otp_Fragment.this.getViewBinding().verifyCrd.performClick();
                                                                                            }
                                                                                            // Once a status-0 message has been handled, whether
                                                                                            // or not it held digits, the receiver removes itself
                                                                                            // and clears the field so onDestroyView does not
                                                                                            // unregister it again.
                                                                                            BroadcastReceiver broadcastReceiver = Employee_Otp_Fragment.this.smsReceiver;
                                                                                            if (broadcastReceiver != null) {
                                                                                                Employee_Otp_Fragment.this.activity.unregisterReceiver(broadcastReceiver);
                                                                                                Employee_Otp_Fragment.this.smsReceiver = null;
                                                                                            }
                                                                                        } else if (statusCode == 7) {
                                                                                            System.out.println((Object) "string message : network error");
                                                                                        } else if (statusCode == 13) {
                                                                                            System.out.println((Object) "string message : error");
                                                                                        } else if (statusCode != 15) {
                                                                                            if (statusCode != 17) {
                                                                                                return;
                                                                                            }
                                                                                            System.out.println((Object) "string message : not connect");
                                                                                        } else {
                                                                                            System.out.println((Object) "string message : timeout");
                                                                                        }
                                                                                    }
                                                                                }
                                                                            };

                                                                            // Registration failures are swallowed while the
                                                                            // field still holds the receiver, which is why
                                                                            // onDestroyView wraps its unregister in a try.
                                                                            try {
                                                                                IntentFilter intentFilter = new IntentFilter();
                                                                                intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                                                                                // The overload that takes flags exists from API 33.
                                                                                // The permission argument limits senders to holders
                                                                                // of that permission.
                                                                                if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                                                                                    // RECEIVER_EXPORTED is needed because the broadcast
                                                                                    // is sent from another app's process.
                                                                                    activity2.registerReceiver(this.smsReceiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null, Context.RECEIVER_EXPORTED);
                                                                                } else {
                                                                                    activity2.registerReceiver(this.smsReceiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null);
                                                                                }
                                                                            } catch (Exception unused) {
                                                                            }
                                                                            try {
                                                                                // The retriever is started only after registration,
                                                                                // so the receiver is in place before any broadcast
                                                                                // can follow; failures starting it print their stack
                                                                                // trace.
                                                                                com.google.android.gms.tasks.Task<Void> e = SmsRetriever.getClient(activity2).startSmsRetriever();
                                                                                ApiStartedCallback apiStartedCallback = ApiStartedCallback.INSTANCE;
                                                                                // The method reference adapts the Kotlin function
                                                                                // object to the Tasks success listener, and its Unit
                                                                                // result is discarded.
                                                                                e.addOnSuccessListener(apiStartedCallback::invoke);
                                                                                e.addOnFailureListener(Throwable::printStackTrace);
                                                                            } catch (Exception e2) {
                                                                                e2.printStackTrace();
                                                                            }
                                                                            // Returned only when every view was found.
                                                                            return getViewBinding().rootView;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; i still holds that view's id, so the message names
        // it. Example: if otp_six is absent, the message ends with the resource name for
        // R.id.otp_six.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!timerFinished) {
            if (!timerStarted) {
                timerStarted = true;
                // OtpCountDownTimer receives this fragment; start returns the timer itself, so the
                // field holds the running instance.
                countDownTimer = new OtpCountDownTimer(60000L, this).start();
            } else if (countDownTimer != null) {
                // onStop may already have cancelled it; cancelling again does no harm and covers a
                // pause and resume that skipped onStop.
                countDownTimer.cancel();
                countDownTimer = new OtpCountDownTimer(timerRemainingMillis, this).start();
            }
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("STATUS", "LOADING_DISMISS");
        View view = getView();
        // getView is null if no view exists, in which case the host gets no message.
        if (view != null) {
            eventTracker.onAction(hashMap, "OTP_PAGE", view);
        }
        try {
            // Errors while relabelling are ignored so the analytics call below still runs.
            updateLabels();
        } catch (Exception unused) {
        }
        // Logs the page-view event on every resume, not only the first.
        AppUtils.Fire_Base_Analytic(activity, "JOBS_REGISTER_OTP_PAGE");
    }

    @Override
    public final void onStop() {
        super.onStop();
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        BroadcastReceiver broadcastReceiver = smsReceiver;
        if (broadcastReceiver != null) {
            try {
                activity.unregisterReceiver(broadcastReceiver);
            } catch (Exception unused) {
            }
            smsReceiver = null;
        }
    }


}
