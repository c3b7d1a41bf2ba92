/*
 * Shows one pushed or saved text item in a WebView, lets the user bookmark or unbookmark it, copy
 * or share its plain text, and puts interstitial ads in front of leaving the screen. onCreate
 * reads the title, message, type and flags from the launching Intent, picks the bookmark table
 * from the type, renders the message (plus a time-of-day promo card for NOTI items) and wires
 * every button and link handler. Bookmark rows live in myDB1, read state lives in myDB's noti_cal,
 * and counters in PreferenceStore decide which interstitial gets loaded and whether the one-time
 * dialogs appear. The close button, the back key and the bookmark dialog's exit button all run the
 * same ladder: show a loaded com.facebook.ads interstitial, else a loaded Ad Manager one, else
 * finish at once, with ad dismissal callbacks also ending in avtivity_finish.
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
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.Time;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.diya_library.DiyaCodetoTamilUtil;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Single-screen reader for one item. Every piece of state is set in onCreate and then read by the
 * click listeners, the ad callbacks and avtivity_finish, so those run only after onCreate has
 * filled the fields.
 */
public class ST_Activity extends AppCompatActivity {

	/**
	 * Renders either the inline HTML page built in onCreate or a remote page when the message
	 * starts with "http". Its WebViewClient takes over every link tap.
	 */
	WebView content_view;
	/**
	 * Filled from the Intent extras. message together with str_title is the lookup key for
	 * bookmark rows, and it is also the source of the copied and shared text.
	 */
	String title, message;
	/**
	 * The "idd" extra. It is written into the id column of a new bookmark row and, for NOTI items,
	 * selects the noti_cal row that gets marked closed. It stays 0 when no extras arrive.
	 */
	int show_id;
	/**
	 * Bookmark toggle button. Its icon is a text bitmap from textAsBitmap, and the label shows
	 * whether a matching row exists in tablenew.
	 */
	FloatingActionButton markk;
	/**
	 * myDB holds noti_cal and myDB1 holds the three bookmark tables. Both are opened in onCreate
	 * and closed in onDestroy.
	 */
	SQLiteDatabase myDB, myDB1;
	/**
	 * Bookmark key and sticky header text. It starts as "" and is overwritten by the "title"
	 * extra; if that extra is missing, String.valueOf turns the null into the text "null" in every
	 * query.
	 */
	String str_title = "";
	/**
	 * com.facebook.ads interstitial. It stays null unless one of the counter branches at the end
	 * of onCreate creates it, and each exit ladder checks it before interstitialAd.
	 */
	InterstitialAd interstitialAd_noti;
	/**
	 * show_ads is the "Noti_add" extra, where 1 makes avtivity_finish open Main_open_new.
	 * NOTI_EXIT_INS_SHOWN is read from preferences before onCreate may reset that preference, so
	 * the dismissal callbacks still see the value from the moment the screen opened.
	 */
	int show_ads, NOTI_EXIT_INS_SHOWN;
	NestedScrollView scrool;
	AppCompatButton btn_close;
	PreferenceStore sharedPreference;
	/**
	 * Bookmark table used by the toggle. It stays notify_saved unless the type is JOTHI or STORY.
	 */
	String tablenew = "notify_saved";
	/**
	 * Item kind. It drives the table choice, the promo card, the info dialog text, the noti_cal
	 * update and the "show_infoo" preference key suffix. It keeps "NOTI" when the Intent carries
	 * no "type" extra.
	 */
	String type = "NOTI";
	private FirebaseAnalytics mFirebaseAnalytics;
	LinearLayout addview;


