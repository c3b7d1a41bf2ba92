/*
 * Holds the views of the star-tharai screen: the two star spinners, the result card with its
 * title, description and star text, the view-more icon and the two text areas. Unlike the other
 * bindings it does not inflate anything; the caller builds the views and passes them in, and only
 * txtDate is found here.
 */
package qy;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import brinoria.tamilcalender.R;

/** The views of activity_tharapalngal_kanakida2 as TharapalngalKanakida looks them up (the tharai of a day's star). */
public final class TharapalngalKanakidaBinding {
    public final RelativeLayout rootView;
    public final Toolbar appBar;
    public final AppCompatSpinner indriyaNatchathiram;
    public final AppCompatSpinner janmaNatchathiram;
    public final LinearLayout melverenBluecard;
    public final TextView starTxt;
    public final TextView txtDiscription;
    public final TextView txtTitle;
    public final ImageView viewmore;
    public final TextView webView;
    public final TextView webViewNew;
    public final LinearLayout webViewNewLay;
    /**
     * The one field not passed in; it is null when rootView has no txt_date view.
     */
    public final TextView txtDate;

    /**
     * The public constructor trusts the caller's arguments as given: any of them may be null and
     * nothing here checks them.
     */
    public TharapalngalKanakidaBinding(RelativeLayout rootView, Toolbar appBar, AppCompatSpinner indriyaNatchathiram,
                                       AppCompatSpinner janmaNatchathiram, LinearLayout melverenBluecard, TextView starTxt,
                                       TextView txtDiscription, TextView txtTitle, ImageView viewmore, TextView webView,
                                       TextView webViewNew, LinearLayout webViewNewLay) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.indriyaNatchathiram = indriyaNatchathiram;
        this.janmaNatchathiram = janmaNatchathiram;
        this.melverenBluecard = melverenBluecard;
        this.starTxt = starTxt;
        this.txtDiscription = txtDiscription;
        this.txtTitle = txtTitle;
        this.viewmore = viewmore;
        this.webView = webView;
        this.webViewNew = webViewNew;
        this.webViewNewLay = webViewNewLay;
        // the screen reads today's line too, but its lookup does not hand it over
        this.txtDate = rootView.findViewById(R.id.txt_date);
    }
}
