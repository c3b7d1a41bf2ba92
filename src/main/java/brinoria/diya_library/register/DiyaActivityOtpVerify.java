/*
 * Collects a four-digit one-time code typed into four single-character fields and sends it with
 * the stored mobile number to the server. On a correct answer it saves the user's details and
 * opens the screen chosen by the click_from extra. Text watchers on the fields move focus between
 * them and enable the verify card once all four hold a character. A 90-second CountDownTimer shows
 * the remaining seconds in the resend label, and verifyOtp requests a new code through resendOtp
 * only when that label reads "RESEND OTP". The database opened in onCreate and the current timer
 * are released in onDestroy.
 */
package brinoria.diya_library.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.activity.DiyaMyAccount;
import brinoria.diya_library.activity.DiyaMyCard;
import brinoria.diya_library.activity.DiyaMyOrder;
import brinoria.diya_library.pojo.DiyaOtp;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiyaActivityOtpVerify extends AppCompatActivity {

    public SQLiteDatabase sqLiteDatabase;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    public DiyaAPIInterface diyaApiInterface;
    public AppCompatEditText editTextOtp1, editTextOtp2, editTextOtp3, editTextOtp4;
    /**
     * Markup the resend label shows once the countdown ends; verifyOtp compares the label's plain
     * text, with the tags stripped by Html.fromHtml, against "RESEND OTP".
     */
    public String st_resend = "<font color=red size=4> <u>RESEND OTP</u></font>";
    /**
     * Seconds shown in the countdown label; each tick decrements it instead of deriving it from
     * the remaining milliseconds, so it must be set back to 90 before a new timer starts.
     */
    public int counter = 90;
    /**
     * Holds the user details from the latest correct check_otp response; it is cleared first, so a
     * repeated check never appends to old entries.
     */
    public ArrayList<DiyaOtpCheck.UserDtail> arrayListUser = new ArrayList<>();
    /**
     * Destination key from the launching intent; after a correct code, "my_cart", "my_order" and
     * "my_account" each open a different screen, and any other value just closes this one.
     */
    public String click_from = "";
    public AppCompatTextView resend, textView;
    public TextView mobile_number;
    public CardView card_verify;
    /**
     * Kept as a field so onDestroy can cancel whichever timer is current, including one restarted
     * by verifyOtp.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_otp_verification);
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        // Opened here and closed in onDestroy; checkOtp uses it to record the cart id in the
        // addtocart table.
        sqLiteDatabase = openOrCreateDatabase("diya_database", MODE_PRIVATE, null);
        Intent intent = getIntent();
        if (intent != null) {
            click_from = intent.getStringExtra("click_from");
        }
        System.out.println("====click_from " + click_from);
        System.out.println("==== user mobile " + diyaSharedPreference.getString(DiyaActivityOtpVerify.this, "USER_MOBILE"));



        mobile_number = findViewById(R.id.mobile_number);
        resend = findViewById(R.id.textResend);
        editTextOtp1 = findViewById(R.id.editTextOtp1);
        editTextOtp2 = findViewById(R.id.editTextOtp2);
        editTextOtp3 = findViewById(R.id.editTextOtp3);
        editTextOtp4 = findViewById(R.id.editTextOtp4);
        card_verify = findViewById(R.id.card_verify);


        mobile_number.setText("" + diyaSharedPreference.getString(this, "USER_MOBILE"));
        // With a one-character limit per field, the joined code in checkOtp reaches length 4 only
        // when every field holds exactly one non-space character.
        editTextOtp1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        editTextOtp2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        editTextOtp3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        editTextOtp4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});


        // Move focus forward on a typed digit and back on a deleted one
        editTextOtp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Field 1 has no backward branch because no field comes before it.
                if (editable.length() == 1) {
                    editTextOtp1.clearFocus();
                    editTextOtp2.requestFocus();
                }

            }
        });
        editTextOtp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 1) {
                    editTextOtp2.clearFocus();
                    editTextOtp3.requestFocus();
                }
                // Emptying this field, for example with backspace, sends focus back to the
                // previous one.
                if (editable.length() == 0) {
                    editTextOtp1.requestFocus();
                    editTextOtp2.clearFocus();
                }
            }
        });
        editTextOtp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 1) {
                    editTextOtp3.clearFocus();
                    editTextOtp4.requestFocus();
                }
                if (editable.length() == 0) {
                    editTextOtp2.requestFocus();
                    editTextOtp3.clearFocus();
                }

            }
        });
        editTextOtp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the keyboard once the last digit is typed, then adds the trimmed lengths
                // of all four fields; with "1", "2", "" and "4" the total is 3, so the card stays
                // disabled.
                if (editable.length() == 1) {

                    editTextOtp4.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextOtp4.getWindowToken(), 0);
                    int EP1count = editTextOtp1.getText().toString().trim().length();
                    int EP2count = editTextOtp2.getText().toString().trim().length();
                    int EP3count = editTextOtp3.getText().toString().trim().length();
                    int EP4count = editTextOtp4.getText().toString().trim().length();
                    int totalcount = EP1count + EP2count + EP3count + EP4count;

                    // Enable the verify button only once all four digits are entered
                    if (totalcount == 4) {
                        card_verify.setEnabled(true);
                        card_verify.setAlpha(1f);
                    }


                }
                if (editable.length() == 0) {
                    editTextOtp3.requestFocus();
                    editTextOtp4.clearFocus();

                }

            }
        });

        textView = findViewById(R.id.textView);
        textView.setText("OTP Verification");

        // Starts disabled and half transparent; only the field-4 watcher enables it, and a
        // successful resend disables it again.
        card_verify.setEnabled(false);
        card_verify.setAlpha(0.50f);

        // Count down 90 seconds before offering to resend the OTP
        countDownTimer = new CountDownTimer(1000 * 90, 1000) {
            @Override
            public void onTick(long l) {
                resend.setText(Html.fromHtml("If OTP not received? <font color=red size=4> <u>" + String.valueOf(counter) + "</u></font>"));
                counter--;
            }

            @Override
            public void onFinish() {
                resend.setText(Html.fromHtml(st_resend));
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the resend label after the activity is
        // gone; closing releases the database opened in onCreate.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closes this screen without starting any other one.
        finish();
    }

    /**
     * Checks connectivity first; with a connection, it acts only when the resend label's plain
     * text equals "RESEND OTP", and while the label shows seconds, a call does nothing.
     */
    public void verifyOtp(View view) {
        if (!UseMe.isNetworkAvailable(view.getContext())) {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
        } else {
            System.out.println("==== print " + resend.getText().toString());
            if (resend.getText().toString().equals("RESEND OTP")) {
                // The request runs asynchronously, so the counter reset and the new timer start at
                // once rather than waiting for the server's answer.
                resendOtp(view.getContext());
                // Reset before the new timer's first tick reads it; otherwise the label would
                // continue from the value the previous count left behind.
                counter = 90;
                countDownTimer = new CountDownTimer(1000 * 90, 1000) {
                    @Override
                    public void onTick(long l) {
                        resend.setText(Html.fromHtml("If OTP not received? <font color=red size=4> <u>" + String.valueOf(counter) + "</u></font>"));
                        counter--;
                    }

                    @Override
                    public void onFinish() {
                        resend.setText(Html.fromHtml(st_resend));
                    }
                }.start();
            }

        }

    }

    /**
     * Asks the server, with action check_user and the stored mobile, to send a fresh code, showing
     * a non-cancellable progress dialog that each response or failure branch dismisses.
     */
    private void resendOtp(Context context) {
        final ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Loading...");
        mProgress.setCancelable(false);
        mProgress.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "check_user");
        map.put("mobileno", "" + diyaSharedPreference.getString(DiyaActivityOtpVerify.this, "USER_MOBILE"));
        System.out.println("==dinesh mobileno " + diyaSharedPreference.getString(DiyaActivityOtpVerify.this, "USER_MOBILE"));
        diyaApiInterface.sendOtp(map).enqueue(new Callback<List<DiyaOtp>>() {
            @Override
            public void onResponse(Call<List<DiyaOtp>> call, Response<List<DiyaOtp>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    // The status is lowercased before the comparison, so "Failed" and "FAILED"
                    // also count as failure; any other status is treated as success.
                    if (!response.body().get(0).getStatus().toLowerCase().equals("failed")) {
                        mProgress.dismiss();
                        System.out.println("=====retrofit result 1 " + response.body().get(0).getStatus());
                        System.out.println("=====retrofit result 2 " + response.body().get(0).getMobile());


                        UseMe.toast_center(context, "OTP has been resent");

                        // The stored mobile and code are replaced by the ones the server returns,
                        // so the next checkOtp sends the mobile from this response.
                        diyaSharedPreference.putString(context, "USER_MOBILE", "" + response.body().get(0).getMobile());
                        diyaSharedPreference.putString(context, "USER_OTP", "" + response.body().get(0).getOtp());
                        textView.setText("OTP Verification");
                        card_verify.setEnabled(false);
                        card_verify.setAlpha(0.50f);
                        // Clearing fields 2 to 4 fires their watchers with empty text, which
                        // request focus on the previous field; the clearFocus calls below run
                        // after all four and drop that focus again.
                        editTextOtp1.setText("");
                        editTextOtp2.setText("");
                        editTextOtp3.setText("");
                        editTextOtp4.setText("");
                        editTextOtp1.clearFocus();
                        editTextOtp2.clearFocus();
                        editTextOtp3.clearFocus();
                        editTextOtp4.clearFocus();


                    } else {
                        mProgress.dismiss();
                        UseMe.toast_center(context, UseString.RESPONSE_MSG);
                    }
                } else {
                    mProgress.dismiss();
                    UseMe.toast_center(context, UseString.RESPONSE_MSG);
                }
            }

            @Override
            public void onFailure(Call<List<DiyaOtp>> call, Throwable t) {
                System.out.println("====retrofit error " + t.getMessage());
                // Cancels the call, then dismisses the dialog and shows the generic response
                // message, as the failed-status branches do.
                call.cancel();
                mProgress.dismiss();
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }
        });


    }

    /**
     * Opens the mobile-number screen with click_from set to "my_edit" and finishes this one, so
     * going back from there does not return to this code entry.
     */
    public void editMobile(View view) {
        Intent i = new Intent(view.getContext(), DiyaActivityMobileVerify.class);
        i.putExtra("click_from", "my_edit");
        startActivity(i);
        finish();
    }

    /**
     * Joins the four trimmed fields into the code; with a network connection and a length of 4, it
     * posts the code with action check_otp along with the stored mobile, cart, user, app and
     * language values, and a shorter code shows "Enter the correct OTP" without a request.
     */
    public void checkOtp(View view) {
        if (!UseMe.isNetworkAvailable(view.getContext())) {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
        } else {

            String et_otp1 = editTextOtp1.getText().toString().trim();
            String et_otp2 = editTextOtp2.getText().toString().trim();
            String et_otp3 = editTextOtp3.getText().toString().trim();
            String et_otp4 = editTextOtp4.getText().toString().trim();

            final String VerifyOTP = et_otp1 + et_otp2 + et_otp3 + et_otp4;
            final int VerifyOTPCount = VerifyOTP.length();
            if (VerifyOTPCount == 4) {
                if (VerifyOTP.equals("")) {
                    UseMe.toast_center(view.getContext(), "Enter the correct OTP");
                } else {
                    final ProgressDialog mProgress = new ProgressDialog(view.getContext());
                    mProgress.setMessage("Loading");
                    mProgress.setCancelable(false);
                    mProgress.show();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("action", "check_otp");
                    map.put("mobileno", diyaSharedPreference.getString(DiyaActivityOtpVerify.this, "USER_MOBILE"));
                    map.put("otp", "" + VerifyOTP);
                    // Prefixing with "" turns each value into a String, and a null becomes the
                    // text "null".
                    map.put("wishlist_id", "" + UseMe.getId(DiyaActivityOtpVerify.this, "wishlist"));
                    map.put("cart_id", "" + diyaSharedPreference.getString(DiyaActivityOtpVerify.this, "USER_ADD_TO_CART_ID"));
                    map.put("user_id", "" + diyaSharedPreference.getString(DiyaActivityOtpVerify.this, "USER_ID"));
                    map.put("qty", "1");
                    map.put("from_app", "" + diyaSharedPreference.getString(DiyaActivityOtpVerify.this, "USER_APP"));
                    map.put("lang", "" + diyaSharedPreference.getString(DiyaActivityOtpVerify.this, "USER_LANGUAGE"));

                    diyaApiInterface.checkOtp(map).enqueue(new Callback<List<DiyaOtpCheck>>() {
                        @Override
                        public void onResponse(Call<List<DiyaOtpCheck>> call, Response<List<DiyaOtpCheck>> response) {
                            // If the body is null or empty, no message appears; only the progress
                            // dialog is dismissed below.
                            if (response.body() != null && response.body().size() > 0) {
                                arrayListUser.clear();
                                System.out.println("====getStatus " + response.body().get(0).getStatus());
                                // The match is exact and case-sensitive, unlike the lowercased
                                // "failed" test in resendOtp; any other status shows "Enter the
                                // correct OTP".
                                if (response.body().get(0).getStatus().equals("correct")) {
                                    diyaSharedPreference.putString(view.getContext(), "USER_REG_STATUS", "SUCCESS");


                                    try {
                                        // Makes sure the current cart id has a row in addtocart by
                                        // querying first and inserting only when no row matches,
                                        // so repeated successful checks add no duplicate;
                                        // String.valueOf turns a null id into "null".
                                        String cartId = String.valueOf(diyaSharedPreference.getString(DiyaActivityOtpVerify.this, "USER_ADD_TO_CART_ID"));
                                        Cursor cur = sqLiteDatabase.rawQuery("select * from addtocart where addtocart_id = ?", new String[]{cartId});
                                        cur.moveToFirst();
                                        if (cur.getCount() == 0) {
                                            sqLiteDatabase.execSQL("Insert into addtocart (addtocart_id) values (?)", new Object[]{cartId});
                                        }
                                        cur.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        System.out.println("Error : " + e);
                                    }

                                    // The user name comes from the first entry, and the whole list
                                    // is stored in preferences as a JSON array string under
                                    // ARRAY_USER_DETAILS.
                                    arrayListUser.addAll(response.body().get(0).getUserDtails());
                                    diyaSharedPreference.putString(view.getContext(), "USER_NAME", "" + response.body().get(0).getUserDtails().get(0).getName());
                                    String user_details = new Gson().toJson(arrayListUser);
                                    diyaSharedPreference.putString(DiyaActivityOtpVerify.this, "ARRAY_USER_DETAILS", user_details);


                                    // The three checks are independent, and at most one matches
                                    // because click_from holds a single value; the activity
                                    // finishes afterwards in every case, including when none
                                    // matches.
                                    if (click_from.equals("my_cart")) {
                                        // Sets the static load_resume field on DiyaMainPage to 1
                                        // before opening the cart screen.
                                        DiyaMainPage.load_resume = 1;
                                        Intent i = new Intent(view.getContext(), DiyaMyCard.class);
                                        startActivity(i);
                                    }

                                    if (click_from.equals("my_order")) {
                                        Intent i = new Intent(view.getContext(), DiyaMyOrder.class);
                                        i.putExtra("activity_from", "otp_screen");
                                        startActivity(i);
                                    }

                                    if (click_from.equals("my_account")) {
                                        Intent i;
                                        // The first returned user decides the target: a "New User"
                                        // status opens registration in add mode, and any other
                                        // status opens the account screen.
                                        if (arrayListUser.get(0).getUser_status().equals("New User")) {
                                            i = new Intent(view.getContext(), DiyaActivityUserReg.class);
                                            i.putExtra("click", "add");
                                            i.putExtra("activity_from", "my_account");
                                        } else {
                                            i = new Intent(view.getContext(), DiyaMyAccount.class);
                                            i.putExtra("activity_from", "home");
                                        }

                                        startActivity(i);
                                    }


                                    // Finishing after startActivity removes this screen from the
                                    // back stack, so back from the opened screen skips the code
                                    // entry.
                                    finish();
                                } else {
                                    UseMe.toast_center(view.getContext(), "Enter the correct OTP");
                                }

                            }

                            // Runs after every response, correct or not, and is wrapped so an
                            // exception from dismissing cannot escape the callback.
                            try {
                                mProgress.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onFailure(Call<List<DiyaOtpCheck>> call, Throwable t) {
                            System.out.println("====getStaff " + t.getMessage());
                            // Retrofit calls this on a network or conversion error; it shows the
                            // generic response message and dismisses the dialog with the same
                            // guard.
                            UseMe.toast_center(view.getContext(), UseString.RESPONSE_MSG);

                            try {
                                mProgress.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });


                }
            } else {
                UseMe.toast_center(view.getContext(), "Enter the correct OTP");

            }
        }


    }
}
