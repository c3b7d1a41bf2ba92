package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
        MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1995");
        MatrimonyTestSupport.otherMember(server, "2002", "Bala", "1", "1995");
        server.store.find("mat_members", "user_id", "2001").get(0).put("secondary[rasi]", "4");
        server.store.find("mat_members", "user_id", "2002").get(0).put("secondary[rasi]", "1");

        org.robolectric.android.controller.ActivityController<Mat_Match_List> home = MatrimonyTestSupport.openHome();
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // screens started earlier in the test
        }
        tap(home.get().findViewById(R.id.filter));
        Mat_Filter filter = Robolectric.buildActivity(Mat_Filter.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        tap(filter.findViewById(R.id.rasi_txt));
        android.widget.ListView rasi = filter.findViewById(R.id.list1);
        await(() -> {
            filter.drawer.computeScroll();
            return filter.drawer.isDrawerOpen(android.view.Gravity.END) && rasi.getChildCount() > 4
                    && filter.findViewById(R.id.nav_view2).getRight() == filter.drawer.getWidth();
        });
        assertEquals("கடகம் (Kadagam)", rasi.getItemAtPosition(4));
        MatrimonyTestSupport.tapRow(rasi, 4);
        tap(filter.findViewById(R.id.ok_filter));
        org.robolectric.android.controller.ActivityController<Mat_Filter_List> found =
                Robolectric.buildActivity(Mat_Filter_List.class, shadowOf(filter).getNextStartedActivity()).setup();
        await(() -> brinoria.matrimony_lib.Fragments.Mat_Filter_profile.id_2.contains("2002"));
        assertFalse(brinoria.matrimony_lib.Fragments.Mat_Filter_profile.id_2.contains("2001"));
        found.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
