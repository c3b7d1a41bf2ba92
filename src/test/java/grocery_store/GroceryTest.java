/*
 * Exercises the grocery screens end to end against a StandInServer whose store holds shop, buyer,
 * order and feedback rows. Each test seeds rows with shop(), order() or server.store.insert, and
 * writes the PreferenceStore entries that mark the user as a registered buyer or shop. It then
 * opens Main_QShop and follows each screen to the next by taking the intent it started with
 * next(). Server calls finish off the main thread, so waitFor alternates main-looper idling with
 * real sleeps until a condition holds. Results are read back from the store rows, the uploaded
 * files and server.requests.
 */
package grocery_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import com.canhub.cropper.CropImage;
import brinoria.tamilcalender.R;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import standin.GroceryRoutes;
import standin.StandInServer;

/** The grocery shops as Main_Indexing1's "grocery_store" route opens them (Main_QShop). */
@RunWith(RobolectricTestRunner.class)
public class GroceryTest {

    /**
     * The field is static so that static helpers such as shop(), registerBuyer and
     * assertPhotoReached can reach it. startServer reassigns it before every test.
     */
    static StandInServer server;
    /**
     * Reads and writes the app's preference entries: the title, the role flags and the ids that
     * the screens store or that tests set by hand.
     */
    final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void startServer() throws Exception {
        // The store is emptied before every test, so each test sees only the rows it inserts
        // itself.
        server = StandInServer.start();
        server.store.clear();
    }

    /**
     * Runs up to 400 rounds, each running the main looper's due tasks and then sleeping 25 ms so
     * background threads can progress. It stops as soon as the condition holds. After about ten
     * seconds of real time, a last idle lets any final posted result land before the assertion
     * fails with "timed out".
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
        // Idling first applies queued layout and visibility changes, so the visibility check sees
        // the screen as it now stands.
        shadowOf(Looper.getMainLooper()).idle();
        brinoria.tamilcalender.LibraryScreensTap.tap(view);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next started intent, so each started activity can be taken only once. If
        // nothing was started, the intent is null and getComponent throws. The activity is built
        // from that same intent so that its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A registered shop, as the shop registration leaves it in the stand-in. */
    static Map<String, String> shop(String name, String owner, String district, String city, String types) {
        // Builds a complete registered row. The district and city names come from GroceryRoutes
        // for the given codes, so the name columns agree with the code columns.
        Map<String, String> row = new HashMap<>();
        row.put("registered", "1");
        row.put("shop_name", name);
        row.put("owner_name", owner);
        row.put("address", "4 Bazaar Street");
        row.put("pincode", "600020");
        row.put("district", district);
        row.put("districtname", GroceryRoutes.districtName(district));
        row.put("city", city);
        row.put("cityname", GroceryRoutes.cityName(city));
        row.put("shop_mobile", "9445000001");
        row.put("owner_mobile", "9445000002");
        row.put("shop_type", types);
        row.put("door_delivery", "1");
        row.put("min_order_amt", "200");
        row.put("offer", "");
        row.put("img1", "");
        row.put("img2", "");
        // Tests keep the returned map and rely on it being the stored row. They add columns to it
        // after insert, and they poll it for values the app changes, such as is_show and
        // order_status.
        return server.store.insert("grocery_shops", row);
    }

