/*
 * Runs a form screen for posting an event: the user picks an event type, a state, district and
 * taluk, start and end dates and times, and up to two cropped images, then sends everything as one
 * multipart upload. Event types and the three location lists are fetched from the server only when
 * a list is still empty, and are then reused for later taps. Locations cascade by key: each
 * district's subtitle holds its state key, and each taluk's subtitle holds its district key. Dates
 * and times live in paired int fields, one set for output and one to reopen the pickers. Images
 * are copied to fixed per-slot files, and imagepos says which slot a pick is for.
 */
package today.event;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;
import cropping.CropImageRequest;
import androidx.appcompat.app.AppCompatActivity;
import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;



import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;

import app.data2.TitleItem;

import app.event.handlers.BitmapHelper;
import app.event.handlers.HideDownloadRunnable;
import app.event.handlers.ImageCompressTask;
import app.event.handlers.MultipartUploader;
import app.event.handlers.PrimarySlotSelectListener;
import app.event.handlers.SecondarySlotSelectListener;
import app.event.handlers.ShowDownloadRunnable;
import app.event.handlers.ToastRunnable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;



import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

public class Main_Add_Event extends AppCompatActivity {

    public Toolbar toolbar;
    public AppBarLayout app_Bar;
    public AppCompatTextView category_Text;
    public AppCompatEditText title_Edit, detail_Edit, address_Edit;
    public AppCompatTextView district_Text, state_Text, taluk_Text;
    public AppCompatTextView startdate_Text, enddate_Text, starttime_Text, endtime_Text;
    public ImageView image1_View, image2_View;
    public View image1_R_View, image2_R_View;
    public AppCompatButton btn_Send;
    public CardView card1, card2, card3, card4, card5, card6, card7, card8, card9, card10, card11, butcard;
    /*data*/
    public static PreferenceStore prefs;
    /**
     * Event types from LoadEventTypesTask, as id in key and name in title with an empty subtitle;
     * card1 reloads only while this list is empty.
     */
    public ArrayList<TitleItem> _eventtypes = new ArrayList<>();
    public ArrayList<TitleItem> _states = new ArrayList<>();
    /**
     * Districts whose subtitle is the key of the owning state, so card5 can filter them by the
     * chosen state's tag.
     */
    public ArrayList<TitleItem> _districts = new ArrayList<>();
    /**
     * Taluks whose subtitle is the key of the owning district, filtered by card6 against
     * district_Text's tag.
     */
    public ArrayList<TitleItem> _taluks = new ArrayList<>();
    /*Date time piceker*/
    public int start_year, start_month, start_date;
    /**
     * Zero-based month values as DatePickerDialog takes them, kept only to reopen the picker on
     * the last choice; start_month in the line above is one-based for display and upload.
     */
    public int start_p_year, start_p_month, start_p_date;
    /**
     * All three end fields are reset to 0 whenever a new start date is picked, which forces the
     * end date to be chosen again; the end picker still opens on the start date through the end_p
     * fields.
     */
    public int end_year, end_month, end_date;
    public int end_p_year, end_p_month, end_p_date;
    /**
     * Hour in 24-hour form as TimePickerDialog reports it, with minute in start_mmt; the upload
     * string uses these, not the 12-hour text shown on screen.
     */
    public int start_hr, start_mmt;
    public int start_p_hr, start_p_mmt;
    public int end_hr, end_mmt;
    public int end_p_hr, end_p_mmt;
    /**
     * Built from the date and time fields only when send passes validation; InsertEventTask reads
     * them from here rather than from its parameters.
     */
    public String start_date_time, end_date_time;
    /*Bitmap image picker*/
    public BitmapHelper eventHelper;
    /**
     * Per-slot image paths; InsertEventTask attaches a slot's file only when its path is longer
     * than five characters, and dele_fun resets a path to empty.
     */
    public String imagePath1 = "", imagePath2 = "";
    /**
     * Slot (1 or 2) of the image being picked, set before the permission check; it decides which
     * user_image_N.jpg file the crop result is written to.
     */
    public int imagepos = 0;
    /*Firebase Analytics*/
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Binds the views, colours them, seeds the picker defaults from the current time, and wires
     * every click handler; the handlers share this activity's fields, so the order of user taps
     * drives the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the form first opens, so the pickers and cards are
        // visible at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.event_add);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        prefs = new PreferenceStore();
        eventHelper = new BitmapHelper(this);
        toolbar = findViewById(R.id.toolbar);
        app_Bar = findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle("நிகழ்ச்சிகளை பதிவிடவும்");
        getSupportActionBar().setTitle("நிகழ்ச்சிகளை பதிவிடவும்");
        category_Text = findViewById(R.id.cat_txt);
        title_Edit = findViewById(R.id.tit_txt);
        detail_Edit = findViewById(R.id.det_txt);
        address_Edit = findViewById(R.id.address_txt);
        district_Text = findViewById(R.id.dist_txt);
        state_Text = findViewById(R.id.state_txt);
        taluk_Text = findViewById(R.id.taluk_txt);
        startdate_Text = findViewById(R.id.sdate_txt);
        enddate_Text = findViewById(R.id.edate_txt);
        starttime_Text = findViewById(R.id.stime_txt);
        endtime_Text = findViewById(R.id.etime_txt);
        btn_Send = findViewById(R.id.btnSend);
        image1_View = findViewById(R.id.img1);
        image2_View = findViewById(R.id.img2);
        image1_R_View = findViewById(R.id.img1_r);
        image2_R_View = findViewById(R.id.img2_r);
        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        card3 = findViewById(R.id.card3);
        card4 = findViewById(R.id.card4);
        card5 = findViewById(R.id.card5);
        card6 = findViewById(R.id.card6);
        card7 = findViewById(R.id.card7);
        card8 = findViewById(R.id.card8);
        card9 = findViewById(R.id.card9);
        card10 = findViewById(R.id.card10);
        card11 = findViewById(R.id.card11);
        butcard = findViewById(R.id.butcard);

