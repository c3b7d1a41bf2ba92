/*
 * Drives a calendar screen built on a local database: a month grid with event lists below it, and
 * a navigation drawer whose thirteen entries open full-screen tables read from the same database.
 * On first launch an AsyncTask creates the database and sets a preference flag, and the first
 * month is drawn only after that; later launches draw straight away. nxt_fun is the central path:
 * it turns a month offset into a month and year, reads that month's main_table rows and two side
 * tables, and fills parallel arrays for a padded GridView adapter. It then rebuilds the sections
 * below the grid through add_views and add_views_viratha. A tapped day and the first drawer entry
 * both open DFragment after writing click values to PreferenceStore; every other entry builds a
 * TableLayout row by row inside a translucent full-screen Dialog.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity {
	/**
	 * Month grid whose adapter is replaced on each nxt_fun call that finds rows; its click handler
	 * reads the tag on each cell's date_txt view.
	 */
	GridView grid;
	DataBaseHelper db;
	/**
	 * Title above the grid: nxt_fun writes the month and year on the first line and the tam_month
	 * label on the second.
	 */
	TextView month_txt;
	/**
	 * Seven labels for the fixed header row drawn by CustomGrid1. The month grid is padded to 35
	 * or 42 cells, which are multiples of seven, so header position k stands over every cell whose
	 * index modulo 7 is k.
	 */
	String[] str_weekday = { "Qh", "jpq;", "nrt;", "Gjd;", "tpah", "nts;",
			"rdp" };
	String[] strchk_weekday = { "QhapW", "jpq;fs;", "nrt;tha;", "Gjd;",
			"tpahod;", "nts;sp", "rdp" };
	/**
	 * nxt_fun overwrites this with the weekday column of the first row that the month query
	 * returns, so the default only lasts until a month with data is drawn.
	 */
	String Week_day = "Sunday";
	/**
	 * Parallel arrays with one entry per main_table row of the shown month, in cursor order.
	 * nxt_fun reallocates all seven for each month that has rows and then pads them to line up
	 * with grid cells.
	 */
	String[] str_date, str_tamdate, holy_day, marriage_day, check_day,
			virtha_flag,virtha_name;
	Cursor c;
	/**
	 * Month offset from the current month: 0 is this month and -1 the month before. The buttons
	 * change it before calling nxt_fun, and nxt_fun reverses the change when the target month has
	 * no rows, so stepping into a month without data leaves both the offset and the screen on the
	 * previous month.
	 */
	int chane_value = 0;
	/**
	 * Container for the event sections below the grid; nxt_fun clears it, then add_views and
	 * add_views_viratha append to it.
	 */
	LinearLayout main_lay;
	/**
	 * Holds three keys: the DB_MOVE flag for the one-time database setup, and the click_val and
	 * click_date pair written just before DFragment is shown.
	 */
	PreferenceStore sharedPreference;
	/**  Navigation Draw variables */
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	Toolbar mToolbar;
	/**
	 * Built over dataList while the list is still empty; drawer_setup adds the items and only then
	 * attaches this adapter to mDrawerList.
	 */
	CustomDrawerAdapter adapter;
	ActionBarDrawerToggle mDrawerToggle;
	List<DrawerItem> dataList;
	/**
	 * The drawer panel passed to closeDrawer in SelectItem. It is this view that gets closed, not
	 * mDrawerList.
	 */
	private LinearLayout list_lay;

	/**
	 * Wires the toolbar, the drawer and the buttons, then either starts the database setup task or
	 * draws the current month at once. The order matters: mDrawerList has to be found before
	 * drawer_setup runs, and nxt_fun must not run before the database exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Created before anything below reads DB_MOVE or writes click values.
		sharedPreference=new PreferenceStore();
		db = new DataBaseHelper(this);

		/** Navigation draw action bar setup */
		mDrawerLayout = (DrawerLayout)  findViewById(R.id.drawer_layout);
		mToolbar = (Toolbar)findViewById(R.id.app_bar);
		setSupportActionBar(mToolbar);
		// Connects the toolbar's drawer button to mDrawerLayout. Once the toggle is registered as
		// the drawer listener, syncState sets the button to match the drawer's current open or
		// closed state.
		mDrawerToggle =new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerToggle.syncState();
		list_lay=(LinearLayout)findViewById(R.id.navigation_drawer);
		// drawer_setup calls setAdapter on this list, so it must be looked up before that call.
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

		dataList = new ArrayList<>();
		adapter = new CustomDrawerAdapter(this, R.layout.custom_drawer_item,dataList);
		drawer_setup();
		// Clicks reach SelectItem by list position, so the order of the entries added in
		// drawer_setup decides which screen each entry opens.
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		month_txt = (TextView) findViewById(R.id.month_txt);
		GridView gridView_day = (GridView) findViewById(R.id.gridView_day);
		grid = (GridView) findViewById(R.id.gridView1);
		main_lay = (LinearLayout) findViewById(R.id.main_lay);
		// When DB_MOVE is 0 the database has not been set up; the task sets the flag to 1 and
		// draws the month from onPostExecute, once the database exists. Otherwise the month at
		// offset 0, the current one, is drawn immediately.
		if(sharedPreference.getInt(getApplicationContext(), "DB_MOVE") == 0)
		{
			new BackgroundMoveDbFromAsset().execute();
		}
		else
		{
			nxt_fun(chane_value,0);
		}

		// Weekday header grid; its adapter is set once here and, unlike the month grid, never
		// replaced.
		CustomGrid1 customGrid1 = new CustomGrid1(this, str_weekday);
		gridView_day.setAdapter(customGrid1);
		Utils.settypeface(MainActivity.this, month_txt);

		findViewById(R.id.prev_but).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Step back one month. The 0 passed as val1 tells nxt_fun to add the month
						// back if the earlier month has no rows.
						chane_value = chane_value - 1;
						nxt_fun(chane_value, 0);
					}
				});
		findViewById(R.id.nxt_but).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Step forward one month. val1 1 makes nxt_fun subtract the month again if
						// the later month has no rows.
						chane_value = chane_value + 1;
						nxt_fun(chane_value, 1);
					}
				});

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				TextView txt = (TextView) view.findViewById(R.id.date_txt);
				// Padding cells carry no date and ignore taps; any other tag is the cell's date
				// key.
				if (!txt.getTag().toString().equals("no")) {
					// click_val 1 plus click_date marks an opening for one tapped date, while the
					// drawer's first entry opens the same fragment with click_val 0. Both values
					// are written before show(), because DFragment is created here with no
					// arguments.
					sharedPreference.putInt(getApplication(), "click_val", 1);
					sharedPreference.putString(getApplicationContext(), "click_date", "" + txt.getTag().toString());
					DFragment dFragment = new DFragment();
					dFragment.setStyle(1, R.style.AppTheme);
					FragmentManager fm = getSupportFragmentManager();
					dFragment.show(fm, "Dialog Fragment");
				}
			}
		});

	}//onCreate
	/**
	 * Draws the month that lies val months from today. val1 gives the direction of the caller's
	 * step (0 for back or the first draw, 1 for forward) so that a step into an empty month can be
	 * undone. When rows exist it refreshes the title, the sections below and the grid; when none
	 * exist nothing on screen changes and only chane_value is corrected. The shared cursor field
	 * is replaced on each call and closed at the end.
	 */
	public void nxt_fun(int val, int val1) {
		String month;
		int year;
		String tam_mon = "";
		// The two branches differ only in the Calendar.add call, and adding 0 would give the same
		// month anyway.
		if (val == 0) {
			Calendar cal = Calendar.getInstance();
			month = Utils.get_month(cal.get(Calendar.MONTH));
			year = cal.get(Calendar.YEAR);
			int day_int = cal.get(Calendar.DAY_OF_MONTH);
			c = db.getQry("select * from main_table where year = '" + year
					+ "' AND month = '" + month + "'");

		} else {
			Calendar cal = Calendar.getInstance();
			// Calendar.add rolls the year as well: with a current month of March, val -3 gives
			// December of the year before, so both month and year come from the shifted calendar.
			cal.add(Calendar.MONTH, val);
			// month is the text that Utils.get_month returns for Calendar's zero-based month
			// index; it has to equal main_table's month values for the query to match. year is
			// compared as a quoted string.
			month = Utils.get_month(cal.get(Calendar.MONTH));
			year = cal.get(Calendar.YEAR);
			int day_int = cal.get(Calendar.DAY_OF_MONTH);
			c = db.getQry("select * from main_table where year = '" + year
					+ "' AND month = '" + month + "'");
		}
		int cunt = c.getCount();
		// A count of zero means the database has nothing for this month, and the else branch below
		// undoes the step.
		if (cunt != 0) {
			str_date = new String[cunt];
			check_day= new String[cunt];
			str_tamdate = new String[cunt];
			holy_day = new String[cunt];
			marriage_day = new String[cunt];
			virtha_flag=new String[cunt];
			virtha_name=new String[cunt];

			c.moveToFirst();
			// Grid alignment uses the weekday of the first row the query returns, so the month's
			// rows are expected in day order, starting with day one.
			Week_day = c.getString(c.getColumnIndex("weekday"));

			for (int i = 0; i < cunt; i++) {
				// Row i of the cursor fills index i of every array, which keeps the seven arrays
				// parallel.
				c.moveToPosition(i);
				str_date[i] = c.getString(c.getColumnIndex("day"));
				// check_day[i] is the key for the moogurtham_table and virathaday lookups below and
				// the date a tap on the day's cell opens. It must match main_table's date column,
				// which those tables share. If get_month_num gives "3" for the month, day 5 of 2016
				// becomes "5/3/2016".
				check_day[i]= c.getString(c.getColumnIndex("day"))+"/"+Utils.get_month_num(c.getString(c.getColumnIndex("month")))+"/"+c.getString(c.getColumnIndex("year"));
				str_tamdate[i] = c.getString(c.getColumnIndex("tam_day"));

				// Builds the tam_month label. It starts with the first row's tam_month; at the
				// first row whose tam_month differs it becomes "first - second", and after the
				// separator is in, later rows are ignored. Example: twelve rows of A followed by
				// nineteen of B give "A - B", a month that is all A gives "A", and a third
				// distinct value never shows.
				if (!tam_mon.contains(" - ")) {
					if (tam_mon.equals("")) {
						tam_mon = c.getString(c.getColumnIndex("tam_month"));
					} else {
						if (!tam_mon.equals(c.getString(c
								.getColumnIndex("tam_month")))) {
							tam_mon = tam_mon
									+ " - "
									+ c.getString(c
									.getColumnIndex("tam_month"));

						}
					}

				}

				// leave_flag is copied as stored and reaches CustomGrid as the holiday array.
				holy_day[i] = c.getString(c.getColumnIndex("leave_flag"));

				// A day counts as a moogurtham day when moogurtham_table has any row with its
				// check_day key. Only presence matters, so "1" or "0" is stored and the rows
				// themselves are never read.
				Cursor c1 = db
						.getQry("select * from moogurtham_table  where date = '"
								+ check_day[i] + "'");
				if (c1.getCount() == 0) {
					marriage_day[i] = "0";

				} else {
					marriage_day[i] = "1";
				}
				c1.close();
				// Only the first virathaday row for the date is read, so a date with two viratham
				// entries shows just one name in its grid cell.
				Cursor c2 = db.getQry("select  viratham from virathaday where date = '"+check_day[i]+"'");
				if(c2.getCount() == 0)
				{
					virtha_flag[i] = "0";
					virtha_name[i] = "";
				}
				else
				{
					c2.moveToFirst();
					virtha_flag[i] = "1";
					virtha_name[i]=c2.getString(c2.getColumnIndex("viratham"));
				}
				c2.close();

			}
			// The title's first line is the month text, a dash and the year; the tam_month label
			// goes on the second line.
			month_txt.setText(month + " - " + year + "\n" + tam_mon);
			// Old sections are cleared first. The calls below append in order, so the sections
			// appear as hindu_fes, muslim_fes, chirs_fes, gov_holiday, then the viratham section
			// last.
			main_lay.removeAllViews();
			add_views("hindu_fes", month, "" + year);
			add_views("muslim_fes", month, "" + year);
			add_views("chirs_fes", month, "" + year);
			add_views("gov_holiday", month, "" + year);
			add_views_viratha(month,""+year);

			// The grid begins with one blank cell per weekday index of the first row's weekday and
			// is padded to 35 cells (5 weeks), or to 42 when the days overflow 35. Every array gets
			// the same blanks so its index matches the cell; the blank cells carry no date, so
			// CustomGrid tags them "no".
			int lead = Utils.get_weekday(Week_day);
			// Worked cases: lead 3 with 30 days is 33, under 35, so trail is 2 and the grid has 35
			// cells. Lead 5 with 31 days is 36, over 35, so trail is 6 and the grid has 42 cells.
			// Lead 4 with 31 days is exactly 35, so trail is 0.
			int trail = lead + cunt < 35 ? 35 - lead - cunt : (lead + cunt > 35 ? 42 - lead - cunt : 0);
			// check_day is padded with null-filled arrays, while the display arrays get their
			// blanks from CalendarUtils.createEmptyStrings. The last argument is a new all-null
			// array the length of the whole grid, lead + cunt + trail.
			CustomGrid customGrid = new CustomGrid(this,
					CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(lead), str_date), CalendarUtils.createEmptyStrings(trail)),
					CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(new String[lead], check_day), new String[trail]),
					CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(lead), str_tamdate), CalendarUtils.createEmptyStrings(trail)),
					CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(lead), holy_day), CalendarUtils.createEmptyStrings(trail)),
					CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(lead), marriage_day), CalendarUtils.createEmptyStrings(trail)),
					CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(lead), virtha_flag), CalendarUtils.createEmptyStrings(trail)),
					CalendarUtils.concatStringArrays(CalendarUtils.concatStringArrays(CalendarUtils.createEmptyStrings(lead), virtha_name), CalendarUtils.createEmptyStrings(trail)),
					new String[lead + cunt + trail]);
			grid.setAdapter(customGrid);

		} else {
			// Reverses the caller's step. val1 0 came from the back button or the first draw,
			// which had subtracted one, so one is added back; val1 1 came from the next button, so
			// one is subtracted. The previous grid and sections stay on screen.
			if (val1 == 0) {
				chane_value++;
			} else {
				chane_value--;
			}
		}
		// Closed on both paths; the per-day cursors were already closed inside the loop.
		c.close();

	}

	/**
	 * Adds one section below the grid for a single main_table column: a header titled by
	 * Utils.engtobamini(fes), then one line per day whose value in that column is not the ' - '
	 * placeholder. fes is pasted into the SQL as a column name, so callers must pass a real
	 * main_table column. A month with no entries adds nothing. Example: day 14 with value V
	 * produces the line "14   V".
	 */
	public void add_views(String fes, String month, String year) {
		Cursor c1 = db.getQry("select day," + fes
				+ " from main_table where " + fes + " != ' - ' AND year = '"
				+ year + "' AND month = '" + month + "'");
		if (c1.getCount() != 0) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The header layout's child_lay collects one inflated child line per matching row.
			View main = inflater.inflate(R.layout.head_lay, null);
			TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
			Utils.settypeface(MainActivity.this,head_txt);
			head_txt.setText(Utils.engtobamini(fes));
			LinearLayout child_lay = (LinearLayout) main
					.findViewById(R.id.child_lay);
			for (int i = 0; i < c1.getCount(); i++) {
				c1.moveToPosition(i);

				LayoutInflater inflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View main_chid = inflater1.inflate(R.layout.child_lay, null);
				TextView chid_txt = (TextView) main_chid
						.findViewById(R.id.chid_txt);
				Utils.settypeface(MainActivity.this, chid_txt);
				// Columns are read by position: 0 is day and 1 is the fes column, following the
				// order of the select list.
				chid_txt.setText(c1.getString(0) + "   " + c1.getString(1));
				child_lay.addView(main_chid);
			}
			// The section is attached only after all its child lines are in place.
			main_lay.addView(main);
		}
		c1.close();

	}
	/**
	 * Unlike add_views, this always adds its header section, even when no name in
	 * Utils.tam_viratham has a date in the month. Each name gets its own query, and each name with
	 * matches gets one child line that lists its days and shows an icon.
	 */
	public void add_views_viratha(String month, String year) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View main = inflater.inflate(R.layout.head_lay, null);
		TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
		Utils.settypeface(MainActivity.this,head_txt);
		head_txt.setText("Kf;fpa\u00a0tpuj\u00a0jpdq;fs;");

		for(int i1=0;i1<Utils.tam_viratham.length;i1++) {
			// Joins main_table to virathaday on their shared date key, limited to the shown month
			// and year and to one viratham name per pass.
			Cursor c1 = db.getQry("select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '"
					+ month + "' AND a.year= '" + year + "' AND b.viratham = '" + Utils.tam_viratham[i1] + "'");

			if (c1.getCount() != 0) {
				// Every pass finds the same child_lay inside this section's header, so lines are
				// appended in Utils.tam_viratham order.
				LinearLayout child_lay = (LinearLayout) main.findViewById(R.id.child_lay);
				LayoutInflater inflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View main_chid = inflater1.inflate(R.layout.child_lay1, null);
				TextView chid_txt = (TextView) main_chid.findViewById(R.id.chid_txt);
				ImageView img = (ImageView) main_chid.findViewById(R.id.img);
				Utils.settypeface(MainActivity.this, chid_txt);
				String days = "";

				for (int i = 0; i < c1.getCount(); i++) {
					c1.moveToPosition(i);
					// Day and weekday pairs are joined with "> ". Example: rows (4, W1) and (19,
					// W2) give "4 W1> 19 W2".
					if (days.equals("")) {
						days = c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));

					} else {
						days = days+"> "+ c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
					}
				}
				// The icon is chosen by the same name that filtered the query.
				set_icon(img, Utils.tam_viratham[i1]);
				chid_txt.setText(days);
				child_lay.addView(main_chid);


			}
			c1.close();
		}

		// Attached after the loop whether or not any child line was added.
		main_lay.addView(main);
	}
	//************************ Set Icon ************************//
	public void set_icon(ImageView img, String name)
	{

			// Picks a drawable by exact string match on the viratham name. There are nine
			// branches, and a name outside them leaves whatever image the child_lay1 layout gives
			// the ImageView. Names have to match Utils.tam_viratham entries character for
			// character to get an icon.
			if (name.equals("mkhthir")) {
				img.setImageResource(R.drawable.blackmoon);
			} else if (name.equals("ngsHzkp")) {
				img.setImageResource(R.drawable.fullmoon);
			} else if (name.equals("fpUj;jpif")) {
				img.setImageResource(R.drawable.karthigai);
			} else if (name.equals("Vfhjrp")) {
				img.setImageResource(R.drawable.ekadasi);
			}else if (name.equals("r~;b")) {
				img.setImageResource(R.drawable.shasti);
			}else if (name.equals("rq;fl`u")) {
				img.setImageResource(R.drawable.sankataharachaturti);
			}else if (name.equals("rptuhj;jpup")) {
				img.setImageResource(R.drawable.shivaratri);
			}else if (name.equals("gpuNjh~k;")) {
				img.setImageResource(R.drawable.pirathoosam);
			}else if (name.equals("rJHj;jp")) {
				img.setImageResource(R.drawable.chaturthi);
			}
	}
	//********************** Set Drawer items ************************//
	public void drawer_setup(){
		// Thirteen entries at positions 0 to 12, and SelectItem's switch uses the same positions,
		// so inserting or moving an entry here changes which screen every later entry opens. The
		// titles at positions 1 to 4 are the same strings that SelectItem passes to festivel_dia
		// as titles.
		dataList.add(new DrawerItem("","ehs; fhl;b",0));
		dataList.add(new DrawerItem("",",e;Jf;fs;\u00a0gz;biffs;",0));
		dataList.add(new DrawerItem("","fpwp];jt\u00a0gz;biffs;",0));
		dataList.add(new DrawerItem("","K];yPk;fs;\u00a0gz;biffs;",0));
		dataList.add(new DrawerItem("","murhq;f\u00a0tpLKiw\u00a0ehl;fs;",0));
		dataList.add(new DrawerItem("","RgK$u;j;j jpdq;fs;",0));
		dataList.add(new DrawerItem("","RgK$u;j;j\u00a0ehl;fs;",0));
		dataList.add(new DrawerItem("","Kf;fpa\u00a0tpuj\u00a0jpdq;fs;",0));
		dataList.add(new DrawerItem("","nfsup\u00a0gQ;rhq;fk;",0));
		dataList.add(new DrawerItem("",",uhF>\u00a0Fspif>\u00a0vkfz;lk;",0));
		dataList.add(new DrawerItem("","fpuf\u00a0Xiufspd;\u00a0fhyk;",0));
		dataList.add(new DrawerItem("","th];J\u00a0ehl;fs;",0));
		dataList.add(new DrawerItem("","fup\u00a0ehl;fs;>\u00a0m~;lkp\u00a0kw;Wk;\u00a0etkp",0));


		// The adapter was created over dataList in onCreate, so attaching it after the adds shows
		// all thirteen items.
		mDrawerList.setAdapter(adapter);
	}
	//********************** Navigation item select-DiaLog************************//
	public void SelectItem(int position) {
		// Marks the tapped entry as checked, opens the screen for that position, then closes the
		// drawer. A position outside 0 to 12 opens nothing but still closes the drawer.
		mDrawerList.setItemChecked(position, true);

		switch (position) {
			case 0:
				// click_val 0 opens DFragment with no tapped date; the grid's click path stores 1
				// together with click_date.
				sharedPreference.putInt(getApplication(), "click_val", 0);
                DFragment dFragment = new DFragment();
                dFragment.setStyle(1, R.style.AppTheme);
                FragmentManager fm = getSupportFragmentManager();
                dFragment.show(fm, "Dialog Fragment");
				break;
			case 1:
				// Each festival case passes a title and the main_table column to list;
				// festivel_dia pastes the column into its SQL.
				festivel_dia(",e;Jf;fs;\u00a0gz;biffs;", "hindu_fes");
			break;
			case 2:
				festivel_dia("fpwp];jt\u00a0gz;biffs;", "chirs_fes");
			break;
			case 3:
				festivel_dia("K];yPk;fs;\u00a0gz;biffs;", "muslim_fes");
			break;
			case 4:
				festivel_dia("murhq;f\u00a0tpLKiw\u00a0ehl;fs;", "gov_holiday");
			break;
			case 5:
				moogurtha_dialog();
				break;
			case 6:
                moogurtha_dialog1();
                break;
			case 7:
                viratha_dialog();
                break;
			case 8:
				panchagam_dialog();
			break;
			case 9:
				kalangal_dialog();
			break;
			case 10:
				krakakalam_dialog();
			break;
			case 11:
				vasthu_dialog();
			break;
			case 12:
				others_dialog();
			break;
		}
		// The drawer closes after the dialog has been created and shown.
		mDrawerLayout.closeDrawer(list_lay);
	}
	//************************ muguratham 2016 Table Dialog ************************//
	public void moogurtha_dialog1() {
		// Full-screen table of the moogurtham dates in the year fixed in the query: main_table
		// joined to moogurtham_table on date, with an eight-label header row and one eight-cell
		// row per match. Cells in each data row follow the header order. The table is attached
		// only when the join returns rows, but the dialog opens either way, showing just its
		// title.
		Dialog moogurtha_dialog = new Dialog(MainActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		moogurtha_dialog.setContentView(R.layout.moogurtha_dia1);
		moogurtha_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView tit_txt = (TextView) moogurtha_dialog
				.findViewById(R.id.tit_txt);
		LinearLayout view_lay = (LinearLayout) moogurtha_dialog
				.findViewById(R.id.view_lay);
		Utils.settypeface(MainActivity.this, tit_txt);
		tit_txt.setText("  2016  RgK$u;j;j\u00a0ehl;fs;");

		TableLayout tb = new TableLayout(MainActivity.this);
		// A local cursor that shadows the field of the same name, so nxt_fun's cursor is left
		// alone.
		Cursor c;
		// day is qualified with w. and thethi with b.; each unqualified column resolves only if
		// exactly one of the two joined tables has it.
		c= db.getQry("SELECT w.day ,month , tam_month, tam_day, weekday," +
				"b.thethi, star, yokam, time, lakknam FROM main_table w," +
				"moogurtham_table b WHERE w.date=b.date AND w.year= '2016'");
		if (c.getCount() != 0) {

			// Header row, built once before the data rows.
			TableRow tr1 = new TableRow(this);
			TextView txt1 = new TextView(this);
			TextView txt3 = new TextView(this);
			TextView txt5 = new TextView(this);
			TextView txt6 = new TextView(this);
			TextView txt7 = new TextView(this);
			TextView txt8 = new TextView(this);
			TextView txt9 = new TextView(this);
			TextView txt10 = new TextView(this);


			txt1.setTextAppearance(this,
					android.R.style.TextAppearance_Medium);
			txt3.setTextAppearance(this,
					android.R.style.TextAppearance_Medium);
			txt5.setTextAppearance(this,
					android.R.style.TextAppearance_Medium);
			txt6.setTextAppearance(this,
					android.R.style.TextAppearance_Medium);
			txt7.setTextAppearance(this,
					android.R.style.TextAppearance_Medium);
			txt8.setTextAppearance(this,
					android.R.style.TextAppearance_Medium);
			txt9.setTextAppearance(this,
					android.R.style.TextAppearance_Medium);
			txt10.setTextAppearance(this,
					android.R.style.TextAppearance_Medium);

			txt1.setBackgroundResource(R.drawable.bl_back1);
			txt3.setBackgroundResource(R.drawable.bl_back1);
			txt5.setBackgroundResource(R.drawable.bl_back1);
			txt6.setBackgroundResource(R.drawable.bl_back1);
			txt7.setBackgroundResource(R.drawable.bl_back1);
			txt8.setBackgroundResource(R.drawable.bl_back1);
			txt9.setBackgroundResource(R.drawable.bl_back1);
			txt10.setBackgroundResource(R.drawable.bl_back1);


		Utils.settypeface(MainActivity.this, txt1);
		Utils.settypeface(MainActivity.this, txt3);
		Utils.settypeface(MainActivity.this, txt5);
		Utils.settypeface(MainActivity.this, txt6);
		Utils.settypeface(MainActivity.this, txt7);
		Utils.settypeface(MainActivity.this, txt8);
		Utils.settypeface(MainActivity.this, txt9);
		Utils.settypeface(MainActivity.this, txt10);

			txt1.setText("M khjk; Njjp");
		txt3.setText("jkp khjk; Njjp");
			txt5.setText("fpoik");
			txt6.setText("jpjp");
			txt7.setText("el;rj;jpuk;");
			txt8.setText("Nahfk;");
			txt9.setText("Neuk;");
			txt10.setText("yf;fdk;");

			tr1.addView(txt1);
		tr1.addView(txt3);
			tr1.addView(txt5);
			tr1.addView(txt6);
			tr1.addView(txt7);
			tr1.addView(txt8);
			tr1.addView(txt9);
			tr1.addView(txt10);

			tb.addView(tr1);

			// One TableRow per joined row. The first cell pairs month and day, the second
			// tam_month and tam_day, and the rest hold weekday and the moogurtham_table fields.
			for (int i1 = 0; i1 < c.getCount(); i1++) {
				c.moveToPosition(i1);

				TableRow tr = new TableRow(this);
				TextView txt11 = new TextView(this);
				TextView txt31 = new TextView(this);
				TextView txt51 = new TextView(this);
				TextView txt61 = new TextView(this);
				TextView txt71 = new TextView(this);
				TextView txt81 = new TextView(this);
				TextView txt91 = new TextView(this);
				TextView txt101 = new TextView(this);

				txt11.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt31.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt51.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt61.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt71.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt81.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt91.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt101.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);

				txt11.setBackgroundResource(R.drawable.bl_back1);
				txt31.setBackgroundResource(R.drawable.bl_back1);
				txt51.setBackgroundResource(R.drawable.bl_back1);
				txt61.setBackgroundResource(R.drawable.bl_back1);
				txt71.setBackgroundResource(R.drawable.bl_back1);
				txt81.setBackgroundResource(R.drawable.bl_back1);
				txt91.setBackgroundResource(R.drawable.bl_back1);
				txt101.setBackgroundResource(R.drawable.bl_back1);

				Utils.settypeface(MainActivity.this, txt11);
				Utils.settypeface(MainActivity.this, txt31);
				Utils.settypeface(MainActivity.this, txt51);
				Utils.settypeface(MainActivity.this, txt61);
				Utils.settypeface(MainActivity.this, txt71);
				Utils.settypeface(MainActivity.this, txt81);
				Utils.settypeface(MainActivity.this, txt91);
				Utils.settypeface(MainActivity.this, txt101);

				txt11.setText(c.getString(c.getColumnIndex("month")) + "  "
						+ c.getString(c.getColumnIndex("day")));
			txt31.setText(c.getString(c.getColumnIndex("tam_month")) + "  "
					+ c.getString(c.getColumnIndex("tam_day")));

			txt51.setText("" + c.getString(c.getColumnIndex("weekday")));
			txt61.setText("" + c.getString(c.getColumnIndex("thethi")));
			txt71.setText("" + c.getString(c.getColumnIndex("star")));
			txt81.setText("" + c.getString(c.getColumnIndex("yokam")));
			txt91.setText("" + c.getString(c.getColumnIndex("time")));
			txt101.setText(""
					+ c.getString(c
					.getColumnIndex("lakknam")));

			tr.addView(txt11);
			tr.addView(txt31);
			tr.addView(txt51);
			tr.addView(txt61);
			tr.addView(txt71);
			tr.addView(txt81);
			tr.addView(txt91);
			tr.addView(txt101);

			tb.addView(tr);
		}
		// Attached inside the row-count check, so an empty result leaves view_lay as the layout
		// defines it.
		view_lay.addView(tb);
		}
		c.close();

		moogurtha_dialog.show();
	}
	//************************ muguratham 2016 Gridview Dialog ************************//
	public void moogurtha_dialog() {
		// Builds one mugrtha_grid block per entry of Utils.tam_months, each headed by that month
		// name and holding a grid of its moogurtham days in the year fixed in the query. A block
		// is added even for a month with no matches; its grid then has no adapter and shows
		// nothing. tit_txt gets its typeface but keeps the text from the moogurtha_dia layout.
		Dialog moogurtha_dialog = new Dialog(MainActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		moogurtha_dialog.setContentView(R.layout.moogurtha_dia);
		moogurtha_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView tit_txt = (TextView) moogurtha_dialog
				.findViewById(R.id.tit_txt);
		LinearLayout view_lay = (LinearLayout) moogurtha_dialog
				.findViewById(R.id.view_lay);
		Utils.settypeface(MainActivity.this, tit_txt);
		for (int i = 0; i < Utils.tam_months.length; i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View main = inflater.inflate(R.layout.mugrtha_grid, null);
			TextView head_txt = (TextView) main.findViewById(R.id.month_txt);
			GridView date_grid = (GridView) main.findViewById(R.id.date_grid);
			Utils.settypeface(MainActivity.this, head_txt);
			head_txt.setText("  " + Utils.tam_months[i]);
			// Utils.tam_months entries are compared with w.month, so they have to match
			// main_table's month values exactly.
			Cursor c = db
					.getQry("SELECT w.day,b.valrpirai FROM main_table w,moogurtham_table b WHERE w.date=b.date AND w.month='"
							+ Utils.tam_months[i]
							+ "'"
							+ " AND w.year='2016'");
			if (c.getCount() != 0) {
				// Parallel arrays, local to each month and shadowing the str_date field: day
				// number and its valrpirai flag share an index and go to CustomGrid_moogurtha
				// together.
				String str_date[] = new String[c.getCount()];
				String flag_str[] = new String[c.getCount()];
				System.out.println("" + c.getCount());
				for (int i1 = 0; i1 < c.getCount(); i1++) {
					c.moveToPosition(i1);
					str_date[i1] = c.getString(c.getColumnIndex("day"));
					flag_str[i1] = c.getString(c.getColumnIndex("valrpirai"));

				}
				CustomGrid_moogurtha customGrid1 = new CustomGrid_moogurtha(
						MainActivity.this, str_date, flag_str);
				date_grid.setAdapter(customGrid1);
			}
			c.close();
			// The block is added for every month, including months with no matches.
			view_lay.addView(main);
		}

		moogurtha_dialog.show();
	}

	//************************ Festival 2016 Table Dialog ************************//
	public void festivel_dia(String title, String column) {
		// Lists every main_table day whose given column holds something other than the ' - '
		// placeholder, month by month in Utils.tam_months order. Each row has two cells: the first
		// stacks the month, the day passed through CalendarUtils.padTwoDigits and the weekday; the
		// second holds the column's text. The query has no year filter, so it covers every year in
		// main_table. All rows go into a single TableLayout shared across months.
		Dialog festivel_dia = new Dialog(MainActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		festivel_dia.setContentView(R.layout.leave_dia);
		festivel_dia.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView tit_txt = (TextView) festivel_dia.findViewById(R.id.tit_txt);
		LinearLayout view_lay = (LinearLayout) festivel_dia
				.findViewById(R.id.view_lay);
		Utils.settypeface(MainActivity.this, tit_txt);
		tit_txt.setText("  2016 " + title);
		TableLayout tb = new TableLayout(MainActivity.this);
		for (int i = 0; i < Utils.tam_months.length; i++) {
			// column is pasted into the SQL both as a selected column and in the filter; the
			// callers in SelectItem pass main_table column names.
			Cursor c = db.getQry("select day,weekday," + column
					+ " from main_table where month = '"
					+ Utils.tam_months[i] + "' AND " + column + " != ' - '");
			if (c.getCount() != 0) {
				// tb is one view reused for every month. Clearing view_lay before adding it again
				// avoids adding a view that already has a parent, which Android rejects with
				// IllegalStateException. The first clear also removes any children the leave_dia
				// layout placed in view_lay, and it only happens once some month has rows.
				view_lay.removeAllViews();
				System.out.println("" + c.getCount());
				for (int i1 = 0; i1 < c.getCount(); i1++) {
					c.moveToPosition(i1);

					TableRow tr = new TableRow(this);
					TextView txt1 = new TextView(this);
					TextView txt2 = new TextView(this);
					txt1.setTextAppearance(this,
							android.R.style.TextAppearance_Medium);
					txt2.setTextAppearance(this,
							android.R.style.TextAppearance_Medium);
					// The background goes on the whole row here, where the other dialogs set it on
					// each cell.
					tr.setBackgroundResource(R.drawable.bl_back1);
					Utils.settypeface(MainActivity.this, txt1);
					Utils.settypeface(MainActivity.this, txt2);
					txt1.setText(Utils.tam_months[i]
							+ "\n"
							+ CalendarUtils.padTwoDigits(""
							+ c.getString(c.getColumnIndex("day")))
							+ "\n"
							+ c.getString(c.getColumnIndex("weekday"))
					);
					txt2.setText(""
							+ c.getString(c.getColumnIndex(column)));

					tr.addView(txt1);
					tr.addView(txt2);
					tb.addView(tr);
				}
				view_lay.addView(tb);
			}
			c.close();
		}
		// Shown even when no month matched, with just the title.
		festivel_dia.show();
	}
	//************************ Viratham 2016 Table Dialog ************************//
	public void viratha_dialog() {
		// Table with a month column followed by ten viratham columns, and one row for each entry
		// of Utils.tam_months that has any virathaday date in the year fixed in the query. Each
		// cell lists that month's days for one viratham name. Header and data cells pair up by
		// position, so the slot order used below follows the header order.
		Dialog viratha_dialog = new Dialog(MainActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		viratha_dialog.setContentView(R.layout.moogurtha_dia1);
		viratha_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView tit_txt = (TextView) viratha_dialog.findViewById(R.id.tit_txt);
		LinearLayout view_lay = (LinearLayout) viratha_dialog.findViewById(R.id.view_lay);
		Utils.settypeface(MainActivity.this, tit_txt);
		tit_txt.setText(" 2016\u00a0k;\u00a0tUlj;jpa\u00a0tpuj\u00a0jpdq;fs;");

		TableLayout tb = new TableLayout(MainActivity.this);
		TableRow tr1 = new TableRow(this);
		TextView txt1 = new TextView(this);
		TextView txt2 = new TextView(this);
		TextView txt3 = new TextView(this);
		TextView txt4 = new TextView(this);
		TextView txt5 = new TextView(this);
		TextView txt6 = new TextView(this);
		TextView txt7 = new TextView(this);
		TextView txt8 = new TextView(this);
		TextView txt9 = new TextView(this);
		TextView txt10 = new TextView(this);
		TextView txt11 = new TextView(this);

		txt1.setTextAppearance(this,android.R.style.TextAppearance_Medium);
		txt2.setTextAppearance(this,android.R.style.TextAppearance_Medium);
		txt3.setTextAppearance(this,android.R.style.TextAppearance_Medium);
		txt4.setTextAppearance(this,android.R.style.TextAppearance_Medium);
		txt5.setTextAppearance(this,android.R.style.TextAppearance_Medium);
		txt6.setTextAppearance(this,android.R.style.TextAppearance_Medium);
		txt7.setTextAppearance(this,android.R.style.TextAppearance_Medium);
		txt8.setTextAppearance(this,android.R.style.TextAppearance_Medium);
		txt9.setTextAppearance(this,android.R.style.TextAppearance_Medium);
		txt10.setTextAppearance(this,android.R.style.TextAppearance_Medium);
		txt11.setTextAppearance(this,android.R.style.TextAppearance_Medium);

		txt1.setBackgroundResource(R.drawable.bl_back1);
		txt2.setBackgroundResource(R.drawable.bl_back1);
		txt3.setBackgroundResource(R.drawable.bl_back1);
		txt4.setBackgroundResource(R.drawable.bl_back1);
		txt5.setBackgroundResource(R.drawable.bl_back1);
		txt6.setBackgroundResource(R.drawable.bl_back1);
		txt7.setBackgroundResource(R.drawable.bl_back1);
		txt8.setBackgroundResource(R.drawable.bl_back1);
		txt9.setBackgroundResource(R.drawable.bl_back1);
		txt10.setBackgroundResource(R.drawable.bl_back1);
		txt11.setBackgroundResource(R.drawable.bl_back1);

		Utils.settypeface(MainActivity.this, txt1);
		Utils.settypeface(MainActivity.this, txt2);
		Utils.settypeface(MainActivity.this, txt3);
		Utils.settypeface(MainActivity.this, txt4);
		Utils.settypeface(MainActivity.this, txt5);
		Utils.settypeface(MainActivity.this, txt6);
		Utils.settypeface(MainActivity.this, txt7);
		Utils.settypeface(MainActivity.this, txt8);
		Utils.settypeface(MainActivity.this, txt9);
		Utils.settypeface(MainActivity.this, txt10);
		Utils.settypeface(MainActivity.this, txt11);


		txt1.setText(" kjq;fs; ");
		txt2.setText("mkhtir");
		txt3.setText("ngsu;zkp");
		txt4.setText("fpUj;jpif");
		txt5.setText("rq;fl`u");
		txt6.setText("r~;b");
		txt7.setText("Vfjrp");
		txt8.setText("rJu;j;jp");
		txt9.setText("rptuhj;jpup");
		txt10.setText("jpUNthz");
		txt11.setText("gpuNjh~k;");


		tr1.addView(txt1);
		tr1.addView(txt2);
		tr1.addView(txt3);
		tr1.addView(txt4);
		tr1.addView(txt5);
		tr1.addView(txt6);
		tr1.addView(txt7);
		tr1.addView(txt8);
		tr1.addView(txt9);
		tr1.addView(txt10);
		tr1.addView(txt11);

		// Header row; it is attached even when no month has data.
		tb.addView(tr1);

		for (int i = 0; i < Utils.tam_months.length; i++) {
			Cursor c;
			// Joins main_table to virathaday on date for one month per pass; a month without
			// matches gets no row.
			c = db.getQry("SELECT w.day,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '"
					+ Utils.tam_months[i]
					+ "' AND w.year= '2016'");
			if (c.getCount() != 0) {


				TableRow tr = new TableRow(this);
				TextView txt12 = new TextView(this);
				TextView txt21 = new TextView(this);
				TextView txt31 = new TextView(this);
				TextView txt41 = new TextView(this);
				TextView txt51 = new TextView(this);
				TextView txt61 = new TextView(this);
				TextView txt71 = new TextView(this);
				TextView txt81 = new TextView(this);
				TextView txt91 = new TextView(this);
				TextView txt101 = new TextView(this);
				TextView txt111 = new TextView(this);

				txt12.setTextAppearance(this,android.R.style.TextAppearance_Medium);
				txt21.setTextAppearance(this,android.R.style.TextAppearance_Medium);
				txt31.setTextAppearance(this,android.R.style.TextAppearance_Medium);
				txt41.setTextAppearance(this,android.R.style.TextAppearance_Medium);
				txt51.setTextAppearance(this,android.R.style.TextAppearance_Medium);
				txt61.setTextAppearance(this,android.R.style.TextAppearance_Medium);
				txt71.setTextAppearance(this,android.R.style.TextAppearance_Medium);
				txt81.setTextAppearance(this,android.R.style.TextAppearance_Medium);
				txt91.setTextAppearance(this,android.R.style.TextAppearance_Medium);
				txt101.setTextAppearance(this,android.R.style.TextAppearance_Medium);
				txt111.setTextAppearance(this,android.R.style.TextAppearance_Medium);

				txt12.setBackgroundResource(R.drawable.bl_back1);
				txt21.setBackgroundResource(R.drawable.bl_back1);
				txt31.setBackgroundResource(R.drawable.bl_back1);
				txt41.setBackgroundResource(R.drawable.bl_back1);
				txt51.setBackgroundResource(R.drawable.bl_back1);
				txt61.setBackgroundResource(R.drawable.bl_back1);
				txt71.setBackgroundResource(R.drawable.bl_back1);
				txt81.setBackgroundResource(R.drawable.bl_back1);
				txt91.setBackgroundResource(R.drawable.bl_back1);
				txt101.setBackgroundResource(R.drawable.bl_back1);
				txt111.setBackgroundResource(R.drawable.bl_back1);

				Utils.settypeface(MainActivity.this, txt12);
				Utils.settypeface(MainActivity.this, txt21);
				Utils.settypeface(MainActivity.this, txt31);
				Utils.settypeface(MainActivity.this, txt41);
				Utils.settypeface(MainActivity.this, txt51);
				Utils.settypeface(MainActivity.this, txt61);
				Utils.settypeface(MainActivity.this, txt71);
				Utils.settypeface(MainActivity.this, txt81);
				Utils.settypeface(MainActivity.this, txt91);
				Utils.settypeface(MainActivity.this, txt101);
				Utils.settypeface(MainActivity.this, txt111);


            /**************************Group viratham**********************************/
				String value[] = new String[12];
				value[0] = "";
				value[1] = "";
				value[2] = "";
				value[3] = "";
				value[4] = "";
				value[5] = "";
				value[6] = "";
				value[7] = "";
				value[8] = "";
				value[9] = "";
				// Each row's viratham name selects one slot by exact match, and its day is
				// appended with ">". Example: two rows for the first name on days 8 and 22 make
				// value[0] "8>22". A name that matches none of the ten tests is left out of the
				// row.
				for(int i1 = 0; i1 < c.getCount(); i1++){

				c.moveToPosition(i1);
					// Sets the month cell; it is set again on each row with the same text.
					txt12.setText("" + Utils.tam_months[i]);
				String str = c.getString(c.getColumnIndex("viratham"));

                      if (str.equals("mkhthir")) {
							if (value[0].equals("")) {
								value[0] = c.getString(c.getColumnIndex("day"));
							} else {
								value[0] = value[0] + ">" + c.getString(c.getColumnIndex("day"));
							}

					}
					if (str.equals("ngsHzkp")) {
						if (value[1].equals("")) {
								value[1] = c.getString(c.getColumnIndex("day"));
							} else {
								value[1] = value[1] + ">" + c.getString(c.getColumnIndex("day"));
							}

					}
					if (str.equals("fpUj;jpif")) {
						if (value[2].equals("")) {
								value[2] = c.getString(c.getColumnIndex("day"));
							} else {
								value[2] = value[2] + ">" + c.getString(c.getColumnIndex("day"));
							}

					}
					if (str.equals("rq;fl`u")) {
						if (value[3].equals("")) {
								value[3] = c.getString(c.getColumnIndex("day"));
							} else {
								value[3] = value[3] + ">" + c.getString(c.getColumnIndex("day"));
							}

					}
					if (str.equals("r~;b")) {
						if (value[4].equals("")) {
								value[4] = c.getString(c.getColumnIndex("day"));
							} else {
								value[4] = value[4] + ">" + c.getString(c.getColumnIndex("day"));
							}

					}
					if (str.equals("Vfhjrp")) {
						if (value[5].equals("")) {
								value[5] = c.getString(c.getColumnIndex("day"));
							} else {
								value[5] = value[5] + ">" + c.getString(c.getColumnIndex("day"));
							}

					}
					if (str.equals("rJHj;jp")) {
						if (value[6].equals("")) {
								value[6] = c.getString(c.getColumnIndex("day"));
							} else {
								value[6] = value[6] + ">" + c.getString(c.getColumnIndex("day"));
							}

					}
					if (str.equals("rptuhj;jpup")) {
						if (value[7].equals("")) {
								value[7] = c.getString(c.getColumnIndex("day"));
							} else {
								value[7] = value[7] + ">" + c.getString(c.getColumnIndex("day"));
							}

					}
					if (str.equals("jpUNthzk;")) {
						if (value[8].equals("")) {
								value[8] = c.getString(c.getColumnIndex("day"));
							} else {
								value[8] = value[8] + ">" + c.getString(c.getColumnIndex("day"));
							}


					}
					if (str.equals("gpuNjh~k;")) {
						if (value[9].equals("")) {
							value[9] = c.getString(c.getColumnIndex("day"));
						} else {
							value[9] = value[9] + ">" + c.getString(c.getColumnIndex("day"));
						}

					}

				}
                /**************************Group viratham**********************************/
				txt21.setText(value[0]);
				txt31.setText(value[1]);
				txt41.setText(value[2]);
				txt51.setText(value[3]);
				txt61.setText(value[4]);
				txt71.setText(value[5]);
				txt81.setText(value[6]);
				txt91.setText(value[7]);
				txt101.setText(value[8]);
				txt111.setText(value[9]);


				tr.addView(txt12);
				tr.addView(txt21);
				tr.addView(txt31);
				tr.addView(txt41);
				tr.addView(txt51);
				tr.addView(txt61);
				tr.addView(txt71);
				tr.addView(txt81);
				tr.addView(txt91);
				tr.addView(txt101);
				tr.addView(txt111);

				tb.addView(tr);

			}
			c.close();
		}
		// Attached after the loop, so the header row shows even when no month has rows.
		view_lay.addView(tb);
		viratha_dialog.show();


	}
	//************************ Panchagam 2016 Table Dialog ************************//
	public void panchagam_dialog() {
		// Weekly chart from the panchangam table. The header row holds two label cells followed by
		// one cell per distinct time value. Then each entry of Utils.tam_weeks that has rows gets
		// a row in which its parikaram values are grouped by neram into two-line cells.
		// krakakalam_dialog uses the same grouping with yokam.
		Dialog panchagam_dialog = new Dialog(MainActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		panchagam_dialog.setContentView(R.layout.moogurtha_dia1);
		panchagam_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView tit_txt = (TextView) panchagam_dialog
				.findViewById(R.id.tit_txt);
		LinearLayout view_lay = (LinearLayout) panchagam_dialog
				.findViewById(R.id.view_lay);
		Utils.settypeface(MainActivity.this, tit_txt);
		tit_txt.setText(" nfsup\u00a0gQ;rhq;fk;");

		TableLayout tb = new TableLayout(MainActivity.this);
		TableRow tr1 = new TableRow(this);
		// The array only holds references. The label cells are already in tr1 when the loop below
		// reassigns txt[0] and txt[1], so they stay in the row. Its 1000 slots bound how many
		// distinct time values the loop can place.
		TextView txt[] = new TextView[1000];
		txt[0] = new TextView(this);
		txt[1] = new TextView(this);
		txt[0].setTextAppearance(this,
				android.R.style.TextAppearance_Medium);
		txt[1].setTextAppearance(this,
				android.R.style.TextAppearance_Medium);

		txt[0].setBackgroundResource(R.drawable.bl_back1);
		txt[1].setBackgroundResource(R.drawable.bl_back1);

		Utils.settypeface(MainActivity.this, txt[0]);
		Utils.settypeface(MainActivity.this, txt[1]);

		txt[0].setText("Neuk;");
		txt[1].setText("thuk;");

		tr1.addView(txt[0]);
		tr1.addView(txt[1]);

		Cursor c1;
		// Each distinct time value becomes a header cell after the two labels, in the order the
		// query returns them.
		c1 = db.getQry("select distinct(time) from panchangam");

		if(c1.getCount() != 0)
		{
			for(int i1 = 0; i1 < c1.getCount(); i1++){

				c1.moveToPosition(i1);
				System.out.println("count --- "+c1.getCount());
				txt[i1] = new TextView(this);

				txt[i1].setTextAppearance(this,
						android.R.style.TextAppearance_Medium);

				txt[i1].setBackgroundResource(R.drawable.bl_back1);
				Utils.settypeface(MainActivity.this,txt[i1]);
				txt[i1].setText(c1.getString(c1.getColumnIndex("time")));

				tr1.addView(txt[i1]);

			}
		}

		c1.close();
		tb.addView(tr1);
		Cursor c;
		for (int i = 0; i < Utils.tam_weeks.length; i++) {
			// Rows for one weekday; a weekday with no rows gets no table row.
			c = db.getQry("SELECT neram,parikaram FROM panchangam where weekday='"
					+ Utils.tam_weeks[i] + "'");
			if (c.getCount() != 0) {
				TableRow tr = new TableRow(this);
				TextView txt1 = new TextView(this);
				TextView txt2 = new TextView(this);
				TextView txt3 = new TextView(this);
				TextView txt4 = new TextView(this);
				TextView txt5 = new TextView(this);
				TextView txt6 = new TextView(this);
				TextView txt7 = new TextView(this);
				TextView txt8 = new TextView(this);
				TextView txt9 = new TextView(this);
				TextView txt10 = new TextView(this);

				txt1.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt2.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt3.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt4.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt5.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt6.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt7.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt8.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt9.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt10.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);

				txt1.setBackgroundResource(R.drawable.bl_back1);
				txt2.setBackgroundResource(R.drawable.bl_back1);
				txt3.setBackgroundResource(R.drawable.bl_back1);
				txt4.setBackgroundResource(R.drawable.bl_back1);
				txt5.setBackgroundResource(R.drawable.bl_back1);
				txt6.setBackgroundResource(R.drawable.bl_back1);
				txt7.setBackgroundResource(R.drawable.bl_back1);
				txt8.setBackgroundResource(R.drawable.bl_back1);
				txt9.setBackgroundResource(R.drawable.bl_back1);
				txt10.setBackgroundResource(R.drawable.bl_back1);

				Utils.settypeface(MainActivity.this, txt1);
				Utils.settypeface(MainActivity.this, txt2);
				Utils.settypeface(MainActivity.this, txt3);
				Utils.settypeface(MainActivity.this, txt4);
				Utils.settypeface(MainActivity.this, txt5);
				Utils.settypeface(MainActivity.this, txt6);
				Utils.settypeface(MainActivity.this, txt7);
				Utils.settypeface(MainActivity.this, txt8);
				Utils.settypeface(MainActivity.this, txt9);
				Utils.settypeface(MainActivity.this, txt10);


        /**************************Group panchangam by neram**********************************/
				String value[] = new String[11];
				value[0] = "";
				value[1] = "";
				value[2] = "";
				value[3] = "";
				value[4] = "";
				value[5] = "";
				value[6] = "";
				value[7] = "";
				value[8] = "";
				value[9] = "";

				for(int i1 = 0; i1 < c.getCount(); i1++){

					c.moveToPosition(i1);
					String str = c.getString(c.getColumnIndex("neram"));

					if (str.equals("gfy;")) {
						if (value[0].equals("")) {
							value[0] = str;
						}
						if (value[1].equals("")) {
							value[1] = c.getString(c.getColumnIndex("parikaram"));
						} else if (value[2].equals("")) {
							value[2] = c.getString(c.getColumnIndex("parikaram"));
						} else if (value[3].equals("")) {
							value[3] = c.getString(c.getColumnIndex("parikaram"));
						} else if (value[4].equals("")) {
							value[4] = c.getString(c.getColumnIndex("parikaram"));
						} else if (value[5].equals("")) {
							value[5] = c.getString(c.getColumnIndex("parikaram"));
						} else if (value[6].equals("")) {
							value[6] = c.getString(c.getColumnIndex("parikaram"));
						} else if (value[7].equals("")) {
							value[7] = c.getString(c.getColumnIndex("parikaram"));
						} else if (value[8].equals("")) {
							value[8] = c.getString(c.getColumnIndex("parikaram"));
						} else if (value[9].equals("")) {
							value[9] = c.getString(c.getColumnIndex("parikaram"));
						}

					}
					else {
						if (!value[0].contains("\n")) {
                            value[0] = value[0] + "\n" + str;
						}
						if (!value[1].contains("\n"))  {
                            value[1] = value[1] + "\n" + c.getString(c.getColumnIndex("parikaram"));
						} else if (!value[2].contains("\n")) {
							value[2] = value[2] + "\n" + c.getString(c.getColumnIndex("parikaram"));
						} else if (!value[3].contains("\n")) {
							value[3] = value[3] + "\n" + c.getString(c.getColumnIndex("parikaram"));
						} else if (!value[4].contains("\n")) {
							value[4] = value[4] + "\n" + c.getString(c.getColumnIndex("parikaram"));
						} else if (!value[5].contains("\n")) {
							value[5] = value[5] + "\n" + c.getString(c.getColumnIndex("parikaram"));
						} else if (!value[6].contains("\n")) {
							value[6] = value[6] + "\n" + c.getString(c.getColumnIndex("parikaram"));
						} else if (!value[7].contains("\n")) {
							value[7] = value[7] + "\n" + c.getString(c.getColumnIndex("parikaram"));
						} else if (!value[8].contains("\n")) {
							value[8] = value[8] + "\n" + c.getString(c.getColumnIndex("parikaram"));
						} else if (!value[9].contains("\n")) {
							value[9] = value[9] + "\n" + c.getString(c.getColumnIndex("parikaram"));
						}

					}
				}
					/**************************Group panchangam by neram**********************************/
				txt1.setText(Utils.tam_weeks[i] + "\n");
				txt2.setText(value[0]);
				txt3.setText(value[1]);
				txt4.setText(value[2]);
				txt5.setText(value[3]);
				txt6.setText(value[4]);
				txt7.setText(value[5]);
				txt8.setText(value[6]);
				txt9.setText(value[7]);
				txt10.setText(value[8]);

				tr.addView(txt1);
				tr.addView(txt2);
				tr.addView(txt3);
				tr.addView(txt4);
				tr.addView(txt5);
				tr.addView(txt6);
				tr.addView(txt7);
				tr.addView(txt8);
				tr.addView(txt9);
				tr.addView(txt10);


				tb.addView(tr);
			}
			c.close();
		}

		// Attached after all weekdays; the header row is always present.
		view_lay.addView(tb);

		panchagam_dialog.show();
	}
	//************************ Kalangal 2016 Table Dialog ************************//
	public void kalangal_dialog() {
		// Six-column table from kalangal: a fixed header row, then for each entry of
		// Utils.tam_weeks the ragu, kuligai, emakandam, soolam and parikaram values from its row.
		// A weekday with no row is skipped.
		Dialog kalangal_dialog = new Dialog(MainActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		kalangal_dialog.setContentView(R.layout.moogurtha_dia1);
		kalangal_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView tit_txt = (TextView) kalangal_dialog
				.findViewById(R.id.tit_txt);
		LinearLayout view_lay = (LinearLayout) kalangal_dialog
				.findViewById(R.id.view_lay);
		Utils.settypeface(MainActivity.this, tit_txt);
		tit_txt.setText(",uhF>\u00a0Fspif>\u00a0vkfz;lk;\u00a0Kjypa\u00a0fhyq;fs;");

		TableLayout tb = new TableLayout(MainActivity.this);
		TableRow tr1 = new TableRow(this);
		TextView txt1 = new TextView(this);
		TextView txt2 = new TextView(this);
		TextView txt3 = new TextView(this);
		TextView txt4 = new TextView(this);
		TextView txt5 = new TextView(this);
		TextView txt6 = new TextView(this);

		txt1.setTextAppearance(this,
				android.R.style.TextAppearance_Medium);
		txt2.setTextAppearance(this,
				android.R.style.TextAppearance_Medium);
		txt3.setTextAppearance(this,
				android.R.style.TextAppearance_Medium);
		txt4.setTextAppearance(this,
				android.R.style.TextAppearance_Medium);
		txt5.setTextAppearance(this,
				android.R.style.TextAppearance_Medium);
		txt6.setTextAppearance(this,
				android.R.style.TextAppearance_Medium);

		txt1.setBackgroundResource(R.drawable.bl_back1);
		txt2.setBackgroundResource(R.drawable.bl_back1);
		txt3.setBackgroundResource(R.drawable.bl_back1);
		txt4.setBackgroundResource(R.drawable.bl_back1);
		txt5.setBackgroundResource(R.drawable.bl_back1);
		txt6.setBackgroundResource(R.drawable.bl_back1);

		Utils.settypeface(MainActivity.this, txt1);
		Utils.settypeface(MainActivity.this, txt2);
		Utils.settypeface(MainActivity.this, txt3);
		Utils.settypeface(MainActivity.this, txt4);
		Utils.settypeface(MainActivity.this, txt5);
		Utils.settypeface(MainActivity.this, txt6);

		txt1.setText("fpoik");
		txt2.setText(",uhF");
		txt3.setText("Fspif");
		txt4.setText("vkfz;lk;");
		txt5.setText("R+yk;");
		txt6.setText("gupfhuk;");

		tr1.addView(txt1);
		tr1.addView(txt2);
		tr1.addView(txt3);
		tr1.addView(txt4);
		tr1.addView(txt5);
		tr1.addView(txt6);

		tb.addView(tr1);

		Cursor c;
		for (int i = 0; i < Utils.tam_weeks.length; i++) {
			// Each weekday name is pasted into the filter, so Utils.tam_weeks has to match
			// kalangal's weekday values exactly.
			c = db.getQry("SELECT ragu,kuligai,emakandam,soolam,parikaram FROM kalangal where weekday='"
					+ Utils.tam_weeks[i] + "'");
			if (c.getCount() != 0) {
				TableRow tr = new TableRow(this);
				TextView txt11 = new TextView(this);
				TextView txt21 = new TextView(this);
				TextView txt31 = new TextView(this);
				TextView txt41 = new TextView(this);
				TextView txt51 = new TextView(this);
				TextView txt61 = new TextView(this);

				txt11.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt21.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt31.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt41.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt51.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt61.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);

				txt11.setBackgroundResource(R.drawable.bl_back1);
				txt21.setBackgroundResource(R.drawable.bl_back1);
				txt31.setBackgroundResource(R.drawable.bl_back1);
				txt41.setBackgroundResource(R.drawable.bl_back1);
				txt51.setBackgroundResource(R.drawable.bl_back1);
				txt61.setBackgroundResource(R.drawable.bl_back1);

				Utils.settypeface(MainActivity.this, txt11);
				Utils.settypeface(MainActivity.this, txt21);
				Utils.settypeface(MainActivity.this, txt31);
				Utils.settypeface(MainActivity.this, txt41);
				Utils.settypeface(MainActivity.this, txt51);
				Utils.settypeface(MainActivity.this, txt61);
				// The six cells and the row are added inside the loop, so each weekday may have at
				// most one kalangal row. A second pass would add views that already have a parent,
				// which Android rejects with IllegalStateException.
				for (int i1 = 0; i1 < c.getCount(); i1++) {
					c.moveToPosition(i1);


					txt11.setText(Utils.tam_weeks[i]);
					txt21.setText(c.getString(c.getColumnIndex("ragu")));
					txt31.setText(c
							.getString(c
									.getColumnIndex("kuligai")));
					txt41.setText(c
							.getString(c.getColumnIndex("emakandam")));
					txt51.setText(c.getString(c.getColumnIndex("soolam")));
					txt61.setText(c
							.getString(c.getColumnIndex("parikaram")));


					tr.addView(txt11);
					tr.addView(txt21);
					tr.addView(txt31);
					tr.addView(txt41);
					tr.addView(txt51);
					tr.addView(txt61);

					tb.addView(tr);
				}
			}
			c.close();
		}
		// Attached after the loop; a table with no matching weekdays still shows its header.
		view_lay.addView(tb);
		kalangal_dialog.show();
	}
	//************************ Krakakalam 2016 Table Dialog ************************//
	public void krakakalam_dialog() {
		// Same layout as panchagam_dialog but read from krakakalam: two label cells, then one
		// header cell per distinct time value, then one row per weekday that groups yokam by neram
		// into thirteen slots, shown in txt2 to txt14 after the weekday cell.
		Dialog krakakalam_dialog = new Dialog(MainActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		krakakalam_dialog.setContentView(R.layout.moogurtha_dia1);
		krakakalam_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView tit_txt = (TextView) krakakalam_dialog
				.findViewById(R.id.tit_txt);
		LinearLayout view_lay = (LinearLayout) krakakalam_dialog
				.findViewById(R.id.view_lay);
		Utils.settypeface(MainActivity.this, tit_txt);
		tit_txt.setText("fpuf\u00a0Xiufspd;\u00a0fhyk;");

		TableLayout tb = new TableLayout(MainActivity.this);
		TableRow tr1 = new TableRow(this);
		// As in panchagam_dialog, the array only keeps references, so reassigning txt[0] and
		// txt[1] in the loop leaves the label cells in tr1.
		TextView txt[] = new TextView[1000];
		txt[0] = new TextView(this);
		txt[1] = new TextView(this);
		txt[0].setTextAppearance(this,
				android.R.style.TextAppearance_Medium);
		txt[1].setTextAppearance(this,
				android.R.style.TextAppearance_Medium);

		txt[0].setBackgroundResource(R.drawable.bl_back1);
		txt[1].setBackgroundResource(R.drawable.bl_back1);

		Utils.settypeface(MainActivity.this, txt[0]);
		Utils.settypeface(MainActivity.this, txt[1]);

		txt[0].setText("Neuk;");
		txt[1].setText("thuk;");

		tr1.addView(txt[0]);
		tr1.addView(txt[1]);

		Cursor c1;
		// The distinct time values become the header cells after the two labels.
		c1 = db.getQry("select distinct(time) from krakakalam");
		if(c1.getCount() != 0)
		{
			for(int i1 = 0; i1 < c1.getCount(); i1++){
				c1.moveToPosition(i1);
				System.out.println("count --- "+c1.getCount());
				txt[i1] = new TextView(this);

				txt[i1].setTextAppearance(this,
						android.R.style.TextAppearance_Medium);

				txt[i1].setBackgroundResource(R.drawable.bl_back1);
				Utils.settypeface(MainActivity.this,txt[i1]);
				txt[i1].setText(c1.getString(c1.getColumnIndex("time")));

				tr1.addView(txt[i1]);

			}
		}

		c1.close();
		tb.addView(tr1);
		Cursor c;
		for (int i = 0; i < Utils.tam_weeks.length; i++) {
			// Rows for one weekday; a weekday with no rows gets no table row.
			c = db.getQry("SELECT neram,yokam FROM krakakalam where weekday='"
					+ Utils.tam_weeks[i] + "'");
			if (c.getCount() != 0) {
				TableRow tr = new TableRow(this);
				TextView txt1 = new TextView(this);
				TextView txt2 = new TextView(this);
				TextView txt3 = new TextView(this);
				TextView txt4 = new TextView(this);
				TextView txt5 = new TextView(this);
				TextView txt6 = new TextView(this);
				TextView txt7 = new TextView(this);
				TextView txt8 = new TextView(this);
				TextView txt9 = new TextView(this);
				TextView txt10 = new TextView(this);
				TextView txt11 = new TextView(this);
				TextView txt12 = new TextView(this);
				TextView txt13 = new TextView(this);
				TextView txt14 = new TextView(this);

				txt1.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt2.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt3.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt4.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt5.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt6.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt7.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt8.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt9.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt10.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt11.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt12.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt13.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt14.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);

				txt1.setBackgroundResource(R.drawable.bl_back1);
				txt2.setBackgroundResource(R.drawable.bl_back1);
				txt3.setBackgroundResource(R.drawable.bl_back1);
				txt4.setBackgroundResource(R.drawable.bl_back1);
				txt5.setBackgroundResource(R.drawable.bl_back1);
				txt6.setBackgroundResource(R.drawable.bl_back1);
				txt7.setBackgroundResource(R.drawable.bl_back1);
				txt8.setBackgroundResource(R.drawable.bl_back1);
				txt9.setBackgroundResource(R.drawable.bl_back1);
				txt10.setBackgroundResource(R.drawable.bl_back1);
				txt11.setBackgroundResource(R.drawable.bl_back1);
				txt12.setBackgroundResource(R.drawable.bl_back1);
				txt13.setBackgroundResource(R.drawable.bl_back1);
				txt14.setBackgroundResource(R.drawable.bl_back1);

				Utils.settypeface(MainActivity.this, txt1);
				Utils.settypeface(MainActivity.this, txt2);
				Utils.settypeface(MainActivity.this, txt3);
				Utils.settypeface(MainActivity.this, txt4);
				Utils.settypeface(MainActivity.this, txt5);
				Utils.settypeface(MainActivity.this, txt6);
				Utils.settypeface(MainActivity.this, txt7);
				Utils.settypeface(MainActivity.this, txt8);
				Utils.settypeface(MainActivity.this, txt9);
				Utils.settypeface(MainActivity.this, txt10);
				Utils.settypeface(MainActivity.this, txt11);
				Utils.settypeface(MainActivity.this, txt12);
				Utils.settypeface(MainActivity.this, txt13);
				Utils.settypeface(MainActivity.this, txt14);


                /**************************Group yokam by neram*********************************/
				String value[] = new String[14];
				value[0] = "";
				value[1] = "";
				value[2] = "";
				value[3] = "";
				value[4] = "";
				value[5] = "";
				value[6] = "";
				value[7] = "";
				value[8] = "";
				value[9] = "";
				value[10] = "";
				value[11] = "";
				value[12] = "";

				for(int i1 = 0; i1 < c.getCount(); i1++){

				     c.moveToPosition(i1);
				     String str = c.getString(c.getColumnIndex("neram"));

                  if (str.equals("gfy;")) {
					if (value[0].equals("")) {
							value[0] = str;
							}
					if (value[1].equals("")) {
							value[1] = c.getString(c.getColumnIndex("yokam"));
					} else if (value[2].equals("")) {
							value[2] = c.getString(c.getColumnIndex("yokam"));
					} else if (value[3].equals("")) {
							value[3] = c.getString(c.getColumnIndex("yokam"));
					} else if (value[4].equals("")) {
							value[4] = c.getString(c.getColumnIndex("yokam"));
					} else if (value[5].equals("")) {
							value[5] = c.getString(c.getColumnIndex("yokam"));
					} else if (value[6].equals("")) {
							value[6] = c.getString(c.getColumnIndex("yokam"));
					} else if (value[7].equals("")) {
							value[7] = c.getString(c.getColumnIndex("yokam"));
					} else if (value[8].equals("")) {
							value[8] = c.getString(c.getColumnIndex("yokam"));
					} else if (value[9].equals("")) {
							value[9] = c.getString(c.getColumnIndex("yokam"));
					}else if (value[10].equals("")) {
							value[10] = c.getString(c.getColumnIndex("yokam"));
					}else if (value[11].equals("")) {
							value[11] = c.getString(c.getColumnIndex("yokam"));
					}else if (value[12].equals("")) {
							value[12] = c.getString(c.getColumnIndex("yokam"));
					}

				}
				else {
					if (!value[0].contains("\n")) {
                            value[0] = value[0] + "\n" + str;
					}
					if (!value[1].contains("\n")) {
							value[1] = value[1] + "\n" + c.getString(c.getColumnIndex("yokam"));
					} else if (!value[2].contains("\n")) {
							value[2] = value[2] + "\n" + c.getString(c.getColumnIndex("yokam"));
					} else if (!value[3].contains("\n")) {
							value[3] = value[3] + "\n" + c.getString(c.getColumnIndex("yokam"));
					} else if (!value[4].contains("\n")) {
							value[4] = value[4] + "\n" + c.getString(c.getColumnIndex("yokam"));
					} else if (!value[5].contains("\n")) {
							value[5] = value[5] + "\n" + c.getString(c.getColumnIndex("yokam"));
					} else if (!value[6].contains("\n")) {
							value[6] = value[6] + "\n" + c.getString(c.getColumnIndex("yokam"));
					} else if (!value[7].contains("\n")) {
							value[7] = value[7] + "\n" + c.getString(c.getColumnIndex("yokam"));
					} else if (!value[8].contains("\n")) {
							value[8] = value[8] + "\n" + c.getString(c.getColumnIndex("yokam"));
					} else if (!value[9].contains("\n")) {
							value[9] = value[9] + "\n" + c.getString(c.getColumnIndex("yokam"));
					} else if (!value[10].contains("\n")) {
							value[10] = value[10] + "\n" + c.getString(c.getColumnIndex("yokam"));
					} else if (!value[11].contains("\n")) {
							value[11] = value[11] + "\n" + c.getString(c.getColumnIndex("yokam"));
					} else if (!value[12].contains("\n")) {
							value[12] = value[12] + "\n" + c.getString(c.getColumnIndex("yokam"));
					}


				}
			}
                  /**************************Group yokam by neram**********************************/
				txt1.setText(Utils.tam_weeks[i] + "\n");
				txt2.setText(value[0]);
				txt3.setText(value[1]);
				txt4.setText(value[2]);
				txt5.setText(value[3]);
				txt6.setText(value[4]);
				txt7.setText(value[5]);
				txt8.setText(value[6]);
				txt9.setText(value[7]);
				txt10.setText(value[8]);
				txt11.setText(value[9]);
				txt12.setText(value[10]);
				txt13.setText(value[11]);
				txt14.setText(value[12]);

				tr.addView(txt1);
				tr.addView(txt2);
				tr.addView(txt3);
				tr.addView(txt4);
				tr.addView(txt5);
				tr.addView(txt6);
				tr.addView(txt7);
				tr.addView(txt8);
				tr.addView(txt9);
				tr.addView(txt10);
				tr.addView(txt11);
				tr.addView(txt12);
				tr.addView(txt13);
				tr.addView(txt14);

				tb.addView(tr);
			}
			c.close();
		}

		// Attached after all weekdays, with the header row always present.
		view_lay.addView(tb);

		krakakalam_dialog.show();
	}
	//************************ Vasthu 2016 Table Dialog ************************//
	public void vasthu_dialog() {
		// Lists every main_table row whose date matches a vasthu row's day column, with five
		// cells: tam_month, tam_day, weekday, neram and time. There is no header row and no year
		// filter, and an empty join still attaches an empty table and opens the dialog.
		Dialog vasthu_dialog = new Dialog(MainActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		vasthu_dialog.setContentView(R.layout.moogurtha_dia1);
		vasthu_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView tit_txt = (TextView) vasthu_dialog.findViewById(R.id.tit_txt);
		LinearLayout view_lay = (LinearLayout) vasthu_dialog
				.findViewById(R.id.view_lay);
		Utils.settypeface(MainActivity.this, tit_txt);
		tit_txt.setText("2016\u00a0tUlj;jpa\u00a0th];J\u00a0ehl;fs;");

		TableLayout tb = new TableLayout(MainActivity.this);
		Cursor c;
		// The join compares vasthu.day with main_table.date, so vasthu.day must hold dates in the
		// same text form as main_table.date.
		c = db.getQry("SELECT a.tam_month,tam_day,date,weekday,b.neram,time from main_table a,vasthu b where a.date = b.day");
		if (c.getCount() != 0) {



			for (int i1 = 0; i1 < c.getCount(); i1++) {
				c.moveToPosition(i1);

				TableRow tr = new TableRow(this);
				TextView txt2 = new TextView(this);
				TextView txt3 = new TextView(this);
				TextView txt4 = new TextView(this);
				TextView txt5 = new TextView(this);
				TextView txt6 = new TextView(this);

				txt2.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt3.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt4.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt5.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt6.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);

				txt2.setBackgroundResource(R.drawable.bl_back1);
				txt3.setBackgroundResource(R.drawable.bl_back1);
				txt4.setBackgroundResource(R.drawable.bl_back1);
				txt5.setBackgroundResource(R.drawable.bl_back1);
				txt6.setBackgroundResource(R.drawable.bl_back1);

				Utils.settypeface(MainActivity.this, txt2);
				Utils.settypeface(MainActivity.this, txt3);
				Utils.settypeface(MainActivity.this, txt4);
				Utils.settypeface(MainActivity.this, txt5);
				Utils.settypeface(MainActivity.this, txt6);

				txt2.setText(c.getString(c.getColumnIndex("tam_month")));
				txt3.setText(c.getString(c.getColumnIndex("tam_day")));
				txt4.setText(c.getString(c.getColumnIndex("weekday")));
				txt5.setText(c.getString(c.getColumnIndex("neram")));
				txt6.setText(c.getString(c.getColumnIndex("time")));

				tr.addView(txt2);
				tr.addView(txt3);
				tr.addView(txt4);
				tr.addView(txt5);
				tr.addView(txt6);

				tb.addView(tr);
			}
		}
		// Closed before the table is attached; the cells already hold copies of the text they
		// need.
		c.close();
		view_lay.addView(tb);
		vasthu_dialog.show();
	}
	//************************ Others 2016 Table Dialog ************************//
	public void others_dialog() {
		// Four-column table from othres: a header row, then one row per record with month,
		// kariday, astami and navami. The header is built only when the table has rows; otherwise
		// an empty TableLayout is attached and the dialog shows just its title.
		Dialog others_dialog = new Dialog(MainActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		others_dialog.setContentView(R.layout.moogurtha_dia1);
		others_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView tit_txt = (TextView) others_dialog.findViewById(R.id.tit_txt);
		LinearLayout view_lay = (LinearLayout) others_dialog
				.findViewById(R.id.view_lay);
		Utils.settypeface(MainActivity.this, tit_txt);
		tit_txt.setText("2016\u00a0tUlj;jpa\u00a0th];J\u00a0ehl;fs;");

		TableLayout tb = new TableLayout(MainActivity.this);
		Cursor c;
		c = db.getQry("SELECT month,kariday,astami,navami from othres");
		if (c.getCount() != 0) {
			TableRow tr = new TableRow(this);
			TextView txt2 = new TextView(this);
			TextView txt3 = new TextView(this);
			TextView txt4 = new TextView(this);
			TextView txt5 = new TextView(this);

			txt2.setTextAppearance(this,
					android.R.style.TextAppearance_Medium);
			txt3.setTextAppearance(this,
					android.R.style.TextAppearance_Medium);
			txt4.setTextAppearance(this,
					android.R.style.TextAppearance_Medium);
			txt5.setTextAppearance(this,
					android.R.style.TextAppearance_Medium);

			txt2.setBackgroundResource(R.drawable.bl_back1);
			txt3.setBackgroundResource(R.drawable.bl_back1);
			txt4.setBackgroundResource(R.drawable.bl_back1);
			txt5.setBackgroundResource(R.drawable.bl_back1);

			Utils.settypeface(MainActivity.this, txt2);
			Utils.settypeface(MainActivity.this, txt3);
			Utils.settypeface(MainActivity.this, txt4);
			Utils.settypeface(MainActivity.this, txt5);

			txt2.setText("thuk;");
			txt3.setText("fup\u00a0ehl;fs;");
			txt4.setText("m~;lkp");
			txt5.setText("etkp");

			tr.addView(txt2);
			tr.addView(txt3);
			tr.addView(txt4);
			tr.addView(txt5);

			tb.addView(tr);

			// One row per othres record, in the order the query returns them.
			for (int i1 = 0; i1 < c.getCount(); i1++) {
				c.moveToPosition(i1);
				TableRow tr1 = new TableRow(this);
				TextView txt21 = new TextView(this);
				TextView txt31 = new TextView(this);
				TextView txt41 = new TextView(this);
				TextView txt51 = new TextView(this);

				txt21.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt31.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt41.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				txt51.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);

				txt21.setBackgroundResource(R.drawable.bl_back1);
				txt31.setBackgroundResource(R.drawable.bl_back1);
				txt41.setBackgroundResource(R.drawable.bl_back1);
				txt51.setBackgroundResource(R.drawable.bl_back1);

				Utils.settypeface(MainActivity.this, txt21);
				Utils.settypeface(MainActivity.this, txt31);
				Utils.settypeface(MainActivity.this, txt41);
				Utils.settypeface(MainActivity.this, txt51);

				txt21.setText(c.getString(c.getColumnIndex("month")));
				txt31.setText(c.getString(c.getColumnIndex("kariday")));
				txt41.setText(c.getString(c.getColumnIndex("astami")));
				txt51.setText(c.getString(c.getColumnIndex("navami")));

				tr1.addView(txt21);
				tr1.addView(txt31);
				tr1.addView(txt41);
				tr1.addView(txt51);

				tb.addView(tr1);

			}
		}
		c.close();
		view_lay.addView(tb);

		others_dialog.show();
	}
	//************************* Navigation item on click ************************//
	public class DrawerItemClickListener implements
			AdapterView.OnItemClickListener {
		/**
		 * An inner, non-static class, so it can call the activity's SelectItem with the tapped
		 * position.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			SelectItem(position);
		}
	}
	//************************* Database Create Async Class ************************//
	public class BackgroundMoveDbFromAsset extends AsyncTask<String, String, String> {

		/**
		 * Runs on the UI thread before the work starts, so the progress dialog is visible while
		 * the database is created. onPostExecute dismisses it through
		 * CalendarUtils.progressDialog, so showProgressDialog must leave its dialog in that field.
		 */
		@Override
		protected void onPreExecute() {

			CalendarUtils.showProgressDialog(MainActivity.this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd  ...", false).show();
		}

		/**
		 * Runs on a worker thread. It creates the database through TestAdapter, opens and closes
		 * it once, then sets DB_MOVE to 1 so later launches skip this task. The flag is written
		 * only after createDatabase returns, so if that call throws, the flag stays unset and
		 * onCreate starts the task again on the next launch.
		 */
		@Override
		protected String doInBackground(String... params) {

			TestAdapter mDbHelper = new TestAdapter(MainActivity.this);
			mDbHelper.createDatabase();
			mDbHelper.open();

			mDbHelper.close();
			sharedPreference.putInt(getApplicationContext(), "DB_MOVE", 1);
			return null;
		}

		/**
		 * Back on the UI thread: dismisses the progress dialog, then draws the month for the
		 * current chane_value now that the database exists.
		 */
		@Override
		protected void onPostExecute(String result) {

			CalendarUtils.progressDialog.dismiss();
			nxt_fun(chane_value,0);
		}
	}//AsyncTask
}//MainActivity
