/*
 * Shows one notification, astrologer answer or story in a WebView, and lets the user save or
 * unsave it, copy it or share it, then leave through a flow that may first show an interstitial
 * ad. onCreate reads the intent extras into fields. The "type" extra picks which saved-items table
 * in the second database the favourite button works against. For the default "NOTI" type, a
 * promotional HTML card chosen by time of day is added under the message, and the matching
 * noti_cal row is marked closed. Counters and flags in PreferenceStore decide which interstitial,
 * if any, onCreate starts loading. The close button, the back key and the post-save dialog then
 * read interstitialAd and adHelper to choose between showing an ad, asking for confirmation
 * through back_dia, or calling finishOrOpenMain.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarUtils;
import app.callbacks.NotificationAdLoader;
import app.callbacks.PreferenceStore;
import app.callbacks.TextFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Activity for reading one item. It reads the intent extras "idd", "Noti_add", "title", "message"
 * and "type". With no extras, the fields keep their initial values, notiType stays "NOTI", and
 * title and message stay null.
 */
public class NotificationRead extends AppCompatActivity {

    /**
     * titleText and message together identify a saved row: the lookup, insert and delete all match
     * on both columns, so the same title with a different message counts as a separate saved item.
     * titleText also fills the sticky header and heads the copied and shared text.
     */
    public String message, title, titleText = "";
    /**
     * Shows either the message itself, loaded as a URL when it starts with "http", or an HTML page
     * built from the message plus the promo card.
     */
    public WebView webView;
    /**
     * notiAdd comes from the "Noti_add" extra, and only the value 1 makes finishOrOpenMain open
     * Main_open_new. notiId comes from "idd" and goes into the saved row and the noti_cal update.
     * exitInsShown is a copy of the NOTI_EXIT_INS_SHOWN pref taken before onCreate may reset that
     * pref to 0, so the ad-dismiss callbacks see the value the screen started with.
     */
    public int notiAdd, notiId, exitInsShown;
    /**
     * Shows a text label drawn into a bitmap by createTextBitmap instead of an icon: the save
     * label when no matching saved row exists, and the remove label when one does.
     */
    public FloatingActionButton favoriteButton;
    /**
     * Handle to the "myDB" database, which holds noti_cal. In this screen it is only written, to
     * mark the opened notification closed. It is closed in onDestroy.
     */
    public SQLiteDatabase db;
    public AppCompatButton close;
    /**
     * Saved-items table used by the favourite button. It starts as notify_saved and is switched in
     * onCreate to jothi_saved for type "JOTHI" or story_saved for type "STORY". It only ever holds
     * one of these three constants, so concatenating it into SQL never injects extra text.
     */
    public String tableName = "notify_saved";
    /**
     * Item type. The default "NOTI" is kept when the intent has no "type" extra. The type selects
     * the saved table, whether a promo card is added, the info-dialog text and counter key, and
     * whether noti_cal is updated.
     */
    public String notiType = "NOTI";
    /**
     * Handle to the "myDB1" database, which holds the three saved-items tables that share one
     * schema: uid autoincrement, source id, title and message. It is closed in onDestroy.
     */
    public SQLiteDatabase savedDb;
    /**
     * Store for the values that must outlast this screen: ad counters, the daily splash flag,
     * info-dialog counts, the theme colour code and the savedornot flag.
     */
    public PreferenceStore prefs;
    /**
     * Banner container. It is made visible and filled only when the device is online and
     * "add_remove" is false; otherwise it is set to GONE.
     */
    public LinearLayout adsLayout;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Audience Network interstitial. It stays null unless one of the ad branches at the end of
     * onCreate creates it. Every exit path checks it: when it is non-null and loaded, the user is
     * asked to confirm through back_dia before it is shown.
     */
    public InterstitialAd interstitialAd;
    /**
     * Ad Manager interstitial. The exit paths show it only when interstitialAd is null and this
     * field is non-null, and they then return without finishing the activity.
     */
    public AdManagerInterstitialAd adHelper;

