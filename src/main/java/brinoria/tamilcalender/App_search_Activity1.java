/*
 * Runs a search screen over a local calendar-name table, a notification table, recent searches and
 * an online search service, plus shortcuts to a barcode scanner and a torch. Typed text becomes
 * LIKE queries: while keywordLayout is hidden only the tag cloud is rebuilt, otherwise the app
 * list and the notification list are refilled. Each list method clears its container, reads a
 * cursor and inflates one clickable row per result. Row clicks go to SearchItemListener with a
 * kind number, and links and dialog entries go to SearchClickListener. Camera use passes through
 * checkCameraPermission and onRequestPermissionsResult, which share req_code and the stored
 * "C_permission" value. DownloadTask saves a file into the app files folder and then opens the
 * section screen that matches the stored title.
 */
package brinoria.tamilcalender;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.flexbox.FlexboxLayout;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.DismissProgressRunnable2;
import app.callbacks.DownloadProgressRunnable2;
import app.callbacks.ErrorToastRunnable;
import app.callbacks.PreferenceStore;
import app.callbacks.ProgressMaxRunnable;

import barcode.BarcodeCaptureActivity;

import base.BaseActivity;

import brinoria.budget.cashbook.cashbook_lib.activities.Expense_MainActivity;
import brinoria.localads_lib.HttpHandler;

import flashh.FlashlightIntentService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import search.DbMoveThread;
import search.GoLandListener;
import search.SearchClickListener;
import search.SearchItemListener;
import search.SearchKey;
import search.SearchResponseRunnable;

public class App_search_Activity1 extends BaseActivity {
    public static final int defaultIndex = 0;
    /**
     * Fixed words that filterSuggestions offers as chips. Each chip's tag is its index in this
     * array, as a string.
     */
    public final String[] suggestionWords = {"\u0b85\u0bae\u0bbe\u0bb5\u0bbe\u0b9a\u0bc8",
            "\u0baa\u0bcc\u0bb0\u0bcd\u0ba3\u0bae\u0bbf",
            "\u0b9a\u0bc1\u0baa\u0bae\u0bc1\u0b95\u0bc2\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bae\u0bcd",
            "\u0b85\u0bb7\u0bcd\u0b9f\u0bae\u0bbf", "\u0ba8\u0bb5\u0bae\u0bbf", "\u0ba4\u0b9a\u0bae\u0bbf",
            "\u0b95\u0bb0\u0bbf\u0ba8\u0bbe\u0bb3\u0bcd", "\u0b8f\u0b95\u0bbe\u0ba4\u0b9a\u0bbf",
            "\u0baa\u0bbf\u0bb0\u0ba4\u0bcb\u0bb7\u0bae\u0bcd",
            "\u0b9a\u0bbf\u0bb5\u0bb0\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bbf", "\u0b9a\u0bb7\u0bcd\u0b9f\u0bbf",
            "\u0b95\u0bbf\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0b95\u0bc8",
            "\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bcb\u0ba3\u0bae\u0bcd",
            "\u0b9a\u0ba4\u0bc1\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf",
            "\u0b9a\u0b99\u0bcd\u0b95\u0b9f\u0bb9\u0bb0 \u0b9a\u0ba4\u0bc1\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf"};

