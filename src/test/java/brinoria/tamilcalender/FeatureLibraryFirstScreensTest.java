/*
 * Robolectric tests, run with native graphics so views get real sizes and screen positions. They
 * open the first screens of several bundled feature libraries (a calculator, visiting cards, local
 * ads, a product shop and a book store) and check that key views are laid out and visible. setUp
 * starts StandInServer, clears its store, and reports an active Wi-Fi network to connectivity
 * checks. waitFor polls the main looper with real sleeps in between, because loading runs off the
 * main thread. next turns the next started intent into a built activity, which the shop and book
 * tests use to go from screen to screen.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import brinoria.book.store.library.activity.BrinoriaBookStore_Books_View;
import brinoria.book.store.library.activity.BrinoriaBookStore_MainBookActivity;
import brinoria.book.store.library.fragment.BrinoriaBookStore_HomeFragment;
import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.activity.DiyaProductView;
import brinoria.diya_library.fragment.DiyaFragmentProductList;
import brinoria.localads_lib.Local_Ads;
import brinoria.localads_lib.Main_Ads;
import brinoria.simple.calculatorlib.CalculatorMainActivity;
import com.brinoria.visitingcardlibrary.HomepageVC;
import standin.StandInServer;

/** The feature libraries' first screens on a small phone and a fresh stand-in show what their code sets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeatureLibraryFirstScreensTest {

    @Before
    public void setUp() throws Exception {
        // Clears the server's store so data kept by an earlier test does not carry over.
        StandInServer.start().store.clear();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Adding a Wi-Fi transport to the active network's capabilities makes code that reads
        // NetworkCapabilities see a Wi-Fi connection.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Each round advances the looper by 25 ms and then sleeps 25 ms of real time for background
     * threads. After 400 rounds, about 10 s of looper time plus 10 s of sleep, it fails with
     * "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            // The condition is checked after the looper runs and before the sleep, so work that
            // finishes on the main thread returns without waiting.
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it found, since a lambda cannot assign
        // a local variable.
        Intent[] got = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda saves the first
        // non-null one instead of calling again.
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(type, got[0]).setup().get();
    }

    /** A picker that shows no text yet: on screen, with a hint that says what it picks. */
    static void assertPicker(TextView picker) {
        // A height above zero rules out a collapsed view, and a visible rect rules out one that
        // lies entirely off screen.
        assertTrue(picker.getHeight() > 0 && picker.getGlobalVisibleRect(new Rect()));
        assertFalse(picker.getHint().toString().isEmpty());
    }

    @Test
    public void calculatorVisitingCardAndLocalAdsShowTheirKeysTilesAndPickers() throws Exception {
        CalculatorMainActivity calculator = Robolectric.buildActivity(CalculatorMainActivity.class).setup().get();
        for (int id : new int[]{R.id.tvresult, R.id.btnClear, R.id.btnDot, R.id.btnEqual}) {
            HomeCalendarSectionTest.assertShown(calculator.findViewById(id));
        }
        // the keys in keypad order, four a row; 12 × 7 by tapping them
        int[][] keypad = {{R.id.btnClear, R.id.btnPercentage, R.id.btnDelete, R.id.btnDivide}, {R.id.btnSeven, R.id.btnEight, R.id.btnNine, R.id.btnMultiply},
                {R.id.btnFour, R.id.btnFive, R.id.btnSix, R.id.btnSubtract}, {R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnAdd}, {R.id.btnZero, R.id.btnDot, R.id.btnEqual}};
        // at holds the current key's screen position and last the previous key's. last starts at
        // 0,0, so the first key only has to sit below y = 0.
        int[] at = new int[2], last = new int[2];
        for (int[] row : keypad) {
            for (int k = 0; k < row.length; k++) {
                HomeCalendarSectionTest.assertShown(calculator.findViewById(row[k]));
                calculator.findViewById(row[k]).getLocationOnScreen(at);
                // A row's first key must sit lower than the previous key. Each later key in the
                // row must share that key's y and lie to its right. The rows hold 4, 4, 4, 4 and 3
                // keys.
                assertTrue(k == 0 ? at[1] > last[1] : at[1] == last[1] && at[0] > last[0]);
                // Cloned because the next getLocationOnScreen call refills at in place.
                last = at.clone();
            }
        }
        // Taps 1, 2, ×, 7, = to enter 12 × 7.
        for (int key : new int[]{R.id.btnOne, R.id.btnTwo, R.id.btnMultiply, R.id.btnSeven, R.id.btnEqual}) {
            calculator.findViewById(key).performClick();
        }
        // The result field shows "= " followed by the product: 12 × 7 = 84.
        assertEquals("= 84", ((TextView) calculator.findViewById(R.id.tvresult)).getText().toString());

        HomepageVC cards = Robolectric.buildActivity(HomepageVC.class).setup().get();
        // each tile has its word under it
        ViewGroup tiles = (ViewGroup) cards.addButton.getParent().getParent();
        for (int i = 0; i < 3; i++) {
            ViewGroup tile = (ViewGroup) tiles.getChildAt(i);
            HomeCalendarSectionTest.assertShown(tile.getChildAt(0));
            HomeCalendarSectionTest.assertShown(tile.getChildAt(1));
        }

        // The ads library is initialised on the application before its screen is built.
        Local_Ads.init(RuntimeEnvironment.getApplication(), "token", "tamil calendar", "1");
        Main_Ads ads = Robolectric.buildActivity(Main_Ads.class, new Intent(RuntimeEnvironment.getApplication(), Main_Ads.class)).setup().get();
        // The category, district and taluk pickers show no text yet, so each one is checked
        // through its hint.
        for (TextView picker : new TextView[]{ads.catt_spinner, ads.district_spinner, ads.taluk_spinner}) {
            assertPicker(picker);
        }
    }

    @Test
    public void diyaShopListsItsProductsAndAProductsPageHidesTheWarning() throws Exception {
        // The shop link goes through the router, which starts the shop's splash screen.
        Activity router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/diya_stores"))).setup().get();
        Activity splash = next(router, brinoria.diya_library.activity.DiyaActivitySplashScreen.class);
        // Advancing the looper by 1.6 s lets the splash screen's timed step run and start the main
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        DiyaMainPage main = next(splash, DiyaMainPage.class);
        RecyclerView[] list = new RecyclerView[1];
        // Waits for a product-list fragment that is the visible page (isMenuVisible) and has at
        // least one row laid out, then keeps that fragment's list.
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof DiyaFragmentProductList && f.isMenuVisible() && ((DiyaFragmentProductList) f).recyclerView.getChildCount() > 0) {
                    list[0] = ((DiyaFragmentProductList) f).recyclerView;
                }
            }
            return list[0] != null;
        });
        // Once products are listed, the warning text is not shown.
        assertFalse(main.warning_text_click.isShown());
        HomeCalendarSectionTest.assertShown(list[0].getChildAt(0).findViewById(brinoria.diya_library.R.id.title));

        // Tapping the first product starts the product page, which next collects.
        list[0].getChildAt(0).performClick();
        DiyaProductView product = next(main, DiyaProductView.class);
        // The product details fill in after the page is built, so the wait is for a non-empty
        // title.
        waitFor(() -> product.title.getText().length() > 0);
        assertFalse(product.warning_text_click.isShown());
        HomeCalendarSectionTest.assertShown(product.title);
    }

    @Test
    public void bookStoreShowsTheShippedBooksAndABooksPageScrollsToItsDetails() throws Exception {
        BrinoriaBookStore_MainBookActivity main = Robolectric.buildActivity(BrinoriaBookStore_MainBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrinoriaBookStore_MainBookActivity.class)).setup().get();
        // The home fragment is added after setup returns, so the fragment list is polled before it
        // is read.
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        BrinoriaBookStore_HomeFragment home = (BrinoriaBookStore_HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Waits until the first section's list has a row whose title has a measured height, so the
        // checks below see laid-out views.
        waitFor(() -> home.main_lay.getChildCount() > 0
                && ((RecyclerView) home.main_lay.getChildAt(0).findViewById(R.id.module_list)).getChildCount() > 0
                && ((RecyclerView) home.main_lay.getChildAt(0).findViewById(R.id.module_list)).getChildAt(0).findViewById(R.id.title_txt).getHeight() > 0);
        View book = ((RecyclerView) home.main_lay.getChildAt(0).findViewById(R.id.module_list)).getChildAt(0);
        for (int id : new int[]{R.id.back_card, R.id.title_txt, R.id.wish_imgg}) {
            HomeCalendarSectionTest.assertShown(book.findViewById(id));
        }
        // The first book's bottom must lie within its list's height, so the card is not cut off.
        assertTrue(book.getBottom() <= ((View) book.getParent()).getHeight());

        // Tapping the card starts that book's page.
        book.findViewById(R.id.back_card).performClick();
        BrinoriaBookStore_Books_View view = next(main, BrinoriaBookStore_Books_View.class);
        // The details arrive after the page is built; a non-empty title shows they have loaded.
        waitFor(() -> view.title_txt.getText().length() > 0);
        for (int id : new int[]{R.id.title_txt, R.id.author_txt, R.id.discount_am, R.id.per_txt}) {
            HomeCalendarSectionTest.assertShown(view.findViewById(id));
        }
    }
}