    /** The page's toolbar title reads on its bar: a contrast of 4.5:1 at least. */
    static void assertTitleReads(Activity page) {
        // Finds the toolbar child TextView whose text equals the title and checks its text colour
        // against the toolbar background with ColorUtils.calculateContrast. 4.5:1 is the common
        // minimum for normal-size text. The background must be a ColorDrawable, or the cast
        // throws.
        androidx.appcompat.widget.Toolbar bar = page.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && bar.getTitle().equals(((TextView) bar.getChildAt(i)).getText())) {
                int background = ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor();
                assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((TextView) bar.getChildAt(i)).getCurrentTextColor(), background) >= 4.5);
                return;
            }
        }
        throw new AssertionError("no title");
    }

    /** Main_Indexing1 "grocery_store": stores the title, then starts Main_QShop. */
    Main_QShop openShops() throws Exception {
        prefs.putString2(app(), "fess_title", "மளிகை பொருட்கள் வாங்க விற்க");
        // Seller_info_dialog is set to 1 here. openFromLauncher, by contrast, starts from a fresh
        // install and meets the seller notice dialog.
        prefs.putInt2(app(), "Seller_info_dialog", 1);
        Main_QShop main = Robolectric.buildActivity(Main_QShop.class, new Intent(app(), Main_QShop.class)).setup().get();
        // Waits until loading has ended one way or the other: rows have arrived, or the empty
        // layout shows because there are no shops.
        waitFor(() -> main.shopItems.size() > 0 || main.emptyLayout.getVisibility() == android.view.View.VISIBLE);
        return main;
    }

    static int rowOf(Main_QShop main, String shopName) {
        // A linear search by shop_name. A result of -1 means the shop is not in the current list,
        // which the filter test uses to show that a shop was filtered out.
        for (int i = 0; i < main.shopItems.size(); i++) {
            if (shopName.equals(main.shopItems.get(i).get("shop_name"))) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the entry with the given title in the search dialog that is showing. */
    static void pick(String title) {
        BaseSearchDialogCompat<?> dialog = (BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared with equals against the title, so the adapter must hold the plain
            // titles. The click passes a null view, with position and id both i.
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    @Test
    public void listShopsByDistrictAndOpenOne() throws Exception {
        // Two shops in different districts, so the district filter can show one and hide the
        // other.
        Map<String, String> madurai = shop("Meenakshi Stores", "Selvi", "2", "21", "1,2");
        shop("Adyar Fruits", "Ravi", "1", "11", "3");
        Main_QShop main = openShops();
        assertTrue(rowOf(main, "Meenakshi Stores") >= 0);

        main.districtSpinner.performClick();
        // The district picker is a search dialog that appears only once its list has loaded, so
        // the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat);
        pick("மதுரை");
        // After a pick the list reloads for that district only. The reload finishes in the
        // background, hence the wait.
        waitFor(() -> rowOf(main, "Meenakshi Stores") >= 0 && rowOf(main, "Adyar Fruits") < 0);
        // the clear-filter button, a word, brings back every district's shops
        tap((TextView) main.noFilterIcon);
        waitFor(() -> rowOf(main, "Meenakshi Stores") >= 0 && rowOf(main, "Adyar Fruits") >= 0);

        int row = rowOf(main, "Meenakshi Stores");
        // The test clicks a fresh row view built by the adapter rather than a laid-out child, so
        // it does not depend on which rows are on screen. The row's own click opens the shop.
        main.shopList.getAdapter().getView(row, null, main.shopList).performClick();
        Shop_Singleview_Activity single = next(main, Shop_Singleview_Activity.class);
        assertEquals("Meenakshi Stores", single.getSupportActionBar().getTitle().toString());
        assertTitleReads(single);
        assertEquals("Selvi", ((TextView) single.findViewById(R.id.view_owner_name_txt)).getText().toString());
        // Opening a shop stores that shop's server id under send_userid.
        assertEquals(madurai.get("id"), prefs.getString2(app(), "send_userid"));
        // a buyer on another's shop: the buyer's buttons alone
        for (int owners : new int[]{R.id.edit_btn, R.id.view_order_btn, R.id.active_desh, R.id.pay_now_btn, R.id.pay_his_btn}) {
            assertFalse(single.findViewById(owners).isShown());
        }
        // tap fails on a view that is not shown, so these two taps prove that the buyer's call and
        // order buttons are visible. What they start is not checked.
        tap(single.findViewById(R.id.call_now_btn));
        tap(single.findViewById(R.id.order_now_btn));
    }

    @Test
    public void thePriceListShowsAnItemWithNoQuantity() throws Exception {
        // In the pricelist text, "<->" separates entries and "<@#@>" separates an item from its
        // quantity. This gives rice with 1kg and salt with an empty quantity, put into the stored
        // row before the list is opened.
        shop("Kovil Stores", "Ganesh", "2", "21", "1").put("pricelist", "rice<@#@>1kg<->salt<@#@>");
        Main_QShop main = openShops();
        main.shopList.getAdapter().getView(rowOf(main, "Kovil Stores"), null, main.shopList).performClick();
        Shop_Singleview_Activity single = next(main, Shop_Singleview_Activity.class);
        tap(single.shopListText);
        // The price list dialog holds one child row per entry in container. The second row's
        // quantity text is expected to be empty rather than missing.
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.container);
        assertEquals(2, rows.getChildCount());
        assertEquals("salt", ((TextView) rows.getChildAt(1).findViewById(R.id.items)).getText().toString());
        assertEquals("", ((TextView) rows.getChildAt(1).findViewById(R.id.qts)).getText().toString());
    }

    /** The grocery link on a fresh install, from the launcher: the shop list with its seller notice. */
    static Main_QShop openFromLauncher() throws Exception {
        // Starts the app as the launcher does, then sends the grocery_store view link to
        // Main_Indexing1, which must start Main_QShop. The idle lets the seller notice dialog
        // appear; callers either submit it or close it.
        brinoria.tamilcalender.StartTest.startFromLauncher();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/grocery_store"));
        Main_QShop main = next(Robolectric.buildActivity(brinoria.tamilcalender.Main_Indexing1.class, link).setup().get(), Main_QShop.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The grocery link on a fresh install: its seller notice's Register, the number, then the OTP screen with the code the stand-in issued. */
    Main_otp_shop askShopOtp(String mobile) throws Exception {
        Main_QShop main = openFromLauncher();
        // submit on the seller notice is its Register button, which leads to the number page.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        return sendNumber(next(main, Main_num_reg.class), mobile);
    }

    /** A picture of 900x700 on the phone, as the picker or the cropper gives it. */
    static Uri picture() throws Exception {
        return picture(0);
    }

    /** A picture of 900x700 in one colour. */
    static Uri picture(int colour) throws Exception {
        // Every call writes the same list.jpg in the cache, so a later picture replaces an earlier
        // one on disk. JPEG at quality 80 shifts colours slightly, which assertDrawnIn tolerates.
        File picked = new File(app().getCacheDir(), "list.jpg");
        Bitmap picture = Bitmap.createBitmap(900, 700, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return Uri.fromFile(picked);
    }

    /**
     * Two opaque colours that differ by far more than the tolerance in every channel, so a drawn
     * photo can be identified by its centre pixel.
     */
    static final int FRONT = 0xFFC62828, INSIDE = 0xFF1565C0;

    /** Once loaded, the view draws the given colour at its middle. */
    static void assertDrawnIn(View view, int colour) throws InterruptedException {
        // got is a one-element array so the lambda can record the last sampled pixel for the
        // failure message.
        int[] got = new int[1];
        BooleanSupplier drawn = () -> {
            // A view that has not been laid out has no size to draw into, so it counts as not yet
            // drawn.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                return false;
            }
            Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new android.graphics.Canvas(shown));
            got[0] = shown.getPixel(view.getWidth() / 2, view.getHeight() / 2);
            // Each channel may differ from the expected colour by less than 24, which absorbs JPEG
            // and scaling changes. For example, a sampled red of 0xC0 (192) still matches FRONT's
            // 0xC6 (198).
            return Math.abs(android.graphics.Color.red(got[0]) - android.graphics.Color.red(colour)) < 24
                    && Math.abs(android.graphics.Color.green(got[0]) - android.graphics.Color.green(colour)) < 24
                    && Math.abs(android.graphics.Color.blue(got[0]) - android.graphics.Color.blue(colour)) < 24;
        };
        // Runs up to 200 rounds, each advancing the main looper's clock by 50 ms and sleeping 25
        // ms, so that image loads on other threads and their delayed callbacks both get time.
        for (int i = 0; i < 200 && !drawn.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue(view.getWidth() + "x" + view.getHeight() + " " + Integer.toHexString(got[0]), drawn.getAsBoolean());
    }

    /** The slider's page that shows, once the screen is laid out. */
    static View shownPage(image_slider.Activity_slider slider) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < slider.pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            // Children are not assumed to be in item order.
            if (slider.pager.getChildAt(i).getLeft() == slider.pager.getScrollX()) {
                return slider.pager.getChildAt(i).findViewById(R.id.image);
            }
        }
        throw new AssertionError("no page shows");
    }

    /** The picture shown, shrunk to fit 612x816. */
    static void assertShrunkPicture(Bitmap shown) {
        // Fitting 900x700 into 612x816 keeps the ratio. Width is the limit: 612 / 900 = 0.68, and
        // 700 × 0.68 = 476.
        assertEquals(612, shown.getWidth());
        assertEquals(476, shown.getHeight());
    }

    /** The number page: the number, the terms ticked in their dialog, then the submit bar (its word shows, its loading picture does not). */
    static Main_otp_shop sendNumber(Main_num_reg numbers, String mobile) throws Exception {
        ((TextView) numbers.findViewById(R.id.num_edit)).setText(mobile);
        // Ticking the checkbox opens the terms dialog, whose tick box and send button complete the
        // agreement.
        tap(numbers.termsCheckBox);
        Dialog terms = ShadowDialog.getLatestDialog();
        tap(terms.findViewById(R.id.tc_chcek));
        tap(terms.findViewById(R.id.btnSend));
        shadowOf(Looper.getMainLooper()).idle();
        // Only once the terms are agreed does the submit bar show its text instead of the loading
        // image.
        assertTrue(numbers.termsCheckBox.isChecked() && numbers.startChatText.isShown() && !numbers.loadingImage.isShown());
        tap(numbers.findViewById(R.id.button));
        // The OTP screen starts only after the server answers the number, so the test waits. peek
        // leaves the intent in place for next().
        waitFor(() -> shadowOf(numbers).peekNextStartedActivity() != null);
        return next(numbers, Main_otp_shop.class);
    }

    static void typeOtp(Activity otpScreen, String code) {
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6};
        // One character per box. The code needs at least six characters, or substring throws.
        for (int i = 0; i < 6; i++) {
            ((TextView) otpScreen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        tap(otpScreen.findViewById(R.id.button));
    }

    /**
     * NATIVE graphics makes bitmaps hold real pixels, which the size and colour checks on the
     * photos need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registerAShopWithTheIssuedOtp() throws Exception {
        Main_otp_shop otpScreen = askShopOtp("9445100001");
        // The OTP is read from the shop row that the server created when the number was sent, so
        // the issued code is typed.
        typeOtp(otpScreen, server.store.find("grocery_shops", "owner_mobile", "9445100001").get(0).get("otp"));
        Shop_owner_Reg form = next(otpScreen, Shop_owner_Reg.class);
        // The number verified by OTP arrives prefilled as the owner's phone.
        assertEquals("9445100001", form.ownerPhoneEdit.getText().toString());
        form.shopNameEdit.setText("Lakshmi Provisions");
        form.ownerNameEdit.setText("Lakshmi");
        form.addressEdit.setText("7 Canal Road");
        form.pincodeEdit.setText("600020");
        form.shopPhoneEdit.setText("9445100002");
        // District first, then city. Each is a search dialog that opens only once its list has
        // loaded.
        tap(form.districtText);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat && ShadowDialog.getLatestDialog().isShowing());
        pick("சென்னை");
        tap(form.cityText);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat && ShadowDialog.getLatestDialog().isShowing());
        pick("அடையாறு");
        // the first photo slot: the picked picture shows, shrunk; the second slot another picture
        tap(form.image1View);
        // The slot's tap starts a picker. The test answers that started intent with RESULT_OK and
        // the picture's Uri as data.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture(FRONT)));
        waitFor(() -> form.image1RemoveView.isShown());
        assertShrunkPicture(((android.graphics.drawable.BitmapDrawable) form.image1View.getDrawable()).getBitmap());
        tap(form.image2View);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture(INSIDE)));
        waitFor(() -> form.image2RemoveView.isShown());
        // button1 submits the form. With no shop type ticked, it only shows a toast.
        tap(form.findViewById(android.R.id.button1));
        assertEquals("கடை வகையை தேர்வு செய்க", ShadowToast.getTextOfLatestToast());
        tap(form.malikaiCheck);
        tap(form.fruitCheck);
        tap(form.findViewById(android.R.id.button1));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Common_Tab_Activity tabs = next(form, Common_Tab_Activity.class);

        Map<String, String> shop = server.store.find("grocery_shops", "owner_mobile", "9445100001").get(0);
        assertEquals("Lakshmi Provisions", shop.get("shop_name"));
        // The two ticked types are stored as the comma list 1,3, and the chosen city as its code
        // 11.
        assertEquals("1,3", shop.get("shop_type"));
        assertEquals("11", shop.get("city"));
        // img1 holds a URL whose path is the key to the uploaded bytes in server.files. Decoding
        // them shows the photo was shrunk before upload.
        byte[] sent = server.files.get(Uri.parse(shop.get("img1")).getPath());
        assertShrunkPicture(android.graphics.BitmapFactory.decodeByteArray(sent, 0, sent.length));
        // A completed registration stores the new row's id and the completion text in preferences.
        // These are the same entries that other tests set by hand to act as a registered shop.
        assertEquals(shop.get("id"), prefs.getString2(app(), "shop_reg_userid"));
        assertEquals("Registration complete", prefs.getString2(app(), "shop_reg_comp_status"));

        // the shop's page: its switch (off) activates the shop at the server; reopened from the shop list, it switches it off
        app.orders.ShopDetailFragment page = ownersPage(tabs);
        assertFalse(page.active_desh.isChecked());
        tap(page.active_desh);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSend));
        // Switching on is expected to set is_show to 0 at the server, and switching off (below) to
        // set it to 1.
        waitFor(() -> "0".equals(shop.get("is_show")) && "உங்கள் கணக்கு செயல்பாட்டிற்கு வந்தது".equals(ShadowToast.getTextOfLatestToast()));
        Main_QShop main = openShops();
        tap(main.buyerProfileIcon);
        page = ownersPage(next(main, Common_Tab_Activity.class));
        // Reopened through the shop list's profile icon, the page shows the switch in the state
        // just saved.
        assertTrue(page.active_desh.isChecked());
        tap(page.active_desh);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSend));
        waitFor(() -> "1".equals(shop.get("is_show")) && "உங்கள் கணக்குச் செயலிழப்பு வெற்றிகரமாக முடிந்தது".equals(ShadowToast.getTextOfLatestToast()));
        tap(main.buyerProfileIcon);
        assertFalse(ownersPage(next(main, Common_Tab_Activity.class)).active_desh.isChecked());

        // another phone, a fresh app: the shop's row, the slider its photo opens, and the shop's page draw the two photos
        app().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().clear().commit();
        // With the pref preferences cleared, the app no longer holds this shop's registration. The
        // launcher path therefore shows the seller notice again, and it is closed so the list is
        // seen as a buyer sees it.
        Main_QShop other = openFromLauncher();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        waitFor(() -> rowOf(other, "Lakshmi Provisions") >= 0);
        shadowOf(Looper.getMainLooper()).idle();
        // ListView children cover only the rows on screen, so the child index is the list position
        // minus the first visible position.
        View row = other.shopList.getChildAt(rowOf(other, "Lakshmi Provisions") - other.shopList.getFirstVisiblePosition());
        assertDrawnIn(row.findViewById(R.id.img), FRONT);
        tap(row.findViewById(R.id.img));
        image_slider.Activity_slider slider = next(other, image_slider.Activity_slider.class);
        assertDrawnIn(shownPage(slider), FRONT);
        // Without animation the second page is placed at once, so shownPage can find it by the
        // scroll offset.
        slider.pager.setCurrentItem(1, false);
        assertDrawnIn(shownPage(slider), INSIDE);
        tap(row);
        Shop_Singleview_Activity shopsPage = next(other, Shop_Singleview_Activity.class);
        assertDrawnIn(shopsPage.findViewById(R.id.img), FRONT);
        assertDrawnIn(shopsPage.findViewById(R.id.img1), INSIDE);
    }

    @Test
    public void theOwnerSeesTheOwnersButtons() throws Exception {
        Map<String, String> shop = shop("Lakshmi Provisions", "Lakshmi", "1", "11", "1");
        // The shop already has an img1 on the server. After an unchanged edit the row must keep
        // this same value, not an empty one.
        shop.put("img1", "https://api.example/calendar/services/grocery_store/images/front.jpg");
        prefs.putString2(app(), "shop_reg_comp_status", "Registration complete");
        prefs.putString2(app(), "shop_reg_userid", shop.get("id"));
        Main_QShop main = openShops();
        tap(main.buyerProfileIcon);
        Common_Tab_Activity tabs = next(main, Common_Tab_Activity.class);
        app.orders.ShopDetailFragment page = ownersPage(tabs);
        // the owner's buttons, not the buyer's; an unpaid shop has no payment history
        assertTrue(page.active_desh.isShown() && page.pay_now_btn.isShown());
        assertFalse(page.order_now_btn.isShown() || page.call_now_btn.isShown() || page.view_order_btn.isShown() || page.pay_his_btn.isShown());
        tap(page.edit_btn);
        Shop_owner_Reg editor = next(tabs, Shop_owner_Reg.class);
        // Edit is recorded under mode in preferences before the editor opens.
        assertEquals("edit", prefs.getString2(app(), "mode"));
        // saved unchanged, the shop keeps its photo
        tap(editor.findViewById(android.R.id.button1));
        waitFor(editor::isFinishing);
        assertEquals("https://api.example/calendar/services/grocery_store/images/front.jpg", shop.get("img1"));
    }

    @Test
    public void aShopIsReportedWithAListedReason() throws Exception {
        Map<String, String> shop = shop("Kovil Stores", "Ganesh", "2", "21", "1");
        Main_QShop main = openShops();
        main.shopList.getAdapter().getView(rowOf(main, "Kovil Stores"), null, main.shopList).performClick();
        Shop_Singleview_Activity single = next(main, Shop_Singleview_Activity.class);
        tap(single.reportImage);
        // The report dialog counts as open once its reason list exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.report_list) != null);
        Dialog report = ShadowDialog.getLatestDialog();
        tap(report.findViewById(R.id.submit));
        // Submitting with no reason chosen only shows a toast.
        assertEquals("உங்கள் புகார் -ஐ தேர்வு செய்து அனுப்பவும்", ShadowToast.getTextOfLatestToast());
        // The radio of the second reason is tapped; the feedback row for this shop is then
        // expected with fid 2.
        tap(((ListView) report.findViewById(R.id.report_list)).getChildAt(1).findViewById(R.id.radio_report));
        tap(report.findViewById(R.id.submit));
        waitFor(() -> !server.store.find("grocery_feedback", "sellerid", shop.get("id")).isEmpty());
        assertEquals("2", server.store.find("grocery_feedback", "sellerid", shop.get("id")).get(0).get("fid"));
    }

    /** The owner's page once its shop details have come. */
    static app.orders.ShopDetailFragment ownersPage(Common_Tab_Activity tabs) throws InterruptedException {
        // Waits until the current tab is a ShopDetailFragment whose name text has been filled with
        // the shop name the owner tests use. It therefore only serves shops seeded or registered
        // under that name.
        waitFor(() -> tabs.currentFragment instanceof app.orders.ShopDetailFragment && ((app.orders.ShopDetailFragment) tabs.currentFragment).view_shop_name_txt != null
                && "Lakshmi Provisions".equals(((app.orders.ShopDetailFragment) tabs.currentFragment).view_shop_name_txt.getText().toString()));
        return (app.orders.ShopDetailFragment) tabs.currentFragment;
    }

    @Test
    public void aWrongOtpIsRefused() throws Exception {
        Main_otp_shop otpScreen = askShopOtp("9445100003");
        String issued = server.store.find("grocery_shops", "owner_mobile", "9445100003").get(0).get("otp");
        // Types six digits that differ from the issued code: 111111, or 222222 if 111111 happens
        // to be the issued code.
        typeOtp(otpScreen, issued.equals("111111") ? "222222" : "111111");
        assertEquals("Enter the correct OTP", ShadowToast.getTextOfLatestToast());
        // A refused OTP starts no next screen.
        assertEquals(null, shadowOf(otpScreen).getNextStartedActivity());
    }

    /** Opens the given shop from the list, then "Create list" on its order dialog. */
    Shop_Order_Activity startList(String shopName) throws Exception {
        Main_QShop main = openShops();
        int row = rowOf(main, shopName);
        main.shopList.getAdapter().getView(row, null, main.shopList).performClick();
        Shop_Singleview_Activity single = next(main, Shop_Singleview_Activity.class);
        tap(single.findViewById(R.id.order_now_btn));
        // The order dialog's submit leads to the item-list order. Its close leads to the photo
        // order, as photoOrder shows.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        return next(single, Shop_Order_Activity.class);
    }

    @Test
    public void orderVegetablesAndRegisterAsBuyerWithOtp() throws Exception {
        Map<String, String> shop = shop("Melur Greens", "Murugan", "2", "21", "2");
        Shop_Order_Activity order = startList("Melur Greens");
        assertTitleReads(order);
        // Checking with no item chosen only shows a toast.
        tap(order.check_now_btn);
        assertEquals("தேவையான காய்கறிகளை தேர்வு செய்க...", ShadowToast.getTextOfLatestToast());

        tap(order.vegitable_spinner);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.shop_list) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView items = picker.findViewById(R.id.shop_list);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker rows line up with order.cityItems by index, so row i is tapped for each
        // wanted item. This needs every row laid out as a child.
        for (int i = 0; i < order.cityItems.size(); i++) {
            if (order.cityItems.get(i).item_tam.equals("தக்காளி") || order.cityItems.get(i).item_tam.equals("வெங்காயம்")) {
                tap(items.getChildAt(i));
            }
        }
        tap(picker.findViewById(R.id.submit));
        // two vegetables on the small phone: their rows, then the send button further down the page
        shadowOf(Looper.getMainLooper()).idle();
        // one heading over the rows, and no empty item field
        assertTrue(order.vegitable_recycle.getChildAt(0).findViewById(R.id.head_title).isShown());
        assertFalse(order.vegitable_recycle.getChildAt(1).findViewById(R.id.head_title).isShown());
        assertFalse(order.vegitable_recycle.getChildAt(0).findViewById(R.id.others_edit).isShown());
        ((TextView) order.vegitable_recycle.getChildAt(0).findViewById(R.id.details_edit)).setText("2 kg");
        ((TextView) order.vegitable_recycle.getChildAt(1).findViewById(R.id.details_edit)).setText("1 kg");
        tap(order.check_now_btn);
        // The confirm dialog's submit sends the order. For a buyer who has not registered, that
        // leads to the number page that registerBuyer takes.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));

        registerBuyer(order, "9445200001");
        waitFor(() -> !server.store.find("grocery_orders", "sid", shop.get("id")).isEmpty());

        Map<String, String> placed = server.store.find("grocery_orders", "sid", shop.get("id")).get(0);
        // Items are joined as name, space, quantity and "; " in the order chosen, trailing
        // separator included.
        assertEquals("தக்காளி 2 kg; வெங்காயம் 1 kg; ", placed.get("items"));
        Map<String, String> registered = server.store.find("grocery_buyers", "login_mobile", "9445200001").get(0);
        assertEquals(registered.get("id"), placed.get("bid"));
        assertEquals("Kavitha", registered.get("name"));
        waitFor(() -> "Registration complete".equals(prefs.getString2(app(), "buyer_reg_comp_status")));
    }

    /** A new buyer's order sent: the number, its OTP, then the buyer form's details and submit. */
    static void registerBuyer(Activity order, String mobile) throws Exception {
        Main_otp_shop otpScreen = sendNumber(next(order, Main_num_reg.class), mobile);
        // The buyer's OTP comes from the grocery_buyers row that sending the number created.
        typeOtp(otpScreen, server.store.find("grocery_buyers", "login_mobile", mobile).get(0).get("otp"));
        Shop_buyer_Reg buyer = next(otpScreen, Shop_buyer_Reg.class);
        buyer.buyer_name_edit.setText("Kavitha");
        buyer.buyer_address_edit.setText("3 Temple Street");
        buyer.buyer_pincode_edit.setText("625106");
        buyer.buyer_delivery_time.setText("6 PM");
        tap(buyer.buyer_districk_lay);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat && ShadowDialog.getLatestDialog().isShowing());
        pick("மதுரை");
        tap(buyer.buyer_taluk_lay);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat && ShadowDialog.getLatestDialog().isShowing());
        pick("மேலூர்");
        tap(buyer.submit_btn);
    }

    /** A buyer's address changed on their page is kept as typed, plus sign and all. */
    @Test
    public void aBuyersChangedAddressIsKeptAsTyped() throws Exception {
        shop("Tallakulam Stores", "Anbu", "2", "21", "1");
        // Map.of gives an immutable map of at most ten pairs, so its entries are copied into a
        // HashMap that the store can hold and that the app's update can change.
        Map<String, String> buyerRow = new HashMap<>(Map.of("login_mobile", "9445300002", "registered", "1", "name", "Priya", "mobile", "9445300002",
                "address", "3 Temple Street", "pincode", "625001", "city", "21", "district", "2", "delivery_time", "6 PM"));
        Map<String, String> buyer = server.store.insert("grocery_buyers", buyerRow);
        prefs.putString2(app(), "buyer_reg_comp_status", "Registration complete");
        prefs.putString2(app(), "buyer_reg_userid", buyer.get("id"));
        Main_QShop main = openShops();
        // the shop looked at last
        main.shopList.getAdapter().getView(rowOf(main, "Tallakulam Stores"), null, main.shopList).performClick();
        // The single view's intent is dropped here so that next() then reads the profile screen's
        // intent.
        shadowOf(main).getNextStartedActivity();
        tap(main.buyerProfileIcon);
        Common_Tab_Activity tabs = next(main, Common_Tab_Activity.class);
        waitFor(() -> tabs.currentFragment instanceof app.orders.BuyerDetailFragment && ((app.orders.BuyerDetailFragment) tabs.currentFragment).nameText != null
                && "Priya".equals(((app.orders.BuyerDetailFragment) tabs.currentFragment).nameText.getText().toString()));
        tap(((app.orders.BuyerDetailFragment) tabs.currentFragment).editButton);
        Shop_buyer_Reg form = next(tabs, Shop_buyer_Reg.class);
        form.buyer_address_edit.setText("4+5 Temple Street");
        tap(form.submit_btn);
        waitFor(form::isFinishing);
        // The stored address must still hold the +, which form-encoded data would turn into a
        // space if it were sent unescaped.
        assertEquals("4+5 Temple Street", buyer.get("address"));
    }

    static Map<String, String> order(Map<String, String> shop, Map<String, String> buyer, String status) {
        // An order row with one fixed item. The caller supplies the status, 0 or 1 in these tests.
        Map<String, String> row = new HashMap<>();
        row.put("sid", shop.get("id"));
        row.put("bid", buyer.get("id"));
        row.put("items", "அரிசி 5 kg; ");
        row.put("order_status", status);
        row.put("cdate", "2026-12-15");
        return server.store.insert("grocery_orders", row);
    }

    /** The profile button of the shop list, then the tab at the given position once the statuses came. */
    app.orders.OrderListFragment ordersTab(int position) throws Exception {
        Main_QShop main = openShops();
        tap(main.buyerProfileIcon);
        Common_Tab_Activity tabs = next(main, Common_Tab_Activity.class);
        // tabLayout is a static field of Common_Tab_Activity, read here after the newest tab
        // screen was built.
        waitFor(() -> Common_Tab_Activity.tabLayout.getTabCount() == 5);
        Common_Tab_Activity.tabLayout.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        app.orders.OrderListFragment list = (app.orders.OrderListFragment) tabs.currentFragment;
        // Waits for a non-empty list, so a tab with no orders times out instead of returning.
        waitFor(() -> list.orders != null && !list.orders.isEmpty());
        return list;
    }

    @Test
    public void ordersByStatusAsBuyerAndAsShop() throws Exception {
        Map<String, String> shop = shop("Tallakulam Stores", "Anbu", "2", "21", "1");
        Map<String, String> buyerRow = new HashMap<>();
        buyerRow.put("login_mobile", "9445300001");
        buyerRow.put("registered", "1");
        buyerRow.put("name", "Priya");
        buyerRow.put("mobile", "9445300001");
        Map<String, String> buyer = server.store.insert("grocery_buyers", buyerRow);
        Map<String, String> fresh = order(shop, buyer, "0");
        Map<String, String> accepted = order(shop, buyer, "1");

        // as the buyer that the number check stored
        prefs.putString2(app(), "buyer_reg_comp_status", "Registration complete");
        prefs.putString2(app(), "buyer_reg_userid", buyer.get("id"));
        // the buyer's own page: Edit, not Order now or View orders
        Main_QShop main = openShops();
        tap(main.buyerProfileIcon);
        Common_Tab_Activity tabs = next(main, Common_Tab_Activity.class);
        waitFor(() -> tabs.currentFragment instanceof app.orders.BuyerDetailFragment && ((app.orders.BuyerDetailFragment) tabs.currentFragment).nameText != null
                && "Priya".equals(((app.orders.BuyerDetailFragment) tabs.currentFragment).nameText.getText().toString()));
        app.orders.BuyerDetailFragment page = (app.orders.BuyerDetailFragment) tabs.currentFragment;
        // On the buyer's own page only Edit is offered; ordering and viewing orders are not.
        assertFalse(page.orderNowButton.isShown() || page.viewOrderButton.isShown());
        tap(page.editButton);
        next(tabs, Shop_buyer_Reg.class);
        // As the buyer, tab 3 shows only the accepted order (status 1), under the shop's name.
        app.orders.OrderListFragment list = ordersTab(3);
        assertEquals(1, list.orders.size());
        assertEquals(accepted.get("id"), list.orders.get(0).get("id"));
        assertEquals("Tallakulam Stores", list.orders.get(0).get("name"));

        // as the shop: not a buyer, a registered seller
        prefs.putString2(app(), "buyer_reg_comp_status", "");
        prefs.putString2(app(), "shop_reg_comp_status", "Registration complete");
        prefs.putString2(app(), "shop_reg_userid", shop.get("id"));
        // As the shop, tab 2 holds only the new order (status 0), under the buyer's name, and tab
        // 1 holds both orders.
        list = ordersTab(2);
        assertEquals(1, list.orders.size());
        assertEquals(fresh.get("id"), list.orders.get(0).get("id"));
        assertEquals("Priya", list.orders.get(0).get("name"));
        list = ordersTab(1);
        assertEquals(2, list.orders.size());
    }

    /** The shop's order now, by a photo of the list. */
    static Shop_Order_Activity1 photoOrder(Main_QShop main, String shopName) {
        main.shopList.getAdapter().getView(rowOf(main, shopName), null, main.shopList).performClick();
        Shop_Singleview_Activity single = next(main, Shop_Singleview_Activity.class);
        tap(single.findViewById(R.id.order_now_btn));
        // Closing the order dialog, instead of submitting it, leads to the photo order screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        return next(single, Shop_Order_Activity1.class);
    }

    /** The slot's cropper answers with the picture; it shows there, shrunk. */
    static void cropInto(Shop_Order_Activity1 photo, android.widget.ImageView slot) throws Exception {
        tap(slot);
        Intent crop = shadowOf(photo).getNextStartedActivity();
        Uri picked = picture();
        // The cropper's answer carries a CropImage.ActivityResult with the picture as both the
        // original and the cropped Uri.
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(picked, picked, null, new float[0], new android.graphics.Rect(), 0, new android.graphics.Rect(), 1)));
        waitFor(() -> (slot == photo.image1 ? photo.removeImage1 : photo.removeImage2).isShown());
        assertShrunkPicture(((android.graphics.drawable.BitmapDrawable) slot.getDrawable()).getBitmap());
        // drawn as wide as the form, not a sliver
        android.graphics.RectF drawn = new android.graphics.RectF(slot.getDrawable().getBounds());
        // The image matrix maps the drawable's bounds to where it is drawn. The drawn width must
        // equal the check button's width.
        slot.getImageMatrix().mapRect(drawn);
        assertEquals(photo.checkNowBtn.getWidth(), Math.round(drawn.width()));
    }

    /** The buyer's order by a photo reached the shop with the picture that showed. */
    static void assertPhotoReached(Map<String, String> shop, String mobile, String photo) throws Exception {
        waitFor(() -> !server.store.find("grocery_orders", "photos", photo).isEmpty());
        Map<String, String> placed = server.store.find("grocery_orders", "photos", photo).get(0);
        assertEquals(shop.get("id"), placed.get("sid"));
        assertEquals(server.store.find("grocery_buyers", "login_mobile", mobile).get(0).get("id"), placed.get("bid"));
        assertEquals("photo list; ", placed.get("items"));
        // Of all the requests that uploaded a file with this name, the last one's bytes are used,
        // so a later upload replaces an earlier one in the check.
        byte[] sent = server.requests.stream().filter(r -> r.files.containsKey(photo)).reduce((a, b) -> b).get().files.get(photo);
        assertShrunkPicture(android.graphics.BitmapFactory.decodeByteArray(sent, 0, sent.length));
    }

    /** A new buyer's first order by a photo of the list (the number, its OTP, the buyer form), then the registered buyer's next. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void orderByAPhotoOfTheList() throws Exception {
        Map<String, String> shop = shop("Anna Nagar Mart", "Rani", "1", "12", "1");
        Main_QShop main = openFromLauncher();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        waitFor(() -> rowOf(main, "Anna Nagar Mart") >= 0);
        Shop_Order_Activity1 photo = photoOrder(main, "Anna Nagar Mart");
        assertTitleReads(photo);

        shadowOf(photo.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        cropInto(photo, photo.image1);
        // the photo's worded remover takes it off: the order then asks for a photo
        tap((TextView) photo.removeImage1);
        // btnSet confirms the removal in its dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSet));
        assertFalse(photo.removeImage1.isShown());
        tap(photo.findViewById(R.id.check_now_btn));
        assertEquals("புகைப்படத்தை பதிவு செய்யவும் ", ShadowToast.getTextOfLatestToast());
        cropInto(photo, photo.image1);
        tap(photo.findViewById(R.id.check_now_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        registerBuyer(photo, "9445400001");
        // The first order's photo comes from slot 1 and is uploaded as user_buyer_image_1.jpg.
        assertPhotoReached(shop, "9445400001", "user_buyer_image_1.jpg");

        // the registered buyer's next photo order goes straight to the shop
        waitFor(() -> "Registration complete".equals(prefs.getString2(app(), "buyer_reg_comp_status")));
        Shop_Order_Activity1 again = photoOrder(main, "Anna Nagar Mart");
        // The second order uses slot 2, uploaded as user_buyer_image_2.jpg. No registration
        // screens come between submit and the server.
        cropInto(again, again.image2);
        tap(again.findViewById(R.id.check_now_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertPhotoReached(shop, "9445400001", "user_buyer_image_2.jpg");
    }

    /** An order's photo that the server no longer has leaves its slot empty. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOrderPhotoTheServerLacksLeavesItsSlotEmpty() throws Exception {
        Shop_Order_Activity1 photo = Robolectric.buildActivity(Shop_Order_Activity1.class).setup().get();
        // One image URL that the server does not hold. The download task is run directly on the
        // screen.
        photo.imageUrls = new String[]{"https://api.example/calendar/services/grocery_store/images/gone.jpg"};
        photo.new DownloadImagesTask().execute();
        waitFor(() -> !app.callbacks.CalendarUtils.progressDialog.isShowing());
        assertFalse(photo.removeImage1.isShown());
        // An image that fails to load leaves the remove control hidden and image1Data as the empty
        // string.
        assertEquals("", photo.image1Data);
    }

    /** Turning the photo order or the buyer form keeps the order's list type and items; leaving the form ends them. */
    @Test
    public void turningTheOrderScreensKeepsTheOrder() throws Exception {
        prefs.putString2(app(), "shopp_listt_typee", "photo");
        // order_item_ids and order_item_qtys are static lists on Shop_Order_Activity, so they
        // outlive any one screen. The equality check below needs them to hold exactly what this
        // test adds.
        Shop_Order_Activity.order_item_ids.add("5");
        Shop_Order_Activity.order_item_qtys.add("2 kg");
        // recreate destroys and rebuilds each screen, as a rotation does.
        Robolectric.buildActivity(Shop_Order_Activity.class).setup().recreate();
        Robolectric.buildActivity(Shop_Order_Activity1.class).setup().recreate();
        org.robolectric.android.controller.ActivityController<Shop_buyer_Reg> buyer = Robolectric.buildActivity(Shop_buyer_Reg.class).setup().recreate();
        assertEquals("photo", prefs.getString2(app(), "shopp_listt_typee"));
        assertEquals(java.util.List.of("5"), Shop_Order_Activity.order_item_ids);
        buyer.get().finish();
        // Finishing and destroying the buyer form empties the static order lists, which the
        // recreates above did not.
        buyer.pause().stop().destroy();
        assertTrue(Shop_Order_Activity.order_item_ids.isEmpty());
    }

    /** An edited order whose send does not reach the server is sent again as that order, not as a new one. */
    @Test
    public void anEditedOrderSentAgainKeepsItsId() throws Exception {
        Map<String, String> shop = shop("Melur Greens", "Murugan", "2", "21", "2");
        Map<String, String> buyer = server.store.insert("grocery_buyers", new HashMap<>(Map.of("login_mobile", "9445200002", "registered", "1", "name", "Kavitha")));
        Map<String, String> placed = order(shop, buyer, "0");
        prefs.putString2(app(), "buyer_reg_comp_status", "Registration complete");
        prefs.putString2(app(), "buyer_reg_userid", buyer.get("id"));
        prefs.putString2(app(), "buyer_name", "Kavitha");
        Main_QShop main = openShops();
        // the shop looked at last
        main.shopList.getAdapter().getView(rowOf(main, "Melur Greens"), null, main.shopList).performClick();
        shadowOf(main).getNextStartedActivity();
        app.orders.OrderListFragment list = ordersTab(1);
        list.orderList.getAdapter().getView(0, null, list.orderList).performClick();
        // The host activity of the orders fragment is the one that starts the order page.
        Order_View_Activity view = next(list.getActivity(), Order_View_Activity.class);
        // the order page's edit button calls the page bridge
        view.new JsBridge().go_to("edit", shop.get("id"), "0", placed.get("id"));
        shadowOf(Looper.getMainLooper()).idle();
        Shop_Order_Activity order = next(view, Shop_Order_Activity.class);
        // Waits for the shared progress dialog to close before the picker is opened.
        waitFor(() -> !app.callbacks.CalendarUtils.progressDialog.isShowing());
        tap(order.vegitable_spinner);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.shop_list) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        tap(((ListView) picker.findViewById(R.id.shop_list)).getChildAt(0));
        tap(picker.findViewById(R.id.submit));
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) order.vegitable_recycle.getChildAt(0).findViewById(R.id.details_edit)).setText("2 kg");
        // the first send does not reach the server; the second does
        server.route("/calendar/services/grocery_store/api/data.php", request -> {
            // This route answers one request with 500 and re-registers the normal routes, so the
            // next request to data.php is served as usual.
            new GroceryRoutes().register(server);
            return new standin.StandInServer.Reply(500, "text/plain", new byte[0]);
        });
        // Two sends: the first meets the 500 and the second reaches the normal routes.
        for (int send = 0; send < 2; send++) {
            tap(order.check_now_btn);
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
            waitFor(() -> !app.callbacks.CalendarUtils.progressDialog.isShowing());
        }
        // The last request text containing bregister is parsed as JSON. Its orderid must still be
        // the edited order's id.
        String sent = server.requests.stream().map(StandInServer.Request::text).filter(t -> t.contains("bregister")).reduce((a, b) -> b).get();
        assertEquals(placed.get("id"), new org.json.JSONObject(sent).optString("orderid"));
    }

    /** A district list that does not come is told to the buyer once, not asked for again and again. */
    @Test
    public void aDistrictListThatFailsIsToldOnce() throws Exception {
        Shop_buyer_Reg form = Robolectric.buildActivity(Shop_buyer_Reg.class).setup().get();
        // the district request fails; a later one would be answered
        server.route("/calendar/services/grocery_store/api/data.php", request -> {
            new GroceryRoutes().register(server);
            return new standin.StandInServer.Reply(500, "text/plain", new byte[0]);
        });
        // Requests are counted from here, so only those made after the tap are checked.
        int before = server.requests.size();
        tap(form.buyer_districk_lay);
        waitFor(() -> "தவறு ஏற்பட்டுள்ளது, மீண்டும் முயற்சிக்கவும்".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.callbacks.CalendarUtils.progressDialog.isShowing());
        // Exactly one get_district request follows the tap: the failure is reported once and not
        // retried.
        assertEquals(1, server.requests.stream().skip(before).filter(r -> r.text().contains("get_district")).count());
    }

    @Test
    public void theShopConfirmsAnOrder() throws Exception {
        Map<String, String> shop = shop("Vilangudi Stores", "Kumar", "2", "21", "1");
        Map<String, String> buyerRow = new HashMap<>();
        buyerRow.put("login_mobile", "9445500001");
        buyerRow.put("registered", "1");
        buyerRow.put("name", "Mala");
        Map<String, String> buyer = server.store.insert("grocery_buyers", buyerRow);
        Map<String, String> placed = order(shop, buyer, "0");
        prefs.putString2(app(), "buyer_reg_comp_status", "");
        prefs.putString2(app(), "shop_reg_comp_status", "Registration complete");
        prefs.putString2(app(), "shop_reg_userid", shop.get("id"));

        // As the shop, tab 2 holds the new order with status 0.
        app.orders.OrderListFragment list = ordersTab(2);
        list.orderList.getAdapter().getView(0, null, list.orderList).performClick();
        Order_View_Activity view = next(list.getActivity(), Order_View_Activity.class);
        // the order page's confirm button calls the page bridge
        view.new JsBridge().order_status("1", placed.get("id"), "confirm");
        shadowOf(Looper.getMainLooper()).idle();
        // submit in the confirmation dialog sends the new status.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitFor(() -> "1".equals(placed.get("order_status")));
        // the progress dialog is the latest until the answer is shown
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.detail_txt) instanceof TextView detail
                && "இந்த Order Confirm செய்யப்பட்டது".equals(detail.getText().toString()));
    }
}
