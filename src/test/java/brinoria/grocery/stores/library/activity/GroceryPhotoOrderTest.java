/*
 * Drives the grocery photo order end to end under Robolectric, against a local server whose
 * in-memory store each test seeds and then reads back. Each test seeds a shop and opens the photo
 * order screen through openPhotoOrder, which goes from the home list to the shop page and then
 * through its order-now dialog. The test fills one or two photo slots through crop, then checks
 * the files, the store's order and buyer rows, or the toast. startServer must run first so every
 * test starts with empty shop, buyer and order tables. crop must follow a slot click directly,
 * since it takes the next activity started for a result.
 */
package brinoria.grocery.stores.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.callbacks.PreferenceStore;
import brinoria.grocery.stores.library.R;
import standin.StandInServer;

/** The grocery library's photo order, from a shop's page's order now and its photo list. */
@RunWith(RobolectricTestRunner.class)
public class GroceryPhotoOrderTest {
    /**
     * Writes keyed values against GroceryLibraryTest.app() before screens are built, and reads
     * back the order id a placed order leaves.
     */
    final PreferenceStore prefs = new PreferenceStore();
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Handed to GroceryLibraryTest's static field so its helpers see the server started for
        // this test, not one from an earlier test.
        GroceryLibraryTest.server = server;
        // Only these three tables are emptied, so shops, buyers and orders start from nothing in
        // each test while any other table keeps its rows.
        for (String table : new String[]{"grocery_shops", "grocery_buyers", "grocery_orders"}) {
            server.store.table(table).clear();
        }
    }

    /** A buyer (registered when the row has an id) opens the shop's page from the home's list, then order now's photo list. */
    GroceryShopOrder2 openPhotoOrder(Map<String, String> buyer) throws Exception {
        // A row with an "id" key counts as a registered buyer, and its id is stored with a
        // completed-registration status. An empty map skips this, so sending later goes through
        // number and OTP registration.
        if (buyer.containsKey("id")) {
            prefs.putString(GroceryLibraryTest.app(), "buyer_reg_comp_status", "Registration complete");
            prefs.putString(GroceryLibraryTest.app(), "buyer_reg_userid", buyer.get("id"));
            prefs.putString(GroceryLibraryTest.app(), "buyer_name", "Selvam");
        }
        // Set before the home page is built so they are already present when it starts.
        prefs.putString(GroceryLibraryTest.app(), "toolbar_title_name", "மளிகை கடைகள்");
        prefs.putInt(GroceryLibraryTest.app(), "Seller_info_dialog", 1);
        GroceryHomePage home = Robolectric.buildActivity(GroceryHomePage.class).setup().get();
        // The progress bar turning GONE marks the home list as loaded; tapping row 0 earlier would
        // find no row. Each test seeds one shop, so row 0 is that shop.
        GroceryLibraryTest.waitFor(() -> home.progressBar.getVisibility() == View.GONE);
        GroceryLibraryTest.tap(GroceryLibraryTest.row(home, 0));
        GroceryShopSingleView page = GroceryLibraryTest.next(home, GroceryShopSingleView.class);
        page.order_now_btn.performClick();
        // The order-now click shows a dialog; its close button is clicked before the photo order
        // screen that the page started is built from the queue.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        return GroceryLibraryTest.next(page, GroceryShopOrder2.class);
    }

    /** The cropper that the slot opened answers with a cropped picture of the list. */
    static void crop(GroceryShopOrder2 order, View removeIcon) throws Exception {
        // Delivers the picture at a file address.
        crop(order, removeIcon, false);
    }

    /** As crop, with the picture at a file address, or at the content address the cropper gives on Android 10 and later. */
    static void crop(GroceryShopOrder2 order, View removeIcon, boolean content) throws Exception {
        // Precondition: the last click must have started the cropper for a result. The assertion
        // fails at once if something else was started.
        ShadowActivity.IntentForResult crop = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        File cropped = new File(order.getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A 40 by 60 JPEG at quality 90 stands in for the cropped list. Its width of 40 is
            // what the content-address test decodes back.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With content set, the same file is exposed through FileProvider under the package name
        // plus ".cropper.fileprovider". Otherwise it is a plain file URI.
        Uri uri = content ? androidx.core.content.FileProvider.getUriForFile(order, order.getPackageName() + ".cropper.fileprovider", cropped) : Uri.fromFile(cropped);
        // Answers the cropper's own intent with RESULT_OK. Only the uri changes between calls; the
        // other ActivityResult arguments are nulls, a zeroed eight-float array, empty rectangles,
        // 0 and 1.
        shadowOf(order).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(null, uri, null, new float[8], new android.graphics.Rect(), 0, new android.graphics.Rect(), 1)));
        // The slot's remove icon turning visible shows the screen has taken the picture. Returning
        // earlier would let the next step run before the slot is filled.
        GroceryLibraryTest.waitFor(() -> removeIcon.getVisibility() == View.VISIBLE);
    }

    /** A buyer not yet registered: two photos, send, the number and its OTP, then the buyer form sends the photo order. */
    @Test
    public void aNewBuyersTwoPhotosReachTheShop() throws Exception {
        // The fourth argument, "21", is the value the last assertion expects as the new buyer's
        // city.
        Map<String, String> shop = GroceryLibraryTest.shop("Periyar Stores", "Kannan", "2", "21", "1");
        GroceryShopOrder2 order = openPhotoOrder(new HashMap<>());
        order.getImg1().performClick();
        crop(order, order.getImg1R());
        order.getImg2().performClick();
        crop(order, order.getImg2R());
        // Empties the queue of started activities so the cropper intents left there are not what
        // the next lookup takes instead of the number screen.
        while (shadowOf(order).getNextStartedActivity() != null) {
            // the cropper's starts are done with
        }
        order.checkNowBtn.performClick();
        // Confirming the send with no registered buyer leads to GroceryNumberReg rather than
        // straight to an order.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        GroceryNumberReg number = GroceryLibraryTest.next(order, GroceryNumberReg.class);
        number.getNumberEdit().setText("9445500003");
        number.getTermsCheckBox().performClick();
        number.button.performClick();
        // The number button's request completes asynchronously. Peeking waits for the OTP screen
        // without taking it off the queue, so next can still find it.
        GroceryLibraryTest.waitFor(() -> shadowOf(number).peekNextStartedActivity() != null);
        GroceryOtpCheck otp = GroceryLibraryTest.next(number, GroceryOtpCheck.class);
        // The OTP is read from the buyer row the server created for this mobile, so the test never
        // needs to know how it is generated.
        GroceryLibraryTest.type(otp, server.store.find("grocery_buyers", "login_mobile", "9445500003").get(0).get("otp"));
        GroceryShopBuyerReg form = GroceryLibraryTest.next(otp, GroceryShopBuyerReg.class);
        form.getNameEdit().setText("Kavitha");
        form.getAddressEdit().setText("3 Temple Street");
        form.getPincodeEdit().setText("625001");
        form.getDeliveryTimeEdit().setText("6 PM");
        // District and then taluk are each chosen from a picker by their shown text.
        form.districtLayout.performClick();
        GroceryLibraryTest.pick("மதுரை");
        form.talukLayout.performClick();
        GroceryLibraryTest.pick("மேலூர்");
        form.submitButton.performClick();
        // Polls until the store holds an order for this shop's id, since submitting sends the
        // order asynchronously.
        GroceryLibraryTest.waitFor(() -> !server.store.find("grocery_orders", "sid", shop.get("id")).isEmpty());
        Map<String, String> placed = server.store.find("grocery_orders", "sid", shop.get("id")).get(0);
        assertEquals("1", placed.get("order_type"));
        // Both slots' file names arrive in slot order, joined by one space.
        assertEquals("user_buyer_image_1.jpg user_buyer_image_2.jpg", placed.get("photos"));
        assertEquals("21", server.store.find("grocery_buyers", "id", placed.get("bid")).get(0).get("city"));
    }

    @Test
    public void aCroppedPhotoIsSentToTheShopAsAPhotoOrder() throws Exception {
        Map<String, String> shop = GroceryLibraryTest.shop("Periyar Stores", "Kannan", "2", "21", "1");
        Map<String, String> row = new HashMap<>();
        row.put("login_mobile", "9445500001");
        row.put("registered", "1");
        Map<String, String> buyer = server.store.insert("grocery_buyers", row);
        GroceryShopOrder2 order = openPhotoOrder(buyer);
        assertEquals("Periyar Stores", order.getToolbar().getTitle().toString());

        order.checkNowBtn.performClick();
        // With every slot empty, the check shows this toast and does not go on to the confirmation
        // dialog.
        assertEquals("புகைப்படத்தை பதிவு செய்யவும் ", ShadowToast.getTextOfLatestToast());

        // the first slot opens the cropper; its result is a cropped picture of the list
        order.getImg1().performClick();
        crop(order, order.getImg1R());
        // The cropped picture is copied into the app's files directory under a fixed name for slot
        // 1, which is the file sent later.
        assertTrue(new File(order.getFilesDir(), "Brinoria/Grocery Stores/user_buyer_image_1.jpg").exists());

        order.checkNowBtn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        GroceryLibraryTest.waitFor(() -> !server.store.find("grocery_orders", "sid", shop.get("id")).isEmpty());
        Map<String, String> placed = server.store.find("grocery_orders", "sid", shop.get("id")).get(0);
        // A photo order's items field holds this fixed text rather than typed items.
        assertEquals("photo list; ", placed.get("items"));
        assertEquals(buyer.get("id"), placed.get("bid"));
        // The screen finishes once the order is placed and starts GroceryOrderView. The order-id
        // preference must equal the new row's id.
        GroceryLibraryTest.waitFor(() -> order.isFinishing());
        GroceryLibraryTest.next(order, GroceryOrderView.class);
        assertEquals(placed.get("id"), prefs.getString(GroceryLibraryTest.app(), "orderid"));
    }

    /** A photo that the cropper hands over at a content address shows in its slot and is the one kept to send. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPhotoCroppedToAContentAddressShows() throws Exception {
        GroceryLibraryTest.shop("Periyar Stores", "Kannan", "2", "21", "1");
        GroceryShopOrder2 order = openPhotoOrder(new HashMap<>());
        order.getImg1().performClick();
        crop(order, order.getImg1R(), true);
        // Native graphics mode makes BitmapFactory decode the real JPEG, so a width of 40 proves
        // the kept file is the picture read through the content address.
        assertEquals(40, android.graphics.BitmapFactory.decodeFile(new File(order.getFilesDir(), "Brinoria/Grocery Stores/user_buyer_image_1.jpg").getPath()).getWidth());
    }

    @Test
    public void aRemovedPhotoLeavesNothingToSend() throws Exception {
        GroceryLibraryTest.shop("Periyar Stores", "Kannan", "2", "21", "1");
        Map<String, String> row = new HashMap<>();
        row.put("login_mobile", "9445500002");
        row.put("registered", "1");
        GroceryShopOrder2 order = openPhotoOrder(server.store.insert("grocery_buyers", row));
        order.getImg2().performClick();
        crop(order, order.getImg2R());
        // The remove icon asks first; btnSet on that dialog confirms the removal.
        order.getImg2R().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSet).performClick();
        assertEquals(View.GONE, order.getImg2R().getVisibility());
        assertTrue(!new File(order.getFilesDir(), "Brinoria/Grocery Stores/user_buyer_image_2.jpg").exists());
        order.checkNowBtn.performClick();
        assertEquals("புகைப்படத்தை பதிவு செய்யவும் ", ShadowToast.getTextOfLatestToast());
        // The toast alone is not enough: the orders table must still be empty, showing nothing was
        // sent.
        assertTrue(server.store.table("grocery_orders").isEmpty());
    }
}
