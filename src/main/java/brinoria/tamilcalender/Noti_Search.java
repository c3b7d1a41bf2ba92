/*
 * Searches locally stored notifications by their bm column as the user types, and lists the
 * matches. Typing in the filter field, which is bound to a custom keyboard, runs a LIKE query on
 * the noti_cal table of the myDB database. The query refills the static notificationItems list
 * that NotiAdapter renders. Tapping a row marks it read and opens NotificationRead, while a long
 * press opens a two-button dialog whose btnSet button gets a NotiDeleteClickListener for that row.
 * The back button and back key hide the custom keyboard first if it is visible. The database
 * opened in onCreate is closed in onDestroy.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarUtils;
import eltazo.ui.CustomKeyboardController;
import app.callbacks.NotiDeleteClickListener;
import app.callbacks.SearchDialogDismissListener;
import app.callbacks.TextIcon;
import app.callbacks.ThemeType;

import app.model.ItemInfo;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Noti_Search extends Activity {
    public SQLiteDatabase db;

    public String tableName = "noti_cal";
    public FirebaseAnalytics mFirebaseAnalytics;
    public RelativeLayout emptyResultBanner;
    /**
     * Static, so the list is shared by every instance of this activity. The adapter holds this
     * same list object, which is why it is cleared and refilled in place rather than replaced.
     */
    public static List<ItemInfo> notificationItems = new ArrayList<>();
    public AppCompatEditText myFilter;
    public ListView listView;

    public NotiAdapter notiAdapter;
    public AppCompatButton back_but;
    public CustomKeyboardController mKeyboardHelper;
    /**
     * Supplies the color of the numbered badge drawn on each row.
     */
    public ThemeType fType = ThemeType.NEW_RAASI_FONT;
    /**
     * Holds the last text seen by the watcher. onResume writes it back into the field, which fires
     * the watcher again and reruns the search.
     */
    public String searchKey = "";


    @Override
    public void onBackPressed() {
        // While the custom keyboard is open, back only hides it, and a second press finishes the
        // activity.
        if (mKeyboardHelper.keyboardView.getVisibility() == View.VISIBLE) mKeyboardHelper.hideKeyboard();
        else finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_noti_search);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Opened here and closed in onDestroy. Every query and update in this class goes through
        // this one handle.
        db = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        mKeyboardHelper = new CustomKeyboardController(this, R.id.keyboardview, R.xml.hexkbd);
        mKeyboardHelper.bindEditText(R.id.clearable_edit);
        myFilter = findViewById(R.id.clearable_edit);
        back_but =  findViewById(R.id.back_but);
        myFilter.requestFocus();
        LinearLayout ads_lay = findViewById(R.id.ads_lay);
        emptyResultBanner = findViewById(R.id.txtNoNotification);
        listView = findViewById(R.id.list);
        // Emptied on each create because the static list may still hold rows from an earlier
        // instance.
        notificationItems.clear();
        notiAdapter = new NotiAdapter(Noti_Search.this, notificationItems);
        listView.setAdapter(notiAdapter);

        myFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                searchKey = myFilter.getText().toString();
                // Any non-empty text runs a query. An empty field runs none: the banner is hidden
                // and the list is shown with whatever rows it last held.
                if (StringUtils.editTextCharCount(myFilter) >= 1) {
                    String query = myFilter.getText().toString();
                    StringBuilder stringBuilder = StringUtils.newBuilderFrom("select * from ");
                    stringBuilder.append(tableName);
                    stringBuilder.append(" where bm like '%");
                    // Single quotes are doubled so the typed text stays inside the SQL literal.
                    // For input ab'c the statement becomes select * from noti_cal where bm like
                    // '%ab''c%'.
                    stringBuilder.append(query.replace("'", "''"));
                    stringBuilder.append("%' ");
                    Cursor c = db.rawQuery(stringBuilder.toString(), null);

                    // With zero rows, the empty-result banner is shown, the list is hidden and the
                    // items list is left as it was.
                    if (c.getCount() != 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyResultBanner.setVisibility(View.GONE);
                        notificationItems.clear();
                        // Each row maps id to kind, title to title, message to subtitle, bm to
                        // note and isclose to size. Later, kind serves as the row's database id
                        // and size as its read flag.
                        for (int i4 = 0; i4 < c.getCount(); i4++) {
                            c.moveToPosition(i4);

                            ItemInfo itemInfo = new ItemInfo();
                            itemInfo.kind = c.getInt(c.getColumnIndex("id"));
                            itemInfo.title = c.getString(c.getColumnIndex("title"));
                            itemInfo.subtitle = c.getString(c.getColumnIndex("message"));
                            itemInfo.note = c.getString(c.getColumnIndex("bm"));
                            itemInfo.size = c.getInt(c.getColumnIndex("isclose"));
                            c.getString(c.getColumnIndex("type"));
                            c.getString(c.getColumnIndex("url"));
                            c.getString(c.getColumnIndex("ntype"));
                            notificationItems.add(itemInfo);

                        }
                        // Tells the adapter its shared list changed so the ListView redraws.
                        notiAdapter.notifyDataSetChanged();

                    } else {
                        listView.setVisibility(View.GONE);
                        emptyResultBanner.setVisibility(View.VISIBLE);
                    }
                    // Closed on both the match and no-match paths before the watcher returns.
                    c.close();
                } else {
                    emptyResultBanner.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same rule as onBackPressed: hide the keyboard if it is shown, otherwise finish.
        back_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyboardHelper.keyboardView.getVisibility() == View.VISIBLE) mKeyboardHelper.hideKeyboard();
                else
                    finish();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();

        // [START set_current_screen]
        Bundle params = StringUtils.newBundle(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Noti_Search");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        // [END set_current_screen]

        myFilter.setText(searchKey);
        myFilter.setSelection(myFilter.getText().length());
    }

    @Override
    public void onDestroy() {
        // db is null only if onCreate did not get as far as opening it.
        if (db != null) db.close();
        super.onDestroy();
    }

    /**
     * Renders the shared results list. getItemId returns the list position, while the row's
     * database id is kept in ItemInfo.kind.
     */
    public class NotiAdapter extends BaseAdapter {
        public Activity activity;
        public LayoutInflater inflater;
        public List<ItemInfo> items;

        public NotiAdapter(Activity activity, List<ItemInfo> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // The inflater is fetched on the first getView and reused after that.
            if (this.inflater == null) {
                this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            // Recycled rows are reused as given, so every view property below is set again for
            // each position.
            if (view == null) {
                view = this.inflater.inflate(R.layout.notify_item1, null);
            }
            TextView title = (TextView) view.findViewById(R.id.textView1);
            ImageView cunt = (ImageView) view.findViewById(R.id.cunt);
            int color = Noti_Search.this.fType.getColor();
            TextIcon.ShapeBuilder shapeBuilder = TextIcon.builder();
            // The badge shows a 1-based index, so position 0 displays 1. It numbers the rows in
            // the list, not notification ids.
            String number = StringUtils.newBuilderFrom("").append(position + 1).toString();
            cunt.setImageDrawable(((TextIcon.Builder) shapeBuilder).build(number, color, 15));
            ItemInfo item = items.get(position);
            title.setText(StringUtils.newBuilderFrom("").append(item.note).toString());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is captured when the row is bound, so the item is looked
                    // up from the current list when tapped.
                    ItemInfo item = items.get(position);
                    // Marks the notification read by setting isclose to 1 for its id before
                    // opening it, and getView then paints such rows white.
                    db.execSQL(StringUtils.newBuilderFrom("update noti_cal set isclose='1' where id='").append(item.kind).append("'").toString());

                    // NotificationRead receives the message body, the bm text as title and the id,
                    // with Noti_add 0 and type NOTI passed as given.
                    Intent readIntent = new Intent(Noti_Search.this, NotificationRead.class);
                    readIntent.putExtra("message", item.subtitle);
                    readIntent.putExtra("title", item.note);
                    readIntent.putExtra("idd", item.kind);
                    readIntent.putExtra("Noti_add", 0);
                    readIntent.putExtra("type", "NOTI");
                    startActivity(readIntent);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    ItemInfo item = items.get(position);
                    // The row's id is turned into a string for the delete listener, which also
                    // receives the activity, the value 0 and the dialog.
                    final String tid = StringUtils.newBuilderFrom("").append(item.kind).toString();
                    final Dialog dia = new Dialog(Noti_Search.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    dia.setContentView(R.layout.nodate_dia);
                    final Button btn1 = (Button) StringUtils.setDialogLayout(dia, -1, -1, R.id.btnSet);
                    Button btn2 = (Button) dia.findViewById(R.id.btnok);
                    TextView tv1 = (TextView) dia.findViewById(R.id.head_txt);
                    TextView tv = (TextView) dia.findViewById(R.id.editText1);
                    btn1.setText("ஆம்");
                    btn2.setText("இல்லை");
                    // The header is hidden, leaving only the question text and the two buttons,
                    // both tinted with the theme color.
                    tv1.setVisibility(View.GONE);
                    tv.setText("இந்த பதிவை நீக்க வேண்டுமா?");
                    btn1.setBackgroundColor(CalendarUtils.getThemeColor(Noti_Search.this));
                    btn2.setBackgroundColor(CalendarUtils.getThemeColor(Noti_Search.this));
                    btn1.setOnClickListener(new NotiDeleteClickListener(Noti_Search.this, 0, tid, dia));
                    btn2.setOnClickListener(new SearchDialogDismissListener(Noti_Search.this, dia));
                    dia.show();
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });
            // An isclose value of 1 paints the row white as read, and any other value gets the
            // #B2DFDB tint.
            view.setBackgroundColor(Color.parseColor(item.size == 1 ? "#FFFFFF" : "#B2DFDB"));
            return view;
        }
    }
}
