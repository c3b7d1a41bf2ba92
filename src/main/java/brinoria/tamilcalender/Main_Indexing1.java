/*
 * Turns an incoming link into a jump to one of the app's screens and then closes itself, so it
 * acts only as a dispatcher. onCreate reads the launching intent. For a VIEW intent that carries
 * data, it strips the known link prefix, matches the remaining path against an else-if chain of
 * exact and substring tests, writes the preference values the chosen screen is given, and starts
 * that screen. Other launches, and most paths that no branch recognises, open Main_open_new. The
 * PreferenceStore field is created at the top of onCreate and is also used by saveRasi, which
 * records a zodiac sign named in the path, while ValueDate supplies the date strings some branches
 * store.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.os.Bundle;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import audio_video.Main_AV;

import buy.sale.Main_buy_cat;

import com.brinoria.mirelia.MainProductView;
import com.brinoria.mirelia.WebDetailsSingle;

import androidx.appcompat.app.AppCompatActivity;

import grocery_store.Main_QShop;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import jothidamQa.Jothidam_Activity;
import jothidamQa.Web_Activity;

import app.helpers.AppUtils;
import app.quadevik.QuadeVikUtils;

import maraige_service.ActivityMainPage;
import maraige_service.ActivityMarriageServiceMain;

import market.activity.Main_market;

import rallalin.covertActivity;

import brinoria.book.store.library.activity.BrinoriaBookStore_MainBookActivity;
import brinoria.book.store.library.activity.BrinoriaBookStore_Main_Indexing3;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.localads_lib.Local_Ads;
import brinoria.localads_lib.Main_Ads;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.activity.DiyaActivitySplashScreen;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Mat_SharedPreference;

import melveren.activity.Main_Activitys;

import sytaria.num_reg;
import sytaria.sytaria_main;

import rental.Main_Rental;

import gartevik.Share_Activity;

import raldatix.Star_porutham;
import raldatix.TP_Activity;
import raldatix.TP_Activity1;

import today.event.Main_Event;

/**
 * Shows no screen of its own: each path through onCreate finishes the activity, either through an
 * early return after its own finish() call or through the finish() at the end of the method.
 * Because many tests use contains, the order of the else-if chain decides which branch a path
 * reaches.
 */
public class Main_Indexing1 extends AppCompatActivity {

/**
 * Created in onCreate before any routing. saveRasi writes through it, so saveRasi must not run
 * before onCreate has assigned it, or it would hit a null reference.
 */
public PreferenceStore prefs;

    /**
     * Builds a year-month-day string for the current day shifted by offset days. The today_event
     * branch passes 0 and the tomorrow_event branch passes 1. Calendar.add carries across month
     * and year ends, so offset 1 on the last day of a year yields day 1 of month 1 of the next
     * year, and a negative offset moves back.
     */
    public String ValueDate(int offset) {
    Calendar c = Calendar.getInstance();
        // An offset of zero leaves c at the current moment; adding zero would not change it
        // either.
        if(offset != 0) {
            c.add(Calendar.DATE, offset);
        }
    int month = c.get(Calendar.MONTH);
    int year = c.get(Calendar.YEAR);
    int day = c.get(Calendar.DATE);

    // Calendar.MONTH counts from zero, so one is added before formatting: the third month reads as
    // 2 and is written from the string 3. Month and day go through CalendarUtils.padTwoDigits as
    // strings, while the year is appended as its plain decimal value.
    return  year + "-" + CalendarUtils.padTwoDigits("" + (month + 1)) + "-" + CalendarUtils.padTwoDigits("" + day);
}

