/*
 * Runs one screen that edits a user's profile, up to two delivery addresses and an avatar choice,
 * showing or hiding the profile and address sections according to the "call_from" extra. onCreate
 * prefills the fields from JSON kept in shared preferences, wires the pickers and validation, and
 * routes Submit to register_to_server. Each network step uses one pattern: a worker thread posts a
 * JSON body through BrinoriaBookStore_HttpHandlerClass and stores the reply in a one-element
 * array, then messages a Handler whose UI-thread code parses it. After a first registration
 * (call_from "main_otp"), the chain continues into uploadToServer, then doAfterLogin and possibly
 * addToCart, before BrinoriaBookStore_MainBookActivity opens.
 */
package brinoria.book.store.library.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import brinoria.book.store.library.R;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.pojoclass.BrinoriaBookStore_City_Model;
import brinoria.book.store.library.searchdialog.BrinoriaBookStore_ContactSearchDialogCompat;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and shared by the listeners, handlers and worker threads below. The widget
 * fields are assigned in onCreate and stay null until then, so the methods that read widgets
 * assume onCreate has already run.
 */
public class BrinoriaBookStore_Main_profile extends AppCompatActivity {
    public LinearLayout profile_lay, address_lay, profile_pic_lay;
    public Animation fade_in, fade_out;
    public TextInputEditText name_edit, mail_edit, num1_edit, num2_edit;
    public ScrollView scroll_veiw;
    public Toolbar app_bar;
    public TextView submit_txt, address_title_1;
    public CardView add_address_card, submitt, back_card1, back_card2;
    public ImageView profile_photo_img, profile_edit_img;
    public CoordinatorLayout profile_photo_lay_1;
    /**
     * The TextInputEditText address fields form the first address and are sent with index 0. The
     * AppCompatEditText fields with the suffix 1 form the second address and are sent with index
     * 1.
     */
    public TextInputEditText address_edit, state_edit, dist_edit, pin_edit;
    public AppCompatEditText address_edit1, state_edit1, dist_edit1, pin_edit1;
    public BrinoriaBookStore_PrefValue sharedPreference;
    /**
     * Holds one entry per state from the get_state_district reply. dist_load or editLoadDist fills
     * it and clears it before each accepted refill, and city_list searches it to find the chosen
     * state's districts.
     */
    public ArrayList<BrinoriaBookStore_City_Model> dist_item = new ArrayList<>();
    /**
     * The state pickers only check this list for emptiness. While it is empty, tapping a state
     * field goes through dist_load rather than straight to dist_list.
     */
    public ArrayList<BrinoriaBookStore_City_Model> city_models = new ArrayList<>();
    /**
     * Records which address row opened a picker: 1 for the first address and 2 for the second. It
     * is reset to 0 once a choice is made. The dialog callbacks read it when the user selects, so
     * a value of 0 at that moment changes no field.
     */
    public int click_vall = 0;
    /**
     * call_from picks the screen mode ("main_otp", "profile_edit" or "address_view"), and action
     * picks the address sub-mode ("edit1", "edit2", "add" or another value). isGender holds the
     * avatar chosen during this visit. login_action, book_id and user_id come from the "main_otp"
     * extras and steer the steps after registration. All of them start empty, so the equals and
     * isEmpty checks have a value to test when no extras arrive.
     */
    public String call_from = "", action = "", isGender = "", login_action = "", book_id = "", user_id = "";
    /**
     * Prefixes for the Log.i calls. Each network method appends its own name after one of these.
     */
    public String TAG = "dragon_test";
    public String logExceptionMsg = "Main_profile Exception : ";
    public String logThreadResMsg = "Main_profile Thread Response : ";
    public String logHandlerResMsg = "Main_profile Handler Response : ";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow opens the same confirmation dialog as the system back button. The
        // super call still runs afterwards, and its result is what this method returns.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        final Dialog exit_dia = new Dialog(BrinoriaBookStore_Main_profile.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        exit_dia.setContentView(R.layout.brinoria_book_store_alert_dia_lay);
        exit_dia.setCanceledOnTouchOutside(false);
        TextView title_txt = (TextView) exit_dia.findViewById(R.id.dialog_txt);
        CardView okBtn = (CardView) exit_dia.findViewById(R.id.logout_yes_btn);
        CardView cancelBtn = (CardView) exit_dia.findViewById(R.id.logout_no_btn);
        title_txt.setText("Are you sure want to exit from this page?");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                exit_dia.dismiss();

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exit_dia.dismiss();

            }
        });
        exit_dia.show();

    }


    /**
     * Binds the views, reads the extras, shows the sections for the mode and then prefills from
     * preferences. The prefill has to come after the mode switch because it reads action to decide
     * which second-address controls to show.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_activity_profile_2);
        sharedPreference = new BrinoriaBookStore_PrefValue();
        app_bar = findViewById(R.id.app_bar);
        // The getSupportActionBar calls below rely on this toolbar being installed as the action
        // bar first.
        setSupportActionBar(app_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Registration");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.brinoria_book_store_new_back_arrow);
        profile_lay = (LinearLayout) findViewById(R.id.profile_lay);
        address_lay = (LinearLayout) findViewById(R.id.address_lay);
        profile_pic_lay = (LinearLayout) findViewById(R.id.profile_pic_lay);
        profile_photo_lay_1 = (CoordinatorLayout) findViewById(R.id.profile_photo_lay_1);
        profile_photo_img = (ImageView) findViewById(R.id.profile_photo_img);
        profile_edit_img = (ImageView) findViewById(R.id.profile_edit_img);
        fade_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        fade_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        name_edit = (TextInputEditText) findViewById(R.id.name_edit);
        mail_edit = (TextInputEditText) findViewById(R.id.mail_edit);
        num1_edit = (TextInputEditText) findViewById(R.id.num1_edit);
        num2_edit = (TextInputEditText) findViewById(R.id.num2_edit);
        scroll_veiw = (ScrollView) findViewById(R.id.scroll_veiw);
        app_bar = (Toolbar) findViewById(R.id.app_bar);
        submit_txt = (TextView) findViewById(R.id.submit_txt);
        add_address_card = (CardView) findViewById(R.id.add_address_card);
        submitt = (CardView) findViewById(R.id.submitt);
        back_card1 = (CardView) findViewById(R.id.back_card1);
        back_card2 = (CardView) findViewById(R.id.back_card2);
        address_title_1 = (TextView) findViewById(R.id.address_title_1);
        address_edit = (TextInputEditText) findViewById(R.id.address_edit);
        state_edit = (TextInputEditText) findViewById(R.id.state_edit);
        dist_edit = (TextInputEditText) findViewById(R.id.dist_edit);
        pin_edit = (TextInputEditText) findViewById(R.id.pin_edit);
        address_edit1 = (AppCompatEditText) findViewById(R.id.address_edit1);
        state_edit1 = (AppCompatEditText) findViewById(R.id.state_edit1);
        dist_edit1 = (AppCompatEditText) findViewById(R.id.dist_edit1);
        pin_edit1 = (AppCompatEditText) findViewById(R.id.pin_edit1);
        // Empty tags let register_to_server call getTag().toString() on both address fields even
        // when no stored address id has been loaded. In that case the address ids go out as empty
        // strings.
        address_edit.setTag("");
        address_edit1.setTag("");
        // Extras are read only when a bundle is present. "action" is read only for "address_view",
        // and the three login extras only for "main_otp". Each of these keeps its empty default
        // when the extra is missing.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            call_from = b.getString("call_from");
            if (call_from.equals("address_view")) {
                action = b.getString("action");
            }
            if (call_from.equals("main_otp")) {
                if (b.getString("login_action") != null) {
                    login_action = b.getString("login_action");
                }
                if (b.getString("book_id") != null) {
                    book_id = b.getString("book_id");
                }
                if (b.getString("user_id") != null) {
                    user_id = b.getString("user_id");
                }
            }
        }
        // Chooses which sections appear. "main_otp" shows the profile and address sections,
        // "profile_edit" shows the profile and avatar sections only, and "address_view" shows the
        // address section only. Any other value leaves the layout's own visibility and the
        // "Registration" title set above.
        if (!call_from.isEmpty()) {
            switch (call_from) {
                case "main_otp":
                    profile_lay.setVisibility(View.VISIBLE);
                    address_lay.setVisibility(View.VISIBLE);
                    getSupportActionBar().setTitle("Registration");
                    submit_txt.setText("Register");
                    break;
                case "profile_edit":
                    profile_lay.setVisibility(View.VISIBLE);
                    address_lay.setVisibility(View.GONE);
                    getSupportActionBar().setTitle("Edit Profile");
                    profile_pic_lay.setVisibility(View.VISIBLE);
                    // The stored avatar key chooses the image. "male" shows the male picture, and
                    // any other non-empty value shows the female one. When nothing is stored, the
                    // layout's default image stays.
                    if (!sharedPreference.getString(BrinoriaBookStore_Main_profile.this, "book_profile_image").isEmpty()) {
                        if (sharedPreference.getString(BrinoriaBookStore_Main_profile.this, "book_profile_image")
                                .equals("male"))
                            profile_photo_img.setImageResource(R.drawable.brinoria_book_store_male_profile_image);
                        else
                            profile_photo_img.setImageResource(R.drawable.brinoria_book_store_female_profile_image);
                    }
                    submit_txt.setText("Submit");
                    break;
                case "address_view":
                    profile_lay.setVisibility(View.GONE);
                    address_lay.setVisibility(View.VISIBLE);
                    // Both edit modes start editLoadDist, so the state list is fetched in the
                    // background while the form is shown. "edit1" also relabels the section
                    // "Address 1". Any action other than the two edit values, "add" included, is
                    // treated as adding an address.
                    if (action.equals("edit1")) {
                        getSupportActionBar().setTitle("Change Address");
                        editLoadDist();
                        address_title_1.setText("Address 1");
                        submit_txt.setText("Save Address");
                    } else if (action.equals("edit2")) {
                        getSupportActionBar().setTitle("Change Address");
                        editLoadDist();
                        submit_txt.setText("Save Address");
                    } else {
                        getSupportActionBar().setTitle("Add Address");
                        submit_txt.setText("Add");
                    }
                    break;
            }
        }
        // Seeds the first mobile number from the stored login number. If registration is complete,
        // the prefill below overwrites it with the profile's mobile1.
        num1_edit.setText("" + sharedPreference.getString(BrinoriaBookStore_Main_profile.this, "books_mobile_num"));
        // While the multi-line address field has focus, its parent is asked not to intercept
        // touches, so dragging scrolls the field's text instead of the surrounding ScrollView. An
        // ACTION_SCROLL event allows interception again and is consumed. Every other event returns
        // false, so the field still handles it normally.
        address_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (address_edit.hasFocus()) {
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
        // The same scrolling rule, applied to the second address field.
        address_edit1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (address_edit1.hasFocus()) {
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
        // Revealing the second address form hides the add button and shows back_card2. From then
        // on, Submit also validates the second address, because that check depends on back_card2
        // being visible.
        add_address_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_address_card.setVisibility(View.GONE);
                back_card2.setVisibility(View.VISIBLE);
            }
        });
        // The prefill runs only when the stored status equals the exact text that
        // register_to_server writes after an accepted reply. Each JSON block has its own try, so a
        // malformed profile string does not stop the addresses from loading.
        if (sharedPreference.getString(BrinoriaBookStore_Main_profile.this, "books_reg_status").equals("Registration complete")) {
            try {
                // books_profile holds the array text saved from the server's "profile" field, and
                // only its first object is used. A missing key makes getString throw
                // JSONException, which leaves the remaining fields of this block unfilled.
                JSONArray profile = new JSONArray(sharedPreference.getString(BrinoriaBookStore_Main_profile.this, "books_profile"));
                if (profile.length() > 0) {
                    JSONObject p = profile.getJSONObject(0);
                    name_edit.setText("" + p.getString("firstname"));
                    mail_edit.setText("" + p.getString("email"));
                    num1_edit.setText("" + p.getString("mobile1"));
                    num2_edit.setText("" + p.getString("mobile2"));
                }
            } catch (JSONException je) {
                System.out.println("EXJSONException===" + je);
                Log.i(TAG, logHandlerResMsg + je);
            }

            try {
                // Stored addresses map by position. Index 0 fills the first form, index 1 fills
                // the second form and hides the add button, and any further entries are ignored.
                // Each address id goes into its field's tag, so the next submit sends it back as
                // the address id. For example, a one-item array fills only the first form and
                // leaves the add button visible.
                JSONArray address = new JSONArray(sharedPreference.getString(BrinoriaBookStore_Main_profile.this, "books_address"));
                if (address.length() > 0) {
                    for (int i = 0; i < address.length(); i++) {
                        JSONObject a = address.getJSONObject(i);
                        if (i == 0) {
                            address_edit.setText("" + a.getString("addressline1"));
                            address_edit.setTag("" + a.getString("id"));
                            state_edit.setText("" + a.getString("state"));
                            dist_edit.setText("" + a.getString("district"));
                            pin_edit.setText("" + a.getString("pincode"));
                        }
                        if (i == 1) {
                            address_edit1.setText("" + a.getString("addressline1"));
                            address_edit1.setTag("" + a.getString("id"));
                            state_edit1.setText("" + a.getString("state"));
                            dist_edit1.setText("" + a.getString("district"));
                            pin_edit1.setText("" + a.getString("pincode"));
                            add_address_card.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (JSONException je) {
                System.out.println("EXJSONException===" + je);
                Log.i(TAG, logHandlerResMsg + je);
            }
            // With "edit1" only back_card1 is shown. Every other action shows back_card2, which
            // also turns on second-address validation at Submit. This runs only for registered
            // users; otherwise both cards keep their layout visibility.
            if (action.equals("edit1")) {
                back_card1.setVisibility(View.VISIBLE);
                back_card2.setVisibility(View.GONE);
            } else {
                back_card1.setVisibility(View.GONE);
                back_card2.setVisibility(View.VISIBLE);
            }
        }
        // The avatar dialog updates only the preview and isGender; nothing is written to
        // preferences here. The dialog closes only when a choice is made, since touches outside it
        // are ignored.
        profile_edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog profile_photo_change_dia = new Dialog(BrinoriaBookStore_Main_profile.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                profile_photo_change_dia.setContentView(R.layout.brinoria_book_store_profile_photo_change_dia_lay);
                profile_photo_change_dia.setCanceledOnTouchOutside(false);

                LinearLayout male_click = (LinearLayout) profile_photo_change_dia.findViewById(R.id.male_profile);
                LinearLayout female_click = (LinearLayout) profile_photo_change_dia.findViewById(R.id.female_profile);
                male_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        profile_photo_img.setImageResource(R.drawable.brinoria_book_store_male_profile_image);
                        isGender = "male";
                        profile_photo_change_dia.dismiss();
                    }
                });
                female_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        profile_photo_img.setImageResource(R.drawable.brinoria_book_store_female_profile_image);
                        isGender = "female";
                        profile_photo_change_dia.dismiss();
                    }
                });
                profile_photo_change_dia.show();
            }
        });
        // Checks connectivity, then validates only the sections that are visible at click time. It
        // stops at the first failing field with a toast and otherwise calls register_to_server.
        // The mode set in onCreate and the add-address card therefore decide which rules apply.
        submitt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
                else {
                    if (profile_lay.getVisibility() == View.VISIBLE) {
                        // Name is required. The second mobile number and the email are optional,
                        // but when non-blank they must pass the BrinoriaBookStore_Utils
                        // validators. The number is validated untrimmed, while the email is
                        // trimmed first. The first mobile number is not checked.
                        if (name_edit.getText().toString().trim().length() == 0) {
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Enter Name");
                            return;
                        }
                        else if (num2_edit.getText().toString().trim().length() != 0 && !BrinoriaBookStore_Utils.mobileNumberValidation(num2_edit.getText().toString())) {
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Enter valid Mobile Number");
                            return;
                        }
                        else if (mail_edit.getText().toString().trim().length() != 0 && !BrinoriaBookStore_Utils.emailValidation(mail_edit.getText().toString().trim())) {
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Enter valid Email Id");
                            return;
                        }
                    }
                    if (address_lay.getVisibility() == View.VISIBLE) {
                        // For the first address, each field must be non-blank and the trimmed
                        // pincode must have at least six characters. Only the length is tested, so
                        // "12345" is rejected while "1234567" and "12a456" pass.
                        if (address_edit.getText().toString().trim().length() == 0) {
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Enter Address");
                            return;
                        }
                        else if (state_edit.getText().toString().trim().length() == 0) {
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Select State");
                            return;
                        }
                        else if (dist_edit.getText().toString().trim().length() == 0) {
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Select District");
                            return;
                        }
                        else if (pin_edit.getText().toString().trim().trim().length() == 0) {
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Enter Pincode");
                            return;
                        }
                        else if (pin_edit.getText().toString().trim().trim().length() < 6) {
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Enter valid Pincode");
                            return;
                        }
                        else if (back_card2.getVisibility() == View.VISIBLE) {
                            if (address_edit1.getText().toString().trim().length() == 0) {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Enter Address");
                                return;
                            }
                            else if (state_edit1.getText().toString().trim().length() == 0) {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Select State");
                                return;
                            }
                            else if (dist_edit1.getText().toString().trim().length() == 0) {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Select District");
                                return;
                            }
                            else if (pin_edit1.getText().toString().trim().trim().length() == 0) {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Enter Pincode");
                                return;
                            }
                            else if (pin_edit1.getText().toString().trim().trim().length() < 6) {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Enter valid Pincode");
                                return;
                            }
                        }
                    }
                    // The avatar rule matters in "profile_edit", the mode in which onCreate makes
                    // profile_pic_lay visible.
                    if (profile_pic_lay.getVisibility() == View.VISIBLE) {
                        // Saving happens before the request is sent, so the stored avatar changes
                        // even if the request later fails. Without a choice made on this visit, the
                        // stored avatar is kept.
                        if (profile_photo_lay_1.getVisibility() == View.GONE) {
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Select Profile Photo");
                            return;
                        } else if (!isGender.isEmpty()) {
                            sharedPreference.putString(BrinoriaBookStore_Main_profile.this, "book_profile_image", isGender);
                        }
                    }
                    // Reached only when every visible section has passed. The request itself sends
                    // all fields, including those of hidden sections.
                    register_to_server();
                }
            }
        });
        // Marks the first address as the target. The state list opens directly only when both
        // cached lists hold items. Otherwise dist_load fetches the states and opens the list
        // itself once the reply yields at least one state.
        state_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_vall = 1;
                if (!BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
                } else if (dist_item.size() == 0 || city_models.size() == 0) {
                    dist_load();
                } else {
                    dist_list();
                }
            }
        });
        // Districts come from the cached state list, so a state must be chosen first. city_list
        // makes no network call; when dist_item holds no match, nothing opens.
        dist_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_vall = 1;
                if (state_edit.getText().toString().trim().length() != 0) {
                    city_list();
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Select State");
                }
            }
        });
        // The same flow as the first state field, but it targets the second address through
        // click_vall 2.
        state_edit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_vall = 2;
                if (!BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
                } else if (dist_item.size() == 0 || city_models.size() == 0) {
                    dist_load();
                } else {
                    dist_list();
                }
            }
        });
        dist_edit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_vall = 2;
                if (state_edit1.getText().toString().trim().length() != 0) {
                    city_list();
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Select State");
                }
            }
        });
    }

    /**
     * Opens a searchable dialog over every cached state and writes the chosen title into the state
     * field picked by click_vall. Choosing a state clears that row's district, so a district from
     * another state cannot remain after the state changes.
     */
    public void dist_list() {
        new BrinoriaBookStore_ContactSearchDialogCompat<BrinoriaBookStore_City_Model>(BrinoriaBookStore_Main_profile.this, "Select State ",
                "Search State", null, dist_item,
                (dialog, item, position) -> {
                    if (click_vall == 1) {
                        click_vall = 0;
                        state_edit.setText("" + item.getTitle());
                        dist_edit.setText("");
                    } else if (click_vall == 2) {
                        click_vall = 0;
                        state_edit1.setText("" + item.getTitle());
                        dist_edit1.setText("");
                    }

                    dialog.dismiss();
                }).show();
    }

    /**
     * Builds the district list for the state text in the target row. It finds each dist_item entry
     * whose title equals that text exactly and parses its getDid value as a JSON array of objects
     * with id, district and state keys. Each object becomes a model built as (id, district,
     * state), and the dialog writes the picked item's title into that row's district field.
     */
    public void city_list() {
        ArrayList<BrinoriaBookStore_City_Model> ary = new ArrayList();
        String c_st = "";
        if (click_vall == 1)
            c_st = state_edit.getText().toString();
        else if (click_vall == 2)
            c_st = state_edit1.getText().toString();
        for (int i = 0; i < dist_item.size(); i++) {
            // Every matching entry is parsed, so two entries with the same state title would add
            // both district sets. A parse error stops only the entry being read and keeps the
            // districts already added.
            if (dist_item.get(i).getTitle().equals("" + c_st)) {
                try {
                    JSONArray dist = new JSONArray(dist_item.get(i).getDid());
                    System.out.println("Update===" + dist_item.get(i).getDid());
                    for (int j = 0; j < dist.length(); j++) {
                        JSONObject d = dist.getJSONObject(j);
                        ary.add(new BrinoriaBookStore_City_Model(
                                d.getString("id"),
                                d.getString("district"),
                                d.getString("state")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i(TAG, logHandlerResMsg + "=== city_list ===" + e);
                }
            }
        }

        // When the state text matches no cached entry, or its district array is empty, no dialog
        // opens and no message is shown.
        if (!ary.isEmpty()) {
            new BrinoriaBookStore_ContactSearchDialogCompat<BrinoriaBookStore_City_Model>(BrinoriaBookStore_Main_profile.this, "Select District ",
                    "Search District", null, ary,
                    (dialog, item, position) -> {
                        if (click_vall == 1) {
                            click_vall = 0;
                            dist_edit.setText("" + item.getTitle());
                        } else if (click_vall == 2) {
                            click_vall = 0;
                            dist_edit1.setText("" + item.getTitle());
                        }
                        dialog.dismiss();
                    }).show();
        }
    }

    /**
     * Shows the shared progress dialog, then posts {"action":"get_state_district"} on a worker
     * thread. The reply is parsed as a JSON array of objects with id, state and district keys. On
     * success dist_item is replaced, and if it ends up non-empty the state dialog opens while the
     * caller's click_vall still holds the target row.
     */
    public void dist_load() {
        BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.loadPlease, false).show();
        // A one-element array lets the anonymous worker thread write the reply that the handler
        // later reads, since captured locals must be effectively final. If the call throws, the
        // value stays "". The handler then clears dist_item, fails to parse "" as an array and
        // ends with an empty list, so no dialog opens.
        final String[] result = {""};
        // The Handler is bound to the calling thread's looper, which is the main thread on these
        // click paths, so sendEmptyMessage from the worker hands control back there. runOnUiThread
        // then runs the body at once because it is already on the UI thread.
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                runOnUiThread(new Runnable() {
                    public void run() {


                        if (result[0] != null) {
                            try {
                                // Failure is detected by substring. Any reply containing the
                                // server-failed text, or "[]" anywhere, is reported instead of
                                // parsed, and the toast is chosen by the current connectivity.
                                if (result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) || result[0].contains("[]")) {
                                    if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                    } else {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
                                    }
                                } else {
                                    // The list is cleared only once a reply is accepted for
                                    // parsing, so a failure reply keeps the previously cached
                                    // states. A parse error after clearing leaves only the entries
                                    // added before the bad one.
                                    dist_item.clear();
                                    JSONArray jObj = new JSONArray(result[0]);
                                    for (int i = 0; i < jObj.length(); i++) {
                                        JSONObject c = jObj.getJSONObject(i);
                                        BrinoriaBookStore_City_Model dist_models = new BrinoriaBookStore_City_Model(
                                                c.getString("id"),
                                                c.getString("state"),
                                                c.getString("district"));
                                        dist_item.add(dist_models);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "=== dist_load ===" + e);
                            }
                        } else {
                            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            } else {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
                            }
                        }
                        // Dismisses the shared progress dialog held in
                        // BrinoriaBookStore_Utils.mProgress, which is the one shown at the start of
                        // this method.
                        BrinoriaBookStore_Utils.mProgress.dismiss();
                        // The state dialog opens only when this load produced or kept at least one
                        // state. Otherwise the user sees only the error toast.
                        if (dist_item.size() != 0) {
                            dist_list();
                        }
                    }
                });
            }
        };

        // The worker only builds the request and makes the blocking call, without touching any
        // view. Once started, it signals the handler even after an exception, so the handler's
        // dismissal of the progress dialog runs.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {

                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jsonParam = new JSONObject();
                    try {
                        jsonParam.put("action", "get_state_district");
                    } catch (JSONException je) {
                        je.printStackTrace();

                    }
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, jsonParam);
                    Log.i(TAG, logThreadResMsg + "=== dist_load ===" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "=== dist_load ===" + e);
                }
                handler.sendEmptyMessage(0);
            }
        };
        // Connectivity is checked again just before the worker starts. Without a network, only a
        // toast is shown.
        if (!BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
        } else {
            thread.start();
        }
    }

    /**
     * Fetches the same state list as dist_load, with the same parsing and error toasts. It shows
     * no progress dialog and opens no picker, so the edit modes can fill dist_item in the
     * background. A later tap on a state field still decides for itself whether to fetch again.
     */
    public void editLoadDist() {
        final String[] result = {""};
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The failure and parse handling mirror dist_load, including clearing
                        // dist_item only for an accepted reply.
                        if (result[0] != null) {
                            try {
                                if (result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) || result[0].contains("[]")) {
                                    if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                    } else {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
                                    }
                                } else {
                                    dist_item.clear();
                                    JSONArray jObj = new JSONArray(result[0]);
                                    for (int i = 0; i < jObj.length(); i++) {
                                        JSONObject c = jObj.getJSONObject(i);
                                        BrinoriaBookStore_City_Model dist_models = new BrinoriaBookStore_City_Model(
                                                c.getString("id"),
                                                c.getString("state"),
                                                c.getString("district"));
                                        dist_item.add(dist_models);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "=== dist_load ===" + e);
                            }
                        } else {
                            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            } else {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
                            }
                        }
                    }
                });
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jsonParam = new JSONObject();
                    try {
                        jsonParam.put("action", "get_state_district");
                    } catch (JSONException je) {
                        je.printStackTrace();

                    }
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, jsonParam);
                    Log.i(TAG, logThreadResMsg + "=== dist_load ===" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "=== dist_load ===" + e);
                }
                handler.sendEmptyMessage(0);
            }
        };
        if (!BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
        }
        else {
            thread.start();
        }
    }


    /**
     * Sends one "register" request holding the profile and one or two addresses, whatever mode is
     * active, and stores the server's profile and address data on success. The progress text
     * follows the mode: "profile_edit" shows "Submitting...", "main_otp" shows "Please wait..."
     * and any other mode shows "Saving...". A first registration then continues into
     * uploadToServer, while the other modes toast and finish.
     */
    public void register_to_server() {
        BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Main_profile.this, (call_from.equals("profile_edit") ?
                "Submitting..." : call_from.equals("main_otp") ? "Please wait..." : "Saving..."), false).show();
        final String[] result = {""};
        Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (result[0] != null) {
                            try {
                                // A reply counts as success when it contains neither "[]" nor the
                                // server-failed text. It is then parsed as a JSON array whose
                                // first object must carry "address" and "profile". The preference
                                // writes happen one by one, so if "address" is missing, the status
                                // and name are already saved when the JSONException is caught and
                                // the server error toast appears.
                                if (!result[0].contains("[]") && !result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed)) {
                                    JSONArray Ldata = new JSONArray(result[0]);
                                    JSONObject d_obj = Ldata.getJSONObject(0);
                                    sharedPreference.putString(BrinoriaBookStore_Main_profile.this, "books_reg_status", "Registration complete");
                                    sharedPreference.putString(BrinoriaBookStore_Main_profile.this, "book_profile_name", name_edit.getText().toString());
                                    // Both values are later parsed with new JSONArray in onCreate,
                                    // so they have to be JSON array text for the prefill to fill
                                    // any field.
                                    sharedPreference.putString(BrinoriaBookStore_Main_profile.this, "books_address", d_obj.getString("address"));
                                    sharedPreference.putString(BrinoriaBookStore_Main_profile.this, "books_profile", d_obj.getString("profile"));
                                    // On a first registration, the user id from the extras becomes
                                    // the stored user id, and the first returned address id
                                    // becomes the delivery address. The address list is re-read
                                    // from the preference just written, so the id comes from the
                                    // server's copy rather than from the form.
                                    if (call_from.equals("main_otp")) {
                                        sharedPreference.putString(BrinoriaBookStore_Main_profile.this, "books_user_id", user_id);
                                        JSONArray address = new JSONArray(sharedPreference.getString(BrinoriaBookStore_Main_profile.this, "books_address"));
                                        if (address.length() > 0) {
                                            JSONObject a = address.getJSONObject(0);
                                            sharedPreference.putString(BrinoriaBookStore_Main_profile.this, "delivery_address", "" + a.getString("id"));
                                        }
                                        uploadToServer();
                                    } else {
                                        if (call_from.equals("profile_edit")) {
                                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Your profile was submitted successfully");
                                        } else {
                                            // The address message depends only on action. "add"
                                            // reports the address as added, and anything else,
                                            // both edit modes included, reports it as saved.
                                            if (action.equals("add"))
                                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Address added successfully");
                                            else
                                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Address saved successfully");
                                        }
                                        finish();
                                    }
                                } else {
                                    if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                    } else {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(TAG, logHandlerResMsg + "=== register_to_server ===" + e);
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            }
                        } else {
                            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            }
                            else {
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
                            }
                        }
                        // The dismissal runs after the success branch, so on the "main_otp" path
                        // the progress dialog stays up until uploadToServer returns.
                        BrinoriaBookStore_Utils.mProgress.dismiss();
                    }
                });
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject jsonParam = new JSONObject();
                    try {
                        jsonParam.put("action", "register");
                        // The user id comes from the extras on a first registration and from
                        // preferences otherwise. Field values are read from the views on the
                        // worker thread at send time.
                        if (call_from.equals("main_otp")) {
                            jsonParam.put("user_id", "" + user_id);
                        } else {
                            jsonParam.put("user_id", "" + sharedPreference.getString(BrinoriaBookStore_Main_profile.this, "books_user_id"));
                        }
                        jsonParam.put("firstname", "" + name_edit.getText().toString().trim());
                        jsonParam.put("email", "" + mail_edit.getText().toString().trim());
                        jsonParam.put("mobilenumber1", "" + num1_edit.getText().toString().trim());
                        jsonParam.put("mobilenumber2", "" + num2_edit.getText().toString().trim());
                        // Address keys use indexed names. Index 0 is sent every time, even when
                        // the address section is hidden, so a profile edit resends whatever the
                        // first address form holds, possibly empty strings.
                        jsonParam.put("addressid[0]", "" + address_edit.getTag().toString().trim());
                        jsonParam.put("addressline1[0]", "" + address_edit.getText().toString().trim());
                        jsonParam.put("state[0]", "" + state_edit.getText().toString().trim());
                        jsonParam.put("district[0]", "" + dist_edit.getText().toString().trim());
                        jsonParam.put("pincode[0]", "" + pin_edit.getText().toString().trim());

                        // The second address is included only when its text is non-blank, whether
                        // or not its form is visible. An empty tag sends its id as "", which is
                        // the case for a newly added second address.
                        if (!address_edit1.getText().toString().trim().isEmpty()) {
                            jsonParam.put("addressid[1]", "" + address_edit1.getTag().toString().trim());
                            jsonParam.put("addressline1[1]", "" + address_edit1.getText().toString().trim());
                            jsonParam.put("state[1]", "" + state_edit1.getText().toString().trim());
                            jsonParam.put("district[1]", "" + dist_edit1.getText().toString().trim());
                            jsonParam.put("pincode[1]", "" + pin_edit1.getText().toString().trim());
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();

                    }
                    // makeServiceCall receives BrinoriaBookStore_Utils.data and the JSON body. A
                    // JSONException while building the body is only printed, so the request still
                    // goes out with whatever keys were added before it.
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, jsonParam);
                    Log.i(TAG, logThreadResMsg + "=== register_to_server ===" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, logExceptionMsg + "=== register_to_server ===" + e);
                }
                handler.sendEmptyMessage(0);
            }
        };
        if (!BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
        } else {
            thread.start();
        }
    }

    /**
     * In this class it is called only after a first registration. It reads every bookid from
     * fav_table in "fav_db". When there are none, it moves straight to the next step if online.
     * Otherwise it posts them as one comma-separated list under "bulk_wishlist" and moves on once
     * the reply is accepted. The database stays open until the reply is handled, because a success
     * reply deletes all local rows.
     */
    public void uploadToServer() {
        // Sends locally stored favourite book ids to the server after registration
        final SQLiteDatabase myDb = openOrCreateDatabase("fav_db",
                MODE_PRIVATE, null);
        StringBuilder scan = new StringBuilder();
        Cursor query = myDb.rawQuery("select bookid from fav_table", null);
        if (query.getCount() != 0) {

            // Builds the list with a leading comma per row, then drops the first character. For
            // example, rows 12, 40 and 7 give ",12,40,7", which becomes "12,40,7".
            for (int m = 0; m < query.getCount(); m++) {
                query.moveToPosition(m);
                scan.append(",").append(query.getString(query.getColumnIndexOrThrow("bookid")));
            }
            if (scan.toString().length() > 0) {
                scan.deleteCharAt(0);
            }
            // The cursor is closed before the worker starts, since only the joined string is
            // needed afterwards.
            query.close();
            final StringBuilder finalScan = scan;

            final String[] result = {""};
            Handler handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    runOnUiThread(new Runnable() {
                        public void run() {

                            if (result[0] != null) {
                                try {
                                    if (result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) || result[0].contains("[]")) {
                                        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                        } else {
                                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
                                        }
                                    } else {
                                        JSONArray Ldata = new JSONArray(result[0]);
                                        JSONObject d_obj = Ldata.getJSONObject(0);
                                        // Local favourites are deleted only when the first
                                        // object's status is "success". Any other status still
                                        // leads on to the next step, and the unconfirmed rows stay
                                        // on the device. A reply without "status" throws and
                                        // leaves the user on this page.
                                        if (d_obj.getString("status").equals("success")) {
                                            myDb.execSQL("delete from fav_table");
                                        }
                                        // A non-empty login_action passes the login_action and
                                        // book_id extras to doAfterLogin. Otherwise the main
                                        // screen opens with CLEAR_TOP and NEW_TASK after a
                                        // "Registration Completed" toast, and this page finishes.
                                        if (!login_action.isEmpty()) {
                                            doAfterLogin(login_action, book_id);
                                        } else {
                                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Registration Completed");
                                            Intent i = new Intent(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_MainBookActivity.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(i);
                                            finish();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.i(TAG, logHandlerResMsg + "=== uploadToServer ===" + e);
                                }
                            } else {
                                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                }
                                else {
                                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this,
                                            BrinoriaBookStore_SupportStrings.noInternet);
                                }
                            }
                            // The database is closed in every reply branch, after the delete above
                            // has had its chance to run.
                            myDb.close();
                        }
                    });
                }
            };

            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {

                        BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                        JSONObject jsonParam = new JSONObject();
                        try {
                            jsonParam.put("action", "bulk_wishlist");
                            // Sends the user id from the extras, which register_to_server also
                            // stored, together with the joined id list.
                            jsonParam.put("user_id", user_id);
                            jsonParam.put("bookidlist", finalScan.toString());
                        } catch (JSONException je) {
                            je.printStackTrace();

                        }
                        result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, jsonParam);
                        System.out.println(TAG + " " + logThreadResMsg + result[0]);
                        Log.i(TAG, logThreadResMsg + "=== uploadToServer ===" + result[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, logExceptionMsg + "=== uploadToServer ===" + e);
                    }
                    handler.sendEmptyMessage(0);
                }
            };
            // Without a network, the database is closed at once and the chain stops here, leaving
            // the user on the form with a toast.
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                thread.start();
            }
            else {
                myDb.close();
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
            }
        } else {
            // With no favourites nothing is sent, but the next step still requires connectivity,
            // since doAfterLogin may call addToCart.
            query.close();
            myDb.close();
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {
                if (!login_action.isEmpty()) {
                    doAfterLogin(login_action, book_id);
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Registration Completed");
                    Intent i = new Intent(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_MainBookActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                }
            }
            else {
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);
            }
        }
    }

    /**
     * Maps the login action to a follow-up. "add_to_cart" adds book_id for the user_id field.
     * "my_orders", "my_cart" and "my_account" open the main screen with isCallFrom set to
     * "my_orders", "view_cart" and "my_account" respectively. Any other value does nothing and the
     * page stays open. The parameters shadow the fields with the same names.
     */
    public void doAfterLogin(String action, String book_id) {
        if (action.equals("add_to_cart")) {
            addToCart(action, user_id, book_id);
        } else if (action.equals("my_orders")) {
            Intent i = new Intent(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_MainBookActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
            // isCallFrom is a static field set right after startActivity. The new activity is
            // created later on the main thread, so the value is already set when it starts.
            BrinoriaBookStore_Utils.isCallFrom = "my_orders";
        } else if (action.equals("my_cart")) {
            Intent i = new Intent(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_MainBookActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
            BrinoriaBookStore_Utils.isCallFrom = "view_cart";
        } else if (action.equals("my_account")) {
            Intent i = new Intent(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_MainBookActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
            BrinoriaBookStore_Utils.isCallFrom = "my_account";
        }
    }

    /**
     * Posts the given action, user_id and book_id in one request. When the reply passes the same
     * substring test, it opens the main screen with isCallFrom "view_cart". On a failure reply or
     * an exception, the user stays on this page with registration already stored. No progress
     * dialog is shown while it runs.
     */
    public void addToCart(String action, String user_id, String book_id) {

        final String result[] = {""};

        Handler handler = new Handler(Looper.myLooper()) {

            @Override
            public void handleMessage(Message msg) {
                runOnUiThread(new Runnable() {

                    public void run() {

                        if (result[0] != null) {

                            try {

                                if (result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) || result[0].contains("[]")) {

                                    if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {

                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.serverNotRes);

                                    } else {

                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);

                                    }

                                } else {
                                    // The reply body is never parsed; any reply that passes the
                                    // substring test counts as success.
                                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, "Registration Completed");
                                    Intent i = new Intent(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_MainBookActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                    finish();
                                    BrinoriaBookStore_Utils.isCallFrom = "view_cart";

                                }

                            } catch (Exception e) {

                                e.printStackTrace();

                                Log.i(TAG, logHandlerResMsg + "=== addToCart ===" + e);

                            }

                        } else {

                            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {

                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.serverNotRes);

                            } else {

                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);

                            }

                        }

                    }
                });
            }
        };

        Thread thread = new Thread() {

            @Override
            public void run() {

                try {

                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();

                    JSONObject jsonParam = new JSONObject();
                    try {
                        // The action string is sent as received, so the server sees "add_to_cart"
                        // when the call comes from doAfterLogin.
                        jsonParam.put("action", "" + action);
                        jsonParam.put("user_id", "" + user_id);
                        jsonParam.put("bookid", "" + book_id);

                    } catch (JSONException je) {

                        je.printStackTrace();

                    }

                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, jsonParam);


                    Log.i(TAG, logThreadResMsg + "=== addToCart ===" + result[0]);

                } catch (Exception e) {

                    e.printStackTrace();

                    Log.i(TAG, logExceptionMsg + "=== addToCart ===" + e);

                }

                handler.sendEmptyMessage(0);
            }
        };

        // As in the other requests, the worker starts only when a network is available; otherwise
        // only a toast is shown.
        if (!BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Main_profile.this)) {

            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Main_profile.this, BrinoriaBookStore_SupportStrings.noInternet);

        } else {

            thread.start();

        }

    }
}
