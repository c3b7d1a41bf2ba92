/*
 * Runs the settings screen: the layout, notification, launch option and sound controls show their
 * stored values from PreferenceStore and write changes back, and choosing a grid layout also
 * closes the screen. Backup and restore pass through backupOrRestore, which on Android M and later
 * first needs external storage permission (request codes 153 and 156). A backup copies the myDB1
 * database to a folder on external storage, as a .db file or a .zip with its -shm and -wal files,
 * then starts Google sign-in; a restore starts sign-in directly. onActivityResult takes the
 * sign-in result (code 1020) and the picked backup file (code 1021); pendingAction records which
 * flow asked for sign-in.
 */
package brinoria.tamilcalender;

import android.Manifest;
import android.accounts.Account;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.analytics.FirebaseAnalytics;

import custom_switch.SwitchButton;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.DriveSignInListener;
import app.callbacks.PreferenceStore;
import app.callbacks.RestoreBackupListener;
import app.callbacks.SetFragmentDismissListener;
import app.callbacks.SetFragmentPickerFailureLogger;
import app.callbacks.ShowMessageRunnable;
import app.callbacks.ShowToastRunnable;
import app.callbacks.SignInFailureListener2;

import app.util.StringUtils;

import calendar.restore.DbImporter;
import calendar.restore.UriFileReader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

/**
 * Holds the views and the settings store that the listeners built in onCreate use; the inner
 * AsyncTask classes reach prefs, pendingAction and the activity's Context methods through the
 * enclosing instance.
 */
public class Set_Fragment extends AppCompatActivity {

