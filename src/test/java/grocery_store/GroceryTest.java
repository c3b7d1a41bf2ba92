package grocery_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import standin.GroceryRoutes;
import standin.StandInServer;

/** The grocery shops as Main_Indexing1's "grocery_store" route opens them (Main_QShop). */
@RunWith(RobolectricTestRunner.class)
public class GroceryTest {

    static StandInServer server;
    final PreferenceStore prefs = new PreferenceStore();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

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

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A registered shop, as the shop registration leaves it in the stand-in. */
    static Map<String, String> shop(String name, String owner, String district, String city, String types) {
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
        return server.store.insert("grocery_shops", row);
    }

    /** Main_Indexing1 "grocery_store": stores the title, then starts Main_QShop. */
    Main_QShop openShops() throws Exception {
        prefs.putString2(app(), "fess_title", "மளிகை பொருட்கள் வாங்க விற்க");
        prefs.putInt2(app(), "Seller_info_dialog", 1);
        Main_QShop main = Robolectric.buildActivity(Main_QShop.class, new Intent(app(), Main_QShop.class)).setup().get();
        waitFor(() -> main.shopItems.size() > 0 || main.emptyLayout.getVisibility() == android.view.View.VISIBLE);
        return main;
    }

    static int rowOf(Main_QShop main, String shopName) {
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
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    @Test
    public void listShopsByDistrictAndOpenOne() throws Exception {
        Map<String, String> madurai = shop("Meenakshi Stores", "Selvi", "2", "21", "1,2");
        shop("Adyar Fruits", "Ravi", "1", "11", "3");
        Main_QShop main = openShops();
        assertTrue(rowOf(main, "Meenakshi Stores") >= 0);

        main.districtSpinner.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat);
        pick("மதுரை");
        waitFor(() -> rowOf(main, "Meenakshi Stores") >= 0 && rowOf(main, "Adyar Fruits") < 0);

        int row = rowOf(main, "Meenakshi Stores");
        main.shopList.getAdapter().getView(row, null, main.shopList).performClick();
        Shop_Singleview_Activity single = next(main, Shop_Singleview_Activity.class);
        assertEquals("Meenakshi Stores", single.getSupportActionBar().getTitle().toString());
        assertEquals("Selvi", ((TextView) single.findViewById(R.id.view_owner_name_txt)).getText().toString());
        assertEquals(madurai.get("id"), prefs.getString2(app(), "send_userid"));
    }
}
