/*
 * Shows a grid of tool shortcuts that the user can reorder, and remembers that order between
 * visits. onCreate checks that the layout has its views, prepares the notes table and the toolbar,
 * and builds toolList. The list comes from the parallel toolNames/toolIconNames arrays, or from
 * the "tool_pos_val4" preference once an order has been saved. ToolsAdapter and the drag listener
 * share that same list: the adapter draws it, and the listener writes its order back to the
 * preference. onCreate also shows a hint dialog on early visits and starts a one-time fetch per
 * app version. The back button, the home button and the menu decide where the user goes next.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shared.DialogDismissListener;
import shared.ErrorConsumer;
import shared.IndexedClickListener;
import shared.RegexReplacer;

import navigation.ActivityNavigator;

import appinfo.PackageVersions;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.circularreveal.coordinatorlayout.CircularRevealCoordinatorLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import views.ViewFinder;

import draglistview.DragItemAdapter;
import draglistview.DragListView;

import solrevia.user_register.ScrollChangeHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import helpers.ErrorMapper;
import helpers.FeedbackSubmitListener;
import helpers.MatrimonyErrorHandler;
import helpers.MatrimonyRepository;
import helpers.PrefsHelper;
import helpers.ResultHandlerFactory;
import helpers.Utils;

import databinding.ToolsBinding;

import listeners.ToolClickListener;

/**
 * Activity holding the reorderable tool grid; every field below is filled in onCreate or in the
 * instance initializer, so none is ready before onCreate runs.
 */
public final class SmartTools extends AppCompatActivity {
    /**
     * Set only after all five required views are found in onCreate; until then it is null, and
     * getBinding returns null too.
     */
    public ToolsBinding binding;
    public final PrefsHelper getSharedPreference() {
        return this.sharedPreference;
    }
    /**
     * Created in onCreate, so getSharedPreference returns null if called before that.
     */
    public PrefsHelper sharedPreference;
    /**
     * Each Pair holds a stable id and a "name,icon" string; the adapter receives this same list
     * object, so both read one order.
     */
    public ArrayList<Pair<Long, String>> toolList;
    /**
     * Parallel to toolIconNames by index: both hold 36 entries, and entry i of one pairs with
     * entry i of the other when the default list is built, so adding or removing a tool means
     * changing both arrays at the same position.
     */
    public final String[] toolNames = {"\u0bb0\u0bca\u0b95\u0bcd\u0b95 \u0b8e\u0ba3\u0bcd\u0ba3\u0bbf\u0b95\u0bcd\u0b95\u0bc8",
            "\u0bae\u0bb3\u0bbf\u0b95\u0bc8 \u0baa\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bb2\u0bcd",
            "\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f / \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd",
            "BMI \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f", "Cash Book", "Simple Calculator", "TNEB Bill Calculator",
            "Petrol price", "\u0bb5\u0bbf\u0bb2\u0bc8 \u0ba8\u0bbf\u0bb2\u0bb5\u0bb0\u0bae\u0bcd",
            "Eng - Tam Dictionary", "Tamil keyboard", "Text to speech", "Speech to text",
            "\u0bae\u0ba3\u0bbf\u0baf\u0bcb\u0b9a\u0bc8", "Om Sound", "Stop Watch", "Compass", "Simple Interest",
            "Compound Interest", "EMI Calculator", "GST Calculator", "Unit Converter",
            "\u0ba8\u0bbf\u0bb2 \u0b85\u0bb3\u0bb5\u0bc0\u0b9f\u0bc1", "Discount/Percentage Calculator", "Notes",
            "Height / Weight Chart", "Counter", "Internet Speed Meter", "Calendar Date(+/-)", "Mileage Calculator",
            "Tracker", "World Clock", "Number to Word", "Coin Toss", "IFSC",
            "\u0bb5\u0bbe\u0bb2\u0bcd\u0baa\u0bc7\u0baa\u0bcd\u0baa\u0bb0\u0bcd (Wallpaper)"};
    /**
     * Each value is looked up as a drawable resource name at bind time; a name with no matching
     * drawable makes getIdentifier return 0.
     */
    public final String[] toolIconNames = {"tally_icon","shop_list","age_diff_icon","bmi_calculator","icon_cash_book","simple_calculator","eb_calc","petrol_prize","market","dic_iconn","tcnew_tamilkeyboard","text_to_speech","speech_to_text","bell_ring","ohm","stopwatch","compass","simple_inter","compound_inter","emi_calc","gst_inter","converter","icon_area_cal","ic_percentage_calculator","notes_iconn","height_weight_chart","num_counter","internet_speed_calculator","calendar_date_calculator","mileage_calculator","track_icon","world_iconnn","nw_iconn","toss_iconn","bank","tool_wallpaper_img"};
    public FirebaseAnalytics analytics;
    /**
     * Copied from the "Main_Daily_Click" preference in onCreate and read by the back callback and
     * the home button to pick where leaving goes.
     */
    public int mainDailyClick;
    /**
     * Built in the instance initializer from a lambda that creates a MatrimonyRepository bound to
     * this activity; onCreate reaches that repository through getValue().
     */
    public final wp.l_2 clientHolder;
    /**
     * Created enabled (the true argument), so once onCreate registers it, it handles every back
     * press on this screen.
     */
    public final OnBackPressedCallback backPressCallback;
    
