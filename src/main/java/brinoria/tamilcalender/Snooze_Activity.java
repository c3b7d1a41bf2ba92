/*
 * Lets the user push a note's reminder later by 5, 10, 15 or 30 minutes or by 1 or 2 hours. Each
 * of the six cards has a listener that recolors all six, so only the tapped card is highlighted,
 * and stores the choice in timeUnit and snoozeAmount. The alarm id from the launching intent is
 * both the notes row id and the notification id. Cancel marks that row closed. Save reads the
 * row's stored time, shifts it with getSnoozeTime, writes the new time back and schedules a new
 * alarm. Both buttons cancel the notification, close the database and finish the activity.
 */
package brinoria.tamilcalender;

import android.app.NotificationManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarDbHelper;

import java.util.Calendar;

public class Snooze_Activity extends AppCompatActivity
{
	/**
	 * Stays 0 when the launching intent carries no extras.
	 */
	public int alarmId;
	public Button cancelButton,saveButton;
	public SQLiteDatabase database;
    public CardView card10Min,card30Min,card1Hour,card2Hour,card15Min,card5Min;
    /**
     * The defaults (minutes, 5) are the same values the 5-minute card sets, so Save works even if
     * no card is tapped.
     */
    public int timeUnit=0; //0-min,1-hour
    public int snoozeAmount=5;

	public FirebaseAnalytics analytics;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
        // Both the platform call and the support-library call ask for no title bar, and both come
        // before setContentView because window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		analytics = FirebaseAnalytics.getInstance(this);
		setContentView(R.layout.snooze_lay);
		// The screen stays open until Cancel or Save.
		setFinishOnTouchOutside(false);
		new CalendarDbHelper(this);
		// Opens the private myDB1 database and makes sure the notes table exists, so the update
		// and select below have a table to act on even on a fresh install.
		database = openOrCreateDatabase("myDB1", MODE_PRIVATE, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));" );

        // The view ids are not in delay order: but_1 to but_4 are 5, 10, 15 and 30 minutes, while
        // but_5 and but_6 are 1 and 2 hours.
        card1Hour    = (CardView) findViewById(R.id.but_5);
        card2Hour    = (CardView) findViewById(R.id.but_6);
        card5Min     = (CardView) findViewById(R.id.but_1);
        card10Min        = (CardView) findViewById(R.id.but_2);
        card15Min        = (CardView) findViewById(R.id.but_3);
        card30Min        = (CardView) findViewById(R.id.but_4);

		cancelButton = (Button) findViewById(R.id.cncl_but);
		saveButton = (Button) findViewById(R.id.save_but);

        // All six listeners follow one pattern: the tapped card gets the highlight color, the
        // other five get the plain color, then timeUnit and snoozeAmount are set. A new card would
        // have to be added to the recolor list in every listener.
        card5Min.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                card5Min.setCardBackgroundColor(Color.parseColor("#ff669900"));
                card10Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card15Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card30Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card1Hour.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card2Hour.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                timeUnit = 0 ;
                snoozeAmount = 5 ;
            }
        });
        card10Min.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                card5Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card10Min.setCardBackgroundColor(Color.parseColor("#ff669900"));
                card15Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card30Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card1Hour.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card2Hour.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                timeUnit = 0 ;
                snoozeAmount = 10 ;
            }
        });
        card15Min.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                card5Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card10Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card15Min.setCardBackgroundColor(Color.parseColor("#ff669900"));
                card30Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card1Hour.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card2Hour.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                timeUnit = 0 ;
                snoozeAmount = 15 ;
            }
        });
        card30Min.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                card5Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card10Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card15Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card30Min.setCardBackgroundColor(Color.parseColor("#ff669900"));
                card1Hour.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card2Hour.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                timeUnit = 0 ;
                snoozeAmount = 30 ;
            }
        });
        // Hours are stored as timeUnit 1 with the count in snoozeAmount, so one hour is the pair
        // (1, 1), not 60 minutes.
        card1Hour.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                card5Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card10Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card15Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card30Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card1Hour.setCardBackgroundColor(Color.parseColor("#ff669900"));
                card2Hour.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                timeUnit = 1 ;
                snoozeAmount = 1 ;
            }
        });
        card2Hour.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                card5Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card10Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card15Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card30Min.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card1Hour.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                card2Hour.setCardBackgroundColor(Color.parseColor("#ff669900"));
                timeUnit = 1;
                snoozeAmount = 2;
            }
        });

		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent has no extras; alarmId then keeps its default of
		// 0.
		if (extras != null) {
			alarmId = extras.getInt("alarm_id");
		}

		cancelButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Closes the note instead of rescheduling it. The quoted id is text, but SQLite
				// converts it when comparing against the integer id column.
				database.execSQL("update notes set isclose='1' where id = '" + alarmId + "'");
				
				NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
				// Removes the notification whose id equals alarmId.
				notificationManager.cancel(alarmId);
				// Closing here means onDestroy sees the database is already closed and skips its
				// own close.
				database.close();
                finish();
			}
		});
		
		saveButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
				notificationManager.cancel(alarmId);
				
				// Column 1 is the stored time, which getSnoozeTime expects in "H:m" form.
				Cursor noteCursor = database.rawQuery("select id,time from notes where id = '" + alarmId + "'",null);
				noteCursor.moveToFirst();

				Calendar cal = getSnoozeTime(noteCursor.getString(1),snoozeAmount,timeUnit);
				noteCursor.close();

               // Neither field is zero-padded, so 9:05 is written as "9:5". getSnoozeTime parses
               // it back with Integer.parseInt, so the round trip still works.
               String snoozeTime = cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE);
				System.out.println("Snooze time"+snoozeTime);
				// The note keeps the snoozed time, so a later snooze counts forward from it.
				database.execSQL("update notes set time='" + snoozeTime + "' where id = '" + alarmId + "'");

                // android.app.AlarmManager is not imported, so this name refers to a class in this
                // package that is constructed directly.
                AlarmManager am = new AlarmManager();
                am.setAlarm(Snooze_Activity.this, cal, alarmId);

				database.close();
                Snooze_Activity.this.finish();
			}
		});
	}

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        // Logged as "TC_Snooze_Activity" together with the runtime class name.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_"+"Snooze_Activity");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    protected void onDestroy() {
        // Avoids a second close after Cancel or Save, and closes the database when the screen is
        // left some other way.
        if (database != null && database.isOpen()) {
            database.close();
        }
        super.onDestroy();
    }

	// Moves the stored "H:m" time of today forward by the chosen hours or minutes
	private Calendar getSnoozeTime(String alarmTime,int snoozeAmount,int timeUnit) {
		
		String sTime = alarmTime;
		System.out.println("timee : "+sTime);
        // The split on ":" expects at least two parts; the hour and minute strings are parsed as
        // plain integers.
        String[] parts = sTime .split("\\:");
		int hour = Integer.parseInt(parts[0]);
		int min = Integer.parseInt(parts[1]);

        // Starts from the current moment, so the date, seconds and milliseconds come from now and
        // only hour and minute are replaced.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);

        // Any timeUnit other than 1 counts as minutes. For example, a stored "23:50" plus 30
        // minutes gives 00:20 on the next day, because add carries into the date.
        if(timeUnit==1) {
            cal.add(Calendar.HOUR_OF_DAY, snoozeAmount);
        } else {
            cal.add(Calendar.MINUTE, snoozeAmount);
        }

		return cal;
	}
	
}
