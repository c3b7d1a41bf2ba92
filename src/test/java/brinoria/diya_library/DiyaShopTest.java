/*
 * Tests the Diya shop as a user moves through it under Robolectric. Each test opens it through the
 * router's deep link, the splash page and the home page, or starts an activity directly. setUp
 * gives the server two categories and two products, and tests that clear the store again expect
 * the server's own rows instead. Flow helpers poll the main looper for the next started activity
 * and build it, find a category's loaded product list, scroll to list rows, enter the four-digit
 * sign-in code and pick a state. View checks require a view to be shown whole, or a loaded picture
 * to be drawn in a given colour. The helpers are static and package-visible, and
 * DiyaPaymentPagesTest reuses them.
 */
package brinoria.diya_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import brinoria.diya_library.activity.DiyaActivitySplashScreen;
import brinoria.diya_library.activity.DiyaDeeplink;
import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.activity.DiyaActivityPlaceOrder;
import brinoria.diya_library.activity.DiyaMyAccount;
import brinoria.diya_library.activity.DiyaMyCard;
import brinoria.diya_library.activity.DiyaMyOrder;
import brinoria.diya_library.activity.DiyaMyOrderView;
import brinoria.diya_library.activity.DiyaMyWishList;
import brinoria.diya_library.activity.DiyaProductFullView;
import brinoria.diya_library.activity.DiyaProductView;
import brinoria.diya_library.activity.DiyaSearchProduct;
import brinoria.diya_library.activity.DiyaViewImage;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import brinoria.diya_library.register.DiyaActivityOtpVerify;
import brinoria.diya_library.register.DiyaActivityUserReg;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import brinoria.diya_library.fragment.DiyaFragmentProductList;
import brinoria.tamilcalender.Main_Indexing1;
import standin.StandInServer;

