/*
 * Shows one notification item and lets the user copy, share or save its text. On creation it opens
 * a local SQLite table of saved items, reads the item id and title from the launching intent, and
 * hands a progress dialog and a handler to a background fetch thread. The copy, share and save
 * actions all read the message field, which this class itself only ever sets to null. The close
 * button, the back key and the saved-item dialog all make the same exit decision: if an
 * interstitial exists and it or the Ad Manager fallback is ready, a confirmation dialog comes
 * first, otherwise the activity finishes. Stored preferences gate a one-time info dialog, the
 * banner and whether an interstitial is loaded at all.
 */
package brinoria.tamilcalender;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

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
import app.callbacks.NotiLoadHandler;
import app.callbacks.NotiViewAdLoader;
import app.callbacks.NotiViewFetchThread;
import app.callbacks.PreferenceStore;
import app.callbacks.TextFormatter;

public class notiview_Activity extends AppCompatActivity {

    /**
     * The int extra "idd" held as text; it is passed to the fetch thread as the calendar id and
     * stored in the id column of saved rows.
     */
    public String itemId;
    public String title;
    /**
     * While this is null, copy does nothing and share shows a retry toast; save still runs and
     * stores the text "null", because String.valueOf turns a null into that word.
     */
    public String message = null;
    /**
     * Opened in onCreate, used by the save button's click handler, and closed in onDestroy.
     */
    public SQLiteDatabase database;
    public FloatingActionButton saveButton;
    public static final int defaultValue = 0;
    /**
     * A style block that declares a font face loaded from the app's asset folder.
     */
    public String cssStyle;
    public PreferenceStore prefs;
    public FirebaseAnalytics analytics;
    public WebView webView;
    /**
     * Created only when ads are not removed and the shown-ads counter is exactly 10; whether it is
     * null decides whether any exit confirmation can appear.
     */
    public InterstitialAd interstitialAd;
    /**
     * This class only reads this field and calls show on it; it is the fallback checked when the
     * primary interstitial has not loaded.
     */
    public AdManagerInterstitialAd admobInterstitial;
    public LinearLayout adsLayout;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_lay);
        // The table is created if absent so that the save toggle can query it on the first tap;
        // uid numbers rows on its own, and id holds itemId.
        database = openOrCreateDatabase("myDB1", MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        analytics = FirebaseAnalytics.getInstance(this);
        adsLayout = findViewById(R.id.ads_lay);
        prefs = new PreferenceStore();

        webView = findViewById(R.id.web);
        NestedScrollView nestedScrollView = findViewById(R.id.scrool);

        TextView stickyPage = findViewById(R.id.sticky);
        stickyPage.setText(title);

        // Without extras nothing is fetched and title stays null, so the header text stays empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Concatenating with "" turns the int into a string; getInt returns 0 for a missing
            // key, so a missing id becomes "0".
            itemId = "" + extras.getInt("idd");
            title = extras.getString("title");
            extras.getString("image_url");
            stickyPage.setText(title);
            String calendarId = itemId;
            // The dialog is shown before the thread starts and is passed to the handler, so
            // whatever closes it lives there rather than in this class.
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("ஏற்றுகிறது. காத்திருக்கவும் ...");
            dialog.show();
            NotiLoadHandler notiLoadHandler = new NotiLoadHandler(this, dialog);
            NotiViewFetchThread fetchThread = new NotiViewFetchThread(this, calendarId, notiLoadHandler);
            fetchThread.start();
        }
        saveButton = findViewById(R.id.fab);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        cssStyle = "<style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }" + "</style>" + "<style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } " + "</style>";
        // Returning true consumes the long press, so the WebView's own long-press handling, such
        // as text selection, never starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            // Returning true stops the WebView from loading the link itself; every link the page
            // tries to follow opens in a custom tab instead.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CalendarUtils.openCustomTab(notiview_Activity.this, url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        // Example of the exit decision: if the interstitial was created but has not loaded and the
        // fallback is null, the activity finishes at once; if the interstitial was never created,
        // it also finishes at once.
        AppCompatButton downloadButton = findViewById(R.id.btn_close);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        back_dia();
                    } else if (admobInterstitial != null) {
                        back_dia();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        ImageButton fabCopy = findViewById(R.id.fab_copy);
        // An ImageButton shows images, so the label is drawn as bold white text into a bitmap at
        // the txt_25 dimension.
        Bitmap textBitmap = createTextBitmap("நகல்", getResources().getDimension(R.dimen.txt_25), Color.WHITE);
        fabCopy.setImageBitmap(textBitmap);
        fabCopy.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Spanned spanned = null;
               String clipText = null;
               // The HTML message is parsed and flattened to plain text, formatted with
               // TextFormatter mode 0, then placed after the title between two promotional lines
               // before it goes to the clipboard.
               if (message != null) {
                   spanned = Html.fromHtml(message);
                   clipText = spanned.toString();
                   ClipboardManager clipboardManager = (ClipboardManager) notiview_Activity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                   ClipData clipData = ClipData.newPlainText("text label", "மாதிரி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://app.example/copy" + "\n\n" + title + "\n" + TextFormatter.formatText(0, clipText) + " \nதமிழில் மிகச்சிறந்த நாட்காட்டியான  மாதிரி நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   https://app.example/copy");
                   clipboardManager.setPrimaryClip(clipData);
                   CalendarUtils.showCenteredToast(notiview_Activity.this, "தகவல் நகலெடுக்கப்பட்டது");
               }

           }
       });
        ImageButton b = findViewById(R.id.fab_share);
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Spanned spanned = null;
                String shareText = null;
                // Builds the same body as the copy action, but hands it to the share helper
                // instead of the clipboard.
                if (message != null) {
                    spanned = Html.fromHtml(message);
                    shareText = spanned.toString();
                    String shareBody = "மாதிரி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://app.example/share" + "\n\n" + title + "\n" + TextFormatter.formatText(0, shareText) + " \nதமிழில் மிகச்சிறந்த நாட்காட்டியான  மாதிரி நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   https://app.example/share";
                    CalendarUtils.shareCalendarLink(notiview_Activity.this, shareBody);
                } else {
                    CalendarUtils.showCenteredToast(notiview_Activity.this, "Try again later...");
                }
            }
        });
        // The save button starts hidden.
        saveButton.setVisibility(View.GONE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Cursor c = null;
                try {
                    // Rows are matched by title and message rather than by id, so two items with
                    // the same text count as one saved entry.
                    c = database.rawQuery("select * from notify_saved where title = ? and message = ?", new String[]{String.valueOf(title), String.valueOf(message)});
                    // No match inserts a row and relabels the button with the delete word; a match
                    // deletes every matching row and relabels it with the save word, so the label
                    // always names what the next tap will do.
                    if (c.getCount() == 0) {
                        database.execSQL("INSERT INTO notify_saved(id,title,message) values (?,?,?);", new Object[]{String.valueOf(itemId), String.valueOf(title), String.valueOf(message)});
                        Bitmap textBitmap = createTextBitmap("நீக்கு", getResources().getDimension(R.dimen.txt_25), Color.WHITE);
                        saveButton.setImageBitmap(textBitmap);
                        showSavedDialog();
                    } else {
                        database.execSQL("delete from notify_saved where title = ? and message = ?", new Object[]{String.valueOf(title), String.valueOf(message)});
                        Bitmap textBitmap = createTextBitmap("சேமி", getResources().getDimension(R.dimen.txt_25), Color.WHITE);
                        saveButton.setImageBitmap(textBitmap);
                        CalendarUtils.showCenteredToast(notiview_Activity.this, "சேமித்த இந்த தகவல்  நீக்கப்பட்டது");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    // Closing the cursor in finally releases it on both the success and the
                    // failure path.
                    if (c != null) {
                        c.close();
                    }
                }
            }
        });
        // The info dialog appears only while the stored value is 0; it is set to 1 right after
        // showing, so the dialog appears once.
        if (prefs.getInt2(this,"show_infoo") == 0) {
            final Dialog dialog5 = new Dialog(notiview_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dialog5.setContentView(R.layout.info_dia);
            AppCompatButton send2 = dialog5.findViewById(R.id.btnSend);
            CardView cardView = dialog5.findViewById(R.id.cancel_card);
            CardView cardView1 = dialog5.findViewById(R.id.ok_card);
            androidx.appcompat.widget.AppCompatTextView det = dialog5.findViewById(R.id.textView1);
            cardView.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
            cardView1.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
            det.setBackgroundColor(CalendarUtils.getThemeColor(this));
            send2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog5.dismiss();
                }
            });
            dialog5.show();
            // The flag is written just after show, not on dismiss, so the dialog counts as seen
            // even if the user leaves without pressing its button.
            prefs.putInt2(this,"show_infoo", 1);
        }

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        stickyPage.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
        collapsingToolbarLayout.setContentScrimColor(CalendarUtils.getThemeColor(this));

        adsLayout.setVisibility(View.VISIBLE);
        // The banner is hidden when there is no network or the ad-removal flag is set; otherwise
        // the Facebook banner is loaded into the same layout.
        if (!CalendarUtils.isNetworkConnected(this) || prefs.getBoolean2(this,"add_remove")) {
            adsLayout.setVisibility(View.GONE);
        } else {
            CalendarUtils.loadFacebookAdBanner(notiview_Activity.this, adsLayout, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID");
        }
        if (!prefs.getBoolean2(this,"add_remove")){
            // Only an exact match triggers loading: with a stored 9 or 11, interstitialAd stays
            // null and every exit path finishes directly.
            if (prefs.getInt2(this,"NEW_OTHERS_ads_shown") == 10) {
                interstitialAd = new InterstitialAd(this,"YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                                    }

                                    @Override
                                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                        // Resetting the counter to 0 stops the next screen from
                                        // loading an interstitial, and finishing makes closing the
                                        // ad also leave this screen.
                                        prefs.putInt2(notiview_Activity.this,"NEW_OTHERS_ads_shown", 0);
                                        finish();
                                    }

                                    @Override
                                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                                        // Fall back to an Ad Manager interstitial when the Facebook one fails
                                        AdManagerInterstitialAd.load(notiview_Activity.this, "YOUR_AD_MANAGER_AD_UNIT_ID", new AdManagerAdRequest.Builder().build(), new NotiViewAdLoader(notiview_Activity.this));
                                    }

                                    @Override
                                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                                    }

                                    @Override
                                    public void onAdClicked(com.facebook.ads.Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                                    }
                                })
                                .build());
            }
        }

    }

    /**
     * Draws text into a bitmap exactly as large as the text: the width is the measured advance and
     * the height is ascent plus descent, with both cut down to whole pixels.
     */
    public static Bitmap createTextBitmap(String text, float textSize, int textColor) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.BOLD));
        // The ascent is negative, so negating it puts the baseline low enough for the tallest
        // glyphs; for an ascent of -20 and a descent of 5, the baseline is 20 and the height is
        // 25.
        float baseline = -textPaint.ascent();
        int width = (int) (textPaint.measureText(text) + 0.0f);
        int height = (int) (baseline + textPaint.descent() + 0.0f);
        // An empty string measures 0 wide, and Bitmap.createBitmap throws IllegalArgumentException
        // for a zero width.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, textPaint);
        return image;
    }

    /**
     * Builds an exit confirmation from the same info_dia layout, relabels its header, text and two
     * buttons, and colours them with the theme colour.
     */
    public void back_dia() {
        final Dialog dialog2 = new Dialog(notiview_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog2.setContentView(R.layout.info_dia);
        AppCompatButton send2 = dialog2.findViewById(R.id.btnSend);
        AppCompatButton send = dialog2.findViewById(R.id.btncancel);
        AppCompatTextView det = dialog2.findViewById(R.id.textt);
        CardView cardView = dialog2.findViewById(R.id.cancel_card);
        CardView cardView1 = dialog2.findViewById(R.id.ok_card);
        androidx.appcompat.widget.AppCompatTextView det_head = dialog2.findViewById(R.id.textView1);
        cardView.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        cardView1.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        det_head.setBackgroundColor(CalendarUtils.getThemeColor(this));
        cardView.setVisibility(View.VISIBLE);
        det_head.setText("முந்தைய பதிவுகள்");
        send.setText("இல்லை");
        send2.setText("ஆம்");
        det.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");
        // The no button only closes the dialog and leaves the user on this screen.
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        send2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
                // The yes button prefers the loaded Facebook interstitial, whose dismissal
                // callback resets the counter and finishes; otherwise it shows the Ad Manager
                // fallback; otherwise it finishes.
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else if (admobInterstitial != null) {
                        admobInterstitial.show(notiview_Activity.this);
                    } else {
                        finish();
                    }
                }
            }
        });
        // Showing a dialog for an activity that is finishing can throw a bad-token error, so the
        // dialog is shown only while the activity is still active.
        if(!isFinishing()){
            dialog2.show();
        }
    }

    /**
     * Confirms a save; setCancelable(false) means the user must choose one of the two buttons.
     */
    public void showSavedDialog() {
        final Dialog dialog2 = new Dialog(notiview_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog2.setContentView(R.layout.info_dia);
        dialog2.setCancelable(false);
        CardView cardView = dialog2.findViewById(R.id.cancel_card);
        AppCompatButton send2 = dialog2.findViewById(R.id.btnSend);
        AppCompatButton send = dialog2.findViewById(R.id.btncancel);
        AppCompatTextView det = dialog2.findViewById(R.id.textt);
        cardView.setVisibility(View.VISIBLE);
        CardView cardView1 = dialog2.findViewById(R.id.ok_card);
        androidx.appcompat.widget.AppCompatTextView det_head = dialog2.findViewById(R.id.textView1);
        cardView.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        cardView1.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        det_head.setBackgroundColor(CalendarUtils.getThemeColor(this));
        send2.setText("வெளியேற");
        send.setText("தொடர");
        det.setText("இந்த தகவல்கள் சேமிக்கப்பட்டன. சேமித்த தகவல்களை மீண்டும் பார்க்க முகப்பு பக்கத்தில் உள்ள சேமித்தவைகள் Button-ஐ கிளிக் செய்யவும்.");
        // The exit button closes this dialog and then makes the same exit decision as the close
        // button, which can open the confirmation dialog in turn.
        send2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        back_dia();
                    } else if (admobInterstitial != null) {
                        back_dia();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        // The continue button only closes the dialog, so the user stays on the saved item.
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true and goes through the same exit decision as
        // the close button; every other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    back_dia();
                } else if (admobInterstitial != null) {
                    back_dia();
                } else {
                    finish();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // A screen-view event is logged on every resume, so coming back to this screen logs it
        // again under the same screen name and the class's simple name.
        super.onResume();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Old_noti_read");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed here, before super.onDestroy; the null check
        // covers an onCreate that failed before opening it.
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }
}
