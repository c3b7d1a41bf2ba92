package brinoria.tamilcalender;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.CloseClickListener;
import b.DragListAdapter;
import b.DragListener;
import b.ItemTouchCallback;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import clicks.ClearClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import en.NavigationClickListener;
import k3.DialogCloseListener;

public final class CatArrangeActivity extends AppCompatActivity implements DragListener {
  public static DragListAdapter listAdapter;
  public CalendarDbHelper dbHelper;
  public ArrayList<HashMap<String, String>> categories = new ArrayList<>();
  public ItemTouchHelper mItemTouchHelper;
  public Toolbar mToolbar;
  public AppBarLayout appBarLayout;
  public RecyclerView dragList;
  public CardView toastCrd;
  public static boolean warnOnBack;
  public FirebaseAnalytics analytics;
  public PreferenceStore sharedPreference;

  // After a change to the list (the adapter sets warnOnBack) or a refused save, back asks whether to
  // save the changes; otherwise it closes the screen.
  public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {

    @Override
    public final void handleOnBackPressed() {
      if (warnOnBack) {
        // Cleared before the dialog opens, so a later back press finishes at once unless the list
        // changes again or another save is refused.
        warnOnBack = false;
        final Dialog dialog = new Dialog(CatArrangeActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.new_info_dialog);
        // Neither back nor an outside tap closes this prompt; one of its two buttons must be used.
        dialog.setCancelable(false);

        TextView textTitle = dialog.findViewById(R.id.textTitle);
        TextView textContent = dialog.findViewById(R.id.textContent);
        TextView textNo = dialog.findViewById(R.id.textView1);
        TextView textCancel = dialog.findViewById(R.id.textView2);
        CardView view1 = dialog.findViewById(R.id.card1);
        CardView view2 = dialog.findViewById(R.id.card2);
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);

        textTitle.setVisibility(View.GONE);
        textTitle.setText("அறிவிப்பு");

        textContent.setText("இந்த பகுதியில் நீங்கள் செய்த மாற்றங்களை சேமிக்க வேண்டுமா?\n");

        textNo.setText("ஆம்");
        textCancel.setText("இல்லை");

        textCancel.setOnClickListener(new DialogCloseListener(dialog, CatArrangeActivity.this));
        textNo.setOnClickListener(v -> {
          dialog.dismiss();
          savechnge();
        });

        dialog.show();
      } else {
        finish();
      }
    }
  };

  /**
   * Helper method to add a category to the list of categories.
   * <p>
   * creates a new HashMap with the given parameters,  and adds it to the list of categories.
   *
   * @param position The position of the category in the list.
   * @param category The name of the category.
   * @param isShown Whether the category should be shown.
   * @param mShown The m_shown flag stored for the category.
   * @param itemCount The number of items in the category.
   * @param catId The category ID.
   */

  public final void addCategory(String position, String category, String isShown, String mShown, String itemCount, String catId) {

    //Create a new HashMap with the given parameters
    HashMap<String, String> map = new HashMap<>();
    map.put("category", category);
    map.put("is_shown", isShown);
    map.put("position", position);
    map.put("m_shown", mShown);
    map.put("item_count", itemCount);
    map.put("cat_id", catId);


    //adds it to the list of categories.
    categories.add(map);
  }

  /** Doubles single quotes so a value can sit inside a quoted SQL literal. */
  private static String escapeSql(String value) {
    // For example, it's becomes it''s. A null value is returned unchanged.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Save changes to the categories, provided at least 2 of them are shown.
   */
  public final void savechnge() {
    int categoryCount = categories.size();
    int shownCount = 0; // Counter to track the number of shown categories

    // Counting how many categories are marked as shown (1).
    for (int i = 0; i < categoryCount; i++) {
      // Only the exact string "1" counts as shown. Any other value, or a missing key, counts as
      // hidden.
      if (Objects.equals(categories.get(i).get("is_shown"), "1")) {
        shownCount++;
      }

      // If at least 2 categories are selected, exit the loop early.
      if (shownCount >= 2) {
        // Only the threshold matters, so counting stops as soon as two shown categories are found.
        break;
      }

    }

    // If 2 or more categories are shown, save the changes to the database.
    if (shownCount >= 2) {
      CalendarDbHelper databaseHelper = dbHelper;
      // The table is emptied and rebuilt from the list, so rows are written in the list's current
      // order. The "position" key is never written, so row order is the only order kept.
      databaseHelper.executeSql("Delete from main_cat");

      for (int i = 0; i < categoryCount; i++) {
        CalendarDbHelper databaseHelper1 = dbHelper;
        // A null field comes back from escapeSql as null, and Java string concatenation turns it
        // into the text null inside the quotes. It is stored as the string "null", not as SQL
        // NULL.
        databaseHelper1.executeSql("INSERT INTO main_cat(catgeroy,item_count,m_shown,is_shown,cat_id) values ('" + escapeSql(categories.get(i)
            .get("category")) + "','" + escapeSql(categories.get(i).get("item_count"))
            + "','" + escapeSql(categories.get(i).get("m_shown")) + "','" + escapeSql(categories.get(i).get("is_shown"))
            + "','" + escapeSql(categories.get(i).get("cat_id")) + "')");
      }

      Toast toast = Toast.makeText(this, "சேமிக்கப்பட்டது...", Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      finish();
    } else {
      // Arms the back handler so that leaving after this refused save asks first. The flag is
      // static, so every instance of this screen shares it.
      warnOnBack = true;

      // Show a warning to the user if less than 2 categories are shown.
      Toast toast = Toast.makeText(this, "குறைந்த பட்சம் 2 தலைப்பாவது தேர்வு செய்ய வேண்டும்.", Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
  }

  //------------info dialog----------------
  public final void infoDialog() {
    // The middle entry puts a blank line between the two tips, because the parts are joined with
    // no separator.
    String[] categoryNames = {
        "1. Long Press and Drag & Drop செய்து Menu-களை உங்களுக்கு விருப்பமான இடத்திற்கு மாற்றிக்கொள்ளலாம்.",
        "\n\n",
        "2. Show/Hide Button-களை கிளிக் செய்து Menu-களை காண்பித்து/மறைத்து கொள்ளலாம்."
    };

    final Dialog dialog = new Dialog(CatArrangeActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    Window window = dialog.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(R.layout.new_info_dialog);

    TextView textTitle = dialog.findViewById(R.id.textTitle);
    TextView textContent = dialog.findViewById(R.id.textContent);
    TextView textOK = dialog.findViewById(R.id.textView1);
    CardView view1 = dialog.findViewById(R.id.card1);
    CardView view2 = dialog.findViewById(R.id.card2);
    view1.setVisibility(View.VISIBLE);
    // Only the first button is used here, so the second card is hidden.
    view2.setVisibility(View.GONE);

    textTitle.setVisibility(View.GONE);
    textTitle.setText("அறிவிப்பு");

    StringBuilder message = new StringBuilder();
    for (String categoryName : categoryNames) {
      message.append(categoryName);
    }

    textContent.setText(message.toString());
    textOK.setText("சரி");

    textOK.setOnClickListener(new CloseClickListener(dialog, 7));

    dialog.setOnDismissListener(d -> sharedPreference.putInt(this, "home_menu_cat_info_shown", 1));

    dialog.show();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cat_aarange);
    this.analytics = FirebaseAnalytics.getInstance(this);
    this.dbHelper = new CalendarDbHelper(this);
    this.sharedPreference = new PreferenceStore();
    // Clears a value left by an earlier instance, since the static field outlives any one
    // activity.
    warnOnBack = false;
    mToolbar = findViewById(R.id.app_bar);
    //Toolbar(MToolbar) Set up
    appBarLayout = findViewById(R.id.app_bar_lay);
    setSupportActionBar(mToolbar);
    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);

    mToolbar.setTitle("முகப்பு பக்கத்தை மாற்றி அமைக்க");
    Objects.requireNonNull(getSupportActionBar()).setTitle("முகப்பு பக்கத்தை மாற்றி அமைக்க");

    mToolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
    appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

    dragList = findViewById(R.id.drag_list);
    toastCrd = findViewById(R.id.toast_crd);
    dragList.setVerticalScrollBarEnabled(true);
    dragList.setLayoutManager(new LinearLayoutManager(this));

    mToolbar.setNavigationOnClickListener(new NavigationClickListener(this));

    // Clearing first keeps rows from doubling if the list already holds entries.
    categories.clear();
    CalendarDbHelper databaseHelper = dbHelper;
    Cursor rs = databaseHelper.rawQuery("select * from main_cat ");

    int rsCount = rs.getCount();
    // An empty table leaves the list empty, and the adapter starts with no rows.
    if (rsCount != 0) {
      for (int i = 0; i < rsCount; ++i) {
        rs.moveToPosition(i);
        // The position is the cursor row index as text, so the first row gets "0" and the second
        // gets "1".
        addCategory("" + i,
            rs.getString(rs.getColumnIndexOrThrow("catgeroy")),
            rs.getString(rs.getColumnIndexOrThrow("is_shown")),
            rs.getString(rs.getColumnIndexOrThrow("m_shown")),
            rs.getString(rs.getColumnIndexOrThrow("item_count")),
            rs.getString(rs.getColumnIndexOrThrow("cat_id")));
      }
    }
    rs.close();

    // initialising the adapter:
    final DragListAdapter adapter = new DragListAdapter(CatArrangeActivity.this,
        CatArrangeActivity.this, categories, "HOME_REARRANGE");

    listAdapter = adapter;
    dragList.setAdapter(listAdapter);

    ItemTouchCallback callback = new ItemTouchCallback(listAdapter);

    mItemTouchHelper = new ItemTouchHelper(callback);
    mItemTouchHelper.attachToRecyclerView(dragList);

    toastCrd.setOnClickListener(new ClearClickListener(this));

    // The usage tips open on their own only while this preference reads 0.
    if (sharedPreference.getInt(this, "home_menu_cat_info_shown") == 0)
      infoDialog();

    // Tied to this activity's lifecycle, so the callback is removed when the activity is
    // destroyed.
    getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);

  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.toolbar_menu_home_fav, menu);
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_refresh) {
      final Dialog dialog = new Dialog(CatArrangeActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
      dialog.setContentView(R.layout.new_info_dialog);

      TextView textTitle = dialog.findViewById(R.id.textTitle);
      TextView textContent = dialog.findViewById(R.id.textContent);
      TextView textNo = dialog.findViewById(R.id.textView1);
      TextView textCancel = dialog.findViewById(R.id.textView2);
      CardView view1 = dialog.findViewById(R.id.card1);
      CardView view2 = dialog.findViewById(R.id.card2);
      view1.setVisibility(View.VISIBLE);
      view2.setVisibility(View.VISIBLE);

      textTitle.setText("அறிவிப்பு");
      textContent.setText(" முகப்பு பக்கத்தை Reset செய்ய வேண்டுமா?");

      textNo.setText("ஆம்");
      textCancel.setText("இல்லை");

      textNo.setOnClickListener(v -> {
        // every category shown again, in the order of their ids
        ArrayList<HashMap<String, String>> reset = new ArrayList<>(categories);
        reset.sort((a, b) -> Integer.compare(Integer.parseInt(a.get("cat_id")), Integer.parseInt(b.get("cat_id"))));
        for (HashMap<String, String> category : reset) {
          category.put("is_shown", "1");
        }
        updateItems(reset);
        dialog.dismiss();
        savechnge();
      });

      textCancel.setOnClickListener(new CloseClickListener(dialog, 5));

      dialog.show();
    }

    if (item.getItemId() == R.id.action_info) {
      infoDialog();
    }

    // Both menu actions fall through to the superclass, and its result is returned.
    return super.onOptionsItemSelected(item);
  }

  //INTERFACE LISTENERS
  @Override
  public final void updateItems(ArrayList<HashMap<String, String>> details) {
    // Replaces the list reference rather than copying it, so savechnge writes whatever list was
    // last passed in here.
    this.categories = details;
  }

  @Override
  public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    // Relies on mItemTouchHelper, which is created in onCreate. A call before that throws
    // NullPointerException.
    mItemTouchHelper.startDrag(viewHolder);
  }
}
