/*
 * Android screen that collects a user's name, phones, email, state, address and pincode, either
 * blank for adding or prefilled from a JSON user list cached in shared preferences for updating.
 * onCreate reads the "click" and "activity_from" extras to pick the mode and fills the form.
 * Tapping the state field opens a searchable dialog over a state list fetched once by getState and
 * kept in state_arrayList. addDetails validates the fields and hands off to addUser, which sends
 * the form, caches the server's reply as the new user list and opens the screen named by
 * activity_from. The fields edit_id and click_val, and the tag on the state field, carry state
 * between these steps.
 */
package brinoria.diya_library.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.activity.DiyaActivityPlaceOrder;
import brinoria.diya_library.activity.DiyaMyAccount;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.pojo.DiyaStateList;
import brinoria.diya_library.pojo.DiyaStatePojo;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.localads_lib.searchdialog.ContactSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiyaActivityUserReg extends AppCompatActivity {
    /**
     * Created in onCreate and used by both network calls, addUser and getState.
     */
    public DiyaAPIInterface diyaApiInterface;
    public Toolbar toolbar;
    /**
     * Preferences wrapper read and written under the keys ARRAY_USER_DETAILS, USER_ID, USER_MOBILE
     * and USER_NAME.
     */
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    public AppCompatEditText editTextName, editTextMobile, editTextMobilealter, editTextEmail, editTextAddress, editTextPincode;
    /**
     * Set to 1 on each tap of the state field; getState checks it before opening the picker once
     * the list arrives.
     */
    public int click_val = 0;
    /**
     * state_spinner is a TextView whose text holds the state name and whose tag holds the state
     * id; addUser sends the tag as "state".
     */
    public TextView state_spinner, text_add;
    /**
     * Chooses where to go after a successful save: "my_place_order" or "my_account". Any other
     * value leaves this screen open.
     */
    public String activity_from = "";
    /**
     * click equal to "add" selects add mode and any other value selects update mode. edit_id stays
     * empty when adding and holds the cached record id when updating. addUser sends user_id from
     * preferences, not from this field.
     */
    public String click = "", user_id = "", edit_id = "";
    /**
     * State cache, filled by getState and reused on later taps so the list is fetched only while
     * it is empty.
     */
    public ArrayList<DiyaStatePojo> state_arrayList = new ArrayList<>();
    /**
     * Decoded from ARRAY_USER_DETAILS; element 0 prefills the form, and the list is replaced by
     * the server reply after a save.
     */
    public ArrayList<DiyaOtpCheck.UserDtail> arrayListUser = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_user_reg);
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);

        text_add = (TextView) findViewById(R.id.text_add);
        editTextName = (AppCompatEditText) findViewById(R.id.editTextName);
        editTextMobile = (AppCompatEditText) findViewById(R.id.editTextMobile);
        editTextMobilealter = (AppCompatEditText) findViewById(R.id.editTextMobilealter);
        editTextEmail = (AppCompatEditText) findViewById(R.id.editTextEmail);
        editTextAddress = (AppCompatEditText) findViewById(R.id.editTextAddress);
        editTextPincode = (AppCompatEditText) findViewById(R.id.editTextPincode);
        state_spinner = findViewById(R.id.state_spinner);

        // Both extras are read here; click is compared with "add" just below and activity_from
        // after a save, so callers supply both.
        Intent intent = getIntent();
        if (intent != null) {
            click = intent.getStringExtra("click");
            activity_from = intent.getStringExtra("activity_from");
        }
        // Keeps the parent from stealing touches while the address field scrolls
        editTextAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only while the field has focus are parents asked not to intercept, so dragging
                // inside a long address scrolls the text rather than the page. An ACTION_SCROLL
                // event restores interception and is consumed; all other events return false so
                // the EditText still handles them.
                if (editTextAddress.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
        if (click.equals("add")) {

            Type type = new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
            }.getType();
            // The cache is read even when adding, only to take user_id from element 0, so it needs
            // at least one entry.
            arrayListUser = new Gson().fromJson(diyaSharedPreference.getString(DiyaActivityUserReg.this, "ARRAY_USER_DETAILS"), type);

            getSupportActionBar().setTitle("Add User Details");
            text_add.setText("Add");

            // The form is cleared except the state field, which keeps its layout text and tag
            // until a state is picked.
            editTextName.setText("");
            editTextMobile.setText("");
            editTextMobilealter.setText("");
            editTextEmail.setText("");
            editTextPincode.setText("");
            editTextAddress.setText("");
            editTextMobile.setText("");
            editTextMobile.setEnabled(true);

            edit_id = "";
            user_id = "" + arrayListUser.get(0).getUser_id();

        } else {
            getSupportActionBar().setTitle("Update User Details");
            text_add.setText("Update");

            Type type = new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
            }.getType();
            // Each value is prefixed with "" so numbers and strings alike become text for setText.
            arrayListUser = new Gson().fromJson(diyaSharedPreference.getString(DiyaActivityUserReg.this, "ARRAY_USER_DETAILS"), type);
            editTextName.setText("" + arrayListUser.get(0).getName());
            editTextMobile.setText("" + arrayListUser.get(0).getLoginMobile());
            editTextMobilealter.setText("" + arrayListUser.get(0).getMobile());
            editTextEmail.setText("" + arrayListUser.get(0).getEmail());
            editTextPincode.setText("" + arrayListUser.get(0).getPincode());
            editTextAddress.setText("" + arrayListUser.get(0).getAddress());

            state_spinner.setText("" + arrayListUser.get(0).getState_name());
            // The id goes into the tag so a save without reopening the picker still sends the
            // cached state id.
            state_spinner.setTag("" + arrayListUser.get(0).getState_id());

            edit_id = "" + arrayListUser.get(0).getId();
            user_id = "" + arrayListUser.get(0).getUser_id();
        }
        // The mobile field stays editable in both modes.
        editTextMobile.setEnabled(true);
        state_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that the user asked for the picker, so getState opens it once the list
                // arrives.
                click_val = 1;
                if (UseMe.isNetworkAvailable(v.getContext())) {
                    if (state_arrayList.size() != 0) {
                        state_list();
                    } else {
                        getState(v.getContext());
                    }
                } else {
                    UseMe.toast_center(v.getContext(), UseString.NET_CHECK);
                }
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast: network, name,
     * mobile present and at least 10 characters, optional alternate number, optional email, state,
     * address, pincode present and at least 6 characters. For example, a mobile of "98765" is 5
     * characters and gets "Enter Vaild Mobile Number". Only when every check passes is addUser
     * called.
     */
    public void addDetails(View view) {
        if (UseMe.isNetworkAvailable(view.getContext())) {
            if (editTextName.getText().toString().trim().length() != 0) {
                if (editTextMobile.getText().toString().trim().length() != 0) {
                    if (editTextMobile.getText().toString().trim().length() >= 10) {
                        // The alternate number is optional and checked only when non-empty: it
                        // needs at least 10 characters and must differ from the main number.
                        if (editTextMobilealter.getText().toString().trim().length() != 0) {
                            if (editTextMobilealter.getText().toString().trim().length() < 10) {
                                UseMe.toast_center(view.getContext(), "Enter Vaild Alter Mobile Number");
                                return;
                            } else if (editTextMobilealter.getText().toString().trim().equals(editTextMobile.getText().toString().trim())) {
                                UseMe.toast_center(view.getContext(), "Mobile and alter mobile number must be different");
                                return;
                            }
                        }
                        // Email is optional; a non-empty value must pass UseMe.EmailValidation.
                        if (editTextEmail.getText().toString().trim().length() != 0) {
                            if (!UseMe.EmailValidation(editTextEmail.getText().toString().trim())) {
                                UseMe.toast_center(view.getContext(), "Enter Vaild Email Address");
                                return;
                            }
                        }

                        // Only the visible state name is checked here; addUser reads the id from
                        // the tag.
                        if (state_spinner.getText().toString().trim().length() != 0) {
                            if (editTextAddress.getText().toString().trim().length() != 0) {
                                if (editTextPincode.getText().toString().trim().length() != 0) {
                                    // Only length is checked, so any entry of 6 or more characters
                                    // passes.
                                    if (editTextPincode.getText().toString().trim().length() >= 6) {

                                        addUser(view.getContext());

                                    } else {
                                        UseMe.toast_center(view.getContext(), "Enter Vaild Pincode");
                                    }
                                } else {
                                    UseMe.toast_center(view.getContext(), "Enter Pincode");
                                }
                            } else {
                                UseMe.toast_center(view.getContext(), "Enter Address");
                            }
                        } else {
                            UseMe.toast_center(view.getContext(), "Select State");
                        }
                    } else {
                        UseMe.toast_center(view.getContext(), "Enter Vaild Mobile Number");
                    }

                } else {
                    UseMe.toast_center(view.getContext(), "Enter Mobile Number");
                }
            } else {
                UseMe.toast_center(view.getContext(), "Enter Name");
            }
        } else {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
        }
    }

    /**
     * Clears arrayListUser before the request so that after success it holds only the server
     * reply. The dialog cannot be cancelled and is dismissed on every callback path.
     */
    private void addUser(Context context) {
        arrayListUser.clear();
        ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Adding...");
        mProgress.setCancelable(false);
        mProgress.show();
        // Debug output of the submitted values to standard output.
        System.out.println("== diya name " + editTextName.getText().toString().trim());
        System.out.println("== diya mobile " + editTextMobile.getText().toString().trim());
        System.out.println("== diya email " + editTextEmail.getText().toString().trim());
        System.out.println("== diya address " + editTextAddress.getText().toString().trim());
        System.out.println("== diya pincode " + editTextPincode.getText().toString().trim());
        System.out.println("== diya state name " + state_spinner.getText().toString().trim());
        System.out.println("== diya state id " + state_spinner.getTag().toString().trim());
        System.out.println("== diya user_id " + diyaSharedPreference.getString(context, "USER_ID"));
        System.out.println("== diya edit_id " + edit_id);

        // login_mobile comes from the stored USER_MOBILE while mobile comes from the form; user_id
        // is taken from preferences; an empty edit_id marks an add, a filled one an update of that
        // record; primary is always "1".
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "add_address");
        params.put("name", "" + editTextName.getText().toString().trim());
        params.put("login_mobile", "" + diyaSharedPreference.getString(this, "USER_MOBILE"));
        params.put("mobile", "" + editTextMobile.getText().toString().trim());
        params.put("email", "" + editTextEmail.getText().toString().trim());
        params.put("address", "" + editTextAddress.getText().toString().trim());
        params.put("pincode", "" + editTextPincode.getText().toString().trim());
        params.put("state", "" + state_spinner.getTag().toString().trim());
        params.put("edit_id", "" + edit_id);
        params.put("user_id", "" + diyaSharedPreference.getString(context, "USER_ID"));
        params.put("primary", "1");
        diyaApiInterface.addUser(params).enqueue(new Callback<List<DiyaOtpCheck.UserDtail>>() {
            @Override
            public void onResponse(Call<List<DiyaOtpCheck.UserDtail>> call, Response<List<DiyaOtpCheck.UserDtail>> response) {
                // A null body, as with an error status, shows the generic response toast and
                // leaves the cache untouched.
                if (response.body() != null) {

                    // These lines and the USER_NAME write read element 0, so a non-empty reply is
                    // expected.
                    System.out.println("== diya user_status " + response.body().get(0).getUser_status());
                    System.out.println("== diya user_status " + response.body().get(0).getName());

                    arrayListUser.addAll(response.body());
                    diyaSharedPreference.putString(context, "USER_NAME", "" + response.body().get(0).getName());
                    // The reply is stored back under ARRAY_USER_DETAILS, so the next update-mode
                    // visit prefills from it and takes its id as edit_id.
                    String arraylist = new Gson().toJson(arrayListUser);
                    diyaSharedPreference.putString(context, "ARRAY_USER_DETAILS", arraylist);

                    mProgress.dismiss();
                    Intent intent = null;
                    // Destination chosen by activity_from; for any other value the method returns
                    // with the dialog dismissed and this screen left open.
                    if (activity_from.equals("my_place_order")) {
                        intent = new Intent(DiyaActivityUserReg.this, DiyaActivityPlaceOrder.class);
                    } else if (activity_from.equals("my_account")) {
                        intent = new Intent(DiyaActivityUserReg.this, DiyaMyAccount.class);
                        // My Account is told it was reached from "home".
                        intent.putExtra("activity_from", "home");
                    } else return;
                    startActivity(intent);
                    // This screen is closed so back does not return to the form.
                    finish();

                } else {
                    mProgress.dismiss();
                    UseMe.toast_center(context, UseString.RESPONSE_MSG);
                }
            }

            @Override
            public void onFailure(Call<List<DiyaOtpCheck.UserDtail>> call, Throwable t) {

                // Called on network or conversion failure; the dialog is dismissed and the generic
                // toast shown.
                call.cancel();
                mProgress.dismiss();
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }
        });
    }

    /**
     * Fetches the state list with action "get_state" and turns each entry into a DiyaStatePojo of
     * id and English name, replacing the cache.
     */
    private void getState(Context context) {
        ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Loading");
        mProgress.setCancelable(false);
        mProgress.show();

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "get_state");

        diyaApiInterface.getStateList(params).enqueue(new Callback<List<DiyaStateList>>() {
            @Override
            public void onResponse(Call<List<DiyaStateList>> call, Response<List<DiyaStateList>> response) {
                if (response.body() != null) {
                    // Clearing first keeps a repeated fetch from duplicating states.
                    state_arrayList.clear();
                    for (int i = 0; i < response.body().size(); i++) {
                        System.out.println("=== getCountry " + response.body().get(i).getStatus());
                        System.out.println("=== getCountry " + response.body().get(i).getId());
                        System.out.println("=== getCountry " + response.body().get(i).getEnglish());

                        DiyaStatePojo stateList = new DiyaStatePojo(response.body().get(i).getId(), response.body().get(i).getEnglish());
                        state_arrayList.add(stateList);
                    }

                    // The picker opens only after a tap and only when states came back; an empty
                    // reply leaves the cache empty, so the next tap fetches again.
                    if (click_val == 1) {
                        if (DiyaActivityUserReg.this.state_arrayList.size() != 0) {
                            state_list();
                        }
                    }
                }
                mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<List<DiyaStateList>> call, Throwable t) {
                // On failure the cache keeps whatever it held and the user can tap again to retry.
                mProgress.dismiss();
                call.cancel();
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }
        });
    }

    /**
     * Shows a searchable dialog over state_arrayList; a pick hides the keyboard, writes the name
     * into the field's text and the id into its tag, then closes the dialog. With an empty cache
     * nothing is shown.
     */
    private void state_list() {
        if (!state_arrayList.isEmpty()) {
            ContactSearchDialogCompat<DiyaStatePojo> state = new ContactSearchDialogCompat<DiyaStatePojo>(
                    DiyaActivityUserReg.this, "Select State", "Search State",
                    null, state_arrayList, new SearchResultListener<DiyaStatePojo>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, DiyaStatePojo carObj,
                                       int position) {
                    UseMe.hideKeyboardFrom(DiyaActivityUserReg.this, state_spinner);
                    state_spinner.setText("" + carObj.getState_name());
                    state_spinner.setTag("" + carObj.getState_id());
                    dialog.dismiss();
                }
            });
            state.show();
        }

    }

    /**
     * The toolbar's up arrow, android.R.id.home, acts as a back press, and the item is still
     * passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
