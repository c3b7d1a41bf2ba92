/*
 * Supplies a grid's header row, one non-clickable grid_head1 cell per string passed in, with white
 * text on a background colour read from the "pref" shared preferences under the key "color_codee".
 */
package app.calendar.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brinoria.tamilcalender.R;

public class PrefHeaderGridAdapter extends BaseAdapter {
	public Context context;
	public final String[] dates;

	public PrefHeaderGridAdapter(Context context, String[] numbers) {
		this.context = context;
		this.dates = numbers;

	}

	@Override
	public int getCount() {
		// One header cell per string in the array.
		return dates.length;
	}

	@Override
	public Object getItem(int position) {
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

			gridView = layoutInflater.inflate(R.layout.grid_head1, null);
			TextView dtxt = (TextView) gridView.findViewById(R.id.date_txt);

			dtxt.setTextColor(Color.WHITE);

			// set value into textview
			dtxt.setText(dates[position]);
			
			SharedPreferences prf;

			// Preferences are read only when a cell is inflated, so a recycled header keeps the
			// colour it was built with even if the stored value changes.
			prf = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

			// header colour chosen by the user, stored in preferences
			String Color_codee= prf.getString("color_codee", "");

			
			// The stored value must be a colour string that Color.parseColor accepts, such as
			// "#RRGGBB", or it throws IllegalArgumentException.
			dtxt.setBackgroundColor(Color.parseColor(Color_codee));
			gridView.setClickable(false);
		} else {
			// On reuse only the text is replaced; the background colour and clickable state were
			// set when the view was inflated.
			gridView = convertView;
			((TextView) gridView.findViewById(R.id.date_txt)).setText(dates[position]);
		}

		return gridView;
	}
}
