/*
 * Supplies a grid's header row, one cell per string passed in, each a non-clickable grid_head1
 * view with white text on a "#2C2D44" background.
 */
package app.calendar.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brinoria.tamilcalender.R;

public class DarkHeaderGridAdapter extends BaseAdapter {
	public Context context;
	public final String[] dates;

	public DarkHeaderGridAdapter(Context context, String[] numbers) {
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

		// Styling is set only when a view is inflated; a recycled view already carries the same
		// colours and non-clickable state, so only its text is replaced.
		if (convertView == null) {

			gridView = new View(context);

			gridView = layoutInflater.inflate(R.layout.grid_head1, null);
			TextView dtxt = (TextView) gridView.findViewById(R.id.date_txt);

			dtxt.setTextColor(Color.WHITE);

			// set value into textview
			dtxt.setText(dates[position]);

			dtxt.setBackgroundColor(Color.parseColor("#2C2D44"));
			gridView.setClickable(false);
		} else {
			gridView = convertView;
			((TextView) gridView.findViewById(R.id.date_txt)).setText(dates[position]);
		}

		return gridView;
	}
}
