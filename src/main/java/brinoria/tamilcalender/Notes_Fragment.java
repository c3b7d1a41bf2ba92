/*
 * Shows a screen for writing, editing or deleting one note, with an optional reminder time.
 * onCreate reads the chosen date and note id from PreferenceStore, checks the date against
 * dbHelper's main_table, and loads any matching row from the notes table in "myDB1". From these it
 * fills the shared fields day, month, year, hour, minute and reminderFlag. The checkbox and the
 * date and time pickers change those fields, and the save, delete and cancel handlers read them,
 * write the notes table, close the database and finish the activity. Saving with the reminder on
 * also passes a Calendar and the note's id to setAlarm.
 */
package brinoria.tamilcalender;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarDbHelper;

import java.util.Calendar;

public class Notes_Fragment extends AppCompatActivity {

    public CalendarDbHelper dbHelper;
    public PreferenceStore preferences;
    public Button cancelButton, deleteButton, saveButton;
    public TextView dateText, timeText;
    public CheckBox reminderCheck;
    public LinearLayout dateTimeLayout;
    public EditText noteText;
    /**
     * "1" while the reminder box is checked and "0" otherwise. It is written to the isremaind
     * column and decides whether saving schedules an alarm.
     */
    public String reminderFlag = "0";
    /**
     * month is 1-based everywhere in this class (3 means March). It is lowered by one only where
     * Calendar.set or DatePickerDialog need a 0-based month.
     */
    public int year, month, day, hour, minute;
    /**
     * One handle, opened in onCreate. Save, cancel and delete each close it before finishing, and
     * onDestroy closes it only if it is still open.
     */
    public SQLiteDatabase database;
    public TextInputLayout inputLayout;
    public View separator;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform window and the AppCompat delegate each get their own no-title request, and
        // both must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A tap outside the window does not finish the activity, so the user leaves through the
        // buttons or the system back action.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.notes_lay);

        analytics = FirebaseAnalytics.getInstance(this);
        preferences = new PreferenceStore();
        dbHelper = new CalendarDbHelper(this);
        // Notes live in "myDB1", where the home moves them, separate from dbHelper's main_table.
        database = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS lets this run on every launch. date holds d/m/yyyy, time holds "H:M", day,
        // month and year are kept as separate text, and isremaind holds the 0 or 1 flag.
        database.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL "
                + "PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        noteText = (EditText) findViewById(R.id.edit_notes);
        inputLayout = (TextInputLayout) findViewById(R.id.edit_InputLayout);
        reminderCheck = (CheckBox) findViewById(R.id.remaind);
        dateText = (TextView) findViewById(R.id.date_txt);
        timeText = (TextView) findViewById(R.id.time_txt);
        dateTimeLayout = (LinearLayout) findViewById(R.id.date_time);
        cancelButton = (Button) findViewById(R.id.cncl_but);
        deleteButton = (Button) findViewById(R.id.del_but);
        saveButton = (Button) findViewById(R.id.save_but);
        separator = findViewById(R.id.view1);
        LinearLayout header = findViewById(R.id.txt_lay);
        CardView date_card = findViewById(R.id.date_card);
        CardView time_card = findViewById(R.id.time_card);
        header.setBackgroundColor(CalendarUtils.getThemeColor(this));
        cancelButton.setTextColor(CalendarUtils.getThemeColor(this));
        deleteButton.setTextColor(CalendarUtils.getThemeColor(this));
        saveButton.setTextColor(CalendarUtils.getThemeColor(this));
        date_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        time_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        reminderCheck.setTextColor(CalendarUtils.getThemeColor(this));

        //Date_add
        String[] notesDate = preferences.getString2(this, "notes_date").split("/");
        // notes_date must hold three numeric parts as day/month/year. The main_table key is unpadded
        // d-m-yyyy, so "05/03/2024" becomes "5-3-2024".
        Cursor cursor_alaram = dbHelper.rawQuery2("select day,month,year from main_table where date = '" + Integer.parseInt(notesDate[0]) + "-" + Integer.parseInt(notesDate[1]) + "-" + Integer.parseInt(notesDate[2]) + "'");
        // When no main_table row has this date, today's date is used instead.
        if (cursor_alaram.getCount() != 0) {
            cursor_alaram.moveToFirst();
            // main_table stores these values as text. A non-numeric value throws
            // NumberFormatException.
            day = Integer.parseInt(cursor_alaram.getString(cursor_alaram.getColumnIndex("day")));
            month = Integer.parseInt(cursor_alaram.getString(cursor_alaram.getColumnIndex("month")));
            year = Integer.parseInt(cursor_alaram.getString(cursor_alaram.getColumnIndex("year")));
            String dateTime = "" + day + "/" + month + "/" + year;
            System.out.println(dateTime);
        } else {
            Calendar c = Calendar.getInstance();
            // month is kept 1-based like the stored notes
            month = c.get(Calendar.MONTH) + 1;
            year = c.get(Calendar.YEAR);
            day = c.get(Calendar.DATE);
        }
        cursor_alaram.close();

