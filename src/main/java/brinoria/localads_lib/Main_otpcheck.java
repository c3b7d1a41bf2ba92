/*
 * Runs a screen where the user types a four-digit one-time code sent to the phone number saved in
 * preferences. A 90-second countdown on the resend label controls when a new code can be requested
 * through the check_user action, whose reply replaces the stored code and user id. The typed
 * digits are joined and compared on the device with the stored code. Only a match sends
 * verify_user, whose reply opens either the admin screen, after saving profile fields, or the
 * registration screen. Network calls run on plain threads and pass the raw reply to a Handler,
 * which reposts parsing onto the UI thread.
 */
package brinoria.localads_lib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_otpcheck extends AppCompatActivity {

	public AppCompatEditText otp1, otp2, otp3, otp4;
	public TextView resend;
	/**
	 * Seconds shown on the resend label. Each tick displays the value and then decrements it, so
	 * the first tick shows 90. It counts ticks on its own, ignoring millisUntilFinished.
	 */
	public int counter = 90;
	/**
	 * Holds every persisted value this screen uses: it reads the phone number, app name, code,
	 * user id and fcm id, and both network replies write to it.
	 */
	public SharedPreference sharedPreference;
	/**
	 * Holds only the latest countdown. A resend overwrites this reference, and onDestroy cancels
	 * whichever timer it points to at that moment.
	 */
	private CountDownTimer timer;


	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_ads_otp);
		sharedPreference = new SharedPreference();
		otp1 = findViewById(R.id.otp1);
		otp2 = findViewById(R.id.otp2);
		otp3 = findViewById(R.id.otp3);
		otp4 = findViewById(R.id.otp4);


        resend = findViewById(R.id.resend);
        // Runs 90 seconds in 1-second steps. onFinish writes the exact label text that the resend
        // click handler compares against.
        timer = new CountDownTimer(90000, 1000)
        {

            public void onTick(long millisUntilFinished)
            {

                resend.setText(String.valueOf(counter));
                --counter;
            }

            public void onFinish()
            {

                resend.setText("மீண்டும் அனுப்பவும்");

            }

        }.start();

		TextView num_txt = findViewById(R.id.num_txt);
		ImageView edit_icon = findViewById(R.id.edit_icon);

		// If the stored number is null, the concatenation displays the text "null" instead of
		// failing.
		num_txt.setText("" + sharedPreference.getString(Main_otpcheck.this, "L_ads_mobileno"));
		edit_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


			Intent intent = new Intent(Main_otpcheck.this, Main_Ads_num.class);
				// Finishing before starting the number screen removes this screen, so going back
				// from there does not return here.
				finish();
				startActivity(intent);
			}
		});

		resend.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                if (Utils.isNetworkAvailable_l(Main_otpcheck.this))
                {
                    // While the label shows remaining seconds, clicks do nothing. Only the exact
                    // text set in onFinish allows a resend, so changing one copy of that string
                    // without the other stops resending.
                    if (resend.getText().toString().equals("மீண்டும் அனுப்பவும்"))
                    {



                        resend(sharedPreference.getString(Main_otpcheck.this, "L_ads_mobileno"), sharedPreference.getString(Main_otpcheck.this, "L_ads_app_name"));



                        // Reset before the new timer starts so its first tick shows 90 again, not
                        // whatever value the previous countdown left.
                        counter = 90;
                        timer = new CountDownTimer(90000, 1000)
                        {

                            public void onTick(long millisUntilFinished)
                            {

                                resend.setText(String.valueOf(counter));
                                --counter;
                            }

                            public void onFinish()
                            {

                                resend.setText("மீண்டும் அனுப்பவும்");

                            }

                        }.start();

                    }

                }
                else
                {
                    Utils.toast_center_l(Main_otpcheck.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });

		otp1.addTextChangedListener(new TextWatcher() {

						   @Override
						   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						   }

						   @Override
						   public void onTextChanged(CharSequence s, int start, int before, int count) {

							   // When all four boxes hold text, the keyboard is hidden. Otherwise,
							   // text in this box moves focus to the next box. Deleting text
							   // leaves the length at zero, so focus stays put. The watchers on
							   // otp2 and otp3 repeat this pattern, chaining focus otp1 to otp2 to
							   // otp3 to otp4.
							   if (otp1.getText().toString().length() != 0 && otp2.getText().toString().length() != 0 && otp3.getText().toString().length() != 0 && otp4.getText().toString().length() != 0) {

								   Utils.hideKeyboardFrom_l(Main_otpcheck.this, otp1);
							   } else if (otp1.getText().toString().length() != 0) {
								   otp2.requestFocus();


							   }

						   }

						   @Override
						   public void afterTextChanged(Editable s) {

						   }
					   }

		);

		otp2.addTextChangedListener(new TextWatcher() {

						   @Override
						   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						   }

						   @Override
						   public void onTextChanged(CharSequence s, int start, int before, int count) {

							   if (otp1.getText().toString().length() != 0 && otp2.getText().toString().length() != 0 && otp3.getText().toString().length() != 0 && otp4.getText().toString().length() != 0) {

								   Utils.hideKeyboardFrom_l(Main_otpcheck.this, otp2);
							   } else if (otp2.getText().toString().length() != 0) {
								   otp3.requestFocus();

							   }

						   }

						   @Override
						   public void afterTextChanged(Editable s) {

						   }
					   }

		);


		otp3.addTextChangedListener(new TextWatcher() {

						   @Override
						   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						   }

						   @Override
						   public void onTextChanged(CharSequence s, int start, int before, int count) {

							   if (otp1.getText().toString().length() != 0 && otp2.getText().toString().length() != 0 && otp3.getText().toString().length() != 0 && otp4.getText().toString().length() != 0) {
								   Utils.hideKeyboardFrom_l(Main_otpcheck.this, otp3);
							   } else if (otp3.getText().toString().length() != 0) {

								   otp4.requestFocus();

							   }

						   }

						   @Override
						   public void afterTextChanged(Editable s) {

						   }
					   }

		);

		otp4.addTextChangedListener(new TextWatcher() {

						   @Override
						   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						   }

						   @Override
						   public void onTextChanged(CharSequence s, int start, int before, int count) {
							   // Because of the second operand, the keyboard hides whenever this
							   // last box holds any text, whether or not the other boxes are
							   // filled.
							   if ((otp1.getText().toString().length() != 0 && otp2.getText().toString().length() != 0 && otp3.getText().toString().length() != 0 && otp4.getText().toString().length() != 0) ||
									   otp4.getText().toString().length() != 0) {
								   Utils.hideKeyboardFrom_l(Main_otpcheck.this, otp4);
							   }
						   }

						   @Override
						   public void afterTextChanged(Editable s) {

						   }
					   }

		);

		final AppCompatButton send_otp = findViewById(R.id.send_but);
		send_otp.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v) {
				if (Utils.isNetworkAvailable_l(Main_otpcheck.this)) {

					String otptxt = "";

					// Any empty box shows the enter-code toast instead. Boxes holding "4", "7",
					// "0", "2" are joined in box order to "4702".
					if (otp1.getText().toString().length() != 0 && otp2.getText().toString().length() != 0 && otp3.getText().toString().length() != 0 && otp4.getText().toString().length() != 0) {

						StringBuilder s = new StringBuilder();
						s.append(otp1.getText().toString());
						s.append(otp2.getText().toString());
						s.append(otp3.getText().toString());
						s.append(otp4.getText().toString());
						otptxt = s.toString();

						// The code is compared with the value saved under L_ads_otp by the last
						// check_user reply. The server is contacted only after this local match
						// succeeds.
						if (sharedPreference.getString(Main_otpcheck.this, "L_ads_otp").equals(otptxt)) {

							data_add(sharedPreference.getString(Main_otpcheck.this, "L_ads_userid"), sharedPreference.getString(Main_otpcheck.this, "L_ads_fcm_id"));

						} else {
							Utils.toast_center_l(Main_otpcheck.this, "ரகசிய குறியீட்டை சரிபார்க்கவும்");
						}
					} else {
						Utils.toast_center_l(Main_otpcheck.this, "ரகசிய குறியீட்டை உள்ளிடவும்");
					}




				}else {
					Utils.toast_center_l(Main_otpcheck.this, "இணைய இணைப்பை சரிபார்க்கவும்");
				}
			}
		});


	}


	/**
	 * params[0] is the user id and params[1] the fcm id. The progress dialog stays up until the
	 * reply handler dismisses it.
	 */
	public void data_add(final String... params) {

		Utils.mProgress_l(Main_otpcheck.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

		// Bound to the calling thread's looper, which is the UI thread when called from the click
		// handler. The message from the worker thread is delivered there.
		final Handler handler = new Handler(Looper.myLooper()) {

			@SuppressLint("HandlerLeak")
			@Override
			public void handleMessage(final Message msg1) {
				final Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
						System.out.println("onPostExecute");
						try {
							// A failure while dismissing is only printed, so the reply is still
							// parsed.
							Utils.mProgress.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							// A null reply becomes the text "null", which is not a JSON array. The
							// resulting JSONException shows the error toast and keeps this screen
							// open.
							JSONArray jsonArray = new JSONArray("" + msg1.obj);
							JSONObject jsonObject = jsonArray.getJSONObject(0);
							Intent dh;
							// Only this exact status string counts as an existing user. Any other
							// status, including unexpected ones, leads to the registration screen.
							if (jsonObject.getString("status").equals("OTP sent for Existing User")) {

								// getString throws when a key is missing. Keys before the missing
								// one stay saved, the error toast shows, and no screen is opened.
								sharedPreference.putString(Main_otpcheck.this, "L_ads_reg_status", jsonObject.getString("status"));
								sharedPreference.putString(Main_otpcheck.this, "L_ads_name", jsonObject.getString("name"));
								sharedPreference.putString(Main_otpcheck.this, "L_ads_address", jsonObject.getString("address"));
								sharedPreference.putString(Main_otpcheck.this, "L_ads_district", jsonObject.getString("district"));
								sharedPreference.putString(Main_otpcheck.this, "L_ads_city", jsonObject.getString("city"));
								sharedPreference.putString(Main_otpcheck.this, "L_ads_mobileno", jsonObject.getString("mobile"));
								sharedPreference.putString(Main_otpcheck.this, "L_ads_email", jsonObject.getString("email"));
								sharedPreference.putString(Main_otpcheck.this, "L_ads_gst_no", jsonObject.getString("gst_no"));
								sharedPreference.putString(Main_otpcheck.this, "L_ads_district_name", jsonObject.getString("district_name"));
								sharedPreference.putString(Main_otpcheck.this, "L_ads_city_name", jsonObject.getString("city_name"));
								sharedPreference.putString(Main_otpcheck.this, "L_ads_state", jsonObject.getString("state"));
								sharedPreference.putString(Main_otpcheck.this, "L_ads_state_name", jsonObject.getString("state_name"));
								sharedPreference.putString(Main_otpcheck.this, "L_ads_other_district", jsonObject.getString("other_district"));
								sharedPreference.putString(Main_otpcheck.this, "L_ads_other_city", jsonObject.getString("other_city"));
								// Records that registration is complete for a known user,
								// alongside the status copied above.
								sharedPreference.putString(Main_otpcheck.this, "L_ads_reg_comp_status", "Registration complete");

								dh = new Intent(Main_otpcheck.this, Main_Ads_admin.class);

								finish();
							} else {
								dh = new Intent(Main_otpcheck.this, Main_Ads_reg.class);
								finish();
							}
							// Both branches finish this screen first, so back navigation from the
							// next screen skips it.
							startActivity(dh);

						} catch (JSONException e) {
							e.printStackTrace();
							System.out.println("result : " + e);
							Utils.toast_center_l(Main_otpcheck.this, "பிழை ஏற்பட்டது. மீண்டும் முயற்சிக்கவும்");
						}

					}

				};

				runOnUiThread(myRunnable);
			}
		};

		new Thread() {
			public void run() {
				HttpHandler sh = new HttpHandler();
				ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<>();
				HashMap<String, String> pairs = new HashMap<>();
				pairs.put("action", "verify_user");
				pairs.put("user_id", params[0]);
				pairs.put("fcm_id", params[1]);
				nameValuePairs.add(pairs);
				// This blocking request runs on a separate thread because Android rejects network
				// access on the main thread.
				String jsonStr = sh.makeServiceCall(Utils.user_ads_post, nameValuePairs);

				Message msg = new Message();
				msg.obj = jsonStr;
				handler.sendMessage(msg);
			}

		}.start();


	}

	/**
	 * params[0] is the mobile number and params[1] the app name. Unlike data_add, this only
	 * refreshes stored values and shows a toast; it never changes screen.
	 */
	public void resend(final String... params) {


        Utils.mProgress_l(Main_otpcheck.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
		final Handler mHandler = new Handler(Looper.myLooper()) {
			@SuppressLint({"SetTextI18n", "HandlerLeak"})
			@Override
			public void handleMessage(Message msg) {
				final Runnable myRunnable = new Runnable() {
					@SuppressLint("SetTextI18n")
					@Override
					public void run() {
						System.out.println("onPostExecute");
						try {
							Utils.mProgress.dismiss();
						}catch (Exception e){
							e.printStackTrace();
						}

						try {
							// If the reply is null, toString throws a NullPointerException, which
							// the outer catch turns into the error toast.
							if (msg.obj.toString() != null) {

								try {
									JSONArray jsonArray = new JSONArray(msg.obj.toString());
									JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    sharedPreference.putString(Main_otpcheck.this, "L_ads_userid", jsonObject.getString("userid"));
									// The number is stored under L_adsreg_phone, a different key
									// from the L_ads_mobileno key this screen displays.
									sharedPreference.putString(Main_otpcheck.this, "L_adsreg_phone",""+params[0]);
									// Replacing the stored code means a previously sent code no
									// longer matches in the verify click handler.
									sharedPreference.putString(Main_otpcheck.this, "L_ads_otp", jsonObject.getString("otp"));
									sharedPreference.putString(Main_otpcheck.this, "L_ads_status", jsonObject.getString("status"));

									runOnUiThread(new Runnable() {

										@Override
										public void run() {

											Utils.toast_center_l(Main_otpcheck.this, "ரகசிய குறியீடு அனுப்பப்பட்டது");
										}

									});

								} catch (JSONException e) {
									e.printStackTrace();
									System.out.println("Update===" + e);
									Utils.toast_center_l(Main_otpcheck.this, "பிழை ஏற்பட்டது. மீண்டும் முயற்சிக்கவும்");
								}

							}

						}catch (Exception e){
							e.printStackTrace();
							Utils.toast_center_l(Main_otpcheck.this, "பிழை ஏற்பட்டது. மீண்டும் முயற்சிக்கவும்");
						}

					}
				};
				runOnUiThread(myRunnable);
			}
		};

		new Thread() {
			public void run() {
				HttpHandler sh = new HttpHandler();
				ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<>();
				HashMap<String, String> pairs = new HashMap<>();
				pairs.put("action", "check_user");
				pairs.put("mobileno", params[0]);
				pairs.put("app_name", params[1]);
				nameValuePairs.add(pairs);
				String jsonStr = sh.makeServiceCall(Utils.user_ads_post, nameValuePairs);

				Message msg = new Message();
				msg.obj = jsonStr;
				mHandler.sendMessage(msg);
			}

		}.start();

	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so its callbacks stop writing to the label after the screen is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
