/*
 * Builds a Tamil calendar menu screen whose visible section depends on a title string, and routes
 * each tapped item to another screen, a dialog or a camera permission flow. onCreate takes the
 * title from the intent extras, the smart tools shortcut action or the stored fess_title
 * preference, shows at most one of nine section layouts and may load a banner. click_palan reads
 * the tapped view's tag, stores values under preference keys such as fess_title, rasii and
 * events_dates, and starts the target; several tags reopen this same class with a new title.
 * Camera tools pass pendingAction and the C_permission preference into onRequestPermissionsResult,
 * and scan results return through onActivityResult.
 */
package brinoria.tamilcalender;

import android.app.Activity;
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
import bmi.BMI;
import eltazo.Main_cash;
import interest.gst.emi.calculator.CompoundInterest;
import interest.gst.emi.calculator.EMICalulcation;
import interest.gst.emi.calculator.GstCalulation;
import interest.gst.emi.calculator.SimpleInterestActivity;
import java.util.Calendar;
import jothidamQa.Web_Activity;
import brinoria.budget.cashbook.cashbook_lib.activities.Expense_MainActivity;
import notes.Note_Activity;
import shoplist.Shop;
import dorvovia.Clock_Activity;
import dorvovia.Dateplus_MainActivity;
import dorvovia.EBbill_Activity;
import dorvovia.Fuelcost_Activity;
import dorvovia.HW_Chart_Activity;
import dorvovia.NW_Activity;
import dorvovia.Percentage_Activity;
import dorvovia.Toss_Activity;
import dorvovia.internetspeed.Internet_Mainactivity;
import stop_watch.Main_stop;
import unitconverter.UnitActivity;
import age.age_diff;
import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.FrameLayout;
import barcode.BarcodeCaptureActivity;
import flashh.FlashlightIntentService;

public class Main_palan extends AppCompatActivity {


    /**
     * Records which camera action is waiting on the permission prompt. Case "213" sets 10213
     * before asking for the scanner and case "214" sets 0 for the flashlight. After a grant,
     * onRequestPermissionsResult reads this value, so any value other than 10213 toggles the
     * flashlight instead of scanning.
     */
    public int pendingAction = 0;

    /**
     * Preference wrapper created in onCreate before the title lookup. Click cases, dialogs and
     * permission steps read and write through it. Keys include fess_title, rasii, rasii2,
     * events_dates, share_show, C_permission and Main_Daily_Click, so it must exist before any of
     * them runs.
     */
    public PreferenceStore settings;

    /**
     * The section title; the sign cases of click_palan compare it with the title stored by case
     * "130".
     */
    public String title = "";

    /**
     * Becomes the support action bar in onCreate, and gets the resolved section title and the
     * theme colour as its background.
     */
    public Toolbar toolbar;
    /**
     * Container around the toolbar; only its background is set, to the same theme colour as the
     * toolbar.
     */
    public AppBarLayout app_bar;
    /**
     * Assigned only when onCreate decides to show a banner and null otherwise, which is why
     * onDestroy checks it before releasing it.
     */
    private AdView adView;
    /**
     * When non-zero, leaving this screen always reopens Main_open_new.
     */
    public int fromTools = 0;

    /**
     * The sign-info pages of tags "101" to "112", in sign order from Mesham (index 0) to Meenam
     * (index 11); Webview_Activity shows each as the body of its page.
     */
    public String[] rasiDetails = {
            "<h3>மேஷம்</h3><p>ராசிச் சக்கரத்தின் முதல் ராசி. அதிபதி: செவ்வாய். நட்சத்திரங்கள்: அஸ்வினி, பரணி, கிருத்திகை 1ஆம் பாதம்.</p>",
            "<h3>ரிஷபம்</h3><p>இரண்டாம் ராசி. அதிபதி: சுக்கிரன். நட்சத்திரங்கள்: கிருத்திகை 2, 3, 4ஆம் பாதங்கள், ரோகிணி, மிருகசீரிஷம் 1, 2ஆம் பாதங்கள்.</p>",
            "<h3>மிதுனம்</h3><p>மூன்றாம் ராசி. அதிபதி: புதன். நட்சத்திரங்கள்: மிருகசீரிஷம் 3, 4ஆம் பாதங்கள், திருவாதிரை, புனர்பூசம் 1, 2, 3ஆம் பாதங்கள்.</p>",
            "<h3>கடகம்</h3><p>நான்காம் ராசி. அதிபதி: சந்திரன். நட்சத்திரங்கள்: புனர்பூசம் 4ஆம் பாதம், பூசம், ஆயில்யம்.</p>",
            "<h3>சிம்மம்</h3><p>ஐந்தாம் ராசி. அதிபதி: சூரியன். நட்சத்திரங்கள்: மகம், பூரம், உத்திரம் 1ஆம் பாதம்.</p>",
            "<h3>கன்னி</h3><p>ஆறாம் ராசி. அதிபதி: புதன். நட்சத்திரங்கள்: உத்திரம் 2, 3, 4ஆம் பாதங்கள், அஸ்தம், சித்திரை 1, 2ஆம் பாதங்கள்.</p>",
            "<h3>துலாம்</h3><p>ஏழாம் ராசி. அதிபதி: சுக்கிரன். நட்சத்திரங்கள்: சித்திரை 3, 4ஆம் பாதங்கள், சுவாதி, விசாகம் 1, 2, 3ஆம் பாதங்கள்.</p>",
            "<h3>விருச்சகம்</h3><p>எட்டாம் ராசி. அதிபதி: செவ்வாய். நட்சத்திரங்கள்: விசாகம் 4ஆம் பாதம், அனுஷம், கேட்டை.</p>",
            "<h3>தனுசு</h3><p>ஒன்பதாம் ராசி. அதிபதி: குரு. நட்சத்திரங்கள்: மூலம், பூராடம், உத்திராடம் 1ஆம் பாதம்.</p>",
            "<h3>மகரம்</h3><p>பத்தாம் ராசி. அதிபதி: சனி. நட்சத்திரங்கள்: உத்திராடம் 2, 3, 4ஆம் பாதங்கள், திருவோணம், அவிட்டம் 1, 2ஆம் பாதங்கள்.</p>",
            "<h3>கும்பம்</h3><p>பதினொன்றாம் ராசி. அதிபதி: சனி. நட்சத்திரங்கள்: அவிட்டம் 3, 4ஆம் பாதங்கள், சதயம், பூரட்டாதி 1, 2, 3ஆம் பாதங்கள்.</p>",
            "<h3>மீனம்</h3><p>பன்னிரண்டாம் ராசி. அதிபதி: குரு. நட்சத்திரங்கள்: பூரட்டாதி 4ஆம் பாதம், உத்திரட்டாதி, ரேவதி.</p>"
    };