    public String[] morningData = new String[]{

            "<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F64F;,e;j ehs; ,dpa ehs; - uhrpgyd;fs;!!!&#x1F60A;</font><br><br><font color=green size=4>\ncq;fs; uhrpf;fhd ,d;iwa gyd;fs;> thu uhrpgyd;fs;> khj uhrpgyd;fs;> tUl uhrpgyd;fis Jy;ypakhf njupe;J nfhs;s</font><br><br><a href=calendar://calendar/horoscope><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F4AF;tpiy epytuk;&#x1F4B4;</font><br><br><font color=darkviolet size=4>jf;fhsp vd;d Nul;L? jq;fk; vd;d tpiyd;D? ,dp ahiuAk; Nfs;tp Nfl;f Ntz;lhk;.<br><br> fha;fwpfs;> jq;fk;> nts;sp> ngl;Nuhy; cl;gl Kf;fpa nghUl;fspd; tpiyia cldbahf mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/marketrate><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F3E0;thliff;F tPL Ntz;Lkh?<tt>/</tt>tPL thliff;F cs;sjh?&#x1F3E1;</font><br><br><font color=green size=4>tPL thliff;F tpl<tt>/</tt>vLf;f ,dp GNuhf;fHfis Njb miya Ntz;lhk;.<br><br> tPL thliff;F cs;sJ vd;gij njuptpf;fTk;> thliff;F tPL vq;nfy;yhk; cs;sJ vd;gij cldbahf njupe;J nfhs;sTk; </font><br><br><a href=calendar://calendar/rental><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F3E5;jhdj;jpy; rpwe;jJ ,uj;jjhdk;!&#x1F691;</font><br><br><font color=#026A33 size=4>Fiwthf nfhLj;jhYk; nfhilapy; caHe;j jhdkhfpa ,uj;jjhdk; nra;a tpUk;GgtHfSk;> ,uj;jk; Njitg;gLgtHfSk; </font><br><br><a href=calendar://calendar/blooddoner><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=#9C03B4 size=5>&#x1F4A5;N[hjpl Njly;...&#x1F4A5;</font><br><br><font color=green size=4>N[hjplk; kw;Wk; Md;kpfj;jpy; cq;fSf;F VNjDk; re;Njfk; ,Ue;jhy; mjid ,g;gFjpapy; cs;sPL nra;J gjpy;fis ngwyhk;. N[hjpl Njly; gFjpf;F nry;y </font><br><br><a href=calendar://calendar/jothida/thedal><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=green size=5>&#x1F64F;,d;iwa jpd rpwg;Gfs;!&#x1F64F;</font><br><br><font color=#AD2E02 size=4>,d;W ahiu topglyhk;? ,d;iwa gz;biffs;> ,d;iwa tpNr~q;fs;> ,d;W vd;d nra;ayhk;? yf;d Neuk; cl;gl ,d;iwa jpd jfty;fis tpupthf mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/today_event><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=#0E7202 size=5>&#x1F31F;njupe;J nfhs;s Ntz;ba gyd;fs;!&#x1F31F;</font><br><br><font color=#A73003 size=4>jhuh gyd;> fdT gyd;fs;> gy;yp tpOk; gyd;fs;> gy;yp nrhy;Yk; gyd;fs;> kr;r gyd;fs;> tpsf;F Vw;Wk; gyd;fs;> fhfk; fiuAk; gyd;fs;> jhd gyd;fs;> kidab rh];jpu gyd;fs;> Jk;ky; rFdk; Mfpatw;iw mwpe;J nfhs;s</font><br><br><a href=calendar://calendar/dreams><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F31F;Ke;ija gjpTfs;! - ePq;fs; jtwtpl;l jfty;fs;!!&#x1F31F;</font><br><br><font color=teal size=4>epj;uh ehl;fhl;b thapyhf jpde;NjhWk; cq;fSf;F tUk; jfty;fspy; ePq;fs; jtwtpl;l jfty;fs; midj;Jk; Ke;ija gjpTfs; gFjpapy; Nrkpf;fg;gl;Ls;sJ. clNd gbf;f </font><br><br><a href=calendar://calendar/old_post><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F46B;XupU epkplj;jpy; jpUkz nghUj;jk; ghHf;fyhk;!!&#x1F46B;</font><br><br><font color=teal size=4>jpUkzj;jpw;F ,U [hjfq;fspd; nghUj;jq;fis ghHf;f xt;nthU KiwAk; N[hjpliu mZFtjw;F Kd;dhy; ePq;fNs vspjpy; nghUj;jk; ghHf;f </font><br><br><a href=calendar://calendar/marriage_matching><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F31F;th];J ehl;fs;! - GJ tPl;bw;F cfe;j ehs;!!!&#x1F31F;</font><br><br><font color=darkviolet size=4>kid thq;f> G+kp G+i[ nra;a> tPL fpu` gpuNtrk; nra;a cfe;j ehl;fis mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/vasthu><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=green size=5>&#x1F4A5;epj;uhtpd; jpdrup mwptpg;Gfs; <tt>(Notifications)</tt>!!&#x1F4A5;</font><br><br><font color=red size=4>epj;uh ehl;fhl;b cq;fSf;fhf mDg;gpAs;s gpuj;Naf jpdrup mwptpg;Gfis jtwhky; gbf;f </font><br><br><a href=calendar://calendar/noti_list><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=darkviolet size=5>&#x1F4E2;MbNah<tt>/</tt>tPbNah - fhz;Nghk;! Nfl;Nghk;!!&#x1F4F9;</font><br><br><font color=green size=4>N[hjpl> Md;kpf jfty;fs; cl;gl gyjug;gl;l Kf;fpa jfty;fis MbNah kw;Wk; tPbNah tbtpy; fhz </font><br><br><a href=calendar://calendar/audio_video><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=green size=4><center><font color=red size=5>ePq;fs; N[hjpluh?</font></center><br> cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh?<br><br><a href=calendar://calendar/sytaria_jothidar_reg/><font color=blue size=5>,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=red size=4><center><font color=green size=5>ePq;fs; GNuhfpjuh<tt>/</tt>Iauh?</font></center><br> cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh?<br><br><a href=calendar://calendar/sytaria_iyar_reg/><font color=blue size=5>,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=4><center><font color=green size=5>ePq;fs; th];J epGzuh?</font></center><br> cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh?<br><br><a href=calendar://calendar/sytaria_vasthunibunar_reg/><font color=blue size=5>,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=4><center><font color=green size=5>ePq;fs; vz;fzpj epGzuh?</font></center><br> cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh?<br><br><a href=calendar://calendar/sytaria_enkanithar_reg/><font color=blue size=5>,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=blue size=5>&#x1F4D6;gbf;fyhk; thq;f&#x1F4D6;</font><br><br><font color=deeppink>epj;uh gjpg;gfj;jhy; NjHe;njLf;fg;gl;L njhFf;fg;gl;l jukhd Gj;jfq;fis thq;fpg; gbf;f</font><br><br><a href=calendar://calendar/brinoria_books><font color=green size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=red size=5>Fiwe;j tpiyapy;! jukhd jfty;fs; <tt>PDF</tt> tbtpy;!</font><br><br><font color=teal>epj;uh FOtpduhy; cUthf;fg;gl;l <tt>PDF</tt> MdJ Md;kpfk;> Ranjhopy;> tptrhak; cl;gl gy;NtW gpupTfspd;fPo; njhFf;fg;gl;Ls;sJ. cq;fSf;F tpUg;gkhd <tt>PDF-</tt>I thq;f</font><br><br><a href=calendar://calendar/mirelia><font color=darkviolet size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=green size=5>&#x1F491;,Ukdk; ,izAk; jpUkzk;&#x1F491;</font><br><br><font color=red>jpUkzj;jpw;F tud; Njb nfhz;bUg;gtuh ePq;fs;?<br><br>cq;fSf;Nfw;w<tt>/</tt>cq;fspd; FLk;gj;jpw;Nfw;w ey;y tud;fis vspjhf ngw;wpl</font><br><br><a href=calendar://calendar/matrimony><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=#0048CD size=5>&#x1F49E;jpUkz miyr;ry;fis jtpHj;jpl&#x1F49E;<br><br>Md;iyd; jpUkz Nritfs; cq;fSf;fhf!..</font><br><br><font color=brown>kz;lgk;> kztiw myq;fhuk;> Nghl;Nlhfpuhgp> Nfl;lupq;> moF epiyak;> ,irf;FO elj;Jgtuh ePq;fs;? my;yJ<br><br>cq;fs; Cupy; cs;s kz;lgk;> kztiw myq;fhuk;> Nghl;Nlhfpuhgp> Nfl;lupq;> moF epiyak;> ,irf;FO Nghd;wtw;iw ePq;fs; tPl;bypUe;Nj <tt>Book</tt> nra;J nfhs;s Ntz;Lkh?</font><br><br><a href=calendar://calendar/marraige_service_home><font color=green size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=#0954A0 size=5>&#x2728;tPl;L tpNr~q;fSf;F cq;fSf;Nfw;w kz;lgk;&#x1F389;</font><br><br><font color=#B90A94>kz;lgq;fs; gw;wpa njspthd jfty;fis njupe;J nfhz;L cq;fSf;F gpbj;j kz;lgj;ij clNd <tt>Book</tt> nra;jpl<tt>/</tt>cq;fSf;F nrhe;jkhd kz;lgj;ij kw;wtHfSf;Fk; njupag;gLj;j</font><br><br><a href=calendar://calendar/marraige_service_mandapam><font color=#02857D size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=#8E04B6 size=5>&#x1F346;&#x1F966;&#x1F955;fy;ahz rikay; rhjk;&#x1F60B;</font><br><br><font color=#E2037D>mlNl! Ng];!.. Ng];! fy;ahz NrhW-d;dh!.. ,Jjhd;gh!... vd midtiuAk; urpj;J rhg;gpl itf;Fk; Nfl;lupq; rHtP]; nra;gtuh ePq;fs;?<tt>/</tt>Nfl;lupq; rHtPi] Njbf;nfhz;bUg;gtuh ePq;fs;?</font><br><br><a href=calendar://calendar/marraige_service_catering><font color=green size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=#0048CD size=5>&#x1F4A5;cs;s+H tpsk;guk;&#x1F4A5;</font><br><br><font color=red>cq;fspd; njhopy; rhHe;j jfty;fis tpsk;gug;gLj;jp nfhs;s tpUk;GfpwPHfsh?<br><br>midtUk; mwpe;J nfhs;Sk; tifapy; vspjhf tpsk;guk; nra;a<br><br><a href=calendar://calendar/local_ads_list><font color=darkviolet size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></center></fieldset><br>"}, afternoonArray = new String[]{

            "<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F4AA;tuyhw;wpy; ,d;W! - Kf;fpa jpdq;fs;> gpugyq;fspd; gpwe;jehs;> epidTehs; kw;Wk; Kf;fpa epfo;Tfspd; njhFg;G!!&#x1F44D;</font><br><br><font color=teal size=4>,d;iwa Njjpapy; tuyhw;wpy; ePq;fh ,lk; gpbj;jtHfspd; gpwe;jehs; kw;Wk; epidTehs; gw;wpa jfty;fs; kw;Wk; ,Jtiu ele;j cyf rupj;jpu epfo;Tfis mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/todayhistroy><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=green size=5>&#x1F4F1;gyjug;gl;l fUtpfs; xNu ,lj;jpy;!! - ];khHl; fUtpfs;!!&#x1F527;</font><br><br><font color=red size=4>cq;fs; Ntiyia ];khHl;lhf nra;a Ntz;Lkh? - nuhf;f vz;zpf;if> fhk;g];> fhy;FNyl;lH <tt>(GST, EMI, TNEB Bil, Etc.,)</tt> cl;gl NkYk; gy ];khHl; fUtpfis gad;gLj;j </font><br><br><a href=calendar://calendar/smarttools><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F3E0;thliff;F tPL Ntz;Lkh?<tt>/</tt>tPL thliff;F cs;sjh?&#x1F3E1;</font><br><br><font color=green size=4>tPL thliff;F tpl<tt>/</tt>vLf;f ,dp GNuhf;fHfis Njb miya Ntz;lhk;.<br><br> tPL thliff;F cs;sJ vd;gij njuptpf;fTk;> thliff;F tPL vq;nfy;yhk; cs;sJ vd;gij cldbahf njupe;J nfhs;sTk; </font><br><br><a href=calendar://calendar/rental><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F3E5;jhdj;jpy; rpwe;jJ ,uj;jjhdk;!&#x1F691;</font><br><br><font color=#026A33 size=4>Fiwthf nfhLj;jhYk; nfhilapy; caHe;j jhdkhfpa ,uj;jjhdk; nra;a tpUk;GgtHfSk;> ,uj;jk; Njitg;gLgtHfSk; </font><br><br><a href=calendar://calendar/blooddoner><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=#9C03B4 size=5>&#x1F4A5;N[hjpl Njly;...&#x1F4A5;</font><br><br><font color=green size=4>N[hjplk; kw;Wk; Md;kpfj;jpy; cq;fSf;F VNjDk; re;Njfk; ,Ue;jhy; mjid ,g;gFjpapy; cs;sPL nra;J gjpy;fis ngwyhk;. N[hjpl Njly; gFjpf;F nry;y </font><br><br><a href=calendar://calendar/jothida/thedal><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=#0E7202 size=5>&#x1F31F;njupe;J nfhs;s Ntz;ba gyd;fs;!&#x1F31F;</font><br><br><font color=#A73003 size=4>jhuh gyd;> fdT gyd;fs;> gy;yp tpOk; gyd;fs;> gy;yp nrhy;Yk; gyd;fs;> kr;r gyd;fs;> tpsf;F Vw;Wk; gyd;fs;> fhfk; fiuAk; gyd;fs;> jhd gyd;fs;> kidab rh];jpu gyd;fs;> Jk;ky; rFdk; Mfpatw;iw mwpe;J nfhs;s</font><br><br><a href=calendar://calendar/dreams><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F31F;Ke;ija gjpTfs;! - ePq;fs; jtwtpl;l jfty;fs;!!&#x1F31F;</font><br><br><font color=teal size=4>epj;uh ehl;fhl;b thapyhf jpde;NjhWk; cq;fSf;F tUk; jfty;fspy; ePq;fs; jtwtpl;l jfty;fs; midj;Jk; Ke;ija gjpTfs; gFjpapy; Nrkpf;fg;gl;Ls;sJ. clNd gbf;f </font><br><br><a href=calendar://calendar/old_post><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F46B;XupU epkplj;jpy; jpUkz nghUj;jk; ghHf;fyhk;!!&#x1F46B;</font><br><br><font color=teal size=4>jpUkzj;jpw;F ,U [hjfq;fspd; nghUj;jq;fis ghHf;f xt;nthU KiwAk; N[hjpliu mZFtjw;F Kd;dhy; ePq;fNs vspjpy; nghUj;jk; ghHf;f </font><br><br><a href=calendar://calendar/marriage_matching><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F31F;th];J ehl;fs;! - GJ tPl;bw;F cfe;j ehs;!!!&#x1F31F;</font><br><br><font color=darkviolet size=4>kid thq;f> G+kp G+i[ nra;a> tPL fpu` gpuNtrk; nra;a cfe;j ehl;fis mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/vasthu><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=green size=5>&#x1F4A5;epj;uhtpd; jpdrup mwptpg;Gfs; <tt>(Notifications)</tt>!!&#x1F4A5;</font><br><br><font color=red size=4>epj;uh ehl;fhl;b cq;fSf;fhf mDg;gpAs;s gpuj;Naf jpdrup mwptpg;Gfis jtwhky; gbf;f </font><br><br><a href=calendar://calendar/noti_list><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=darkviolet size=5>&#x1F4E2;MbNah<tt>/</tt>tPbNah - fhz;Nghk;! Nfl;Nghk;!!&#x1F4F9;</font><br><br><font color=green size=4>N[hjpl> Md;kpf jfty;fs; cl;gl gyjug;gl;l Kf;fpa jfty;fis MbNah kw;Wk; tPbNah tbtpy; fhz </font><br><br><a href=calendar://calendar/audio_video><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=green size=4><center><font color=red size=5>ePq;fs; N[hjpluh?</font></center><br> cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh?<br><br><a href=calendar://calendar/sytaria_jothidar_reg/><font color=blue size=5>,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=red size=4><center><font color=green size=5>ePq;fs; GNuhfpjuh<tt>/</tt>Iauh?</font></center><br> cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh?<br><br><a href=calendar://calendar/sytaria_iyar_reg/><font color=blue size=5>,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=4><center><font color=green size=5>ePq;fs; th];J epGzuh?</font></center><br> cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh?<br><br><a href=calendar://calendar/sytaria_vasthunibunar_reg/><font color=blue size=5>,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=4><center><font color=green size=5>ePq;fs; vz;fzpj epGzuh?</font></center><br> cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh?<br><br><a href=calendar://calendar/sytaria_enkanithar_reg/><font color=blue size=5>,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=darkviolet size=5>&#x1F64F;G+i[ nghUl;fs; thq;f&#x1F514;<br><br>ek;k <tt>Diya</tt> ];NlhUf;F thq;f!!</font><br><br><font color=green>Uj;uhl;rk;> ru];tjp khiy> fUq;fhyp khiy cl;gl Md;kpfk;<tt>/</tt>G+i[ rhHe;j nghUl;fis thq;fpl</font><br><br><a href=calendar://calendar/diya_stores><font color=deeppink size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=#D71322 size=5>&#x1F380;kztiw myq;fhuk;&#x1F380;</font><br><br><font color=#328303>cq;fs; tPl;L tpNr~j;jpw;F tUif jUgtHfspd; fz;fSf;F tpUe;jhf> gpukpf;f itf;Fk; kztiw tbtikg;gtHfis cq;fs; Cupy; vq;F ,Uf;fpwhHfs; vd;W njupatpy;iyah?<br><br>cq;fs; Cupy; cs;s kztiw myq;fhuk; nra;gtHfis njupe;J nfhs;s<tt>/</tt>ePq;fs; kztiw myq;fhuk; nra;gtHfs; vdpy; cq;fis kw;wtHfSf;F njupag;gLj;j</font><br><br><a href=calendar://calendar/marraige_service_decreation><font color=#6441A2 size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=#0048CD size=5>&#x1F478;moFf;Nf moF NrHf;Fk; trPfu moF&#x1F485;</font><br><br><font color=green>moFf;fiy epGzuh ePq;fs;? moF epiyak; itj;jpUg;gtuh ePq;fs;?<tt>/</tt>cq;fs; Cupy; cs;s moFf;fiy epGzHfis njupe;J nfhs;s Ntz;Lkh?</font><br><br><a href=calendar://calendar/marraige_service_parlour><font color=red size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>"}, eveningData = new String[]{

            "<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F914;vd;d tpNr~k;!.. cq;fs; Cupy;?&#x1F914;</font><br><br><font color=green size=4>\nNfhtpy; jpUtpohf;fs;> fUj;juq;Ffs;> gs;sp<tt>/</tt>fy;Y}up epfo;r;rpfs; kw;Wk; ,ju epfo;r;rpfis midtUk; mwpe;J nfhs;sTk;> cq;fs; CH epfo;r;rpfis cs;s+H epfo;r;rpfs; vd;w gFjpapy; gjptplTk;</font><br><br><a href=calendar://calendar/nikalchikal><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F404;khL tsHg;gpy; MHtKs;stuh ePq;fs;?&#x1F404;</font><br><br><font color=darkviolet size=4>ePq;fs; khL tsHg;gpy; MHtKs;stH vdpy;> Neubahf khL tpw;gtHfis njhlHG nfhz;L khL thq;f</font><br><br><a href=calendar://calendar/cowbuyer><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=#B604B9 size=5>&#x1F331;tptrhak; rhHe;j nghUl;fs; Ntz;Lkh?&#x1F331;</font><br><br><font color=teal size=4>fha;fwpfs; Kjy; tptrha fUtpfs; tiu... tptrhak; rhHe;j nghUl;fs; tpw;gidf;F cs;sJ. Neubahf nghUl;fis tpw;gtiu njhlHG nfhz;L nghUl;fis thq;f</font><br><br><a href=calendar://calendar/agriculturebuyer><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=#016847 size=5>&#x1F4D6;fijfs;<tt>/</tt>fl;Liufs;&#x1F4D6;</font><br><br><font color=#C40A97 size=4>kdij mikjpg;gLj;jTk;> mwpit tsHf;fTk; gyjug;gl;l fl;Liufs; kw;Wk; fijfs; fhj;jpUf;fpwJ cq;fSf;fhf..<br><br> fij nrhy;Yq;f.. fij nrhy;Yq;fd;D er;rupf;Fk; Fl;B];-fSf;F fUj;jhd fijfs; nrhy;y Ntz;Lkh?<br><br>,uhkhazk;> kfhghujk; Nghd;w ,jpfhrq;fisAk; vspa jkpopy; gbf;f</font><br><br><a href=calendar://calendar/stories/articles><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=green size=5>&#x1F4F1;gyjug;gl;l fUtpfs; xNu ,lj;jpy;!! - ];khHl; fUtpfs;!!&#x1F527;</font><br><br><font color=red size=4>cq;fs; Ntiyia ];khHl;lhf nra;a Ntz;Lkh? - nuhf;f vz;zpf;if> fhk;g];> fhy;FNyl;lH <tt>(GST, EMI, TNEB Bil, Etc.,)</tt> cl;gl NkYk; gy ];khHl; fUtpfis gad;gLj;j </font><br><br><a href=calendar://calendar/smarttools><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F3E0;thliff;F tPL Ntz;Lkh?<tt>/</tt>tPL thliff;F cs;sjh?&#x1F3E1;</font><br><br><font color=green size=4>tPL thliff;F tpl<tt>/</tt>vLf;f ,dp GNuhf;fHfis Njb miya Ntz;lhk;.<br><br> tPL thliff;F cs;sJ vd;gij njuptpf;fTk;> thliff;F tPL vq;nfy;yhk; cs;sJ vd;gij cldbahf njupe;J nfhs;sTk; </font><br><br><a href=calendar://calendar/rental><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F3E5;jhdj;jpy; rpwe;jJ ,uj;jjhdk;!&#x1F691;</font><br><br><font color=#026A33 size=4>Fiwthf nfhLj;jhYk; nfhilapy; caHe;j jhdkhfpa ,uj;jjhdk; nra;a tpUk;GgtHfSk;> ,uj;jk; Njitg;gLgtHfSk; </font><br><br><a href=calendar://calendar/blooddoner><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=#9C03B4 size=5>&#x1F4A5;N[hjpl Njly;...&#x1F4A5;</font><br><br><font color=green size=4>N[hjplk; kw;Wk; Md;kpfj;jpy; cq;fSf;F VNjDk; re;Njfk; ,Ue;jhy; mjid ,g;gFjpapy; cs;sPL nra;J gjpy;fis ngwyhk;. N[hjpl Njly; gFjpf;F nry;y </font><br><br><a href=calendar://calendar/jothida/thedal><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=#9602AD size=5>&#x1F64F;ehisa jpd rpwg;Gfs;! - ehisa tpNr~q;fs;!!&#x1F64F;</font><br><br><font color=#266804 size=4>ehis ahiu topglyhk;? ehisa gz;biffs;> ehisa tpNr~q;fs;> ehis vd;d nra;ayhk;? ehisa yf;d Neuk; cl;gl ehisa jpd jfty;fis tpupthf mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/tomorrow_event><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=#0E7202 size=5>&#x1F31F;njupe;J nfhs;s Ntz;ba gyd;fs;!&#x1F31F;</font><br><br><font color=#A73003 size=4>jhuh gyd;> fdT gyd;fs;> gy;yp tpOk; gyd;fs;> gy;yp nrhy;Yk; gyd;fs;> kr;r gyd;fs;> tpsf;F Vw;Wk; gyd;fs;> fhfk; fiuAk; gyd;fs;> jhd gyd;fs;> kidab rh];jpu gyd;fs;> Jk;ky; rFdk; Mfpatw;iw mwpe;J nfhs;s</font><br><br><a href=calendar://calendar/dreams><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F31F;Ke;ija gjpTfs;! - ePq;fs; jtwtpl;l jfty;fs;!!&#x1F31F;</font><br><br><font color=teal size=4>epj;uh ehl;fhl;b thapyhf jpde;NjhWk; cq;fSf;F tUk; jfty;fspy; ePq;fs; jtwtpl;l jfty;fs; midj;Jk; Ke;ija gjpTfs; gFjpapy; Nrkpf;fg;gl;Ls;sJ. clNd gbf;f </font><br><br><a href=calendar://calendar/old_post><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F46B;XupU epkplj;jpy; jpUkz nghUj;jk; ghHf;fyhk;!!&#x1F46B;</font><br><br><font color=teal size=4>jpUkzj;jpw;F ,U [hjfq;fspd; nghUj;jq;fis ghHf;f xt;nthU KiwAk; N[hjpliu mZFtjw;F Kd;dhy; ePq;fNs vspjpy; nghUj;jk; ghHf;f </font><br><br><a href=calendar://calendar/marriage_matching><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F31F;th];J ehl;fs;! - GJ tPl;bw;F cfe;j ehs;!!!&#x1F31F;</font><br><br><font color=darkviolet size=4>kid thq;f> G+kp G+i[ nra;a> tPL fpu` gpuNtrk; nra;a cfe;j ehl;fis mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/vasthu><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=green size=5>&#x1F4A5;epj;uhtpd; jpdrup mwptpg;Gfs; <tt>(Notifications)</tt>!!&#x1F4A5;</font><br><br><font color=red size=4>epj;uh ehl;fhl;b cq;fSf;fhf mDg;gpAs;s gpuj;Naf jpdrup mwptpg;Gfis jtwhky; gbf;f </font><br><br><a href=calendar://calendar/noti_list><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=darkviolet size=5>&#x1F4E2;MbNah<tt>/</tt>tPbNah - fhz;Nghk;! Nfl;Nghk;!!&#x1F4F9;</font><br><br><font color=green size=4>N[hjpl> Md;kpf jfty;fs; cl;gl gyjug;gl;l Kf;fpa jfty;fis MbNah kw;Wk; tPbNah tbtpy; fhz </font><br><br><a href=calendar://calendar/audio_video><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=green size=4><center><font color=red size=5>ePq;fs; N[hjpluh?</font></center><br> cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh?<br><br><a href=calendar://calendar/sytaria_jothidar_reg/><font color=blue size=5>,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=red size=4><center><font color=green size=5>ePq;fs; GNuhfpjuh<tt>/</tt>Iauh?</font></center><br> cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh?<br><br><a href=calendar://calendar/sytaria_iyar_reg/><font color=blue size=5>,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=4><center><font color=green size=5>ePq;fs; th];J epGzuh?</font></center><br> cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh?<br><br><a href=calendar://calendar/sytaria_vasthunibunar_reg/><font color=blue size=5>,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini><font color=deeppink size=4><center><font color=green size=5>ePq;fs; vz;fzpj epGzuh?</font></center><br> cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh?<br><br><a href=calendar://calendar/sytaria_enkanithar_reg/><font color=blue size=5>,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=blue size=5>&#x1F4D6;gbf;fyhk; thq;f&#x1F4D6;</font><br><br><font color=deeppink>epj;uh gjpg;gfj;jhy; NjHe;njLf;fg;gl;L njhFf;fg;gl;l jukhd Gj;jfq;fis thq;fpg; gbf;f</font><br><br><a href=calendar://calendar/brinoria_books><font color=green size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=red size=5>Fiwe;j tpiyapy;! jukhd jfty;fs; <tt>PDF</tt> tbtpy;!</font><br><br><font color=teal>epj;uh FOtpduhy; cUthf;fg;gl;l <tt>PDF</tt> MdJ Md;kpfk;> Ranjhopy;> tptrhak; cl;gl gy;NtW gpupTfspd;fPo; njhFf;fg;gl;Ls;sJ. cq;fSf;F tpUg;gkhd <tt>PDF-</tt>I thq;f</font><br><br><a href=calendar://calendar/mirelia><font color=darkviolet size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=green size=5>&#x1F491;,Ukdk; ,izAk; jpUkzk;&#x1F491;</font><br><br><font color=red>jpUkzj;jpw;F tud; Njb nfhz;bUg;gtuh ePq;fs;?<br><br>cq;fSf;Nfw;w<tt>/</tt>cq;fspd; FLk;gj;jpw;Nfw;w ey;y tud;fis vspjhf ngw;wpl</font><br><br><a href=calendar://calendar/matrimony><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=darkviolet size=5>&#x1F64F;G+i[ nghUl;fs; thq;f&#x1F514;<br><br>ek;k <tt>Diya</tt> ];NlhUf;F thq;f!!</font><br><br><font color=green>Uj;uhl;rk;> ru];tjp khiy> fUq;fhyp khiy cl;gl Md;kpfk;<tt>/</tt>G+i[ rhHe;j nghUl;fis thq;fpl</font><br><br><a href=calendar://calendar/diya_stores><font color=deeppink size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=#EA0AA6 size=5>fpspf;!.. fpspf;!.. &#x1F4F8;,J ek;k tPl;L tpNr~ Nghl;NlhR+l;&#x1F4F7;</font><br><br><font color=#0B9364>tPl;L tpNr~q;fSf;F ePq;fs; Gifg;glk;<tt>/</tt>tPbNah vLg;gtuh? cq;fs; tPl;L tpNr~q;fis mofhf gjpT nra;a Nghl;NlhfpuhgHfis Njb nfhz;bUf;fpwPHfsh?</font><br><br><a href=calendar://calendar/marraige_service_photography><font color=#DC3209 size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=orangered size=5>&#x1F3B7;nfl;bNksk; Koq;Fk; kq;fy thj;jpak;&#x1F941;</font><br><br><font color=#0C15D5>kq;fy thj;jpak; thrpg;gtuh ePq;fs;? ,irf;FO itj;jpUg;gtuh ePq;fs;?<tt>/</tt>cq;fs; tPl;L tpNr~q;fSf;F ,irf;FOtpdH Njitg;gLfpwhHfsh?</font><br><br><a href=calendar://calendar/marraige_service_bands><font color=green size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=deeppink size=5>&#x1F3D8;tPL Njb tUk; kspif nghUl;fs;&#x1F344;&#x1F336;&#x1F352;</font><br><br><font color=teal>kspif fil elj;jp tUgtuh ePq;fs;?<tt>/</tt>cq;fs; Cupy; cs;s kspif filfs; gw;wpa tptuq;fis mwpe;J nfhs;s</font><br><br><a href=calendar://calendar/grocery_store><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></center></b></fieldset><br>",

            "<fieldset><b><center><font face=bamini size=4><font color=green size=5>cq;fspd; vz;zq;fis epiwNtw;Wk; vz;fzpjk;&#x1F522;</font><br><br><font color=darkviolet>ngaH vz; mbg;gilapy; gyd;fs;> thfd vz; gyd;fs;> ifg;Ngrp vz; gyd;fs;> cq;fs; ngaUf;F gpd;dhy; ,Uf;Fk; ufrpak; vd vz;fzpjk; gw;wpa midj;J jfty;fisAk; mwpe;J nfhs;s<br><br><a href=calendar://calendar/braridor><font color=deeppink size=5>,q;Nf fpspf; nra;Aq;fs;...!!</font></a></font></font></center></b></fieldset><br>"};