	String[] S_A = new String[]{

		"<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F64F;,e;j ehs; ,dpa ehs; - uhrpgyd;fs;!!!&#x1F60A;</font><br><br><font color=green size=4>\ncq;fs; uhrpf;fhd ,d;iwa gyd;fs;> thu uhrpgyd;fs;> khj uhrpgyd;fs;> tUl uhrpgyd;fis Jy;ypakhf njupe;J nfhs;s</font><br><br><a href=calendar://calendar/horoscope><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F4AF;tpiy epytuk;&#x1F4B4;</font><br><br><font color=darkviolet size=4>jf;fhsp vd;d Nul;L?> jq;fk; vd;d tpiyd;D ,dp ahiuAk; Nfs;tp Nfl;f Ntz;lhk;.<br><br> fha;fwpfs;> jq;fk;> nts;sp> ngl;Nuhy; cl;gl Kf;fpa nghUl;fspd; tpiyia cldbahf mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/marketrate><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F3E0;thliff;F tPL Ntz;Lkh?<tt>/</tt>tPL thliff;F cs;sjh?&#x1F3E1;</font><br><br><font color=green size=4>tPL thliff;F tpl<tt>/</tt>vLf;f ,dp GNuhf;fHfis Njb miya Ntz;lhk;.<br><br> tPL thliff;F cs;sJ vd;gij njuptpf;fTk;> thliff;F tPL vq;nfy;yhk; cs;sJ vd;gij cldbahf njupe;J nfhs;sTk; </font><br><br><a href=calendar://calendar/rental><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F3E5;jhdj;jpy; rpwe;jJ ,uj;jjhdk;!&#x1F691;</font><br><br><font color=#026A33 size=4>Fiwthf nfhLj;jhYk; nfhilapy; caHe;j jhdkhfpa ,uj;jjhdk; nra;a tpUk;GgtHfSk;> ,uj;jk; Njitg;gLgtHfSk; </font><br><br><a href=calendar://calendar/blooddoner><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=#9C03B4 size=5>&#x1F4A5;N[hjpl Njly;...&#x1F4A5;</font><br><br><font color=green size=4>N[hjplk; kw;Wk; Md;kpfj;jpy; cq;fSf;F VNjDk; re;Njfk; ,Ue;jhy; mjid ,g;gFjpapy; cs;sPL nra;J gjpy;fis ngwyhk;. N[hjpl Njly; gFjpf;F nry;y </font><br><br><a href=calendar://calendar/jothida/thedal><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=green size=5>&#x1F64F;,d;iwa jpd rpwg;Gfs;!&#x1F64F;</font><br><br><font color=#AD2E02 size=4>,d;W ahiu topglyhk;? ,d;iwa gz;biffs;> ,d;iwa tpNr~q;fs;> ,d;W vd;d nra;ayhk;? yf;d Neuk; cl;gl ,d;iwa jpd jfty;fis tpupthf mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/today_event><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=#0E7202 size=5>&#x1F634;,g;gb fdT fz;lhy; vd;d gyd;? - fdT gyd;fs;!&#x1F634;</font><br><br><font color=#A73003 size=4>ePq;fs; fhZk; fdTfSf;fhd gyd;fs; tpupthfTk;> njspthfTk; mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/dreams><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F31F;Ke;ija gjpTfs;! - ePq;fs; jtwtpl;l jfty;fs;!!&#x1F31F;</font><br><br><font color=teal size=4>epj;uh ehl;fhl;b thapyhf jpde;NjhWk; cq;fSf;F tUk; jfty;fspy; ePq;fs; jtwtpl;l jfty;fs; midj;Jk; Ke;ija gjpTfs; gFjpapy; jtwhky; Nrkpf;fg;gl;Ls;sJ. clNd gbf;f </font><br><br><a href=calendar://calendar/old_post><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F46B;XupU epkplj;jpy; jpUkz nghUj;jk; ghHf;fyhk;!!&#x1F46B;</font><br><br><font color=teal size=4>jpUkzj;jpw;F ,U [hjfq;fspd; nghUj;jq;fis ghHf;f xt;nthU KiwAk; N[hjpliu mZFtjw;F Kd;dhy; ePq;fNs vspjpy; nghUj;jk; ghHf;f </font><br><br><a href=calendar://calendar/marriage_matching><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F31F;th];J ehl;fs;! - GJ tPl;bw;F cfe;j ehs;!!!&#x1F31F;</font><br><br><font color=darkviolet size=4>kid thq;f> G+kp G+i[ nra;a> tPL fpu` gpuNtrk; nra;a cfe;j ehl;fis mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/vasthu><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=green size=5>&#x1F4A5;epj;uhtpd; jpdrup mwptpg;Gfs; <tt>(Notifications)</tt>!!&#x1F4A5;</font><br><br><font color=red size=4>epj;uh ehl;fhl;b cq;fSf;fhf mDg;gpAs;s gpuj;Naf jpdrup mwptpg;Gfis jtwhky; gbf;f </font><br><br><a href=calendar://calendar/noti_list><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=darkviolet size=5>&#x1F4E2;MbNah<tt>/</tt>tPbNah - fhz;Nghk;! Nfl;Nghk;!!&#x1F4F9;</font><br><br><font color=green size=4>N[hjpl> Md;kpf jfty;fs; cl;gl gyjug;gl;l Kf;fpa jfty;fis MbNah kw;Wk; tPbNah tbtpy; fhz </font><br><br><a href=calendar://calendar/audio_video><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=green size=4>ePq;fs; N[hjpluh? cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh? ,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!<br><br><a href=calendar://calendar/sytaria_jothidar_reg/><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=red size=4>ePq;fs; GNuhfpjuh<tt>/</tt>IaH? cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh? ,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!<br><br><a href=calendar://calendar/sytaria_iyar_reg/><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=4>ePq;fs; th];J epGzuh? cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh? ,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!<br><br><a href=calendar://calendar/sytaria_vasthunibunar_reg/><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=4>ePq;fs; vz; fzpj epGzuh? cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh? ,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!<br><br><a href=calendar://calendar/sytaria_enkanithar_reg/><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>"

	};
	/**
	 * Promo cards picked at random for NOTI items opened after 11:29 up to and including 17:59.
	 * They share the markup and link format of S_A.
	 */
	String[] S_B = new String[]{

		"<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F4AA;tuyhw;wpy; ,d;W! - Kf;fpa jpdq;fs;> gpugyq;fspd; gpwe;jehs;> epidTehs; kw;Wk; Kf;fpa epfo;Tfspd; njhFg;G!!&#x1F44D;</font><br><br><font color=teal size=4>,d;iwa Njjpapy; tuyhw;wpy; ePq;fh ,lk; gpbj;jtHfspd; gpwe;jehs; kw;Wk; epidTehs; gw;wpa jfty;fs; kw;Wk; ,Jtiu ele;j cyf rupj;jpu epfo;Tfis mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/todayhistroy><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=green size=5>&#x1F4F1;gyjug;gl;l fUtpfs; xNu ,lj;jpy;!! - ];khHl; fUtpfs;!!&#x1F527;</font><br><br><font color=red size=4>cq;fs; Ntiyia ];khHl;lhf nra;a Ntz;Lkh? - nuhf;f vz;zpf;if> fhk;g];> fhy;FNyl;lH <tt>(GST, EMI, TNEB Bil, Etc.,)</tt> cl;gl NkYk; gy ];khHl; fUtpfis gad;gLj;j </font><br><br><a href=calendar://calendar/smarttools><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F3E0;thliff;F tPL Ntz;Lkh?<tt>/</tt>tPL thliff;F cs;sjh?&#x1F3E1;</font><br><br><font color=green size=4>tPL thliff;F tpl<tt>/</tt>vLf;f ,dp GNuhf;fHfis Njb miya Ntz;lhk;.<br><br> tPL thliff;F cs;sJ vd;gij njuptpf;fTk;> thliff;F tPL vq;nfy;yhk; cs;sJ vd;gij cldbahf njupe;J nfhs;sTk; </font><br><br><a href=calendar://calendar/rental><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F3E5;jhdj;jpy; rpwe;jJ ,uj;jjhdk;!&#x1F691;</font><br><br><font color=#026A33 size=4>Fiwthf nfhLj;jhYk; nfhilapy; caHe;j jhdkhfpa ,uj;jjhdk; nra;a tpUk;GgtHfSk;> ,uj;jk; Njitg;gLgtHfSk; </font><br><br><a href=calendar://calendar/blooddoner><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=#9C03B4 size=5>&#x1F4A5;N[hjpl Njly;...&#x1F4A5;</font><br><br><font color=green size=4>N[hjplk; kw;Wk; Md;kpfj;jpy; cq;fSf;F VNjDk; re;Njfk; ,Ue;jhy; mjid ,g;gFjpapy; cs;sPL nra;J gjpy;fis ngwyhk;. N[hjpl Njly; gFjpf;F nry;y </font><br><br><a href=calendar://calendar/jothida/thedal><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=#0E7202 size=5>&#x1F634;,g;gb fdT fz;lhy; vd;d gyd;? - fdT gyd;fs;!&#x1F634;</font><br><br><font color=#A73003 size=4>ePq;fs; fhZk; fdTfSf;fhd gyd;fs; tpupthfTk;> njspthfTk; mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/dreams><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F31F;Ke;ija gjpTfs;! - ePq;fs; jtwtpl;l jfty;fs;!!&#x1F31F;</font><br><br><font color=teal size=4>epj;uh ehl;fhl;b thapyhf jpde;NjhWk; cq;fSf;F tUk; jfty;fspy; ePq;fs; jtwtpl;l jfty;fs; midj;Jk; Ke;ija gjpTfs; gFjpapy; jtwhky; Nrkpf;fg;gl;Ls;sJ. clNd gbf;f </font><br><br><a href=calendar://calendar/old_post><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F46B;XupU epkplj;jpy; jpUkz nghUj;jk; ghHf;fyhk;!!&#x1F46B;</font><br><br><font color=teal size=4>jpUkzj;jpw;F ,U [hjfq;fspd; nghUj;jq;fis ghHf;f xt;nthU KiwAk; N[hjpliu mZFtjw;F Kd;dhy; ePq;fNs vspjpy; nghUj;jk; ghHf;f </font><br><br><a href=calendar://calendar/marriage_matching><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F31F;th];J ehl;fs;! - GJ tPl;bw;F cfe;j ehs;!!!&#x1F31F;</font><br><br><font color=darkviolet size=4>kid thq;f> G+kp G+i[ nra;a> tPL fpu` gpuNtrk; nra;a cfe;j ehl;fis mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/vasthu><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=green size=5>&#x1F4A5;epj;uhtpd; jpdrup mwptpg;Gfs; <tt>(Notifications)</tt>!!&#x1F4A5;</font><br><br><font color=red size=4>epj;uh ehl;fhl;b cq;fSf;fhf mDg;gpAs;s gpuj;Naf jpdrup mwptpg;Gfis jtwhky; gbf;f </font><br><br><a href=calendar://calendar/noti_list><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=darkviolet size=5>&#x1F4E2;MbNah<tt>/</tt>tPbNah - fhz;Nghk;! Nfl;Nghk;!!&#x1F4F9;</font><br><br><font color=green size=4>N[hjpl> Md;kpf jfty;fs; cl;gl gyjug;gl;l Kf;fpa jfty;fis MbNah kw;Wk; tPbNah tbtpy; fhz </font><br><br><a href=calendar://calendar/audio_video><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=green size=4>ePq;fs; N[hjpluh? cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh? ,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!<br><br><a href=calendar://calendar/sytaria_jothidar_reg/><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=red size=4>ePq;fs; GNuhfpjuh<tt>/</tt>IaH? cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh? ,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!<br><br><a href=calendar://calendar/sytaria_iyar_reg/><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=4>ePq;fs; th];J epGzuh? cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh? ,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!<br><br><a href=calendar://calendar/sytaria_vasthunibunar_reg/><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=4>ePq;fs; vz; fzpj epGzuh? cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh? ,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!<br><br><a href=calendar://calendar/sytaria_enkanithar_reg/><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>"

	};
	/**
	 * Promo cards picked at random for NOTI items opened after 17:59.
	 */
	String[] S_C = new String[]{

		"<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F914;vd;d tpNr~k;!.. cq;fs; Cupy;?&#x1F914;</font><br><br><font color=green size=4>\nNfhtpy; jpUtpohf;fs;> fUj;juq;Ffs;> gs;sp<tt>/</tt>fy;Y}up epfo;r;rpfs; kw;Wk; ,ju epfo;r;rpfis midtUk; mwpe;J nfhs;sTk;> cq;fs; CH epfo;r;rpfis cs;s+H epfo;r;rpfs; vd;w gFjpapy; gjptplTk;</font><br><br><a href=calendar://calendar/nikalchikal><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F404;khL tsHg;gpy; MHtKs;stuh ePq;fs;?&#x1F404;</font><br><br><font color=darkviolet size=4>ePq;fs; khL tsHg;gpy; MHtKs;stH vdpy;> Neubahf khL tpw;gtHfis njhlHG nfhz;L khL thq;f</font><br><br><a href=calendar://calendar/cowbuyer><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=#B604B9 size=5>&#x1F331;tptrhak; rhHe;j nghUl;fs; Ntz;Lkh?&#x1F331;</font><br><br><font color=teal size=4>fha;fwpfs; Kjy; tptrha fUtpfs; tiu... tptrhak; rhHe;j nghUl;fs; tpw;gidf;F cs;sJ. Neubahf nghUl;fis tpw;gtiu njhlHG nfhz;L nghUl;fis thq;f</font><br><br><a href=calendar://calendar/agriculturebuyer><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=darkviolet size=5>&#x1F30D;nra;jpfs;! - cyf nra;jpfs; xU tupapy;!!!&#x1F30D;</font><br><br><font color=red size=4>cs;s+H nra;jpfs; Kjy; cyf nra;jpfs; tiu xU tupapy; gbf;f </font><br><br><a href=calendar://calendar/shortnews><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=#016847 size=5>&#x1F4D6;fijfs;<tt>/</tt>fl;Liufs;&#x1F4D6;</font><br><br><font color=#C40A97 size=4>kdij mikjpg;gLj;jTk;> mwpit tsHf;fTk; gyjug;gl;l fl;Liufs; kw;Wk; fijfs; fhj;jpUf;fpwJ cq;fSf;fhf..<br><br> fij nrhy;Yq;f.. fij nrhy;Yq;fd;D er;rupf;Fk; Fl;B];-fSf;Fk; fUj;jhd fijfs; nrhy;y Ntz;Lkh?<br><br>,uhkhazk;> kfhghujk; Nghd;w ,jpfhrq;fisAk; vspa jkpopy; gbf;f</font><br><br><a href=calendar://calendar/stories/articles><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=green size=5>&#x1F4F1;gyjug;gl;l fUtpfs; xNu ,lj;jpy;!! - ];khHl; fUtpfs;!!&#x1F527;</font><br><br><font color=red size=4>cq;fs; Ntiyia ];khHl;lhf nra;a Ntz;Lkh? - nuhf;f vz;zpf;if> fhk;g];> fhy;FNyl;lH <tt>(GST, EMI, TNEB Bil, Etc.,)</tt> cl;gl NkYk; gy ];khHl; fUtpfis gad;gLj;j </font><br><br><a href=calendar://calendar/smarttools><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F3E0;thliff;F tPL Ntz;Lkh?<tt>/</tt>tPL thliff;F cs;sjh?&#x1F3E1;</font><br><br><font color=green size=4>tPL thliff;F tpl<tt>/</tt>vLf;f ,dp GNuhf;fHfis Njb miya Ntz;lhk;.<br><br> tPL thliff;F cs;sJ vd;gij njuptpf;fTk;> thliff;F tPL vq;nfy;yhk; cs;sJ vd;gij cldbahf njupe;J nfhs;sTk; </font><br><br><a href=calendar://calendar/rental><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F3E5;jhdj;jpy; rpwe;jJ ,uj;jjhdk;!&#x1F691;</font><br><br><font color=#026A33 size=4>Fiwthf nfhLj;jhYk; nfhilapy; caHe;j jhdkhfpa ,uj;jjhdk; nra;a tpUk;GgtHfSk;> ,uj;jk; Njitg;gLgtHfSk; </font><br><br><a href=calendar://calendar/blooddoner><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=#9C03B4 size=5>&#x1F4A5;N[hjpl Njly;...&#x1F4A5;</font><br><br><font color=green size=4>N[hjplk; kw;Wk; Md;kpfj;jpy; cq;fSf;F VNjDk; re;Njfk; ,Ue;jhy; mjid ,g;gFjpapy; cs;sPL nra;J gjpy;fis ngwyhk;. N[hjpl Njly; gFjpf;F nry;y </font><br><br><a href=calendar://calendar/jothida/thedal><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=#9602AD size=5>&#x1F64F;ehisa jpd rpwg;Gfs;! - ehisa tpNr~q;fs;!!&#x1F64F;</font><br><br><font color=#266804 size=4>ehis ahiu topglyhk;? ehisa gz;biffs;> ehisa tpNr~q;fs;> ehis vd;d nra;ayhk;? ehisa yf;d Neuk; cl;gl ehisa jpd jfty;fis tpupthf mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/tomorrow_event><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=#0E7202 size=5>&#x1F634;,g;gb fdT fz;lhy; vd;d gyd;? - fdT gyd;fs;!&#x1F634;</font><br><br><font color=#A73003 size=4>ePq;fs; fhZk; fdTfSf;fhd gyd;fs; tpupthfTk;> njspthfTk; mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/dreams><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=red size=5>&#x1F31F;Ke;ija gjpTfs;! - ePq;fs; jtwtpl;l jfty;fs;!!&#x1F31F;</font><br><br><font color=teal size=4>epj;uh ehl;fhl;b thapyhf jpde;NjhWk; cq;fSf;F tUk; jfty;fspy; ePq;fs; jtwtpl;l jfty;fs; midj;Jk; Ke;ija gjpTfs; gFjpapy; jtwhky; Nrkpf;fg;gl;Ls;sJ. clNd gbf;f </font><br><br><a href=calendar://calendar/old_post><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F46B;XupU epkplj;jpy; jpUkz nghUj;jk; ghHf;fyhk;!!&#x1F46B;</font><br><br><font color=teal size=4>jpUkzj;jpw;F ,U [hjfq;fspd; nghUj;jq;fis ghHf;f xt;nthU KiwAk; N[hjpliu mZFtjw;F Kd;dhy; ePq;fNs vspjpy; nghUj;jk; ghHf;f </font><br><br><a href=calendar://calendar/marriage_matching><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=5>&#x1F31F;th];J ehl;fs;! - GJ tPl;bw;F cfe;j ehs;!!!&#x1F31F;</font><br><br><font color=darkviolet size=4>kid thq;f> G+kp G+i[ nra;a> tPL fpu` gpuNtrk; nra;a cfe;j ehl;fis mwpe;J nfhs;s </font><br><br><a href=calendar://calendar/vasthu><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=green size=5>&#x1F4A5;epj;uhtpd; jpdrup mwptpg;Gfs; <tt>(Notifications)</tt>!!&#x1F4A5;</font><br><br><font color=red size=4>epj;uh ehl;fhl;b cq;fSf;fhf mDg;gpAs;s gpuj;Naf jpdrup mwptpg;Gfis jtwhky; gbf;f </font><br><br><a href=calendar://calendar/noti_list><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=darkviolet size=5>&#x1F4E2;MbNah<tt>/</tt>tPbNah - fhz;Nghk;! Nfl;Nghk;!!&#x1F4F9;</font><br><br><font color=green size=4>N[hjpl> Md;kpf jfty;fs; cl;gl gyjug;gl;l Kf;fpa jfty;fis MbNah kw;Wk; tPbNah tbtpy; fhz </font><br><br><a href=calendar://calendar/audio_video><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=green size=4>ePq;fs; N[hjpluh? cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh? ,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!<br><br><a href=calendar://calendar/sytaria_jothidar_reg/><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=red size=4>ePq;fs; GNuhfpjuh<tt>/</tt>IaH? cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh? ,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!<br><br><a href=calendar://calendar/sytaria_iyar_reg/><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=4>ePq;fs; th];J epGzuh? cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh? ,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!<br><br><a href=calendar://calendar/sytaria_vasthunibunar_reg/><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>",
		"<fieldset><b><center><font face=bamini><font color=deeppink size=4>ePq;fs; vz; fzpj epGzuh? cq;fs; Nrit kf;fSf;F nrd;wila Ntz;Lkh? ,q;Nf fpspf; nra;J cq;fs; jfty;fis gjptpl;L gad;ngWq;fs;!<br><br><a href=calendar://calendar/sytaria_enkanithar_reg/><font color=blue size=5>,q;Nf fpspf; nra;Aq;fs;!</font></a></font></center></b></fieldset><br>"

	};

