/*
 * Searches one table of saved entries in a private SQLite database by title and lists the matches,
 * opening an entry on tap and offering to delete it on long press. onCreate picks the table and
 * type tag from the stored "fess_title" preference, then wires a text watcher that runs a LIKE
 * query on every edit and refills the shared static data list that NotiAdapter renders. After a
 * delete, and again in onResume, the saved search text is written back into the field, which fires
 * the watcher so the list is queried afresh. The database handle opened in onCreate is closed in
 * onDestroy.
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

import eltazo.ui.CustomKeyboardController;
import app.callbacks.PreferenceStore;
import app.callbacks.ThemeType;
import app.callbacks.TextIcon;

import app.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

public class Noti_Search1 extends Activity {

    public AppCompatEditText searchEdit;
    public NotiAdapter adapter;
    /**
     * Static, so the list outlives any one activity instance; onCreate clears it before the
     * adapter is attached so stale rows from an earlier instance are not shown.
     */
    public static List<ItemInfo> data = new ArrayList<>();
    public ListView listView;
    public AppCompatButton backButton;
    public SQLiteDatabase database;
    public RelativeLayout empt;
    /**
     * Defaults used when "fess_title" matches neither section title checked in onCreate; the table
     * name is concatenated straight into SQL, so it must stay a valid identifier.
     */
    public String _table = "notify_saved";
    public String type = "NOTI";
    public LinearLayout lay;
    public PreferenceStore preferenceStore;
    public CustomKeyboardController keyboardHelper;
    /**
     * Last text seen by the watcher; onResume and the delete handler write it back into the field
     * to rerun the search.
     */
    public String search_txt = "";
    public ThemeType theme_color = ThemeType.DEFAULT;
    public FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void onBackPressed() {
        // A visible custom keyboard is dismissed first; only a second back press closes the
        // screen.
        if (keyboardHelper.keyboardView.getVisibility() == View.VISIBLE) {
            keyboardHelper.hideKeyboard();
        } else
            finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event with the screen name and class name as parameters.
        Bundle params = StringUtils.newBundle("screen_name", "TC_Save_noti_search");
        params.putString("screen_class", getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("screen_view", params);
        // setText fires the text watcher even when the text is unchanged, so this reruns the query
        // and refreshes the results on return from another screen.
        searchEdit.setText(search_txt);
        searchEdit.setSelection(searchEdit.getText().length());
    }
    @Override
    public void onDestroy() {
        // Null check covers a destroy that happens before onCreate opened the database.
        if (database != null)
            database.close();
        super.onDestroy();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_search);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        preferenceStore = new PreferenceStore();
        // The same database name and private mode must be used by whatever writes the saved
        // tables, or the queries here find no rows.
        database = openOrCreateDatabase("myDB1", MODE_PRIVATE, null);

        // The current section decides which saved table is searched
        if (preferenceStore.getString(this, "fess_title").equals("ஜோதிட கேள்வி பதில்கள்")) {
            _table = "jothi_saved";
            type = "JOTHI";
        } else if (preferenceStore.getString(this, "fess_title").equals("கதைகள் / கட்டுரைகள்")) {
            _table = "story_saved";
            type = "STORY";
        }

        // The controller attaches the custom keyboard to the edit field by id, so the layout must
        // contain both the keyboard view and that field before this runs.
        keyboardHelper = new CustomKeyboardController(this, R.id.keyboardview, R.xml.hexkbd);
        keyboardHelper.bindEditText(R.id.clearable_edit);
        searchEdit = findViewById(R.id.clearable_edit);
        backButton = findViewById(R.id.back_but);
        lay = findViewById(R.id.ads_lay);
        lay.setVisibility(View.GONE);
        searchEdit.requestFocus();
        empt = findViewById(R.id.txtNoNotification);
        listView = findViewById(R.id.list);
        // Cleared before the adapter is created, so the list starts empty until the first
        // character is typed.
        data.clear();
        adapter = new NotiAdapter(this, data);
        listView.setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored before the length check, so clearing the field also records an empty
                // string.
                search_txt = searchEdit.getText().toString();
                // A query runs only when the field holds at least one character; an empty field
                // skips the database entirely.
                if (StringUtils.editTextCharCount(searchEdit) >= 1) {
                    String query = searchEdit.getText().toString();
                    // Single quotes are doubled so they stay inside the SQL string literal, e.g.
                    // typing it's produces title like '%it''s%'. The surrounding % signs match the
                    // text anywhere in the title, so "ab" matches "xaby".
                    Cursor cursor = database.rawQuery(StringUtils.newBuilderFrom("select * from ").append(_table).append(" where title like '%").append(query.replace("'", "''")).append("%' ").toString(), null);
                    if (cursor.getCount() != 0) {
                        listView.setVisibility(View.VISIBLE);
                        empt.setVisibility(View.GONE);
                        data.clear();
                        // Reads every row by position; kind takes the row id used later for
                        // opening and deleting, subtitle takes the message, and note repeats the
                        // title as the text shown in the row.
                        for (int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);
                            ItemInfo item = new ItemInfo();
                            item.kind = cursor.getInt(cursor.getColumnIndex("id"));
                            item.title = cursor.getString(cursor.getColumnIndex("title"));
                            item.subtitle = cursor.getString(cursor.getColumnIndex("message"));
                            item.size = 0;
                            item.note = cursor.getString(cursor.getColumnIndex("title"));
                            data.add(item);
                        }
                        // Called only after data is fully rebuilt, so the adapter never renders a
                        // half-filled list.
                        adapter.notifyDataSetChanged();
                    } else {
                        // With no match the list is hidden but data keeps its earlier rows; they
                        // show again if a later query finds matches.
                        listView.setVisibility(View.GONE);
                        empt.setVisibility(View.VISIBLE);
                    }
                    cursor.close();
                } else {
                    // An empty field shows the list again without requerying or clearing it, so
                    // the last results remain visible.
                    empt.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the system back key: hide the custom keyboard first, finish only
                // when it is already hidden.
                if (keyboardHelper.keyboardView.getVisibility() == View.VISIBLE) {
                    keyboardHelper.hideKeyboard();
                } else
                    finish();
            }
        });

    }

    /**
     * Renders data by reference, so refilling data and calling notifyDataSetChanged is how the
     * activity updates it.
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
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions, not database ids; database ids live in each item's kind
            // field.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The inflater is fetched once on first use and kept for later rows.
            if (inflater == null)
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.notify_item1, null);

            TextView textView1 = convertView.findViewById(R.id.textView1);
            int themePrimaryColor = theme_color.getPrimaryColor();
            TextIcon.ShapeBuilder tt = TextIcon.builder();
            ImageView imageView = convertView.findViewById(R.id.cunt);
            // Row badges count from one, e.g. position 0 shows "1" and position 4 shows "5".
            String number = StringUtils.newBuilderFrom("").append(position + 1).toString();
            // The badge is drawn as a rounded rectangle with radius 15 in the theme's primary
            // colour; theme_color is never reassigned in this class, so it is always the default
            // theme.
            imageView.setImageDrawable(((TextIcon.Builder) tt).buildRoundRect(number, themePrimaryColor, 15));

            final ItemInfo m = items.get(position);

            textView1.setText(StringUtils.newBuilderFrom("").append(m.note).toString());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ItemInfo m = items.get(position);
                    // The "savedornot" flag is set to 1 in preferences before the reading screen
                    // starts, so it is already stored when that screen opens.
                    preferenceStore.putInt(Noti_Search1.this, "savedornot", 1);
                    Intent i = new Intent(Noti_Search1.this, NotificationRead.class);
                    i.putExtra("message", m.subtitle);
                    i.putExtra("title", m.title);
                    // Passes the database id under "idd", 0 for "Noti_add", and the section tag so
                    // the reader knows which saved set the entry came from.
                    i.putExtra("idd", m.kind);
                    i.putExtra("Noti_add", 0);
                    i.putExtra("type", type);
                    startActivity(i);

                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final ItemInfo m = items.get(position);
                    StringBuilder sb;
                    // The two named sections pass the title as the delete key; every other section
                    // passes the numeric id as text, matching the where clause that
                    // showDeleteDialog picks.
                    if (preferenceStore.getString(Noti_Search1.this, "fess_title").equals("ஜோதிட கேள்வி பதில்கள்")) {
                        sb = new StringBuilder();
                        sb.append("");
                        sb.append(m.title);
                        showDeleteDialog(sb.toString(), 0);
                    } else if (preferenceStore.getString(Noti_Search1.this, "fess_title").equals("கதைகள் / கட்டுரைகள்")) {
                        sb = new StringBuilder();
                        sb.append("");
                        sb.append(m.title);
                        showDeleteDialog(sb.toString(), 0);
                    } else {
                        showDeleteDialog("" + m.kind, 0);
                    }
                    // Returning true consumes the long press, so lifting the finger does not run
                    // the click listener.
                    return true;
                }
            });

            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            return convertView;
        }
    }

    /**
     * The id argument is a title or a numeric id depending on the section, and the type argument
     * hides the activity field of the same name, so the delete SQL below still uses the
     * field-derived _table.
     */
    public void showDeleteDialog(final String id, int type) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.nodate_dia);
        // Runs through a helper that sizes the dialog with -1, -1 and returns the view with id
        // btnSet.
        Button btnSet = (Button) StringUtils.setDialogLayout(dialog, -1, -1, R.id.btnSet);
        Button btnok = dialog.findViewById(R.id.btnok);
        TextView head = dialog.findViewById(R.id.head_txt);
        TextView txt1 = dialog.findViewById(R.id.editText1);
        btnSet.setText("ஆம்");
        btnok.setText("இல்லை");
        head.setVisibility(View.GONE);

        // Type 0 shows the single-entry prompt, and every call in this class passes 0; any other
        // value shows the delete-all prompt, though the delete still targets one key.
        if (type == 0) {
            txt1.setText("இந்த பதிவை நீக்க வேண்டுமா?");
        } else txt1.setText("அனைத்து அறிவிப்புகளையும் நீக்க வேண்டுமா?");
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferenceStore.getString(Noti_Search1.this, "fess_title").equals("ஜோதிட கேள்வி பதில்கள்")) {
                    // The key is bound as a parameter rather than concatenated, so no quote
                    // escaping is needed here.
                    database.execSQL(new StringBuilder().append("delete from ").append(_table).append(" where title = ?").toString(), new Object[]{id});
                } else if (preferenceStore.getString(Noti_Search1.this, "fess_title").equals("கதைகள் / கட்டுரைகள்")) {
                    database.execSQL(new StringBuilder().append("delete from ").append(_table).append(" where title = ?").toString(), new Object[]{id});
                } else {
                    // SQLite compares the text id with the integer id column by numeric affinity,
                    // so a string such as "12" still matches row 12.
                    database.execSQL(StringUtils.newBuilderFrom("delete from ").append(_table).append(" where id = ?").toString(), new Object[]{id});
                }
                // Writing the saved text back fires the watcher and reruns the search, so the
                // deleted entry drops out of the list; if nothing matches now, the empty-state
                // view is shown instead.
                searchEdit.setText(search_txt);
                searchEdit.setSelection(searchEdit.getText().length());
                dialog.dismiss();
            }
        });
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
