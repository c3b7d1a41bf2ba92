/*
 * Lists the rows saved in one of three SQLite tables of the local database myDB1, lets the user
 * select rows and delete them, and backs the database up to or restores it from files. The
 * fess_title preference, read in onCreate, picks the table and the type label passed to
 * NotificationRead. loadItems then fills items, the parallel ids/titles/messages arrays and
 * checkedStates, and builds a new adapter. Selection is kept twice: checkedStates drives the
 * checkboxes, while selection collects SQL fragments that confirmDelete turns into a WHERE clause.
 * Every toolbar, key and row handler toggles items of the stored menu, so onCreateOptionsMenu must
 * run first. Backup writes a .db or .zip to external storage and then requests Google sign-in,
 * with permissionState recording which route started it; results return through onActivityResult
 * and onRequestPermissionsResult.
 */
package brinoria.tamilcalender;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.DialogDismissClickListener;
import app.callbacks.GoogleSignInListener;
import app.callbacks.NotiMarkClickListener;
import app.callbacks.PickerFailureLogger;
import app.callbacks.PreferenceStore;
import app.callbacks.RestoreConfirmClickListener;
import app.callbacks.RestoreFileListener;
import app.callbacks.SignInFailureListener;
import app.callbacks.ShowMessageTask;
import app.callbacks.ThemeType;
import app.callbacks.TextIcon;
import app.callbacks.ToastMessageRunnable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import calendar.restore.DbImporter;
import calendar.restore.UriFileReader;

public class Noti_Mark extends AppCompatActivity {
    public ListView listView;
    /**
     * One map per loaded row with keys idd, title and message, in query order (newest uid first);
     * loadItems clears and refills it.
     */
    public ArrayList<HashMap<String, Object>> items;
    public LayoutInflater inflater;
    public NotifyItemAdapter adapter;
    /**
     * Parallel to items: entry i is the checkbox state of row i. It is reallocated whenever items
     * is reloaded or a mode changes, and getView indexes it by position, so its length must match
     * items.size().
     */
    public boolean[] checkedStates;
    public Menu menu = null;
    /**
     * selectMode shows the checkboxes and turns row taps into toggles. singleMode means only
     * selectedPosition is checked, as after a long press. selectAllFlag is set by the select-all
     * item and makes delete empty the whole table.
     */
    public Boolean selectMode = false, singleMode = false, selectAllFlag = false;
    /**
     * emptyFlag is 1 when the last loadItems found no rows and DEFAULT_VALUE (0) otherwise; the
     * refresh item enters select mode only at 0.
     */
    public int selectedPosition = 0, emptyFlag = DEFAULT_VALUE;

    public PreferenceStore prefs;
    /**
     * Supplies the color of the round number badge drawn on each row.
     */
    public ThemeType colorMode = ThemeType.INSTANCE;

    public static final int DEFAULT_VALUE = 0;
    public FirebaseAnalytics analytics;
    public RelativeLayout emptyLayout;
    /**
     * Handle to myDB1, opened in onCreate and used for every query, delete and table creation in
     * this class.
     */
    public SQLiteDatabase db;
    /**
     * Table that is read and deleted from. onCreate switches it to jothi_saved or story_saved by
     * the fess_title preference; otherwise notify_saved stays.
     */
    public String tableName = "notify_saved";
    /**
     * Sent as the type extra to NotificationRead: NOTI, JOTHI or STORY, chosen together with
     * tableName.
     */
    public String typeLabel = "NOTI";
    /**
     * Parallel arrays copied from the cursor in loadItems, in the same order as items; the
     * select-all branch builds its fragments from them.
     */
    public int[] ids;
    public String[] titles;
    public String[] messages;
    /**
     * Supplies the executor that reads a picked backup file; while it is null, a file returned
     * under request code 1021 is ignored.
     */
    public DbImporter driveConfig;
    /**
     * Set to 2 before the sign-in that follows a finished backup and to 1 before the sign-in for a
     * restore. Both routes share request code 1020, so this value is what tells them apart
     * afterwards.
     */
    public int permissionState = 0;

    /**
     * Starts the Google sign-in screen. Its result arrives in onActivityResult under request code
     * 1020, which must match the check there.
     */
    public final void requestSignIn() {
        Log.d("TAG", "Requesting sign-in");

        // Default sign-in options extended with the Drive file scope
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                .build();

        startActivityForResult(
                GoogleSignIn.getClient(this, signInOptions).getSignInIntent(),
                1020);
    }

