/*
 * Shows one Gregorian month as a grid of day cells with the matching Tamil dates, holidays,
 * fasting days and note marks, and lists that month's fasting days and festivals below the grid.
 * Each month is read from DataBaseHelper by joining main_table and main_table1, plus virathaday
 * for fasting days. Notes come from a separate local notes table in myDB. Both nxt_fun and
 * nxt_fun1 fill the same parallel per-day arrays, pad them to whole weeks and hand them to a
 * CustomGrid adapter. The prev and next buttons move a month offset. Taps open the day's dialog,
 * and long presses open its notes.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class Month_Fragment extends Fragment{

	/**
	 * Heading labels for the Gregorian month with its year, and for the Tamil month name or names
	 * that the month spans.
	 */
	TextView month_txt, tammonth_txt;
	Calendar cal;
	ExpandableHeightGridView grid;
	Button prev_but, nxt_but;
	/**
	 * Month offset from today used by nxt_fun. The buttons add or subtract one, and nxt_fun undoes
	 * the step when the target month has no rows.
	 */
	int chane_value = 0;
	LinearLayout main_lay;
	/**
	 * Parallel arrays with one slot per day row of the loaded month, all the same length. They are
	 * rebuilt on every successful load and padded together, so a grid index refers to the same day
	 * in each of them.
	 */
	String[] str_date, check_day, str_tamdate, holy_day, marriage_day, virtha_flag, virtha_name, reamind_falg;
	DataBaseHelper db;

	InterstitialAd interstitialAd_click;
	SQLiteDatabase myDB;
	String[] str_weekday = { "Sun\nஞா", "Mon\nதி", "Tue\nசெ", "Wed\nபு", "Thu\nவி", "Fri\nவெ", "Sat\nச" };

	/* Week Day Name */
	String Week_day = "Sunday";
	/**
	 * Stays 0 until some month has returned rows. While it is 0, navigation goes through nxt_fun1
	 * and the fragment's own cal instead of the today-plus-offset path.
	 */
	int flag_chk = 0;
	/**
	 * Written by nxt_fun1 and get_curday. nxt_fun uses local variables of the same names and
	 * leaves these fields alone.
	 */
	String month = "";
	int year = 0;

	/**
	 * Counts prev and next taps. At 10 or more, an interstitial is shown if one is loaded. The
	 * counter is reset only when an ad is actually shown.
	 */
	int click_val =0;
	PreferenceStore sharedPreference;

	public Month_Fragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The weekday header grid and the day grid are separate. The day grid only receives its
		// adapter later, when onResume calls nxt_fun.
		View rootView = inflater.inflate(R.layout.fragment_month, container, false);
		sharedPreference = new PreferenceStore();
		db = new DataBaseHelper(getActivity());

		// A new handle is opened each time the view is created and closed in onDestroyView. The
		// notes table is created here if missing, so the per-day note lookups and long presses can
		// query it.
		myDB = getActivity().openOrCreateDatabase("myDB1",Context.MODE_PRIVATE, null);
		myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

		month_txt = (TextView) rootView.findViewById(R.id.month_txt);
		tammonth_txt = (TextView) rootView.findViewById(R.id.tammonth_txt);

		GridView gridView_day = (GridView) rootView.findViewById(R.id.gridView_day);
		grid = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView1);
		// Expanded mode lets the grid take the full height of its rows instead of scrolling inside
		// the page.
		grid.setExpanded(true);
		main_lay = (LinearLayout) rootView.findViewById(R.id.main_lay);

		// Seven fixed header cells starting with Sunday. This matches the leading blank count
		// taken from Utils.get_weekday for the first day.
		CustomGrid1 customGrid1 = new CustomGrid1(getActivity(), str_weekday);
		gridView_day.setAdapter(customGrid1);

		prev_but = (Button) rootView.findViewById(R.id.prev_but);
		nxt_but = (Button) rootView.findViewById(R.id.nxt_but);

		// The interstitial is loaded up front so it can be ready by the tenth navigation tap.
		interstitialAd_click = new InterstitialAd(getActivity());
		interstitialAd_click.setAdUnitId(Utils.ins_click);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd_click.loadAd(adRequest);

		// The fragment's own Calendar, which nxt_fun1 shifts in place through get_curday. nxt_fun
		// builds a fresh Calendar on every call instead.
		cal = Calendar.getInstance();

		prev_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The offset moves first. If the month turns out to have no data, nxt_fun adds the
				// one back and hides this button.
				chane_value = chane_value -1;

				click_val = click_val +1;
				if(click_val >=10)
				{
					if (interstitialAd_click.isLoaded()) {

						interstitialAd_click.show();
						click_val=0;
					}

					// A new ad request is sent whether or not one was shown, so a later tap can
					// find a loaded ad.
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitialAd_click.loadAd(adRequest);

				}

				// Step 0 tells the loaders that the move was backwards, so an empty month hides
				// the prev button.
				if (flag_chk == 0) {
					nxt_fun1(-1, 0);
				} else {
					nxt_fun(chane_value, 0);
				}
			}
		});

		nxt_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				chane_value = chane_value + 1;

				click_val = click_val +1;

				if(click_val >=10)
				{
					if (interstitialAd_click.isLoaded()) {

						interstitialAd_click.show();
						click_val=0;
					}

					AdRequest adRequest = new AdRequest.Builder().build();
					interstitialAd_click.loadAd(adRequest);

				}

				// Step 1 marks a forward move, so an empty month hides the next button and the
				// offset is stepped back by one.
				if (flag_chk == 0) {
					nxt_fun1(-1, 1);
				} else {
					nxt_fun(chane_value, 1);
				}

			}
		});

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int motionEvent, long id) {

				TextView txt = (TextView) view.findViewById(R.id.date_txt);

				// Padding cells carry the tag "no". Only real days, whose tag is the
				// day/month/year key, open the dialog.
				if (!txt.getTag().toString().equals("no")) {

					// The dialog reads the clicked date and the click flag from preferences rather
					// than from arguments, so both must be stored before show is called.
					sharedPreference.putInt(getActivity(), "click_val", 1);
					sharedPreference.putString(getActivity(), "click_date","" + txt.getTag().toString());
					DFragment dFragment = new DFragment();

					// Show DialogFragment
					dFragment.setStyle(DialogFragment.STYLE_NO_TITLE,R.style.AppTheme);

					FragmentManager fm = getActivity().getSupportFragmentManager();

					dFragment.show(fm, "Dialog Fragment");
				}

			}
		});


		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int motionEvent, long id) {

				TextView txt = (TextView) view.findViewById(R.id.date_txt);

				if (!txt.getTag().toString().equals("no")) {


					// The cursor is used only for its row count. It picks the new-note screen when
					// the day has no notes and the list screen otherwise.
					Cursor c=  myDB.rawQuery("select id from notes where date = '" + txt.getTag().toString() + "'" , null);

					if(c.getCount() == 0)
					{
						sharedPreference.putString(getActivity(), "notes_date","" + txt.getTag().toString());
						// A notes_id of "0" is passed when the day has no note, so Notes_Fragment
						// is told there is no existing note to load.
						sharedPreference.putString(getActivity(), "notes_id","0");

						Intent i = new Intent(getActivity(), Notes_Fragment.class);
						startActivity(i);
					} else {


						sharedPreference.putString(getActivity(), "notes_date","" + txt.getTag().toString());
						Intent i = new Intent(getActivity(), Notes_List.class);
						startActivity(i);
					}
					c.close();




				}

				// Returning true consumes the long press, so the ordinary click listener does not
				// also fire.
				return true;
			}
		});
		return rootView;
	}

	/**
	 * Loads the month that lies val months from today. With rows, it fills the per-day arrays,
	 * sets both headings, rebuilds the lists below and installs a new grid adapter. Without rows,
	 * it steps chane_value back by one against the direction given in step and hides that button.
	 * If no month has loaded yet, it first falls back to nxt_fun1.
	 */
	public void nxt_fun(int val, int step) {

		Cursor c2 = null;
		prev_but.setVisibility(View.VISIBLE);
		nxt_but.setVisibility(View.VISIBLE);
		String tam_mon = "";
		String month;
		int year;
		Cursor c = null;
		// The two branches differ only in the month shift. A val of 0 leaves the Calendar at
		// today.
		if (val == 0) {
			Calendar cal = Calendar.getInstance();

			month = Utils.get_month(cal.get(Calendar.MONTH));
			year = cal.get(Calendar.YEAR);

			int current_days = cal.get(Calendar.DATE);

			c = db.getQry("select a.*,b.* from main_table a,main_table1 b  where a.year = '"
					+ year
					+ "' AND a.month = '"
					+ month
					+ "' AND a.date = b.date");

		} else {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, val);

			month = Utils.get_month(cal.get(Calendar.MONTH));
			year = cal.get(Calendar.YEAR);

			int current_days = cal.get(Calendar.DATE);

			c = db.getQry("select a.*,b.* from main_table a,main_table1 b  where a.year = '"
					+ year
					+ "' AND a.month = '"
					+ month
					+ "' AND a.date = b.date");
		}

		// Each row is one Gregorian day of the month from the joined tables, so the row count sets
		// the size of every per-day array.
		int cunt = c.getCount();
		if (cunt != 0) {

			str_date = new String[cunt];
			check_day = new String[cunt];
			str_tamdate = new String[cunt];
			holy_day = new String[cunt];
			marriage_day = new String[cunt];
			virtha_flag = new String[cunt];
			virtha_name = new String[cunt];
			reamind_falg = new String[cunt];
			c.moveToFirst();

			// Week_day comes from the first returned row and sets how many blank cells precede it
			// in the grid.
			Week_day = c.getString(c.getColumnIndex("weekday"));
			flag_chk = 1;
			for (int i = 0; i < cunt; i++) {

				c.moveToPosition(i);
				str_date[i] = c.getString(c.getColumnIndex("day"));

				// The key is built as day/month number/year, the form of main_table.date. The same
				// string is matched against virathaday.date and notes.date and is the date a tap on
				// the day's cell opens.
				check_day[i] = c.getString(c.getColumnIndex("day"))
						+ "/"
						+ Utils.get_month_num(c.getString(c.getColumnIndex("month")))
						+ "/"
						+ c.getString(c.getColumnIndex("year"));

				str_tamdate[i] = c.getString(c.getColumnIndex("tam_day"));

				// Builds the Tamil month label. The first name is taken, and the first different
				// name is appended after " - ". Once the label contains "-", it stops growing, so
				// mixing "A" then "B" gives "A - B".
				if (!tam_mon.contains("-")) {
					if (tam_mon.equals("")) {
						tam_mon = c.getString(c.getColumnIndex("tam_month"));
					} else if (!tam_mon.equals(c.getString(c
							.getColumnIndex("tam_month")))) {
						tam_mon = tam_mon
								+ " - "
								+ c.getString(c.getColumnIndex("tam_month"));
					}
				}

				if (c2 != null) {
					c2.close();
				}
				// The previous day's fasting cursor is closed before it is replaced, so only one
				// is open at a time.
				c2 = db.getQry("select  viratham from virathaday where date = '"
						+ check_day[i] + "'");

				if (c2.getCount() == 0) {
					virtha_flag[i] = "0";
					virtha_name[i] = "";
				} else {

					String strr = "";
					String mm = "0";
					String va = "0";
					// Rows equal to the marriage-day name set marriage_day to "1" and clear strr.
					// Any other row sets virtha_flag to "1" and overwrites strr, so the name kept
					// is that of the last such row.
					for (int j = 0; j < c2.getCount(); j++) {
						c2.moveToPosition(j);

						if (c2.getString(c2.getColumnIndex("viratham")).equals(
								"சுபமுகூர்த்தம்")) {
							mm = "1";
							strr = "";

						} else {
							strr = c2.getString(c2.getColumnIndex("viratham"));
							va = "1";
						}
					}
					virtha_flag[i] = va;
					marriage_day[i] = mm;
					virtha_name[i] = strr;
				}

				// The leave_flag integer is stored as text so it can travel with the other string
				// arrays to CustomGrid.
				holy_day[i] = "" + c.getInt(c.getColumnIndex("leave_flag"));

				Cursor c3 = myDB.rawQuery("select isremaind,isclose from notes  where date = '" + check_day[i] + "'" , null);


				if(c3.getCount() == 0){

					reamind_falg[i]="0";
				} else {

					c3.moveToFirst();
					// Only the first note row is read. Its isremaind value is followed by "1",
					// giving "01" or "11", while a day with no notes gets "0".
					reamind_falg[i]=c3.getInt(0)+""+"1";
				}

				if (c3 != null) {
					c3.close();
				}


			}

			if (c != null) {
				c.close();
			}

			if (c2 != null) {
				c2.close();
			}

			month_txt.setText(month + " - " + year);

			tammonth_txt.setText(tam_mon);

			// The lists below the grid are cleared before being rebuilt, so moving between months
			// does not stack old blocks.
			main_lay.removeAllViews();

			// The fasting block is always added first, followed by the four festival groups in a
			// fixed order. A festival group appears only if that column has entries this month.
			add_views_viratha(month, year + "");

			add_views("hindu_fes", month, year + "");

			add_views("muslim_fes", month, year + "");

			add_views("chirs_fes", month, year + "");

			add_views("gov_holiday", month, year + "");

			// A nonzero offset means the first day is not in the Sunday column, so blanks are put
			// in front of every array.
			if (Utils.get_weekday(Week_day) != 0) {

				String[] temp_str = CalendarUtils.concatStringArrays(
						CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
						str_date);

				int temp_val = 0;

				// The total is padded to 35 cells, five weeks, or, when it is above 35, to 42
				// cells, six weeks. For example, an offset of 5 with 31 days gives 36 cells, which
				// gets 6 trailing blanks to reach 42. An offset of 0 with 28 days gets 7 blanks to
				// reach 35.
				if (temp_str.length < 35) {

					temp_val = 35 - temp_str.length;
					temp_str = CalendarUtils
							.concatStringArrays(temp_str, CalendarUtils.createEmptyStrings(temp_val));
				} else if (temp_str.length > 35) {

					temp_val = 42 - temp_str.length;
					temp_str = CalendarUtils
							.concatStringArrays(temp_str, CalendarUtils.createEmptyStrings(temp_val));
				}

				// Every parallel array gets the same leading and trailing blanks as temp_str, so
				// cell positions line up across all of them.
				CustomGrid customGrid = new CustomGrid(
						getActivity(),
						temp_str,
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								check_day), CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								str_tamdate), CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								holy_day), CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								marriage_day), CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								virtha_flag), CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								virtha_name), CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								reamind_falg), CalendarUtils.createEmptyStrings(temp_val)));

				grid.setAdapter(customGrid);

			} else {

				// With no leading offset, only trailing blanks are added, and they follow the same
				// 35/42 rule.
				String[] temp_str = str_date;

				int temp_val = 0;
				if (temp_str.length < 35) {

					temp_val = 35 - temp_str.length;
					temp_str = CalendarUtils
							.concatStringArrays(temp_str, CalendarUtils.createEmptyStrings(temp_val));
				} else if (temp_str.length > 35) {

					temp_val = 42 - temp_str.length;
					temp_str = CalendarUtils
							.concatStringArrays(temp_str, CalendarUtils.createEmptyStrings(temp_val));
				}

				CustomGrid customGrid = new CustomGrid(
						getActivity(),
						temp_str,
						CalendarUtils.concatStringArrays(check_day, CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(str_tamdate,
								CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(holy_day, CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(marriage_day,CalendarUtils.createEmptyStrings(temp_val)), CalendarUtils.concatStringArrays(virtha_flag,CalendarUtils.createEmptyStrings(temp_val)), CalendarUtils.concatStringArrays(virtha_name,CalendarUtils.createEmptyStrings(temp_val)), CalendarUtils.concatStringArrays(reamind_falg, CalendarUtils.createEmptyStrings(temp_val)));

				grid.setAdapter(customGrid);

			}

		} else {

			// A month with no rows before any load has happened hands off to nxt_fun1 with the
			// same offset. A val of 0 makes it load a fixed January 2016.
			if (flag_chk == 0) {
				nxt_fun1(val, 0);
			}

			// The move into an empty month is undone, and the button that led there is hidden so
			// the user stays within the months that have data.
			if (step == 0) {

				chane_value = chane_value + 1;
				prev_but.setVisibility(View.INVISIBLE);
			} else {

				chane_value = chane_value - 1;
				nxt_but.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * Loads a month through the fields month and year rather than an offset from today. A val of 0
	 * selects a fixed January 2016, and any other val shifts the shared cal by that many months
	 * through get_curday. The rest of the build matches nxt_fun. When no rows come back,
	 * chane_value is set to plus or minus one instead of being adjusted.
	 */
	public void nxt_fun1(int val, int step) {

		Cursor c2 = null;
		prev_but.setVisibility(View.VISIBLE);
		nxt_but.setVisibility(View.VISIBLE);
		String tam_mon = "";

		if (val == 0) {

			month = "ஜனவரி";
			year = 2016;

		} else {
			// get_curday writes the fields month and year as a side effect. Its returned string is
			// ignored here.
			get_curday(cal, val);
		}

		Cursor c = db.getQry("select a.*,b.* from main_table a,main_table1 b  where a.year = '"+ year+ "' AND a.month = '"+ month+ "' AND a.date = b.date");

		int cunt = c.getCount();
		if (cunt != 0) {

			str_date = new String[cunt];
			check_day = new String[cunt];
			str_tamdate = new String[cunt];
			holy_day = new String[cunt];
			marriage_day = new String[cunt];
			virtha_flag = new String[cunt];
			virtha_name = new String[cunt];
			reamind_falg = new String[cunt];
			c.moveToFirst();

			Week_day = c.getString(c.getColumnIndex("weekday"));
			flag_chk = 1;
			for (int i = 0; i < cunt; i++) {

				c.moveToPosition(i);
				str_date[i] = c.getString(c.getColumnIndex("day"));

				check_day[i] = c.getString(c.getColumnIndex("day"))+ "/"+ Utils.get_month_num(c.getString(c.getColumnIndex("month")))+ "/"+ c.getString(c.getColumnIndex("year"));

				str_tamdate[i] = c.getString(c.getColumnIndex("tam_day"));

				if (!tam_mon.contains("-")) {
					if (tam_mon.equals("")) {
						tam_mon = c.getString(c.getColumnIndex("tam_month"));
					} else if (!tam_mon.equals(c.getString(c.getColumnIndex("tam_month")))) {
						tam_mon = tam_mon
								+ " - "
								+ c.getString(c.getColumnIndex("tam_month"));
					}
				}

				if (c2 != null) {
					c2.close();
				}
				c2 = db.getQry("select  viratham from virathaday where date = '"
						+ check_day[i] + "'");

				if (c2.getCount() == 0) {
					virtha_flag[i] = "0";
					virtha_name[i] = "";
				} else {

					String strr = "";
					String mm = "0";
					String va = "0";
					for (int j = 0; j < c2.getCount(); j++) {
						c2.moveToPosition(j);

						if (c2.getString(c2.getColumnIndex("viratham")).equals(
								"சுபமுகூர்த்தம்")) {
							mm = "1";
							strr = "";

						} else {
							strr = c2.getString(c2.getColumnIndex("viratham"));
							va = "1";
						}
					}
					virtha_flag[i] = va;
					marriage_day[i] = mm;
					virtha_name[i] = strr;
				}

				holy_day[i] = "" + c.getInt(c.getColumnIndex("leave_flag"));

				Cursor c3 = myDB.rawQuery("select isremaind,isclose from notes  where date = '" + check_day[i] + "'" , null);


				if(c3.getCount() == 0){

					reamind_falg[i]="0";
				} else {

					c3.moveToFirst();
					reamind_falg[i]=c3.getInt(0)+""+"1";
				}

				if (c3 != null) {
					c3.close();
				}

			}

			if (c != null) {
				c.close();
			}

			if (c2 != null) {
				c2.close();
			}

			month_txt.setText(month + " - " + year);

			tammonth_txt.setText(tam_mon);

			// The same rebuild order as nxt_fun: clear the lists, add the fasting block, then each
			// festival group.
			main_lay.removeAllViews();

			add_views_viratha(month, year + "");

			add_views("hindu_fes", month, year + "");

			add_views("muslim_fes", month, year + "");

			add_views("chirs_fes", month, year + "");

			add_views("gov_holiday", month, year + "");

			if (Utils.get_weekday(Week_day) != 0) {

				String[] temp_str = CalendarUtils.concatStringArrays(
						CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
						str_date);

				int temp_val = 0;

				if (temp_str.length < 35) {

					temp_val = 35 - temp_str.length;
					temp_str = CalendarUtils
							.concatStringArrays(temp_str, CalendarUtils.createEmptyStrings(temp_val));
				} else if (temp_str.length > 35) {

					temp_val = 42 - temp_str.length;
					temp_str = CalendarUtils
							.concatStringArrays(temp_str, CalendarUtils.createEmptyStrings(temp_val));
				}

				CustomGrid customGrid = new CustomGrid(
						getActivity(),
						temp_str,
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								check_day), CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								str_tamdate), CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								holy_day), CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								marriage_day), CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								virtha_flag), CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								virtha_name), CalendarUtils.createEmptyStrings(temp_val)),
						CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(
								CalendarUtils.createEmptyStrings(Utils.get_weekday(Week_day)),
								reamind_falg), CalendarUtils.createEmptyStrings(temp_val)));

				grid.setAdapter(customGrid);

			} else {

				String[] temp_str = str_date;

				int temp_val = 0;
				if (temp_str.length < 35) {

					temp_val = 35 - temp_str.length;
					temp_str = CalendarUtils
							.concatStringArrays(temp_str, CalendarUtils.createEmptyStrings(temp_val));
				} else if (temp_str.length > 35) {

					temp_val = 42 - temp_str.length;
					temp_str = CalendarUtils
							.concatStringArrays(temp_str, CalendarUtils.createEmptyStrings(temp_val));
				}

				CustomGrid customGrid = new CustomGrid(getActivity(),temp_str,CalendarUtils.concatStringArrays(check_day, CalendarUtils.createEmptyStrings(temp_val)),CalendarUtils.concatStringArrays(str_tamdate,CalendarUtils.createEmptyStrings(temp_val)),CalendarUtils.concatStringArrays(holy_day, CalendarUtils.createEmptyStrings(temp_val)),CalendarUtils.concatStringArrays(marriage_day, CalendarUtils.createEmptyStrings(temp_val)), CalendarUtils.concatStringArrays(virtha_flag,CalendarUtils.createEmptyStrings(temp_val)), CalendarUtils.concatStringArrays(virtha_name,CalendarUtils.createEmptyStrings(temp_val)), CalendarUtils.concatStringArrays(reamind_falg, CalendarUtils.createEmptyStrings(temp_val)));

				grid.setAdapter(customGrid);
			}
		} else {

			// chane_value is set to an absolute 1 or -1 here rather than moved relative to its old
			// value, and the button for that direction is hidden.
			if (step == 0) {

				chane_value = 1;
				prev_but.setVisibility(View.INVISIBLE);
			} else {

				chane_value = -1;
				nxt_but.setVisibility(View.INVISIBLE);
			}

		}

	}

	/**
	 * Shifts the given Calendar in place by val months and stores its month name and year in the
	 * fields. It returns day + "/" + month + "1/" + year, for example "15/" + month + "1/2016" for
	 * day 15 of 2016.
	 */
	public String get_curday(Calendar cal, int val) {

		if (val != 0) {
			cal.add(Calendar.MONTH, val);
		}

		month = Utils.get_month(cal.get(Calendar.MONTH));
		year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DATE);

		return day + "/" + month + "1/" + year;
	}


	/**
	 * fes is a main_table1 column name that is spliced into the SQL. It selects the month's days
	 * where that column is not "-", which is the marker for no entry, and adds a headed block
	 * listing them.
	 */
	public void add_views(String fes, String month, String year) {
		Cursor c1 = db.getQry("select a.day,b."
				+ fes
				+ " from main_table a,main_table1 b where b."
				+ fes
				+ " != '-'"
				+ " AND a.year = '"
				+ year
				+ "' AND a.month = '"
				+ month
				+ "' AND a.date = b.date");

		// With no matching days, no block is inflated, so the group does not appear for that
		// month.
		if (c1.getCount() != 0) {

			View main = ((LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.head_lay, null);

			TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
			// The heading text comes from Utils.engtobamini applied to the column name.
			head_txt.setText(Utils.engtobamini(fes));

			LinearLayout child_lay = (LinearLayout) main
					.findViewById(R.id.child_lay);

			for (int i = 0; i < c1.getCount(); i++) {
				c1.moveToPosition(i);

				View main_chid = ((LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.child_lay, null);

				TextView chid_txt = (TextView) main_chid
						.findViewById(R.id.chid_txt);
				// Each line shows the day number, three spaces, then that day's entry from the fes
				// column.
				chid_txt.setText(c1.getString(c1.getColumnIndex("day")) + "   "
						+ c1.getString(c1.getColumnIndex(fes)));

				child_lay.addView(main_chid);

			}

			main_lay.addView(main);
		}

		if (c1 != null) {
			c1.close();
		}

	}


	/**
	 * Always adds the viratham block, even when no day matches. Each name in CalendarUtils.tamilTithis
	 * fills its own fixed TextView with "day weekday" pairs joined by ", ". Names not listed below
	 * are queried but not shown.
	 */
	public void add_views_viratha(String month, String year) {

		View main = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.viratha_lay, null);

		TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
		TextView txt1 = (TextView) main.findViewById(R.id.txt1);
		TextView txt2 = (TextView) main.findViewById(R.id.txt2);
		TextView txt3 = (TextView) main.findViewById(R.id.txt3);
		TextView txt4 = (TextView) main.findViewById(R.id.txt4);
		TextView txt5 = (TextView) main.findViewById(R.id.txt5);
		TextView txt6 = (TextView) main.findViewById(R.id.txt6);
		TextView txt7 = (TextView) main.findViewById(R.id.txt7);
		TextView txt8 = (TextView) main.findViewById(R.id.txt8);
		TextView txt9 = (TextView) main.findViewById(R.id.txt9);
		TextView txt10 = (TextView) main.findViewById(R.id.txt10);

		head_txt.setText("விரத தினங்கள்");

		for (int i1 = 0; i1 < CalendarUtils.tamilTithis.length; i1++) {

			// One query per fasting name in tamilTithis. It joins virathaday to main_table on date
			// and keeps only the given month and year.
			Cursor c1 = db.getQry("select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '" + month + "' AND a.year= '" + year + "' AND b.viratham = '" + CalendarUtils.tamilTithis[i1] + "'");

			if (c1.getCount() != 0) {
				String str = "";

				for (int i = 0; i < c1.getCount(); i++) {
					c1.moveToPosition(i);
					// Pairs are joined with ", ", so two matches give text such as "3 Mon, 18 Tue"
					// using the stored weekday names.
					if (str.equals("")) {
						str = c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					} else {
						str = str
								+ ", "
								+ c1.getString(c1.getColumnIndex("day"))
								+ " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					}
				}

				if (CalendarUtils.tamilTithis[i1].equals("அமாவாசை")) {
					txt1.setText(str);
				} else if (CalendarUtils.tamilTithis[i1].equals("பௌர்ணமி")) {
					txt2.setText(str);
				} else if (CalendarUtils.tamilTithis[i1].equals("கிருத்திகை")) {
					txt3.setText(str);
				} else if (CalendarUtils.tamilTithis[i1].equals("திருவோணம்")) {
					txt4.setText(str);
				} else if (CalendarUtils.tamilTithis[i1].equals("ஏகாதசி")) {
					txt5.setText(str);
				} else if (CalendarUtils.tamilTithis[i1].equals("சஷ்டி")) {
					txt6.setText(str);
				} else if (CalendarUtils.tamilTithis[i1].equals("சங்கடஹர சதுர்த்தி")) {
					txt7.setText(str);
				} else if (CalendarUtils.tamilTithis[i1].equals("சிவராத்திரி")) {
					txt8.setText(str);
				} else if (CalendarUtils.tamilTithis[i1].equals("பிரதோஷம்")) {
					txt9.setText(str);
				} else if (CalendarUtils.tamilTithis[i1].equals("சதுர்த்தி")) {
					txt10.setText(str);
				}
			}

			if (c1 != null) {
				c1.close();
			}
		}

		// The block is added even when every TextView is left untouched, so the fasting section
		// header is always the first block.
		main_lay.addView(main);

	}

	/**
	 * Redraws the month at the current offset each time the fragment resumes. This also refreshes
	 * note marks after returning from the notes screens. Step 0 means an empty month behaves like
	 * a backward move.
	 */
	@Override
	public void onResume() {
		super.onResume();

		nxt_fun(chane_value, 0);

	}

	@Override
	public void onDestroyView() {
		// Closes the handle opened in onCreateView, so the next onCreateView opens a new one.
		if (myDB != null) {
			myDB.close();
		}
		super.onDestroyView();
	}

}
