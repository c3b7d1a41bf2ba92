package buy.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.fenteto.FenteToFragment;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.StartTest;
import standin.StandInServer;

/**
 * Buying farm produce and cattle from the buy/sell page's buy cards, for a new user from the launcher: the category
 * screen, the category's sellers, the filter's product list, a district and taluk filter, a detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FarmTest {

    StandInServer server;
    ActivityController<Activity_Vanga_New> listCtrl;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // as on a fresh start: the sellers' posts are the few that ship with the stand-in
        server.store.table("farm_posts").clear();
        StartTest.startFromLauncher();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Taps a view only where a user sees it (NewUserScreensTest.tap), once the main thread is idle. */
    static void tap(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle();
        brinoria.tamilcalender.LibraryScreensTap.tap(view);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a buy card of the buy/sell page (nothing in the build hosts the page, so a plain activity does) and returns the category screen it opens, loaded. */
    static Main_buy_cat buyCard(int card) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FenteToFragment()).commitNow();
        host.findViewById(card).performClick();
        Main_buy_cat categories = next(host, Main_buy_cat.class);
        waitFor(() -> categories.listView.getAdapter() != null);
        return categories;
    }

    static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i).toString());
        }
        return names;
    }

    /** Taps the named category and returns the seller list it opens, once its first page and any next page are in. */
    Activity_Vanga_New pick(Main_buy_cat screen, String name) throws Exception {
        int at = rows(screen.listView).indexOf(name);
        screen.listView.performItemClick(screen.listView.getAdapter().getView(at, null, screen.listView), at, at);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_Vanga_New.class.getName(), intent.getComponent().getClassName());
        listCtrl = Robolectric.buildActivity(Activity_Vanga_New.class, intent).setup();
        Activity_Vanga_New list = listCtrl.get();
        waitFor(() -> !list.sellers.isEmpty() && list.optionsMenu != null);
        return list;
    }

    static List<CheckBox> checkBoxes(ListView rows) {
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            boxes.add(rows.getAdapter().getView(i, null, rows).findViewById(R.id.checkbox));
        }
        return boxes;
    }

    static List<String> boxes(ListView rows) {
        List<String> names = new ArrayList<>();
        for (CheckBox box : checkBoxes(rows)) {
            names.add(box.getText().toString());
        }
        return names;
    }

    /** Ticks the named row of the filter's check list and confirms it. */
    static void choose(Fliter_list chooser, String name) {
        for (CheckBox box : checkBoxes(chooser.findViewById(R.id.listt))) {
            if (box.getText().toString().equals(name)) {
                box.setChecked(true);
            }
        }
        tap(chooser.findViewById(R.id.but_card));
    }

    /** Applies the filter screen's choices and returns the sellers the list then shows, after paging has run. */
    List<String> apply(Activity_filter filter, Activity_Vanga_New list) throws Exception {
        tap(filter.findViewById(R.id.btnSend));
        listCtrl.pause().resume();
        waitFor(() -> !list.sellers.isEmpty() && !list.swipeRefresh.isRefreshing());
        waitFor(() -> list.endOfData == 1);
        List<String> products = new ArrayList<>();
        for (HashMap<String, Object> seller : list.sellers) {
            products.add(seller.get("product") + " " + seller.get("taluk"));
        }
        return products;
    }

    @Test
    public void eachBuyCardListsItsKindsCategoriesAndACategoryOnlyItsSellers() throws Exception {
        Main_buy_cat cattle = buyCard(R.id.buy_lay2);
        assertEquals("மாடு வாங்க", cattle.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("மாடு", "எருமை", "ஆடு"), rows(cattle.listView));
        Main_buy_cat produce = buyCard(R.id.buy_lay1);
        assertEquals(Arrays.asList("காய்கறிகள்", "தானியங்கள்", "பழங்கள்"), rows(produce.listView));
        Activity_Vanga_New list = pick(produce, "காய்கறிகள்");
        assertEquals(2, list.sellers.size());
        for (HashMap<String, Object> seller : list.sellers) {
            assertEquals("காய்கறிகள்", seller.get("catgory"));
        }
    }

    @Test
    public void theFiltersProductListOffersTheCategorysProductsAndOneNarrowsTheList() throws Exception {
        Activity_Vanga_New list = pick(buyCard(R.id.buy_lay1), "காய்கறிகள்");
        shadowOf(list).clickMenuItem(R.id.action_filter);
        Activity_filter filter = next(list, Activity_filter.class);
        waitFor(() -> Activity_Vanga_New.districtFilters.size() == 4);
        tap(filter.findViewById(R.id.cat_txt));
        waitFor(() -> shadowOf(filter).peekNextStartedActivity() != null);
        Fliter_list products = next(filter, Fliter_list.class);
        assertEquals(Arrays.asList("அனைத்தும்", "தக்காளி", "வெங்காயம்"), boxes(products.findViewById(R.id.listt)));
        choose(products, "வெங்காயம்");
        assertEquals(Arrays.asList("வெங்காயம் அடையாறு"), apply(filter, list));
    }

    @Test
    public void aDistrictAndTalukFilterListsEachMatchingPostOnceAndARowItsDetail() throws Exception {
        Activity_Vanga_New list = pick(buyCard(R.id.buy_lay1), "தானியங்கள்");
        shadowOf(list).clickMenuItem(R.id.action_filter);
        Activity_filter filter = next(list, Activity_filter.class);
        waitFor(() -> Activity_Vanga_New.districtFilters.size() == 4);
        tap(filter.findViewById(R.id.dist_txt));
        choose(next(filter, Fliter_list.class), "தஞ்சாவூர்");
        tap(filter.findViewById(R.id.taluk_txt));
        choose(next(filter, Fliter_list.class), "கும்பகோணம்");
        assertEquals(Arrays.asList("நெல் கும்பகோணம்"), apply(filter, list));
        // a row opens the seller's details
        list.listView.getAdapter().getView(0, null, list.listView).findViewById(R.id.parent_lay1).performClick();
        Activity_Vanga_detail detail = next(list, Activity_Vanga_detail.class);
        assertEquals("நெல்", ((TextView) detail.findViewById(R.id.txtName)).getText().toString());
        // no Edit on someone else's post: nothing here handles it
        assertTrue(!shadowOf(detail).getOptionsMenu().findItem(R.id.action_edit).isVisible());
    }
}
