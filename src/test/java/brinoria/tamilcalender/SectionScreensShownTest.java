package brinoria.tamilcalender;

import static brinoria.tamilcalender.HomeCalendarSectionTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import kural.kuralview_Activity;
import standin.StandInServer;

/** The home's notes, services and more entries, and the screen a first tap opens, show what their code sets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the screens are measured with their real text
public class SectionScreensShownTest {
    /**
     * The home screen built fresh for each test; every entry is reached from it.
     */
    private Main_open_new home;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        home = StartTest.startFromLauncher();
    }

    private static void idle() {
        NewUserScreensTest.idle();
    }

    /** Taps the entry of the home's section (page) and opens the screen it starts. */
    private Activity entry(int section, int page, String name) throws Exception {
        return NewUserScreensTest.entry(home, section, page, name);
    }

    private static Activity started(Activity from) throws Exception {
        return NewUserScreensTest.started(from);
    }

    @Test
    public void notesShowTheirHeaderAddCardAndReminderDateAndTime() throws Exception {
        Activity list = entry(R.id.navigation_home, 0, "Notes");
        assertShown(list.findViewById(R.id.txt_lay));
        assertShown(list.findViewById(R.id.add_new));
        list.findViewById(R.id.add_new).performClick();
        Activity note = started(list);
        ((CheckBox) note.findViewById(R.id.remaind)).setChecked(true);
        idle();
        for (int id : new int[]{R.id.txt_lay, R.id.edit_InputLayout, R.id.date_txt, R.id.time_txt, R.id.cncl_but, R.id.save_but}) {
            assertShown(note.findViewById(id));
        }
    }

    @Test
    public void greetingsCategoryAndSubCategoryCardsShow() throws Exception {
        // Makes each AsyncTask run at once on the calling thread, so the category cards are in the
        // recycler as soon as the screen is built.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppCompatActivity greetings = (AppCompatActivity) entry(R.id.navigation_services, 1, "Greetings");
        View first = ((RecyclerView) greetings.findViewById(R.id.recycler_view)).getChildAt(0);
        assertShown(first.findViewById(R.id.cardback));
        assertShown(first.findViewById(R.id.maincat));
        first.findViewById(R.id.cardback).performClick();
        idle();
        // Tapping a category opens its sub-categories in a DialogFragment; only fragments of that
        // kind are checked, each through the first row of its listt.
        for (Fragment f : greetings.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                View sub = ((RecyclerView) ((DialogFragment) f).getDialog().findViewById(R.id.listt)).getChildAt(0);
                assertShown(sub.findViewById(R.id.cardback));
                assertShown(sub.findViewById(R.id.maincat));
            }
        }
    }

    @Test
    public void babyNamesGenderCardsAndNameButtonsShow() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity names = entry(R.id.navigation_services, 1, "Baby names");
        ((Spinner) names.findViewById(R.id.spin_satr)).setSelection(3);
        idle();
        names.findViewById(R.id.viewfirst).performClick();
        idle();
        Dialog gender = ShadowDialog.getLatestDialog();
        assertShown(gender.findViewById(R.id.card_male));
        assertShown(gender.findViewById(R.id.card_female));
        gender.findViewById(R.id.card_male).performClick();
        // Choosing male starts the names list, whose first row must show share and copy.
        View row = ((ListView) started(names).findViewById(R.id.listt)).getChildAt(0);
        assertShown(row.findViewById(R.id.share));
        assertShown(row.findViewById(R.id.copyy));
    }

    @Test
    public void aKuralsPageShowsItsButtonsAndArrowsAndCopiesTheKural() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppCompatActivity kural = (AppCompatActivity) entry(R.id.navigation_services, 1, "Thirukkural");
        RecyclerView iyals = kural.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listt);
        // Position 1 is tapped and the looper idled first; only then is position 2's txt_card
        // tapped, and that tap starts the chapter screen.
        iyals.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        iyals.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txt_card).performClick();
        AppCompatActivity chapter = (AppCompatActivity) started(kural);
        RecyclerView verses = chapter.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listt);
        verses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_card).performClick();
        kuralview_Activity verse = (kuralview_Activity) started(chapter);
        // getCurrentItem is an adapter position, not a child index, so the page on screen is found
        // as the child whose left edge equals the pager's scroll offset; if none matches, page
        // stays null and the lines below throw.
        int shown = verse.viewPager.getCurrentItem();
        View page = null;
        for (int i = 0; i < verse.viewPager.getChildCount(); i++) {
            if (verse.viewPager.getChildAt(i).getLeft() == verse.viewPager.getScrollX()) {
                page = verse.viewPager.getChildAt(i);
            }
        }
        for (View button : new View[]{page.findViewById(R.id.copy), page.findViewById(R.id.sharebut), page.findViewById(R.id.infobut), verse.nxtbut, verse.prevbut}) {
            assertShown(button);
        }
        page.findViewById(R.id.copy).performClick();
        String copied = ((ClipboardManager) verse.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must contain the Tamil verse at the shown index.
        assertTrue(copied.contains(verse.kuralTamil[shown]));
        verse.nxtbut.performClick();
        // The counter is one-based while shown is zero-based, so after one Next it reads shown +
        // 2: from item 0 it must say "2/1330".
        assertEquals((shown + 2) + "/1330", verse.pvrslok.getText().toString());
    }

    @Test
    public void theSignsDailyPageDropsItsProgressOnceLoaded() throws Exception {
        Activity palan = entry(R.id.navigation_services, 1, "Horoscope");
        palan.getWindow().getDecorView().findViewWithTag("101").performClick();
        AppCompatActivity sign = (AppCompatActivity) started(palan);
        // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives the fragment at
        // position 0, so this is the pager's first page.
        View page = sign.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        // Waits up to 200 rounds of 25 ms and an idle, about 5 seconds, for the web view to get
        // loadDataWithBaseURL; once it has, the progress bar must be hidden and the web view
        // shown.
        for (int i = 0; i < 200 && shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(25);
            idle();
        }
        assertFalse(page.findViewById(R.id.progressBar2).isShown());
        assertTrue(page.findViewById(R.id.webView1).isShown());
    }

    @Test
    public void aReadMessageShowsItsTitleCloseShareAndCopy() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("message", "Ekadasi fast begins at dawn");
        data.put("title", "Ekadasi tomorrow");
        data.put("date", "15-12-2026");
        data.put("time", "06:00");
        data.put("type", "s");
        data.put("bm", "Ekadasi tomorrow");
        data.put("ntype", "bs");
        data.put("url", "");
        data.put("pac", "no");
        // The message is handed straight to a service Robolectric builds, so it is in the inbox
        // before the inbox opens.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("calendar@fcm.example").setData(data).build());
        // The inbox is on page 3 of the more section; its first row is the message just sent.
        Activity inbox = entry(R.id.navigation_more, 3, "Inbox");
        ((ListView) inbox.findViewById(R.id.listView1)).getChildAt(0).performClick();
        Activity read = started(inbox);
        for (int id : new int[]{R.id.fab, R.id.sticky, R.id.btn_close, R.id.fab_share, R.id.fab_copy}) {
            assertShown(read.findViewById(id));
        }
        // fab_share must carry its icon, not just be shown.
        assertNotNull(((ImageButton) read.findViewById(R.id.fab_share)).getDrawable());
    }

    @Test
    public void aStorysPageShowsItsTitleTextAndItsThreeButtonsInARow() throws Exception {
        Activity categories = entry(R.id.navigation_services, 1, "Stories");
        RecyclerView grid = categories.findViewById(R.id.list);
        // The categories come in later, so the wait is for both an adapter and a view holder at
        // position 0.
        StoriesTest.await(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_card).performClick();
        Activity stories = started(categories);
        ListView list = stories.findViewById(R.id.list);
        StoriesTest.await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.item_card).performClick();
        // The story's widgets are looked up inside its viewpager.
        View story = started(stories).findViewById(R.id.viewpager);
        for (int id : new int[]{R.id.sticky, R.id.fab, R.id.fab_share, R.id.fab_copy}) {
            assertShown(story.findViewById(id));
        }
        // the text takes all between the title and the row of buttons
        View buttons = (View) story.findViewById(R.id.fab).getParent();
        // The text must fill the exact gap between the title's bottom and the top of the buttons'
        // parent: a title ending at 120 px and buttons starting at 900 px need a measured height
        // of 780 px.
        assertEquals(buttons.getTop() - story.findViewById(R.id.sticky).getBottom(), story.findViewById(R.id.web).getMeasuredHeight());
        // Equal tops for fab and fab_copy show that the buttons sit in one row.
        assertEquals(story.findViewById(R.id.fab).getTop(), story.findViewById(R.id.fab_copy).getTop());
        assertNotNull(((ImageButton) story.findViewById(R.id.fab_share)).getDrawable());
    }

    @Test
    public void theDistrictFilterShowsItsTitleAndButtons() throws Exception {
        Activity settings = entry(R.id.navigation_more, 3, "Settings");
        // The view tagged "211" in Settings starts the district filter.
        settings.getWindow().getDecorView().findViewWithTag("211").performClick();
        Activity filter = started(settings);
        for (int id : new int[]{R.id.tit_lay, R.id.tit_txt, R.id.cncl_but, R.id.save_but}) {
            assertShown(filter.findViewById(id));
        }
    }
}