    /**
     * Sets up storage, reads the extras, wires the buttons and the WebView, shows the one-off
     * dialogs, and finally starts the interstitial load. The early returns in the ad block only
     * skip ad loading, because that block is the last thing in the method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_lay);
        // Instance kept for onResume, which logs a screen-view event each time the screen comes
        // back to the front.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        prefs = new PreferenceStore();
        // Both databases are private to the app and are created on first use. The CREATE TABLE IF
        // NOT EXISTS statements that follow make the first query work on a fresh install and do
        // nothing when the tables already exist.
        db = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        savedDb = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        // notify_saved, jothi_saved and story_saved have identical columns, so the same insert,
        // select and delete strings work for whichever one tableName names.
        savedDb.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        savedDb.execSQL("CREATE TABLE IF NOT EXISTS jothi_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        savedDb.execSQL("CREATE TABLE IF NOT EXISTS story_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        favoriteButton = findViewById(R.id.fab);
        webView = findViewById(R.id.web);
        NestedScrollView scroll = findViewById(R.id.scrool);
        adsLayout = findViewById(R.id.ads_lay);


        // getExtras returns null when the launching intent carries no extras; the block is skipped
        // and every field keeps its initial value.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 for a missing key, so a launch without "idd" or "Noti_add" gives
            // notiId 0 and notiAdd 0, and notiAdd 0 means finishOrOpenMain only finishes.
            int notiId = extras.getInt("idd");
            int notiAdd = extras.getInt("Noti_add");
            String title = extras.getString("title");
            String message = extras.getString("message");
            // Bundle.getString with a default returns the default both when the key is absent and
            // when it maps to null. This keeps notiType non-null for the equals calls below.
            notiType = extras.getString("type", notiType);
            this.notiId = (notiId);
            this.notiAdd = (notiAdd);
            // Copies the launch flag into preferences as well; back_dia later resets this pref to
            // 0 when the user leaves without an ad being shown.
            prefs.putInt2(getApplicationContext(), "Noti_add", this.notiAdd);
            this.title = (title);
            this.message = (message);
            // Kept separate from title because titleText is the value used for matching, display
            // and sharing throughout.
            this.titleText = this.title;

        }

        // Any type other than "JOTHI" or "STORY", "NOTI" included, keeps notify_saved.
        if (notiType != null) {
            if (notiType.equals("JOTHI")) {
                tableName = "jothi_saved";
            } else if (notiType.equals("STORY")) {
                tableName = "story_saved";
            }
        }

        // Sets the starting label of the favourite button. The title and message are bound as
        // arguments and must match exactly. String.valueOf turns a null message into the text
        // "null", so the lookup still runs.
        Cursor resultSet = null;
        try {
            resultSet = savedDb.rawQuery("select * from " + tableName + " where  title = ? and message = ?",
                    new String[]{String.valueOf(titleText), String.valueOf(message)});

            // Zero matching rows means the item is not saved yet, so the button offers to save.
            // One or more matches means it offers to remove.
            if (resultSet.getCount() == 0) {
                favoriteButton.setImageBitmap(createTextBitmap("சேமி", getResources().getDimension(R.dimen.txt_25), Color.WHITE));
            } else {
                favoriteButton.setImageBitmap(createTextBitmap("நீக்கு", getResources().getDimension(R.dimen.txt_25), Color.WHITE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            resultSet.close();

        }

        // Toggles the saved state. It queries again on every tap instead of keeping a flag, so the
        // label stays correct even if the table changed elsewhere between taps.
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {

                Cursor resultSet = null;
                try {

                    resultSet = savedDb.rawQuery("select * from " + tableName + " where title = ? and message = ?",
                            new String[]{String.valueOf(titleText), String.valueOf(message)});

                    // Not saved yet: inserts one row with the source id, title and message, flips
                    // the label to remove, and opens the dialog that offers to leave or continue.
                    if (resultSet.getCount() == 0) {
                        savedDb.execSQL("INSERT INTO " + tableName + "(id,title,message) values (?,?,?);",
                                new Object[]{String.valueOf(notiId), String.valueOf(titleText), String.valueOf(message)});

                        favoriteButton.setImageBitmap(createTextBitmap("நீக்கு", getResources().getDimension(R.dimen.txt_25), Color.WHITE));
                        showSaveInfoDialog();
                    } else {

                        // Already saved: deletes every row matching the title and message,
                        // duplicates included, then flips the label back to save and shows a
                        // centred toast confirming the removal.
                        savedDb.execSQL("delete from " + tableName + " where title = ? and message = ?",
                                new Object[]{String.valueOf(titleText), String.valueOf(message)});
                        favoriteButton.setImageBitmap(createTextBitmap("சேமி", getResources().getDimension(R.dimen.txt_25), Color.WHITE));
                        CalendarUtils.showCenteredToast(NotificationRead.this, "சேமித்த இந்த தகவல்  நீக்கப்பட்டது");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    resultSet.close();

                }
            }
        });

        // Returning true marks the long press as consumed, so the WebView does not start its own
        // selection or context menu. Copying goes through the copy button instead.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        TextView st = findViewById(R.id.sticky);
        // The header shows titleText, which is still the initial "" when no extras were passed.
        st.setText(titleText);

        AppBarLayout appbar = findViewById(R.id.appbar);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        // Stores a default colour code under "color_codee" when none is stored yet. This happens
        // before the three getThemeColor calls below.
        if (prefs.getString2(this, "color_codee").length() == 0) {
            prefs.putString2(this, "color_codee", "#CC004C");
        }

        st.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        collapsingToolbarLayout.setContentScrimColor(CalendarUtils.getThemeColor(this));
        // JavaScript is turned on for whatever page is loaded, whether a remote URL or the built
        // HTML.
        webView.getSettings().setJavaScriptEnabled(true);
        // Stays empty for any type other than "NOTI", and also if parsing the time fails, so the
        // page then shows the message alone.
        String tap = "";

        if (notiType.equals("NOTI")) {

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Random rand = new Random();
            Time now = new Time();
            now.setToNow();

            // Pick a promo block by time of day: until 11:29, until 17:59, then the rest of the day
            try {
                // All three times are parsed with the same "HH:mm" pattern and so fall on the same
                // day, which means compareTo compares only the time of day. Example: at 9:05 the
                // string is "9:5", which parses as 09:05 and is at or before 11:29, so a morning
                // card is picked. At 11:30 the afternoon pool is used through 17:59, and from
                // 18:00 onward the evening pool is used.
                Date d1 = sdf.parse(now.hour + ":" + now.minute);
                Date d2 = sdf.parse("11:29");
                Date d3 = sdf.parse("17:59");
                if (d1.compareTo(d2) <= 0) {
                    // nextInt(length) returns a value from 0 to length minus 1, so every card in
                    // the pool can come up and the index never runs past the end.
                    int rndInt = rand.nextInt(morningData.length);
                    tap = morningData[rndInt];
                } else if (d1.compareTo(d3) <= 0) {
                    int rndInt = rand.nextInt(afternoonArray.length);
                    tap = afternoonArray[rndInt];
                } else {
                    int rndInt = rand.nextInt(eveningData.length);
                    tap = eveningData[rndInt];
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The @font-face rule loads baamini.ttf from the app assets under the family name the
        // cards and messages use, so their text renders in that font. The message goes first and
        // the promo card after it, each preceded by a line break.
        String html = "<!DOCTYPE html> <html><head>"
                + "<style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>"
                + " </head> <body ><br>"
                + message
                + "<br>"
                + tap
                + "</body></html>";

        if (this.message != null && (message.length() > 4) && (message.substring(0, 4)).equals("http")) {

            webView.loadUrl(message);
        } else {

            webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
        }

        // Connects the page load to the shared progress dialog: shown when a page starts and
        // dismissed when it finishes. Any link the user taps is handled by the override below.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Wrapped in try/catch so a dialog that was never created, or is already gone,
                    // cannot crash the page-finished callback.
                    CalendarUtils.progressDialog.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    // Shows a loading message for every page start, including the first load of
                    // the built HTML.
                    CalendarUtils.showProgressDialog(NotificationRead.this, "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.TRUE).show();
                } catch (Exception e) {
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // In-app sections need a network connection before they are opened
                if ((url.equals("calendar://calendar/nikalchikal")) || (url.equals("calendar://calendar/cowbuyer")) || (url.equals("calendar://calendar/agriculturebuyer")) || (url.equals("calendar://calendar/todayhistroy")) || (url.equals("calendar://calendar/marketrate")) || (url.equals("calendar://calendar/stories/articles")) || (url.equals("calendar://calendar/blooddoner")) || url.equals("calendar://calendar/today_event") || (url.equals("calendar://calendar/tomorrow_event")) || (url.equals("calendar://calendar/old_post")) || (url.equals("calendar://calendar/vasthu")) || (url.equals("calendar://calendar/sytaria_jothidar_reg")) || (url.equals("calendar://calendar/sytaria_iyar_reg")) || (url.equals("calendar://calendar/sytaria_vasthunibunar_reg")) || (url.equals("calendar://calendar/audio_video")) || url.contains("calendar://calendar/horoscope/daily/") || url.contains("calendar://calendar/horoscope/weekly/") || url.contains("calendar://calendar/horoscope/monthly/") || url.contains("calendar://calendar/horoscope/yearly/") || url.contains("calendar://calendar/kirakapeyarcci/kurupeyarchi/") || url.contains("calendar://calendar/kirakapeyarcci/sanipeyarchi/") || url.contains("calendar://calendar/kirakapeyarcci/ragukethu/") || (url.equals("calendar://calendar/video")) || (url.equals("calendar://calendar/rental")) || (url.equals("calendar://calendar/brinoria_books")) || (url.equals("calendar://calendar/mirelia")) || (url.equals("calendar://calendar/matrimony")) || (url.equals("calendar://calendar/marraige_service_home")) || (url.equals("calendar://calendar/marraige_service_mandapam")) || (url.equals("calendar://calendar/marraige_service_catering")) || (url.equals("calendar://calendar/local_ads_list")) || (url.equals("calendar://calendar/diya_stores")) || (url.equals("calendar://calendar/marraige_service_decreation")) || (url.equals("calendar://calendar/marraige_service_parlour")) || (url.equals("calendar://calendar/marraige_service_photography")) || (url.equals("calendar://calendar/marraige_service_bands")) || (url.equals("calendar://calendar/grocery_store"))) {
                    // For the listed sections only: when offline, shows a centred toast and opens
                    // nothing. Links that are not listed, such as any card link that does not
                    // exactly match an entry, skip this check.
                    if (!CalendarUtils.isNetworkConnected(NotificationRead.this)) {
                        CalendarUtils.showCenteredToast(NotificationRead.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                        return true;
                    }
                    try {
                        // Any exception from opening the tab is printed and swallowed, and the
                        // user stays on this screen.
                        CalendarUtils.openCustomTab(NotificationRead.this, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        CalendarUtils.openCustomTab(NotificationRead.this, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;

            }
        });

        close = findViewById(R.id.btn_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                // Exit rule shared with onKeyDown and showSaveInfoDialog. With no Audience Network
                // ad but an Ad Manager ad present, that ad is shown and the screen stays open.
                // With an Audience Network ad that has loaded, the user is asked to confirm
                // through back_dia. In all other cases, including an Audience Network ad still
                // loading, the screen exits at once.
                if (interstitialAd == null) {

                    if (adHelper != null) {
                        adHelper.show(NotificationRead.this);
                        return;
                    }

                } else {
                    if (interstitialAd.isAdLoaded()) {

                        back_dia();
                        return;
                    }
                }
                finishOrOpenMain();
            }
        });

        // Both buttons use the label-bitmap approach for copy, built from the message field only;
        // the promo card is never included in copied or shared text.
        ImageButton share = findViewById(R.id.fab_share);
        ImageButton copy = findViewById(R.id.fab_copy);
        copy.setImageBitmap(createTextBitmap("நகல்", getResources().getDimension(R.dimen.txt_25), Color.WHITE));
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {

                // Html.fromHtml drops the markup so plain text goes to the clipboard. If the
                // message was a URL, the URL text itself is copied.
                Spanned spanned = Html.fromHtml(message);
                String s = spanned.toString();

                String star = TextFormatter.format(0, s);

                String val = star;

                String post = "சுடர் தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய :  https://calendar.example/android\nஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://calendar.example/ios\n\n";
                // The clip text is the app header, then titleText, a newline, the formatted
                // message, and an app footer.
                String rs = post + titleText + '\n' + val
                        + " \nதமிழில் மிகச்சிறந்த நாட்காட்டியான  சுடர் நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய : https://calendar.example/android \nஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://calendar.example/ios";

                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text label", rs);
                // Replaces whatever is on the clipboard. The first argument to newPlainText is
                // only a label for the clip and is not part of the pasted text.
                clipboard.setPrimaryClip(clip);
                CalendarUtils.showCenteredToast(NotificationRead.this, "தகவல் நகலெடுக்கப்பட்டது");
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {

                Spanned spanned = Html.fromHtml(message);
                String s = spanned.toString();
                String star = TextFormatter.format(0, s);
                String val = star;
                String post = "சுடர் தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய https://calendar.example/share\nஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://calendar.example/ios\n\n";
                // Same layout as the copied text but with the share variant of the header and
                // footer, passed to CalendarUtils.shareCalendarLink.
                String body = post + titleText + '\n' + val
                        + " \nதமிழில் மிகச்சிறந்த நாட்காட்டியான  சுடர் நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய : https://calendar.example/share \nஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://calendar.example/ios";


                CalendarUtils.shareCalendarLink(NotificationRead.this, body);

            }
        });

        // Made visible before the check so that the else branch is the only place the banner gets
        // hidden.
        adsLayout.setVisibility(View.VISIBLE);
        // "add_remove" set to true turns off every ad on this screen: the banner here and, further
        // down, each interstitial branch returns early.
        if (CalendarUtils.isNetworkConnected(NotificationRead.this) && !prefs.getBoolean2(NotificationRead.this, "add_remove")) {

            CalendarUtils.loadFacebookAdBanner(NotificationRead.this, adsLayout, "YOUR_FB_BANNER_PLACEMENT_ID");
        } else {
            adsLayout.setVisibility(View.GONE);
        }


        // First-use info dialog. It appears only while savedornot is 0 and the per-type count
        // stored under "show_infoo" plus the type, for example "show_infooNOTI", is at most 3.
        if (prefs.getInt2(NotificationRead.this, "savedornot") == 0) {
            if (prefs.getInt2(NotificationRead.this, "show_infoo" + notiType) <= 3) {


                final Dialog dialog = new Dialog(NotificationRead.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.info_dia);

                final Button save = dialog.findViewById(R.id.btnSend);
                final AppCompatTextView textt = dialog.findViewById(R.id.textt);
                CardView card1 = dialog.findViewById(R.id.cancel_card);
                CardView card2 = dialog.findViewById(R.id.ok_card);
                TextView txtt = dialog.findViewById(R.id.textView1);
                card1.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
                card2.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
                txtt.setBackgroundColor(CalendarUtils.getThemeColor(this));

                // "NOTI" items get the longer text about where saved and older notifications can
                // be found; every other type gets the short saving hint.
                if (notiType.equals("NOTI")) {
                    textt.setText("அன்பான பயனாளர்களே!\n" +
                            "நீங்கள் இந்த அறிவிப்பு பகுதியில் சேமித்த (Bookmark) அறிவிப்புகள் அனைத்தும் முகப்பு பகுதியில் உள்ள சேமித்தவைகள் பகுதிக்கு மாற்றப்பட்டுள்ளது.\n" +
                            "\n" +
                            "இனிமேல்  தினந்தோறும் அறிவிப்புகள் பகுதியில் வரும் தகவல்களில் உங்களுக்கு பயனுள்ள தகவலை நீங்கள் விரும்பினால் சேமித்துவைத்துக் கொள்ளலாம். தாங்கள் சேமிக்க தவறிய தகவல்களை முதல் 150 மட்டுமே அறிவிப்புகள் பகுதியில் பார்க்க இயலும். எனவே நீங்கள் சேமிக்க விரும்பும் தகவல்களை அறிவிப்பு பகுதியில் உள்ள சேமி என்ற Button-ஐ கிளிக் செய்து சேமித்துவைத்துக் கொள்ளவும். இவ்வாறு சேமித்த தகவல்களை மீண்டும் பார்க்க முகப்பு பக்கத்தில் உள்ள சேமித்தவைகள் Button-ஐ கிளிக் செய்யவும்.\n" +
                            "\n" +
                            "Notification வாயிலாக கிடைத்த அல்லது கிடைக்கப்பெறாத தகவல்கள் அனைத்தும் முதல் பக்கத்தில் உள்ள முந்தைய பதிவுகள் பகுதியில் பார்த்துக்கொள்ளலாம் .");
                } else {
                    textt.setText("இனிமேல் உங்களுக்கு பயனுள்ள தகவலை நீங்கள் விரும்பினால் சேமித்துவைத்துக் கொள்ளலாம். எனவே நீங்கள் சேமிக்க விரும்பும் தகவல்களை சேமி என்ற Button-ஐ கிளிக் செய்து சேமித்துவைத்துக் கொள்ளவும். இவ்வாறு சேமித்த தகவல்களை மீண்டும் பார்க்க முகப்பு பக்கத்தில் உள்ள சேமித்தவைகள் Button-ஐ கிளிக் செய்யவும்.");
                }

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The dialog's only wired action is closing it; it changes no state.
                        dialog.dismiss();


                    }
                });


                if (!isFinishing()) {
                    dialog.show();
                }

                // The count goes up each time this branch runs, even when isFinishing stopped the
                // dialog from showing. Once the stored value passes 3, the dialog stops for that
                // type.
                prefs.putInt2(NotificationRead.this, "show_infoo" + notiType, prefs.getInt2(NotificationRead.this, "show_infoo" + notiType) + 1);
            }
        }

        if (notiType.equals("NOTI")) {
            // Marks this notification as opened in noti_cal. It runs only for "NOTI" items,
            // because the other types do not come from that table.
            db.execSQL("update noti_cal set isclose='1' where id='" + notiId + "'");
        }

        // Daily splash. The key is "open" plus getDateKey, so the flag is per calendar day, and
        // the first item opened on a given day shows it.
        if (prefs.getInt2(NotificationRead.this, "open" + getDateKey()) == 0) {

            // The flag is set before the dialog is built, so the splash counts as shown for the
            // day even if the activity is finishing and nothing appears.
            prefs.putInt2(NotificationRead.this, "open" + getDateKey(), 1);

            if (!isFinishing()) {
                final Dialog d = new Dialog(NotificationRead.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

                d.setContentView(R.layout.open_lay);

                // Neither a touch outside nor the back key closes the splash; the delayed runnable
                // below is the only thing that dismisses it.
                d.setCanceledOnTouchOutside(false);
                d.setCancelable(false);

                RelativeLayout lay = d.findViewById(R.id.layy);
                // Picks the background from the stored "open_or_eixt" value 0 to 3. Any other
                // value leaves the background from the layout.
                if (prefs.getInt2(NotificationRead.this, "open_or_eixt") == 0) {
                    lay.setBackgroundResource(R.drawable.opennn);
                } else if (prefs.getInt2(NotificationRead.this, "open_or_eixt") == 1) {
                    lay.setBackgroundResource(R.drawable.opennn1);
                } else if (prefs.getInt2(NotificationRead.this, "open_or_eixt") == 2) {
                    lay.setBackgroundResource(R.drawable.exittt2);
                } else if (prefs.getInt2(NotificationRead.this, "open_or_eixt") == 3) {
                    lay.setBackgroundResource(R.drawable.exittt3);
                }

                Handler h = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        d.dismiss();
                    }
                };


                // Dismisses the splash 5000 ms after it is posted. The Handler is built on the
                // main thread here, so the runnable runs on the UI thread.
                h.postDelayed(r, 5000);
                if (!isFinishing()) {
                    d.show();
                }
            }

        }


        // Taken before the branches below may reset NOTI_EXIT_INS_SHOWN to 0. Only this copy still
        // holds the value the screen started with.
        exitInsShown = prefs.getInt2(this,"NOTI_EXIT_INS_SHOWN");

        // The interstitial choice depends on two prefs: savedornot selects the regular or saved
        // rotation, and NOTI_EXIT_INS_SHOWN selects between the rotation and the "others" ad.
        // onPause always writes savedornot back to 0.
        if(prefs.getInt2(this,"savedornot")==0)
        {
            if(prefs.getInt2(this,"NOTI_EXIT_INS_SHOWN")==0)
            {
                if(prefs.getBoolean2(this,"add_remove"))
                {
                    return;
                }
                System.out.println("Noti_ads_shown_chagne : "+prefs.getIntDefaultOne(this,"Noti_ads_shown_Change"));
                // A rotation counter read with a default of one. Example: 1 loads the Ad Manager
                // ad and stores 2, 2 loads it and stores 3, and 3 resets to 1 and loads the
                // Audience Network ad instead. So on this path every third open uses the Audience
                // Network ad.
                if(prefs.getIntDefaultOne(this,"Noti_ads_shown_Change")!=3)
                {
                    prefs.putInt2(this,"Noti_ads_shown_Change",prefs.getIntDefaultOne(this,"Noti_ads_shown_Change")+1);
                    // NotificationAdLoader receives this activity; the exit paths later check
                    // adHelper to decide whether an Ad Manager ad can be shown.
                    AdManagerInterstitialAd.load(this, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT_ID", new AdManagerAdRequest.Builder().build(), new NotificationAdLoader(this));

                }
                else {
                    prefs.putInt2(this, "Noti_ads_shown_Change", 1);


                    // Created before loadAd, so interstitialAd is non-null from here on. Until the
                    // ad loads, the exit paths see isAdLoaded false and exit without it.
                    interstitialAd = new InterstitialAd(this, "YOUR_FB_NOTI_INTERSTITIAL_PLACEMENT_ID");

                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad p1, AdError p2) {
                            // If the Audience Network ad fails, loadAd1 falls back to an Ad
                            // Manager interstitial.
                            loadAd1(NotificationRead.this);
                        }

                        @Override
                        public void onAdLoaded(Ad p1) {
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad p1) {
                        }

                        // After the user closes the ad the screen exits, because the ad is only
                        // shown from the confirm dialog in back_dia.
                        @Override
                        public void onInterstitialDismissed(Ad p1) {
                            if (exitInsShown != 0) {
                                prefs.putInt2(NotificationRead.this, "NEW_OTHERS_ads_shown", 0);
                            }
                            finishOrOpenMain();
                        }

                        @Override
                        public void onAdClicked(Ad p1) {
                        }

                        @Override
                        public void onLoggingImpression(Ad p1) {
                        }
                    }).build());
                }
            }
            else {

                // Resets the flag first, so the next screen opened takes the rotation branch again
                // whatever happens below.
                prefs.putInt2(this, "NOTI_EXIT_INS_SHOWN", 0);
                if(prefs.getBoolean2(this,"add_remove"))
                {
                    return;
                }
                // The "others" ad loads only when NEW_OTHERS_ads_shown is exactly 10. Any other
                // value returns with no interstitial, and the exit paths then finish directly
                // unless adHelper is set.
                if(prefs.getInt2(NotificationRead.this,"NEW_OTHERS_ads_shown")!=10)
                {
                    return;
                }
                interstitialAd = new InterstitialAd(this, "YOUR_FB_OTHERS_INTERSTITIAL_PLACEMENT_ID");

                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad p1, AdError p2) {
                        loadAd1(NotificationRead.this);
                    }

                    @Override
                    public void onAdLoaded(Ad p1) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad p1) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad p1) {
                        if (exitInsShown != 0) {
                            prefs.putInt2(NotificationRead.this, "NEW_OTHERS_ads_shown", 0);
                        }
                        finishOrOpenMain();
                    }

                    @Override
                    public void onAdClicked(Ad p1) {
                    }

                    @Override
                    public void onLoggingImpression(Ad p1) {
                    }
                }).build());
            }

        }
        else {

            if(prefs.getInt2(this,"NOTI_EXIT_INS_SHOWN")==0)
            {
                if(prefs.getBoolean2(this,"add_remove"))
                {
                    return;
                }

                // Saved-item rotation with its own counter. Unlike the regular rotation, the non-3
                // values only count up and load nothing. Example: 1 stores 2 with no ad, 2 stores
                // 3 with no ad, and 3 resets to 1 and loads the Audience Network saved-items ad.
                System.out.println("Saved_Noti_ads_shown : "+prefs.getIntDefaultOne(this,"Saved_Noti_ads_shown"));
                if(prefs.getIntDefaultOne(this,"Saved_Noti_ads_shown")!=3)
                {
                    prefs.putInt2(this,"Saved_Noti_ads_shown",prefs.getIntDefaultOne(this,"Saved_Noti_ads_shown")+1);
                }
                else
                    {

                        prefs.putInt2(this, "Saved_Noti_ads_shown", 1);

                    interstitialAd = new InterstitialAd(this, "YOUR_FB_SAVED_INTERSTITIAL_PLACEMENT_ID");

                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad p1, AdError p2) {
                            loadAd1(NotificationRead.this);
                        }

                        @Override
                        public void onAdLoaded(Ad p1) {
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad p1) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad p1) {
                            if (exitInsShown != 0) {
                                prefs.putInt2(NotificationRead.this, "NEW_OTHERS_ads_shown", 0);
                            }
                            finishOrOpenMain();
                        }

                        @Override
                        public void onAdClicked(Ad p1) {
                        }

                        @Override
                        public void onLoggingImpression(Ad p1) {
                        }
                    }).build());
                }
            }
            else {

                // Same "others" handling as the branch for unsaved items: the flag is cleared
                // first, and the ad loads only when the counter stands at exactly 10.
                prefs.putInt2(this, "NOTI_EXIT_INS_SHOWN", 0);
                if(prefs.getBoolean2(this,"add_remove"))
                {
                    return;
                }
                if(prefs.getInt2(NotificationRead.this,"NEW_OTHERS_ads_shown")!=10)
                {
                    return;
                }
                interstitialAd = new InterstitialAd(this, "YOUR_FB_OTHERS_INTERSTITIAL_PLACEMENT_ID");

                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad p1, AdError p2) {
                        loadAd1(NotificationRead.this);
                    }

                    @Override
                    public void onAdLoaded(Ad p1) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad p1) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad p1) {
                        if (exitInsShown != 0) {
                            prefs.putInt2(NotificationRead.this, "NEW_OTHERS_ads_shown", 0);
                        }
                        finishOrOpenMain();
                    }

                    @Override
                    public void onAdClicked(Ad p1) {
                    }

                    @Override
                    public void onLoggingImpression(Ad p1) {
                    }
                }).build());
            }
        }



    }


    /**
     * Builds the day part of the splash key as day/month/year without zero padding. Calendar.MONTH
     * is zero-based, hence the +1. Example: the 7th with Calendar.MONTH 1 gives "7/2/" followed by
     * the four-digit year.
     */
    public String getDateKey() {
        Calendar cal = Calendar.getInstance();
        int monthValue = cal.get(Calendar.MONTH) + 1;
        int yearValue = cal.get(Calendar.YEAR);
        int dateValue = cal.get(Calendar.DAY_OF_MONTH);
        return dateValue + "/" + monthValue + "/" + yearValue;
    }