    public static final int DEFAULT_VALUE;
    /**
     * The keys grid_type, change, notiS_onoff, notiD_onoff, open_or_eixt, sund_chk1, permission,
     * drive_restore and dropbox_name go through this store, each call passing the activity as
     * Context.
     */
    public PreferenceStore prefs;
    public SwitchButton notiSwitch;
    public SwitchButton notiDailySwitch;
    public AppCompatRadioButton option1Radio;
    public AppCompatRadioButton option2Radio;
    public Toolbar toolbar;
    public FirebaseAnalytics analytics;
    /**
     * Supplies the executor that reads a picked backup file; while it is null, a picked file is
     * ignored in onActivityResult without any message.
     */
    public DbImporter cloudClient;
    /**
     * The index into this array is the sound choice across these files: it is the stored sund_chk1
     * value, the radio id in the picker and the checkedId SoundSelectListener plays, with 0
     * meaning the system default notification sound. A stored value outside 0..7 would make the
     * label lookup in onCreate throw.
     */
    public String[] soundNames = new String[]{"DEFAULT", "Sound - 1", "Sound - 2", "Sound - 3", "Sound - 4", "Sound - 5", "Sound - 6", "Sound - 7"};
    /**
     * Starts at 0; set to 1 just before a restore calls requestSignIn and to 2 just before a
     * finished backup does.
     */
    public int pendingAction = 0;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle saveInstans) {
        super.onCreate(saveInstans);
        // The layout must be inflated before any findViewById below, which would otherwise return
        // null.
        setContentView(R.layout.set_view);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = new PreferenceStore();
        new CalendarDbHelper(this);

        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("வெல்மோரா தமிழ் நாட்காட்டி");
        getSupportActionBar().setTitle("வெல்மோரா தமிழ் நாட்காட்டி");

        LinearLayout ads_lay = findViewById(R.id.ads_lay);

        notiSwitch = findViewById(R.id.notis_onoff);
        notiDailySwitch = findViewById(R.id.notid_onoff);
        TextView verrsion_txt = findViewById(R.id.verrsion_txt);
        option1Radio = findViewById(R.id.opti_1);
        option2Radio = findViewById(R.id.opti_2);

        // The switches are set from the stored flags before their listeners are attached further
        // down, so restoring the state writes nothing back.
        notiSwitch.setChecked(prefs.getBooleanDefaultTrue(this, "notiS_onoff"));
        notiDailySwitch.setChecked(prefs.getBooleanDefaultTrue(this, "notiD_onoff"));
        verrsion_txt.setText("செயலியின் பதிப்பு நிலை : " + CalendarUtils.getVersionName(this));

        // Cleared on every creation of this screen; both restore tasks clear it again when they
        // finish.
        prefs.putInt2(this, "drive_restore", 0);


        // A stored grid_type of 0 or 4 checks option 1 and any other value checks option 2; for
        // example option 2 stores 2, which lands in the else branch. This runs before the radio
        // listeners exist, so it cannot trigger their finish().
        if (prefs.getInt2(this, "grid_type") == 0 || prefs.getInt2(this, "grid_type") == 4) {
            option1Radio.setChecked(true);
        } else {
            option2Radio.setChecked(true);
        }


        // Choosing option 1 stores grid_type 4 and sets change to 1, then closes the screen.
        // Unchecking the other radio calls its listener with isChecked false, which does nothing,
        // so each choice makes one write and one finish.
        option1Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefs.putInt2(Set_Fragment.this, "grid_type", 4);
                    prefs.putInt2(Set_Fragment.this, "change", 1);
                    option2Radio.setChecked(false);
                    finish();
                }
            }
        });
        // Same as option 1, but stores grid_type 2.
        option2Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefs.putInt2(Set_Fragment.this, "grid_type", 2);
                    prefs.putInt2(Set_Fragment.this, "change", 1);
                    option1Radio.setChecked(false);
                    finish();
                }
            }
        });

        // Each toggle is saved the moment it changes; there is no separate save step.
        notiSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                prefs.putBoolean2(Set_Fragment.this, "notiS_onoff", isChecked);
            }
        });
        notiDailySwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                prefs.putBoolean2(Set_Fragment.this, "notiD_onoff", isChecked);
            }
        });

        RelativeLayout opti_1_lay = (RelativeLayout) findViewById(R.id.opti_1_lay);
        RelativeLayout opti_2_lay = (RelativeLayout) findViewById(R.id.opti_2_lay);
        // Tapping a row checks its radio, which fires the radio listener above and closes the
        // screen. CompoundButton only notifies on an actual change, so tapping the row of the
        // option already checked neither writes nor closes.
        opti_1_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option1Radio.setChecked(true);
                option2Radio.setChecked(false);
            }
        });
        opti_2_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option2Radio.setChecked(true);
                option1Radio.setChecked(false);
            }
        });


        RelativeLayout relg_1 = findViewById(R.id.relg_1);
        RelativeLayout relg_2 = findViewById(R.id.relg_2);
        RelativeLayout relg_3 = findViewById(R.id.relg_3);
        RelativeLayout relg_4 = findViewById(R.id.relg_4);
        ImageView img1_ok = findViewById(R.id.img1_ok);
        ImageView img2_ok = findViewById(R.id.img2_ok);
        ImageView img3_ok = findViewById(R.id.img3_ok);
        ImageView img4_ok = findViewById(R.id.img4_ok);

        // open_or_eixt holds 0 to 3 and exactly one of the four checkmarks is shown for it; a
        // value outside that range leaves the visibility the layout declares.
        if (prefs.getInt2(Set_Fragment.this, "open_or_eixt") == 0) {
            img1_ok.setVisibility(View.VISIBLE);
            img2_ok.setVisibility(View.GONE);
            img3_ok.setVisibility(View.GONE);
            img4_ok.setVisibility(View.GONE);
        } else if (prefs.getInt2(Set_Fragment.this, "open_or_eixt") == 1) {
            img1_ok.setVisibility(View.GONE);
            img2_ok.setVisibility(View.VISIBLE);
            img3_ok.setVisibility(View.GONE);
            img4_ok.setVisibility(View.GONE);
            img4_ok.setVisibility(View.GONE);
        } else if (prefs.getInt2(Set_Fragment.this, "open_or_eixt") == 2) {
            img1_ok.setVisibility(View.GONE);
            img2_ok.setVisibility(View.GONE);
            img3_ok.setVisibility(View.VISIBLE);
            img4_ok.setVisibility(View.GONE);
        } else if (prefs.getInt2(Set_Fragment.this, "open_or_eixt") == 3) {
            img1_ok.setVisibility(View.GONE);
            img2_ok.setVisibility(View.GONE);
            img3_ok.setVisibility(View.GONE);
            img4_ok.setVisibility(View.VISIBLE);
        }

        // Each of the four rows stores its index, 0 to 3, and moves the checkmark to itself
        // without closing the screen.
        relg_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prefs.putInt2(Set_Fragment.this, "open_or_eixt", 0);
                img1_ok.setVisibility(View.VISIBLE);
                img2_ok.setVisibility(View.GONE);
                img3_ok.setVisibility(View.GONE);
                img4_ok.setVisibility(View.GONE);
            }
        });
        relg_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prefs.putInt2(Set_Fragment.this, "open_or_eixt", 1);
                img1_ok.setVisibility(View.GONE);
                img2_ok.setVisibility(View.VISIBLE);
                img3_ok.setVisibility(View.GONE);
                img4_ok.setVisibility(View.GONE);
            }
        });
        relg_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prefs.putInt2(Set_Fragment.this, "open_or_eixt", 2);
                img1_ok.setVisibility(View.GONE);
                img2_ok.setVisibility(View.GONE);
                img3_ok.setVisibility(View.VISIBLE);
                img4_ok.setVisibility(View.GONE);
            }
        });
        relg_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prefs.putInt2(Set_Fragment.this, "open_or_eixt", 3);
                img1_ok.setVisibility(View.GONE);
                img2_ok.setVisibility(View.GONE);
                img3_ok.setVisibility(View.GONE);
                img4_ok.setVisibility(View.VISIBLE);
            }
        });


        TextView sundd = findViewById(R.id.sundd);
        // The label shows the stored choice by index; for example sund_chk1 = 3 shows "Sound - 3".
        sundd.setText(soundNames[prefs.getInt2(this, "sund_chk1")]);
        // The picker keeps this activity and the label so its Ok button can save the choice and
        // refresh this text.
        sundd.setOnClickListener(new SoundPickerClickListener(this, sundd));


        ImageView theme_img = (ImageView) findViewById(R.id.theme_img);
        TextView theme_txt = (TextView) findViewById(R.id.theme_txt);


        // The icon and the text both open Main_Theme; onResume repaints the toolbar with the theme
        // color when this screen comes back to the front.
        theme_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Set_Fragment.this, Main_Theme.class);
                startActivity(i);
            }
        });

        theme_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Set_Fragment.this, Main_Theme.class);
                startActivity(i);
            }
        });


        CardView backup_but = findViewById(R.id.backup_but);
        CardView restore_but = findViewById(R.id.restore_but);


        // Backup and restore both need a network connection; without one only a toast is shown.
        // The argument 0 selects backup in backupOrRestore and 1 selects restore.
        backup_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CalendarUtils.isNetworkConnected(Set_Fragment.this)) {
                    backupOrRestore(0);
                } else {
                    CalendarUtils.showCenteredToast(Set_Fragment.this, "இணைய தள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        restore_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CalendarUtils.isNetworkConnected(Set_Fragment.this)) {
                    backupOrRestore(1);
                } else {
                    CalendarUtils.showCenteredToast(Set_Fragment.this, "இணைய தள சேவையை சரிபார்க்கவும் ");
                }
            }
        });


    }

    /**
     * Extracts each entry of the zip at _zipFile under _targetLocation, rejecting any entry whose
     * canonical path leaves that folder. Example: with target /x/t, entry "../a" resolves to /x/a,
     * which neither equals /x/t nor starts with "/x/t/", so an IOException stops the extraction;
     * appending the separator also keeps /x/tt from passing as inside /x/t.
     */
    public void unzip(String _zipFile, String _targetLocation) throws IOException {
        //create target location folder if not exist
        File f = new File(_targetLocation);
        if (!f.exists()) {
            // mkdir creates only the last folder level, so the parent of _targetLocation must
            // already exist.
            f.mkdir();
        }
        String canonicalTarget = f.getCanonicalPath();
        //get the zip file content
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(_zipFile))) {
        //get the zipped file list entry
        ZipEntry ze = zis.getNextEntry();

        while (ze != null) {
            String fileName = ze.getName();
            String filePath = StringUtils.newBuilderFrom(_targetLocation).append(File.separator).append(fileName).toString();

            String canonicalEntry = new File(filePath).getCanonicalPath();
            if (!canonicalEntry.equals(canonicalTarget) && !canonicalEntry.startsWith(canonicalTarget + File.separator)) {
                zis.close();
                throw new IOException("Zip entry is outside of the target folder: " + fileName);
            }

            if (!ze.isDirectory()) {
                // File entries are streamed in 4 KB chunks until read returns -1, which marks the
                // end of the current entry, not of the whole zip.
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {

                byte[] buffer = new byte[1024 * 4];
                int len;
                while ((len = zis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }

                }
            } else {
                File folder = new File(filePath);
                folder.mkdir();
            }
            // closeEntry skips any unread data so getNextEntry starts at the following entry; the
            // loop ends when getNextEntry returns null.
            zis.closeEntry();
            ze = zis.getNextEntry();
        }

        }
    }

    /**
     * forR is 0 for backup and 1 for restore. The backup folder on external storage is created
     * first, then on Android M and later the storage permission is checked; without it a dialog
     * explains why and leads either to the system permission request or, after a permanent denial,
     * to the app's settings page. Below M the permission is granted at install time, so both flows
     * proceed at once.
     */
    public void backupOrRestore(final int forR) {
        File dir = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "/Velmora/Tamil Calendar/"));
        dir.mkdirs();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.permission_dialog_layout);
                TextView permission_ok = (TextView) dialog.findViewById(R.id.permission_ok);
                TextView txt = (TextView) dialog.findViewById(R.id.txt);
                TextView txtfd = (TextView) dialog.findViewById(R.id.txtfd);
                txtfd.setBackgroundColor(CalendarUtils.getThemeColor(this));
                if (forR == 0) {
                    // permission equals 2 only after a denial for which the system would no longer
                    // show a rationale (see onRequestPermissionsResult), so the text points to the
                    // settings page instead of asking again.
                    if (prefs.getInt2(Set_Fragment.this, "permission") == 2) {
                        txt.setText("சேமித்த பகுதியை backup செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                    } else {
                        txt.setText("சேமித்த பகுதியை backup செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                    }
                } else if (forR == 1) {
                    if (prefs.getInt2(Set_Fragment.this, "permission") == 2) {
                        txt.setText("சேமித்த பகுதியை restore செய்ய செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                    } else {
                        txt.setText("சேமித்த பகுதியை restore செய்ய பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                    }
                }

                permission_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (prefs.getInt2(Set_Fragment.this, "permission") == 2) {
                            // A repeated request would be refused without any dialog, so this
                            // opens the app's details page in system settings, where the
                            // permission can be granted by hand.
                            Intent intent = StringUtils.newViewIntent(Intent.FLAG_ACTIVITY_NEW_TASK, "android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            if (forR == 0) {
                                // Request code 153 resumes a backup and 156 a restore once the
                                // result arrives in onRequestPermissionsResult.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
                            } else if (forR == 1) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 156);
                            }
                        }
                        // The dialog closes after either choice; the flow continues only through
                        // the permission result or a later tap.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                if (forR == 0) {
                    new BackupTask().execute();
                } else {
                    // Restore reads no local file at this point; it signs in first, with
                    // pendingAction set before the sign-in screen opens.
                    pendingAction = 1;
                    requestSignIn();
                }
            }
        } else {
            if (forR == 0) {
                new BackupTask().execute();
            } else {
                pendingAction = 1;
                requestSignIn();
            }
        }
    }

    /**
     * For sign-in (1020) the account task's success and failure listeners run on the main thread;
     * a cancelled or empty result dismisses the shared progress dialog and shows a failure toast.
     * For the file picker (1021) the file's display name must contain the backup prefix and end in
     * .db or .zip, as the names BackupTask builds do, before it is read; other names get an alert
     * dialog.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent resultData) {
        if (requestCode == 1020) {//drive login request
            if (resultCode == RESULT_OK && resultData != null) {
                Task<GoogleSignInAccount> accountTask = GoogleSignIn.getSignedInAccountFromIntent(resultData);
                DriveSignInListener signInListener = new DriveSignInListener(this);
                Executor executor = TaskExecutors.MAIN_THREAD;
                accountTask.addOnSuccessListener(executor, signInListener);
                accountTask.addOnFailureListener(executor, SignInFailureListener2.instance);
            } else {
                CalendarUtils.progressDialog.dismiss();
                CalendarUtils.showCenteredToast(this, "Login Failed.. Please Try Again...");
            }

        } else if (requestCode == 1021) {// result of the file picker
            if (resultCode == RESULT_OK && resultData != null) {
                Uri uri = resultData.getData();
                if (uri != null && cloudClient != null) {
                    Log.d("TAG", StringUtils.newBuilderFrom("Opening ").append(uri.getPath()).toString());
                    // Stays empty if the cursor is null or has no row: the IOException below is
                    // caught, and the empty name then fails the name check and shows the alert.
                    String fileName = "";
                    try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        } else {
                            throw new IOException("Empty cursor returned for file.");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (fileName.contains("VELMORA_TAMIL_CALENDAR") && (fileName.endsWith(".db") || fileName.endsWith(".zip"))) {
                        ContentResolver contentResolver = getContentResolver();
                        // The file is read on cloudClient's executor, off the main thread, and
                        // RestoreBackupListener receives the outcome on the main thread together
                        // with the file name.
                        Task readTask = Tasks.call(cloudClient.executor, new UriFileReader(contentResolver, uri));
                        RestoreBackupListener restoreListener = new RestoreBackupListener(this, fileName);
                        Executor executor = TaskExecutors.MAIN_THREAD;
                        readTask.addOnSuccessListener(executor, restoreListener);
                        readTask.addOnFailureListener(executor, SetFragmentPickerFailureLogger.INSTANCE);
                    } else {
                        // The picker result ends here, so the progress dialog is dismissed before
                        // the alert opens.
                        CalendarUtils.progressDialog.dismiss();
                        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                        dialog.setContentView(R.layout.permission_dialog_layout);
                        TextView permission_ok = (TextView) dialog.findViewById(R.id.permission_ok);
                        TextView txt = (TextView) dialog.findViewById(R.id.txt);
                        TextView txtfd = (TextView) dialog.findViewById(R.id.txtfd);
                        txtfd.setText("Alert");
                        txt.setText("Selected File not support...");
                        permission_ok.setOnClickListener(new SetFragmentDismissListener(this, dialog));
                        dialog.show();
                    }
                }
            } else {
                // A cancelled or empty picker result only dismisses the progress dialog.
                CalendarUtils.progressDialog.dismiss();
            }
        }
        // The superclass is called for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * Asks for the account's e-mail and per-file Drive access on top of the default sign-in
     * options and starts the account chooser; its result arrives in onActivityResult with request
     * code 1020.
     */
    public final void requestSignIn() {
        Log.d("TAG", "Requesting sign-in");

        // Default sign-in options extended with the e-mail scope and the Drive file scope
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                .build();
        startActivityForResult(GoogleSignIn.getClient(this, signInOptions).getSignInIntent(), 1020);
    }

    /**
     * Takes a View so it can serve as a click handler; with a connection it opens
     * Webview_Activity1, passing the title and the page address in the "message" extra, otherwise
     * it only shows a toast.
     */
    public void noti_issue(View view1) {
        if (CalendarUtils.isNetworkConnected(this)) {
            Intent i = new Intent(this, Webview_Activity1.class);
            i.putExtra("title", "Notification Issue Solutions");
            i.putExtra("message", "https://velmora-images.example/Tamil_calendar_notification_problem/html/form.html");
            startActivity(i);
        } else {
            CalendarUtils.showCenteredToast(this, "இணைய தள சேவையை சரிபார்க்கவும் ");
        }
    }

    /**
     * Chooses what Filter_Activity lists by storing filters_action before starting it: tag "204"
     * stores topics and tag "211" stores district. Any other tag does nothing, and without a
     * connection only a toast is shown.
     */
    public void click_palan(View view1) {
        if (StringUtils.viewTagEquals(view1, "204")) {
            if (CalendarUtils.isNetworkConnected(this)) {
                prefs.putString2(this, "filters_action", "topics");
                Intent i = new Intent(this, Filter_Activity.class);
                startActivity(i);
            } else {
                CalendarUtils.showCenteredToast(this, "இணைய தள சேவையை சரிபார்க்கவும் ");
            }
        } else if (StringUtils.viewTagEquals(view1, "211")) {
            if (CalendarUtils.isNetworkConnected(this)) {
                prefs.putString2(this, "filters_action", "district");
                Intent i = new Intent(this, Filter_Activity.class);
                startActivity(i);
            } else {
                CalendarUtils.showCenteredToast(this, "இணைய தள சேவையை சரிபார்க்கவும் ");
            }
        }
    }

    /**
     * The toolbar's up arrow closes the screen; every item still goes on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the backup file on a background thread and returns its name, or null on failure;
     * onPostExecute then either reports the failure or saves the name and starts sign-in.
     */
    public class BackupTask extends AsyncTask<String, Void, Object> {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground; onPostExecute dismisses
            // CalendarUtils.progressDialog once the work is done.
            CalendarUtils.showProgressDialog(Set_Fragment.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", Boolean.FALSE).show();
        }

        @Override
        protected Object doInBackground(String... sUrl) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss");
            Date resultdate = new Date();
            sdf.format(resultdate);

            // The branch depends on whether myDB1-shm exists next to the database: without it
            // myDB1 alone is copied as a .db file, with it myDB1 and its -shm and -wal files go
            // into a .zip.
            final String file_path1 = getDatabasePath("myDB1") + "-shm";
            File file = new File(file_path1);
            if (!file.exists()) {
                // The name is the prefix followed directly by the date and time stamp; colons are
                // replaced by underscores, so a time of 13:05:09 appears as 13_05_09.
                String zipFileName = StringUtils.newBuilderFrom("VELMORA_TAMIL_CALENDAR").append(sdf.format(resultdate)).append(".db").toString().replace(":", "_");
                try {
                    int BUFFER_SIZE = 1024;
                    String SOURCE_FILE = getDatabasePath("myDB1").getPath();
                    FileInputStream fis = new FileInputStream(SOURCE_FILE);
                    File sd = Environment.getExternalStorageDirectory();
                    File file_path = new File(sd.getAbsolutePath() + "/Velmora/Tamil Calendar/");
                    file_path.mkdirs();
                    File ZIP_FILE = new File(file_path, zipFileName);
                    // Both streams are closed by the try block even when a read or write fails;
                    // the loop stops once read returns -1 at end of file.
                    try (FileInputStream in = fis; OutputStream output = new FileOutputStream(ZIP_FILE)) {
                    int count;
                    byte[] data = new byte[BUFFER_SIZE];
                    while ((count = fis.read(data)) > 0) {
                        output.write(data, 0, count);
                    }
                    }
                } catch (Exception e) {
                    // A failed copy is logged and no name is returned, so onPostExecute does not
                    // start sign-in.
                    Log.d("CopyFileFromAssetsToSD", e.getMessage());
                    return null;
                }
                return zipFileName;
            } else {

                String zipFileName = StringUtils.newBuilderFrom("VELMORA_TAMIL_CALENDAR").append(sdf.format(resultdate)).append(".zip").toString().replace(":", "_");
                // The zip name is stored in PreferenceStore here; onPostExecute also writes the
                // name, for both branches, to the "pref" SharedPreferences file.
                prefs.putString2(Set_Fragment.this, "dropbox_name", zipFileName);

                try {
                    byte[] buffer = new byte[1024];

                    String zipfile = "" + zipFileName;

                    // The zip goes to the folder the upload (DbImportTask) sends from.
                    FileOutputStream fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/Velmora/Tamil Calendar/", zipfile));
                    try (ZipOutputStream zos = new ZipOutputStream(fos)) {

                    File file2 = getDatabasePath("myDB1");
                    File file3 = getDatabasePath("myDB1-shm");
                    File file4 = getDatabasePath("myDB1-wal");

                    String SOURCE_FILES1 = file2.getAbsolutePath();
                    String SOURCE_FILES2 = file3.getAbsolutePath();
                    String SOURCE_FILES3 = file4.getAbsolutePath();

                    String[] SOURCE_FILES = null;
                    // The -shm and -wal files are zipped only when the -shm file exists, and they
                    // follow myDB1 in that order.
                    if (file3.exists()) SOURCE_FILES = new String[]{SOURCE_FILES1, SOURCE_FILES2, SOURCE_FILES3};
                    else SOURCE_FILES = new String[]{SOURCE_FILES1};

                    for (String sourcePath : SOURCE_FILES) {
                        File sourceFile = new File(sourcePath);
                        try (FileInputStream fis = new FileInputStream(sourceFile)) {
                        // Each entry is named by the file's base name, so the zip holds myDB1,
                        // myDB1-shm and myDB1-wal at its top level, the same names
                        // RestoreWithJournalTask reads from the backup folder.
                        ZipEntry ze = new ZipEntry(sourceFile.getName());
                        zos.putNextEntry(ze);
                        int length;
                        // buffer is shared by all source files; each pass writes only the bytes
                        // returned by its last read.
                        while ((length = fis.read(buffer)) > 0) {
                            zos.write(buffer, 0, length);
                        }

                        zos.closeEntry();
                        }

                    }
                    }
                } catch (IOException ex) {
                    StringUtils.printIoError("Error creating zip file: ", ex, System.out);
                    return null;
                }
                return zipFileName;
            }
        }

        /**
         * Runs on the main thread with the name from doInBackground, null meaning the copy or the
         * zip failed.
         */
        @Override
        protected void onPostExecute(Object result) {
            String zipFileName = (String) result;
            CalendarUtils.progressDialog.dismiss();
            if (zipFileName == null) {
                CalendarUtils.showCenteredToast(Set_Fragment.this, "Backup unsuccessful.");
                return;
            }
            // This local prefs shadows the field, so the next lines write to the "pref"
            // SharedPreferences file rather than through PreferenceStore.
            SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("dropbox_name", zipFileName);
            // commit writes synchronously, so the name is stored before sign-in starts.
            edit.commit();

            pendingAction = 2;
            requestSignIn();
        }
    }

    /**
     * Copies myDB1.db from the backup folder on external storage over the app's myDB1 database and
     * returns a message string. A missing source file or folder gives the "File not found"
     * message; any other I/O error gives the plain failure message.
     */
    public class RestoreDatabaseTask extends AsyncTask<String, Void, Object> {
        public final Set_Fragment outer = Set_Fragment.this;

        @Override
        protected void onPreExecute() {
            CalendarUtils.showProgressDialog(Set_Fragment.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", Boolean.FALSE).show();
        }

        @Override
        protected Object doInBackground(String... sUrl) {
            String finalValue;
            try {
                String dbFolderPath = Environment.getExternalStorageDirectory().getPath() + "/Velmora/Tamil Calendar/";
                File directory = new File(dbFolderPath);
                System.out.println("directory=" + directory);
                InputStream myInput = new FileInputStream(directory + "/myDB1.db");
                System.out.println("myInputs=" + myInput);
                FileOutputStream myOutput = new FileOutputStream(getDatabasePath("myDB1"));
                System.out.println("myOutput=" + myOutput);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();
                finalValue = "Restore successful!!!...";
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                finalValue = "Restore unsuccessful! File not found! Directory does not exist?";
            } catch (IOException e) {
                e.printStackTrace();
                finalValue = "Restore unsuccessful.";
            }
            return finalValue;
        }

        @Override
        protected void onPostExecute(Object result) {
            String result1 = (String) result;
            CalendarUtils.progressDialog.dismiss();
            // drive_restore is cleared whether the copy succeeded or not, and the message from
            // doInBackground is then posted for display.
            prefs.putInt2(Set_Fragment.this, "drive_restore", 0);
            // runOnUiThread runs the toast at once here because onPostExecute is already on the
            // main thread.
            runOnUiThread(new ShowToastRunnable(this, result1));
        }
    }

    /**
     * Like RestoreDatabaseTask, but also restores myDB1-shm and myDB1-wal from the unzipped backup.
     */
    public class RestoreWithJournalTask extends AsyncTask<String, Void, Object> {
        public final Set_Fragment outer = Set_Fragment.this;

        @Override
        protected void onPreExecute() {
            CalendarUtils.showProgressDialog(Set_Fragment.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", Boolean.FALSE).show();
        }

        /**
         * myDB1 from the backup folder replaces the app database first; the -shm and -wal files
         * are copied afterwards only if the app already has its own myDB1-shm. If either journal
         * file is missing from the folder, the FileNotFoundException gives the failure message
         * although the main file has already been replaced.
         */
        @Override
        protected Object doInBackground(String... sUrl) {
            String finalValue;
            try {
                // Only a File handle; its existence is tested at the if below, after the main
                // copy.
                File dbs_shm = getDatabasePath("myDB1-shm");

                File sd = Environment.getExternalStorageDirectory();
                File file_path = new File(sd.getAbsolutePath() + "/Velmora/Tamil Calendar/");
                // mkdirs makes sure the folder exists, but the read below still fails if myDB1 is
                // not in it.
                file_path.mkdirs();

                String dbFolderPath = Environment.getExternalStorageDirectory().getPath() + "/Velmora";
                String dbFolderPath1 = dbFolderPath + "/Tamil Calendar";
                File directory = new File(dbFolderPath1);
                System.out.println("directory=" + directory);
                InputStream myInput = new FileInputStream(directory + "/myDB1");
                System.out.println("myInputs=" + myInput);
                FileOutputStream myOutput = new FileOutputStream(getDatabasePath("myDB1"));
                System.out.println("myOutput=" + myOutput);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();

                if (dbs_shm.exists()) {

                    try (InputStream myInputs = new FileInputStream(directory + "/myDB1-shm");
                         InputStream myInputss = new FileInputStream(directory + "/myDB1-wal");
                         FileOutputStream myOutputs = new FileOutputStream(getDatabasePath("myDB1-shm"));
                         FileOutputStream myOutputss = new FileOutputStream(getDatabasePath("myDB1-wal"))) {
                    byte[] buffer1 = new byte[1024];
                    int length1;
                    while ((length1 = myInputs.read(buffer1)) > 0) {
                        myOutputs.write(buffer1, 0, length1);
                    }
                    byte[] buffer2 = new byte[1024];
                    int length2;
                    while ((length2 = myInputss.read(buffer2)) > 0) {
                        myOutputss.write(buffer2, 0, length2);
                    }
                    myOutputs.flush();
                    myOutputs.close();
                    myInputs.close();
                    myOutputss.flush();
                    myOutputss.close();
                    myInputss.close();
                    }
                    // Both branches report the same success text, so the message does not show
                    // whether journal files were copied.
                    finalValue = "Restore successful!!!...";
                } else {
                    finalValue = "Restore successful!!!...";
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                finalValue = "Restore unsuccessful! File not found! Directory does not exist?";
            } catch (IOException e) {
                e.printStackTrace();
                finalValue = "Restore unsuccessful.";
            }
            return finalValue;
        }

        @Override
        protected void onPostExecute(Object result) {
            String result1 = (String) result;
            CalendarUtils.progressDialog.dismiss();
            prefs.putInt2(Set_Fragment.this, "drive_restore", 0);
            // Uses ShowMessageRunnable rather than the toast runnable of RestoreDatabaseTask.
            runOnUiThread(new ShowMessageRunnable(this, result1));

        }
    }

    /**
     * Logs a screen_view analytics event with the screen name and this class's simple name each
     * time the screen comes to the front, and repaints the toolbar so a theme chosen in Main_Theme
     * shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        final Bundle bundle = StringUtils.newBundle("screen_name", "TC_Settings");
        bundle.putString("screen_class", getClass().getSimpleName());
        analytics.logEvent("screen_view", bundle);
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }

    /**
     * Result of the storage request from backupOrRestore: when granted, 153 continues a backup and
     * 156 a restore, storing permission 1. On denial it stores 2 when the system will no longer
     * show a rationale (the "don't ask again" case), which sends the user to settings next time,
     * and 0 when it still would. An empty grantResults, as when the request is interrupted, stores
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 153:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefs.putInt2(this, "permission", 1);
                    new BackupTask().execute();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        prefs.putInt2(this, "permission", 2);
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        // permissions[0] is WRITE_EXTERNAL_STORAGE for both codes, since that is
                        // the only permission requested.
                        prefs.putInt2(this, "permission", 0);
                    }
                }
                break;
            case 156:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefs.putInt2(this, "permission", 1);
                    pendingAction = 1;
                    requestSignIn();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        prefs.putInt2(this, "permission", 2);
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        prefs.putInt2(this, "permission", 0);
                    }
                }
                break;
        }
    }
}
