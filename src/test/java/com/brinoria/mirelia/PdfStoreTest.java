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
        server.store.insert("pdf_categories", Map.of("id", "5", "category", "Novels", "language", "2"));
        server.store.insert("pdf_categories", Map.of("id", "6", "category", "Poems", "language", "2"));
        server.store.insert("pdf_categories", Map.of("id", "7", "category", "Stories", "language", "2"));
        server.store.insert("pdf_books", Map.of("id", "1", "title", "Ponniyin Selvan", "amount", "200", "discount_amount", "150",
                "language", "2", "category", "5", "filename", "pdf/ponniyin.pdf", "filename_size", String.valueOf(PDF.length)));
        server.store.insert("pdf_books", Map.of("id", "2", "title", "Thirukkural", "amount", "90", "discount_amount", "60",
                "language", "2", "category", "6"));
        server.store.insert("pdf_books", Map.of("id", "3", "title", "Gitanjali", "amount", "80", "discount_amount", "50",
                "language", "1", "category", "8"));
        PdfStoreRoutes.addFile(server, "pdf/ponniyin.pdf", PDF);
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

    /** As Main_Indexing1 does for "mirelia": the store's colour, Tamil and campaign, then MainProductView. */
    MainProductView open() {
        Activity router = Robolectric.buildActivity(Activity.class).setup().get();
        QuadeVikUtils.setColorCode(router, "");
        QuadeVikUtils.setLocale(router, "ta");
        QuadeVikUtils.setCampaign(router, "tc_app");
        return Robolectric.buildActivity(MainProductView.class, new Intent(router, MainProductView.class)).setup().get();
    }

    static List<Object> titles(ArrayList<HashMap<String, Object>> books) {
        List<Object> out = new ArrayList<>();
        for (HashMap<String, Object> b : books) {
            out.add(b == null ? null : b.get("title"));
        }
        return out;
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void booksOfTheReadersLanguageThenOfOneCategory() throws Exception {
        MainProductView store = open();
        PdfBookListFragment list = (PdfBookListFragment) store.getSupportFragmentManager().findFragmentById(brinoria.diya_library.R.id.container);
        waitFor(() -> list.bookList.size() == 2);
        assertEquals(List.of("Ponniyin Selvan", "Thirukkural"), titles(list.bookList));
        assertEquals(List.of("ALL CATEGORY", "Novels", "Poems", "Stories"), list.categoryNames);
        assertEquals("Buy PDF", ((TextView) row(list.recyclerView, 0).findViewById(R.id.txt_buybook)).getText().toString());

        list.categorySpinner.setSelection(2);
        waitFor(() -> titles(list.bookList).equals(List.of("Thirukkural")));

        // a category without books shows the empty state
        list.categorySpinner.setSelection(3);
        waitFor(() -> list.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        assertEquals("My PDF Books Not Found.", list.emptyText.getText().toString());
    }

    /** Signs in from the store's account button: number, confirm, then the OTP that the server issued. */
    MainActivity signIn(MainProductView store, String mobile, boolean rightOtp) throws Exception {
        shadowOf(store).clickMenuItem(R.id.action_dash);
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity signIn = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        signIn.mobileEdit.setText(mobile);
        signIn.submitCard.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.text_no).performClick();
        waitFor(() -> signIn.otpLayout.getVisibility() == View.VISIBLE);
        String otp = server.store.find("pdf_readers", "mobile", mobile).get(0).get("otp");
        signIn.pinView.setText(rightOtp ? otp : "0" + otp);
        signIn.otpCard.performClick();
        return signIn;
    }

    @Test
    public void signedInReaderSeesTheBoughtBookUnderMyPdfsAndReadsIt() throws Exception {
        server.store.insert("pdf_purchases", Map.of("mobile", "9876543210", "product_id", "1"));
        MainProductView store = open();
        MainActivity signIn = signIn(store, "9876543210", true);
        assertTrue(signIn.isFinishing());
        store.onResume();
        assertEquals(View.VISIBLE, MainProductView.tabLayout.getVisibility());

        MainProductView.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        MyProductsFragment mine = (MyProductsFragment) store.getSupportFragmentManager().findFragmentByTag("myview");
        waitFor(() -> mine.products.size() == 1);
        assertEquals(List.of("Ponniyin Selvan"), titles(mine.products));
        TextView view = row(mine.recyclerView, 0).findViewById(R.id.txt_buybook);
        assertEquals("View PDF", view.getText().toString());

        view.performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(store).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("application/pdf", opened[0].getType());
        File file = new File(new File(context.getFilesDir(), "download_pdf"), "ponniyin.pdf");
        assertEquals("%PDF-1.4 Ponniyin Selvan", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aWrongOtpLeavesTheReaderSignedOut() throws Exception {
        MainProductView store = open();
        MainActivity signIn = signIn(store, "9876500000", false);
        assertTrue(!signIn.isFinishing());
        assertEquals("", new app.quadevik.PrefsHelper().getString3(context, "status"));
    }
}
