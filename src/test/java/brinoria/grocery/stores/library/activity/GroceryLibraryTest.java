/*
 * Drives the grocery screens under Robolectric against a local server whose tables the tests seed
 * and inspect directly through server.store. Each test starts from three cleared tables, inserts
 * shop, buyer or order rows, and sets preferences through PreferenceStore. It then builds an
 * activity and follows each started activity with next(), which rebuilds it from the same intent.
 * Server replies arrive asynchronously, so waitFor() polls while idling the main looper. Dialog
 * pickers are answered by pick(), and screens are checked through their views, toasts, preferences
 * and the rows the server wrote back.
 */
package brinoria.grocery.stores.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.grocery.stores.library.R;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import models.ShopItem;
import standin.GroceryRoutes;
import standin.StandInServer;

/** The grocery library from its first screen, GroceryHomePage, against the grocery server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroceryLibraryTest {

    static StandInServer server;
    /**
     * Reads and writes the application's preferences. Tests use it to set state before a screen is
     * built and to read back what a screen stored.
     */
    final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void startServer() throws Exception {
        // A new server is started for every test. The clears below still matter because later
        // lookups go by id, mobile or shop id, and leftover rows would appear in lists and find()
        // results.
        server = StandInServer.start();
        for (String table : new String[]{"grocery_shops", "grocery_buyers", "grocery_orders"}) {
            server.store.table(table).clear();
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Makes at most 400 rounds of idle plus a 25 ms sleep, so about 10 seconds. Idling runs
        // callbacks that asynchronous replies posted to the main thread, which is how the awaited
        // condition can change at all.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle and check after the loop, so a reply that landed during the final sleep
        // still counts. Otherwise the test fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Taps a view only where a user sees it (NewUserScreensTest.tap), once the main thread is idle. */
    static void tap(View view) {
        // Runs pending main-thread work first, so the view is laid out and in its current state
        // before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        brinoria.tamilcalender.LibraryScreensTap.tap(view);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the oldest started intent not yet taken from the activity's shadow queue. If
        // nothing was started, the intent is null and the next line throws NullPointerException
        // rather than failing the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the same intent carries its extras into the new screen, which is created,
        // started and resumed by setup().
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds a registered shop row with a fixed address, pincode and mobiles, no door delivery, no
     * offer and no images. Tests read the "id" from the row it returns.
     */
    static Map<String, String> shop(String name, String owner, String district, String city, String types) {
        Map<String, String> row = new HashMap<>();
        row.put("registered", "1");
        row.put("shop_name", name);
        row.put("owner_name", owner);
        row.put("address", "4 Bazaar Street");
        row.put("pincode", "600020");
        row.put("district", district);
        // The district and city name columns come from GroceryRoutes for the given codes, so the
        // picker titles chosen later correspond to these codes.
        row.put("districtname", GroceryRoutes.districtName(district));
        row.put("city", city);
        row.put("cityname", GroceryRoutes.cityName(city));
        row.put("shop_mobile", "9445000001");
        row.put("owner_mobile", "9445000002");
        // A comma-separated list of shop type codes, for example "1,2" for a shop of two types.
        row.put("shop_type", types);
        row.put("door_delivery", "0");
        row.put("offer", "");
        row.put("img1", "");
        row.put("img2", "");
        return server.store.insert("grocery_shops", row);
    }

    GroceryHomePage openHome() throws Exception {
        // Both preferences are written before the activity is built, so its creation and setup
        // already see them.
        prefs.putString(app(), "toolbar_title_name", "மளிகை கடைகள்");
        prefs.putInt(app(), "Seller_info_dialog", 1);
        GroceryHomePage home = Robolectric.buildActivity(GroceryHomePage.class).setup().get();
        // The progress bar going to GONE is taken as the end of the first shop list load, so
        // callers get a filled (or empty) list.
        waitFor(() -> home.progressBar.getVisibility() == View.GONE);
        return home;
    }

    /**
     * Linear search by shop name. It returns the first matching position, or -1 when the name is
     * not in the current list, which the filter checks below rely on.
     */
    static int rowOf(GroceryHomePage home, String shopName) {
        for (int i = 0; i < home.getShopList().size(); i++) {
            if (shopName.equals(home.getShopList().get(i).getShopName())) {
                return i;
            }
        }
        return -1;
    }

    /** The shop's row as the list lays it out, scrolled to as a user would. */
    static View row(GroceryHomePage home, int position) {
        return brinoria.tamilcalender.LibraryScreensTap.row(home.recyclerView, position);
    }

    static void pick(String title) throws InterruptedException {
        // Waits until the latest dialog is a showing search dialog, because spinner clicks open it
        // after pending work runs.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared with equals to the title string, so the adapter's items must be
            // the plain titles.
            if (title.equals(list.getAdapter().getItem(i))) {
                // Clicks with no view, using position and id both equal to i. For example, a title
                // found at index 2 is clicked as position 2, id 2.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when no item equals the title, rather than leaving the dialog open.
        throw new AssertionError("no " + title);
    }

    @Test
    public void shopsByDistrictAndCityThenOneShopsPage() throws Exception {
        // Two shops in different districts and cities, so each filter step removes one of them.
        shop("Meenakshi Stores", "Selvi", "2", "21", "1,2");
        shop("Adyar Fruits", "Ravi", "1", "11", "3");
        GroceryHomePage home = openHome();
        assertTrue(rowOf(home, "Meenakshi Stores") >= 0 && rowOf(home, "Adyar Fruits") >= 0);

        home.districtSpinner.performClick();
        pick("சென்னை");
        // The district pick must drop the district "2" shop and keep the district "1" shop;
        // waiting on both avoids passing on a list that has not reloaded yet.
        waitFor(() -> rowOf(home, "Adyar Fruits") >= 0 && rowOf(home, "Meenakshi Stores") < 0);
        home.talukSpinner.performClick();
        pick("அடையாறு");
        // The list reloads after the city pick, so the test waits for both the selected city code
        // "11" and the end of loading before counting rows.
        waitFor(() -> "11".equals(home.getSelectedCity()) && home.progressBar.getVisibility() == View.GONE);
        assertEquals(1, home.getShopList().size());

        tap(row(home, 0));
        GroceryShopSingleView page = next(home, GroceryShopSingleView.class);
        assertEquals("Adyar Fruits", page.getSupportActionBar().getTitle().toString());
        assertEquals("Ravi", page.getView_owner_name_txt().getText().toString());
        // Shop type code "3" is shown on the page as its label, not as the code.
        assertEquals("பழம்", page.getView_shop_type_txt().getText().toString());
        // door_delivery is "0" for every shop() row, shown here as the no-delivery label.
        assertEquals("இல்லை", page.getView_shop_delievery_txt().getText().toString());
        assertEquals(View.VISIBLE, page.getOrder_now_crd().getVisibility());

        page.getShare_shop().performClick();
        brinoria.grocery.stores.library.supports.GroceryShare share = next(page, brinoria.grocery.stores.library.supports.GroceryShare.class);
        // The shop name is passed to the share screen as the "title" extra.
        assertEquals("Adyar Fruits", share.getIntent().getStringExtra("title"));
    }

    /** The registered owner's own page: its details come again from the server, the plan is unpaid, pay now opens the plan page and the payment history is empty. */
    @Test
    public void ownersPageWithAnUnpaidPlan() throws Exception {
        Map<String, String> shop = shop("Lakshmi Provisions", "Lakshmi", "1", "11", "1");
        // With shop_reg_userid set to the shop's id, the page opens as that owner's page and loads
        // its details from the server.
        prefs.putString(app(), "shop_reg_userid", shop.get("id"));
        prefs.putString(app(), "visible_type", "gone");
        GroceryShopSingleView page = Robolectric.buildActivity(GroceryShopSingleView.class).setup().get();
        // Waits on the owner name because the details only appear after the server replies.
        waitFor(() -> "Lakshmi".equals(page.getView_owner_name_txt().getText().toString()));
        assertEquals(View.VISIBLE, page.getEdit_crd().getVisibility());
        assertEquals(View.VISIBLE, page.getPay_now_crd().getVisibility());
        // The page stores the plan status it got back; a freshly inserted shop reads as "notpaid".
        assertEquals("notpaid", prefs.getString(app(), "paystatus"));

        page.pay_now_btn.performClick();
        next(page, GroceryPaytmactivity.class);
        // The plan page URL is stored in preferences and ends with the plan path plus the shop's
        // id as userid.
        assertTrue(prefs.getString(app(), "payurl").endsWith("/grocery_store/paytm/viewplan.php?userid=" + shop.get("id")));

        page.pay_his_btn.performClick();
        GroceryPaymentHistory history = next(page, GroceryPaymentHistory.class);
        // The history loads asynchronously; the empty layout becomes visible once an empty reply
        // is shown.
        waitFor(() -> history.empty_lay.getVisibility() == View.VISIBLE);
        assertEquals(0, history.arrayListPaymentHistory.size());
    }

    /** The two empty lists: none at all asks owners to register; none under a filter says so. */
    @Test
    public void emptyListsByFilter() throws Exception {
        GroceryHomePage home = openHome();
        // No shop rows at all gives the warning that points owners to the Profile button.
        assertEquals(View.VISIBLE, home.warningLayout.getVisibility());
        assertTrue(home.warningText.getText().toString().contains("Profile button"));

        // Inserted after the first load, with type "1" only, so filtering by the picked type (code
        // "3") still finds nothing and the filter-specific message replaces the first one.
        shop("Tallakulam Stores", "Anbu", "2", "21", "1");
        home.shopSpinner.performClick();
        pick("பழம்");
        // Waits for the selected type code and the end of loading, since the list is reloaded from
        // the server.
        waitFor(() -> "3".equals(home.getSelectedShopType()) && home.progressBar.getVisibility() == View.GONE);
        assertEquals(0, home.getShopList().size());
        assertEquals("தேர்வு செய்யப்பட்ட பகுதியில் கடை விவரங்கள் ஏதும் இல்லை", home.warningText.getText().toString());
    }

    /** Profile with no registration: the seller notice, register, the number and the OTP the server sent. */
    @Test
    public void shopOwnerRegistersANumberWithTheOtp() throws Exception {
        GroceryHomePage home = openHome();
        shadowOf(home).clickMenuItem(R.id.action_profile);
        // Confirms the seller notice shown by the profile action, which leads to number
        // registration.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        GroceryNumberReg number = next(home, GroceryNumberReg.class);
        assertEquals("SHOP REGISTRATION", number.registerTypeText.getText().toString());

        // Nine digits are rejected with the invalid-number toast. The ten-digit number then passes
        // that check but fails on the unchecked terms box.
        number.getNumberEdit().setText("944510000");
        tap(number.button);
        assertEquals("சரியான கைபேசி எண்ணை உள்ளிடவும்", ShadowToast.getTextOfLatestToast());
        number.getNumberEdit().setText("9445100001");
        tap(number.button);
        assertEquals("விதிமுறைகளை ஏற்றுக்கொள்ளவும்", ShadowToast.getTextOfLatestToast());
        tap(number.getTermsCheckBox());
        tap(number.button);
        // Registration goes to the server first, so the OTP screen is only started after its
        // reply.
        waitFor(() -> shadowOf(number).peekNextStartedActivity() != null);
        GroceryOtpCheck otp = next(number, GroceryOtpCheck.class);
        assertEquals("9445100001", otp.editTxt.getText().toString());

        // Reads the OTP the server saved on the new shop row, found by the owner mobile just
        // entered.
        String sent = server.store.find("grocery_shops", "owner_mobile", "9445100001").get(0).get("otp");
        // Picks a code that differs from the sent one: "111111" if the sent OTP is "000000",
        // otherwise "000000".
        String wrong = sent.equals("000000") ? "111111" : "000000";
        type(otp, wrong);
        assertEquals("Enter the correct OTP", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves shop_status_otp empty, while the right one below sets it and stores
        // the new shop's id as shop_reg_userid.
        assertEquals("", prefs.getString(app(), "shop_status_otp"));
        type(otp, sent);
        assertEquals("Registration complete", prefs.getString(app(), "shop_status_otp"));
        assertEquals(server.store.find("grocery_shops", "owner_mobile", "9445100001").get(0).get("id"), prefs.getString(app(), "shop_reg_userid"));
    }

    static void type(GroceryOtpCheck otp, String code) {
        TextView[] boxes = {otp.otpBox1, otp.otpBox2, otp.otpBox3, otp.otpBox4, otp.otpBox5, otp.otpBox6};
        // Clears all six boxes first, so a second call starts from empty boxes rather than the
        // digits left by the first.
        for (TextView box : boxes) {
            box.setText("");
        }
        // Puts one character in each box in order. code needs at least six characters, or
        // substring throws StringIndexOutOfBoundsException.
        for (int i = 0; i < 6; i++) {
            boxes[i].setText(code.substring(i, i + 1));
        }
    }

    /** A registered buyer's profile: the orders tabs, one per status, each listing the buyer's orders of that status. */
    @Test
    public void buyersOrdersByStatus() throws Exception {
        Map<String, String> shop = shop("Tallakulam Stores", "Anbu", "2", "21", "1");
        Map<String, String> buyerRow = new HashMap<>();
        buyerRow.put("login_mobile", "9445300001");
        buyerRow.put("registered", "1");
        buyerRow.put("name", "Priya");
        Map<String, String> buyer = server.store.insert("grocery_buyers", buyerRow);
        // One order with status "0" and one with "1", so the tab holding all orders counts 2 while
        // the status tab checked below lists 1.
        for (String status : new String[]{"0", "1"}) {
            Map<String, String> row = new HashMap<>();
            row.put("sid", shop.get("id"));
            row.put("bid", buyer.get("id"));
            row.put("items", "அரிசி 5 kg; ");
            row.put("order_status", status);
            row.put("cdate", "2026-12-15");
            server.store.insert("grocery_orders", row);
        }
        prefs.putString(app(), "buyer_reg_comp_status", "Registration complete");
        prefs.putString(app(), "buyer_reg_userid", buyer.get("id"));

        GroceryHomePage home = openHome();
        shadowOf(home).clickMenuItem(R.id.action_profile);
        GroceryCommonTab tabs = next(home, GroceryCommonTab.class);
        // The tabs are filled after a server reply; tab 1's text carries the total order count in
        // brackets.
        waitFor(() -> GroceryCommonTab.Companion.getTabLayout().getTabCount() == 5);
        assertEquals("My Orders (2)", GroceryCommonTab.Companion.getTabLayout().getTabAt(1).getText().toString());
        GroceryCommonTab.Companion.getTabLayout().getTabAt(3).select();
        // Lets the tab switch finish so that getCurrentFragment returns the fragment for tab 3.
        shadowOf(Looper.getMainLooper()).idle();
        app.orders.OrderListFragment list = (app.orders.OrderListFragment) tabs.getCurrentFragment();
        waitFor(() -> list.orders != null && !list.orders.isEmpty());
        // Tab 3 lists only the buyer's order with status "1", showing the shop's name and the
        // status as its label.
        assertEquals(1, list.orders.size());
        assertEquals("Tallakulam Stores", list.orders.get(0).get("name"));
        assertEquals("உறுதி செய்யப்பட்டது", list.orders.get(0).get("order_status"));
    }

    /** Order now on a shop's page: a list of items from a registered buyer goes to the shop (the photo order: GroceryPhotoOrderTest). */
    @Test
    public void orderFromItems() throws Exception {
        Map<String, String> shop = shop("Melur Greens", "Murugan", "2", "21", "2");
        Map<String, String> buyerRow = new HashMap<>();
        buyerRow.put("login_mobile", "9445400001");
        buyerRow.put("registered", "1");
        Map<String, String> buyer = server.store.insert("grocery_buyers", buyerRow);
        prefs.putString(app(), "buyer_reg_comp_status", "Registration complete");
        prefs.putString(app(), "buyer_reg_userid", buyer.get("id"));
        // The buyer is already registered, so ordering goes straight from the item list to the
        // shop without a registration step.
        prefs.putString(app(), "buyer_name", "Devi");
        GroceryHomePage home = openHome();
        tap(row(home, rowOf(home, "Melur Greens")));
        GroceryShopSingleView page = next(home, GroceryShopSingleView.class);

        page.order_now_btn.performClick();
        // Confirms the dialog that order now opens, which leads to the order screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        GroceryShopOrder1 order = next(page, GroceryShopOrder1.class);
        // Checking with no vegetable picked gives the pick-vegetables toast.
        order.checkNowButton.performClick();
        assertEquals("தேவையான காய்கறிகளை தேர்வு செய்க...", ShadowToast.getTextOfLatestToast());
        order.vegetableSpinner.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.shop_list) != null);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((TextView) picker.findViewById(R.id.txt_search)).setText("thakk");
        ListView items = picker.findViewById(R.id.shop_list);
        assertEquals(1, items.getAdapter().getCount());
        // Clicks a freshly built view of the only row to select it, then submit closes the picker.
        items.getAdapter().getView(0, null, items).performClick();
        picker.findViewById(R.id.submit).performClick();
        // The item is picked but has no quantity yet, so the toast asks for that item's amount.
        order.checkNowButton.performClick();
        assertEquals("தக்காளி அளவை உள்ளிடவும்...", ShadowToast.getTextOfLatestToast());
        ((TextView) order.getVegetableAdapter().getView(0, null, order.vegetableRecycle).findViewById(R.id.details_edit)).setText("2 kg");
        order.checkNowButton.performClick();
        // Confirms the order dialog. The order row appears on the server asynchronously, so the
        // test waits for a row with this shop's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitFor(() -> !server.store.find("grocery_orders", "sid", shop.get("id")).isEmpty());
        Map<String, String> placed = server.store.find("grocery_orders", "sid", shop.get("id")).get(0);
        // Items are stored as name, space, quantity, then "; ", so "2 kg" becomes the item name
        // followed by " 2 kg; ".
        assertEquals("தக்காளி 2 kg; ", placed.get("items"));
        assertEquals(buyer.get("id"), placed.get("bid"));
    }

    /** An order of other products from a buyer not yet registered: the quantity rule, the buyer's number and OTP, then the buyer form. */
    @Test
    public void buyerRegistersWithTheOtpWhenOrdering() throws Exception {
        // No buyer preferences are set here, so ordering has to pass through buyer registration.
        shop("Anna Nagar Mart", "Rani", "1", "12", "1");
        GroceryHomePage home = openHome();
        tap(row(home, 0));
        GroceryShopSingleView page = next(home, GroceryShopSingleView.class);
        page.order_now_btn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        GroceryShopOrder1 order = next(page, GroceryShopOrder1.class);

        order.othersSpinner.performClick();
        // The first row of the other-products list, whose name and quantity fields are filled
        // next.
        View row = order.otherRecycle.getAdapter().getView(0, null, order.otherRecycle);
        ((TextView) row.findViewById(R.id.others_edit)).setText("Rice");
        ((TextView) row.findViewById(R.id.details_edit)).setText("0");
        // A quantity of "0" is rejected, and the toast names the product typed in the row.
        order.checkNowButton.performClick();
        assertEquals("சரியான Rice பொருள் அளவை உள்ளிடவும்...", ShadowToast.getTextOfLatestToast());
        ((TextView) row.findViewById(R.id.details_edit)).setText("5 kg");
        order.checkNowButton.performClick();
        // Confirming the order while no buyer is registered opens number registration in buyer
        // mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();

        GroceryNumberReg number = next(order, GroceryNumberReg.class);
        assertEquals("BUYER REGISTRATION", number.registerTypeText.getText().toString());
        number.getNumberEdit().setText("9445200001");
        tap(number.getTermsCheckBox());
        tap(number.button);
        waitFor(() -> shadowOf(number).peekNextStartedActivity() != null);
        GroceryOtpCheck otp = next(number, GroceryOtpCheck.class);
        Map<String, String> buyer = server.store.find("grocery_buyers", "login_mobile", "9445200001").get(0);
        // Enters the OTP the server saved on the buyer row; the right code stores that buyer's id
        // as buyer_reg_userid.
        type(otp, buyer.get("otp"));
        assertEquals(buyer.get("id"), prefs.getString(app(), "buyer_reg_userid"));

        // the right OTP goes on to the buyer form: every field is needed, then the order goes with the buyer's details
        assertTrue(otp.isFinishing());
        GroceryShopBuyerReg form = next(otp, GroceryShopBuyerReg.class);
        // The form starts with the mobile number just verified.
        assertEquals("9445200001", form.getPhoneEdit().getText().toString());
        form.getNameEdit().setText("Kavitha");
        form.getAddressEdit().setText("3 Temple Street");
        // A four-digit pincode is rejected with the pincode toast; the six-digit one below passes.
        form.getPincodeEdit().setText("6001");
        form.getDeliveryTimeEdit().setText("6 PM");
        form.submitButton.performClick();
        assertEquals("சரியான Pincode எண்ணை உள்ளீடு செய்யவும்", ShadowToast.getTextOfLatestToast());
        form.getPincodeEdit().setText("600020");
        form.districtLayout.performClick();
        pick("சென்னை");
        form.talukLayout.performClick();
        // District and city are picked by title; the city saved on the buyer row is checked as
        // code "12".
        pick("தாம்பரம்");
        form.submitButton.performClick();
        // Submitting the form sends the order and the buyer's details; the test waits for an order
        // carrying the buyer's id.
        waitFor(() -> !server.store.find("grocery_orders", "bid", buyer.get("id")).isEmpty());
        assertEquals("Rice 5 kg; ", server.store.find("grocery_orders", "bid", buyer.get("id")).get(0).get("items"));
        // buyer is the map read before the form was sent, so these checks pass only if the
        // server's update shows in that same map.
        assertEquals("Kavitha", buyer.get("name"));
        assertEquals("12", buyer.get("city"));
        // The completed registration status is stored asynchronously, after the server replies.
        waitFor(() -> "Registration complete".equals(prefs.getString(app(), "buyer_reg_comp_status")));
    }

    /** The shop's orders by status from its page, then one order's page where the shop confirms it. */
    @Test
    public void shopConfirmsAnOrderFromItsList() throws Exception {
        Map<String, String> shop = shop("Vilangudi Stores", "Kumar", "2", "21", "1");
        Map<String, String> buyerRow = new HashMap<>();
        buyerRow.put("login_mobile", "9445500001");
        buyerRow.put("registered", "1");
        buyerRow.put("name", "Mala");
        Map<String, String> buyer = server.store.insert("grocery_buyers", buyerRow);
        Map<String, String> row = new HashMap<>();
        row.put("sid", shop.get("id"));
        row.put("bid", buyer.get("id"));
        row.put("items", "அரிசி 5 kg; ");
        row.put("order_status", "0");
        row.put("cdate", "2026-12-15");
        // One new order with status "0", kept so its id and later status can be checked.
        Map<String, String> placed = server.store.insert("grocery_orders", row);
        prefs.putString(app(), "shop_reg_userid", shop.get("id"));
        prefs.putString(app(), "visible_type", "gone");
        GroceryShopSingleView page = Robolectric.buildActivity(GroceryShopSingleView.class).setup().get();
        // The button is clicked right after setup, with no wait for the page's own load.
        page.view_order_btn.performClick();
        GroceryCommonOrderlist list = next(page, GroceryCommonOrderlist.class);
        // The order list loads from the server. Its status spinner starts on the label for new
        // orders, matching status "0".
        waitFor(() -> list.getOrders().size() == 1);
        assertEquals("புதிய ஆர்டர்", list.orderSpinnerText.getText().toString());
        assertEquals("Mala", list.getOrders().get(0).get("name"));

        // Opens the order's page from the more-details button of a row view built from the list
        // adapter.
        list.getOrderAdapter().getView(0, null, list.orderList).findViewById(R.id.more_details).performClick();
        GroceryOrderView view = next(list, GroceryOrderView.class);
        // The order page loads a web page whose URL ends with order.php?id= and the order's id.
        assertTrue(shadowOf(view.orderWebView).getLastLoadedUrl().endsWith("order.php?id=" + placed.get("id")));
        // Runs j2.OrderStatusUpdater directly with status "1" and the order id, then confirms the
        // dialog it leads to.
        new j2.OrderStatusUpdater(view, "1", placed.get("id")).run();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Waits on the same row map returned by insert, which passes only once the server has set
        // its status to "1".
        waitFor(() -> "1".equals(placed.get("order_status")));
        // The confirmation text appears in a later dialog, so the test polls until the latest
        // dialog holds the detail view with that text.
        waitFor(() -> {
            TextView detail = ShadowDialog.getLatestDialog().findViewById(R.id.detail_txt);
            return detail != null && "இந்த Order Confirm செய்யப்பட்டது".equals(detail.getText().toString());
        });
    }
}
