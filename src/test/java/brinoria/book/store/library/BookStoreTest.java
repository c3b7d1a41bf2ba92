/*
 * Runs the book store screens end to end against a server whose store tables each test fills,
 * either in setUp or inside the test itself. setUp starts the server and empties its store. It
 * gives the active network Wi-Fi capabilities, then inserts two books, one home section that lists
 * both, and one menu entry. Shared helpers drive the UI: waitFor idles the main looper and polls a
 * condition, started and next catch the activity a screen launched, and openStoreBooks enters
 * through the router's deep link. Tests then read the server's store rows and request log to check
 * what the screens wrote and asked for.
 */
package brinoria.book.store.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Map;
import java.util.function.BooleanSupplier;

import brinoria.book.store.library.activity.BrinoriaBookStore_Books_View;
import brinoria.book.store.library.activity.BrinoriaBookStore_MainBookActivity;
import brinoria.book.store.library.fragment.BrinoriaBookStore_HomeFragment;
import standin.StandInServer;

/** The book store as Main_Indexing1's "brinoria_books" route opens it. */
@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {
    /**
     * Started in every setUp; its store holds the rows the screens load, and its requests list
     * records each call they make, with its path.
     */
    StandInServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Emptied before seeding, so each test starts from only the rows inserted below plus what
        // the test adds.
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // A connectivity check that reads the active network's capabilities finds the Wi-Fi
        // transport added here.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Book 11 carries a discount (500 listed, 450 after 10%); book 12 costs 120 either way.
        // The section names both ids comma-separated in its books field.
        server.store.insert("bbs_books", Map.of("bookid", "11", "title", "Ponniyin Selvan", "book_amount", "500",
                "discount_am", "450", "discount_per", "10", "author_name", "Kalki"));
        server.store.insert("bbs_books", Map.of("bookid", "12", "title", "Thirukkural", "book_amount", "120", "discount_am", "120"));
        server.store.insert("bbs_sections", Map.of("type", "module", "title", "New arrivals", "books", "11,12"));
        server.store.insert("bbs_menu", Map.of("tid", "1", "title", "About us", "link", "https://books.example/about"));
    }

    /**
     * Up to 400 polls with a 25 ms sleep between them, so about ten seconds plus the work done.
     * Each poll first runs the tasks queued on the main looper, since answers handed back to the
     * main thread only land when it is idled. Ends with an AssertionError on time-out.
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

    @Test
    public void homeShowsItsSectionsAndABookOpensItsPage() throws Exception {
        BrinoriaBookStore_MainBookActivity main = Robolectric.buildActivity(BrinoriaBookStore_MainBookActivity.class,
                new Intent(context, BrinoriaBookStore_MainBookActivity.class)).setup().get();
        // Fragments are attached after setup returns, so the home is fetched only once at least
        // one is present.
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        BrinoriaBookStore_HomeFragment home = (BrinoriaBookStore_HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // One child per home section, so 1 matches the single seeded section.
        waitFor(() -> home.main_lay.getChildCount() == 1);
        View section = home.main_lay.getChildAt(0);
        assertEquals("New arrivals", ((TextView) section.findViewById(R.id.module_tit_txt)).getText().toString());
        RecyclerView books = section.findViewById(R.id.module_list);
        // Two rows, from the two ids in the section's books field.
        assertEquals(2, books.getAdapter().getItemCount());

        // View holders exist only after the list has been laid out, which can take further looper
        // passes.
        waitFor(() -> books.findViewHolderForAdapterPosition(0) != null);
        books.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.back_card).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BrinoriaBookStore_Books_View.class.getName(), next.getComponent().getClassName());
        BrinoriaBookStore_Books_View view = Robolectric.buildActivity(BrinoriaBookStore_Books_View.class, next).setup().get();
        waitFor(() -> "Ponniyin Selvan".equals(view.title_txt.getText().toString()));
        // The rupee sign followed by 450: the discounted amount is shown, not the 500 list price.
        assertEquals("\u20B9450", view.discount_am.getText().toString());
    }

    /**
     * Waits for the launch from `from`, checks its target class, then builds and fully sets up
     * that activity from the same intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    static Intent started(Activity from, Class<?> type) throws InterruptedException {
        Intent[] got = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null result is
        // kept in the one-slot array the lambda can write to.
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), got[0].getComponent().getClassName());
        return got[0];
    }

    static void tap(View view) {
        brinoria.tamilcalender.LibraryScreensTap.tap(view);
    }

    /** A view of the dialog just shown, once the dialog is laid out. */
    static View inDialog(int id) {
        // 100 ms of looper time lets the dialog's show and layout run before the view is looked up
        // in the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The store as the app's "brinoria_books" link (a launcher shortcut's) opens it, its home's books laid out. */
    static RecyclerView openStoreBooks(BrinoriaBookStore_MainBookActivity[] main) throws InterruptedException {
        // A view intent on the calendar scheme, with brinoria_books as its path, goes through the
        // router, which starts the store.
        brinoria.tamilcalender.Main_Indexing1 router = Robolectric.buildActivity(brinoria.tamilcalender.Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("calendar://calendar/brinoria_books"))).setup().get();
        // Only the first started intent is used; the rest are dropped below, so later `next` calls
        // on the router cannot pick up the duplicate.
        main[0] = next(router, BrinoriaBookStore_MainBookActivity.class);
        // the router starts the store twice
        shadowOf(router).clearNextStartedActivities();
        waitFor(() -> !main[0].getSupportFragmentManager().getFragments().isEmpty());
        BrinoriaBookStore_HomeFragment home = (BrinoriaBookStore_HomeFragment) main[0].getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> home.main_lay.getChildCount() == 1);
        RecyclerView books = home.main_lay.getChildAt(0).findViewById(R.id.module_list);
        // Position 1 bound and a non-zero height mean both book cards exist with real sizes, which
        // the drawing and tapping steps rely on.
        waitFor(() -> books.findViewHolderForAdapterPosition(1) != null && books.getHeight() > 0);
        return books;
    }

    /** The first view under root whose text is the given one. */
    static View withText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Matching is on contained text, ignoring case, so a longer label that includes the word
        // can come first.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails with IndexOutOfBoundsException when nothing under root holds the text.
        return found.get(0);
    }

    /** The card, once its word stands out from its colour (a contrast of 4.5:1 at least). */
    static View readable(View card, String word) {
        int text = ((TextView) withText(card, word)).getCurrentTextColor();
        // The view must be a CardView; its default background colour is compared with the word's
        // current text colour.
        int background = ((androidx.cardview.widget.CardView) card).getCardBackgroundColor().getDefaultColor();
        // ColorUtils gives the ratio of the two colours' relative luminances, from 1 for equal
        // colours to 21 for black on white.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(text, background) >= 4.5);
        return card;
    }

    /** The drawer slid open by the frames that follow the tap (a test screen draws none, so the slide is stepped here). */
    static void slideOpen(androidx.drawerlayout.widget.DrawerLayout drawer) throws InterruptedException {
        waitFor(() -> {
            // Each poll advances one 16 ms frame and calls computeScroll, which steps the drawer's
            // settle toward open, as a drawn frame would.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
            return drawer.isDrawerOpen(androidx.core.view.GravityCompat.START);
        });
    }

    /** The toolbar's navigation button (the drawer's or the up arrow). */
    static View navButton(androidx.appcompat.widget.Toolbar bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The first ImageButton child is taken; the toolbar's title and other text children
            // are not ImageButtons.
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** Once loaded, the view is at least this many px each way and draws the picture's colour at its middle. */
    static void drawnIn(View view, int rgb, int least) throws InterruptedException {
        // The wait ends once the image view holds a BitmapDrawable, taken here as the loaded
        // picture.
        waitFor(() -> ((android.widget.ImageView) view).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(view.getWidth() + "x" + view.getHeight(), view.getWidth() >= least && view.getHeight() >= least);
        // The view draws into an ARGB bitmap of its own size, and only the centre pixel is
        // sampled.
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        int got = drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // Each channel may differ by at most 23. For 0xC62828, red is 0xC6 = 198, so 175 to 221
        // passes, and green and blue, 0x28 = 40, pass from 17 to 63.
        assertTrue(Integer.toHexString(got), Math.abs(android.graphics.Color.red(got) - (rgb >> 16 & 0xFF)) < 24
                && Math.abs(android.graphics.Color.green(got) - (rgb >> 8 & 0xFF)) < 24 && Math.abs(android.graphics.Color.blue(got) - (rgb & 0xFF)) < 24);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void shippedBooksShowTheirCoversAndSamplesAndTheBookPagePullsToRefresh() throws Exception {
        // Removes the rows setUp inserted, so everything shown below comes from what the server
        // returns for an empty store.
        server.store.clear();
        BrinoriaBookStore_MainBookActivity[] store = new BrinoriaBookStore_MainBookActivity[1];
        RecyclerView books = openStoreBooks(store);
        // the shipped books' covers on the home, each in its colour
        drawnIn(books.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_imgg), 0xC62828, 40);
        drawnIn(books.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.main_imgg), 0x2E7D32, 40);
        // More reads its word and opens its page
        TextView more = ((View) books.getParent()).findViewById(R.id.more_txt);
        assertEquals("More", more.getText().toString());
        tap(more);
        brinoria.book.store.library.activity.BrinoriaBookStore_Books_list arrivals =
                next(store[0], brinoria.book.store.library.activity.BrinoriaBookStore_Books_list.class);
        // The More page lists three books, one more than the two cards on the home section.
        waitFor(() -> arrivals.listt.size() == 3);
        // the book with samples: its cover in the slider, a pull on the page asks the stand-in again
        tap(books.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.back_card));
        BrinoriaBookStore_Books_View view = next(store[0], BrinoriaBookStore_Books_View.class);
        waitFor(() -> "Thirukkural".equals(view.title_txt.getText().toString()) && view.list.isShown());
        drawnIn(view.image_slider.findViewById(R.id.image), 0xC62828, 100);
        // The count of single-book requests is taken before the pull, so the wait below needs a
        // new request, not the page's first load.
        long asked = server.requests.stream().filter(r -> r.path.equals("/apkdata/grid_single.php")).count();
        // The pull is made on the first child of the activity's content view.
        today.event.EventTest.pull(view, ((android.view.ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0));
        // The refresh counts as done only once a new request has been made, the list is shown
        // again and the spinner has stopped.
        waitFor(() -> server.requests.stream().filter(r -> r.path.equals("/apkdata/grid_single.php")).count() > asked
                && view.list.isShown() && !view.swipeRefreshLayout.isRefreshing());
        // its sample pages drawn across the pager
        tap(view.view_sample_card);
        android.view.ViewGroup pager = (android.view.ViewGroup) inDialog(R.id.pager);
        View page = null;
        // The pager keeps neighbouring pages laid out beside the current one; the child whose left
        // edge is 0 is the page in view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            page = pager.getChildAt(i).getLeft() == 0 ? pager.getChildAt(i) : page;
        }
        drawnIn(page.findViewById(R.id.image), 0xF9A825, 100);
        // The sample image spans the pager's full width.
        assertEquals(pager.getWidth(), page.findViewById(R.id.image).getWidth());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // a book without samples offers none
        tap(books.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.back_card));
        BrinoriaBookStore_Books_View other = next(store[0], BrinoriaBookStore_Books_View.class);
        waitFor(() -> "Ponniyin Selvan".equals(other.title_txt.getText().toString()) && other.list.isShown());
        drawnIn(other.image_slider.findViewById(R.id.image), 0x2E7D32, 100);
        // isShown is false when the card or any of its ancestors is not visible.
        assertTrue(!other.view_sample_card.isShown());
    }

    @Test
    public void guestWishlistThenSignInFromTheBookPageAddsToCart() throws Exception {
        // insert returns the stored row; its id links the address here and the cart and wishlist
        // rows checked at the end.
        Map<String, String> reader = server.store.insert("bbs_readers", Map.of("mobilenumber", "9876543210", "firstname", "Meena"));
        server.store.insert("bbs_address", Map.of("user_id", reader.get("id"), "name", "Meena", "address", "12 East Street", "pincode", "625001"));
        BrinoriaBookStore_MainBookActivity[] store = new BrinoriaBookStore_MainBookActivity[1];
        RecyclerView books = openStoreBooks(store);
        BrinoriaBookStore_MainBookActivity main = store[0];
        // a guest's wishlist is kept on the phone: the drawer's Wishlist lists it, and a book's remove asks first
        tap(books.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wish_imgg));
        tap(books.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.wish_imgg));
        tap(navButton(main.findViewById(R.id.app_bar)));
        slideOpen(main.mDrawerLayout);
        // The menu row is the text view's parent, and it is the parent that is tapped.
        tap((View) withText(main.findViewById(R.id.nav_view), "Wishlist").getParent());
        brinoria.book.store.library.activity.BrinoriaBookStore_Wish_list wishes =
                next(main, brinoria.book.store.library.activity.BrinoriaBookStore_Wish_list.class);
        waitFor(() -> wishes.listt.size() == 2 && wishes.list.findViewHolderForAdapterPosition(0) != null);
        tap(wishes.list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_but));
        // Removing asks first; the confirm button must also pass the 4.5 contrast check before it
        // is tapped.
        tap(readable(inDialog(R.id.logout_yes_btn), "Yes"));
        // After the confirmation, one book is left, and it is book 12.
        assertEquals(1, wishes.listt.size());
        assertEquals("Thirukkural", wishes.listt.get(0).get("title"));
        // the call button lists the store's numbers
        main.call_lay.performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mobile_number_lay) != null);
        // The dialog's number list holds two rows.
        assertEquals(2, ((LinearLayout) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mobile_number_lay)).getChildCount());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        tap(books.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.back_card));
        BrinoriaBookStore_Books_View view = next(main, BrinoriaBookStore_Books_View.class);
        waitFor(() -> "Ponniyin Selvan".equals(view.title_txt.getText().toString()));

        tap(view.add_cart);
        brinoria.book.store.library.activity.BrinoriaBookStore_Main_num_reg number =
                next(view, brinoria.book.store.library.activity.BrinoriaBookStore_Main_num_reg.class);
        number.num_txt.setText("9876543210");
        tap(number.log_butt);
        brinoria.book.store.library.activity.BrinoriaBookStore_Main_otp otp =
                next(number, brinoria.book.store.library.activity.BrinoriaBookStore_Main_otp.class);
        // a wrong code is refused
        otp.otp_txt.setText("0000".equals(reader.get("otp")) ? "1111" : "0000");
        tap(otp.submit_txt);
        // A refused code starts no activity.
        assertEquals(null, shadowOf(otp).getNextStartedActivity());
        otp.otp_txt.setText(reader.get("otp"));
        tap(otp.submit_txt);
        // The right code returns to the store's main screen.
        next(otp, BrinoriaBookStore_MainBookActivity.class);
        // The cart holds only book 11, the one added from its page while signed out.
        assertEquals(1, server.store.find("bbs_cart", "user_id", reader.get("id")).size());
        assertEquals("11", server.store.find("bbs_cart", "user_id", reader.get("id")).get(0).get("bookid"));
        assertEquals("12", server.store.find("bbs_wishlist", "user_id", reader.get("id")).get(0).get("bookid"));
    }

    @Test
    public void categoriesLeadToTheirBooksAndSearchFindsByTitle() throws Exception {
        server.store.insert("bbs_categories", Map.of("id", "3", "cname", "Novels", "parent", "0"));
        // Book 11's stored row is edited in place to put it in category 3.
        server.store.table("bbs_books").get(0).put("category", "3");
        BrinoriaBookStore_MainBookActivity main = Robolectric.buildActivity(BrinoriaBookStore_MainBookActivity.class,
                new Intent(context, BrinoriaBookStore_MainBookActivity.class)).setup().get();
        // The category fragment is the second one attached, so the wait is for two fragments.
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() >= 2);
        brinoria.book.store.library.fragment.BrinoriaBookStore_CategoryFragment categories =
                (brinoria.book.store.library.fragment.BrinoriaBookStore_CategoryFragment) main.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> categories.cat_view_listt.size() == 1);
        assertEquals("Novels", categories.cat_view_listt.get(0).get("cname"));
        RecyclerView list = categories.listt;
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Tapping the category's button opens the list of its books, which must hold only book 11.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cat_but).performClick();
        brinoria.book.store.library.activity.BrinoriaBookStore_Books_list books =
                next(main, brinoria.book.store.library.activity.BrinoriaBookStore_Books_list.class);
        waitFor(() -> books.listt.size() == 1);
        assertEquals("Ponniyin Selvan", books.listt.get(0).get("title"));

        main.search_edit.performClick();
        brinoria.book.store.library.activity.BrinoriaBookStore_BookSearchActivity search =
                next(main, brinoria.book.store.library.activity.BrinoriaBookStore_BookSearchActivity.class);
        // the page opens on all the books; the search follows their load
        waitFor(() -> search.search_item_list.size() == 2);
        search.search_edit.setText("kural");
        // onEditorAction with the search action runs the field's editor-action handling, as the
        // keyboard's search key would.
        search.search_edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.search_item_list.size() == 1);
        // Only book 12 matches "kural".
        assertEquals("12", search.search_item_list.get(0).get("bookid"));
    }

    @Test
    public void theSearchPageOpensOnTheStoresBooks() throws Exception {
        BrinoriaBookStore_MainBookActivity[] store = new BrinoriaBookStore_MainBookActivity[1];
        openStoreBooks(store);
        // the search box shows its hint, not a word: shown, it opens the search
        assertTrue(store[0].search_edit.isShown() && store[0].search_edit.getHeight() > 0 && store[0].search_edit.getHint().length() > 0);
        store[0].search_edit.performClick();
        brinoria.book.store.library.activity.BrinoriaBookStore_BookSearchActivity search =
                next(store[0], brinoria.book.store.library.activity.BrinoriaBookStore_BookSearchActivity.class);
        // Both books loaded and the second row bound before the row is tapped.
        waitFor(() -> search.search_item_list.size() == 2 && brinoria.tamilcalender.LibraryScreensTap.row(search.book_list, 1) != null);
        // The empty-state layout stays hidden while results exist.
        assertEquals(View.GONE, search.empty_lay.getVisibility());
        tap(brinoria.tamilcalender.LibraryScreensTap.row(search.book_list, 1).findViewById(R.id.back_card));
        BrinoriaBookStore_Books_View view = next(search, BrinoriaBookStore_Books_View.class);
        waitFor(() -> "Thirukkural".equals(view.title_txt.getText().toString()));
    }

    static void pick(int position) throws InterruptedException {
        // Waits until the latest dialog is the library's search dialog and is showing, then clicks
        // a row; the clicked view is null and the row id equals its position.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat<?> dialog =
                (ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat<?>) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, position, position);
    }

    @Test
    public void newUserRegistersOrdersABookAndFollowsItFromMyOrders() throws Exception {
        // An empty store means the number signs in as a new reader, who must register.
        server.store.clear();
        BrinoriaBookStore_MainBookActivity[] store = new BrinoriaBookStore_MainBookActivity[1];
        RecyclerView books = openStoreBooks(store);
        tap(books.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.back_card));
        BrinoriaBookStore_Books_View view = next(store[0], BrinoriaBookStore_Books_View.class);
        waitFor(() -> "Ponniyin Selvan".equals(view.title_txt.getText().toString()));

        tap(view.add_cart);
        brinoria.book.store.library.activity.BrinoriaBookStore_Main_num_reg number =
                next(view, brinoria.book.store.library.activity.BrinoriaBookStore_Main_num_reg.class);
        number.num_txt.setText("9876543210");
        tap(number.log_butt);
        brinoria.book.store.library.activity.BrinoriaBookStore_Main_otp otp =
                next(number, brinoria.book.store.library.activity.BrinoriaBookStore_Main_otp.class);
        // The code is read from the reader row the server holds for this number.
        otp.otp_txt.setText(server.store.find("bbs_readers", "mobilenumber", "9876543210").get(0).get("otp"));
        tap(otp.submit_txt);
        // a new reader registers: a profile picture, name, address, state and district from the store's lists
        brinoria.book.store.library.activity.BrinoriaBookStore_Main_profile profile =
                next(otp, brinoria.book.store.library.activity.BrinoriaBookStore_Main_profile.class);
        tap(profile.profile_edit_img);
        tap(inDialog(R.id.female_profile));
        // getCreatedFromResId reports the drawable resource the photo came from: the female
        // picture picked in the dialog.
        assertEquals(R.drawable.brinoria_book_store_female_profile_image, shadowOf(profile.profile_photo_img.getDrawable()).getCreatedFromResId());
        profile.name_edit.setText("Meena");
        profile.address_edit.setText("12 East Street");
        profile.state_edit.performClick();
        // Position 0 in the state list must read Tamil Nadu, and position 2 in its district list
        // Madurai, as asserted.
        pick(0);
        assertEquals("Tamil Nadu", profile.state_edit.getText().toString());
        profile.dist_edit.performClick();
        pick(2);
        assertEquals("Madurai", profile.dist_edit.getText().toString());
        profile.pin_edit.setText("625001");
        // and a second address, to send books elsewhere
        tap(profile.add_address_card);
        profile.address_edit1.setText("4 Main Road");
        profile.state_edit1.performClick();
        pick(0);
        profile.dist_edit1.performClick();
        pick(0);
        assertEquals("Chennai", profile.dist_edit1.getText().toString());
        profile.pin_edit1.setText("600001");
        tap(profile.submitt);
        // registered, the book goes into the cart and the cart opens
        BrinoriaBookStore_MainBookActivity back = next(profile, BrinoriaBookStore_MainBookActivity.class);
        brinoria.book.store.library.activity.BrinoriaBookStore_Cart_list cart =
                next(back, brinoria.book.store.library.activity.BrinoriaBookStore_Cart_list.class);
        // price_list stays null until the cart's answer arrives; 450 is book 11's discounted
        // price.
        waitFor(() -> cart.price_list != null && "450".equals(cart.price_list.get("total_price")));
        tap(cart.findViewById(R.id.check_out));
        org.robolectric.android.controller.ActivityController<brinoria.book.store.library.activity.BrinoriaBookStore_Check_out> checkoutRun =
                Robolectric.buildActivity(brinoria.book.store.library.activity.BrinoriaBookStore_Check_out.class,
                        started(cart, brinoria.book.store.library.activity.BrinoriaBookStore_Check_out.class)).setup();
        brinoria.book.store.library.activity.BrinoriaBookStore_Check_out checkout = checkoutRun.get();
        // The first saved address shows first.
        waitFor(() -> checkout.address_txt.getText().toString().startsWith("12 East Street"));
        // the net price comes with the cart's answer, which may land after the address and resets the payment choice
        waitFor(() -> checkout.txt_net_price.getText().length() > 0);
        // the second address chosen on the address page, and back
        tap(checkout.change_address_txt);
        brinoria.book.store.library.activity.BrinoriaBookStore_AddressViewActivity addresses =
                next(checkout, brinoria.book.store.library.activity.BrinoriaBookStore_AddressViewActivity.class);
        tap(addresses.address_2_card);
        // The check mark on the second card shows that it is now the chosen address.
        assertEquals(View.VISIBLE, addresses.check_address_2.getVisibility());
        tap(navButton(addresses.findViewById(R.id.app_bar)));
        // The toolbar's up button finishes the address page.
        assertTrue(addresses.isFinishing());
        // Pausing and resuming stands for coming back from the address page; the address shown
        // must then switch to the second one.
        checkoutRun.pause().resume();
        waitFor(() -> checkout.address_txt.getText().toString().startsWith("4 Main Road"));
        tap(checkout.radio_cod);
        // The net price reads the rupee sign, a space, then 450.
        assertEquals("\u20B9 450", checkout.txt_net_price.getText().toString());
        tap(checkout.order_but);
        // The order confirmation also passes the contrast check before it is tapped.
        tap(readable(inDialog(R.id.logout_yes_btn), "Yes, place the order"));
        // the order placed, the store opens My Orders
        BrinoriaBookStore_MainBookActivity placed = next(checkout, BrinoriaBookStore_MainBookActivity.class);
        brinoria.book.store.library.activity.BrinoriaBookStore_MyOrders_list orders =
                next(placed, brinoria.book.store.library.activity.BrinoriaBookStore_MyOrders_list.class);
        waitFor(() -> orders.orders.size() == 1);
        // The single order row's text includes 450.
        assertTrue(orders.orders.get(0).contains("450"));
        // a row opens the order: its books, status and timeline
        orders.list.performItemClick(null, 0, 0);
        brinoria.book.store.library.activity.BrinoriaBookStore_MyOrderViewPage order =
                next(orders, brinoria.book.store.library.activity.BrinoriaBookStore_MyOrderViewPage.class);
        // The status shows ":  " followed by Ordered, and the book row shows a quantity of 1.
        assertEquals(":  Ordered", order.status.getText().toString());
        assertEquals("Ponniyin Selvan", order.childArrayList.get(0).getTitle());
        assertEquals("1", order.childArrayList.get(0).getQuantity());
        // The order is sent to the second address, the one chosen on the address page.
        assertEquals("4 Main Road, Chennai, Tamil Nadu, 600001", order.address_txt.getText().toString());
        assertEquals("Order placed", order.mDataList.get(0).details);
        // its Invoice loads the order's own page: its id and total
        order.invoice_card.requestRectangleOnScreen(new android.graphics.Rect(0, 0, order.invoice_card.getWidth(), order.invoice_card.getHeight()), true);
        tap(order.invoice_card);
        // The last URL loaded in the dialog's WebView is fetched to read the invoice page's text.
        String invoice = brinoria.tamilcalender.SmartToolsGridTest.fetch(shadowOf((android.webkit.WebView) inDialog(R.id.webView)).getLastLoadedUrl());
        // substring(3) drops the first three characters of the shown order id before the invoice
        // is searched for the rest.
        assertTrue(invoice, invoice.contains(order.order_id_txt.getText().toString().substring(3)) && invoice.contains("Total: \u20B9 450"));
        // the dialog covers the whole window with its own opaque background, its page filling it below the toolbar
        View page = inDialog(R.id.webView), root = (View) page.getParent(), decor = root.getRootView();
        // The dialog root needs an opaque background, and the title's text must reach a 4.5
        // contrast against it.
        assertTrue(root.getBackground() != null && root.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((TextView) inDialog(R.id.title)).getCurrentTextColor(),
                ((android.graphics.drawable.ColorDrawable) root.getBackground()).getColor()) >= 4.5);
        // Both sizes are compared as one "WxH" string, so a failure shows the width and the height
        // together.
        assertEquals(decor.getWidth() + "x" + decor.getHeight(), root.getWidth() + "x" + root.getHeight());
        // (a test WebView is measured but given no frame, so its measured height is read under the view above it)
        View above = ((android.view.ViewGroup) root).getChildAt(((android.view.ViewGroup) root).indexOfChild(page) - 1);
        // The bottom of the view above plus the web view's measured height must equal the root's
        // height, so the page fills everything below it.
        assertEquals(root.getHeight(), above.getBottom() + page.getMeasuredHeight());
        // The page must take more than half the dialog's height.
        assertTrue(page.getMeasuredHeight() > root.getHeight() / 2);
    }

    @Test
    public void aReaderWithNoSavedAddressOpensTheAddressPageAndAddsOne() throws Exception {
        brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue prefs = new brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue();
        // Prefs mark the reader as registered with "[]", an empty list of saved addresses, so the
        // address page has none to show.
        prefs.putString(context, "books_reg_status", "Registration complete");
        prefs.putString(context, "books_address", "[]");
        brinoria.book.store.library.activity.BrinoriaBookStore_AddressViewActivity addresses = Robolectric.buildActivity(
                brinoria.book.store.library.activity.BrinoriaBookStore_AddressViewActivity.class).setup().get();
        tap(addresses.add_address_card);
        Intent add = started(addresses, brinoria.book.store.library.activity.BrinoriaBookStore_Main_profile.class);
        // The profile screen is opened in add mode through the action extra.
        assertEquals("add", add.getStringExtra("action"));
    }

    @Test
    public void theHomeShowsItsSectionsWhenOneHasNoBooksYet() throws Exception {
        // A second section whose books field is empty.
        server.store.insert("bbs_sections", Map.of("type", "module", "title", "Coming soon", "books", ""));
        BrinoriaBookStore_MainBookActivity main = Robolectric.buildActivity(BrinoriaBookStore_MainBookActivity.class,
                new Intent(context, BrinoriaBookStore_MainBookActivity.class)).setup().get();
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        BrinoriaBookStore_HomeFragment home = (BrinoriaBookStore_HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Waits for either outcome, so the assertion below, not a time-out, reports an empty
        // state.
        waitFor(() -> home.main_lay.getChildCount() == 2 || home.empty_lay.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.empty_lay.getVisibility());
        // The first child is still the seeded section with its books.
        assertEquals("New arrivals", ((TextView) home.main_lay.getChildAt(0).findViewById(R.id.module_tit_txt)).getText().toString());
    }

    @Test
    public void myAccountShowsTheReadersProfile() throws Exception {
        Map<String, String> reader = server.store.insert("bbs_readers", Map.of("mobilenumber", "9876543210", "firstname", "Meena",
                "email", "meena@mail.example"));
        server.store.insert("bbs_address", Map.of("user_id", reader.get("id"), "addressline1", "12 East Street",
                "district", "Madurai", "state", "Tamil Nadu", "pincode", "625001"));
        brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue prefs = new brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue();
        prefs.putString(context, "books_reg_status", "Registration complete");
        // The signed-in state comes from prefs; the user id points at the reader row inserted
        // above.
        prefs.putString(context, "books_user_id", reader.get("id"));
        BrinoriaBookStore_MainBookActivity main = Robolectric.buildActivity(BrinoriaBookStore_MainBookActivity.class,
                new Intent(context, BrinoriaBookStore_MainBookActivity.class)).setup().get();
        // The menu item is selected directly, without opening the drawer.
        main.onNavigationItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.my_account));
        brinoria.book.store.library.activity.BrinoriaBookStore_Main_profile_Books account =
                next(main, brinoria.book.store.library.activity.BrinoriaBookStore_Main_profile_Books.class);
        // The account screen shows the stored reader's first name and email.
        assertEquals("Meena", account.name_edit.getText().toString());
        assertEquals("meena@mail.example", account.email_edit.getText().toString());
    }
}
