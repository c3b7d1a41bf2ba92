/*
 * Groups eleven views of the palli screen that the caller has already found. Nothing is inflated
 * or looked up here, and each field keeps the exact object passed in.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/** The views of activity_palli as PalliLists looks them up (the lizard-omen lists). */
public final class ActivityPalliBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout activityPalli;
    public final LinearLayout adsLay;
    public final Toolbar appBar;
    public final TextView appBar1;
    public final ImageView icon;
    public final TextView left1;
    public final RecyclerView list;
    public final TextView pakam1;
    public final LinearLayout palliay;
    public final TextView right1;

    /**
     * Stores each argument in the field at the same position with no null checks. Several
     * parameters share a type (TextView, LinearLayout, RelativeLayout), so swapping two of them
     * compiles but binds the wrong views.
     */
    public ActivityPalliBinding(RelativeLayout rootView, RelativeLayout activityPalli, LinearLayout adsLay, Toolbar appBar,
                                TextView appBar1, ImageView icon, TextView left1, RecyclerView list, TextView pakam1,
                                LinearLayout palliay, TextView right1) {
        this.rootView = rootView;
        this.activityPalli = activityPalli;
        this.adsLay = adsLay;
        this.appBar = appBar;
        this.appBar1 = appBar1;
        this.icon = icon;
        this.left1 = left1;
        this.list = list;
        this.pakam1 = pakam1;
        this.palliay = palliay;
        this.right1 = right1;
    }
}
