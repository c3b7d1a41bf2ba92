/*
 * Holds twelve views: the root, toolbar, button, share row and eight texts, all handed in through
 * the constructor. Nothing is inflated or looked up here.
 */
package databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/** The views of tcnew_result_dialog that the newest EB bill result (EBresultActivity) uses. */
public final class ResultBinding {
    /**
     * Named rootView rather than root as in most bindings here, so callers written against the
     * other classes need rootView.
     */
    public final RelativeLayout rootView;
    public final TextView actualcurrentchargetxt;
    public final Toolbar appBar;
    public final Button btnyes1;
    public final TextView consumedtxt;
    public final TextView currentchargetxt;
    public final TextView fixedtxt;
    public final TextView servicetxt;
    public final LinearLayout sharelayout;
    public final TextView subsidytxt;
    public final TextView taxtxt;
    public final TextView totaltxt;

    /**
     * Parameters follow the field order. Several TextViews sit side by side, such as consumedtxt,
     * currentchargetxt, fixedtxt and servicetxt, so swapping two still compiles and shows a figure
     * in the wrong place.
     */
    public ResultBinding(RelativeLayout rootView, TextView actualcurrentchargetxt, Toolbar appBar, Button btnyes1,
                         TextView consumedtxt, TextView currentchargetxt, TextView fixedtxt, TextView servicetxt,
                         LinearLayout sharelayout, TextView subsidytxt, TextView taxtxt, TextView totaltxt) {
        this.rootView = rootView;
        this.actualcurrentchargetxt = actualcurrentchargetxt;
        this.appBar = appBar;
        this.btnyes1 = btnyes1;
        this.consumedtxt = consumedtxt;
        this.currentchargetxt = currentchargetxt;
        this.fixedtxt = fixedtxt;
        this.servicetxt = servicetxt;
        this.sharelayout = sharelayout;
        this.subsidytxt = subsidytxt;
        this.taxtxt = taxtxt;
        this.totaltxt = totaltxt;
    }
}
