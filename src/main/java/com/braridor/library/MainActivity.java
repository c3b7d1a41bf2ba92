/*
 * Hosts a menu of ten numerology-style tools: each tapped panel opens a small dialog, checks what
 * the user typed or picked, turns it into one or two small numbers, and starts a result screen.
 * Birth dates, names, vehicle numbers and mobile numbers are reduced through the shared helpers
 * digitRoot and buildPyramid. Results are not sent as Intent extras; every handler writes its keys
 * through PrefsHelper first and only then calls startActivity. On creation the activity also makes
 * a local notification table and, once per app version code, rebuilds the bundled database in a
 * background task behind a progress dialog.
 */
package com.braridor.library;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.helpers.AppUtils;
import app.helpers.BraridorDbHelper;
import app.helpers.PrefsHelper;
import app.util.StringUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brinoria.tamilcalender.R;

/**
 * Registers itself as the spinner listener for the weekday and month dialogs, so onItemSelected
 * can update selectedItem. The View.OnClickListener method it implements is empty, and each panel
 * uses its own anonymous listener instead.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Ten tappable panels from the main layout; onCreate gives each one its own click handler, and
     * nine of the ten open a dialog.
     */
    public LinearLayout buttonLayout2,buttonLayout1,buttonLayout3,buttonLayout4,buttonLayout5,buttonLayout6,buttonLayout7,buttonLayout8,buttonLayout9,buttonLayout10;
    public TextView toolbarTitle;


    public Toolbar toolbar;
    //preference helper
    public PrefsHelper preferenceHelper = new PrefsHelper();
    public static final int x = 0;
    /**
     * Preferences file "MyPref" holds the per-version database-copy flag; prefsEditor is shared
     * with DatabaseCopyTask, which commits that flag from its background thread.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Index 0 is a prompt entry and indexes 1 to 7 are the weekday names, so the list has eight
     * entries and a real choice is always at position 1 or higher.
     */
    public ArrayList<String> dayNames = new ArrayList<>();
    /**
     * Index 0 is a prompt entry and indexes 1 to 12 are the month names, giving thirteen entries;
     * onItemSelected treats position 0 as no choice.
     */
    public ArrayList<String> monthNames = new ArrayList<>();
    /**
     * Replaced by each buildPyramid call, so after the outermost call returns it holds the last
     * row only; for an input of two or more numbers that row has exactly one element.
     */
    public ArrayList<Integer> pyramidNumbers;
    /**
     * Shared by the weekday and month dialogs, and reassigned each time either one opens;
     * onItemSelected reads its current selection, so it always refers to the most recently opened
     * spinner.
     */
    public Spinner daySpinner;
    /**
     * Opened in onCreate and closed in onDestroy; used here only to make sure the noti_cal table
     * exists.
     */
    public SQLiteDatabase database;
    /**
     * Empty string means no real spinner entry is chosen; the weekday and month OK buttons refuse
     * to continue while it is empty.
     */
    public String selectedItem="";

    
    /**
     * Sets up the window, the local table, the database copy and the toolbar, then wires every
     * panel. Each panel handler creates a fresh Dialog on every tap, so views, Calendars and
     * listeners inside a handler belong to that one dialog instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main_numlib);

    try {
        // permitAll turns off thread-policy detection for this process, and an empty VmPolicy
        // builder enables no VM checks. Any exception from the builders is printed and startup
        // continues.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().
                permitAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

    } catch (Exception e) {
        e.printStackTrace();
    }


      // Set full screen view
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);

      // "myDB" is created on first use in private app storage. The CREATE TABLE IF NOT EXISTS
      // leaves an existing noti_cal table and its rows untouched on later launches.
      database = this.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
      database.execSQL("CREATE TABLE IF NOT EXISTS " + "noti_cal" + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) DEFAULT 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");

      toolbar =  findViewById(R.id.toolbar);
      // The stored "color_code" value must be a string Color.parseColor accepts, such as #RRGGBB;
      // otherwise parseColor throws IllegalArgumentException and onCreate fails.
      toolbar.setBackgroundColor(Color.parseColor(preferenceHelper.getString4(MainActivity.this, "color_code")));
      setSupportActionBar(toolbar);
      setSupportActionBar(toolbar);
      getSupportActionBar().setTitle("");

    LinearLayout llEn = (LinearLayout) findViewById(R.id.ads);

    buttonLayout1 = findViewById(R.id.button_layout1);
    buttonLayout2 = findViewById(R.id.button_layout2);
    buttonLayout3 = findViewById(R.id.button_layout3);
    buttonLayout4 = findViewById(R.id.button_layout4);
    buttonLayout5 = findViewById(R.id.button_layout5);
    buttonLayout6 = findViewById(R.id.button_layout6);
    buttonLayout7 = findViewById(R.id.button_layout7);
    buttonLayout8 = findViewById(R.id.button_layout8);
    buttonLayout9 = findViewById(R.id.button_layout9);
    buttonLayout10 = findViewById(R.id.button_layout10);


    //db initialize
    new BraridorDbHelper(this);

    // Same preferences file the background task writes to, opened through the application context
    // so the object does not hold this activity.
    prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
    prefsEditor = prefs.edit();

    int val = prefs.getInt("val", 0);

    // The key includes the current app version code, so after an update the new key reads 0 and
    // the database copy runs again once for that version.
    int dbVal = prefs.getInt("DB_MOVE" + AppUtils.getAppVersionCode(this), 0);

    // A value of 0 means this version has not finished a copy yet. DatabaseCopyTask writes 1 only
    // after the rebuild and the test open both succeed.
    if (dbVal == 0) {

      new DatabaseCopyTask().execute();

    }

    // Position 0 must stay the prompt, because onItemSelected maps position 0 to an empty
    // selection.
    dayNames.add("பிறந்த கிழமையை தேர்வு செய்யவும்");
    dayNames.add("ஞாயிற்றுக்கிழமை");
    dayNames.add("திங்கட்கிழமை");
    dayNames.add("செவ்வாய்கிழமை");
    dayNames.add("புதன்கிழமை");
    dayNames.add("வியாழக்கிழமை");
    dayNames.add("வெள்ளிக்கிழமை");
    dayNames.add("சனிக்கிழமை");

    // Keep the prompt at position 0 here as well; the month dialog reuses the same onItemSelected
    // logic as the weekday dialog.
    monthNames.add("பிறந்த மாதத்தை தேர்வு செய்யவும்");
    monthNames.add("ஜனவரி");
    monthNames.add("பிப்ரவரி");
    monthNames.add("மார்ச்");
    monthNames.add("ஏப்ரல்");
    monthNames.add("மே");
    monthNames.add("ஜூன்");
    monthNames.add("ஜூலை");
    monthNames.add("ஆகஸ்ட்");
    monthNames.add("செப்டம்பர்");
    monthNames.add("அக்டோபர்");
    monthNames.add("நவம்பர்");
    monthNames.add("டிசம்பர்");
    DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
    toolbarTitle=findViewById(R.id.txttool);
    toolbarTitle.setText(R.string.menu_home);
      // Panel 1 takes a day of the month as plain text and passes it on as button "one" with key
      // birth_day.
      buttonLayout1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
          dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
          // Window features must be requested before setContentView adds content, which is why
          // this call comes directly after creating the dialog and before the layout is set.
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog.setContentView(R.layout.dialog_one_numlib);
          // A tap outside the dialog does not close it, so the close row and a successful OK are
          // the usual ways out.
          dialog.setCanceledOnTouchOutside(false);
          EditText editText = (EditText) dialog.findViewById(R.id.edtxt_get);
          Button button_ok=(Button)dialog.findViewById(R.id.btn_ok);
          LinearLayout close_btnlay=(LinearLayout) dialog.findViewById(R.id.close_btnlay);

          dialog.show();

          button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              String birthday = editText.getText().toString();
              // Empty input gets the same prompt toast as out-of-range input, without clearing the
              // field.
              if (!TextUtils.isEmpty(editText.getText().toString())) {

                int birth_day = 0;

                // Text that is not an integer, such as "1a", leaves birth_day at 0. The range
                // check below then rejects it, so a parse failure never reaches the result screen.
                try {
                  birth_day =
                          Integer.parseInt(editText.getText().toString());

                } catch (NumberFormatException e) {
                  System.out.println("Could not parse " + e);
                }

                // Only 1 to 31 is accepted, with no check against a month. For example "45" or "0"
                // shows the toast and clears the field, while "31" continues.
                if (birth_day > 0 && birth_day <= 31) {


                  System.out.println("Result===0");
                  // share_hide is reset to 0 before each launch, and "button" tells the shared
                  // result screen which tool produced the stored values.
                  preferenceHelper.putInt4(MainActivity.this, "share_hide",0);
                  preferenceHelper.putString4(MainActivity.this, "button", "one");
                  preferenceHelper.putString4(MainActivity.this, "birth_day", birth_day+"");
                  preferenceHelper.putString4(MainActivity.this, "title_tamil", "பிறந்த தேதி பலன்கள்");
                  preferenceHelper.putString4(MainActivity.this, "share_title", "பிறந்த தேதி ");
                  preferenceHelper.putString4(MainActivity.this, "share_title2", birth_day+"");

                  // Every key is written before startActivity so the values are in place when the
                  // next screen starts; the dialog is dismissed afterwards.
                  startActivity(new Intent(MainActivity.this, Result_Activity.class));

                  dialog.dismiss();

                } else {
                  AppUtils.showToast(MainActivity.this,"பிறந்ததேதியை உள்ளீடு செய்யவும்(1 முதல் 31 குள்)");
                  editText.setText("");
                }

              } else {
                AppUtils.showToast(MainActivity.this,"பிறந்ததேதியை உள்ளீடு செய்யவும்(1 முதல் 31 குள்)");

              }
            }
          });


          close_btnlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              dialog.dismiss();
            }
          });
        }
      });
    // Panel 2 reduces a picked birth date to one digit and stores it as birth_day_yy for button
    // "two".
    buttonLayout2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Created once per dialog, so the date picker reopens at the last date chosen in this
        // dialog and starts at today for a new one.
        Calendar mCal = Calendar.getInstance();

        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_numlib);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout close_btnlay = (LinearLayout) dialog.findViewById(R.id.close_btnlay);
        Button button_ok=(Button)dialog.findViewById(R.id.btn_ok);
        EditText edtxt_get = dialog.findViewById(R.id.edtxt_get);
        EditText edtxt_getstring = dialog.findViewById(R.id.edtxt_getstring);

        // dialog_two_numlib holds both a date field and a text field; this dialog shows only the
        // date field, while panels 4 and 5 show only the text field.
        edtxt_get.setVisibility(View.VISIBLE);
        edtxt_getstring.setVisibility(View.GONE);

        dialog.show();


        close_btnlay.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();
          }
        });

        button_ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            if (!TextUtils.isEmpty(edtxt_get.getText().toString())) {

              String date2 = edtxt_get.getText().toString();
              // Removing slashes and zeros does not change the digit sum. For "05/10/1990" this
              // gives "51199". A dd/MM/yyyy string leaves at most nine digits, which fits in an
              // int.
              String number_string = date2.replaceAll("[/0]","");

              System.out.println("final date==="+number_string);

              // The field is filled by the date picker through setDateText, so its content is
              // expected to follow the dd/MM/yyyy pattern that the stripping above relies on.
              int initialDate = Integer.parseInt(number_string);

              // "51199" sums to 25, and 25 sums to 7, so 7 is stored; the original date text goes
              // into share_title2.
              int result = digitRoot(initialDate);

              StringUtils.printStringInt("final date result===",result, System.out);
              preferenceHelper.putInt4(MainActivity.this, "share_hide",0);
              preferenceHelper.putString4(MainActivity.this, "button", "two");
              preferenceHelper.putString4(MainActivity.this, "birth_day_yy", result+"");
              preferenceHelper.putString4(MainActivity.this, "title_tamil", "பிறந்த கூட்டு எண் பலன்கள்");
              preferenceHelper.putString4(MainActivity.this, "share_title", "பிறந்த தேதி ");
              preferenceHelper.putString4(MainActivity.this, "share_title2", date2);
              startActivity(new Intent(MainActivity.this, Result_Activity.class));
              dialog.dismiss();

            }else {
              AppUtils.showToast(MainActivity.this,"பிறந்த தேதி மற்றும் வருடம் உள்ளீடு செய்யவும்");
            }


          }
        });

        // Copies the picked date into this dialog's Calendar and writes it back to the field as
        // dd/MM/yyyy.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            mCal.set(Calendar.YEAR, year);
            mCal.set(Calendar.MONTH, monthOfYear);
            mCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setDateText(MainActivity.this, edtxt_get, mCal);
          }
        };

          edtxt_get.setOnClickListener(new View.OnClickListener() {
      @Override
            public void onClick(View v) {

              DatePickerDialog datePickerDialog = new DatePickerDialog(MainActivity.this, date, mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH), mCal.get(Calendar.DAY_OF_MONTH));
              // Setting the max date to the current time stops the picker from offering future
              // dates.
              datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
              datePickerDialog.show();

            }
          });
      }
    });

    // Panel 3 asks for a weekday from a spinner and stores the chosen name under day_of_birth for
    // button "three".
    buttonLayout3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_three_numlib);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout close_btnlay=(LinearLayout) dialog.findViewById(R.id.close_btnlay);
        Button btn_ok=(Button)dialog.findViewById(R.id.btn_ok);
        // Overwrites the shared field so onItemSelected reads this dialog's spinner rather than
        // one from an earlier dialog.
        daySpinner = dialog.findViewById(R.id.day_spinner);
        dialog.show();

        // Create an ArrayAdapter with the day names
        ArrayAdapter<String> daysAdapter = new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_spinner_item, dayNames);
        daysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daySpinner.setAdapter(daysAdapter);
        // The activity listens to selections, which update selectedItem; the OK handler below only
        // reads that field.
        daySpinner.setOnItemSelectedListener(MainActivity.this);

        close_btnlay.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            dialog.dismiss();
          }
        });


        btn_ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            // Empty means the prompt or nothing was chosen. Note that selectedItem is shared with
            // the month dialog.
            if(!(selectedItem.equals(""))) {
              System.out.println("selected day==" + selectedItem);
              preferenceHelper.putInt4(MainActivity.this, "share_hide",0);
              preferenceHelper.putString4(MainActivity.this, "button", "three");
              preferenceHelper.putString4(MainActivity.this, "day_of_birth", selectedItem);
              preferenceHelper.putString4(MainActivity.this, "title_tamil", "பிறந்த கிழமை பலன்கள்");
              preferenceHelper.putString4(MainActivity.this, "share_title", "பிறந்த கிழமை ");
              preferenceHelper.putString4(MainActivity.this, "share_title2", selectedItem);

              startActivity(new Intent(MainActivity.this, Result_Activity.class));
              dialog.dismiss();

            }else {
              AppUtils.showToast(MainActivity.this,"பிறந்த கிழமையை தேர்வு செய்யவும்");

            }

          }
        });
      }
    });

    // Panel 4 turns an English name into a letter-value total and stores it as Name_value for
    // button "four".
    buttonLayout4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_numlib);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout close_btnlay=(LinearLayout) dialog.findViewById(R.id.close_btnlay);
        Button btn_ok=(Button)dialog.findViewById(R.id.btn_ok);

        EditText edtxt_get = dialog.findViewById(R.id.edtxt_get);
        EditText edtxt_getstring = dialog.findViewById(R.id.edtxt_getstring);
        TextView txt_view = dialog.findViewById(R.id.txt_view);


        // Shows only the text field of the shared two-field layout, the reverse of panel 2.
        edtxt_get.setVisibility(View.GONE);
        edtxt_getstring.setVisibility(View.VISIBLE);

        dialog.show();
        txt_view.setText("* உங்கள் பெயரை ஆங்கிலத்தில் உள்ளீடு செய்யவும்");

        close_btnlay.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();
          }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {


            // The filter is attached on the first OK tap and affects typing from then on. It keeps
            // only insertions made entirely of ASCII letters, dots and spaces; any other insertion
            // is replaced with nothing, and deletions pass through.
            edtxt_getstring.setFilters(new InputFilter[] { new InputFilter() {
              public CharSequence filter(CharSequence source, int start,
                                         int end, Spanned dest, int dstart, int dend) {
                if(source.equals("")){ // for backspace
                  return source;
                }
                if(source.toString().matches("[a-zA-Z. ]+")){
                  return source;
                }
                return "";
              }
            } });

            // Both checks must pass: the length reported by StringUtils.editTextLength must be
            // nonzero and the text must not be empty.
            if ((!(StringUtils.editTextLength(edtxt_getstring) == 0)) && (!TextUtils.isEmpty(edtxt_getstring.getText().toString()))) {

              String name = edtxt_getstring.getText().toString();

              String  char_capital = name.toUpperCase();

              // Without UNICODE_CHARACTER_CLASS, \p{Alpha} matches ASCII letters only, so after
              // uppercasing this removes digits, dots and non-ASCII characters and keeps letters
              // and spaces.
              String  char_capital1 = char_capital.replaceAll("[^\\p{Alpha} ]","");

              System.out.println("name==="+ char_capital1);

              char[] char_array = new char[char_capital1.length()];
              char c;

              int alphabet_value = 0;

              //store each character as a character array , get value of each character and add them
              for (int i = 0; i < char_capital1.length(); i++) {

                char_array[i] = char_capital1.charAt(i);

              }

              // Every letter A to Z is mapped to a value from 1 to 8, and spaces add nothing. For
              // "RAVI KUMAR": R2 A1 V6 I1, K2 U6 M4 A1 R2, which totals 25.
              for (int i = 0; i < char_array.length; i++) {

                c = char_array[i];

                if (c == 'A' || c == 'I' || c == 'J' || c == 'Q' || c == 'Y') {

                  alphabet_value += 1;

                } else if (c == 'B' || c == 'K' || c == 'R') {

                  alphabet_value += 2;

                } else if (c == 'C' || c == 'G' || c == 'L' || c == 'S') {

                  alphabet_value += 3;

                } else if (c == 'D' || c == 'M' || c == 'T') {

                  alphabet_value += 4;

                } else if (c == 'E' || c == 'H' || c == 'N' || c == 'X') {

                  alphabet_value += 5;

                } else if (c == 'U' || c == 'V' || c == 'W') {

                  alphabet_value += 6;

                } else if (c == 'O' || c == 'Z') {

                  alphabet_value += 7;

                } else if (c == 'F' || c == 'P') {

                  alphabet_value += 8;
                }

              }

              // Totals above 100 are refused with a toast. Totals up to 100 are stored unreduced,
              // so "RAVI KUMAR" saves 25 rather than 7.
              if (alphabet_value <= 100) {

                StringUtils.printStringInt("name number===",alphabet_value, System.out);
                preferenceHelper.putInt4(MainActivity.this, "share_hide",0);
                preferenceHelper.putString4(MainActivity.this, "button", "four");
                // The raw typed name, not the cleaned copy, is kept in share_title2.
                preferenceHelper.putString4(MainActivity.this, "Name_value", alphabet_value+"");
                preferenceHelper.putString4(MainActivity.this, "title_tamil", "பெயர் எண் பலன்கள்");
                preferenceHelper.putString4(MainActivity.this, "share_title", "பெயர் ");
                preferenceHelper.putString4(MainActivity.this, "share_title2", name);
                startActivity(new Intent(MainActivity.this, Result_Activity.class));
                dialog.dismiss();

              } else {
                AppUtils.showToast(MainActivity.this, "மன்னிக்கவும்,தங்கள் பெயர் எண் 100 க்கு மிகையாக உள்ளது.பலன் கணிக்கப்படவில்லை");
              }

            } else {
              AppUtils.showToast(MainActivity.this, "உங்கள் பெயரை ஆங்கிலத்தில் உள்ளீடு செய்யவும்");
            }
          }
        });
      }
    });


    // Panel 5 computes two numbers for a name, the reduced letter total and the single value at
    // the top of a pyramid of letter values, and opens NatpuPakai_Activity with both.
    buttonLayout5.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_numlib);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout close_btnlay=(LinearLayout) dialog.findViewById(R.id.close_btnlay);
        Button btn_ok=(Button)dialog.findViewById(R.id.btn_ok);

        EditText edtxt_get = dialog.findViewById(R.id.edtxt_get);
        EditText edtxt_getstring = dialog.findViewById(R.id.edtxt_getstring);
        TextView txt_view = dialog.findViewById(R.id.txt_view);

        edtxt_get.setVisibility(View.GONE);
        edtxt_getstring.setVisibility(View.VISIBLE);
        dialog.show();

        txt_view.setText("* உங்கள் பெயரை ஆங்கிலத்தில் உள்ளீடு செய்யவும்");

        close_btnlay.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();
          }
        });



        btn_ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            // A new list on each OK tap; it gets one value per mapped letter in input order, which
            // is the bottom row of the pyramid.
            ArrayList<Integer> array_list = new ArrayList<>();
            int result_sum;
            int final_array ;
            char c;


            edtxt_getstring.setFilters(new InputFilter[] { new InputFilter() {
              public CharSequence filter(CharSequence source, int start,
                                         int end, Spanned dest, int dstart, int dend) {
                if(source.equals("")){ // for backspace
                  return source;
                }
                if(source.toString().matches("[a-zA-Z. ]+")){
                  return source;
                }
                return "";
              }
            } });


            String name = edtxt_getstring.getText().toString();

            // The same validation as panel 4, but the name is read before the check.
            if ((!(StringUtils.editTextLength(edtxt_getstring) == 0)) && (!TextUtils.isEmpty(edtxt_getstring.getText().toString()))) {
              String char_capital = name.toUpperCase();

              String  char_capital1 = char_capital.replaceAll("[^\\p{Alpha} ]","");

              System.out.println("name==="+ char_capital1);

              char[] char_array = new char[char_capital1.length()];

              int alphabet_value = 0;


              for (int i = 0; i < char_capital1.length(); i++) {

                char_array[i] = char_capital1.charAt(i);

              }

              // Same letter table as panel 4, but each value is also appended to array_list so the
              // pyramid can use the order of the letters.
              for (int i = 0; i < char_array.length; i++) {

                c = char_array[i];

                if (c == 'A' || c == 'I' || c == 'J' || c == 'Q' || c == 'Y') {
                  alphabet_value += 1;
                  array_list.add(1);

                } else if (c == 'B' || c == 'K' || c == 'R') {
                  alphabet_value += 2;
                  array_list.add(2);

                } else if (c == 'C' || c == 'G' || c == 'L' || c == 'S') {
                  alphabet_value += 3;
                  array_list.add(3);

                } else if (c == 'D' || c == 'M' || c == 'T') {
                  alphabet_value += 4;
                  array_list.add(4);

                } else if (c == 'E' || c == 'H' || c == 'N' || c == 'X') {
                  alphabet_value += 5;
                  array_list.add(5);

                } else if (c == 'U' || c == 'V' || c == 'W') {
                  alphabet_value += 6;
                  array_list.add(6);

                } else if (c == 'O' || c == 'Z') {
                  alphabet_value += 7;
                  array_list.add(7);

                } else if (c == 'F' || c == 'P') {
                  alphabet_value += 8;
                  array_list.add(8);

                }

              }

              StringUtils.printStringInt("sum===",alphabet_value, System.out);

              // For "RAM" the values are 2, 1 and 4, with a total of 7, so result_sum is 7.
              result_sum = digitRoot(alphabet_value);

              for(int i=0;i<array_list.size();i++) {

                System.out.println("array list==" + array_list.get(i));
              }

              StringUtils.printStringInt("array size===", array_list.size(), System.out);

                // Two or more letters build a full pyramid. For "RAM", [2,1,4] becomes [3,5], then
                // [8], so result_number2 is 8.
                if (array_list.size() > 1) {

                  buildPyramid(array_list);

                  // buildPyramid always leaves exactly one element when given two or more, so
                  // index 0 is the apex.
                  System.out.println("second row==" +pyramidNumbers.get(0));


                  preferenceHelper.putString4(MainActivity.this, "result_number1", result_sum+"");
                  preferenceHelper.putString4(MainActivity.this, "result_number2", pyramidNumbers.get(0)+"");
                  preferenceHelper.putString4(MainActivity.this, "title", "பிரமிட் முறை");
                  preferenceHelper.putString4(MainActivity.this, "title_valu1", "பெயர் கூட்டு எண்");
                  preferenceHelper.putString4(MainActivity.this, "title_valu2", "பிரமிட் முறை கூட்டு எண்");
                  StringUtils.printStringInt("====name_sum==",result_sum, System.out);
                  System.out.println("====pyramid_number==" + pyramidNumbers.get(0));

                  preferenceHelper.putString4(MainActivity.this, "content_one", "பெயர்");
                  // Stores the uppercased input before non-letters were removed, so spaces and
                  // dots the user typed are shown.
                  preferenceHelper.putString4(MainActivity.this, "content_answer1", char_capital);
                  preferenceHelper.putString4(MainActivity.this, "content_two", "");
                  preferenceHelper.putString4(MainActivity.this, "content_answer2", "");

                  startActivity(new Intent(MainActivity.this, NatpuPakai_Activity.class));
                  dialog.dismiss();


                } else {
                  // A single letter has no pairs to add, so its own value is the pyramid result.
                  // For "A", both numbers are 1. No letters at all gives a toast instead.
                  if (!array_list.isEmpty()) {

                    final_array = array_list.get(0);
                    StringUtils.printStringInt("====name_sum==",result_sum, System.out);
                    StringUtils.printStringInt("====pyramid_number==",final_array, System.out);

                    preferenceHelper.putString4(MainActivity.this, "result_number1", result_sum+"");
                    preferenceHelper.putString4(MainActivity.this, "result_number2", final_array+"");
                    preferenceHelper.putString4(MainActivity.this, "title", "பிரமிட் முறை");
                    preferenceHelper.putString4(MainActivity.this, "title_valu1", "பெயர் கூட்டு எண்");
                    preferenceHelper.putString4(MainActivity.this, "title_valu2", "பிரமிட் முறை கூட்டு எண்");

                    preferenceHelper.putString4(MainActivity.this, "content_one", "பெயர்");
                    preferenceHelper.putString4(MainActivity.this, "content_answer1", char_capital);
                    preferenceHelper.putString4(MainActivity.this, "content_two", "");
                    preferenceHelper.putString4(MainActivity.this, "content_answer2", "");

                    startActivity(new Intent(MainActivity.this, NatpuPakai_Activity.class));
                    dialog.dismiss();
                  } else {
                    AppUtils.showToast(MainActivity.this, "உங்கள் பெயரை ஆங்கிலத்தில் உள்ளீடு செய்யவும்");
                  }

                }
              } else {
              AppUtils.showToast(MainActivity.this, "உங்கள் பெயரை ஆங்கிலத்தில் உள்ளீடு செய்யவும்");
            }

          }

        });
      }

    });

    // Panel 6 accepts English letters and stores the whole uppercased entry as name_firstletter
    // for button "six".
    buttonLayout6.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_four_numlib);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout close_btnlay=(LinearLayout) dialog.findViewById(R.id.close_btnlay);
        Button btn_ok=(Button)dialog.findViewById(R.id.btn_ok);
        EditText edtxt_get =dialog.findViewById(R.id.edtxt_get);

        dialog.show();

        close_btnlay.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();
          }
        });


        btn_ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {


            if (StringUtils.editTextLength(edtxt_get) != 0) {

              // After uppercasing, the entry must consist only of A to Z and spaces with at least
              // one character. For example "r" passes as "R", while "R2" is refused.
              String regex = "^[A-Z ]+$";
              Pattern pattern = Pattern.compile(regex);
              String name =edtxt_get.getText().toString().toUpperCase();
              Matcher matcher = pattern.matcher(name);

              if (matcher.matches()) {

                preferenceHelper.putInt4(MainActivity.this, "share_hide",0);
                preferenceHelper.putString4(MainActivity.this, "button", "six");
                StringUtils.printConcat("first letter is===", name, System.out);
                // The full entry is stored, not only its first character, so the result screen
                // receives whatever passed the regex.
                preferenceHelper.putString4(MainActivity.this, "name_firstletter", name);
                preferenceHelper.putString4(MainActivity.this, "title_tamil", "பெயர் முதல் எழுத்து பலன்கள்");
                preferenceHelper.putString4(MainActivity.this, "share_title", "பெயர் முதல் எழுத்து ");
                preferenceHelper.putString4(MainActivity.this, "share_title2", name);

                startActivity(new Intent(MainActivity.this, Result_Activity.class));
                dialog.dismiss();


              } else {
                AppUtils.showToast(MainActivity.this, "உங்கள் பெயரின் ஆங்கில முதல் எழுத்தை உள்ளீடு செய்யவும்");

              }
            } else {
              AppUtils.showToast(MainActivity.this, "உங்கள் பெயரின் ஆங்கில முதல் எழுத்தை உள்ளீடு செய்யவும்");
            }

          }
        });

      }
    });

    // Panel 7 reduces a birth date and a vehicle registration, made of a letter part and a number
    // part, to one digit each and opens NatpuPakai_Activity.
    buttonLayout7.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // One-element arrays let the OK listener assign these values. They are created per dialog,
        // so a value set on one OK tap is still present on the next tap in the same dialog.
        final String[] charpart = {""};
        final String[] tempNum = {""};

        Calendar mCal = Calendar.getInstance();
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_five_numlib);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout close_btnlay=(LinearLayout) dialog.findViewById(R.id.close_btnlay);
        Button btn_ok=(Button)dialog.findViewById(R.id.btn_ok);
        EditText edtxt_getdob =dialog.findViewById(R.id.edtxt_getdob);
        EditText edtxt_getvechile =dialog.findViewById(R.id.edtxt_getvechileno);
        dialog.show();

        close_btnlay.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();
          }
        });


        btn_ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            // The date is checked first and the vehicle number second, each with its own toast.
            if (TextUtils.isEmpty(edtxt_getdob.getText().toString())){
              AppUtils.showToast(MainActivity.this,"பிறந்த தேதி மற்றும் வருடம் உள்ளீடு செய்யவும்");
            }else{

              String datenumber_string = edtxt_getdob.getText().toString();

              if (!TextUtils.isEmpty(edtxt_getvechile.getText().toString())){


                String date2 = edtxt_getdob.getText().toString();
                // This uses the same zero-and-slash stripping and digit-root reduction as panel 2.
                String number_string = date2.replaceAll("[/0]","");

                String char_string = edtxt_getvechile.getText().toString();
                // Removes punctuation such as hyphens but keeps letters, digits, underscores and
                // whitespace, so "TN-09-AB-1234" becomes "TN09AB1234".
                String char_string1 = char_string.replaceAll("[^\\w\\s]","");

                System.out.println("final date==="+number_string);

                int initialDate = Integer.parseInt(number_string);

                int result = digitRoot(initialDate);

                StringUtils.printStringInt("final date===",result,System.out);

                // split where letters and digits meet
                String[] string_array = char_string1.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");

                for(String tt : string_array)
                {

                  System.out.println("tttttt===" + tt);
                }

                // Splitting at every letter-digit boundary turns "TN09AB1234" into four parts, TN,
                // 09, AB and 1234, and "KA5" into two, KA and 5. Any other part count leaves
                // charpart and tempNum unchanged.
                if((string_array.length) == 2){

                  // The first part must be letters. A registration that starts with a digit clears
                  // the field and does not set the parts.
                  if (!string_array[0].matches(".*\\d+.*")) {

                    charpart[0] = string_array[0];
                    tempNum[0] = string_array[1];

                    System.out.println("string======" + charpart[0]);
                    System.out.println("string======" + tempNum[0]);

                  } else {

                    edtxt_getvechile.setText("");
                  }

                }else if((string_array.length) == 4){

                  if (!string_array[0].matches(".*\\d+.*")) {

                    // Letter parts and digit parts are joined separately, giving "TNAB" and
                    // "091234" for the example.
                    charpart[0] = string_array[0]+string_array[2];
                    tempNum[0] = string_array[1]+string_array[3];
                    System.out.println("string======" + charpart[0]);
                    System.out.println("string======" + tempNum[0]);

                  } else {

                    edtxt_getvechile.setText("");
                  }

                }
                // Both parts must have been set, otherwise the vehicle field is cleared and a
                // toast asks for a valid number.
                if(!tempNum[0].isEmpty()) {
                  if(!charpart[0].isEmpty()) {


                    String number_fromtail = tempNum[0];
                    String char_capital = charpart[0].toUpperCase();
                    StringUtils.printConcat("ffffff====", number_fromtail, System.out);
                    System.out.println("ffffff====" + char_capital);
                    // Digits are summed one at a time, so long numbers still fit: "091234" sums to 19.
                    int number = 0;
                    for (int i = 0; i < number_fromtail.length(); i++) {
                      number += Character.digit(number_fromtail.charAt(i), 10);
                    }
                    // For the example, a digit sum of 19 reduces to 1.
                    int firstval = digitRoot(number);
                    System.out.println("final digitcount===" + firstval);

                    int second_number = 0;

                    char[] char_array = new char[char_capital.length()];
                    for (int i = 0; i < char_capital.length(); i++) {

                      char_array[i] = char_capital.charAt(i);

                    }

                    char c;
                    int array_length = char_array.length;

                    // Same letter table as the name tools. For "TNAB": T4 N5 A1 B2 gives 12.
                    for (int i = 0; i < array_length; i++) {

                      c = char_array[i];

                      if (c == 'A' || c == 'I' || c == 'J' || c == 'Q' || c == 'Y') {
                        second_number += 1;

                      } else if (c == 'B' || c == 'K' || c == 'R') {
                        second_number += 2;

                      } else if (c == 'C' || c == 'G' || c == 'L' || c == 'S') {
                        second_number += 3;

                      } else if (c == 'D' || c == 'M' || c == 'T') {
                        second_number += 4;

                      } else if (c == 'E' || c == 'H' || c == 'N' || c == 'X') {
                        second_number += 5;

                      } else if (c == 'U' || c == 'V' || c == 'W') {
                        second_number += 6;

                      } else if (c == 'O' || c == 'Z') {
                        second_number += 7;

                      } else if (c == 'F' || c == 'P') {
                        second_number += 8;

                      }
                    }

                    // 12 reduces to 3. digitRoot would leave values from 1 to 9 unchanged anyway,
                    // so the guard only skips that call.
                    if (second_number > 9) {
                      second_number = digitRoot(second_number);
                    }
                    // For the example, 1 + 3 gives 4 as the vehicle number. A sum such as 9 + 8 =
                    // 17 would reduce to 8.
                    int alphabet_number = firstval + second_number;

                    if (alphabet_number > 9) {
                      alphabet_number = digitRoot(alphabet_number);
                    }

                    StringUtils.printStringInt("total digit count===", alphabet_number, System.out);

                    // result_number1 is the date digit and result_number2 is the vehicle digit.
                    // The raw date and the raw vehicle text are stored for display.
                    preferenceHelper.putString4(MainActivity.this, "result_number1", result + "");
                    preferenceHelper.putString4(MainActivity.this, "result_number2", alphabet_number + "");
                    preferenceHelper.putString4(MainActivity.this, "title", "வாகன எண் பலன்கள்");
                    preferenceHelper.putString4(MainActivity.this, "title_valu1", "பிறந்த தேதி கூட்டு எண்");
                    preferenceHelper.putString4(MainActivity.this, "title_valu2", "வாகன கூட்டு எண்");

                    preferenceHelper.putString4(MainActivity.this, "content_one", "பிறந்த தேதி ");
                    preferenceHelper.putString4(MainActivity.this, "content_answer1", datenumber_string);
                    preferenceHelper.putString4(MainActivity.this, "content_two", "வாகன  எண் ");
                    preferenceHelper.putString4(MainActivity.this, "content_answer2", char_string);

                    startActivity(new Intent(MainActivity.this, NatpuPakai_Activity.class));
                    dialog.dismiss();

                  }else{
                    AppUtils.showToast(MainActivity.this,"சரியான வாகன எண்னை உள்ளிடவும்");
                    edtxt_getvechile.setText("");
                  }

                }else{
                  AppUtils.showToast(MainActivity.this,"சரியான வாகன எண்னை உள்ளிடவும்");
                  edtxt_getvechile.setText("");

                }
              }else{
                AppUtils.showToast(MainActivity.this,"உங்கள் வாகன எண்ணை உள்ளிடவும்");
              }

            }

          }

        });


        // Same Calendar-backed date picking as panel 2, but bound to this dialog's date-of-birth
        // field.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            mCal.set(Calendar.YEAR, year);
            mCal.set(Calendar.MONTH, monthOfYear);
            mCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setDateText(MainActivity.this, edtxt_getdob, mCal);


          }
        };
        edtxt_getdob.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            DatePickerDialog datePickerDialog = new DatePickerDialog(MainActivity.this, date, mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH), mCal.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();

          }
        });
      }
    });

    // Panel 8 reduces a birth date and a mobile number to one digit each and opens
    // NatpuPakai_Activity.
    buttonLayout8.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        Calendar mCal = Calendar.getInstance();
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_six_numlib);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout close_btnlay=(LinearLayout) dialog.findViewById(R.id.close_btnlay);
        Button btn_ok=(Button)dialog.findViewById(R.id.btn_ok);
        EditText edtxt_getdob =dialog.findViewById(R.id.edtxt_getdob);
        EditText edtxt_getmobilno =dialog.findViewById(R.id.edtxt_getmobileno);
        dialog.show();

        close_btnlay.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();
          }
        });

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            mCal.set(Calendar.YEAR, year);
            mCal.set(Calendar.MONTH, monthOfYear);
            mCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setDateText(MainActivity.this, edtxt_getdob, mCal);


          }
        };
        edtxt_getdob.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            DatePickerDialog datePickerDialog = new DatePickerDialog(MainActivity.this, date, mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH), mCal.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();

          }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            if (TextUtils.isEmpty(edtxt_getdob.getText().toString())){
              AppUtils.showToast(MainActivity.this,"பிறந்த தேதி மற்றும் வருடம் உள்ளீடு செய்யவும்");
            }else{

              String datenumber_string = edtxt_getdob.getText().toString();

              if (!TextUtils.isEmpty(edtxt_getmobilno.getText().toString())) {

                // Entries reported shorter than 10 characters are refused and cleared, and longer
                // entries are accepted.
                if (StringUtils.editTextLength(edtxt_getmobilno) < 10) {
                  AppUtils.showToast(MainActivity.this, "சரியான கைப்பேசி(mobile) எண்ணை உள்ளிடவும்");
                 edtxt_getmobilno.setText("");
                 } else {

                  String date2 = edtxt_getdob.getText().toString();
                  // The same stripping as the other date tools; "05/10/1990" becomes "51199",
                  // which reduces to 7.
                  String number_string = date2.replaceAll("[/0]", "");

                  System.out.println("final date===" + number_string);

                  int initialDate = Integer.parseInt(number_string);

                  int result = digitRoot(initialDate);

                  StringUtils.printStringInt("final date count===", result, System.out);


                  String mobileNum = edtxt_getmobilno.getText().toString();

                  // Removing zeros does not change the sum and keeps the char array short.
                  String num2_str = mobileNum.replaceAll("[0]", "");
                  System.out.println("mobile num2_str==" + num2_str);

                  int sum_digits = 0;

                  char[] char_array = new char[num2_str.length()];
                  for (int i = 0; i < num2_str.length(); i++) {

                    char_array[i] = num2_str.charAt(i);

                  }

                  char c;
                  int array_length = char_array.length;

                  // Each character '1' to '9' adds its own value, and any other character adds
                  // nothing. For "9876543210", the digits after removing zero total 45.
                  for (int i = 0; i < array_length; i++) {

                    c = char_array[i];

                    if (c == '1') {
                      sum_digits += 1;

                    } else if (c == '2') {
                      sum_digits += 2;

                    } else if (c == '3') {
                      sum_digits += 3;

                    } else if (c == '4') {
                      sum_digits += 4;
                    } else if (c == '5') {
                      sum_digits += 5;
                    } else if (c == '6') {
                      sum_digits += 6;

                    } else if (c == '7') {
                      sum_digits += 7;

                    } else if (c == '8') {
                      sum_digits += 8;

                    } else if (c == '9') {
                      sum_digits += 9;
                    } else if (c == '0') {
                      sum_digits += 0;
                    }

                  }
                  StringUtils.printStringInt("sum_digits===",sum_digits,System.out);
                  // A total of 0 means no nonzero digit was found, for example "0000000000", which
                  // is refused and cleared.
                  if(!(sum_digits == 0)) {
                    // 45 reduces to 9; this is stored beside the date digit.
                    int total_sum = digitRoot(sum_digits);

                    preferenceHelper.putString4(MainActivity.this, "result_number1", result + "");
                    preferenceHelper.putString4(MainActivity.this, "result_number2", total_sum + "");
                    preferenceHelper.putString4(MainActivity.this, "title", "கைப்பேசி எண் பலன்கள்");
                    preferenceHelper.putString4(MainActivity.this, "title_valu1", "பிறந்த தேதி கூட்டு எண்");
                    preferenceHelper.putString4(MainActivity.this, "title_valu2", "கைப்பேசி கூட்டு எண்");

                    preferenceHelper.putString4(MainActivity.this, "content_one", "பிறந்த தேதி ");
                    preferenceHelper.putString4(MainActivity.this, "content_answer1", datenumber_string);
                    preferenceHelper.putString4(MainActivity.this, "content_two", "கைப்பேசி  எண் ");
                    preferenceHelper.putString4(MainActivity.this, "content_answer2", mobileNum);

                    startActivity(new Intent(MainActivity.this, NatpuPakai_Activity.class));
                    dialog.dismiss();
                  } else {
                    AppUtils.showToast(MainActivity.this, "சரியான கைப்பேசி(mobile) எண்ணை உள்ளிடவும்");
                    edtxt_getmobilno.setText("");
                  }
                  }



              }else{
                AppUtils.showToast(MainActivity.this,"உங்கள் கைப்பேசி(mobile) எண்ணை உள்ளிடவும்");

              }
            }

          }
        });
      }
    });

    // Panel 9 reuses the weekday dialog layout with the month list and stores the chosen month
    // name as birth_month for button "nine".
    buttonLayout9.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_three_numlib);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout close_btnlay=(LinearLayout) dialog.findViewById(R.id.close_btnlay);
        Button btn_ok=(Button)dialog.findViewById(R.id.btn_ok);
        TextView txt_info=(TextView)dialog.findViewById(R.id.txt_info);
        txt_info.setText("* பிறந்த மாதத்தை உள்ளீடு செய்யவும்");
        daySpinner = dialog.findViewById(R.id.day_spinner);
        dialog.show();


        // Swaps in monthNames; position 0 is again the prompt, so the shared onItemSelected logic
        // still applies.
        ArrayAdapter<String> daysAdapter = new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_spinner_item, monthNames);
        daysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daySpinner.setAdapter(daysAdapter);
        daySpinner.setOnItemSelectedListener(MainActivity.this);

        close_btnlay.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            dialog.dismiss();
          }
        });


        btn_ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            // Empty selectedItem means the prompt is still chosen; this shares the field with
            // panel 3.
            if(!(selectedItem.equals(""))) {
              System.out.println("selected day==" + selectedItem);
              preferenceHelper.putInt4(MainActivity.this, "share_hide",0);
              preferenceHelper.putString4(MainActivity.this, "button", "nine");
              preferenceHelper.putString4(MainActivity.this, "birth_month", selectedItem);
              preferenceHelper.putString4(MainActivity.this, "title_tamil", "பிறந்த மாத பலன்கள்");
              preferenceHelper.putString4(MainActivity.this, "share_title", "பிறந்த மாதம்");
              preferenceHelper.putString4(MainActivity.this, "share_title2", selectedItem);

              startActivity(new Intent(MainActivity.this, Result_Activity.class));
              dialog.dismiss();

            }else {
              AppUtils.showToast(MainActivity.this,"பிறந்த மாதத்தை தேர்வு செய்யவும்");

            }

          }
        });
      }
    });

    // Panel 10 opens Enkanitham_Activity straight away with no dialog and no stored values.
    buttonLayout10.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        startActivity(new Intent(MainActivity.this, Enkanitham_Activity.class));

      }
    });

  }


  /**
   * Locale.US keeps the digits ASCII and the pattern fixed, which the date tools rely on when they
   * strip "/" and "0" and then call Integer.parseInt.
   */
  public static void setDateText(MainActivity activity, EditText text, Calendar calendar) {
    text.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime()));
  }

  // Adds neighbouring numbers row by row (reducing two-digit sums) until one number remains
  public final void buildPyramid(ArrayList<Integer> list) {
    // The field is replaced on every call, including recursive ones, so only the row built last
    // survives.
    pyramidNumbers = new ArrayList<>();
    int previous = 0;
    // Each pass adds neighbouring pairs, so the new row is one shorter than the input. An input of
    // one element yields an empty row.
    for (int i = 1; i < list.size(); i++) {
      int sum = list.get(previous) + list.get(i);
      StringUtils.printStringInt("sum2==", sum, System.out);
      if (sum >= 10) {
        // Values from the letter table are 1 to 8, so sums run from 2 to 16, and one digit-sum
        // step always gives a single digit; for example 16 becomes 7 and 10 becomes 1.
        sum = sum / 10 + sum % 10;
      }
      pyramidNumbers.add(sum);
      previous++;
    }
    // For [2,1,4]: the first call builds [3,5] and recurses, and the second builds [8] and stops,
    // leaving pyramidNumbers as [8].
    if (pyramidNumbers.size() > 1) {
      buildPyramid(pyramidNumbers);
    }
  }


  /**
   * Sums the decimal digits and repeats until one digit remains. For example 12345 gives 15, which
   * gives 6. Zero and negative inputs skip the loop and return 0.
   */
  public final int digitRoot(int number) {
    int sum = 0;
    while (number > 0) {
      sum += number % 10;
      number /= 10;
    }
    // The sum is at most 9 per digit, so for an int it stays below 100 and the recursion is at
    // most a couple of levels deep.
    return (sum > 9) ? digitRoot(sum) : sum;
  }


  /**
   * Reads the selection from daySpinner, the most recently opened dialog's spinner, rather than
   * from parent; position 0, the prompt, clears selectedItem.
   */
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // An item was selected
     selectedItem = position > 0 ? daySpinner.getSelectedItem().toString() : "";
    // position 0 is the prompt entry
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  /**
   * Closes the handle opened in onCreate before the activity is torn down.
   */
  @Override
  public void onDestroy() {
    if (database != null) {
      database.close();
    }
    super.onDestroy();
  }

  /**
   * Back finishes only this activity, instead of running the default back handling.
   */
  @Override
  public void onBackPressed() {

    finish();
  }
  @Override
  public void onClick(View v) {

  }
  /**
   * Rebuilds the bundled database through BraridorDbHelper on a background thread and records
   * success under the per-version DB_MOVE key, so onCreate skips it afterwards.
   */
  public class DatabaseCopyTask extends AsyncTask<String, String, String> {

    @Override
    public void onPreExecute() {

      // The dialog is held in a static field of AppUtils, so onPostExecute can dismiss it. It
      // cannot be cancelled, so the user waits until the task ends.
      AppUtils.progressDialog = new ProgressDialog(MainActivity.this);
      AppUtils.progressDialog.setMessage("Loading please wait ...");
      AppUtils.progressDialog.setCancelable(false);
      AppUtils.progressDialog.show();
    }

    @Override
    public String doInBackground(String... sUrl) {

      // A separate helper instance is used for the copy, independent of the one created in
      // onCreate.
      BraridorDbHelper localdb = new BraridorDbHelper(MainActivity.this);
      try {


        // Errors from the rebuild are rethrown unchanged, so a failure ends the task before the
        // flag below is written.
        localdb.recreateDatabase();

      } catch (Error copyError) {
        throw copyError;
      }

      try {

        // Opening, closing and then opening readable checks that the rebuilt file can be used. An
        // SQLException is logged and rethrown, so the copy is tried again on the next launch.
        localdb.openDatabase();
        localdb.close();

        localdb.getReadableDatabase();

      } catch (SQLException sqle) {

        StringUtils.logException("open >>", sqle, "DataAdapter");
        throw sqle;
      }
      localdb.close();

      // commit writes synchronously on this background thread. The key matches the one onCreate
      // reads, so the copy runs only once per app version code.
      prefsEditor.putInt("DB_MOVE" + AppUtils.getAppVersionCode(MainActivity.this), 1);
      prefsEditor.commit();

      return null;
    }

    @Override
    public void onPostExecute(String result) {

      // Runs on the main thread after doInBackground returns normally, closing the dialog shown in
      // onPreExecute.
      AppUtils.progressDialog.dismiss();

    }

  }


}
