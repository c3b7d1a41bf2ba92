/*
 * Shows a searchable grid of the rows in the calendar_search table whose type is 's_t', and gates
 * the camera behind a permission dialog before it opens a barcode scanner or toggles the
 * flashlight. Each text change rebuilds the SQL filter and calls loadSearchResults, which refills
 * the list shared with SearchResultAdapter. The C_permission preference links
 * checkCameraPermission and onRequestPermissionsResult: 1 means granted, 0 means denied but
 * askable again, and 2 means permanently refused, so the dialog points to app settings. After a
 * grant, pendingAction decides between the scanner and the flashlight, and scan results go to
 * ScanResultCallback through scanLauncher.
 */
package brinoria.tamilcalender;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import barcode.BarcodeCaptureActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.activity.result.contract.ActivityResultContracts;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import clicks.ItemClickListener;

import flashh.FlashlightIntentService;

import base.BaseActivity;

import scan.ScanResultCallback;

import java.util.ArrayList;

import model.SearchItem;

public class Dorvovia_search extends BaseActivity {

    public AppCompatEditText searchView;
    public RecyclerView resultList;
    public SearchResultAdapter adapter;
    /**
     * The adapter holds this same list object, so loadSearchResults can clear and refill it in
     * place and then notify the adapter.
     */
    public ArrayList<SearchItem> items;
    public RelativeLayout emptyLayout;
    public CalendarDbHelper dbHelper;
    public AppCompatImageView clearButton;
    public PreferenceStore prefs;
    public FirebaseAnalytics analytics;

    public static final int UNSET = 0;
    /**
     * After a camera grant, onRequestPermissionsResult opens the scanner only when this equals
     * 10213; any other value, UNSET included, starts the flashlight.
     */
    public int pendingAction = UNSET;

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; launching it later in launchBarcodeScanner is then allowed.
     */
    public final ActivityResultLauncher<Intent> scanLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanResultCallback(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_search);

        // 获取 FirebaseAnalytics 实例
        analytics = FirebaseAnalytics.getInstance(this);

        prefs = new PreferenceStore();

        // data base
        dbHelper = new CalendarDbHelper(this);
        // Creates the myDB1 database file if it does not exist yet; the handle is closed at once
        // and is not used here.
        this.openOrCreateDatabase("myDB1", MODE_PRIVATE, null).close();

        items = new ArrayList<>();

        // Find the views
        emptyLayout = findViewById(R.id.empty_lay);
        resultList = findViewById(R.id.list);
        clearButton = findViewById(R.id.clr_but);

        // The adapter is handed this activity's items list, not a copy, so both must stay the same
        // object.
        adapter = new SearchResultAdapter(items, this);

        // Four cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);

        resultList.setLayoutManager(layoutManager);

        resultList.setAdapter(adapter);

        // Starts with every 's_t' row before anything is typed; the typed filter below narrows
        // this same base query.
        loadSearchResults("select * FROM calendar_search where type = 's_t'");

        searchView = findViewById(R.id.serchview);
        searchView.requestFocus();