    /**
     * Receives the answer to startBarcodeScan, which uses request code 9001, and passes any other
     * request code to the superclass. If the result is CommonStatusCodes.SUCCESS and data is
     * present, a dialog shows the scanned text with four buttons wired to listeners from
     * app.callbacks. A cancelled or failed scan, or a null data intent, shows nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9001) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {

                    // The Barcode parcelable comes from the "Barcode" extra. Its displayValue is
                    // logged, shown in the dialog and handed to each text listener below.
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    Log.d("QR Code", "Barcode read: " + barcode.displayValue);

                    final String txt_url=barcode.displayValue;

                    // Touches outside the dialog are ignored, so it closes through the close
                    // button wired to PalanDismissClickListener or through the system back key.
                    final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog.setContentView(R.layout.qr_result);
                    dialog.setCanceledOnTouchOutside(false);
                    // The dialog views are looked up from the qr_result layout. The result text
                    // view is cast to AppCompatTextView but held as a TextView, because only
                    // setText is used on it.
                    RelativeLayout head_lay =(RelativeLayout)dialog.findViewById(R.id.head_lay);
                    Button open_but =(Button)dialog.findViewById(R.id.open_but);
                    Button cncl_but =(Button)dialog.findViewById(R.id.cncl_but);
                    Button save_but =(Button)dialog.findViewById(R.id.save_but);
                    TextView result_txt =(AppCompatTextView)dialog.findViewById(R.id.result_txt);

                    // The header background and the three action buttons' text use the theme
                    // colour from CalendarUtils, matching the toolbar of this screen.
                    head_lay.setBackgroundColor(CalendarUtils.getThemeColor(this));
                    open_but.setTextColor(CalendarUtils.getThemeColor(this));
                    cncl_but.setTextColor(CalendarUtils.getThemeColor(this));
                    save_but.setTextColor(CalendarUtils.getThemeColor(this));

                    result_txt.setText(txt_url);

                    // The close button is kept final like the others. It is the only button that
                    // receives the dialog rather than the text.
                    final Button close_but =(Button)dialog.findViewById(R.id.close_but);

                    open_but.setVisibility(txt_url.contains("http://") || txt_url.contains("https://") || txt_url.contains("www.") ? View.VISIBLE : View.GONE);


                    // The open, copy and share listeners each get this activity and the same
                    // scanned string. The close listener gets the dialog instead, so it can
                    // dismiss it.
                    open_but.setOnClickListener(new TextActionClickListener(this, txt_url));
                    cncl_but.setOnClickListener(new CopyTextClickListener(this, txt_url));
                    close_but.setOnClickListener(new PalanDismissClickListener(this, dialog));
                    save_but.setOnClickListener(new ShareClickListener(this, txt_url));
                    // The dialog is shown only after all listeners are attached, so no tap can
                    // reach a button without a handler.
                    dialog.show();

                }
            }


        }else{
            // Results for request codes other than 9001 are handed to the superclass unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the menu for one section. The title decides which section layout shows and whether a
     * banner loads, so it is resolved before any view is touched. Cases in click_palan relaunch
     * this class with a fresh title, so this one method serves every menu level of this screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palan);

        // The store has to exist before the fallback lookup below reads fess_title through it.
        settings = new PreferenceStore();

        // Extras are null when the launching intent carries none; the else branch below then falls
        // back to the stored title.
        Bundle extras = getIntent().getExtras();

        if ("brinoria.tamilcalender.OPEN_SHORTCUTS_DORVOVIA".equals(getIntent().getAction()))
        {
            // fromTools becomes 1 only when the screen is opened through the smart tools
            // shortcut.
            fromTools = 1;
            title = "ஸ்மார்ட் கருவிகள்";/*Smart tools*/
            // The shortcut title is stored as well. The extras check runs afterwards, so extras on
            // the same intent replace it. Without extras, the value written here is the one read
            // back below.
            settings.putString2(this,"fess_title", title);
        }

        if (extras != null) {

            // Extras take priority over the stored preference. Any launcher that passes extras
            // must include fess_title, because the next line calls length on the value.
            title = extras.getString("fess_title");

            if (title.length() == 0) {
                // an empty title from the extras is kept as it is
            }
        } else {
            // With no extras, the title last saved under fess_title by any screen is reused.
            title = settings.getString2(this,"fess_title");
        }

         toolbar = (Toolbar) findViewById(R.id.app_bar);
         app_bar = (AppBarLayout) findViewById(R.id.app_bar_lay);
        // setSupportActionBar must run before getSupportActionBar, which then returns the
        // toolbar-backed bar. The Up arrow enabled here is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The title is set on both the toolbar and the action bar so the two show the same text.
        toolbar.setTitle("" + title);
        getSupportActionBar().setTitle("" + title);

        // The nine section containers are looked up once. In every branch of the title chain that
        // follows, at most one of them is made visible.
        LinearLayout fes_lay = (LinearLayout) findViewById(R.id.fes_lay);

        LinearLayout karakalay = (LinearLayout) findViewById(R.id.karakalay);

        LinearLayout rasi_lay = (LinearLayout) findViewById(R.id.rasi_lay);

        LinearLayout rasi_grid = (LinearLayout) findViewById(R.id.rasi_grid);

        LinearLayout other_lay = (LinearLayout) findViewById(R.id.other_lay);

        LinearLayout saved_lay = (LinearLayout) findViewById(R.id.saved_lay);

        LinearLayout star_lay = (LinearLayout) findViewById(R.id.star_lay);

        LinearLayout online_page_lay = (LinearLayout) findViewById(R.id.online_page_lay);

        LinearLayout day_event = (LinearLayout) findViewById(R.id.day_event);

        // rasi_card takes the theme colour for every title, but it is shown only in the daily
        // forecast grid.
        CardView rasi_card = (CardView) findViewById(R.id.rasi_card);

        rasi_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        // item_layout is changed only in the horoscope branch, where it ends up hidden.
        CardView item_layout = (CardView) findViewById(R.id.item_layout);
        ImageView icon_lay = (ImageView) findViewById(R.id.icon);

        // Titles are compared with equals against fixed Tamil strings, so a match must be exact,
        // including spaces and the slash. These strings must stay equal to the ones click_palan
        // passes in cases "130", "131" and "13" to "19", and to the shortcut title set above. An
        // unmatched title falls to the final else.
        if (title.equals("பண்டிகை / விடுமுறை நாட்கள்"))/*Festivals and holidays*/{

            rasi_lay.setVisibility(View.GONE);
            karakalay.setVisibility(View.GONE);
            rasi_grid.setVisibility(View.GONE);
            other_lay.setVisibility(View.GONE);
            online_page_lay.setVisibility(View.GONE);
            day_event.setVisibility(View.GONE);
            saved_lay.setVisibility(View.GONE);
            star_lay.setVisibility(View.GONE);
            // The festival section is one of the four titles that can also get a banner below.
            fes_lay.setVisibility(View.VISIBLE);

        } else if (title.equals("ராசிபலன்கள்"))/*Horoscope*/ {

            // In the horoscope section only rasi_lay is shown. Its taps go through click_palan
            // like every other section's.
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

            item_layout.setVisibility(View.GONE);

        } else if (title.equals("கிரகப்பெயர்ச்சி பலன்கள்"))/*Planet transit factors*/{

            rasi_lay.setVisibility(View.GONE);
            // The planet transit section is also one of the four banner titles.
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

            // All eight forecast titles share one twelve-sign grid, from sign information to
            // Rahu-Ketu. click_palan then uses the same title to decide what each sign tap opens:
            // static sign text for the information title, or the online forecast screen for the
            // other seven.
            rasi_lay.setVisibility(View.GONE);
            karakalay.setVisibility(View.GONE);
            rasi_grid.setVisibility(View.VISIBLE);
            fes_lay.setVisibility(View.GONE);
            other_lay.setVisibility(View.GONE);
            online_page_lay.setVisibility(View.GONE);
            saved_lay.setVisibility(View.GONE);
            day_event.setVisibility(View.GONE);
            star_lay.setVisibility(View.GONE);

            // rasi_card is shown for the daily title alone; the other seven titles in this group
            // hide it.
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
            // The online pages section is shown only for its own title. No banner is loaded for
            // it, because it is not among the four banner titles.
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
            // The day specials section is another banner title.
            day_event.setVisibility(View.VISIBLE);

        }else if (title.equals("சேமித்தவைகள்")/*Saved Items*/){

            rasi_lay.setVisibility(View.GONE);
            karakalay.setVisibility(View.GONE);
            fes_lay.setVisibility(View.GONE);
            // The saved items section is the fourth banner title.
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
            // This is the section the shortcut action selects, because onCreate stores this exact
            // title when that action arrives.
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
            // Reached from case "131", which passes this title as an extra.
            star_lay.setVisibility(View.VISIBLE);
            day_event.setVisibility(View.GONE);

        } else {

            // An unmatched title, such as an empty one, hides all nine sections. It also fails the
            // banner check, so only the toolbar remains.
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

        // The toolbar and app bar take the theme colour after the section chain. The two steps
        // touch different views, so their order does not matter.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        app_bar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        LinearLayout ads_lay = (LinearLayout)findViewById(R.id.ads_lay);

        // A banner loads only when the add_remove preference is false, a network is connected, and
        // the title is one of four: festivals, day specials, planet transit or saved items. The
        // forecast grid titles, for example, never show one. In every other case the ad container
        // is set to GONE so it reserves no space.
        if(!settings.getBoolean2(this, "add_remove") && CalendarUtils.isNetworkConnected(this) &&
                (title.equals("பண்டிகை / விடுமுறை நாட்கள்")|| title.equals("நாள் சிறப்புகள்")/*Day specials*/ ||
                        title.equals("கிரகப்பெயர்ச்சி பலன்கள்")/*Planet transit factors*/||title.equals("சேமித்தவைகள்")/*Saved Items*/)){

            // The ad view is kept in the field so onDestroy can release it.
            adView = new AdView(this, "YOUR_PLACEMENT_ID",AdSize.RECTANGLE_HEIGHT_250);

            // The view is added to ads_lay before loading starts. AdErrorListener receives this
            // activity and ads_lay, so it is handed the container along with the load errors.
            ads_lay.addView(adView);
            adView.loadAd(adView.buildLoadAdConfig()

                    .withAdListener(new AdErrorListener(this, ads_lay))

                    .build());

        }else {
            ads_lay.setVisibility(View.GONE);
        }

    }


    public void click_palan(View view) {
        // intent stays null until a case assigns it. Cases that cannot produce one return before
        // the startActivity call at the end.
        Intent intent = null;
        // Tags are compared as strings. A tag stored as an Integer 101 still matches "101" after
        // toString, and each view routed here must carry a tag.
        switch (view.getTag().toString()) {
            // Cases "9" to "12" follow one pattern: store a category key under fess_catt, a
            // heading under fess_title and the current year as text under fess_year, then open
            // Main_festival. The headings use non-breaking spaces between words, so they differ
            // from the same words joined by ordinary spaces. The year is read again on each tap.
            case "9":
                settings.putString2(this, "fess_catt", "hindu_fes");
                settings.putString2(this, "fess_title", "இந்து\u00a0பண்டிகைகள்");
                Calendar calendar = Calendar.getInstance();
                settings.putString2(this, "fess_year", calendar.get(Calendar.YEAR) + "");
                intent = new Intent(this, Main_festival.class);

            break;
            case "10":
                settings.putString2(this, "fess_catt", "chirs_fes");
                settings.putString2(this, "fess_title", "கிறிஸ்தவ\u00a0பண்டிகைகள்");
                Calendar calendar4 = Calendar.getInstance();
                settings.putString2(this, "fess_year", calendar4.get(Calendar.YEAR) + "");
                intent = new Intent(this, Main_festival.class);

            break;
            case "11":
                settings.putString2(this, "fess_catt", "muslim_fes");
                settings.putString2(this, "fess_title", "முஸ்லீம்\u00a0பண்டிகைகள்");
                Calendar calendar1 = Calendar.getInstance();
                settings.putString2(this, "fess_year", calendar1.get(Calendar.YEAR) + "");
                intent = new Intent(this, Main_festival.class);

            break;
            case "12":
                settings.putString2(this, "fess_catt", "gov_holiday");
                settings.putString2(this, "fess_title", "அரசாங்க\u00a0விடுமுறை\u00a0நாட்கள்");
                Calendar calendar2 = Calendar.getInstance();
                settings.putString2(this, "fess_year", calendar2.get(Calendar.YEAR) + "");
                intent = new Intent(this, Main_festival.class);

            break;
            case "101":
                // The same tag opens different screens depending on title. When it equals
                // the title stored by case "130", the static sign text opens with no network
                // check. Otherwise the network-only forecast screen opens.
                if (title.equals("ராசி பற்றிய தகவல்கள்")) {
                    // The sign-information branch sets share_show to 0 and passes the sign's page
                    // from rasiDetails as the message. The index is the tag minus 101: tag "105",
                    // for example, gives index 4, the fifth sign.
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "மேஷம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[0]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    // The forecast branch stores an ASCII sign key under rasii and the Tamil sign
                    // name under rasii2, then opens Main_rasipalan. With no network it shows a
                    // toast and returns before anything is stored.
                    settings.putString2(this, "rasii", "mesam");
                    settings.putString2(this, "rasii2", "மேஷம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    // The offline toast is followed by return, so startActivity is never reached
                    // with a null intent.
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            // Cases "102" to "112" repeat "101" for their own sign. They appear in the switch out
            // of tag order, but each tag's index into rasiDetails still equals the tag minus 101.
            case "102":
                if (title.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "ரிஷபம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[1]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "risabam");
                    settings.putString2(this, "rasii2", "ரிஷபம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "104":
                if (title.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "கடகம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[3]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "kadakam");
                    settings.putString2(this, "rasii2", "கடகம்");
                    intent = new Intent(this, Main_rasipalan.class);

                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "103":
                if (title.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "மிதுனம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[2]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "mithunam");
                    settings.putString2(this, "rasii2", "மிதுனம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "107":
                if (title.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "துலாம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[6]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "thulam");
                    settings.putString2(this, "rasii2", "துலாம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "109":
                if (title.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "தனுசு ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[8]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "dhanusu");
                    settings.putString2(this, "rasii2", "தனுசு");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "108":
                if (title.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "விருச்சகம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[7]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "viruchakam");
                    settings.putString2(this, "rasii2", "விருச்சகம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "110":
                if (title.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "மகரம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[9]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "makaram");
                    settings.putString2(this, "rasii2", "மகரம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "106":
                if (title.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "கன்னி ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[5]);
                }else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "kanni");
                    settings.putString2(this, "rasii2", "கன்னி");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "111":

                if (title.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "கும்பம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[10]);
                }else  if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "kumbam");
                    settings.putString2(this, "rasii2", "கும்பம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "112":
                if (title.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "மீனம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[11]);
                }else  if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "meenam");
                    settings.putString2(this, "rasii2", "மீனம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "105":
                if (title.equals("ராசி பற்றிய தகவல்கள்")) {
                    settings.putInt2(this,"share_show",0);
                    intent = new Intent(this, Webview_Activity.class);
                    intent.putExtra("title", "சிம்மம் ராசி பற்றி");
                    intent.putExtra("message", rasiDetails[4]);
                } else if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "rasii", "simmam");
                    settings.putString2(this, "rasii2", "சிம்மம்");
                    intent = new Intent(this, Main_rasipalan.class);
                } else {

                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            // Case "130" reopens this class for sign information. It passes the title as an extra
            // and also stores it, so the new instance takes it from its extras, shows the
            // twelve-sign grid, and its sign taps then open the static text.
            case "130":
                intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", "ராசி பற்றிய தகவல்கள்");
                settings.putString2(this, "fess_title", "ராசி பற்றிய தகவல்கள்");
            break;

            // Case "131" follows the same pattern for the star information title, which makes
            // star_lay the visible section of the new instance.
            case "131":
                String starTitle = "நட்சத்திரம் பற்றிய தகவல்கள்";
                settings.putString2(this, "fess_title", starTitle);
                intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", starTitle);
            break;

            // Cases "132", "133", "601" and "602" store a heading under fess_title and a date
            // string from getFormattedDate under events_dates, then open notiview_Activity1. "132"
            // and "601" use today, and "133" and "602" use tomorrow. The local variable first
            // holds the heading and is then reused for the date. Without a network nothing is
            // stored.
            case "132":
                String todayTitle = ("இன்றைய தின சிறப்புகள்");
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title", todayTitle);
                    todayTitle = "" + getFormattedDate(0);
                    settings.putString2(this, "events_dates", todayTitle);
                    intent = new Intent(this, notiview_Activity1.class);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "133":
                String tomorrowTitle = ("நாளைய தின சிறப்புகள்");
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title", tomorrowTitle);
                    tomorrowTitle = "" + getFormattedDate(1);
                    settings.putString2(this, "events_dates", tomorrowTitle);
                    intent = new Intent(this, notiview_Activity1.class);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            // Case "602" stores the same heading and offset as "133".
            case "602":
                String iii = ("நாளைய தின சிறப்புகள்");
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title", iii);
                    iii = "" + getFormattedDate(1);
                    settings.putString2(this, "events_dates", iii);
                    intent = new Intent(this, notiview_Activity1.class);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "601":

                String tr = ("இன்றைய தின சிறப்புகள்");
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title", tr);
                    tr = "" + getFormattedDate(0);
                    settings.putString2(this, "events_dates", tr);
                    intent = new Intent(this, notiview_Activity1.class);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "603":

                // The week and month entries share the same target activity. They differ from the
                // day entries only in the stored title and the getFormattedDate argument.
                String weekTitle = ("இந்த வார சிறப்புகள்");
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title", weekTitle);
                    weekTitle = "" + getFormattedDate(0);
                    settings.putString2(this, "events_dates", weekTitle);
                    intent = new Intent(this, notiview_Activity1.class);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "604":

                String rt = ("இந்த மாத சிறப்புகள்");
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title", rt);
                    rt = "" + getFormattedDate(1);
                    settings.putString2(this, "events_dates", rt);
                    intent = new Intent(this, notiview_Activity1.class);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            // Cases "701" to "703" open Noti_Mark without a network check. They differ only in the
            // heading stored under fess_title.
            case "701":
                String rt1 = ("அறிவிப்புகள்");
                settings.putString2(this, "fess_title", rt1);
                    intent = new Intent(this, Noti_Mark.class);
            break;
            case "702":
                String rt2 = ("ஜோதிட கேள்வி பதில்கள்");
                settings.putString2(this, "fess_title", rt2);
                intent = new Intent(this, Noti_Mark.class);
            break;
            case "703":
                String rt5 = ("கதைகள் / கட்டுரைகள்");
                settings.putString2(this, "fess_title", rt5);
                intent = new Intent(this, Noti_Mark.class);
            break;
            // the page address goes in the "title" extra
            case "010010":
                // The switch compares strings, so these tags keep their leading zeros: "10010"
                // would fall to default and do nothing. The two cases differ only in the query
                // string of the page.
                if (CalendarUtils.isNetworkConnected(this)) {
                    String ct4 = "https://app-content.example/rasipalan/rasipalan/rasifullview.php";
                    intent = new Intent(this, Web_Activity.class).putExtra("title", ct4);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "010011":
                if (CalendarUtils.isNetworkConnected(this)) {
                    String ct2 = "https://app-content.example/rasipalan/rasipalan/rasifullview.php?type=tomorrow&from=tc";
                    intent = new Intent(this, Web_Activity.class).putExtra("title", ct2);
                } else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;


            // Cases "13" to "19" relaunch this class with a forecast title given both as an extra
            // and as the stored fess_title. Each of these seven titles belongs to the grid group
            // in onCreate, so the grid shows, and sign taps then open Main_rasipalan when a
            // network is connected.
            case "13":

                String i181 = "தினசரி ராசிபலன்";
                settings.putString2(this, "fess_title", i181);
                    intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", i181);
            break;

            case "14":

                String i151 = "வார ராசிபலன்";
                settings.putString2(this, "fess_title", i151);


                    intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", i151);
            break;
            case "15":

                String i161 = "மாத ராசிபலன்";
                settings.putString2(this, "fess_title", i161);

                    intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", i161);
            break;
            case "16":

                String yearTitle = "ஆண்டு ராசிபலன்";
                settings.putString2(this, "fess_title", yearTitle);
                intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", yearTitle);
            break;
            case "17":

                String guruTitle = "குரு பெயர்ச்சி";
                settings.putString2(this, "fess_title", guruTitle);
                intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", guruTitle);
            break;
            case "18":

                String saniTitle = "சனிப் பெயர்ச்சி";
                settings.putString2(this, "fess_title", saniTitle);
                intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", saniTitle);
            break;
            case "19":

                String rahuTitle = "ராகு கேது";
                settings.putString2(this, "fess_title", rahuTitle);
                intent = new Intent(this, Main_palan.class);
                intent.putExtra("fess_title", rahuTitle);
            break;

            // The age dialog opens the next screen itself, so this case returns without reaching
            // startActivity.
            case "201":
                showAgeCalcDialog();
            return;
            case "203":
                // BMI opens without storing a title, and so does case "230" below.
                intent = new Intent(this, BMI.class);
            break;
            case "204":
                // The cash counter and grocery list cases store Tamil titles, while cases "207" to
                // "210" and "216" to "228" store English ones.
                String cash = "ரொக்க எண்ணிக்கை";
                settings.putString2(this, "fess_title", cash);
                intent = new Intent(this, Main_cash.class);
            break;
            // Cases "205" and "206" open the same audio_play screen. They differ only in the
            // value, 0 or 1, stored under sound_falggg.
            case "205":

                settings.putInt2(this, "sound_falggg", 0);
                intent = new Intent(this, audio_play.class);
            break;
            case "206":
                settings.putInt2(this, "sound_falggg", 1);
                intent = new Intent(this, audio_play.class);
            break;
            // Cases "207" to "210" each store their English title before opening the tool. The
            // braces only scope each local title variable.
            case "207": {
                String intent1 = "Stop Watch";
                settings.putString2(this, "fess_title", intent1);
                intent = new Intent(this, Main_stop.class);
                break;
            }
            case "208": {
                String intent12 = "Compass";
                settings.putString2(this, "fess_title", intent12);
                intent = new Intent(this, Compasss_Activity.class);
                break;
            }
            case "209": {
                String intent121 = "Notes";
                settings.putString2(this, "fess_title", intent121);
                intent = new Intent(this, Note_Activity.class);
                break;
            }
            case "210": {
                String intent1211 = "Unit Converter";
                settings.putString2(this, "fess_title", intent1211);
                intent = new Intent(this, UnitActivity.class);
                break;
            }
            case "211":
                String shope = "மளிகை பட்டியல்";
                settings.putString2(this, "fess_title", shope);
                intent = new Intent(this, Shop.class);
            break;
            case "212":
                // Cases "212" and "503" both open Webview_Activity1 with the title IFSC, but pass
                // different page addresses as the message.
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "IFSC"
                    ).putExtra("message", "https://app-content.example/namtamil/ifsc/index.php");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "213":
                // The scanner is marked as pending before the check. If the check has to ask, the
                // answer comes later to onRequestPermissionsResult, which reads this value to
                // choose between scanning and the flashlight.
                pendingAction = 10213;
                checkCameraPermission(0);
            return;
            case "214":
                // Resetting to 0 stops an earlier, unfinished scanner request from turning the
                // next flashlight grant into a scan.
                pendingAction = 0;
                checkCameraPermission(1);
            return;
            case "215":
                // showTrackerDialog is static and takes the activity as a parameter, so it uses no
                // field of this instance.
                showTrackerDialog(this);
                return;
            case "216":
                settings.putString2(this, "fess_title",
                        "Simple Interest");
                intent = new Intent(this, SimpleInterestActivity.class);
            break;
            case "217":
                settings.putString2(this, "fess_title",
                        "Compound Interest");
                intent = new Intent(this, CompoundInterest.class);
            break;
            case "218":

                settings.putString2(this, "fess_title",
                        "EMI Calculator");
                intent = new Intent(this, EMICalulcation.class);
            break;
            case "219":
                settings.putString2(this, "fess_title",
                        "GST Calculator");
                intent = new Intent(this, GstCalulation.class);
            break;
            case "220":
                settings.putString2(this, "fess_title",
                        "World Clock");
                intent = new Intent(this, Clock_Activity.class);
            break;
            case "221":
                settings.putString2(this, "fess_title",
                        "Number to Word");
                intent = new Intent(this, NW_Activity.class);
            break;
            case "222":
                settings.putString2(this, "fess_title",
                        "Coin Toss");
                intent = new Intent(this, Toss_Activity.class);
            break;
            case "223":
                settings.putString2(this, "fess_title",
                        "TNEB Bill Calculator");
                intent = new Intent(this, EBbill_Activity.class);
            break;
            case "224":
                settings.putString2(this, "fess_title",
                        "Height / Weight Chart");
                intent = new Intent(this, HW_Chart_Activity.class);
            break;
            case "225":
                // Among cases "216" to "228", only the speed meter checks the network first. With
                // none, it neither stores a title nor opens.
                if (CalendarUtils.isNetworkConnected(this)) {
                    settings.putString2(this, "fess_title",
                            "Internet Speed Meter");
                    intent = new Intent(this, Internet_Mainactivity.class);
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "226":
                settings.putString2(this, "fess_title",
                        "Calendar Date(+/-)");
                intent = new Intent(this, Dateplus_MainActivity.class);
            break;

            case "227":
                settings.putString2(this, "fess_title",
                        "Mileage Calculator");
                intent = new Intent(this, Fuelcost_Activity.class);
            break;
            case "228":
                settings.putString2(this, "fess_title", "Percentage Calculator");
                intent = new Intent(this, Percentage_Activity.class);
            break;

            case "230":
                intent = new Intent(this, Expense_MainActivity.class);
            break;

            // Case "301" opens the daily view. It sets month_click, OPEN_SHORTCUTS_day and
            // adss_val to 0, stores today's date from CalendarUtils.getDateAfterDays(0) under
            // click_date1 and empties click_year. The preferences are written after the intent is
            // built but before startActivity runs, so the order of these lines does not matter.
            case "301":
                settings.putInt2(this, "month_click", 0);
                intent = new Intent(this, Temp_date_2.class);
                settings.putInt2(this, "OPEN_SHORTCUTS_day", 0);
                settings.putInt2(this, "adss_val", 0);
                settings.putString2(this, "click_date1", CalendarUtils.getDateAfterDays(0) + "");
                settings.putString2(this, "click_year", "");
            break;
            case "302":
                // Case "302" opens the month view with click_date1 and click_year set to empty
                // strings instead of a date, and with adss_val cleared to 0.
                intent = new Intent(this, Temp_month_1.class);
                settings.putInt2(this, "adss_val", 0);
                settings.putString2(this, "click_date1", "");
                settings.putString2(this, "click_year", "");

            break;
            case "303":
                // The yearly view shows fess_title as its title.
                settings.putString2(this, "fess_title", "ஆண்டு காலண்டர்");
                intent = new Intent(this, Main_yearly.class);
            break;

            // Cases "401" to "427" open Webview_Activity with a star name as the title and a
            // bundled asset page as the message; the asset pages are numbered 01 to 27 in tag
            // order. Unlike the sign-information pages, they set share_show to 1, and they also
            // clear Webview_Activity_add to 0.
            case "401":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "அஸ்வினி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/01.aswini.html");
                break;

            case "402":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "பரணி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/02.bharani.html");
                break;

            case "403":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "கிருத்திகை நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/03.kiruththikai.html");
                break;

            case "404":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "ரோகிணி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/04.rohini.html");
                break;

            case "405":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "மிருகசீரிஷம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/05.mirukaserisham.html");
                break;

            case "406":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "திருவாதிரை நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/06.thiruvaathirai.html");
                break;

            case "407":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "புனர்பூசம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/07.punarpoosam.html");
                break;

            case "408":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "பூசம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/08.poosam.html");
                break;

            case "409":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "ஆயில்யம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/09.aayilyam.html");
                break;

            case "410":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "மகம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/10.magam.html");
                break;

            case "411":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "பூரம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/11.pooram.html");
                break;

            case "412":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "உத்திரம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/12.uththiram.html");
                break;

            case "413":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "அஸ்தம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/13.aastham.html");
                break;

            case "414":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "சித்திரை நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/14.siththirai.html");
                break;

            case "415":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "சுவாதி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/15.swathi.html");
                break;

            case "416":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "விசாகம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/16.visaagam.html");
                break;

            case "417":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "அனுஷம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/17.anusham.html");
                break;

            case "418":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "கேட்டை நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/18.keettai.html");
                break;

            case "419":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "மூலம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/19.muulam.html");
                break;

            case "420":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "பூராடம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/20.pooradam.html");
                break;

            case "421":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "உத்திராடம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/21.uthiraadam.html");
                break;

            case "422":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "திருவோணம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/22.thiruvoonam.html");
                break;

            case "423":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "அவிட்டம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/23.avittam.html");
                break;

            case "424":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "சதயம் நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/24.sathayam.html");
                break;

            case "425":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "பூரட்டாதி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/25.puurattaathi.html");
                break;

            case "426":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "உத்திரட்டாதி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/26.uththirattaathi.html");
                break;

            case "427":
                settings.putInt2(this, "Webview_Activity_add", 0);
                settings.putInt2(this, "share_show", 1);
                intent = new Intent(this, Webview_Activity.class);
                intent.putExtra("title", "ரேவதி நட்சத்திரம்");
                intent.putExtra("message", "file:///android_asset/27.revathi.html");
                break;

            // Cases "501" to "514" open Webview_Activity1 with a heading as the title and a remote
            // page address as the message, and each requires a connection. Case "510" instead
            // opens the numerology library activity.
            case "501":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "சாலை விதிகள்"
                    ).putExtra("message", "https://app-content.example/namtamil/road_rules/index.php");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;

            case "502":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "சமையல் குறிப்பு"
                    ).putExtra("message", "https://www.app-content.example/namtamil/samayal/");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "503":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "IFSC"
                    ).putExtra("message", "https://www.app-content.example/namtamil/ifsc/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "504":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "பொன்மொழிகள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/pon_mozhigal/");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "505":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "சுவாரஸ்ய கதைகள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/tamil_kathaikal/");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "506":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "சுற்றுலா தலங்கள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/Tamilnadu_Tours/");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "507":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "தமிழ்நாடு கோவில்கள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/temple_history/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "508":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "அழகு குறிப்புகள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/alugu_kuripugal/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "509":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "Petrol price"
                    ).putExtra("message", "https://prices.example/pertol_price/");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            // enu kanidham
            case "510":
                if (CalendarUtils.isNetworkConnected(this)) {
                    // numerology opens in the calendar's colour, as Main_Indexing1's "braridor" link opens it
                    app.helpers.AppUtils.saveColorCode(this, String.format("#%06X", (0xffffff & CalendarUtils.getThemeColor(this))));
                    // The saved colour is written before startActivity runs. The mask keeps the
                    // low 24 bits, and %06X writes them as six uppercase hex digits with leading
                    // zeros: an opaque 0xFF00A0B0 becomes "#00A0B0".
                    intent = new Intent(this, com.braridor.library.MainActivity.class);
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;


            case "511":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "சிரிப்பு உலகம்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/jokes/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "512":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "தமிழ் விடுகதைகள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/tamil_vidukathaigal/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "513":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "சுய தொழில்கள்"
                    ).putExtra("message", "https://www.app-content.example/namtamil/self_employment/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            case "514":
                if (CalendarUtils.isNetworkConnected(this)) {
                    intent = new Intent(this, Webview_Activity1.class
                    ).putExtra("title", "தலைவர்கள் வரலாறு"
                    ).putExtra("message", "https://www.app-content.example/namtamil/leader_history/?from=calendar");
                }else {
                    CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
            break;
            // Unknown tags return here. Every other break path assigns intent, so the call below
            // never receives null.
            default:
                return;
        }
        // This is the single launch point shared by every case that breaks out of the switch.
        startActivity(intent);
    }



    /**
     * Fills the tracker_lay2 layout that showTrackerDialog also uses. It hides the third card and
     * the bottom button card, and relabels two image buttons with escaped Tamil text for the two
     * age tools. Both buttons open age_diff and differ only in the title stored under fess_title
     * first. Neither tap dismisses the dialog; only the close button or back does.
     */
    public void showAgeCalcDialog() {
        final Dialog d = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        d.setContentView(R.layout.tracker_lay2);
        RelativeLayout tit_lay = (RelativeLayout) d.findViewById(R.id.tit_lay);
        TextView textView1 = (TextView) d.findViewById(R.id.textView1);
        // butcard is found as a CardView but held as a FrameLayout, which CardView extends. Only
        // its visibility is used.
        FrameLayout butcard = (CardView) d.findViewById(R.id.butcard);
        ImageView rdbut1 = (ImageView) d.findViewById(R.id.rdbut1);
        ImageView rdbut2 = (ImageView) d.findViewById(R.id.rdbut2);
        CardView card3 = (CardView) d.findViewById(R.id.card3);
        // Hiding card3 leaves two choices, where the tracker dialog shows three.
        card3.setVisibility(View.GONE);
        rdbut2.setImageResource(R.drawable.age_difference_1);
        rdbut1.setImageResource(R.drawable.age_calc_1);
        ((TextView) d.findViewById(R.id.rdtxt1)).setText("\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f");
        ((TextView) d.findViewById(R.id.rdtxt2)).setText("\u0bb5\u0baf\u0ba4\u0bc1 \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd");
        Button close_but = (Button) d.findViewById(R.id.close_but);
        textView1.setText("\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f / \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd");
        close_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        // The title text and the title bar take the theme colour, as in the tracker dialog.
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(Main_palan.this));
        tit_lay.setBackgroundColor(CalendarUtils.getThemeColor(Main_palan.this));
        butcard.setVisibility(View.GONE);
        rdbut2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title has to be stored before age_diff starts, since it is the only thing
                // that differs between the two buttons' launches.
                settings.putString2(Main_palan.this,"fess_title", "\u0bb5\u0baf\u0ba4\u0bc1 \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd");
                Intent age = new Intent(Main_palan.this, age_diff.class);
                startActivity(age);
            }
        });
        rdbut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.putString2(Main_palan.this,"fess_title", "\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f");
                Intent age = new Intent(Main_palan.this, age_diff.class);
                startActivity(age);
            }
        });
        // The dialog is shown only after both image buttons and the close button have their
        // listeners.
        d.show();
    }

    /**
     * Picks the service action from the static FlashlightIntentService.isFlashOn flag: TURN_OFF
     * when it is true, otherwise TURN_ON. It is called from checkCameraPermission when the camera
     * permission is already granted, and from onRequestPermissionsResult after a grant. The
     * service is started with the application context.
     */
    public void toggleFlashlight() {
        Intent flash_int = new Intent(getApplicationContext(), FlashlightIntentService.class);
        if (FlashlightIntentService.isFlashOn) {
            flash_int.setAction("flashlight_app.TURN_OFF");
        } else {
            flash_int.setAction("flashlight_app.TURN_ON");
        }
        // startService receives whichever action was chosen above. No result comes back to this
        // activity.
        startService(flash_int);
    }

    /**
     * Builds a date string for today moved by dayOffset days. Calendar.add carries across month
     * and year ends, so an offset of 1 on the last day of a year gives the first day of the next
     * year, and a negative offset moves backwards. An offset of zero skips add and yields the same
     * value. The year, padded month and padded day are joined by hyphens.
     */
    public String getFormattedDate(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        if (dayOffset != 0) {
            calendar.add(Calendar.DATE, dayOffset);
        }
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // MONTH counts from 0, so the +1 turns the first month into "1" before it goes through
        // CalendarUtils.padTwoDigits, like the day.
        String monthStr = String.valueOf(month + 1);
        return year + "-" + CalendarUtils.padTwoDigits(monthStr) + "-" + CalendarUtils.padTwoDigits(String.valueOf(day));
    }

    /**
     * Starts BarcodeCaptureActivity for a result with request code 9001, the code onActivityResult
     * checks. Changing one without the other sends scan results to the superclass. The extras ask
     * for autofocus on and flash off.
     */
    public void startBarcodeScan() {
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        startActivityForResult(intent, 9001);
    }

    /**
     * actionType 0 means the scanner and any other value the flashlight. Below API 23, or when
     * CAMERA is already granted, the action runs at once. Otherwise an explanation dialog appears:
     * when C_permission is 2 its button opens this app's system settings page, and any other value
     * requests CAMERA with code 153. The action itself never runs from the dialog.
     */
    public void checkCameraPermission(final int actionType) {
        // The SDK check comes first, so && stops before checkSelfPermission, which exists only
        // from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            final Dialog d = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            d.setContentView(R.layout.permission_dialog_layout);
            TextView permission_ok = (TextView) d.findViewById(R.id.permission_ok);
            TextView txt = (TextView) d.findViewById(R.id.txt);
            TextView txtfd = (TextView) d.findViewById(R.id.txtfd);
            // The dialog header uses the theme colour, like the other dialogs on this screen.
            txtfd.setBackgroundColor(CalendarUtils.getThemeColor(this));
            String msg = "";
            // C_permission 2 selects the first pair of escaped messages and any other value the
            // second. Within each pair, actionType 0 chooses the scanner text and other values the
            // flashlight text.
            if (settings.getInt2(this, "C_permission") == 2) {
                msg = (actionType == 0) ? "QR / Bar code scanner- \u0b90 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4  settings \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 camera permission -\u0baf\u0bc8 allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd" : "Torch Light- \u0b90 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4 settings \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 camera permission -\u0baf\u0bc8 allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd";
            } else {
                msg = (actionType == 0) ? "QR / Bar code scanner- \u0b90 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4 \u0baa\u0bbf\u0ba9\u0bcd\u0bb5\u0bb0\u0bc1\u0bae\u0bcd camera permission -\u0baf\u0bc8 allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd" : "Torch Light- \u0b90 \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4 \u0baa\u0bbf\u0ba9\u0bcd\u0bb5\u0bb0\u0bc1\u0bae\u0bcd camera permission -\u0baf\u0bc8 allow \u0b9a\u0bc6\u0baf\u0bcd\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd";
            }
            txt.setText(msg);
            permission_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // C_permission is read again when the button is tapped. A value of 2 is stored
                    // after a denial without rationale, when a new request would show no prompt,
                    // so the settings page is opened instead.
                    if (settings.getInt2(Main_palan.this, "C_permission") == 2) {
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // NEW_TASK lets the system settings page start in a task of its own. The
                        // package URI opens the details of this app.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        i.setData(uri);
                        startActivity(i);
                    } else {
                        // Request code 153 must match the check in onRequestPermissionsResult, or
                        // the answer is ignored.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 153);
                    }
                    // The dialog closes after either branch. The scan or flashlight toggle happens
                    // later, and only if onRequestPermissionsResult sees a grant.
                    d.dismiss();
                }
            });
            d.show();
        } else {
            // On the granted or pre-23 path, actionType alone decides what runs; pendingAction is
            // not read.
            if (actionType == 0) {
                startBarcodeScan();
            } else {
                toggleFlashlight();
            }
        }
    }

    /**
     * Static, so any activity can show it. It fills tracker_lay2 with three image buttons. Each
     * button opens a fixed tracking page in a custom tab through CalendarUtils.openCustomTab when
     * a network is connected, and shows the escaped toast otherwise. The bottom card is hidden,
     * and image taps leave the dialog open.
     */
    public static void showTrackerDialog(final Activity activity) {
        final Dialog d = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        d.setContentView(R.layout.tracker_lay2);
        RelativeLayout tit_lay = (RelativeLayout) d.findViewById(R.id.tit_lay);
        TextView textView1 = (TextView) d.findViewById(R.id.textView1);
        FrameLayout butcard = (CardView) d.findViewById(R.id.butcard);
        ImageView rdbut1 = (ImageView) d.findViewById(R.id.rdbut1);
        ImageView rdbut2 = (ImageView) d.findViewById(R.id.rdbut2);
        ImageView rdbut3 = (ImageView) d.findViewById(R.id.rdbut3);
        Button close_but = (Button) d.findViewById(R.id.close_but);
        // The English heading replaces the layout's own title text.
        textView1.setText("Tracker");
        close_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        // Colours come from the passed activity, not from a Main_palan instance, because the
        // method is static.
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(activity));
        tit_lay.setBackgroundColor(CalendarUtils.getThemeColor(activity));
        butcard.setVisibility(View.GONE);
        rdbut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked at tap time, not when the dialog opens, so a connection
                // lost in the meantime is still caught.
                if (!CalendarUtils.isNetworkConnected(activity)) {
                    CalendarUtils.showCenteredToast(activity, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                } else {
                    CalendarUtils.openCustomTab(activity, "https://www.indiapost.gov.in/_layouts/15/dop.portal.tracking/trackconsignment.aspx");
                }
            }
        });
        rdbut2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CalendarUtils.isNetworkConnected(activity)) {
                    CalendarUtils.showCenteredToast(activity, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                } else {
                    CalendarUtils.openCustomTab(activity, "http://www.indianrail.gov.in/enquiry/PNR/PnrEnquiry.html?locale=en");
                }
            }
        });
        rdbut3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CalendarUtils.isNetworkConnected(activity)) {
                    CalendarUtils.showCenteredToast(activity, "\u0b87\u0ba3\u0bc8\u0baf\u0ba4\u0bb3 \u0b9a\u0bc7\u0bb5\u0bc8\u0baf\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd ");
                } else {
                    CalendarUtils.openCustomTab(activity, "http://www.tpcindia.com/Default.aspx");
                }
            }
        });
        // The dialog is shown only after all three image listeners and the close listener are set.
        d.show();
    }

    /**
     * Handle back button press.
     */
    @Override
    public void onBackPressed() {
        // The screen is always closed here. Main_open_new is reopened when the screen came from tools,
        // or when Main_Daily_Click is 1.
        super.onBackPressed();
        // fromTools takes priority: in this branch Main_Daily_Click is not read at all.
        if (fromTools != 0) {
            finish();
            Intent i = new Intent(this, Main_open_new.class);
            startActivity(i);
        } else {
            // Main_Daily_Click is read before finish, and only the value 1 reopens Main_open_new.
            // Any other value, including an unset one, just closes this screen.
            int fragNum = settings.getInt2(this, "Main_Daily_Click");
            finish();
            if (fragNum == 1) {
                Intent i = new Intent(this, Main_open_new.class);
                startActivity(i);
            }
        }
    }

    /**
     * Handle option menu item selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up repeats the back-press routing. Items other than home skip it.
        if (item.getItemId() == android.R.id.home) {
            if (fromTools != 0) {
                finish();
                Intent i = new Intent(this, Main_open_new.class);
                startActivity(i);
            } else {
                int fragNum = settings.getInt2(this, "Main_Daily_Click");
                finish();
                if (fragNum == 1) {
                    Intent i = new Intent(this, Main_open_new.class);
                    startActivity(i);
                }
            }
        }
        // The superclass call runs for every item, including home after finish, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handle permission request result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 153, the code from checkCameraPermission, is handled; other codes are
        // ignored. On a grant, C_permission becomes 1 and the pending action runs. An empty
        // grantResults array, which Android delivers when a request is interrupted, matches
        // neither branch and changes nothing.
        if (requestCode == 153) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                settings.putInt2(this, "C_permission", 1);
                // 10213 comes from case "213", so a scanner request is resumed here. Any other
                // value, including the 0 set by case "214", toggles the flashlight.
                if (pendingAction == 10213) {
                    startBarcodeScan();
                } else {
                    toggleFlashlight();
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // After a denial, a false rationale answer is stored as 2, so the next
                // checkCameraPermission opens the settings page. A true answer for CAMERA stores
                // 0, so the next tap asks again through the system prompt.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    settings.putInt2(this, "C_permission", 2);
                } else {
                    if (Manifest.permission.CAMERA.equals(permissions[0])) {
                        settings.putInt2(this, "C_permission", 0);
                    }
                }
            }
        }
    }

    /**
     * Releases the ad view when a banner was created, before the superclass teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns a new Intent aimed at target with a single string extra under key. It starts nothing
     * itself; the caller must pass the result to startActivity.
     */
    public static Intent newIntentWithExtra(Main_palan context, Class target, String key, String value) {
        Intent jj = new Intent(context, target);
        jj.putExtra(key, value);
        return jj;
    }
}