	/**
	 * Runs the whole setup in this order: databases, extras, bookmark icon, theme colours, page
	 * content, link handling, buttons, banner, the info dialog, the noti_cal update, the daily
	 * splash and finally the interstitial preloading.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_lay);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		sharedPreference = new PreferenceStore();

		// MODE_PRIVATE keeps both files private to the app. openOrCreateDatabase creates each file
		// on first use, so the CREATE TABLE IF NOT EXISTS statements below are needed before any
		// query.
		this.myDB = this.openOrCreateDatabase("myDB", MODE_PRIVATE, null);
		this.myDB1 = this.openOrCreateDatabase("myDB1", MODE_PRIVATE, null);

		// Leaves an existing table untouched, so this schema only matters on a fresh install. This
		// class only writes the isclose column, keyed by id.
		this.myDB.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");

		// The three bookmark tables share one shape. The autoincrement uid lets the same item id
		// appear more than once, and lookups here match on title and message, not on id.
		this.myDB1.execSQL("CREATE TABLE IF NOT EXISTS " + "notify_saved" + " (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
		this.myDB1.execSQL("CREATE TABLE IF NOT EXISTS " + "jothi_saved" + " (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
		this.myDB1.execSQL("CREATE TABLE IF NOT EXISTS " + "story_saved" + " (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");

		markk = (FloatingActionButton) findViewById(R.id.fab);
		content_view = (WebView) findViewById(R.id.web);
		scrool = (NestedScrollView) findViewById(R.id.scrool);

		addview = (LinearLayout) findViewById(R.id.ads_lay);

		// Bundle.getInt returns 0 for a missing key, so an absent "Noti_add" gives show_ads 0 and
		// a plain finish later. getString with a default keeps "NOTI" only when the "type" key is
		// absent.
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null) {
			int idd = localBundle.getInt("idd");
			int notiAdd = localBundle.getInt("Noti_add");
			title = localBundle.getString("title");
			message = localBundle.getString("message");
			type = localBundle.getString("type", type);

			show_id = idd;
			show_ads = notiAdd;


			// Stores the incoming flag. Exit paths that finish without showing an ad write 0 back
			// to this preference.
			sharedPreference.putInt(getApplicationContext(), "Noti_add", show_ads);
			str_title = title;
		}

		Cursor c = null;

		// Any type other than JOTHI or STORY, NOTI included, falls through to notify_saved.
		if (type != null) {
			if (type.equals("JOTHI")) {
				tablenew = "jothi_saved";
			} else if (type.equals("STORY")) {
				tablenew = "story_saved";
			}
		}
		// Sets the initial icon: no matching row gives the save label ("சேமி"), one or more rows
		// give the remove label ("நீக்கு"). The size comes from R.dimen.txt_25 and the colour -1
		// is opaque white. On an exception the icon stays unset and the cursor is still closed in
		// finally.
		try {
			c = this.myDB1.rawQuery("select * from " + tablenew + " where  title = ? and message = ?", new String[]{String.valueOf(str_title), String.valueOf(message)});
			if (c.getCount() == 0) {
				markk.setImageBitmap(textAsBitmap("சேமி", getResources().getDimension(R.dimen.txt_25), -1));
			} else {
				markk.setImageBitmap(textAsBitmap("நீக்கு", getResources().getDimension(R.dimen.txt_25), -1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		// Re-queries on each tap instead of trusting the icon, so the state follows the table. The
		// insert runs when no row exists, then the confirmation dialog opens. Otherwise every row
		// with the same title and message is deleted, so two duplicate rows are both removed. Only
		// SQLException is caught here.
		markk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Cursor c = null;

				try {
					c = ST_Activity.this.myDB1.rawQuery("select * from " + tablenew + " where title = ? and message = ?", new String[]{String.valueOf(str_title), String.valueOf(message)});
					if (c.getCount() == 0) {
						myDB1.execSQL("INSERT INTO " + tablenew + "(id,title,message) values (?,?,?);", new Object[]{show_id, String.valueOf(str_title), String.valueOf(message)});
						markk.setImageBitmap(textAsBitmap("நீக்கு", getResources().getDimension(R.dimen.txt_25), -1));
						mark_dia();
					} else {
						myDB1.execSQL("delete from " + tablenew + " where title = ? and message = ?", new Object[]{String.valueOf(str_title), String.valueOf(message)});
						markk.setImageBitmap(textAsBitmap("சேமி", getResources().getDimension(R.dimen.txt_25), -1));
						CalendarUtils.showCenteredToast(ST_Activity.this, "சேமித்த இந்த தகவல்  நீக்கப்பட்டது");
					}
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					if (c != null) {
						c.close();
					}
				}
			}
		});
		// Returning true consumes the long press, so the WebView's default long-press handling,
		// such as text selection, does not start.
		content_view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		TextView sticky = (TextView) findViewById(R.id.sticky);
		sticky.setText(str_title);

		AppBarLayout appBar = (AppBarLayout) findViewById(R.id.appbar);
		CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);


		// Seeds "color_codee" with a default when the stored value is empty, before the three
		// getThemeColor calls below colour the header, app bar and collapsing scrim.
		if (sharedPreference.getString(ST_Activity.this, "color_codee").length() == 0) {
			sharedPreference.putString(ST_Activity.this, "color_codee", "#CC004C");
		}

		sticky.setBackgroundColor(CalendarUtils.getThemeColor(ST_Activity.this));
		appBar.setBackgroundColor(CalendarUtils.getThemeColor(ST_Activity.this));
		collapsingToolbar.setContentScrimColor(CalendarUtils.getThemeColor(ST_Activity.this));


		String chaged_mesg = "";
		// JavaScript is enabled for both the inline page and remote pages loaded through loadUrl.
		WebSettings s = content_view.getSettings();
		s.setJavaScriptEnabled(true);
		// Only NOTI items get a promo card. The current hour and minute are parsed back with
		// "HH:mm" so they can be compared with the two cut-off times, and the time of day picks
		// one array and a random index inside it. Example: at 14:30 the time is after 11:29 and
		// not after 17:59, so a random card from S_B is appended.
		if (type.equals("NOTI")) {
			Random random = new Random();
			Time c1 = new Time();
			c1.setToNow();

			String currTime = c1.hour + ":" + c1.minute;
			SimpleDateFormat f = new SimpleDateFormat("HH:mm");

			try {
				Date d = f.parse(currTime);
				Date date11 = f.parse("11:29");
				Date date1 = f.parse("17:59");

				// compareTo <= 0 makes both cut-offs inclusive: 11:29 still picks S_A, 11:30 moves
				// to S_B, 17:59 still picks S_B, and 18:00 moves to S_C.
				if (d.compareTo(date11) <= 0) {
					int randomIndex = random.nextInt(S_A.length);
					String randomStr = S_A[randomIndex];
					chaged_mesg = randomStr;
				} else if (d.compareTo(date1) <= 0) {
					int randomIndex = random.nextInt(S_B.length);
					String randomStr = S_B[randomIndex];
					chaged_mesg = randomStr;
				} else {
					int randomIndex = random.nextInt(S_C.length);
					String randomStr = S_C[randomIndex];
					chaged_mesg = randomStr;
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}

		// Wraps the message and promo card in a page whose @font-face loads baamini.ttf from the
		// app assets, so the bamini-encoded cards render with that font.
		String text = "<!DOCTYPE html> <html><head><style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style>" +
				"<style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') }"
				+ " </style> </head> <body >"
				+ "<br>" + message + "<br>" + chaged_mesg
				+ "</body></html>";

		// A message longer than four characters that starts with "http" is loaded as a URL, and
		// the promo card is not shown. Example: "httpx" (length 5) goes to loadUrl, while exactly
		// "http" (length 4), a shorter string or null renders the inline page. The empty base URL
		// leaves the inline page with no origin.
		if (message != null) {
			if (message.length() > 4) {
				if (message.substring(0, 4).equals("http")) {
					content_view.loadUrl(message);	// show online web
				} else {
					// show offline web
					content_view.loadDataWithBaseURL("", text, "text/html", "utf-8", null);
				}

			} else {
				// show offline web
				content_view.loadDataWithBaseURL("", text, "text/html", "utf-8", null);
			}
		} else {
			// show offline web
			content_view.loadDataWithBaseURL("", text, "text/html", "utf-8", null);
		}

		// Handles link taps and the progress dialog for page loads.
		content_view.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.equals("calendar://calendar/nikalchikal") || url.equals("calendar://calendar/cowbuyer") || url.equals("calendar://calendar/agriculturebuyer") || url.equals("calendar://calendar/shortnews") || url.equals("calendar://calendar/todayhistroy") || url.equals("calendar://calendar/marketrate") || url.equals("calendar://calendar/stories/articles") || url.equals("calendar://calendar/blooddoner") || url.equals("calendar://calendar/today_event") || url.equals("calendar://calendar/tomorrow_event")
						|| url.equals("calendar://calendar/old_post") || url.equals("calendar://calendar/vasthu") || url.equals("calendar://calendar/sytaria_jothidar_reg") || url.equals("calendar://calendar/sytaria_iyar_reg") || url.equals("calendar://calendar/sytaria_vasthunibunar_reg") || url.equals("calendar://calendar/audio_video") || url.contains("calendar://calendar/horoscope/daily/") || url.contains("calendar://calendar/horoscope/weekly/") || url.contains("calendar://calendar/horoscope/monthly/") || url.contains("calendar://calendar/horoscope/yearly/") || url.contains("calendar://calendar/kirakapeyarcci/kurupeyarchi/") || url.contains("calendar://calendar/kirakapeyarcci/sanipeyarchi/") || url.contains("calendar://calendar/kirakapeyarcci/ragukethu/") || url.equals("calendar://calendar/video") || url.equals("calendar://calendar/video")) {
					if (!CalendarUtils.isNetworkConnected(ST_Activity.this)) {
						CalendarUtils.showCenteredToast(ST_Activity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
						return true;
					} else {
						try {
							CalendarUtils.openCustomTab(ST_Activity.this, url);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					}
				}
				// Any other URL goes straight to CalendarUtils.openCustomTab with no connectivity
				// check. The method returns true on every path, so the WebView does not follow any
				// tapped link itself.
				try {
					CalendarUtils.openCustomTab(ST_Activity.this, url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}

			// Shows a progress dialog through CalendarUtils at each page start. Exceptions are
			// ignored, for example when the window can no longer show dialogs.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap f) {
				try {
					CalendarUtils.showProgressDialog(ST_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", true).show();
				} catch (Exception e) {

				}
				super.onPageStarted(view, url, f);
			}

			// Dismisses the dialog held in CalendarUtils.progressDialog. Any exception, such as
			// that field being null, is ignored, so a failed dismiss does not stop the page
			// callback.
			@Override
			public void onPageFinished(WebView view, String url) {
				try {
					CalendarUtils.progressDialog.dismiss();
				} catch (Exception e) {

				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			}
		});


		// Close button exit ladder. A loaded com.facebook.ads interstitial is shown first, then a
		// loaded Ad Manager one. Finishing only waits for the ad's dismiss or close listener when
		// an ad is actually shown; otherwise "Noti_add" is set to 0 on most branches and the
		// screen finishes at once.
		btn_close = (AppCompatButton) findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (interstitialAd_noti == null) {
					if (interstitialAd != null) {
						if (interstitialAd.isLoaded()) {
							interstitialAd.show();
						} else {
							sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
							avtivity_finish();
						}
					} else {
						avtivity_finish();
					}

				} else {
					if (interstitialAd_noti.isAdLoaded()) {
						interstitialAd_noti.show();

					} else {
						if (interstitialAd != null) {
							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							} else {
								sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
								avtivity_finish();
							}
						} else {
							sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
							avtivity_finish();
						}

					}
				}

			}
		});

		// Copy and share build the same kind of plain-text message from the title and message.
		// They differ only in the download references inside the fixed header and footer text and
		// in where the text goes.
		FloatingActionButton shareFAB = (FloatingActionButton) findViewById(R.id.fab_share);
		FloatingActionButton copy = (FloatingActionButton) findViewById(R.id.fab_copy);

		copy.setImageBitmap(textAsBitmap("நகல்", getResources().getDimension(R.dimen.txt_25), -1));

		// Html.fromHtml strips the markup from message, convertToTamil is called with 0 on the
		// result, and the title is prefixed on a new line. The assembled text goes to the
		// clipboard as plain text.
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String id = message;
				String pl = Html.fromHtml(id).toString();
				String text = str_title + "\n" + DiyaCodetoTamilUtil.convertToTamil(0, pl);
				final String shareText = "மாதிரி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய :  https://app-link.example/android1" + "\n" + "ஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://app-link.example/ios" + "\n\n" + text + " " + "\nதமிழில் மிகச்சிறந்த நாட்காட்டியான  மாதிரி நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய : https://app-link.example/android1 " + "\nஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://app-link.example/ios";

				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("text label", shareText);
				clipboard.setPrimaryClip(clip);
				CalendarUtils.showCenteredToast(ST_Activity.this, "தகவல் நகலெடுக்கப்பட்டது");
			}
		});

		// Builds the same title-plus-body text as the copy button and hands it to
		// CalendarUtils.shareCalendarLink.
		shareFAB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String id = message;
				String pl = Html.fromHtml(id).toString();
				String text = str_title + "\n" + DiyaCodetoTamilUtil.convertToTamil(0, pl);
				final String shareText = "மாதிரி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய https://app-link.example/android2" + "\n" + "ஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://app-link.example/ios" + "\n\n" + text + " " + "\nதமிழில் மிகச்சிறந்த நாட்காட்டியான  மாதிரி நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய : https://app-link.example/android2 " + "\nஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : http://app-link.example/ios";

				CalendarUtils.shareCalendarLink(ST_Activity.this, shareText);
			}
		});


		// The banner loads only with a network connection and when "add_remove" is false.
		// Otherwise the container is hidden, so it takes no space.
		if (CalendarUtils.isNetworkConnected(ST_Activity.this)) {
			if (!sharedPreference.getBoolean2(ST_Activity.this, "add_remove")) {
				CalendarUtils.loadFacebookAdBanner(ST_Activity.this, addview, "YOUR_FB_BANNER_PLACEMENT_ID");
			} else {
				addview.setVisibility(View.GONE);
			}
		} else {
			addview.setVisibility(View.GONE);
		}

		// The info dialog appears only while "savedornot" is 0 and the per-type counter, for
		// example "show_infooNOTI", is at most 3. The counter goes up on each showing, so counting
		// from 0 it appears at most four times per type.
		if (sharedPreference.getInt(this, "savedornot") == 0 && sharedPreference.getInt(this, "show_infoo" + type) <= 3) {

			final Dialog rating_dialog = new Dialog(ST_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
			rating_dialog.setContentView(R.layout.info_dia);
			AppCompatButton btnSend = (AppCompatButton) rating_dialog.findViewById(R.id.btnSend);
			AppCompatTextView txtt = (AppCompatTextView) rating_dialog.findViewById(R.id.textt);

			CardView cancel_card = (CardView) rating_dialog.findViewById(R.id.cancel_card);
			CardView ok_card = (CardView) rating_dialog.findViewById(R.id.ok_card);


			AppCompatTextView textView1 = (AppCompatTextView) rating_dialog.findViewById(R.id.textView1);


			cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(ST_Activity.this));
			ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(ST_Activity.this));
			textView1.setBackgroundColor(CalendarUtils.getThemeColor(ST_Activity.this));

			// NOTI items get the longer text about where saved and earlier notifications can be
			// found. Every other type gets the generic saving instructions.
			if (type.equals("NOTI")) {
				txtt.setText("அன்பான பயனாளர்களே!\nநீங்கள் இந்த அறிவிப்பு பகுதியில் சேமித்த (Bookmark) அறிவிப்புகள் அனைத்தும் முகப்பு பகுதியில் உள்ள சேமித்தவைகள் பகுதிக்கு மாற்றப்பட்டுள்ளது.\n\nஇனிமேல்  தினந்தோறும் அறிவிப்புகள் பகுதியில் வரும் தகவல்களில் உங்களுக்கு பயனுள்ள தகவலை நீங்கள் விரும்பினால் சேமித்துவைத்துக் கொள்ளலாம். தாங்கள் சேமிக்க தவறிய தகவல்களை முதல் 150 மட்டுமே அறிவிப்புகள் பகுதியில் பார்க்க இயலும். எனவே நீங்கள் சேமிக்க விரும்பும் தகவல்களை அறிவிப்பு பகுதியில் உள்ள சேமி என்ற Button-ஐ கிளிக் செய்து சேமித்துவைத்துக் கொள்ளவும். இவ்வாறு சேமித்த தகவல்களை மீண்டும் பார்க்க முகப்பு பக்கத்தில் உள்ள சேமித்தவைகள் Button-ஐ கிளிக் செய்யவும்."+
						"\n\nNotification வாயிலாக கிடைத்த அல்லது கிடைக்கப்பெறாத தகவல்கள் அனைத்தும் முதல் பக்கத்தில் உள்ள முந்தைய பதிவுகள் பகுதியில் பார்த்துக்கொள்ளலாம் .");

			} else {
				txtt.setText("இனிமேல் உங்களுக்கு பயனுள்ள தகவலை நீங்கள் விரும்பினால் சேமித்துவைத்துக் கொள்ளலாம். எனவே நீங்கள் சேமிக்க விரும்பும் தகவல்களை சேமி என்ற Button-ஐ கிளிக் செய்து சேமித்துவைத்துக் கொள்ளவும். இவ்வாறு சேமித்த தகவல்களை மீண்டும் பார்க்க முகப்பு பக்கத்தில் உள்ள சேமித்தவைகள் Button-ஐ கிளிக் செய்யவும்.");
			}
			btnSend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					rating_dialog.dismiss();


				}
			});
			// Skips showing when the activity is already finishing, which avoids attaching a
			// dialog to a closing window. The counter below still goes up.
			if (!isFinishing()) {
				rating_dialog.show();
			}
			sharedPreference.putInt(this, "show_infoo" + type, sharedPreference.getInt(this, "show_infoo" + type) + 1);
		}

		// Marks the opened notification row as closed in noti_cal. The id is concatenated as a
		// number, so a missing "idd" updates the row with id 0, if one exists.
		if (type.equals("NOTI")) {
			String sqli = "update noti_cal set isclose='1' where id='" + show_id + "'";
			myDB.execSQL(sqli);
		}

		// Key is "open" plus get_curday(), so the splash dialog shows once per calendar day. The
		// first open of a day writes 1, and later opens that day skip it.
		int value1 = sharedPreference.getInt(this, "open" + get_curday());

		if (value1 == 0) {
			sharedPreference.putInt(this, "open" + get_curday(), 1);
			if (!isFinishing()) {
				open_dia();
			}
		}

		// Reads the preference before either branch below resets it, so the dismiss callbacks
		// compare against the value as it was when the screen opened.
		NOTI_EXIT_INS_SHOWN = sharedPreference.getInt(this, "NOTI_EXIT_INS_SHOWN");

		// "savedornot" 0 selects the notification counters, any other value selects the saved-item
		// counters. In both, a nonzero "NOTI_EXIT_INS_SHOWN" takes the other branch instead, which
		// resets it and preloads only when "NEW_OTHERS_ads_shown" equals 20. No ad is prepared
		// when "add_remove" is true.
		if (sharedPreference.getInt(this, "savedornot") == 0) {

			if (sharedPreference.getInt(this, "NOTI_EXIT_INS_SHOWN") == 0) {
				if (!sharedPreference.getBoolean2(ST_Activity.this, "add_remove")) {
					System.out.println("Noti_ads_shown_chagne : " + sharedPreference.getIntDefaultOne(this, "Noti_ads_shown_Change"));
					// Cycles a counter. Starting from 1, opens at 1, 2, 3 and 4 increment it and
					// preload an Ad Manager interstitial. At 5 it resets to 1 and preloads the
					// com.facebook.ads interstitial, so one open in five gets that ad.
					if (sharedPreference.getIntDefaultOne(this, "Noti_ads_shown_Change") == 5) {
						sharedPreference.putInt(this, "Noti_ads_shown_Change", 1);
						interstitialAd_noti = new InterstitialAd(ST_Activity.this, "YOUR_FB_NOTI_INTERSTITIAL_PLACEMENT_ID");
						interstitialAd_noti.loadAd();

						// Dismissing the shown ad finishes the screen. A load error falls back to
						// adsmanager_ads, so the exit ladder can show the Ad Manager ad instead.
						// NOTI_EXIT_INS_SHOWN is 0 on this path, so "NEW_OTHERS_ads_shown" is left
						// alone.
						interstitialAd_noti.setAdListener(new InterstitialAdListener() {
							@Override
							public void onInterstitialDisplayed(Ad ad) {

							}

							@Override
							public void onInterstitialDismissed(Ad ad) {
								if (NOTI_EXIT_INS_SHOWN != 0) {
									sharedPreference.putInt(ST_Activity.this, "NEW_OTHERS_ads_shown", 0);
								}
								avtivity_finish();
							}

							@Override
							public void onError(Ad ad, AdError adError) {
								adsmanager_ads();
							}

							@Override
							public void onAdLoaded(Ad ad) {

							}

							@Override
							public void onAdClicked(Ad ad) {

							}

							@Override
							public void onLoggingImpression(Ad ad) {

							}
						});

					} else {
						sharedPreference.putInt(this, "Noti_ads_shown_Change", sharedPreference.getIntDefaultOne(this, "Noti_ads_shown_Change") + 1);
						adsmanager_ads();
					}


				}

			} else {
				// Clears the flag so the next open goes back to the counter branch. The ad is
				// preloaded only when "NEW_OTHERS_ads_shown" is exactly 20, and its dismissal
				// resets that count to 0 because the snapshot taken earlier is nonzero here.
				sharedPreference.putInt(this, "NOTI_EXIT_INS_SHOWN", 0);
				if (!sharedPreference.getBoolean2(ST_Activity.this, "add_remove")) {
					if (sharedPreference.getInt(this, "NEW_OTHERS_ads_shown") == 20) {
						interstitialAd_noti = new InterstitialAd(ST_Activity.this, "YOUR_FB_OTHERS_INTERSTITIAL_PLACEMENT_ID");
						interstitialAd_noti.loadAd();

						interstitialAd_noti.setAdListener(new InterstitialAdListener() {
							@Override
							public void onInterstitialDisplayed(Ad ad) {

							}

							@Override
							public void onInterstitialDismissed(Ad ad) {
								if (NOTI_EXIT_INS_SHOWN != 0) {
									sharedPreference.putInt(ST_Activity.this, "NEW_OTHERS_ads_shown", 0);
								}
								avtivity_finish();
							}

							@Override
							public void onError(Ad ad, AdError adError) {
								adsmanager_ads();
							}

							@Override
							public void onAdLoaded(Ad ad) {

							}

							@Override
							public void onAdClicked(Ad ad) {

							}

							@Override
							public void onLoggingImpression(Ad ad) {

							}
						});
					}
				}
			}
		} else {

			// Saved-item path. Its counter cycles to 10 instead of 5, and below 10 it only
			// increments without loading any ad. Exit then takes the branch where both ads are
			// null and finishes directly, without writing "Noti_add".
			if (sharedPreference.getInt(this, "NOTI_EXIT_INS_SHOWN") == 0) {
				if (!sharedPreference.getBoolean2(ST_Activity.this, "add_remove")) {
					System.out.println("Saved_Noti_ads_shown : " + sharedPreference.getIntDefaultOne(this, "Saved_Noti_ads_shown"));
					// Worked cycle: starting from 1, the values 1 to 9 each add one. At 10 the
					// counter resets to 1 and loads the saved-item interstitial, so one open in
					// ten has an ad ready.
					if (sharedPreference.getIntDefaultOne(this, "Saved_Noti_ads_shown") == 10) {
						sharedPreference.putInt(this, "Saved_Noti_ads_shown", 1);
						interstitialAd_noti = new InterstitialAd(ST_Activity.this, "YOUR_FB_SAVED_INTERSTITIAL_PLACEMENT_ID");
						interstitialAd_noti.loadAd();

						interstitialAd_noti.setAdListener(new InterstitialAdListener() {
							@Override
							public void onInterstitialDisplayed(Ad ad) {

							}

							@Override
							public void onInterstitialDismissed(Ad ad) {
								if (NOTI_EXIT_INS_SHOWN != 0) {
									sharedPreference.putInt(ST_Activity.this, "NEW_OTHERS_ads_shown", 0);
								}
								avtivity_finish();
							}

							@Override
							public void onError(Ad ad, AdError adError) {
								adsmanager_ads();
							}

							@Override
							public void onAdLoaded(Ad ad) {

							}

							@Override
							public void onAdClicked(Ad ad) {

							}

							@Override
							public void onLoggingImpression(Ad ad) {

							}
						});

					} else {
						sharedPreference.putInt(this, "Saved_Noti_ads_shown", sharedPreference.getIntDefaultOne(this, "Saved_Noti_ads_shown") + 1);

					}


				}

			} else {
				// Same handling as the notification branch: clear the flag, and preload the shared
				// interstitial only when "NEW_OTHERS_ads_shown" is exactly 20.
				sharedPreference.putInt(this, "NOTI_EXIT_INS_SHOWN", 0);
				if (!sharedPreference.getBoolean2(ST_Activity.this, "add_remove")) {
					if (sharedPreference.getInt(this, "NEW_OTHERS_ads_shown") == 20) {
						interstitialAd_noti = new InterstitialAd(ST_Activity.this, "YOUR_FB_OTHERS_INTERSTITIAL_PLACEMENT_ID");
						interstitialAd_noti.loadAd();

						interstitialAd_noti.setAdListener(new InterstitialAdListener() {
							@Override
							public void onInterstitialDisplayed(Ad ad) {

							}

							@Override
							public void onInterstitialDismissed(Ad ad) {
								if (NOTI_EXIT_INS_SHOWN != 0) {
									sharedPreference.putInt(ST_Activity.this, "NEW_OTHERS_ads_shown", 0);
								}
								avtivity_finish();
							}

							@Override
							public void onError(Ad ad, AdError adError) {
								adsmanager_ads();
							}

							@Override
							public void onAdLoaded(Ad ad) {

							}

							@Override
							public void onAdClicked(Ad ad) {

							}

							@Override
							public void onLoggingImpression(Ad ad) {

							}
						});
					}


				}
			}
		}

	}

	/**
	 * Clears "savedornot" whenever the screen pauses, so the next onCreate reads 0 unless the
	 * value is written again before then.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		sharedPreference.putInt(ST_Activity.this, "savedornot", 0);
	}

	/**
	 * Closes both databases before the superclass teardown. The null checks cover a destroy that
	 * happens before onCreate opened them.
	 */
	@Override
	protected void onDestroy() {
		if (myDB != null) {
			myDB.close();
		}
		if (myDB1 != null) {
			myDB1.close();
		}
		super.onDestroy();
	}


