/*
 * Runs the mobile-number registration screen for either shop sellers or buyers, chosen by the
 * stored "register_type" preference. The submit listener validates the number and the terms
 * checkbox, then starts ShopCheckTask or BuyerCheckTask to post the number with the stored "token"
 * to CalendarUtils.groceryDataUrl. Each task's onPostExecute saves the reply's status, otp and id
 * into PreferenceStore, plus the full profile for an existing account, and then replaces this
 * screen with Main_otp_shop. Any null or unparsable reply goes through showRequestFailed, which
 * undoes the loading state the submit listener set. The terms checkbox opens a WebView dialog that
 * loads the terms page for the current registration type.
 */
package grocery_store;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.handlers.DialogDismissClickListener;
import app.handlers.MainNumRegDismissListener;
import app.handlers.MainNumRegLongClickListener;
import app.handlers.MainNumRegWebViewClient;
import app.util.StringUtils;


import brinoria.tamilcalender.Main_policy;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_num_reg extends AppCompatActivity{
	public PreferenceStore prefs;
	public FrameLayout submitButton;
	public EditText numberInput;
	public TextView startChatText;
	public ImageView loadingImage;
	public LinearLayout loadingLayout;
	/**
	 * Starts empty rather than null so the text field below never shows "null" when no "numm"
	 * extra was passed.
	 */
	public String mobileNumber = "";
	public AppCompatCheckBox termsCheckBox;
	public TextView registerTypeText;


	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_numreg2);

		prefs = new PreferenceStore();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// Prefills the input from the launching intent's "numm" extra, falling back to an
			// empty string when that key is absent.
			mobileNumber = bundle.getString("numm", "");
		}
		submitButton = findViewById(R.id.button);
		startChatText = findViewById(R.id.tvStartChat);
		loadingImage = findViewById(R.id.img_loading);
		loadingLayout = findViewById(R.id.loading);
		numberInput = findViewById(R.id.num_edit);
		registerTypeText = findViewById(R.id.register_type_txt);

		// Only the exact value "seller" selects the shop flow; any other stored value, including
		// an unset one, is treated as a buyer here and in the submit and terms handlers.
		if(prefs.getString2(Main_num_reg.this, "register_type").equals("seller")){
			registerTypeText.setText("SHOP REGISTRATION");
		}else{
			registerTypeText.setText("BUYER REGISTRATION");
		}

		numberInput.setText("" + mobileNumber);

		// termsCheckBox is assigned further down in onCreate, but a click can only arrive after
		// onCreate returns, so the field is set by the time this listener reads it.
		submitButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				String warningMessage = null;

				// Checks run in order and the first failure wins: empty, then fewer than 10
				// characters, then terms unchecked. For example, 9 digits gives the "correct
				// number" warning, while 10 or more digits pass this check.
				if(StringUtils.editTextLength(numberInput) == 0){
					warningMessage = "Enter your mobile phone number";
				}else if(StringUtils.editTextLength(numberInput) < 10){
					warningMessage = "Enter your correct mobile phone number";
				}else if(!termsCheckBox.isChecked()){
					warningMessage = "Please Accept Our Terms & Conditions";
				}
				else {
					// When online, the request is started and the method returns early; only the
					// offline case falls through to set the network warning.
					if(CalendarUtils.isNetworkConnected(Main_num_reg.this)){
						((AnimationDrawable) loadingImage.getDrawable()).start();
						loadingLayout.setVisibility(View.VISIBLE);
						startChatText.setVisibility(View.GONE);
						// The number is saved under "shop_reg_phone" for both buyers and sellers,
						// before the request, so the next screen can read it whatever the reply.
						prefs.putString2(Main_num_reg.this, "shop_reg_phone", numberInput.getText().toString());

						if(prefs.getString2(Main_num_reg.this, "register_type").equals("seller")){
							// The raw AsyncTask's execute takes Object varargs, and a String[]
							// passed directly is used as that array itself, which is why
							// doInBackground can cast params back to String[].
							new ShopCheckTask().execute(new String[]{numberInput.getText().toString()});
						}else{
							new BuyerCheckTask().execute(new String[]{numberInput.getText().toString()});
						}

						return;
					}

					warningMessage = "இணையதள சேவையை சரிபார்க்கவும் ";
				}

				// Reached for every validation failure and for the offline case, so warningMessage
				// is never null here.
				CalendarUtils.showCenteredToast(Main_num_reg.this, warningMessage);
			}
		});


		AppCompatTextView polcyTxt = findViewById(R.id.polcy_txt);
		termsCheckBox = findViewById(R.id.tc_chcek);


		polcyTxt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// The policy screen is opened only when a network connection is reported;
				// otherwise the same network warning used by submit is shown.
				if(CalendarUtils.isNetworkConnected(Main_num_reg.this)){
					Intent intent = new Intent(Main_num_reg.this, Main_policy.class);
					startActivity(intent);
				}else {
					CalendarUtils.showCenteredToast(Main_num_reg.this, "இணையதள சேவையை சரிபார்க்கவும் ");
				}


			}
		});
		termsCheckBox.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Each tap clears the box first, so a tap by itself never leaves it ticked; if the
				// device is offline, the box stays cleared and no dialog opens.
				termsCheckBox.setChecked(false);

				if(!CalendarUtils.isNetworkConnected(Main_num_reg.this)){
					CalendarUtils.showCenteredToast(Main_num_reg.this, "இணையதள சேவையை சரிபார்க்கவும் ");
					return;
				}

				Dialog dia = new Dialog(Main_num_reg.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
				dia.setContentView(R.layout.info_dia1);
				Button sigin = dia.findViewById(R.id.btnSend);
				CardView c3 = dia.findViewById(R.id.cancel_card);
				CardView c2 = dia.findViewById(R.id.ok_card);
				WebView view = dia.findViewById(R.id.webb);
				LinearLayout bottomLayout = dia.findViewById(R.id.bottom_lay);
				AppCompatTextView textView1 = dia.findViewById(R.id.textView1);
				// The heading and bottom button row start hidden; bottomLayout is handed to the
				// WebView client, which receives it along with the page-load callbacks.
				textView1.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				AppCompatCheckBox tc_chcek = dia.findViewById(R.id.tc_chcek);
				tc_chcek.setVisibility(View.VISIBLE);

				view.setOnLongClickListener(new MainNumRegLongClickListener(Main_num_reg.this));
				view.setWebViewClient(new MainNumRegWebViewClient(Main_num_reg.this, bottomLayout));
				c3.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_num_reg.this));
				c2.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_num_reg.this));

				if(prefs.getString2(Main_num_reg.this, "register_type").equals("seller")){
					// The query parameter selects the terms variant: seller_type=1 for shops and 2
					// for buyers, using the same "seller" test as onCreate.
					view.loadUrl(CalendarUtils.groceryTermsUrl + "?seller_type=1");
				}else{
					view.loadUrl(CalendarUtils.groceryTermsUrl + "?seller_type=2");
				}

				sigin.setOnClickListener(new DialogDismissClickListener(Main_num_reg.this, dia));
				// The dismiss listener is given the dialog's own checkbox, not termsCheckBox, so
				// any state carried back to this screen goes through that listener.
				dia.setOnDismissListener(new MainNumRegDismissListener(Main_num_reg.this, tc_chcek));

				// Showing a dialog while the activity is finishing can throw, because its window
				// is being torn down; skipping show avoids that.
				if(!isFinishing()){
					dia.show();
				}

			}
		});
	}

	/**
	 * Posts a "buyer_check" request for the entered number and routes the reply into buyer
	 * preferences before moving to the OTP screen.
	 */
	public class BuyerCheckTask extends AsyncTask{

		@Override
		public void onPreExecute(){
			super.onPreExecute();
		}

		@Override
		public Object doInBackground(Object[] params){

			String[] args = (String[]) params;
			JsonHttpClient client = new JsonHttpClient();
			JSONObject object = new JSONObject();
			// A JSONException while building the body is only printed; the request is still posted
			// with whatever fields were added.
			try{
				object.put("action", "buyer_check");
				object.put("mobileno", args[0]);
				object.put("fcmid", prefs.getString2(Main_num_reg.this, "token"));

			}catch(JSONException e){
				e.printStackTrace();
			}
			// A null result is passed to onPostExecute, which treats it the same as a failed
			// request.
			String result = client.postJson(CalendarUtils.groceryDataUrl, object);
			System.out.println("mobile : " + args[0]);
			return result;
		}


		@Override
		public void onPostExecute(Object result){
			String response = (String) result;
			super.onPostExecute(response);
			// Any missing key or an empty array (getJSONObject(0) throws) lands in the catch.
			// Values saved before the failing key stay stored. For example, a reply lacking "otp"
			// keeps the new "shop_reg_status".
			if(response != null){
				try{
					JSONArray array = new JSONArray(response);
					JSONObject object = array.getJSONObject(0);
					// Buyers also write the "shop_reg_status" and "shop_reg_otp" keys, so
					// Main_otp_shop can read the same keys for both flows; only the id key differs
					// ("buyer_reg_userid").
					prefs.putString2(Main_num_reg.this, "shop_reg_status", object.getString("status"));
					prefs.putString2(Main_num_reg.this, "shop_reg_otp", object.getString("otp"));
					prefs.putString2(Main_num_reg.this, "buyer_reg_userid", object.getString("buyerid"));

					// Profile fields are copied only for an existing buyer; for any other status,
					// just the status, otp and id are stored before moving on.
					if(object.getString("status").equals("exist_buyer")){
						prefs.putString2(Main_num_reg.this, "buyer_reg_comp_status", "Registration complete");
						prefs.putString2(Main_num_reg.this, "buyer_type", "" + "exist_buyer");
						prefs.putString2(Main_num_reg.this, "buyer_id", "" + object.getString("buyerid"));
						prefs.putString2(Main_num_reg.this, "buyer_name", "" + object.getString("name"));
						prefs.putString2(Main_num_reg.this, "buyer_address", "" + object.getString("address"));
						prefs.putString2(Main_num_reg.this, "buyer_pincode", "" + object.getString("pincode"));
						prefs.putString2(Main_num_reg.this, "buyer_city", "" + object.getString("city"));
						prefs.putString2(Main_num_reg.this, "buyer_cityname", "" + object.getString("cityname"));
						prefs.putString2(Main_num_reg.this, "buyer_district", "" + object.getString("district"));
						prefs.putString2(Main_num_reg.this, "buyer_districtname", "" + object.getString("districtname"));
						prefs.putString2(Main_num_reg.this, "buyer_mobile", "" + object.getString("mobile"));
						prefs.putString2(Main_num_reg.this, "buyer_delivery_time", "" + object.getString("delivery_time"));
					}

					Intent main = new Intent(Main_num_reg.this, Main_otp_shop.class);
					// finish is called before startActivity, so this screen leaves the back stack
					// and Back from the OTP screen does not return here.
					Main_num_reg.this.finish();
					startActivity(main);

				}catch(JSONException e){
					e.printStackTrace();
					showRequestFailed();
				}
			}else{
				showRequestFailed();
			}
		}
	}

	/**
	 * Reverses the loading state set by the submit listener: stops the animation, hides the
	 * spinner and restores the start text. It then shows the network warning for both null replies
	 * and parse errors.
	 */
	private void showRequestFailed(){
		((AnimationDrawable) loadingImage.getDrawable()).stop();
		loadingLayout.setVisibility(View.GONE);
		startChatText.setVisibility(View.VISIBLE);
		CalendarUtils.showCenteredToast(Main_num_reg.this, "இணையதள சேவையை சரிபார்க்கவும் ");
	}

	/**
	 * Same flow as BuyerCheckTask but for shops. It sends action "check_user", reads "userid", and
	 * tests for the "exist_user" status.
	 */
	public class ShopCheckTask extends AsyncTask{

		@Override
		public void onPreExecute(){
			super.onPreExecute();
		}

		@Override
		public Object doInBackground(Object[] params){

			String[] args = (String[]) params;
			JsonHttpClient client = new JsonHttpClient();
			JSONObject object = new JSONObject();
			try{
				object.put("action", "check_user");
				object.put("mobileno", args[0]);
				object.put("fcmid", prefs.getString2(Main_num_reg.this, "token"));

			}catch(JSONException e){
				e.printStackTrace();
			}
			String result = client.postJson(CalendarUtils.groceryDataUrl, object);
			System.out.println("mobile : " + args[0]);
			return result;
		}


		@Override
		public void onPostExecute(Object result){
			String response = (String) result;
			super.onPostExecute(response);
			if(response != null){
				try{
					JSONArray array = new JSONArray(response);
					JSONObject object = array.getJSONObject(0);
					// These three writes happen before the status check, so every parsed reply,
					// new or existing, stores its otp and user id for the OTP screen.
					prefs.putString2(Main_num_reg.this, "shop_reg_status", object.getString("status"));
					prefs.putString2(Main_num_reg.this, "shop_reg_otp", object.getString("otp"));
					prefs.putString2(Main_num_reg.this, "shop_reg_userid", object.getString("userid"));

					if(object.getString("status").equals("exist_user")){
						prefs.putString2(Main_num_reg.this, "user_type", "" + "exist_user");
						prefs.putString2(Main_num_reg.this, "shop_name", "" + object.getString("shop_name"));
						prefs.putString2(Main_num_reg.this, "owner_name", "" + object.getString("owner_name"));
						prefs.putString2(Main_num_reg.this, "address", "" + object.getString("address"));
						prefs.putString2(Main_num_reg.this, "pincode", "" + object.getString("pincode"));
						prefs.putString2(Main_num_reg.this, "cityname", "" + object.getString("cityname"));
						prefs.putString2(Main_num_reg.this, "city", "" + object.getString("city"));
						prefs.putString2(Main_num_reg.this, "district", "" + object.getString("district"));
						prefs.putString2(Main_num_reg.this, "districtname", "" + object.getString("districtname"));
						prefs.putString2(Main_num_reg.this, "shop_mobile", "" + object.getString("shop_mobile"));
						prefs.putString2(Main_num_reg.this, "owner_mobile", "" + object.getString("owner_mobile"));
						prefs.putString2(Main_num_reg.this, "shop_type", "" + object.getString("shop_type"));
						prefs.putString2(Main_num_reg.this, "door_delivery", "" + object.getString("door_delivery"));
						prefs.putString2(Main_num_reg.this, "min_order_amt", "" + object.getString("min_order_amt"));
						prefs.putString2(Main_num_reg.this, "pricelist", "" + object.getString("pricelist"));
						prefs.putString2(Main_num_reg.this, "pricelistdate", "" + object.getString("pricelistdate"));
						prefs.putString2(Main_num_reg.this, "offer", "" + object.getString("offer"));
						prefs.putString2(Main_num_reg.this, "start", "" + object.getString("start"));
						prefs.putString2(Main_num_reg.this, "end", "" + object.getString("end"));
						prefs.putString2(Main_num_reg.this, "is_dnd", "" + object.getString("is_dnd"));
						prefs.putString2(Main_num_reg.this, "img1", "" + object.getString("img1"));
						prefs.putString2(Main_num_reg.this, "img2", "" + object.getString("img2"));


						// For an existing shop, each profile value is written a second time under
						// a "profile_" prefix, keeping two copies of the same reply fields under
						// separate keys.
						prefs.putString2(Main_num_reg.this, "profile_shop_name", "" + object.getString("shop_name"));
						prefs.putString2(Main_num_reg.this, "profile_owner_name", "" + object.getString("owner_name"));
						prefs.putString2(Main_num_reg.this, "profile_address", "" + object.getString("address"));
						prefs.putString2(Main_num_reg.this, "profile_pincode", "" + object.getString("pincode"));
						prefs.putString2(Main_num_reg.this, "profile_cityname", "" + object.getString("cityname"));
						prefs.putString2(Main_num_reg.this, "profile_city", "" + object.getString("city"));
						prefs.putString2(Main_num_reg.this, "profile_district", "" + object.getString("district"));
						prefs.putString2(Main_num_reg.this, "profile_districtname", "" + object.getString("districtname"));
						prefs.putString2(Main_num_reg.this, "profile_shop_mobile", "" + object.getString("shop_mobile"));
						prefs.putString2(Main_num_reg.this, "profile_owner_mobile", "" + object.getString("owner_mobile"));
						prefs.putString2(Main_num_reg.this, "profile_shop_type", "" + object.getString("shop_type"));
						prefs.putString2(Main_num_reg.this, "profile_door_delivery", "" + object.getString("door_delivery"));
						prefs.putString2(Main_num_reg.this, "profile_min_order_amt", "" + object.getString("min_order_amt"));
						prefs.putString2(Main_num_reg.this, "profile_pricelist", "" + object.getString("pricelist"));
						prefs.putString2(Main_num_reg.this, "profile_pricelistdate", "" + object.getString("pricelistdate"));
						prefs.putString2(Main_num_reg.this, "profile_offer", "" + object.getString("offer"));
						prefs.putString2(Main_num_reg.this, "profile_start", "" + object.getString("start"));
						prefs.putString2(Main_num_reg.this, "profile_end", "" + object.getString("end"));
						prefs.putString2(Main_num_reg.this, "profile_is_dnd", "" + object.getString("is_dnd"));
						prefs.putString2(Main_num_reg.this, "profile_img1", "" + object.getString("img1"));
						prefs.putString2(Main_num_reg.this, "profile_img2", "" + object.getString("img2"));

					}

					// Reached for every parsed reply whether or not the shop exists; the stored
					// "shop_reg_status" is what tells the two cases apart afterwards.
					Intent main = new Intent(Main_num_reg.this, Main_otp_shop.class);
					Main_num_reg.this.finish();
					startActivity(main);


				}catch(JSONException e){
					e.printStackTrace();
					// A malformed reply restores the form so the user can submit again. No retry
					// is scheduled.
					showRequestFailed();
				}
			}else{
				showRequestFailed();
			}
		}
	}
}
