/*
 * Fullscreen screen that shows one reminder from the notes table in the private myDB1 database,
 * selected by the "alarm_id" extra and creating the table first if it is missing. It shows the
 * description, the day/month/year date, and the stored time converted by
 * CalendarUtils.formatTime12h. The database is closed as soon as the row is read. The snooze,
 * delete and complete buttons each pass the same alarm_id on to their own activity and then finish
 * this one.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;

public class NotesView_Activity extends AppCompatActivity {
	 public TextView notesText;
	 public TextView dateText;
	 public TextView timeText;
	 public Button snoozeButton;
	 public Button completeButton;
	 public Button deleteButton;
	 public SQLiteDatabase db;
	 public int alarmId;
	 public FirebaseAnalytics mFirebaseAnalytics;

	
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_NO_TITLE );
		  supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    setContentView(R.layout.notesview_lay);
		  mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	    this.setFinishOnTouchOutside(false);

		  CalendarDbHelper helper = new CalendarDbHelper(NotesView_Activity.this);
	      // The database is opened only to read the row below and is closed before any button can
	      // be pressed.
	      db = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
		  db.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

		
	    Bundle bundle = getIntent().getExtras();
	    if (bundle != null) {
	      // Without extras alarmId stays 0, and the views keep whatever the layout gives them
	      // unless a note with id 0 exists.
	      alarmId = bundle.getInt("alarm_id");
	     
	    }
	    notesText = (TextView) findViewById(R.id.notess);
	    dateText = (TextView) findViewById(R.id.datee);
	    timeText = (TextView) findViewById(R.id.time);
	    snoozeButton = (Button) findViewById(R.id.snooze_but);
	    completeButton = (Button) findViewById(R.id.complte_but);
	    deleteButton = (Button) findViewById(R.id.del_but);

		  // The id is compared as a quoted literal; SQLite applies the integer column's affinity
		  // to it, so '7' still matches id 7.
		  Cursor cursor = db.rawQuery("select des,day,month,year,time from notes where id = '"+ alarmId +"'", null);

		  if(cursor.getCount() != 0) {
			  cursor.moveToFirst();

			  notesText.setText("" + cursor.getString(0));
			  // Shown as day/month/year, with the day and month passed through padTwoDigits and
			  // the year as stored.
			  dateText.setText(CalendarUtils.padTwoDigits(cursor.getString(1)) + "/" + CalendarUtils.padTwoDigits(cursor.getString(2)) + "/" + cursor.getString(3));
			  // The time is stored as hours and minutes separated by a colon, e.g. "14:30" gives
			  // hours 14 and min 30; text that is not numeric makes parseInt throw.
			  String time[] = cursor.getString(4).split("\\:");
			  int hours = Integer.parseInt(time[0]);
			  int min = Integer.parseInt(time[1]);

			  timeText.setText(CalendarUtils.formatTime12h(hours, min));

		  }
		  cursor.close();
		  db.close();
	  
	    snoozeButton.setOnClickListener(new View.OnClickListener(){

	      @Override
	      public void onClick(View v) {
	        // Each button passes the same alarm_id on and finishes this screen, so Back does not
	        // return to it.
	        Intent intent = new Intent(NotesView_Activity.this, Snooze_Activity.class);
	        intent.putExtra("alarm_id", alarmId);
	        
	        startActivity(intent);
	        finish();
	      }
	    });
	    

	    deleteButton.setOnClickListener(new View.OnClickListener() {

	      @Override
	      public void onClick(View v) {
	    	  Intent intent = new Intent(NotesView_Activity.this, Delete_Activity.class);
	          intent.putExtra("alarm_id", alarmId);
	          
	          startActivity(intent);
	        
	        finish();
	      }
	    });

	    completeButton.setOnClickListener(new View.OnClickListener() {

	      @Override
	      public void onClick(View v) {
	          Intent intent = new Intent(NotesView_Activity.this, Complete_Activity.class);
	          intent.putExtra("alarm_id", alarmId);

	          startActivity(intent);
	        finish();
	      }
	    });
	    


	  }

	  @Override
	  public void onResume() {
		  super.onResume();

		  Bundle bundle = new Bundle();
		  // Each resume logs a screen_view event under the name "TC_Remainder_add".
		  bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Remainder_add");
		  bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
		  mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}

	}
