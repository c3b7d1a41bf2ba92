/*
 * Shows a grid of tool tiles that the user can reorder by long-press drag, and keeps that order in
 * preferences as one "name,icon~name,icon" string. onCreate builds toolItems from the saved string
 * or from the paired toolNames and toolIcons arrays, and hands the same list to ToolAdapter, which
 * binds each "name,icon" entry to a tile. The drag listener writes the list back in its current
 * order after every drop. The camera-based tools go through checkCameraPermission: the barcode
 * scanner or torch runs only once the CAMERA permission is held. onRequestPermissionsResult
 * records each grant or refusal in "C_permission", and that value picks the next prompt's wording
 * and action. The options menu opens search, the info notice and a feedback dialog.
 */
package brinoria.tamilcalender;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import barcode.BarcodeCaptureActivity;

import clicks.ItemClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import base.BaseActivity;

import feedback.DialogHelper;

import flashh.FlashlightIntentService;

import handlers.RefreshListener;

import common.DbMoveHandler;
import hp.DbMoveThread;

import scan.ScanResultCallback;

import ui.DialogViews;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Dorvovia extends BaseActivity {

    /**
     * pendingAction is read only when the camera permission comes back granted, to choose scan or
     * torch; mainDailyClick is loaded once in onCreate and decides on back or up whether
     * Main_open_new is started.
     */
    public int pendingAction = 0, mainDailyClick = 0;

    public static final int DEFAULT_POS;

    static {
        DEFAULT_POS = 0;
    }

    public Toolbar toolbar;
    public AppBarLayout appBar;
    public PreferenceStore prefs;
    public FirebaseAnalytics mFirebaseAnalytics;
    public DragListView toolList;
    public ArrayList<Pair<Long, String>> toolItems;

    /**
     * Index-parallel with toolIcons, 35 entries each: entry i is joined with toolIcons[i] as
     * "name,icon". Saved orders are split on ',' and '~', so a name here must contain neither
     * character.
     */
    public final String[] toolNames = {
            "ரொக்க எண்ணிக்கை",
            "மளிகை பட்டியல்",
            "\u0bb5\u0baf\u0ba4\u0bc8 \u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbf\u0b9f / \u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0b9a\u0bae\u0bcd",
            "BMI கணக்கிட",
            "Cash Book",
            "TNEB Bill Calculator",
            "Petrol price",
            "விலை நிலவரம்",
            "Eng - Tam Dictionary",
            "Tamil keyboard",
            "Text to speech",
            "Speech to text",
            "மணியோசை",
            "Om Sound",
            "Stop Watch",
            "Compass",
            "Simple Interest",
            "Compound Interest",
            "EMI Calculator",
            "GST Calculator",
            "Unit Converter",
            "Percentage Calculator",
            "Notes",
            "QR Scanner",
            "Height / Weight Chart",
            "Counter",
            "Internet Speed Meter",
            "Calendar Date(+/-)",
            "Mileage Calculator",
            "Torch",
            "Tracker",
            "World Clock",
            "Number to Word",
            "Coin Toss",
            "IFSC"};

    /**
     * Each value is looked up at bind time as a drawable resource name, so renaming a drawable
     * without updating this array leaves that tile without its icon.
     */
    public final String[] toolIcons = {
            "tally_icon",
            "shop_list",
            "age_diff_icon",
            "bmi_calculator",
            "icon_cash_book",
            "eb_calc",
            "petrol_prize",
            "market",
            "dic_iconn",
            "tamil_keyboard",
            "text_to_speech",
            "speech_to_text",
            "bell_ring",
            "ohm",
            "stopwatch",
            "compass",
            "simple_inter",
            "compound_inter",
            "emi_calc",
            "gst_inter",
            "converter",
            "ic_percentage_calculator",
            "notes_iconn",
            "qr_icon",
            "height_weight_chart",
            "num_counter",
            "internet_speed_calculator",
            "calendar_date_calculator",
            "mileage_calculator",
            "torch_icon",
            "track_icon",
            "world_iconnn",
            "nw_iconn",
            "toss_iconn",
            "bank"};

    /**
     * Registered while the field initialises, so the launcher exists before the activity starts,
     * which registerForActivityResult requires; the scan result goes to ScanResultCallback.
     */
    public final ActivityResultLauncher<Intent> barcodeLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanResultCallback(this));

    /**
     * Opens the capture screen with autofocus on and flash off; it is reached only after the
     * camera check passes.
     */
    public void startBarcodeScan() {
        Intent i = new Intent(this, BarcodeCaptureActivity.class);
        i.putExtra("AutoFocus", true);
        i.putExtra("UseFlash", false);
        barcodeLauncher.launch(i);
    }

    @Override
    public void onBackPressed() {
        // The flag is copied before finish() so the decision about reopening Main_open_new is made
        // on the value read in onCreate.
        int Daily = mainDailyClick;
        finish();
        if (Daily == 1) {
            startActivity(new Intent(Dorvovia.this, Main_open_new.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);

        //Firebase Analytics...
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        prefs = new PreferenceStore();
        // Makes sure the notes table exists in "myDB1" before any tool opens it; IF NOT EXISTS
        // keeps repeat launches from failing, and the handle is closed straight away.
        SQLiteDatabase notesDb = openOrCreateDatabase("myDB1", 0, null);
        notesDb.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR, des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,remaind_type VARCHAR,isremaind INT(4),isclose INT(4));");
        notesDb.close();
        this.toolbar = (Toolbar) findViewById(R.id.app_bar);
        this.appBar = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.toolbar.setTitle("ஸ்மார்ட் கருவிகள்");
        getSupportActionBar().setTitle("ஸ்மார்ட் கருவிகள்");
        toolList = (DragListView) findViewById(R.id.listt);
        toolList.getRecyclerView().setVerticalScrollBarEnabled(true);
        toolList.setDragListListener(new DragListView.DragListListener() {

            @Override
            public void onItemDragStarted(int position) {

            }

            @Override
            public void onItemDragging(int itemPosition, float x, float y) {

            }

            // Runs after each drop and rewrites the whole saved order from toolItems, which is the
            // same list object the adapter holds, so it already reflects the move.
            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                if (toolItems != null) {
                    String vvv = "";
                    for (int i = 0; i < toolItems.size(); i++) {
                        // Each entry is "name,icon"; index 0 is the tile label and index 1 is the
                        // drawable name.
                        String[] sssh = toolItems.get(i).second.split("\\,");

                        System.out.println("===/// " + sssh[0] + "," + sssh[1]);

                        // For two tiles in the order ("BMI", "bmi_calculator") then ("Compass",
                        // "compass") the loop builds "BMI,bmi_calculator~Compass,compass".
                        if (i == 0) {
                            vvv = sssh[0] + "," + sssh[1];
                        } else {
                            vvv = vvv + "~" + sssh[0] + "," + sssh[1];
                        }
                    }


                    // Stored under the same key read below, so the next onCreate restores this
                    // order instead of the array order.
                    prefs.putString(Dorvovia.this, "tool_pos_val1", vvv);
                }

            }

        });

        toolItems = new ArrayList<>();

        // An empty saved value means no drag has happened yet, so tiles follow the array order and
        // entry i pairs toolNames[i] with toolIcons[i].
        if (prefs.getString(Dorvovia.this, "tool_pos_val1").equals("")) {
            for (int i = 0; i < toolNames.length; i++) {
                toolItems.add(new Pair((long) i, (toolNames[i] + "," + toolIcons[i])));
            }
        } else {
            String[] my_tool = prefs.getString(Dorvovia.this, "tool_pos_val1").split("\\~");

            System.out.println("===/// " + my_tool.length);

            for (int i = 0; i < my_tool.length; i++) {

                System.out.println("===/// " + my_tool[i]);

                // Ids are the positions in the saved order, reassigned on every load; they only
                // need to be unique within this list for the adapter's stable ids.
                toolItems.add(new Pair((long) i, my_tool[i]));
            }
        }

        // Four tiles per row; together with setCanDragHorizontally a tile can be dragged across
        // columns as well as rows.
        toolList.setLayoutManager(new GridLayoutManager(this, 4));
        // The final true is passed on to each ToolViewHolder, where it turns on dragging by long
        // press on the item_layout view.
        final ToolAdapter listThreeAdapter = new ToolAdapter(this, toolItems, R.layout.list_item1, R.id.item_layout, true);
        toolList.setAdapter(listThreeAdapter, true);
        toolList.setCanDragHorizontally(true);
        toolList.setCustomDragItem(null);

        // Toolbar and app bar share the theme colour from CalendarUtils so both bars look the
        // same.
        this.toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        this.appBar.setBackgroundColor(CalendarUtils.getThemeColor(this));

        // Read once here and used on back or up to decide whether Main_open_new is started after this
        // screen closes.
        mainDailyClick = getSharedPreferences("pref", MODE_PRIVATE).getInt("Main_Daily_Click", 0);

        //Code to Show info dialog for first three times only...
        if (getSharedPreferences("pref", MODE_PRIVATE).getInt("samrt_info_shown", 0) < 3) {
            showInfoDialog();
            // The shown count is read and stored again plus one, so launches that see 0, 1 and 2
            // show the notice and from 3 on it stays hidden.
            prefs.putInt(Dorvovia.this, "samrt_info_shown", getSharedPreferences("pref", MODE_PRIVATE).getInt("samrt_info_shown", 0) + 1);
        }

        // Runs the database move once for each app version
        if (prefs.getInt(Dorvovia.this, "DB_MOVE_neww" + CalendarUtils.getVersionCode(this)) == 0) {
            // The progress dialog stays up while DbMoveThread runs; the move is keyed by version
            // code, so version 42 checks "DB_MOVE_neww42".
            CalendarUtils.createProgressDialog(Dorvovia.this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd  ...", false).show();
            // Looper.myLooper() here is the UI thread's looper because onCreate runs on it, so
            // messages the worker sends are handled on the UI thread.
            DbMoveHandler handler = new DbMoveHandler(Dorvovia.this, Looper.myLooper());
            new DbMoveThread(Dorvovia.this, handler).start();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action_share item opens the search screen rather than a share sheet.
        if (item.getItemId() == R.id.action_share) {
            Intent intent = new Intent(Dorvovia.this, Dorvovia_search.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.action_info) {
            showInfoDialog();
        } else if (item.getItemId() == R.id.action_feed) {
            final Dialog dialog = new Dialog(Dorvovia.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.send_feedback);
            AppCompatButton send = (AppCompatButton) DialogViews.findView(0, dialog.getWindow(), dialog, R.id.btnSend);
            TextView pop_head = dialog.findViewById(R.id.textView1);
            AppCompatTextView polcy_txt = dialog.findViewById(R.id.polcy_txt);
            pop_head.setText("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0bb5\u0bc7\u0bb1\u0bc1 \u0bb8\u0bcd\u0bae\u0bbe\u0bb0\u0bcd\u0b9f\u0bcd \u0b95\u0bb0\u0bc1\u0bb5\u0bbf\u0b95\u0bb3\u0bcd \u0ba4\u0bc7\u0bb5\u0bc8\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bbe\u0bb2\u0bcd \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b85\u0ba9\u0bc1\u0baa\u0bcd\u0baa\u0bb5\u0bc1\u0bae\u0bcd.");
            final AppCompatEditText edit = dialog.findViewById(R.id.editText1);
            final AppCompatEditText mail_txt = dialog.findViewById(R.id.mail_txt);
            final AppCompatEditText num_txt = dialog.findViewById(R.id.num_txt);
            AppCompatTextView txt_mail = dialog.findViewById(R.id.txt_mail);
            edit.requestFocus();
            // The number, email field and its label are hidden, so only the message box is shown;
            // mail_txt is still passed to DialogHelper and is empty unless filled elsewhere.
            num_txt.setVisibility(View.GONE);
            mail_txt.setVisibility(View.GONE);
            txt_mail.setVisibility(View.GONE);

            polcy_txt.setOnClickListener(v -> startActivity(new Intent(Dorvovia.this, Main_policy.class)));

            // DialogHelper gets the message and email fields and the dialog, so reading the text,
            // sending and dismissing are all handled in that listener.
            send.setOnClickListener(new DialogHelper(Dorvovia.this, edit, mail_txt, dialog));

            dialog.show();
        } else if (item.getItemId() == android.R.id.home) {
            int Daily = mainDailyClick;
            finish();
            if (Daily == 1) {
                startActivity(new Intent(Dorvovia.this, Main_open_new.class));
            }
        }
        // Every branch falls through to the superclass result, so handled items are not reported
        // as consumed.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Used both for the first three launches and from the info menu item; it is cancelable and its
     * single button has no listener, so either way only dismisses it.
     */
    public void showInfoDialog() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(Dorvovia.this);
        builder1.setTitle("அறிவிப்பு");
        builder1.setMessage("\"Long Press and Drag & Drop\" \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 Tool-\u0b95\u0bb3\u0bc8 \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0bae\u0bbe\u0ba9 \u0b87\u0b9f\u0ba4\u0bcd\u0ba4\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0bae\u0bbe\u0bb1\u0bcd\u0bb1\u0bbf\u0b95\u0bcd\u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bb2\u0bbe\u0bae\u0bcd.");

        builder1.setCancelable(true);
        builder1.setPositiveButton("சரி", null);

        builder1.show();
    }


    /**
     * Sends one feedback record as a single map inside a list through RefreshListener.post and
     * prints the reply.
     */
    public void sendFeedback(final String message, final String mail_txt, final String fff) {
        String response;
        try {
            final RefreshListener client = new RefreshListener();
            final String souceUrlforone = "https://feedback.example/apps/appfeedback.php";
            // The message and fff are URL-encoded as UTF-8; the UnsupportedEncodingException this
            // may throw is an IOException, so it lands in the same catch as a failed post.
            String feed_text = URLEncoder.encode(message, "UTF-8");
            String pleased = URLEncoder.encode(fff, "UTF-8");
            final ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
            final HashMap<String, String> feed_content = new HashMap<String, String>();

            feed_content.put("type", "TC_DorvoVia");
            feed_content.put("feedback", feed_text);
            feed_content.put("feedtype", pleased);
            // The email goes in as given, while the version code and device model are added so
            // each record carries its build and phone.
            feed_content.put("email", mail_txt);
            feed_content.put("vcode", CalendarUtils.getVersionCode(this) + "");
            feed_content.put("model", CalendarUtils.getDeviceModel());
            params.add(feed_content);

            response = client.post(souceUrlforone, params);
            System.out.println("response : " + response);
        } catch (final IOException e) {
        }
    }

    /**
     * type 0 means the barcode scanner and any other value means the torch; both need CAMERA, and
     * the choice affects the prompt text and the action run once access is available.
     */
    public void checkCameraPermission(int type) {
        // Below Android M the permission is granted at install time, so the action runs without a
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                final Dialog dialog = new Dialog(Dorvovia.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.permission_dialog_layout);
                TextView txt = dialog.findViewById(R.id.permission_ok);
                TextView cam_txt = dialog.findViewById(R.id.txt);
                TextView cam_cha_txt = dialog.findViewById(R.id.txtfd);
                cam_cha_txt.setBackgroundColor(CalendarUtils.getThemeColor(this));

                String str = "";
                // C_permission 2 means the user refused without further prompts, so the text
                // points to Settings; any other value uses the wording for the system prompt.
                if (prefs.getInt(Dorvovia.this, "C_permission") == 2) {
                    if (type == 0) {
                        str = "QR / Bar code scanner- ஐ பயன்படுத்த  settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்";
                    } else {
                        str = "Torch Light- ஐ பயன்படுத்த settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்";
                    }
                } else {
                    if (type == 0) {
                        str = "QR / Bar code scanner- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்";
                    } else {
                        str = "Torch Light- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்";
                    }
                }
                cam_txt.setText(str);
                // OK asks for the camera (request 153), or opens the app's settings once the user
                // has refused for good.
                txt.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (prefs.getInt(Dorvovia.this, "C_permission") == 2) {
                        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", getPackageName(), null)));
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 153);
                    }
                });
                dialog.show();
            } else {
                // With the permission already held, no dialog is shown and the chosen action runs
                // at once.
                if (type == 0) {
                    startBarcodeScan();
                } else {
                    toggleFlashlight();
                }
            }
        } else {
            if (type == 0) {
                startBarcodeScan();
            } else {
                toggleFlashlight();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Request 153 is the code used by checkCameraPermission's OK button.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 153) {
            // A grant stores 1 and then runs the pending action: when pendingAction equals 10213
            // the scan starts, any other value toggles the torch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefs.putInt(Dorvovia.this, "C_permission", 1);
                if (pendingAction == 10213) {
                    startBarcodeScan();
                } else {
                    toggleFlashlight();
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // After a denial, a false rationale answer means the system will not show the
                // prompt again, so 2 is stored and the next attempt sends the user to app
                // settings.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    prefs.putInt(Dorvovia.this, "C_permission", 2);

                } else {
                    // A denial where the prompt can still be shown resets the state to 0 so the
                    // next attempt asks again.
                    if (Manifest.permission.CAMERA.equals(permissions[0])) {
                        prefs.putInt(Dorvovia.this, "C_permission", 0);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event on every resume, not just the first, with a fixed screen name
        // and this class's simple name.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_Dorvovia");
        bundle.putString("screen_class", getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("screen_view", bundle);
    }

    public void toggleFlashlight() {
        Intent intent = new Intent(getApplicationContext(),
                FlashlightIntentService.class);
        // The service's static isFlashOn picks the action: false sends TURN_ON and true sends
        // TURN_OFF, so each call flips the torch state.
        intent.setAction((FlashlightIntentService.isFlashOn == false) ? "flashlight_app.TURN_ON" : "flashlight_app.TURN_OFF");
        startService(intent);
    }

    /**
     * Binds each "name,icon" pair to a grid tile and supplies the ids DragItemAdapter needs to
     * track items while they move.
     */
    public class ToolAdapter extends DragItemAdapter<Pair<Long, String>, ToolAdapter.ToolViewHolder> {

        public final int layoutRes;
        public final int itemResId;
        public final boolean horizontal;
        public final Context context;

        public ToolAdapter(final Context context, final ArrayList<Pair<Long, String>> itemList, final int layoutRes, final int itemResId, final boolean horizontal) {
            this.layoutRes = layoutRes;
            this.itemResId = itemResId;
            this.horizontal = horizontal;
            this.context = context;
            // Stable ids let the drag library follow a tile by its id rather than its position
            // during a move.
            setHasStableIds(true);
            // The adapter keeps the caller's list itself, so changes made through mItemList during
            // a drag are seen by the activity's drag listener.
            this.mItemList = itemList;
            notifyDataSetChanged();
        }

        @Override
        public ToolViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new ToolViewHolder(view);
        }

        @Override
        public long getUniqueItemId(final int position) {
            // Returns the id given at load time, the tile's position in the order it was loaded
            // from.
            return (long) mItemList.get(position).first;
        }

        @Override
        public void onBindViewHolder(final ToolViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);

            String sssh = mItemList.get(position).second;

            // The entry is split on ',' and only the first two parts are used as the label and
            // drawable name.
            String[] text = sssh.split("\\,");

            // getIdentifier resolves the drawable by name and returns 0 when no drawable has that
            // name.
            int res = context.getResources().getIdentifier(text[1], "drawable", context.getPackageName());
            View view1 = holder.itemView;
            // The tag holds the tile label so other code can tell which tool a view belongs to.
            view1.setTag(text[0]);
            holder.iconView.setImageResource(res);
            holder.nameView.setText(text[0]);

            // A new listener is made on each bind with the current position, so a tile moved by
            // drag gets its new position when it is bound again.
            holder.itemCard.setOnClickListener(new ItemClickListener(ToolAdapter.this, position));
        }

        public class ToolViewHolder extends DragItemAdapter.ViewHolder {

            public final TextView nameView;
            public final ImageView iconView;
            public final CardView itemCard;

            public ToolViewHolder(final View view) {
                // itemResId (item_layout) is the handle to grab, and the flag passed as horizontal
                // is the library's drag-on-long-press switch, here true.
                super(view, itemResId, horizontal);
                nameView = (TextView) view.findViewById(R.id.tvName);
                iconView = (ImageView) view.findViewById(R.id.icon);
                LinearLayout lay_item = (LinearLayout) view.findViewById(R.id.lay_item);
                itemCard = (CardView) view.findViewById(R.id.item_layout);
            }

            /**
             * Left empty because taps are handled by the listener set on itemCard in
             * onBindViewHolder.
             */
            @Override
            public void onItemClicked(View view) {
            }

        }

    }


}
