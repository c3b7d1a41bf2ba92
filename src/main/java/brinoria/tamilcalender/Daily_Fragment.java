/*
 * Shows one calendar day read from the bundled database: the row's date fields and tam_* fields,
 * morning and evening good times, three weekday periods, twelve rasi readings, fasting days,
 * festivals, and a link to the user's notes for that date. Two navigation paths share the screen:
 * next() looks up today plus a day offset kept in chane_value, while next1() moves the field cal
 * and reads that date, and flag_chk records which path the prev and next buttons follow. Each path
 * queries main_table by a d/m/yyyy string, clears the panel containers, then has kalangal_view,
 * rasi_view and others append fresh child views. When a step reaches a date with no row, the path
 * hides the button that was pressed and undoes the step. onCreateView must run before onResume,
 * which resets cal and draws the first day; notes live in a separate private database that is
 * opened in onCreateView and closed in onDestroyView.
 */
package brinoria.tamilcalender;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class Daily_Fragment extends Fragment{
	/**
	 * Day header views; others() sets the visibility of leave_txt and fes_txt, and others_txt
	 * shows the joined virathaday names.
	 */
	TextView weekday_txt ,month_txt ,leave_txt,fes_txt,date_txt,virathaday_txt,quote_txt,others_txt;
	 DataBaseHelper db;
	 LinearLayout virathaday_lay,kalangal_lay,neram_lay,rasii_lay,img_lay,other_lay;
	 ImageView moogurtha_img,type_img,remind_img;
	 /**
	  * Day pointer for the next1 path; onResume resets it to now, and next1 and
	  * get_curday(Calendar,int) change it in place.
	  */
	 Calendar cal;
	 Button prev_but,nxt_but;
	 /**
	  * main_table cursor for the day shown; it stays open and is closed only when the next query
	  * replaces it.
	  */
	 Cursor c;
	 /**
	  * chane_value is next()'s offset in days from today. flag_chk is 1 only after next() has
	  * found a row and no next1 call has run since; otherwise it is 0.
	  */
	 int chane_value=0,flag_chk=0;
	 InterstitialAd interstitialAd_click;
	 /**
	  * Counts prev and next taps toward showing the interstitial ad.
	  */
	 int click_val=0;
	 /**
	  * Private notes database, opened in onCreateView and closed in onDestroyView.
	  */
	 SQLiteDatabase myDB;
	 PreferenceStore sharedPreference;
	 /**
	  * Start date for the date picker; set to today below, then to each day that next or next1
	  * draws.
	  */
	 int mYear,mMonth,mDay;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
		View rootView = inflater.inflate(R.layout.daily_view1, container, false);
		sharedPreference=new PreferenceStore();
		db=new DataBaseHelper(getActivity());
         // The notes database is separate from the one DataBaseHelper reads.
         myDB  = getActivity().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS turns repeated view creation into a no-op. The table must exist before
        // onResume's first next or next1 call, because both query notes.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
		weekday_txt=(TextView)rootView.findViewById(R.id.weekday_txt);
		month_txt=(TextView)rootView.findViewById(R.id.month_txt);
		date_txt=(TextView)rootView.findViewById(R.id.date_txt);
		virathaday_txt=(TextView)rootView.findViewById(R.id.virathaday_txt);
		leave_txt=(TextView)rootView.findViewById(R.id.leave_txt);
		fes_txt=(TextView)rootView.findViewById(R.id.fes_txt);
		quote_txt=(TextView)rootView.findViewById(R.id.quote_txt);
		others_txt=(TextView)rootView.findViewById(R.id.others_txt);
		virathaday_lay=(LinearLayout)rootView.findViewById(R.id.virathaday_lay);
		kalangal_lay=(LinearLayout)rootView.findViewById(R.id.kalangal_lay);
		neram_lay=(LinearLayout)rootView.findViewById(R.id.neram_lay);
		rasii_lay=(LinearLayout)rootView.findViewById(R.id.rasii_lay);
		img_lay=(LinearLayout)rootView.findViewById(R.id.img_lay);
		other_lay=(LinearLayout)rootView.findViewById(R.id.other_lay);
		moogurtha_img=(ImageView)rootView.findViewById(R.id.moogurtha_img);
		type_img=(ImageView)rootView.findViewById(R.id.type_img);
		remind_img=(ImageView)rootView.findViewById(R.id.remind_img);
		prev_but=(Button)rootView.findViewById(R.id.prev_but);
		nxt_but=(Button)rootView.findViewById(R.id.nxt_but);
		 interstitialAd_click = new InterstitialAd(getActivity());
		 interstitialAd_click.setAdUnitId(Utils.ins_click);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 interstitialAd_click.loadAd(adRequest);
		
		 // Only the label text is set here; others() decides on each draw whether it is visible.
		 leave_txt.setText("அரசாங்க\u00a0விடுமுறை");
		 TextView tood=(TextView)rootView.findViewById(R.id.tood);
		 tood.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The today button resets the offset and draws through next(), which puts the
				// buttons back on the offset path if today has a row.
				chane_value=0;
				next(chane_value,0);
			}
		});
		 // This local calendar hides the cursor field c and only seeds the picker's first date.
		 final Calendar c = Calendar.getInstance();
		 mYear = c.get(Calendar.YEAR);
		 mMonth = c.get(Calendar.MONTH);
		 mDay = c.get(Calendar.DAY_OF_MONTH);
		 
		 TextView gooto=(TextView)rootView.findViewById(R.id.gooto);
		 gooto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                    int monthOfYear, int dayOfMonth) {
                            	

                            	// The picked date replaces cal, and next1(0,0) reads it without
                            	// moving it. If no row exists, cal stays on the picked date and
                            	// prev is hidden.
                            	cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                 				cal.set(Calendar.MONTH, monthOfYear);
                 				cal.set(Calendar.YEAR, year);
                 				next1(0,0);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
				
			}
		});
		prev_but.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The offset changes on every tap, even in cal mode, where next() does not read
				// it.
				chane_value--;
				click_val++;
          		// After ten taps the ad is shown if ready, and the count restarts. For example,
          		// taps 1–9 do nothing, and tap 10 shows the ad and resets to 0.
          		if(click_val>=10){
          			if (interstitialAd_click.isLoaded()) {
          				interstitialAd_click.show();
          				click_val =0;
          			}
          			 
          			// A new ad is requested each time the threshold is reached. If the ad was not
          			// loaded, click_val stays at 10 or more, so every later tap tries again.
          			AdRequest adRequest = new AdRequest.Builder().build();
          			interstitialAd_click.loadAd(adRequest);
          		}
				// In cal mode the step is one day back. back_value 0 tells the chosen path that
				// prev was pressed, so a missing row hides prev.
				if(flag_chk==0){
					next1(-1,0);
				}
				else{
					next(chane_value,0);
				}
				
			}
		});
		nxt_but.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
