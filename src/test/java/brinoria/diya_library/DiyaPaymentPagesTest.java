/*
 * Reaches the shop's Place order page through its deep link and its sign-in, then checks that
 * page's labels, pay sheet and toolbar. It also starts the cash-on-delivery and UPI payment
 * activities directly, as the intents they read. FormWebView captures the form the cash page posts
 * instead of loading it. submit sends that form to the server the way a browser would, and the
 * tests check the rows the server stored. openMyOrdersAndSee calls the page's JavaScript bridge
 * and checks that My orders opens with the order's status. The flow helpers come from
 * DiyaShopTest.
 */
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
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import brinoria.diya_library.activity.DiyaActivityPaymentCod;
import brinoria.diya_library.activity.DiyaActivityPaymentUpiNewPhonePe;
import brinoria.diya_library.activity.DiyaActivityPlaceOrder;
import brinoria.diya_library.activity.DiyaActivitySplashScreen;
import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.activity.DiyaMyCard;
import brinoria.diya_library.activity.DiyaMyOrder;
import brinoria.diya_library.fragment.DiyaFragmentProductList;
import brinoria.diya_library.register.DiyaActivityOtpVerify;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import brinoria.tamilcalender.Main_Indexing1;
import standin.StandInServer;

/** The Diya shop's cash-on-delivery and PhonePe pages, which nothing in the shop opens: started by the intents they read. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DiyaPaymentPagesTest.FormWebView.class)
public class DiyaPaymentPagesTest {
    StandInServer server;
    Context context;

    /** Keeps the form that a page posts (Robolectric's web view has no browser). */
    @Implements(WebView.class)
    public static class FormWebView extends ShadowWebView {
        String postedUrl;
        byte[] postedData;

        /**
         * Replaces WebView.postUrl. It only records the target and the form bytes, so a test can
         * send them itself with submit.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server's store is emptied and then refilled below with the data the flow needs: one
        // category, one product, one state and a user who already has a primary address.
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        server.store.insert("diya_categories", Map.of("id", "1", "category", "Lamps"));
        server.store.insert("diya_products", Map.of("id", "11", "title", "Brass lamp", "cat_id", "1", "proAmt", "450", "totalAmt", "450",
                "discountPercentage", "0", "image", "https://shop.example/img/lamp.png", "discription", "Five-faced brass lamp", "subtags", "lamp"));
        server.store.insert("diya_states", Map.of("id", "31", "english", "Tamil Nadu"));
        server.store.insert("diya_users", Map.of("mobileno", "9876500005", "user_id", "9"));
        // A primary address already on file lets the cart's Place order go straight to
        // DiyaActivityPlaceOrder. Without it the shop would ask for a first address, as in
        // DiyaShopTest.
        server.store.insert("diya_addresses", Map.of("id", "1", "user_id", "9", "name", "Selvi", "mobile", "9876500005",
                "address", "8 Mill Road", "pincode", "625003", "state", "31", "primary", "1"));
    }

    /** The app's "diya_stores" link, a sign-in with the issued code, one lamp in the cart and "Place order". */
    DiyaActivityPlaceOrder placeOrder() throws Exception {
        // The router is opened by the calendar deep link. DiyaShopTest.next then follows each
        // activity it starts, building it from the captured intent.
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("calendar://calendar/diya_stores"))).setup().get();
        DiyaActivitySplashScreen splash = DiyaShopTest.next(router, DiyaActivitySplashScreen.class);
        // Advances the paused main looper's clock by 1.6 seconds, so that work the splash posted
        // with a delay in that span runs before the home page is polled for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        DiyaMainPage main = DiyaShopTest.next(splash, DiyaMainPage.class);
        // Two tabs here, for one category. DiyaShopTest waits for three with two categories, so
        // the home page adds one tab beside one per category.
        DiyaShopTest.waitFor(() -> main.tabLayout.getTabCount() == 2);
        main.onNavigationItemSelected(DiyaShopTest.navItem(main, R.id.nav_my_order));
        DiyaActivityOtpVerify otp = DiyaShopTest.sendCode(DiyaShopTest.next(main, DiyaActivityMobileVerify.class), "9876500005");
        // The sign-in code is read back from the server's diya_users row that sendCode caused to
        // be written.
        DiyaShopTest.enterCode(otp, server.store.find("diya_users", "mobileno", "9876500005").get(0).get("otp"));
        DiyaShopTest.next(otp, DiyaMyOrder.class);
        DiyaFragmentProductList[] all = new DiyaFragmentProductList[1];
        // The one-element array lets the lambda hand out the fragment it found, since a lambda
        // cannot assign a local. Only a product list that has already loaded products is accepted.
        DiyaShopTest.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof DiyaFragmentProductList && !((DiyaFragmentProductList) f).arrayListDiyaProduct.isEmpty()) {
                    all[0] = (DiyaFragmentProductList) f;
                    return true;
                }
            }
            return false;
        });
        DiyaShopTest.tap(DiyaShopTest.shownRow(all[0].recyclerView, 0).findViewById(R.id.text_addtocart));
        DiyaShopTest.waitFor(() -> server.store.find("diya_cart", "mobileno", "9876500005").size() == 1);
        main.onNavigationItemSelected(DiyaShopTest.navItem(main, R.id.nav_my_cart));
        DiyaMyCard cart = DiyaShopTest.next(main, DiyaMyCard.class);
        // Two entries for one product: the cart's list holds the products and then a footer row,
        // so the footer with "Place order" is at index 1.
        DiyaShopTest.waitFor(() -> cart.arrayListProduct.size() == 2);
        DiyaShopTest.tap(DiyaShopTest.withText(DiyaShopTest.shownRow(cart.recyclerView, 1), "Place order"));
        return DiyaShopTest.next(cart, DiyaActivityPlaceOrder.class);
    }

    @Test
    public void thePlaceOrderTotalsAreNamedAndThePaySheetHasAPage() throws Exception {
        DiyaActivityPlaceOrder place = placeOrder();
        android.view.ViewGroup totals = (android.view.ViewGroup) place.text_total_amount.getParent();
        // The label for a total is taken to be the sibling just before the amount view in the same
        // parent. A reordered layout would fail here even if the texts were right.
        assertEquals("Total", ((android.widget.TextView) totals.getChildAt(totals.indexOfChild(place.text_total_amount) - 1)).getText().toString());
        assertEquals("Shipping", ((android.widget.TextView) totals.getChildAt(totals.indexOfChild(place.text_shipping_charge) - 1)).getText().toString());
        DiyaShopTest.tap(place.card_pay);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView name = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.plan_name);
        assertEquals("Diya Store Payment", name.getText().toString());
        // the window is transparent: the sheet's own page is opaque and its words stand out from it
        int page = ((android.graphics.drawable.ColorDrawable) ((android.view.View) name.getParent()).getBackground()).getColor();
        // The sheet's page colour must be fully opaque (alpha 255), since a transparent window
        // would show whatever lies behind it. The name's text must then reach a contrast ratio of
        // 4.5 against that colour.
        assertEquals(255, android.graphics.Color.alpha(page));
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(name.getCurrentTextColor(), page) >= 4.5);
        DiyaShopTest.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.pay_crd));
    }

    /** The toolbar has no colour of its own, so the page's shows through: the back picture stands out from it and goes back. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void thePlaceOrderBackPictureStandsOutFromTheToolbarAndGoesBack() throws Exception {
        DiyaActivityPlaceOrder place = placeOrder();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.widget.Toolbar bar = place.findViewById(R.id.toolbar);
        // A bitmap the size of the toolbar. The canvas below is shifted by the toolbar's place in
        // the window, so drawing the whole decor view leaves exactly the toolbar's area in it.
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        android.graphics.Canvas canvas = new android.graphics.Canvas(screen);
        canvas.translate(-at[0], -at[1]);
        place.getWindow().getDecorView().draw(canvas);
        android.graphics.drawable.Drawable back = bar.getNavigationIcon();
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(back.getIntrinsicWidth(), back.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        back.setBounds(0, 0, picture.getWidth(), picture.getHeight());
        back.draw(new android.graphics.Canvas(picture));
        // Pixel (1,1) of the back icon is compared with a toolbar pixel two from its right end and
        // one from its top, which is background near the edge. The contrast between them must be
        // at least 3.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(picture.getPixel(1, 1), screen.getPixel(bar.getWidth() - 2, 1)) >= 3);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The navigation button is the ImageButton child whose drawable is the same object as
            // getNavigationIcon. Tapping it should finish the page.
            if (bar.getChildAt(i) instanceof android.widget.ImageButton && ((android.widget.ImageButton) bar.getChildAt(i)).getDrawable() == back) {
                DiyaShopTest.tap(bar.getChildAt(i));
            }
        }
        assertTrue(place.isFinishing());
    }

    /** What the browser does with a posted form: sends it and reads the page. */
    static String submit(String url, byte[] form) throws Exception {
        // Sends the captured form as an urlencoded POST and returns the response body as UTF-8.
        // For an HTTP error status, getInputStream throws instead of returning a page.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form);
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void openMyOrdersAndSee(Activity page, Object bridge, String orderId, String status) throws Exception {
        // Reflection is used because the two payment pages expose different bridge classes. Both
        // must have a public showToast(String), and "my_order" must open My orders and finish the
        // page.
        bridge.getClass().getMethod("showToast", String.class).invoke(bridge, "my_order");
        DiyaMyOrder orders = DiyaShopTest.next(page, DiyaMyOrder.class);
        // The first entry may still be null while the list fills, so both size and entry are
        // waited for.
        DiyaShopTest.waitFor(() -> orders.arrayDiyaOrderList.size() >= 1 && orders.arrayDiyaOrderList.get(0) != null);
        assertEquals(orderId, orders.arrayDiyaOrderList.get(0).getOrderId());
        assertEquals(status, orders.arrayDiyaOrderList.get(0).getProductStatus());
        assertTrue(page.isFinishing());
    }

    @Test
    public void cashOnDeliveryPlacesTheCartAsAnOrderThatMyOrdersList() throws Exception {
        placeOrder();
        // Built with no intent extras, so the page works only from what the earlier place-order
        // flow left behind. It posts its form while being set up.
        DiyaActivityPaymentCod cod = Robolectric.buildActivity(DiyaActivityPaymentCod.class).setup().get();
        FormWebView web = Shadow.extract(cod.webView);
        assertEquals("https://shop.example/cod_response.php", web.postedUrl);
        // Posting the form is what creates the order. The assertions check the stored row against
        // the cart: product 11, quantity 1, total 450 and the primary address.
        String page = submit(web.postedUrl, web.postedData);
        assertTrue(page, page.contains("Order DIYA1001 placed"));
        Map<String, String> order = server.store.find("diya_orders", "user_id", "9").get(0);
        assertEquals("11", order.get("pro_ids"));
        assertEquals("1", order.get("qtys"));
        assertEquals("450", order.get("total"));
        assertEquals("8 Mill Road", order.get("address"));
        // An empty cart after the order shows that the server moved the cart's contents into the
        // order.
        assertTrue(server.store.find("diya_cart", "mobileno", "9876500005").isEmpty());
        openMyOrdersAndSee(cod, web.getJavascriptInterface("Android"), "DIYA1001", "Cash on delivery");
    }

    @Test
    public void aCashOrderFromAnUnknownUserIsRefusedAndTryAgainClosesThePage() throws Exception {
        placeOrder();
        // The user rows are cleared after sign-in but before the page posts, so the server no
        // longer knows the user who sends the form.
        server.store.table("diya_users").clear();
        DiyaActivityPaymentCod cod = Robolectric.buildActivity(DiyaActivityPaymentCod.class).setup().get();
        FormWebView web = Shadow.extract(cod.webView);
        // A refused order returns a page containing "try_again", and no order row is written.
        assertTrue(submit(web.postedUrl, web.postedData).contains("try_again"));
        assertTrue(server.store.table("diya_orders").isEmpty());
        ((DiyaActivityPaymentCod.PaymentJsBridge) web.getJavascriptInterface("Android")).showToast("try_again");
        assertTrue(cod.isFinishing());
    }

    @Test
    public void thePhonePePageHandsTheLinkToTheAppAndTheOrderStaysUnpaid() throws Exception {
        DiyaActivityPlaceOrder place = placeOrder();
        // the order that the UPI order call makes, waiting for its payment
        Map<String, String> order = server.store.insert("diya_orders", Map.of("order_id", "DIYA1001", "user_id", "9", "pro_ids", "11",
                "qtys", "1", "total", "450", "name", "Selvi", "address", "8 Mill Road", "state", "Tamil Nadu"));
        order.put("payment", "Payment pending");
        order.put("mobile", "9876500005");
        order.put("date", "2026-12-01");
        order.put("time", "10:00:00");
        String callback = "https://shop.example/payment/upi_response.php";
        DiyaActivityPaymentUpiNewPhonePe page = Robolectric.buildActivity(DiyaActivityPaymentUpiNewPhonePe.class,
                new Intent(place, DiyaActivityPaymentUpiNewPhonePe.class).putExtra("CALLBACK_URL", callback).putExtra("ORDER_ID", "DIYA1001")).setup().get();
        ShadowWebView web = shadowOf(page.getWebView());
        // On start, the page loads the CALLBACK_URL extra in its web view.
        assertEquals(callback, web.getLastLoadedUrl());
        // the gateway page opens PhonePe's link
        web.getWebViewClient().shouldOverrideUrlLoading(page.getWebView(), "ppe://pay?pa=shop@upi&am=450&tr=DIYA1001");
        assertEquals("PHONEPE", page.paymentApp);
        assertEquals(android.view.View.GONE, page.toolbar.getVisibility());
        ShadowActivity.IntentForResult upi = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("ppe://pay?pa=shop@upi&am=450&tr=DIYA1001", upi.intent.getDataString());
        // no PhonePe app pays here: it hands back without a payment and the page is asked again
        page.getWebView().loadUrl("about:blank");
        shadowOf(page).receiveResult(upi.intent, Activity.RESULT_CANCELED, null);
        assertEquals(callback, web.getLastLoadedUrl());
        openMyOrdersAndSee(page, web.getJavascriptInterface("Android"), "DIYA1001", "Payment pending");
    }
}
