/*
 * Fills a grid of text cells from parallel arrays of labels and flags, giving flag "1" cells white
 * text on a fixed blue background. Each new cell stores its flag in its tag. A cell is reused only
 * when that tag equals the flag at the new position, so highlighted and plain cells never pass
 * their styling to each other.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class CustomGrid_moogurtha extends BaseAdapter{
    private Context mContext;
    /**
     * The two arrays are read at the same position, so flag_txt must be at least as long as
     * date_txt. Each flag entry must be non-null because equals is called on it.
     */
    private final String[] date_txt,flag_txt;

    public CustomGrid_moogurtha(Context c,String[] tag_txt,String[] flag_tag) {
        mContext = c;
        date_txt = tag_txt;
		flag_txt = flag_tag;
		
	}

    @Override
    public int getCount() {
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
         
        // Example: a recycled cell tagged "0" offered for a position whose flag is "1" fails the
        // equals test, so a new cell is inflated and styled instead of reusing the plain one.
        if (convertView == null || !flag_txt[position].equals(convertView.getTag())) {
             
			grid = new View(mContext);  
            grid = inflater.inflate(R.layout.grid_mugur, null);  
            TextView textView = (TextView) grid.findViewById(R.id.date_txt);
            textView.setText(date_txt[position]);
			
			if (flag_txt[position].equals("1")) {
				textView.setTextColor(Color.WHITE);
				grid.setBackgroundColor(Color.parseColor("#ff0099cc"));
			}
			grid.setClickable(false);
			// Storing the flag here is what lets the reuse test above match views to positions.
			grid.setTag(flag_txt[position]);
			
        } else {
            grid = convertView;
            ((TextView) grid.findViewById(R.id.date_txt)).setText(date_txt[position]);
        }

        return grid;
    }


	
}
