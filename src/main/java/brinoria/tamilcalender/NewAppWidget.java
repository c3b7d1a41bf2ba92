/*
 * Refreshes home-screen widgets with today's row from main_table and the chosen rasi's text from
 * rasi_table. onUpdate stores the context, a PreferenceStore and the widget IDs in fields. If the
 * version-keyed flag is still 0, DatabaseCopyTask first prepares the database off the main thread,
 * sets the flags, and then refreshes each widget in onPostExecute. Otherwise onUpdate refreshes
 * the widgets directly. refreshWidget matches rows on currentDateKey and passes the values to
 * InputDialog.pushWidgetViews; when no row matches, showRasiDialog uses the first rows of the same
 * tables instead.
 */
package brinoria.tamilcalender;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;

import java.io.IOException;
import java.util.Calendar;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {
	/**
	 * Set in onUpdate and read later by DatabaseCopyTask.onPostExecute, which has no other way to
	 * know which widgets to refresh.
	 */
	public int[] widgetIds;
	public Context appContext;
	public PreferenceStore prefs;
	/**
	 * Assigned by refreshWidget and read by showRasiDialog, so showRasiDialog must only run after
	 * refreshWidget has set it.
	 */
	public CalendarDbHelper dbHelper;
	/**
	 * Runs the database preparation in doInBackground, then refreshes widgets in onPostExecute on
	 * the main thread once the database exists.
	 */
	public class DatabaseCopyTask extends AsyncTask<String, Void, String> {
		@Override public void onPreExecute() { }
		@Override
		public String doInBackground(String... params) {
			// With no stored context nothing is prepared, the flags stay 0, and the next onUpdate
			// tries again.
			if (appContext != null) {
				CalendarDbHelper db = new CalendarDbHelper(appContext);
				try {
					db.createDatabase();
				} catch (IOException ioe) {
					Log.e("DataAdapter", ioe.toString() + "  UnableToCreateDatabase");
					// Failing to create the database aborts the task with an Error, so neither
					// preference flag is written.
					throw new Error("UnableToCreateDatabase");
				}
				try {
					db.openDatabase();
					db.close();
					db.getReadableDatabase();
					db.getWritableDatabase();
				} catch (SQLException sqle) {
					Log.e("DataAdapter", "open >>" + sqle);
					// Rethrowing skips the flag writes below, so the copy is attempted again on
					// the next update.
					throw sqle;
				}
				db.close();
				// Keyed by the app version code, e.g. version 12 writes "DB_MOVE_neww12", so an
				// installed update reads 0 for its new key and prepares the database again.
				prefs.putInt(appContext, "DB_MOVE_neww" + CalendarUtils.getVersionCode(appContext), 1);
				prefs.putInt(appContext, "DB_MOVE_YES", 1);

			}
			return null;
		}
		@Override public void onPostExecute(String result) {
			if (appContext != null) {
				for (int widgetId : widgetIds) {
					System.out.println("new Reciver uppppppppppppp for");
					// Only widgets whose stored rasi name maps to an English name longer than four
					// characters are refreshed; the rest keep their current views.
					if (CalendarUtils.getRasiEnglishName(prefs.getString(appContext, "rasi_name" + widgetId)).length() > 4) {
						System.out.println("new Reciver uppppppppppppp for if");
						refreshWidget(appContext, prefs.getString(appContext, "rasi_name" + widgetId), widgetId);
					}
				}
			}
		}
	}


	/**
	 * Fallback display used when today's date has no row: it takes the first row of main_table and
	 * the first row of rasi_table with no date filter.
	 */
	public void showRasiDialog(final Context context, final String rasiname, final int widgetId) {
		AppWidgetManager ma = AppWidgetManager.getInstance(context);
		CalendarDbHelper db = dbHelper;
		SQLiteDatabase dbb = db.getReadableDatabase();
		// The cursor is kept in the helper's cursor field, which the finally block closes; the
		// column order here fixes the indexes 3 to 7 read below.
		db.cursor = dbb.rawQuery("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table", null);
		Cursor cursor = null;
		try {
		db.cursor.moveToFirst();


		prefs.putString(context, "rasi_name" + widgetId, rasiname);


		Intent intent_open = new Intent(context, Main_open_new.class);
		PendingIntent pendingIntent_open = PendingIntent.getActivity(context, 0, intent_open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		cursor = dbb.rawQuery("select " + CalendarUtils.getRasiEnglishName(rasiname) + " from rasi_table", null);
		System.out.println("select " + CalendarUtils.getRasiEnglishName(rasiname) + " from rasi_table");

		String rasiText = rasiname + " - ";
		// With no rasi row the text ends in " - " with nothing after it.
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			rasiText = rasiText + cursor.getString(0);
		}

		// Index 4 is tam_year, 3 is tam_month (turned into its Tamil name), 5 is tam_day, and 6
		// and 7 are the two nallanerem columns.
		InputDialog.pushWidgetViews(context, ma, widgetId, db.cursor.getString(db.cursor.getColumnIndex("date")), db.cursor.getString(4) + " - " + TamilCalendarLabels.getTamilMonthName(db.cursor.getString(3)) + " " + db.cursor.getString(5),
				rasiText,
				"காலை" + " : " + db.cursor.getString(6),
				"மாலை" + " : " + db.cursor.getString(7)

		);

		} finally {
			if (cursor != null)
				cursor.close();
			db.cursor.close();
		}
	}
	/**
	 * Calendar.MONTH counts from zero, hence the +1; nothing is zero-padded, so MONTH 2 on day 5
	 * yields "5-3-" followed by the year, matching the date column only if it is stored in the
	 * same unpadded form.
	 */
	public String currentDateKey(){
		Calendar cal = Calendar.getInstance();
		String m_day = cal.get(Calendar.MONTH) + "";
		String y_ear = cal.get(Calendar.YEAR) + "";
		String d_day = cal.get(Calendar.DAY_OF_MONTH) + "";
		m_day = Integer.parseInt(m_day) + 1 + "";
		String date = "";

		date += d_day + "-" + m_day + "-" + y_ear + "";
		return date;
	}
	public void refreshWidget(final Context context, final String rasiname, final int widgetId) {
		AppWidgetManager ma = AppWidgetManager.getInstance(context);
		Cursor cursor = null;
		Cursor rasiCursor = null;
		CalendarDbHelper db = null;
		// A new helper is built on every call and also stored in dbHelper so the showRasiDialog
		// fallback can use it.
		db = dbHelper = new CalendarDbHelper(context);
		try {

			cursor = db.rawQuery2("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + currentDateKey()+ "'");
			if(cursor.getCount() != 0) {
				cursor.moveToFirst();
				// Saving the name per widget ID lets later onUpdate calls find which rasi this
				// widget shows.
				prefs.putString(context, "rasi_name" + widgetId, rasiname);

				rasiCursor = dbHelper.rawQuery2("select " + CalendarUtils.getRasiEnglishName(rasiname) + " from rasi_table" + " where date = '" + currentDateKey()+"'");
				System.out.println("select " + CalendarUtils.getRasiEnglishName(rasiname) + " from rasi_table" + " where date = '" + currentDateKey()+"'");

				String rasiText = rasiname + " - ";
				if (rasiCursor.getCount() != 0) {
					rasiCursor.moveToFirst();
					rasiText = rasiText + rasiCursor.getString(0);
				}

				InputDialog.pushWidgetViews(context, ma, widgetId, cursor.getString(cursor.getColumnIndex("date")), cursor.getString(4) + " - " + TamilCalendarLabels.getTamilMonthName(cursor.getString(3)) + " " + cursor.getString(5),
						rasiText,
						"காலை" + " : " + cursor.getString(6),
						"மாலை" + " : " + cursor.getString(7)

				);
			}
			else
			{
				// No row for today, so the widget gets the first stored rows instead.
				showRasiDialog(context, rasiname, widgetId);
			}
		}
		catch (Exception e)
		{
			// Any failure, including one inside the fallback, is only printed, leaving the
			// widget's previous views in place.
			e.printStackTrace();
			System.out.println("new Reciver uppppppppppppp error : "+e);
		}
		finally {
			if (cursor != null)
				cursor.close();
			if (rasiCursor != null)
				rasiCursor.close();

		}

	}

    @Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
		// The fields must be filled before either branch, because both the task and refreshWidget
		// read them.
		prefs = new PreferenceStore();
		appContext = context;
		this.widgetIds = appWidgetIds;

		// A value of 0 for this version's key means the database has not yet been prepared for the
		// installed version.
		if(prefs.getInt(context,  "DB_MOVE_neww"+CalendarUtils.getVersionCode(context)) == 0)
		{
			// Refreshing happens later in onPostExecute, so this call returns before any widget is
			// updated.
			new DatabaseCopyTask().execute();
		}
		else
		{
			for (int widgetId : appWidgetIds) {
				System.out.println("new Reciver uppppppppppppp for");
				if (CalendarUtils.getRasiEnglishName(prefs.getString(context, "rasi_name" + widgetId)).length() > 4) {
					System.out.println("new Reciver uppppppppppppp for if");
					refreshWidget(context, prefs.getString(context, "rasi_name" + widgetId), widgetId);
				}
			}
		}


		System.out.println("new Reciver uppppppppppppp");
    }


}
