package today.event;

import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.canhub.cropper.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import buy.sale.Activity_Vanga_detail;
import brinoria.tamilcalender.R;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import registration.Main_num_reg;
import registration.Main_otp;
import standin.StandInServer;

/** Local events as Main_Indexing1's "nikalchikal" route opens them: list, sign-up, add with a photo, edit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventTest {

    static StandInServer server;
    final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    /**
     * Polls up to 400 rounds of 25 ms, about 10 s, idling the main looper each round so callbacks
     * posted from background requests run. A final idle and check catch a condition met on the
     * last round; otherwise the test fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Takes the intent the screen last started and checks its class before building the new screen
     * from it; if no screen was started, intent is null and this throws instead.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits for a showing search dialog, then clicks the adapter item equal to the title; items
     * are compared with equals against a String, and a missing title raises AssertionError.
     */
    static void pick(String title) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    /**
     * month is zero-based as in DatePickerDialog, so date(form, R.id.card7, 2030, 0, 10) is 10
     * January 2030, which the form later saves as "2030-01-10".
     */
    static void date(Activity screen, int card, int year, int month, int day) {
        tap(screen.findViewById(card));
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        // The positive button fires the screen's date listener; the idle runs anything it posted
        // to the main thread.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * hour is on the 24-hour clock, so 18, 0 is 6 pm.
     */
    static void time(Activity screen, int card, int hour, int minute) {
        tap(screen.findViewById(card));
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the photo slot, then the crop screen returns a 900x700 photo of one colour. */
    static void cropPhoto(Activity screen, View slot, int color) throws Exception {
        // Storage permissions are granted first so the tap leads straight to the crop request
        // instead of a permission prompt.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(slot);
        // The crop request is captured so the result can be answered to that exact request.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picked = new File(app().getCacheDir(), "cropped.jpg");
        // A single colour lets any sampled pixel be compared with it; JPEG at quality 80 shifts
        // colours slightly, which is why the checks allow a difference under 16.
        Bitmap photo = Bitmap.createBitmap(900, 700, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The result carries the file's URI as both the original and the cropped URI and is
        // delivered with RESULT_OK to the captured request, as the crop screen would deliver it.
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(Uri.fromFile(picked), Uri.fromFile(picked), null, new float[0], new android.graphics.Rect(), 0, new android.graphics.Rect(), 1));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, result);
    }

    /** The photo fitted to 612 wide, in the picked colour. */
    static void assertPhoto(Bitmap shown, int color) {
        // A 900x700 photo fitted to width 612 keeps its ratio: 700 * 612 / 900 = 476.
        assertEquals(612, shown.getWidth());
        assertEquals(476, shown.getHeight());
        // Samples the centre pixel (306, 238) and compares only its red and blue channels.
        int pixel = shown.getPixel(306, 238);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(color)) < 16 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16);
    }

    /** The photo the stand-in serves at the event's first image address. */
    static Bitmap served(Map<String, String> event) throws Exception {
        try (java.io.InputStream in = new java.net.URL(event.get("images").split(",")[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Throws ClassCastException when nothing has loaded yet, so callers wait for a BitmapDrawable
     * first.
     */
    static Bitmap shown(ImageView slot) {
        return ((BitmapDrawable) slot.getDrawable()).getBitmap();
    }

    /** The user drags the list up until the view lies in it whole. */
    static void scrollTo(ListView list, View view) {
        // Runs at most 10 rounds: each maps the view's rectangle into list coordinates and scrolls
        // by how far its bottom overshoots the list; after 10 rounds it gives up without failing.
        android.graphics.Rect at = new android.graphics.Rect();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            view.getDrawingRect(at);
            list.offsetDescendantRectToMyCoords(view, at);
            if (at.bottom <= list.getHeight()) {
                return;
            }
            list.scrollListBy(at.bottom - list.getHeight());
        }
    }

    /** How wide the slot draws its photo. */
    static float drawnWidth(ImageView slot) {
        // Maps the drawable's bounds through the image matrix, giving the width after the view's
        // scaling.
        android.graphics.RectF drawn = new android.graphics.RectF(slot.getDrawable().getBounds());
        slot.getImageMatrix().mapRect(drawn);
        return drawn.width();
    }

    /** Where the view ends in its window. */
    static int bottom(View view) {
        // Window y of the view's top plus its height.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight();
    }

    /** A finger put down on the view, drawn 300 px down, then lifted; then the frames the phone draws for a second. */
    public static void pull(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Presses at the horizontal centre, near the top: a quarter of the height, capped at 40
        // px.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + Math.min(view.getHeight() / 4f, 40);
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each 30 px lower, reach 300 px; the lift at t + 176 is one 16 ms
        // step after the last move.
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        // the spinner's animation runs as frames are drawn, and at its end it starts the refresh
        ShadowView.setUseRealViewAnimations(true);
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y + 300, 0));
        View decor = screen.getWindow().getDecorView();
        // Forty frames, each after 25 ms of looper time, simulate one second of drawing into an
        // off-screen bitmap the size of the window.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            // The window's drawing time is moved forward by reflection so each frame's animations
            // see the advancing clock.
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(new android.graphics.Canvas(frame));
        }
        // The flag is static, so it is switched back off to keep real animations out of later
        // code.
        ShadowView.setUseRealViewAnimations(false);
    }

    /** Main_Indexing1 "nikalchikal": the title, then Main_Event. */
    Main_Event openEvents() {
        // Writes the title the "nikalchikal" route stores before opening Main_Event; any dialog
        // the screen shows on start is dismissed so later dialog lookups find the helpers'
        // dialogs.
        prefs.putString2(app(), "fess_title", "நிகழ்ச்சிகள்");
        Main_Event events = Robolectric.buildActivity(Main_Event.class, new Intent(app(), Main_Event.class)).setup().get();
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        return events;
    }

    /** The add button of an unregistered user leads through number, terms and OTP. */
    void signUp(Main_Event events, String phone) throws Exception {
        // For a user without registration the add button opens the number screen.
        tap(events.findViewById(R.id.fab));
        Main_num_reg numbers = next(events, Main_num_reg.class);
        ((TextView) numbers.findViewById(R.id.name_edit)).setText("Murugan");
        ((TextView) numbers.findViewById(R.id.num_edit)).setText(phone);
        // This tap opens the terms dialog; its box is checked there and the dialog closed before
        // the number is sent.
        numbers.findViewById(R.id.tc_chcek).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        ((AppCompatCheckBox) terms.findViewById(R.id.tc_chcek)).setChecked(true);
        terms.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        numbers.findViewById(R.id.button).performClick();
        // Waits for the registration request to answer and open the OTP screen.
        waitFor(() -> shadowOf(numbers).peekNextStartedActivity() != null);
        Main_otp otpScreen = next(numbers, Main_otp.class);
        String otp = server.store.find("event_users", "phone", phone).get(0).get("otp");
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4};
        for (int i = 0; i < 4; i++) {
            ((TextView) otpScreen.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
        // Sign-up counts as done once the "reg_status_otp" preference holds "Registration
        // complete".
        waitFor(() -> "Registration complete".equals(prefs.getString2(app(), "reg_status_otp")));
    }

    @Test
    public void addAnEventWithAPhotoThenEditIt() throws Exception {
        Main_Event events = openEvents();
        signUp(events, "9444400001");
        tap(events.findViewById(R.id.fab));
        Main_Add mine = next(events, Main_Add.class);
        mine.findViewById(R.id.add_txt).performClick();
        Main_Add_Event form = next(mine, Main_Add_Event.class);
        // Each card opens a search dialog that pick answers; the taluk card is tapped after the
        // district card.
        tap(form.card1);
        pick("கருத்தரங்கு");
        form.title_Edit.setText("Book fair");
        form.detail_Edit.setText("Books in Tamil and English");
        form.address_Edit.setText("Town Hall");
        tap(form.card11);
        pick("தமிழ்நாடு");
        tap(form.card5);
        pick("மதுரை");
        tap(form.card6);
        pick("மேலூர்");
        // Start 10 January 2030 10:00, end 12 January 2030 18:00.
        date(form, R.id.card7, 2030, 0, 10);
        time(form, R.id.card9, 10, 0);
        date(form, R.id.card8, 2030, 0, 12);
        time(form, R.id.card10, 18, 0);
        // the photo comes back from the crop screen and shows in its slot
        cropPhoto(form, form.image1_View, Color.BLUE);
        // The form's image path is longer than 5 characters only once the cropped photo has been
        // taken in.
        waitFor(() -> form.imagePath1.length() > 5);
        assertPhoto(shown(form.image1_View), Color.BLUE);
        // Once a photo is in, its slot's remove label is expected to show this text.
        assertEquals("படம் 1: நீக்கு", ((TextView) form.image1_R_View).getText().toString());
        cropPhoto(form, form.image2_View, Color.GREEN);
        waitFor(() -> form.imagePath2.length() > 5);
        tap(form.btn_Send);
        waitFor(() -> !server.store.find("events", "title", "Book fair").isEmpty());
        Map<String, String> saved = server.store.find("events", "title", "Book fair").get(0);
        // The picked type, district and taluk are expected to arrive as these ids, and the date
        // and time as one timestamp with seconds.
        assertEquals("2", saved.get("event_type"));
        assertEquals("2", saved.get("district"));
        assertEquals("21", saved.get("taluka"));
        assertEquals("2030-01-10 10:00:00", saved.get("start_date"));
        // under this event: the app names every upload alike
        assertTrue(saved.get("images"), saved.get("images").split(",")[0].endsWith("_" + saved.get("id") + "_user_image_1.jpg"));
        // the picked photo is served at its address
        assertPhoto(served(saved), Color.BLUE);
        // everyone's list shows it
        Main_Event all = openEvents();
        waitFor(() -> all.eventList.stream().anyMatch(e -> "Book fair".equals(e.get("title"))));
        // its photo is drawn across its row (its height a whole pixel), and on the page its link opens the 612x476 photo is as large as the page lets it
        waitFor(() -> all.listView.getChildCount() > 0 && ((ImageView) all.listView.getChildAt(0).findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);
        // The row's photo must span the row, within 2 px.
        assertEquals(all.listView.getChildAt(0).getWidth(), drawnWidth(all.listView.getChildAt(0).findViewById(R.id.img)), 2f);
        scrollTo(all.listView, all.listView.getChildAt(0).findViewById(R.id.parent_lay1));
        tap(all.listView.getChildAt(0).findViewById(R.id.parent_lay1));
        Activity_Vanga_detail detail = next(all, Activity_Vanga_detail.class);
        waitFor(() -> ((ImageView) detail.mPager.getChildAt(0).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        // On the detail page a 612x476 photo fits inside the pager: for a 1080x800 pager its width
        // is min(1080, 800 * 612 / 476 ≈ 1028.6) ≈ 1028.6.
        assertEquals(Math.min(detail.mPager.getWidth(), detail.mPager.getHeight() * 612f / 476), drawnWidth(detail.mPager.getChildAt(0).findViewById(R.id.image)), 1f);
        // my page lists it; its edit button opens the edit screen with its values
        tap(all.findViewById(R.id.fab));
        Main_Add again = next(all, Main_Add.class);
        waitFor(() -> again.eventList.size() == 1 && again.listView.getChildCount() > 0);
        assertEquals("Book fair", again.eventList.get(0).get("title"));
        // its list takes the height below its header; a pull on it asks the stand-in again
        assertEquals(bottom(again.findViewById(android.R.id.content)), bottom(again.listView));
        // Counts the listing requests before the pull so a new one can be told apart.
        long asked = server.requests.stream().filter(r -> r.text().contains("get_today_events")).count();
        pull(again, again.listView);
        // Done when a further request has gone out, refreshing has stopped and the single row is
        // back.
        waitFor(() -> server.requests.stream().filter(r -> r.text().contains("get_today_events")).count() > asked
                && !again.swipeRefresh.isRefreshing() && again.eventList.size() == 1 && again.listView.getChildCount() > 0);
        waitFor(() -> ((ImageView) again.listView.getChildAt(0).findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);
        assertEquals(again.listView.getChildAt(0).getWidth(), drawnWidth(again.listView.getChildAt(0).findViewById(R.id.img)), 2f);
        // on a small phone the row's buttons lie below the list's fold
        scrollTo(again.listView, again.listView.getChildAt(0).findViewById(R.id.edit_lay));
        tap(again.listView.getChildAt(0).findViewById(R.id.edit_lay));
        Main_Add_Event1 editor = next(again, Main_Add_Event1.class);
        assertEquals("மேலூர்", editor.taluk_txt.getText().toString());
        editor.title.setText("Book fair 2030");
        // its own photo shows, drawn as wide as a picked one is
        waitFor(() -> editor.image1PreviewView.getDrawable() instanceof BitmapDrawable);
        // The current photo's drawn width, which the replacement must match within 0.5 px.
        float own = drawnWidth(editor.image1PreviewView);
        // a new photo in the first slot shows and replaces the old one
        cropPhoto(editor, editor.image1PreviewView, Color.RED);
        waitFor(() -> editor.image1Path.length() > 5);
        assertPhoto(shown(editor.image1PreviewView), Color.RED);
        assertEquals(drawnWidth(editor.image1PreviewView), own, 0.5f);
        editor.sendButton.performClick();
        // Waits on the same id for the new title; the taluk must come back unchanged as "21"
        // although only the title and photo 1 were changed.
        waitFor(() -> "Book fair 2030".equals(server.store.find("events", "id", saved.get("id")).get(0).get("title")));
        Map<String, String> edited = server.store.find("events", "id", saved.get("id")).get(0);
        assertEquals("21", edited.get("taluka"));
        assertPhoto(served(edited), Color.RED);
        // everyone's list and my page draw the new photo 1; the detail page pages it and photo 2, not changed
        Main_Event list = openEvents();
        waitFor(() -> list.listView.getChildCount() > 0 && draws(list.listView.getChildAt(0).findViewById(R.id.img), Color.RED));
        tap(list.findViewById(R.id.fab));
        Main_Add page = next(list, Main_Add.class);
        waitFor(() -> page.listView.getChildCount() > 0 && draws(page.listView.getChildAt(0).findViewById(R.id.img), Color.RED));
        scrollTo(list.listView, list.listView.getChildAt(0).findViewById(R.id.parent_lay1));
        tap(list.listView.getChildAt(0).findViewById(R.id.parent_lay1));
        Activity_Vanga_detail photos = next(list, Activity_Vanga_detail.class);
        // Both photos must be paged: the new red photo 1 and the untouched green photo 2.
        waitFor(() -> photos.mPager.getChildCount() == 2 && paged(photos.mPager, Color.RED) && paged(photos.mPager, Color.GREEN));
        // photo 1 removed and saved with nothing picked is gone: the list leads with photo 2, alone
        scrollTo(page.listView, page.listView.getChildAt(0).findViewById(R.id.edit_lay));
        tap(page.listView.getChildAt(0).findViewById(R.id.edit_lay));
        Main_Add_Event1 remover = next(page, Main_Add_Event1.class);
        assertEquals("படம் 1: நீக்கு", ((TextView) remover.removeImage1View).getText().toString());
        // The remove label opens a confirm dialog; its btnSet confirms, then the form is sent with
        // no new photo picked.
        tap(remover.removeImage1View);
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSet));
        remover.sendButton.performClick();
        // The dialog that has a textt view marks the end of the send.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textt) != null);
        Main_Event after = openEvents();
        waitFor(() -> after.listView.getChildCount() > 0 && draws(after.listView.getChildAt(0).findViewById(R.id.img), Color.GREEN));
        // Only one image address remains after photo 1 is removed.
        assertEquals(1, after.eventList.get(0).get("imge_url").toString().split(",").length);
    }

    /** Whether the slot draws a photo of the colour. */
    static boolean draws(ImageView slot, int color) {
        // Returns false until a bitmap is drawn, so it can be polled inside waitFor.
        if (!(slot.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        // Samples the bitmap's centre and requires all three channels within 16 of the colour.
        int pixel = shown(slot).getPixel(shown(slot).getWidth() / 2, shown(slot).getHeight() / 2);
        return Math.abs(Color.red(pixel) - Color.red(color)) < 16 && Math.abs(Color.green(pixel) - Color.green(color)) < 16 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16;
    }

    /** Whether a page of the detail page's photos draws the colour. */
    static boolean paged(android.view.ViewGroup pager, int color) {
        // Every page currently in the pager is checked, not only the first.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (draws(pager.getChildAt(i).findViewById(R.id.image), color)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anEmptyTitleIsNotSent() throws Exception {
        Main_Event events = openEvents();
        signUp(events, "9444400002");
        tap(events.findViewById(R.id.fab));
        Main_Add mine = next(events, Main_Add.class);
        mine.findViewById(R.id.add_txt).performClick();
        Main_Add_Event form = next(mine, Main_Add_Event.class);
        tap(form.card1);
        pick("கோவில் திருவிழா");
        tap(form.btn_Send);
        // The empty title is rejected with a toast; the row count is taken after that, and 200 ms
        // later it must not have grown.
        assertEquals("நிகழ்ச்சி தலைப்பை உள்ளிடவும்", ShadowToast.getTextOfLatestToast());
        int before = server.store.table("events").size();
        Thread.sleep(200);
        assertEquals(before, server.store.table("events").size());
    }

    @Test
    public void aDeleteThatFailsKeepsTheEvent() throws Exception {
        Main_Event events = openEvents();
        signUp(events, "9444400003");
        // Inserts an event for this user straight into the store, so Main_Add lists exactly one
        // event.
        String user = server.store.find("event_users", "phone", "9444400003").get(0).get("id");
        server.store.insert("events", Map.ofEntries(Map.entry("user_id", user), Map.entry("event_type", "1"), Map.entry("title", "Car festival"),
                Map.entry("district", "1"), Map.entry("state", "1"), Map.entry("taluka", "11"), Map.entry("address", "Temple street"),
                Map.entry("start_date", "2030-02-01 09:00:00"), Map.entry("end_date", "2030-02-01 18:00:00"), Map.entry("description", "Chariot"),
                Map.entry("images", "")));
        tap(events.findViewById(R.id.fab));
        Main_Add mine = next(events, Main_Add.class);
        waitFor(() -> mine.eventList.size() == 1 && mine.listView.getChildCount() > 0);
        // the connection drops before the delete goes out: the event stays listed, and the screen says so
        server.stop();
        scrollTo(mine.listView, mine.listView.getChildAt(0).findViewById(R.id.del_lay));
        tap(mine.listView.getChildAt(0).findViewById(R.id.del_lay));
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSet));
        // The shared CalendarUtils.progressDialog hides once the failed request is handled.
        waitFor(() -> !CalendarUtils.progressDialog.isShowing());
        assertEquals(1, mine.eventList.size());
        assertEquals("இணையதள சேவையை சரிபார்க்கவும் ", ShadowToast.getTextOfLatestToast());
    }
}
