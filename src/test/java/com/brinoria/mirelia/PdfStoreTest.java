/*
 * Drives the PDF book store under Robolectric: it opens MainProductView as open describes, then
 * checks listing by language and category, a book's page, OTP sign-in, a sample, a UPI order and a
 * bought book being downloaded and opened. setUp empties the server's store, reports Wi‑Fi, fills
 * two languages, four categories and three books, serves one book's file through PdfStoreRoutes
 * and clears FileProvider's cached roots. Replies land asynchronously, so checks go through
 * waitFor, which advances the main looper's clock as well as running it, and settle, which gives
 * late or repeated replies time to land. Two tests clear the store again to see what the server
 * lists when nothing was inserted.
 */
package com.brinoria.mirelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.quadevik.MyProductsFragment;
import app.quadevik.PdfBookListFragment;
import app.quadevik.QuadeVikUtils;
import brinoria.tamilcalender.R;
import standin.PdfStoreRoutes;
import standin.StandInServer;

/** The PDF store as Main_Indexing1's "mirelia" route opens it. */
@RunWith(RobolectricTestRunner.class)
public class PdfStoreTest {
    /**
     * The bytes served as book 1's file; their length is book 1's filename_size, and the
     * downloaded copy must match them byte for byte.
     */
    static final byte[] PDF = "%PDF-1.4 Ponniyin Selvan".getBytes(StandardCharsets.UTF_8);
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
        // Categories 5 to 7 belong to language 2 and category 8 to language 1; Stories (7) has no
        // book, which gives the empty state.
        server.store.insert("pdf_categories", Map.of("id", "5", "category", "Novels", "language", "2"));
        server.store.insert("pdf_categories", Map.of("id", "6", "category", "Poems", "language", "2"));
        server.store.insert("pdf_categories", Map.of("id", "7", "category", "Stories", "language", "2"));
        server.store.insert("pdf_languages", Map.of("id", "1", "language", "English"));
        server.store.insert("pdf_languages", Map.of("id", "2", "language", "Tamil"));
        server.store.insert("pdf_categories", Map.of("id", "8", "category", "Essays", "language", "1"));
        // Book 1 (Novels) has a file to download and book 2 (Poems) has none; both are in language
        // 2, while book 3 is the only language-1 book.
        server.store.insert("pdf_books", Map.of("id", "1", "title", "Ponniyin Selvan", "amount", "200", "discount_amount", "150",
                "language", "2", "category", "5", "filename", "pdf/ponniyin.pdf", "filename_size", String.valueOf(PDF.length)));
        server.store.insert("pdf_books", Map.of("id", "2", "title", "Thirukkural", "amount", "90", "discount_amount", "60",
                "language", "2", "category", "6"));
        server.store.insert("pdf_books", Map.of("id", "3", "title", "Gitanjali", "amount", "80", "discount_amount", "50",
                "language", "1", "category", "8"));
        // Makes the server answer the path that book 1's filename names with the PDF bytes.
        PdfStoreRoutes.addFile(server, "pdf/ponniyin.pdf", PDF);
        // FileProvider keeps the roots it first read (an earlier test's files folder) in a static cache
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private, so it is opened by reflection before it is cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds: each advances the main looper's clock 25 ms and runs what is due,
        // returns at once if done holds, and otherwise sleeps 25 ms of real time for replies on
        // other threads; after about 10 s it fails with timed out.
        for (int i = 0; i < 400; i++) {
            // the clock moves on too, so that layout passes (and a spinner's selection) happen
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** Lets answers still on their way land (the spinner may report its first selection twice). */
    static void settle() throws InterruptedException {
        // Twenty rounds of real sleep and clock advance, about half a second each way, with no
        // condition to stop early.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
    }

    /** As Main_Indexing1 does for "mirelia": the store's colour, Tamil and campaign, then MainProductView. */
    MainProductView open() {
        // A plain Activity takes the router's place as the context the QuadeVikUtils settings are
        // written through, and the store is then started by an Intent from it.
        Activity router = Robolectric.buildActivity(Activity.class).setup().get();
        QuadeVikUtils.setColorCode(router, "");
        // With "ta" the first listing is language 2, Tamil, as the first test asserts.
        QuadeVikUtils.setLocale(router, "ta");
        QuadeVikUtils.setCampaign(router, "tc_app");
        return Robolectric.buildActivity(MainProductView.class, new Intent(router, MainProductView.class)).setup().get();
    }

    static List<Object> titles(ArrayList<HashMap<String, Object>> books) {
        List<Object> out = new ArrayList<>();
        for (HashMap<String, Object> b : books) {
            // Null entries, which bookList can hold, stay as nulls so positions still line up with
            // the list.
            out.add(b == null ? null : b.get("title"));
        }
        return out;
    }

    static PdfBookListFragment books(MainProductView store) throws InterruptedException {
        // The fragment may not be in the container yet, so it is waited for before the cast.
        waitFor(() -> store.getSupportFragmentManager().findFragmentById(brinoria.diya_library.R.id.container) != null);
        PdfBookListFragment list = (PdfBookListFragment) store.getSupportFragmentManager().findFragmentById(brinoria.diya_library.R.id.container);
        // At least two books means the first page has arrived; settle then lets a repeated answer
        // land before the caller checks.
        waitFor(() -> list.bookList.size() >= 2);
        settle();
        return list;
    }

    /** The titles of the books on the list. */
    static java.util.Set<Object> shown(PdfBookListFragment list) {
        // A set, so the order of rows and any duplicates from a page landing twice do not matter;
        // the null entries are dropped next.
        java.util.Set<Object> out = new java.util.HashSet<>(titles(list.bookList));
        out.remove(null);
        return out;
    }

    /** The list's row at position, scrolled to as a reader would, once laid out. */
    static View shownRow(RecyclerView list, int position) throws InterruptedException {
        // A row far down has no view holder until scrolled to and laid out, which waitFor's clock
        // advance lets happen.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void booksOfTheReadersLanguageThenOfOneCategory() throws Exception {
        MainProductView store = open();
        PdfBookListFragment list = books(store);
        // Only the language-2 books are listed, and the spinner offers ALL CATEGORY and then that
        // language's categories in order.
        assertEquals(java.util.Set.of("Ponniyin Selvan", "Thirukkural"), shown(list));
        assertEquals(List.of("ALL CATEGORY", "Novels", "Poems", "Stories"), list.categoryNames);
        // With nobody signed in, a row offers Buy PDF.
        assertEquals("Buy PDF", ((TextView) shownRow(list.recyclerView, 0).findViewById(R.id.txt_buybook)).getText().toString());

        // Position 2 is Poems, after ALL CATEGORY and Novels, and its only book is Thirukkural.
        list.categorySpinner.setSelection(2);
        // (here the spinner may report one pick twice: the page then lands twice, around a loading row)
        waitFor(() -> shown(list).equals(java.util.Set.of("Thirukkural")));

        // a category without books shows the empty state (once the page before it has landed)
        settle();
        // Position 3 is Stories, which has no book.
        list.categorySpinner.setSelection(3);
        waitFor(() -> list.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        assertEquals("My PDF Books Not Found.", list.emptyText.getText().toString());

        // another language: its categories and books
        list.languageImage.performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(Language_Activity.class.getName(), next.getComponent().getClassName());
        Language_Activity languages = Robolectric.buildActivity(Language_Activity.class, next).setup().get();
        waitFor(() -> languages.listView.getAdapter() != null && languages.listView.getAdapter().getCount() == 2);
        // Both languages are listed; the idle lays out the rows so the first one's radio button
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.RadioButton) languages.listView.getChildAt(0).findViewById(R.id.txt_language)).setChecked(true);
        languages.submitButton.performClick();
        assertTrue(languages.isFinishing());
        // Called directly, since nothing here resumes the store after Language_Activity finishes;
        // on resume the list reloads for the chosen language.
        list.onResume();
        waitFor(() -> shown(list).equals(java.util.Set.of("Gitanjali")));
        // English has one category, Essays, and one book.
        assertEquals(List.of("ALL CATEGORY", "Essays"), list.categoryNames);
    }

