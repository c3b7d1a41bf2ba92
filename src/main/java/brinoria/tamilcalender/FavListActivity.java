/*
 * Shows the saved home-screen menu rows from the `home_button_saved` table as a list the user can
 * reorder by dragging. Rows titled "Torch" and "QR Scanner" are left out of the list. The adapter
 * sends edits back through `updateItems` and starts drags through `onStartDrag`. Every back action
 * runs through `BackPressCallback`, which reads the shared static flag
 * `CatArrangeActivity.warnOnBack` to decide whether to offer a save. `saveOrWarn` rewrites the
 * table from `items` only when at least four rows are marked shown.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import b.CloseClickListener;
import b.DragListAdapter;
import b.DragListener;
import b.ItemTouchCallback;

import clicks.ClearClickListener;

import en.NavigationClickListener;

import hp.InfoDismissListener;

import k3.DialogCloseListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements `DragListener` so the adapter built in `onCreate`, which receives this activity as
 * its listener, can report list changes and drag starts back here.
 */
public final class FavListActivity extends AppCompatActivity implements DragListener {
    /**
     * Opened in `onCreate` and closed in `onDestroy`; both the back callback and `saveOrWarn` read
     * or rewrite `home_button_saved` through it.
     */
    public SQLiteDatabase database;
    public RecyclerView dragList;
    /**
     * Each map holds the keys position, cat_id, title, img1, img2, is_shown and hide. The position
     * key carries the row's id column. `updateItems` replaces this reference with the adapter's
     * list.
     */
    public ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public ItemTouchHelper mItemTouchHelper;
    public Toolbar toolbar;

    public PreferenceStore sharedPreference;
    /**
     * A separate store instance used only for the `FAV_APP_EXIT` flag checked in `onResume`.
     */
    public final PreferenceStore favPreference = new PreferenceStore();

    public FirebaseAnalytics firebaseAnalytics;
    public AppBarLayout appBarLayout;
    public CardView toastCrd;
    public CardView addCrd;
    public TextView showhide;

