/*
 * Lets the user review and pick which entries appear in the favourites grid. loadFavorites reads
 * every distinct title from the btn_iem table through the helper's database. It looks each title
 * up in home_button_saved in the separately opened myDB1 database to mark it shown and carry its
 * hide flag, then builds favorites through addItem, which drops a fixed set of titles. The search
 * box rebinds the RecyclerView to a filtered view of that same list, and updateItems lets the
 * adapter write edited entries back by their stored position. onCreate must open both databases
 * and find the views before loadFavorites runs.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import clicks.ClearClickListener;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import helpers.FavoriteAdapter;
import helpers.ItemChangeListener;
import app.callbacks.PreferenceStore;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.text.StringsKt;

import navigation.NavigationClickListener;

import dialogs.DismissClickListener2;

import dialogs.DialogButtonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class Fav_Edit_Activity extends AppCompatActivity implements ItemChangeListener {
   /**
    * Shared backing list for the grid: each map holds string values under position, id, cat_id,
    * title, search_key, img1, img2, is_shown and hide. Filtered adapters hold these same map
    * objects, so updateItems can put changes back by their position value.
    */
   public ArrayList<HashMap<String, String>> favorites = new ArrayList<>();
   public EditText search_edit;
   public FirebaseAnalytics analytics;
   public RecyclerView drag_list;
   public CardView toast_crd;
   public TextView textWarning;
   public CalendarDbHelper dbHelper;
   public SQLiteDatabase database;
   public AppBarLayout appBarLayout;
   public Toolbar toolbar;

   public static final int DEFAULT_INDEX = 0;

   public PreferenceStore stateHolder = new PreferenceStore();

   /**
    * Clears favorites before refilling, so a repeated call does not duplicate entries, then binds
    * a fresh adapter over the whole list.
    */
   public final void loadFavorites() {
      this.favorites.clear();
      CalendarDbHelper helper = this.dbHelper;
      // GROUP BY title yields one row per title, and ordering by id fixes the order the grid
      // shows; an empty result leaves favorites empty but still binds an adapter.
      Cursor cursor = helper.getReadableDatabase().rawQuery("select title, id, cat_id, search_key, img1,img2  from btn_iem GROUP by title order by id asc", null);
      if (cursor.getCount() != 0) {
         int count = cursor.getCount();
         for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            String titleArg = String.valueOf(cursor.getString(cursor.getColumnIndex("title")));
            // This lookup runs against myDB1 rather than the helper's database, one query per
            // title, and each of these cursors is closed at the end of its iteration.
            Cursor saved = this.getDatabase().rawQuery("select  DISTINCT title, id, cat_id, img1,img2,hide from home_button_saved where title=?", new String[]{titleArg});
            String position;
            String id;
            String catId;
            String title;
            String searchKey;
            String img1;
            String img2;
            String isShown;
            String isHide;
            // An entry already saved on the home screen is marked as shown and keeps its hide flag
            if (saved.getCount() == 0) {
               position = "" + i;
               id = cursor.getString(cursor.getColumnIndex("id"));
               catId = cursor.getString(cursor.getColumnIndex("cat_id"));
               title = cursor.getString(cursor.getColumnIndex("title"));
               searchKey = cursor.getString(cursor.getColumnIndex("search_key"));
               img1 = cursor.getString(cursor.getColumnIndex("img1"));
               img2 = cursor.getString(cursor.getColumnIndex("img2"));
               isShown = "0";
               isHide = "0";
            } else {
               saved.moveToFirst();
               position = "" + i;
               id = cursor.getString(cursor.getColumnIndex("id"));
               catId = cursor.getString(cursor.getColumnIndex("cat_id"));
               title = cursor.getString(cursor.getColumnIndex("title"));
               searchKey = cursor.getString(cursor.getColumnIndex("search_key"));
               img1 = cursor.getString(cursor.getColumnIndex("img1"));
               img2 = cursor.getString(cursor.getColumnIndex("img2"));
               isHide = saved.getString(saved.getColumnIndex("hide"));
               isShown = "1";
            }

            // The loop index passed as position is not what gets stored; addItem takes the
            // position from the list size instead.
            this.addItem(position, id, catId, title, searchKey, img1, img2, isShown, isHide);
            saved.close();
         }
      }

      cursor.close();
      FavoriteAdapter adaptor = new FavoriteAdapter(this.favorites, this, "FAV_EDIT", this);
      this.getDragList().setAdapter(adaptor);
   }

   /**
    * Views must be looked up before the listeners, adapter and layout manager are attached to them
    * below.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_fav_edit);
      this.analytics = FirebaseAnalytics.getInstance(this);
      this.dbHelper = new CalendarDbHelper(this);
      // myDB1 is opened here and held until onDestroy; loadFavorites and getDatabase depend on it
      // being open.
      this.database = this.openOrCreateDatabase("myDB1", 0, null);
      View view = this.findViewById(R.id.app_bar);
      this.toolbar = (Toolbar) view;
      view = this.findViewById(R.id.app_bar_lay);
      this.appBarLayout = (AppBarLayout) view;
      view = this.findViewById(R.id.drag_list);
      this.drag_list = (RecyclerView) view;
      view = this.findViewById(R.id.toast_crd);
      this.toast_crd = (CardView) view;
      view = this.findViewById(R.id.textWarning);
      this.textWarning = (TextView) view;
      view = this.findViewById(R.id.search_edit);
      this.search_edit = (EditText) view;
      Toolbar toolbar = this.getToolbar();
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar = this.getSupportActionBar();
      actionBar.setDisplayShowHomeEnabled(true);
      toolbar = this.getToolbar();
      toolbar.setTitle("விருப்பமான பட்டியலை உருவாக்க");
      actionBar = this.getSupportActionBar();
      actionBar.setTitle("விருப்பமான பட்டியலை உருவாக்க");
      // Toolbar and app bar both take the current theme colour so they match each other.
      this.getToolbar().setBackgroundColor(CalendarUtils.getThemeColor(this));
      LinearLayout appBar = this.appBarLayout;
      appBar.setBackgroundColor(CalendarUtils.getThemeColor(this));
      this.getToolbar().setNavigationOnClickListener(new NavigationClickListener(this));
      EditText searchEdit = this.search_edit;

      searchEdit.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         // Rebuilds the grid on each keystroke from favorites, so typing never loses entries, and
         // hides the grid behind the warning text when nothing is left to show.
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only this emptiness check uses the trimmed text; the match below lowercases the raw
            // text, so trailing spaces stay part of the query. Example: typing "ab " trims to "ab"
            // and passes this check, but the match then looks for "ab " including the space.
            if (StringsKt.trim((CharSequence) s.toString()).toString().length() > 0) {
               ArrayList<HashMap<String, String>> filteredList = new ArrayList<>();
               filteredList.clear();
               int size = Fav_Edit_Activity.this.favorites.size();
               for (int i = 0; i < size; i++) {
                  // Matching is a case-insensitive substring test on search_key only, never on
                  // title, and Locale.ROOT keeps the lowercasing independent of the device
                  // language.
                  String searchKey = String.valueOf(Fav_Edit_Activity.this.favorites.get(i).get("search_key")).toLowerCase(Locale.ROOT);
                  String query = s.toString().toLowerCase(Locale.ROOT);
                  if (StringsKt.contains(searchKey, query, false)) {
                     filteredList.add(Fav_Edit_Activity.this.favorites.get(i));
                  }
               }

               if (filteredList.size() == 0) {
                  Fav_Edit_Activity.this.getTextWarning().setVisibility(View.VISIBLE);
                  Fav_Edit_Activity.this.getDragList().setVisibility(View.GONE);
               } else {
                  FavoriteAdapter filteredAdapter = new FavoriteAdapter(filteredList, Fav_Edit_Activity.this, "FAV_EDIT", Fav_Edit_Activity.this);
                  Fav_Edit_Activity.this.getDragList().setAdapter(filteredAdapter);
                  Fav_Edit_Activity.this.getTextWarning().setVisibility(View.GONE);
                  Fav_Edit_Activity.this.getDragList().setVisibility(View.VISIBLE);
               }
            } else if (Fav_Edit_Activity.this.favorites.size() == 0) {
               Fav_Edit_Activity.this.getTextWarning().setVisibility(View.VISIBLE);
               Fav_Edit_Activity.this.getDragList().setVisibility(View.GONE);
            } else {
               // The adapter is built on favorites itself, so edits made after clearing the search
               // land directly in the main list.
               FavoriteAdapter fullAdapter = new FavoriteAdapter(Fav_Edit_Activity.this.favorites, Fav_Edit_Activity.this, "FAV_EDIT", Fav_Edit_Activity.this);
               Fav_Edit_Activity.this.getDragList().setAdapter(fullAdapter);
               Fav_Edit_Activity.this.getTextWarning().setVisibility(View.GONE);
               Fav_Edit_Activity.this.getDragList().setVisibility(View.VISIBLE);
            }

         }

         @Override
         public void afterTextChanged(Editable s) {
         }
      });
      this.getDragList().setVerticalScrollBarEnabled(true);
      // Four columns per row.
      this.getDragList().setLayoutManager(new GridLayoutManager(this, 4));
      FrameLayout toastCard = this.toast_crd;

      toastCard.setOnClickListener(new ClearClickListener(this));
      // Runs last because it needs dbHelper, database and the drag_list view set up above.
      this.loadFavorites();
   }

   /**
    * Closes the myDB1 handle opened in onCreate before the activity is torn down; the helper's
    * database is not closed here.
    */
   @Override
   protected void onDestroy() {
      this.database.close();
      super.onDestroy();
   }

   /**
    * Reuses a shared menu resource: the refresh item is relabelled Reset and the info item hidden.
    */
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.toolbar_menu_home_fav, menu);
      MenuItem info = menu.findItem(R.id.action_info);
      MenuItem refresh = menu.findItem(R.id.action_refresh);
      refresh.setTitle("Reset");
      info.setVisible(false);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.action_refresh) {
         // Only the refresh item opens this confirmation dialog.
         final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
         Window window = dialog.getWindow();
         // A colour value of 0 is fully transparent, so only the dialog layout's own cards are
         // visible.
         window.setBackgroundDrawable(new ColorDrawable(0));
         dialog.setContentView(R.layout.new_info_dialog);
         TextView titleView = (TextView) dialog.findViewById(R.id.textTitle);
         TextView contentView = (TextView) dialog.findViewById(R.id.textContent);
         TextView yesButton = (TextView) dialog.findViewById(R.id.textView1);
         TextView noButton = (TextView) dialog.findViewById(R.id.textView2);
         FrameLayout card1 = (CardView) dialog.findViewById(R.id.card1);
         FrameLayout card2 = (CardView) dialog.findViewById(R.id.card2);
         card1.setVisibility(View.VISIBLE);
         card2.setVisibility(View.VISIBLE);
         titleView.setText("அறிவிப்பு");
         contentView.setText("விருப்பமான பட்டியலை Reset செய்ய வேண்டுமா?");
         yesButton.setText("ஆம்");
         noButton.setText("இல்லை");
         // The Yes button gets both the dialog and this activity; the No button gets only the
         // dialog.
         yesButton.setOnClickListener(new DialogButtonListener(dialog, this));
         noButton.setOnClickListener(new DismissClickListener2(dialog, 11));
         dialog.show();
      }

      // Every item, Reset included, is still passed on to the superclass and its result returned.
      return super.onOptionsItemSelected(item);
   }

   /**
    * The position argument is not read; each kept entry gets the current size of favorites as its
    * position, so positions stay contiguous and equal to list indexes even when titles are
    * dropped. Example: rows 0 to 3 with row 1 excluded get positions 0, 1 and 2.
    */
   public final void addItem(String position, String id, String cat_id, String title, String searchKey, String img1, String img2, String isShown, String isHide) {
      boolean excluded = false;
      // Titles that are never offered in the favourites list
      String[] excludedTitles = new String[]{"Feedback", "உங்கள் சந்தேகம் / கருத்து", "Share", "Rateus", "விளம்பரத்தை நீக்க", "அமைப்புகள்", "New Theme / Old Theme"};

      for (int i = 0; i < excludedTitles.length; ++i) {
         String excludedTitle = excludedTitles[i];
         // Exact, case-sensitive comparison, so a title differing only in case or spacing is kept.
         if (excludedTitle.equals(title)) {
            excluded = true;
            break;
         }
      }

      if (!excluded) {
         HashMap<String, String> item = new HashMap<>();
         item.put("position", String.valueOf(this.favorites.size()));
         item.put("id", id);
         item.put("cat_id", cat_id);
         item.put("title", title);
         item.put("search_key", searchKey);
         item.put("img1", img1);
         item.put("img2", img2);
         item.put("is_shown", isShown);
         item.put("hide", isHide);
         this.favorites.add(item);
      }

   }

   public final Toolbar getToolbar() {
      return this.toolbar;
   }

   public final SQLiteDatabase getDatabase() {
      return this.database;
   }

   public final TextView getTextWarning() {
      return this.textWarning;
   }

   /**
    * Writes each returned map into favorites at the index named by its position value, replacing
    * the old entry. Each position must parse as an integer and lie below the current size of
    * favorites, or parseInt or set throws. Example: a filtered list whose entries carry positions
    * 5 and 9 overwrites only indexes 5 and 9.
    */
   @Override
   public void updateItems(ArrayList<HashMap<String, String>> Details) {
      int last = Details.size() - 1;
      // The loop checks its bound only after each write, so this guard keeps an empty list from
      // reading index 0.
      if (0 <= last) {
         int i = 0;

         while (true) {
            int next = i + 1;
            String positionValue = Details.get(i).get("position");
            int position = Integer.parseInt(positionValue);
            this.favorites.set(position, Details.get(i));
            if (next > last) {
               break;
            }

            i = next;
         }
      }

   }

   public final RecyclerView getDragList() {
      return this.drag_list;
   }
}
