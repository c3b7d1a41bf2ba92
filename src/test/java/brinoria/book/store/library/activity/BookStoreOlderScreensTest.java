/*
 * Drives two book store activities under Robolectric against a local server whose store is seeded
 * before each test with two books, one section listing both and one menu entry. The home tests
 * mark the device as online with online(), open the activity and poll with waitFor until the
 * section view has been added. They then check the section list, the drawer menu, the guest label
 * and the categories tab. A separate test with no network checks the no-internet panel. The order
 * tests build an order object from JSON with order(), pass it to the detail page as the
 * "order_details" extra, and read its price rows, book list and tracking timeline.
 */
package brinoria.book.store.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Map;
import java.util.function.BooleanSupplier;

import brinoria.book.store.library.R;
import brinoria.book.store.library.pojoclass.BrinoriaBookStore_Group_item;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import standin.StandInServer;

/** The book store's older home and its order detail page, started by their intents (nothing in the app opens them). */
@RunWith(RobolectricTestRunner.class)
public class BookStoreOlderScreensTest {
    /**
     * Started again for each test; the home screen's requests read from its store.
     */
    StandInServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Clearing first keeps rows left by an earlier test from adding sections or books to the
        // counts asserted below.
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        server.store.insert("bbs_books", Map.of("bookid", "11", "title", "Ponniyin Selvan", "book_amount", "500", "discount_am", "450",
                "description", "A failed plot against the Chola throne"));
        server.store.insert("bbs_books", Map.of("bookid", "12", "title", "Thirukkural", "book_amount", "120", "discount_am", "120"));
        // The section's "books" field lists books 11 and 12 by id, which is why the section's list
        // is expected to hold two items.
        server.store.insert("bbs_sections", Map.of("type", "module", "title", "New arrivals", "books", "11,12"));
        server.store.insert("bbs_menu", Map.of("tid", "1", "title", "About us", "link", "https://books.example/about"));
    }

    void online() {
        // Gives the active network the Wi-Fi transport so the activity's connectivity check sees a
        // connection.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The capabilities attach to whatever network getActiveNetwork returns, so this has to run
        // before the activity is built.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Polls up to 400 times with 25 ms sleeps, about ten seconds in all. Each round runs the work
     * queued on the main looper, so responses posted back to the main thread get handled. If the
     * condition never holds, it fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // Idling before the check applies callbacks posted since the previous round before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * setup() takes the activity through create, start and resume, so its loading begins here.
     */
    BrinoriaBookStore_MainHomeBook openHome() {
        return Robolectric.buildActivity(BrinoriaBookStore_MainHomeBook.class,
                new Intent(context, BrinoriaBookStore_MainHomeBook.class)).setup().get();
    }

    @Test
    public void homeShowsTheSectionsAndTheDrawerSendsAGuestToSignIn() throws Exception {
        online();
        BrinoriaBookStore_MainHomeBook home = openHome();
        // A single child in main_lay means the one seeded section has been inflated.
        waitFor(() -> home.main_lay.getChildCount() == 1);
        View section = home.main_lay.getChildAt(0);
        assertEquals("New arrivals", ((TextView) section.findViewById(R.id.module_tit_txt)).getText().toString());
        assertEquals(2, ((RecyclerView) section.findViewById(R.id.module_list)).getAdapter().getItemCount());
        RecyclerView menu = home.slide_menu_lay.findViewById(R.id.slide_menu_list);
        assertEquals(1, menu.getAdapter().getItemCount());
        assertEquals(View.GONE, home.cart_count.getVisibility());
        assertEquals("Guest", home.log_txt.getText().toString());

        // The drawer item tagged "0", tapped while the label reads "Guest", is expected to start
        // BrinoriaBookStore_Main_num_reg.
        home.navigation_drawer.findViewWithTag("0").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BrinoriaBookStore_Main_num_reg.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCategoriesTabListsEveryCategory() throws Exception {
        online();
        BrinoriaBookStore_MainHomeBook home = openHome();
        waitFor(() -> home.main_lay.getChildCount() == 1);
        // neither category has sub-categories, which the server answers as a failed sub status
        home.tabs.getTabAt(1).view.performClick();
        waitFor(() -> home.listt.getVisibility() == View.VISIBLE);
        assertEquals(2, home.listt.getAdapter().getItemCount());
    }

    @Test
    public void withoutANetworkTheHomeShowsTheNoInternetPanel() {
        // A null active network info makes the check report no connection; online() is not called
        // in this test, so nothing overrides it.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BrinoriaBookStore_MainHomeBook home = openHome();
        // No waitFor is used here: the panel is already set when setup returns, and main_lay stays
        // empty because no section is added.
        assertEquals(View.VISIBLE, home.empty_lay.getVisibility());
        assertEquals(BrinoriaBookStore_SupportStrings.noInternetCon, home.empty_txttt.getText().toString());
        assertEquals(0, home.main_lay.getChildCount());
    }

    /**
     * Builds the order from one JSON string, so each test varies only the dispatch number and the
     * status timeline array. The amount to pay is 620, and the two books cost 450 and 120.
     */
    static BrinoriaBookStore_Group_item order(String dispatch, String timeline) {
        // The name carries padding spaces, which the page is expected to trim.
        return new Gson().fromJson("{\"order_id\":\"BK100\",\"paymethod\":\"COD\",\"status\":\"Placed\",\"dispatch_number\":\"" + dispatch + "\","
                + "\"order_at\":\"02-05-2026\",\"invoice_link\":\"https://books.example/invoice?o=BK100\",\"amounttopay\":\"620\","
                + "\"name\":\" Meena \",\"mobileNumber\":\"9876543210\",\"addressDetails\":\"12 East Street, Madurai \","
                + "\"order_details\":[{\"title\":\"Ponniyin Selvan\",\"quantity\":\"1\",\"price\":\"450\",\"thumbnail_image\":\"\",\"app_url\":\"https://books.example/apkdata/book.php?bookid=11\"},"
                + "{\"title\":\"Thirukkural\",\"quantity\":\"1\",\"price\":\"120\",\"thumbnail_image\":\"\",\"app_url\":\"https://books.example/apkdata/book.php?bookid=12\"}],"
                + "\"status_timeline\":" + timeline + "}", BrinoriaBookStore_Group_item.class);
    }

    BrinoriaBookStore_MyOrderViewPage openOrder(BrinoriaBookStore_Group_item order) {
        Intent intent = new Intent(context, BrinoriaBookStore_MyOrderViewPage.class).putExtra("order_details", order);
        BrinoriaBookStore_MyOrderViewPage page = Robolectric.buildActivity(BrinoriaBookStore_MyOrderViewPage.class, intent).setup().get();
        // Idling runs work the page posts during setup, so the lists are bound before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void anOrderShowsItsPriceBreakdownBooksAndTracking() {
        BrinoriaBookStore_MyOrderViewPage page = openOrder(order("DSP-7",
                "[{\"at\":\"02-05-2026\",\"isconformed\":\"1\",\"msg\":\"Order placed\"},{\"at\":\"03-05-2026\",\"isconformed\":\"1\",\"msg\":\"Dispatched\"}]"));
        assertEquals(":  BK100", page.order_id_txt.getText().toString());
        assertEquals(":  DSP-7", page.dispatch_number.getText().toString());
        assertEquals("Meena", page.user_name_txt.getText().toString());
        // The list price is 450 + 120 = 570, and the amount to pay, 620, minus 570 gives the 50
        // shown as shipping.
        assertEquals("\u20B9 570", page.list_price_txt.getText().toString());
        assertEquals("\u20B9 50", page.shipping_charge_txt.getText().toString());
        assertEquals("\u20B9 620", page.total_amount_txt.getText().toString());
        assertEquals(2, page.my_order_list.getAdapter().getItemCount());
        RecyclerView tracking = page.findViewById(R.id.recyclerView);
        assertEquals(2, tracking.getAdapter().getItemCount());
        // In a two-step timeline, the first step has view type 1 and the last has view type 2.
        assertEquals(1, tracking.getAdapter().getItemViewType(0));
        assertEquals(2, tracking.getAdapter().getItemViewType(1));
        // its invoice opens in the store's web page, loading
        page.invoice_card.performClick();
        // Clicking the invoice card opens a dialog holding a WebView; isShown confirms the WebView
        // is visible in that dialog.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.webView).isShown());
    }

    @Test
    public void anOrderNotYetDispatchedHidesTheDispatchRowAndShowsAWaitingStep() {
        // A dispatch number of a single space counts as none, so the dispatch row is hidden.
        BrinoriaBookStore_MyOrderViewPage page = openOrder(order(" ", "[{\"at\":\"02-05-2026\",\"isconformed\":\"1\",\"msg\":\"Order placed\"}]"));
        assertEquals(View.GONE, page.dispatch_number_lay.getVisibility());
        // Only one timeline step was passed in, yet the list holds two: the page appends a waiting
        // step with status "0".
        assertEquals(2, page.mDataList.size());
        assertEquals("Waiting for Dispatch", page.mDataList.get(1).details);
        assertEquals("0", page.mDataList.get(1).status);
        RecyclerView tracking = page.findViewById(R.id.recyclerView);
        // Scrolling and idling makes the RecyclerView bind position 1, so its view holder exists.
        tracking.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        View waiting = tracking.findViewHolderForAdapterPosition(1).itemView;
        // The pending step is drawn at half opacity and shows "Processing" where the date would
        // be.
        assertEquals(0.5f, waiting.findViewById(R.id.layout_track).getAlpha(), 0.001);
        assertEquals("Processing", ((TextView) waiting.findViewById(R.id.text_track_date_time)).getText().toString());
    }
}