        // the keyboard's search key only closes the keyboard: the list follows the typing
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            CalendarUtils.hideKeyboard(this, v);
            return true;
        });

        ((View) clearButton.getParent()).setVisibility(View.INVISIBLE);
        // Setting empty text fires afterTextChanged, which hides the clear area again and reloads
        // with an empty pattern.
        clearButton.setOnClickListener(v -> searchView.setText(""));

        searchView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                ((View) clearButton.getParent()).setVisibility(s.toString().length() == 0 ? View.INVISIBLE : View.VISIBLE);
                // Single quotes are doubled so typed text stays inside the SQL string literal,
                // e.g. Raja's becomes 'Raja''s'. % and _ typed by the user still act as LIKE
                // wildcards. An empty string gives LIKE '%%', which matches every row with a
                // non-null value in any of the three columns.
                loadSearchResults("select * FROM calendar_search where type = 's_t' AND (English_Name like '%" + s.toString().replaceAll("'", "''") + "%' or Tamil_name like '%" + s.toString().replaceAll("'", "''") + "%' or Search_Keywords  like '%" + s.toString().replaceAll("'", "''") + "%') ");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Home finishes the screen, but the item is still passed to super.
        if (id == android.R.id.home) finish();
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Binds each SearchItem to a list_item2 card. The icon is found by drawable name at bind time,
     * and taps go to ItemClickListener with the row position.
     */
    public class SearchResultAdapter extends RecyclerView.Adapter {
        public final Context context;
        public final ArrayList<SearchItem> items;

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public final ImageView iconImage;
            public final TextView nameText;
            public final CardView itemLayout;

            public ItemViewHolder(View itemView) {
                super(itemView);
                this.nameText = itemView.findViewById(R.id.tvName);
                this.iconImage = itemView.findViewById(R.id.icon);
                this.itemLayout = itemView.findViewById(R.id.item_layout);
            }
        }

        public SearchResultAdapter(ArrayList<SearchItem> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item2, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final SearchItem info = items.get(position);
            // getIdentifier returns 0 when no drawable has this name, and the ImageView is then
            // given resource 0.
            int res_n = context.getResources().getIdentifier(info.iconName, "drawable", context.getPackageName());
            itemViewHolder.iconImage.setImageResource(res_n);
            itemViewHolder.nameText.setText(info.title);
            // A new listener is made on every bind, carrying the adapter and the position at bind
            // time.
            itemViewHolder.itemLayout.setOnClickListener(new ItemClickListener(this, position));


        }
    }

    public void startFlashlightService() {
        Intent intent = new Intent(getApplicationContext(), FlashlightIntentService.class);
        // Sends TURN_OFF while the service's static isFlashOn is true and TURN_ON otherwise, so
        // each call flips the light.
        String action = FlashlightIntentService.isFlashOn ? "flashlight_app.TURN_OFF" : "flashlight_app.TURN_ON";
        intent.setAction(action);
        startService(intent);
    }

    /**
     * type 0 means the barcode scanner and any other value means the flashlight. Below API 23 the
     * camera permission is granted at install, so the action runs at once.
     */
    public void checkCameraPermission(final int type) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.permission_dialog_layout);
                TextView ok_permission = dialog.findViewById(R.id.permission_ok);
                TextView txt = dialog.findViewById(R.id.txt);
                TextView txtfd = dialog.findViewById(R.id.txtfd);
                txtfd.setBackgroundColor(CalendarUtils.getThemeColor(this));

                // A value of 2 is stored only after a denial with no rationale left, so the text
                // asks the user to allow the camera in settings rather than at a prompt.
                if (prefs.getInt(Dorvovia_search.this, "C_permission") == 2) {
                    if (type == 0)
                        txt.setText("QR / Bar code scanner- ஐ பயன்படுத்த  settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்");
                    else
                        txt.setText("Torch Light- ஐ பயன்படுத்த settings பகுதியில் உள்ள camera permission -யை allow செய்ய வேண்டும்");

                } else {
                    if (type == 0)
                        txt.setText("QR / Bar code scanner- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்");
                    else
                        txt.setText("Torch Light- ஐ பயன்படுத்த பின்வரும் camera permission -யை allow செய்ய வேண்டும்");
                }
                // OK asks for the camera (request 153), or opens the app's settings once the user
                // has refused for good.
                ok_permission.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (prefs.getInt(Dorvovia_search.this, "C_permission") == 2) {
                        // Opens this app's details page in system settings, because
                        // requestPermissions would no longer show a prompt.
                        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", getPackageName(), null)));
                    } else {
                        // The code 153 must match the check in onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 153);
                    }
                });
                dialog.show();
            } else {
                if (type == 0) launchBarcodeScanner();
                else startFlashlightService();
            }
        } else {
            if (type == 0) launchBarcodeScanner();
            else startFlashlightService();
        }

    }

    public void launchBarcodeScanner() {
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        // Autofocus on and flash off; the scan result arrives in ScanResultCallback, not in this
        // activity.
        scanLauncher.launch(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 153) //camera_per
        {
            // An empty grantResults, as when the request is interrupted, matches neither branch
            // and leaves C_permission unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefs.putInt(Dorvovia_search.this, "C_permission", 1);
                if (pendingAction == 10213) {
                    launchBarcodeScanner();
                } else {
                    startFlashlightService();
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // After a denial, a false rationale flag means the system will not prompt again,
                // so 2 sends later dialogs to settings.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    prefs.putInt(Dorvovia_search.this, "C_permission", 2);
                } else if (android.Manifest.permission.CAMERA.equals(permissions[0])) {
                    // A denial that can still be prompted again stores 0, so the next dialog asks
                    // again.
                    prefs.putInt(Dorvovia_search.this, "C_permission", 0);
                }
            }
        }
    }

    /**
     * Runs the given SQL as is. Columns 0 and 4 of each row go into a new SearchItem, so the
     * SELECT must keep those column positions.
     */
    public void loadSearchResults(String text) {
        items.clear();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(text, null);
        // With zero rows, the list was already cleared above, so the empty layout is shown over an
        // empty adapter.
        if (cursor.getCount() != 0) {
            emptyLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            if (cursor.moveToFirst()) {
                do {
                    items.add(new SearchItem(
                            cursor.getString(0),
                            cursor.getString(4)));
                } while (cursor.moveToNext());
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        }

        cursor.close();
        // Notifying after both branches keeps the grid in step with the cleared list even when
        // nothing matched.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        // Logs a screen_view event on every resume, not only on first creation.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Dorvovia");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS,
                getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }
}
