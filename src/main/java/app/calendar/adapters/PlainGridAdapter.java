/*
 * Binds calendar grid cells from nine parallel string arrays, all indexed by the same position,
 * into a freshly inflated grid_item3 layout with a white background. Each cell gets its day and
 * Tamil date text and three icons from the reminder, star and festival arrays. The date text then
 * gets default colours. A dated cell may then get red text, a rounded highlight drawable, or a
 * second drawable when its key equals a string built from today's date. Undated cells are tagged
 * "no" and disabled.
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

public class PlainGridAdapter extends BaseAdapter {
	public Context context;

	
	/**
	 * getCount uses dayTexts.length, so each other array must hold at least that many entries for
	 * getView to index without running past its end.
	 */
	public final String[] dayTexts;
	/**
	 * A null key marks an undated cell. A non-null key requires non-null redTextFlags and
	 * highlightFlags entries at that position, which are compared directly.
	 */
	public final String[] dateKeys;
	public final String[] tamilDates;

   	public final String[] highlightFlags;	
   	public final String[] starFlags;
   	public final String[] festivalFlags;
   	public final String[] moonNames;
   	public final String[] reminderCodes;
   	public final String[] redTextFlags;

	
	
	public PlainGridAdapter(	Context context,			
						  					String[] dayTexts,
						  					String[] dateKeys,
						  					String[] tamilDates,
						  					String[] highlightFlags,
						  					String[] starFlags,
						  					String[] festivalFlags,
						  					String[] moonNames,
				              String[] reminderCodes,
				              String[] redTextFlags) {
		
		
		this.context = context;
		
		this.dayTexts = dayTexts;
		this.dateKeys = dateKeys;
		this.tamilDates = tamilDates;
		this.highlightFlags = highlightFlags;
		this.starFlags = starFlags;
		this.festivalFlags = festivalFlags;
		this.moonNames = moonNames;
		this.reminderCodes = reminderCodes;
		this.redTextFlags = redTextFlags;
		
		
          }

	@Override
	public int getCount() {		
		return dayTexts.length;
	}

	@Override
	public Object getItem(int position) {		
		// getItem returns null and getItemId returns 0 for every position, so no per-cell data or
		// id is available through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// create a new view for each item referenced by the Adapter
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View gridView;

		// Cells are bound only when first inflated. A recycled convertView is replaced by a freshly bound cell.
		if (convertView == null) {

			gridView = new View(context);

			// get layout from xml file
			gridView = inflater.inflate(R.layout.grid_item3, null);
			
			TextView txtDate = (TextView) gridView.findViewById(R.id.date_txt);				
			TextView tamDate =(TextView) gridView.findViewById(R.id.tam_date);	
			ImageView rem_icon = (ImageView) gridView.findViewById(R.id.img1);
			ImageView other_icon = (ImageView) gridView.findViewById(R.id.img2);	
			ImageView rem_our = (ImageView) gridView.findViewById(R.id.img3);
			
			txtDate.setText(dayTexts[position]);// set day number
			tamDate.setText(tamilDates[position]);// set tamil date	
			
			// Set on every bound cell, so dated and undated cells share the same background; the
			// undated branch sets it again.
			gridView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			
			// Only "01" and "11" set a drawable. Another non-null code other than "0" leaves img3
			// as the layout defines it.
			if(reminderCodes[position]!=null && !reminderCodes[position].equals("0")){
				if(reminderCodes[position].equals("01")){	
					rem_our.setVisibility(View.VISIBLE);					
					rem_our.setImageResource(R.drawable.remaind);
				}
				else if(reminderCodes[position].equals("11")){
					rem_our.setVisibility(View.VISIBLE);					
					rem_our.setImageResource(R.drawable.remaindnr);
				}
			}else{
				rem_our.setVisibility(View.INVISIBLE);
			}
			
			if(starFlags[position]!=null && starFlags[position].equals("1")){
				rem_icon.setVisibility(View.VISIBLE);
			}else{
				rem_icon.setVisibility(View.INVISIBLE);
			}
			
			if(festivalFlags[position]!=null && festivalFlags[position].equals("1")){
				
				other_icon.setVisibility(View.VISIBLE);
				
				// The order matters because the first match wins, and the two equals checks need
				// the whole name to match. moonNames must be non-null when the flag is "1". A
				// flagged but unmatched name is set GONE, not INVISIBLE.
				if (moonNames[position].contains("அமாவாசை")) {

					other_icon.setImageResource(R.drawable.blackmoon);
				}else if (moonNames[position].contains("பௌர்ணமி")) {
					
					other_icon.setImageResource(R.drawable.fullmoon);
				} else if (moonNames[position].contains("கிருத்திகை") || moonNames[position].contains("கார்த்திகை")) {
					other_icon.setImageResource(R.drawable.karthigai);
				
				}  else if (moonNames[position].contains("ஏகாதசி")) {
					other_icon.setImageResource(R.drawable.ekadasi);
				
				}  else if (moonNames[position].contains("சஷ்டி")) {
					other_icon.setImageResource(R.drawable.shasti);
				
				}  else if (moonNames[position].equals("சங்கடஹர சதுர்த்தி")) {
					other_icon.setImageResource(R.drawable.sankataharachaturti);
				
				}  else if (moonNames[position].contains("சிவராத்திரி")) {
					other_icon.setImageResource(R.drawable.shivaratri);
				
				}  else if (moonNames[position].contains("பிரதோஷம்")) {
					other_icon.setImageResource(R.drawable.pirathoosam);
				
				}  else if (moonNames[position].equals("சதுர்த்தி")) {
					other_icon.setImageResource(R.drawable.chaturthi);
				
				}  else if (moonNames[position].contains("திருவோணம்")) {
					other_icon.setImageResource(R.drawable.thiruvona);
				
				}else{
					other_icon.setVisibility(View.GONE);
				}
			}else{
				other_icon.setVisibility(View.INVISIBLE);
			}
			
			// Defaults come before the flag checks, so red text, highlight and today only need to
			// override them. On an ordinary date with the red flag, the red stays because nothing
			// later resets it.
			txtDate.setTextColor(Color.parseColor("#3E4095"));
			tamDate.setTextColor(Color.parseColor("#3A7CEC"));
				
			
			if (dateKeys[position] != null) {
				txtDate.setTag(dateKeys[position]);
				
				if(redTextFlags[position].equals("1")){
					txtDate.setTextColor(Color.RED);
				}
				
				// The highlight drawable goes on the date text, not the whole cell, and
				// highlighted cells skip the today check.
				if (highlightFlags[position].equals("1")) {
					txtDate.setTextColor(Color.WHITE);	
					txtDate.setBackgroundResource(R.drawable.m_rund_1);
				} else {
					// Current Date Make Some Colour Change
					String dateKey = dateKeys[position];
					// Calendar.MONTH is zero-based, so December gives 11, and month + 1 appends 12
					// before the year is added after a "-".
					Calendar today = Calendar.getInstance();
					int month = today.get(Calendar.MONTH);
					int year = today.get(Calendar.YEAR);
					int day = today.get(Calendar.DAY_OF_MONTH);
					StringBuilder builder = new StringBuilder();
					if (dateKey.equals(builder.append(CalendarUtils.padTwoDigits(StringUtils.appendEncodedAndNew("", day, builder, "-", "").append(month + 1)
							.toString())).append("-").append(year).toString())) {
						txtDate.setTextColor(Color.WHITE);		
						txtDate.setBackgroundResource(R.drawable.m_rund_2);	
					}
					else{
						// This returns the same view the method would return below, since the
						// dated branch ends after this check.
						return gridView;
					}
				}				
				
				
			} else {
				txtDate.setTag("no");
				gridView.setEnabled(false);
				gridView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}

		} else {
			// Passing null sends the nested call into the inflate branch, so recursion goes only
			// one level deep.
			gridView = getView(position, null, parent);
		}

		return gridView;
	}
}