chane_value++;
	click_val++;
          		if(click_val>=10){
          			if (interstitialAd_click.isLoaded()) {
          				interstitialAd_click.show();
          				click_val =0;
          			}
          			 
          			AdRequest adRequest = new AdRequest.Builder().build();
          			interstitialAd_click.loadAd(adRequest);
          		}
				// back_value 1 marks a forward step, so a missing row hides nxt instead.
				if(flag_chk==0){
					next1(1,1);
				}
				else{
					next(chane_value,1);
				}
				
				
			}
		});
		
		
		
		moogurtha_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LayoutInflater inflater = getActivity().getLayoutInflater();

				View layout = inflater.inflate(R.layout.custom_toast,
				                               null);
				TextView txt = (TextView) layout.findViewById(R.id.itemName);
				ImageView icon=(ImageView)layout.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.subamuhurtham);
				txt.setText("இன்று சுபமுகூர்த்தம்");
				Toast toast = new Toast(getActivity());
				toast.setView(layout);
				toast.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
				
			}
		});
		
		type_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag holds the day_type string that others() stored, which is used both for
				// the icon and for the text.
				String type=type_img.getTag().toString();
				LayoutInflater inflater = getActivity().getLayoutInflater();

		  		View layout = inflater.inflate(R.layout.custom_toast,
		                               null);
		  		TextView txt = (TextView) layout.findViewById(R.id.itemName);
		  		ImageView icon=(ImageView)layout.findViewById(R.id.icon);
		  		set_icon(icon,type);
		  		txt.setText("இன்று "+type);
		  		Toast toast = new Toast(getActivity());
		  		toast.setView(layout);
		  		toast.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 0);
		  		toast.setDuration(Toast.LENGTH_SHORT);
		  		toast.show();
				
			}
		});
		
		remind_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// This local cursor hides the field c. The tag holds the shown row's date string,
				// so notes are matched by that same d/m/yyyy text.
				Cursor c = myDB.rawQuery("select id from notes where date = ?",new String[]{remind_img.getTag().toString()});
				if(c.getCount()==0){
					sharedPreference.putString(getActivity(), "notes_date",""+remind_img.getTag().toString());
					// notes_id "0" is passed when no note exists for the date; otherwise only the
					// date is stored and the list screen opens.
					sharedPreference.putString(getActivity(), "notes_id","0");
					Intent i=new Intent(getActivity(),Notes_Fragment.class);
					c.close();
					startActivity(i);
					}
				else{
					sharedPreference.putString(getActivity(), "notes_date",""+remind_img.getTag().toString());
					Intent i=new Intent(getActivity(),Notes_List.class);
					c.close();
					startActivity(i);
					
				}
				
			}
			
		});
        return  rootView;
	}
    @Override
    public void onResume() 
    {
    	super.onResume();
    	// cal restarts from now on every resume, so the cal path never continues from a day shown
    	// before the pause.
    	cal=Calendar.getInstance();
    	// The AM_click flag is read once and cleared, then cal moves one day ahead of now. For
    	// example, resuming on 5/3/2016 looks up 6/3/2016, and a missing row hides nxt.
    	if(sharedPreference.getInt(getActivity(),"AM_click")==1)
		{
    		sharedPreference.putInt(getActivity(),"AM_click",0);
			next1(1,1);
		}
		else
		{
			// Without the flag, the stored offset is redrawn relative to the current date.
			next(chane_value,0);
		}
		
		
    }
	 
	 /**
	  * value is days from today. For example, with today 5/3/2016 and value -2, the lookup string
	  * is "3/3/2016".
	  */
	 public void next(int value,int back_value){
		    prev_but.setVisibility(View.VISIBLE);
			nxt_but.setVisibility(View.VISIBLE);
				// The previous day's cursor is closed before the field is replaced.
				if(c!=null) c.close();
				c=db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '"+get_curday(value)+"'");
				// share_date is stored before the row check, so it holds the requested date even
				// when nothing is found.
				sharedPreference.putString(getActivity(),"share_date",""+get_curday(value));
				if(c.getCount()!=0){
					// The helpers below append with addView, so each container must be emptied
					// first or the previous day's panels would stack up. Here neram_lay is cleared
					// just before its own panel is added.
					kalangal_lay.removeAllViews();
		        	 
		        	 rasii_lay.removeAllViews();
		        	 img_lay.removeAllViews();
		        	 other_lay.removeAllViews();
					c.moveToFirst();
					flag_chk=1;
					// Day and month are padded to two digits. For example, day "5" with month
					// number 3 and year "2016" becomes "05-03-2016".
					date_txt.setText(CalendarUtils.padTwoDigits(c.getString(0))+"-"+CalendarUtils.padTwoDigits(Utils.get_month_num(c.getString(1))+"") +"-"+c.getString(2));
					mYear =Integer.parseInt(c.getString(2)); 
					// Padding and then parsing leaves the number unchanged, and subtracting one
					// gives a zero-based Calendar month: "03" becomes 3, then 2.
					mMonth =Integer.parseInt(CalendarUtils.padTwoDigits(Utils.get_month_num(c.getString(1))+""))-1;			 
					mDay =Integer.parseInt(CalendarUtils.padTwoDigits(c.getString(0)));
					month_txt.setText(c.getString(4)+" - "+c.getString(3)+" - "+c.getString(6));
					weekday_txt.setText(c.getString(1)+" - "+c.getString(5));
					// The kalangal lookup is keyed by column 5 of the row, not by the date.
					kalangal_view(c.getString(5));
					neram_lay.removeAllViews();
					  LayoutInflater li  = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					  View main_chid = li.inflate(R.layout.nallaneram_lay, null);
					  TextView head_txt=(TextView) main_chid.findViewById(R.id.head_txt);
					  TextView txt1=(TextView)main_chid.findViewById(R.id.txt1);
					  TextView txt2=(TextView)main_chid.findViewById(R.id.txt2);
					  TextView txt3=(TextView)main_chid.findViewById(R.id.txt3);
					  TextView txt4=(TextView)main_chid.findViewById(R.id.txt4);
					  head_txt.setText("நல்ல நேரம் ");
					  txt1.setText("காலை");
					  txt2.setText("மாலை");
					  txt3.setText(c.getString(7));
					  txt4.setText(c.getString(8));
					  neram_lay.addView(main_chid);
					
					
					rasi_view(c.getString(9));
					
					others(c.getString(9));
			        // Column 9 is the row's date string; the reminder click and the notes lookup
			        // both match on it.
			        remind_img.setTag(""+c.getString(9));
			        Cursor c3 = myDB.rawQuery("select isremaind,isclose from notes  where date = ?", new String[]{c.getString(9)});
					// The reminder icon's parent is shown only when at least one note exists for
					// this date.
					if (c3.getCount() == 0) {
						((View) remind_img.getParent()).setVisibility(View.GONE);
					} else {
						c3.moveToFirst();
						((View) remind_img.getParent()).setVisibility(View.VISIBLE);
					}
			   
					c3.close();
					// The virathaday lookup recomputes the date from today plus value rather than
					// reading it from the row.
					Cursor cv1 = db.getQry("Select viratham,time from virathaday where date = '"+get_curday(value)+"'");
					String viratha_data="";
					if(cv1.getCount()!=0){
						((View) moogurtha_img.getParent()).setVisibility(View.GONE);
						String viratham_txt="";
						
						// Each row adds its own icon and a name entry. A time of "-" drops the
						// brackets. For example, rows (A,"6:00") and (B,"-") give "A(6:00), B".
						for(int i=0;i<cv1.getCount();i++){
							cv1.moveToPosition(i);
							viratha_img(cv1.getString(0));
							if(viratham_txt.equals(""))
								{
								if(!cv1.getString(1).equals("-"))
								viratham_txt=cv1.getString(0)+"("+cv1.getString(1)+")";
								else
									viratham_txt=cv1.getString(0);
								}
							else
								{
								if(!cv1.getString(1).equals("-"))
							viratham_txt=viratham_txt+", "+cv1.getString(0)+"("+cv1.getString(1)+")";
								else
									viratham_txt=viratham_txt+", "+cv1.getString(0);
								}
							
						}
						viratha_data=viratha_data+viratham_txt;
					}


					others_txt.setVisibility(View.VISIBLE);
					
			    	if(!viratha_data.equals(""))
			    		others_txt.setText(viratha_data);
			    	else
			    		others_txt.setVisibility(View.GONE);
					cv1.close();
			}
				else{
					// flag_chk 0 here means next() has not found any row since the last next1
					// call.
					if (flag_chk == 0) {
						// no data for this day: fall back to 1 January 2016
						cal.set(Calendar.DAY_OF_MONTH, 1);
						cal.set(Calendar.MONTH, 0);
						cal.set(Calendar.YEAR, 2016);
						next1(0, 0);
					} else {
						// The step is undone so the offset stays on the last day that had data.
						// For example, -10 becomes -11 on a prev tap and goes back to -10 when no
						// row is found, and prev is hidden.
						if (back_value == 0) {
							prev_but.setVisibility(View.INVISIBLE);
							chane_value = chane_value + 1;
						} else {
							nxt_but.setVisibility(View.INVISIBLE);
							chane_value = chane_value - 1;
						}
					}
				}
	 }
	 
	 public void next1(int value,int back_value){
			    prev_but.setVisibility(View.VISIBLE);
				nxt_but.setVisibility(View.VISIBLE);
				// The flag is cleared even when no row is found, so the buttons stay on the cal
				// path until next() succeeds.
				flag_chk=0;
				// This moves cal by value days before the lookup; a missing row is undone further
				// down.
				String cur_day=get_curday(cal,value);
				if(c!=null) c.close();
			 c=db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date  from main_table where date = '"+cur_day+"'");
				sharedPreference.putString(getActivity(),"share_date",""+cur_day);
				String viratha_data="";
				if(c.getCount()!=0){
				       kalangal_lay.removeAllViews();
		        	 
		        	 neram_lay.removeAllViews();
		        	 rasii_lay.removeAllViews();
		        	 img_lay.removeAllViews();
		        	 other_lay.removeAllViews();
					others_txt.setVisibility(View.VISIBLE);
					
					c.moveToFirst();
					// cal is rebuilt from the row's day, month and year fields so that later steps
					// start from the date shown.
					cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(c.getString(0)));
					cal.set(Calendar.MONTH, Utils.get_month_num(c.getString(1))-1);
					cal.set(Calendar.YEAR, Integer.parseInt(c.getString(2)));
					date_txt.setText(CalendarUtils.padTwoDigits(c.getString(0))+"-"+CalendarUtils.padTwoDigits(Utils.get_month_num(c.getString(1))+"") +"-"+c.getString(2));
					mYear =Integer.parseInt(c.getString(2)); 
					mMonth =Integer.parseInt(CalendarUtils.padTwoDigits(Utils.get_month_num(c.getString(1))+""))-1;			 
					mDay =Integer.parseInt(CalendarUtils.padTwoDigits(c.getString(0)));
					month_txt.setText(c.getString(4)+" - "+c.getString(3)+" - "+c.getString(6));
					weekday_txt.setText(c.getString(1)+" - "+c.getString(5));
					kalangal_view(c.getString(5));
					
					
					  LayoutInflater li  = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					  View main_chid = li.inflate(R.layout.nallaneram_lay, null);
					  TextView head_txt=(TextView) main_chid.findViewById(R.id.head_txt);
					  TextView txt1=(TextView)main_chid.findViewById(R.id.txt1);
					  TextView txt2=(TextView)main_chid.findViewById(R.id.txt2);
					  TextView txt3=(TextView)main_chid.findViewById(R.id.txt3);
					  TextView txt4=(TextView)main_chid.findViewById(R.id.txt4);
					  head_txt.setText("நல்ல நேரம் ");
					  txt1.setText("காலை");
					  txt2.setText("மாலை");
					  txt3.setText(c.getString(7));
					  txt4.setText(c.getString(8));
					  neram_lay.addView(main_chid);
					
					
					rasi_view(c.getString(9));
					viratha_img(c.getString(9));
					others(c.getString(9));
					remind_img.setTag(""+c.getString(9));
					Cursor c3 = myDB.rawQuery("select isremaind,isclose from notes  where date = ?", new String[]{c.getString(9)});
					if (c3.getCount() == 0) {
						((View) remind_img.getParent()).setVisibility(View.GONE);
					} else {
						c3.moveToFirst();
						((View) remind_img.getParent()).setVisibility(View.VISIBLE);
					}
					c3.close();
					// Here the virathaday lookup takes the row's own date string.
					Cursor cv1 = db.getQry("Select viratham,time from virathaday where date = '"+c.getString(9)+"'");
					if(cv1.getCount()!=0){
						((View) moogurtha_img.getParent()).setVisibility(View.GONE);
						String viratham_txt="";
						
						for(int i=0;i<cv1.getCount();i++){
							cv1.moveToPosition(i);
							viratha_img(cv1.getString(0));
							if(viratham_txt.equals(""))
								{
								if(!cv1.getString(1).equals("-"))
								viratham_txt=cv1.getString(0)+"("+cv1.getString(1)+")";
								else
									viratham_txt=cv1.getString(0);
								}
							else
								{
								if(!cv1.getString(1).equals("-"))
							viratham_txt=viratham_txt+", "+cv1.getString(0)+"("+cv1.getString(1)+")";
								else
									viratham_txt=viratham_txt+", "+cv1.getString(0);
								}
							
						}
						viratha_data=viratha_data+viratham_txt;
					}
					cv1.close();
			    	if(!viratha_data.equals(""))
			    		others_txt.setText(viratha_data);
			    	else
			    		others_txt.setVisibility(View.GONE);
				
				}
				else{
					// cal is moved back by the step just taken, and the panels from the previous
					// day stay on screen. For example, a forward step from 31/12/2016 with no row
					// for 1/1/2017 returns cal to 31/12/2016 and hides nxt.
					if(back_value==0){
					    prev_but.setVisibility(View.INVISIBLE);
					    value=-value;
						// The returned string is discarded. The call matters only because it moves
						// cal back by the step just taken. The forward branch does the same.
						get_curday(cal,value);
					}
					else{
						nxt_but.setVisibility(View.INVISIBLE);
						value=-value;
						get_curday(cal,value);
		 			}
		 			
				}
	 }
	 
	 // moves the given calendar by value days and returns it as d/m/yyyy
	 public String get_curday(Calendar c,int value) {

			// A value of 0 leaves the calendar as it is and only formats it.
			if(value==0){
				
			}
			else{
				c.add(Calendar.DAY_OF_MONTH,(value));
			}
			int thisMonth = c.get(Calendar.MONTH);
			int thisYear = c.get(Calendar.YEAR);
		    int thisDay = c.get(Calendar.DAY_OF_MONTH);
			// The month is shifted because Calendar.MONTH is zero-based, and nothing is padded, so
			// 5 March 2016 gives "5/3/2016". Lookups compare this text exactly, so stored dates
			// only match in this form.
			return thisDay + "/" + (thisMonth + 1) + "/" + thisYear;
		}
	 
	 
	 /**
	  * This works like the Calendar version but always counts from a fresh Calendar.getInstance(),
	  * so each call is relative to the moment it runs.
	  */
	 public String get_curday(int value) {

			Calendar c = Calendar.getInstance();
			if(value==0){
				
			}
			else{
				c.add(Calendar.DAY_OF_MONTH,(value));
			}
			int thisMonth = c.get(Calendar.MONTH);
			int thisYear = c.get(Calendar.YEAR);
		    int thisDay = c.get(Calendar.DAY_OF_MONTH);
			return thisDay + "/" + (thisMonth + 1) + "/" + thisYear;
		}
	 /**
	  * Adds the rasi panel only when rasi_table has a row for the date string; the caller must
	  * clear rasii_lay first.
	  */
	 public void rasi_view(String date){
		  LayoutInflater li  = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  View main_chid = li.inflate(R.layout.rasi_lay, null);
		  TextView head_txt=(TextView) main_chid.findViewById(R.id.head_txt);
		  TextView txt11=(TextView)main_chid.findViewById(R.id.txt11);
		  TextView txt12=(TextView)main_chid.findViewById(R.id.txt12);
		  TextView txt21=(TextView)main_chid.findViewById(R.id.txt21);
		  TextView txt22=(TextView)main_chid.findViewById(R.id.txt22);
		  TextView txt31=(TextView)main_chid.findViewById(R.id.txt31);
		  TextView txt32=(TextView)main_chid.findViewById(R.id.txt32);
		  TextView txt41=(TextView)main_chid.findViewById(R.id.txt41);
		  TextView txt42=(TextView)main_chid.findViewById(R.id.txt42);
		  TextView txt51=(TextView)main_chid.findViewById(R.id.txt51);
		  TextView txt52=(TextView)main_chid.findViewById(R.id.txt52);
		  TextView txt61=(TextView)main_chid.findViewById(R.id.txt61);
		  TextView txt62=(TextView)main_chid.findViewById(R.id.txt62);
		  TextView txt71=(TextView)main_chid.findViewById(R.id.txt71);
		  TextView txt72=(TextView)main_chid.findViewById(R.id.txt72);
		  TextView txt81=(TextView)main_chid.findViewById(R.id.txt81);
		  TextView txt82=(TextView)main_chid.findViewById(R.id.txt82);
		  TextView txt91=(TextView)main_chid.findViewById(R.id.txt91);
		  TextView txt92=(TextView)main_chid.findViewById(R.id.txt92);
		  TextView txt101=(TextView)main_chid.findViewById(R.id.txt101);
		  TextView txt102=(TextView)main_chid.findViewById(R.id.txt102);
		  TextView txt111=(TextView)main_chid.findViewById(R.id.txt111);
		  TextView txt112=(TextView)main_chid.findViewById(R.id.txt112);
		  TextView txt121=(TextView)main_chid.findViewById(R.id.txt121);
		  TextView txt122=(TextView)main_chid.findViewById(R.id.txt122);
		  
		  head_txt.setText("இன்றைய நாள்");
		  
			// The twelve columns are read by position 0–11, in the order of this select, into the
			// twelve label and value pairs.
			Cursor c = db.getQry("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table where date = '"+date+"'");
			if(c.getCount()!=0){
				c.moveToFirst();
				txt11.setText("மேஷம்");
				txt12.setText(c.getString(0));
				txt21.setText("ரிஷபம்");
				txt22.setText(c.getString(1));
				txt31.setText("மிதுனம்");
				txt32.setText(c.getString(2));
				txt41.setText("கடகம்");
				txt42.setText(c.getString(3));
				txt51.setText("சிம்மம்");
				txt52.setText(c.getString(4));
				txt61.setText("கன்னி");
				txt62.setText(c.getString(5));
				txt71.setText("துலாம்");
				txt72.setText(c.getString(6));
				txt81.setText("விருச்சகம்");
				txt82.setText(c.getString(7));
				txt91.setText("தனுசு");
				txt92.setText(c.getString(8));
				txt101.setText("மகரம்");
				txt102.setText(c.getString(9));
				txt111.setText("கும்பம்");
				txt112.setText(c.getString(10));
				txt121.setText("மீனம்");
				txt122.setText(c.getString(11));
				
				  rasii_lay.addView(main_chid);
				
			}
			c.close();
	 }
	 
	 /**
	  * Each call inflates and appends one icon to img_lay, so the caller must clear img_lay once
	  * per day, not once per call.
	  */
	 public void viratha_img(String viratham){
		  LayoutInflater li  = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  View main_chid = li.inflate(R.layout.img_lay, null);
		 final  ImageView img=(ImageView)main_chid.findViewById(R.id.img);
		  set_icon(img,viratham);
		  // The click handler reads the name back from this tag, not from the method argument.
		  img.setTag(""+viratham);
		  
		  img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String type=img.getTag().toString();
				LayoutInflater inflater = getActivity().getLayoutInflater();

				View layout = inflater.inflate(R.layout.custom_toast,null);
				TextView txt = (TextView) layout.findViewById(R.id.itemName);
				ImageView icon=(ImageView)layout.findViewById(R.id.icon);
				icon.setImageResource(R.drawable.subamuhurtham);
				set_icon(icon,type);
				
				  txt.setText("இன்று "+type);
				  Toast toast = new Toast(getActivity());
				  toast.setView(layout);
				  toast.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 0);
				  toast.setDuration(Toast.LENGTH_SHORT);
				  toast.show();
				
			}
		});
		  
		 img_lay.addView(main_chid);
		
	 }

	 /**
	  * Picks a drawable by exact string match, and any other name hides the view. No branch sets
	  * the view visible, so callers must do that beforehand. name must not be null, because equals
	  * is called on it.
	  */
	 public void set_icon(ImageView img,String name){
		 if(name.equals("அமாவாசை")){
		  		img.setImageResource(R.drawable.blackmoon);
		  	}else if(name.equals("பௌர்ணமி")){
		  		img.setImageResource(R.drawable.fullmoon);
		  	}else if(name.equals("கிருத்திகை")){
		  		img.setImageResource(R.drawable.karthigai);
			}else if(name.equals("கார்த்திகை")){
				img.setImageResource(R.drawable.karthigai);
		  	}else if(name.equals("ஏகாதசி")){
		  		img.setImageResource(R.drawable.ekadasi);
			}else if(name.equals("சஷ்டி")){
				img.setImageResource(R.drawable.shasti);
			}else if(name.equals("சங்கடஹர சதுர்த்தி")){
		  		img.setImageResource(R.drawable.sankataharachaturti);
			}else if(name.equals("சிவராத்திரி")){
		  		img.setImageResource(R.drawable.shivaratri);
			}else if(name.equals("பிரதோஷம்")){
		  		img.setImageResource(R.drawable.pirathoosam);
			}else if(name.equals("சதுர்த்தி")){
		  		img.setImageResource(R.drawable.chaturthi);
			}else if(name.equals("சம நோக்கு நாள்")){
		  		img.setImageResource(R.drawable.icon);
			}else if(name.equals("மேல் நோக்கு நாள்")){
		  		img.setImageResource(R.drawable.icon1);
			}else if(name.equals("கீழ் நோக்கு நாள்")){
		  		img.setImageResource(R.drawable.icon2);
			}else if(name.equals("திருவோணம்")){
		  		img.setImageResource(R.drawable.thiruvona);
			}else if(name.equals("திருவோணம்")){
		  		img.setImageResource(R.drawable.subamuhurtham);
			}
			
			
			else
		  	{
		  		img.setVisibility(View.GONE);
		  	}
	 }
	 /**
	  * Inflates one row of three period times for the given weekday value, and adds it only if the
	  * kalangal table has a row for it.
	  */
	 public void kalangal_view(String weekday){
		 
		 Cursor c2=db.getQry("select ragu,kuligai,emakandam from kalangal where weekday = '"+weekday+"'");
		 if(c2.getCount()!=0){
	        	c2.moveToFirst();
		  LayoutInflater li  = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  View main_chid = li.inflate(R.layout.kalangal_lay, null);
		  TextView txt1=(TextView)main_chid.findViewById(R.id.txt1);
		  TextView txt2=(TextView)main_chid.findViewById(R.id.txt2);
		  TextView txt3=(TextView)main_chid.findViewById(R.id.txt3);
		  TextView txt4=(TextView)main_chid.findViewById(R.id.txt4);
		  TextView txt5=(TextView)main_chid.findViewById(R.id.txt5);
		  TextView txt6=(TextView)main_chid.findViewById(R.id.txt6);
		  txt1.setText("இராகு");
		  txt4.setText(c2.getString(0));
		  txt2.setText("குளிகை");
		  txt5.setText(c2.getString(1));
		  txt3.setText("எமகண்டம்");
		  txt6.setText(c2.getString(2));
		  kalangal_lay.addView(main_chid);
		 }
		 c2.close();
				
	 }
	 /**
	  * Fills the day-type icon, quote, leave label, festival line and four-item detail panel from
	  * main_table1. When no row matches, these views keep whatever an earlier call set.
	  */
	 public void others(String date){
		 
		 Cursor c2=db.getQry("select day_type,quote,thiti,star,yokam,chanthran,importantday,hindu_fes,muslim_fes,chirs_fes,leave_flag from main_table1 where date = '"+date+"'");
		 if(c2.getCount()!=0){
	        	c2.moveToFirst();
	        	
	        	// type_img is made visible before set_icon runs, because set_icon can only hide
	        	// it.
	        	type_img.setVisibility(View.VISIBLE);
	        	set_icon(type_img,c2.getString(0));
	        	type_img.setTag(""+c2.getString(0));
	        	
	        	quote_txt.setText(c2.getString(1));
	        	String monday="";
	        	// Only the exact text "1" shows the leave label.
	        	if(c2.getString(10).equals("1")){
	        		
	        		leave_txt.setVisibility(View.VISIBLE);
	        	}
	        	else
	        		leave_txt.setVisibility(View.GONE);
	        	// Columns 6 to 9 of the select are read in order, each with every "-" stripped,
	        	// and the non-empty ones are joined with ", ". For example, values "A", "-", "B"
	        	// and "-" give "A, B". Stripping also removes hyphens inside a value, so "X-Y"
	        	// becomes "XY".
	        	String hindhu_fes=c2.getString(6).replace("-", "");String muslim_fes=c2.getString(7).replace("-", "");
	        	String chirs_fes=c2.getString(8).replace("-", "");
	        	if(!hindhu_fes.equals(""))
	        		monday=monday+hindhu_fes;
	        	if(!muslim_fes.equals("")){
	        		if(!monday.equals(""))
		        		monday=monday+", ";
	        		monday=monday+muslim_fes;
	        	}
	        	if(!chirs_fes.equals("")){
	        		if(!monday.equals(""))
		        		monday=monday+", ";
	        		monday=monday+chirs_fes;
	        	}
	        	String importantday=c2.getString(9).replace("-", "");
	        	if(!importantday.equals("")){
	        		if(!monday.equals(""))
		        		monday=monday+", ";
		        	
	        		monday=monday+importantday+"";}
	        	
	        	if(!monday.equals("")){
	        		fes_txt.setText(""+monday+"");
	        		fes_txt.setVisibility(View.VISIBLE);
	}
	        	else
	        		fes_txt.setVisibility(View.GONE);
	        		
		  LayoutInflater li  = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  View main_chid = li.inflate(R.layout.others_lay, null);
		  TextView txt11=(TextView)main_chid.findViewById(R.id.txt11);
		  TextView txt12=(TextView)main_chid.findViewById(R.id.txt12);
		  TextView txt21=(TextView)main_chid.findViewById(R.id.txt21);
		  TextView txt22=(TextView)main_chid.findViewById(R.id.txt22);
		  TextView txt31=(TextView)main_chid.findViewById(R.id.txt31);
		  TextView txt32=(TextView)main_chid.findViewById(R.id.txt32);
		  TextView txt41=(TextView)main_chid.findViewById(R.id.txt41);
		  TextView txt42=(TextView)main_chid.findViewById(R.id.txt42);
		  txt11.setText("திதி");
		  txt12.setText(""+c2.getString(2));
		  txt21.setText("நட்சத்திரம்");
		  txt22.setText(""+c2.getString(3));
		  txt31.setText("யோகம்");
		  txt32.setText(""+c2.getString(4));
		  txt41.setText("சந்திராஷ்டமம்");
		  txt42.setText(""+c2.getString(5));
		  other_lay.addView(main_chid);
		 }
		 c2.close();
	 }

	/**
	 * Closing here pairs with the open in onCreateView, which reopens the database when a new view
	 * is built.
	 */
	@Override
	public void onDestroyView() {
		if (myDB != null) {
			myDB.close();
		}
		super.onDestroyView();
	}
	 
}