    /**
     * Stores the zodiac sign named in path under two keys: rasii gets a romanised name and rasii2
     * the Tamil name. The tests run top to bottom and the first English sign word found wins. For
     * example, horoscope/weekly/gemini stores mithunam. The horoscope branches call it just before
     * opening Main_rasipalan.
     */
    public void saveRasi(String path) {
        String rasi_choose = "";
        String rasi_choose2 = "";

        // These are substring tests, so the sign word may appear anywhere in the path. contains is
        // case-sensitive, so only the lowercase spelling written here matches.
        if (path.contains("aries")) {

            rasi_choose = "mesam";
            rasi_choose2 = "மேஷம்";

        } else if (path.contains("taurus")) {

            rasi_choose = "risabam";
            rasi_choose2 = "ரிஷபம்";

        } else if (path.contains("gemini")) {

            rasi_choose = "mithunam";
            rasi_choose2 = "மிதுனம்";

        } else if (path.contains("cancer")) {

            rasi_choose = "kadakam";
            rasi_choose2 = "கடகம்";

        } else if (path.contains("leo")) {

            rasi_choose = "simmam";
            rasi_choose2 = "சிம்மம்";

        } else if (path.contains("virgo")) {

            rasi_choose = "kanni";
            rasi_choose2 = "கன்னி";

        } else if (path.contains("libra")) {

            rasi_choose = "thulam";
            rasi_choose2 = "துலாம்";

        } else if (path.contains("scorpio")) {

            rasi_choose = "viruchakam";
            rasi_choose2 = "விருச்சகம்";

        } else if (path.contains("sagittarius")) {

            rasi_choose = "dhanusu";
            rasi_choose2 = "தனுசு";

        } else if (path.contains("capricornus")) {

            rasi_choose = "makaram";
            rasi_choose2 = "மகரம்";

        } else if (path.contains("aquarius")) {

            rasi_choose = "kumbam";
            rasi_choose2 = "கும்பம்";

        } else if (path.contains("pisces")) {

            rasi_choose = "meenam";
            rasi_choose2 = "மீனம்";
        }

        // Both keys are written even when no sign matched, so a path naming none of the twelve
        // words overwrites any earlier sign with two empty strings.
        prefs.putString2(Main_Indexing1.this, "rasii", rasi_choose);
        prefs.putString2(Main_Indexing1.this, "rasii2", rasi_choose2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getDataString() is null when the intent has no data. The routing below runs only for
        // ACTION_VIEW with data, and everything else falls through to Main_open_new.
        String action =  getIntent().getAction();
        String data = getIntent().getDataString();
        // Concatenation turns a null Uri into the text null, so this line does not throw; the
        // value is only printed.
        String data_uri   =  getIntent().getData()+"";

        System.out.println("Main_Indexing1 : "+data_uri);


        // Must be created before the branches below, which read and write preferences through it
        // and through saveRasi.
        prefs = new PreferenceStore();

        // Every branch that calls startActivity(k) assigns k first. Java's definite-assignment
        // check rejects any path that would reach k unset.
        Intent k;
        if  (Intent.ACTION_VIEW.equals(action) && data != null)  {
            // Removes the web-link prefix if the data contains it, otherwise the custom-scheme
            // prefix, leaving a route path. For instance, a link made of the custom-scheme prefix
            // and horoscope/monthly leaves uri equal to horoscope/monthly. Data carrying neither
            // prefix passes through whole and can then match only the substring tests. replaceAll
            // removes every occurrence, not only a leading one.
            String uri = (getIntent().getData()+"").toString().contains("https://calendar.com/calendar/") ? getIntent().getData().toString().replaceAll("https://calendar.com/calendar/", "") : getIntent().getData().toString().replaceAll("calendar://calendar/", "");

            String type = "";
            // The pdf_share: test comes first because that marker also contains share:; reversing
            // them would take the first six characters, pdf_sh, as the type. Each substring call
            // stays in range because a uri containing a ten- or six-character marker is at least
            // that long. type equals a marker only when the uri starts with it; otherwise, as with
            // the empty default, neither share test matches and routing continues.
            if(uri.contains("pdf_share:")) {
                type = uri.substring(0, 10);
            }else if(uri.contains("share:")) {
                type = uri.substring(0, 6);
            }


            System.out.println("Main_Indexing1 : "+type);

            // Everything after the six-character marker is the form-encoded text to share.
            if (type.equals("share:")) {
                String    sss = "";
                try {
                    // URLDecoder turns plus signs into spaces and %XX sequences into UTF-8
                    // characters, so share:Hello%20World+again yields Hello World again. A
                    // malformed escape such as a lone % throws IllegalArgumentException, which is
                    // caught. sss then stays empty and an empty message is still shared.
                    sss = java.net.URLDecoder.decode(uri.substring(6), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                k = new Intent(Main_Indexing1.this, Share_Activity.class);
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                k.putExtra("message", sss);
                k.putExtra("title", "மாதிரி தமிழ் நாட்காட்டி");
                startActivity(k);
            }else if(type.equals("pdf_share:")) {
                String    sss = "";
                try {
                    sss = java.net.URLDecoder.decode(uri.substring(10), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Only the decoded part has its ampersands rewritten, so a&b becomes a%26b while
                // the lead-in is left unchanged.
                sss = "மாதிரி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://link.example/download\n\n" + sss.replace("&", "%26");
                k = new Intent(Main_Indexing1.this, Share_Activity.class);
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                k.putExtra("message", sss);
                k.putExtra("title", "மாதிரி தமிழ் நாட்காட்டி");
                startActivity(k);
            } else if (uri.contains("data_feed")) {
                prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                prefs.putInt2(Main_Indexing1.this,"share_show", 1);
                k = new Intent(Main_Indexing1.this, News_Activity.class);
                k.putExtra("title", "FEED ");
                k.putExtra("message", "" + uri);
                k.putExtra("Noti_add", 0);
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(k);
            }else if (uri.startsWith("https://books.example/mirelia")) {
                // The QuadeVikUtils settings are applied before WebDetailsSingle starts, so the
                // store screen opens with the app's colour, Tamil locale and campaign tag.
                QuadeVikUtils.setColorCode(Main_Indexing1.this, prefs.getString2(Main_Indexing1.this,"color_codee"));
                QuadeVikUtils.setLocale(Main_Indexing1.this, "ta");
                QuadeVikUtils.setCampaign(Main_Indexing1.this, "tc_app");
                QuadeVikUtils.setParentActivity(Main_Indexing1.this, "packagename.MainActivity");
                startActivity(new Intent(Main_Indexing1.this, WebDetailsSingle.class).putExtra("url",uri));
            }else if (uri.startsWith("https://books.example/")) {
                // Clears the store's Main_Indexing value and records Main_open_new as
                // USER_APP_OPEN_FROM_ACTIVITY, then hands the full address to the store's indexing
                // screen as data_uri.
                BrinoriaBookStore_PrefValue bookPrefs = new BrinoriaBookStore_PrefValue();
                bookPrefs.putString(Main_Indexing1.this,"Main_Indexing","");
                bookPrefs.putString(Main_Indexing1.this,"USER_APP_OPEN_FROM_ACTIVITY","brinoria.tamilcalender.Main_open_new");

                k = new Intent(Main_Indexing1.this,
                        BrinoriaBookStore_Main_Indexing3.class);
                k.putExtra("data_uri", uri);
                startActivity(k);
            }


            else if (uri.equals("purchase")) {
                // Opens the main screen with type rao, Noti_add 1, and empty message, title and
                // idd extras.
                k = new Intent(Main_Indexing1.this, Main_open_new.class);
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                k.putExtra("message", "");
                k.putExtra("title", "");
                k.putExtra("idd", "");
                k.putExtra("type", "rao");
                k.putExtra("Noti_add", 1);
                startActivity(k);
            } else if (uri.equals("rental")) {
                prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                prefs.putString2(Main_Indexing1.this,"fess_title", "வாடகைக்கு");
                k = new Intent(Main_Indexing1.this, Main_Rental.class);
                finish();
                startActivity(k);
                return;
            } else if (uri.equals("blooddoner")) {
                prefs.putString2(Main_Indexing1.this,"fess_title", "இரத்த தானம்");
                prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);

                // The blood-donor page address travels in the message extra, and the Tamil title
                // goes both into the title extra and into fess_title.
                k = new Intent(Main_Indexing1.this, Webview_Activity1.class);
                k.putExtra("title", "இரத்த தானம்");
                k.putExtra("message", "https://www.calendarapp.example/blooddonor/web/");
                finish();
                startActivity(k);
                return;
            } else if (uri.equals("nikalchikal")) {
                prefs.putString2(Main_Indexing1.this,"fess_title", "நிகழ்ச்சிகள்");
                prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);

                k = new Intent(Main_Indexing1.this, Main_Event.class);
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(k);
            } else if (uri.equals("cowbuyer")) {
                prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                prefs.putString2(Main_Indexing1.this,"fess_title", "மாடு வாங்க");
                prefs.putString2(Main_Indexing1.this,"vanga_item", "madu");
                k = new Intent(Main_Indexing1.this, Main_buy_cat.class);
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(k);
            } else if (uri.equals("agriculturebuyer")) {
                prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                prefs.putString2(Main_Indexing1.this,"fess_title", "விவசாய பொருட்கள் வாங்க");
                prefs.putString2(Main_Indexing1.this,"vanga_item", "vivasayam");
                k = new Intent(Main_Indexing1.this, Main_buy_cat.class);
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(k);
            } else if (uri.equals("horoscope")) {
                prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                prefs.putString2(Main_Indexing1.this,"fess_title", "ராசிபலன்கள்");
                prefs.putInt2(Main_Indexing1.this,"rasi_poss", 0);
                k = new Intent(Main_Indexing1.this, Main_palan.class);
                k.putExtra("fess_title", "ராசிபலன்கள்");
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(k);
            }else if (uri.contains("horoscope/daily")) {
                prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                prefs.putString2(Main_Indexing1.this,"fess_title", "தினசரி ராசிபலன்");

                if(uri.equals("horoscope/daily")) {
                    k = new Intent(Main_Indexing1.this, Main_palan.class);
                    k.putExtra("fess_title", "தினசரி ராசிபலன்");
                    k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(k);

                }else if(uri.equals("horoscope/daily/all_rasi")){
                    k = new Intent(Main_Indexing1.this, Web_Activity.class);
                    k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Web_Activity receives the page address through its title extra.
                    k.putExtra("title", "https://calendarapp.example/rasipalan/rasipalan/rasifullview.php");
                    startActivity(k);
                }
                else{
                    saveRasi(uri);
                    k = new Intent(Main_Indexing1.this, Main_rasipalan.class);
                    k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(k);
                }


            }else if (uri.contains("horoscope/weekly")) {
                prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                prefs.putString2(Main_Indexing1.this,"fess_title", "வார ராசிபலன்");

                if(uri.equals("horoscope/weekly")) {
                    k = new Intent(Main_Indexing1.this, Main_palan.class);
                    k.putExtra("fess_title", "வார ராசிபலன்");
                }else{
                    saveRasi(uri);
                    k = new Intent(Main_Indexing1.this, Main_rasipalan.class);
                }
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(k);
            }else if (uri.contains("horoscope/monthly")) {
                prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                prefs.putString2(Main_Indexing1.this,"fess_title", "மாத ராசிபலன்");
                if(uri.equals("horoscope/monthly")) {
                    k = new Intent(Main_Indexing1.this, Main_palan.class);
                    k.putExtra("fess_title", "மாத ராசிபலன்");
                }else{
                    saveRasi(uri);
                    k = new Intent(Main_Indexing1.this, Main_rasipalan.class);
                }
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(k);
            }else {
                // The remaining targets are started together below
                if (uri.contains("horoscope/yearly")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "ஆண்டு ராசிபலன்");
                    if(uri.equals("horoscope/yearly")) {
                        k = new Intent(Main_Indexing1.this, Main_palan.class);
                        k.putExtra("fess_title", "ஆண்டு ராசிபலன்");
                    }else{
                        saveRasi(uri);
                        k = new Intent(Main_Indexing1.this, Main_rasipalan.class);
                    }
                }
                else if (uri.equals("kirakapeyarcci")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "கிரகப்பெயர்ச்சி பலன்கள்");
                    prefs.putInt2(Main_Indexing1.this,"rasi_poss", 0);


                    k = new Intent(Main_Indexing1.this, Main_palan.class);
                    k.putExtra("fess_title", "கிரகப்பெயர்ச்சி பலன்கள்");
                }else if (uri.contains("kirakapeyarcci/kurupeyarchi")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "குரு பெயர்ச்சி");
                    if(uri.equals("kirakapeyarcci/kurupeyarchi")) {
                        k = new Intent(Main_Indexing1.this, Main_palan.class);
                        k.putExtra("fess_title", "குரு பெயர்ச்சி");
                    }else{
                        saveRasi(uri);
                        k = new Intent(Main_Indexing1.this, Main_rasipalan.class);
                    }
                }else if (uri.contains("kirakapeyarcci/sanipeyarchi")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "சனிப் பெயர்ச்சி");
                    if(uri.equals("kirakapeyarcci/sanipeyarchi")) {
                        k = new Intent(Main_Indexing1.this, Main_palan.class);
                        k.putExtra("fess_title", "சனிப் பெயர்ச்சி");
                    }else{
                        saveRasi(uri);
                        k = new Intent(Main_Indexing1.this, Main_rasipalan.class);
                    }
                }else if (uri.contains("kirakapeyarcci/ragukethu")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "ராகு கேது");
                    if(uri.equals("kirakapeyarcci/ragukethu")) {
                        k = new Intent(Main_Indexing1.this, Main_palan.class);
                        k.putExtra("fess_title", "ராகு கேது");
                    }else{
                        saveRasi(uri);
                        k = new Intent(Main_Indexing1.this, Main_rasipalan.class);
                    }
                }
                else if (uri.equals("shortnews")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putInt2(Main_Indexing1.this,"share_show", 1);
                    k = new Intent(Main_Indexing1.this, News_Activity.class);
                    k.putExtra("title", "செய்திச் சுருக்கம்");
                    k.putExtra("message", "https://calendarapp.example/news/");
                    k.putExtra("Noti_add", 0);
                }  else if (uri.equals("todayhistroy")) {
                    // Before MainEvent starts, eve_select is reset to 0 and event_dateeee to an
                    // empty string.
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putInt2(Main_Indexing1.this,"eve_select", 0);
                    prefs.putString2(Main_Indexing1.this,"event_dateeee", "");

                    k = new Intent(Main_Indexing1.this, MainEvent.class);
                } else if (uri.equals("marketrate")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "விலைப்பட்டியல்");
                    k = new Intent(Main_Indexing1.this, Main_market.class);
                } else if (uri.equals("jothida/thedal")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "ஜோதிட தேடல்");
                    k = new Intent(Main_Indexing1.this, Jothidam_Activity.class);
                } else if (uri.equals("stories/articles")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    k = new Intent(Main_Indexing1.this, Main_story.class);
                } else if (uri.equals("smarttools")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "ஸ்மார்ட் கருவிகள்");
                    k = new Intent(Main_Indexing1.this, Main_palan.class);
                    k.putExtra("fess_title", "ஸ்மார்ட் கருவிகள்");
                } else if (uri.equals("today_event")) {
                    // Stores the ValueDate(0) string in events_dates. The tomorrow_event branch
                    // below differs only by ValueDate(1) and its title, so both open
                    // notiview_Activity1 with dates one day apart.
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "இன்றைய தின சிறப்புகள்");
                    prefs.putString2(Main_Indexing1.this,"events_dates", "" + ValueDate(0));
                    k = new Intent(Main_Indexing1.this, notiview_Activity1.class);
                } else if (uri.equals("tomorrow_event")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "நாளைய தின சிறப்புகள்");
                    prefs.putString2(Main_Indexing1.this,"events_dates", "" + ValueDate(1));
                    k = new Intent(Main_Indexing1.this, notiview_Activity1.class);
                } else if (uri.equals("old_post")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    k = new Intent(Main_Indexing1.this, old_noti.class);
                } else if (uri.equals("vasthu")) {
                    // fess_year holds the current year as a decimal string, read fresh from
                    // Calendar each time this branch runs.
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "வாஸ்து நாட்கள் / தகவல்கள்");
                    Calendar c = Calendar.getInstance();
                    prefs.putString2(Main_Indexing1.this,"fess_year", "" + c.get(Calendar.YEAR));
                    k = new Intent(Main_Indexing1.this, Main_vasthunew.class);
                } else if (uri.equals("noti_list")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    k = new Intent(Main_Indexing1.this, Noti_Fragment.class);
                } else if (uri.equals("marriage_matching")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    k = new Intent(Main_Indexing1.this, TP_Activity.class);
                } else if (uri.equals("marriage_matching/matching")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putInt2(Main_Indexing1.this,"clickkk", 0);
                    k = new Intent(Main_Indexing1.this, TP_Activity1.class);
                } else if (uri.equals("marriage_matching/star_matching")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putInt2(Main_Indexing1.this,"clickkk", 1);
                    k = new Intent(Main_Indexing1.this, Star_porutham.class);
                } else if (uri.equals("dreams")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "மற்ற பலன்கள்");
                    k = new Intent(Main_Indexing1.this, Main_Activitys.class);
                } else if (uri.equals("audio_video")) {
                    // audio_video, video and audio all open Main_AV. poss_val is the only stored
                    // value that differs: 0 for the first two and 1 for audio.
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "ஆடியோ / வீடியோ");
                    prefs.putInt2(Main_Indexing1.this,"poss_val", 0);
                    k = new Intent(Main_Indexing1.this, Main_AV.class);
                } else if (uri.equals("video")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "ஆடியோ / வீடியோ");
                    prefs.putInt2(Main_Indexing1.this,"poss_val", 0);
                    k = new Intent(Main_Indexing1.this, Main_AV.class);
                } else if (uri.equals("audio")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "ஆடியோ / வீடியோ");
                    prefs.putInt2(Main_Indexing1.this,"poss_val", 1);
                    k = new Intent(Main_Indexing1.this, Main_AV.class);
                }else if (uri.equals("online_page")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "ஆன்லைன் பக்கங்கள்");
                    k = new Intent(Main_Indexing1.this, Main_palan.class);
                    k.putExtra("fess_title", "ஆன்லைன் பக்கங்கள்");

                }else if (uri.equals("search_calendar")) {
                    prefs.putInt2(Main_Indexing1.this,"Main_Daily_Click", 0);
                    prefs.putString2(Main_Indexing1.this,"fess_title", "நாட்காட்டி தேடல்");
                    k = new Intent(Main_Indexing1.this, Main_search.class);
                }else if (uri.equals("online_data")) {
                    // This Main_Activitys is named in full because the imported Main_Activitys,
                    // used by the dreams branch, is a different class with the same simple name.
                    prefs.putString2(Main_Indexing1.this,"fess_title", "ஆன்லைன் பதிவுகள் / தகவல்கள் ");
                    prefs.putInt2(Main_Indexing1.this,"poss_val", 0);
                    k = new Intent(Main_Indexing1.this, zenrotix.Main_Activitys.class);
                }else if (uri.equals("nazhigai")) {
                    prefs.putString2(Main_Indexing1.this,"fess_title", "நாழிகை Converter");
                    prefs.putInt2(Main_Indexing1.this,"poss_val", 0);
                    k = new Intent(Main_Indexing1.this, covertActivity.class);
                }else if (uri.equals("mirelia")) {
                    // Applies the same QuadeVikUtils colour, locale and campaign settings as the
                    // longer book-site branch, but sets no parent activity. It also clears
                    // view_pdf before MainProductView starts.
                    QuadeVikUtils.setColorCode(Main_Indexing1.this, prefs.getString2(Main_Indexing1.this,"color_codee"));
                    QuadeVikUtils.setLocale(Main_Indexing1.this, "ta");
                    QuadeVikUtils.setCampaign(Main_Indexing1.this, "tc_app");
                    prefs.putString2(Main_Indexing1.this,"view_pdf", "");
                    prefs.putString2(Main_Indexing1.this,"fess_title", "PDF Book Store");
                    k = new Intent(Main_Indexing1.this, MainProductView.class);
                }else if (uri.equals("grocery_store")) {
                    prefs.putString2(Main_Indexing1.this,"fess_title", "மளிகை பொருட்கள் வாங்க விற்க");
                    k = new Intent(Main_Indexing1.this, Main_QShop.class);
                }else if (uri.equals("diya_stores")) {
                // Calls UseMe.insertValues with the Main_open_new class name as a string, then
                // opens the Diya splash screen with activity_from set to home.
                UseMe.insertValues(Main_Indexing1.this,"2","tamil_calendar","brinoria.tamilcalender.Main_open_new");
                k = new Intent(Main_Indexing1.this, DiyaActivitySplashScreen.class);
                k.putExtra("activity_from","home");
                }else if (uri.equals("calendar_service")) {
                    // the launcher shortcuts' links to the libraries that nothing else starts; the
                    // services page titles itself from toolbar_title_name (the shortcut's title)
                    prefs.putString2(Main_Indexing1.this,"toolbar_title_name", "\u0b9c\u0bcb\u0ba4\u0bbf\u0b9f\u0bb0\u0bcd / \u0b86\u0ba9\u0bcd\u0bae\u0bbf\u0b95 \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd");
                    k = new Intent(Main_Indexing1.this, brinoria.calendar.services.library.activity.CalendarServiceMainPage.class);
                }else if (uri.equals("solli_adi_game")) {
                    // Writes no preferences; only the shared flags and start after the chain
                    // apply.
                    k = new Intent(Main_Indexing1.this, com.brinoria.solliadi.ui.GamesListMainActivity.class);
                }else if (uri.equals("temples")) {
                    prefs.putString2(Main_Indexing1.this,"fess_title", "இன்றைய திருவிழா");
                    k = new Intent(Main_Indexing1.this, melratro.Kovil_view.class);
                }else if (uri.equals("matrimony")) {

                    // Sets profile_verify to no only when it is still empty, so a stored value is
                    // kept. Then it runs createTables and after that put_version with the app's
                    // version code and the stored token, before the matrimony screen starts.
                    Mat_SharedPreference mat_prefs = new Mat_SharedPreference();
                    if(mat_prefs.getString(Main_Indexing1.this,"profile_verify").equals("")){
                        mat_prefs.putString(Main_Indexing1.this,"profile_verify","no");
                    }

                    Mat_Matrimony.createTables(Main_Indexing1.this);

                    Mat_Matrimony.put_version(Main_Indexing1.this, String.valueOf(CalendarUtils.getVersionCode(Main_Indexing1.this)), prefs.getString2(Main_Indexing1.this,"token"));
                    k = new Intent(Main_Indexing1.this, Mat_Matrimony.class);
                    k.putExtra("go_to","");
                    k.putExtra("user_id","");
                    k.putExtra("fcm_token",prefs.getString2(getBaseContext(),"token"));
                    // Starts without the shared flags and returns after finish(), skipping both
                    // the shared start lines and the final finish().
                    startActivity(k);
                    finish();
                    return;
                }else if (uri.contains("local_ads_")) {
                    // A path containing both list and post takes the list case, because list is
                    // tested first. For post, the local_ads_post== marker is removed and the rest
                    // goes to Local_Ads.Deep_link, so local_ads_post==42 passes 42. A local_ads_
                    // path with neither word starts nothing here and only finishes.
                    if (uri.contains("list")) {
                        Local_Ads.init(Main_Indexing1.this, prefs.getString2(Main_Indexing1.this, "token"), "tamil calendar", "1");
                        startActivity(new Intent(Main_Indexing1.this, Main_Ads.class));
                        finish();
                        return;

                    } else if (uri.contains("post")) {
                        Local_Ads.Deep_link(Main_Indexing1.this, uri.replaceAll("local_ads_post==", ""));
                    }
                    finish();
                    return;
                }else if (uri.equals("marraige_service_home")) {
                    prefs.putString2(Main_Indexing1.this,"fess_title", "திருமண சேவைகள்");
                    k = new Intent(Main_Indexing1.this, ActivityMainPage.class);
                }else if (uri.contains("marraige_service_")) {
                    // Each service word maps to a user_service_type_name code and a Tamil
                    // service_name. The codes are 1 for mandapam, 2 decreation, 3 photography, 6
                    // catering, 5 parlour and 4 bands, so they do not follow the test order. A
                    // path with none of these words writes neither key, keeps whatever was stored
                    // before, and still opens ActivityMarriageServiceMain.
                    if (uri.contains("mandapam")) {
                        prefs.putString2(Main_Indexing1.this,"user_service_type_name", "1");
                        prefs.putString2(Main_Indexing1.this,"service_name", "மண்டபம்");
                    } else if (uri.contains("decreation")) {
                        prefs.putString2(Main_Indexing1.this,"user_service_type_name", "2");
                        prefs.putString2(Main_Indexing1.this,"service_name", "டெக்கரேஷன்");
                    } else if (uri.contains("photography")) {
                        prefs.putString2(Main_Indexing1.this,"user_service_type_name", "3");
                        prefs.putString2(Main_Indexing1.this,"service_name", "போட்டோகிராபி");
                    } else if (uri.contains("catering")) {
                        prefs.putString2(Main_Indexing1.this,"user_service_type_name", "6");
                        prefs.putString2(Main_Indexing1.this,"service_name", "கேட்டரிங்");
                    } else if (uri.contains("parlour")) {
                        prefs.putString2(Main_Indexing1.this,"user_service_type_name", "5");
                        prefs.putString2(Main_Indexing1.this,"service_name", "அழகு நிலையம்");
                    } else if (uri.contains("bands")) {
                        prefs.putString2(Main_Indexing1.this,"user_service_type_name", "4");
                        prefs.putString2(Main_Indexing1.this,"service_name", "இசைகுழு");
                    }

                    k = new Intent(Main_Indexing1.this, ActivityMarriageServiceMain.class);


                } else if (uri.contains("brinoria_books")) {
                    // Same book-store preference setup as the general book-site branch. This one
                    // opens the store's main book screen with the shared flags and returns after
                    // its own finish().
                    BrinoriaBookStore_PrefValue bookPrefs = new BrinoriaBookStore_PrefValue();
                    bookPrefs.putString(Main_Indexing1.this,"Main_Indexing","");
                    bookPrefs.putString(Main_Indexing1.this,"USER_APP_OPEN_FROM_ACTIVITY","brinoria.tamilcalender.Main_open_new");
                    k = new Intent(Main_Indexing1.this,BrinoriaBookStore_MainBookActivity.class);
                    k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(k);
                    finish();
                    return;
                } else if (uri.contains("braridor")) {
                    // Stores the theme colour as a six-digit hex string. Masking with 0xffffff
                    // drops the alpha byte, and %06X zero-pads and upper-cases, so 0xFF00A0FF
                    // becomes #00A0FF.
                    AppUtils.saveColorCode(Main_Indexing1.this,  String.format("#%06X", (0xffffff & CalendarUtils.getThemeColor(Main_Indexing1.this))));
                    k = new Intent(Main_Indexing1.this,com.braridor.library.MainActivity.class);
                }
                else if (uri.contains("sytaria_")) {
                    // The four _reg tests come before the bare names because a path containing
                    // jothidar_reg also contains jothidar. Reversing them would skip the
                    // registration check.
                    if (uri.contains("jothidar_reg")) {
                        // The completion key is sytaria_reg_comp_status followed by the Tamil type
                        // name. Unless it holds exactly Registration complete, the user goes to
                        // num_reg with Progi_Reg_Click 1 and register mode; otherwise straight to
                        // sytaria_main. The other three _reg branches repeat this with their own
                        // type names.
                        if (!prefs.getString2(Main_Indexing1.this, "sytaria_reg_comp_statusஜோதிடர்").equals("Registration complete")) {
                            prefs.putInt2(Main_Indexing1.this,"Progi_Reg_Click", 1);
                            prefs.putString2(Main_Indexing1.this,"fess_title", "ஜோதிடர்கள்");
                            prefs.putString2(Main_Indexing1.this,"sytaria_type", "ஜோதிடர்");
                            // The "prigi_modes" key is built from the "sytaria_type" value
                            // written just above, so that write must come first.
                            prefs.putString2(Main_Indexing1.this,"prigi_modes" + prefs.getString2(Main_Indexing1.this,"sytaria_type"), "register");
                            k = new Intent(Main_Indexing1.this, num_reg.class);
                        } else {
                            prefs.putString2(Main_Indexing1.this,"fess_title", "ஜோதிடர்கள்");
                            prefs.putString2(Main_Indexing1.this,"sytaria_type", "ஜோதிடர்");
                            k = new Intent(Main_Indexing1.this, sytaria_main.class);
                        }
                    }else if (uri.contains("iyar_reg")) {
                        if (!prefs.getString2(Main_Indexing1.this, "sytaria_reg_comp_statusஐயர்").equals("Registration complete")) {
                            prefs.putInt2(Main_Indexing1.this,"Progi_Reg_Click", 1);
                            prefs.putString2(Main_Indexing1.this,"fess_title", "புரோகிதர்கள்");
                            prefs.putString2(Main_Indexing1.this,"sytaria_type", "ஐயர்");
                            prefs.putString2(Main_Indexing1.this,"prigi_modes" + prefs.getString2(Main_Indexing1.this,"sytaria_type"), "register");
                            k = new Intent(Main_Indexing1.this, num_reg.class);
                        } else {
                            prefs.putString2(Main_Indexing1.this,"fess_title", "புரோகிதர்கள்");
                            prefs.putString2(Main_Indexing1.this,"sytaria_type", "ஐயர்");
                            k = new Intent(Main_Indexing1.this, sytaria_main.class);
                        }
                    }else if (uri.contains("vasthunibunar_reg")) {
                        if (!prefs.getString2(Main_Indexing1.this, "sytaria_reg_comp_statusவாஸ்து நிபுணர்").equals("Registration complete")) {
                            prefs.putInt2(Main_Indexing1.this,"Progi_Reg_Click", 1);
                            prefs.putString2(Main_Indexing1.this,"fess_title", "வாஸ்து நிபுணர்கள்");
                            prefs.putString2(Main_Indexing1.this,"sytaria_type", "வாஸ்து நிபுணர்");
                            prefs.putString2(Main_Indexing1.this,"prigi_modes" + prefs.getString2(Main_Indexing1.this,"sytaria_type"), "register");
                            k = new Intent(Main_Indexing1.this, num_reg.class);
                        } else {
                            prefs.putString2(Main_Indexing1.this,"fess_title", "வாஸ்து நிபுணர்கள்");
                            prefs.putString2(Main_Indexing1.this,"sytaria_type", "வாஸ்து நிபுணர்");
                            k = new Intent(Main_Indexing1.this, sytaria_main.class);
                        }
                    }else if (uri.contains("enkanithar_reg")) {
                        if (!prefs.getString2(Main_Indexing1.this, "sytaria_reg_comp_statusஎண்கணிதம்").equals("Registration complete")) {
                            prefs.putInt2(Main_Indexing1.this,"Progi_Reg_Click", 1);
                            prefs.putString2(Main_Indexing1.this,"fess_title", "எண் கணித நிபுணர்");
                            prefs.putString2(Main_Indexing1.this,"sytaria_type", "எண்கணிதம்");
                            prefs.putString2(Main_Indexing1.this,"prigi_modes" + prefs.getString2(Main_Indexing1.this,"sytaria_type"), "register");
                            k = new Intent(Main_Indexing1.this, num_reg.class);
                        } else {
                            prefs.putString2(Main_Indexing1.this,"fess_title", "எண் கணித நிபுணர்");
                            prefs.putString2(Main_Indexing1.this,"sytaria_type", "எண்கணிதம்");
                            k = new Intent(Main_Indexing1.this, sytaria_main.class);
                        }
                    }else if (uri.contains("jothidar")) {
                        // The bare names open sytaria_main directly, with the matching title and
                        // type and no registration check.
                        prefs.putString2(Main_Indexing1.this,"fess_title", "ஜோதிடர்கள்");
                        prefs.putString2(Main_Indexing1.this,"sytaria_type", "ஜோதிடர்");
                        k = new Intent(Main_Indexing1.this, sytaria_main.class);
                    }else if (uri.contains("iyar")) {
                        prefs.putString2(Main_Indexing1.this,"fess_title", "புரோகிதர்கள்");
                        prefs.putString2(Main_Indexing1.this,"sytaria_type", "ஐயர்");
                        k = new Intent(Main_Indexing1.this, sytaria_main.class);
                    }else if (uri.contains("vasthunibunar")) {
                        prefs.putString2(Main_Indexing1.this,"fess_title", "வாஸ்து நிபுணர்கள்");
                        prefs.putString2(Main_Indexing1.this,"sytaria_type", "வாஸ்து நிபுணர்");
                        k = new Intent(Main_Indexing1.this, sytaria_main.class);
                    }else if (uri.contains("enkanithar")) {
                        prefs.putString2(Main_Indexing1.this,"fess_title", "எண் கணித நிபுணர்");
                        prefs.putString2(Main_Indexing1.this,"sytaria_type", "எண்கணிதம்");
                        k = new Intent(Main_Indexing1.this, sytaria_main.class);
                    } else {
                        // A sytaria_ path matching none of the eight words starts nothing and just
                        // finishes.
                        finish();
                        return;
                    }
                } else {
                    // Any route path that no earlier test matched opens the main screen.
                    k = new Intent(Main_Indexing1.this, Main_open_new.class);
                }

                // With CLEAR_TOP, if the target already runs in the task, the activities above it
                // are closed rather than a second copy being stacked on them.
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(k);
            }
        }else{
                // Reached for intents that are not VIEW or carry no data, such as one with no
                // action at all.
                k = new Intent(Main_Indexing1.this, Main_open_new.class);
                k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(k);
            }

        // Closes the dispatcher after whichever screen was started, so it does not stay in the
        // back stack. Branches that already called finish() return before this line.
        finish();
    }
}
