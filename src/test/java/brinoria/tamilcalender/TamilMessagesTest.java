/*
 * Walks the Tamil messages section opened from the home screen's services navigation. The path
 * runs through the category grid of Main_Tamil_sms, a sub-category sheet shown as a
 * DialogFragment, the message list of Main_Tamil_sms1 and one message in Main_sms_view. Each step
 * taps a row found through LibraryScreensTap.row, and NewUserScreensTest.started builds the next
 * screen from the intent the previous one started. ShadowPausedAsyncTask runs tasks inline, so
 * loads finish within the tap that triggers them. Message texts are checked against the static
 * BaseGridFragment.categoryItems, which holds the opened list's items.
 */
package brinoria.tamilcalender;

import static brinoria.tamilcalender.LibraryScreensTap.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.PreferenceStore;
import app.sms.BaseGridFragment;
import sms.Main_Tamil_sms1;
import sms.Main_sms_view;

/** Tamil messages (home entry): category, sub-category, the messages, then copy and share one. */
@RunWith(RobolectricTestRunner.class)
public class TamilMessagesTest {


    /**
     * Returns the last DialogFragment in the home screen's fragment manager, which is the sheet
     * opened by the latest tap, or null if none is attached.
     */
    private static DialogFragment sheet(Main_Tamil_sms home) {
        DialogFragment sheet = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) sheet = (DialogFragment) f;
        }
        return sheet;
    }

    @Test
    public void aMorningGreetingsTextIsCopiedAndSharedAndItsPictureDownloadedAndShared() throws Exception {
        // Started so the picture download below has a server to fetch from; this test does not
        // clear its store.
        standin.StandInServer.start();
        Main_open_new start = StartTest.startFromLauncher();
        // With the executor running tasks inline, counts can be asserted right after the tap that
        // loads them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Main_Tamil_sms home = (Main_Tamil_sms) NewUserScreensTest.entry(start, R.id.navigation_services, 1, "Greetings");
        RecyclerView categories = home.findViewById(R.id.recycler_view);
        // The grid holds 11 categories; row 0 is the greetings category tapped next.
        assertEquals(11, categories.getAdapter().getItemCount());
        NewUserScreensTest.tap(row(categories, 0).findViewById(R.id.cardback));  // GREETINGS
        ShadowLooper.idleMainLooper();

        // The sub-category list lives in the sheet's dialog window, not in the activity's view
        // tree, so it is looked up there.
        RecyclerView subs = sheet(home).getDialog().findViewById(R.id.listt);
        assertEquals(2, subs.getAdapter().getItemCount());           // இரவு வணக்கம், காலை வணக்கம்
        // Row 1 is the second sub-category, whose two messages are listed next.
        NewUserScreensTest.tap(row(subs, 1).findViewById(R.id.cardback));
        Main_Tamil_sms1 messages = (Main_Tamil_sms1) NewUserScreensTest.started(home);
        RecyclerView texts = messages.findViewById(R.id.recycler_view);
        assertEquals(2, texts.getAdapter().getItemCount());
        NewUserScreensTest.tap(row(texts, 1).findViewById(R.id.maincat));
        Main_sms_view view = (Main_sms_view) NewUserScreensTest.started(messages);
        // Item 1 of categoryItems is the message behind the tapped row 1.
        String shown = BaseGridFragment.categoryItems.get(1).text;
        assertEquals("இந்த நாள் இனிய நாளாகட்டும்", shown);
        // The dialog shown when the message view opens is closed through its OK button before the
        // card buttons are tapped.
        NewUserScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnok));
        // card1 copies: a toast confirms, and the clipboard's first item must contain the shown
        // message.
        NewUserScreensTest.tap(view.findViewById(R.id.card1));
        assertEquals("தகவல் நகலெடுக்கப்பட்டது", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) view.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(shown));

        // card3 shares through a chooser: the started intent wraps the send intent as
        // EXTRA_INTENT, and its EXTRA_TEXT must contain the message.
        NewUserScreensTest.tap(view.findViewById(R.id.card3));
        Intent send = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(shown));

        // the picture messages: the one picture that tamilsms.db names, fetched from the stand-in
        NewUserScreensTest.tap(messages.findViewById(R.id.img_load));
        // Idling lets the switched list bind its picture rows.
        ShadowLooper.idleMainLooper();
        RecyclerView pictures = messages.findViewById(R.id.recycler_view);
        assertEquals(1, pictures.getAdapter().getItemCount());
        // the picture gets its own height, not the 16 px of the loading mark; the card shows no empty field
        View card = row(pictures, 0);
        // isShown is false if the field or any ancestor is not visible, so the second half checks
        // the text field is hidden on a picture card.
        assertTrue(card.findViewById(R.id.catimg).getHeight() > 150 && !card.findViewById(R.id.maincat1).isShown());
        NewUserScreensTest.tap(card.findViewById(R.id.catimg));
        Main_sms_view picture = (Main_sms_view) NewUserScreensTest.started(messages);
        androidx.viewpager.widget.ViewPager pages = picture.findViewById(R.id.viewpager);
        HomeCalendarSectionTest.assertShown(pages.getChildAt(0).findViewById(R.id.catimg));
        assertTrue(pages.getChildAt(0).findViewById(R.id.catimg).getHeight() > 150);
        NewUserScreensTest.tap(picture.findViewById(R.id.card2));
        // Waits for the download-complete toast, whose trailing space is part of the text; the
        // saved file must then exist with a non-zero length.
        NewUserScreensTest.waitFor(() -> "தரவிறக்கம் முடிந்தது ".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Acme/Tamil Calendar/morning1.jpg").length() > 0);
        NewUserScreensTest.tap(picture.findViewById(R.id.card3));
        // The share start is waited for instead of read right after the tap, because it follows
        // later work.
        NewUserScreensTest.waitFor(() -> shadowOf(picture).peekNextStartedActivity() != null);
        // The chooser's wrapped intent carries the picture as EXTRA_STREAM; the file is the
        // downloaded name prefixed with "Image-" and must not be empty.
        Uri shared = shadowOf(picture).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(shared.getPath()).getName().equals("Image-morning1.jpg") && new File(shared.getPath()).length() > 0);
    }

    @Test
    public void aNewUserFindsMessagesInEveryCategory() throws Exception {
        // The store is cleared here, so every category's messages must come from what the launcher
        // start provides.
        standin.StandInServer.start().store.clear();
        Main_open_new start = StartTest.startFromLauncher();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Main_Tamil_sms home = (Main_Tamil_sms) NewUserScreensTest.entry(start, R.id.navigation_services, 1, "Greetings");
        RecyclerView categories = home.findViewById(R.id.recycler_view);
        // Each category in turn opens its sheet and takes its first sub-category. The test
        // requires a non-empty list whose first row is shown, and dismisses the sheet so the next
        // category's sheet can be found.
        for (int c = 0; c < categories.getAdapter().getItemCount(); c++) {
            NewUserScreensTest.tap(row(categories, c).findViewById(R.id.cardback));
            ShadowLooper.idleMainLooper();
            DialogFragment sheet = sheet(home);
            RecyclerView subs = sheet.getDialog().findViewById(R.id.listt);
            // The chosen category, stored under "value", is the assertion message, so a failure
            // names the empty category.
            String category = new PreferenceStore().getString2(home, "value");
            assertNotEquals(category, 0, subs.getAdapter().getItemCount());
            NewUserScreensTest.tap(row(subs, 0).findViewById(R.id.cardback));
            Main_Tamil_sms1 messages = (Main_Tamil_sms1) NewUserScreensTest.started(home);
            // Checked in categoryItems and in the adapter, so items that load but are not shown
            // still fail.
            assertNotEquals(category, 0, BaseGridFragment.categoryItems.size());
            RecyclerView list = messages.findViewById(R.id.recycler_view);
            assertNotEquals(category, 0, list.getAdapter().getItemCount());
            HomeCalendarSectionTest.assertShown(row(list, 0));
            sheet.dismiss();
            ShadowLooper.idleMainLooper();
        }
    }
}
