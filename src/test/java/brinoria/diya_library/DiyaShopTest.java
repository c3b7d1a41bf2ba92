package brinoria.diya_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import brinoria.diya_library.activity.DiyaActivitySplashScreen;
import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.fragment.DiyaFragmentProductList;
import standin.StandInServer;

/** The Diya shop as Main_Indexing1's "diya_stores" route opens it. */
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
        server.store.insert("diya_categories", Map.of("id", "1", "category", "Lamps"));
        server.store.insert("diya_categories", Map.of("id", "2", "category", "Garlands"));
        server.store.insert("diya_products", Map.of("id", "11", "title", "Brass lamp", "cat_id", "1", "proAmt", "500", "totalAmt", "450",
                "discountPercentage", "10", "image", "https://shop.example/img/lamp.png", "discription", "Five-faced brass lamp", "subtags", "lamp"));
        server.store.insert("diya_products", Map.of("id", "12", "title", "Jasmine garland", "cat_id", "2", "proAmt", "120", "totalAmt", "120",
                "discountPercentage", "0", "image", "https://shop.example/img/garland.png", "discription", "Fresh jasmine", "subtags", "flower"));
        server.store.insert("diya_states", Map.of("id", "31", "english", "Tamil Nadu"));
    }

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
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), got[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, got[0]).setup().get();
    }

    /** What the route does: registers the app, then opens the splash, which opens the home. */
    DiyaMainPage openShop() throws InterruptedException {
        UseMe.insertValues(context, "2", "tamil_calendar", "brinoria.tamilcalender.Main_open_new");
        Intent intent = new Intent(context, DiyaActivitySplashScreen.class).putExtra("activity_from", "home");
        DiyaActivitySplashScreen splash = Robolectric.buildActivity(DiyaActivitySplashScreen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        DiyaMainPage main = next(splash, DiyaMainPage.class);
        waitFor(() -> main.tabLayout.getTabCount() == 3);
        return main;
    }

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
        assertEquals("Garlands", ((android.widget.TextView) main.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tabTitleText)).getText().toString());
        main.tabLayout.getTabAt(2).select();
        DiyaFragmentProductList garlands = tab(main, "2");
        assertEquals(1, garlands.arrayListDiyaProduct.size());
        assertEquals("Jasmine garland", garlands.arrayListDiyaProduct.get(0).getTitle());
    }
}
