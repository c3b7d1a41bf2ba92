/*
 * Lets the user write a note for the date held in the notes_date preference, optionally with a
 * reminder time, and stores it in the notes table of the myDB1 database. onCreate turns that date
 * key into day, month and year through the helper's main_table. It shows the reminder checkbox
 * only when the date is today or later. Listeners then update the shared pyear, pmonth, day, hour
 * and minnit fields. The save handler reads those fields, inserts a row through
 * CalendarUtils.insertNote, and for a future reminder also schedules an alarm keyed by the new
 * row's id before finishing.
 */
package brinoria.tamilcalender;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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

public class Notes_Fragment1 extends AppCompatActivity {

    public EditText edt_Notes;

    /**
     * Holds "1" while the reminder box is checked and "0" otherwise; it is passed unchanged to
     * insertNote as the reminder flag and picks which save path runs.
     */
    public String remind_State = "0";
    public TextView dateDiaPick, time_txtPick;
    public LinearLayout date_time_layPick;
    public PreferenceStore prefs;
    public CheckBox remindPick;
    public TextInputLayout edt_InputLayout;
    public CalendarDbHelper localDB;
    public Button cncl_butPick, del_butPick, save_butPick;
    public SQLiteDatabase db;
    /**
     * Date chosen for the note; pmonth is 1-based, so it is shifted by one wherever it meets
     * Calendar or DatePickerDialog, which count months from 0.
     */
    public int pyear, day, pmonth;
    /**
     * Reminder time in 24-hour form, starting at the current time and changed only by the time
     * picker.
     */
    public int hour, minnit;
    public View view2;
    public FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal goes through both the framework and the support call, and both must run
        // before setContentView, since window features cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps a touch outside this window from closing it, so a stray tap cannot drop a
        // half-written note.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.notes_lay1);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        prefs = new PreferenceStore();

        this.localDB = new CalendarDbHelper(this);
        // The notes table lives in this database, while localDB is used in this class only to read
        // main_table.
        this.db = openOrCreateDatabase("myDB1", MODE_PRIVATE, null);
        // This schema must stay identical to the one in Notes_List, since both open "myDB1" and
        // only the first CREATE takes effect. Day, month and year are stored as text.
        this.db.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        edt_Notes = (EditText) findViewById(R.id.edit_notes);
        edt_InputLayout = (TextInputLayout) findViewById(R.id.edit_InputLayout);
        remindPick = (CheckBox) findViewById(R.id.remaind);
        dateDiaPick = (TextView) findViewById(R.id.date_txt);
        time_txtPick = (TextView) findViewById(R.id.time_txt);
        date_time_layPick = (LinearLayout) findViewById(R.id.date_time);
        cncl_butPick = (Button) findViewById(R.id.cncl_but);
        del_butPick = (Button) findViewById(R.id.del_but);
        save_butPick = (Button) findViewById(R.id.save_but);
        view2 = (findViewById(R.id.view1));

        TextView tit = (TextView) findViewById(R.id.tit_txt);
        LinearLayout txt_lay = (LinearLayout) findViewById(R.id.txt_lay);
        CardView date_card = (CardView) findViewById(R.id.date_card);
        CardView time_card = (CardView) findViewById(R.id.time_card);

        tit.setText("உங்களது குறிப்புகளை பதிவிடுங்கள்");

