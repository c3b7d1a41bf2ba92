/*
 * Inflates the kocharam layout and finds twelve rasi text views, one details text and five header
 * views by ids that all carry the ko_ prefix. Field numbers follow the ids one to one: rasiText1
 * holds ko_rasi_txt1 up to rasiText12 with ko_rasi_txt12, and headerView1 to headerView5 likewise.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import brinoria.tamilcalender.R;

/**
 * The views of the kocharam layout (the planets' transit of a day by rasi, and its notes).
 */
public final class KocharamBinding {
    /**
     * Root is kept as a plain View, so the layout may have any root type without a cast failing.
     */
    public final View root;
    public final TextView rasiText1;
    public final TextView rasiText2;
    public final TextView rasiText3;
    public final TextView rasiText4;
    public final TextView rasiText5;
    public final TextView rasiText6;
    public final TextView rasiText7;
    public final TextView rasiText8;
    public final TextView rasiText9;
    public final TextView rasiText10;
    public final TextView rasiText11;
    public final TextView rasiText12;
    public final TextView detailsText;
    public final View headerView1;
    public final View headerView2;
    public final View headerView3;
    public final View headerView4;
    public final View headerView5;

    /**
     * Package-private, so code outside databinding builds one only through inflate. All eighteen
     * lookups run once here, and a missing id leaves its field null.
     */
    KocharamBinding(View root) {
        this.root = root;
        rasiText1 = root.findViewById(R.id.ko_rasi_txt1);
        rasiText2 = root.findViewById(R.id.ko_rasi_txt2);
        rasiText3 = root.findViewById(R.id.ko_rasi_txt3);
        rasiText4 = root.findViewById(R.id.ko_rasi_txt4);
        rasiText5 = root.findViewById(R.id.ko_rasi_txt5);
        rasiText6 = root.findViewById(R.id.ko_rasi_txt6);
        rasiText7 = root.findViewById(R.id.ko_rasi_txt7);
        rasiText8 = root.findViewById(R.id.ko_rasi_txt8);
        rasiText9 = root.findViewById(R.id.ko_rasi_txt9);
        rasiText10 = root.findViewById(R.id.ko_rasi_txt10);
        rasiText11 = root.findViewById(R.id.ko_rasi_txt11);
        rasiText12 = root.findViewById(R.id.ko_rasi_txt12);
        detailsText = root.findViewById(R.id.ko_details_txt);
        headerView1 = root.findViewById(R.id.ko_header_view1);
        headerView2 = root.findViewById(R.id.ko_header_view2);
        headerView3 = root.findViewById(R.id.ko_header_view3);
        headerView4 = root.findViewById(R.id.ko_header_view4);
        headerView5 = root.findViewById(R.id.ko_header_view5);
    }

    public static KocharamBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller decides where the returned root
        // goes.
        return new KocharamBinding(inflater.inflate(R.layout.kocharam, null, false));
    }
}
