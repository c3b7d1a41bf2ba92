package brinoria.tamilcalender;

import FlexboxLayout.FlowLayout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import barcode.BarcodeCaptureActivity;
import listeners.OrderDetailsListener;

import navigation.BackNavigationListener;

import actions.ClearClickListener;
import support.ClearButtonListener;
import support.DatabaseHelper;
import support.DbMoveHandler;
import support.DbMoveThread;
import support.NotiClickListener;
import support.PrefsStore;
import support.PrimarySortKey;
import support.SearchEditorActionListener;
import support.SecondarySortKey;
import support.VirathaClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import items.AppItemClickListener;
import model.SearchKey;
import results.BarcodeResultCallback;
import search.GoLandListener;
import brinoria.budget.cashbook.cashbook_lib.activities.Expense_MainActivity;

import tasks.FlowLayoutRunnable;
import tracking.TrackerClickListener;

public class App_search_Activity1 extends AppCompatActivity {
    public ScrollView scrollView;
    public FlowLayout tagFlowLayout, appList,flowLayout;
    public LinearLayout recentList,otherList, keywordLayout, notiLayout;
    public CardView networkCard, suggestionCard, appCard, notiCard,recentCard;
    public TextView clearText, viewText,virathaText,notiText,otherText;
    public AppCompatEditText searchEditText;
    public AppCompatImageView clearButton;
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;
    public final ArrayList<SearchKey> items = new ArrayList<>();
    public boolean fromAppWidget;
    public PrefsStore prefHelper;
    public RelativeLayout emptyLayout;
    public boolean emptyShown;

    public void launchBarcodeScanner() {
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);