    @Test
    public void aFreshStandInListsTheStoresLanguagesCategoriesAndBooks() throws Exception {
        // Cleared again after setUp's rows, so the lists come from what the server holds with
        // nothing inserted: three books, the Novels and Poems categories and five languages.
        server.store.clear();
        MainProductView store = open();
        PdfBookListFragment list = books(store);
        assertEquals(java.util.Set.of("Ponniyin Selvan", "Thirukkural", "Bharathiyar Kavithaigal"), shown(list));
        assertEquals(List.of("ALL CATEGORY", "Novels", "Poems"), list.categoryNames);
        list.languageImage.performClick();
        Language_Activity languages = Robolectric.buildActivity(Language_Activity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        waitFor(() -> languages.listView.getAdapter() != null && languages.listView.getAdapter().getCount() == 5);
    }

    @Test
    public void aBookOpensItsPageAndAGuestIsAskedToSignInToBuy() throws Exception {
        MainProductView store = open();
        PdfBookListFragment list = books(store);
        View book = shownRow(list.recyclerView, 0);
        // the cover shows the store's placeholder until the picture loads
        assertTrue(((android.widget.ImageView) book.findViewById(R.id.book_image)).getDrawable() != null);
        // Tapping the row's detail link opens WebDetails for book 1, which shows its
        // discount_amount of 150.
        brinoria.tamilcalender.LibraryScreensTap.tap(book.findViewById(R.id.txt_detailbook));
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(WebDetails.class.getName(), next.getComponent().getClassName());
        WebDetails page = Robolectric.buildActivity(WebDetails.class, next).setup().get();
        assertEquals("Ponniyin Selvan", page.titleText.getText().toString());
        assertEquals("150", page.discountAmount);
        assertEquals("Buy PDF", page.actionText.getText().toString());

        // As a guest, Buy PDF sends the reader to MainActivity to sign in, and book 1's id is kept
        // under PDR_STORE_BUY_product_id.
        brinoria.tamilcalender.LibraryScreensTap.tap(page.actionText);
        Intent signIn = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("1", new app.quadevik.PrefsHelper().getString3(context, "PDR_STORE_BUY_product_id"));

        // a number one digit short is told why it is not taken
        MainActivity account = Robolectric.buildActivity(MainActivity.class, signIn).setup().get();
        // Nine digits instead of ten; the submit is refused with the message checked below.
        account.mobileEdit.setText("987654321");
        brinoria.tamilcalender.LibraryScreensTap.tap(account.submitCard);
        shadowOf(Looper.getMainLooper()).idle();
        brinoria.tamilcalender.LibraryScreensTap.tap(account.mobileErrorText);
        assertEquals("Enter a 10-digit mobile number", account.mobileErrorText.getText().toString());
    }

    /** A shipped book's sample, from its page on a fresh stand-in, opens as a PDF. */
    @Test
    public void aBooksSampleOpens() throws Exception {
        server.store.clear();
        MainProductView store = open();
        PdfBookListFragment list = books(store);
        // Row 0 of the list the server gives with nothing inserted; the sample is built from that
        // book's page.
        brinoria.tamilcalender.LibraryScreensTap.tap(shownRow(list.recyclerView, 0).findViewById(R.id.txt_detailbook));
        WebDetails page = Robolectric.buildActivity(WebDetails.class, shadowOf(store).getNextStartedActivity()).setup().get();
        brinoria.tamilcalender.LibraryScreensTap.tap(page.sampleButton);
        // A one-element array lets the lambda record the started Intent, since a lambda cannot
        // assign a local variable.
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("application/pdf", opened[0].getType());
        // The sample is written into the sample_pdf folder under the app's files folder, and
        // exactly one file must be there.
        File[] samples = new File(context.getFilesDir(), "sample_pdf").listFiles();
        assertEquals(1, samples.length);
        // ISO_8859_1 turns every byte into one character, so the PDF's binary parts decode without
        // error and the text mark can be searched.
        assertTrue(new String(Files.readAllBytes(samples[0].toPath()), StandardCharsets.ISO_8859_1).contains("(Sample: " + page.title + ")"));
    }

    @Test
    public void buyingThroughUpiOrdersTheBookButLeavesItUnpaid() throws Exception {
        MainProductView store = open();
        // Signs in first; store.onResume lets the store pick up the signed-in state, since
        // returning from MainActivity does not resume it here.
        signIn(store, "9876543210", true);
        store.onResume();
        PdfBookListFragment list = books(store);
        brinoria.tamilcalender.LibraryScreensTap.tap(shownRow(list.recyclerView, 0).findViewById(R.id.txt_detailbook));
        WebDetails page = Robolectric.buildActivity(WebDetails.class, shadowOf(store).getNextStartedActivity()).setup().get();

        // Signed in, the buy action opens the payment dialog rather than the sign-in screen.
        page.actionText.performClick();
        Dialog pay = page.dialog;
        assertTrue(pay.isShowing());
        // Choosing the other-payment option and confirming sends an order to the server.
        pay.findViewById(R.id.other_pay).performClick();
        pay.findViewById(R.id.btn_ok).performClick();
        // Waits both for the order row and for the progress dialog to close, so the reply has been
        // handled.
        waitFor(() -> !server.store.table("pdf_orders").isEmpty() && !QuadeVikUtils.progressDialog.isShowing());
        Map<String, String> order = server.store.table("pdf_orders").get(0);
        assertEquals("1", order.get("productid"));
        assertEquals("9876543210", order.get("phonenumber"));
        assertEquals("PENDING", order.get("status"));
        // no UPI app answers here: nothing is paid, and the book stays to buy
        assertTrue(server.store.table("pdf_purchases").isEmpty());
        // Resumed by hand, the page still offers Buy PDF, since no purchase row exists.
        page.onResume();
        assertEquals("Buy PDF", page.actionText.getText().toString());
    }

    @Test
    public void aStoreLinkOpensItsBookAndALinkWithoutOneOpensTheStore() throws Exception {
        // as Main_Indexing1 opens a https://books.example/mirelia... link
        WebDetailsSingle page = Robolectric.buildActivity(WebDetailsSingle.class, new Intent(context, WebDetailsSingle.class)
                .putExtra("url", "https://books.example/mirelia/thirukkural-2?&c=tc_share")).setup().get();
        // The link names book 2, Thirukkural, and the page loads it from the server: discount 60
        // and still Buy PDF.
        waitFor(() -> page.titleText.getText().toString().equals("Thirukkural"));
        assertEquals("60", page.discountAmount);
        assertEquals("Buy PDF", page.actionButton.getText().toString());

        WebDetailsSingle none = Robolectric.buildActivity(WebDetailsSingle.class, new Intent(context, WebDetailsSingle.class)
                .putExtra("url", "https://books.example/mirelia")).setup().get();
        // A link with nothing after the store's path finishes at once and opens MainProductView
        // instead.
        assertTrue(none.isFinishing());
        assertEquals(MainProductView.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs in from the store's account button: number, confirm, then the OTP that the server issued. */
    MainActivity signIn(MainProductView store, String mobile, boolean rightOtp) throws Exception {
        // The account button is the action view of the action_dash menu item, so that view is
        // tapped rather than the item itself.
        brinoria.tamilcalender.LibraryScreensTap.tap(shadowOf(store).getOptionsMenu().findItem(R.id.action_dash).getActionView());
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity signIn = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        signIn.mobileEdit.setText(mobile);
        signIn.submitCard.performClick();
        // Submitting shows a confirm dialog; pressing text_no on it leads on to the OTP step, as
        // the wait below checks.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.text_no).performClick();
        waitFor(() -> signIn.otpLayout.getVisibility() == View.VISIBLE);
        // The OTP is read from the pdf_readers row the server wrote for this mobile.
        String otp = server.store.find("pdf_readers", "mobile", mobile).get(0).get("otp");
        // A leading 0 makes the wrong OTP one digit longer, so it never equals the issued one.
        signIn.pinView.setText(rightOtp ? otp : "0" + otp);
        signIn.otpCard.performClick();
        return signIn;
    }

    @Test
    public void signedInReaderSeesTheBoughtBookUnderMyPdfsAndReadsIt() throws Exception {
        // Mobile 9876543210 already owns book 1, so after sign-in it is listed under the second
        // tab.
        server.store.insert("pdf_purchases", Map.of("mobile", "9876543210", "product_id", "1"));
        MainProductView store = open();
        MainActivity signIn = signIn(store, "9876543210", true);
        assertTrue(signIn.isFinishing());
        store.onResume();
        // tabLayout is static on MainProductView and is visible once a reader is signed in.
        assertEquals(View.VISIBLE, MainProductView.tabLayout.getVisibility());

        MainProductView.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tab's fragment is found by its tag myview.
        MyProductsFragment mine = (MyProductsFragment) store.getSupportFragmentManager().findFragmentByTag("myview");
        waitFor(() -> mine.products.size() == 1);
        assertEquals(List.of("Ponniyin Selvan"), titles(mine.products));
        TextView view = shownRow(mine.recyclerView, 0).findViewById(R.id.txt_buybook);
        // An owned book offers View PDF in place of Buy PDF.
        assertEquals("View PDF", view.getText().toString());

        brinoria.tamilcalender.LibraryScreensTap.tap(view);
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(store).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("application/pdf", opened[0].getType());
        // The download is saved under download_pdf with the last part of book 1's filename, and
        // must hold exactly the PDF bytes.
        File file = new File(new File(context.getFilesDir(), "download_pdf"), "ponniyin.pdf");
        assertEquals("%PDF-1.4 Ponniyin Selvan", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aWrongOtpLeavesTheReaderSignedOut() throws Exception {
        MainProductView store = open();
        MainActivity signIn = signIn(store, "9876500000", false);
        // With the wrong OTP MainActivity stays open and no sign-in status is stored.
        assertTrue(!signIn.isFinishing());
        assertEquals("", new app.quadevik.PrefsHelper().getString3(context, "status"));
    }
}