    /**
     * Called from `onCreate` on a first visit and from the info menu action. The second card is
     * hidden, so the dialog offers a single button.
     */
    public void showEditInfoDialog() {
        Dialog showInfoDialog = new Dialog(FavListActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        Window window = showInfoDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showInfoDialog.setContentView(R.layout.new_info_dialog);

        TextView title = (TextView) showInfoDialog.findViewById(R.id.textTitle);
        TextView context = (TextView) showInfoDialog.findViewById(R.id.textContent);
        TextView ok = (TextView) showInfoDialog.findViewById(R.id.textView1);
        CardView cardView1 = (CardView) showInfoDialog.findViewById(R.id.card1);
        CardView cardView2 = (CardView) showInfoDialog.findViewById(R.id.card2);
        cardView1.setVisibility(View.VISIBLE);
        cardView2.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        title.setText("அறிவிப்பு");
        context.setText("1. மேலே உள்ள + பொத்தானை கிளிக் செய்து விருப்பமான " +
                "பட்டியல் Menu-களை உருவாக்கவும். \n\n" +
                "2. Long Press and Drag & Drop செய்து Menu-களை " +
                "உங்களுக்கு விருப்பமான இடத்திற்கு மாற்றிக்கொள்ளலாம்.\n\n" +
                "3. Show/Hide Button-களை கிளிக் செய்து Menu-களை " +
                "காண்பித்து/மறைத்து கொள்ளலாம்.");
        ok.setText("சரி");
        ok.setOnClickListener(new CloseClickListener(showInfoDialog, 5));
        showInfoDialog.setOnDismissListener(new InfoDismissListener(FavListActivity.this));
        showInfoDialog.show();
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * Created enabled, so once `onCreate` registers it, every back press reaches
     * `handleOnBackPressed` instead of the default finish.
     */
    public final BackPressCallback backCallback = new BackPressCallback();

    private final class BackPressCallback extends OnBackPressedCallback {
        BackPressCallback() {
            super(true);
        }

        // Offers to save pending changes before leaving the screen.
        @Override
        public void handleOnBackPressed() {
            // The flag is cleared before asking. `saveOrWarn` sets it again when the save is
            // refused, so the next back press asks once more.
            if (CatArrangeActivity.warnOnBack) {
                CatArrangeActivity.warnOnBack = false;
                // With an empty table the screen simply finishes and no save prompt is shown.
                Cursor c = database.rawQuery("select * from home_button_saved ", null);
                if (c.getCount() != 0) {
                    Dialog saveDialog = new Dialog(FavListActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    Window window = saveDialog.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    saveDialog.setContentView(R.layout.new_info_dialog);
                    // Not cancelable, so the user must pick one of the two buttons to close it.
                    saveDialog.setCancelable(false);

                    TextView title = saveDialog.findViewById(R.id.textTitle);
                    TextView context = saveDialog.findViewById(R.id.textContent);
                    TextView ok = saveDialog.findViewById(R.id.textView1);
                    TextView cancel = saveDialog.findViewById(R.id.textView2);
                    CardView cardView1 = saveDialog.findViewById(R.id.card1);
                    CardView cardView2 = saveDialog.findViewById(R.id.card2);
                    cardView1.setVisibility(View.VISIBLE);
                    cardView2.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    title.setText("அறிவிப்பு");
                    context.setText("இந்த பகுதியில் நீங்கள் செய்த மாற்றங்களை சேமிக்க வேண்டுமா?\n");
                    ok.setText("ஆம்");
                    cancel.setText("இல்லை");
                    cancel.setOnClickListener(new DialogCloseListener(saveDialog, FavListActivity.this));

                    // The dialog closes first. `saveOrWarn` then either saves and finishes, or
                    // shows a warning and leaves the screen open.
                    ok.setOnClickListener(v -> {
                        saveDialog.dismiss();
                        saveOrWarn();
                    });
                    saveDialog.show();
                } else {
                    finish();
                }
                // The cursor is only used for its count, so it can be closed in both branches once
                // the dialog is built or `finish` is called.
                c.close();
            } else {
                finish();
            }
        }
    }

    @Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cat_aarange);

    firebaseAnalytics = FirebaseAnalytics.getInstance(this);

    new CalendarDbHelper(this);
    sharedPreference = new PreferenceStore();

    // Private database `myDB1`, kept in the `database` field for the activity's lifetime.
    SQLiteDatabase myDB = openOrCreateDatabase("myDB1", MODE_PRIVATE, null);
    database = myDB;

    toolbar = findViewById(R.id.app_bar);
    appBarLayout = findViewById(R.id.app_bar_lay);
    addCrd = findViewById(R.id.add_crd);
    showhide = findViewById(R.id.showhide);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    getSupportActionBar().setHomeButtonEnabled(true);

    toolbar.setTitle("விருப்பமான பட்டியல்");
    getSupportActionBar().setTitle("விருப்பமான பட்டியல்");

    toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
    appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

    dragList = findViewById(R.id.drag_list);
    toastCrd = findViewById(R.id.toast_crd);
    addCrd.setVisibility(View.VISIBLE);

    dragList.setVerticalScrollBarEnabled(true);

    dragList.setLayoutManager(new LinearLayoutManager(this));

    toolbar.setNavigationOnClickListener(new NavigationClickListener(FavListActivity.this));

    // Clears the pending-changes flag before opening the editor, so a later back press here does
    // not prompt.
    addCrd.setOnClickListener(v -> {
        CatArrangeActivity.warnOnBack = false;
        startActivity(new Intent(FavListActivity.this, FavEditActivity.class));
    });

    addCrd.setVisibility(View.GONE);

    items.clear();

    // Rows are read in cursor order, and that order becomes the initial list order. An empty table
    // hides the list and shows the `showhide` view instead.
    Cursor c = database.rawQuery("select * from home_button_saved ", null);
    if (c.getCount() > 0) {
        dragList.setVisibility(View.VISIBLE);
        showhide.setVisibility(View.GONE);
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            // Skips the two fixed entries by exact, case-sensitive title match; every other row is
            // copied column by column into a map.
            if (!"Torch".equals(c.getString(c.getColumnIndexOrThrow("title"))) && !"QR Scanner".equals(c.getString(c.getColumnIndexOrThrow("title")))) {
                HashMap<String, String> datum = new HashMap<>();
                String id = c.getString(c.getColumnIndexOrThrow("id"));
                String cat_id = c.getString(c.getColumnIndexOrThrow("cat_id"));
                String title = c.getString(c.getColumnIndexOrThrow("title"));
                String img1 = c.getString(c.getColumnIndexOrThrow("img1"));
                String img2 = c.getString(c.getColumnIndexOrThrow("img2"));
                String is_shown = c.getString(c.getColumnIndexOrThrow("is_shown"));
                String hide = c.getString(c.getColumnIndexOrThrow("hide"));

                // The id column is stored under "position", and `saveOrWarn` writes it back into
                // the id column.
                datum.put("position", id);
                datum.put("cat_id", cat_id);
                datum.put("title", title);
                datum.put("img1", img1);
                datum.put("img2", img2);
                datum.put("is_shown", is_shown);
                datum.put("hide", hide);
                items.add(datum);
            }
        }
    } else {
        dragList.setVisibility(View.GONE);
        showhide.setVisibility(View.VISIBLE);
    }
    c.close();

    // The adapter is given the same `items` list and this activity as both context and listener.
    // "FAV_REARRANGE" is the mode string passed to it.
    DragListAdapter adapter = new DragListAdapter(this, this, items, "FAV_REARRANGE");
    dragList.setAdapter(adapter);
    // Attaching the helper to `dragList` lets `onStartDrag` move a held row, and the callback
    // forwards the moves to the adapter.
    ItemTouchCallback dragCallback = new ItemTouchCallback(adapter);
    mItemTouchHelper = new ItemTouchHelper(dragCallback);
    mItemTouchHelper.attachToRecyclerView(dragList);

    toastCrd.setOnClickListener(new ClearClickListener(FavListActivity.this));

    // Shows the info dialog automatically while the stored value for this key is 0.
    if (sharedPreference.getInt(this, "home_menu_edit_info_shown") == 0) {
        showEditInfoDialog();
    }

    // Registered last and bound to this activity's lifecycle, so the callback is removed when the
    // activity is destroyed.
    getOnBackPressedDispatcher().addCallback(this, backCallback);
}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through the dispatcher so the same save prompt runs.
        // Returning true stops default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_menu_home_fav, menu);
        // Reuses the refresh action from the inflated menu as an Add button with a new title and
        // icon.
        MenuItem menuItem = menu.findItem(R.id.action_refresh);

