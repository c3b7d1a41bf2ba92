/*
 * Fills a grid with plain text labels from one array, using the grid_head layout. A freshly
 * inflated cell gets blue text and is made non-clickable. A recycled cell only has its text
 * replaced and keeps the styling it got when it was created.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class CustomGrid1 extends BaseAdapter{
    private Context mContext;
    private final String[] date_txt;

    public CustomGrid1(Context c,String[] date_tx) {
        mContext = c;
        date_txt = date_tx;
	}

    @Override
    public int getCount() {
        // The label count is the array length, so an empty array gives an empty grid.
        return date_txt.length;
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
        View grid;  
		LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         
        if (convertView == null) {
             
			grid = new View(mContext);  
            grid = inflater.inflate(R.layout.grid_head, null);  
            // Color and clickability are set only in this branch; recycled cells rely on having
            // been created here earlier.
            TextView textView = (TextView) grid.findViewById(R.id.date_txt);
			textView.setTextColor(Color.BLUE);
            textView.setText(date_txt[position]);
			grid.setClickable(false);

        } else {
            grid = convertView;
            TextView textView = (TextView) grid.findViewById(R.id.date_txt);
            textView.setText(date_txt[position]);
        }

        return grid;
    }
}
