/*
 * Lets the user reorder the home page categories stored in the main_cat table, and show or hide
 * each one. onCreate reads every main_cat row into categories as string maps. It hands that list
 * to a DragListAdapter held in a static field and attaches an ItemTouchHelper, so long-press drags
 * reach the helper through onStartDrag. updateItems, the DragListener callback, replaces
 * categories with the list it receives, and saveCategories writes that list back to the table. The
 * back button and back key both go through onBackPressed, and the options menu opens a reset
 * prompt or the help dialog.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.database.Cursor;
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

import b.CloseClickListener;
import b.DragListAdapter;
import b.DragListener;
import b.ItemTouchCallback;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;


import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import hp.InfoDismissListener;
import en.NavigationClickListener;
import k3.DialogCloseListener;

import clicks.ClearClickListener;


import tools.DialogButtonListener;
import tools.ExitConfirmListener;


import java.util.ArrayList;
import java.util.HashMap;

public final class Cat_Arrange_Activity extends AppCompatActivity implements DragListener {

    /**
     * Static, so AdapterProvider can return it without an activity reference; it holds null until
     * onCreate assigns it.
     */
    public static DragListAdapter listAdapter;
    /**
     * Static flag read by onBackPressed; onCreate clears it so each new screen starts without the
     * save prompt.
     */
    public static boolean showExitDialog=false;
    public PreferenceStore sharedPreference;
    public RecyclerView drag_list;
    public CardView toast_crd;
    public ItemTouchHelper mItemTouchHelper;
    public CalendarDbHelper db;
    public Toolbar mToolbar;
    public AppBarLayout appBarLayout;
    public FirebaseAnalytics analytics;
    /**
     * Hands out the static listAdapter, so callers must run after onCreate has built it.
     */
    public static class AdapterProvider{
        public static DragListAdapter getAdapter() {
            return listAdapter;
        }
    }
    /**
     * One map per main_cat row, with keys category, is_shown, position, m_shown, item_count and
     * cat_id; every value is a String.
     */
    public ArrayList<HashMap<String, String>> categories = new ArrayList<>();
    @Override
    public void onBackPressed() {
        // The flag is cleared before the dialog opens, so a second back press while the prompt is
        // up falls through to super.onBackPressed instead of stacking another dialog.
        if(showExitDialog){
            showExitDialog=false;
            Dialog info_dialog = new Dialog(Cat_Arrange_Activity.this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            info_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            info_dialog.setContentView(R.layout.new_info_dialog);
            // Not cancelable, so the user must pick one of the two buttons; touching outside or
            // pressing back will not close it.
            info_dialog.setCancelable(false);
            TextView tvTitle = info_dialog.findViewById(R.id.textTitle);
            TextView tvcontent = info_dialog.findViewById(R.id.textContent);
            TextView tvReady = info_dialog.findViewById(R.id.textView1);
            TextView tvCancel = info_dialog.findViewById(R.id.textView2);
            CardView card1 = info_dialog.findViewById(R.id.card1);
            CardView card2 = info_dialog.findViewById(R.id.card2);
            card1.setVisibility(View.VISIBLE);
            card2.setVisibility(View.VISIBLE);
            // The title is hidden even though its text is set just below, so only the question and
            // the yes/no buttons show.
            tvTitle.setVisibility(View.GONE);
            tvTitle.setText("அறிவிப்பு");
            tvcontent.setText("இந்த பகுதியில் நீங்கள் செய்த மாற்றங்களை சேமிக்க வேண்டுமா?\n");
            tvReady.setText("ஆம்");
            tvCancel.setText("இல்லை");
            tvCancel.setOnClickListener(new DialogCloseListener(info_dialog, Cat_Arrange_Activity.this));
            tvReady.setOnClickListener(new ExitConfirmListener(Cat_Arrange_Activity.this, info_dialog));
            info_dialog.show();
        }
        else {
            super.onBackPressed();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cat_aarange);
        analytics = FirebaseAnalytics.getInstance(this);
        db = new CalendarDbHelper(this);
        sharedPreference = new PreferenceStore();
        showExitDialog=false;
            mToolbar = findViewById(R.id.app_bar);
            appBarLayout = findViewById(R.id.app_bar_lay);
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getToolbar().setTitle("முகப்பு பக்கத்தை மாற்றி அமைக்க");
            getSupportActionBar().setTitle("முகப்பு பக்கத்தை மாற்றி அமைக்க");
            getToolbar().setBackgroundColor(CalendarUtils.getThemeColor(this));
            appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
            drag_list = findViewById(R.id.drag_list);
            toast_crd = findViewById(R.id.toast_crd);
            getDragList().setVerticalScrollBarEnabled(true);
            // The 1 is the vertical orientation constant, and false keeps items in normal
            // top-to-bottom order.
            getDragList().setLayoutManager(new LinearLayoutManager(this, 1, false));
            getToolbar().setNavigationOnClickListener(new NavigationClickListener(this));
            Cursor c;
            categories.clear();
            // The query has no ORDER BY, so each row's position key is simply the index at which
            // the cursor returns it.
            c = db.getReadableDatabase().rawQuery("select * from main_cat ", null);
                    // With an empty table the list stays empty and the adapter is built with no
                    // items.
                    if (c.getCount() != 0) {
                        for (int ic = 0; ic < c.getCount(); ic++) {
                            c.moveToPosition(ic);
                            // The source column is spelled catgeroy, and its value is stored under
                            // the map key category.
                            addCategory(""+ic, c.getString(c.getColumnIndex("catgeroy")),c.getString(c.getColumnIndex("is_shown")),c.getString(c.getColumnIndex("m_shown")),c.getString(c.getColumnIndex("item_count")),c.getString(c.getColumnIndex("cat_id")));
                        }
                    }
            // The cursor is closed once its rows have been copied into maps, and the maps outlive
            // it.
            c.close();
            // listAdapter must be assigned here before AdapterProvider.getAdapter is called on the
            // next lines, or they would get null.
            listAdapter = new DragListAdapter(Cat_Arrange_Activity.this,this,categories, "HOME_REARRANGE");
            getDragList().setAdapter(AdapterProvider.getAdapter());
            ItemTouchCallback callback = new ItemTouchCallback(AdapterProvider.getAdapter());
            mItemTouchHelper = new ItemTouchHelper(callback);
            // Without attaching, startDrag in onStartDrag would have no RecyclerView to drive.
            mItemTouchHelper.attachToRecyclerView(getDragList());
            toast_crd.setOnClickListener(new ClearClickListener(this));
            // A missing key reads as 0, so the help dialog opens whenever nothing has stored a
            // non-zero value.
            if (getSharedPreferences("pref", MODE_PRIVATE).getInt("home_menu_cat_info_shown", 0)==0){
                showInfoDialog();
            }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Forwards the adapter's drag request to the helper attached in onCreate, which moves the
        // row under the finger.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.toolbar_menu_home_fav, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemSelected = item.getItemId();
       // Both menu checks are separate ifs, and super.onOptionsItemSelected runs for every item,
       // including these two.
       if (menuItemSelected == R.id.action_refresh) {
           Dialog reset_dialog = new Dialog(Cat_Arrange_Activity.this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
           reset_dialog.setContentView(R.layout.new_info_dialog);

           TextView tvTitle = reset_dialog.findViewById(R.id.textTitle);
           TextView tvcontent = reset_dialog.findViewById(R.id.textContent);
           TextView tvReady = reset_dialog.findViewById(R.id.textView1);
           TextView tvCancel = reset_dialog.findViewById(R.id.textView2);
           CardView card1 = reset_dialog.findViewById(R.id.card1);
           CardView card2 = reset_dialog.findViewById(R.id.card2);
           card1.setVisibility(View.VISIBLE);
           card2.setVisibility(View.VISIBLE);
           tvTitle.setText("அறிவிப்பு");
           tvcontent.setText(" முகப்பு பக்கத்தை Reset செய்ய வேண்டுமா?");
           tvReady.setText("ஆம்");
           tvCancel.setText("இல்லை");

           tvReady.setOnClickListener(new DialogButtonListener(reset_dialog,this));
           // The 7 is passed as given to CloseClickListener.
           tvCancel.setOnClickListener(new CloseClickListener(reset_dialog, 7));
           reset_dialog.show();
       }
       if (menuItemSelected == R.id.action_info) {
            showInfoDialog();
       }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The back key is consumed here and routed through onBackPressed, so the save prompt logic
     * applies to the hardware key as well.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds one row map and appends it to categories; each argument is stored unchanged, so null
     * database values stay null in the map.
     */
    public void addCategory(String position, String category, String isEnable, String mShown, String Count, String cat_id) {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("category", category);
        hashMap.put("is_shown", isEnable);
        hashMap.put("position", position);
        hashMap.put("m_shown", mShown);
        hashMap.put("item_count", Count);
        hashMap.put("cat_id", cat_id);
        categories.add(hashMap);
    }

    public RecyclerView getDragList() {
        return drag_list;
    }

    @Override
    public void updateItems(ArrayList<HashMap<String, String>> Details) {
        // Replaces the list reference rather than copying into it, so later saves write exactly
        // the list the caller passed, in its current order.
        categories =Details;
    }

    public Toolbar getToolbar() {return mToolbar;}
    public void showInfoDialog(){
        Dialog info_dialog = new Dialog(Cat_Arrange_Activity.this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        info_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        info_dialog.setContentView(R.layout.new_info_dialog);
        TextView tvTitle = info_dialog.findViewById(R.id.textTitle);
        TextView tvcontent = info_dialog.findViewById(R.id.textContent);
        TextView tvReady = info_dialog.findViewById(R.id.textView1);
        TextView tvCancel = info_dialog.findViewById(R.id.textView2);
        CardView card1 = info_dialog.findViewById(R.id.card1);
        CardView card2 = info_dialog.findViewById(R.id.card2);
        card1.setVisibility(View.VISIBLE);
        // Only card1 stays visible, giving this help dialog a single button.
        card2.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        tvTitle.setText("அறிவிப்பு");
        tvcontent.setText("1. Long Press and Drag & Drop செய்து Menu-களை உங்களுக்கு விருப்பமான இடத்திற்கு மாற்றிக்கொள்ளலாம்.\n" +
                "\n" +
                "2. Show/Hide Button-களை கிளிக் செய்து Menu-களை காண்பித்தும்/மறைத்தும் கொள்ளலாம்.");
        tvReady.setText("சரி");
        // The 11 is passed as given to CloseClickListener.
        tvReady.setOnClickListener(new CloseClickListener(info_dialog,11));
        // InfoDismissListener receives the activity and runs however the dialog is dismissed, not
        // only after the button is tapped.
        info_dialog.setOnDismissListener(new InfoDismissListener(this));
        info_dialog.show();
    }

    // Rewrites main_cat in the current order, but only if at least two categories are shown
    public void saveCategories() {
        // Counts shown categories, whose is_shown is exactly "1", and stops as soon as two are
        // found. For example, with is_shown values "0","1","1","0" the count reaches 2 at index 2
        // and the loop breaks.
        int shownCount = 0;
        for (int i = 0; i < categories.size(); i++) {
            if ("1".equals(categories.get(i).get("is_shown"))) {
                shownCount++;
            }
            if (shownCount >= 2) {
                break;
            }
        }
        if (shownCount >= 2) {
            // All rows are deleted first and then re-inserted in list order, so the table's row
            // order becomes the dragged order. The position key is not written back.
            db.executeSql("Delete from main_cat");
            for (int i = 0; i < categories.size(); i++) {
                db.executeSql("INSERT INTO main_cat(catgeroy,item_count,m_shown,is_shown,cat_id) values ('"
                        + categories.get(i).get("category") + "','"
                        + categories.get(i).get("item_count") + "','"
                        + categories.get(i).get("m_shown") + "','"
                        + categories.get(i).get("is_shown") + "','"
                        + categories.get(i).get("cat_id") + "')");
            }
            CalendarUtils.showToast(this, "சேமிக்கப்பட்டது...");
            // The activity finishes only after a successful save; below two shown categories the
            // user stays on the screen with nothing written.
            finish();
        } else {
            // Shown when fewer than two categories have is_shown "1", for example a single one;
            // main_cat is left as it was.
            CalendarUtils.showToast(this, "குறைந்த பட்சம் 2 தலைப்பாவது தேர்வு செய்ய வேண்டும்.");
        }
    }
}