/** The Diya shop, opened by Main_Indexing1's "diya_stores" route (the app's calendar://calendar/diya_stores link). */
@RunWith(RobolectricTestRunner.class)
public class DiyaShopTest {
    StandInServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Two categories make three tabs on the home page. Product 11 has a price of 500, a final
        // price of 450 and a 10 percent discount. Product 12 has no discount.
        server.store.insert("diya_categories", Map.of("id", "1", "category", "Lamps"));
        server.store.insert("diya_categories", Map.of("id", "2", "category", "Garlands"));
        server.store.insert("diya_products", Map.of("id", "11", "title", "Brass lamp", "cat_id", "1", "proAmt", "500", "totalAmt", "450",
                "discountPercentage", "10", "image", "https://shop.example/img/lamp.png", "discription", "Five-faced brass lamp", "subtags", "lamp"));
        server.store.insert("diya_products", Map.of("id", "12", "title", "Jasmine garland", "cat_id", "2", "proAmt", "120", "totalAmt", "120",
                "discountPercentage", "0", "image", "https://shop.example/img/garland.png", "discription", "Fresh jasmine", "subtags", "flower"));
    }

    /**
     * Idles before each check, so work posted on the main looper can finish first. After 400
     * rounds with 25 ms sleeps (about ten seconds) it throws AssertionError "timed out".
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

    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent it returns, so each started activity is taken once.
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), got[0].getComponent().getClassName());
        // The target is checked by class name first, so a wrong page fails here rather than being
        // built. The new activity is then built from the same intent, with its extras.
        return Robolectric.buildActivity(type, got[0]).setup().get();
    }

    /** The app's "diya_stores" link: the router registers the app and opens the splash, which opens the home. */
    DiyaMainPage openShop() throws InterruptedException {
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("calendar://calendar/diya_stores"))).setup().get();
        DiyaActivitySplashScreen splash = next(router, DiyaActivitySplashScreen.class);
        // Once the router has run, the "USER_APP" preference must hold "tamil_calendar", before
        // the splash goes on.
        assertEquals("tamil_calendar", new DiyaSharedPreference().getString(context, "USER_APP"));
        // Advances the main looper's clock by 1.6 seconds, so that delayed work the splash posted
        // within that span runs before the home page is polled for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        DiyaMainPage main = next(splash, DiyaMainPage.class);
        waitFor(() -> main.tabLayout.getTabCount() == 3);
        return main;
    }

    /**
     * Finds the product-list fragment for a category id once it has products. The empty id ""
     * picks the tab listing all products, which here holds both products, 11 then 12.
     */
    DiyaFragmentProductList tab(DiyaMainPage main, String catId) throws InterruptedException {
        DiyaFragmentProductList[] got = new DiyaFragmentProductList[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof DiyaFragmentProductList && catId.equals(((DiyaFragmentProductList) f).category_id)
                        && !((DiyaFragmentProductList) f).arrayListDiyaProduct.isEmpty()) {
                    got[0] = (DiyaFragmentProductList) f;
                    return true;
                }
            }
            return false;
        });
        return got[0];
    }

    @Test
    public void theHomeListsEachCategorysProductsInItsTab() throws Exception {
        DiyaMainPage main = openShop();
        // Tab 0 is the all-products tab and tabs 1 and 2 follow the categories, so tab 2 is
        // "Garlands". Two taps on the forward arrow move the selection from 0 to 2.
        assertEquals("Garlands", ((android.widget.TextView) main.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tabTitleText)).getText().toString());
        // the arrow beside "Next category" steps to the next tab
        android.view.ViewGroup arrows = (android.view.ViewGroup) main.icon_forward.getParent();
        assertEquals("Next category", ((android.widget.TextView) arrows.getChildAt(arrows.indexOfChild(main.icon_forward) - 1)).getText().toString());
        tap(main.icon_forward);
        tap(main.icon_forward);
        assertEquals(2, main.tabLayout.getSelectedTabPosition());
        DiyaFragmentProductList garlands = tab(main, "2");
        assertEquals(1, garlands.arrayListDiyaProduct.size());
        assertEquals("Jasmine garland", garlands.arrayListDiyaProduct.get(0).getTitle());
    }

    /** Shown in the window, not cut off to nothing by its parents. */
    static boolean shown(android.view.View view) {
        // isShown checks visibility up the parent chain. getGlobalVisibleRect returns false when
        // parents clip the view to nothing.
        return view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** Once loaded, the picture view is at least this large each way and drawn in the colour at its middle (and near its left edge, if across). */
    static void drawnIn(android.view.View view, int rgb, int least, boolean across) throws InterruptedException {
        // The picture counts as loaded once the ImageView holds a BitmapDrawable or a
        // TransitionDrawable. The one-second idle lets any fade finish before the view is drawn.
        waitFor(() -> ((android.widget.ImageView) view).getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                || ((android.widget.ImageView) view).getDrawable() instanceof android.graphics.drawable.TransitionDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(view));
        assertTrue(view.getWidth() + "x" + view.getHeight(), view.getWidth() >= least && view.getHeight() >= least);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        // Samples the middle pixel and, if across is set, the pixel four from the left; otherwise
        // the middle is sampled twice. Only red and blue are compared, each within 23. For
        // 0xE65100, Color.red gives 230 and Color.blue gives 0, so a pixel passes with red 207 to
        // 253 and blue below 24.
        for (int got : new int[]{drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2), drawn.getPixel(across ? 4 : view.getWidth() / 2, view.getHeight() / 2)}) {
            assertTrue(Integer.toHexString(got), Math.abs(android.graphics.Color.red(got) - android.graphics.Color.red(rgb)) < 24
                    && Math.abs(android.graphics.Color.blue(got) - android.graphics.Color.blue(rgb)) < 24);
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aFreshStandInShowsTheShopsCategoriesPicturesLanguagesAndSearch() throws Exception {
        // setUp's rows are cleared again, so the names expected below come from what the server
        // serves without them, not from setUp.
        server.store.clear();
        DiyaMainPage main = openShop();
        assertEquals("Pooja items", ((android.widget.TextView) main.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tabTitleText)).getText().toString());
        // the banner, and each shipped product's picture in its row, on its page's slider and zoomed
        drawnIn(main.sliderView.findViewById(R.id.iv_auto_image_slider), 0x1565C0, 24, false);
        DiyaFragmentProductList all = tab(main, "");
        android.view.View row = shownRow(all.recyclerView, 0);
        drawnIn(row.findViewById(R.id.main_img), 0xE65100, 80, true);
        tap(row);
        DiyaProductView page = next(main, DiyaProductView.class);
        waitFor(() -> "Brass diya".equals(page.title.getText().toString()));
        android.view.View slide = page.sliderView.findViewById(R.id.iv_auto_image_slider);
        drawnIn(slide, 0xE65100, 100, false);
        // The slide's parent is tapped, not the image, to open the zoomed picture page.
        tap((android.view.View) slide.getParent());
        DiyaViewImage zoom = next(page, DiyaViewImage.class);
        android.view.View zoomed = zoom.mPager.findViewById(R.id.imageview);
        drawnIn(zoomed, 0xE65100, 100, true);
        main.onNavigationItemSelected(navItem(main, R.id.nav_lang));
        // The language list is read from the server into arrayDiyaLangList. The dialog is closed
        // before the search card is used.
        waitFor(() -> main.arrayDiyaLangList.size() == 2);
        assertEquals("English", main.arrayDiyaLangList.get(0).get("lang_name"));
        main.dialog_lang.dismiss();
        main.card_search.performClick();
        DiyaSearchProduct search = next(main, DiyaSearchProduct.class);
        // the page's own first load (an empty box) ends with its notice before the user searches
        waitFor(() -> search.layout_warning.getVisibility() == android.view.View.VISIBLE);
        search.search_edit.setText("camphor");
        search.card_search.performClick();
        waitFor(() -> search.arrayListDiyaProduct.size() == 1);
        assertEquals("Camphor 100 g", search.arrayListDiyaProduct.get(0).getTitle());
        drawnIn(shownRow(search.recyclerView, 0).findViewById(R.id.main_img), 0xE65100, 80, true);
    }

    @Test
    public void aProductOpensItsPage() throws Exception {
        DiyaFragmentProductList all = tab(openShop(), "");
        assertEquals(2, all.arrayListDiyaProduct.size());
        shownRow(all.recyclerView, 0).performClick();
        DiyaProductView view = next(all.getActivity(), DiyaProductView.class);
        waitFor(() -> "Brass lamp".equals(view.title.getText().toString()));
        // The page shows the final price, totalAmt 450, not the price before discount.
        assertTrue(view.final_amt_txt.getText().toString().contains("450"));
    }

    @Test
    public void aPriceWithPaiseShowsItsSaving() throws Exception {
        // The saving shown is proAmt minus totalAmt: 99.50 minus 89.00 is 10.5, shown as "Save
        // ₹10.5" with the trailing zero dropped.
        server.store.insert("diya_products", Map.of("id", "13", "title", "Camphor tin", "cat_id", "1", "proAmt", "99.50", "totalAmt", "89.00",
                "discountPercentage", "10", "image", "https://shop.example/img/tin.png", "discription", "Pure camphor", "subtags", "camphor"));
        DiyaProductFullView full = Robolectric.buildActivity(DiyaProductFullView.class,
                new Intent(context, DiyaProductFullView.class).putExtra("product_id", "13")).setup().get();
        waitFor(() -> "Camphor tin".equals(full.title.getText().toString()));
        assertEquals("Save \u20B910.5", full.save_txt.getText().toString());
    }

    @Test
    public void searchFindsByNameAndAnEmptyBoxIsRefused() throws Exception {
        DiyaMainPage main = openShop();
        main.card_search.performClick();
        DiyaSearchProduct search = next(main, DiyaSearchProduct.class);
        // Searching with an empty box must show a toast and send no search.
        search.card_search.performClick();
        assertEquals("Enter product to search", ShadowToast.getTextOfLatestToast());
        search.search_edit.setText("jasmine");
        search.card_search.performClick();
        waitFor(() -> search.arrayListDiyaProduct.size() == 1);
        assertEquals("Jasmine garland", search.arrayListDiyaProduct.get(0).getTitle());
    }

    @Test
    public void aGuestsCartAndWishlistGoToTheAccountMadeWithTheIssuedCode() throws Exception {
        DiyaFragmentProductList all = tab(openShop(), "");
        // a guest's wishlist stays on the phone
        tap(shownRow(all.recyclerView, 1).findViewById(R.id.fav_img));
        // adding to the cart asks a guest to sign up
        tap(shownRow(all.recyclerView, 0).findViewById(R.id.text_addtocart));
        DiyaActivityMobileVerify number = next(all.getActivity(), DiyaActivityMobileVerify.class);
        // A five-digit number is refused with "Check Mobile Number" even with both agreements
        // ticked. Only the ten-digit number goes on to the code screen.
        number.editTextMobile.setText("98765");
        number.checkboxTerms.setChecked(true);
        number.checkboxPrivacy.setChecked(true);
        number.card_send_otp.performClick();
        assertEquals("Check Mobile Number", ShadowToast.getTextOfLatestToast());
        number.editTextMobile.setText("9876543210");
        number.card_send_otp.performClick();
        DiyaActivityOtpVerify otp = next(number, DiyaActivityOtpVerify.class);
        String issued = server.store.find("diya_users", "mobileno", "9876543210").get(0).get("otp");
        // The wrong code is chosen to differ from the issued one: "1111" if the server issued
        // "0000", otherwise "0000".
        String wrong = "0000".equals(issued) ? "1111" : "0000";
        enterCode(otp, wrong);
        waitFor(() -> "Enter the correct OTP".equals(ShadowToast.getTextOfLatestToast()));
        enterCode(otp, issued);
        next(otp, DiyaMyCard.class);
        // After sign-in, the guest's cart (product 11 from row 0) and wishlist (product 12 from
        // row 1) are stored on the server under the new number.
        assertEquals("11", server.store.find("diya_cart", "mobileno", "9876543210").get(0).get("pro_id"));
        assertEquals("12", server.store.find("diya_wishlist", "mobileno", "9876543210").get(0).get("pro_id"));
    }

    static void enterCode(DiyaActivityOtpVerify otp, String code) {
        // Puts one character in each of the four boxes. A code shorter than four characters makes
        // substring throw, and characters after the fourth are ignored.
        otp.editTextOtp1.setText(code.substring(0, 1));
        otp.editTextOtp2.setText(code.substring(1, 2));
        otp.editTextOtp3.setText(code.substring(2, 3));
        otp.editTextOtp4.setText(code.substring(3, 4));
        tapCard(otp.card_verify, "Verify");
    }

    /** Taps a card by the word it shows: the word must be on the card itself. */
    static void tapCard(android.view.View card, String word) {
        // A text view showing the word must lie inside the card, be shown and have height. Only
        // then is the card itself tapped.
        android.view.View shown = withText(card, word);
        assertTrue(shown != null && shown.isShown() && shown.getHeight() > 0);
        tap(card);
    }

    static android.view.MenuItem navItem(DiyaMainPage main, int id) {
        // Gets the drawer's menu item so a test can pass it to onNavigationItemSelected, as a
        // drawer tap would.
        return ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(id);
    }

    /** Sends the sign-in code to the number and opens the code screen. */
    static DiyaActivityOtpVerify sendCode(DiyaActivityMobileVerify number, String mobile) throws InterruptedException {
        // The checkboxes are tapped, not set, so each toggles from its current state. Both must
        // end up ticked for the code to be sent.
        number.editTextMobile.setText(mobile);
        tap(number.checkboxTerms);
        tap(number.checkboxPrivacy);
        tap(number.card_send_otp);
        return next(number, DiyaActivityOtpVerify.class);
    }

    String issued(String mobile) {
        // Reads the code the server stored for the number. get(0) throws if no user row exists for
        // it yet.
        return server.store.find("diya_users", "mobileno", mobile).get(0).get("otp");
    }

    /** Picks the state with the given name in the state picker, once it shows. */
    static void pickState(String name) throws InterruptedException {
        // Waits until the latest dialog is the search dialog and is showing. Then it clicks the
        // first list entry equal to the name, passing no view, and fails with "no" plus the name
        // if none matches.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat && ShadowDialog.getLatestDialog().isShowing());
        android.widget.ListView list = ((BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void signingUpAsksForTheFirstAddressAndTheAccountAddsMore() throws Exception {
        DiyaMainPage main = openShop();
        main.onNavigationItemSelected(navItem(main, R.id.nav_my_account));
        DiyaActivityOtpVerify otp = sendCode(next(main, DiyaActivityMobileVerify.class), "9876500001");
        enterCode(otp, issued("9876500001"));
        DiyaActivityUserReg reg = next(otp, DiyaActivityUserReg.class);
        reg.editTextName.setText("Meena");
        reg.editTextMobile.setText("9876500001");
        reg.editTextAddress.setText("12 East Street");
        reg.editTextPincode.setText("625001");
        // Adding without a state is refused with "Select State". The state picked from the dialog
        // then lets the same add go on to the account page.
        reg.text_add.performClick();
        assertEquals("Select State", ShadowToast.getTextOfLatestToast());
        reg.state_spinner.performClick();
        pickState("Tamil Nadu");
        reg.text_add.performClick();
        DiyaMyAccount account = next(reg, DiyaMyAccount.class);
        waitFor(() -> account.arrayListMyAddress.size() == 1);
        assertEquals("Tamil Nadu", account.arrayListMyAddress.get(0).getStateName());

        account.card_add_address.performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        account.editTextName.setText("Meena");
        account.editTextMobile.setText("9876500002");
        account.editTextAddress.setText("4 Temple Road");
        // A four-digit pincode is refused with the toast "Enter Vaild Pincode" (the app's
        // spelling). A six-digit one is then saved.
        account.editTextPincode.setText("6000");
        account.state_spinner.performClick();
        pickState("Tamil Nadu");
        // the sheet dragged up to show its Save
        ((com.google.android.material.bottomsheet.BottomSheetDialog) sheet).getBehavior()
                .setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        // Expanding the sheet and letting a second pass lets it lay out Save within the window,
        // since tap needs the card to be reachable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(sheet.findViewById(R.id.card_save));
        assertEquals("Enter Vaild Pincode", ShadowToast.getTextOfLatestToast());
        account.editTextPincode.setText("600001");
        shadowOf(Looper.getMainLooper()).idle();
        tap(sheet.findViewById(R.id.card_save));
        // The account then lists two addresses, and the server holds two rows under the user id it
        // gave the number.
        waitFor(() -> account.arrayListMyAddress.size() == 2);
        String userId = server.store.find("diya_users", "mobileno", "9876500001").get(0).get("user_id");
        assertEquals(2, server.store.find("diya_addresses", "user_id", userId).size());
    }

    static android.view.View withText(android.view.View view, String text) {
        // A depth-first search that returns the first view, in tree order, whose text equals the
        // string, or null if none does. contentEquals compares characters, so styled text matches
        // too.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(android.view.View view) {
        brinoria.tamilcalender.LibraryScreensTap.tap(view);
    }

    /** The list's row at position, scrolled to as a user would, once laid out. */
    static android.view.View shownRow(RecyclerView list, int position) throws InterruptedException {
        // A RecyclerView creates holders only for rows it has laid out, so the helper scrolls and
        // then waits for the holder.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lies whole in the window, as high as its words need. */
    static void whole(android.widget.TextView view) {
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(seen));
        // The visible height must equal the text layout's height plus its total top and bottom
        // padding, so a view clipped by a parent or the window fails.
        assertEquals(view.getLayout().getHeight() + view.getTotalPaddingTop() + view.getTotalPaddingBottom(), seen.height());
    }

    /** Scrolled to as a user would, then whole in the window. */
    static void scrolledTo(android.widget.TextView view) {
        // Asks the parents to scroll the whole view into view at once, without animation, and then
        // requires it to be whole.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        whole(view);
    }

    /** The list's product opened on its page: its description scrolled to and its Buy now whole in the window. */
    static DiyaProductView product(DiyaFragmentProductList list, int position, String title) throws InterruptedException {
        // Opens the row's product page, waits for the expected title, scrolls to the description,
        // and requires Buy now to be fully visible without more scrolling.
        tap(shownRow(list.recyclerView, position));
        DiyaProductView page = next(list.getActivity(), DiyaProductView.class);
        waitFor(() -> title.equals(page.title.getText().toString()));
        scrolledTo(page.description);
        whole(page.text_buynow);
        return page;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aNewUsersCartBecomesAnOrderToTheAddressTheyGaveThatWaitsForPayment() throws Exception {
        // Clearing the store makes the products and prices come from the server's own rows, as
        // named below ("Brass diya", "Clay diya set of 12").
        server.store.clear();
        DiyaMainPage main = openShop();
        DiyaFragmentProductList all = tab(main, "");
        // a guest's Buy now, whole in the product page's window, asks for the number and the two agreements
        DiyaProductView page = product(all, 0, "Brass diya");
        tap(page.text_buynow);
        DiyaActivityMobileVerify number = next(page, DiyaActivityMobileVerify.class);
        number.editTextMobile.setText("9876500003");
        tap(number.checkboxTerms);
        tap(number.checkboxPrivacy);
        tap(number.card_send_otp);
        DiyaActivityOtpVerify otp = next(number, DiyaActivityOtpVerify.class);
        enterCode(otp, issued("9876500003"));
        next(otp, DiyaMyCard.class);
        // signed in, the list keeps the wishlist on the server, and the second product's Buy now adds it and opens the cart
        tap(shownRow(all.recyclerView, 1).findViewById(R.id.fav_img1));
        waitFor(() -> server.store.find("diya_wishlist", "mobileno", "9876500003").size() == 1);
        page = product(all, 1, "Clay diya set of 12");
        tap(page.text_buynow);
        DiyaMyCard cart = next(page, DiyaMyCard.class);
        // Three entries: two products and the footer, so the footer with the totals and "Place
        // order" is row 2.
        waitFor(() -> cart.arrayListProduct.size() == 3);
        drawnIn(shownRow(cart.recyclerView, 0).findViewById(R.id.main_img), 0xE65100, 80, true);
        // the cart's footer names its totals; a new user's order asks for the address first
        android.view.View footer = shownRow(cart.recyclerView, 2);
        android.widget.TextView total = footer.findViewById(R.id.text_total_amount);
        android.view.ViewGroup totals = (android.view.ViewGroup) total.getParent();
        assertEquals("Total", ((android.widget.TextView) totals.getChildAt(totals.indexOfChild(total) - 1)).getText().toString());
        tap(withText(footer, "Place order"));
        // The new user has no address yet, so Place order goes through DiyaActivityUserReg before
        // the place-order page.
        DiyaActivityUserReg reg = next(cart, DiyaActivityUserReg.class);
        reg.editTextName.setText("Ravi");
        reg.editTextMobile.setText("9876500003");
        reg.editTextAddress.setText("3 North Street");
        reg.editTextPincode.setText("625002");
        reg.state_spinner.performClick();
        pickState("Tamil Nadu");
        tap(reg.text_add);
        DiyaActivityPlaceOrder place = next(reg, DiyaActivityPlaceOrder.class);
        assertEquals("Ravi", place.text_name.getText().toString());
        tapCard(place.card_pay, "Pay");
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Paying without a chosen method only shows a toast. Choosing the first method, "UPI Pay",
        // lets the same card go on.
        tapCard(pay.findViewById(R.id.pay_crd), "PAY NOW \u20B9370");
        assertEquals("Select any one of the Payment method", ShadowToast.getTextOfLatestToast());
        android.widget.ListView methods = pay.findViewById(R.id.payment_list);
        tapCard(methods.getChildAt(0).findViewById(R.id.item_crd), "UPI Pay");
        tapCard(pay.findViewById(R.id.pay_crd), "PAY NOW \u20B9370");
        // With no UPI app installed, payment stops at this toast, yet the order is already stored
        // unpaid with both products and the registered address.
        waitFor(() -> "No UPI app found, please install one to continue".equals(ShadowToast.getTextOfLatestToast()));
        String userId = server.store.find("diya_users", "mobileno", "9876500003").get(0).get("user_id");
        Map<String, String> order = server.store.find("diya_orders", "user_id", userId).get(0);
        assertEquals("1,2", order.get("pro_ids"));
        assertEquals("370", order.get("total"));
        assertEquals("3 North Street", order.get("address"));
        assertEquals("Payment pending", order.get("payment"));
        // the order opens from My orders: its details and products show once loaded, the loading picture gone
        main.onNavigationItemSelected(navItem(main, R.id.nav_my_order));
        DiyaMyOrder orders = next(main, DiyaMyOrder.class);
        waitFor(() -> orders.arrayDiyaOrderList.size() >= 1 && orders.arrayDiyaOrderList.get(0) != null);
        tap(shownRow(orders.recyclerView, 0));
        DiyaMyOrderView view = next(orders, DiyaMyOrderView.class);
        waitFor(() -> view.layout_menu.isShown());
        assertFalse(view.image_loading.isShown());
        // the address ends with the name of the state picked, not its id
        assertEquals("3 North Street\nTamil Nadu", view.text_address.getText().toString());
        // each product's View details, scrolled to once its picture loaded, shows whole and opens the product
        for (int i = 0; i < 2; i++) {
            String name = new String[]{"Brass diya", "Clay diya set of 12"}[i];
            android.view.View row = shownRow(view.recyclerView, i);
            waitFor(() -> row.findViewById(R.id.main_img).getHeight() > 80);
            android.widget.TextView details = row.findViewById(R.id.text_view_details);
            scrolledTo(details);
            tap(details);
            DiyaProductFullView full = next(view, DiyaProductFullView.class);
            waitFor(() -> name.equals(full.title.getText().toString()));
        }
        // a pull on the order asks the stand-in again
        int asked = server.requests.size();
        today.event.EventTest.pull(view, view.layout_menu);
        // Only requests made after the pull are searched, by skipping the count taken before it,
        // for an "orders_details" action.
        waitFor(() -> server.requests.stream().skip(asked).anyMatch(r -> "orders_details".equals(r.param("action"))) && view.layout_menu.isShown());
        // the totals, scrolled to
        view.text_total_amount.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.text_total_amount.getWidth(), view.text_total_amount.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(view.text_total_amount));
    }

    @Test
    public void theToolbarsCartOpensTheCartWhoseTotalsAreNamedAndRetryHidden() throws Exception {
        DiyaMainPage main = openShop();
        // The cart is the action view of the toolbar menu item and must be visible with a size. As
        // a guest, tapping it opens the mobile number screen.
        android.view.View cart = main.defaultMenu.findItem(R.id.action_cart).getActionView();
        assertTrue(cart.isShown() && cart.getWidth() > 0 && cart.getHeight() > 0);
        cart.performClick();
        DiyaActivityOtpVerify otp = sendCode(next(main, DiyaActivityMobileVerify.class), "9876500006");
        enterCode(otp, issued("9876500006"));
        next(otp, DiyaMyCard.class);
        shownRow(tab(main, "").recyclerView, 0).findViewById(R.id.text_addtocart).performClick();
        waitFor(() -> server.store.find("diya_cart", "mobileno", "9876500006").size() == 1);
        cart.performClick();
        DiyaMyCard full = next(main, DiyaMyCard.class);
        waitFor(() -> full.arrayListProduct.size() == 2);
        // A cart with products keeps its retry link hidden. Its total is product 11's final price
        // of 450.
        assertFalse(full.warning_text_click.isShown());
        android.view.ViewGroup totals = (android.view.ViewGroup) full.text_total_amount.getParent();
        assertEquals("Total", ((android.widget.TextView) totals.getChildAt(totals.indexOfChild(full.text_total_amount) - 1)).getText().toString());
        assertEquals("\u20B9450", full.text_total_amount.getText().toString());
    }

    @Test
    public void myOrdersListTheOrdersAndOneOpensItsDetails() throws Exception {
        // The order row is written directly with state id "33", so the name at the end of the
        // address is whatever the server maps that id to.
        server.store.insert("diya_users", Map.of("mobileno", "9876500004", "user_id", "8"));
        Map<String, String> order = server.store.insert("diya_orders", Map.of("order_id", "DIYA1001", "user_id", "8", "pro_ids", "12",
                "qtys", "2", "total", "240", "name", "Kavi", "address", "5 Car Street", "state", "33"));
        order.put("payment", "Payment pending");
        order.put("mobile", "9876500004");
        order.put("date", "2026-12-01");
        order.put("time", "10:00:00");
        DiyaMainPage main = openShop();
        main.onNavigationItemSelected(navItem(main, R.id.nav_my_order));
        DiyaActivityOtpVerify otp = sendCode(next(main, DiyaActivityMobileVerify.class), "9876500004");
        enterCode(otp, issued("9876500004"));
        DiyaMyOrder orders = next(otp, DiyaMyOrder.class);
        waitFor(() -> orders.arrayDiyaOrderList.size() >= 1 && orders.arrayDiyaOrderList.get(0) != null);
        assertEquals("DIYA1001", orders.arrayDiyaOrderList.get(0).getOrderId());
        shownRow(orders.recyclerView, 0).performClick();
        DiyaMyOrderView view = next(orders, DiyaMyOrderView.class);
        waitFor(() -> !view.arrayListProductDetails.isEmpty());
        assertEquals("Jasmine garland", view.arrayListProductDetails.get(0).getProductName());
        assertEquals("Payment pending", view.text_status.getText().toString());
        assertEquals("5 Car Street\nKerala", view.text_address.getText().toString());
    }

    @Test
    public void aGuestsWishlistIsListedAndRemovedOnThePhone() throws Exception {
        DiyaMainPage main = openShop();
        DiyaFragmentProductList all = tab(main, "");
        // A guest's heart on row 1 (product 12) stores it only on the phone. The wishlist page
        // lists it from there.
        shownRow(all.recyclerView, 1).findViewById(R.id.fav_img).performClick();
        main.onNavigationItemSelected(navItem(main, R.id.nav_wish_list));
        DiyaMyWishList wishlist = next(main, DiyaMyWishList.class);
        waitFor(() -> wishlist.arrayListDiyaProduct.size() >= 1 && wishlist.arrayListDiyaProduct.get(0) != null);
        assertEquals("Jasmine garland", wishlist.arrayListDiyaProduct.get(0).getTitle());
        shownRow(wishlist.recyclerView, 0).findViewById(R.id.card_remove).performClick();
        ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_no)).performClick();
        // After removal, both the server's wishlist table and the page's local SQLite "wishlist"
        // table are empty. The cursor is closed after counting.
        assertTrue(server.store.table("diya_wishlist").isEmpty());
        android.database.Cursor left = wishlist.sqLiteDatabase.rawQuery("select * from wishlist", null);
        assertEquals(0, left.getCount());
        left.close();
    }

    @Test
    public void aStoreLinkOpensItsProductWithItsCampaign() throws Exception {
        // The link carries the product id 12 and a campaign parameter. The deeplink page opens
        // that product and stores the campaign under "USER_CAMPAIGN".
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://store.example/single-product.php?pro_id=12&c=diwali"));
        DiyaDeeplink deeplink = Robolectric.buildActivity(DiyaDeeplink.class, link).setup().get();
        DiyaProductView view = next(deeplink, DiyaProductView.class);
        waitFor(() -> "Jasmine garland".equals(view.title.getText().toString()));
        assertEquals("diwali", new DiyaSharedPreference().getString(context, "USER_CAMPAIGN"));
    }
}
