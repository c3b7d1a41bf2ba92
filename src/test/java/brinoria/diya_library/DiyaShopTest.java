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
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import brinoria.diya_library.activity.DiyaActivitySplashScreen;
import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.activity.DiyaMyCard;
import brinoria.diya_library.activity.DiyaProductView;
import brinoria.diya_library.activity.DiyaSearchProduct;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import brinoria.diya_library.register.DiyaActivityOtpVerify;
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

    static android.view.View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aProductOpensItsPage() throws Exception {
        DiyaFragmentProductList all = tab(openShop(), "");
        assertEquals(2, all.arrayListDiyaProduct.size());
        row(all.recyclerView, 0).performClick();
        DiyaProductView view = next(all.getActivity(), DiyaProductView.class);
        waitFor(() -> "Brass lamp".equals(view.title.getText().toString()));
        assertTrue(view.final_amt_txt.getText().toString().contains("450"));
    }

    @Test
    public void searchFindsByNameAndAnEmptyBoxIsRefused() throws Exception {
        DiyaMainPage main = openShop();
        main.card_search.performClick();
        DiyaSearchProduct search = next(main, DiyaSearchProduct.class);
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
        row(all.recyclerView, 1).findViewById(R.id.fav_img).performClick();
        // adding to the cart asks a guest to sign up
        row(all.recyclerView, 0).findViewById(R.id.text_addtocart).performClick();
        DiyaActivityMobileVerify number = next(all.getActivity(), DiyaActivityMobileVerify.class);
        number.editTextMobile.setText("98765");
        number.checkboxTerms.setChecked(true);
        number.checkboxPrivacy.setChecked(true);
        number.card_send_otp.performClick();
        assertEquals("Check Mobile Number", ShadowToast.getTextOfLatestToast());
        number.editTextMobile.setText("9876543210");
        number.card_send_otp.performClick();
        DiyaActivityOtpVerify otp = next(number, DiyaActivityOtpVerify.class);
        String issued = server.store.find("diya_users", "mobileno", "9876543210").get(0).get("otp");
        String wrong = "0000".equals(issued) ? "1111" : "0000";
        enterCode(otp, wrong);
        waitFor(() -> "Enter the correct OTP".equals(ShadowToast.getTextOfLatestToast()));
        enterCode(otp, issued);
        next(otp, DiyaMyCard.class);
        assertEquals("11", server.store.find("diya_cart", "mobileno", "9876543210").get(0).get("pro_id"));
        assertEquals("12", server.store.find("diya_wishlist", "mobileno", "9876543210").get(0).get("pro_id"));
    }

    static void enterCode(DiyaActivityOtpVerify otp, String code) {
        otp.editTextOtp1.setText(code.substring(0, 1));
        otp.editTextOtp2.setText(code.substring(1, 2));
        otp.editTextOtp3.setText(code.substring(2, 3));
        otp.editTextOtp4.setText(code.substring(3, 4));
        otp.card_verify.performClick();
    }
}
