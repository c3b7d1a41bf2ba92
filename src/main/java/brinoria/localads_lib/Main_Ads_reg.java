/*
 * Collects a local-ads user's profile (name, phone, email, address, GST number, state, district
 * and city) and posts it to the ads service as a register or update request. onCreate pre-fills
 * the fields from stored preferences and wires the click handlers. State and district lists come
 * from background fetches whose handlers parse JSON into the shared lists and then open search
 * dialogs. District and city are picked from server data only when the state is "tamil nadu"; for
 * any other state they are typed and sent as other_district and other_city. The chosen item ids
 * ride in each picker EditText's tag, and the submit handler reads those tags. On a success reply
 * the returned profile is written back to preferences and the screen finishes, opening
 * Main_Ads_admin unless the mode is edit_profile.
 */
package brinoria.localads_lib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brinoria.localads_lib.items.City_Model;
import brinoria.localads_lib.searchdialog.ContactSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_Ads_reg extends AppCompatActivity {

	/**
	 * For state_txt, dist_txt and taluk_txt, the text shows the chosen title and the tag holds its
	 * id. A tag of "0" marks a typed or cleared value that has no server id.
	 */
	public EditText name_txt, dist_txt, taluk_txt, num_txt, mail_txt, address_txt, state_txt, gst_txt;
	/**
	 * Tells dist_load which dialog to open when its fetch completes. 0 opens the district picker;
	 * 1, set by the city field's click, opens the city picker instead.
	 */
	public int dist_click = 0;
	/**
	 * state_item and dist_item are filled by the first fetch and reused by later clicks.
	 * city_models is rebuilt by city_list from the chosen district's embedded city data.
	 */
	public ArrayList<City_Model> state_item = new ArrayList<>();
	public ArrayList<City_Model> dist_item = new ArrayList<>();
	public ArrayList<City_Model> city_models = new ArrayList<>();
	public SharedPreference sharedPreference;

	public static boolean EmailValidation(String txt) {
		txt = txt.trim();
		String regex = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(txt);
		Log.e("email", "" + txt + m.matches());
		return m.matches();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_user_details);
		sharedPreference = new SharedPreference();

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("\u0b9a\u0bc1\u0baf\u0bb5\u0bbf\u0bb5\u0bb0\u0bae\u0bcd");
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("\u0b9a\u0bc1\u0baf\u0bb5\u0bbf\u0bb5\u0bb0\u0bae\u0bcd");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		name_txt = (EditText) findViewById(R.id.name_txt);
		num_txt = (EditText) findViewById(R.id.num_txt);
		mail_txt = (EditText) findViewById(R.id.mail_txt);
		dist_txt = (EditText) findViewById(R.id.dist_txt);
		taluk_txt = (EditText) findViewById(R.id.taluk_txt);
		address_txt = (EditText) findViewById(R.id.address_txt);
		gst_txt = (EditText) findViewById(R.id.gst_txt);
		state_txt = (EditText) findViewById(R.id.state_txt);
		// The state can't be typed; it is set only through the picker dialog opened by the click
		// handler below.
		state_txt.setFocusable(false);
		state_txt.setFocusableInTouchMode(false);

		// Each field is pre-filled only when its stored value is non-blank, so fresh installs keep
		// empty fields.
		if (!sharedPreference.getString(this, "L_ads_name").trim().equals(""))
			name_txt.setText("" + sharedPreference.getString(this, "L_ads_name"));
		if (!sharedPreference.getString(this, "L_ads_address").trim().equals(""))
			address_txt.setText("" + sharedPreference.getString(this, "L_ads_address"));
		if (!sharedPreference.getString(this, "L_ads_mobileno").trim().equals(""))
			num_txt.setText("" + sharedPreference.getString(this, "L_ads_mobileno"));
		if (!sharedPreference.getString(this, "L_ads_email").trim().equals(""))
			mail_txt.setText("" + sharedPreference.getString(this, "L_ads_email"));
		if (!sharedPreference.getString(this, "L_ads_gst_no").trim().equals(""))
			gst_txt.setText("" + sharedPreference.getString(this, "L_ads_gst_no"));
		// The district tag gets the stored id and the text gets the stored name; the tag is what
		// gets submitted for Tamil Nadu.
		if (!sharedPreference.getString(this, "L_ads_district").trim().equals("")) {
			dist_txt.setTag("" + sharedPreference.getString(this, "L_ads_district"));
			dist_txt.setText("" + sharedPreference.getString(this, "L_ads_district_name"));
		}
		// The city pre-fill is guarded by the district key, so a stored city is shown only when a
		// stored district exists.
		if (!sharedPreference.getString(this, "L_ads_district").trim().equals("")) {
			taluk_txt.setTag("" + sharedPreference.getString(this, "L_ads_city"));
			taluk_txt.setText("" + sharedPreference.getString(this, "L_ads_city_name"));
		}

		// A stored typed district (or city, below) overrides the text set above and resets the tag
		// to "0", since typed values carry no id.
		if (!sharedPreference.getString(this, "L_ads_other_district").trim().equals("")) {
			dist_txt.setText("" + sharedPreference.getString(this, "L_ads_other_district"));
			dist_txt.setTag("0");
		}

		if (!sharedPreference.getString(this, "L_ads_other_city").trim().equals("")) {
			taluk_txt.setText("" + sharedPreference.getString(this, "L_ads_other_city"));
			taluk_txt.setTag("0");
		}

		// The stored state name decides the input mode. For any name other than "tamil nadu"
		// (compared in lower case), the dropdown drawables are removed and district and city
		// become typable. Otherwise they stay non-focusable so that taps reach the picker click
		// handlers.
		if (!sharedPreference.getString(this, "L_ads_state").trim().equals("")) {
			state_txt.setTag("" + sharedPreference.getString(this, "L_ads_state"));
			state_txt.setText("" + sharedPreference.getString(this, "L_ads_state_name"));
			if (!sharedPreference.getString(this, "L_ads_state_name").toLowerCase().equals("tamil nadu")) {
				dist_txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				dist_txt.setFocusable(true);
				dist_txt.setFocusableInTouchMode(true);
				dist_txt.setTag("0");
				taluk_txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				taluk_txt.setFocusable(true);
				taluk_txt.setFocusableInTouchMode(true);
				taluk_txt.setTag("0");
			} else {
				dist_txt.setFocusable(false);
				dist_txt.setFocusableInTouchMode(false);
				taluk_txt.setFocusable(false);
				taluk_txt.setFocusableInTouchMode(false);
			}
		} else {
			// With no stored state, district and city are non-focusable. Their click handlers also
			// return until the state text is "tamil nadu", so both fields stay inert until a state
			// is picked.
			dist_txt.setFocusable(false);
			dist_txt.setFocusableInTouchMode(false);
			taluk_txt.setFocusable(false);
			taluk_txt.setFocusableInTouchMode(false);
		}
		state_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.hideKeyboardFrom_l(Main_Ads_reg.this, view);
				if (!Utils.isNetworkAvailable_l(Main_Ads_reg.this)) {
					Utils.toast_center_l(Main_Ads_reg.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
				} else {
					// Reuses the cached states when present. Otherwise state_load fetches them and
					// opens the dialog itself once the data arrives.
					if (state_item.size() != 0) state_list();
					else state_load();
				}
			}
		});

		dist_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// For other states the district is free text, so a tap here does nothing.
				if (!state_txt.getText().toString().toLowerCase().equals("tamil nadu")) {
					return;
				}
				Utils.hideKeyboardFrom_l(Main_Ads_reg.this, view);
				if (!Utils.isNetworkAvailable_l(Main_Ads_reg.this)) {
					Utils.toast_center_l(Main_Ads_reg.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
				} else {
					// Setting 0 makes a pending dist_load finish by opening the district picker.
					dist_click = 0;
					if (dist_item.size() != 0) dist_list();
					else dist_load();
				}
			}
		});

		taluk_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!state_txt.getText().toString().toLowerCase().equals("tamil nadu")) {
					return;
				}
				Utils.hideKeyboardFrom_l(Main_Ads_reg.this, view);
				// Cities are embedded in the district records, so without a district list the code
				// fetches districts first. Setting 1 makes that fetch end in city_list instead of
				// dist_list.
				dist_click = 1;
				if (dist_item.size() == 0) {
					if (!Utils.isNetworkAvailable_l(Main_Ads_reg.this)) {
						Utils.toast_center_l(Main_Ads_reg.this, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
						return;
					}
					dist_load();
				} else {
					// A district must already be shown before the city list can be built from it;
					// otherwise a toast asks for one.
					if (dist_txt.getText().toString().length() != 0) {
						city_list();
					} else {
						Utils.toast_center_l(Main_Ads_reg.this, "\u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95");
					}
				}
			}
		});

		AppCompatButton send_but = (AppCompatButton) findViewById(R.id.send_but);
		// The label follows the mode key that onDestroy clears: "Update" for edit_profile,
		// "Register" otherwise.
		send_but.setText(sharedPreference.getString(Main_Ads_reg.this, "L_ads_reg_modes").equals("edit_profile") ? "Update" : "Register");
		send_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checks run in this order: network, name, phone, email (only if given), state,
				// district, city, address, then GST (only if given). The first failure shows a
				// toast and nothing is sent.
				if (!Utils.isNetworkAvailable_l(Main_Ads_reg.this)) {
					Utils.toast_center_l(Main_Ads_reg.this, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");
				} else if (name_txt.getText().toString().trim().length() == 0) {
					Utils.toast_center_l(Main_Ads_reg.this, "\u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
				} else if (num_txt.getText().toString().trim().length() == 0) {
					Utils.toast_center_l(Main_Ads_reg.this, "\u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0b85\u0bb2\u0bc8\u0baa\u0bc7\u0b9a\u0bbf \u0b8e\u0ba3\u0bcd\u0ba3\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
				} else if (mail_txt.getText().toString().trim().length() != 0 && !EmailValidation(mail_txt.getText().toString())) {
					Utils.toast_center_l(Main_Ads_reg.this, "\u0bae\u0bbf\u0ba9\u0bcd\u0ba9\u0b9e\u0bcd\u0b9a\u0bb2\u0bcd \u0bae\u0bc1\u0b95\u0bb5\u0bb0\u0bbf\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bcd\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");
				} else if (state_txt.getText().toString().trim().length() == 0) {
					Utils.toast_center_l(Main_Ads_reg.this, "\u0bae\u0bbe\u0ba8\u0bbf\u0bb2\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95");
				} else if (dist_txt.getText().toString().trim().length() == 0) {
					Utils.toast_center_l(Main_Ads_reg.this, "\u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0bae\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95");
				} else if (taluk_txt.getText().toString().trim().length() == 0) {
					Utils.toast_center_l(Main_Ads_reg.this, "\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95 ");
				} else if (address_txt.getText().toString().trim().length() == 0) {
					Utils.toast_center_l(Main_Ads_reg.this, "\u0bae\u0bc1\u0b95\u0bb5\u0bb0\u0bbf\u0baf\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
				} else if (gst_txt.getText().toString().trim().length() != 0 && !gst_txt.getText().toString().matches("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}[Z]{1}[0-9A-Z]{1}")) {
					Utils.toast_center_l(Main_Ads_reg.this, "\u0b9a\u0bb0\u0bbf\u0baf\u0bbe\u0ba9 GST \u0b8e\u0ba3\u0bcd\u0ba3\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd");
				} else {
					// For Tamil Nadu, the district and city tag ids are sent and the two other_
					// fields are empty. Otherwise the ids are empty and the typed texts go last as
					// other_district and other_city. The argument order must match the params
					// indices read in data_add.
					if (state_txt.getText().toString().toLowerCase().equals("tamil nadu")) {
						data_add(num_txt.getText().toString(), sharedPreference.getString(Main_Ads_reg.this, "L_ads_userid"), name_txt.getText().toString(), dist_txt.getTag().toString(), taluk_txt.getTag().toString(), mail_txt.getText().toString(), address_txt.getText().toString(), gst_txt.getText().toString(), sharedPreference.getString(Main_Ads_reg.this, "L_ads_fcm_id"), state_txt.getTag().toString(), sharedPreference.getString(Main_Ads_reg.this, "L_ads_app_name"), "", "");
					} else {
						data_add(num_txt.getText().toString(), sharedPreference.getString(Main_Ads_reg.this, "L_ads_userid"), name_txt.getText().toString(), "", "", mail_txt.getText().toString(), address_txt.getText().toString(), gst_txt.getText().toString(), sharedPreference.getString(Main_Ads_reg.this, "L_ads_fcm_id"), state_txt.getTag().toString(), sharedPreference.getString(Main_Ads_reg.this, "L_ads_app_name"), "" + dist_txt.getText().toString(), "" + taluk_txt.getText().toString());
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the mode key, so a later open of this screen without the key set treats the visit
		// as a registration.
		sharedPreference.putString(Main_Ads_reg.this, "L_ads_reg_modes", "");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	//------------------------------------StATE-----------------------------------
	public void state_load(String... params) {
		// Shows a progress dialog, then a worker thread posts action get_state. The raw reply
		// comes back as a Message to the handler below, which parses it and opens the state
		// picker.
		Utils.mProgress_l(Main_Ads_reg.this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ", false).show();
		// The handler is bound to the calling thread's looper. When this is called from a click,
		// that is the UI thread, so the parse and the dialog run there.
		Handler X_Handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
						System.out.println("onPostExecute");
						try {
							// Clearing first keeps repeated loads from duplicating entries. A
							// parse error partway leaves whatever was parsed before it. A null
							// reply fails in toString and lands in the generic catch, which shows
							// the error toast.
							state_item.clear();
							JSONArray jsonArray = new JSONArray(msg.obj.toString());
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject c = jsonArray.getJSONObject(i);
								// For states the name fills both the title and the third field.
								City_Model bean = new City_Model(c.getString("id"), c.getString("state"), c.getString("state"));
								state_item.add(bean);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							System.out.println("response : " + e);
						} catch (Exception e) {
							e.printStackTrace();
							Utils.toast_center_l(Main_Ads_reg.this, "\u0ba4\u0bb5\u0bb1\u0bc1 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1 \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");

						}
						try {
							// Any error while dismissing the progress dialog is swallowed, so the
							// list step below still runs.
							Utils.mProgress.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The dialog opens only when at least one state was parsed; otherwise the
						// user simply stays on the form.
						if (state_item.size() != 0) {
							state_list();
						}
					}
				};
				Main_Ads_reg.this.runOnUiThread(myRunnable);
			}
		};

		// The network call runs off the UI thread, and its result string is handed back through
		// X_Handler.
		Thread regThread = new Thread() {
			public void run() {
				HttpHandler sh = new HttpHandler();
				ArrayList<HashMap<String, String>> param = new ArrayList<>();
				HashMap<String, String> map = new HashMap<>();
				map.put("action", "get_state");
				param.add(map);
				String jsonStr = sh.makeServiceCall(Utils.user_ads_post, param);
				Message message = new Message();
				message.obj = jsonStr;
				X_Handler.sendMessage(message);
			}
		};
		regThread.start();
	}

	public void state_list() {
		if (!state_item.isEmpty()) {
			ContactSearchDialogCompat<City_Model> state_dialog = new ContactSearchDialogCompat<City_Model>(Main_Ads_reg.this, "\u0bae\u0bbe\u0ba8\u0bbf\u0bb2\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95 ", "\u0bae\u0bbe\u0ba8\u0bbf\u0bb2\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0b9f", null, state_item, new SearchResultListener<City_Model>() {
				@Override
				public void onSelected(BaseSearchDialogCompat dialog, City_Model item, int position) {
					state_txt.setText("" + item.getTitle());
					state_txt.setTag("" + item.getId());
					// A new state makes the earlier district and city meaningless, so both are
					// emptied with tag "0" before the mode is chosen.
					dist_txt.setText("");
					dist_txt.setTag("0");
					taluk_txt.setText("");
					taluk_txt.setTag("0");
					// For a state other than Tamil Nadu, the fields become typable with no arrow.
					// For Tamil Nadu, the dropdown arrow returns and the fields are non-focusable,
					// so taps open the pickers.
					if (!item.getTitle().toLowerCase().equals("tamil nadu")) {
						dist_txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						dist_txt.setFocusable(true);
						dist_txt.setFocusableInTouchMode(true);
						taluk_txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						taluk_txt.setFocusable(true);
						taluk_txt.setFocusableInTouchMode(true);
					} else {
						dist_txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dropdown, 0);
						dist_txt.setFocusable(false);
						dist_txt.setFocusableInTouchMode(false);
						taluk_txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dropdown, 0);
						taluk_txt.setFocusable(false);
						taluk_txt.setFocusableInTouchMode(false);
					}
					dialog.dismiss();
					Utils.hideKeyboardFrom_l(Main_Ads_reg.this, state_txt);
				}
			}, true);
			state_dialog.show();
		}
	}

	//---------------------------------- District ---------------------------------
	public void dist_load(String... params) {
		// Follows the same fetch, handler and UI-thread pattern as state_load, with action
		// get_district.
		Utils.mProgress_l(Main_Ads_reg.this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ", false).show();
		Handler X_Handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
						System.out.println("onPostExecute");
						try {
							dist_item.clear();
							JSONArray jsonArray = new JSONArray(msg.obj.toString());
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject c = jsonArray.getJSONObject(i);
								// The third field keeps the district's "city" value as a raw
								// string. city_list later reads it back through getDid and parses
								// it as a JSON array of cities.
								City_Model bean = new City_Model(c.getString("district_id"), c.getString("district_name"), c.getString("city"));
								dist_item.add(bean);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							System.out.println("response : " + e);
						} catch (Exception e) {
							e.printStackTrace();
							Utils.toast_center_l(Main_Ads_reg.this, "\u0ba4\u0bb5\u0bb1\u0bc1 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1 \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");

						}
						try {
							Utils.mProgress.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// dist_click picks the follow-up dialog. A district tap shows districts,
						// while a city tap that forced this fetch goes straight to cities for the
						// district already shown.
						if (dist_item.size() != 0) {
							if (dist_click == 0)
								dist_list();
							else
								city_list();
						}
					}
				};
				Main_Ads_reg.this.runOnUiThread(myRunnable);
			}
		};

		Thread regThread = new Thread() {
			public void run() {
				HttpHandler sh = new HttpHandler();
				ArrayList<HashMap<String, String>> param = new ArrayList<>();
				HashMap<String, String> map = new HashMap<>();
				map.put("action", "get_district");
				param.add(map);
				String jsonStr = sh.makeServiceCall(Utils.user_ads_post, param);
				Message message = new Message();
				message.obj = jsonStr;
				X_Handler.sendMessage(message);
			}
		};
		regThread.start();
	}

	//------------------------------ District / City -------------------------------
	public void dist_list() {
		if (!dist_item.isEmpty()) {
			ContactSearchDialogCompat<City_Model> dist_dialog = new ContactSearchDialogCompat<City_Model>(Main_Ads_reg.this, "\u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95 ", "\u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0b9f", null, dist_item, new SearchResultListener<City_Model>() {
				@Override
				public void onSelected(BaseSearchDialogCompat dialog, City_Model item, int position) {
					// Picking a district clears the city, because cities are listed per district.
					dist_txt.setText("" + item.getTitle());
					dist_txt.setTag("" + item.getId());
					taluk_txt.setText("");
					taluk_txt.setTag("");
					dialog.dismiss();
					Utils.hideKeyboardFrom_l(Main_Ads_reg.this, dist_txt);
				}
			}, true);
			dist_dialog.show();
		}
	}

	public void city_list() {

		// Finds the district record whose id equals dist_txt's tag and parses that record's
		// embedded city JSON into city_models. For example, tag "5" matches the record with id
		// "5". The list is rebuilt only for a matching record; with no match it is left untouched.
		for (int i = 0; i < dist_item.size(); i++) {
			if (dist_item.get(i).getId().equals("" + dist_txt.getTag().toString())) {
				try {
					city_models.clear();
					JSONArray jsonArray = new JSONArray(dist_item.get(i).getDid());
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject c = jsonArray.getJSONObject(j);
						// Cities carry city_id as id and city_name as both title and third field.
						City_Model bean = new City_Model(c.getString("city_id"), c.getString("city_name"), c.getString("city_name"));
						city_models.add(bean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("response : city" + e);
				}
			}
		}

		// The dialog opens only when there are cities to show.
		if (!city_models.isEmpty()) {
			ContactSearchDialogCompat<City_Model> taluk_dialog = new ContactSearchDialogCompat<City_Model>(Main_Ads_reg.this, "\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95 ", "\u0bb5\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0b9f", null, city_models, new SearchResultListener<City_Model>() {
				@Override
				public void onSelected(BaseSearchDialogCompat dialog, City_Model item, int position) {
					// The city id stored in the tag is what gets submitted as city for Tamil Nadu.
					taluk_txt.setText("" + item.getTitle());
					taluk_txt.setTag("" + item.getId());
					dialog.dismiss();
					Utils.hideKeyboardFrom_l(Main_Ads_reg.this, taluk_txt);
				}
			}, true);
			taluk_dialog.show();
		}
	}

	//------------------------------------ REGISTER --------------------------------------
	public void data_add(String... params) {
		// Expects 13 positional params in the order the submit handler passes them. The worker
		// thread below maps them to request keys, and the handler interprets the reply.
		Utils.mProgress_l(Main_Ads_reg.this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ", false).show();
		Handler X_Handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
						System.out.println("onPostExecute");

						try {
							// Success is decided by the substring "Successfully" in the raw reply,
							// checked before any JSON parsing. A null reply throws here and ends
							// in the outer catch with an error toast.
							if (msg.obj.toString().contains("Successfully")) {
								// The completion status is stored as soon as the reply reads as a
								// success, even if the profile parse below fails.
								sharedPreference.putString(Main_Ads_reg.this, "L_ads_reg_comp_status", "Registration complete");
								try {
									JSONArray jsonArray = new JSONArray(msg.obj.toString());
									// Each returned object overwrites the stored profile keys, so
									// with several objects the last one wins. These keys are the
									// ones onCreate uses for pre-filling next time.
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject c = jsonArray.getJSONObject(i);
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_userid", c.getString("userid"));
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_name", c.getString("name"));
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_address", c.getString("address"));
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_district", c.getString("district"));
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_city", c.getString("city"));
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_mobileno", c.getString("mobileno"));
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_email", c.getString("email"));
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_gst_no", c.getString("gst_no"));
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_district_name", c.getString("district_name"));
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_city_name", c.getString("city_name"));
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_state", c.getString("state"));
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_state_name", c.getString("state_name"));
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_other_district", c.getString("other_district"));
										sharedPreference.putString(Main_Ads_reg.this, "L_ads_other_city", c.getString("other_city"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
									System.out.println("result : " + e);
								}
								// In edit mode this shows an update message and finishes. In
								// registration mode it only dismisses the progress dialog;
								// navigation happens further down.
								Main_Ads_reg.this.runOnUiThread(
										new Runnable() {
											@Override
											public void run() {
												if (sharedPreference.getString(Main_Ads_reg.this, "L_ads_reg_modes").equals("edit_profile")) {
													Utils.toast_center_l(Main_Ads_reg.this, "தகவல் புதுப்பிக்கப்பட்டது");
													finish();
												} else {
													try {
														Utils.mProgress.dismiss();
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											}
										});
							} else {
								// A reply without the success marker keeps the form open and shows
								// the error toast.
								Main_Ads_reg.this.runOnUiThread(
										new Runnable() {
											@Override
											public void run() {
												Utils.toast_center_l(Main_Ads_reg.this, "\u0ba4\u0bb5\u0bb1\u0bc1 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1 \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");
											}
										});
							}
						} catch (Exception e) {
							// Catches failures from the reply check, such as a null reply, and
							// reports them with the same error toast.
							e.printStackTrace();
							Main_Ads_reg.this.runOnUiThread(
									new Runnable() {
										@Override
										public void run() {
											Utils.toast_center_l(Main_Ads_reg.this, "\u0ba4\u0bb5\u0bb1\u0bc1 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1 \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");
										}
									});
						}
						try {
							// The progress dialog is dismissed on every path, including after a
							// failure.
							Utils.mProgress.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Runs only after success; on failure the screen stays open. Edit mode returns to the caller;
						// registration mode replaces this screen with Main_Ads_admin.
						if (msg.obj == null || !msg.obj.toString().contains("Successfully")) return;
						if (sharedPreference.getString(Main_Ads_reg.this, "L_ads_reg_modes").equals("edit_profile")) {
							finish();
						} else {
							Intent in = new Intent(Main_Ads_reg.this, Main_Ads_admin.class);
							finish();
							startActivity(in);
						}
					}
				};
				Main_Ads_reg.this.runOnUiThread(myRunnable);
			}
		};

		Thread regThread = new Thread() {
			public void run() {
				HttpHandler sh = new HttpHandler();
				ArrayList<HashMap<String, String>> param = new ArrayList<>();
				HashMap<String, String> map = new HashMap<>();
				map.put("action", "register");
				// Index mapping: 0 mobileno, 1 userid, 2 name, 3 district, 4 city, 5 email, 6
				// address, 7 gst_no, 8 fcm_id, 9 state, 10 from_app, 11 other_district, 12
				// other_city. Passing fewer than 13 values throws on this worker thread.
				map.put("mobileno", params[0]);
				map.put("userid", params[1]);
				map.put("name", params[2]);
				map.put("district", params[3]);
				map.put("city", params[4]);
				map.put("email", params[5]);
				map.put("address", params[6]);
				map.put("gst_no", params[7]);
				map.put("fcm_id", params[8]);
				map.put("state", params[9]);
				map.put("from_app", params[10]);
				map.put("other_district", params[11]);
				map.put("other_city", params[12]);
				param.add(map);
				// The whole profile is sent as one parameter map in a single request to the shared
				// ads endpoint, and the reply string goes to the handler unchanged.
				String jsonStr = sh.makeServiceCall(Utils.user_ads_post, param);
				Message message = new Message();
				message.obj = jsonStr;
				X_Handler.sendMessage(message);
			}
		};
		regThread.start();
	}
}