	/**
	 * Full-screen splash that cannot be dismissed by touch or back. It closes itself after 5000
	 * ms. "open_or_eixt" values 0 to 3 pick its background, and any other value keeps the layout's
	 * own background.
	 */
	public void open_dia() {

		final Dialog open_dia = new Dialog(ST_Activity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		open_dia.setContentView(R.layout.open_lay);
		open_dia.setCanceledOnTouchOutside(false);
		open_dia.setCancelable(false);

		RelativeLayout layy = (RelativeLayout) open_dia.findViewById(R.id.layy);


		if (sharedPreference.getInt(ST_Activity.this, "open_or_eixt") == 0) {
			layy.setBackgroundResource(R.drawable.opennn);
		} else if (sharedPreference.getInt(ST_Activity.this, "open_or_eixt") == 1) {
			layy.setBackgroundResource(R.drawable.opennn1);
		} else if (sharedPreference.getInt(ST_Activity.this, "open_or_eixt") == 2) {
			layy.setBackgroundResource(R.drawable.exittt2);
		} else if (sharedPreference.getInt(ST_Activity.this, "open_or_eixt") == 3) {
			layy.setBackgroundResource(R.drawable.exittt3);
		}


		// A Handler built with no arguments posts to the calling thread's looper, here the main
		// thread, so the dismiss runs on the UI thread. The try block covers dismissing after the
		// window is gone.
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					open_dia.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 5000);
		// The delayed dismiss is scheduled before this check, so it still runs when the dialog is
		// never shown, and the try block absorbs any error.
		if (!isFinishing()) {
			open_dia.show();
		}

	}