        txt_lay.setBackgroundColor(CalendarUtils.getThemeColor(Notes_Fragment1.this));
        cncl_butPick.setTextColor(CalendarUtils.getThemeColor(Notes_Fragment1.this));
        del_butPick.setTextColor(CalendarUtils.getThemeColor(Notes_Fragment1.this));
        save_butPick.setTextColor(CalendarUtils.getThemeColor(Notes_Fragment1.this));
        date_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Notes_Fragment1.this));
        time_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Notes_Fragment1.this));
        remindPick.setTextColor(CalendarUtils.getThemeColor(Notes_Fragment1.this));

        String str_date =  prefs.getString2(Notes_Fragment1.this, "notes_date");
        // Maps the stored date key to its numeric day, month and year by reading the first
        // main_table row with that date.
        Cursor cursorobj = localDB.rawQuery2("select day,month,year from main_table where date = '" + str_date + "'");
        cursorobj.moveToFirst();

        day = cursorobj.getInt(0);
        // Month comes back as text and is parsed, while day and year are read directly as
        // integers.
        pmonth = Integer.parseInt(cursorobj.getString(1));
        pyear = cursorobj.getInt(2);
        cursorobj.close();

        String date = day + "/" + pmonth + "/" + pyear;
        System.out.println("DAETE : " + date);

        Calendar cal2 = Calendar.getInstance();
        long nowMillis = cal2.getTimeInMillis();
        // Both calendars come from one nowMillis snapshot and only the date fields change here, so
        // cal2 keeps cal3's time of day: for today's date they compare equal, for a later date
        // cal2 is greater, and for an earlier date the reminder box is hidden.
        cal2.set(pyear, pmonth - 1, day);

        Calendar cal3 = Calendar.getInstance();
        cal3.setTimeInMillis(nowMillis);
        if (cal3.compareTo(cal2) == 0 || cal2.compareTo(cal3) > 0) {
            remindPick.setVisibility(View.VISIBLE);
        } else {
            remindPick.setVisibility(View.GONE);
        }

        // The reminder time starts at the current hour and minute, so a reminder left at that time
        // on today's date lands at or before now and is refused by the save check.
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minnit = c.get(Calendar.MINUTE);

        remindPick.setChecked(false);
        time_txtPick.setText(CalendarUtils.formatTime12h(hour,minnit));
        del_butPick.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);

        dateDiaPick.setText(day + "/" + pmonth + "/" + pyear);
        System.out.println("TIME : " + hour + ":" + minnit);

        if (remindPick.isChecked()) {
            remind_State = "1";
            date_time_layPick.setVisibility(View.VISIBLE);
        } else {
            remind_State = "0";
            date_time_layPick.setVisibility(View.GONE);
        }


        remindPick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    remind_State = "1";
                    date_time_layPick.setVisibility(View.VISIBLE);
                } else {
                    remind_State = "0";
                    date_time_layPick.setVisibility(View.GONE);
                }
            }
        });


        edt_Notes.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the error that an empty save set as soon as any text is present; typing
                // never turns the error back on.
                if (edt_Notes.getText().toString().length() != 0) {
                    edt_InputLayout.setErrorEnabled(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        save_butPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as empty and shows the error instead of saving,
                // though the untrimmed text is what gets stored.
                if (edt_Notes.getText().toString().trim().length() != 0) {
                    Calendar calendar1 = Calendar.getInstance();
                    // Builds the reminder moment from the chosen fields with seconds set to 0;
                    // milliseconds keep their current value from getInstance.
                    calendar1.set(pyear, pmonth - 1, day, hour, minnit, 00);
                    String date = day + "/" + pmonth + "/" + pyear;
                    if(remind_State.equals("1")) {
                        // A reminder must be strictly later than now; choosing the current minute
                        // gives a moment at or before the present, so only a toast appears and the
                        // screen stays open.
                        if (calendar1.compareTo(Calendar.getInstance()) <= 0) {
                            Toast.makeText(Notes_Fragment1.this, "Set Reminder for Upcoming Time", Toast.LENGTH_SHORT).show();
                        } else {
                            // Time is stored as hour:minute without padding, so 9 and 5 become
                            // "9:5"; Notes_List splits it on the colon and parses both parts.
                            CalendarUtils.insertNote(db, edt_Notes.getText().toString(), date, hour + ":" + minnit, day+"", pmonth+"", pyear+"", remind_State);

                            AlarmManager alarm = new AlarmManager();
                            // The new row's id is found again by matching date, time and text, and
                            // passed to setAlarm with the reminder moment; db stays open on this
                            // path and is closed in onDestroy.
                            alarm.setAlarm(Notes_Fragment1.this, calendar1, CalendarUtils.findNoteId(Notes_Fragment1.this,db,date, hour + ":" + minnit, edt_Notes.getText().toString()));

                            finish();
                        }
                    }else {
                        // Without a reminder the note is stored at once with its time, and no
                        // alarm is scheduled.
                        CalendarUtils.insertNote(db, edt_Notes.getText().toString(), date, hour + ":" + minnit, day+"", pmonth+"", pyear+"", remind_State);
                        db.close();
                        finish();
                    }
                } else {
                    edt_InputLayout.setErrorEnabled(true);
                    edt_InputLayout.setError("உங்களது குறிப்பை பதிவிடுங்கள்");
                }
            }
        });


        cncl_butPick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing here lets the isOpen check in onDestroy skip a second close.
                db.close();
                finish();
            }
        });
        del_butPick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Removes every note whose date equals notes_date, not just one row, then closes
                // the database and leaves.
                db.execSQL("delete from notes  where date = ? ", new Object[]{prefs.getString2(Notes_Fragment1.this, "notes_date")});
                db.close();
                finish();
            }
        });


        time_txtPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens at the current hour and minnit. If it is dismissed without a
                // pick, the earlier choice is kept.

                TimePickerDialog tpd = new TimePickerDialog(Notes_Fragment1.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // The listener's hour parameter shadows the field, so the field is reached
                        // through Notes_Fragment1.this.
                        Notes_Fragment1.this.hour = hour;
                        Notes_Fragment1.this.minnit = minute;
                        System.out.println("time_txt TIME : " + hour + ":" + minute);
                        time_txtPick.setText(CalendarUtils.formatTime12h(hour,minute));
                    }
                }, hour, minnit, false);
                // The dialog was built with 24-hour view off, so it shows a 12-hour clock while
                // the fields stay in 24-hour form.
                tpd.show();
            }
        });
        dateDiaPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the stored date, with pmonth - 1 given as its 0-based month.
                DatePickerDialog dadePic = new DatePickerDialog(Notes_Fragment1.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int i1, int i2) {
                        pyear = year;
                        // The picker's month index is 0-based, so 0 becomes 1 to keep pmonth
                        // 1-based.
                        pmonth = i1 + 1;
                        day = i2;

                        dateDiaPick.setText(day + "/" + pmonth + "/" + pyear);


                    }
                }, pyear, pmonth - 1, day);
                dadePic.show();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view analytics event each time the screen comes forward;
        // mFirebaseAnalytics is set in onCreate, which runs first.
        Bundle b = new Bundle();
        b.putString("screen_name", "TC_Remainder_add");
        b.putString("screen_class", getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("screen_view", b);
    }

    @Override
    protected void onDestroy() {
        // Saving with a reminder and leaving by back do not close db, while cancel, delete and the
        // plain save do, so the close is guarded by isOpen.
        if (db != null && db.isOpen()) {
            db.close();
        }
        super.onDestroy();
    }

}