    public final ToolsBinding getBinding() {
        return this.binding;
    }
    
    /**
     * Called from onCreate on early visits and from the info menu item, so both paths show the
     * same hint text.
     */
    public final void showInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u0b85\u0bb1\u0bbf\u0bb5\u0bbf\u0baa\u0bcd\u0baa\u0bc1");
        AlertController.AlertParams params = builder.a;
        params.f = "\"Long Press and Drag & Drop\" \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 Tool-\u0b95\u0bb3\u0bc8 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9 \u0b87\u0b9f\u0ba4\u0bcd\u0ba4\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0bae\u0bbe\u0bb1\u0bcd\u0bb1\u0bbf\u0b95\u0bcd\u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bb2\u0bbe\u0bae\u0bcd.";
        params.k = true;
        builder.c("\u0b9a\u0bb0\u0bbf", new DialogDismissListener(4));
        builder.create().show();
    }
    {
        // Instance initializer: it runs before any constructor body, which lets both final fields
        // be assigned here.
        this.clientHolder = a6.c_2.n(new jq.a_2() {
            @Override
            public final Object invoke() {
                return new MatrimonyRepository(SmartTools.this);
            }
        });
        this.backPressCallback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // A value of 1 makes leaving this screen open Main_open_new. Any other
                // value, including the default, just finishes. The home branch in
                // onOptionsItemSelected repeats this rule.
                if (SmartTools.this.mainDailyClick == 1) {
                    SmartTools.this.finish();
                    SmartTools.this.startActivity(new Intent(SmartTools.this, Main_open_new.class));
                } else {
                    SmartTools.this.finish();
                }
            }
        };
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root can be handed to ToolsBinding and setContentView
        // without already being attached.
        View inflate = getLayoutInflater().inflate(R.layout.activity_tools, null, false);
        int n = R.id.ads_lay;
        // Each required view is checked in turn, and n is updated before each check, so on failure
        // n holds the id of the first missing view; for example, a missing app_bar leaves n at
        // R.id.app_bar for the exception below.
        if (((LinearLayout)ViewFinder.find(n, inflate)) != null) {
            n = R.id.app_bar;
            Toolbar toolbar = (Toolbar)ViewFinder.find(n, inflate);
            if (toolbar != null) {
                n = R.id.app_bar_lay;
                if (((AppBarLayout)ViewFinder.find(n, inflate)) != null) {
                    n = R.id.coordinatorlayout;
                    if (((CircularRevealCoordinatorLayout)ViewFinder.find(n, inflate)) != null) {
                        n = R.id.dragListView;
                        DragListView dragListView = (DragListView)ViewFinder.find(n, inflate);
                        if (dragListView != null) {
                            this.binding = new ToolsBinding((RelativeLayout)inflate, toolbar, dragListView);
                            this.setContentView(this.getBinding().rootView);
                            this.analytics = FirebaseAnalytics.getInstance(this);
                            this.sharedPreference = new PrefsHelper();
                            // Mode 0 is Context.MODE_PRIVATE; the handle is opened only to make
                            // sure the notes table exists, then closed right away.
                            final SQLiteDatabase mydatabase = this.openOrCreateDatabase("myDB1", 0, null);
                            mydatabase.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR, des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,remaind_type VARCHAR,isremaind INT(4),isclose INT(4));");
                            mydatabase.close();
                            this.setSupportActionBar(this.getBinding().appBar);
                            ActionBar supportActionBar = this.getSupportActionBar();
                            supportActionBar.o(true);
                            ActionBar supportActionBar2 = this.getSupportActionBar();
                            supportActionBar2.p(true);
                            this.getBinding().appBar.setTitle("\u0bb8\u0bcd\u0bae\u0bbe\u0bb0\u0bcd\u0b9f\u0bcd \u0b95\u0bb0\u0bc1\u0bb5\u0bbf\u0b95\u0bb3\u0bcd");
                            ActionBar supportActionBar3 = this.getSupportActionBar();
                            supportActionBar3.w("\u0bb8\u0bcd\u0bae\u0bbe\u0bb0\u0bcd\u0b9f\u0bcd \u0b95\u0bb0\u0bc1\u0bb5\u0bbf\u0b95\u0bb3\u0bcd");
                            // The scroll bar is turned on for the RecyclerView inside the
                            // DragListView, because the grid can be longer than the screen.
                            this.getBinding().dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
                            // After a drag, the current order is saved as "name,icon" entries joined by '~'.
                            this.getBinding().dragListView.setDragListListener(new DragListView.DragListListener() {
                                @Override
                                public final void a() {
                                    // The guard skips saving if toolList has not been assigned
                                    // yet; the list is also the one the adapter holds, so the loop
                                    // reads its current order.
                                    if (SmartTools.this.toolList != null) {
                                        int size = SmartTools.this.toolList.size();
                                        String tool_pos_val = "";
                                        for (int i = 0; i < size; ++i) {
                                            final Pair<Long, String> get = (Pair<Long, String>) androidx.activity.k_2.b(SmartTools.this.toolList, i);
                                            final String tool_Data = get.second;
                                            final String[] tool_Name = (String[]) ((Collection) sq.s_2.d0(tool_Data, new String[] { "," }, 0, 6)).toArray(new String[0]);
                                            System.out.println("===/// " + tool_Name[0] + "," + tool_Name[1]);
                                            // The first entry starts the string with no separator,
                                            // so the saved value never begins with '~'; for
                                            // example, two entries "A,x" and "B,y" give "A,x~B,y".
                                            if (i == 0) {
                                                tool_pos_val = tool_Name[0] + "," + tool_Name[1];
                                            }
                                            else {
                                                tool_pos_val = RegexReplacer.concat(tool_pos_val, '~').append(tool_Name[0]).append(',').append(tool_Name[1]).toString();
                                            }
                                        }
                                        // Written under the same key that onCreate reads, so the
                                        // next visit rebuilds the grid in this order.
                                        SmartTools.this.getSharedPreference().putString(SmartTools.this, "tool_pos_val4", tool_pos_val);
                                    }
                                }
                                
                                @Override
                                public final void b() {
                                }
                                
                                @Override
                                public final void c() {
                                }
                            });
                            // A fresh list on each onCreate; ids are given in list order, so each
                            // id matches the item's position at load time.
                            this.toolList = new ArrayList<Pair<Long, String>>();
                            // An empty stored value means no order has been saved yet, so the
                            // defaults are built in array order with ids 0 to 35.
                            if ("".equals(this.getSharedPreference().getString(this, "tool_pos_val4"))) {
                                for (int i = 0, length = this.toolNames.length; i < length; ++i) {
                                    this.toolList.add(new Pair<Long, String>((long)i, this.toolNames[i] + "," + this.toolIconNames[i]));
                                }
                            }
                            else {
                                // Once an order is saved, the list comes only from the saved
                                // string: each '~' segment becomes one entry, and toolNames is not
                                // consulted. Ids restart from 0 in saved order, so an item's id
                                // can differ from its default index.
                                final String[] get2 = (String[]) ((Collection) sq.s_2.d0(this.getSharedPreference().getString(this, "tool_pos_val4"), new String[] { "~" }, 0, 6)).toArray(new String[0]);
                                System.out.println("===/// " + get2.length);
                                int j = 0;
                                final int length2 = get2.length;
                                while (j < length2) {
                                    System.out.println("===/// " + get2[j]);
                                    this.toolList.add(new Pair<Long, String>((long)j, get2[j]));
                                    ++j;
                                }
                            }
                            // A four-column grid; 36 tools fill nine rows.
                            this.getBinding().dragListView.setLayoutManager(new GridLayoutManager(this, 4));
                            // The second argument is passed as true; the adapter keeps toolList
                            // itself, not a copy, which is what lets the drag listener read the
                            // live order.
                            this.getBinding().dragListView.setAdapter(new ToolsAdapter(this, this.toolList), true);
                            // Horizontal dragging is allowed because in a grid items move sideways
                            // as well as up and down.
                            this.getBinding().dragListView.setCanDragHorizontally(true);
                            this.getBinding().dragListView.setCustomDragItem(null);
                            this.mainDailyClick = this.getSharedPreference().getInt(this, "Main_Daily_Click");
                            // The counter goes up each time the hint is shown, so with values 0, 1
                            // and 2 the dialog appears, and once it reaches 3 it stops.
                            if (this.getSharedPreference().getInt(this, "samrt_info_shown") < 3) {
                                this.showInfoDialog();
                                this.getSharedPreference().putInt(this, "samrt_info_shown", this.getSharedPreference().getInt(this, "samrt_info_shown") + 1);
                            }
                            final PrefsHelper sharedPreference2 = this.getSharedPreference();
                            // The preference key is "DB_MOVE_neww" followed by the version code,
                            // so each new app version gets a new key starting unset.
                            final StringBuilder append = new StringBuilder().append("DB_MOVE_neww");
                            PackageInfo packageInfo;
                            // If the package lookup fails, packageInfo stays null and is still
                            // passed to PackageVersions.versionCode to build the key.
                            try {
                                packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                            }
                            catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                packageInfo = null;
                            }
                            // The data move runs once per app version.
                            if (sharedPreference2.getInt(this, append.append((int) PackageVersions.versionCode(packageInfo)).toString()) == 0) {
                                // The progress dialog is created with false as its last argument
                                // and shown before the fetch starts; the handlers passed to the
                                // subscriber are what follow it up.
                                Utils.createProgressDialog(this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd  ...", false).show();
                                // The fetch comes from the repository held by clientHolder, so
                                // this getValue() call is what first needs the
                                // MatrimonyRepository.
                                final so.f_2 e2 = ((MatrimonyRepository)this.clientHolder.getValue()).fetch().f(TimeUnit.SECONDS).g(so.a_2.LATEST).g(pp.a_2.b).c(to.a_2.a());
                                final int index = 0;
                                final ResultHandlerFactory resultHandler = new ResultHandlerFactory(MatrimonyErrorHandler.INSTANCE, index);
                                final ErrorConsumer errorConsumer = new ErrorConsumer(ErrorMapper.INSTANCE, index);
                                final ScrollChangeHandler scrollChangeHandler = new ScrollChangeHandler(this, 9);
                                // The subscriber is given a success handler, an error handler
                                // built from ErrorMapper, and a ScrollChangeHandler tied to this
                                // activity.
                                e2.e(new kp.c_2<>(resultHandler, errorConsumer, scrollChangeHandler));
                            }
                            // Registered with this activity as the lifecycle owner, so the
                            // dispatcher ties the callback to this screen's lifecycle.
                            this.getOnBackPressedDispatcher().addCallback(this, this.backPressCallback);
                            final Bundle bundle = new Bundle();
                            // The bundle carries "screen_name" and "screen_class" and is passed to
                            // Firebase Analytics with the event name "screen_view".
                            bundle.putString("screen_name", "TC_Dorvovia");
                            bundle.putString("screen_class", "SmartTools");
                            final FirebaseAnalytics analytics = this.analytics;
                            analytics.a(bundle, "screen_view");
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a check above fails; the resource name of the missing id is put into
        // the exception message.
        final String resourceName = inflate.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before calling super, so the items exist when the superclass result
        // is returned.
        this.getMenuInflater().inflate(R.menu.tool_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the item ids checked below are handled; any other id falls through to the
        // superclass.
        if (menuItem.getItemId() == R.id.action_share) {
            ActivityNavigator.open(this, SmartToolsSearch.class);
        }
        else if (menuItem.getItemId() == R.id.action_info) {
            this.showInfoDialog();
        }
        else if (menuItem.getItemId() == R.id.action_feed) {
            // Builds the feedback dialog fresh on each tap, so no field text carries over between
            // openings.
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.send_feedback);
            final Window window = dialog.getWindow();
            // A ColorDrawable with color 0 is fully transparent, so only the layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            final View viewById = dialog.findViewById(R.id.btnSend);
            final AppCompatButton appCompatButton = (AppCompatButton)viewById;
            final TextView textView = (TextView)dialog.findViewById(R.id.textView1);
            final View viewById2 = dialog.findViewById(R.id.polcy_txt);
            final AppCompatTextView appCompatTextView = (AppCompatTextView)viewById2;
            textView.setText("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0bb5\u0bc7\u0bb1\u0bc1 \u0bb8\u0bcd\u0bae\u0bbe\u0bb0\u0bcd\u0b9f\u0bcd \u0b95\u0bb0\u0bc1\u0bb5\u0bbf\u0b95\u0bb3\u0bcd \u0ba4\u0bc7\u0bb5\u0bc8\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bbe\u0bb2\u0bcd \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b85\u0ba9\u0bc1\u0baa\u0bcd\u0baa\u0bb5\u0bc1\u0bae\u0bcd.");
            final View viewById3 = dialog.findViewById(R.id.editText1);
            final AppCompatEditText appCompatEditText = (AppCompatEditText)viewById3;
            final View viewById4 = dialog.findViewById(R.id.mail_txt);
            final AppCompatEditText appCompatEditText2 = (AppCompatEditText)viewById4;
            final View viewById5 = dialog.findViewById(R.id.num_txt);
            final AppCompatEditText appCompatEditText3 = (AppCompatEditText)viewById5;
            final View viewById6 = dialog.findViewById(R.id.txt_mail);
            final AppCompatTextView appCompatTextView2 = (AppCompatTextView)viewById6;
            appCompatEditText.requestFocus();
            // 8 is View.GONE: the number field, the mail field and the mail label are hidden, so
            // only the message box is visible, and it took focus above.
            appCompatEditText3.setVisibility(8);
            appCompatEditText2.setVisibility(8);
            appCompatTextView2.setVisibility(8);
            // The policy text gets an IndexedClickListener built with this activity and 9.
            appCompatTextView.setOnClickListener(new IndexedClickListener(this, 9));
            // The submit listener receives the message box, the hidden mail field and the dialog,
            // so it can read the input and close the dialog itself.
            appCompatButton.setOnClickListener(new FeedbackSubmitListener(appCompatEditText, this, appCompatEditText2, dialog));
            dialog.show();
        }
        else if (menuItem.getItemId() == android.R.id.home) {
            if (this.mainDailyClick == 1) {
                this.finish();
                this.startActivity(new Intent(this, Main_open_new.class));
            }
            else {
                this.finish();
            }
        }
        // Super is called for every item, handled or not, so the returned value is always the
        // superclass result.
        return super.onOptionsItemSelected(menuItem);
    }
    
    /**
     * Draws each "name,icon" entry as a grid cell with an icon and label; it owns no copy of the
     * data, only the list given to its constructor.
     */
    public final class ToolsAdapter extends DragItemAdapter
    {
        public final Context context;
        public final int layoutRes;
        /**
         * The item_layout id, given to every ToolHolder as its drag handle.
         */
        public final int dragHandleId;
        public final boolean dragEnabled;
        
        /**
         * Both base-class bind methods cast to ToolHolder; the cast holds because
         * onCreateViewHolder creates only ToolHolder instances.
         */
        @Override
        public final void onBindViewHolder(final DragItemAdapter.ViewHolder holder, final int n) {
            onBindViewHolder((ToolHolder) holder, n);
        }
        
        public final void onBindViewHolder(final ToolHolder toolHolder, final int n) {
            super.onBindViewHolder(toolHolder, n);
            // Reads from the list assigned in the constructor, which is the activity's toolList.
            final Pair<Long, String> pair = (Pair<Long, String>) this.d.get(n);
            final String second = pair.second;
            // Element 1 of the stored entry is the icon name, looked up as a drawable in this
            // app's package.
            final int identifier = this.context.getResources().getIdentifier(((String[]) ((Collection) sq.s_2.d0(second, new String[] { "," }, 0, 6)).toArray(new String[0]))[1], "drawable", this.context.getPackageName());
            // The tag keeps the stored name, element 0, even when the label shown below is
            // different.
            toolHolder.itemView.setTag(((String[]) ((Collection) sq.s_2.d0(second, new String[] { "," }, 0, 6)).toArray(new String[0]))[0]);
            toolHolder.iconView.setImageResource(identifier);
            final TextView nameView = toolHolder.nameView;
            // Entries stored as either "Percentage Calculator" or "Discount/Percentage Calculator"
            // both show the longer label.
            if ("Percentage Calculator".equals(((String[]) ((Collection) sq.s_2.d0(second, new String[] { "," }, 0, 6)).toArray(new String[0]))[0]) || "Discount/Percentage Calculator".equals(((String[]) ((Collection) sq.s_2.d0(second, new String[] { "," }, 0, 6)).toArray(new String[0]))[0])) {
                nameView.setText("Discount/Percentage Calculator");
            }
            else {
                nameView.setText(((String[]) ((Collection) sq.s_2.d0(second, new String[] { "," }, 0, 6)).toArray(new String[0]))[0]);
            }
            // The click listener gets the adapter, the bound position and the activity, so a click
            // is tied to the position that was bound.
            toolHolder.rowLayout.setOnClickListener(new ToolClickListener(this, n, SmartTools.this));
        }
        
        @Override
        public final long getItemId(final int n) {
            final Pair<Long, String> pair = (Pair<Long, String>) this.d.get(n);
            final Long first = pair.first;
            return (long)first;
        }
        
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
            onBindViewHolder((ToolHolder) holder, n);
        }
        
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            // Each cell is inflated from list_item1 and attached to the parent later, so its
            // layout parameters come from the grid.
            final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);
            return new ToolHolder(inflate);
        }
        
        public ToolsAdapter(final Context context, final ArrayList<Pair<Long, String>> list) {
            super();
            this.context = context;
            this.layoutRes = R.layout.list_item1;
            this.dragHandleId = R.id.item_layout;
            this.dragEnabled = true;
            // Must be set before the adapter is attached to a RecyclerView, which is why it is
            // done here in the constructor and not after setAdapter.
            this.setHasStableIds(true);
            // Stores the caller's list itself, so changes to the order there and here are the same
            // changes.
            this.d = list;
            this.notifyDataSetChanged();
        }
        
        /**
         * Holds the label, icon and row views of one cell.
         */
        public final class ToolHolder extends DragItemAdapter.ViewHolder
        {
            public final TextView nameView;
            public final ImageView iconView;
            public final LinearLayout rowLayout;
            
            /**
             * Does nothing with the given view.
             */
            @Override
            public final void f(final View view) {
            }
            
            /**
             * Returns true for any view passed in.
             */
            @Override
            public final boolean g(final View view) {
                return true;
            }
            
            public ToolHolder(final View view) {
                // The drag handle id and flag come from the adapter, so every holder uses
                // item_layout as its handle.
                super(view, ToolsAdapter.this.dragHandleId, ToolsAdapter.this.dragEnabled);
                final View viewById = view.findViewById(R.id.tvName);
                this.nameView = (TextView)viewById;
                final View viewById2 = view.findViewById(R.id.icon);
                this.iconView = (ImageView)viewById2;
                // The same item_layout view is both the drag handle passed to super and the row
                // that receives the click listener in onBindViewHolder.
                final View viewById3 = view.findViewById(R.id.item_layout);
                this.rowLayout = (LinearLayout)viewById3;
            }
        }
    }
}