        menuItem.setTitle("Add");

        menuItem.setIcon(R.drawable.ic_baseline_add_circle_outline_24);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two item checks are independent, and both fall through to the superclass call.
        if (item.getItemId() == R.id.action_refresh) {
            CatArrangeActivity.warnOnBack = false;
            startActivity(new Intent(FavListActivity.this, FavEditActivity.class));
        }

        if (item.getItemId() == R.id.action_info) {
            showEditInfoDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before finishing and relaunching with the same intent; otherwise the
        // new instance would see it and restart again.
        if (favPreference.getBoolean(FavListActivity.this, "FAV_APP_EXIT")) {
            favPreference.putBoolean(FavListActivity.this, "FAV_APP_EXIT", false);
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    public void updateItems(ArrayList<HashMap<String, String>> data) {
        // Takes over the adapter's list reference. When it becomes empty, the list is hidden, but
        // a later non-empty list does not make it visible again here.
        items = data;
        if (data.isEmpty()) {
            dragList.setVisibility(View.GONE);
            showhide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Forwards the held row to the helper attached in `onCreate`.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDestroy() {
        // Closes the database before the superclass teardown; nothing in this class uses it
        // afterwards.
        database.close();
        super.onDestroy();
    }

    // Saves the list only when at least four menus are shown.
    public void saveOrWarn() {
        // Counts entries whose is_shown is "1", stopping at four. For example, is_shown values
        // 1,0,1,1,1 reach four at the fifth entry and the loop breaks; values 1,0,1 give three and
        // lead to the warning.
        int saved = 0;

        for (int i = 0; i < items.size(); i++) {
            if ("1".equals(items.get(i).get("is_shown"))) {
                saved++;
            }
            if (saved >= 4) {
                break;
            }
        }
        if (saved >= 4) {
            // Deletes every row, then inserts one row per entry in `items` in list order, so the
            // dragged order becomes the stored order.
            database.execSQL("Delete from home_button_saved");
            for (int i = 0; i < items.size(); i++) {

                database.execSQL("INSERT INTO home_button_saved(id,cat_id,title,img1,img2,is_shown,hide) "
                        + "values (?,?,?,?,?,?,?)", new Object[]{items.get(i).get("position"), items.get(i).get("cat_id"), items.get(i).get("title"), items.get(i).get("img1"), items.get(i).get("img2"), items.get(i).get("is_shown"), items.get(i).get("hide")});
            }
            Toast toast = Toast.makeText(FavListActivity.this, "சேமிக்கப்பட்டது...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Finishes only after a successful rewrite; the toast is shown just before.
            finish();

        } else {
            // Re-arms the flag so the next back press offers the save again; the screen stays
            // open.
            CatArrangeActivity.warnOnBack = true;
            Toast toast = Toast.makeText(FavListActivity.this, "குறைந்த பட்சம் 4 தலைப்பாவது தேர்வு செய்ய வேண்டும்.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
