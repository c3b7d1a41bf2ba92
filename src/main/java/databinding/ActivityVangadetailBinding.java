/*
 * Wraps the activity_vanga_dett tree and maps the layout's numbered ids to named fields. For row
 * n, txt n is the value and lay n is the row layout; for example discountText is txt7 and
 * discountLayout is lay7. The constructor is private, so inflate is the only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import brinoria.tamilcalender.R;
import viewpagerindicator.CirclePageIndicator;

/**
 * The views of the buy/sell and event detail layout (activity_vanga_dett) under the names the
 * Kotlin detail screen uses: rows 1 to 9 are name, address, mobile, rate, quantity, details,
 * discount, colours and age.
 */
public final class ActivityVangadetailBinding {
    public final View root;
    public final Toolbar toolbar;
    public final LinearLayout extraLayout;
    public final ViewPager pager;
    public final CirclePageIndicator pageIndicator;
    public final TextView titleText;
    public final TextView nameLabel, addressLabel, mobileLabel, timeLabel;
    public final TextView nameText, addressText, mobileText, rateText, quantityText, detailsText, discountText, colorsText, ageText;
    public final LinearLayout nameLayout, mobileLayout, rateLayout, quantityLayout, detailsLayout, discountLayout, colorsLayout, ageLayout;

    private ActivityVangadetailBinding(View root) {
        this.root = root;
        // Several field names differ from their ids: toolbar is app_bar, extraLayout is ads_lay,
        // pageIndicator is indicator and titleText is txtName.
        toolbar = root.findViewById(R.id.app_bar);
        extraLayout = root.findViewById(R.id.ads_lay);
        pager = root.findViewById(R.id.pager);
        pageIndicator = root.findViewById(R.id.indicator);
        titleText = root.findViewById(R.id.txtName);
        // Labels are bound for rows 1 to 4 only, tit_txt1 to tit_txt4, and the fourth is named
        // timeLabel.
        nameLabel = root.findViewById(R.id.tit_txt1);
        addressLabel = root.findViewById(R.id.tit_txt2);
        mobileLabel = root.findViewById(R.id.tit_txt3);
        timeLabel = root.findViewById(R.id.tit_txt4);
        nameText = root.findViewById(R.id.txt1);
        addressText = root.findViewById(R.id.txt2);
        mobileText = root.findViewById(R.id.txt3);
        rateText = root.findViewById(R.id.txt4);
        quantityText = root.findViewById(R.id.txt5);
        detailsText = root.findViewById(R.id.txt6);
        discountText = root.findViewById(R.id.txt7);
        colorsText = root.findViewById(R.id.txt8);
        ageText = root.findViewById(R.id.txt9);
        // lay2 is not bound, so no field refers to a whole layout for the address row.
        nameLayout = root.findViewById(R.id.lay1);
        mobileLayout = root.findViewById(R.id.lay3);
        rateLayout = root.findViewById(R.id.lay4);
        quantityLayout = root.findViewById(R.id.lay5);
        detailsLayout = root.findViewById(R.id.lay6);
        discountLayout = root.findViewById(R.id.lay7);
        colorsLayout = root.findViewById(R.id.lay8);
        ageLayout = root.findViewById(R.id.lay9);
    }

    public static ActivityVangadetailBinding inflate(LayoutInflater inflater) {
        return new ActivityVangadetailBinding(inflater.inflate(R.layout.activity_vanga_dett, null, false));
    }

    /**
     * Returns the same view as the public root field.
     */
    public View getRoot() {
        return root;
    }
}