        // Each call asks CalendarUtils for the theme colour again, so the bars and all twelve
        // cards follow whatever colour it returns at creation time.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        app_Bar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        card1.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        card2.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        card3.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        card4.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        card5.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        card6.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        card7.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        card8.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        card9.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        card10.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        card11.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        butcard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        CalendarUtils.hideKeyboard(this, title_Edit);

        /*current date as the default of the start date picker*/
        Calendar c = Calendar.getInstance();
        // Only the _p picker seeds are set here; start_year, start_month and start_date stay 0
        // until the user picks, which card8 reads as "no start date yet".
        start_p_year = c.get(Calendar.YEAR);
        start_p_month = (c.get(Calendar.MONTH));
        start_p_date = c.get(Calendar.DATE);

        /*current date and time as the defaults of the end date and time pickers*/
        end_p_year = c.get(Calendar.YEAR);
        // The end picker seed starts at today too, and is moved to the chosen start date once one
        // is picked.
        end_p_month = (c.get(Calendar.MONTH));
        end_p_date = c.get(Calendar.DATE);

        // Both time pickers open on the current hour and minute until the user picks a time.
        start_p_hr = c.get(Calendar.HOUR_OF_DAY);
        start_p_mmt = c.get(Calendar.MINUTE);

        end_p_hr = c.get(Calendar.HOUR_OF_DAY);
        end_p_mmt = c.get(Calendar.MINUTE);

