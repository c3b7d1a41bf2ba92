/*
 * End-to-end Robolectric tests of the marriage-service screens, run against a local HTTP server
 * that is started before each test. The tests read and edit the server's store tables directly
 * (ms_users, ms_services, ms_orders, ms_plans) to get issued OTPs, seed plans and check saved
 * records. The helpers chain the user flow. openKind stores the service kind and opens the
 * listings. askOtp goes through number entry and the terms to the OTP screen, and signUp enters
 * the OTP the server stored. postListing and fillAndPost fill the form, pick a district and submit
 * it. Network replies arrive off the main thread, so waitFor keeps idling the main looper until a
 * condition holds.
 */
package maraige_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.marriage_service_library.java.MarriageServiceActivityPayment;
import brinoria.marriage_service_library.java.MarriageServiceActivityPlan;
import brinoria.tamilcalender.R;
import standin.StandInServer;

/** The marriage-service directory as Main_Indexing1's "marraige_service_..." routes open it. */
@RunWith(RobolectricTestRunner.class)
public class MarriageServiceTest {

    /**
     * Static so that the static issuedOtp helper can read its store; a new server is assigned
     * before every test.
     */
    static StandInServer server;
    /**
     * Reads and writes the app's preferences; the helpers branch on the ms_userid and filter keys
     * it holds.
     */
    final PreferenceStore prefs = new PreferenceStore();

    /**
     * Runs before every test, so each test talks to the server returned by this start call.
     */
    @Before
    public void startServer() throws Exception {
        // the districts and the plans are the ones that ship with the stand-in
        server = StandInServer.start();
    }

    /**
     * Waits at most 400 rounds of 25 ms, about ten seconds, idling the main looper each round so
     * that posted replies run. A final idle and check turns a timeout into a "timed out" assertion
     * failure instead of a silent return.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Taps a view only where a user sees it (NewUserScreensTest.tap), once the main thread is idle. */
    static void tap(View view) {
        // Pending main-thread work is run first, so the view shows its latest state before the
        // visibility-aware tap.
        shadowOf(Looper.getMainLooper()).idle();
        brinoria.tamilcalender.LibraryScreensTap.tap(view);
    }

