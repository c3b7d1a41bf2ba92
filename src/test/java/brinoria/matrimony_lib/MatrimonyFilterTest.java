package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The partner filter from the home drawer and its results. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyFilterTest {
    private StandInServer server;
    private org.robolectric.android.controller.ActivityController<Mat_Match_List> home;
    private org.robolectric.android.controller.ActivityController<Mat_Filter_List> found;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
    }

    @After
    public void tearDown() throws Exception {
        MatrimonyTestSupport.settle(server);
    }

    @Test
    public void partnerFilterFromTheDrawerListsItsResults() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1995");
        MatrimonyTestSupport.otherMember(server, "2003", "Bala", "1", "1950");

        org.robolectric.android.controller.ActivityController<Mat_Match_List> home = Robolectric.buildActivity(Mat_Match_List.class).setup();
        Mat_Match_List list = home.get();
        while (shadowOf(list).getNextStartedActivity() != null) {
            // screens started earlier in the test
        }
        list.onNavigationItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.nav_gallery));
        Intent filterIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(Mat_Filter.class.getName(), filterIntent.getComponent().getClassName());
        Mat_Filter filter = Robolectric.buildActivity(Mat_Filter.class, filterIntent).setup().get();
        filter.findViewById(R.id.ok_filter).performClick();
        Intent results = shadowOf(filter).getNextStartedActivity();
        assertEquals(Mat_Filter_List.class.getName(), results.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<Mat_Filter_List> found = Robolectric.buildActivity(Mat_Filter_List.class, results).setup();
        await(() -> brinoria.matrimony_lib.Fragments.Mat_Filter_profile.id_2.contains("2001"));
        // born 1950: outside the saved age range (own age up to 60)
        assertFalse(brinoria.matrimony_lib.Fragments.Mat_Filter_profile.id_2.contains("2003"));
            // leave no screen running into the next test (the lists are shared statics)
        found.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** Rasi picked in the filter's drawer without Kadagam: the results leave out a member whose rasi is Kadagam. */
    @Test
    public void theFiltersRasiDrawerNarrowsTheResults() throws Exception {
        Mat_Filter filter = openFilter();
        member("2001", "secondary[rasi]", "4");
        member("2002", "secondary[rasi]", "1");
        android.widget.ListView rasi = openDrawer(filter, R.id.rasi_txt);
        await(() -> rasi.getChildCount() > 4);
        assertEquals("கடகம் (Kadagam)", rasi.getItemAtPosition(4));
        MatrimonyTestSupport.tapRow(rasi, 4);
        results(filter, "2002", "2001");
    }

    /** Each of the filter's fields, which read "Any" or "Does not matter", has a word above it saying what it picks. */
    @Test
    public void eachFilterFieldSaysWhatItPicks() throws Exception {
        Mat_Filter filter = openFilter();
        for (int id : new int[]{R.id.age_txt, R.id.mother_tougue_txt, R.id.maritial_status_txt, R.id.height_txt, R.id.weight_txt,
                R.id.body_type_txt, R.id.complexion_txt, R.id.disability_txt, R.id.country_txt, R.id.eating_habit_txt,
                R.id.drinking_habit_txt, R.id.smoking_habit_txt, R.id.education_txt, R.id.occupation_txt, R.id.employed_txt,
                R.id.annual_income_txt, R.id.family_status_txt, R.id.family_type_txt, R.id.family_value_txt, R.id.rasi_txt,
                R.id.natchathiram_txt, R.id.dosam_txt, R.id.district_txt, R.id.state_txt}) {
            android.view.View label = labelAbove(filter, id);
            // a word, not the field above (which the user taps); tap asserts it shows and has a word, and does nothing
            assertFalse(label.isClickable());
            tap(label);
            assertTrue(label.getBottom() <= filter.findViewById(id).getTop());
        }
        assertEquals("Mother tongue", ((TextView) labelAbove(filter, R.id.mother_tougue_txt)).getText().toString());
        home.pause().stop().destroy();
    }

    /**
     * Only Telugu ticked in the mother tongue drawer and only Never Married in the marital status
     * one (Done closing each drawer): a Tamil member and a widowed one are left out.
     */
    @Test
    public void aMotherTongueAndAMaritalStatusPickLeaveOnlyMatchingMembers() throws Exception {
        Mat_Filter filter = openFilter();
        member("2001", "primary[mother_tongue]", "1", "primary[marital_status]", "1");
        member("2002", "primary[mother_tongue]", "2", "primary[marital_status]", "1");
        member("2003", "primary[mother_tongue]", "2", "primary[marital_status]", "2");
        for (String[] pick : new String[][]{{"Any", "Telugu"}, {"Doesn`t Matter", "Never Married"}}) {
            android.widget.ListView list = openDrawer(filter, pick[1].equals("Telugu") ? R.id.mother_tougue_txt : R.id.maritial_status_txt);
            await(() -> list.getChildCount() > 2);
            // the leading entry unticks every row, then the one entry is ticked
            assertEquals(pick[0], list.getItemAtPosition(0));
            MatrimonyTestSupport.tapRow(list, 0);
            MatrimonyTestSupport.tapRow(list, java.util.Arrays.asList(list.getAdapter().getItem(1), list.getAdapter().getItem(2)).indexOf(pick[1]) + 1);
            tap(filter.findViewById(R.id.txt_done));
            await(() -> {
                filter.drawer.computeScroll();
                return !filter.drawer.isDrawerVisible(android.view.Gravity.END);
            });
        }
        assertEquals("Telugu", ((TextView) filter.findViewById(R.id.mother_tougue_txt)).getText().toString());
        assertEquals("Never Married", ((TextView) filter.findViewById(R.id.maritial_status_txt)).getText().toString());
        results(filter, "2002", "2001", "2003");
    }

    /**
     * The height and weight drawers open on the saved range, found in the server's lists by the
     * texts the app saved; a narrower range leaves out a member taller and one heavier than it.
     */
    @Test
    public void heightAndWeightOpenOnTheSavedRangeAndFilterByThePickedOne() throws Exception {
        Mat_Filter filter = openFilter();
        member("2001", "secondary[height]", "10", "secondary[weight]", "20");
        member("2002", "secondary[height]", "25", "secondary[weight]", "20");
        member("2003", "secondary[height]", "10", "secondary[weight]", "80");
        String[][] ranges = {{"4ft 6in / 137 cms", "7ft / 213 cms", "6", "12", "5ft / 152 cms to\n5ft 6in / 168 cms"},
                {"41 Kg", "150 Kg", "9", "29", "50 Kg to 70 Kg"}};
        for (String[] range : ranges) {
            TextView field = filter.findViewById(range[0].startsWith("4ft") ? R.id.height_txt : R.id.weight_txt);
            openDrawer(filter, field.getId());
            Spinner from = filter.findViewById(R.id.from_spinner);
            Spinner to = filter.findViewById(R.id.to_spinner);
            assertEquals(range[0], from.getSelectedItem());
            assertEquals(range[1], to.getSelectedItem());
            assertTrue(from.isShown() && from.getHeight() > 0 && to.isShown() && to.getHeight() > 0);
            from.setSelection(Integer.parseInt(range[2]));
            await(() -> field.getText().toString().startsWith(range[4].substring(0, 5)));
            to.setSelection(Integer.parseInt(range[3]));
            await(() -> field.getText().toString().equals(range[4]));
            filter.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            await(() -> {
                filter.drawer.computeScroll();
                return !filter.drawer.isDrawerVisible(android.view.Gravity.END);
            });
        }
        results(filter, "2001", "2002", "2003");
    }

    /** A favourite tapped in the results on a member who has left meanwhile is refused: the heart can be tapped again. */
    @Test
    public void aRefusedFavouriteInTheResultsLeavesTheHeartTappable() throws Exception {
        Mat_Filter filter = openFilter();
        member("2001");
        android.view.View row = firstResult(filter);
        server.store.table("mat_members").removeIf(m -> "2001".equals(m.get("user_id")));
        int asked = server.requests.size();
        tap(row.findViewById(R.id.line_favirotes));
        await(() -> server.requests.size() > asked);
        MatrimonyTestSupport.settle(server);
        assertTrue(row.findViewById(R.id.favirotes).isClickable() && row.findViewById(R.id.line_favirotes).isClickable());
        found.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** Sending and taking back an interest from the results, twice, starts no more request threads each time. */
    @Test
    public void eachInterestTapInTheResultsStartsNoNewRequestThreads() throws Exception {
        Mat_Filter filter = openFilter();
        member("2001");
        android.view.View row = firstResult(filter);
        java.util.function.LongSupplier dispatchers = () -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
        long threads = 0;
        for (int i = 0; i < 4; i++) {
            boolean sent = i % 2 == 0;
            tap(row.findViewById(R.id.line_intrest));
            await(() -> server.store.find("mat_interests", "from", "1001").isEmpty() != sent);
            MatrimonyTestSupport.settle(server);
            if (i == 0) {
                threads = dispatchers.getAsLong();
            }
        }
        assertEquals(threads, dispatchers.getAsLong());
        found.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** OK's results list, opened, with its first row shown once the list has settled. */
    private android.view.View firstResult(Mat_Filter filter) throws InterruptedException {
        tap(filter.findViewById(R.id.ok_filter));
        found = Robolectric.buildActivity(Mat_Filter_List.class, shadowOf(filter).getNextStartedActivity()).setup();
        androidx.recyclerview.widget.RecyclerView rows = brinoria.matrimony_lib.Fragments.Mat_Filter_profile.match_list;
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        MatrimonyTestSupport.settle(server);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The filter as the home's filter word opens it, for a member who signed up through the steps. */
    private Mat_Filter openFilter() throws Exception {
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        home = MatrimonyTestSupport.openHome();
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // screens started earlier in the test
        }
        tap(home.get().findViewById(R.id.filter));
        return Robolectric.buildActivity(Mat_Filter.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
    }

    /** Another member (a man born in 1995) with these profile fields. */
    private void member(String id, String... fields) {
        MatrimonyTestSupport.otherMember(server, id, "Member " + id, "1", "1995");
        for (int i = 0; i < fields.length; i += 2) {
            server.store.find("mat_members", "user_id", id).get(0).put(fields[i], fields[i + 1]);
        }
    }

    private static android.view.View labelAbove(Mat_Filter filter, int id) {
        android.view.View field = filter.findViewById(id);
        android.view.ViewGroup row = (android.view.ViewGroup) field.getParent();
        return row.getChildAt(row.indexOfChild(field) - 1);
    }

    /** Taps the field and waits for its drawer to slide in; the drawer's tick list. */
    private static android.widget.ListView openDrawer(Mat_Filter filter, int field) throws InterruptedException {
        tap(filter.findViewById(field));
        await(() -> {
            filter.drawer.computeScroll();
            return filter.drawer.isDrawerOpen(android.view.Gravity.END)
                    && filter.findViewById(R.id.nav_view2).getRight() == filter.drawer.getWidth();
        });
        return filter.findViewById(R.id.list1);
    }

    /** OK's results list: the kept member is listed and the others are not. */
    private void results(Mat_Filter filter, String kept, String... left) throws InterruptedException {
        tap(filter.findViewById(R.id.ok_filter));
        org.robolectric.android.controller.ActivityController<Mat_Filter_List> found =
                Robolectric.buildActivity(Mat_Filter_List.class, shadowOf(filter).getNextStartedActivity()).setup();
        await(() -> brinoria.matrimony_lib.Fragments.Mat_Filter_profile.id_2.contains(kept));
        for (String id : left) {
            assertFalse(id, brinoria.matrimony_lib.Fragments.Mat_Filter_profile.id_2.contains(id));
        }
        found.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
