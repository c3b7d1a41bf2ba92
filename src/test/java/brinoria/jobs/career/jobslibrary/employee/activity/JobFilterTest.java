package brinoria.jobs.career.jobslibrary.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import standin.StandInServer;

/** The home's filter: the job types (the server's list, none posted yet) are offered, one is picked and applied. */
@RunWith(RobolectricTestRunner.class)
public class JobFilterTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1e9c0d");
        server = StandInServer.start();
        server.store.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The filter as the home's link opens it, once its job types are listed. */
    static Job_Filter_Activity openFilter() throws Exception {
        Dynamic_Home_Activity home = Robolectric.buildActivity(Dynamic_Home_Activity.class,
                new Intent().putExtra("type", "cj").putExtra("message", "jobs_filter")).setup().get();
        Intent open = shadowOf(home).getNextStartedActivity();
        while (open != null && (open.getComponent() == null || !Job_Filter_Activity.class.getName().equals(open.getComponent().getClassName()))) {
            open = shadowOf(home).getNextStartedActivity();
        }
        assertTrue(open != null);
        Job_Filter_Activity filter = Robolectric.buildActivity(Job_Filter_Activity.class, open).setup().get();
        RecyclerView rows = filter.binding.getRecyclerView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
        return filter;
    }

    @Test
    public void thePickedJobTypeIsSavedAsTheFilter() throws Exception {
        Job_Filter_Activity filter = openFilter();
        RecyclerView rows = filter.binding.getRecyclerView();
        // each filter group shows its icon
        for (int id : new int[]{R.id.personalImg, R.id.skillImg, R.id.jobModeImg, R.id.locationImg, R.id.categoryImg,
                R.id.workModeImg, R.id.qualificationImg, R.id.experienceImg}) {
            assertTrue(((android.widget.ImageView) filter.findViewById(id)).getDrawable() != null);
        }
        rows.scrollToPosition(1);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View partTime = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Part Time", ((TextView) partTime.findViewById(R.id.job_row_title)).getText().toString());
        brinoria.tamilcalender.LibraryScreensTap.tap(partTime);
        assertEquals("1", filter.binding.getJobModeCountTxt().getText().toString());
        filter.binding.getFilterBtn().performClick();
        assertEquals("2", new PreferenceStore().getString(RuntimeEnvironment.getApplication(), "selectedJobTypes"));
    }

    /** More shows the personal and qualification tabs; Less hides them again. */
    @Test
    public void moreShowsThePersonalAndQualificationTabsAndLessHidesThem() throws Exception {
        Job_Filter_Activity filter = openFilter();
        View personal = filter.binding.getGenderLay();
        View qualification = filter.binding.getQualificationLay();
        assertFalse(personal.isShown() || qualification.isShown());
        brinoria.tamilcalender.LibraryScreensTap.tap(filter.binding.getJobModeLay());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("குறைக்க ", filter.binding.getJobModeTxt().getText().toString());
        assertTrue(personal.isShown() && personal.getHeight() > 0 && personal.getGlobalVisibleRect(new Rect()));
        assertTrue(qualification.isShown() && qualification.getHeight() > 0 && qualification.getGlobalVisibleRect(new Rect()));
        brinoria.tamilcalender.LibraryScreensTap.tap(filter.binding.getJobModeLay());
        assertFalse(personal.isShown() || qualification.isShown());
    }
}
