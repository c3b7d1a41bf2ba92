/*
 * Provides a screen for creating or editing a shopping list's title, date and time, stored in the
 * shop_list table of the local myDB SQLite database. On start it reads the "shop_type" preference:
 * for "edit" it loads the row whose id is in "shoplist_idd", otherwise it fills in the current
 * date and time. Tapping the date or time text opens a picker that updates both the shown text and
 * the day, month, year, hour and minute fields. Saving writes the shop_list row, replaces that
 * list's shop_itmes rows with the entries of List_Activity.shopItems, broadcasts "finish" and
 * closes.
 */
package shoplist;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.shop.ShopDatabaseHelper;
import app.data3.StringSextet;

import java.util.Calendar;
import java.util.List;

import brinoria.tamilcalender.R;

/**
 * Holds the view references and the current date and time choices as fields, so the anonymous
 * listeners created in onCreate can read and update them.
 */
public class shop_list_add extends AppCompatActivity {

    public Button saveButton, cancelButton, deleteButton;
    public CheckBox remindCheck;
    /**
     * month is kept 1-based (Calendar.MONTH plus 1), and hour runs from 0 to 23, as
     * Calendar.HOUR_OF_DAY and the time picker supply it.
     */
    public int day, month, year, hour, minute;
    public TextView timeText;
    public LinearLayout dateTimeLayout;
    public EditText notesInput;
    public TextInputLayout notesLayout;
    public TextView dateText;
    public View dividerView;
    /**
     * Opened in onCreate and used by insertItems and the save listener, so it must be set before
     * either runs.
     */
    public SQLiteDatabase database;
    public PreferenceStore prefs;
    /**
     * Used both by charFilter and in the message shown when the save check finds an apostrophe.
     */
    public String forbiddenChars = "~^|'";
    // Drops typed input that is one of the forbidden characters
    public InputFilter charFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The inserted text is dropped if it is a substring of forbiddenChars. Typing "'"
            // gives a source of "'", which is found and replaced with the empty string, while a
            // pasted "a'" is not a substring and passes through. Returning null keeps the input
            // unchanged.
            if (source != null && forbiddenChars.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    /**
     * Inserts one shop_itmes row per entry of the shared List_Activity.shopItems list, tags each
     * row with the list id s, and maps the six StringSextet parts in order to the category, item
     * and quantity columns. An empty list inserts nothing.
     */
    public void insertItems(String s) {
        List<StringSextet> arrListNotepad = List_Activity.shopItems;
        for (int i = 0; i < arrListNotepad.size(); i++) {
            database.execSQL("INSERT INTO shop_itmes(uid,cat_eng,cat_tam,item_eng,item_tam,quantity,quantity_type) values (?,?,?,?,?,?,?);", new Object[]{s, arrListNotepad.get(i).first, arrListNotepad.get(i).second, arrListNotepad.get(i).third, arrListNotepad.get(i).fourth, arrListNotepad.get(i).fifth, arrListNotepad.get(i).sixth});
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first; both the framework and the AppCompat forms are requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A touch outside the window does not finish the activity.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.notes_lay2);
        // Mode 0 is Context.MODE_PRIVATE. The same handle serves both loading and saving.
        database = openOrCreateDatabase("myDB", 0, null);
        prefs = new PreferenceStore();
        new ShopDatabaseHelper(shop_list_add.this);
        notesInput = (EditText) findViewById(R.id.edit_notes);
        notesLayout = (TextInputLayout) findViewById(R.id.edit_InputLayout);
        notesInput.setFilters(new InputFilter[]{charFilter});
        remindCheck = (CheckBox) findViewById(R.id.remaind);
        dateText = (TextView) findViewById(R.id.date_txt);
        timeText = (TextView) findViewById(R.id.time_txt);
        dateTimeLayout = (LinearLayout) findViewById(R.id.date_time);
        cancelButton = (Button) findViewById(R.id.cncl_but);
        deleteButton = (Button) findViewById(R.id.del_but);
        saveButton = (Button) findViewById(R.id.save_but);
        dividerView = findViewById(R.id.view1);
        ((TextView) findViewById(R.id.tit_text)).setText("உங்களது தலைப்பை பதிவிடுங்கள்");
        LinearLayout bg_Color = (LinearLayout) findViewById(R.id.txt_lay);
        CardView dateCard = (CardView) findViewById(R.id.date_card);
        CardView timeCard = (CardView) findViewById(R.id.time_card);
        bg_Color.setBackgroundColor(CalendarUtils.getThemeColor(this));
        cancelButton.setTextColor(CalendarUtils.getThemeColor(this));
        deleteButton.setTextColor(CalendarUtils.getThemeColor(this));
        saveButton.setTextColor(CalendarUtils.getThemeColor(this));
        dateCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        timeCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        remindCheck.setTextColor(CalendarUtils.getThemeColor(this));
        // The reminder box, delete button, divider and date-time row are all hidden, yet the date
        // and time texts are still filled in and saved with the list.
        remindCheck.setVisibility(View.GONE);
        // Seeds the fields from the current moment; for example, a Calendar.MONTH of 2 is stored
        // as month 3.
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        remindCheck.setChecked(false);
        deleteButton.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        // In edit mode the title, date and time come from the stored shop_list row. If no row
        // matches the id, the form falls back to the current date and time, just as for a new
        // list.
        if (prefs.getString2(shop_list_add.this, "shop_type").equals("edit")) {
            Cursor c = database.rawQuery("select * from shop_list where  id = ? ", new String[]{prefs.getString2(shop_list_add.this, "shoplist_idd")});
            if (c.getCount() != 0) {
                c.moveToFirst();
                notesInput.setText(c.getString(c.getColumnIndex("title")));
                dateText.setText(c.getString(c.getColumnIndex("date")));
                timeText.setText(c.getString(c.getColumnIndex("time")));
            } else {
                dateText.setText(CalendarUtils.padTwoDigits("" + day) + "/" + CalendarUtils.padTwoDigits("" + month) + "/" + year);
                timeText.setText(CalendarUtils.formatTime12h(hour, minute));
            }
            c.close();
        } else {
            dateText.setText(CalendarUtils.padTwoDigits("" + day) + "/" + CalendarUtils.padTwoDigits("" + month) + "/" + year);
            timeText.setText(CalendarUtils.formatTime12h(hour, minute));
        }
        dateTimeLayout.setVisibility(View.GONE);
        try {
            // Places the cursor after any loaded title. The try block means a failure here is only
            // logged and does not stop the rest of setup.
            notesInput.setSelection(notesInput.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        notesInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the empty-title error as soon as the field has text again; the error is
                // set only by the save listener.
                if (notesInput.getText().toString().length() != 0) {
                    notesLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An apostrophe blocks saving and shows a message listing forbiddenChars. A title
                // made only of spaces falls to the error branch because of trim.
                if (notesInput.getText().toString().contains("'")) {
                    CalendarUtils.showCenteredToast(shop_list_add.this, new StringBuilder().append("பின்வரும் குறியீடுகளை நீக்கவும் (").append(forbiddenChars).append(")").toString());
                } else if (notesInput.getText().toString().trim().length() != 0) {
                    // Edit mode updates the existing row, then deletes its shop_itmes rows before
                    // calling insertItems. This makes the stored items exactly the current
                    // shopItems instead of appending a second copy.
                    if (prefs.getString2(shop_list_add.this, "shop_type").equals("edit")) {
                        database.execSQL("update shop_list set title=?,date=?,time=? where id=?", new Object[]{notesInput.getText().toString(), dateText.getText().toString(), timeText.getText().toString(), prefs.getString2(shop_list_add.this, "shoplist_idd")});
                        database.execSQL("delete from shop_itmes where uid = ?", new Object[]{prefs.getString2(shop_list_add.this, "shoplist_idd")});
                        insertItems(new StringBuilder().append("").append(prefs.getString2(shop_list_add.this, "shoplist_idd")).toString());
                        CalendarUtils.showCenteredToast(shop_list_add.this, "தகவல் புதிப்பிக்கப்பட்டது");
                        // Stores the new title under "shoplist_title" in preferences.
                        prefs.putString2(shop_list_add.this, "shoplist_title", new StringBuilder().append("").append(notesInput.getText().toString()).toString());
                    } else {
                        // The new list is inserted first so that it has an id before its items are
                        // written with that id.
                        database.execSQL("INSERT INTO shop_list(title,date,time) values (?,?,?);", new Object[]{notesInput.getText().toString(), dateText.getText().toString(), timeText.getText().toString()});
                        // The newly inserted list is the last row
                        Cursor cc = database.rawQuery("select id from shop_list", null);
                        cc.moveToLast();
                        // The id read from the last row becomes the string uid passed to
                        // insertItems.
                        String id = new StringBuilder().append("").append(cc.getInt(0)).toString();
                        cc.close();
                        insertItems(id);
                        CalendarUtils.showCenteredToast(shop_list_add.this, "தகவல் சேர்க்கப்பட்டது");
                    }
                    // Hides the keyboard, broadcasts an Intent with action "finish" to any
                    // registered receiver, then closes; these steps run only after a non-empty
                    // title has been saved.
                    CalendarUtils.hideKeyboard(shop_list_add.this, v);
                    sendBroadcast(new Intent("finish"));
                    finish();
                } else {
                    notesLayout.setErrorEnabled(true);
                    notesLayout.setError("உங்களது தலைப்பை பதிவிடுங்கள்");
                }
            }
        });
        // Cancel closes without writing anything.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap resets hour and minute to the current time, so the picker opens there
                // rather than at the last choice. The false argument requests a 12-hour picker.
                Calendar mcurrentTime = Calendar.getInstance();
                hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                minute = mcurrentTime.get(Calendar.MINUTE);
                new TimePickerDialog(shop_list_add.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, final int selectedHour, final int selectedMinute) {
                        hour = selectedHour;
                        minute = selectedMinute;
                        System.out.println("time_txt TIME : " + selectedHour + ":" + selectedMinute);
                        // Shows the chosen time through CalendarUtils.formatTime12h, the same
                        // formatter used at startup.
                        timeText.setText(CalendarUtils.formatTime12h(hour, minute));
                    }
                }, hour, minute, false).show();
            }
        });
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the time picker, the date picker opens at the stored day, month and year.
                // month - 1 converts back to the 0-based month the dialog expects, so month 3 is
                // passed as 2.
                new DatePickerDialog(shop_list_add.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int yearSet, final int monthOfYear, final int dayOfMonth) {
                        year = yearSet;
                        // monthOfYear is 0-based, so 11 becomes month 12 before padding and
                        // display.
                        month = monthOfYear + 1;
                        day = dayOfMonth;
                        dateText.setText(CalendarUtils.padTwoDigits("" + day) + "/" + CalendarUtils.padTwoDigits("" + month) + "/" + year);
                    }
                }, year, month - 1, day).show();
            }
        });
    }
}
