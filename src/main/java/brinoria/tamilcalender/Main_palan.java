package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.AdErrorListener;
import app.callbacks.CalendarUtils;
import app.callbacks.CopyTextClickListener;
import app.callbacks.PalanDismissClickListener;
import app.callbacks.PreferenceStore;
import app.callbacks.ShareClickListener;
import app.callbacks.TextActionClickListener;

/**
 * One screen that shows a single section chosen by the title string. It also shows the result of a
 * barcode scan in a dialog.
 */
public class Main_palan extends AppCompatActivity {

    public int pendingAction = 0;

    public PreferenceStore setting;

    public String title = "";

    public Toolbar toolbar;
    public AppBarLayout app_bar;
    public int from_tools =0;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9001 is handled here. A non-success result or null data for that code
        // does nothing, and super is not called for it.
        if (requestCode == 9001) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {

                    Barcode barcode = data.getParcelableExtra("Barcode");
                    Log.d("QR Code", "Barcode read: " + barcode.e);

                    final String txt_url=barcode.e;

                    final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog.setContentView(R.layout.qr_result);
                    // Only an outside tap is disabled. The close button dismisses the dialog
                    // through its listener.
                    dialog.setCanceledOnTouchOutside(false);
                    RelativeLayout head_lay =(RelativeLayout)dialog.findViewById(R.id.head_lay);
                    Button open_but =(Button)dialog.findViewById(R.id.open_but);
                    Button cncl_but =(Button)dialog.findViewById(R.id.cncl_but);
                    Button save_but =(Button)dialog.findViewById(R.id.save_but);
                    TextView result_txt =(AppCompatTextView)dialog.findViewById(R.id.result_txt);

                    // The dialog header and buttons take the current theme color, matching the
                    // toolbar and app bar set further down.
                    head_lay.setBackgroundColor(CalendarUtils.getThemeColor(this));
                    open_but.setTextColor(CalendarUtils.getThemeColor(this));
                    cncl_but.setTextColor(CalendarUtils.getThemeColor(this));
                    save_but.setTextColor(CalendarUtils.getThemeColor(this));

                    result_txt.setText(txt_url);

                    final Button close_but =(Button)dialog.findViewById(R.id.close_but);

                    open_but.setVisibility(txt_url.contains("http://") || txt_url.contains("https://") || txt_url.contains("www.") ? View.VISIBLE : View.GONE);


                    // Each button gets the scanned text or the dialog through its listener's
                    // constructor.
                    open_but.setOnClickListener(new TextActionClickListener(this, txt_url));
                    cncl_but.setOnClickListener(new CopyTextClickListener(this, txt_url));
                    close_but.setOnClickListener(new PalanDismissClickListener(this, dialog));
                    save_but.setOnClickListener(new ShareClickListener(this, txt_url));
                    dialog.show();

                }
            }


        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palan);

        setting = new PreferenceStore();

        Bundle extras = getIntent().getExtras();

        // The shortcut action sets the title and stores it under "fess_title". The extras check
        // below runs afterwards, so a title in the extras replaces this one.
        if ("brinoria.tamilcalender.OPEN_SHORTCUTS_DORVOVIA".equals(getIntent().getAction()))
        {
            // from_tools becomes 1 only when the screen is opened through the smart tools
            // shortcut.
            from_tools =1;
            title = "ஸ்மார்ட் கருவிகள்";/*Smart tools*/
            setting.putString2(this,"fess_title", title);
        }

        if (extras != null) {

            title = extras.getString("fess_title");

            if (title.length() == 0) {
                // an empty title from the extras is kept as it is
            }
        } else {
            // With no extras, the last stored "fess_title" is used, so a launch without extras
            // reopens the section stored most recently.
            title = setting.getString2(this,"fess_title");
        }

         toolbar = (Toolbar) findViewById(R.id.app_bar);
         app_bar = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().m(true);
        getSupportActionBar().n(true);

        toolbar.setTitle("" + title);
        getSupportActionBar().s("" + title);

        LinearLayout fes_lay = (LinearLayout) findViewById(R.id.fes_lay);

        LinearLayout karakalay = (LinearLayout) findViewById(R.id.karakalay);

        LinearLayout rasi_lay = (LinearLayout) findViewById(R.id.rasi_lay);

        LinearLayout rasi_grid = (LinearLayout) findViewById(R.id.rasi_grid);

        LinearLayout other_lay = (LinearLayout) findViewById(R.id.other_lay);

        LinearLayout saved_lay = (LinearLayout) findViewById(R.id.saved_lay);

        LinearLayout star_lay = (LinearLayout) findViewById(R.id.star_lay);

        LinearLayout online_page_lay = (LinearLayout) findViewById(R.id.online_page_lay);

        LinearLayout day_event = (LinearLayout) findViewById(R.id.day_event);

        CardView rasi_card = (CardView) findViewById(R.id.rasi_card);

        rasi_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        CardView item_layout = (CardView) findViewById(R.id.item_layout);
        ImageView icon_lay = (ImageView) findViewById(R.id.icon);

        // Sections are picked by exact equality with these Tamil titles. A caller must pass the
        // same string, or the final branch hides every section.
        if (title.equals("பண்டிகை / விடுமுறை நாட்கள்"))/*Festivals and holidays*/{

            // Each branch sets every section explicitly, so exactly one section is visible and
            // none keeps a state from the layout file.
            rasi_lay.setVisibility(View.GONE);
            karakalay.setVisibility(View.GONE);
            rasi_grid.setVisibility(View.GONE);
            other_lay.setVisibility(View.GONE);
            online_page_lay.setVisibility(View.GONE);
            day_event.setVisibility(View.GONE);
            saved_lay.setVisibility(View.GONE);
            star_lay.setVisibility(View.GONE);
            fes_lay.setVisibility(View.VISIBLE);

        } else if (title.equals("ராசிபலன்கள்"))/*Horoscope*/ {

            rasi_lay.setVisibility(View.VISIBLE);
            karakalay.setVisibility(View.GONE);
            rasi_grid.setVisibility(View.GONE);
            fes_lay.setVisibility(View.GONE);
            other_lay.setVisibility(View.GONE);
            saved_lay.setVisibility(View.GONE);
            day_event.setVisibility(View.GONE);
            online_page_lay.setVisibility(View.GONE);

            if (!CalendarUtils.isNetworkConnected(this)) {
                item_layout.setVisibility(View.GONE);
            }
            star_lay.setVisibility(View.GONE);

            // In this branch item_layout ends hidden whether or not the network is connected.
            item_layout.setVisibility(View.GONE);

        } else if (title.equals("கிரகப்பெயர்ச்சி பலன்கள்"))/*Planet transit factors*/{

            rasi_lay.setVisibility(View.GONE);
            karakalay.setVisibility(View.VISIBLE);
            fes_lay.setVisibility(View.GONE);
            rasi_grid.setVisibility(View.GONE);
            other_lay.setVisibility(View.GONE);
            online_page_lay.setVisibility(View.GONE);
            saved_lay.setVisibility(View.GONE);
            day_event.setVisibility(View.GONE);
            star_lay.setVisibility(View.GONE);

        } else if ((title.equals("ராசி பற்றிய தகவல்கள்")/*Information about Rasi*/) ||
                (title.equals("தினசரி ராசிபலன்"))/*Daily Rasipalan*/|| (title.equals("வார ராசிபலன்"))/*Weekly Rasipalan*/ ||
                (title.equals("மாத ராசிபலன்"))||/*Monthly Rasipalan*/ (title.equals("ஆண்டு ராசிபலன்"))||/*Annual Rasipalan*/
                (title.equals("குரு பெயர்ச்சி"))/*Guru transfer*/||(title.equals("சனிப் பெயர்ச்சி"))/*Saturn Transfers*/ ||
                title.equals("ராகு கேது")) {/*Rahu kethu*/

            rasi_lay.setVisibility(View.GONE);
            karakalay.setVisibility(View.GONE);
            rasi_grid.setVisibility(View.VISIBLE);
            fes_lay.setVisibility(View.GONE);
            other_lay.setVisibility(View.GONE);
            online_page_lay.setVisibility(View.GONE);
            saved_lay.setVisibility(View.GONE);
            day_event.setVisibility(View.GONE);
            star_lay.setVisibility(View.GONE);

            // Of the rasi grid titles, only the daily one shows rasi_card.
            if (title.equals("தினசரி ராசிபலன்")){
                /*Daily Rasipalan*/

                rasi_card.setVisibility(View.VISIBLE);


            } else {
                rasi_card.setVisibility(View.GONE);
            }

        }else if (title.equals("ஆன்லைன் பக்கங்கள்")/*Online pages*/){

            rasi_lay.setVisibility(View.GONE);
            karakalay.setVisibility(View.GONE);
            fes_lay.setVisibility(View.GONE);
            rasi_grid.setVisibility(View.GONE);
            saved_lay.setVisibility(View.GONE);
            other_lay.setVisibility(View.GONE);
            star_lay.setVisibility(View.GONE);
            online_page_lay.setVisibility(View.VISIBLE);
            day_event.setVisibility(View.GONE);

        }else if (title.equals("நாள் சிறப்புகள்")/*Day specials*/){

            rasi_lay.setVisibility(View.GONE);
            karakalay.setVisibility(View.GONE);
            fes_lay.setVisibility(View.GONE);
            saved_lay.setVisibility(View.GONE);
            rasi_grid.setVisibility(View.GONE);
            other_lay.setVisibility(View.GONE);
            star_lay.setVisibility(View.GONE);
            online_page_lay.setVisibility(View.GONE);
            day_event.setVisibility(View.VISIBLE);

        }else if (title.equals("சேமித்தவைகள்")/*Saved Items*/){

            rasi_lay.setVisibility(View.GONE);
            karakalay.setVisibility(View.GONE);
            fes_lay.setVisibility(View.GONE);
            saved_lay.setVisibility(View.VISIBLE);
            rasi_grid.setVisibility(View.GONE);
            other_lay.setVisibility(View.GONE);
            star_lay.setVisibility(View.GONE);
            online_page_lay.setVisibility(View.GONE);
            day_event.setVisibility(View.GONE);

        }else if (title.equals("ஸ்மார்ட் கருவிகள்")/*Smart tool*/){

            rasi_lay.setVisibility(View.GONE);
            karakalay.setVisibility(View.GONE);
            fes_lay.setVisibility(View.GONE);
            rasi_grid.setVisibility(View.GONE);
            online_page_lay.setVisibility(View.GONE);
            saved_lay.setVisibility(View.GONE);
            day_event.setVisibility(View.GONE);
            other_lay.setVisibility(View.VISIBLE);
            star_lay.setVisibility(View.GONE);

        }else if (title.equals("நட்சத்திரம் பற்றிய தகவல்கள்")/*Information about the star*/){

            rasi_lay.setVisibility(View.GONE);
            karakalay.setVisibility(View.GONE);
            fes_lay.setVisibility(View.GONE);
            rasi_grid.setVisibility(View.GONE);
            other_lay.setVisibility(View.GONE);
            saved_lay.setVisibility(View.GONE);
            online_page_lay.setVisibility(View.GONE);
            star_lay.setVisibility(View.VISIBLE);
            day_event.setVisibility(View.GONE);

        } else {

            fes_lay.setVisibility(View.GONE);
            rasi_lay.setVisibility(View.GONE);
            karakalay.setVisibility(View.GONE);
            saved_lay.setVisibility(View.GONE);
            rasi_grid.setVisibility(View.GONE);
            other_lay.setVisibility(View.GONE);
            star_lay.setVisibility(View.GONE);
            online_page_lay.setVisibility(View.GONE);
            day_event.setVisibility(View.GONE);
        }

        // The toolbar and app bar are colored after the section is chosen, with the same theme
        // color used for rasi_card.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        app_bar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        LinearLayout ads_lay = (LinearLayout)findViewById(R.id.ads_lay);

        // An ad loads only when "add_remove" is false, the network is connected, and the title is
        // one of these four. In every other case ads_lay is hidden.
        if(!setting.getBoolean2(this, "add_remove") && CalendarUtils.isNetworkConnected(this) &&
                (title.equals("பண்டிகை / விடுமுறை நாட்கள்")|| title.equals("நாள் சிறப்புகள்")/*Day specials*/ ||
                        title.equals("கிரகப்பெயர்ச்சி பலன்கள்")/*Planet transit factors*/||title.equals("சேமித்தவைகள்")/*Saved Items*/)){

            AdView adView = new AdView(this, "YOUR_PLACEMENT_ID",AdSize.RECTANGLE_HEIGHT_250);

            // The ad view is added to ads_lay before loading, and ads_lay is handed to the
            // listener as well.
            ads_lay.addView(adView);
            adView.loadAd(adView.buildLoadAdConfig()

                    .withAdListener(new AdErrorListener(this, ads_lay))

                    .build());

        }else {
            ads_lay.setVisibility(View.GONE);
        }

    }

    public static Intent newIntentWithExtra(Main_palan context, Class target, String key, String value) {
        Intent jj = new Intent(context, target);
        jj.putExtra(key, value);
        return jj;
    }
}
