/*
 * Shows the rows of the home_button_saved table as a drag-reorderable list and writes the edited
 * list back into that table. onCreate opens the database, reads every row into favouriteItems as
 * string maps, and hands that list to DragListAdapter with an ItemTouchHelper; onStartDrag and
 * updateItems implement DragListener. saveFavourites rewrites the whole table, but only when at
 * least four items are marked shown. The static flag Cat_Arrange_Activity.showExitDialog is shared
 * with another activity and decides whether a back press asks to save first. The database opened
 * in onCreate is used by the back press and save paths and is closed in onDestroy.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.DragListAdapter;
import b.DragListener;
import b.ItemTouchCallback;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import hp.InfoDismissListener;

import java.util.ArrayList;
import java.util.HashMap;

import jo.GoLandListener;

import k3.DialogCloseListener;

import kotlin.text.StringsKt;

import b.CloseClickListener;

import en.NavigationClickListener;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import clicks.ClearClickListener;
import cursorutil.CursorReader;
import wf.DialogActionListener;

public final class Fav_List_Activity extends AppCompatActivity
    implements DragListener {
  /**
   * Baseline compared against row counts, list sizes and the stored info-shown preference.
   */
  public static final int ZERO_VALUE = 0;
  public Toolbar toolbar;

  /** Saved Array List in Database */
  public ArrayList<HashMap<String, String>> favouriteItems = new ArrayList<>();

  public SQLiteDatabase database;
  public TextView showHideText;
  public CardView addCard;
  public RecyclerView dragList;
  public CardView toastCard;
  public ItemTouchHelper itemTouchHelper;
  /**
   * A second PreferenceStore is assigned in onCreate, while onResume reads through prefs.
   */
  public PreferenceStore sharedPreference;
  public PreferenceStore prefs = new PreferenceStore();
  public FirebaseAnalytics firebaseAnalytics;
  public AppBarLayout appBarLayout;

  /**
   * The save prompt appears only when the shared flag is set and the table has at least one row.
   * The flag is cleared first, so a second back press leaves without asking. The dialog is not
   * cancelable, so one of its two buttons must be used.
   */
  @Override
  public void onBackPressed() {
    if (Cat_Arrange_Activity.showExitDialog) {
      Cat_Arrange_Activity.showExitDialog = false;
      // Only the row count is needed here, so the cursor is closed at once.
      final var c = getDatabase().rawQuery("select * from home_button_saved ", null);
      final var count = c.getCount();
      c.close();
      if (count != ZERO_VALUE) {
        var dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        var window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.new_info_dialog);
        dialog.setCancelable(false);
        var title = (TextView) dialog.findViewById(R.id.textTitle);
        var message = (TextView) dialog.findViewById(R.id.textContent);
        var positiveBtn = (TextView) dialog.findViewById(R.id.textView1);
        var negativeBtn =(TextView) dialog.findViewById(R.id.textView2);
        final var card2 = (CardView) dialog.findViewById(R.id.card2);
        var card1 = (CardView) dialog.findViewById(R.id.card1);
        card1.setVisibility(View.VISIBLE);
        card2.setVisibility(View.VISIBLE);
        // The title text is set but hidden, so only the question and the two buttons show.
        title.setVisibility(View.GONE);
        title.setText("அறிவிப்பு");
        message.setText("இந்த பகுதியில் நீங்கள் செய்த மாற்றங்களை சேமிக்க வேண்டுமா?\n");
        positiveBtn.setText("ஆம்");
        negativeBtn.setText("இல்லை");
        negativeBtn.setOnClickListener(new DialogCloseListener(dialog, this));
        positiveBtn.setOnClickListener(new DialogActionListener(this, dialog));
        dialog.show();
      }else{
        super.onBackPressed();
      }
    }else{
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cat_aarange);
    firebaseAnalytics = FirebaseAnalytics.getInstance(this);

    // View Initialization Start.
    new CalendarDbHelper(this);
    this.sharedPreference = new PreferenceStore();
    // Mode 0 is Context.MODE_PRIVATE. The handle is kept in a field for later queries and is
    // closed in onDestroy.
    this.database = openOrCreateDatabase("myDB1", 0, null);
    toolbar = findViewById(R.id.app_bar);
    appBarLayout = findViewById(R.id.app_bar_lay);
    addCard = findViewById(R.id.add_crd);
    showHideText = findViewById(R.id.showhide);
    setSupportActionBar(getToolbar());
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getToolbar().setTitle("விருப்பமான பட்டியல்");
    getSupportActionBar().setTitle("விருப்பமான பட்டியல்");
    getToolbar().setBackgroundColor(CalendarUtils.getThemeColor(this));
    appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
    dragList = findViewById(R.id.drag_list);

    // Toast Card Initialization
    toastCard = findViewById(R.id.toast_crd);
    addCard.setVisibility(View.VISIBLE);
    // View Initialization End.

    // drag List setup
    // Vertical scroll bar visible
    dragList.setVerticalScrollBarEnabled(true);

    // set the layout as vertical linear layout
    dragList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    // Toolbar back navigation
    getToolbar().setNavigationOnClickListener(new NavigationClickListener(this));

    addCard.setOnClickListener(new GoLandListener(this));
    addCard.setVisibility(View.GONE);

    // Load the saved buttons into the list.
    favouriteItems.clear();

    // The same query as in onBackPressed. Its row count chooses between showing the list and
    // showing the empty-state text.
    final var c = getDatabase().rawQuery("select * from home_button_saved ", null);

    if (c.getCount() > ZERO_VALUE) {
      dragList.setVisibility(View.VISIBLE);
      showHideText.setVisibility(View.GONE);
      int len1 = c.getCount();
      // Walks the cursor by absolute position, from 0 to count minus 1, building one map per row.
      if (len1 > 0) {
        int i = 0;
        do {
          c.moveToPosition(i);

          // The id column is read directly and stored under the key "position"; saveFavourites
          // writes that value back as id. The other columns go through CursorReader.
          final var position = c.getString(c.getColumnIndex("id"));
          final var catID = CursorReader.readString(c, "cat_id", "c.getString(c.getColumnIndex(\"cat_id\"))");
          final var title = CursorReader.readString(c, "title", "c.getString(c.getColumnIndex(\"title\"))");
          final var img1 = CursorReader.readString(c, "img1", "c.getString(c.getColumnIndex(\"img1\"))");
          final var img2 = CursorReader.readString(c, "img2", "c.getString(c.getColumnIndex(\"img2\"))");
          final var isShown = CursorReader.readString(c, "is_shown", "c.getString(c.getColumnIndex(\"is_shown\"))");
          final var hide = CursorReader.readString(c, "hide", "c.getString(c.getColumnIndex(\"hide\"))");

          final var map = new HashMap<String, String>();
          map.put("position", position);
          map.put("cat_id", catID);
          map.put("title", title);
          map.put("img1", img1);
          map.put("img2", img2);
          map.put("is_shown", isShown);
          map.put("hide", hide);

          favouriteItems.add(map);
          i++;
        } while (i < len1);
      }

    }else {
      dragList.setVisibility(View.GONE);
      showHideText.setVisibility(View.VISIBLE);
    }
    // Closed after the loop, because the maps already hold copies of the column strings.
    c.close();
    // The activity is passed twice, as context and as DragListener. The list itself is shared, and
    // "FAV_REARRANGE" selects the adapter's mode.
    final var adapter = new DragListAdapter(this, this, favouriteItems, "FAV_REARRANGE");
    dragList.setAdapter(adapter);

    // Attach the drag list adapter to the callback
    var callback = new ItemTouchCallback(adapter);

    // Create an ItemTouchHelper and attach it to the drag list
    itemTouchHelper = new ItemTouchHelper(callback);
    // Attaching the helper is what lets onStartDrag start a drag on a holder.
    itemTouchHelper.attachToRecyclerView(dragList);

    toastCard.setOnClickListener(new ClearClickListener(this));

    // The help dialog opens by itself while the int "home_menu_edit_info_shown" in the "pref" file
    // is still 0.
    if (getSharedPreferences("pref", MODE_PRIVATE).getInt("home_menu_edit_info_shown", 0) == ZERO_VALUE) {
       showInfoDialog();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    final var inflater = getMenuInflater();
    // The action_refresh item is relabelled "Add" with an add icon, and selecting it opens
    // Fav_Edit_Activity.
    inflater.inflate(R.menu.toolbar_menu_home_fav, menu);
    var menuItem = menu.findItem(R.id.action_refresh);
    menuItem.setTitle("Add");
    menuItem.setIcon(R.drawable.ic_baseline_add_circle_outline_24);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    if (item.getItemId() == R.id.action_refresh) {
      // The flag is cleared before leaving, so returning does not trigger the save prompt by
      // itself.
      Cat_Arrange_Activity.showExitDialog = false;
      Intent in = new Intent(this, Fav_Edit_Activity.class);
      startActivity(in);
    }
    if (item.getItemId() == R.id.action_info) {
      showInfoDialog();
    }
    // The two item checks are independent, and both fall through to the superclass handler.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onStartDrag(RecyclerView.ViewHolder holder) {
    itemTouchHelper.startDrag(holder);
  }

  // Saves the list when at least four items are shown.
  public final void saveFavourites() {
    var c = ZERO_VALUE;
    var itemCountLength = favouriteItems.size() - 1;
    if (itemCountLength >= ZERO_VALUE) {
      var i = ZERO_VALUE;
      do {
        var next = i + 1;
        // A case-sensitive, null-tolerant comparison, so a missing is_shown counts as not shown.
        if (StringsKt.equals(favouriteItems.get(i).get("is_shown"), "1", false)) {
          c = c+1;
        }
        if (c >= 4 || next > itemCountLength) {
          break;
        }
        i = next;
      } while (true);
    }

    if (c >= 4) {
      // Every row is deleted, then each map is inserted in the current list order, keeping its
      // loaded position value as id.
      getDatabase().execSQL("Delete from home_button_saved");

      var itemCount = favouriteItems.size() - 1;
      if (itemCount >= ZERO_VALUE) {
        var i = ZERO_VALUE;
        do {
          var next = i + 1;
          var dbExecutor = getDatabase();
          var item = favouriteItems.get(i);
          // String.valueOf turns a missing key into the text "null" rather than SQL NULL.
          dbExecutor.execSQL(
              "INSERT INTO home_button_saved(id,cat_id,title,img1,img2,is_shown,hide) values (?,?,?,?,?,?,?)",
              new Object[] {
                  String.valueOf(item.get("position")),
                  String.valueOf(item.get("cat_id")),
                  String.valueOf(item.get("title")),
                  String.valueOf(item.get("img1")),
                  String.valueOf(item.get("img2")),
                  String.valueOf(item.get("is_shown")),
                  String.valueOf(item.get("hide"))
              });
          if (next > itemCount) {
            break;
          }
          i = next;
        } while (true);
      }

      CalendarUtils.showToast(this, "சேமிக்கப்பட்டது...");
      // The screen closes only after a successful save.
      finish();
    } else {
      // The flag is set again so that the next back press repeats the save prompt.
      Cat_Arrange_Activity.showExitDialog = true;
      CalendarUtils.showToast(this, "குறைந்த பட்சம் 4 தலைப்பாவது தேர்வு செய்ய வேண்டும்.");

    }
  }

  /**
   * A one-button help dialog: card2 is hidden, leaving only the "சரி" button that closes it.
   * Unlike the save prompt, it stays cancelable.
   */
  public final void showInfoDialog() {
    final var dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    final var window = dialog.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(R.layout.new_info_dialog);
    final var title = (TextView) dialog.findViewById(R.id.textTitle);
    final var message = (TextView) dialog.findViewById(R.id.textContent);
    var positiveBtn = (TextView) dialog.findViewById(R.id.textView1);
    var negativeBtn =(TextView) dialog.findViewById(R.id.textView2);
    var card2 = (CardView) dialog.findViewById(R.id.card2);
    var card1 =  (CardView) dialog.findViewById(R.id.card1);
    card1.setVisibility(View.VISIBLE);
    card2.setVisibility(View.GONE);
    title.setVisibility(View.GONE);
    title.setText("அறிவிப்பு");
    message.setText("1. மேலே உள்ள + பொத்தானை கிளிக் செய்து விருப்பமான பட்டியல் Menu-களை உருவாக்கவும். \n"
        + "\n"
        + "2. Long Press and Drag & Drop செய்து Menu-களை உங்களுக்கு விருப்பமான இடத்திற்கு மாற்றிக்கொள்ளலாம்.\n"
        + "\n"
        + "3. Show/Hide Button-களை கிளிக் செய்து Menu-களை காண்பித்து/மறைத்து கொள்ளலாம்.");
    positiveBtn.setText("சரி");
    positiveBtn.setOnClickListener(new CloseClickListener(dialog, 11));
    dialog.setOnDismissListener(new InfoDismissListener(this));

    dialog.show();
  }

  /**
   * Replaces the list reference. When the list is empty the list view is hidden and the empty text
   * shown; a non-empty list does not re-show the list view here.
   */
  @Override
  public void updateItems(ArrayList<HashMap<String, String>> Details) {
    this.favouriteItems = Details;
    if (Details.isEmpty()) {
      getDragList().setVisibility(View.GONE);
      getShowHideText().setVisibility(View.VISIBLE);
    }
  }
  /**
   * Routes the back key through onBackPressed and consumes the event, so the save prompt is not
   * skipped.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      onBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  /**
   * When FAV_APP_EXIT is set, the screen restarts with its own intent, so onCreate reloads the
   * list from the table. The flag is reset before the restart, so the new instance does not
   * restart again.
   */
  @Override
  public void onResume() {
    super.onResume();

    // Restart this screen when FAV_APP_EXIT is set.
    Boolean isShown = prefs.getBoolean(this, "FAV_APP_EXIT");
    if (isShown) {
      prefs.putBoolean(this, "FAV_APP_EXIT", false);
      finish();
      Intent intent = getIntent();
      startActivity(intent);
    }
  }

  @Override
  public void onDestroy() {
    // Closed before super.onDestroy; no later call in this activity uses the handle.
    getDatabase().close();
    super.onDestroy();
  }


  public final Toolbar getToolbar() {
    return this.toolbar;
  }

  public final CardView getAddCard() {
    return this.addCard;
  }

  public final SQLiteDatabase getDatabase() {
    return this.database;
  }

  public final TextView getShowHideText() {
    return this.showHideText;
  }

  public final RecyclerView getDragList() {
    return this.dragList;
  }


}
