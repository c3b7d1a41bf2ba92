/*
 * Builds a one-page snapshot of a single calendar day, renders it to a JPEG and hands it to the
 * system share chooser before closing itself. onCreate reads the day's date and a share_flag from
 * PreferenceStore, then fills the layout with several lookups run through CalendarDbHelper: the
 * day row, weekday time slots, festivals, fasting days, moon and star details and the twelve rasi
 * predictions. The date read from the first row is the key for most later queries. Only after
 * every view is filled is the drawing step posted to the main thread, so the bitmap captures the
 * finished layout.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.CalendarDbHelper;
import app.callbacks.TamilCalendarLabels;

import java.io.File;
import java.io.FileOutputStream;

public class Date_Sahre_Activity extends AppCompatActivity {
	/**
	 * Holds the preference reader used for both share_flag and share_date.
	 */
	public PreferenceStore prefs;
	/**
	 * Database helper whose rawQuery2 runs every lookup in this activity.
	 */
	public CalendarDbHelper obj;
	public TextView dateText, quoteText, tamdate, weekday, festivalText,
			virathaDayText, timeMorningText, timeEveningText, ragu, kuliaki,
			emakandam, thithi, star, yokam, monn, soolamText, parikaramText;
	public RelativeLayout mainLayout;
	public LinearLayout otherLayout, rasiLayout;
	/**
	 * Single icon for the day's direction type, set from main_table1.
	 */
	public ImageView typeImage;
	/**
	 * Row that addImage fills with one small icon per fasting day or moon phase.
	 */
	public LinearLayout imageLayout;

	/**
	 * Chooses a drawable by checking day_type against Tamil labels in a fixed order, so the first
	 * match wins. Some labels match with contains and others only as the exact whole string. An
	 * unknown label hides the ImageView instead of leaving a stale image.
	 */
	public void setTypeImage(ImageView img, String day_type) {
		if (day_type.contains("அமாவாசை")) { // blackmoon
			img.setImageResource(R.drawable.blackmoon);
		} else if (day_type.contains("பௌர்ணமி")) { // fullmoon
			img.setImageResource(R.drawable.fullmoon);
		} else if (day_type.contains("கிருத்திகை")
				|| day_type.contains("கார்த்திகை")) {
			img.setImageResource(R.drawable.karthigai);
			return;
		} else if (day_type.contains("ஏகாதசி")) {
			img.setImageResource(R.drawable.ekadasi);
		} else if (day_type.contains("சஷ்டி")) {
			img.setImageResource(R.drawable.shasti);
		} else if (day_type.equals("சங்கடஹர சதுர்த்தி")) {
			img.setImageResource(R.drawable.sankataharachaturti);
		} else if (day_type.contains("சிவராத்திரி")) {
			img.setImageResource(R.drawable.shivaratri);
		} else if (day_type.contains("பிரதோஷம்")) {
			img.setImageResource(R.drawable.pirathoosam);
		} else if (day_type.equals("சதுர்த்தி")) {
			img.setImageResource(R.drawable.chaturthi);
		} else if (day_type.equals("சம நோக்கு நாள்")) {
			img.setImageResource(R.drawable.icon);
		} else if (day_type.equals("மேல் நோக்கு நாள்")) {
			img.setImageResource(R.drawable.icon1);
		} else if (day_type.equals("கீழ் நோக்கு நாள்")) {
			img.setImageResource(R.drawable.icon2);
		} else if (day_type.contains("திருவோணம்")) {
			img.setImageResource(R.drawable.thiruvona);
		} else if (day_type.contains("சுபமுகூர்த்தம்")) {
			img.setImageResource(R.drawable.subamuhurtham);
		} else if (day_type.equals("வளர்பிறை")) {
			img.setImageResource(R.drawable.pirai_1);
		} else if (day_type.equals("தேய்பிறை")) {
			img.setImageResource(R.drawable.pirai_2);
		} else {
			// GONE rather than INVISIBLE, so an unmatched icon takes no space in the image row.
			img.setVisibility(View.GONE);
			return;
		}

	}

	/**
	 * Inflates a fresh img_lay view, sets its icon through setTypeImage and appends it to
	 * imageLayout. Icons therefore pile up in call order until the row is cleared.
	 */
	public void addImage(String day_type) {
		LayoutInflater vi = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.img_lay, null);
		ImageView img = (ImageView) v.findViewById(R.id.img);
		setTypeImage(img, day_type);
		// The tag keeps the label text on the view; the empty-string prefix turns a null label
		// into "null" rather than a null tag.
		img.setTag("" + day_type);
		imageLayout.addView(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		setContentView(R.layout.share_lay);
		prefs = new PreferenceStore();
		obj = new CalendarDbHelper(Date_Sahre_Activity.this);
		mainLayout = (RelativeLayout) findViewById(R.id.Main_layout);
		otherLayout = (LinearLayout) findViewById(R.id.other_lay);
		rasiLayout = (LinearLayout) findViewById(R.id.rasi_lay);

		dateText = (TextView) findViewById(R.id.date_txt);
        quoteText = (TextView) findViewById(R.id.quote_txt);
		tamdate = (TextView) findViewById(R.id.tam_date);
		weekday = (TextView) findViewById(R.id.weekday);
        festivalText = (TextView) findViewById(R.id.fes_txt);
        virathaDayText = (TextView) findViewById(R.id.virathaday_txt);

		timeMorningText = (TextView) findViewById(R.id.time_mor);
		timeEveningText = (TextView) findViewById(R.id.time_eve);
		ragu = (TextView) findViewById(R.id.ragu);
		kuliaki = (TextView) findViewById(R.id.kuliaki);
		emakandam = (TextView) findViewById(R.id.emakandam);
		soolamText = (TextView) findViewById(R.id.soolam_txt1);
		parikaramText = (TextView) findViewById(R.id.parikaram_txt1);
		thithi = (TextView) findViewById(R.id.thithi);
		star = (TextView) findViewById(R.id.star);
		yokam = (TextView) findViewById(R.id.yokam);
		monn = (TextView) findViewById(R.id.moonn);
		typeImage = (ImageView) findViewById(R.id.type_img);
		imageLayout = (LinearLayout) findViewById(R.id.img_lay);

		TextView t1_1 = (TextView) findViewById(R.id.txt11);
		TextView t1 = (TextView) findViewById(R.id.txt12);
		TextView t2_1 = (TextView) findViewById(R.id.txt21);
		TextView t2 = (TextView) findViewById(R.id.txt22);

		TextView t3_1 = (TextView) findViewById(R.id.txt31);
		TextView t3 = (TextView) findViewById(R.id.txt32);

		TextView t4_1 = (TextView) findViewById(R.id.txt41);
		TextView t4 = (TextView) findViewById(R.id.txt42);
		TextView t5_1 = (TextView) findViewById(R.id.txt51);
		TextView t5 = (TextView) findViewById(R.id.txt52);
		TextView t6_1 = (TextView) findViewById(R.id.txt61);
		TextView t6 = (TextView) findViewById(R.id.txt62);
		TextView t7_1 = (TextView) findViewById(R.id.txt71);
		TextView t7 = (TextView) findViewById(R.id.txt72);
		TextView t8_1 = (TextView) findViewById(R.id.txt81);
		TextView t8 = (TextView) findViewById(R.id.txt82);
		TextView t9_1 = (TextView) findViewById(R.id.txt91);
		TextView t9 = (TextView) findViewById(R.id.txt92);
		TextView t10_1 = (TextView) findViewById(R.id.txt101);
		TextView t10 = (TextView) findViewById(R.id.txt102);
		TextView t11_1 = (TextView) findViewById(R.id.txt111);
		TextView t11 = (TextView) findViewById(R.id.txt112);
		TextView t12_1 = (TextView) findViewById(R.id.txt121);
		TextView t12 = (TextView) findViewById(R.id.txt122);

		// A flag of "0" shows the general panel and hides the rasi panel; any other value does the
		// reverse, so one layout serves both kinds of share.
		if (prefs.getString2(Date_Sahre_Activity.this, "share_flag").equals("0")) {
			otherLayout.setVisibility(View.VISIBLE);
			rasiLayout.setVisibility(View.GONE);
		} else {
			otherLayout.setVisibility(View.GONE);
			rasiLayout.setVisibility(View.VISIBLE);
		}

		// Column order matters: index 3 is the Tamil month, 4 the Tamil year, 5 the weekday, 6 the
		// Tamil day, 7 and 8 the good-time slots, and 9 the date, which keys the later lookups.
		Cursor c2 = obj.rawQuery2("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '"
				+ prefs.getString2(Date_Sahre_Activity.this, "share_date")
				+ "'");
        // Every later lookup reads c2, so it stays open until the rasi step has finished.
        c2.moveToFirst();
            dateText.setText(c2.getString(9));
			weekday.setText(TamilCalendarLabels.getWeekdayName(c2.getString(5)));
			tamdate.setText(c2.getString(4) + " - "
					+ TamilCalendarLabels.getTamilMonthName(c2.getString(3)) + " - "
					+ c2.getString(6));
			timeMorningText.setText(c2.getString(7));
			timeEveningText.setText(c2.getString(8));

			// Time slots depend only on the weekday, so they come from kalangal keyed by c2's
			// weekday, not by date.
			Cursor kalangalCursor = obj
					.rawQuery2("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '"
							+ c2.getString(5) + "'");
			if (kalangalCursor.getCount() != 0) {
				kalangalCursor.moveToFirst();
					ragu.setText("" + kalangalCursor.getString(0));
					kuliaki.setText("" + kalangalCursor.getString(1));
					emakandam.setText("" + kalangalCursor.getString(2));
					soolamText.setText("சூலம் - " + TamilCalendarLabels.getCompassDirectionName("" + kalangalCursor.getString(3)));
					parikaramText.setText("பரிகாரம் - "
							+ TamilCalendarLabels.getAbhishekamItemName("" + kalangalCursor.getString(4)));
			}
			kalangalCursor.close();

            // Quote and festival names come from main_table2, read by column name rather than
            // position.
            Cursor event = obj.rawQuery2("select * from main_table2 where date = '"+c2.getString(9)+"'");
            if(event.getCount() != 0){
                event.moveToFirst();
                quoteText.setText(event.getString(event.getColumnIndex("quote")));
                // A "-" in these columns marks an empty value; removing every dash makes such a
                // field an empty string, so it is skipped below.
                String hindu_fes = event.getString(event.getColumnIndex("hindu_fes")).replace("-", "");
                String muslim_fes = event.getString(event.getColumnIndex("muslim_fes")).replace("-", "");
                String chirs_fes = event.getString(event.getColumnIndex("chirs_fes")).replace("-", "");
                // Non-empty parts are joined with ", " and no leading comma. For example, hindu
                // "A", muslim empty, chirs "C" and importantday "D" give "A, C, D".
                String fest = "";
                if (!hindu_fes.equals("")) {
                    fest = fest + hindu_fes;
                }
                if (!muslim_fes.equals("")) {
                    if (!fest.equals("")) {
                        fest = fest + ", ";
                    }
                    fest = fest + muslim_fes;
                }
                if (!chirs_fes.equals("")) {
                    if (!fest.equals("")) {
                        fest = fest + ", ";
                    }
                    fest = fest + chirs_fes;
                }
                String importantday = event.getString(event.getColumnIndex("importantday")).replace("-", "") ;

                if (!importantday.equals("")) {
                    if (!fest.equals("")) {
                        fest = fest + ", ";
                    }
                    fest = fest + importantday;
                }
                // The festival line is shown only when at least one part survived the filtering.
                if (!fest.equals("")) {
                    festivalText.setText("" + fest);
                    festivalText.setVisibility(View.VISIBLE);
                } else {
                    festivalText.setVisibility(View.GONE);
                }
            }
            event.close();

            // A date can have several fasting rows; each becomes one text entry and one icon.
            Cursor virathamday = obj.rawQuery2("Select viratham,time from virathaday where date = '"
					+ prefs.getString2(Date_Sahre_Activity.this, "share_date") + "'");
			String viratham_txt = "";
			if (virathamday.getCount() != 0) {
				// Clears the icon row before adding fasting icons, so only this date's icons
				// remain.
				imageLayout.removeAllViews();
				for (int i = 0; i < virathamday.getCount(); i++) {
					virathamday.moveToPosition(i);
					// The first entry gets no leading comma. The time is added in parentheses
					// unless it is "-", so a row ("X", "6am") gives "X(6am)".
					if (viratham_txt.equals("")) {
						if (!virathamday.getString(1).equals("-")) {
							viratham_txt = TamilCalendarLabels.getViraThamName(virathamday.getString(0)) + "("
									+ virathamday.getString(1) + ")";
						} else {
							viratham_txt = TamilCalendarLabels.getViraThamName(virathamday.getString(0));
						}

					} else {
						if (!virathamday.getString(1).equals("-")) {
							viratham_txt = viratham_txt + ", "
									+ TamilCalendarLabels.getViraThamName(virathamday.getString(0)) + "("
									+ virathamday.getString(1) + ")";
						} else {
							viratham_txt = viratham_txt + ", "
									+ TamilCalendarLabels.getViraThamName(virathamday.getString(0));
						}
					}

					// onCreate already runs on the main thread, so runOnUiThread runs this at
					// once, while the cursor still sits on row i.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							addImage(TamilCalendarLabels.getViraThamName(virathamday.getString(0)));
						}

					});
				}

				viratham_txt = "" + viratham_txt;
			}
			virathamday.close();

			// Made visible first and hidden again only when no fasting row produced text.
			virathaDayText.setVisibility(View.VISIBLE);
			if (!viratham_txt.equals("")) {
				virathaDayText.setText("" + viratham_txt);
			} else {
				virathaDayText.setVisibility(View.GONE);
			}
			// main_table1 supplies the day type, moon phase, thithi, star, yokam and moon star for
			// the same date.
			Cursor event1 = obj
					.rawQuery2("select * from main_table1 where date = '"
							+ c2.getString(9) + "'");
			if (event1.getCount() != 0) {
				event1.moveToFirst();
				// The raw day_type code is turned into a label first, because setTypeImage matches
				// on label text.
				setTypeImage(typeImage, TamilCalendarLabels.getDirectionNokkuName(event1.getString(event1
						.getColumnIndex("day_type"))));
				// A pirai value of "1" adds the waning-moon icon and "2" the waxing one; any other
				// value adds no icon.
				if (event1.getString(event1.getColumnIndex("pirai")).equals("1")) {
					addImage("தேய்பிறை");
				} else if (event1.getString(event1.getColumnIndex("pirai"))
						.equals("2")) {
					addImage("வளர்பிறை");
				}
				thithi.setText(""
						+ event1.getString(event1.getColumnIndex("thiti")));
				star.setText(""
						+ event1.getString(event1.getColumnIndex("star")));

				yokam.setText(""
						+ event1.getString(event1.getColumnIndex("yokam")));

				// chanthran can list several codes. "a, b" is trimmed, split on commas, each piece
				// trimmed and mapped, then rejoined as "nameA, nameB".
				if (event1.getString(event1.getColumnIndex("chanthran"))
						.contains(",")) {
					String naksathrangal = event1.getString(event1.getColumnIndex("chanthran"));
					String[] naksathrangal_split = naksathrangal
							.trim().split("\\,");
					String naksathrangal_txt = "";
					for (int i = 0; i < naksathrangal_split.length; i++) {

						if (i == 0) {
							naksathrangal_txt = TamilCalendarLabels.getNakshatraName("" + naksathrangal_split[i].trim());
						} else {
							naksathrangal_txt = naksathrangal_txt
									+ ", "
									+ TamilCalendarLabels.getNakshatraName("" + naksathrangal_split[i].trim());
						}
					}
					monn.setText(naksathrangal_txt);

				} else {
					monn.setText(TamilCalendarLabels.getNakshatraName("" + event1
									.getString(event1.getColumnIndex("chanthran"))));
				}

			}

			event1.close();
            // The twelve columns arrive in the same order as the twelve label and value pairs, so
            // index k fills pair k+1.
            Cursor rasi_cursor = obj.rawQuery2("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table where date = '"+ c2.getString(9) + "'");
            if (rasi_cursor.getCount() != 0) {
                rasi_cursor.moveToFirst();
                t1_1.setText("மேஷம்");
                t1.setText(rasi_cursor.getString(0));
                t2_1.setText("ரிஷபம்");
                t2.setText(rasi_cursor.getString(1));
                t3_1.setText("மிதுனம்");
                t3.setText(rasi_cursor.getString(2));
                t4_1.setText("கடகம்");
                t4.setText(rasi_cursor.getString(3));
                t5_1.setText("சிம்மம்");
                t5.setText(rasi_cursor.getString(4));
                t6_1.setText("கன்னி");
                t6.setText(rasi_cursor.getString(5));
                t7_1.setText("துலாம்");
                t7.setText(rasi_cursor.getString(6));
                t8_1.setText("விருச்சிகம்");
                t8.setText(rasi_cursor.getString(7));
                t9_1.setText("தனுசு");
                t9.setText(rasi_cursor.getString(8));
                t10_1.setText("மகரம்");
                t10.setText(rasi_cursor.getString(9));
                t11_1.setText("கும்பம்");
                t11.setText(rasi_cursor.getString(10));
                t12_1.setText("மீனம்");
                t12.setText(rasi_cursor.getString(11));
            }
            rasi_cursor.close();
            c2.close();


			// The dialog is not cancelable and stays up until the capture step dismisses it.
			CalendarUtils.showProgressDialog(
					Date_Sahre_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", Boolean.FALSE).show();
			// Render the laid-out view to a JPEG file and share it
			mainLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The second post queues the capture behind any layout work already pending,
					// so getWidth and getHeight return measured sizes; createBitmap needs both to
					// be non-zero.
					mainLayout.post(new Runnable() {
						@Override
						public void run() {
							Bitmap bitmap = null;
							bitmap = Bitmap.createBitmap(mainLayout.getWidth(),
									mainLayout.getHeight(),
									Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(bitmap);
							// Drawing the root layout copies every child, including whichever
							// panel share_flag left visible.
							mainLayout.draw(canvas);
							String extr = Environment
									.getExternalStorageDirectory().toString();
							// The file is written under external storage in a fixed folder,
							// created with mkdirs if it is missing.
							File myPath = new File(extr + "/Sample/"
									+ "Tamil Calendar");
							myPath.mkdirs();
							String fname = "Image-calendar.jpg";
							File file = new File(myPath, fname);
							// A fixed file name is reused, so each share replaces the previous
							// image.
							if (file.exists())
								file.delete();
							FileOutputStream out = null;
							try {
								out = new FileOutputStream(
										file);
								// JPEG at quality 90; the stream is flushed and closed before the
								// file is shared.
								bitmap.compress(Bitmap.CompressFormat.JPEG, 90,
										out);
								out.flush();
								out.close();
								// Sends the saved file as the stream, with a subject and text
								// line, through a chooser so the user picks the target app.
								if (file.exists()) {
									final Uri myUri = Uri.fromFile(file);
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_SEND);
									intent.setType("image/*");
									intent.putExtra(Intent.EXTRA_STREAM, myUri);
									intent.putExtra(
											android.content.Intent.EXTRA_SUBJECT,
											"மாதிரி தமிழ் நாட்காட்டி");
									intent.putExtra(
											android.content.Intent.EXTRA_TEXT,
											"மாதிரி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய\nhttps://sample.example/app");
									startActivity(Intent.createChooser(intent,
											"Share"));
								}
							} catch (Exception e) {
								// On any failure the stream is closed if it was opened, and no
								// share is started.
								e.printStackTrace();
								if (out != null) {
									try {
										out.close();
									} catch (Exception ignored) {
									}
								}
							}
							// Runs whether or not the share was started, so the activity always
							// closes after a single attempt.
							CalendarUtils.progressDialog.dismiss();
							finish();
						}
					});
				}
			}, 5);

	}

}