    /** Scrolls the check list to the named row, as a user would, and taps its box. */
    static void tick(ListView list, String name) {
        // The first pass searches the adapter, because rows that are off screen have no child view
        // yet. setSelection scrolls the matching position into the list, and if several rows
        // match, the last one wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
                list.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After layout, the visible children are searched by text. Each row is taken to be an
        // AppCompatCheckBox, which is also a TextView, and the tap must leave it checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                tap(list.getChildAt(i));
                assertTrue(((AppCompatCheckBox) list.getChildAt(i)).isChecked());
                return;
            }
        }
        // Reached when no visible row carries the name, even after scrolling.
        throw new AssertionError("no " + name);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent off the queue, so each call moves past exactly one launch.
        // The same intent builds the new activity, so its extras arrive as sent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Main_Indexing1 "marraige_service_<kind>": stores the kind, then starts the listings. */
    ActivityMarriageServiceMain openKind(String type, String name) throws Exception {
        // Both keys are stored before the activity is built, so they are in place when setup runs
        // it.
        prefs.putString2(app(), "user_service_type_name", type);
        prefs.putString2(app(), "service_name", name);
        ActivityMarriageServiceMain main = Robolectric.buildActivity(ActivityMarriageServiceMain.class,
                new Intent(app(), ActivityMarriageServiceMain.class)).setup().get();
        // Waiting for a non-null adapter lets the first listing request finish before the test
        // uses the screen.
        waitFor(() -> main.listView.getAdapter() != null);
        return main;
    }

    /** The number and the terms, confirmed: the OTP screen opens. */
    AcitivtyOtpVerification askOtp(ActivityMarriageServiceMain main, String mobile) throws Exception {
        // With no stored user id for this kind, the add button leads to number registration, as
        // next() asserts.
        main.findViewById(R.id.add_but).performClick();
        ActivityNumberReg numbers = next(main, ActivityNumberReg.class);
        ((TextView) numbers.findViewById(R.id.num_edit)).setText(mobile);
        tap(numbers.numberCheckBox);
        Dialog terms = ShadowDialog.getLatestDialog();
        // The terms dialog only loads a URL into its WebView, so the page is fetched from the
        // server directly to check its content.
        String page = fetch(shadowOf((WebView) terms.findViewById(R.id.webb)).getLastLoadedUrl());
        assertTrue(page, page.contains("Terms and Conditions"));
        tap(terms.findViewById(R.id.tc_chcek));
        // Ticking the terms box and pressing send should tick the number screen's checkbox, which
        // is asserted after the looper idles.
        tap(terms.findViewById(R.id.btnSend));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(numbers.numberCheckBox.isChecked());
        tap(numbers.findViewById(R.id.button));
        // OK on the confirmation dialog sends the number; the OTP screen starts only after the
        // server replies, hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_but).performClick();
        waitFor(() -> shadowOf(numbers).peekNextStartedActivity() != null);
        return next(numbers, AcitivtyOtpVerification.class);
    }

    static void enterOtp(AcitivtyOtpVerification screen, String otp) {
        // Each of the six boxes gets one character, so the OTP must be at least six characters
        // long or substring throws.
        TextView[] boxes = {screen.otp1, screen.otp2, screen.otp3, screen.otp4, screen.otp5, screen.otp6};
        for (int i = 0; i < 6; i++) {
            boxes[i].setText(otp.substring(i, i + 1));
        }
        screen.findViewById(R.id.verify_but).performClick();
    }

    static String issuedOtp(String mobile) {
        List<Map<String, String>> users = server.store.find("ms_users", "mobileno", mobile);
        // Takes the last row stored for the number, so if the number was registered more than
        // once, the latest OTP is used.
        return users.get(users.size() - 1).get("otp");
    }

    ActivityMarriageServiceAdd signUp(ActivityMarriageServiceMain main, String mobile) throws Exception {
        AcitivtyOtpVerification otp = askOtp(main, mobile);
        enterOtp(otp, issuedOtp(mobile));
        // Verifying calls the server, so the listing form starts only after the reply arrives.
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        return next(otp, ActivityMarriageServiceAdd.class);
    }

    @Test
    public void vendorSignsUpWithTheIssuedOtp() throws Exception {
        ActivityMarriageServiceMain main = openKind("1", "மண்டபம்");
        signUp(main, "9876511111");
        // Sign-up marks the user row as verified and saves its id under ms_userid1, which is the
        // key for kind "1".
        Map<String, String> user = server.store.find("ms_users", "mobileno", "9876511111").get(0);
        assertEquals("1", user.get("verified"));
        assertEquals(user.get("id"), prefs.getString2(app(), "ms_userid1"));
        // signed up: the add button now goes straight to the listing form
        main.findViewById(R.id.add_but).performClick();
        // With the id now stored, the add button skips number registration and opens the listing
        // form directly.
        assertEquals(ActivityMarriageServiceAdd.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyNumberAndAWrongOtpAreRefused() throws Exception {
        ActivityMarriageServiceMain main = openKind("2", "டெக்கரேஷன்");
        main.findViewById(R.id.add_but).performClick();
        ActivityNumberReg numbers = next(main, ActivityNumberReg.class);
        // An empty number is refused with a toast before any request is made, and no screen
        // starts.
        numbers.findViewById(R.id.button).performClick();
        assertEquals("தங்களின் அலைபேசி எண்ணை உள்ளிடவும்", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(numbers).getNextStartedActivity());

        AcitivtyOtpVerification otp = askOtp(main, "9876522222");
        // Picks an OTP that is sure to differ from the issued one, whichever value the server
        // chose.
        String wrong = issuedOtp("9876522222").equals("111111") ? "222222" : "111111";
        enterOtp(otp, wrong);
        waitFor(() -> "தவறான OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());
        // A wrong OTP leaves the stored user unverified.
        assertEquals("0", server.store.find("ms_users", "mobileno", "9876522222").get(0).get("verified"));
    }

    /** Signs up for the kind (once) and posts a listing serving the given district; the form closes. */
    void addListing(ActivityMarriageServiceMain main, String mobile, String name, String district) throws Exception {
        ActivityMarriageServiceAdd form = postListing(main, mobile, name, district);
        // OK on the "posted" note closes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_but).performClick();
        assertTrue(form.isFinishing());
    }

    /** The same up to the "posted" note, which stays open. */
    ActivityMarriageServiceAdd postListing(ActivityMarriageServiceMain main, String mobile, String name, String district) throws Exception {
        ActivityMarriageServiceAdd form;
        // The key is ms_userid followed by the stored kind, for example ms_userid3 for kind "3".
        // An empty value means this kind has no sign-up yet, so the OTP flow runs; otherwise the
        // add button opens the form directly.
        if (prefs.getString2(app(), "ms_userid" + prefs.getString2(app(), "user_service_type_name")).isEmpty()) {
            form = signUp(main, mobile);
        } else {
            main.findViewById(R.id.add_but).performClick();
            form = next(main, ActivityMarriageServiceAdd.class);
        }
        return fillAndPost(form, name, district);
    }

    ActivityMarriageServiceAdd fillAndPost(ActivityMarriageServiceAdd form, String name, String district) throws Exception {
        ((TextView) form.findViewById(R.id.name_edit)).setText(name);
        ((TextView) form.findViewById(R.id.price_edit)).setText("50000");
        ((TextView) form.findViewById(R.id.details_edit)).setText("500 seats");
        // Opening the district picker loads the district list, so the helper waits until the
        // dialog holding check_list is shown.
        form.districtEditText.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.check_list) != null);
        Dialog districts = ShadowDialog.getLatestDialog();
        tick(districts.findViewById(R.id.check_list), district);
        districts.findViewById(R.id.ok_but).performClick();
        // The form shows the district's name, while the store saves its numeric id, as addAListing
        // checks.
        assertEquals(district, form.districtEditText.getText().toString());
        form.submitButton.performClick();
        // The submit button is disabled right after the tap, before the confirmation dialog's OK
        // sends the post.
        assertTrue(!form.submitButton.isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_but).performClick();
        // The success message appears only after the server accepts the post.
        waitFor(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msg_txt);
            return message != null && message.getText().toString().equals("தங்கள் பதிவு சேர்க்கப்பட்டது");
        });
        return form;
    }

    @Test
    public void addAListing() throws Exception {
        ActivityMarriageServiceMain main = openKind("3", "போட்டோகிராபி");
        ActivityMarriageServiceAdd form = signUp(main, "9876533333");
        form.submitButton.performClick();
        // Submitting an empty form is stopped at the name check, with its toast.
        assertEquals("பெயரை உள்ளிடவும்", ShadowToast.getTextOfLatestToast());

        // a photo from the gallery, scaled into the first slot
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        // A 120×160 bitmap is saved as a JPEG in the cache directory and handed back as the picked
        // image's file URI.
        File picked = new File(app().getCacheDir(), "hall.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        form.findViewById(R.id.image_but).performClick();
        // The picker's result is delivered by calling onActivityResult directly with PICK_IMAGE
        // and RESULT_OK.
        form.onActivityResult(ActivityMarriageServiceAdd.PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> form.imageContainer1.getVisibility() == View.VISIBLE);
        // The image is processed in the background. It fills imageString1, which is later compared
        // with the stored image1, so the form uploads that string unchanged.
        assertTrue(form.imageString1.length() > 0);

        fillAndPost(form, "Sri Studio", "Madurai");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_but).performClick();
        assertTrue(form.isFinishing());
        Map<String, String> kept = server.store.find("ms_services", "name", "Sri Studio").get(0);
        assertEquals(form.imageString1, kept.get("image1"));
        assertEquals("3", kept.get("type"));
        // Madurai is saved as district id "7" from the list the server provides.
        assertEquals("7", kept.get("district"));
        assertEquals("9876533333", kept.get("mobileno"));
        // Calling onResume reloads the listings, and the new entry appears once the reply arrives.
        main.onResume();
        waitFor(() -> main.items.size() == 1);
        assertEquals("Sri Studio", main.items.get(0).optString("name"));
    }

    @Test
    public void filterByDistrict() throws Exception {
        ActivityMarriageServiceMain main = openKind("4", "இசைகுழு");
        addListing(main, "9876544444", "Madurai Band", "Madurai");
        addListing(main, "9876544444", "Salem Band", "Salem");
        main.findViewById(R.id.filter_but).performClick();
        ActivityMarriageServiceFilter filter = next(main, ActivityMarriageServiceFilter.class);
        // The server's list holds 13 districts. Salem sits at position 8, yet the filter id saved
        // for it is "9".
        waitFor(() -> filter.filterItems.size() == 13);
        ListView list = filter.findViewById(R.id.check_list);
        assertEquals("Salem", ((TextView) list.getAdapter().getView(8, null, list)).getText().toString());
        tick(list, "Salem");
        filter.findViewById(R.id.ok_but).performClick();
        assertEquals("9", prefs.getString2(app(), "ms_filter_district"));
        main.onResume();
        // After the reload, only the listing that serves Salem passes the filter.
        waitFor(() -> main.items.size() == 1);
        assertEquals("Salem Band", main.items.get(0).optString("name"));
    }

    @Test
    public void previewFromTheHome() throws Exception {
        ActivityMarriageServiceMain kind = openKind("5", "அழகு நிலையம்");
        addListing(kind, "9876555555", "Rose Parlour", "Salem");
        // Main_Indexing1 "marraige_service_home"
        prefs.putString2(app(), "fess_title", "திருமண சேவைகள்");
        ActivityMainPage home = Robolectric.buildActivity(ActivityMainPage.class, new Intent(app(), ActivityMainPage.class)).setup().get();
        ListView kinds = home.findViewById(R.id.service_list);
        // Row position 4 selects kind "5", as the following assertion confirms.
        kinds.performItemClick(null, 4, 4);
        assertEquals("5", prefs.getString2(app(), "user_service_type_name"));
        ActivityMarriageServiceMain main = next(home, ActivityMarriageServiceMain.class);
        waitFor(() -> main.items.size() == 1);
        main.listView.performItemClick(null, 0, 0);
        ActivityMarriageServicePreview preview = next(main, ActivityMarriageServicePreview.class);
        // The preview fills its fields from a server reply, so the test waits for the name to
        // appear.
        waitFor(() -> ((TextView) preview.findViewById(R.id.name_txt)).getText().toString().equals("Rose Parlour"));
        assertEquals("9876555555", ((TextView) preview.findViewById(R.id.mobile_txt)).getText().toString());
        preview.findViewById(R.id.call_but).performClick();
        // The call button starts a tel: intent for the listing's mobile number.
        assertEquals("tel:9876555555", shadowOf(preview).getNextStartedActivity().getData().toString());
    }

    static String fetch(String url) throws Exception {
        // Opens the URL, reads the whole body and decodes it as UTF-8; try-with-resources closes
        // the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aPlanForAListingStaysUnpaid() throws Exception {
        ActivityMarriageServiceMain main = openKind("6", "கேட்டரிங்");
        // postListing leaves the "posted" note open, so its plan button can be pressed here.
        ActivityMarriageServiceAdd form = postListing(main, "9876566666", "Annam Caterers", "Madurai");
        String listingId = server.store.find("ms_services", "name", "Annam Caterers").get(0).get("id");
        ShadowDialog.getLatestDialog().findViewById(R.id.plan_but).performClick();
        assertTrue(form.isFinishing());
        MarriageServiceActivityPayment payment = next(form, MarriageServiceActivityPayment.class);
        String userId = prefs.getString2(app(), "ms_userid6");
        // The payment URL is viewPlanUrl + user id + "&st=" + kind + "&sid=" + listing id.
        assertEquals(CalendarUtils.viewPlanUrl + userId + "&st=6&sid=" + listingId, payment.getPaymentUrl());
        String page = fetch(payment.getPaymentUrl());
        assertTrue(page, page.contains("Yearly - Rs.999 - unpaid"));
        // Extracts the first href value that comes before ">Pay", so the pay link must be the
        // page's first href.
        String payLink = page.substring(page.indexOf("href=\"") + 6, page.indexOf("\">Pay"));

        // Calls the WebView client's override directly, as if the page's pay link had been tapped.
        shadowOf(payment.webView).getWebViewClient().shouldOverrideUrlLoading(payment.webView, payLink);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog apps = ShadowDialog.getLatestDialog();
        ListView list = apps.findViewById(R.id.upi_list);
        // The last row of the UPI app list is the one whose selection is stored as "others".
        View others = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        others.findViewById(R.id.item_crd).performClick();
        assertEquals("others", app().getSharedPreferences("pref", 0).getString("upi_select_item", ""));
        apps.findViewById(R.id.pay_but).performClick();
        // No UPI app is installed in the test environment, so paying ends in this toast. The order
        // has already been created and stays unpaid, as asserted below.
        waitFor(() -> "No UPI app found, please install one to continue".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> order = server.store.find("ms_orders", "sid", listingId).get(0);
        assertEquals("999", order.get("amount"));
        assertEquals(userId, order.get("userid"));
        assertEquals("unpaid", order.get("status"));
    }

    @Test
    public void aPlanPricedWithPaiseIsOrderedAtThatAmount() throws Exception {
        String url = CalendarUtils.viewPlanUrl + "1&st=6&sid=1";
        fetch(url);
        // Adds a plan priced with paise for kind 6; the finally block removes it so no later test
        // sees it.
        Map<String, String> plan = server.store.insert("ms_plans", Map.of("type", "6", "plan_name", "Monthly", "amount", "99.50"));
        try {
            MarriageServiceActivityPayment payment = Robolectric.buildActivity(MarriageServiceActivityPayment.class,
                    new Intent(app(), MarriageServiceActivityPayment.class).putExtra("paymentUrl", url)).setup().get();
            String page = fetch(url);
            // The search starts at the Monthly entry, so the href and ">Pay" that are found belong
            // to that plan's row.
            int at = page.indexOf("Monthly - Rs.99.50");
            String payLink = page.substring(page.indexOf("href=\"", at) + 6, page.indexOf("\">Pay", at));
            shadowOf(payment.webView).getWebViewClient().shouldOverrideUrlLoading(payment.webView, payLink);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog apps = ShadowDialog.getLatestDialog();
            ListView list = apps.findViewById(R.id.upi_list);
            list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.item_crd).performClick();
            apps.findViewById(R.id.pay_but).performClick();
            waitFor(() -> "No UPI app found, please install one to continue".equals(ShadowToast.getTextOfLatestToast()));
            // The order keeps the amount exactly as "99.50", without rounding it to whole rupees.
            assertEquals("99.50", server.store.find("ms_orders", "planid", plan.get("id")).get(0).get("amount"));
        } finally {
            server.store.table("ms_plans").remove(plan);
        }
    }

    @Test
    public void plansAreUnpaid() throws Exception {
        ActivityMarriageServiceMain main = openKind("6", "கேட்டரிங்");
        main.findViewById(R.id.plan_but).performClick();
        MarriageServiceActivityPlan plans = next(main, MarriageServiceActivityPlan.class);
        // The plan screen's content view is a WebView that loads the plans page for type 6.
        String url = shadowOf(plans.getContentView()).getLastLoadedUrl();
        assertEquals("https://api.example/calendar/services/marriage_service/plans.php?type=6", url);
        String page = fetch(url);
        assertTrue(page, page.contains("Yearly - Rs.999 - unpaid"));
    }
}
