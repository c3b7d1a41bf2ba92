/*
 * Binds one day cell of a month grid per position from parallel string arrays holding date texts,
 * a per-day key and flags for the event, moon/festival and reminder icons and for red, holiday and
 * today marking. Every call to getView ends up inflating grid_item1 and reading index position of
 * each array, so all arrays must be at least as long as dates. Holidays get a red background,
 * today a "#162600" background, and those two cases then draw both texts in white. Cells whose key
 * is null are blank padding.
 */
package app.calendar.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.CalendarUtils;

import app.util.StringUtils;

import java.util.Calendar;

import brinoria.tamilcalender.R;

public class EventDayGridAdapter extends BaseAdapter {
	public Context context;
	public final String[] dates;
	public final String[] keys;
	public final String[] tamilDates;
	public final String[] holidayFlags;
	public final String[] eventFlags;
	public final String[] moonFlags;
	public final String[] festivals;
	public final String[] reminderFlags;
	public final String[] redFlags;


	public EventDayGridAdapter(Context context, String[] maindates, String[] keys, String[] tamilDates,
                               String[] holidayFlags, String[] eventFlags, String[] moonFlags, String[] festivals, String[] reminderFlags, String[] redFlags) {
		this.context = context;
		this.dates = maindates;
		this.keys = keys;
		this.tamilDates = tamilDates;
		this.holidayFlags = holidayFlags;
		this.eventFlags = eventFlags;
		this.moonFlags = moonFlags;
		this.festivals = festivals;
		this.reminderFlags = reminderFlags;
		this.redFlags = redFlags;
	}

	@Override
	public int getCount() {
		// The number of cells is the length of dates; the other arrays share its indexing.
		return dates.length;
	}

	@Override
	public Object getItem(int position) {
		// No item object is returned; the day key is stored as the date text's tag.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;

		if (convertView == null) {

			gridView = new View(context);

			gridView = layoutInflater.inflate(R.layout.grid_item1, null);
			TextView dtxt = (TextView) gridView.findViewById(R.id.date_txt);
			TextView tdate = (TextView) gridView.findViewById(R.id.tam_date);

			ImageView mimg1 = (ImageView) gridView.findViewById(R.id.img1);
			ImageView mimg2 = (ImageView) gridView.findViewById(R.id.img2);
			ImageView mimg3 = (ImageView) gridView.findViewById(R.id.img3);
			// set value into textview
			dtxt.setText(dates[position]);
			tdate.setText(tamilDates[position]);
			// Grey is the starting background, replaced for holidays and today.
			gridView.setBackgroundColor(Color.parseColor("#E2E2E2"));
			// reminder icon: "01" and "11" select different drawables
			if (reminderFlags[position] != null && !reminderFlags[position].equals("0")) {
				if (reminderFlags[position].equals("01")) {
					mimg3.setVisibility(View.VISIBLE);
					mimg3.setImageResource(R.drawable.remaind);
				} else if (reminderFlags[position].equals("11")) {
					mimg3.setVisibility(View.VISIBLE);
					mimg3.setImageResource(R.drawable.remaindnr);
				}
			} else {
				// A null or "0" flag hides the reminder icon while keeping its space; other
				// non-"0" values besides "01" and "11" leave img3 as inflated.
				mimg3.setVisibility(View.INVISIBLE);
			}
			if (eventFlags[position] != null && eventFlags[position].equals("1")) {
				mimg1.setVisibility(View.VISIBLE);
			} else {
				mimg1.setVisibility(View.INVISIBLE);
			}

			// When the moon flag is "1", the festival string must be non-null here or contains
			// throws NullPointerException.
			if (moonFlags[position] != null && moonFlags[position].equals("1")) {
				mimg2.setVisibility(View.VISIBLE);
				// pick the icon matching the festival name
				if(festivals[position].contains("அமாவாசை")){
					mimg2.setImageResource(R.drawable.blackmoon);
				}else if(festivals[position].contains("பௌர்ணமி")){
					mimg2.setImageResource(R.drawable.fullmoon);
				}else if(festivals[position].contains("கிருத்திகை") || festivals[position].contains("கார்த்திகை")){
					mimg2.setImageResource(R.drawable.karthigai);
				}else if(festivals[position].contains("ஏகாதசி")){
					mimg2.setImageResource(R.drawable.ekadasi);
				}else if(festivals[position].contains("சஷ்டி")){
					mimg2.setImageResource(R.drawable.shasti);
				}else if(festivals[position].equals("சங்கடஹர சதுர்த்தி")){
					mimg2.setImageResource(R.drawable.sankataharachaturti);
				}else if(festivals[position].contains("சிவராத்திரி")){
					mimg2.setImageResource(R.drawable.shivaratri);
				}else if(festivals[position].contains("பிரதோஷம்")){
					mimg2.setImageResource(R.drawable.pirathoosam);
				}else if(festivals[position].equals("சதுர்த்தி")){
					mimg2.setImageResource(R.drawable.chaturthi);
				}else if(festivals[position].contains("திருவோணம்")){
					mimg2.setImageResource(R.drawable.thiruvona);
				}else{
					// An unmatched name makes the icon GONE so it takes no space; a flag other
					// than "1" leaves it INVISIBLE instead.
					mimg2.setVisibility(View.GONE);
				}

			} else {
				mimg2.setVisibility(View.INVISIBLE);
			}
			// Colours for ordinary days; holidays and today later switch both texts to white.
			dtxt.setTextColor(Color.parseColor("#002769"));
			tdate.setTextColor(Color.parseColor("#A17900"));
			if (keys[position] != null) {
				dtxt.setTag(keys[position]);
				// For a keyed cell, redFlags and holidayFlags here must be non-null; the red text
				// is replaced by white on holidays and today.
				if (redFlags[position].equals("1")) {
					dtxt.setTextColor(Color.RED);
				}

				// Holiday marking takes priority, because today is only checked for non-holiday
				// days.
				if (holidayFlags[position].equals("1")) {
					gridView.setBackgroundColor(Color.RED);

				} else {
					// highlight the cell whose key matches today's date
					String tosay = (keys[position]);
					Calendar cl = Calendar.getInstance();
					// Calendar.MONTH starts at 0, so month + 1 is appended: March is 2 and is
					// written as 3.
					int month = cl.get(Calendar.MONTH);
					int year = cl.get(Calendar.YEAR);
					int date = cl.get(Calendar.DATE);
					StringBuilder builder = new StringBuilder();
					String today_date = builder.append(CalendarUtils.padTwoDigits(
							StringUtils.appendEncodedAndNew("", date, builder, "-", "")
									.append(month + 1)
									.toString()))
							.append("-").append(year).toString();
					// The key must equal this string exactly, so keys need the same day-month-year
					// form with "-" separators.
					if (tosay.equals(today_date)) {
						gridView.setBackgroundColor(Color.parseColor("#162600"));
					} else {
						// Ordinary days stop here, which skips the white text applied below to
						// holidays and today.
						return gridView;
					}

				}
				dtxt.setTextColor(Color.WHITE);
				tdate.setTextColor(Color.WHITE);
			} else {
				// No key means a blank cell: tagged "no", disabled and kept grey.
				dtxt.setTag("no");
				gridView.setEnabled(false);
				gridView.setBackgroundColor(Color.parseColor("#E2E2E2"));
			}

		} else {
			// Recycled views are discarded by recursing with a null convertView, so each cell is
			// rebuilt and no previous day's icons or colours remain.
			gridView = getView(position, null, parent);
		}

		return gridView;
	}
}
