/*
 * Robolectric tests of the rental library flows, starting from MainActivity_Rental_Lib and seeding
 * the server's rental_posts table, which setUp clears. Helpers build post rows over fixed
 * defaults, poll the main looper until a condition holds, and follow each started intent into the
 * next activity. A test thus walks main screen, notice dialog, category, list and item view in the
 * order a user would. The tests cover the rent list and its share text, an empty sale list, the
 * filter dialog and its count, OTP sign-in followed by the user's posts, and a deep link that
 * opens a listing or finishes for another path.
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.tamilnadu.house.land.shop.rentallibrary.R;
import standin.StandInServer;

/** The rental library from its start, MainActivity_Rental_Lib: rent or sale, category, list, view, sign-in, my posts. */
@RunWith(RobolectricTestRunner.class)
public class RentalLibraryTest {

    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Only rental_posts is cleared, so other tables can still hold rows. The sign-in test
        // reads the newest OTP for its number for that reason.
        server.store.table("rental_posts").clear();
    }

    /**
     * Builds one post row. The defaults describe an active rental house of type 1 with two
     * bedrooms, a 50000 deposit and no images. kv is read as key,value pairs that override or add,
     * so post("rent_sale","sale") turns it into a sale. "rent" is the amount and "rent_sale" the
     * kind. An odd-length kv throws ArrayIndexOutOfBoundsException.
     */
    static Map<String, String> post(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("rent_sale", "rent");
        m.put("type", "1");
        m.put("type_id", "1");
        m.put("post_status", "active");
        m.put("bedroom", "2");
        m.put("hall", "1");
        m.put("kitchen", "1");
        m.put("deposit", "50000");
        m.put("images", "");
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Each round idles the main looper before a 25 ms sleep, for up to 400 rounds, about ten
     * seconds. A last idle runs callbacks posted after the final check before the assertion.
     */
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

    /**
     * getNextStartedActivity consumes the intent, so each start can be followed once. The class is
     * checked before the activity is built and set up from that intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The library's start with its notice closed, then a category screen. */
    Sub_Activity_Rental_Lib category(Intent start, int card) throws Exception {
        // After setup the notice is the latest dialog. Its OK card must close it before the
        // category card is clicked.
        MainActivity_Rental_Lib main = Robolectric.buildActivity(MainActivity_Rental_Lib.class, start).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.ok_crd).performClick();
        assertTrue(!notice.isShowing());
        main.findViewById(card).performClick();
        return next(main, Sub_Activity_Rental_Lib.class);
    }

    Common_List_Activity_Rental_Lib houses(Sub_Activity_Rental_Lib sub) throws Exception {
        // rental_go_home opens the house list. The closed loading dialog marks the first load as
        // finished.
        sub.findViewById(R.id.rental_go_home).performClick();
        Common_List_Activity_Rental_Lib list = next(sub, Common_List_Activity_Rental_Lib.class);
        waitFor(() -> !list.loadingDialog.isShowing());
        return list;
    }

    /**
     * The position is scrolled to and the looper idled, so the item has a laid-out view. The row
     * reads as place | rent | bedrooms.
     */
    static String row(Common_List_Activity_Rental_Lib list, int position) {
        RecyclerView rows = list.findViewById(R.id.common_rental_list);
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View item = rows.getLayoutManager().findViewByPosition(position);
        return ((TextView) item.findViewById(R.id.place_txt)).getText() + " | " + ((TextView) item.findViewById(R.id.rent_txt)).getText()
                + " | " + ((TextView) item.findViewById(R.id.bedroom_txt)).getText();
    }

    @Test
    public void rentHousesListAndView() throws Exception {
        // Three posts: only the first is a rental house of type 1. The second is type 2 and the
        // third a sale, so the list should show one row.
        server.store.insert("rental_posts", post("place", "காந்தி நகர்", "rent", "12000", "district", "1-சென்னை", "taluk", "11-அடையாறு"));
        server.store.insert("rental_posts", post("place", "கடைத்தெரு", "rent", "9000", "type", "2", "type_id", "2"));
        server.store.insert("rental_posts", post("place", "விற்பனை வீடு", "rent", "4000000", "rent_sale", "sale"));
        Sub_Activity_Rental_Lib sub = category(new Intent(app(), MainActivity_Rental_Lib.class), R.id.rent_home);
        assertEquals("வாடகை", ((TextView) sub.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, sub.findViewById(R.id.guest_crd).getVisibility());
        Common_List_Activity_Rental_Lib list = houses(sub);
        // only the houses to rent
        assertEquals(1, list.listAdapter.getItemCount());
        // The place is followed by the taluk and district names, each taken after its id and dash,
        // so "11-அடையாறு" gives "அடையாறு". Two bedrooms show as 2BHK.
        assertEquals("காந்தி நகர், அடையாறு, சென்னை | வாடகை: ₹ 12000 | 2BHK", row(list, 0));

        RecyclerView rows = list.findViewById(R.id.common_rental_list);
        tap(rows.getLayoutManager().findViewByPosition(0));
        Common_View_Activity_Rentals_Lib view = next(list, Common_View_Activity_Rentals_Lib.class);
        String id = server.store.find("rental_posts", "place", "காந்தி நகர்").get(0).get("id");
        // The detail page is a WebView on single_view_v1.php with the id the server gave the post.
        assertTrue(shadowOf((WebView) view.findViewById(R.id.content_view)).getLastLoadedUrl().endsWith("single_view_v1.php?id=" + id));
        // The share needs the loaded rentalItems, so the test waits for them before tapping.
        waitFor(() -> !view.rentalItems.isEmpty());
        tap(view.findViewById(R.id.share_fab));
        Intent sent = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The share text carries the rent and a deeplinking.php link with the same post id.
        assertTrue(text, text.contains("வாடகை - 12000") && text.contains("deeplinking.php?id=" + id));
    }

    @Test
    public void saleHasNoPayingGuestsAndSaysWhenEmpty() throws Exception {
        Sub_Activity_Rental_Lib sub = category(new Intent(app(), MainActivity_Rental_Lib.class), R.id.sale_home);
        // The sale category hides the paying-guest card and uses its own register text.
        assertEquals(View.GONE, sub.findViewById(R.id.guest_crd).getVisibility());
        assertEquals("உங்கள் விற்பனையை பதிவிட", ((TextView) sub.findViewById(R.id.reg_ren_txt)).getText().toString());
        Common_List_Activity_Rental_Lib list = houses(sub);
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_lay).getVisibility());
        assertEquals("விற்பனை விவரங்கள் ஏதும் இல்லை", ((TextView) list.findViewById(R.id.msg_txt)).getText().toString());
    }

    @Test
    public void filterNarrowsTheList() throws Exception {
        // Rents 12000, 8000 and 7000, for family, bachelors and family. Up to 10000 and for
        // families, only the 7000 house remains.
        server.store.insert("rental_posts", post("place", "அடையாறு வீடு", "rent", "12000", "available_for", "family"));
        server.store.insert("rental_posts", post("place", "தாம்பரம் வீடு", "rent", "8000", "available_for", "bachelors"));
        server.store.insert("rental_posts", post("place", "மதுரை வீடு", "rent", "7000", "available_for", "family"));
        Common_List_Activity_Rental_Lib list = houses(category(new Intent(app(), MainActivity_Rental_Lib.class), R.id.rent_home));
        assertEquals(3, list.listAdapter.getItemCount());

        // rent up to 10000, for families
        list.findViewById(R.id.filter_img).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.rent_to)).setText("10000");
        android.widget.LinearLayout options = filter.findViewById(R.id.available_for_lay);
        // Two available-for options; the first one, checked here, is the family option, as the
        // surviving row shows.
        assertEquals(2, options.getChildCount());
        ((android.widget.CheckBox) options.getChildAt(0)).setChecked(true);
        filter.findViewById(R.id.apply_txt).performClick();
        waitFor(() -> !list.isLoading() && !list.loadingDialog.isShowing());
        assertEquals(1, list.listAdapter.getItemCount());
        assertTrue(row(list, 0), row(list, 0).startsWith("மதுரை வீடு"));
        // two filters set
        assertEquals("2", ((TextView) list.findViewById(R.id.filter_count)).getText().toString());

        // clear drops them
        list.findViewById(R.id.filter_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_txt).performClick();
        waitFor(() -> !list.isLoading() && !list.loadingDialog.isShowing());
        assertEquals(3, list.listAdapter.getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.filter_count).getVisibility());
    }

    @Test
    public void signInWithOtpThenMyPosts() throws Exception {
        Sub_Activity_Rental_Lib sub = category(new Intent(app(), MainActivity_Rental_Lib.class), R.id.rent_home);
        sub.findViewById(R.id.rental_go_register).performClick();
        Login_Activity_Rental_lib login = next(sub, Login_Activity_Rental_lib.class);

        EditText mobile = login.findViewById(R.id.mobile_edt);
        // A five-digit number is rejected with a toast and no request.
        mobile.setText("98765");
        login.findViewById(R.id.get_otp_txt).performClick();
        assertEquals("சரியான கைபேசி எண்ணை உள்ளிடவும்", ShadowToast.getTextOfLatestToast());
        mobile.setText("9876543210");
        login.findViewById(R.id.get_otp_txt).performClick();
        // The wait ends when an OTP row exists for the number and mobile_txt shows text, meaning
        // the OTP step is on screen.
        waitFor(() -> !server.store.find("rental_otps", "mobile", "9876543210").isEmpty()
                && ((TextView) login.findViewById(R.id.mobile_txt)).getText().length() > 0);

        List<Map<String, String>> issued = server.store.find("rental_otps", "mobile", "9876543210");
        String otp = issued.get(issued.size() - 1).get("otp");
        EditText entered = login.findViewById(R.id.otp_edt);
        // The wrong code is chosen to differ from the issued one, so the first verify always
        // fails.
        entered.setText(otp.equals("111111") ? "222222" : "111111");
        login.findViewById(R.id.verify_txt).performClick();
        assertEquals("தவறான OTP", ShadowToast.getTextOfLatestToast());
        entered.setText(otp);
        login.findViewById(R.id.verify_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) login.findViewById(R.id.name_edt)).setText("முருகன்");
        login.findViewById(R.id.register_txt).performClick();
        // Registration finishes the login screen. The user row and the RENTAL_REGISTRATION flag
        // are read after that.
        waitFor(() -> login.isFinishing());
        Map<String, String> user = server.store.find("rental_users", "mobile", "9876543210").get(0);
        assertEquals("முருகன்", user.get("name"));
        assertEquals("SUCCESS", new PreferenceStore().getString(app(), "RENTAL_REGISTRATION"));

        // the user's own posts, shown or stopped
        server.store.insert("rental_posts", post("place", "என் வீடு", "rent", "10000", "user_id", user.get("id")));
        server.store.insert("rental_posts", post("place", "நிறுத்திய வீடு", "rent", "9000", "user_id", user.get("id"), "post_status", "inactive"));
        server.store.insert("rental_posts", post("place", "மற்றவர் வீடு", "rent", "9000", "user_id", "0"));
        My_Post_List_Activity_Rental_Lib mine = next(login, My_Post_List_Activity_Rental_Lib.class);
        RecyclerView rows = mine.findViewById(R.id.my_rental_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void sharedLinkOpensTheListing() throws Exception {
        server.store.insert("rental_posts", post("place", "காந்தி நகர்", "rent", "12000", "images", "https://www.rentals.example/rental/images/a.jpg"));
        String id = server.store.find("rental_posts", "place", "காந்தி நகர்").get(0).get("id");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rental-host.example/rental/api/deeplinking.php?id=" + id));
        // The manifest's intent filter resolves this link to Deep_Link_Activity_Rental_Lib.
        ResolveInfo handler = app().getPackageManager().resolveActivity(link, 0);
        assertEquals(Deep_Link_Activity_Rental_Lib.class.getName(), handler.activityInfo.name);
        Deep_Link_Activity_Rental_Lib shared = Robolectric.buildActivity(Deep_Link_Activity_Rental_Lib.class, link).setup().get();
        assertTrue(shadowOf(shared.getContentView()).getLastLoadedUrl().endsWith("single_view_v1.php?id=" + id));
        waitFor(() -> !shared.rentalItems.isEmpty());
        // The listing's place becomes the collapsing toolbar title once the details load.
        assertEquals("காந்தி நகர்", shared.getCollapsingToolbar().getTitle().toString());
        tap(shared.findViewById(R.id.rent_img));
        assertEquals("https://www.rentals.example/rental/images/a.jpg",
                next(shared, Image_View_Activity_Rental_Lib.class).getIntent().getStringExtra("IMAGE_URL"));

        // a link elsewhere goes to the app's home
        Deep_Link_Activity_Rental_Lib other = Robolectric.buildActivity(Deep_Link_Activity_Rental_Lib.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rental-host.example/other?id=1"))).setup().get();
        // A link with another path makes the activity finish at once.
        assertTrue(other.isFinishing());
    }
}
