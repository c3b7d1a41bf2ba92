/*
 * Runs the local ads screens under Robolectric against an in-process HTTP server whose tables
 * (loa_posts, loa_users, loa_images, loa_views, loa_orders) are seeded before each flow and
 * checked after it. Each test builds the activities it needs and taps through them. It follows
 * every started-activity intent with next and start, and polls with waitFor, because work the
 * screens start can finish later while the main looper only moves when it is idled. setUp empties
 * the server's store and gives the emulated device a Wi-Fi network, and routesBack re-registers
 * the normal routes after every test so that an apiFails override ends with its own test. The
 * server's request log is never cleared, so tests that count requests first take a baseline count.
 */
package brinoria.localads_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import brinoria.localads_lib.filter.Filter_activity;
import org.robolectric.shadows.ShadowActivity;
import java.util.function.BooleanSupplier;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import standin.StandInServer;

/** The local ads, as Main_Indexing1's "local_ads_list" route opens them (Local_Ads.init, then Main_Ads). */
@RunWith(RobolectricTestRunner.class)
public class LocalAdsTest {
    /**
     * Started again in every setUp; its store is emptied there, but its request log keeps every
     * request from earlier tests.
     */
    StandInServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        // The store is cleared right after start so that rows inserted by an earlier test never
        // show up in this test's lists or counts.
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        // Adds a Wi-Fi transport to the capabilities of the active network, so the emulated device
        // reports a connected network before any screen starts.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Polls up to 400 times, idling the main looper before each check and sleeping 25 ms after a
     * failed one. That gives about 10 s of sleeping in all, after which the test fails with "timed
     * out". The looper is idled first because posted results only reach the views when it runs.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Inserts one ad row with mobile number 9000000001, category "5" and show_app "1", and leaves
     * the media and date fields empty. Only the verified flag turns into is_verify "1" or "0".
     * Later steps read and write the returned map directly and expect the app's requests to show
     * up in it.
     */
    Map<String, String> ad(String userId, String district, String city, boolean verified) {
        return server.store.insert("loa_posts", Map.ofEntries(Map.entry("userid", userId), Map.entry("mobileno", "9000000001"),
                Map.entry("district", district), Map.entry("city", city), Map.entry("category", "5"), Map.entry("show_app", "1"),
                Map.entry("img1", ""), Map.entry("img2", ""), Map.entry("whats_number", ""), Map.entry("youtube", ""),
                Map.entry("facebook", ""), Map.entry("start_date", ""), Map.entry("end_date", ""),
                Map.entry("is_verify", verified ? "1" : "0"), Map.entry("is_dnd", "0"), Map.entry("is_delete", "0"),
                Map.entry("is_reject", "0"), Map.entry("viewcount", "0")));
    }

    /** A verified ad whose full picture is a 320x550 black picture served by the stand-in. */
    Map<String, String> verifiedAdWithAPicture() throws Exception {
        // Encodes a 320x550 TYPE_INT_RGB image as PNG. A new image of that type is all zeros, so
        // it is black. The Base64 text is stored under the name full.png, and the ad's img2 URL
        // then asks ad_image.php for that name.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(320, 550, BufferedImage.TYPE_INT_RGB), "png", bytes);
        server.store.insert("loa_images", Map.of("name", "full.png", "data", java.util.Base64.getEncoder().encodeToString(bytes.toByteArray())));
        Map<String, String> ad = ad("7", "10", "101", true);
        ad.put("img2", "https://www.publisher.example/calendar/services/ad_api/ad_image.php?name=full.png");
        return ad;
    }