    /**
     * Extracts each entry of the archive at zipFilePath into destDirectory, stopping with an
     * IOException at the first entry whose resolved path leaves that directory. Only the
     * destination itself is created up front, with mkdir (one level). Directory entries are also
     * made with mkdir, so a file entry needs its parent to exist already.
     */
    public void unzip(String zipFilePath, String destDirectory) throws IOException {
        File directory = new File(destDirectory);
        if (!directory.exists()) {
            directory.mkdir();
        }
        // The canonical form resolves .. segments and symbolic links, so the prefix test below
        // compares real locations.
        String destCanonicalPath = directory.getCanonicalPath();
        try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath))) {

        ZipEntry entry = zipIn.getNextEntry();

        while (entry != null) {
            String filePath = destDirectory + File.separator + entry.getName();
            String entryCanonicalPath = new File(filePath).getCanonicalPath();
            // Accepts the directory itself or anything beneath it. The trailing separator stops a
            // sibling such as dest2 from passing as a prefix of dest. For example, an entry named
            // ../x resolves one level above dest and is rejected.
            if (!entryCanonicalPath.equals(destCanonicalPath)
                    && !entryCanonicalPath.startsWith(destCanonicalPath + File.separator)) {
                zipIn.close();
                throw new IOException("Entry is outside of the target directory: " + entry.getName());
            }
            if (!entry.isDirectory()) {
                // if the entry is a file, extracts it
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {
                // Copies in 4 KB chunks; read returns -1 at the end of the current entry, not of
                // the whole archive.
                byte[] bytesIn = new byte[4096];
                int read;
                while ((read = zipIn.read(bytesIn)) != -1) {
                    bos.write(bytesIn, 0, read);
                }
                bos.close();
                }
            } else {
                // if the entry is a directory, make the directory
                File dir = new File(filePath);
                dir.mkdir();
            }
            // Skips any unread data of this entry before the next header is fetched.
            zipIn.closeEntry();
            entry = zipIn.getNextEntry();
        }
        zipIn.close();
        }
    }

    /**
     * Handles the sign-in result (1020) and a document the user picked for restore (1021), then
     * passes every result, handled or not, on to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == 1020) {

            // On success the account task finishes asynchronously. Both listeners run on the main
            // thread, and GoogleSignInListener receives this activity.
            if (resultCode == RESULT_OK && data != null) {
                Task<GoogleSignInAccount> googleTask = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInListener signInListener = new GoogleSignInListener(this);
                Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                googleTask.addOnSuccessListener(mainExecutor, signInListener);
                googleTask.addOnFailureListener(mainExecutor, SignInFailureListener.instance);
            } else {
                // A cancelled or failed sign-in closes any progress dialog still showing before
                // the toast appears.
                if (CalendarUtils.progressDialog != null) {
                    CalendarUtils.progressDialog.dismiss();
                }
                CalendarUtils.showCenteredToast(this, "Login Failed.. Please Try Again...");
            }
        } else if (requestCode == 1021) {
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();

                if (uri != null) {
                    if (driveConfig != null) {
                        Log.d("TAG", "Opening " + uri.getPath());

                        String fileName = "";

                        // The provider's display-name column gives the file's visible name. A null
                        // or empty cursor becomes an IOException, caught just below, which leaves
                        // fileName empty so the name test fails and the alert is shown.
                        try (Cursor cursor = getContentResolver()
                                .query(uri, null, null, null, null)) {
                            if (cursor != null && cursor.moveToFirst()) {
                                fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            } else {
                                throw new IOException("Empty cursor returned for file.");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Accepts only names shaped like those BackupTask writes: containing the
                        // BRINORIA_TAMIL_CALENDAR prefix and ending in .db or .zip. A .zip with
                        // that prefix passes; a .txt file, or any name without the prefix, goes to
                        // the alert.
                        if (fileName.contains("BRINORIA_TAMIL_CALENDAR") && (fileName.endsWith(".db") || fileName.endsWith(".zip"))) {
                            // The file is read off the main thread on driveConfig's executor.
                            // RestoreFileListener receives the result together with fileName on
                            // the main thread, and failures go to PickerFailureLogger.
                            Task<Object> fileTask = Tasks.call(driveConfig.executor, new UriFileReader(getContentResolver(), uri));
                            RestoreFileListener restoreListener = new RestoreFileListener(this, fileName);
                            Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                            fileTask.addOnSuccessListener(mainExecutor, restoreListener);
                            fileTask.addOnFailureListener(mainExecutor, PickerFailureLogger.INSTANCE);
                        } else {
                            // This branch dismisses without a null check, so it relies on a
                            // progress dialog having been shown before the picker opened.
                            CalendarUtils.progressDialog.dismiss();

                            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                            dialog.setContentView(R.layout.permission_dialog_layout);

                            TextView mOkButton = (TextView) dialog.findViewById(R.id.permission_ok);
                            TextView mCancelButton = (TextView) dialog.findViewById(R.id.txt);
                            TextView textView_header = (TextView) dialog.findViewById(R.id.txtfd);
                            textView_header.setText("Alert");
                            mCancelButton.setText("Selected File not support...");

                            mOkButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
                            dialog.show();
                        }
                    }
                }
            } else {
                if (CalendarUtils.progressDialog != null) {
                    CalendarUtils.progressDialog.dismiss();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Dispatches toolbar items. Each handled branch returns true so the event stops here; any
     * other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();

        if (i == R.id.action_search) {
            startActivity(new Intent(this, Noti_Search1.class));
            return true;
        } else if (i == R.id.action_refresh) {
            // Check if the emptyFlag has been set to a default value
            if (emptyFlag == DEFAULT_VALUE) {
                item.setVisible(false);
                MenuItem deleteItem = menu.findItem(R.id.action_delete);
                MenuItem searchItem = menu.findItem(R.id.action_search);
                MenuItem allItem = menu.findItem(R.id.action_all);
                MenuItem noItem = menu.findItem(R.id.action_no);

                deleteItem.setVisible(true);
                allItem.setVisible(true);
                noItem.setVisible(false);
                searchItem.setVisible(false);

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);

                // Starts a fresh selection, so nothing is queued for deletion yet.
                selection = "";
                selectMode = true;
                singleMode = false;
                selectedPosition = 0;

                // selectMode is true and singleMode false at this point, so each entry takes the
                // current selectAllFlag.
                if (selectMode) {
                    checkedStates = new boolean[items.size()];
                    for (int j = 0; j < items.size(); j++) {
                        if (singleMode) {
                            checkedStates[j] = selectedPosition == j;

                        } else {
                            checkedStates[j] = selectAllFlag;

                        }
                    }
                } else {
                    checkedStates = new boolean[items.size()];
                }
                adapter.notifyDataSetChanged();
            }
            return true;
        } else if (i == R.id.action_all) {
            MenuItem deleteItem = menu.findItem(R.id.action_delete);
            MenuItem searchItem = menu.findItem(R.id.action_refresh);
            MenuItem searchItem1 = menu.findItem(R.id.action_search);
            MenuItem allItem = menu.findItem(R.id.action_all);
            MenuItem noItem = menu.findItem(R.id.action_no);
            deleteItem.setVisible(true);
            noItem.setVisible(true);
            allItem.setVisible(false);
            searchItem.setVisible(false);
            searchItem1.setVisible(false);
            // Rebuilds selection from scratch with one fragment per loaded row, so it matches the
            // current arrays even if some rows were picked before.
            selection = "";
            for (int j = 0; j < ids.length; j++) {
                // The two special fess_title values match rows by title, with quotes doubled by
                // sqlText; other tables match by the id column. With ids 5 and 9, selection
                // becomes " or id='5' or id='9'".
                if (prefs.getString2(this, "fess_title").equals("ஜோதிட கேள்வி பதில்கள்")) {
                    selection += " or title='" + sqlText(titles[j]);

                } else {
                    if (prefs.getString2(this, "fess_title").equals("கதைகள் / கட்டுரைகள்")) {
                        selection += " or title='" + sqlText(titles[j]);

                    } else {
                        selection += " or id='" + ids[j];

                    }

                }
                // Closes the quote opened in whichever branch ran above.
                selection += "'";
            }
            selectMode = true;
            // selectAllFlag sends the later delete to the branch that empties the whole table
            // instead of using selection.
            selectAllFlag = true;
            singleMode = false;
            checkedStates = new boolean[items.size()];
            for (int j = 0; j < items.size(); j++) {
                checkedStates[j] = true;
            }
            adapter.notifyDataSetChanged();
            return true;
        } else if (i == R.id.action_no) {
            MenuItem deleteItem = menu.findItem(R.id.action_delete);
            MenuItem searchItem = menu.findItem(R.id.action_refresh);
            MenuItem searchItem1 = menu.findItem(R.id.action_search);
            MenuItem noItem = menu.findItem(R.id.action_no);
            MenuItem allItem = menu.findItem(R.id.action_all);
            deleteItem.setVisible(true);
            allItem.setVisible(true);
            noItem.setVisible(false);
            searchItem1.setVisible(false);
            searchItem.setVisible(false);
            selection = "";
            selectAllFlag = false;
            selectMode = true;
            singleMode = false;
            checkedStates = new boolean[items.size()];
            for (int j = 0; j < items.size(); j++) {
                checkedStates[j] = false;
            }
            adapter.notifyDataSetChanged();
            return true;
        } else if (i == R.id.action_delete) {
            // Does nothing when no row is selected. With selectAllFlag set, the dialog opens in
            // mode 1, which deletes every row; otherwise mode 0 deletes only the rows that
            // selection matches.
            if (!selection.equals("")) {
                if (selectAllFlag) {
                    System.out.println("noti_del - " + selectAllFlag);
                    confirmDelete(selection, 1);
                } else {
                    confirmDelete(selection, 0);
                }
            }
            return true;
        } else if (i == R.id.action_backup) {
            // -1 is MATCH_PARENT, so this translucent dialog fills the screen. Its backup card
            // goes to NotiMarkClickListener and its restore card to RestoreConfirmClickListener,
            // and both receive the dialog.
            final Dialog dia = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dia.setContentView(R.layout.backup_dia);
            dia.getWindow().setLayout(-1, -1);

            CardView mOkButton = (CardView) dia.findViewById(R.id.backup_but);
            CardView mCancelButton = (CardView) dia.findViewById(R.id.restore_but);
            mOkButton.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
            mCancelButton.setCardBackgroundColor(CalendarUtils.getThemeColor(this));
            mOkButton.setOnClickListener(new NotiMarkClickListener(this, dia));
            mCancelButton.setOnClickListener(new RestoreConfirmClickListener(this, dia));


            dia.show();
            return true;
        } else if (i == android.R.id.home) {
            MenuItem deleteItem = menu.findItem(R.id.action_delete);
            MenuItem searchItem = menu.findItem(R.id.action_refresh);
            MenuItem searchItem1 = menu.findItem(R.id.action_search);
            MenuItem allItem = menu.findItem(R.id.action_all);
            MenuItem noItem = menu.findItem(R.id.action_no);
            deleteItem.setVisible(false);
            allItem.setVisible(false);
            noItem.setVisible(false);
            searchItem.setVisible(true);
            searchItem1.setVisible(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            selection = "";
            selectMode = false;
            singleMode = false;
            selectedPosition = 0;
            selectAllFlag = false;
            // selectMode was set false just above, so only the else branch runs and every checkbox
            // starts unchecked.
            if (selectMode) {
                checkedStates = new boolean[items.size()];
                for (int j = 0; j < items.size(); j++) {
                    if (singleMode) {
                        checkedStates[j] = selectedPosition == j;

                    } else {
                        checkedStates[j] = selectAllFlag;

                    }
                }
            } else {
                checkedStates = new boolean[items.size()];
            }
            adapter.notifyDataSetChanged();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pending WHERE condition, built from repeated fragments that each begin with " or ";
     * confirmDelete drops the first four characters to remove the leading one.
     */
    public String selection = "";

    /**
     * Doubles each single quote so a value stays inside one SQL string literal: a title it's
     * becomes it''s. String.valueOf turns null into the text null.
     */
    private static String sqlText(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Asks for confirmation and, on yes, deletes from tableName, leaves select mode and reloads.
     * With action 0, id is the selection string and serves as the condition; any other action
     * deletes every row of the table.
     */
    public void confirmDelete(final String id, final int action) {

        final Dialog repeat_dialog;
        repeat_dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        repeat_dialog.setContentView(R.layout.nodate_dia);
        repeat_dialog.getWindow().setLayout(-1, -1);
        final Button dia_yes = (Button) repeat_dialog.findViewById(R.id.btnSet);
        final Button dia_no = (Button) repeat_dialog.findViewById(R.id.btnok);
        TextView txt = (AppCompatTextView) repeat_dialog.findViewById(R.id.head_txt);
        TextView txt_rte = (AppCompatTextView) repeat_dialog.findViewById(R.id.editText1);


        dia_yes.setText("ஆம்");
        dia_no.setText("இல்லை");
        txt.setVisibility(View.GONE);
        // Action 0 asks about the selected entry; any other value asks about all of them.
        txt_rte.setText(action == 0 ? "தேர்வு செய்யப்பட்ட பதிவை  நீக்க வேண்டுமா?" : "அனைத்து அறிவிப்புகளையும் நீக்க வேண்டுமா?");

        dia_yes.setBackgroundColor(CalendarUtils.getThemeColor(Noti_Mark.this));
        dia_no.setBackgroundColor(CalendarUtils.getThemeColor(Noti_Mark.this));

        dia_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the preference keyed by imgURL followed by the whole id argument, which
                // is the selection string, before deleting.
                prefs.remove2(Noti_Mark.this, "imgURL" + id);
                if (action == 0) {

                    // substring(4) removes the leading " or ": " or id='5' or id='9'" becomes
                    // id='5' or id='9', which deletes both rows. It needs at least four
                    // characters, which the caller's non-empty check and the fragment format
                    // supply.
                    db.execSQL("delete from " + tableName + " where " + id.substring(4) + "");
                    System.out.println("noti_del - delete from " + tableName + " where " + id.substring(4) + "");

                } else {
                    db.execSQL("delete from " + tableName);

                }

                // Resets the toolbar and all selection state as the home button does; loadItems
                // then rebuilds items, the arrays and a new adapter from the table.
                MenuItem deleteItem = menu.findItem(R.id.action_delete);
                MenuItem searchItem = menu.findItem(R.id.action_refresh);
                MenuItem searchItem1 = menu.findItem(R.id.action_search);

                MenuItem noItem = menu.findItem(R.id.action_no);

                MenuItem allItem = menu.findItem(R.id.action_all);
                deleteItem.setVisible(false);
                noItem.setVisible(false);
                allItem.setVisible(false);
                searchItem.setVisible(true);
                searchItem1.setVisible(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
                selection = "";
                selectMode = false;
                singleMode = false;
                selectAllFlag = false;
                selectedPosition = 0;
                loadItems();
                repeat_dialog.dismiss();

            }
        });
        dia_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                repeat_dialog.dismiss();

            }
        });

        repeat_dialog.show();
    }

    /**
     * Sets up analytics, the database and the three saved-item tables, picks the table from
     * fess_title, then loads the list. The table choice must come before loadItems, which queries
     * tableName.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noti_view);
        analytics = FirebaseAnalytics.getInstance(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = new PreferenceStore();
        // Constructed only for what its constructor does; the instance is not kept.
        new CalendarDbHelper(this);

        // The three tables share one schema: uid autoincrements as the primary key, id holds the
        // item's own number, and title and message hold the text. IF NOT EXISTS leaves existing
        // tables and their rows as they are on later starts.
        db = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS notify_saved ("
                + "uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "id integer," + "title VARCHAR,"
                + "message VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS jothi_saved ("
                + "uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "id integer," + "title VARCHAR,"
                + "message VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS story_saved ("
                + "uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "id integer," + "title VARCHAR,"
                + "message VARCHAR);");
        Toolbar toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle("சேமித்தவைகள் - " + prefs.getString2(this, "fess_title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("சேமித்தவைகள் - " + prefs.getString2(this, "fess_title"));
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        // Clears the drive_restore flag each time this screen is created; the restore tasks clear
        // it again when they finish.
        prefs.putInt2(this, "drive_restore", 0);
        emptyLayout = (RelativeLayout) findViewById(R.id.txtNoNotification);
        TextView empty_txt = (TextView) findViewById(R.id.empty_txt);
        // Hidden until loadItems finds rows, where it may show a banner.
        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        ads_lay.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.listView1);
        items = new ArrayList<>();
        // Each special fess_title value selects its own table, type label and empty-list text; any
        // other value keeps notify_saved and NOTI.
        if (prefs.getString2(this, "fess_title")
                .equals("ஜோதிட கேள்வி பதில்கள்")) {
            tableName = "jothi_saved";
            typeLabel = "JOTHI";
            empty_txt
                    .setText("இப்பொழுது காண்பிக்க எதுவும் இல்லை\nமேலும் தகவல்கள் அறிய ஜோதிடர் பதில்கள் பகுதியை பார்க்கவும்");
        } else {
            if (prefs.getString2(this, "fess_title")
                    .equals("கதைகள் / கட்டுரைகள்")) {
                tableName = "story_saved";
                typeLabel = "STORY";
                empty_txt
                        .setText("இப்பொழுது காண்பிக்க எதுவும் இல்லை\nமேலும் தகவல்கள் அறிய கதைகள் / கட்டுரைகள் பகுதியை பார்க்கவும்");
            } else {
                empty_txt
                        .setText("இப்பொழுது காண்பிக்க எதுவும் இல்லை\nமேலும் தகவல்கள் அறிய முந்தைய பதிவுகள் பகுதியை பார்க்கவும்");
            }
        }
        loadItems();

    }

    /**
     * Stores the menu in the menu field. The option, key and row handlers all look items up
     * through it, so they require this method to have run. Info and save are hidden and backup is
     * shown; delete, all and none keep their XML visibility until a handler changes them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.toolbar, this.menu);
        MenuItem mm = this.menu.findItem(R.id.action_info);
        MenuItem ms = this.menu.findItem(R.id.action_backup);
        MenuItem mt = this.menu.findItem(R.id.action_save);
        mm.setVisible(false);
        mt.setVisible(false);
        ms.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK. In select mode, back only leaves select mode and resets
     * the toolbar; outside it, the screen finishes. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (selectMode) {
                MenuItem deleteItem = menu.findItem(R.id.action_delete);
                MenuItem searchItem = menu.findItem(R.id.action_refresh);
                MenuItem searchItem1 = menu.findItem(R.id.action_search);
                MenuItem allItem = menu.findItem(R.id.action_all);
                MenuItem noItem = menu.findItem(R.id.action_no);
                deleteItem.setVisible(false);
                allItem.setVisible(false);
                noItem.setVisible(false);
                searchItem.setVisible(true);
                searchItem1.setVisible(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
                selection = "";
                selectMode = false;
                singleMode = false;
                selectedPosition = 0;
                selectAllFlag = false;
                // As with the home button, selectMode is already false here, so the else branch
                // gives an all-false array.
                if (selectMode) {
                    checkedStates = new boolean[items.size()];
                    for (int i = 0; i < items.size(); i++) {
                        if (singleMode) {
                            checkedStates[i] = selectedPosition == i;

                        } else {
                            checkedStates[i] = selectAllFlag;

                        }
                    }
                } else {
                    checkedStates = new boolean[items.size()];
                }
                adapter.notifyDataSetChanged();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds each map in items to a notify_item row showing its 1-based position badge and its
     * title, plus, in select mode, a checkbox whose state comes from checkedStates.
     */
    public class NotifyItemAdapter extends ArrayAdapter<HashMap<String, Object>> {
        /**
         * Holder of the row most recently bound; the row click listener reads its checkbox.
         */
        public ViewHolder holder;

        public NotifyItemAdapter(Context context2, int id_item,
                                 ArrayList<HashMap<String, Object>> list) {
            super(context2, id_item, list);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows keep their holder in the view tag, so the findViewById lookups run
            // only when a row is first inflated.
            if (view == null) {
                view = inflater.inflate(R.layout.notify_item, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.textView1);
                holder.timeView = view.findViewById(R.id.time_txt);
                holder.imageView = (ImageView) view.findViewById(R.id.cunt);
                holder.checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkk);
                holder.timeButton = (Button) view.findViewById(R.id.time_iconn);
                holder.dateButton = (Button) view.findViewById(R.id.date_iconn);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (selectMode) {
                holder.checkBox.setVisibility(View.VISIBLE);

            } else {
                holder.checkBox.setVisibility(View.GONE);

            }
            int color1 = colorMode.getColor();

            // Round badge with the row's 1-based number: position 2 shows 3, drawn in colorMode's
            // color at size 15.
            TextIcon drawable = TextIcon.builder().buildRound("" + (position + 1), color1, 15);
            holder.imageView.setImageDrawable(drawable);
            // Binding from checkedStates on every call stops a recycled row from showing the
            // previous row's check.
            holder.checkBox.setChecked(checkedStates[position]);

            StringBuilder sb = new StringBuilder("");

            sb.append((String) items.get(position).get("title"));

            holder.titleView.setText(sb.toString());

            holder.dateButton.setVisibility(View.GONE);
            holder.timeButton.setVisibility(View.GONE);
            // Handles direct checkbox taps, where the box has already toggled itself, so isChecked
            // gives the new state. Checking appends this row's fragment to selection; unchecking
            // removes it with String.replace, which drops every occurrence of that exact fragment.
            // Either way selectAllFlag is cleared, so delete uses selection instead of emptying
            // the table.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAllFlag = false;
                    MenuItem deleteItem = menu.findItem(R.id.action_delete);
                    MenuItem searchItem = menu.findItem(R.id.action_refresh);
                    MenuItem searchItem1 = menu.findItem(R.id.action_search);
                    MenuItem allItem = menu.findItem(R.id.action_all);
                    MenuItem noItem = menu.findItem(R.id.action_no);
                    deleteItem.setVisible(true);
                    noItem.setVisible(false);
                    allItem.setVisible(true);
                    searchItem.setVisible(false);
                    searchItem1.setVisible(false);
                    CheckBox checkBox = (CheckBox) v;
                    if (checkBox.isChecked()) {
                        checkedStates[position] = true;
                        if (prefs.getString2(Noti_Mark.this, "fess_title")
                                .equals("ஜோதிட கேள்வி பதில்கள்")) {
                            // Special types match on title and the rest on the row map's idd
                            // value, as in the select-all branch.
                            selection += " or title='" + sqlText(items.get(position).get("title"));
                        } else {
                            if (prefs.getString2(Noti_Mark.this, "fess_title")
                                    .equals("கதைகள் / கட்டுரைகள்")) {
                                selection += " or title='" + sqlText(items.get(position).get("title"));
                            } else {
                                selection += " or id='" + items.get(position).get("idd");

                            }
                        }
                        selection += "'";
                    } else {

                        checkedStates[position] = false;
                        if (prefs.getString2(Noti_Mark.this, "fess_title")
                                .equals("ஜோதிட கேள்வி பதில்கள்")) {
                            selection = selection.replace(" or title='" + sqlText(items.get(position).get("title")) + "'", "");
                        } else {
                            if (prefs.getString2(Noti_Mark.this, "fess_title")
                                    .equals("கதைகள் / கட்டுரைகள்")) {
                                selection = selection.replace(" or title='" + sqlText(items.get(position).get("title")) + "'", "");


                            } else {
                                selection = selection.replace(" or id='" + items.get(position).get("idd") + "'", "");


                            }
                        }
                    }

                }
            });
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // While the checkbox is visible (select mode), a row tap toggles the row; otherwise it
            // opens the item. The tap has not touched the box, so the code flips it by hand and
            // adds or removes the fragment to match.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAllFlag = false;
                    if (holder.checkBox.getVisibility() == View.VISIBLE) {
                        MenuItem deleteItem = menu.findItem(R.id.action_delete);
                        MenuItem searchItem = menu.findItem(R.id.action_refresh);
                        MenuItem searchItem1 = menu.findItem(R.id.action_search);
                        MenuItem allItem = menu.findItem(R.id.action_all);
                        MenuItem noItem = menu.findItem(R.id.action_no);
                        deleteItem.setVisible(true);
                        noItem.setVisible(false);
                        allItem.setVisible(true);
                        searchItem.setVisible(false);
                        searchItem1.setVisible(false);
                        AppCompatCheckBox AppCompatCheckBox = v.findViewById(R.id.checkk);
                        if (!AppCompatCheckBox.isChecked()) {
                            AppCompatCheckBox
                                    .setChecked(true);
                            checkedStates[position] = true;
                            if (prefs.getString2(Noti_Mark.this, "fess_title")
                                    .equals("ஜோதிட கேள்வி பதில்கள்")) {
                                selection += " or title='" + sqlText(items.get(position).get("title"));
                            } else {
                                if (prefs.getString2(Noti_Mark.this, "fess_title")
                                        .equals("கதைகள் / கட்டுரைகள்")) {
                                    selection += " or title='" + sqlText(items.get(position).get("title"));
                                } else {
                                    selection += " or id='" + items.get(position).get("idd");

                                }
                            }
                            selection += "'";
                        } else {
                            AppCompatCheckBox
                                    .setChecked(false);
                            checkedStates[position] = false;
                            if (prefs.getString2(Noti_Mark.this, "fess_title")
                                    .equals("ஜோதிட கேள்வி பதில்கள்")) {
                                selection = selection.replace(" or title='" + sqlText(items.get(position).get("title")) + "'", "");
                            } else {
                                if (prefs.getString2(Noti_Mark.this, "fess_title")
                                        .equals("கதைகள் / கட்டுரைகள்")) {
                                    selection = selection.replace(" or title='" + sqlText(items.get(position).get("title")) + "'", "");


                                } else {
                                    selection = selection.replace(" or id='" + items.get(position).get("idd") + "'", "");


                                }
                            }
                        }

                    } else {
                        // Sets savedornot to 1, then opens NotificationRead with the row's
                        // message, title and idd, Noti_add 0 and the table's typeLabel. idd is
                        // unboxed from the Integer stored by loadItems.
                        prefs.putInt2(Noti_Mark.this, "savedornot", 1);

                        Intent intent = new Intent(Noti_Mark.this, NotificationRead.class);
                        intent.putExtra("message", (String) items.get(position).get("message"));
                        intent.putExtra("title", (String) items.get(position).get("title"));
                        intent.putExtra("idd", ((Integer) items.get(position).get("idd")).intValue());
                        intent.putExtra("Noti_add", 0);
                        intent.putExtra("type", typeLabel);
                        startActivity(intent);
                    }
                }
            });
            // A long press enters single-select mode: selection is reset to this row's fragment,
            // the home arrow is shown, and checkedStates is rebuilt with only selectedPosition
            // true. A long press on position 3 of five rows yields false, false, false, true,
            // false.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MenuItem deleteItem = menu.findItem(R.id.action_delete);
                    MenuItem searchItem = menu.findItem(R.id.action_refresh);
                    MenuItem searchItem1 = menu.findItem(R.id.action_search);
                    MenuItem allItem = menu.findItem(R.id.action_all);
                    MenuItem noItem = menu.findItem(R.id.action_no);
                    deleteItem.setVisible(true);
                    allItem.setVisible(true);
                    searchItem.setVisible(false);
                    noItem.setVisible(false);
                    searchItem1.setVisible(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);

                    selection = "";
                    if (prefs.getString2(Noti_Mark.this, "fess_title")
                            .equals("ஜோதிட கேள்வி பதில்கள்")) {
                        selection += " or title='" + sqlText(items.get(position).get("title"));
                    } else {
                        if (prefs.getString2(Noti_Mark.this, "fess_title")
                                .equals("கதைகள் / கட்டுரைகள்")) {
                            selection += " or title='" + sqlText(items.get(position).get("title"));
                        } else {
                            selection += " or id='" + items.get(position).get("idd");
                        }
                    }
                    selection += "'";
                    System.out.println("noti_del - " + selection);
                    selectMode = true;
                    singleMode = true;
                    selectAllFlag = false;
                    selectedPosition = position;
                    // This write is replaced by the rebuild below, which gives the same entry true
                    // because singleMode is set.
                    checkedStates[position] = true;
                    if (selectMode) {
                        checkedStates = new boolean[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            if (singleMode) {
                                checkedStates[i] = selectedPosition == i;

                            } else {
                                checkedStates[i] = selectAllFlag;

                            }
                        }
                    } else {
                        checkedStates = new boolean[items.size()];
                    }
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });

            return view;
        }

        /**
         * Cached views of one row, filled once when the row is inflated; the date and time buttons
         * are hidden on every bind.
         */
        public class ViewHolder {
            public TextView titleView;
            public TextView timeView;
            public ImageView imageView;
            public Button dateButton;
            public Button timeButton;
            public AppCompatCheckBox checkBox;

        }
    }

    public LinearLayout ads_lay;

    /**
     * Reloads the list from tableName, newest uid first. An empty table shows the empty layout,
     * hides the list and banner, sets emptyFlag to 1 and clears items, leaving adapter and
     * checkedStates as they were. Otherwise emptyFlag returns to 0 and the banner loads only with
     * a network connection and add_remove false. The arrays and item maps are then filled row by
     * row, and a matching checkedStates and a new adapter are created.
     */
    public void loadItems() {
        Cursor cc = db.rawQuery("select * from " + tableName + " order by uid desc", null);
        items.clear();
        if (cc.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ads_lay.setVisibility(View.GONE);
            emptyFlag = 1; // This is when 'cc.getCount() == 0'
        } else {
            emptyFlag = DEFAULT_VALUE; // Reset to the default value for other conditions
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            ads_lay.setVisibility(View.VISIBLE);
            if (CalendarUtils.isNetworkConnected(this) && !prefs.getBoolean2(this, "add_remove")) {
                CalendarUtils.loadGoogleAdBanner(this, ads_lay);
            } else {
                ads_lay.setVisibility(View.GONE);
            }
            ids = new int[cc.getCount()];
            titles = new String[cc.getCount()];
            messages = new String[cc.getCount()];
            for (int i = 0; i < cc.getCount(); ++i) {
                cc.moveToPosition(i);
                // For the two special types idd holds the uid column, otherwise the id column; a
                // row tap passes it to NotificationRead as idd.
                if (prefs.getString2(this, "fess_title")
                        .equals("ஜோதிட கேள்வி பதில்கள்")) {
                    ids[i] = cc.getInt(cc.getColumnIndex("uid"));
                } else {
                    if (prefs.getString2(this, "fess_title")
                            .equals("கதைகள் / கட்டுரைகள்")) {
                        ids[i] = cc.getInt(cc.getColumnIndex("uid"));
                    } else {
                        ids[i] = cc.getInt(cc.getColumnIndex("id"));
                    }
                }
                titles[i] = cc.getString(cc.getColumnIndex("title"));
                messages[i] = cc.getString(cc.getColumnIndex("message"));

                HashMap<String, Object> list = new HashMap<String, Object>();
                list.put("idd", ids[i]);
                list.put("title", titles[i]);
                list.put("message", messages[i]);

                items.add(list);
            }
            // A new all-false array of the new size; getView would index past the end of an older,
            // shorter array.
            checkedStates = new boolean[items.size()];
            adapter = new NotifyItemAdapter(Noti_Mark.this, R.layout.notify_item, items);
            listView.setAdapter(adapter);

        }
        cc.close();
    }

    /**
     * pos 0 starts a backup and pos 1 a restore; the external backup folder is created first. With
     * write permission, or below Android 6 where it is granted at install, pos 0 runs BackupTask
     * and any other pos falls through to sign-in with permissionState 1. Without it, a dialog
     * explains the need; its OK button opens the app's settings page when the stored permission
     * value is 2, and otherwise requests the permission with code 153 for backup or 156 for
     * restore.
     */
    public void checkStoragePermission(final int pos) {
        new File(Environment.getExternalStorageDirectory() + "/Velmora/Tamil Calendar/").mkdirs();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (pos == 0) {
                    new BackupTask().execute();
                    return;
                }
            } else {
                final Dialog dialog_fab = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog_fab.setContentView(R.layout.permission_dialog_layout);

                TextView mOkButton = (TextView) dialog_fab.findViewById(R.id.permission_ok);
                TextView mCancelButton = (TextView) dialog_fab.findViewById(R.id.txt);
                TextView textView_header = (TextView) dialog_fab.findViewById(R.id.txtfd);


                textView_header.setBackgroundColor(CalendarUtils.getThemeColor(this));

                // Sets permissionState for the route being asked about: 2 for backup, 1 for
                // restore.
                if (pos == 0) {
                    permissionState = 2;
                    // A stored value of 2 makes the text point to the settings page; any other
                    // value asks the user to grant the permission on the next prompt.
                    String text = prefs.getInt2(this, "permission") == 2 ? "சேமித்த பகுதியை backup செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்" :
                            "சேமித்த பகுதியை backup செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்";
                    mCancelButton.setText(text);
                } else if (pos == 1) {
                    permissionState = 1;
                    String text = (prefs.getInt2(this, "permission") == 2) ? "சேமித்த பகுதியை restore செய்ய செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்" :
                            "சேமித்த பகுதியை restore செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்";
                    mCancelButton.setText(text);
                }
                mOkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Matches the text chosen above: value 2 opens this app's details page in
                        // system settings, addressed by a package URI built from the package name.
                        if (prefs.getInt2(Noti_Mark.this, "permission") == 2) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                            startActivity(intent);
                        } else {
                            if (pos == 0) {
                                Noti_Mark.this.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
                            } else if (pos == 1) {
                                Noti_Mark.this.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 156);
                            }
                        }
                        dialog_fab.dismiss();
                    }
                });
                dialog_fab.show();
                return;
            }
        } else {
            if (pos == 0) {
                new BackupTask().execute();
                return;
            }
        }
        // Reached when the permission is held (or below Android 6) and pos is not 0, so the
        // restore route goes straight to sign-in.
        permissionState = 1;
        requestSignIn();
    }


    /**
     * Copies the database to the external backup folder off the main thread and returns the
     * written file name, or null on failure. After a success the name is stored and sign-in begins
     * with permissionState 2.
     */
    public class BackupTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            CalendarUtils.showProgressDialog(Noti_Mark.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        }

        @Override
        public String doInBackground(String... params) {
            // The HH:mm:ss part contains colons, which replace(":", "_") turns into underscores in
            // the final name: BRINORIA_TAMIL_CALENDAR followed by yyyy_MM_dd_HH_mm_ss.
            SimpleDateFormat s = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss");
            Date date = new Date();
            s.format(date);

            String to;
            // SQLite creates the -shm file when the database runs in write-ahead-log mode. Without
            // that file, the single database file is copied as a .db; with it, the database and
            // its side files go into a .zip.
            if (!new File(Environment.getDataDirectory() + ("/data/" + getPackageName() + "/databases/myDB1-shm")).exists()) {
                to = ("BRINORIA_TAMIL_CALENDAR" + s.format(date) + ".db").replace(":", "_");

                try {
                    File dbFile = getDatabasePath("myDB1");
                    FileInputStream fis = new FileInputStream(dbFile);
                    File getExternal = Environment.getExternalStorageDirectory();
                    File folder = new File(getExternal.getAbsolutePath() + "/Velmora/Tamil Calendar/");

                    folder.mkdirs();
                    File file = new File(folder, to);

                    FileOutputStream output = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int length;

                    // Copies in 1 KB chunks until read reports no more bytes.
                    while ((length = fis.read(buffer)) > 0) {
                        output.write(buffer, 0, length);
                    }

                    output.close();
                    fis.close();

                } catch (final Exception e) {
                    Log.d("CopyFileFromAssetsToSD", e.getMessage());
                    return null;
                }

                return to;
            } else {
                to = ("BRINORIA_TAMIL_CALENDAR" + s.format(date) + ".zip").replace(":", "_");
                // Stored under dropbox_name through the preference store before the archive is
                // written.
                prefs.putString2(Noti_Mark.this, "dropbox_name", to);
                String dbPath;
                String dbJournalPath = "";
                String dbWalPath = "";

                String night = "" + to;
                // The archive goes into the same external backup folder as the .db copies.
                File zipLocation = new File(Environment.getExternalStorageDirectory() + "/Velmora/Tamil Calendar/", night);

                File dbPa = getDatabasePath("myDB1");
                dbPath = dbPa.getAbsolutePath();
                File dbJournal = getDatabasePath("myDB1-shm");
                dbJournalPath = dbJournal.getAbsolutePath();
                File dbWal = getDatabasePath("myDB1-wal");
                dbWalPath = dbWal.getAbsolutePath();

                String filenames[];
                // The shm and wal files are added only when the shm file exists at the database
                // path; otherwise the archive holds only the main database.
                if (dbJournal.exists()) {
                    filenames = new String[]{dbPath, dbJournalPath, dbWalPath};
                } else {
                    filenames = new String[]{dbPath};
                }


                try {
                    byte data[] = new byte[1024];
                    // Makes sure the backup folder exists before the archive file is opened.
                    zipLocation.getParentFile().mkdirs();
                    try (FileOutputStream dest = new FileOutputStream(zipLocation);
                         ZipOutputStream out = new ZipOutputStream(dest)) {
                    for (String filename : filenames) {

                        File file = new File(filename);
                        try (FileInputStream fi = new FileInputStream(file)) {
                        // Each entry is named by the file's base name, so the archive holds myDB1
                        // and, when present, myDB1-shm and myDB1-wal at its root.
                        ZipEntry entry = new ZipEntry(file.getName());
                        out.putNextEntry(entry);
                        int count;
                        while ((count = fi.read(data)) > 0) {
                            out.write(data, 0, count);
                        }
                        out.closeEntry();
                        fi.close();
                        }
                    }
                    out.close();
                    }
                } catch (IOException io) {
                    System.out.println("Error creating zip file: " + io.getMessage());
                    return null;
                }
                return to;
            }
        }

        /**
         * Runs on the main thread after the copy. A null result dismisses the progress dialog and
         * shows a failure toast. Otherwise the file name is committed as dropbox_name to the pref
         * SharedPreferences, and sign-in starts with permissionState 2 so the backup route
         * continues after request 1020 returns.
         */
        @Override
        public void onPostExecute(String result) {
            CalendarUtils.progressDialog.dismiss();
            if (result == null) {
                CalendarUtils.showCenteredToast(Noti_Mark.this, "Backup Failed.. Please Try Again...");
                return;
            }

            // commit writes the preference synchronously before sign-in is requested.
            SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
            editor.putString("dropbox_name", result);
            editor.commit();
            permissionState = 2;
            requestSignIn();
        }
    }

    /**
     * Handles the two request codes sent from checkStoragePermission. A grant stores permission
     * value 1; for 153 it starts BackupTask, and for 156 it starts sign-in with permissionState 1.
     * On denial the value becomes 2 when shouldShowRequestPermissionRationale returns false, which
     * later sends the user to settings, and 0 when it returns true. An empty grantResults array
     * changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 153:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefs.putInt2(this, "permission", 1);
                    new BackupTask().execute();
                    break;
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        prefs.putInt2(this, "permission", 2);
                    } else if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        // Value 0 lets the next attempt ask again through the system prompt.
                        prefs.putInt2(this, "permission", 0);
                    }
                }
                break;
            case 156:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefs.putInt2(this, "permission", 1);
                    permissionState = 1;
                    requestSignIn();
                    break;
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        prefs.putInt2(this, "permission", 2);
                    } else if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        prefs.putInt2(this, "permission", 0);
                    }
                }
                break;
        }
    }

    /**
     * Copies myDB1 from the external backup folder over the app's database file, plus the shm and
     * wal files when the app already has an shm file, and returns a message for the user. A
     * missing source file gives the file-not-found message; other I/O errors give the generic one.
     */
    public class RestoreBackupTask extends AsyncTask<String, Void, String> {
        /** The screen this task belongs to, as ShowMessageTask reaches it. */
        public final Noti_Mark activity = Noti_Mark.this;

        @Override
        public void onPreExecute() {
            CalendarUtils.showProgressDialog(Noti_Mark.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        }

        @Override
        public String doInBackground(String... params) {

            try {
                // Checked after the main copy: the side files are restored only when this file
                // exists in the app's database folder.
                File checkdb = new File("/data/data/" + "brinoria.tamilcalender" + "/databases/myDB1-shm");

                File getExternal = Environment.getExternalStorageDirectory();
                File folder = new File(getExternal.getAbsolutePath() + "/Velmora/Tamil Calendar/");
                folder.mkdirs();

                // The source folder is the one BackupTask writes to, but the file read here is
                // named myDB1 with no extension.
                String notificationFile = "/Velmora";
                String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
                File directory = new File(externalStoragePath + notificationFile + "/Tamil Calendar");
                System.out.println("directory=" + directory);
                File CheckDBFile = new File(directory + "/myDB1");

                InputStream myInput = new FileInputStream(CheckDBFile);
                System.out.println("myInputs=" + myInput);
                FileOutputStream myOutput = new FileOutputStream("/data/data/" + "brinoria.tamilcalender" + "/databases/myDB1");
                System.out.println("myOutput=" + myOutput);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                // Close the streams
                myOutput.flush();
                myOutput.close();
                myInput.close();

                if (checkdb.exists()) {
                    FileOutputStream myOutput1 = new FileOutputStream("/data/data/" + "brinoria.tamilcalender" + "/databases/myDB1-shm");
                    FileOutputStream myOutput2 = new FileOutputStream("/data/data/" + "brinoria.tamilcalender" + "/databases/myDB1-wal");
                    InputStream myInput1 = new FileInputStream(directory + "/myDB1-shm");
                    InputStream myInput2 = new FileInputStream(directory + "/myDB1-wal");
                    // Both side files are copied with the same 1 KB buffer as the main database.
                    while ((length = myInput1.read(buffer)) > 0) {
                        myOutput1.write(buffer, 0, length);
                    }
                    while ((length = myInput2.read(buffer)) > 0) {
                        myOutput2.write(buffer, 0, length);
                    }
                    // Close the streams
                    myOutput1.flush();
                    myOutput1.close();
                    myInput1.close();
                    myOutput2.flush();
                    myOutput2.close();
                    myInput2.close();

                }

                // Reached only after every copy has finished without an exception.
                return "Restore successful!!!...";
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "Restore unsuccessful! File not found! Directory does not exist?";
            } catch (IOException e) {
                e.printStackTrace();
                return "Restore unsuccessful.";
            }
        }

        /**
         * Dismisses the progress dialog, clears drive_restore and shows the result through
         * ShowMessageTask on the UI thread. It then resets emptyFlag, makes sure jothi_saved and
         * story_saved exist in the database now on disk so the query cannot miss them, and reloads
         * the list from tableName.
         */
        @Override
        public void onPostExecute(String result) {
            CalendarUtils.progressDialog.dismiss();
            prefs.putInt2(Noti_Mark.this, "drive_restore", 0);
            runOnUiThread(new ShowMessageTask(this, result));
            emptyFlag = 0;
            db.execSQL("CREATE TABLE IF NOT EXISTS jothi_saved ("
                    + "uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "id integer," + "title VARCHAR,"
                    + "message VARCHAR);");
            db.execSQL("CREATE TABLE IF NOT EXISTS story_saved ("
                    + "uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "id integer," + "title VARCHAR,"
                    + "message VARCHAR);");
            loadItems();
        }
    }

    /**
     * Works like RestoreBackupTask, but copies only myDB1.db from the backup folder to the path
     * getDatabasePath gives for myDB1, with no side files.
     */
    public class RestoreLocalTask extends AsyncTask<String, Void, String> {
        /** The screen this task belongs to, as ToastMessageRunnable reaches it. */
        public final Noti_Mark outer = Noti_Mark.this;

        @Override
        public void onPreExecute() {
            CalendarUtils.showProgressDialog(Noti_Mark.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        }

        @Override
        public String doInBackground(String... params) {

            try {
                String externalStoragePath = Environment.getExternalStorageDirectory().getPath() + "/Velmora/Tamil Calendar/";
                File directory = new File(externalStoragePath);
                System.out.println("directory=" + directory);
                File CheckDBFile = new File(directory + "/myDB1.db");

                InputStream myInput = new FileInputStream(CheckDBFile);
                System.out.println("myInputs=" + myInput);
                FileOutputStream myOutput = new FileOutputStream(getDatabasePath("myDB1"));

                System.out.println("myOutput=" + myOutput);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                // Close the streams
                myOutput.flush();
                myOutput.close();
                myInput.close();
                return "Restore successful!!!...";
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "Restore unsuccessful! File not found! Directory does not exist?";
            } catch (IOException e) {
                e.printStackTrace();
                return "Restore unsuccessful.";
            }
        }

        /**
         * Same closing steps as RestoreBackupTask, with the message shown through
         * ToastMessageRunnable.
         */
        @Override
        public void onPostExecute(String result) {
            CalendarUtils.progressDialog.dismiss();
            prefs.putInt2(Noti_Mark.this, "drive_restore", 0);
            runOnUiThread(new ToastMessageRunnable(this, result));
            emptyFlag = 0;
            db.execSQL("CREATE TABLE IF NOT EXISTS jothi_saved ("
                    + "uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "id integer," + "title VARCHAR,"
                    + "message VARCHAR);");
            db.execSQL("CREATE TABLE IF NOT EXISTS story_saved ("
                    + "uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "id integer," + "title VARCHAR,"
                    + "message VARCHAR);");

            loadItems();
        }
    }

    /**
     * Logs a screen_view analytics event with this screen's name and class on every resume, not
     * only on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_Saved_noti");
        bundle.putString("screen_class", this.getClass().getSimpleName());
        this.analytics.logEvent("screen_view", bundle);
    }
}
