/*
 * Exercises Drive backup and restore from two screens, the settings screen and the Saved screen.
 * The Drive folder is a temporary directory whose path is passed to the app through a system
 * property. Sign-in is answered with request code 1020 and the file picker with request code 1021,
 * each through a queued activity result. The picked backup is served through a small content
 * provider that gives the file's display name, plus a registered input stream that gives its
 * bytes. Each test writes rows, backs them up, removes them, restores the backup, and counts the
 * rows again.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.Button;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import tabs.EspFragment;

/** A note backed up to Drive from the settings screen, deleted, and brought back by a restore of the picked backup. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
    /**
     * The temporary directory acts as the Drive root. Backups land in a subfolder named after the
     * signed-in account.
     */
    @Rule
    public TemporaryFolder drive = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Static because Robolectric creates the provider itself. pickBackup sets it before the
     * provider is registered and queried.
     */
    private static File pickedFile;

    @After
    public void forgetDriveFolder() {
        // Cleared after each test, so a later test does not write into a folder that has already
        // been deleted.
        System.clearProperty("standin.drive");
    }

    /** The documents provider behind the system picker: the picked file's display name. */
    public static class PickerProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets back one row holding only the display name; the uri, projection and
            // selection are ignored.
            MatrixCursor row = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            row.addRow(new Object[]{pickedFile.getName()});
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return "application/octet-stream";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Creates the notes table if it is missing, so a statement can run on a new database. The
     * handle is closed after each statement.
     */
    private void notes(String sql, Object... args) {
        SQLiteDatabase db = app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4),cate VARCHAR,remaind_type VARCHAR,"
                + "adv_time VARCHAR,adv_day VARCHAR,adv_month VARCHAR,adv_year VARCHAR);");
        db.execSQL(sql, args);
        db.close();
    }

    private int notesCount() {
        SQLiteDatabase db = app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // Counts only the rows holding the test note's text, so other rows do not change the
        // result.
        try (Cursor c = db.rawQuery("select des from notes where des = ?", new String[]{"pooja at the temple"})) {
            return c.getCount();
        } finally {
            db.close();
        }
    }

    /** Runs the main looper while the backup and restore work goes on in the background. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 seconds. Each pass advances the main looper's clock by 20 ms and
        // sleeps 10 ms of real time so the background threads can run. A timeout returns without
        // failing, so the assertion that follows reports it.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // A last idle runs whatever was posted by the pass that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sign-in screen hands back the signed-in account, as play services' sign-in activity does. */
    private static void signIn(Activity settings) throws InterruptedException {
        // waits for the sign-in request, passing over any screen started before it
        idleUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(settings).peekNextStartedActivityForResult();
            // Any other queued request is popped, so the loop reaches the sign-in request even
            // when the tap first starts another screen.
            if (next != null && next.requestCode != 1020) {
                shadowOf(settings).getNextStartedActivityForResult();
            }
            return next != null && next.requestCode == 1020;
        });
        ShadowActivity.IntentForResult signIn = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1020, signIn.requestCode);
        // The account is put under the same extra key that play services' sign-in result uses, so
        // the app's sign-in handling can read it.
        Intent signedIn = new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.fromAccount(new Account("reader@mail.example", "com.google")));
        shadowOf(settings).receiveResult(signIn.intent, Activity.RESULT_OK, signedIn);
    }

    /** The home's "more" section, its entry tapped, and the screen it starts. */
    private <T extends Activity> T openMore(String name, Class<T> screen) {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EspFragment section = new EspFragment();
        // commitNow attaches the fragment at once, so requireView() returns its view on the next
        // line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, section).commitNow();
        LinearLayout entries = section.requireView().findViewById(R.id.section_items);
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Every child of the section is cast to Button. Each entry whose text matches is
            // clicked.
            if (((Button) entries.getChildAt(i)).getText().toString().equals(name)) {
                entries.getChildAt(i).performClick();
            }
        }
        // The screen is built from the intent the home activity started, with the extras the entry
        // put on it.
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void backupReachesDriveAndRestoreBringsTheNoteBack() throws Exception {
        System.setProperty("standin.drive", drive.getRoot().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the app's database open with write-ahead logging, so it keeps myDB1-shm and myDB1-wal as a phone's does
        SQLiteDatabase journaled = app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // Because of write-ahead logging, the database keeps side files next to it while this
        // handle stays open until the end of the test.
        journaled.enableWriteAheadLogging();
        notes("insert into notes (title,des,date) values (?,?,?)", "Temple", "pooja at the temple", "17-12-2026");

        Set_Fragment settings = openMore("Settings", Set_Fragment.class);
        NewUserScreensTest.tap(settings.findViewById(R.id.backup_but));
        signIn(settings);
        File account = new File(drive.getRoot(), "reader@mail.example");
        // Waits for exactly one file in the account folder, the single backup made by the tap.
        idleUntil(() -> account.list() != null && account.list().length == 1);
        File backup = account.listFiles()[0];
        // The name is passed as the failure message. Backups from the settings screen must carry
        // the expected prefix and a .zip ending.
        assertTrue(backup.getName(), backup.getName().startsWith("VELMORA_TAMIL_CALENDAR") && backup.getName().endsWith(".zip"));

        notes("delete from notes");
        // Deleting the note and then seeing a count of zero shows that the later count of one
        // comes from the restore.
        assertEquals(0, notesCount());

        NewUserScreensTest.tap(settings.findViewById(R.id.restore_but));
        signIn(settings);
        pickBackup(settings, backup);
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Restore successful!!!...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, notesCount());
        journaled.close();
    }

    /** The Saved screen's backup dialog, its button tapped. */
    private static void backupDialog(Noti_Mark saved, int button) {
        // The menu item opens the backup dialog. Idling shows it, so getLatestDialog can find it.
        shadowOf(saved).clickMenuItem(R.id.action_backup);
        shadowOf(Looper.getMainLooper()).idle();
        NewUserScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(button));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSavedMessageBackedUpFromTheSavedScreenToDriveIsRestoredFromThePickedBackup() throws Exception {
        System.setProperty("standin.drive", drive.getRoot().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a message comes in; its notification, tapped, reads it, and the save button keeps it
        Map<String, String> data = new HashMap<>();
        data.put("title", "Ekadasi tomorrow");
        data.put("message", "Ekadasi fast begins at dawn");
        // The data fields follow the keys the messaging service reads, and this set makes it post
        // a notification that opens the reader.
        data.put("type", "s");
        data.put("bm", "Ekadasi tomorrow");
        data.put("ntype", "bs");
        data.put("date", "15-12-2026");
        data.put("time", "06:00");
        data.put("url", "");
        data.put("pac", "no");
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("calendar@fcm.example").setData(data).build());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The intent saved in the notification's pending intent opens the reader the way a tap on
        // the notification would.
        NotificationRead read = Robolectric.buildActivity(NotificationRead.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        // The reader's floating button adds the message to the saved table.
        NewUserScreensTest.tap(read.findViewById(R.id.fab));

        Noti_Mark saved = openMore("Saved", Noti_Mark.class);
        ListView list = saved.findViewById(R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        backupDialog(saved, R.id.backup_but);
        signIn(saved);
        File account = new File(drive.getRoot(), "reader@mail.example");
        idleUntil(() -> account.list() != null && account.list().length == 1);
        File backup = account.listFiles()[0];
        // Backups from the Saved screen are a bare .db file with a different prefix. The copy is
        // opened read-only to confirm it holds the message.
        assertTrue(backup.getName(), backup.getName().startsWith("BRINORIA_TAMIL_CALENDAR") && backup.getName().endsWith(".db"));
        try (SQLiteDatabase copy = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = copy.rawQuery("select message from notify_saved", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Ekadasi fast begins at dawn", c.getString(0));
        }

        // tapped again, the save button takes it out of the saved ones
        NewUserScreensTest.tap(read.findViewById(R.id.fab));
        // A new Saved screen is built here because the earlier one's list still shows the row.
        assertEquals(0, openMore("Saved", Noti_Mark.class).<ListView>findViewById(R.id.listView1).getCount());

        backupDialog(saved, R.id.restore_but);
        signIn(saved);
        pickBackup(saved, backup);
        // The condition also checks that the latest toast starts with "Restore", so toasts shown
        // earlier cannot end the wait.
        idleUntil(() -> ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast().startsWith("Restore"));
        assertEquals("Restore successful!!!...", ShadowToast.getTextOfLatestToast());
        // The earlier Saved screen's list must refresh from the restored table.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ekadasi tomorrow", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void aRestoreWithoutItsBackupFileKeepsTheSavedMessages() throws Exception {
        SQLiteDatabase db = app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        // The saved table and its one row are written directly, with no sign-in or Drive step
        // involved.
        db.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        db.execSQL("insert into notify_saved (id,title,message) values (?,?,?)", new Object[]{7, "Ekadasi tomorrow", "Ekadasi fast begins at dawn"});
        db.close();
        new app.callbacks.PreferenceStore().putString2(app, "fess_title", "அறிவிப்புகள்");
        Noti_Mark saved = Robolectric.buildActivity(Noti_Mark.class).setup().get();

        // no myDB1.db was copied to the backup folder
        saved.new RestoreLocalTask().execute();
        // This restore works without sign-in or picker; it only waits for its toast.
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Restore unsuccessful! File not found! Directory does not exist?", ShadowToast.getTextOfLatestToast());
        // Reopening the database shows the row is still there after the failed restore.
        db = app.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        try (Cursor c = db.rawQuery("select message from notify_saved", null)) {
            assertEquals(1, c.getCount());
        } finally {
            db.close();
        }
    }

    /** The restore's file picker answers with the backup, as the user picks it. */
    private void pickBackup(Activity activity, File backup) throws InterruptedException {
        // Waits until the restore has started an activity for a result, which must be the file
        // picker's request.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1021, picker.requestCode);
        // Set before the provider is registered, since its query reads the file name from this
        // field.
        pickedFile = backup;
        Robolectric.setupContentProvider(PickerProvider.class, "picker.example");
        Uri picked = Uri.parse("content://picker.example/" + backup.getName());
        // Opening the picked uri streams the backup file. The supplier cannot throw a checked
        // exception, so FileNotFoundException is wrapped in an IllegalStateException.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(backup);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        // The picker's answer carries the content uri as its data, as a document picked by the
        // user would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }
}