    public ScrollView scrollView;
    /**
     * tagFlowLayout holds the tag cloud from loadSearchTags, appList holds rows from loadAppList,
     * and flowLayout holds the suggestion chips.
     */
    public FlexboxLayout tagFlowLayout, appList,flowLayout;
    /**
     * keywordLayout's visibility decides which lists the text watcher refreshes. otherList only
     * grows, through addRecentItem.
     */
    public LinearLayout recentList,otherList, keywordLayout, notiLayout;
    /**
     * Each card is hidden when its list is empty. checkEmptyState reads four of them: app,
     * suggestion, notification and network.
     */
    public CardView networkCard, suggestionCard, appCard, notiCard,recentCard;
    public TextView clearText, viewText,virathaText,notiText,otherText;
    public AppCompatEditText searchEditText;
    public AppCompatImageView clearButton;
    /**
     * Two stores are in use: dbHelper serves the calendar_search table, and database (the "myDB"
     * file) serves search_recent and noti_cal.
     */
    public CalendarDbHelper dbHelper;
    public SQLiteDatabase database;
    /**
     * Rebuilt from scratch by every loadSearchTags call. It pairs each title with its stored use
     * count.
     */
    public final ArrayList<SearchKey> items = new ArrayList<>();
    /**
     * Set in onCreate when the launch intent carries the widget update action. The back key then
     * goes to SplashScreen instead of closing.
     */
    public boolean fromAppWidget;
    public PreferenceStore prefHelper;
    public RelativeLayout emptyLayout;
    /**
     * Set to true only by checkEmptyState and cleared only by the back key. While it is true, back
     * resets the screen instead of finishing.
     */
    public boolean emptyShown;

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> barcodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Scanned text goes into the search field
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            // Reached when the scanner returns a non-OK code or no intent at all.
            Toast.makeText(App_search_Activity1.this, "Cancelled", Toast.LENGTH_LONG).show();
        } else {
            // searchEditText must already be bound by the time a result arrives, or this line throws
            // NullPointerException.
            searchEditText.setText(result.getData().getStringExtra("SCAN_RESULT"));
        }
    });

    /**
     * Starts BarcodeCaptureActivity with autofocus on and flash off. The result comes back through
     * barcodeLauncher.
     */
    public void launchBarcodeScanner() {
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);

        // Start the barcode scanner
        barcodeLauncher.launch(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialize database
        dbHelper = new CalendarDbHelper(this);
        // CREATE TABLE IF NOT EXISTS keeps the rows from earlier launches. The AUTOINCREMENT id
        // records insertion order, which showRecentList reads newest first.
        database = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS search_recent (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR);");

        searchEditText = (AppCompatEditText) findViewById(R.id.serchview);
        tagFlowLayout = (FlexboxLayout) findViewById(R.id.flowLayout);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        clearButton = (AppCompatImageView) findViewById(R.id.clr_but);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_lay);
        recentList = (LinearLayout) findViewById(R.id.recent_list);
        appList = (FlexboxLayout) findViewById(R.id.app_list);
        notiLayout = (LinearLayout) findViewById(R.id.noti_list);
        otherList = (LinearLayout) findViewById(R.id.other_list);
        keywordLayout = (LinearLayout) findViewById(R.id.search_common_lay);
        networkCard = (CardView) findViewById(R.id.others_card);
        recentCard = (CardView) findViewById(R.id.search_card);
        flowLayout = (FlexboxLayout) findViewById(R.id.viratha_list);
        suggestionCard = (CardView) findViewById(R.id.viratha_card);
        appCard = (CardView) findViewById(R.id.app_card);
        notiCard = (CardView) findViewById(R.id.noti_card);
        clearText = (TextView) findViewById(R.id.clr_txt);
        viewText = (TextView) findViewById(R.id.view_txt);
        virathaText = (TextView) findViewById(R.id.viratha_txt);
        notiText = (TextView) findViewById(R.id.noti_txt);
        otherText = (TextView) findViewById(R.id.other_txt);

        prefHelper = new PreferenceStore();

        // Posting defers the relayout until the FlexboxLayout is attached and laid out.
        tagFlowLayout.post(tagFlowLayout::requestLayout);
        AppCompatImageView searchButton = (AppCompatImageView) findViewById(R.id.search_but);
        // The search button and the keyboard's action key share the same listener type, so both
        // start the same search path.
        searchButton.setOnClickListener(new GoLandListener(this));

        searchEditText.setOnEditorActionListener(new GoLandListener(this));
        // Starts GONE so it takes no space. While typing it toggles to INVISIBLE, which keeps its
        // space in the row. Each picture goes with the word under it.
        ((View) clearButton.getParent()).setVisibility(View.GONE);
        // Kind 0 is the clear action. showShakeDialog reuses the same number for its first entry.
        clearButton.setOnClickListener(new SearchClickListener(this, 0));

        // Runs after every edit, including the setText("") done on back and the text set by the
        // barcode result.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int lengthDeleted, int lengthAdded) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable text) {
                ((View) clearButton.getParent()).setVisibility(text.toString().length() == 0 ? View.INVISIBLE : View.VISIBLE);
                ((View) searchButton.getParent()).setVisibility(text.toString().length() == 0 ? View.INVISIBLE : View.VISIBLE);

                // Update UI based on search text
                if (keywordLayout.getVisibility() == View.GONE) {
                    // Doubling single quotes keeps the text inside the SQL string literal, so a
                    // typed O'Neil becomes O''Neil. A row matches when any of the three columns
                    // contains the text.
                    String finalQuery =  "select DISTINCT Tamil_name FROM calendar_search where English_Name like '%" +text.toString().replaceAll("'", "''")+ "%' or Tamil_name like '%" + text.toString().replaceAll("'", "''") + "%' or Search_Keywords  like '%" + text.toString().replaceAll("'", "''") + "%'";
                    loadSearchTags(finalQuery);
                } else {


                    // The same match as the tag query, capped at 10 rows for the app card.
                    String appFinalQuery =  "select DISTINCT Tamil_name FROM calendar_search where English_Name like '%" + text.toString().replaceAll("'", "''") + "%' or Tamil_name like '%" + text.toString().replaceAll("'", "''") + "%' or Search_Keywords  like '%" + text.toString().replaceAll("'", "''") + "%' LIMIT 10";
                    loadAppList(appFinalQuery);

                    // Reads the five newest notifications, with the highest id first, whose bm
                    // column contains the text.
                    String notiFinalQuery =  "select bm,id FROM noti_cal where bm like '%" + text.toString().replaceAll("'", "''") + "%' order by id desc LIMIT 5";

                    showNotiResults(notiFinalQuery);
                }
            }
        });

        // Numbers 1 to 5 select the action inside SearchClickListener for the fasting-day,
        // notification, view, other and clear links.
        virathaText.setOnClickListener(new SearchClickListener(this, 1));

        notiText.setOnClickListener(new SearchClickListener(this, 2));

        viewText.setOnClickListener(new SearchClickListener(this, 3));

        otherText.setOnClickListener(new SearchClickListener(this, 4));

        clearText.setOnClickListener(new SearchClickListener(this, 5));

        // Hidden at start, so typing only filters the tag cloud until the back key makes this
        // layout visible.
        keywordLayout.setVisibility(View.GONE);

        // An empty field gives every distinct name unfiltered. Otherwise the same three-column
        // LIKE match as the text watcher is used.
        String initialQuery = searchEditText.getText().toString().length() == 0
                ? "select DISTINCT Tamil_Name FROM calendar_search"
                : "select DISTINCT Tamil_name FROM calendar_search where English_Name like '%" + searchEditText.getText().toString().replaceAll("'", "''") + "%' or Tamil_name like '%" + searchEditText.getText().toString().replaceAll("'", "''") + "%' or Search_Keywords  like '%" + searchEditText.getText().toString().replaceAll("'", "''") + "%'";
        loadSearchTags(initialQuery);

        // Check for app widget intent
        if (getIntent().getAction() != null && getIntent().getAction().equals("android.appwidget.action.APPWIDGET_UPDATE")) {
            fromAppWidget = true;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A widget launch has no screen of its own to return to, so back closes this one and
            // opens SplashScreen.
            if (fromAppWidget) {
                Intent intent = new Intent(App_search_Activity1.this, SplashScreen.class);
                finish();
                startActivity(intent);
            } else if (emptyShown) {
                emptyShown = false;
                searchEditText.setText("");
                keywordLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                // A stored value of 0 starts the move thread behind a loading dialog; the thread
                // reports back on the UI thread.
                if (prefHelper.getInt(App_search_Activity1.this, "DB_MOVE_palan_1") == 0) {
                    CalendarUtils.createProgressDialog(App_search_Activity1.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
                    new DbMoveThread(App_search_Activity1.this).start();
                } else {
                    // Without a network the online card is hidden rather than left showing old
                    // results.
                    if (CalendarUtils.isNetworkConnected(App_search_Activity1.this)) {
                        // An empty string requests the service's default results for the network
                        // card.
                        searchOnline("");
                    } else {
                        networkCard.setVisibility(View.GONE);
                    }
                }

                // Default contents: the five latest searches, ten random names and the five newest
                // notifications.
                showRecentList("select title FROM search_recent order by id desc LIMIT 5");
                loadAppList("select DISTINCT Tamil_name FROM calendar_search ORDER BY RANDOM() LIMIT 10");
                showNotiResults("select bm,id FROM noti_cal order by id desc LIMIT 5");

                // An empty filter shows all suggestion words.
                filterSuggestions("");
            } else {
                finish();
            }
            // Returning true consumes back in all three branches, so the default back handling
            // never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the tag cloud from a query whose first column is a name. Each name becomes a
     * bordered chip that is red when its stored use count is 0 and blue otherwise. The scroll view
     * is swapped for emptyLayout when the query returns no rows.
     */
    public final void loadSearchTags(String selectQuery) {
        items.clear();
        tagFlowLayout.removeAllViews();

        // Chips are 30dp tall with 2dp side margins. The vertical margins are 5 raw pixels, not
        // dp.
        int height = dpToPx(this, 30);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        params.setMargins(dpToPx(this, 2), 5, dpToPx(this, 2), 5);

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String searchTitle = cursor.getString(0);
                // The count comes from preferences under "SEARCH_KEY_COUNT_" plus the title and is
                // used only for sorting.
                items.add(new SearchKey(
                        searchTitle,
                        prefHelper.getInt(App_search_Activity1.this, "SEARCH_KEY_COUNT_"+searchTitle)));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Sort items in descending order
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Because reversed() applies to the whole chain, titles sort in descending order and
            // count only breaks ties between equal titles. For example, B sorts before A whatever
            // their counts. Below API 24 the cursor order is kept.
            Collections.sort(items, Comparator.comparing((SearchKey key) -> key.title).thenComparingInt(key -> key.count).reversed());
        }

        for (int i = 0; i < items.size(); i++) {
            TextView textView = new TextView(this);
            textView.setPadding(dpToPx(this, 10),5, dpToPx(this, 10),5);
            // Reads the same preference key as the sort, so the colour agrees with the item's
            // count.
            int colorCode = prefHelper.getInt(this, "SEARCH_KEY_COUNT_" + items.get(i).title) == 0 ? Color.parseColor("#FF3030") : Color.parseColor("#000099");
            textView.setTextColor(colorCode);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setText(items.get(i).title);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLines(1);
            textView.setBackgroundResource(R.drawable.border1);

            // Kind 0 treats the chip text as a search term, the same as app-list rows.
            textView.setOnClickListener(new SearchItemListener(this, textView, 0));

            tagFlowLayout.addView(textView, params);
        }

        // Handle empty state
        if (items.size() == 0) {
            scrollView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the app card with one inflated row per name from the query and hides the card when
     * the cursor has no rows.
     */
    public final void loadAppList(String appListQuery) {
        appList.removeAllViews();

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(this, 2), 5, dpToPx(this, 2), 5);

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(appListQuery, null);

        if (cursor.getCount() == 0) {
            appCard.setVisibility(View.GONE);
        } else {
            appCard.setVisibility(View.VISIBLE);
        }

        if (cursor.moveToFirst()) {
            do {
                String searchTitle = cursor.getString(0);

                LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating without a parent means the margin params passed to addView decide the
                // row's layout.
                View view = localLayoutInflater.inflate(R.layout.recent_list_item1, null);
                TextView recent_txt = (TextView) view.findViewById(R.id.recent_txt);

                recent_txt.setText(searchTitle);
                recent_txt.setOnClickListener(new SearchItemListener(this, recent_txt, 0));

                appList.addView(view, params);
            } while (cursor.moveToNext());
        }
        cursor.close();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Collections.sort(items, Comparator.comparing((SearchKey key) -> key.title).thenComparingInt(key -> key.count).reversed());
        }

        appList.requestLayout();
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel with +0.5 before the cast. For example,
     * 30dp at density 2.75 gives 82.5 + 0.5 = 83.0, so 83 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Shows a full-screen translucent menu on a theme-coloured card. Its three entries reuse
     * SearchClickListener kinds 0, 1 and 2.
     */
    public void showShakeDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.shakar_lay);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout backCard = (LinearLayout) dialog.findViewById(R.id.back_card);
        LinearLayout layy = (LinearLayout) dialog.findViewById(R.id.layy);
        LinearLayout layy1 = (LinearLayout) dialog.findViewById(R.id.layy1);
        LinearLayout layy2 = (LinearLayout) dialog.findViewById(R.id.layy2);

        // The dialog's entries do what the screen's own clear, fasting-day and notification
        // links do.
        layy.setOnClickListener(new SearchClickListener(this, 0));
        layy1.setOnClickListener(new SearchClickListener(this, 1));
        layy2.setOnClickListener(new SearchClickListener(this, 2));

        backCard.setBackgroundColor(CalendarUtils.getThemeColor(this));

        dialog.show();
    }

    /**
     * Asks whether to open a downloadable section, with the type choosing the message and the
     * target screen. "No" only closes the dialog.
     */
    public void showInfoDialog(int type) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);

        Button sendButton = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        Button cancelButton = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        TextView titleText = (AppCompatTextView) dialog.findViewById(R.id.textt);
        TextView messageText = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        CardView cancelCard = (CardView) dialog.findViewById(R.id.cancel_card);
        CardView okCard = (CardView) dialog.findViewById(R.id.ok_card);

        cancelCard.setVisibility(View.VISIBLE);
        sendButton.setText("ஆம்");
        cancelButton.setText("இல்லை");
        cancelCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        okCard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
        messageText.setBackgroundColor(CalendarUtils.getThemeColor(this));

        String message;
        // Type 0 picks the greetings text, type 1 the baby-names text, and any other value the
        // kural text.
        message = type == 0
                ? "வாழ்த்துக்கள் பகுதியை பயன்படுத்த ஒரு முறை மட்டும் 1.93 MB தரவிறக்கம் செய்ய வேண்டும்"
                : type == 1
                ? "குழந்தைகளின் பெயர்கள் பகுதியை பயன்படுத்த ஒரு முறை மட்டும் 6.03 MB தரவிறக்கம் செய்ய வேண்டும்"
                : "திருக்குறள் பகுதியை பயன்படுத்த ஒரு முறை மட்டும் 4.40 MB தரவிறக்கம் செய்ய வேண்டும்";
        titleText.setText(message);


        cancelButton.setOnClickListener(v -> dialog.dismiss());

        // "Yes" opens the section (type 0 messages, 1 baby names, any other the kural); each
        // section moves its bundled database into place itself.
        sendButton.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(this, type == 0 ? Main_Tamil_sms.class : type == 1 ? Main_Baby_Names.class : Main_kural.class));
        });

        dialog.show();
    }

    /**
     * Marks the screen empty only when all four result cards are hidden. It never clears the flag
     * or hides emptyLayout itself.
     */
    public void checkEmptyState() {
        if (appCard.getVisibility() == View.GONE
                && suggestionCard.getVisibility() == View.GONE
                && notiCard.getVisibility() == View.GONE
                && networkCard.getVisibility() == View.GONE) {
            emptyShown = true;
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void openExpenseActivity() {
        Intent intent = new Intent(this, Expense_MainActivity.class);
        startActivity(intent);
    }

    /**
     * Builds day-month-year with no zero padding.
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        int m = c.get(Calendar.MONTH);
        int y = c.get(Calendar.YEAR);

        int d = c.get(Calendar.DAY_OF_MONTH);

        // One is added to the month because Calendar.MONTH counts from 0. For example, day 5 of
        // month index 2 prints as 5-3-year.
        return "" + d + "-" + (m + 1) + "-" + y;
    }

    /**
     * Returns year-month-day joined by hyphens, with month and day passed through
     * CalendarUtils.padTwoDigits. Calendar.add rolls over month and year boundaries, so an offset of -1
     * on the first of January gives the last day of December of the year before. An offset of zero
     * gives today.
     */
    public String getDateOffset(int offsetDays) {
        String day1, month1;

        Calendar c = Calendar.getInstance();
        if (offsetDays != 0) {
            c.add(Calendar.DATE, offsetDays);
        }
        int m = c.get(Calendar.MONTH);
        int y = c.get(Calendar.YEAR);
        int d = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1 before padding.
        month1 = "" + (m + 1);

        day1 = "" + d;

        day1 = CalendarUtils.padTwoDigits(day1);
        month1 = CalendarUtils.padTwoDigits(month1);

        String date_s = "" + y + "-" + month1 + "-" + day1;

        return date_s;
    }

    /**
     * Remembers which feature asked for the camera: 10213 for the scanner and 0 for the torch.
     * onRequestPermissionsResult reads it to choose what to start.
     */
    public int req_code = 0;

    /**
     * Toggles the torch by reading the service's static isFlashOn flag and sending the opposite
     * action.
     */
    public void startFlashlightService() {
        Intent serviceIntent = new Intent(getApplicationContext(),
                FlashlightIntentService.class);

        if (!FlashlightIntentService.isFlashOn) {
            serviceIntent.setAction("flashlight_app.TURN_ON");
        } else {
            serviceIntent.setAction("flashlight_app.TURN_OFF");
        }
        startService(serviceIntent);
    }

    /**
     * Shows a loading dialog, fetches search results on a worker thread and passes the raw
     * response string to SearchResponseRunnable on the UI thread. The search text is URI-encoded
     * before it is added to the query string.
     */
    public void searchOnline(String strSearch) {
        CalendarUtils.createProgressDialog(App_search_Activity1.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        // Binds to the calling thread's looper, so this must be called from a thread that has one,
        // such as the UI thread in the callers shown here.
        Handler mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                runOnUiThread(new SearchResponseRunnable(App_search_Activity1.this, msg));
            }
        };

        Thread t = new Thread() {
            @Override
            public void run() {
                String url_ = "https://app-server.example/apps/calqa/searchApi.php?str=" + Uri.encode(strSearch);
                HttpHandler rs = new HttpHandler();
                // The request is sent with an empty parameter list; only the query string carries
                // the search text.
                String response = rs.makeServiceCall(url_, new ArrayList<>());
                System.out.println(strSearch + "response : " + response);
                Message msg = new Message();
                // A null or failed response is passed on as it is; SearchResponseRunnable decides
                // what to show.
                msg.obj = response;
                mHandler.sendMessage(msg);
            }
        };
        t.start();
    }

    /**
     * Fills the notification card from a query returning bm and id. Each row shows bm and keeps id
     * as its tag for the click handler.
     */
    public void showNotiResults(String sql) {
        notiLayout.removeAllViews();
        MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(App_search_Activity1.this, 2.0f), 5, dpToPx(App_search_Activity1.this, 2.0f), 5);
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);

        // Runs on the "myDB" connection, not dbHelper, so noti_cal must exist in that file.
        Cursor c = database.rawQuery(sql, null);
        if (c.getCount() == 0) {
            notiCard.setVisibility(View.GONE);
        } else {
            notiCard.setVisibility(View.VISIBLE);
        }
        String val2;
        if (c.moveToFirst()) {
            do {
                val2 = c.getString(0);
                String noti_id = c.getString(1);
                View addView = layoutInflater.inflate(R.layout.recent_list_item1, null);
                TextView cont = addView.findViewById(R.id.recent_txt);
                cont.setText(val2);
                cont.setTag(noti_id);
                // Kind 1 opens the notification identified by the row's tag.
                cont.setOnClickListener(new SearchItemListener(App_search_Activity1.this, cont, 1));

                notiLayout.addView(addView, params);

            }
            while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Nothing is cleared here, so each call appends one more row to otherList.
     */
    public void addRecentItem(String v1, String v2) {
        MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(App_search_Activity1.this, 2.0f), 5, dpToPx(App_search_Activity1.this, 2.0f), 5);
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        View addView = layoutInflater.inflate(R.layout.recent_list_item1, null);
        TextView cont = addView.findViewById(R.id.recent_txt);
        cont.setText(v1);
        cont.setTag(v2);
        // The row shows v1 and carries v2 as its tag for kind 2.
        cont.setOnClickListener(new SearchItemListener(App_search_Activity1.this, cont, 2));

        otherList.addView(addView, params);
    }

    /**
     * Rebuilds the recent-search card from a title query. The icon and text of each row use kind
     * 2, and the delete icon uses kind 3. Each of the three views carries the title as its tag.
     */
    public void showRecentList(String selectQuery) { //recent_list is parent layout here you have to store child views.
        recentList.removeAllViews();
        int count;

        Cursor cursor = database.rawQuery(selectQuery, null);
        count = cursor.getCount();
        if (count != 0) {
            recentCard.setVisibility(View.VISIBLE);
            // moveToPosition walks the rows in query order, which is newest first for the queries
            // used here.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String name = cursor.getString(0);
                LayoutInflater inflater = (LayoutInflater)
                        getSystemService(LAYOUT_INFLATER_SERVICE);
                View addView = inflater.inflate(R.layout.recent_list_item, null);

                ImageView img = addView.findViewById(R.id.recent_icon);
                TextView cont = addView.findViewById(R.id.recent_txt);
                ImageView dell = addView.findViewById(R.id.dell_icon);

                cont.setText(name);
                dell.setTag(name);
                img.setTag(name);
                img.setOnClickListener(new SearchItemListener(App_search_Activity1.this, img, 2));
                cont.setOnClickListener(new SearchItemListener(App_search_Activity1.this, cont, 2));
                dell.setOnClickListener(new SearchItemListener(App_search_Activity1.this, dell, 3));
                recentList.addView(addView);
            }
        } else {
            recentCard.setVisibility(View.GONE);
        }
        cursor.close();
    }

    /**
     * Does nothing while the field is empty. Otherwise it refreshes the app list, suggestions,
     * online results and notifications for the current text, then checks whether everything came
     * up empty.
     */
    public void performSearch() {
        if (searchEditText.getText().length() != 0) {
            String sql = "select DISTINCT Tamil_name FROM calendar_search where English_Name like '%" + searchEditText.getText().toString().replaceAll("'", "''") + "%' or Tamil_name like '%" + searchEditText.getText().toString().replaceAll("'", "''") + "%' or Search_Keywords  like '%" + searchEditText.getText().toString().replaceAll("'", "''") + "%'";

            loadAppList(sql);
            filterSuggestions("" + searchEditText.getText().toString());
            if (CalendarUtils.isNetworkConnected(App_search_Activity1.this)) {
                searchOnline("" + searchEditText.getText().toString());
            } else {
                networkCard.setVisibility(View.GONE);
            }

            String notiQuery = "select bm,id FROM noti_cal where bm like '%" + searchEditText.getText().toString().replaceAll("'", "''") + "%' order by id desc LIMIT 5";
            showNotiResults(notiQuery);

            // Runs right after the local lists are refilled. The online reply arrives later
            // through the handler, so the network card is judged by its visibility at this moment.
            checkEmptyState();
        }
    }

    /**
     * An argument of 0 means the barcode scanner and any other value means the torch. Without
     * camera permission, a dialog explains why and then requests it. With permission, or below API
     * 23, the feature starts at once.
     */
    public void checkCameraPermission(int i) {
        // Before API 23 the permission is granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                final Dialog p_dialog = new Dialog(App_search_Activity1.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                p_dialog.setContentView(R.layout.permission_dialog_layout);
                TextView txt = p_dialog.findViewById(R.id.permission_ok);
                TextView txt_view = p_dialog.findViewById(R.id.txt);
                TextView txt1 = p_dialog.findViewById(R.id.txtfd);
                txt1.setBackgroundColor(CalendarUtils.getThemeColor(App_search_Activity1.this));
                // A stored 2 means a later request will be refused without asking, so the text
                // points to the system settings instead.
                if (prefHelper.getInt(App_search_Activity1.this, "C_permission") == 2) {
                    txt_view.setText(i == 0 ? "QR / Bar code scanner- ஐ பயன்படுத்த  settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்" : "Torch Light- ஐ பயன்படுத்த settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்");
                } else {
                    txt_view.setText(i == 0 ? "QR / Bar code scanner- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்" : "Torch Light- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்");
                }
                txt.setOnClickListener(v -> {
                    p_dialog.dismiss();
                    // req_code must be set before the request so that the result callback knows
                    // which feature to start.
                    req_code = i == 0 ? 10213 : 0;
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1153);
                });
                p_dialog.show();
            } else {
                if (i == 0) {
                    launchBarcodeScanner();
                } else {
                    startFlashlightService();
                }
            }
        } else {
            if (i == 0) {
                launchBarcodeScanner();
            } else {
                startFlashlightService();
            }
        }

    }

    /**
     * Rebuilds the suggestion chips, keeping words that contain the filter as a case-sensitive
     * substring. An empty filter keeps all of them, and the card is hidden when none match.
     */
    public final void filterSuggestions(String dd) {
        flowLayout.removeAllViews();
        MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(App_search_Activity1.this, 2.0f), 5, dpToPx(App_search_Activity1.this, 2.0f), 5);

        // stays true once any suggestion has been shown
        boolean show_list = false;

        for (int i = 0; i < suggestionWords.length; i++) {

            boolean show_item = false;

            LayoutInflater layoutInflater = (LayoutInflater)
                    getSystemService(LAYOUT_INFLATER_SERVICE);

            // A row is inflated for each word, but only matching rows are attached.
            View addView = layoutInflater.inflate(R.layout.recent_list_item1, null);
            TextView cont = addView.findViewById(R.id.recent_txt);
            cont.setText(suggestionWords[i]);
            cont.setTag("" + i);
            cont.setOnClickListener(new SearchItemListener(App_search_Activity1.this, cont, 4));


            if (dd.length() == 0) {

                show_item = true;
            } else if ((suggestionWords[i]).contains(dd)) {
                show_item = true;
            }
            if (show_item) {

                flowLayout.addView(addView, params);
                show_list = true;
            }


            // Updated on every pass, so after the loop the card is visible exactly when at least
            // one word matched.
            if (!show_list) {
                suggestionCard.setVisibility(View.GONE);
            } else {
                suggestionCard.setVisibility(View.VISIBLE);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Collections.sort(items, Comparator.comparing((SearchKey key) -> key.title).thenComparingInt(key -> key.count).reversed());
        }
        flowLayout.requestLayout();
    }

    /**
     * Stores the outcome of request 1153 in "C_permission" as 1 for granted, 2 for denied without
     * rationale and 0 for denied with rationale. On a grant it starts the feature that req_code
     * names.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // camera permission request
        if (requestCode == 1153) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefHelper.putInt(App_search_Activity1.this, "C_permission", 1);
                // the barcode scanner asked for the permission
                if (req_code == 10213) {
                    launchBarcodeScanner();
                } else {
                    startFlashlightService();
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // After a denial, no rationale means the system will not ask again, which the next
                // dialog text relies on.
                boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                if (!showRationale) {
                    // user also CHECKED "never ask again"
                    prefHelper.putInt(App_search_Activity1.this, "C_permission", 2);

                } else if (Manifest.permission.CAMERA.equals(permissions[0])) {
                    prefHelper.putInt(App_search_Activity1.this, "C_permission", 0);
                }
            }
        }
    }

    /**
     * Downloads a URL to a named file and reports progress and errors through runnables posted to
     * the UI thread. It returns null on success and a message string on failure.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {
        public final App_search_Activity1 activity = App_search_Activity1.this;

        @Override
        public String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // sUrl[0] is the source URL and sUrl[1] is the target file name inside the app's
                // "AppFiles/Tamil Calendar" folder.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();
                runOnUiThread(new ProgressMaxRunnable(this, fileLength));


                // download the file
                input = connection.getInputStream();
                // FileOutputStream does not create folders, so a missing folder throws here and
                // takes the catch path.
                File file = new File(getFilesDir().toString() + "/AppFiles/Tamil Calendar/" + sUrl[1]);
                output = new FileOutputStream(file);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Reads 4096-byte blocks and posts progress after each block. With fileLength at
                // -1 the total cannot be shown as a fraction.
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;

                    output.write(data, 0, count);
                    // publishing the progress....
                    runOnUiThread(new DownloadProgressRunnable2(this, total, fileLength, count));
                }
            } catch (Exception e) {
                // The partial file is deleted only when the output stream was opened, so a failure
                // before that leaves nothing to remove.
                CalendarUtils.handleDownloadError(App_search_Activity1.this);
                if (output != null)
                    new File(getFilesDir().toString() + "/AppFiles/Tamil Calendar/" + sUrl[1]).delete();
                System.out.println("ERRORRR : " + e);
                runOnUiThread(new ErrorToastRunnable(this, e));
                if (CalendarUtils.progressDialog != null)
                    CalendarUtils.progressDialog.dismiss();
                return e.toString();
            } finally {
                // Both streams are closed on every exit path. A close failure is ignored so that
                // disconnect still runs.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // Null signals success to onPostExecute.
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground, so the dialog is up before any progress
            // runnable arrives.
            CalendarUtils.createProgressDialog(App_search_Activity1.this).show();
        }

        @Override
        public void onPostExecute(String result) {
            // A non-null result means the download failed and no screen opens. Otherwise which
            // screen opens depends only on the stored "fess_title" and on the database file check.
            runOnUiThread(new DismissProgressRunnable2(this));
            if (result != null) {
                return;
            }
            File file = new File(getFilesDir().toString() + "/AppFiles/Tamil Calendar/");
            Intent i;
            // The title check runs in order: baby names, then kural, with the greetings screen as
            // the fallback. Each branch opens its screen only when its database file is present.
            if (prefHelper.getString(App_search_Activity1.this, "fess_title").contains("குழந்தை பெயர்கள்")) {
                // When the expected database file is not in that folder, no
                // activity is started.
                if (!new File(file, "baby_uni.db").exists()) {
                    return;
                }
                i = new Intent(App_search_Activity1.this, brinoria.tamilcalender.Main_Baby_Names.class);
            } else if (prefHelper.getString(App_search_Activity1.this, "fess_title").contains("திருக்குறள்")) {
                if (!new File(file, "kural.db").exists()) {
                    return;
                }
                i = new Intent(App_search_Activity1.this, brinoria.tamilcalender.Main_kural.class);

            } else {
                if (!new File(file, "tamilsms.db").exists()) {
                    return;
                }
                i = new Intent(App_search_Activity1.this, brinoria.tamilcalender.Main_Tamil_sms.class);

            }
            startActivity(i);

        }

    }
}
