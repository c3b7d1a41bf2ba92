/*
 * Backs a month grid of day cells from parallel string arrays, all indexed by grid position.
 * getView recycles cells: on first inflation it stores the layout's own background and text colors
 * in a view tag, and on every bind it restores them before styling. Styling shows or hides three
 * icons from per-day flags, paints leave days red and today blue, and disables cells whose date
 * tag is null. Today is found by comparing a cell's date tag with the string get_curday builds, so
 * both must use the same unpadded day/month/year form.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

public class CustomGrid extends BaseAdapter{
    private Context mContext;
    /**
     * All of these arrays are read at the same position as date_txt, so each must be at least as
     * long as date_txt, whose length sets getCount.
     */
    private final String[] date_txt,date_tag;
	private final String[] tam_date,leave_date,moogurtham_date;
	private final String[] virtha_flag,virtha_name;
	private final String[] remaind_flag;

    public CustomGrid(Context c,String[] date_tx, String[] tag_txt,
			String[] date_tx1, String[] flag_txt,
			String[] flag_moo, String[] flag_vir, String[] virtha_name, String[] r_flag) {
        mContext = c;
        date_txt = date_tx;
        date_tag = tag_txt;
		tam_date = date_tx1;
		leave_date = flag_txt;
		moogurtham_date = flag_moo;
		virtha_flag = flag_vir;
		this.virtha_name = virtha_name;
		this.remaind_flag = r_flag;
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
         
        if (convertView == null) {
             
			grid = new View(mContext);  
            grid = inflater.inflate(R.layout.grid_item, null);  
			// This tag is keyed by the img1 id and holds the original background plus both text
			// color lists. It is set only on a fresh inflation, before any per-day styling, so it
			// always holds the layout defaults.
			grid.setTag(R.id.img1, new Object[]{grid.getBackground(),
					((TextView) grid.findViewById(R.id.date_txt)).getTextColors(),
					((TextView) grid.findViewById(R.id.tam_date)).getTextColors()});
        } else {
            grid = convertView;
        }
			
            TextView textView = (TextView) grid.findViewById(R.id.date_txt);
			TextView tam_datee = (TextView) grid.findViewById(R.id.tam_date);
			ImageView img1 = (ImageView) grid.findViewById(R.id.img1);
			ImageView img2 = (ImageView) grid.findViewById(R.id.img2);
			ImageView img3 = (ImageView) grid.findViewById(R.id.img3);
			// Restoring the defaults and re-enabling the cell is needed because a recycled view
			// may still carry the red or blue background, white text or disabled state of the day
			// it showed before.
			Object[] defaults = (Object[]) grid.getTag(R.id.img1);
			grid.setBackgroundDrawable((Drawable) defaults[0]);
			textView.setTextColor((ColorStateList) defaults[1]);
			tam_datee.setTextColor((ColorStateList) defaults[2]);
			grid.setEnabled(true);
            textView.setText(date_txt[position]);
			
			tam_datee.setText(tam_date[position]);

			// A null or "0" flag hides img3, and "01" or "11" show it. Any other value sets
			// nothing, so img3 keeps the visibility left on the recycled view.
			if(remaind_flag[position]!=null){
				if(remaind_flag[position].equals("0")){
					img3.setVisibility(grid.INVISIBLE);
				}else if(remaind_flag[position].equals("01")){
					img3.setVisibility(grid.VISIBLE);
				}else if(remaind_flag[position].equals("11")){
					img3.setVisibility(grid.VISIBLE);
				}
			}else{
				img3.setVisibility(grid.INVISIBLE);
			}
			
			// img1 is shown only for the exact flag "1"; null or any other value hides it.
			if(moogurtham_date[position]!=null){
				if(moogurtham_date[position].equals("1")){
					img1.setVisibility(grid.VISIBLE);
				}else{
					img1.setVisibility(grid.INVISIBLE);
				}
			}else{
				img1.setVisibility(grid.INVISIBLE);
			}
			
			if(virtha_flag[position]!=null){
				if(virtha_flag[position].equals("1")){
					// The icon is made VISIBLE before set_icon is called, because set_icon may
					// switch it to GONE when the name is unknown. Every later bind sets visibility
					// again, so that GONE does not carry over to other days.
					img2.setVisibility(grid.VISIBLE);
					set_icon(img2,virtha_name[position]);
				}else{
					img2.setVisibility(grid.INVISIBLE);
				}
			}else{
				img2.setVisibility(grid.INVISIBLE);
			}
			
			
			// A non-null date tag marks a real day; null marks a padding cell in the grid.
			if(date_tag[position]!=null){
				
				textView.setTag(date_tag[position]);
			
			// The leave flag is checked first, so a leave day that is also today stays red. When
			// the date tag is non-null, the leave_date entry at that position must also be
			// non-null.
			if (leave_date[position].equals("1")) {
				grid.setBackgroundResource(R.drawable.red_back);
				textView.setTextColor(Color.WHITE);
				tam_datee.setTextColor(Color.WHITE);
			}else if(date_tag[position].equals(get_curday())){
				grid.setBackgroundResource(R.drawable.blue_back);
				textView.setTextColor(Color.WHITE);
				tam_datee.setTextColor(Color.WHITE);
			}
			}else{
				// Padding cells get the tag "no", are disabled and take their own background. The
				// icon flags above still apply to them.
				textView.setTag("no");
				grid.setEnabled(false);
				grid.setBackgroundResource(R.drawable.bl_back3);
			}

        return grid;
    }
	/**
	 * Calendar.MONTH is zero-based, hence the +1. For example, day 7 with MONTH 0 gives "7/1/"
	 * followed by the year, with no zero padding.
	 */
	public String get_curday(){
		String strDate=null;
		
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		strDate=day+"/"+(month+1)+"/"+year;
		
		return strDate;
	}
	/**
	 * Compares the name against a fixed list of Tamil names and sets the matching drawable. An
	 * unmatched name sets no image and hides the view with GONE.
	 */
	public void set_icon(ImageView img,String tithi){
		if(tithi.equals("அமாவாசை")){
			img.setImageResource(R.drawable.blackmoon);
		}else if(tithi.equals("பௌர்ணமி")){
			img.setImageResource(R.drawable.fullmoon);
		}else if(tithi.equals("கிருத்திகை")){
			img.setImageResource(R.drawable.karthigai);
		}else if(tithi.equals("ஏகாதசி")){
			img.setImageResource(R.drawable.ekadasi);
		}else if(tithi.equals("சஷ்டி")){
			img.setImageResource(R.drawable.shasti);
		}else if(tithi.equals("சங்கடஹர சதுர்த்தி")){
			img.setImageResource(R.drawable.sankataharachaturti);
		}else if(tithi.equals("சிவராத்திரி")){
			img.setImageResource(R.drawable.shivaratri);
		}else if(tithi.equals("பிரதோஷம்")){
			img.setImageResource(R.drawable.pirathoosam);
		}else if(tithi.equals("சதுர்த்தி")){
			img.setImageResource(R.drawable.chaturthi);
		}else if(tithi.equals("திருவோணம்")){
			img.setImageResource(R.drawable.thiruvona);
		}else{//unknown tithi
			img.setVisibility(View.GONE);
		}
	}
	
}