	/**
	 * Replaces the default back behaviour with the same ad ladder as the close button. The
	 * superclass is not called, so back only leaves through avtivity_finish or an ad's dismiss
	 * callback.
	 */
	@Override
	public void onBackPressed() {

		if (interstitialAd_noti == null) {
			if (interstitialAd != null) {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
					avtivity_finish();
				}
			} else {
				avtivity_finish();
			}

		} else {
			if (interstitialAd_noti.isAdLoaded()) {
				interstitialAd_noti.show();

			} else {
				if (interstitialAd != null) {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {
						sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
						avtivity_finish();
					}
				} else {
					sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
					avtivity_finish();
				}

			}
		}

	}

	/**
	 * Reports the screen name to Firebase Analytics on every resume, including returns from custom
	 * tabs or ads.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mFirebaseAnalytics.setCurrentScreen(this, "TC_Noti_read", null);
	}

	/**
	 * Ad Manager interstitial. It is created only by adsmanager_ads, either from the counter
	 * branch or from a com.facebook.ads load error, and stays null otherwise.
	 */
	PublisherInterstitialAd interstitialAd;

	/**
	 * Builds the day key without zero padding. Calendar.MONTH is zero-based, hence the +1: day 5
	 * with MONTH 2 gives "5/3/" followed by the year.
	 */
	public String get_curday() {
		Calendar c = Calendar.getInstance();
		int mMonth = c.get(Calendar.MONTH);
		int mYear = c.get(Calendar.YEAR);
		return c.get(Calendar.DAY_OF_MONTH) + "/" + (mMonth + 1) + "/" + mYear;
	}

	/**
	 * Draws text onto a bitmap sized to fit it, for use as a floating button icon.
	 */
	public static Bitmap textAsBitmap(String text, float textSize, int textColor) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTextAlign(Paint.Align.LEFT);
		Typeface tf = Typeface.create(paint.getTypeface(), Typeface.BOLD);
		paint.setTypeface(tf);
		// ascent() is negative, so baseline is the distance from the top of the bitmap to the text
		// baseline. With ascent -20 and descent 5, baseline is 20, the height is 25, and glyphs
		// fill the bitmap from top to bottom.
		float baseline = -paint.ascent(); // ascent() is negative
		// Width is the measured advance truncated to an int. Empty text gives width 0, and
		// Bitmap.createBitmap rejects a zero size with an IllegalArgumentException.
		int width = (int) (paint.measureText(text) + 0.0f);
		int height = (int) (baseline + paint.descent() + 0.0f);
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		canvas.drawText(text, 0, baseline, paint);
		return image;
	}

	/**
	 * Confirmation shown after a bookmark is added. It reuses the info_dia layout with the cancel
	 * card made visible and cannot be cancelled by back or outside taps. The exit button closes
	 * the dialog and runs the same ad ladder as the close button; the continue button only closes
	 * it.
	 */
	public void mark_dia() {
		final Dialog mark_dia = new Dialog(ST_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
		mark_dia.setContentView(R.layout.info_dia);
		mark_dia.setCancelable(false);
		CardView cancel_card = (CardView) mark_dia.findViewById(R.id.cancel_card);

		AppCompatButton btnSend = (AppCompatButton) mark_dia.findViewById(R.id.btnSend);
		AppCompatButton btncancel = (AppCompatButton) mark_dia.findViewById(R.id.btncancel);
		AppCompatTextView txtt = (AppCompatTextView) mark_dia.findViewById(R.id.textt);
		cancel_card.setVisibility(View.VISIBLE);

		CardView ok_card = (CardView) mark_dia.findViewById(R.id.ok_card);
		AppCompatTextView textView1 = (AppCompatTextView) mark_dia.findViewById(R.id.textView1);

		cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(ST_Activity.this));
		ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(ST_Activity.this));
		textView1.setBackgroundColor(CalendarUtils.getThemeColor(ST_Activity.this));

		btnSend.setText("வெளியேற");
		btncancel.setText("தொடர");
		txtt.setText("இந்த தகவல்கள் சேமிக்கப்பட்டன. சேமித்த தகவல்களை மீண்டும் பார்க்க முகப்பு பக்கத்தில் உள்ள சேமித்தவைகள் Button-ஐ கிளிக் செய்யவும்.");
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mark_dia.dismiss();
				if (interstitialAd_noti == null) {
					if (interstitialAd != null) {
						if (interstitialAd.isLoaded()) {
							interstitialAd.show();
						} else {
							sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
							avtivity_finish();
						}
					} else {
						avtivity_finish();
					}

				} else {
					if (interstitialAd_noti.isAdLoaded()) {
						interstitialAd_noti.show();

					} else {
						if (interstitialAd != null) {
							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							} else {
								sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
								avtivity_finish();
							}
						} else {
							sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
							avtivity_finish();
						}

					}
				}
			}
		});
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mark_dia.dismiss();
			}
		});
		mark_dia.show();
	}

	/**
	 * Creates a new Ad Manager interstitial on each call, replacing any earlier one, and starts
	 * loading it. Only onAdClosed acts: it resets "NEW_OTHERS_ads_shown" when the screen opened
	 * with a nonzero exit flag, then finishes the screen.
	 */
	public void adsmanager_ads() {
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_AD_MANAGER_AD_UNIT_ID");
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
				.build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				if (NOTI_EXIT_INS_SHOWN != 0) {
					sharedPreference.putInt(ST_Activity.this, "NEW_OTHERS_ads_shown", 0);
				}
				avtivity_finish();
			}
		});
	}

	/**
	 * With show_ads 1 the screen finishes and then starts Main_open_new from the same call. Both
	 * run before control returns, so the new screen still opens. Any other value just finishes.
	 */
	public void avtivity_finish() {

		if (show_ads == 1) {
			Intent ii = new Intent(ST_Activity.this, Main_open_new.class);
			finish();
			startActivity(ii);
		} else {
			finish();
		}

	}
}
