package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.PreferenceStore;
import app.sms.BaseGridFragment;
import sms.Main_Tamil_sms1;
import sms.Main_sms_view;

/** Tamil messages (home entry): category, sub-category, the messages, then copy and share one. */
@RunWith(RobolectricTestRunner.class)
public class TamilMessagesTest {

    private static RecyclerView laidOut(RecyclerView rv) {
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    @Test
    public void aGreetingIsFoundByCategoryThenCopiedAndShared() throws Exception {
        standin.StandInServer.start();
        Main_Tamil_sms home = (Main_Tamil_sms) NewUserScreensTest.entry(StartTest.startFromLauncher(), R.id.navigation_services, 1, "Greetings");
        RecyclerView categories = laidOut(home.findViewById(R.id.recycler_view));
        assertEquals(11, categories.getAdapter().getItemCount());
        categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardback).performClick();  // GREETINGS
        ShadowLooper.idleMainLooper();

        DialogFragment sheet = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) sheet = (DialogFragment) f;
        }
        RecyclerView subs = laidOut(sheet.getDialog().findViewById(R.id.listt));
        assertEquals(2, subs.getAdapter().getItemCount());           // இரவு வணக்கம், காலை வணக்கம்
        subs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardback).performClick();
        Intent toMessages = shadowOf(home).getNextStartedActivity();

        Main_Tamil_sms1 messages = Robolectric.buildActivity(Main_Tamil_sms1.class, toMessages).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView texts = laidOut(messages.findViewById(R.id.recycler_view));
        assertEquals(2, texts.getAdapter().getItemCount());
        NewUserScreensTest.tap(texts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.maincat));
        Main_sms_view view = (Main_sms_view) NewUserScreensTest.started(messages);
        String shown = BaseGridFragment.categoryItems.get(1).text;
        assertEquals("இந்த நாள் இனிய நாளாகட்டும்", shown);
        NewUserScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnok));
        NewUserScreensTest.tap(view.findViewById(R.id.card1));
        assertEquals("தகவல் நகலெடுக்கப்பட்டது", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) view.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(shown));

        NewUserScreensTest.tap(view.findViewById(R.id.card3));
        Intent send = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(shown));
    }

    @Test
    public void aNewUserFindsMessagesInEveryCategory() throws Exception {
        standin.StandInServer.start().store.clear();
        Main_Tamil_sms home = (Main_Tamil_sms) NewUserScreensTest.entry(StartTest.startFromLauncher(), R.id.navigation_services, 1, "Greetings");
        RecyclerView categories = laidOut(home.findViewById(R.id.recycler_view));
        for (int c = 0; c < categories.getAdapter().getItemCount(); c++) {
            categories.findViewHolderForAdapterPosition(c).itemView.findViewById(R.id.cardback).performClick();
            ShadowLooper.idleMainLooper();
            DialogFragment sheet = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) sheet = (DialogFragment) f;
            }
            RecyclerView subs = laidOut(sheet.getDialog().findViewById(R.id.listt));
            String category = new PreferenceStore().getString2(home, "value");
            assertNotEquals(category, 0, subs.getAdapter().getItemCount());
            subs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardback).performClick();
            Main_Tamil_sms1 messages = Robolectric.buildActivity(Main_Tamil_sms1.class, shadowOf(home).getNextStartedActivity()).setup().get();
            ShadowLooper.idleMainLooper();
            assertNotEquals(category, 0, BaseGridFragment.categoryItems.size());
            assertNotEquals(category, 0, laidOut(messages.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
            sheet.dismiss();
            ShadowLooper.idleMainLooper();
        }
    }
}
