/*
 * Walks the visiting-card screens and the calls the card page makes through its JavaScript bridge,
 * all under Robolectric. The main test runs the whole path in order. Details are entered on the
 * home screen, then a template and a side are picked from two list screens, and the editor builds
 * its card JSON from the details. The bridge calls save a PNG, a PDF and a named design to the
 * app's files folder. The saved-card list reopens that design, and the downloads list shows the
 * two exports. The other tests call the bridge directly to check the image written for the card,
 * the card-name check and the saved-name lookup.
 */
package com.brinoria.visitingcardlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import brinoria.tamilcalender.LibraryScreensTap;
import visitingcard.R;

/** Visiting card: details, pick a template, edit (the page's calls), save, view, export PNG and PDF. */
@RunWith(RobolectricTestRunner.class)
public class VisitingCardTest {

    /**
     * Asserts which screen the last click started, then builds that screen with the same intent so
     * its extras arrive.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after the click so work posted by the button's handler, such as writing files or
     * finishing, runs before the next check.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * A 70 by 40 yellow PNG wrapped in a base64 data URL, like the card images the page sends to
     * the bridge.
     */
    private static String cardPicture() {
        Bitmap bitmap = Bitmap.createBitmap(70, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Scrolling first lets the list bind the row; `findViewHolderForAdapterPosition` returns null
     * for a row that is not laid out.
     */
    private static void select(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        idle();
        LibraryScreensTap.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId));
    }