        // Start date picker: selectable range is from now up to three calendar months ahead.
        card7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(Main_Add_Event.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, so picking the fourth month stores
                        // start_month 4 for display and upload and start_p_month 3 for reopening
                        // the picker.
                        start_year = year;
                        start_month = monthOfYear + 1;
                        start_date = dayOfMonth;
                        start_p_year = year;
                        start_p_month = monthOfYear;
                        start_p_date = dayOfMonth;
                        startdate_Text.setText(CalendarUtils.padTwoDigits("" + start_date) + "/" + CalendarUtils.padTwoDigits("" + start_month) + "/" + start_year);

                        // A new start date clears any end date so the end can't fall outside the
                        // new start-based range; the end picker will open on the new start date.
                        end_year = 0;
                        end_month = 0;
                        end_date = 0;
                        end_p_year = year;
                        end_p_month = monthOfYear;
                        end_p_date = dayOfMonth;
                        enddate_Text.setText("");

                    }
                }, start_p_year, start_p_month, start_p_date);
                // Min date is the current instant, so today stays selectable but earlier days do
                // not.
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                Calendar c2 = Calendar.getInstance();
                // Max date is the same time of day three months later; Calendar.add clamps the day
                // when the target month is shorter.
                c2.add(Calendar.MONTH, 3);
                datePickerDialog.getDatePicker().setMaxDate(c2.getTimeInMillis());
                datePickerDialog.show();

            }
        });
        // End date picker, usable only after a start date has been picked.
        card8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // All three start fields are 0 only before the first start pick, because onDateSet
                // always writes a real year, a month of at least 1, and a day.
                if (start_year == 0 && start_month == 0 && start_date == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event.this, "ஆரம்ப தேதியை உள்ளிடவும்");

                } else {
                    Calendar c = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(Main_Add_Event.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            end_year = year;
                            end_month = monthOfYear + 1;
                            end_date = dayOfMonth;
                            end_p_year = year;
                            end_p_month = monthOfYear;
                            end_p_date = dayOfMonth;
                            enddate_Text.setText(CalendarUtils.padTwoDigits("" + end_date) + "/" + CalendarUtils.padTwoDigits("" + end_month) + "/" + end_year);
                        }
                    }, end_p_year, end_p_month, end_p_date);

                    Calendar c1 = Calendar.getInstance();
                    // start_month is one-based, so subtracting 1 converts it back; for example
                    // start_month 4 sets Calendar month index 3. The time of day stays at the
                    // current time because only the date fields are set.
                    c1.set(start_year, start_month - 1, start_date);
                    datePickerDialog.getDatePicker().setMinDate(c1.getTimeInMillis());
                    Calendar c2 = Calendar.getInstance();
                    c2.set(start_year, start_month - 1, start_date);
                    // The end date may be at most one month after the start date; with start month
                    // index 3, the max becomes index 4 on the same day.
                    c2.add(Calendar.MONTH, 1);
                    datePickerDialog.getDatePicker().setMaxDate(c2.getTimeInMillis());
                    datePickerDialog.show();
                }
            }
        });
        // Start time picker; false requests the 12-hour clock face, and the chosen time is shown
        // through formatTime12h but stored in 24-hour fields.
        card9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        start_hr = hourOfDay;
                        start_mmt = minute;
                        start_p_hr = hourOfDay;
                        start_p_mmt = minute;
                        starttime_Text.setText(CalendarUtils.formatTime12h(hourOfDay,minute));
                    }
                };
                TimePickerDialog timePickerDialog = new TimePickerDialog(Main_Add_Event.this, myTimeListener, start_p_hr, start_p_mmt, false);
                timePickerDialog.show();

            }
        });
        card10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The end time cannot be picked until a start time is set. An empty start time
                // text is read as not set.
                if (starttime_Text.getText().toString().length() == 0) {
                    CalendarUtils.showCenteredToast(Main_Add_Event.this, "ஆரம்ப நேரத்தை உள்ளிடவும்");

                } else {
                    TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                            end_hr = hourOfDay;
                            end_mmt = minute;
                            end_p_hr = hourOfDay;
                            end_p_mmt = minute;
                            endtime_Text.setText(CalendarUtils.formatTime12h(hourOfDay, minute));
                        }
                    };
                    // Reopens on the last end time picked, or on the creation-time clock before
                    // any pick; the end time isn't compared with the start time here.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(Main_Add_Event.this, myTimeListener, end_p_hr, end_p_mmt, false);
                    timePickerDialog.show();
                }

            }
        });
        // Event type card: checks the network first, then fetches the types only once and shows
        // the cached list on later taps.
        card1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CalendarUtils.isNetworkConnected(Main_Add_Event.this)) {
                    if (_eventtypes.size() == 0) {
                        new LoadEventTypesTask().execute(new String[0]);
                    } else {
                        showEventTypeDialog();
                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_Add_Event.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });
        card11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CalendarUtils.isNetworkConnected(Main_Add_Event.this)) {
                    // The three location lists are loaded together, so the call repeats if any one
                    // of them came back empty; otherwise the state dialog opens straight away.
                    if (_states.size() == 0 || _districts.size() == 0 || _taluks.size() == 0) {
                        new LoadLocationsTask().execute(new String[0]);
                    } else {
                        state_list();
                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_Add_Event.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });
        card5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty state text means no state is chosen; state_list sets both text and tag,
                // so a non-empty text implies the tag holds the state key.
                if (state_Text.getText().toString().length() != 0) {

                    ArrayList<TitleItem> _districts1 = new ArrayList<>();
                    for (int i = 0; i < _states.size(); i++) {
                        // Finds the chosen state by key, then collects every district whose
                        // subtitle equals that key into a fresh list of copies for the search
                        // dialog.
                        if (_states.get(i).key.equals("" + state_Text.getTag().toString())) {
                            for (int j = 0; j < _districts.size(); j++) {
                                if (_districts.get(j).subtitle.equals(_states.get(i).key)) {
                                    _districts1.add(new TitleItem(_districts.get(j).key, _districts.get(j).title, _districts.get(j).subtitle));
                                }
                            }
                        }
                    }
                    // If no district matches the state, no dialog opens and the tap does nothing
                    // visible.
                    if (!_districts1.isEmpty()) {
                        new SimpleSearchDialogCompat<>(Main_Add_Event.this, "மாவட்டத்தை தேர்வு செய்க ", "மாவட்டத்தை தேட", null, _districts1, new PrimarySlotSelectListener(Main_Add_Event.this)).show();

                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_Add_Event.this, "மாநிலத்தை தேர்வு செய்க");
                }

            }
        });
        card6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Same cascade one level down: taluks are filtered by the key stored in
                // district_Text's tag, which is set by the district selection listener.
                if (district_Text.getText().toString().length() != 0) {

                    ArrayList<TitleItem> _taluks1 = new ArrayList<>();
                    for (int i = 0; i < _districts.size(); i++) {
                        if (_districts.get(i).key.equals("" + district_Text.getTag().toString())) {
                            for (int j = 0; j < _taluks.size(); j++) {
                                if (_taluks.get(j).subtitle.equals(_districts.get(i).key)) {
                                    _taluks1.add(new TitleItem(_taluks.get(j).key, _taluks.get(j).title, _taluks.get(j).subtitle));
                                }
                            }
                        }
                    }
                    // No taluk matches means no dialog and no message.
                    if (!_taluks1.isEmpty()) {
                        new SimpleSearchDialogCompat<>(Main_Add_Event.this, "நகரத்தை தேர்வு செய்க ", "நகரத்தை தேட", null, _taluks1, new SecondarySlotSelectListener(Main_Add_Event.this)).show();

                    }

                } else {
                    CalendarUtils.showCenteredToast(Main_Add_Event.this, "மாவட்டத்தை தேர்வு செய்க");
                }

            }
        });
        // Each image tap records its slot before the permission flow, because the crop result
        // arrives later in onActivityResult and uses imagepos to name the file.
        image1_View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imagepos = 1;
                sharePermissionFun();
            }
        });
        image2_View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imagepos = 2;
                sharePermissionFun();
            }
        });
        // The remove buttons start hidden; dele_fun hides them again when an image is removed.
        image1_R_View.setVisibility(View.GONE);
        image2_R_View.setVisibility(View.GONE);
        // Remove buttons go through a yes/no confirmation in dele_fun before the slot is cleared.
        image1_R_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dele_fun(1);
            }
        });
        image2_R_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dele_fun(2);
            }
        });
        // Send handler: needs a network connection, then checks the fields in a fixed order and
        // shows a message only for the first empty one.
        btn_Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CalendarUtils.isNetworkConnected(Main_Add_Event.this)) {
                    // Category, state, district and taluk are checked by their text, but the
                    // upload sends their tags, which hold the keys set when an item was selected.
                    if (category_Text.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Main_Add_Event.this, "நிகழ்ச்சி வகையை தேர்வு செய்க");

                    } else if (title_Edit.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Main_Add_Event.this, "நிகழ்ச்சி தலைப்பை உள்ளிடவும்");

                    } else if (detail_Edit.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Main_Add_Event.this, "நிகழ்ச்சி விவரத்தை உள்ளிடவும்");

                    } else if (address_Edit.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Main_Add_Event.this, "முகவரியை உள்ளிடவும்");

                    } else if (state_Text.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Main_Add_Event.this, "மாநிலத்தை  தேர்வு செய்க");

                    } else if (district_Text.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Main_Add_Event.this, "மாவட்டத்தை தேர்வு செய்க");

                    } else if (taluk_Text.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Main_Add_Event.this, "நகரத்தை தேர்வு செய்க");

                    } else if (startdate_Text.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Main_Add_Event.this, "ஆரம்ப தேதியை உள்ளிடவும்");

                    } else if (starttime_Text.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Main_Add_Event.this, "ஆரம்ப நேரத்தை உள்ளிடவும்");

                    } else if (enddate_Text.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Main_Add_Event.this, "முடிவு தேதியை உள்ளிடவும்");

                    } else if (endtime_Text.getText().toString().length() == 0) {
                        CalendarUtils.showCenteredToast(Main_Add_Event.this, "முடிவு நேரத்தை உள்ளிடவும்");

                    } else {
                        // Built as year-month-day hour:minute:00, with month, day, hour and minute
                        // each passed through padTwoDigits; month is the one-based value, and
                        // seconds are always 00.
                        start_date_time = start_year + "-" + CalendarUtils.padTwoDigits("" + start_month) + "-" + CalendarUtils.padTwoDigits("" + start_date) + " " + CalendarUtils.padTwoDigits("" + start_hr) + ":" + CalendarUtils.padTwoDigits("" + start_mmt) + ":00";
                        end_date_time = end_year + "-" + CalendarUtils.padTwoDigits("" + end_month) + "-" + CalendarUtils.padTwoDigits("" + end_date) + " " + CalendarUtils.padTwoDigits("" + end_hr) + ":" + CalendarUtils.padTwoDigits("" + end_mmt) + ":00";
                        // The reload flag on Main_Add is set before the upload starts, so it is
                        // set even when the upload later fails.
                        Main_Add.reloadPending = 1;
                        InsertEventTask task= new InsertEventTask();
                        // Parameter order matters: InsertEventTask reads index 0 as event type, 1
                        // title, 2 district, 3 state, 4 taluk, 5 address and 6 description.
                        task.execute(new String[]{"" + category_Text.getTag().toString(), "" + title_Edit.getText().toString(), "" + district_Text.getTag().toString(), "" + state_Text.getTag().toString(), "" + taluk_Text.getTag().toString(), "" + address_Edit.getText().toString(), "" + detail_Edit.getText().toString()});
                    }


                } else {
                    CalendarUtils.showCenteredToast(Main_Add_Event.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });
    }

    /**
     * Starts the cropping activity with guidelines switched on; its result comes back through
     * onActivityResult.
     */
    public void choose_imge() {
        try {
            CropImageRequest builder = CropImageRequest.newRequest(null);
            builder.options.guidelines = CropImageView.Guidelines.ON;
            builder.start(this);

        } catch (ActivityNotFoundException e) {
            // If no activity can handle the crop request, the error is logged and the user is
            // asked to try again; no slot state changes.
            e.printStackTrace();
            CalendarUtils.showCenteredToast(Main_Add_Event.this, "Try again...");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // result of the crop activity
        if (requestCode == 203) {
            // Read before checking resultCode, because both the success and the error branch need
            // the crop result.
            CropImage.ActivityResult cropImage = CropImageRequest.getActivityResult(result);

            if (resultCode == RESULT_OK) {
                // The cropped image is copied to a fixed per-slot file under external storage.
                // Append is false, so picking a slot again overwrites its earlier image. On a copy
                // error the user is asked to try again and the image is not used.
                String sourceFilename = cropImage.getUriContent().getPath();

                // mkdirs returns false when the folder already exists, so its result is not used
                // to decide anything.
                File mFile = new File(Environment.getExternalStorageDirectory() + "/Sample/Tamil Calendar/");
                boolean sucess = mFile.mkdirs();
                // File name depends on imagepos; for example slot 2 writes user_image_2.jpg, the
                // same name InsertEventTask later uploads as file2.
                String destinationFilename = mFile.getAbsolutePath() + "/" + "user_image_" + imagepos + ".jpg";

                BufferedInputStream bis = null;
                BufferedOutputStream bos = null;

                try {
                    bis = new BufferedInputStream(new FileInputStream(sourceFilename));
                    bos = new BufferedOutputStream(new FileOutputStream(destinationFilename, false));
                    // Copies in 1024-byte chunks until read returns -1 at end of stream; a partial
                    // last chunk is written using len.
                    byte[] buf = new byte[1024];
                    int len = bis.read(buf);
                    while (len != -1) {
                        bos.write(buf, 0, len);
                        len = bis.read(buf);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    CalendarUtils.showCenteredToast(Main_Add_Event.this, "Try again...");
                    // Returning here skips compression, but the finally block below still closes
                    // both streams.
                    return;
                } finally {
                    // Closing bos flushes the buffered output, so the destination file is complete
                    // only after this point.
                    try {
                        if (bis != null) bis.close();
                        if (bos != null) bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // getImagePath rebuilds the same per-slot path the copy just wrote, and
                // ImageCompressTask is run on that file.
                String s = getImagePath();
                ImageCompressTask imageCompressTask = new ImageCompressTask(Main_Add_Event.this, s);
                imageCompressTask.execute(new String[0]);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

                // The crop library's error is shown alongside the failure text; any other result
                // code, such as a cancel, does nothing.
                CalendarUtils.showCenteredToast(Main_Add_Event.this, "Cropping failed: " + cropImage.getError());
            }
        }
    }

    /**
     * Asks for confirmation, then on yes clears slot i (1 for the first image, any other value for
     * the second) by emptying its path, hiding its remove button and restoring the placeholder
     * image.
     */
    public void dele_fun(final int i) {
        final Dialog dialog_set = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog_set.setContentView(R.layout.nodate_dia);
        dialog_set.getWindow().setLayout(-1, -1);
        Button btnSet = dialog_set.findViewById(R.id.btnSet);
        Button Oktxt = dialog_set.findViewById(R.id.btnok);
        TextView head_txt = dialog_set.findViewById(R.id.head_txt);
        TextView edtxt = dialog_set.findViewById(R.id.editText1);
        btnSet.setText("ஆம்");
        Oktxt.setText("இல்லை");
        head_txt.setVisibility(View.GONE);


        edtxt.setText("இந்த புகைப்படத்தை நீக்க வேண்டுமா?");

        btnSet.setBackgroundColor(CalendarUtils.getThemeColor(this));
        Oktxt.setBackgroundColor(CalendarUtils.getThemeColor(this));

        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the path is cleared; the user_image file stays on disk, but InsertEventTask
                // skips it because the path is now shorter than six characters.
                if (i == 1) {
                    imagePath1 = "";
                    image1_R_View.setVisibility(View.GONE);
                    image1_View.setImageResource(R.drawable.add_image);
                } else {
                    imagePath2 = "";
                    image2_R_View.setVisibility(View.GONE);
                    image2_View.setImageResource(R.drawable.add_image);
                }
                dialog_set.dismiss();
            }
        });

        Oktxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_set.dismiss();
            }
        });
        dialog_set.show();
    }

    /**
     * Shows a result dialog that can't be dismissed with the back key; g of 0 selects the first
     * message and any other value selects the second.
     */
    public void down_info(int g) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        dialog.setCancelable(false);
        Button btn_Send = dialog.findViewById(R.id.btnSend);
        TextView text_view = dialog.findViewById(R.id.textt);
        TextView header = dialog.findViewById(R.id.textView1);
        CardView _ok = dialog.findViewById(R.id.ok_card);

        btn_Send.setText("சரி");
        _ok.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        header.setBackgroundColor(CalendarUtils.getThemeColor(this));

        if (g == 0) {
            text_view.setText("தகவல் சேர்க்கப்பட்டது\nதாங்கள் சமர்ப்பித்த தகவலானது எங்களது நிறுவனத்தினரால் பரிசீலனை செய்யப்பட்ட பின்பு மற்ற பயனாளர்களுக்கு காண்பிக்க அனுமதி அளிக்கப்படும் .");

        } else {
            text_view.setText("தங்களின் கணக்கு தற்காலிகமாக முடக்கப்பட்டுள்ளது.");
        }
        text_view.setGravity(Gravity.CENTER);
        btn_Send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The OK button dismisses the dialog and closes this screen in both cases.
                finish();
            }
        });
        dialog.show();

    }

    /**
     * Uploads the form as multipart data in the background; it needs start_date_time and
     * end_date_time to be built first, and the seven form strings passed to execute.
     */
    public class InsertEventTask extends AsyncTask {
        public final Main_Add_Event outer = Main_Add_Event.this;

        private static final String REQUEST_URL = "https://events.example/apps/tc_apps/api/today_event.php";

        public InsertEventTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the progress dialog from CalendarUtils; onPostExecute dismisses it through
            // CalendarUtils.progressDialog.
            CalendarUtils.showProgressDialog(Main_Add_Event.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        /**
         * Returns the server response as a string; on an IOException the response stays null and
         * "" + null becomes the text "null".
         */
        @Override
        public String doInBackground(Object[] resp) {
            String response = null;
            // AsyncTask passes an Object array, so it is copied into a String array; it holds the
            // seven values in the order set by the send handler.
            String[] stringArray = Arrays.copyOf(resp, resp.length, String[].class);
            // The file paths match the per-slot files written in onActivityResult, built here from
            // the external storage root.
            String filename1 = "user_image_1.jpg";
            String sdCard1 = Environment.getExternalStorageDirectory().getPath();
            File file1 = new File(sdCard1, "Sample/Tamil Calendar/" + filename1);

            String filename2 = "user_image_2.jpg";
            String sdCard2 = Environment.getExternalStorageDirectory().getPath();
            File file2 = new File(sdCard2, "Sample/Tamil Calendar/" + filename2);

            try {

                MultipartUploader multipartUploader = new MultipartUploader(REQUEST_URL, "UTF-8");

                multipartUploader.addFormField("action", "insert_eventes");
                // The user id comes from the preference key reg_user_id; a missing value is sent
                // as whatever the store returns, turned into a string.
                multipartUploader.addFormField("user_id", "" + prefs.getString2(Main_Add_Event.this, "reg_user_id"));
                multipartUploader.addFormField("event_type", "" + stringArray[0]);
                multipartUploader.addFormField("title", "" + stringArray[1]);
                multipartUploader.addFormField("district", "" + stringArray[2]);
                multipartUploader.addFormField("state", "" + stringArray[3]);
                multipartUploader.addFormField("taluka", "" + stringArray[4]);
                multipartUploader.addFormField("address", "" + stringArray[5]);
                // Dates are read from the outer fields set just before execute, not from the task
                // parameters.
                multipartUploader.addFormField("start_date", "" + start_date_time);
                multipartUploader.addFormField("end_date", "" + end_date_time);
                multipartUploader.addFormField("description", "" + stringArray[6]);

                // Both images use the same field name uploaded_file[], so the server gets them as
                // one array; a slot is attached only when its path is longer than five characters.
                if(imagePath1.length()>5) {
                    System.out.println("result : str_img1" + imagePath1.length());
                    multipartUploader.addFilePart("uploaded_file[]", file1);
                }if(imagePath2.length()>5) {
                    System.out.println("result : str_img2" + imagePath2.length());
                    multipartUploader.addFilePart("uploaded_file[]", file2);
                }

                // getResponse is where the request completes; any IOException from it or from the
                // parts above lands in the catch and leaves the response null.
                response = String.valueOf(multipartUploader.getResponse());


            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("result : " + e);

            }

            // Turning null into "null" means onPostExecute always gets a string and falls to the
            // toast branch on failure.
            return "" + response;
        }

        /**
         * Chooses a UI action by substring: "inactive" is tested first, then "insert_sucess", and
         * any other text, including "null", goes to ToastRunnable.
         */
        @Override
        public void onPostExecute(Object result) {
            String res = "" + result;
            super.onPostExecute(res);

            System.out.println("result : " + res);
            if (res.contains("inactive")) {

                runOnUiThread(new ShowDownloadRunnable(this));

            } else if (res.contains("insert_sucess")) {
                runOnUiThread(new HideDownloadRunnable(this));

            } else {

                runOnUiThread(new ToastRunnable(this));

            }
            try {
                // Dismissed after the result is handled; wrapped in try so a missing or detached
                // dialog is only logged.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a searchable list of the cached event types; the selection writes the title to the
     * text and the key to the tag.
     */
    public void showEventTypeDialog() {
        new SimpleSearchDialogCompat<>(this, "நிகழ்ச்சி வகையை தேர்வு செய்க", "நிகழ்ச்சி வகையை தேட", null, _eventtypes, new SearchResultListener() {
            @Override
            public void onSelected(BaseSearchDialogCompat dlg, Object selectedCategory, int position) {

                TitleItem t = (TitleItem) selectedCategory;
                category_Text.setText("" + t.title);
                // The tag carries the event type key that send uploads as event_type.
                category_Text.setTag("" + t.key);
                dlg.dismiss();
            }
        }).show();
    }

    /**
     * Shows the searchable state list; picking a state resets the lower levels of the cascade.
     */
    public void state_list() {
        new SimpleSearchDialogCompat<>(this, "மாநிலத்தை  தேர்வு செய்க ", "மாநிலத்தை  தேட", null, _states, new SearchResultListener() {
            @Override
            public void onSelected(BaseSearchDialogCompat dlg, Object selectedCategory, int position) {

                TitleItem t = (TitleItem) selectedCategory;
                state_Text.setText("" + t.title);
                state_Text.setTag("" + t.key);
                // District and taluk text and tags are cleared so a district from the old state
                // can't be sent; card5 and card6 then require fresh picks in order.
                district_Text.setText("");
                district_Text.setTag("");
                taluk_Text.setText("");
                taluk_Text.setTag("");
                dlg.dismiss();
            }
        }).show();
    }

    /**
     * Fetches the event types with the action get_events_types and opens the type dialog when at
     * least one is loaded.
     */
    public class LoadEventTypesTask extends AsyncTask {
        private static final String REQUEST_URL = "https://events.example/apps/tc_apps/api/today_event.php";

        public LoadEventTypesTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_Add_Event.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public String doInBackground(Object[] resp) {
            JsonHttpClient jsonHttpClient = new JsonHttpClient();
            JSONObject jsonObject = new JSONObject();
            try {
                // put only fails on a null key or a non-finite number, so this catch only logs.
                jsonObject.put("action", "get_events_types");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The response string is handed straight to onPostExecute; a null result becomes
            // "null" and fails to parse there.
            String responseString = jsonHttpClient.postJson(REQUEST_URL, jsonObject);

            return "" + responseString;
        }

        @Override
        public void onPostExecute(Object result) {
            String res = "" + result;
            super.onPostExecute(res);
            try {
                // When parsing fails, the exception is thrown before clear runs, so the list keeps
                // its old contents; this task only runs while the list is empty.
                JSONArray eventTypes = new JSONArray(res);
                _eventtypes.clear();

                // A first element whose status is "NoData" marks an empty result, leaving the list
                // cleared and no dialog shown.
                if (eventTypes.length() > 0 && !eventTypes.getJSONObject(0).getString("status").equals("NoData")) {


                    for (int i = 0; i < eventTypes.length(); i++) {

                        JSONObject eventType = eventTypes.getJSONObject(i);
                        TitleItem newelements = new TitleItem(eventType.getString("id"), eventType.getString("name"), "");
                        _eventtypes.add(newelements);

                    }
                }
            } catch (JSONException err) {
            }

            // The dialog opens only when types were loaded; otherwise the progress dialog just
            // closes and a later tap retries.
            if (_eventtypes.size() != 0) {
                showEventTypeDialog();
            }
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches states, districts and taluks in one request with the action get_districts and opens
     * the state dialog when states arrive.
     */
    public class LoadLocationsTask extends AsyncTask {

        private static final String REQUEST_URL = "https://events.example/apps/tc_apps/api/today_event.php";

        public LoadLocationsTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_Add_Event.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public String doInBackground(Object[] resp) {

            JsonHttpClient jsonHttpClient = new JsonHttpClient();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "get_districts");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String responseString = jsonHttpClient.postJson(REQUEST_URL, jsonObject);

            return "" + responseString;
        }

        @Override
        public void onPostExecute(Object result) {
            String res = "" + result;
            super.onPostExecute(res);
            JSONArray items;
            try {
                // Expects one object whose State, District and Taluk entries are JSON array text;
                // a "null" or non-object response throws here, before anything is cleared.
                JSONObject root = new JSONObject(res);
                // All three lists are cleared together so stale entries from an earlier load can't
                // mix with the new ones.
                _states.clear();
                _districts.clear();
                _taluks.clear();
                // The lists are filled in order; if District or Taluk fails to parse, states stay
                // loaded while the later lists stay empty, so card11 will reload on its next tap.
                items = new JSONArray(root.getString("State"));
                for (int i = 0; i < items.length(); i++) {

                    JSONObject item = items.getJSONObject(i);
                    TitleItem newelements = new TitleItem(item.getString("id"), item.getString("tamil"), "");
                    _states.add(newelements);

                }
                items = new JSONArray(root.getString("District"));
                for (int i = 0; i < items.length(); i++) {

                    JSONObject item = items.getJSONObject(i);
                    // The district's state field becomes its subtitle, which is the link card5
                    // filters on.
                    TitleItem newelements = new TitleItem(item.getString("id"), item.getString("tamil"), item.getString("state"));
                    _districts.add(newelements);

                }
                items = new JSONArray(root.getString("Taluk"));
                for (int i = 0; i < items.length(); i++) {

                    JSONObject item = items.getJSONObject(i);
                    // The taluk's district field becomes its subtitle, which is the link card6
                    // filters on.
                    TitleItem newelements = new TitleItem(item.getString("id"), item.getString("tamil"), item.getString("district"));
                    _taluks.add(newelements);
                }
            } catch (JSONException err) {
                err.printStackTrace();
            }

            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The state dialog opens after the progress dialog closes, and only if at least one
            // state was parsed.
            if (_states.size() != 0) {
                state_list();
            }


        }

    }

    /**
     * Compresses the bitmap to WEBP at quality 100 and returns the bytes as Base64 text with the
     * DEFAULT flag, which inserts line breaks.
     */
    public String getStringImage(Bitmap bitmap) {
        String encoded = "";
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, stream);
        byte[] bytes = stream.toByteArray();
        encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        return encoded;
    }

    /**
     * Returns the per-slot file path for the current imagepos, creating the folder first if it is
     * missing; for example imagepos 1 gives .../user_image_1.jpg.
     */
    public String getImagePath() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath(), "Sample/Tamil Calendar/");
        if (!mediaStorageDir.exists()) {
            boolean sucess = mediaStorageDir.mkdirs();
        }
        String path = mediaStorageDir.getAbsolutePath() + "/user_image_" + imagepos + ".jpg";

        return path;
    }

    /**
     * The toolbar's up arrow (android.R.id.home) closes the screen; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // 153 is the request code that sharePermissionFun passes to requestPermissions.
        if (requestCode == 153) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant is stored as 1 and the crop flow starts at once, so the user doesn't
                // have to tap the image again.
                prefs.putInt2(Main_Add_Event.this, "permission", 1);
                choose_imge();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // When a denial gives no rationale, the user has blocked future prompts; storing 2
                // makes sharePermissionFun send them to app settings instead of asking again.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    prefs.putInt2(Main_Add_Event.this, "permission", 2);
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                    prefs.putInt2(Main_Add_Event.this, "permission", 0);
                }
            }
        }
    }

    /**
     * Logs a screen_view event with a fixed screen name and this class's simple name each time the
     * screen resumes, including returns from the cropper.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_NIKALCHIKAL_ADD");
        bundle.putString("screen_class", getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("screen_view", bundle);
    }

    /**
     * Opens the cropper directly below API 23 or when write storage is already granted; otherwise
     * it shows an explanation dialog first.
     */
    public void sharePermissionFun() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            final Dialog dialog = new Dialog(Main_Add_Event.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.permission_dialog_layout);
            TextView ok = (TextView) dialog.findViewById(R.id.permission_ok);
            TextView txt = dialog.findViewById(R.id.txt);
            TextView txt_hd = dialog.findViewById(R.id.txtfd);

            txt_hd.setBackgroundColor(CalendarUtils.getThemeColor(this));
            // Stored state 2 (set on a blocked denial) swaps in text that points the user to the
            // settings page.
            if (prefs.getInt2(Main_Add_Event.this, "permission") == 2) {
                txt.setText("புகைப்படத்தை தேர்வு செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
            } else {
                txt.setText("புகைப்படத்தை தேர்வு செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
            }
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With state 2 a permission request would not show a prompt, so the button
                    // opens this app's details page in system settings instead.
                    if (prefs.getInt2(Main_Add_Event.this, "permission") == 2) {
                        /*Settings*/
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        // The answer arrives in onRequestPermissionsResult under request code 153.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
                    }

                    dialog.dismiss();
                }
            });
            dialog.show();

        } else {
            // No dialog is needed on this path; the slot chosen in imagepos is used when the crop
            // result returns.
            choose_imge();
        }
    }
}