    /**
     * Exit confirmation. It is called only when interstitialAd exists and has loaded, so that
     * confirming can show the ad.
     */
    public void back_dia() {

        final Dialog dialog2 = new Dialog(NotificationRead.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog2.setContentView(R.layout.info_dia);
        final Button save = dialog2.findViewById(R.id.btnSend);
        final Button cancel = dialog2.findViewById(R.id.btncancel);
        final AppCompatTextView textt = dialog2.findViewById(R.id.textt);

        final CardView cancelcard = dialog2.findViewById(R.id.cancel_card);
        CardView card2 = dialog2.findViewById(R.id.ok_card);
        TextView txtt = dialog2.findViewById(R.id.textView1);

        cancelcard.setCardBackgroundColor(CalendarUtils.getThemeColor(NotificationRead.this));
        card2.setCardBackgroundColor(CalendarUtils.getThemeColor(NotificationRead.this));
        txtt.setBackgroundColor(CalendarUtils.getThemeColor(NotificationRead.this));

        cancelcard.setVisibility(View.VISIBLE);
        // The header title is chosen from savedornot and the current NOTI_EXIT_INS_SHOWN pref.
        // When that pref is non-zero, the astrologer-answers title is used whatever savedornot is.
        if (prefs.getInt2(NotificationRead.this, "savedornot") == 0) {
            if (prefs.getInt2(NotificationRead.this, "NOTI_EXIT_INS_SHOWN") != 0) {
                txtt.setText("ஜோதிடர் பதில்கள்");
            } else {
                txtt.setText("அறிவிப்புகள்");
            }


        } else {
            if (prefs.getInt2(NotificationRead.this, "NOTI_EXIT_INS_SHOWN") != 0) {
                txtt.setText("ஜோதிடர் பதில்கள்");
            } else {
                txtt.setText("சேமித்த அறிவிப்புகள்");
            }

        }


        cancel.setText("இல்லை");
        save.setText("ஆம்");
        textt.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Declining only closes the dialog, and the user stays on the item.
                dialog2.dismiss();


            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                // Checks isAdLoaded again because the ad state may have changed since the dialog
                // opened. If it is still loaded, it is shown and its dismiss callback finishes the
                // screen. If not, the "Noti_add" pref is reset to 0 and the screen exits straight
                // away.
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {


                        prefs.putInt2(NotificationRead.this.getApplicationContext(), "Noti_add", 0);
                        finishOrOpenMain();
                    }
                }

            }
        });

        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (!isFinishing())
            dialog2.show();

    }

    /**
     * Ends the screen. When the item was launched with Noti_add 1, the main screen is opened as
     * well. finish only schedules the close, so the startActivity call after it still runs from
     * this context.
     */
    public void finishOrOpenMain() {
        if (notiAdd == 1) {
            Intent intent = new Intent(NotificationRead.this, Main_open_new.class);
            finish();
            startActivity(intent);

        } else {
            finish();
        }
    }

    /**
     * Static fallback used by every Audience Network onError. It starts an Ad Manager interstitial
     * load for the given activity through a new NotificationAdLoader.
     */
    public static void loadAd1(NotificationRead nr) {
        AdManagerInterstitialAd.load(nr, "YOUR_AD_MANAGER_INTERSTITIAL_UNIT_ID", new AdManagerAdRequest.Builder().build(), new NotificationAdLoader(nr));
    }

    /**
     * Draws a single line of bold text into a bitmap sized exactly to it, so it can be used as an
     * image-button label. The baseline sits at minus ascent so the tallest glyphs touch the top
     * edge. Example: with ascent −37 and descent 10, the bitmap is 47 pixels tall and the text is
     * drawn at y 37.
     */
    public static Bitmap createTextBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));

        float baseline = -paint.ascent();
        // The measured width is truncated to whole pixels. An empty string measures 0, and
        // Bitmap.createBitmap throws for a zero width, so callers must pass text that draws at
        // least one character.
        int width = (int) (paint.measureText(text) + 0.0f);
        int height = (int) (baseline + paint.descent() + 0.0f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * The back key follows the same exit rule as the close button and is always consumed. The
     * framework's default back handling never runs here, so every exit goes through
     * finishOrOpenMain or an ad.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (interstitialAd == null) {

                    if (adHelper != null) {
                        adHelper.show(NotificationRead.this);
                        return true;
                    }

                } else {
                    if (interstitialAd.isAdLoaded()) {

                        back_dia();
                        return true;
                    }
                }
                finishOrOpenMain();
                return true;


        }
        // Only keys other than back reach the default handling.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Clears savedornot whenever the screen leaves the foreground. Later screens then start in the
     * unsaved-item rotation unless that flag is set again before they are launched.
     */
    @Override
    public void onPause() {
        super.onPause();
        prefs.putInt2(NotificationRead.this, "savedornot", 0);
    }

    /**
     * Closes both database handles opened in onCreate; the null checks cover an onCreate that
     * stopped before they were assigned.
     */
    @Override
    protected void onDestroy() {
        if (db != null) {
            db.close();
        }
        if (savedDb != null) {
            savedDb.close();
        }
        super.onDestroy();
    }

    /**
     * Logs a Firebase screen-view event with a fixed screen name and this class's simple name each
     * time the activity resumes, not only on first start.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString("screen_name", "TC_Noti_read");
        params.putString("screen_class", getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }


    /**
     * Shown right after an item is saved. It cannot be cancelled, so the user must choose: leave,
     * which runs the same exit rule as the close button, or continue, which only closes the
     * dialog.
     */
    public void showSaveInfoDialog() {

        final Dialog dialog2 = new Dialog(NotificationRead.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog2.setContentView(R.layout.info_dia);
        dialog2.setCancelable(false);
        CardView cancel = dialog2.findViewById(R.id.cancel_card);
        final Button save = dialog2.findViewById(R.id.btnSend);
        final Button btn_cancel = dialog2.findViewById(R.id.btncancel);
        final AppCompatTextView textt = dialog2.findViewById(R.id.textt);

        // The cancel card is made visible here, so that both the leave and continue buttons appear
        // in this dialog.
        cancel.setVisibility(View.VISIBLE);
        CardView card2 = dialog2.findViewById(R.id.ok_card);
        TextView txtt = dialog2.findViewById(R.id.textView1);
        cancel.setCardBackgroundColor(CalendarUtils.getThemeColor(NotificationRead.this));
        card2.setCardBackgroundColor(CalendarUtils.getThemeColor(NotificationRead.this));
        txtt.setBackgroundColor(CalendarUtils.getThemeColor(NotificationRead.this));

        save.setText("வெளியேற");
        btn_cancel.setText("தொடர");
        textt.setText("இந்த தகவல்கள் சேமிக்கப்பட்டன. சேமித்த தகவல்களை மீண்டும் பார்க்க முகப்பு பக்கத்தில் உள்ள சேமித்தவைகள் Button-ஐ கிளிக் செய்யவும்.");

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                // Identical to the close-button logic, applied after the dialog is dismissed, so
                // that an ad or the back_dia confirmation opens with this dialog already gone.
                if (interstitialAd == null) {

                    if (adHelper != null) {
                        adHelper.show(NotificationRead.this);
                        return;
                    }


                } else {
                    if (interstitialAd.isAdLoaded()) {

                        back_dia();
                        return;
                    }
                }
                finishOrOpenMain();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dialog2.dismiss();


            }
        });

        // Shown straight away with no isFinishing check; it is only reached from a
        // favourite-button tap while the screen is in use.
        dialog2.show();


    }


}