        // Start the barcode scanner
        barcodeLauncher.launch(intent, null);
    }

    /**
     * A field initializer registers the launcher during construction, which meets the rule that
     * registerForActivityResult be called before the activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> barcodeLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BarcodeResultCallback(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialize database
        dbHelper = new DatabaseHelper(this);
        // search_recent lives in the separate "myDB" database, not in dbHelper's database. IF NOT
        // EXISTS lets the statement run on every onCreate.
        database = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS search_recent (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR);");

        searchEditText = (AppCompatEditText) findViewById(R.id.serchview);
        tagFlowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        clearButton = (AppCompatImageView) findViewById(R.id.clr_but);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_lay);
        recentList = (LinearLayout) findViewById(R.id.recent_list);
        appList = (FlowLayout) findViewById(R.id.app_list);
        notiLayout = (LinearLayout) findViewById(R.id.noti_list);
        otherList = (LinearLayout) findViewById(R.id.other_list);
        keywordLayout = (LinearLayout) findViewById(R.id.search_common_lay);
        networkCard = (CardView) findViewById(R.id.others_card);
        recentCard = (CardView) findViewById(R.id.search_card);
        flowLayout = (FlowLayout) findViewById(R.id.viratha_list);
        suggestionCard = (CardView) findViewById(R.id.viratha_card);
        appCard = (CardView) findViewById(R.id.app_card);
        notiCard = (CardView) findViewById(R.id.noti_card);
        clearText = (TextView) findViewById(R.id.clr_txt);
        viewText = (TextView) findViewById(R.id.view_txt);
        virathaText = (TextView) findViewById(R.id.viratha_txt);
        notiText = (TextView) findViewById(R.id.noti_txt);
        otherText = (TextView) findViewById(R.id.other_txt);

        prefHelper = new PrefsStore();

        // Posting defers the runnable until the FlowLayout is attached and laid out.
        tagFlowLayout.post(new FlowLayoutRunnable(tagFlowLayout));
        AppCompatImageView searchButton = (AppCompatImageView) findViewById(R.id.search_but);
        searchButton.setOnClickListener(new GoLandListener(this));

        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        // Starts GONE so it takes no space. While typing it toggles to INVISIBLE, which keeps its
        // space in the row.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new ClearButtonListener(this,0));

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int lengthDeleted, int lengthAdded) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable text) {
                clearButton.setVisibility(text.toString().length() == 0 ? View.INVISIBLE : View.VISIBLE);
                searchButton.setVisibility(text.toString().length() == 0 ? View.INVISIBLE : View.VISIBLE);

                // Update UI based on search text
                if (keywordLayout.getVisibility() == View.GONE) {
                    // Doubling each single quote keeps the typed text inside the SQL string
                    // literal. % and _ typed by the user still act as LIKE wildcards.
                    String finalQuery =  "select DISTINCT Tamil_name FROM calendar_search where English_Name like '%" +text.toString().replaceAll("'", "''")+ "%' or Tamil_name like '%" + text.toString().replaceAll("'", "''") + "%' or Search_Keywords  like '%" + text.toString().replaceAll("'", "''") + "%'";
                    loadSearchTags(finalQuery);
                } else {


                    String appFinalQuery =  "select DISTINCT Tamil_name FROM calendar_search where English_Name like '%" + text.toString().replaceAll("'", "''") + "%' or Tamil_name like '%" + text.toString().replaceAll("'", "''") + "%' or Search_Keywords  like '%" + text.toString().replaceAll("'", "''") + "%' LIMIT 10";
                    loadAppList(appFinalQuery);

                    String notiFinalQuery =  "select bm,id FROM noti_cal where bm like '%" + text.toString().replaceAll("'", "''") + "%' order by id desc LIMIT 5";

                    showNotiResults(notiFinalQuery);
                }
            }
        });

        virathaText.setOnClickListener(new VirathaClickListener(this,0));

        notiText.setOnClickListener(new NotiClickListener(this,0));

        viewText.setOnClickListener(new ClearClickListener(this));

        otherText.setOnClickListener(new TrackerClickListener(this));

        clearText.setOnClickListener(new BackNavigationListener(this));

        // Hiding keywordLayout first makes the text watcher start in tag-list mode.
        keywordLayout.setVisibility(View.GONE);

        // SQLite column names ignore case, so Tamil_Name and Tamil_name name the same column.
        // Empty text lists every distinct name.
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
            if (fromAppWidget) {
                Intent intent = new Intent(App_search_Activity1.this, Splash_Screen.class);
                finish();
                startActivity(intent);
            } else if (emptyShown) {
                emptyShown = false;
                searchEditText.setText("");
                keywordLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                // A stored value of 0 starts the move thread behind a loading dialog. The handler
                // is built on the looper of the thread handling the key event, so its messages
                // come back to that thread.
                if (prefHelper.getInt(App_search_Activity1.this, "DB_MOVE_palan_1") == 0) {
                    CommonUtils.loadingDialog(App_search_Activity1.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
                    DbMoveHandler handler = new DbMoveHandler(App_search_Activity1.this, Looper.myLooper());
                    new DbMoveThread(App_search_Activity1.this, handler).start();
                } else {
                    // Without a network the online section is hidden, so checkEmptyState can count
                    // it as empty.
                    if (CommonUtils.isNetworkAvailable(App_search_Activity1.this)) {
                        searchOnline("");
                    } else {
                        networkCard.setVisibility(View.GONE);
                    }
                }

                // Recent searches are capped at the 5 highest ids.
                showRecentList("select title FROM search_recent order by id desc LIMIT 5");
                // RANDOM() gives a different set of up to 10 names on each reset.
                loadAppList("select DISTINCT Tamil_name FROM calendar_search ORDER BY RANDOM() LIMIT 10");
                showNotiResults("select bm,id FROM noti_cal order by id desc LIMIT 5");

                filterSuggestions("");
            } else {
                finish();
            }
            // The back key is consumed in all three branches. Only other keys reach the
            // superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void loadSearchTags(String selectQuery) {
        // The tag list is rebuilt from scratch on each call. Each title's count is read from
        // preferences under "SEARCH_KEY_COUNT_" plus the title.
        items.clear();
        tagFlowLayout.removeAllViews();

        // Tag height is 30dp, for example 30 × 2.0 density gives 60px.
        int height = dpToPx(this, 30);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        // Horizontal margins are in dp, vertical margins are 5 raw pixels.
        params.setMargins(dpToPx(this, 2), 5, dpToPx(this, 2), 5);

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String searchTitle = cursor.getString(0);
                items.add(new SearchKey(
                        searchTitle,
                        prefHelper.getInt(App_search_Activity1.this, "SEARCH_KEY_COUNT_"+searchTitle)));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Sort items in descending order
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // reversed() applies to the whole chain, so both the primary and secondary keys sort
            // in descending order.
            Collections.sort(items, Comparator
                    .comparing(PrimarySortKey.INSTANCE)
                    .thenComparingInt(SecondarySortKey.INSTANCE)
                    .reversed());
        }

        for (int i = 0; i < items.size(); i++) {
            TextView textView = new TextView(this);
            textView.setPadding(dpToPx(this, 10),5, dpToPx(this, 10),5);
            // Titles with a stored count of 0 are drawn in #FF3030, all others in #000099.
            int colorCode = prefHelper.getInt(this, "SEARCH_KEY_COUNT_" + items.get(i).title) == 0 ? Color.parseColor("#FF3030") : Color.parseColor("#000099");
            textView.setTextColor(colorCode);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setText(items.get(i).title);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLines(1);
            textView.setBackgroundResource(R.drawable.border1);

            final int index = i;
            // The index is a position in items after the sort above, so items must be sorted
            // before the views are built and must not change while they are on screen.
            textView.setOnClickListener(new OrderDetailsListener(this,index,textView));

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

    public final void loadAppList(String appListQuery) {
        appList.removeAllViews();

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(this, 2), 5, dpToPx(this, 2), 5);

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(appListQuery, null);

        // Visibility follows the row count, and checkEmptyState reads it as this section's empty
        // flag.
        if (cursor.getCount() == 0) {
            appCard.setVisibility(View.GONE);
        } else {
            appCard.setVisibility(View.VISIBLE);
        }

        if (cursor.moveToFirst()) {
            do {
                String searchTitle = cursor.getString(0);

                LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The view is inflated without a parent, so its layout comes from the params
                // passed to addView.
                View view = localLayoutInflater.inflate(R.layout.recent_list_item1, null);
                TextView recent_txt = (TextView) view.findViewById(R.id.recent_txt);

                recent_txt.setText(searchTitle);
                recent_txt.setOnClickListener(new AppItemClickListener(this,searchTitle,recent_txt));

                appList.addView(view, params);
            } while (cursor.moveToNext());
        }
        cursor.close();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Collections.sort(items, Comparator
                    .comparing(PrimarySortKey.INSTANCE)
                    .thenComparingInt(SecondarySortKey.INSTANCE)
                    .reversed());
        }

        appList.refreshLayout();
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 30dp at density 2.625 gives 78.75 + 0.5 = 79.25, which becomes 79px.
        return (int) (dp * scale + 0.5f);
    }

    public void showShakeDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.shakar_lay);

        // Widening the window to match_parent makes the translucent dialog cover the whole screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout backCard = (LinearLayout) dialog.findViewById(R.id.back_card);
        LinearLayout layy = (LinearLayout) dialog.findViewById(R.id.layy);
        LinearLayout layy1 = (LinearLayout) dialog.findViewById(R.id.layy1);
        LinearLayout layy2 = (LinearLayout) dialog.findViewById(R.id.layy2);

        // Mode 1 on these listeners marks clicks coming from this dialog, while the screen's own
        // views use mode 0.
        layy.setOnClickListener(new ClearButtonListener(this,1));
        layy1.setOnClickListener(new VirathaClickListener(this,1));
        layy2.setOnClickListener(new NotiClickListener(this,1));

        backCard.setBackgroundColor(CommonUtils.getThemeColor(this));

        dialog.show();
    }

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
        cancelCard.setCardBackgroundColor(CommonUtils.getThemeColor(this));
        okCard.setCardBackgroundColor(CommonUtils.getThemeColor(this));
        messageText.setBackgroundColor(CommonUtils.getThemeColor(this));

        String message;
        // Type 0 and 1 pick the first two messages. Any other value gets the third.
        message = type == 0
                ? "வாழ்த்துக்கள் பகுதியை பயன்படுத்த ஒரு முறை மட்டும் 1.93 MB தரவிறக்கம் செய்ய வேண்டும்"
                : type == 1
                ? "குழந்தைகளின் பெயர்கள் பகுதியை பயன்படுத்த ஒரு முறை மட்டும் 6.03 MB தரவிறக்கம் செய்ய வேண்டும்"
                : "திருக்குறள் பகுதியை பயன்படுத்த ஒரு முறை மட்டும் 4.40 MB தரவிறக்கம் செய்ய வேண்டும்";
        titleText.setText(message);


        cancelButton.setOnClickListener(v -> dialog.dismiss());

        sendButton.setOnClickListener(new OrderDetailsListener(this,dialog,type));

        dialog.show();
    }

    /**
     * Sets the empty state only when all four sections are GONE. It never clears it; back handling
     * resets emptyShown and hides emptyLayout.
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
}