    @Test
    public void cardIsMadeFromTheDetailsSavedViewedAndExported() throws Exception {
        HomepageVC home = Robolectric.buildActivity(HomepageVC.class).setup().get();

        home.findViewById(R.id.addimage).performClick();
        ProfileAddVC details = next(home, ProfileAddVC.class);
        // Saving with no name is refused with a toast, and the screen stays open.
        details.findViewById(R.id.post_button).performClick();
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.nameedit)).setText("Kavitha R");
        ((EditText) details.findViewById(R.id.designationedit)).setText("Architect");
        ((EditText) details.findViewById(R.id.mobileedit)).setText("9876543210");
        details.findViewById(R.id.post_button).performClick();
        assertTrue(details.isFinishing());

        home.findViewById(R.id.viewcard).performClick();
        CardListVC templates = next(home, CardListVC.class);
        RecyclerView list = templates.findViewById(R.id.recyclerView);
        // The first list offers 50 templates; choosing one opens the same screen again with its
        // two sides.
        assertEquals(50, list.getAdapter().getItemCount());
        select(list, 0, R.id.card_type);
        CardListVC sides = next(templates, CardListVC.class);
        RecyclerView sideList = sides.findViewById(R.id.recyclerView);
        assertEquals(2, sideList.getAdapter().getItemCount());
        select(sideList, 0, R.id.card_type);
        MainActivityVC editor = next(sides, MainActivityVC.class);

        // the template keeps only the lines the details fill, with their text
        JSONArray objects = new JSONObject(editor.frontJson).getJSONArray("objects");
        // Only the lines the details fill survive: name, designation and mobile, plus the phone
        // icon image. A front side leaves the back JSON empty.
        assertEquals(4, objects.length());
        assertEquals("Kavitha R", objects.getJSONObject(0).getString("text"));
        assertEquals("Architect", objects.getJSONObject(1).getString("text"));
        assertEquals("9876543210", objects.getJSONObject(2).getString("text"));
        assertTrue(objects.getJSONObject(3).getString("src").contains("phonenumberoneiconfolder"));
        assertEquals("", editor.backJson);

        // every template of the list opens: the last one's back, in its own colours
        list.scrollToPosition(49);
        select(list, 49, R.id.card_type);
        CardListVC lastSides = next(templates, CardListVC.class);
        select(lastSides.findViewById(R.id.recyclerView), 1, R.id.card_type);
        MainActivityVC last = next(lastSides, MainActivityVC.class);
        // Opening template 50's back side checks that its background fill differs from "#00695C".
        assertTrue(!"#00695C".equals(new JSONObject(last.backJson).getJSONObject("backgroundImage").getString("fill")));

        // what the page calls: save under a name, then PNG and PDF
        MainActivityVC.JsBridge page = (MainActivityVC.JsBridge) shadowOf(editor.webView).getJavascriptInterface("Android");
        // The bridge reports template 1 for the first template picked, and the name from the saved
        // details.
        assertEquals(1, page.gettemplatenumber());
        assertEquals("Kavitha R", page.getmyname());
        // The design is kept before `saveall` runs, so it can be compared with what the saved-card
        // editor loads later.
        String design = editor.frontJson;
        page.savePNG(cardPicture());
        // Each export asks for confirmation; the positive button writes the file.
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        page.saveTempPNG(cardPicture());
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Card saved as PDF", ShadowToast.getTextOfLatestToast());
        page.saveall(design, cardPicture());
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(name).getView()).setText("office");
        press(name, DialogInterface.BUTTON_POSITIVE);
        // Giving a name saves the design and closes the editor.
        assertTrue(editor.isFinishing());

        String[] downloads = new File(editor.getFilesDir(), "Downloads").list();
        // Sorting by the last three characters puts "pdf" before "png", so each index refers to a
        // known file type.
        Arrays.sort(downloads, (a, b) -> a.substring(a.length() - 3).compareTo(b.substring(b.length() - 3)));
        assertEquals(2, downloads.length);
        assertTrue(downloads[0].endsWith(".pdf") && downloads[1].endsWith(".png"));
        byte[] pdf = java.nio.file.Files.readAllBytes(new File(editor.getFilesDir(), "Downloads/" + downloads[0]).toPath());
        // A PDF file starts with the ASCII bytes "%PDF", so checking them confirms a real PDF was
        // written.
        assertEquals("%PDF", new String(pdf, 0, 4, "US-ASCII"));

        // saved cards: open again in the saved-card editor, which loads the saved design
        home.findViewById(R.id.savedcard).performClick();
        DownloadActivityVC saved = next(home, DownloadActivityVC.class);
        RecyclerView savedList = saved.findViewById(R.id.recyclerView);
        assertEquals(1, savedList.getAdapter().getItemCount());
        select(savedList, 0, R.id.card_book);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first item of the choice dialog opens the saved-card editor.
        shadowOf(choice).clickOnItem(0);
        MainActivitysavedVC again = next(saved, MainActivitysavedVC.class);
        MainActivitysavedVC.WebAppInterface savedPage =
                (MainActivitysavedVC.WebAppInterface) shadowOf(again.webView).getJavascriptInterface("Android");
        assertEquals(design, savedPage.loadJSONFromFolder());

        // the downloads list shows both exports
        ViewCardsVC exports = Robolectric.buildActivity(ViewCardsVC.class).setup().get();
        assertEquals(2, ((RecyclerView) exports.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Download Cards", ((TextView) exports.findViewById(R.id.toolbartext)).getText().toString());
    }

    @Test
    public void theCardPictureThePageSendsIsSavedAsBcardPng() throws Exception {
        Intent intent = new Intent().putExtra("tag", "1").putExtra("pagetype", "Back");
        MainActivityVC editor = Robolectric.buildActivity(MainActivityVC.class, intent).setup().get();
        ((MainActivityVC.JsBridge) shadowOf(editor.webView).getJavascriptInterface("Android")).saveBcardImage(cardPicture());
        // `saveBcardImage` decodes the data URL into "Downloads/Bcard.png" at its full size, 70
        // pixels wide and yellow.
        Bitmap saved = BitmapFactory.decodeFile(new File(editor.getFilesDir(), "Downloads/Bcard.png").getPath());
        assertEquals(70, saved.getWidth());
        assertEquals(Color.YELLOW, saved.getPixel(0, 0));

        MainActivitysavedVC again = Robolectric.buildActivity(MainActivitysavedVC.class, new Intent().putExtra("tag", "office")).setup().get();
        // Deleting first means the height check below reads a file written by the saved-card
        // editor's own bridge.
        new File(again.getFilesDir(), "Downloads/Bcard.png").delete();
        ((MainActivitysavedVC.WebAppInterface) shadowOf(again.webView).getJavascriptInterface("Android")).saveBcardImage(cardPicture());
        assertEquals(40, BitmapFactory.decodeFile(new File(again.getFilesDir(), "Downloads/Bcard.png").getPath()).getHeight());
    }

    @Test
    public void aCardNeedsANameAndASavedNameCannotLeaveItsFolder() throws Exception {
        Intent intent = new Intent().putExtra("tag", "1").putExtra("pagetype", "Back");
        MainActivityVC editor = Robolectric.buildActivity(MainActivityVC.class, intent).setup().get();
        assertEquals("", editor.frontJson);
        MainActivityVC.JsBridge page = (MainActivityVC.JsBridge) shadowOf(editor.webView).getJavascriptInterface("Android");
        // The name dialog is confirmed with its field left empty.
        page.saveall(editor.backJson, cardPicture());
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        press(name, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter the card name", ShadowToast.getTextOfLatestToast());
        // Without a name, not even the saved-design folder is created.
        assertTrue(!new File(editor.getFilesDir(), "SavedJSON").exists());

        // A tag with a parent-folder segment gets null from `loadJSONFromFolder`, so no file
        // outside the saved folder is read.
        Intent escape = new Intent().putExtra("tag", "../secret");
        MainActivitysavedVC saved = Robolectric.buildActivity(MainActivitysavedVC.class, escape).setup().get();
        MainActivitysavedVC.WebAppInterface savedPage =
                (MainActivitysavedVC.WebAppInterface) shadowOf(saved.webView).getJavascriptInterface("Android");
        assertEquals(null, savedPage.loadJSONFromFolder());
    }
}
