/*
 * Builds a one-off image of a month's virathaday entries and hands it to the share chooser. A
 * month label and a year read from preferences fill the header. One query per entry of
 * CalendarUtils.tamilTithis joins main_table with virathaday and writes a comma-joined "day
 * weekday" list into the matching text view. A second, unfiltered query sorts rows into four more
 * lists. After a short delay the laid-out main layout is drawn into a bitmap and saved as a JPEG
 * on external storage. A share chooser is then opened with that file, the progress dialog is
 * dismissed and the activity finishes.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;

import java.io.File;
import java.io.FileOutputStream;

public class Viratha_Sahre_Activity extends AppCompatActivity {
	public RelativeLayout mainLayout;
	public CalendarDbHelper dbHelper;
	public PreferenceStore prefs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		setContentView(R.layout.viatha_share_lay);
		
		prefs = new PreferenceStore();
		dbHelper = new CalendarDbHelper(Viratha_Sahre_Activity.this);
		mainLayout =  findViewById(R.id.Main_layout);
		
		TextView month_name = findViewById(R.id.head_txt);
		TextView veesa_name = findViewById(R.id.head_txt1);
		TextView txt1 = findViewById(R.id.txt1);
		TextView txt2 = findViewById(R.id.txt2);
		TextView txt3 = findViewById(R.id.txt3);
		TextView txt4 = findViewById(R.id.txt4);
		TextView txt5 = findViewById(R.id.txt5);
		TextView txt6 = findViewById(R.id.txt6);
		TextView txt7 = findViewById(R.id.txt7);
		TextView txt8 = findViewById(R.id.txt8);
		TextView txt9 = findViewById(R.id.txt9);
		TextView txt10 = findViewById(R.id.txt10);
		

		TextView txlic1 = findViewById(R.id.line1);
		TextView txlic2 = findViewById(R.id.line2);
		TextView txlic3 = findViewById(R.id.line3);
		TextView txlic4 = findViewById(R.id.line4);
		TextView txlic5 = findViewById(R.id.line5);
		TextView txlic6 = findViewById(R.id.line6);
		TextView txlic7 = findViewById(R.id.line7);
		TextView txlic8 = findViewById(R.id.line8);
		TextView txlic9 = findViewById(R.id.line9);
		TextView txlic10 = findViewById(R.id.line10);
		// Every divider gets the same theme color; getThemeColor is called once for each view.
		txlic1.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));
		txlic2.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));
		txlic3.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));
		txlic4.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));
		txlic5.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));
		txlic6.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));
		txlic7.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));
		txlic8.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));
		txlic9.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));
		txlic10.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));
		
		// The year goes into the SQL as is, while the month label is turned into a Gregorian month
		// number by getGregorianMonthNumber.
		final String fess_years = prefs.getString2(Viratha_Sahre_Activity.this,"fess_year");
		String month = prefs.getString2(Viratha_Sahre_Activity.this,"str_value_viratha");
		month_name.setText(month +" - "+fess_years);

		Cursor cursor = null;

		// Tamil month names collected across all tithis
		String veesa_month="";
		// One query per tithi entry; getViraThamSqlFilter supplies the extra WHERE clause for that
		// entry, so each pass returns only that entry's rows.
		for (int i = 0; i < CalendarUtils.tamilTithis.length; i++) {

			cursor = dbHelper.rawQuery2("select  a.day,a.weekday,a.tam_month,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '"
					+ TamilCalendarLabels.getGregorianMonthNumber(month) + "' AND a.year= '" + fess_years+"' AND "+ TamilCalendarLabels.getViraThamSqlFilter(CalendarUtils.tamilTithis[i]));
			if (cursor.getCount() != 0) {

				String day="";
				for (int j = 0; j < cursor.getCount(); j++) {
					cursor.moveToPosition(j);
					
					// The first row starts the list and each later row is appended after ", ",
					// giving "day weekday, day weekday".
					if (day.equals("")) {
						day=cursor.getString(cursor.getColumnIndex("day"))+" "+cursor.getString(cursor.getColumnIndex("weekday"));
					}else {
						day=day+", "+cursor.getString(cursor.getColumnIndex("day"))+" "+cursor.getString(cursor.getColumnIndex("weekday"));
					}
					// The header collects at most two distinct Tamil month names. Once a " - "
					// separator is present nothing more is added, so a month spanning two Tamil
					// months shows as "first - second".
					if (!veesa_month.contains("-")) {
						if (veesa_month.equals("")) {
							veesa_month=TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month")));
						}else if (!veesa_month.equals(TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month"))))) {
							veesa_month=veesa_month+" - "+TamilCalendarLabels.getTamilMonthName(cursor.getString(cursor.getColumnIndex("tam_month")));
						}
					}
				}
				// This is set again for every entry that has rows; the value only grows, so the
				// last write holds the full header.
				veesa_name.setText(veesa_month);

				// Most entries are matched with contains, but the two compared with equals fill
				// txt7 and txt10 only on an exact match.
				if (CalendarUtils.tamilTithis[i].contains("அமாவாசை")) {
					txt1.setText(day);

				} else if (CalendarUtils.tamilTithis[i].contains("பௌர்ணமி")) {
					txt2.setText(day);

				} else if (CalendarUtils.tamilTithis[i].contains("கிருத்திகை")) {
					txt3.setText(day);

				} else if (CalendarUtils.tamilTithis[i].contains("திருவோணம்")) {
					txt4.setText(day);

				} else if (CalendarUtils.tamilTithis[i].contains("ஏகாதசி")) {
					txt5.setText(day);

				} else if (CalendarUtils.tamilTithis[i].contains("சஷ்டி")) {
					txt6.setText(day);

				} else if (CalendarUtils.tamilTithis[i].equals("சங்கடஹர சதுர்த்தி")) {
					txt7.setText(day);

				} else if (CalendarUtils.tamilTithis[i].contains("சிவராத்திரி")) {
					txt8.setText(day);

				} else if (CalendarUtils.tamilTithis[i].contains("பிரதோஷம்")) {
					txt9.setText(day);

				} else if (CalendarUtils.tamilTithis[i].equals("சதுர்த்தி")) {
					txt10.setText(day);

				}
			}

			// Closed on every pass, even when there are no rows, before the variable is reused for
			// the next query.
			cursor.close();
		}

		TextView txt11 = (TextView) findViewById(R.id.txt11);
		TextView txt21 = (TextView) findViewById(R.id.txt21);
		TextView txt31 = (TextView) findViewById(R.id.txt31);
		TextView txt41 = (TextView) findViewById(R.id.txt41);
		LinearLayout lay4 = (LinearLayout) findViewById(R.id.lay4);

		TextView txlic11 = (TextView) findViewById(R.id.line11);
		TextView txlic21 = (TextView) findViewById(R.id.line21);
		TextView txlic31 = (TextView) findViewById(R.id.line31);
		TextView txlic41 = (TextView) findViewById(R.id.line41);
		txlic11.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));
		txlic21.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));
		txlic31.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));
		txlic41.setBackgroundColor(CalendarUtils.getThemeColor(Viratha_Sahre_Activity.this));

		// Second query with no tithi filter: all virathaday rows for the month. Each row is sorted
		// into four lists by the name getViraThamName returns for its viratham value.
		cursor = dbHelper.rawQuery2("SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '"+ TamilCalendarLabels.getGregorianMonthNumber(month)+"' AND "
        + "w.year= '"+fess_years+"'");
		
		if (cursor.getCount() != 0) {
			String ashtami="";
			String navami="";
			String karinal="";
			String dasami="";
			for (int i = 0; i < cursor.getCount(); i++) {
				
				cursor.moveToPosition(i);
				final String viraTham = TamilCalendarLabels.getViraThamName(cursor.getString(cursor.getColumnIndex("viratham")));

				// Only this bucket uses contains, so any name containing that word is added; the
				// other three buckets need an exact match.
				if (viraTham.contains("அஷ்டமி")) {
					
					if (ashtami.equals("")) {
						ashtami=cursor.getString(cursor.getColumnIndex("day"))+" "+cursor.getString(cursor.getColumnIndex("weekday"));
					}else {
						ashtami=ashtami+", "+cursor.getString(cursor.getColumnIndex("day"))+" "+cursor.getString(cursor.getColumnIndex("weekday"));
					}
				}
				if (viraTham.equals("நவமி")) {
					
					if (navami.equals("")) {
						navami=cursor.getString(cursor.getColumnIndex("day"))+" "+cursor.getString(cursor.getColumnIndex("weekday"));
					}else {
						navami=navami+", "+cursor.getString(cursor.getColumnIndex("day"))+" "+cursor.getString(cursor.getColumnIndex("weekday"));
					}
				}

				if (viraTham.equals("கரிநாள்")) {
					
					if (karinal.equals("")) {
						karinal=cursor.getString(cursor.getColumnIndex("day"))+" "+cursor.getString(cursor.getColumnIndex("weekday"));
					}else {
						karinal=karinal+", "+cursor.getString(cursor.getColumnIndex("day"))+" "+cursor.getString(cursor.getColumnIndex("weekday"));
					}
				}
				
				if (viraTham.equals("தசமி")) {
					
					if (dasami.equals("")) {
						dasami=cursor.getString(cursor.getColumnIndex("day"))+" "+cursor.getString(cursor.getColumnIndex("weekday"));
					}else {
						dasami=dasami+", "+cursor.getString(cursor.getColumnIndex("day"))+" "+cursor.getString(cursor.getColumnIndex("weekday"));
					}
				}
			}

			// If the fourth bucket is empty, lay4 and the txlic31 divider are hidden; the other
			// buckets just show empty text.
			if (dasami.length()==0) {
				
				lay4.setVisibility(View.GONE);
				txlic31.setVisibility(View.GONE);
			}
			txt11.setText(ashtami);
			txt21.setText(navami);
			txt31.setText(karinal);
			txt41.setText(dasami);
		}

		cursor.close();
		CalendarUtils.showProgressDialog(Viratha_Sahre_Activity.this,"ஏற்றுகிறது. காத்திருக்கவும்  ...",false).show();
		// Waits 5 ms and then posts once more, so the capture runs after layout and the view has a
		// real width and height. createBitmap throws on a zero size, and the catch below handles
		// that.
		mainLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				mainLayout.post(new Runnable() {

					@Override
					public void run() {
						try {
							Bitmap b =Bitmap.createBitmap(mainLayout.getWidth(),mainLayout.getHeight(),Bitmap.Config.ARGB_8888);
							Canvas c=new Canvas(b);
							mainLayout.draw(c);

							// Writes to a fixed folder under the external storage root. Any
							// earlier file of the same name is deleted first, so each share sends
							// a fresh image.
							String extr =Environment.getExternalStorageDirectory().toString();
							File myPath =new File(extr+"/Acme/Tamil Calendar");
							myPath.mkdirs();
							String fname ="Image-calendar.jpg";

							File file =new File(myPath, fname);
							if (file.exists())
								file.delete();

							FileOutputStream fOut =new FileOutputStream(file);
							try {
								// JPEG at quality 90 of 100; the finally block closes the stream
								// even if compress or flush throws.
								b.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
								fOut.flush();
							} finally {
								fOut.close();
							}

							if (file.exists()) {
								// A plain file Uri is shared, which relies on the VM policy set in
								// onCreate.
								Uri uri =Uri.fromFile(file);
								Intent intent2 =new Intent();
								intent2.setAction(Intent.ACTION_SEND);
								intent2.setType("image/*");
								intent2.putExtra(Intent.EXTRA_STREAM, uri);
								intent2.putExtra(Intent.EXTRA_SUBJECT,"Acme தமிழ் நாட்காட்டி");
								intent2.putExtra(Intent.EXTRA_TEXT,"Acme தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய\nhttp://acme.example/app");
								startActivity(Intent.createChooser(intent2, "Share"));

							}


						}
						catch (Exception e) {
							// Any failure, such as a zero-sized layout or a storage error, is
							// printed and the screen still closes below.
							e.printStackTrace();
							System.out.println("====== error : "+ e.getMessage() );
						}
						// Runs on success and on failure alike. finish follows, so the screen
						// exists only long enough to render and share.
						CalendarUtils.progressDialog.dismiss();

						finish();

					}
				});
			}
		}, 5);
	}
}
