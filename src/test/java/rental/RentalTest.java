package rental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageOptions;

import app.rental.details.RentalPostFragment;
import registration.Main_Reg1;
import registration.Main_num_reg;
import registration.Main_otp;
import standin.StandInServer;

/** Rentals as Main_Indexing1's "rental" route opens them: sign-up with OTP, posting, the lists. */
@RunWith(RobolectricTestRunner.class)
public class RentalTest {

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

    /** The view of the given tag in a layout (the click_fun views carry tags). */
    static View tagged(View root, String tag) {
        if (tag.equals(root.getTag())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tagged(((ViewGroup) root).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text field says what it takes (its hint), and a count picker has its label just above it. */
    static void saysWhatItTakes(View view) {
        if (view instanceof android.widget.EditText) {
            CharSequence hint = ((TextView) view).getHint();
            assertTrue(view.getResources().getResourceEntryName(view.getId()), hint != null && hint.length() > 0);
        } else if (view instanceof android.widget.Spinner && ((android.widget.Spinner) view).getSelectedItem().toString().matches("\\d+")) {
            ViewGroup parent = (ViewGroup) view.getParent();
            assertTrue(((TextView) parent.getChildAt(parent.indexOfChild(view) - 1)).getText().length() > 0);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                saysWhatItTakes(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The form's pager slides to the page over the frames a screen draws (here no frame is drawn, so each is stepped). */
    static void slideTo(int page) {
        androidx.viewpager.widget.ViewPager pager = Main_add_rent.viewPager;
        for (int i = 0; i < 100 && pager.getScrollX() != page * pager.getWidth(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            pager.computeScroll();
        }
        assertEquals(page * pager.getWidth(), pager.getScrollX());
    }

    /** The next screen the given one started, built and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Main_Indexing1 "rental": stores the title, then starts Main_Rental; the user picks renting. */
    Post_Activity openMyRentals() throws Exception {
        prefs.putString2(app(), "fess_title", "வாடகைக்கு");
        Main_Rental main = Robolectric.buildActivity(Main_Rental.class, new Intent(app(), Main_Rental.class)).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        main.click_fun(tagged(main.getWindow().getDecorView(), "rental"));
        MainActivity landing = next(main, MainActivity.class);
        landing.findViewById(R.id.user_post_cv).performClick();
        return next(landing, Post_Activity.class);
    }

    /** My posts' button under the list, shown with its word once the list has loaded. */
    static void tapPost(Post_Activity posts) throws InterruptedException {
        waitFor(() -> posts.buttonCard.isShown());
        tap(posts.findViewById(R.id.submit));
    }

    /** Number, terms, OTP from the stand-in, then the profile form. */
    void signUp(Post_Activity posts, String mobile) throws Exception {
        tapPost(posts);
        Main_num_reg numbers = next(posts, Main_num_reg.class);
        ((TextView) numbers.findViewById(R.id.num_edit)).setText(mobile);
        numbers.findViewById(R.id.tc_chcek).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        ((AppCompatCheckBox) terms.findViewById(R.id.tc_chcek)).setChecked(true);
        terms.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        numbers.findViewById(R.id.button).performClick();
        waitFor(() -> shadowOf(numbers).peekNextStartedActivity() != null);
        Main_otp otpScreen = next(numbers, Main_otp.class);
        List<Map<String, String>> issued = server.store.find("rental_otps", "mobile", mobile);
        String otp = issued.get(issued.size() - 1).get("otp");
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6};
        for (int i = 0; i < 6; i++) {
            ((TextView) otpScreen.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
        // the last digit verifies on its own
        Main_Reg1 form = next(otpScreen, Main_Reg1.class);
        saysWhatItTakes(form.getWindow().getDecorView());
        ((TextView) form.findViewById(R.id.name_edit)).setText("Kavitha");
        ((TextView) form.findViewById(R.id.address_edit)).setText("12 North Street");
        ((TextView) form.findViewById(R.id.mobile_edit)).setText(mobile);
        ((TextView) form.findViewById(R.id.email_edit)).setText("kavitha@mail.example");
        tap(form.findViewById(R.id.submit));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpWithTheIssuedOtp() throws Exception {
        Post_Activity posts = openMyRentals();
        signUp(posts, "9876500001");
        List<Map<String, String>> users = server.store.find("rental_users", "mobile", "9876500001");
        assertEquals(1, users.size());
        assertEquals("Kavitha", users.get(0).get("name"));
        assertEquals(users.get(0).get("id"), prefs.getString2(app(), "rental_reg_user_id"));
        assertEquals("Registration complete", prefs.getString2(app(), "rental_reg_comp_status"));
    }

    @Test
    public void aWrongOtpIsRefused() throws Exception {
        Post_Activity posts = openMyRentals();
        tapPost(posts);
        Main_num_reg numbers = next(posts, Main_num_reg.class);
        ((TextView) numbers.findViewById(R.id.num_edit)).setText("98765");
        numbers.tcCheckBox.setChecked(true);
        numbers.findViewById(R.id.button).performClick();
        assertEquals("Enter valid mobile phone number", ShadowToast.getTextOfLatestToast());
        ((TextView) numbers.findViewById(R.id.num_edit)).setText("9876500002");
        numbers.findViewById(R.id.button).performClick();
        waitFor(() -> shadowOf(numbers).peekNextStartedActivity() != null);
        Main_otp otpScreen = next(numbers, Main_otp.class);
        String issued = server.store.find("rental_otps", "mobile", "9876500002").get(0).get("otp");
        String wrong = issued.equals("111111") ? "222222" : "111111";
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6};
        for (int i = 0; i < 6; i++) {
            ((TextView) otpScreen.findViewById(boxes[i])).setText(wrong.substring(i, i + 1));
        }
        assertEquals("Enter the correct OTP", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(otpScreen).getNextStartedActivity());
        assertTrue(server.store.find("rental_users", "mobile", "9876500002").isEmpty());
    }

    /** Picks the entry with the given title in the search dialog that is showing. */
    static void pick(String title) {
        ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat<?> dialog = (ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    /** The user taps a photo slot and crops a picture of one colour and size: the crop screen writes it where the form asked. */
    static void pickPhoto(Activity form, androidx.fragment.app.Fragment page, View slot, int colour, int width, int height) throws Exception {
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(slot);
        Intent crop = shadowOf(form).getNextStartedActivity();
        CropImageOptions options = crop.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE).getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        File photo = new File(options.customOutputUri.getPath());
        photo.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        page.onResume();
    }

    /** Signs up, then posts a plot for rent with one photo through the posting form. */
    RentalPostFragment postPlot(String mobile, String rent, String district, String city) throws Exception {
        signUp(openMyRentals(), mobile);
        return postPlot(mobile, rent, district, city, Color.GRAY, 800, 600);
    }

    /** A signed-up user posts a plot for rent with one photo of the given colour and size. */
    RentalPostFragment postPlot(String mobile, String rent, String district, String city, int colour, int width, int height) throws Exception {
        Post_Activity posts = openMyRentals();
        tapPost(posts);
        rent_dia_fun kinds = next(posts, rent_dia_fun.class);
        tap(kinds.findViewById(R.id.card3));
        Main_add_rent form = next(kinds, Main_add_rent.class);
        waitFor(() -> !form.fragments.isEmpty() && form.fragments.get(0).getView() != null);
        RentalPostFragment page = (RentalPostFragment) form.fragments.get(0);
        page.districtEdit.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat && ShadowDialog.getLatestDialog().isShowing());
        pick(district);
        page.talukEdit.performClick();
        pick(city);
        page.placeEdit.setText("Selaiyur");
        page.addressEdit.setText("4 Lake Road");
        page.pincodeEdit.setText("600073");
        page.totalAreaEdit.setText("1200");
        page.rentEdit.setText(rent);
        page.depositEdit.setText("50000");
        page.contactEdit.setText("Kavitha");
        page.phoneEdit.setText(mobile);
        pickPhoto(form, page, page.photo1View, colour, width, height);
        waitFor(() -> page.image1Data.length() > 5);
        tap(page.getView().findViewById(R.id.submit));
        return page;
    }

    @Test
    public void postAPlotWithAPhotoThenDeleteIt() throws Exception {
        // post 1 was deleted and post 2 lives: the next post is 3
        server.store.table("rental_posts").clear();
        server.store.insert("rental_posts", Map.of("id", "2", "user_id", "0", "rent_sale", "rent"));
        postPlot("9876500003", "7000", "சென்னை", "தாம்பரம்");
        waitFor(() -> !server.store.find("rental_posts", "contact_number", "9876500003").isEmpty());
        Map<String, String> post = server.store.find("rental_posts", "contact_number", "9876500003").get(0);
        assertEquals("3", post.get("type"));
        assertEquals("rent", post.get("rent_sale"));
        assertEquals("7000", post.get("rent"));
        assertEquals("1-சென்னை", post.get("district"));
        assertEquals("12-தாம்பரம்", post.get("taluk"));
        // under this post: the app names every upload alike
        assertTrue(post.get("images"), post.get("images").endsWith("_3_user_image_1.jpg"));
        // the photo is served at its address
        try (java.io.InputStream in = new java.net.URL(post.get("images")).openStream()) {
            byte[] jpeg = in.readAllBytes();
            assertTrue(jpeg.length > 100 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        }
        // My posts (a new screen: the one the post came from took its reload): delete it
        Post_Activity.reloadPending = 0;
        Post_Activity mine = openMyRentals();
        waitFor(() -> mine.postList.size() == 1 && !mine.swipeRefresh.isRefreshing());
        tapRowIcon(mine, 0, R.id.active_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSet).performClick();
        waitFor(() -> mine.postList.isEmpty());
        assertTrue(server.store.find("rental_posts", "id", "3").isEmpty());
        assertEquals(1, server.store.table("rental_posts").size());
    }

    /** The row is taller than the small phone: the user scrolls down the list until the row's given view shows. */
    static View rowShowing(ListView list, int position, int part) {
        for (int i = 0; i < 60; i++) {
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row != null && row.findViewById(part).getGlobalVisibleRect(new android.graphics.Rect())) {
                return row;
            }
            list.scrollListBy(list.getHeight() / 2);
        }
        throw new AssertionError("row " + position + " not reached");
    }

    /** The user scrolls down to the row's icon and taps it. */
    static void tapRowIcon(Post_Activity mine, int position, int icon) {
        tap(rowShowing(mine.listView, position, icon).findViewById(icon));
    }

    /** My posts (a new screen), where the listing's row draws its photo of the given colour across the row; its edit icon: its form, as the edit fills it. */
    Main_add_rent edit(String id, int colour) throws Exception {
        Post_Activity.reloadPending = 0;
        Post_Activity mine = openMyRentals();
        waitFor(() -> !mine.postList.isEmpty() && !mine.swipeRefresh.isRefreshing());
        int row = 0;
        while (!id.equals(mine.postList.get(row).get("id"))) {
            row++;
        }
        acrossTheRow(rowShowing(mine.listView, row, R.id.seller_image1), colour);
        tapRowIcon(mine, row, R.id.edit);
        waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Main_add_rent form = next(mine, Main_add_rent.class);
        waitFor(() -> !form.fragments.isEmpty() && form.fragments.get(0).getView() != null);
        return form;
    }

    /** The picture a photo slot shows once Glide has loaded it (it may cross-fade from the placeholder). */
    static Bitmap shown(android.widget.ImageView slot) throws InterruptedException {
        waitFor(() -> slot.getDrawable() instanceof BitmapDrawable || slot.getDrawable() instanceof TransitionDrawable);
        Drawable d = slot.getDrawable();
        return ((BitmapDrawable) (d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d)).getBitmap();
    }

    /** The listing's first photo as the stand-in serves it. */
    static Bitmap served(String id) throws Exception {
        try (java.io.InputStream in = new java.net.URL(server.store.find("rental_posts", "id", id).get(0).get("images").split(",")[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The middle of a one-colour picture is that colour, give or take the JPEG's rounding. */
    static void assertColour(int colour, Bitmap picture) {
        int got = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        assertTrue(Integer.toHexString(got), Math.abs(Color.red(got) - Color.red(colour)) < 24
                && Math.abs(Color.green(got) - Color.green(colour)) < 24 && Math.abs(Color.blue(got) - Color.blue(colour)) < 24);
    }

    /** Where the slot draws its picture. */
    static android.graphics.RectF drawn(android.widget.ImageView slot) {
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.RectF drawn = new android.graphics.RectF(slot.getDrawable().getBounds());
        slot.getImageMatrix().mapRect(drawn);
        return drawn;
    }

    /** The row's photo in its colour, drawn across the row, in a view as high as the photo is drawn. */
    static void acrossTheRow(View row, int colour) throws InterruptedException {
        android.widget.ImageView photo = row.findViewById(R.id.seller_image1);
        assertColour(colour, shown(photo));
        assertEquals(row.getWidth(), Math.round(drawn(photo).width()));
        assertEquals(photo.getHeight(), drawn(photo).height(), 1f);
    }

    /** The page's first photo in its colour, drawn as large as the page lets it. */
    static void acrossThePage(androidx.viewpager.widget.ViewPager pager, int colour) throws InterruptedException {
        android.widget.ImageView photo = pager.getChildAt(0).findViewById(R.id.image);
        assertColour(colour, shown(photo));
        float ratio = photo.getDrawable().getIntrinsicWidth() / (float) photo.getDrawable().getIntrinsicHeight();
        assertEquals(Math.min(pager.getWidth(), pager.getHeight() * ratio), drawn(photo).width(), 1f);
    }

    /** The photo drawn across the form's width, as a picked one is, and wholly above the slot's remove button. */
    static void acrossTheForm(android.widget.ImageView slot, View remove) {
        android.graphics.RectF drawn = drawn(slot);
        assertEquals(((View) slot.getParent()).getWidth(), Math.round(drawn.width()));
        assertTrue(remove.isShown() && slot.getTop() + drawn.bottom <= remove.getTop());
    }

    /** A new phone: none of the app's files on its storage. */
    static void newPhone() throws Exception {
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(Environment.getExternalStorageDirectory().toPath())) {
            files.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editAPlotKeepsItsOwnPhoto() throws Exception {
        // two plots from one phone, a red one then a blue one
        signUp(openMyRentals(), "9876500006");
        postPlot("9876500006", "7000", "சென்னை", "தாம்பரம்", Color.RED, 2000, 1500);
        waitFor(() -> server.store.find("rental_posts", "rent", "7000").size() == 1);
        postPlot("9876500006", "8000", "மதுரை", "மேலூர்", Color.BLUE, 1200, 1600);
        waitFor(() -> server.store.find("rental_posts", "rent", "8000").size() == 1);
        String first = server.store.find("rental_posts", "rent", "7000").get(0).get("id");
        String second = server.store.find("rental_posts", "rent", "8000").get(0).get("id");
        // on this phone the first's edit shows and sends the first's photo, not the one picked last
        RentalPostFragment page = (RentalPostFragment) edit(first, Color.RED).fragments.get(0);
        assertColour(Color.RED, shown(page.photo1View));
        page.rentEdit.setText("7500");
        tap(page.getView().findViewById(R.id.submit));
        waitFor(() -> server.store.find("rental_posts", "rent", "7500").size() == 1);
        assertColour(Color.RED, served(first));
        // on a new phone the app downloads the second's photo for its edit
        newPhone();
        RentalPostFragment other = (RentalPostFragment) edit(second, Color.BLUE).fragments.get(0);
        assertColour(Color.BLUE, shown(other.photo1View));
        acrossTheForm(other.photo1View, other.clearImage1Button);
        other.rentEdit.setText("8500");
        tap(other.getView().findViewById(R.id.submit));
        waitFor(() -> server.store.find("rental_posts", "rent", "8500").size() == 1);
        assertColour(Color.BLUE, served(second));
        // everyone's plots: each row draws its photo across the row; the row's preview and the shared link's page draw it as large as the page lets
        MainActivity landing = Robolectric.buildActivity(MainActivity.class).setup().get();
        landing.click_fun(tagged(landing.getWindow().getDecorView(), "203"));
        Rental_list list = next(landing, Rental_list.class);
        waitFor(() -> list.items.size() >= 2 && !list.swipeRefresh.isRefreshing());
        for (int position = 0; position < list.items.size(); position++) {
            String id = list.items.get(position).get("id").toString();
            if (id.equals(first) || id.equals(second)) {
                int colour = id.equals(first) ? Color.RED : Color.BLUE;
                View row = rowShowing(list.listView, position, R.id.seller_image1);
                acrossTheRow(row, colour);
                tap(row);
                Preview_activity preview = next(list, Preview_activity.class);
                waitFor(() -> preview.viewPager.getChildCount() > 0);
                acrossThePage(preview.viewPager, colour);
                Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rentals.example/rental/api/deeplinking.php?id=" + id));
                link.setClass(app(), Preview_activity_link.class);
                Preview_activity_link opened = Robolectric.buildActivity(Preview_activity_link.class, link).setup().get();
                waitFor(() -> opened.viewPager != null && opened.viewPager.getChildCount() > 0);
                acrossThePage(opened.viewPager, colour);
            }
        }
    }

    @Test
    public void listFilterPreviewAndDeepLink() throws Exception {
        postPlot("9876500004", "9000", "மதுரை", "மேலூர்");
        waitFor(() -> !server.store.find("rental_posts", "contact_number", "9876500004").isEmpty());
        String id = server.store.find("rental_posts", "contact_number", "9876500004").get(0).get("id");
        // the plots for rent, from the rentals screen
        Post_Activity unused = openMyRentals();
        MainActivity landing = Robolectric.buildActivity(MainActivity.class).setup().get();
        landing.click_fun(tagged(landing.getWindow().getDecorView(), "203"));
        Rental_list list = next(landing, Rental_list.class);
        waitFor(() -> list.items.size() >= 1 && !list.swipeRefresh.isRefreshing());
        int all = list.items.size();
        // the post button belongs to my posts: not on this list
        assertTrue(!list.findViewById(R.id.submit).isShown());
        // the place pickers above the list, each with its hint
        assertTrue(list.district_field.getGlobalVisibleRect(new android.graphics.Rect()) && list.district_field.getHint().length() > 0);
        assertTrue(list.taluk_field.getGlobalVisibleRect(new android.graphics.Rect()) && list.taluk_field.getHint().length() > 0);
        list.district_field.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat && ShadowDialog.getLatestDialog().isShowing());
        pick("மதுரை");
        waitFor(() -> list.items.size() == 1);
        assertEquals("9000", list.items.get(0).get("rent"));
        // the row shows the place by its names
        View shown = list.listView.getChildAt(0);
        assertEquals("மதுரை", ((TextView) shown.findViewById(R.id.district)).getText().toString());
        assertEquals("மேலூர்", ((TextView) shown.findViewById(R.id.taluk)).getText().toString());
        assertTrue(all >= list.items.size());
        // a row opens the preview of that listing
        list.listView.getAdapter().getView(0, null, list.listView).performClick();
        Preview_activity preview = next(list, Preview_activity.class);
        assertEquals(id, prefs.getString2(app(), "item_type_id"));
        assertEquals("9000", prefs.getString2(app(), "rent_sp"));
        // no Edit on a listing: nothing here handles it
        assertTrue(!shadowOf(preview).getOptionsMenu().findItem(R.id.action_edit).isVisible());
        // the shared link opens the same listing
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rentals.example/rental/api/deeplinking.php?id=" + id));
        link.setClass(app(), Preview_activity_link.class);
        prefs.putString2(app(), "rent_sp", "");
        Preview_activity_link opened = Robolectric.buildActivity(Preview_activity_link.class, link).setup().get();
        waitFor(() -> prefs.getString2(app(), "rent_sp").equals("9000"));
        assertEquals("3", prefs.getString2(app(), "rentt_types"));
        assertTrue(prefs.getString2(app(), "district_sp").contains("மதுரை"));
        assertTrue(!shadowOf(opened).getOptionsMenu().findItem(R.id.action_edit).isVisible());
    }

    /** The filter screen's mode, then its boxes and Search: the boxes it saves for the list. */
    static void filter(org.robolectric.android.controller.ActivityController<Rental_list> list, int mode, int... boxes) {
        list.get().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_filter));
        FilterActivity filter = next(list.get(), FilterActivity.class);
        tap(filter.findViewById(mode));
        // the mode's panel opens with its boxes on the next frame
        shadowOf(Looper.getMainLooper()).idle();
        for (int box : boxes) {
            tap(filter.findViewById(box));
        }
        tap(filter.findViewById(R.id.set_btn));
        assertTrue(filter.isFinishing());
        list.pause().resume();
    }

    @Test
    public void anAreaOfOnlyADotStillLeadsToTheNextStep() throws Exception {
        signUp(openMyRentals(), "9876500007");
        Post_Activity posts = openMyRentals();
        tapPost(posts);
        rent_dia_fun kinds = next(posts, rent_dia_fun.class);
        tap(kinds.findViewById(R.id.card1));
        Main_add_rent form = next(kinds, Main_add_rent.class);
        waitFor(() -> form.fragments.size() == 3 && form.fragments.get(0).getView() != null);
        RentalPostFragment place = (RentalPostFragment) form.fragments.get(0);
        place.districtEdit.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat && ShadowDialog.getLatestDialog().isShowing());
        pick("சென்னை");
        place.talukEdit.performClick();
        pick("தாம்பரம்");
        place.placeEdit.setText("Selaiyur");
        place.addressEdit.setText("8 Market Road");
        place.pincodeEdit.setText("600073");
        tap(place.getView().findViewById(R.id.submit));
        View details = form.fragments.get(1).getView();
        waitFor(() -> Main_add_rent.viewPager.getCurrentItem() == 1 && ((ViewGroup) details.findViewById(R.id.avail_check_lay)).getChildCount() > 0);
        slideTo(1);
        tap(((ViewGroup) details.findViewById(R.id.avail_check_lay)).getChildAt(0));
        tap(details.findViewById(R.id.chk_e));
        tap(details.findViewById(R.id.chk_kankirit));
        // a slip of the finger: only a dot as the built-up area
        ((TextView) details.findViewById(R.id.build_up_area_edit)).setText(".");
        ((TextView) details.findViewById(R.id.total_area_edit)).setText("500");
        tap(details.findViewById(R.id.submit1));
        waitFor(() -> Main_add_rent.viewPager.getCurrentItem() == 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postAShopThroughEachStepThenFilterByItsDirection() throws Exception {
        signUp(openMyRentals(), "9876500005");
        Post_Activity posts = openMyRentals();
        tapPost(posts);
        rent_dia_fun kinds = next(posts, rent_dia_fun.class);
        assertEquals("கடை / அலுவலகம்", ((TextView) ((ViewGroup) kinds.findViewById(R.id.card1)).getChildAt(0)).getText().toString());
        tap(kinds.findViewById(R.id.card1));
        Main_add_rent form = next(kinds, Main_add_rent.class);
        waitFor(() -> form.fragments.size() == 3 && form.fragments.get(0).getView() != null);
        // step 1: where
        RentalPostFragment place = (RentalPostFragment) form.fragments.get(0);
        saysWhatItTakes(place.getView());
        place.districtEdit.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat && ShadowDialog.getLatestDialog().isShowing());
        pick("சென்னை");
        place.talukEdit.performClick();
        pick("தாம்பரம்");
        place.placeEdit.setText("Selaiyur");
        place.addressEdit.setText("8 Market Road");
        place.pincodeEdit.setText("600073");
        // only the place: the plot's rent, contact and photos and the seller type wait for their step or a sale
        for (int later : new int[]{R.id.rent_edit, R.id.contact_edit, R.id.notice_time_spinner, R.id.img1, R.id.seller_type}) {
            assertTrue(!place.getView().findViewById(later).isShown());
        }
        tap(place.getView().findViewById(R.id.submit));
        // step 2: for whom, facing east, concrete
        View details = form.fragments.get(1).getView();
        waitFor(() -> Main_add_rent.viewPager.getCurrentItem() == 1 && ((ViewGroup) details.findViewById(R.id.avail_check_lay)).getChildCount() > 0);
        slideTo(1);
        saysWhatItTakes(details);
        // a shop has no bedrooms, members or meals
        for (int house : new int[]{R.id.bedroom_spinner, R.id.person_count_spinner, R.id.food1}) {
            assertTrue(!details.findViewById(house).isShown());
        }
        tap(((ViewGroup) details.findViewById(R.id.avail_check_lay)).getChildAt(0));
        tap(details.findViewById(R.id.chk_e));
        assertEquals("கிழக்கு", ((TextView) details.findViewById(R.id.chk_e)).getText().toString());
        tap(details.findViewById(R.id.chk_kankirit));
        tap(details.findViewById(R.id.submit1));
        // step 3: rent and contact, then submit
        View last = form.fragments.get(2).getView();
        waitFor(() -> Main_add_rent.viewPager.getCurrentItem() == 2);
        slideTo(2);
        saysWhatItTakes(last);
        // each list under the words of what it picks; the building type is for a sale only
        int[] lists = {R.id.bulid_age_spinner, R.id.water_time_spinner, R.id.notice_time_spinner};
        String[] labels = {"கட்டிட வயது", "தண்ணீர் வசதி", "முன்னறிவிப்பு காலம்"};
        for (int i = 0; i < lists.length; i++) {
            View list = last.findViewById(lists[i]);
            ViewGroup parent = (ViewGroup) list.getParent();
            assertTrue(list.isShown());
            assertEquals(labels[i], ((TextView) parent.getChildAt(parent.indexOfChild(list) - 1)).getText().toString());
        }
        assertTrue(!last.findViewById(R.id.bulid_type_spinner).isShown());
        ((TextView) last.findViewById(R.id.rent_edit)).setText("15000");
        ((TextView) last.findViewById(R.id.deposit_edit)).setText("100000");
        ((TextView) last.findViewById(R.id.contact_edit)).setText("Kavitha");
        ((TextView) last.findViewById(R.id.contactphone_edit)).setText("9876500005");
        tap(last.findViewById(R.id.available_from1));
        app.rental.details.AdditionalDetailsFragment photos = (app.rental.details.AdditionalDetailsFragment) form.fragments.get(2);
        pickPhoto(form, photos, photos.photoView1, Color.GREEN, 800, 600);
        waitFor(() -> photos.image1Encoded.length() > 5);
        tap(last.findViewById(R.id.submit1));
        waitFor(() -> !server.store.find("rental_posts", "contact_number", "9876500005").isEmpty());
        Map<String, String> post = server.store.find("rental_posts", "contact_number", "9876500005").get(0);
        assertEquals("2", post.get("type"));
        assertEquals("2", post.get("facing"));
        assertEquals("3", post.get("roof_type"));
        assertEquals("உடனடியாக", post.get("available_from"));

        // the shops: facing west leaves it out, facing east shows it
        MainActivity landing = Robolectric.buildActivity(MainActivity.class).setup().get();
        landing.click_fun(tagged(landing.getWindow().getDecorView(), "202"));
        org.robolectric.android.controller.ActivityController<Rental_list> list = Robolectric.buildActivity(Rental_list.class,
                shadowOf(landing).getNextStartedActivity()).setup();
        waitFor(() -> list.get().items.size() >= 1 && !list.get().swipeRefresh.isRefreshing());
        filter(list, R.id.direction_mode, R.id.chk_w);
        waitFor(() -> !list.get().swipeRefresh.isRefreshing());
        assertTrue(list.get().items.stream().noneMatch(row -> "15000".equals(row.get("rent"))));
        filter(list, R.id.direction_mode, R.id.chk_w, R.id.chk_e);
        waitFor(() -> list.get().items.size() == 1 && !list.get().swipeRefresh.isRefreshing());
        assertEquals("15000", list.get().items.get(0).get("rent"));

        // on a new phone the shop's edit shows its photo; only the rent changed, the photo is kept
        newPhone();
        Main_add_rent edit = edit(post.get("id"), Color.GREEN);
        tap(edit.fragments.get(0).getView().findViewById(R.id.submit));
        waitFor(() -> Main_add_rent.viewPager.getCurrentItem() == 1);
        slideTo(1);
        tap(edit.fragments.get(1).getView().findViewById(R.id.submit1));
        waitFor(() -> Main_add_rent.viewPager.getCurrentItem() == 2);
        slideTo(2);
        app.rental.details.AdditionalDetailsFragment rent = (app.rental.details.AdditionalDetailsFragment) edit.fragments.get(2);
        assertColour(Color.GREEN, shown(rent.photoView1));
        acrossTheForm(rent.photoView1, rent.photoRemove1);
        rent.rentEdit.setText("16000");
        tap(rent.getView().findViewById(R.id.submit1));
        waitFor(() -> "16000".equals(post.get("rent")));
        assertColour(Color.GREEN, served(post.get("id")));
    }
}
