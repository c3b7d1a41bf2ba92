/*
 * Robolectric tests drive the member home, Mat_Match_List, and the screens it opens against a
 * server started in setUp. Each test seeds the server's store through MatrimonyTestSupport and
 * link, then reads the store back to check what a tap sent. Before tapping, tests wait with await
 * until a tab's static lists (id_2, profileIds, favoriteIds, match_list) hold the expected ids.
 * They usually call settle first, so a tab reloading under the pager does not rebuild the row
 * being tapped. The helpers firstRow, tapInPage, shownAtTheEnd and openTab share one order: scroll
 * the view into place, idle the main looper, check what shows, then act.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import standin.StandInServer;

/** The home after registration: the matches tab and a favourite and an interest from it. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyHomeTest {
    /**
     * Assigned in setUp; its store holds the tables tests seed and read (mat_members, mat_views,
     * mat_interests, mat_favorites, mat_blocks, mat_notes), and its requests list is counted to
     * tell when the app has sent something.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Emptied before each test so rows seeded by an earlier test cannot show up on this test's
        // tabs.
        server.store.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Runs the same settle call the tests use before acting, so requests the screens are still
        // sending are dealt with before the next setUp clears the store.
        MatrimonyTestSupport.settle(server);
    }

    @Test
    public void matchesListOtherGenderAndAFavouriteAndInterestAreSentFromTheList() throws Exception {
        // The member is female (gender "2"); with Arun given gender "1" and Divya "2", only Arun
        // should appear among her matches.
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1995");
        MatrimonyTestSupport.otherMember(server, "2002", "Divya", "2", "1996");

        Mat_Match_List list = openHome();
        // Waits for Arun first, so the quiet-period count below starts from a tab that has loaded
        // at least once.
        await(() -> Mat_Matched_profile.id_2.contains("2001"));
        // the tab may reload as the pager settles: act once its lists have stayed as they are
        int[] quiet = {0};
        // One-element arrays, because the lambda below may only capture effectively final locals
        // but must update these counters between polls.
        int[] asked = {server.requests.size()};
        await(() -> {
            // Each poll adds one to quiet if no request arrived since the last poll, otherwise
            // resets it; requests going 5, 5, 6, 6 give quiet 1, then 0, then 1.
            quiet[0] = server.requests.size() == asked[0] ? quiet[0] + 1 : 0;
            asked[0] = server.requests.size();
            // Passes after more than ten quiet polls in a row, once fav has as many entries as
            // id_2, so each listed row has its mark state loaded.
            return quiet[0] > 10 && Mat_Matched_profile.fav.size() == Mat_Matched_profile.id_2.size();
        });
        // Divya has the member's own gender, so she must be absent.
        assertFalse(Mat_Matched_profile.id_2.contains("2002"));

        // The heart on the first row, which is Arun, adds a mat_favorites row whose "to" field is
        // 2001.
        tapInPage(firstRow(Mat_Matched_profile.match_list).findViewById(R.id.line_favirotes));
        await(() -> !server.store.table("mat_favorites").isEmpty());
        assertEquals("2001", server.store.table("mat_favorites").get(0).get("to"));
        // The star on the same row stores an interest to 2001.
        tapInPage(firstRow(Mat_Matched_profile.match_list).findViewById(R.id.line_intrest));
        await(() -> !server.store.find("mat_interests", "to", "2001").isEmpty());

        // Drains activities started by earlier taps, so the next getNextStartedActivity call
        // returns the one opened by next_page_one.
        while (shadowOf(list).getNextStartedActivity() != null) {
            // screens started earlier in the test
        }
        tapInPage(firstRow(Mat_Matched_profile.match_list).findViewById(R.id.next_page_one));
        // The full view is opened with an Intent that is only recorded, so it is built by hand
        // with that same Intent.
        Intent pager = shadowOf(list).getNextStartedActivity();
        assertEquals(Mat_Match_full_view.class.getName(), pager.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its fragments and
        // requests start here.
        Mat_Match_full_view page = Robolectric.buildActivity(Mat_Match_full_view.class, pager).setup().get();
        // the profile names what was picked (gender 1), not its id
        await(() -> !page.getSupportFragmentManager().getFragments().isEmpty() && "Male".equals(((android.widget.TextView)
                page.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.pro_gender)).getText().toString()));
        // the page's full view is fetched, which the server keeps as a visit
        await(() -> !server.store.find("mat_views", "to", "2001").isEmpty());

        // Pager page 3 is the favourites tab; its favoriteIds must now include the favourite
        // stored above.
        list.viewPager.setCurrentItem(3);
        await(() -> Mat_Favirates_profile.favoriteIds.contains("2001"));
    }

    @Test
    public void aFavouritesNoteKeepsTheFavouriteAndIsKept() throws Exception {
        // Same registration as before, but the test only needs Arun in her matches.
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1995");
        openHome();
        await(() -> Mat_Matched_profile.id_2.contains("2001"));
        // Lets the matches tab stop reloading, so the row tapped next stays the one bound to Arun.
        MatrimonyTestSupport.settle(server);
        tapInPage(firstRow(Mat_Matched_profile.match_list).findViewById(R.id.line_favirotes));
        // Both conditions are needed: the favourite is stored, and the dialog asking about a note
        // is showing, before its positive button is tapped.
        await(() -> !server.store.table("mat_favorites").isEmpty()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // asked whether to add a note: yes
        tap(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Runs the main looper so the notes dialog opened by the yes button is showing before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog notes = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.TextView) notes.findViewById(R.id.edt_about)).setText("Call after six");
        // Lets the text change be processed before Continue reads the field.
        shadowOf(Looper.getMainLooper()).idle();
        tap(notes.findViewById(R.id.buttonContinue));
        // The dialog closes once the note is sent; the store then still holds the favourite and a
        // mat_notes row with the typed text.
        await(() -> !notes.isShowing());
        assertEquals("2001", server.store.table("mat_favorites").get(0).get("to"));
        assertEquals("Call after six", server.store.find("mat_notes", "to", "2001").get(0).get("note"));
    }

    /** Every tab and toolbar entry reads whole, no Retry card shows over the matches, and Settings says how it closes. */
    @Test
    public void theHomesTabsToolbarAndSettingsCanBeRead() throws Exception {
        // Arun is needed so the matches tab has a row, and the Retry check below is made against a
        // filled list.
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1995");
        Mat_Match_List list = openHome();
        // Waits for the first row only, so the list has been answered before Retry's visibility is
        // judged.
        firstRow(Mat_Matched_profile.match_list);
        await(() -> !Mat_Matched_profile.retry.isShown());
        com.google.android.material.tabs.TabLayout tabs = list.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Scrolls the tab strip to each tab in turn, because tabs outside the strip's width
            // are not shown and would skip the checks.
            tabs.getTabAt(i).view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, 1, 1));
            shadowOf(Looper.getMainLooper()).idle();
            android.view.ViewGroup tab = tabs.getTabAt(i).view;
            for (int c = 0; c < tab.getChildCount(); c++) {
                // Only visible text children are checked, so a hidden label in the tab view cannot
                // fail the test.
                if (tab.getChildAt(c) instanceof android.widget.TextView && tab.getChildAt(c).isShown()) {
                    // the tab's words on one line, none cut off
                    android.widget.TextView word = (android.widget.TextView) tab.getChildAt(c);
                    // The tab's own title is the failure message, so a failing assert names the
                    // tab that wrapped.
                    assertEquals(tabs.getTabAt(i).getText().toString(), 1, word.getLineCount());
                    assertEquals(0, word.getLayout().getEllipsisCount(0));
                }
            }
        }
        assertEquals("Profile", ((android.widget.TextView) list.findViewById(R.id.my_profile)).getText().toString());
        tap(list.findViewById(R.id.filter));
        // The Filter entry must start Mat_Filter; the Intent is only recorded, not run.
        assertEquals(Mat_Filter.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Calls the navigation handler directly with a RoboMenuItem carrying nav_settings, so no
        // drawer has to be opened.
        list.onNavigationItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.nav_settings));
        android.app.Dialog settings = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Close", ((android.widget.TextView) settings.findViewById(R.id.buttonedit)).getText().toString());
        // Runs the main looper so the dialog finishes showing before its Close button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(settings.findViewById(R.id.buttonedit));
        assertFalse(settings.isShowing());
    }

    /** The home as the launcher opens it for a registered member. */
    private static Mat_Match_List openHome() {
        // get() returns the activity from the controller that MatrimonyTestSupport.openHome built.
        return MatrimonyTestSupport.openHome().get();
    }

    /** The first row of a tab's list, once the screen has laid it out. */
    private static View firstRow(RecyclerView rows) throws InterruptedException {
        // A view holder for position 0 exists only once the adapter has at least one item and the
        // list has laid it out; an empty list keeps await waiting.
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Scrolls the home to a row's view and taps it where the tab's page shows it (the page clips what lies below it). */
    private static void tapInPage(View view) {
        // The rectangle covers the whole view in its own coordinates, and passing true scrolls
        // without animation, so one idle is enough to finish the scroll.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        // Fails the test when the view is still clipped by the page, rather than letting a tap on
        // a hidden view go unnoticed.
        assertTrue(view.getGlobalVisibleRect(new android.graphics.Rect()));
        tap(view);
    }

    private void link(String table, String from, String to) {
        // Each seeded link has a sender, a receiver and an empty note; Map.of gives an
        // unmodifiable map.
        server.store.insert(table, java.util.Map.of("from", from, "to", to, "note", ""));
    }

    @Test
    public void tabsListViewedInterestsAndBlocked() throws Exception {
        // Seven members of the other gender; each id is given one relation to the member below.
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        for (String id : new String[]{"2001", "2002", "2003", "2004", "2005", "2006", "2007"}) {
            MatrimonyTestSupport.otherMember(server, id, "Member " + id, "1", "1994");
        }
        // 2001 viewed the member, the member viewed 2002, 2003 sent an interest, the member sent
        // one to 2004, and 2005 to 2007 are blocked.
        link("mat_views", "2001", "1001");
        link("mat_views", "1001", "2002");
        link("mat_interests", "2003", "1001");
        link("mat_interests", "1001", "2004");
        for (String id : new String[]{"2005", "2006", "2007"}) {
            link("mat_blocks", "1001", id);
        }

        Mat_Match_List list = Robolectric.buildActivity(Mat_Match_List.class).setup().get();
        // Each pair is a pager index and the id expected on that tab; tabs 0 and 3 are left out
        // here.
        String[][] tabs = {{"1", "2001"}, {"2", "2002"}, {"4", "2003"}, {"5", "2004"}, {"6", "2005"}};
        for (String[] tab : tabs) {
            list.viewPager.setCurrentItem(Integer.parseInt(tab[0]));
            // The supplier reads the static field on every poll, so a list replaced by a reload is
            // still the one checked. Index "4" reads Mat_Interest_by_me_profile and "5" reads
            // Mat_Interest_profile.
            java.util.function.Supplier<java.util.List<String>> ids = () -> {
                switch (tab[0]) {
                    case "1": return brinoria.matrimony_lib.Fragments.Mat_Viewed_profile.profileIds;
                    case "2": return brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile.profileIds;
                    case "5": return brinoria.matrimony_lib.Fragments.Mat_Interest_profile.id_2;
                    case "4": return brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile.id_2;
                    default: return brinoria.matrimony_lib.Fragments.Mat_Blocked_profile.id_2;
                }
            };
            await(() -> ids.get().contains(tab[1]));
        }
        // a blocked member is no longer among the matches
        list.viewPager.setCurrentItem(0);
        await(() -> Mat_Matched_profile.id_2.contains("2001"));
        assertFalse(Mat_Matched_profile.id_2.contains("2005"));
        // several profiles show on one screen: with the list scrolled into view, the first two rows show whole
        RecyclerView rows = Mat_Matched_profile.match_list;
        View first = firstRow(rows);
        // Scrolls the home so the whole list area is on screen, letting the next checks measure
        // rows rather than the page's clipping.
        rows.requestRectangleOnScreen(new android.graphics.Rect(0, 0, rows.getWidth(), rows.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder second = rows.findViewHolderForAdapterPosition(1);
        android.graphics.Rect shown = new android.graphics.Rect();
        // Both rows must be at least partly visible, and the second must have a view holder at
        // all.
        assertTrue(first.getGlobalVisibleRect(new android.graphics.Rect()) && second != null && second.itemView.getGlobalVisibleRect(shown));
        // The second row is shown whole: its visible height equals its full height.
        assertEquals(second.itemView.getHeight(), shown.height());
        // the blocked profiles too: several rows show on one screen, each whole in the list
        list.viewPager.setCurrentItem(6, false);
        RecyclerView blocked = brinoria.matrimony_lib.Fragments.Mat_Blocked_profile.match_list;
        await(() -> brinoria.matrimony_lib.Fragments.Mat_Blocked_profile.id_2.containsAll(java.util.List.of("2005", "2006", "2007")));
        firstRow(blocked);
        blocked.requestRectangleOnScreen(new android.graphics.Rect(0, 0, blocked.getWidth(), blocked.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = blocked.findViewHolderForAdapterPosition(i);
            // Rows 0 and 1 must both lie within the list's bounds and show at their full height;
            // the row index is the failure message.
            assertTrue("row " + i, row != null && row.itemView.getTop() >= 0 && row.itemView.getBottom() <= blocked.getHeight()
                    && row.itemView.getGlobalVisibleRect(shown) && shown.height() == row.itemView.getHeight());
        }
    }

    /**
     * A bride and a groom sign up with their photos: the groom's matches show her photo and, scrolled
     * to their end, her row; the interest he sends lists under his "Profile Interested by Me" and
     * under her "My Profile Interested by Others".
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anInterestSentFromAPhotoRowListsOnBothPhones() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        // Two registered members of opposite gender; the home opens as whoever the user_id
        // preference names, which here is the groom, 1002.
        MatrimonyTestSupport.registerThroughSteps(server, "1002", "9876500000", "Arun", "Male", "1", "1995");
        Mat_Match_List groom = openHome();
        // With the bride as his only match, her row is position 0; scrolling to the end also lets
        // the list ask for more.
        View row = shownAtTheEnd(Mat_Matched_profile.match_list);
        await(() -> ((android.widget.ImageView) row.findViewById(R.id.profile_image)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.Bitmap photo = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) row.findViewById(R.id.profile_image)).getDrawable()).getBitmap();
        // Samples the centre pixel of the loaded bitmap; only the green channel is compared,
        // within 24 of the seeded photo's green.
        int got = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        assertTrue(Integer.toHexString(got), Math.abs(android.graphics.Color.green(got) - android.graphics.Color.green(MatrimonyTestSupport.PHOTO)) < 24);
        // her full view draws her photo, and so does its Photos
        while (shadowOf(groom).getNextStartedActivity() != null) {
            // screens started earlier in the test
        }
        tapInPage(row.findViewById(R.id.next_page_one));
        Mat_Match_full_view full = Robolectric.buildActivity(Mat_Match_full_view.class, shadowOf(groom).getNextStartedActivity()).setup().get();
        await(() -> !full.getSupportFragmentManager().getFragments().isEmpty());
        View her = full.getSupportFragmentManager().getFragments().get(0).requireView();
        // Her full view's first image must show her photo.
        drawnInThePhotosColour(her.findViewById(R.id.pro_img_1));
        tapInPage(her.findViewById(R.id.full_view_image));
        // Tapping the full view's image starts Mat_Image_show, built here with the recorded
        // Intent.
        android.app.Activity photos = Robolectric.buildActivity(brinoria.matrimony_lib.Activity.Mat_Image_show.class,
                shadowOf(full).getNextStartedActivity()).setup().get();
        drawnInThePhotosColour(photos.findViewById(R.id.demoView));
        // his own profile's slider draws his photo
        tap(groom.findViewById(R.id.my_profile));
        Mat_My_Profile mine = Robolectric.buildActivity(Mat_My_Profile.class, shadowOf(groom).getNextStartedActivity()).setup().get();
        // The slider on his own profile screen must draw his photo too.
        drawnInThePhotosColour(mine.findViewById(R.id.imageSlider).findViewById(R.id.iv_auto_image_slider));
        tapInPage(row.findViewById(R.id.line_intrest));
        // The interest is stored with her id, 1001, as the receiver.
        await(() -> !server.store.find("mat_interests", "to", "1001").isEmpty());
        // Selects the tab by its title rather than by index, as the member would.
        openTab(groom, "Profile Interested by Me");
        await(() -> brinoria.matrimony_lib.Fragments.Mat_Interest_profile.id_2.contains("1001"));
        // Her row must show whole at the end of that one-profile list.
        shownAtTheEnd(brinoria.matrimony_lib.Fragments.Mat_Interest_profile.match_list);

        // Switches the stored user_id to the bride, so the home opened next belongs to her.
        new Mat_SharedPreference().putString(groom, "user_id", "1001");
        openTab(openHome(), "My Profile Interested by Others");
        // On her side, the groom, 1002, must appear in Mat_Interest_by_me_profile.
        await(() -> brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile.id_2.contains("1002"));
    }

    /** Once loaded, the view is over 100 px each way and draws the picked photo's colour at its middle. */
    private static void drawnInThePhotosColour(View view) throws InterruptedException {
        // Waits until the image has loaded as a bitmap drawable, then runs the looper so the view
        // has its final size.
        await(() -> ((android.widget.ImageView) view).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        shadowOf(Looper.getMainLooper()).idle();
        // Rejects a view laid out too small to be a real picture; the size is the failure message.
        assertTrue(view.getWidth() + "x" + view.getHeight(), view.getWidth() > 100 && view.getHeight() > 100);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // Draws the whole view rather than reading the drawable's bitmap, so scaling and placement
        // within the view count as well.
        view.draw(new android.graphics.Canvas(drawn));
        int got = drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // Same green-channel check as the row photo: within 24 of the seeded photo.
        assertTrue(Integer.toHexString(got), Math.abs(android.graphics.Color.green(got) - android.graphics.Color.green(MatrimonyTestSupport.PHOTO)) < 24);
    }

    /** Selects the home's tab with this title. */
    private static void openTab(Mat_Match_List home, String title) {
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares the title with the tab's CharSequence text. The loop does not
            // stop at a match, and if no title matches nothing is tapped.
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                View tab = tabs.getTabAt(i).view;
                // Scrolls the tab into the strip before tapping it, since an off-screen tab would
                // not take the tap.
                tab.requestRectangleOnScreen(new android.graphics.Rect(0, 0, tab.getWidth(), tab.getHeight()), true);
                shadowOf(Looper.getMainLooper()).idle();
                tap(tab);
            }
        }
        // Runs the looper once more so the pager's change to that tab goes through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a tab's one-profile list to its end, where it asks for more: the profile's row shows whole in the list. */
    private View shownAtTheEnd(RecyclerView rows) throws InterruptedException {
        // Ensures the list has a first row before asking for its adapter's item count.
        firstRow(rows);
        for (int i = 0; i < 2; i++) {
            // Scrolls to the last item twice, settling each time, because reaching the end asks
            // for more and the first answer can change the count.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            MatrimonyTestSupport.settle(server);
        }
        // Waits until row 0 lies fully inside the list's bounds, which the one-profile list needs
        // for its row to show whole.
        await(() -> rows.findViewHolderForAdapterPosition(0) != null
                && rows.findViewHolderForAdapterPosition(0).itemView.getTop() >= 0
                && rows.findViewHolderForAdapterPosition(0).itemView.getBottom() <= rows.getHeight());
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The full views of the viewed and the interests tabs take back the interest sent. */
    @Test
    public void anInterestIsTakenBackFromTheFullViews() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        // Arun both viewed the member and sent her an interest, so he shows on tab 1 and on the
        // interests tab.
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1994");
        link("mat_views", "2001", "1001");
        link("mat_interests", "2001", "1001");
        Mat_Match_List list = Robolectric.buildActivity(Mat_Match_List.class).setup().get();
        for (int tab : new int[]{1, 5}) {
            // Re-inserted on each pass, because the previous pass took the member's interest back
            // out of the store.
            link("mat_interests", "1001", "2001");
            list.viewPager.setCurrentItem(tab);
            await(() -> (tab == 1 ? brinoria.matrimony_lib.Fragments.Mat_Viewed_profile.profileIds
                    : brinoria.matrimony_lib.Fragments.Mat_Interest_profile.id_2).contains("2001"));
            // Tab 1 opens Mat_Second_full_view and tab 5 Mat_Sixth_full_view; both are started at
            // position 0 of their tab's list.
            Class<? extends android.app.Activity> screen = tab == 1 ? Mat_Second_full_view.class : Mat_Sixth_full_view.class;
            android.app.Activity page = Robolectric.buildActivity(screen, new Intent().putExtra("pos", 0)).setup().get();
            // Tag "1" on the star is taken as the page having bound the sent interest; tapping
            // before that would send the wrong request.
            await(() -> page.findViewById(R.id.intrest) != null && "1".equals(page.findViewById(R.id.intrest).getTag()));
            tap(page.findViewById(R.id.line_intrest));
            // Only rows sent by 1001 must be gone; Arun's interest to her stays.
            await(() -> server.store.find("mat_interests", "from", "1001").isEmpty());
        }
    }

    /** A favourite tapped on a viewed profile that has left meanwhile is refused: the heart can be tapped again. */
    @Test
    public void aRefusedFavouriteLeavesTheHeartTappable() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1994");
        link("mat_views", "2001", "1001");
        Mat_Match_List list = Robolectric.buildActivity(Mat_Match_List.class).setup().get();
        list.viewPager.setCurrentItem(1);
        await(() -> brinoria.matrimony_lib.Fragments.Mat_Viewed_profile.profileIds.contains("2001"));
        // the tab may reload as the pager settles: the page opens once its list has stayed as it is
        MatrimonyTestSupport.settle(server);
        android.app.Activity page = Robolectric.buildActivity(Mat_Second_full_view.class, new Intent().putExtra("pos", 0)).setup().get();
        // Tag "0" shows the page has bound Arun as not yet a favourite.
        await(() -> page.findViewById(R.id.fav) != null && "0".equals(page.findViewById(R.id.fav).getTag()));
        // Arun is removed after the page is bound, so the favourite request reaches the server but
        // is refused.
        server.store.table("mat_members").removeIf(row -> "2001".equals(row.get("user_id")));
        // The request count is taken before the tap, so await below sees exactly the request the
        // tap sent.
        int asked = server.requests.size();
        tap(page.findViewById(R.id.line_fav));
        await(() -> server.requests.size() > asked);
        MatrimonyTestSupport.settle(server);
        // After the refusal, both the heart and its surrounding line must accept taps again.
        assertTrue(page.findViewById(R.id.fav).isClickable() && page.findViewById(R.id.line_fav).isClickable());
    }

    /** A favourite who has left meanwhile: the favourites tab's refused unfavourite leaves the row's heart tappable. */
    @Test
    public void aRefusedUnfavouriteLeavesTheFavouritesRowTappable() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1994");
        // Seeds Arun as an existing favourite so the favourites tab, pager page 3, has a row.
        link("mat_favorites", "1001", "2001");
        Mat_Match_List list = openHome();
        list.viewPager.setCurrentItem(3, false);
        // Waits for the first row, settles, then reads the row again, since the tab may rebind it
        // in between.
        firstRow(Mat_Favirates_profile.match_list);
        MatrimonyTestSupport.settle(server);
        View row = firstRow(Mat_Favirates_profile.match_list);
        // Removes Arun after the row is bound, so the unfavourite request is refused.
        server.store.table("mat_members").removeIf(r -> "2001".equals(r.get("user_id")));
        int asked = server.requests.size();
        tapInPage(row.findViewById(R.id.line_favirotes));
        await(() -> server.requests.size() > asked);
        MatrimonyTestSupport.settle(server);
        // Both the heart and its line must be tappable again after the refusal.
        assertTrue(row.findViewById(R.id.favirotes).isClickable() && row.findViewById(R.id.line_favirotes).isClickable());
    }

    /** On both interest tabs, an interest tapped on a row whose member has left meanwhile is refused: the star can be tapped again. */
    @Test
    public void aRefusedInterestLeavesTheInterestTabsStarTappable() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1994");
        MatrimonyTestSupport.otherMember(server, "2002", "Mani", "1", "1994");
        // 2001 sent her an interest (tab 4) and she sent one to 2002 (tab 5), so each interest tab
        // has one row.
        link("mat_interests", "2001", "1001");
        link("mat_interests", "1001", "2002");
        Mat_Match_List list = Robolectric.buildActivity(Mat_Match_List.class).setup().get();
        for (int tab : new int[]{4, 5}) {
            // Picks the member listed on the tab being checked: 2001 on tab 4, 2002 on tab 5.
            String id = tab == 4 ? "2001" : "2002";
            list.viewPager.setCurrentItem(tab, false);
            await(() -> (tab == 4 ? brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile.id_2
                    : brinoria.matrimony_lib.Fragments.Mat_Interest_profile.id_2).contains(id));
            MatrimonyTestSupport.settle(server);
            View row = firstRow(tab == 4 ? brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile.match_list
                    : brinoria.matrimony_lib.Fragments.Mat_Interest_profile.match_list);
            // Removes that member after the row is bound, so the star's request is refused.
            server.store.table("mat_members").removeIf(member -> id.equals(member.get("user_id")));
            int asked = server.requests.size();
            tapInPage(row.findViewById(R.id.line_intrest));
            await(() -> server.requests.size() > asked);
            MatrimonyTestSupport.settle(server);
            // The star and its line must take taps again on both tabs.
            assertTrue(row.findViewById(R.id.intrest).isClickable() && row.findViewById(R.id.line_intrest).isClickable());
        }
    }

    /**
     * Each tab, and the filter's results, hold twelve profiles, more than a first page: the full view, opened from
     * row 0 and swiped to its end, adds the other two; back in the list, scrolled to its end, they show with their marks.
     */
    @Test
    public void eachTabsFullViewAddsTheNextPageWithItsMarks() throws Exception {
        // A male member this time; each bride 2001 to 2012 viewed him, was viewed, is a favourite
        // and has his interest, while members 3001 to 3012 are only blocked.
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Arun", "Male", "1", "1995");
        for (int i = 2001; i <= 2012; i++) {
            MatrimonyTestSupport.otherMember(server, "" + i, "Bride " + i, "2", "1998");
            // The blocked members are named from the loop index, so id 3011 is named "Member
            // 2011".
            MatrimonyTestSupport.otherMember(server, "" + (i + 1000), "Member " + i, "2", "1998");
            link("mat_views", "" + i, "1001");
            link("mat_views", "1001", "" + i);
            link("mat_favorites", "1001", "" + i);
            link("mat_interests", "1001", "" + i);
            link("mat_blocks", "1001", "" + (i + 1000));
        }
        Mat_Match_List home = openHome();
        // then the filter's results (7), from the home's Filter and its OK
        for (int tab : new int[]{0, 1, 2, 3, 5, 6, 7}) {
            // The activity that starts the full view: the home for tabs, Mat_Filter_List for the
            // filter.
            android.app.Activity list = home;
            RecyclerView rows;
            while (shadowOf(home).getNextStartedActivity() != null) {
                // screens started earlier in the test
            }
            if (tab < 7) {
                tapInPage(((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tabs)).getTabAt(tab).view);
                // the pager slides to the tab as the screen draws
                await(() -> { home.viewPager.computeScroll(); return home.viewPager.getScrollX() == tab * home.viewPager.getWidth(); });
                // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and
                // position, which finds the fragment for this tab.
                rows = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_pager + ":" + tab)
                        .requireView().findViewById(R.id.match_list);
            } else {
                tap(home.findViewById(R.id.filter));
                Mat_Filter filter = Robolectric.buildActivity(Mat_Filter.class, shadowOf(home).getNextStartedActivity()).setup().get();
                tap(filter.findViewById(R.id.ok_filter));
                // Tapping OK starts Mat_Filter_List; its list is read from the static
                // Mat_Filter_profile.match_list.
                list = Robolectric.buildActivity(Mat_Filter_List.class, shadowOf(filter).getNextStartedActivity()).setup().get();
                rows = brinoria.matrimony_lib.Fragments.Mat_Filter_profile.match_list;
            }
            firstRow(rows);
            MatrimonyTestSupport.settle(server);
            tapInPage(firstRow(rows).findViewById(R.id.next_page_one));
            Intent opened = shadowOf(list).getNextStartedActivity();
            // The full view's class differs by tab, so it is built from the class named in the
            // recorded Intent.
            android.app.Activity page = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), opened).setup().get();
            androidx.viewpager.widget.ViewPager profiles = page.findViewById(R.id.view_pager);
            // getCount is read on every pass, so pages the view adds while it is swiped are
            // visited too.
            for (int p = 1; p < profiles.getAdapter().getCount(); p++) {
                profiles.setCurrentItem(p);
                // the page shown loads its profile; it is swiped past only once that is bound
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
                // instantiateItem returns the fragment already held for position p, so its bound
                // view can be checked.
                View shown = ((androidx.fragment.app.Fragment) profiles.getAdapter().instantiateItem(profiles, p)).requireView().findViewById(R.id.full_view);
                await(() -> shown.getVisibility() == View.VISIBLE);
                MatrimonyTestSupport.settle(server);
            }
            // A first page holds ten profiles, so twelve means the next two were added.
            assertEquals(12, profiles.getAdapter().getCount());
            page.onBackPressed();
            // Rows 10 and 11 are the added profiles; p equal to 10 expects "Bride 2011", or
            // "Member 2011" on the blocked tab.
            for (int p = 10; p < 12; p++) {
                rows.scrollToPosition(p);
                MatrimonyTestSupport.settle(server);
                View row = rows.findViewHolderForAdapterPosition(p).itemView;
                assertEquals((tab == 6 ? "Member " : "Bride ") + (2001 + p), ((android.widget.TextView) row.findViewById(R.id.profile_name)).getText().toString());
                // Every bride is a favourite, so her row shows the filled heart; blocked rows show
                // the plain heart.
                assertEquals(tab == 6 ? R.drawable.mat_ic_heart : R.drawable.mat_ic_fave_heart,
                        shadowOf(row.findViewById(R.id.favirotes).getBackground()).getCreatedFromResId());
                // The star check is skipped on the blocked tab, where the member sent no
                // interests.
                assertTrue(tab == 6 || shadowOf(row.findViewById(R.id.intrest).getBackground()).getCreatedFromResId() == R.drawable.mat_ic_fav_star);
                for (int button : new int[]{R.id.line_intrest, R.id.line_favirotes, R.id.next_page_one}) {
                    // the filter's last row shows its buttons whole, inside the window
                    android.graphics.Rect shown = new android.graphics.Rect();
                    // The whole-button check applies only to the filter's last row, p equal to 11
                    // on index 7.
                    assertTrue(tab < 7 || p < 11 || row.findViewById(button).getGlobalVisibleRect(shown) && shown.height() == row.findViewById(button).getHeight());
                }
            }
        }
        // an added blocked profile is unblocked from its row
        tapInPage(brinoria.matrimony_lib.Fragments.Mat_Blocked_profile.match_list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.line_intrest));
        await(() -> !brinoria.matrimony_lib.Fragments.Mat_Blocked_profile.id_2.contains("3012"));
    }

    /** A match who left meanwhile: the server answers "failed", the heart can be tapped again and the block's dialog closes. */
    @Test
    public void aFailedAnswerLeavesTheMatchsFullViewUsable() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1995");
        openHome();
        await(() -> Mat_Matched_profile.id_2.contains("2001"));
        MatrimonyTestSupport.settle(server);
        Mat_Match_full_view page = Robolectric.buildActivity(Mat_Match_full_view.class, new Intent().putExtra("pos", 0)).setup().get();
        // Waits until the page has bound the match as not yet a favourite, then settles before
        // removing him.
        await(() -> page.findViewById(R.id.fav) != null && "0".equals(page.findViewById(R.id.fav).getTag()));
        MatrimonyTestSupport.settle(server);
        // Arun leaves after the page is bound, so the next requests are answered as failed.
        server.store.table("mat_members").removeIf(row -> "2001".equals(row.get("user_id")));

        tap(page.findViewById(R.id.line_fav));
        // The latest dialog, the one shown while the request runs, must close after the failed
        // answer.
        await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(page.findViewById(R.id.fav).isClickable() && page.findViewById(R.id.line_fav).isClickable());

        // Blocks through the options menu and confirms with the dialog's positive button.
        shadowOf(page).clickMenuItem(R.id.action_block);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Captures the dialog shown after the confirmation, so the wait is on that one and not a
        // later one.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        // The failed block leaves Arun among the matches.
        assertTrue(Mat_Matched_profile.id_2.contains("2001"));
    }

    /** A member who blocked another opens the blocked tab and sees that profile's row. */
    private void openTheBlockedTab() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2005", "Mani", "1", "1994");
        // One blocked member, so the blocked tab's first row is his.
        link("mat_blocks", "1001", "2005");
        Mat_Match_List list = openHome();
        list.viewPager.setCurrentItem(6, false);
        // Returns only once the blocked tab has laid out its first row.
        firstRow(brinoria.matrimony_lib.Fragments.Mat_Blocked_profile.match_list);
    }

    @Test
    public void unblockFromTheBlockedTab() throws Exception {
        openTheBlockedTab();

        // The block full view opens at position 0 of the blocked tab's list.
        Mat_Block_full_view page = Robolectric.buildActivity(Mat_Block_full_view.class, new Intent().putExtra("pos", 0)).setup().get();
        await(() -> !page.getSupportFragmentManager().getFragments().isEmpty());
        shadowOf(page).clickMenuItem(R.id.action_un_block);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the unblock empties mat_blocks, which held only the one seeded row.
        await(() -> server.store.table("mat_blocks").isEmpty());
    }

    @Test
    public void unblockFromABlockedRow() throws Exception {
        openTheBlockedTab();
        // The row's line_intrest unblocks directly, with no dialog.
        tapInPage(firstRow(brinoria.matrimony_lib.Fragments.Mat_Blocked_profile.match_list).findViewById(R.id.line_intrest));
        await(() -> server.store.table("mat_blocks").isEmpty());
    }

    /** A refresh while the next page is on its way lists the matches from the first page on, once. */
    @Test
    public void aRefreshWhileTheNextPageLoadsStartsTheListAgain() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        java.util.List<String> members = new java.util.ArrayList<>();
        for (int i = 2001; i <= 2012; i++) {
            MatrimonyTestSupport.otherMember(server, String.valueOf(i), "Member " + i, "1", "1995");
            members.add(String.valueOf(i));
        }
        Mat_Match_List list = openHome();
        // Twelve matches with a first page of ten: 2010 being listed means the first page is in.
        await(() -> Mat_Matched_profile.id_2.contains("2010"));
        MatrimonyTestSupport.settle(server);
        // Finds the live matches fragment through the fragment manager, because loadMore is called
        // on that instance.
        Mat_Matched_profile tab = (Mat_Matched_profile) list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Mat_Matched_profile).findFirst().get();
        int asked = server.requests.size();
        tab.loadMore();
        // the next page is answered, and the list is loaded again (as a pull to refresh does) before the screen takes it in
        while (server.requests.size() == asked) {
            Thread.sleep(20);
        }
        // Gives the server time to answer the next page before the refresh is started.
        Thread.sleep(500);
        // Clicking Retry loads the list again from its first page while the earlier answer is
        // still pending.
        Mat_Matched_profile.retry.performClick();
        MatrimonyTestSupport.settle(server);
        // The first ten ids must be 2001 to 2010 in order; had the pending page been added before
        // the reload, they would not start at 2001.
        assertEquals(members.subList(0, 10), Mat_Matched_profile.id_2.subList(0, 10));
    }

    /** Swiped off the second-to-last match and back before the next page comes, the full view adds that page once. */
    @Test
    public void aMatchRevisitedBeforeTheNextPageComesAddsItOnce() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        for (int i = 2001; i <= 2012; i++) {
            MatrimonyTestSupport.otherMember(server, String.valueOf(i), "Member " + i, "1", "1995");
        }
        openHome();
        await(() -> Mat_Matched_profile.id_2.contains("2010"));
        MatrimonyTestSupport.settle(server);
        // The full view starts at match 0 of the ten already listed.
        Mat_Match_full_view page = Robolectric.buildActivity(Mat_Match_full_view.class, new Intent().putExtra("pos", 0)).setup().get();
        androidx.viewpager.widget.ViewPager profiles = page.findViewById(R.id.view_pager);
        // Going to 8, the second-to-last of the ten, then to 9 and back to 8 reaches the page that
        // asks for more more than once before the answer arrives.
        profiles.setCurrentItem(8);
        profiles.setCurrentItem(9);
        profiles.setCurrentItem(8);
        await(() -> Mat_Matched_profile.id_2.contains("2012"));
        MatrimonyTestSupport.settle(server);
        // Twelve means the next page's two members were added only once; adding them twice would
        // give fourteen.
        assertEquals(12, Mat_Matched_profile.id_2.size());
    }
}
