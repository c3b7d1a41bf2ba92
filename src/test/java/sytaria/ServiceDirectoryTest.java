/*
 * Walks the service-provider directory end to end against the server: sign-up through number, OTP
 * and profile form, then the list, the provider's own page, the filter, reporting and saving. Each
 * screen is opened the way Main_Indexing1 opens it, by writing the same PreferenceStore keys and
 * then starting the activity. Each following screen is built from the Intent the previous one
 * started. The type and title fields let a test switch the provider type before calling register
 * or openDirectory. Photos are real JPEGs of solid colours, and NATIVE graphics mode really draws
 * them, so the checks can find each image by its colour and proportions.
 */
package sytaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.canhub.cropper.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;
import standin.StandInServer;

/** The service-provider directory as Main_Indexing1's "sytaria_*" routes open it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceDirectoryTest {

    /** The colours of the photo and the office photo a provider signs up with. */
    static final int PHOTO = 0xFF2E7D32, OFFICE = 0xFF1565C0;

    /**
     * Keys built with TYPE, like sytaria_reg_userid + TYPE, are only right in tests that leave
     * type unchanged.
     */
    static final String TYPE = "ஜோதிடர்";
    /** The type signing up and its title, as Main_Indexing1's "sytaria_*_reg" route writes them. */
    String type = TYPE, title = "ஜோதிடர்கள்";
    StandInServer server;
    final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void startServer() throws Exception {
        // Only sytaria_users is cleared below; OTP and feedback rows stay and are read
        // newest-last.
        server = StandInServer.start();
        // one server per JVM: each test starts with no providers
        server.store.table("sytaria_users").clear();
    }

    /**
     * Here up to 400 rounds, idling before each sleep and once more after the loop, so work posted
     * during the last poll has run before the check.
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
     * Takes the Intent the activity started, checks that it targets the expected class, and builds
     * that class from it, so its extras carry over. Each call takes that Intent off the activity's
     * queue.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Main_Indexing1 "sytaria_jothidar_reg" before registration: the prefs it writes, then num_reg. */
    num_reg openRegistration() {
        // Progi_Reg_Click 1 together with prigi_modes + type set to "register" opens num_reg in
        // sign-up mode. The keys include the type, so each type keeps its own state.
        prefs.putInt2(app(), "Progi_Reg_Click", 1);
        prefs.putString2(app(), "fess_title", title);
        prefs.putString2(app(), "sytaria_type", type);
        prefs.putString2(app(), "prigi_modes" + type, "register");
        return Robolectric.buildActivity(num_reg.class, new Intent(app(), num_reg.class)).setup().get();
    }

    /** Number, terms, then the OTP screen with the given code typed in. */
    Main_otpcheck numberAndOtp(String mobile) throws Exception {
        num_reg numbers = openRegistration();
        // The button's first child shows the send-OTP label, which confirms that sign-up mode was
        // picked up.
        assertEquals("OTP அனுப்பு", ((TextView) ((ViewGroup) numbers.findViewById(R.id.button)).getChildAt(0)).getText().toString());
        ((TextView) numbers.findViewById(R.id.num_edit)).setText(mobile);
        // Tapping the terms box opens a dialog; its own checkbox is ticked and the dialog closed
        // before the button is pressed.
        numbers.findViewById(R.id.tc_chcek).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        ((AppCompatCheckBox) terms.findViewById(R.id.tc_chcek)).setChecked(true);
        terms.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        numbers.findViewById(R.id.button).performClick();
        // The OTP request goes to the server in the background, so the test waits until the next
        // screen has been started.
        waitFor(() -> shadowOf(numbers).peekNextStartedActivity() != null);
        return next(numbers, Main_otpcheck.class);
    }

    static void typeOtp(Main_otpcheck screen, String otp) {
        // One digit per box, six boxes, so the code must have at least six characters.
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6};
        for (int i = 0; i < 6; i++) {
            ((TextView) screen.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
    }

    String issuedOtp(String mobile) {
        // Takes the last row found for the number, the one inserted most recently.
        List<Map<String, String>> issued = server.store.find("sytaria_otps", "mobile", mobile);
        return issued.get(issued.size() - 1).get("otp");
    }

    /** The newest dialog's view, once the dialog is laid out. */
    static View inDialog(int id) throws InterruptedException {
        // Waits until the view exists and has a height, meaning the dialog has been laid out.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(id) != null && ShadowDialog.getLatestDialog().findViewById(id).getHeight() > 0);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static void pick(String title) {
        // Clicks the first item whose title matches exactly, and fails with an AssertionError
        // naming the title if none does.
        ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat<?> dialog = (ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    /** Signs a provider up: number, issued OTP, the profile form with a category and a photo. */
    Main_Reg2 register(String mobile, String name) throws Exception {
        Main_otpcheck otp = numberAndOtp(mobile);
        typeOtp(otp, issuedOtp(mobile));
        Main_Reg2 form = next(otp, Main_Reg2.class);
        // the type's categories, or none: then the section is hidden
        waitFor(() -> form.avail_check_lay.getChildCount() > 0 || form.cate_lay.getVisibility() == View.GONE);
        if (form.cate_lay.getVisibility() == View.VISIBLE) {
            // Ticks the first category, which the first test expects the server to store as
            // category 1.
            tap(form.avail_check_lay.getChildAt(0));
        }
        form.name_txt.setText(name);
        tap(form.gender1);
        form.doorno_txt.setText("4");
        form.place_txt.setText("North Street");
        form.oour_txt.setText("Selaiyur");
        // the district and city are empty pickers, their hints showing: a touch opens their lists
        form.dist_txt.performClick();
        // The district list loads first, so the test waits until the latest dialog is the search
        // dialog; the city list opens after a single looper drain.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat);
        pick("சென்னை");
        form.taluk_txt.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick("தாம்பரம்");
        form.pincode_txt.setText("600073");
        tap(form.edu2);
        form.exp_txt.setText("12");
        // the photo and the office photo: the crop screen hands back the picked image
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The photo is landscape, 600x450, and the office photo portrait, 450x600, so later checks
        // can tell them apart by shape. A str_img value longer than 5 characters means the form
        // has taken the image in.
        pickPhoto(form, form.img1, 600, 450, PHOTO);
        waitFor(() -> form.str_img1.length() > 5);
        pickPhoto(form, form.img2, 450, 600, OFFICE);
        waitFor(() -> form.str_img2.length() > 5);
        tap(form.findViewById(R.id.submit));
        // Sign-up counts as finished only when sytaria_reg_comp_status + type reads "Registration
        // complete".
        waitFor(() -> "Registration complete".equals(prefs.getString2(app(), "sytaria_reg_comp_status" + type)));
        return form;
    }

    /**
     * Taps the slot and confirms in its dialog, then answers the started crop request with a
     * solid-colour JPEG from the cache dir. The JPEG is wrapped in CropImage.ActivityResult as the
     * crop screen would return it. The file name carries the colour, so the two photos do not
     * overwrite each other.
     */
    static void pickPhoto(Main_Reg2 form, View slot, int width, int height, int colour) throws Exception {
        tap(slot);
        tap(inDialog(R.id.btnSend));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        File picked = new File(app().getCacheDir(), "picked" + colour + ".jpg");
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(Uri.fromFile(picked), Uri.fromFile(picked), null, new float[0], new Rect(), 0, new Rect(), 1));
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, result);
    }

    /** Once the photo is in (the placeholders are shapes): where it is drawn in the view. */
    static RectF drawn(ImageView slot) throws InterruptedException {
        // Placeholders are shapes, so a bitmap or a transition drawable means the photo has
        // arrived.
        waitFor(() -> slot.getDrawable() instanceof BitmapDrawable || slot.getDrawable() instanceof TransitionDrawable);
        RectF drawn = new RectF(slot.getDrawable().getBounds());
        // Maps the drawable's bounds through the image matrix to get the area actually drawn; a
        // 600-wide bitmap scaled by 0.5 gives a width of 300.
        slot.getImageMatrix().mapRect(drawn);
        return drawn;
    }

    static float drawnWidth(ImageView slot) throws InterruptedException {
        return drawn(slot).width();
    }

    /** The view draws the colour at its middle (a row's fade-in starts at its first draw). */
    static void drawnIn(int colour, View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // The view is drawn, a second of looper time passes, and it is drawn again, so a fade-in
        // started by the first draw has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.draw(new Canvas(drawn));
        int got = drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // Each channel of the centre pixel must be within 24 of the colour, which allows for JPEG
        // loss.
        assertTrue(Integer.toHexString(got), Math.abs(Color.red(got) - Color.red(colour)) < 24
                && Math.abs(Color.green(got) - Color.green(colour)) < 24 && Math.abs(Color.blue(got) - Color.blue(colour)) < 24);
    }

    /** The pager's page at the position (pages are added first, so the children are not in order). */
    static ImageView page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Page n sits at n times the pager's width, so the left edge identifies it whatever
            // the child order.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i).findViewById(R.id.image);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The photo (600x450) and the office photo (450x600) drawn as large as the pager's pages let them, each in its colour. */
    static void pagesDrawBothPhotos(ViewPager pager) throws InterruptedException {
        waitFor(() -> pager.getChildCount() == 2);
        // The photo fits inside the page: its width is the smaller of the pager width and height *
        // 600 / 450. A 1000x600 pager gives min(1000, 800) = 800.
        assertEquals(Math.min(pager.getWidth(), pager.getHeight() * 600f / 450), drawnWidth(page(pager, 0)), 2f);
        drawnIn(PHOTO, page(pager, 0));
        // The portrait office photo gives min(width, height * 0.75); a 1000x600 pager gives 450.
        assertEquals(Math.min(pager.getWidth(), pager.getHeight() * 450f / 600), drawnWidth(page(pager, 1)), 2f);
        drawnIn(OFFICE, page(pager, 1));
    }

    @Test
    public void registerAProviderWithTheIssuedOtp() throws Exception {
        register("9876511111", "Murugan");
        List<Map<String, String>> users = server.store.find("sytaria_users", "mobileno", "9876511111");
        assertEquals(1, users.size());
        assertEquals("Murugan", users.get(0).get("name"));
        // The first category box is stored as "1", and the city picked on the form as "12".
        assertEquals("1", users.get(0).get("category"));
        assertEquals("12", users.get(0).get("city"));
        assertTrue(users.get(0).get("photo").endsWith(".jpg"));
        assertEquals(users.get(0).get("userid"), prefs.getString2(app(), "sytaria_reg_userid" + TYPE));
        // the preview after Submit draws both photos across the page
        Dialog preview = ShadowDialog.getLatestDialog();
        // Each photo in the preview dialog must fill the full width of its view.
        for (int photo : new int[]{R.id.pro_img, R.id.pro_other_img}) {
            ImageView shown = preview.findViewById(photo);
            assertEquals(shown.getWidth(), drawnWidth(shown), 2f);
        }
        preview.dismiss();

        // another phone: its row draws the photo across, its page and the slider both photos
        app().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().clear().commit();
        // With the "pref" preferences cleared, the directory opens as on a phone that holds no
        // sign-up state.
        sytaria_main main = openDirectory().get();
        waitFor(() -> list(main).getChildCount() == 1);
        ImageView rowPhoto = list(main).getChildAt(0).findViewById(R.id.img);
        RectF inRow = drawn(rowPhoto);
        // The row photo fills the list's width.
        assertEquals(list(main).getWidth(), inRow.width(), 2f);
        // the row keeps the photo's proportions: no bands above and below it
        assertEquals(rowPhoto.getHeight(), inRow.height(), 2f);
        // A tap on the row opens the provider's page, whose pager shows both photos.
        tap(list(main).getChildAt(0));
        Preview_progi page = next(main, Preview_progi.class);
        pagesDrawBothPhotos(page.viewPager);
        // A tap on the first page opens the slider, where the photo fills the pager's width.
        tap(page(page.viewPager, 0));
        image_slider.Activity_slider slider = next(page, image_slider.Activity_slider.class);
        waitFor(() -> slider.pager.getChildCount() == 2);
        assertEquals(slider.pager.getWidth(), drawnWidth(page(slider.pager, 0)), 2f);
        drawnIn(PHOTO, page(slider.pager, 0));

        // the calendar-services library's copy of the page, from its grid of types and its list
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // The library's screens get a Wi-Fi network too.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Clears the library's cached Retrofit instance, so it builds a new one in this run.
        kl.RetrofitProvider.retrofit = null;
        brinoria.calendar.services.library.activity.CalendarServiceMainPage services = Robolectric.buildActivity(
                brinoria.calendar.services.library.activity.CalendarServiceMainPage.class).setup().get();
        RecyclerView grid = services.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // Row 0 of the grid of types leads to the list of providers of that type.
        tap(brinoria.tamilcalender.LibraryScreensTap.row(grid, 0));
        brinoria.calendar.services.library.activity.CalendarServiceHomePage home = next(services,
                brinoria.calendar.services.library.activity.CalendarServiceHomePage.class);
        RecyclerView providers = home.findViewById(R.id.recyclerView);
        // Exactly one provider is expected, the one just signed up.
        waitFor(() -> providers.getAdapter() != null && providers.getAdapter().getItemCount() == 1);
        tap(brinoria.tamilcalender.LibraryScreensTap.row(providers, 0));
        brinoria.calendar.services.library.activity.CalendarServicesPreview libraryPage = next(home,
                brinoria.calendar.services.library.activity.CalendarServicesPreview.class);
        pagesDrawBothPhotos(libraryPage.findViewById(R.id.pager));
    }

    @Test
    public void aWrongOtpIsRefused() throws Exception {
        Main_otpcheck otp = numberAndOtp("9876522222");
        // Chooses a code that cannot equal the issued one.
        String wrong = issuedOtp("9876522222").equals("111111") ? "222222" : "111111";
        typeOtp(otp, wrong);
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong code gives a toast, starts no screen and leaves no completion status.
        assertEquals("Enter the correct OTP", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(otp).getNextStartedActivity());
        assertEquals("", prefs.getString2(app(), "sytaria_reg_comp_status" + TYPE));
    }

    @Test
    public void aVastuProviderSignsUpWithoutCategoriesAndItsPageShowsNone() throws Exception {
        // This type has no categories: the section is hidden, the server stores an empty category,
        // and the provider's page hides the category text.
        type = "வாஸ்து நிபுணர்";
        title = "வாஸ்து நிபுணர்கள்";
        Main_Reg2 form = register("9876566666", "Raman");
        assertEquals(View.GONE, form.cate_lay.getVisibility());
        form.finish();
        assertEquals("", server.store.find("sytaria_users", "mobileno", "9876566666").get(0).get("category"));
        sytaria_main main = openDirectory().get();
        // Tab 1 is the provider's own page; is_active for the type turns "1" once its details
        // load.
        main.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "1".equals(prefs.getString2(app(), "sytaria_reg_is_active" + type)));
        waitFor(() -> main.findViewById(R.id.name_txt).isShown() && "Raman".equals(((TextView) main.findViewById(R.id.name_txt)).getText().toString()));
        assertTrue(!main.findViewById(R.id.cate_txt).isShown());
    }

    @Test
    public void editTheProfile() throws Exception {
        register("9876533333", "Murugan").finish();
        // the directory, now registered: the "my page" tab and its edit button
        sytaria_main main = openDirectory().get();
        main.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "1".equals(prefs.getString2(app(), "sytaria_reg_is_active" + TYPE)));
        // the provider's page: the category whole, and each call button opens the service centre's call dialog
        assertEquals("ஜாதகம் பார்த்தல்", ((TextView) main.findViewById(R.id.cate_txt)).getText().toString());
        // The category shows in full on the provider's page and is visible.
        assertTrue(main.findViewById(R.id.cate_txt).isShown());
        // Each of the three call buttons opens the dialog with the call label; cancel closes it
        // before the next one.
        for (int call : new int[]{R.id.call1, R.id.call2, R.id.call3}) {
            tap(main.findViewById(call));
            assertEquals("அழைக்க", ((TextView) inDialog(R.id.btnSend)).getText().toString());
            tap(inDialog(R.id.btncancel));
        }
        tap(main.findViewById(R.id.edit_img));
        Main_Reg2 form = next(main, Main_Reg2.class);
        // The edit form first loads its categories and then shows the saved name.
        waitFor(() -> form.avail_check_lay.getChildCount() > 0);
        assertEquals("Murugan", form.name_txt.getText().toString());
        form.name_txt.setText("Murugan Sastri");
        form.exp_txt.setText("15");
        tap(form.findViewById(R.id.submit));
        waitFor(form::isFinishing);
        Map<String, String> user = server.store.find("sytaria_users", "mobileno", "9876533333").get(0);
        assertEquals("Murugan Sastri", user.get("name"));
        assertEquals("15", user.get("experience"));
        // The photo stays on the server although it was not picked again.
        assertTrue(user.get("photo").endsWith(".jpg"));
    }

    @Test
    public void anAddressLineFilledInLaterShowsWhenMyPageComesBack() throws Exception {
        // Puts the provider straight on the server, skipping sign-up.
        provider("Murugan", "9876588888", "1", "11", "12");
        Map<String, String> user = server.store.find("sytaria_users", "mobileno", "9876588888").get(0);
        // Edits the row returned by find and expects the server to serve the change on the next
        // request.
        user.put("door_no", "4");
        prefs.putString2(app(), "sytaria_reg_userid" + TYPE, user.get("userid"));
        ActivityController<sytaria_main> screen = openDirectory();
        sytaria_main main = screen.get();
        main.tabLayout.getTabAt(1).select();
        waitFor(() -> main.findViewById(R.id.door_no_txt) != null && "4".equals(((TextView) main.findViewById(R.id.door_no_txt)).getText().toString()));
        // The street block stays hidden while the street is empty.
        assertTrue(!main.findViewById(R.id.place_lay).isShown());
        // the street is added on the server; the page fetches again when the user returns to it
        user.put("street", "North Street");
        // Pausing and resuming the screen makes the page fetch its details again.
        screen.pause().resume();
        waitFor(() -> "North Street".equals(((TextView) main.findViewById(R.id.place_txt)).getText().toString()));
        assertTrue(main.findViewById(R.id.place_lay).isShown());
    }

    /** My page left before its details come: the late answer is let go, and the app goes on. */
    @Test
    public void myPageLeftBeforeItsDetailsComeDoesNotCrash() throws Exception {
        provider("Murugan", "9876599999", "1", "11", "12");
        Map<String, String> user = server.store.find("sytaria_users", "mobileno", "9876599999").get(0);
        prefs.putString2(app(), "sytaria_reg_userid" + TYPE, user.get("userid"));
        ActivityController<sytaria_main> screen = openDirectory();
        shadowOf(Looper.getMainLooper()).idle();
        // the page's request is held until the user has left
        List<Runnable> held = new java.util.ArrayList<>();
        // Holds every AsyncTask instead of running it, so the page's request can be made to finish
        // after the activity is destroyed. Reset in finally puts the normal executor back for
        // later tests.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            screen.get().tabLayout.getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!held.isEmpty());
            screen.get().finish();
            screen.pause().stop().destroy();
            // Runs the held tasks only now, after finish and destroy, then drains the looper so
            // their results arrive.
            held.forEach(Runnable::run);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            org.robolectric.shadows.ShadowPausedAsyncTask.reset();
        }
        // The held request really reached the server, so its late answer was delivered and
        // handled.
        assertTrue(server.requests.stream().anyMatch(r -> r.text().contains("existing_user")));
    }

    /** A provider the test puts on the server, as a registration leaves it. */
    void provider(String name, String mobile, String district, String city, String experience) {
        Map<String, String> u = new LinkedHashMap<>();
        // The userid is the table size plus 100, e.g. "100" for the first row in an empty table,
        // so each row gets a different id.
        u.put("userid", String.valueOf(server.store.table("sytaria_users").size() + 100));
        u.put("name", name);
        u.put("mobileno", mobile);
        u.put("type", TYPE);
        u.put("district", district);
        u.put("city", city);
        u.put("experience", experience);
        u.put("is_delete", "0");
        u.put("is_kyc_verify", "0");
        server.store.insert("sytaria_users", u);
    }

    /** Main_Indexing1 "sytaria_jothidar": the title and type, then sytaria_main with its list. */
    ActivityController<sytaria_main> openDirectory() {
        prefs.putString2(app(), "fess_title", title);
        prefs.putString2(app(), "sytaria_type", type);
        // setup() takes the screen through create, start and resume.
        ActivityController<sytaria_main> screen = Robolectric.buildActivity(sytaria_main.class, new Intent(app(), sytaria_main.class)).setup();
        // the first visit of a type shows its info page once; the user closes it
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.webview) != null) {
                shown.findViewById(R.id.btncancel).performClick();
            }
        }
        return screen;
    }

    static ListView list(sytaria_main main) {
        return main.findViewById(R.id.list);
    }

    static String firstName(ListView list) {
        // Builds row 0 fresh from the adapter rather than reading a laid-out child.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name_txt)).getText().toString();
    }

    @Test
    public void listAndFilter() throws Exception {
        // The two providers are in districts 1 and 2; the filter is expected to leave only Selvam,
        // the provider in district 2.
        provider("Ramanathan", "9876544441", "1", "11", "4");
        provider("Selvam", "9876544442", "2", "21", "10");
        ActivityController<sytaria_main> screen = openDirectory();
        sytaria_main main = screen.get();
        waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getCount() == 2);

        // the filter: Madurai only
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        // The filter screen is built from the Intent the menu action started.
        Filter_progi filter = next(main, Filter_progi.class);
        filter.findViewById(R.id.district_spinner).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat);
        pick("மதுரை");
        tap(filter.findViewById(R.id.set_btn));
        // Set closes the filter; pausing and resuming the list makes it reload with the filter
        // applied.
        assertTrue(filter.isFinishing());
        screen.pause().resume();
        waitFor(() -> list(main).getAdapter().getCount() == 1 && "Selvam".equals(firstName(list(main))));
    }

    @Test
    public void previewAndSave() throws Exception {
        provider("Selvam", "9876555551", "2", "21", "10");
        sytaria_main main = openDirectory().get();
        waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getCount() == 1);
        list(main).getAdapter().getView(0, null, list(main)).performClick();
        Preview_progi preview = next(main, Preview_progi.class);
        String id = server.store.find("sytaria_users", "name", "Selvam").get(0).get("userid");
        // The page loads viewdetails.php with the provider's userid.
        assertTrue(shadowOf(preview.webView).getLastLoadedUrl().contains("viewdetails.php?id=" + id));

        // report it: the close icon shuts the dialog; a reason, then send
        preview.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        // action_edit opens the report dialog; its close icon shuts it without sending anything.
        Dialog report = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        tap(report.findViewById(R.id.close_btn));
        assertTrue(!report.isShowing());
        preview.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        Dialog report2 = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The first reason is chosen and sent; a new feedback row records the userid and the
        // reason's text.
        tap(report2.findViewById(R.id.reportbtn1));
        tap(report2.findViewById(R.id.send));
        waitFor(() -> !server.store.table("sytaria_feedback").isEmpty());
        Map<String, String> sent = server.store.table("sytaria_feedback").get(server.store.table("sytaria_feedback").size() - 1);
        assertEquals(id, sent.get("userid"));
        assertEquals("தொலைபேசி எண் தவறானது ", sent.get("queres"));

        // save it: the mark in myDB1, and the saved list shows it
        preview.onOptionsItemSelected(new RoboMenuItem(R.id.action_fav));
        // action_fav saves the provider in myDB1, in table sytaria_saved, with the type in the
        // types column.
        SQLiteDatabase db = app().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        try (Cursor saved = db.rawQuery("select id from sytaria_saved where types = ?", new String[]{TYPE})) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            assertEquals(id, saved.getString(0));
        }
        // A second provider added after the save must not appear in the saved list, which holds
        // only Selvam.
        provider("Kannan", "9876555552", "2", "22", "3");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_fav));
        sytaria_main1 savedScreen = next(main, sytaria_main1.class);
        ListView savedList = savedScreen.findViewById(R.id.list);
        waitFor(() -> savedList.getAdapter() != null && savedList.getAdapter().getCount() == 1);
        assertEquals("Selvam", firstName(savedList));
    }
}
