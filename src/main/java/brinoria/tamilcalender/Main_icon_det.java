/*
 * Shows a single-column scrolling list in which each row pairs an app drawable with a Tamil
 * description of the feature or marker it stands for. onCreate tints the toolbar, app bar and two
 * header views with the theme colour from CalendarUtils and sets the title from PreferenceStore.
 * It then fills two index-aligned lists, drawable names and descriptions, and hands both to the
 * inner IconAdapter. The adapter resolves each name to a drawable id only when a row is bound, and
 * tints three views in that row with the same theme colour. onResume logs a screen_view analytics
 * event, and the toolbar's up button closes the screen.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.util.ArrayList;

/**
 * Holds the two parallel lists and the views that onCreate sets up; the inner adapter reads the
 * theme colour through this activity's instance.
 */
public class Main_icon_det extends AppCompatActivity {
    public RecyclerView recyclerView;
    public TextView v3, v4;
    /**
     * Drawable resource names, looked up by name at bind time; entry i belongs with entry i of tt,
     * and the adapter gets this same list object rather than a copy.
     */
    public ArrayList<String> nn = new ArrayList<>();
    /**
     * Row texts; getItemCount uses this list's size, so nn must hold at least as many entries or
     * nn.get in onBindViewHolder throws IndexOutOfBoundsException.
     */
    public ArrayList<String> tt = new ArrayList<>();
    /**
     * Used only to read the stored title under the key "fess_title".
     */
    public PreferenceStore helper;
    /**
     * Created in onCreate, which the lifecycle always runs before onResume, so the logEvent call
     * there never sees a null field.
     */
    public FirebaseAnalytics firebaseAnalytics;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_det);
        // A fresh PreferenceStore per activity instance; getString2 is given the activity as its
        // context on each call.
        helper = new PreferenceStore();
        // Obtained here rather than in onResume, so the analytics instance is fetched once per
        // activity even though onResume can run many times.
        firebaseAnalytics = FirebaseAnalytics.getInstance(Main_icon_det.this);
        v3=findViewById(R.id.v3);
        v4=findViewById(R.id.v4);
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);
        // The toolbar must become the support action bar before the getSupportActionBar calls
        // below, which configure and title that same toolbar.
        setSupportActionBar(toolbar);
        // Enabling home-as-up shows the back arrow, whose clicks arrive in onOptionsItemSelected
        // as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Concatenating with an empty string always yields a String, so a null lookup shows as the
        // text "null" rather than passing null to setTitle.
        toolbar.setTitle(""+helper.getString2(Main_icon_det.this, "fess_title"));
        // The title is set on both the toolbar and the action bar wrapping it, so the same text
        // shows whichever one applies it last.
        getSupportActionBar().setTitle(""+helper.getString2(Main_icon_det.this, "fess_title"));
        LinearLayout lay_ads=findViewById(R.id.ads_lay);

        // getThemeColor is called once per view, so all four header surfaces take the colour
        // current at creation; a theme change only shows after the activity is recreated.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(Main_icon_det.this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(Main_icon_det.this));
        v3.setBackgroundColor(CalendarUtils.getThemeColor(Main_icon_det.this));
        v4.setBackgroundColor(CalendarUtils.getThemeColor(Main_icon_det.this));

        // Drawable names (nn) paired by index with their descriptions (tt)
        nn.add("backup");
        // Each description is added right after its name, so both lists grow in step: "backup" and
        // this text sit at index 0, "restore" and its text at index 1.
        tt.add("Backup பகுதியில் நாட்காட்டியின் முதல் பக்கத்தில் உள்ள சேமித்தவைகள் பகுதியை Backup எடுத்துக்கொள்ளலாம்.");

        nn.add("restore");
        tt.add("Backup எடுத்த தகவல்களை திரும்பவும் Restore செய்ய இந்த பகுதி பயன்படுகிறது.");

        // Adding a name without its description, or the reverse, shifts every later description
        // onto the wrong icon, because rows are matched only by index.
        nn.add("ic_close_button");
        tt.add("அறிவிப்புகள் பகுதியிலிருந்து வெளியேற இந்த பட்டனை கிளிக் செய்யவும்.");

        nn.add("copy_notiiiiii");
        tt.add("அறிவிப்புகள் பகுதியில் உள்ள தகவல்களை நகல் (Copy) எடுக்க பயன்படுகிறது.");

        nn.add("save_notiiiiii");
        tt.add("உங்களுக்கு பிடித்தமான தகவல்களை நாட்காட்டியின் முதல் பக்கத்தில் உள்ள சேமித்தவைகள் பகுதியில் சேமிக்க பயன்படுகிறது.");

        nn.add("share_notiii");
        tt.add("உங்களுக்கு பிடித்தமான அறிவிப்புகளை மற்றவர்களுக்கு பகிர பயன்படுகிறது.");

        nn.add("ic_search");
        tt.add("உங்களுக்கு விருப்பமான தகவல்களை எளிதாக தேடுவதற்கு உதவுகிறது.");

        nn.add("ic_delete_white_48dp");
        tt.add("ஒரே நேரத்தில் ஒன்றுக்கும் மேற்பட்ட Notification-களை நீக்க பயன்படுகிறது.");

        // From here the entries are calendar day markers rather than buttons; the order of
        // additions is the order of rows on screen.
        nn.add("blackmoon");
        tt.add("அமாவாசை நாள் என்பதனைக் குறிக்கிறது.");

        nn.add("chaturthi");
        tt.add("சதுர்த்தி நாளைக் குறிக்கிறது.");

        nn.add("ekadasi");
        tt.add("ஏகாதசி நாளைக் குறிக்கிறது.");

        nn.add("fullmoon");
        tt.add("பௌர்ணமி நாளைக் குறிக்கிறது.");

        nn.add("karthigai");
        tt.add("கிருத்திகை நாளைக் குறிக்கிறது.");

        nn.add("pirathoosam");
        tt.add("பிரதோஷ நாளைக் குறிக்கிறது.");

        nn.add("sankataharachaturti");
        tt.add("அன்றைய நாள் சங்கடஹர சதுர்த்தி என்பதனைக் குறிக்கிறது.");

        nn.add("moogr2");
        tt.add("நாட்காட்டியின் முதல் பக்கத்தில் உள்ள முக்கிய நாட்கள் பகுதியை கிளிக் செய்து சுபமுகூர்த்த நாட்களை அறிந்து கொள்ளலாம்.");

        nn.add("shasti");
        tt.add("முருகனுக்கு உகந்த நாளான சஷ்டியை குறிக்கிறது.");

        nn.add("shivaratri");
        tt.add("சிவனுக்கு உகந்த நாளான சிவராத்திரியை குறிக்கிறது.");

        nn.add("subamuhurtham");
        tt.add("திருமணம், சுப நிகழ்ச்சிகள் உள்ளிட்ட முகூர்த்த தினங்களை குறிப்பிட்டுக் காட்டப்படுகிறது.");

        nn.add("thiruvona");
        tt.add("திருவோணம் தினத்தை குறிக்கிறது.");

        nn.add("color_picker");
        tt.add("நாட்காட்டியில் உங்களுக்கு விருப்பமான வண்ணத்தை தேர்ந்தெடுத்து கொள்ளலாம்");

        nn.add("baby_name");
        tt.add("இந்த பகுதியில் குழந்தைகளின் பெயர்கள் (இந்து, கிருத்துவம், முஸ்லீம் உட்பட) அறிந்து கொள்ளலாம்.");

        nn.add("chirs_fes");
        tt.add("கிருத்துவ பண்டிகைகள் இந்த பகுதியில் கொடுக்கப்பட்டுள்ளது.");

        // Long descriptions are fine here because each row's text view takes the whole string;
        // nothing in this class truncates it.
        nn.add("daily_icon_1");
        tt.add("நாள்காட்டி என்று குறிப்பிடப்பட்டுள்ள இந்த பட்டனை கிளிக் செய்து அந்நாளுக்கான தமிழ் தேதி, தமிழ் மாதம், ஆங்கில தேதி, கிழமை, நல்ல நேரம் (காலை மற்றும் மாலை இரு நேரங்களும்), முக்கிய நிகழ்வுகள், பிறந்த நாள், நினைவுநாள், இராகு, குளிகை, எமகண்டம், சூரிய உதயம், கரணன், திதி, நட்சத்திரம், யோகம், சந்திராஷ்டமம், கோச்சாரம், இராசிபலன்கள் உட்பட பல தகவல்கள் கொடுக்கப்பட்டிருக்கும்.");

        nn.add("month_icon_1");
        tt.add("மாத காட்டி என்று குறிப்பிடப்பட்டுள்ள இந்த பட்டனை கிளிக் செய்து ஒவ்வொரு மாதத்திற்கான தகவல்கள் அனைத்தையும் காணலாம். மேலும், குறிப்புகள் (Notes), நினைவூட்டல்களையும் (Reminder) பதிவு செய்து கொள்ளலாம்.");


        // Each name must match a drawable file name in this app package exactly, since
        // getIdentifier in onBindViewHolder looks it up by that text.
        nn.add("rasi_icon_1");
        tt.add("தினசரி, வார, மாத, ஆண்டு ராசிபலன்களை தெரிந்து கொள்ளலாம். மேலும், ராசி பற்றிய தகவல்கள், நட்சத்திரம் பற்றிய தகவல்கள், இன்றைய தின சிறப்புகள், நாளைய தின சிறப்புகள், இந்த வார சிறப்புகள், இந்த மாத சிறப்புகளை அறிந்து கொள்ளலாம்.");

        nn.add("tc_icon_thinankal");
        tt.add("பண்டிகை/விடுமுறை நாட்கள், விரத நாட்கள், சுபமுகூர்த்த நாட்கள் இந்த பகுதியில் கொடுக்கப்பட்டுள்ளது.");

        nn.add("tc_icon_book_store");
        tt.add("ஆன்மீகம், விவசாயம், கல்வி சார்ந்த ஒளி பதிப்பக புத்தகங்கள் இங்கே கொடுக்கப்பட்டுள்ளது.");

        nn.add("diya_store");
        tt.add("ஆன்மீகம் சார்ந்த விற்பனை பொருட்கள் இந்த பகுதியில் கொடுக்கப்பட்டுள்ளது.");

        nn.add("manamalai_brinoria_icon");
        tt.add("திருமண வரன்களை இந்த பகுதியில் பதிவு செய்து பெற்றிடலாம்.");

        nn.add("dorvovia");
        tt.add("25-ற்கும் அதிகமான அன்றாடம் பயன்படுத்தும் Smart tools (ரொக்க எண்ணிக்கை, GST Calculator, Torch உட்பட) இந்த பகுதியில் வழங்கப்பட்டுள்ளது.");

        nn.add("vilamparam_icon");
        tt.add("உள்ளூர் விளம்பரங்களை அறிந்து கொள்ள பயன்படுகிறது.");

        nn.add("mirelia");
        tt.add("ஒளி குழுவினரால் வெளியிடப்பட்ட PDF-ஐ இந்த பகுதியில் பெறலாம்.");

        nn.add("jobs_iconz");
        tt.add("ஒளி குழுவினரால் பதிவிடப்படும் வேலைவாய்ப்பு செய்திகளை இந்த பகுதியில் பெறலாம்.");

        nn.add("kathaikal_icon");
        tt.add("ஒளி குழுவினரால் பதிவிடப்படும் கதைகள்/கட்டுரைகளை இந்த பகுதியில் பெறலாம்.");

        nn.add("jothidar");
        tt.add("ஜோதிடர் சார்ந்த தகவல்களை பதிவு செய்யவும்/தொடர்பு கொள்ளவும் பயன்படுகிறது.");

        nn.add("iyar");
        tt.add("ஐயர்/புரோகிதர்கள் சார்ந்த தகவல்களை பதிவு செய்யவும்/தொடர்பு கொள்ளவும் பயன்படுகிறது.");

        nn.add("vasthu");
        tt.add("வாஸ்து நிபுணர்கள் சார்ந்த தகவல்களை பதிவு செய்யவும்/தொடர்பு கொள்ளவும் பயன்படுகிறது");

        nn.add("numerologist_icon");
        tt.add("எண்கணித நிபுணர்கள் சார்ந்த தகவல்களை பதிவு செய்யவும்/தொடர்பு கொள்ளவும் பயன்படுகிறது.");

        nn.add("other_service_icon");
        tt.add("சிற்பி, விபூதி தயாரிப்பவர், ஆன்மிக சொற்பொழிவாளர், திருவிழா அலங்காரம் செய்பவர்களை இந்த பகுதியில் பதிவு அல்லது தொடர்பு கொள்ள பயன்படுகிறது.");

        nn.add("marriage_service_icon");
        tt.add("திருமண சேவைகள் சார்ந்த தகவல்களை பதிவு செய்யவும்/தொடர்பு கொள்ளவும் பயன்படுகிறது.");

        nn.add("serv_icon1");
        tt.add("மண்டபம் சார்ந்த தகவல்களை பதிவு செய்யவும்/தொடர்பு கொள்ளவும் பயன்படுகிறது.");

        nn.add("serv_icon2");
        tt.add("டெக்கரேஷன் சார்ந்த தகவல்களை பதிவு செய்யவும்/தொடர்பு கொள்ளவும் பயன்படுகிறது.");

        nn.add("serv_icon3");
        tt.add("போட்டோகிராபி சார்ந்த தகவல்களை பதிவு செய்யவும்/தொடர்பு கொள்ளவும் பயன்படுகிறது.");

        nn.add("serv_icon4");
        tt.add("கேட்டரிங் சார்ந்த தகவல்களை பதிவு செய்யவும்/தொடர்பு கொள்ளவும் பயன்படுகிறது.");

        nn.add("serv_icon10");
        tt.add("அழகு நிலையம் சார்ந்த தகவல்களை பதிவு செய்யவும்/தொடர்பு கொள்ளவும் பயன்படுகிறது.");

        nn.add("serv_icon11");
        tt.add("இசைக்குழு சார்ந்த தகவல்களை பதிவு செய்யவும்/தொடர்பு கொள்ளவும் பயன்படுகிறது.");

        nn.add("icons_malikai");
        tt.add("மளிகை பொருட்கள் வாங்க/விற்க இந்த பகுதி உதவுகிறது.");

        nn.add("nal_sirapukal");
        tt.add("இன்றைய, நாளைய, இந்த வாரம் மற்றும் இந்த மாத சிறப்புகளை இந்த பகுதியில் அறிந்து கொள்ளலாம்.");

        nn.add("kurupeyarchi_icon");
        tt.add("குரு, சனி மற்றும் ராகு கேது பெயர்ச்சி பலன்களை இந்த பகுதியில் அறிந்து கொள்ளலாம்.");

        nn.add("kuru");
        tt.add("குருப்பெயர்ச்சி பலன்களை இந்த பகுதியில் அறிந்து கொள்ளலாம்.");

        nn.add("palli");
        tt.add("இந்த பகுதியில் கனவு பலன்கள், பல்லி விழும் பலன்கள், பல்லி சொல்லும் பலன்கள், தாரா பலன், மச்ச பலன்கள், விளக்கு ஏற்றும் பலன்கள், காகம் கரையும் பலன்கள், தான பலன்கள், மனையடி சாஸ்திரம், தும்மல் சகுனம் ஆகியவற்றை அறிந்து கொள்ளலாம்.");

        nn.add("rental");
        tt.add("வீடு வாடகை/விற்க போன்ற தகவல்களை இந்த பகுதியில் பெற்றிடலாம்.");

        nn.add("jodhidar");
        tt.add("ஆன்மீகம் சார்ந்த கேள்விகளுக்கான பதில்களை இந்த பகுதியில் பெறலாம்.");

        nn.add("kraka_icon");
        tt.add("கிரக ஓரைகளின் காலம் பற்றிய தகவல்களை பெறலாம்.");

        nn.add("kari_icon");
        tt.add("கரிநாட்கள், அஷ்டமி, நவமி நாட்களை இந்த பகுதியில் பார்த்து கொள்ளலாம்.");

        nn.add("sale_buy");
        tt.add("விவசாய பொருள்/மாடு வாங்க இந்த பகுதி பயன்படுகிறது.");

        nn.add("market");
        tt.add("தங்கம், வெள்ளி, இரும்பு, வேளாண் சார்ந்த பொருட்கள் உட்பட பல பொருட்களின் அன்றைய நாளுக்கான விலை நிலவரங்களை அறிந்து கொள்ளலாம்.");

        nn.add("qa_jothidam");
        tt.add("ஜோதிடம் சார்ந்த தகவல்களை இந்த பகுதியில் பெறலாம்.");

        nn.add("yearly_icon");
        tt.add("நடப்பு மற்றும் முந்தைய ஆண்டுக்கான தகவல்களை இந்த பகுதியில் பெறலாம்.");

        nn.add("old_calendar");
        tt.add("கடந்த வருடங்களுக்கான நாட்காட்டி தகவல்களை இந்த பகுதியில் பெறலாம்.");

        nn.add("set_icon");
        tt.add("அறிவிப்புகள் ON/OFF செய்யும் வசதி, Notification ஒலி அமைப்பு, வடிவங்களை மாற்றுவதற்கான வசதி, Backup, Restore, notification issue solutions இந்த பகுதியில் கொடுக்கப்பட்டுள்ளது.");

        nn.add("tc_icon_notification_issue");
        tt.add("ஒளி குழுவினரால் அனுப்பப்படும் Notification உங்களுக்கு வரவில்லை எனில், அதனை சரிசெய்யும் வழிமுறைகள் இந்த பகுதியில் கொடுக்கப்பட்டுள்ளது.");

        nn.add("no_ads");
        tt.add("ஒளி நாட்காட்டியில் காண்பிக்கப்பட்டும் விளம்பரங்களை நீக்க இந்த பகுதி பயன்படுகிறது.");

        nn.add("blood_iconn");
        tt.add("இரத்த தானம் சம்பந்தமான தகவல்களை இந்த பகுதியில் பெறலாம்.");

        nn.add("invitation");
        tt.add("வாழ்த்துக்கள், திருவிழாக்கள், ஆன்மீகம், தலைவர்களின் கவிதை, பொன்மொழிகள், காதல் உட்பட வாழ்த்துக்கள் சார்ந்த தகவல்கள் இந்த பகுதியில் கொடுக்கப்பட்டுள்ளது.");

        nn.add("online_pages");
        tt.add("ஆன்லைன் சார்ந்த பதிவுகள் (சாலை விதிகள், சமையல் குறிப்பு, பொன்மொழிகள் உட்பட) இந்த பகுதியில் கொடுக்கப்பட்டுள்ளது.");

        nn.add("noti_icon");
        tt.add("நீங்கள் சேமித்து வைத்துள்ள Notification-களை இந்த பகுதியில் பெறலாம்.");

        nn.add("santhegangal");
        tt.add("ஒளி நாட்காட்டி பற்றிய சந்தேகங்கள், ஆன்மீக சந்தேகங்கள். ஜோதிட சந்தேகங்கள், கனவு பற்றிய சந்தேகங்கள், இதர சந்தேகங்கள் அல்லது உங்களது சந்தேகங்களை ஒளி நாட்காட்டியில் தேடுவதற்கு இந்த பகுதி பயன்படுகிறது.");

        nn.add("yu_video");
        tt.add("ஆன்மீகம், தன்னம்பிக்கை உட்பட பலவகையான தகவல்களை ஆடியோ/வீடியோ வடிவில் இந்த பகுதியில் பெறலாம்.");

        nn.add("nazhikai_converter");
        tt.add("நாழிகை-களை நிமிடம், மணி நேரம், நாளாக கணக்கிட இந்த பகுதி பயன்படுகிறது.");

        nn.add("zenrotix");
        tt.add("ஆன்லைனில் பதிவு செய்யும் முறைகள், புதிய கணக்கை திறக்கும் முறைகள், பயணச்சீட்டு முன்பதிவு, கட்டணம் செலுத்தும் முறைகள் இந்த பகுதியில் கொடுக்கப்பட்டுள்ளது.");

        nn.add("events_toady");
        tt.add("உள்ளூர் சார்ந்த நிகழ்ச்சிகளை இந்த பகுதியில் பதிவிடவும்/பார்த்துக்கொள்ளவும் பயன்படுகிறது.");

        nn.add("icon_en_kanitham");
        tt.add("எண்கணிதம் சார்ந்த தகவல்கள் இந்த பகுதியில் வழங்கப்பட்டுள்ளது.");

        nn.add("sakkaram");
        tt.add("ஸ்ரீ ராம சக்கரம், சீதா சக்கரம் இந்த பகுதியில் கொடுக்கப்பட்டுள்ளது.");

        nn.add("quick_links");
        tt.add("எளிதாக ஒளி நாட்காட்டியில் சில தகவல்களை பெற இந்த பகுதி பயன்படுகிறது.");

        nn.add("statess");
        tt.add("உங்களுக்கு சிறப்பான தகவல்களை வழங்க உங்களுடைய மாவட்டம்/உங்களுக்கான தலைப்பை தேர்வு செய்ய இந்த பகுதி பயன்படுகிறது.");

        nn.add("share_nav");
        tt.add("இந்த பகுதி ஒளி நாட்காட்டியை மற்றவர்களுக்கு பகிர்ந்திட பயன்படுகிறது.");

        nn.add("privacy_nav");
        tt.add("ஒளியின் Privacy Policy இந்த பகுதியில் கொடுக்கப்பட்டுள்ளது.");

        nn.add("date_sharee");
        tt.add("அந்நாளுக்கான அனைத்துத் தகவல்களையும் மற்றவர்களுடன் பகிர இவ்வசதி பயன்படுகிறது.");

        nn.add("date_sharee_1");
        tt.add("அந்நாளுக்கான இராசிபலன்களை நண்பர்கள், உறவினர்களுக்கு பகிர இவ்வசதி பயன்படுகிறது.");

        nn.add("event");
        tt.add("அன்றைய நாளுக்கான பிறந்தநாள், நினைவுநாள், முக்கிய தினங்களை பற்றி விரிவாக இப்பகுதியில் உள்ளது.");

        nn.add("feed_icon");
        tt.add("உங்களின் கருத்துக்களை எங்களுக்கு தெரிவிக்க இப்பகுதியில் உங்கள் கருத்துக்களை பதிவு செய்யலாம்.");

        nn.add("gov_leave");
        tt.add("அரசு விடுமுறை தினங்களை இப்பகுதியில் கொடுக்கப்பட்டுள்ளது.");

        nn.add("home_sasthiram");
        tt.add("மனையடி சாஸ்திரம் பகுதியில் 6 அடி முதல் 100 அடி வரையிலான சாஸ்திரக்குறிப்புகள் கொடுக்கப்பட்டுள்ளது.");

        nn.add("horoscope1");
        tt.add("வார இராசிபலன்கள் இப்பகுதியில் விரிவாக கொடுக்கப்பட்டுள்ளது.");

        nn.add("horoscope2");
        tt.add("ஆண்டு இராசிபலன்கள் இப்பகுதியில் விரிவாக கொடுக்கப்பட்டுள்ளது.");

        nn.add("horoscope3");
        tt.add("மாத இராசிபலன்கள் இப்பகுதியில் விரிவாக கொடுக்கப்பட்டுள்ளது.");

        nn.add("horoscope_icon");
        tt.add("அன்றைய நாளுக்கான இராசிபலன்கள் அதிர்ஷ்ட திசை, அதிர்ஷ்ட எண், அதிர்ஷ்ட நிறம் பற்றிய தகவல்கள் கொடுக்கப்பட்டுள்ளது.");

        nn.add("hundu_fes");
        tt.add("இந்து பண்டிகைகள் இந்த பகுதியில் கொடுக்கப்பட்டுள்ளது.");

        nn.add("notes_icon");
        tt.add("நினைவூட்டல் பகுதியில் உங்களுக்கு நினைவுபடுத்த வேண்டிய குறிப்புகளை பதிவு செய்து கொள்ளலாம். திருமணம் போன்ற விசேஷ நாட்களை நினைவூட்டல் பகுதியில் நேரத்தையும் குறித்து பதிவு செய்து கொள்ளலாம்.");

        nn.add("mus_fes");
        tt.add("இந்த பகுதியில் முஸ்லீம் பண்டிகைகளுக்கான நாட்கள் கொடுக்கப்பட்டுள்ளது.");

        nn.add("old_notii");
        tt.add("இதுவரை கொடுக்கப்பட்ட அனைத்து அறிவிப்புகளும் இப்பகுதியில் பார்த்துக் கொள்ளலாம்.");

        // Short names such as this one are used as they stand; only the drawable lookup depends on
        // them.
        nn.add("third");
        tt.add("பல்லி எத்திசையில் சப்தமிட்டால் என்ன பலன் என்று தெளிவாக கொடுக்கப்பட்டுள்ளது.");

        nn.add("second");
        tt.add("பல்லி நம்மேல்  எந்த பாகத்தில் எந்த பக்கத்தில் விழுந்தால் என்ன பலன் என்று தெளிவாக கொடுக்கப்பட்டுள்ளது.");

        nn.add("pancha_icon");
        tt.add("கௌரி பஞ்சாங்கம் பற்றிய தகவல்கள் கொடுக்கப்பட்டுள்ளது.");

        nn.add("rate_icon");
        tt.add("உங்களுக்கு ஒளி நாட்காட்டி செயலி பிடித்திருந்தால் இப்பகுதியை கிளிக் செய்து 5 நட்சத்திர குறியீடு வழங்குங்கள்.");

        nn.add("ragu_icon");
        tt.add("அனைத்து தினங்களுக்கான இராகு, குளிகை, எமகண்ட நேரம் மற்றும் சூலம், பரிகாரம் கொடுக்கப்பட்டுள்ளது.");

        nn.add("share_icon");
        tt.add("பிடித்தவர்களுக்கு ஒளி நாட்காட்டி செயலியை (Whatsapp, Facebook, …) மூலம் பகிர இப்பகுதியை பயன்படுத்தி கொள்ளலாம்.");

        nn.add("theme");
        tt.add("உங்களுக்கு விருப்பமான வடிவத்தை தேர்ந்தெடுக்க இப்பகுதியை பயன்படுத்தி கொள்ளலாம்.");

        nn.add("seventh");
        tt.add("என்னென்ன தானம் செய்தால் என்னென்ன பலன் என்று தான பலன் பகுதியில் விரிவாக கொடுக்கப்பட்டுள்ளது.");

        nn.add("vasthu_icon");
        tt.add("வருடத்திய வாஸ்து செய்யும் தேதி மற்றும் நாட்கள் மாத வாரியாகக் கொடுக்கப்பட்டுள்ளது.");

        nn.add("viratha_icon");
        tt.add("தேதி மற்றும் நாட்களுடன் ஆங்கில மாத வாரியாக முக்கிய விரத தினங்கள் கொடுக்கப்பட்டுள்ளது.");

        nn.add("thiruvaluvar");
        tt.add("இப்பகுதியில் ஒவ்வொரு திருக்குறளுக்கும் விளக்கத்துடன் மூன்று வகையான உரைகள் (மூவ, சாலமன் பாப்பையா, கலைஞர்) கொடுக்கப்பட்டுள்ளது.");

        nn.add("tp_logo");
        tt.add("ராசி, பிறந்த நட்சத்திரம் கொண்டு ஆண் மற்றும் பெண்ணிற்கு எந்தெந்த ராசி, நட்சத்திரத்திற்கு திருமண பொருத்தம் பொருந்துகிறது என்று அறிந்துகொள்ளலாம்.");

        nn.add("remaind");
        tt.add("N குறியீடானது மாதக்காட்டியில் குறிப்பிட்ட தேதியில் பதிவிட்ட உங்கள் குறிப்புகளை குறிக்கிறது.");

        nn.add("remaindnr");
        tt.add("NR குறியீடானது மாதக்காட்டியில் குறிப்பிட்ட தேதியில் பதிவிட்ட உங்கள் குறிப்புகள் மற்றும் நினைவூட்டல்களையும் குறிக்கிறது.");

        nn.add("intru");
        tt.add("நீங்கள் எந்த தேதியில் இருந்தாலும் அன்றைய தேதிக்கு வர இந்த பட்டனை பயன்படுத்திக் கொள்ளலாம்.");

        nn.add("raghu_kethu");
        tt.add("இராகு கேது பெயர்ச்சி பலன்கள் பற்றி கொடுக்கப்பட்டுள்ளது.");

        // The last pair added; the list must be complete before the adapter is created below,
        // because the adapter is never told about later additions.
        nn.add("sani");
        tt.add("சனிப்பெயர்ச்சி பலன்கள் பற்றி கொடுக்கப்பட்டுள்ளது.");
        // The RecyclerView is looked up after both lists are filled, so the first layout pass
        // already sees every row.
        recyclerView = findViewById(R.id.listt);
        // The adapter keeps references to these exact lists; changing them later would need a
        // notify call on the adapter before the list redraws.
        IconAdapter recycledapter = new IconAdapter(Main_icon_det.this, nn, tt);
        // A GridLayoutManager with span count 1 puts one item per row, which lays the items out
        // like a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(Main_icon_det.this, 1));
        recyclerView.setAdapter(recycledapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled; finish closes this screen and returns to whichever
        // activity started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The superclass result is still returned after finish, so other menu items keep their
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A raw, non-generic adapter, so onCreateViewHolder returns the base ViewHolder type and
     * onBindViewHolder must cast it back to IconViewHolder. As an inner class it can reach
     * Main_icon_det.this for the theme colour.
     */
    public class IconAdapter extends RecyclerView.Adapter {
        /**
         * The context supplies the resources and package name for the drawable lookup in
         * onBindViewHolder.
         */
        public Context context;
        public ArrayList<String> nn;
        public ArrayList<String> tt;

        /**
         * The lists are stored by reference and are not checked for equal length here.
         */
        public IconAdapter(Context context, ArrayList<String> nn, ArrayList<String> tt) {
            this.nn = nn;
            this.tt = tt;
            this.context = context;
        }

        // Every row gets its own view type
        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type gives every row its own type, so RecyclerView
            // only reuses a holder for the same position; each new position inflates a fresh row.
            // The viewType is otherwise ignored, and every type inflates the same layout.
            return position;
        }

        @Override
        public int getItemCount() {
            // Row count comes from tt alone; with 0 descriptions the list is empty and
            // onBindViewHolder is never called.
            return tt.size();
        }

        /**
         * Caches the lookups for the three coloured views, the description text and the icon
         * image, so binding does no findViewById calls.
         */
        public class IconViewHolder extends RecyclerView.ViewHolder {
            public TextView v1, v2, v5, txt;
            public ImageView iconn;

            public IconViewHolder(View view) {
                super(view);
                // itemView is the view passed to super, so these lookups search the inflated
                // icons_item row.
                v1 = itemView.findViewById(R.id.v1);
                v2 = itemView.findViewById(R.id.v2);
                v5 = itemView.findViewById(R.id.v5);
                txt = itemView.findViewById(R.id.txt);
                iconn = itemView.findViewById(R.id.iconn);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The parent is passed so the row takes its layout params from the RecyclerView;
            // attachToRoot is false because RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.icons_item, parent, false);
            RecyclerView.ViewHolder viewHolder = new IconViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            IconViewHolder vholder = (IconViewHolder) holder;
            // getIdentifier turns the stored name into an id by searching the "drawable" type in
            // this package; for example "backup" at position 0 gives the id of the drawable named
            // backup, and a name with no match gives 0.
            int resID = context.getResources().getIdentifier(nn.get(position), "drawable", context.getPackageName());
            // The empty-string concatenation makes sure a String is passed even if an entry were
            // null.
            vholder.txt.setText("" + tt.get(position));
            // The id found above is applied directly; the result of the name lookup is not checked
            // first.
            vholder.iconn.setImageResource(resID);

            // The theme colour is read again on every bind, so rows bound later show the colour
            // current at that moment.
            vholder.v1.setBackgroundColor(CalendarUtils.getThemeColor(Main_icon_det.this));
            vholder.v2.setBackgroundColor(CalendarUtils.getThemeColor(Main_icon_det.this));
            vholder.v5.setBackgroundColor(CalendarUtils.getThemeColor(Main_icon_det.this));
        }


    }

    @Override
    public void onResume() {
        // Runs on every return to the foreground, not only on first display, so one visit can log
        // several events.
        super.onResume();
        Bundle params = new Bundle();
        // Sent under the key "screen_name" together with a fixed label, so every screen_view from
        // here carries the same name.
        params.putString("screen_name", "TC_icon_details");
        // getSimpleName gives "Main_icon_det" for this class, so renaming the class changes the
        // logged value.
        params.putString("screen_class", getClass().getSimpleName());
        // Logged under the event name "screen_view", with the two values in the bundle as its
        // parameters.
        firebaseAnalytics.logEvent("screen_view", params);
    }
}