        // cal gets only its date set, so it keeps the time of day read a moment after currentCal.
        // If the date is today, cal is a few milliseconds later and compares greater, so the box
        // is shown. Yesterday compares less, so the box is hidden.
        Calendar currentCal = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, day);
        if (currentCal.compareTo(cal) == 0 || cal.compareTo(currentCal) > 0) {
            reminderCheck.setVisibility(View.VISIBLE);
        } else {
            reminderCheck.setVisibility(View.GONE);
        }
        // No row matches when notes_id names no saved note. In that case the else branch sets up a
        // new note with the current time.
        Cursor cursor = database.rawQuery("select id,des,date,time,isremaind,isclose,day,month,year from notes where id = '" + preferences.getString2(this, "notes_id") + "'", null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();

            noteText.setText(cursor.getString(1));
            // Moves the cursor to the end of the loaded text.
            int position = noteText.getText().length();
            noteText.setSelection(position, position);

            // Column indexes follow the select order: 1 des, 3 time, 4 isremaind, and 6 to 8 day,
            // month and year. Day and month go through CalendarUtils.padTwoDigits.
            dateText.setText(CalendarUtils.padTwoDigits(cursor.getString(6)) + "/" + CalendarUtils.padTwoDigits(cursor.getString(7)) + "/" + cursor.getString(8));

            // The stored note's date replaces the date worked out from preferences, so saving
            // keeps the note's own date unless the picker changes it.
            day = Integer.parseInt(cursor.getString(6));
            month = Integer.parseInt(cursor.getString(7));
            year = Integer.parseInt(cursor.getString(8));

            //Flag
            if (cursor.getInt(4) == 0) {
                reminderFlag = "0";
                Calendar c = Calendar.getInstance();
                hour = c.get(Calendar.HOUR_OF_DAY);
                minute = c.get(Calendar.MINUTE);
                reminderCheck.setChecked(false);
                timeText.setText(CalendarUtils.formatTime12h(hour, minute));
                dateTimeLayout.setVisibility(View.GONE);
            } else {
                reminderFlag = "1";
                reminderCheck.setChecked(true);
                deleteButton.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);
                dateTimeLayout.setVisibility(View.VISIBLE);
                // The time is stored as "H:M" without padding, so "9:5" gives hour 9 and minute 5.
                // A value with no colon throws ArrayIndexOutOfBoundsException.
                String chsd = cursor.getString(3);
                hour = Integer.parseInt(chsd.split("\\:")[0]);
                minute = Integer.parseInt(chsd.split("\\:")[1]);
                timeText.setText(CalendarUtils.formatTime12h(hour, minute));
            }
        } else {
            Calendar c = Calendar.getInstance();
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
            reminderCheck.setChecked(false);
            timeText.setText(CalendarUtils.formatTime12h(hour, minute));
            deleteButton.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            // A new note's date is shown without padding, e.g. 5/3/2024, unlike the padded form
            // used for stored notes.
            dateText.setText(new StringBuilder().append(day).append("/").append(month).append("/").append(year));
            System.out.println("TIME : " + hour + (":") + minute);
        }
        cursor.close();

        // setChecked above runs before the listener is attached, so the flag and the date/time row
        // are brought into line with the box here.
        if (reminderCheck.isChecked()) {
            reminderFlag = "1";
            dateTimeLayout.setVisibility(View.VISIBLE);
        } else {
            reminderFlag = "0";
            dateTimeLayout.setVisibility(View.GONE);
        }

        // Keeps reminderFlag and the row's visibility matched to each later toggle.
        reminderCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reminderFlag = "1";
                    dateTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    reminderFlag = "0";
                    dateTimeLayout.setVisibility(View.GONE);
                }
            }
        });

        noteText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the error shown under the field as soon as it holds any text.
                if (noteText.getText().toString().length() != 0) {
                    inputLayout.setErrorEnabled(false);
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CalendarUtils.getPrefsHelper(preferences);
                // Text that is empty or only whitespace shows a centered toast and keeps the
                // screen open.
                if (noteText.getText().toString().trim().length() == 0) {
                    CalendarUtils.showCenteredToast(Notes_Fragment.this, "உங்களது குறிப்பை பதிவிடுங்கள்");
                } else if (noteText.getText().toString().length() != 0) {
                    Calendar cal = Calendar.getInstance();
                    // chosenDate is unpadded d/m/yyyy. With day 5, month 3, year 2024, hour 14 and
                    // minute 30, cal becomes 5 March 2024 14:30:00.
                    String chosenDate = (day) + "/" + (month) + "/" + (year);
                    cal.set(year, month - 1, day, hour, minute, 0);

                    if (reminderFlag.equals("1")) {
                        // A reminder must be strictly later than now. An equal or earlier time
                        // shows a toast and returns, leaving the screen and the database open.
                        if (cal.compareTo(Calendar.getInstance()) <= 0) {
                            Toast.makeText(Notes_Fragment.this, "Set Reminder for Upcoming Time", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // If the row exists, it is updated and its own id from column 0 is used
                        // for the alarm.
                        Cursor cursor = database.rawQuery("select id from notes where id = '" + preferences.getString2(Notes_Fragment.this, "notes_id") + "'", null);
                        if (cursor.getCount() != 0) {
                            cursor.moveToFirst();
                            // The time is stored as hour + ":" + minute without padding, e.g.
                            // "9:5". This matches the parse done when the note is loaded.
                            CalendarUtils.updateNote(database, noteText.getText().toString(), preferences.getString2(Notes_Fragment.this, "notes_id"), hour + ":" + minute, ("" + day), ("" + month), ("" + year), reminderFlag, chosenDate);
                            AlarmManager alm = new AlarmManager();
                            alm.setAlarm(Notes_Fragment.this, cal, cursor.getInt(0));
                        } else {
                            // A new row gets its generated id, so findNoteId looks it up by date,
                            // time and text, and that id goes to setAlarm.
                            CalendarUtils.insertNote(database, noteText.getText().toString(), chosenDate, hour + ":" + minute, ("" + day), ("" + month), ("" + year), reminderFlag);
                            AlarmManager alm = new AlarmManager();
                            alm.setAlarm(Notes_Fragment.this, cal, CalendarUtils.findNoteId(Notes_Fragment.this, database, chosenDate, hour + ":" + minute, ((noteText.getText().toString()))));
                        }
                        cursor.close();
                        // The database is closed before finish. onDestroy's isOpen check then
                        // skips a second close.
                        database.close();
                    } else {
                        // Without a reminder, the same existence check chooses between update and
                        // insert, and no alarm is set.
                        Cursor cursor = database.rawQuery("select * from notes where id = '" + preferences.getString2(Notes_Fragment.this, "notes_id") + "'", null);
                        if (cursor.getCount() != 0) {
                            CalendarUtils.updateNote(database, noteText.getText().toString(), preferences.getString2(Notes_Fragment.this, "notes_id"), hour + ":" + minute, ("" + day), ("" + month), ("" + year), reminderFlag, chosenDate);
                        } else {
                            CalendarUtils.insertNote(database, noteText.getText().toString(), chosenDate, hour + ":" + minute, ("" + day), ("" + month), ("" + year), reminderFlag);
                        }
                        cursor.close();
                        database.close();
                    }
                    Notes_Fragment.this.finish();
                } else {
                    inputLayout.setErrorEnabled(true);
                    inputLayout.setError("உங்களது குறிப்பை பதிவிடுங்கள்");
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel discards every edit made on this screen.
                database.close();
                Notes_Fragment.this.finish();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Deletes the row, then cancels the notification whose id is the note id. The id
                // is parsed as an int, so a non-numeric notes_id throws NumberFormatException.
                database.execSQL("delete from notes  where id = '" + preferences.getString2(Notes_Fragment.this, "notes_id") + "' ");
                database.close();
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(Integer.parseInt(preferences.getString2(Notes_Fragment.this, "notes_id")));
                Notes_Fragment.this.finish();
            }
        });

        timeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                // The picker opens at now; hour and minute change only when a time is set.
                int currentHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int currentMinute = mcurrentTime.get(Calendar.MINUTE);
                // The picker opens in 12-hour mode because the last argument is false. Cancelling
                // it leaves hour and minute as they were.
                TimePickerDialog mTimePicker = new TimePickerDialog(Notes_Fragment.this, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        hour = selectedHour;
                        minute = selectedMinute;
                        System.out.println("time_txt TIME : " + (selectedHour) + ":" + (selectedMinute));
                        timeText.setText(CalendarUtils.formatTime12h(hour, minute));
                    }
                }, currentHour, currentMinute, false);
                mTimePicker.show();
            }
        });

        dateText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog opens at the current fields, with month lowered to 0-based. The
                // callback's year parameter hides the field, which is why the field is written
                // through Notes_Fragment.this.
                DatePickerDialog datePickerDialog = new DatePickerDialog(Notes_Fragment.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Notes_Fragment.this.year = year;
                                // monthOfYear is 0-based, so picking March gives 2, which is
                                // stored as 3.
                                month = monthOfYear + 1;
                                day = dayOfMonth;
                                dateText.setText(
                                        new StringBuilder()
                                                .append(day).append("/")
                                                .append(month).append("/")
                                                .append(year));
                            }
                        }, year, month - 1, day);
                datePickerDialog.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event with the screen name and class each time the activity resumes.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_Remainder_add");
        bundle.putString("screen_class", this.getClass().getSimpleName());
        analytics.logEvent("screen_view", bundle);
    }

    @Override
    protected void onDestroy() {
        // Save, cancel and delete may have closed the database already, so this closes it only
        // while it is still open.
        if (database != null && database.isOpen()) {
            database.close();
        }
        super.onDestroy();
    }

}
