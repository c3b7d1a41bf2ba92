/*
 * Puts FragmentDynamicFavCategory in a bare AppCompatActivity and runs it against a server seeded
 * with two top-level categories, three subcategories and a saved user. Each test commits the
 * fragment synchronously. Because the category list arrives asynchronously, the test then polls
 * with waitFor until one row per top-level category exists. Choices are read back from
 * ActivityUserReg.Companion's shared lists, which the fragment fills from the saved user and
 * changes on each tap. The last test checks that the fragment's view-model data has no observers
 * left once the fragment is replaced.
 */
package solrevia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import brinoria.tamilcalender.R;
import my.PrefsHelper;
import solrevia.user_register.ActivityUserReg;
import standin.StandInServer;

/**
 * The registration's category step: the server's categories show as chips with the user's saved
 * ones chosen; a tap adds or takes a subcategory from the registration's choice, and the box
 * shows whether all are chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentDynamicFavCategoryTest {
    StandInServer server;
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Clearing the store first keeps rows from any earlier test out of the row counts the
        // tests wait for.
        server.store.clear();
        // Rows without parent_id are top-level (ids 1 and 2). Rows 3 and 4 hang under 1 and row 5
        // under 2, so the fragment builds two blocks: the first with two subcategories, the second
        // with one.
        server.store.insert("solrevia_categories", Map.of("id", "1", "category", "Festivals"));
        server.store.insert("solrevia_categories", Map.of("id", "2", "category", "Temples"));
        server.store.insert("solrevia_categories", Map.of("id", "3", "parent_id", "1", "category", "Pongal"));
        server.store.insert("solrevia_categories", Map.of("id", "4", "parent_id", "1", "category", "Deepavali"));
        server.store.insert("solrevia_categories", Map.of("id", "5", "parent_id", "2", "category", "Murugan"));
        // The saved user's category carries comma-separated ids and names; "3,5" is what the first
        // test expects to become the list [3, 5].
        new PrefsHelper().putString(context, "TC_USER_INFO", "{\"status\":\"success\",\"userid\":\"U1\",\"name\":\"Kavin\","
                + "\"category\":{\"id\":\"3,5\",\"name\":\"Pongal,Murugan\"}}");
    }

    /**
     * Polls up to 200 times, sleeping 25 ms and then draining the main looper so posted results
     * run; that allows about five seconds before the final assert fails. The condition is checked
     * before each sleep, so one that is already true returns at once.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void chipsShowTheSavedChoiceAndTapsChangeTheRegistrationsChoice() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentDynamicFavCategory step = new FragmentDynamicFavCategory();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();

        waitFor(() -> step.binding.linearCategory.getChildCount() == 2);
        // The saved ids are copied into the shared list in their stored order.
        assertEquals(Arrays.asList("3", "5"), ActivityUserReg.Companion.getListofCategoryid());
        // Only two of the three subcategories are chosen, so the all box stays unchecked.
        assertFalse(step.binding.checkBoxAll.isChecked());
        // The fetched categories are also cached in prefs under tc_user_category, including the
        // ones not chosen.
        assertTrue(new PrefsHelper().getString(context, "tc_user_category").contains("Deepavali"));

        ViewGroup festivals = step.binding.linearCategory.getChildAt(0).findViewById(R.id.categoryList);
        // Block 0 holds category 1's subcategories; its child 1 is Deepavali, id 4, the one not
        // yet chosen.
        View deepavali = festivals.getChildAt(1).findViewById(R.id.linearSubCat);
        deepavali.performClick();
        // A tap on an unchosen subcategory appends its id and name at the end, giving 3,5,4; with
        // all three chosen the all box turns checked.
        assertEquals(Arrays.asList("3", "5", "4"), ActivityUserReg.Companion.getListofCategoryid());
        assertEquals(Arrays.asList("Pongal", "Murugan", "Deepavali"), ActivityUserReg.Companion.getListofCategory());
        assertTrue(step.binding.checkBoxAll.isChecked());

        // A second tap on the same view removes id 4 and keeps the others' order, so the box
        // unchecks again.
        deepavali.performClick();
        assertEquals(Arrays.asList("3", "5"), ActivityUserReg.Companion.getListofCategoryid());
        assertFalse(step.binding.checkBoxAll.isChecked());
    }

    @Test
    public void aSingleSavedCategoryShowsChosen() throws Exception {
        // Overrides setUp's user with a single id and no comma, to check that a lone value is
        // still read as one chosen category.
        new PrefsHelper().putString(context, "TC_USER_INFO", "{\"status\":\"success\",\"userid\":\"U1\",\"name\":\"Kavin\","
                + "\"category\":{\"id\":\"5\",\"name\":\"Murugan\"}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentDynamicFavCategory step = new FragmentDynamicFavCategory();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();

        waitFor(() -> step.binding.linearCategory.getChildCount() == 2);
        assertEquals(Arrays.asList("5"), ActivityUserReg.Companion.getListofCategoryid());
        assertEquals(Arrays.asList("Murugan"), ActivityUserReg.Companion.getListofCategory());
        // Block 1 is category 2, whose only subcategory is the chosen Murugan; a chosen chip shows
        // white text.
        ViewGroup temples = step.binding.linearCategory.getChildAt(1).findViewById(R.id.categoryList);
        assertEquals(context.getColor(R.color.white),
                ((TextView) temples.getChildAt(0).findViewById(R.id.textViewCatogoryText)).getCurrentTextColor());
    }

    @Test
    public void aReplacedStepNoLongerListensForTheCategories() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentDynamicFavCategory step = new FragmentDynamicFavCategory();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
        waitFor(() -> step.binding.linearCategory.getChildCount() == 2);

        // Replacing the fragment ends its view; the asserts then check that neither getMaster nor
        // errorMessage keeps an observer from it.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).commitNow();
        assertFalse(step.viewModel.getGetMaster().hasObservers());
        assertFalse(step.viewModel.getErrorMessage().hasObservers());
    }
}