    /**
     * Runs the library's init with the same arguments as the app route, then builds Main_Ads
     * through setup, which drives it to resumed.
     */
    Main_Ads openList() {
        Local_Ads.init(context, "token", "tamil calendar", "1");
        return Robolectric.buildActivity(Main_Ads.class, new Intent(context, Main_Ads.class)).setup().get();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Routes every tap through the shared app helper, so that test taps behave alike across the
     * test suite.
     */
    static void tap(View view) {
        brinoria.tamilcalender.LibraryScreensTap.tap(view);
    }

    /** A picker that shows no value yet: on screen with its hint, then its click. */
    static void tapPicker(android.widget.TextView picker) {
        // getHint must be non-null here or the length call throws. A zero height or no visible
        // rect means the picker is not laid out where a user could reach it.
        assertTrue(picker.getHeight() > 0 && picker.getGlobalVisibleRect(new android.graphics.Rect()) && picker.getHint().length() > 0);
        picker.performClick();
    }

    @Test
    public void browseByDistrictTalukAndCategoryShowsTheVerifiedAdsThere() throws Exception {
        // Four ads: district 10 holds three of them, two verified (cities 101 and 102) and one
        // unverified in city 101. District 20 holds one. Picking district 10 should therefore list
        // exactly 2 ads.
        ad("7", "10", "101", true);
        ad("8", "10", "102", true);
        ad("7", "20", "201", true);
        ad("7", "10", "101", false);
        Main_Ads main = openList();
        // first visit: the notice, then the district choice
        latestDialog().findViewById(R.id.btnSend).performClick();
        // The notice dialog comes first; the district search dialog only replaces it as the latest
        // dialog once it has been built.
        waitFor(() -> latestDialog() instanceof BaseSearchDialogCompat);
        BaseSearchDialogCompat<?> districts = (BaseSearchDialogCompat<?>) latestDialog();
        ListView items = districts.getListView();
        // Two districts come from the server data, and position 0 is the one whose name the next
        // steps expect to read "Madurai".
        assertEquals(2, items.getAdapter().getCount());
        shadowOf(items).performItemClick(0);
        // Reaching two rows proves that the unverified ad and the district-20 ad were both
        // filtered out.
        waitFor(() -> main.players.size() == 2);
        assertEquals("Madurai", main.district_spinner.getText().toString());
        assertEquals(View.VISIBLE, main.listView.getVisibility());

        // the taluk narrows the list to the ads shown there
        tapPicker(main.taluk_spinner);
        // Taluk 0, "Melur", is city 101, which holds only the verified ad of user 7; the city-102
        // ad of user 8 drops out.
        pick(0);
        assertEquals("Melur", main.taluk_spinner.getText().toString());
        waitFor(() -> main.players.size() == 1 && "7".equals(main.players.get(0).get("userid")));
        // a category with no ads in the taluk empties it
        tapPicker(main.catt_spinner);
        // Every seeded ad has category "5". The posting test shows that "5" is what picking
        // "Textiles" at position 0 yields, so "Sweets" at position 1 matches none of them.
        pick(1);
        assertEquals("Sweets", main.catt_spinner.getText().toString());
        waitFor(() -> main.empty_lay.getVisibility() == View.VISIBLE);
        assertEquals(0, main.players.size());
    }

    /**
     * A one-element array carries the result out of the lambda, which can only capture effectively
     * final locals. Each poll takes the next intent off the queue, so the first non-null one is
     * kept.
     */
    static Intent next(Activity from) throws InterruptedException {
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        return got[0];
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checks that the intent is aimed at the expected activity before that activity is built
        // with it. A screen that starts the wrong activity therefore fails here rather than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void pick(int position) throws InterruptedException {
        // Waits for both the type and isShowing, because a search dialog that was just dismissed
        // can still be the latest dialog.
        waitFor(() -> latestDialog() instanceof BaseSearchDialogCompat && latestDialog().isShowing());
        BaseSearchDialogCompat<?> dialog = (BaseSearchDialogCompat<?>) latestDialog();
        shadowOf(dialog.getListView()).performItemClick(position);
        // Idling after the item click delivers the selection to the picker's view before the
        // caller reads its text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signUpWithTheIssuedCodeThenRegister() throws Exception {
        // Info_Show "1" and a stored district skip the first-visit notice and the district choice,
        // so the list opens straight away.
        SharedPreference prefs = new SharedPreference();
        prefs.putString(context, "L_ADS_D_Info_Show", "1");
        prefs.putString(context, "L_ADS_D_district_id", "10");
        Main_Ads main = openList();
        // each add button's word beside it opens the sign-up, as its button does
        tap(main.findViewById(R.id.add_user_txt));
        assertEquals(Main_Ads_num.class.getName(), next(main).getComponent().getClassName());
        tap(main.findViewById(R.id.fab_txt));
        Main_Ads_num number = start(Main_Ads_num.class, next(main));
        assertTrue(number.ph_nos.getHint().length() > 0);
        number.ph_nos.setText("9876543210");
        tap(number.terms);
        tap(number.privacy);
        // System.out is swapped for a buffer only around sending the number and opening the code
        // screen. The finally block puts it back even if a step throws.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(printed, true));
        Main_otpcheck otp;
        try {
            tap(number.findViewById(R.id.send_but));
            otp = start(Main_otpcheck.class, next(number));
        } finally {
            System.setOut(out);
        }
        // The code is read from the server's user row, which is created when the number is sent.
        String issued = server.store.find("loa_users", "mobileno", "9876543210").get(0).get("otp");
        // the issued code is not written to the log
        assertEquals(-1, printed.toString().indexOf("\"otp\":\"" + issued));

        // a wrong code is refused on the phone and nothing is sent
        String wrong = issued.equals("1111") ? "2222" : "1111";
        // The wrong code is "1111" unless the issued code is "1111", in which case it is "2222",
        // so it always differs from the issued one. Each box takes one digit.
        for (int i = 0; i < 4; i++) {
            ((android.widget.EditText) otp.findViewById(new int[]{R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4}[i])).setText(wrong.substring(i, i + 1));
        }
        tap(otp.findViewById(R.id.send_but));
        shadowOf(Looper.getMainLooper()).idle();
        // No activity is started after a wrong code.
        assertEquals(null, shadowOf(otp).getNextStartedActivity());

        for (int i = 0; i < 4; i++) {
            ((android.widget.EditText) otp.findViewById(new int[]{R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4}[i])).setText(issued.substring(i, i + 1));
        }
        tap(otp.findViewById(R.id.send_but));
        Main_Ads_reg reg = start(Main_Ads_reg.class, next(otp));
        // each field says what it takes
        for (android.widget.TextView field : new android.widget.TextView[]{reg.name_txt, reg.num_txt, reg.mail_txt, reg.state_txt, reg.dist_txt, reg.taluk_txt, reg.address_txt, reg.gst_txt}) {
            // The array of fields to check covers name, number, mail, state, district, taluk,
            // address and GST. Each one must have a non-empty hint.
            assertTrue(field.getHint().length() > 0);
        }
        reg.name_txt.setText("Meena Textiles");
        reg.address_txt.setText("12 East Street");
        // State, district and taluk are picked in that order, each at position 0. Each later list
        // seems to depend on the earlier pick, and the final taluk is expected to be "Melur",
        // which is city 101.
        reg.state_txt.performClick();
        pick(0);
        reg.dist_txt.performClick();
        pick(0);
        reg.taluk_txt.performClick();
        pick(0);
        assertEquals("Melur", reg.taluk_txt.getText().toString());
        tap(reg.findViewById(R.id.send_but));
        start(Main_Ads_admin.class, next(reg));
        // Reaching the dashboard is not enough on its own. The stored status text must also read
        // "Registration complete", and the user row must hold the name and city.
        assertEquals("Registration complete", prefs.getString(context, "L_ads_reg_comp_status"));
        Map<String, String> user = server.store.find("loa_users", "mobileno", "9876543210").get(0);
        assertEquals("Meena Textiles", user.get("name"));
        assertEquals("101", user.get("city"));
    }

    @Test
    public void aCodeCheckTheServerCannotAnswerSaysSo() throws Exception {
        // Stores "1234" as the expected code, so a local check on the typed digits passes and the
        // screen goes on to ask the server. apiFails then makes that request fail.
        new SharedPreference().putString(context, "L_ads_otp", "1234");
        Main_otpcheck otp = Robolectric.buildActivity(Main_otpcheck.class).setup().get();
        apiFails();
        for (int i = 0; i < 4; i++) {
            ((android.widget.EditText) otp.findViewById(new int[]{R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4}[i])).setText("1234".substring(i, i + 1));
        }
        tap(otp.findViewById(R.id.send_but));
        // Waits for the exact text of the latest toast, in the app's own language.
        waitFor(() -> "பிழை ஏற்பட்டது. மீண்டும் முயற்சிக்கவும்".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** An advertiser who has signed up, as the sign-up leaves the library's settings. */
    String signedUp() {
        // The inserted user is registered in district 10, city 101. Its generated id becomes
        // L_ads_userid, so that screens opened later act as this advertiser.
        Map<String, String> user = server.store.insert("loa_users", Map.of("mobileno", "9876543210", "name", "Meena Textiles",
                "registered", "1", "district", "10", "city", "101"));
        SharedPreference prefs = new SharedPreference();
        prefs.putString(context, "L_ads_userid", user.get("id"));
        prefs.putString(context, "L_ads_reg_comp_status", "Registration complete");
        prefs.putString(context, "L_ADS_D_Info_Show", "1");
        prefs.putString(context, "L_ADS_D_district_id", "10");
        return user.get("id");
    }

    /**
     * Fills every pixel with a single colour, so that any pixel sampled from the shown picture can
     * be compared with that colour. The file name holds the size, so the two pictures in a test do
     * not overwrite each other.
     */
    File png(int width, int height, int rgb) throws Exception {
        File file = new File(context.getCacheDir(), "ad_" + width + "x" + height + ".png");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    void pickImage(Local_Ads_post post, int slot, File image) throws Exception {
        // Slot 1 taps lc_img1 and any other slot taps lc_img2. The confirm in the dialog that
        // follows leads to the picker intent.
        tap(post.findViewById(slot == 1 ? R.id.lc_img1 : R.id.lc_img2));
        latestDialog().findViewById(R.id.btnSend).performClick();
        // Answers the content picker with RESULT_OK and a file URI, just as a gallery app would
        // return.
        ShadowActivity.IntentForResult chooser = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        shadowOf(post).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Waits until the slot's string holds more than 5 characters, which shows that the chosen
        // image has been taken in.
        waitFor(() -> (slot == 1 ? post.str_img1 : post.str_img2).length() > 5);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postAnAdWithItsImagesForChosenPlacesAndApps() throws Exception {
        String userId = signedUp();
        // Grants the storage permission up front, so that no permission prompt interrupts the
        // picking of images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Main_Ads main = openList();
        tap(main.findViewById(R.id.fab));
        Local_Ads_post post = start(Local_Ads_post.class, next(main));

        // a post without a category is refused before anything is sent
        tap(post.findViewById(R.id.send_but));
        // The table is still empty: a post with no category never reaches the server.
        assertEquals(0, server.store.table("loa_posts").size());

        tapPicker(post.editTextBusiness_type);
        pick(0);
        assertEquals("Textiles", post.editTextBusiness_type.getText().toString());

        // The district picker opens Filter_activity. The chosen ids come back through static
        // fields on Local_Ads_post, not through an activity result.
        tapPicker(Local_Ads_post.district_spinner);
        Filter_activity places = start(Filter_activity.class, next(post));
        waitFor(() -> Filter_activity.movieCategories.size() == 2);
        RecyclerView districts = places.district_list;
        // Item 0 is tapped on its row, and item 1 on its item_card after scrolling to it. The
        // asserted result is district "10" with taluk "101".
        tap(districts.findViewHolderForAdapterPosition(0).itemView);
        districts.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(districts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_card));
        tap(places.findViewById(R.id.send_but));
        assertEquals("101", Local_Ads_post.all_taluk_id);
        assertEquals("10", Local_Ads_post.all_dis_id);

        tapPicker(post.editTextApps);
        // Waits for the apps dialog by its textSelect view. populateItems then lays out the list
        // rows so that getChildAt(0) exists to tap.
        waitFor(() -> latestDialog().findViewById(R.id.textSelect) != null && latestDialog().isShowing());
        ListView apps = latestDialog().findViewById(R.id.list);
        shadowOf(apps).populateItems();
        tap(apps.getChildAt(0));
        latestDialog().findViewById(R.id.textSelect).performClick();
        // The chosen app id is kept in the field's tag, not in its text.
        assertEquals("1", post.editTextApps.getTag());

        assertTrue(post.editTextMobile.getHint().length() > 0);
        post.editTextMobile.setText("9876543210");
        // Slot 1 gets a 320x175 red picture and slot 2 a 320x550 brown one. Both sizes are checked
        // again after the images have been uploaded and shown.
        pickImage(post, 1, png(320, 175, 0xC62828));
        pickImage(post, 2, png(320, 550, 0x6D4C41));
        tap(post.findViewById(R.id.send_but));
        // the library shows its note once the server has answered
        waitFor(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.btnSend) != null
                && server.store.table("loa_posts").size() == 1);
        // The checks cover the stored owner, the category from "Textiles", the city from the
        // filter and the app chosen in the dialog.
        Map<String, String> ad = server.store.table("loa_posts").get(0);
        assertEquals(userId, ad.get("userid"));
        assertEquals("5", ad.get("category"));
        assertEquals("101", ad.get("city"));
        assertEquals("1", ad.get("show_app"));
        // Both images must be stored as URLs on the server's host, not as local paths.
        assertTrue(ad.get("img1").startsWith("https://www.publisher.example/"));
        assertTrue(ad.get("img2").startsWith("https://www.publisher.example/"));
        // the photo is served at its address
        try (java.io.InputStream in = new java.net.URL(ad.get("img1")).openStream()) {
            // A height of 175 shows that the small picture from slot 1 went to img1 unscaled.
            assertEquals(175, android.graphics.BitmapFactory.decodeStream(in).getHeight());
        }
        // then the new ad's details, and its next step: the payment
        latestDialog().findViewById(R.id.btnSend).performClick();
        Post_Details details = start(Post_Details.class, next(post));
        // a pull on its content asks the stand-in for the ad again
        waitFor(() -> ad.get("id").equals(details.L_ads_item_ad_id));
        // The request log spans the whole run, so the count is taken before the pull and the test
        // then waits for it to grow.
        long asked = server.requests.stream().filter(r -> "get_single_post".equals(r.params.get("action"))).count();
        // The pull is made on the view two levels above status_lay, which is expected to be the
        // refreshing container. The wait also needs the spinner to stop.
        today.event.EventTest.pull(details, (View) details.findViewById(R.id.status_lay).getParent().getParent());
        waitFor(() -> server.requests.stream().filter(r -> "get_single_post".equals(r.params.get("action"))).count() > asked
                && !details.swipe_refresh.isRefreshing());
        tap(details.findViewById(R.id.txt_pay_lay));
        start(Payment_method.class, next(details));
        // with no reviewer here, the ad is listed at once
        Main_Ads list = openList();
        // The new ad shows up with no change to its verified flag.
        waitFor(() -> list.players.size() == 1);
        assertEquals(ad.get("id"), list.players.get(0).get("post_id"));
        // its row opens its page: the picture drawn as large as the page lets it, in its own colour
        shadowOf(list.listView).populateItems();
        tap(list.listView.getChildAt(0));
        Main_Ads_view page = start(Main_Ads_view.class, next(list));
        // An AnimationDrawable is the loading image. Waiting until it is gone, and then one more
        // second, lets the real picture arrive and settle.
        waitFor(() -> !(page.full_view_ad.getDrawable() instanceof android.graphics.drawable.AnimationDrawable));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View screen = (View) page.call_layout.getParent();
        // Height left for the picture is the screen height less the call bar. The 320x550 picture
        // is fitted into it, so its width is the smaller of the screen width and free * 320 / 550.
        // For example, with free 1100 that gives 640, capped by a screen width of 480.
        float free = screen.getHeight() - page.call_layout.getHeight();
        float width = Math.min(screen.getWidth(), free * 320 / 550);
        android.graphics.RectF drawn = new android.graphics.RectF(page.full_view_ad.getDrawable().getBounds());
        page.full_view_ad.getImageMatrix().mapRect(drawn);
        // Maps the drawable's bounds through the image matrix to get the size on screen, allowing
        // 2 px for rounding.
        assertEquals(width, drawn.width(), 2f);
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // the picture fades in over the loading one as frames are drawn
        screen.draw(new android.graphics.Canvas(shown));
        // Draws once, advances a second, then draws again, so the fade has finished before any
        // pixel is sampled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        screen.draw(new android.graphics.Canvas(shown));
        // Samples 3 px in from the left edge of the centred picture, at the middle of the free
        // height. Each channel must be within 16 of 0x6D4C41, the colour of the second image.
        int pixel = shown.getPixel((int) (screen.getWidth() - width) / 2 + 3, page.call_layout.getHeight() + (int) free / 2);
        assertTrue(Integer.toHexString(pixel), Math.abs(android.graphics.Color.red(pixel) - 0x6D) < 16
                && Math.abs(android.graphics.Color.green(pixel) - 0x4C) < 16 && Math.abs(android.graphics.Color.blue(pixel) - 0x41) < 16);
    }

    @Test
    public void viewingAnAdCountsOneViewADay() throws Exception {
        // The WhatsApp number and the social link give the view page those buttons. YouTube stays
        // empty.
        Map<String, String> shown = verifiedAdWithAPicture();
        shown.put("whats_number", "9000000002");
        shown.put("facebook", "https://facebook.example/meena");
        SharedPreference prefs = new SharedPreference();
        prefs.putString(context, "L_ADS_D_Info_Show", "1");
        prefs.putString(context, "L_ADS_D_district_id", "10");
        Main_Ads main = openList();
        waitFor(() -> main.players.size() == 1);
        // the server's request log runs over the whole test run
        long earlier = server.requests.stream().filter(r -> "view_count".equals(r.params.get("action"))).count();

        Main_Ads_view view = null;
        // Opens the same ad twice. Each visit waits for the picture, then for viewcount "1" and a
        // single loa_views row, so the second visit must not add a second view.
        for (int visit = 0; visit < 2; visit++) {
            shadowOf(main.listView).populateItems();
            main.listView.getAdapter().getView(0, null, main.listView).performClick();
            Main_Ads_view page = view = start(Main_Ads_view.class, next(main));
            // the view is counted once the ad's image has arrived
            waitFor(() -> !(page.full_view_ad.getDrawable() instanceof android.graphics.drawable.AnimationDrawable));
            waitFor(() -> "1".equals(shown.get("viewcount")) && server.store.table("loa_views").size() == 1);
        }
        // The short sleep lets any late second view_count request land before the count.
        Thread.sleep(500);
        assertEquals(earlier + 1, server.requests.stream().filter(r -> "view_count".equals(r.params.get("action"))).count());
        assertEquals("1", shown.get("viewcount"));
        assertEquals(1, server.store.table("loa_views").size());

        // the ad's call and web buttons; no YouTube link, no YouTube button
        tap(view.call_layout);
        // The call button dials the ad's mobileno, 9000000001, as set by ad().
        assertEquals("tel:9000000001", shadowOf(view).getNextStartedActivity().getDataString());
        tap(view.facebook_layout);
        assertEquals("https://facebook.example/meena", shadowOf(view).getNextStartedActivity().getDataString());
        tap(view.web_layout);
        // The web button tries to open an app that is not installed in the emulated device, and
        // the screen reports this in a toast.
        assertEquals("App not installed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view.youtube_layout.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSharedAdsLinkOpensItsPictureAcrossThePage() throws Exception {
        Map<String, String> shared = verifiedAdWithAPicture();
        // Opens the app's router with a deep link whose path ends in the ad id. The router is
        // expected to start the single-ad page for that id.
        brinoria.tamilcalender.Main_Indexing1 router = Robolectric.buildActivity(brinoria.tamilcalender.Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/local_ads_post==" + shared.get("id")))).setup().get();
        Main_Ads_view_single page = start(Main_Ads_view_single.class, next(router));
        waitFor(() -> page.full_view_ad.getDrawable() != null && !(page.full_view_ad.getDrawable() instanceof android.graphics.drawable.AnimationDrawable));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.view.ViewGroup screen = (android.view.ViewGroup) page.call_layout.getParent();
        // Free height is the parent's height less every shown child other than the picture. Hidden
        // children take no space, so they are skipped.
        float free = screen.getHeight();
        for (int i = 0; i < screen.getChildCount(); i++) {
            free -= screen.getChildAt(i) == page.full_view_ad || !screen.getChildAt(i).isShown() ? 0 : screen.getChildAt(i).getHeight();
        }
        android.graphics.RectF drawn = new android.graphics.RectF(page.full_view_ad.getDrawable().getBounds());
        page.full_view_ad.getImageMatrix().mapRect(drawn);
        // The same fit rule as in the posting test, here across whatever room the single-ad page
        // leaves.
        assertEquals(Math.min(screen.getWidth(), free * 320 / 550), drawn.width(), 2f);
    }

    /** The ads API answers with a server error until the test ends. */
    void apiFails() {
        // Every ads API call now gets a 500 with an empty body. The @After method restores the
        // normal routes.
        server.route("/calendar/services/ad_api/ad_data.php", request -> new StandInServer.Reply(500, "text/plain", new byte[0]));
    }

    /**
     * Runs after every test, so a route replaced by apiFails never leaks into the next test.
     */
    @After
    public void routesBack() {
        new standin.LocalAdsRoutes().register(server);
    }

    @Test
    public void aSharedAdThatCannotBeLoadedSaysSo() throws Exception {
        apiFails();
        // Builds the page directly with a post id, so the request fails with no router in between.
        Robolectric.buildActivity(Main_Ads_view_single.class, new Intent(context, Main_Ads_view_single.class).putExtra("L_ads_post_id", "1")).setup();
        waitFor(() -> "Something went wrong!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paymentClosesWhenThePriceCannotBeLoaded() throws Exception {
        signedUp();
        apiFails();
        Payment_method pay = Robolectric.buildActivity(Payment_method.class).setup().get();
        // The screen finishes itself when the price cannot be loaded.
        waitFor(pay::isFinishing);
    }

    @Test
    public void paymentsThatCannotBeLoadedAreNotShownAsNone() throws Exception {
        signedUp();
        apiFails();
        Main_Trans_list payments = Robolectric.buildActivity(Main_Trans_list.class).setup().get();
        // An empty list caused by a failed load must show the connection message, not a plain "no
        // payments" state.
        waitFor(() -> payments.empty_lay.getVisibility() == View.VISIBLE);
        assertEquals("இணைய சேவையை சரிபார்க்கவும்...", payments.empty_txttt.getText().toString());
    }

    /**
     * The add_user button opens the dashboard straight away, because signedUp already marked the
     * registration as complete.
     */
    Main_Ads_admin openDashboard() throws Exception {
        Main_Ads main = openList();
        tap(main.findViewById(R.id.add_user));
        return start(Main_Ads_admin.class, next(main));
    }

    @Test
    public void myAdsEditAndDelete() throws Exception {
        String userId = signedUp();
        Map<String, String> mine = ad(userId, "10", "101", true);
        // Adds an ad by another user in the same place. The dashboard total of "1" shows that it
        // only counts the signed-up user's own ads.
        ad("99", "10", "101", true);
        Main_Ads_admin admin = openDashboard();
        waitFor(() -> "1".equals(admin.tot_ads.getText().toString()));

        tap(admin.findViewById(R.id.admin_my_list));
        Main_Ads_admin_list list = start(Main_Ads_admin_list.class, next(admin));
        waitFor(() -> list.players.size() == 1);
        list.listView.getAdapter().getView(0, null, list.listView).performClick();
        Post_Details details = start(Post_Details.class, next(list));
        waitFor(() -> mine.get("id").equals(details.L_ads_item_ad_id));

        tap(details.findViewById(R.id.post_edit));
        Local_Ads_post edit = start(Local_Ads_post.class, next(details));
        // The edit screen's editWebsite field is what the server stores as whats_number.
        edit.editWebsite.setText("9123456789");
        tap(edit.findViewById(R.id.send_but));
        waitFor(() -> "9123456789".equals(mine.get("whats_number")));
        // Still one post for the user: the edit updated the row and did not add a new one.
        assertEquals(1, server.store.find("loa_posts", "userid", userId).size());

        // The delete comes from the options menu, and the confirm dialog's button finishes it. The
        // row is then flagged as deleted rather than removed.
        details.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_del));
        latestDialog().findViewById(R.id.btnSend).performClick();
        waitFor(details::isFinishing);
        assertEquals("1", mine.get("is_delete"));
    }

    @Test
    public void buyingViewsLeavesAnUnpaidOrderInPayments() throws Exception {
        String userId = signedUp();
        Main_Ads_admin admin = openDashboard();
        tap(admin.findViewById(R.id.admin_payment));
        Payment_method pay = start(Payment_method.class, next(admin));
        // The price per view must be loaded into preferences before the form is used.
        waitFor(() -> "0.5".equals(new SharedPreference().getString(context, "L_ads_imp_amt")));
        pay.ed_amount_mt.setText("50");
        // 50 is entered in amount mode and is below the smallest payment, so no activity starts.
        tap(pay.findViewById(R.id.cardEnter));
        // below the smallest payment: refused on the phone
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        // bought by the count of views: 400 views at 0.5 each
        tap(pay.rd_impression);
        assertTrue(pay.rd_impression.isChecked() && !pay.rd_amount.isChecked());
        assertEquals("Enter Views Count", pay.ed_amount_mt.getHint().toString());
        pay.ed_amount_mt.setText("400");
        tap(pay.findViewById(R.id.cardEnter));
        Intent web = next(pay);
        // 400 views at 0.5 each give 200.0, which is sent as qty=400&amt=200.0 in the payment URL.
        assertTrue(web.getStringExtra("url").contains("&qty=400&amt=200.0&"));
        assertEquals(Payment_Webview_LocalAds.class.getName(), web.getComponent().getClassName());
        // the payment page the web view opens
        new java.net.URL(web.getStringExtra("url")).openStream().close();
        // Loading the payment page leaves an order with status TXN_FAILURE for the user.
        assertEquals("TXN_FAILURE", server.store.find("loa_orders", "user_id", userId).get(0).get("status"));

        tap(admin.findViewById(R.id.admin_trans));
        Main_Trans_list payments = start(Main_Trans_list.class, next(admin));
        // That unpaid order then appears as the user's single payment, with the same status and
        // amount.
        waitFor(() -> payments.players.size() == 1);
        assertEquals("TXN_FAILURE", payments.players.get(0).get("status"));
        assertEquals("200.0", payments.players.get(0).get("TXN_AMOUNT"));
    }

    @Test
    public void reportListsMyAdsWithTheirViews() throws Exception {
        String userId = signedUp();
        Map<String, String> mine = ad(userId, "10", "101", true);
        mine.put("viewcount", "3");
        Main_Ads_admin admin = openDashboard();
        tap(admin.findViewById(R.id.admin_report));
        Main_Ads_report report = start(Main_Ads_report.class, next(admin));
        brinoria.localads_lib.Fragment.Fragment_Normal_report normal = (brinoria.localads_lib.Fragment.Fragment_Normal_report)
                report.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits for both the row and the end of refreshing, so that a finished load is checked
        // rather than one still in progress.
        waitFor(() -> normal.players.size() == 1 && !normal.swipe_refresh_layout.isRefreshing());
        assertEquals("3", normal.players.get(0).get("viewcount"));
        // The first report asks for one day, with the same start and end date.
        Map<String, String> today = lastReport();
        assertEquals(today.get("start_date"), today.get("end_date"));

        // the period tabs: yesterday, then the last 7 days from the other dates
        View page = normal.getView();
        // txt_week switches to "Yesterday", which is one day again but ends on a different date
        // from the first report.
        tap(page.findViewById(R.id.txt_week));
        waitFor(() -> normal.players.size() == 1 && !normal.swipe_refresh_layout.isRefreshing());
        assertEquals("Yesterday", normal.current_state.getText().toString());
        Map<String, String> yesterday = lastReport();
        assertEquals(yesterday.get("start_date"), yesterday.get("end_date"));
        assertTrue(!yesterday.get("end_date").equals(today.get("end_date")));
        tap(page.findViewById(R.id.txt_month));
        shadowOf(Looper.getMainLooper()).idle();
        // txt_month opens a dialog of periods, and txt_3 in it picks "Last 7 days". That range
        // ends on the first report's end date and starts on a different date from yesterday's.
        Dialog periods = latestDialog();
        tap(periods.findViewById(R.id.txt_3));
        tap(periods.findViewById(R.id.send_but));
        waitFor(() -> normal.players.size() == 1 && !normal.swipe_refresh_layout.isRefreshing());
        assertEquals("Last 7 days", normal.current_state.getText().toString());
        assertEquals(today.get("end_date"), lastReport().get("end_date"));
        assertTrue(!lastReport().get("start_date").equals(yesterday.get("start_date")));
    }

    /** The fields of the last report the app asked for. */
    Map<String, String> lastReport() {
        // Keeps the last matching request by reducing to its second argument. get() throws if no
        // report request has been made.
        return server.requests.stream().filter(r -> "admin_report_normal".equals(r.params.get("action"))).reduce((a, b) -> b).get().params;
    }

    @Test
    public void anEmailOnASubdomainIsTakenAtRegistration() throws Exception {
        signedUp();
        Main_Ads_reg reg = Robolectric.buildActivity(Main_Ads_reg.class).setup().get();
        reg.name_txt.setText("Meena Textiles");
        reg.num_txt.setText("9876543210");
        // The address has two domain levels after the name, and it must be stored unchanged.
        reg.mail_txt.setText("meena@mail.example.co.in");
        reg.address_txt.setText("12 East Street");
        reg.state_txt.performClick();
        pick(0);
        reg.dist_txt.performClick();
        pick(0);
        reg.taluk_txt.performClick();
        pick(0);
        tap(reg.findViewById(R.id.send_but));
        start(Main_Ads_admin.class, next(reg));
        assertEquals("meena@mail.example.co.in", server.store.find("loa_users", "mobileno", "9876543210").get(0).get("email"));
    }
}
