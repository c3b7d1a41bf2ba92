/*
 * Feeds a list from LabelEntry items, where a label of exactly "ADS" becomes an ad row and any
 * other label becomes a thumbnail-and-title row. Every getView call inflates a new row and never
 * reuses convertView. All ad rows host the single static old_noti.nativeAdLayout, so showing it in
 * one row first takes it out of whatever row held it.
 */
package app.calendar.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.data.LabelEntry;
import app.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.old_noti;

public class MixedListAdapter extends BaseAdapter {

    public Activity activity;
    public LayoutInflater inflater;
    public List<LabelEntry> items;

    public MixedListAdapter(Activity activity, List<LabelEntry> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Fetched on the first getView and kept for later calls.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        LabelEntry item = items.get(position);

        if (item.label.equals("ADS")) {

            vi = inflater.inflate(R.layout.ads_load, null);
            LinearLayout native_ad_container = vi.findViewById(R.id.native_banner_ad_container);

    try {
       if (old_noti.nativeAdLayout != null) {

         // detach the shared ad view from its previous row
         ViewGroup parent12 = (ViewGroup) old_noti.nativeAdLayout.getParent();

         // A view that still has a parent cannot be added to another, so the old parent is emptied
         // first; removeAllViews clears every child of that parent, not only the ad.
         if (parent12 != null) {
            parent12.removeAllViews();
         }

       }


       native_ad_container.setVisibility(View.VISIBLE);
       native_ad_container.removeAllViews();
       native_ad_container.addView(old_noti.nativeAdLayout);
    }catch (Exception e){
        // Any exception while moving the ad is printed, and the row is still returned with its
        // container as far as it got.
        StringUtils.printException("Ad Exception ",e,System.out);
    }


        } else {
            vi = inflater.inflate(R.layout.list_row, null);

            ImageView thumbnail = (ImageView) vi.findViewById(R.id.thumbnail);

            TextView title = vi.findViewById(brinoria.matrimony_lib.R.id.title);
            // A colorValue longer than five characters is handed to Glide as the image source,
            // with disk caching turned off; shorter values fall back to the bundled cat_img8
            // drawable.
            if (item.colorValue.length() > 5) {
                Glide.with(activity)
                        .load(item.colorValue)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(thumbnail);
            } else {
                thumbnail.setImageResource(R.drawable.cat_img8);
            }
            title.setText(item.label);
            // The entry's count is stored on the title as a tag; "" + turns it into a String.
            title.setTag("" + item.count);


        }

        return vi;

    }

}
