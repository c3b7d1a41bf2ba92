package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The views of the jobs library's common_job_viewpager layout (the swipe screen: back, info,
 * title, the pager and its tool bar).
 */
public final class CommonJobViewpagerBinding {
    public final LinearLayout root;
    public final ImageView btnback;
    public final ImageView infoImg;
    public final ViewPager2 registerViewpager;
    public final TextView titleTxt;
    public final LinearLayout toolLay;
    public final TextView toolTitle;

    public CommonJobViewpagerBinding(LinearLayout root, ImageView btnback, ImageView infoImg, ViewPager2 registerViewpager,
                                     TextView titleTxt, LinearLayout toolLay, TextView toolTitle) {
        this.root = root;
        this.btnback = btnback;
        this.infoImg = infoImg;
        this.registerViewpager = registerViewpager;
        this.titleTxt = titleTxt;
        this.toolLay = toolLay;
        this.toolTitle = toolTitle;
    }
}
