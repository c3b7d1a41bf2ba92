/*
 * Runs a four-step profile registration, or an edit of an existing profile, by hosting four step
 * fragments in a pager and keeping a StepView indicator, the NEXT/SUBMIT and previous buttons, and
 * the back key in agreement with the current page. Navigation state (stepView, currentStep,
 * viewPager, the buttons) and the database and preference handles are static fields, so static
 * helpers such as resetToFirstStep reach them without an instance. Before any jump forward through
 * the indicator or any final submission, input is read from static views declared on the step-one
 * and step-two fragment classes and checked in a fixed order; the first missing value raises a
 * toast and stops. Submission calls the step-one, step-two and step-three fragments' send methods
 * in that order. A new registration first shows a confirmation dialog built from the local
 * "matrimony" database, and close() ends the activity once the fourth step fragment's static
 * status reads "success".
 */
package brinoria.matrimony_lib;

import app.toast.MaterialToast;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment;
import brinoria.matrimony_lib.inter_face.Close_Activity;
import brinoria.matrimony_lib.pager.CustomViewPager;
import brinoria.matrimony_lib.stepview.StepView;

public class Mat_Registration_New extends AppCompatActivity implements Close_Activity {
    /**
     * Static, so static methods such as resetToFirstStep can move the indicator; it holds the view
     * found by the most recent onCreate.
     */
    public static StepView stepView;
    /**
     * Step index from 0 to 3 that the indicator shows; each navigation path here sets it together
     * with viewPager's item, and onPreviousClicked never lowers it below 0.
     */
    public static int currentStep = 0;
    /**
     * One connection shared by all instances; onCreate opens it only when it is null or closed,
     * and conform_dialog reads the profile table through it.
     */
    public static SQLiteDatabase mydatabase;
    /**
     * Replaced with a new object on every onCreate; conform_dialog reads the "user_id" value
     * through it.
     */
    public static Mat_SharedPreference sp;
    public static String status = null;
    public static String message;
    /**
     * Pager holding the four step fragments at positions 0 to 3; its current item decides which
     * step the next button and back key act on.
     */
    public static CustomViewPager viewPager;
    /**
     * The next button's label is "SUBMIT" only while page 3 is showing and "NEXT" otherwise;
     * previous is hidden on page 0.
     */
    public static TextView previous, next;
    public Context context = this;
    /**
     * "yes" marks an edit of an existing profile; it is read from the "edit" extra and passed to
     * every step fragment through the adapter and the next button.
     */
    public String edit = "no";
    /**
     * Page to open first, from the "page" extra; Bundle.getInt yields 0 when that key is absent,
     * so the flow then starts at step one.
     */
    public int page = 0;

    /**
     * Asks before leaving an unfinished registration; only the back key on page 0 reaches it, and
     * only when edit is not "yes".
     */
    public void back_dia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Mat_Registration_New.this);
        builder.setTitle("Example App");
        builder.setMessage("\u0ba8\u0bc0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b87\u0ba8\u0bcd\u0ba4 \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0b87\u0bb0\u0bc1\u0ba8\u0bcd\u0ba4\u0bc1 \u0bb5\u0bc6\u0bb3\u0bbf\u0baf\u0bc7\u0bb1 \u0bb5\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0bc1\u0b95\u0bbf\u0bb1\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bbe?");
        // The negative button does nothing more, since AlertDialog buttons dismiss the dialog on
        // their own; the positive button finishes the activity.
        builder.setNegativeButton("\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", Mat_Registration_New::ignoreDialogClick);
        builder.setPositiveButton("\u0b86\u0bae\u0bcd", this::finishOnDialogClick);
        builder.create().show();
    }

    /**
     * Does nothing unless the fourth step's status is "success". An edit only shows an update
     * toast, while a new registration also opens Mat_Match_List; both then finish, so going back
     * from the match list does not land on this form.
     */
    @Override
    public void close() {
        if (Mat_Step_four_fragment.status.equals("success")) {
            if (edit.equals("yes")) {
                MaterialToast.makeColoredToast(this, "Updated Successfully", 0, null, false).show();
            } else {
                MaterialToast.makeColoredToast(this, "Registration Done", 0, null, false).show();
                Intent match = new Intent(this, Mat_Match_List.class);
                startActivity(match);
            }
            finish();
        }
    }

    /**
     * Guards a jump from the step indicator to page 1, 2 or 3. Step-one fields are checked in
     * fixed order, and the first failure shows its toast and leaves the pager where it is. Page 1
     * needs only step one, while pages 2 and 3 also need the step-two dhosam and location values.
     * Example: page 3 with every step-one field filled, having_dhosam "Yes" and an empty dhosam
     * field shows "Choose Dhosam", valid stays false and the pager does not move.
     */
    private void click_function(int page) {
        if (Mat_Step_one_fragment.creator_name.getText().length() != 0) {
            if (Mat_Step_one_fragment.profile.getText().length() != 0 && !Mat_Step_one_fragment.profile.getText().equals("Not Specify")) {
                // When the name is empty the toast text depends on txt_chane_name: its label is
                // compared with several fixed escaped strings, each paired with its own message,
                // and "Enter the Name" is used when none match.
                if (Mat_Step_one_fragment.name.getText().length() != 0) {
                    if (Mat_Step_one_fragment.gender.getText().length() != 0 && !Mat_Step_one_fragment.gender.getText().equals("Not Specify")) {
                        // This outer test only fails when date, month and year are all empty,
                        // giving a single "Select Date of Birth" toast; a partly filled birth date
                        // falls through to the checks below, which name the first missing part.
                        if (Mat_Step_one_fragment.date.getText().length() != 0 || Mat_Step_one_fragment.month.getText().length() != 0 || Mat_Step_one_fragment.year.getText().length() != 0) {
                            // The placeholder texts "Date", "Month" and "Year" count as unfilled,
                            // the same as an empty field.
                            if (Mat_Step_one_fragment.date.getText().length() != 0 && !Mat_Step_one_fragment.date.getText().equals("Date")) {
                                if (Mat_Step_one_fragment.month.getText().length() != 0 && !Mat_Step_one_fragment.month.getText().equals("Month")) {
                                    if (Mat_Step_one_fragment.year.getText().length() != 0 && !Mat_Step_one_fragment.year.getText().equals("Year")) {
                                        if (Mat_Step_one_fragment.email.getText().length() != 0 && Mat_Step_one_fragment.email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                                            // The mobile field must be exactly 10 characters long.
                                            if (Mat_Step_one_fragment.mobile.length() != 0 && Mat_Step_one_fragment.mobile.length() == 10) {
                                                // "Not Specify" is the placeholder the pickers show
                                                // and is rejected like an empty value, here and in
                                                // the religion, caste and mother tongue checks
                                                // below.
                                                if (Mat_Step_one_fragment.marital_status.getText().length() != 0 && !Mat_Step_one_fragment.marital_status.getText().equals("Not Specify")) {

                                                    if (Mat_Step_one_fragment.mother.getText().length() != 0 && !Mat_Step_one_fragment.mother.getText().equals("Not Specify")) {

                                                        if (Mat_Step_one_fragment.religin.getText().length() != 0 && !Mat_Step_one_fragment.religin.getText().equals("Not Specify")) {

                                                            if (Mat_Step_one_fragment.caste.getText().length() != 0 && !Mat_Step_one_fragment.caste.getText().equals("Not Specify")) {
                                                                // steps three and four also need the step two details
                                                                boolean valid = page != 2 && page != 3;
                                                                if (page == 2) {
                                                                    // With having_dhosam "Yes" the dhosam field must
                                                                    // also be filled; any other value skips that check
                                                                    // and goes straight to the location checks.
                                                                    if (Mat_Step_two_fragment.having_dhosam.getText().equals("Yes")) {
                                                                        if (Mat_Step_two_fragment.dhosam.length() != 0) {
                                                                            if (Mat_Step_two_fragment.country.getText().length() != 0) {
                                                                                // State, district and city each pass when either the
                                                                                // picked value or its typed counterpart in the
                                                                                // matching edt_ field is non-empty; country has no
                                                                                // typed counterpart.
                                                                                if (Mat_Step_two_fragment.state.getText().length() != 0 || Mat_Step_two_fragment.edt_state.getText().length() != 0) {
                                                                                    if (Mat_Step_two_fragment.district.getText().length() != 0 || Mat_Step_two_fragment.edt_district.getText().length() != 0) {
                                                                                        if (Mat_Step_two_fragment.city.getText().length() != 0 || Mat_Step_two_fragment.edt_city.getText().length() != 0) {
                                                                                            valid = true;
                                                                                        } else
                                                                                            MaterialToast.makeDefaultToast(context, "Select / Enter City Living in").show();
                                                                                    } else
                                                                                        MaterialToast.makeDefaultToast(context, "Select / Enter District Living in").show();
                                                                                } else
                                                                                    MaterialToast.makeDefaultToast(context, "Select / Enter State Living in").show();
                                                                            } else
                                                                                MaterialToast.makeDefaultToast(context, "Select Country Living in").show();
                                                                        } else
                                                                            MaterialToast.makeDefaultToast(context, "Choose Dhosam").show();
                                                                    } else {
                                                                        // Location checks when no dhosam is declared; the
                                                                        // messages and order are the same as in the "Yes"
                                                                        // branch.
                                                                        if (Mat_Step_two_fragment.country.getText().length() != 0) {
                                                                            if (Mat_Step_two_fragment.state.getText().length() != 0 || Mat_Step_two_fragment.edt_state.getText().length() != 0) {
                                                                                if (Mat_Step_two_fragment.district.getText().length() != 0 || Mat_Step_two_fragment.edt_district.getText().length() != 0) {
                                                                                    if (Mat_Step_two_fragment.city.getText().length() != 0 || Mat_Step_two_fragment.edt_city.getText().length() != 0) {
                                                                                        valid = true;
                                                                                    } else
                                                                                        MaterialToast.makeDefaultToast(context, "Select / Enter City Living in").show();
                                                                                } else
                                                                                    MaterialToast.makeDefaultToast(context, "Select / Enter District Living in").show();
                                                                            } else
                                                                                MaterialToast.makeDefaultToast(context, "Select / Enter State Living in").show();
                                                                        } else
                                                                            MaterialToast.makeDefaultToast(context, "Select Country Living in").show();
                                                                    }
                                                                } else if (page == 3) {
                                                                    // Page 3 runs the same step-two checks as page 2;
                                                                    // the step-three fields are not checked before
                                                                    // reaching the last page.
                                                                    if (Mat_Step_two_fragment.having_dhosam.getText().equals("Yes")) {
                                                                        if (Mat_Step_two_fragment.dhosam.length() != 0) {
                                                                            if (Mat_Step_two_fragment.country.getText().length() != 0) {
                                                                                if (Mat_Step_two_fragment.state.getText().length() != 0 || Mat_Step_two_fragment.edt_state.getText().length() != 0) {
                                                                                    if (Mat_Step_two_fragment.district.getText().length() != 0 || Mat_Step_two_fragment.edt_district.getText().length() != 0) {
                                                                                        if (Mat_Step_two_fragment.city.getText().length() != 0 || Mat_Step_two_fragment.edt_city.getText().length() != 0) {
                                                                                            valid = true;
                                                                                        } else
                                                                                            MaterialToast.makeDefaultToast(context, "Select / Enter City Living in").show();
                                                                                    } else
                                                                                        MaterialToast.makeDefaultToast(context, "Select / Enter District Living in").show();
                                                                                } else
                                                                                    MaterialToast.makeDefaultToast(context, "Select / Enter State Living in").show();
                                                                            } else
                                                                                MaterialToast.makeDefaultToast(context, "Select Country Living in").show();
                                                                        } else
                                                                            MaterialToast.makeDefaultToast(context, "Choose Dhosam").show();
                                                                    } else {
                                                                        if (Mat_Step_two_fragment.country.getText().length() != 0) {
                                                                            if (Mat_Step_two_fragment.state.getText().length() != 0 || Mat_Step_two_fragment.edt_state.getText().length() != 0) {
                                                                                if (Mat_Step_two_fragment.district.getText().length() != 0 || Mat_Step_two_fragment.edt_district.getText().length() != 0) {
                                                                                    if (Mat_Step_two_fragment.city.getText().length() != 0 || Mat_Step_two_fragment.edt_city.getText().length() != 0) {
                                                                                        valid = true;
                                                                                    } else
                                                                                        MaterialToast.makeDefaultToast(context, "Select / Enter City Living in").show();
                                                                                } else
                                                                                    MaterialToast.makeDefaultToast(context, "Select / Enter District Living in").show();
                                                                            } else
                                                                                MaterialToast.makeDefaultToast(context, "Select / Enter State Living in").show();
                                                                        } else
                                                                            MaterialToast.makeDefaultToast(context, "Select Country Living in").show();
                                                                    }
                                                                }
                                                                // Only a full pass moves the indicator, the pager
                                                                // and currentStep together and shows the previous
                                                                // button; a failure has already shown its toast.
                                                                if (valid) {
                                                                    currentStep = page;
                                                                    Mat_Registration_New.stepView.go(page, true);
                                                                    viewPager.setCurrentItem(page);
                                                                    findViewById(R.id.txt_previous).setVisibility(View.VISIBLE);
                                                                }
                                                                // The label follows the pager's actual item, so a
                                                                // failed jump toward page 3 keeps the label that
                                                                // matches the page still showing.
                                                                if (viewPager.getCurrentItem() == 3) {
                                                                    next.setText("SUBMIT");
                                                                } else {
                                                                    next.setText("NEXT");
                                                                }
                                                            } else
                                                                MaterialToast.makeColoredToast(this, "Choose Caste", 0, null, false).show();
                                                        } else
                                                            MaterialToast.makeColoredToast(this, "Choose Religion", 0, null, false).show();
                                                    } else
                                                        MaterialToast.makeColoredToast(this, "Choose Mother Tongue", 0, null, false).show();
                                                } else
                                                    MaterialToast.makeColoredToast(this, "Choose Marital Status", 0, null, false).show();
                                            } else
                                                MaterialToast.makeColoredToast(this, "Enter Valid Mobile Number", 0, null, false).show();
                                        } else
                                            MaterialToast.makeColoredToast(this, "Enter Valid Email Id", 0, null, false).show();
                                    } else
                                        MaterialToast.makeColoredToast(this, "Choose Year", 0, null, false).show();
                                } else
                                    MaterialToast.makeColoredToast(this, "Choose Month", 0, null, false).show();
                            } else
                                MaterialToast.makeColoredToast(this, "Choose Date", 0, null, false).show();
                        } else
                            MaterialToast.makeDefaultToast(context, "Select Date of Birth").show();
                    } else
                        MaterialToast.makeColoredToast(this, "Choose Gender", 0, null, false).show();
                } else
                    MaterialToast.makeColoredToast(this,
                            Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0b8e\u0ba9\u0ba4\u0bc1 \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :
                                    Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0b95\u0ba9\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0b95\u0ba9\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :
                                            Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :
                                                    Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0b95\u0bcb\u0ba4\u0bb0\u0ba9\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0b95\u0bcb\u0ba4\u0bb0\u0ba9\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :
                                                            Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0b95\u0bcb\u0ba4\u0bb0\u0bbf\u0baf\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0b95\u0bcb\u0ba4\u0bb0\u0bbf\u0baf\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :
                                                                    Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0bb5\u0bb0\u0ba9\u0bcd \u0ba4\u0bc7\u0b9f\u0bc1\u0bae\u0bcd \u0b89\u0bb1\u0bb5\u0bbf\u0ba9\u0bb0\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0bb5\u0bb0\u0ba9\u0bcd \u0ba4\u0bc7\u0b9f\u0bc1\u0bae\u0bcd \u0b89\u0bb1\u0bb5\u0bbf\u0ba9\u0bb0\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :
                                                                            Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0bb5\u0bb0\u0ba9\u0bcd \u0ba4\u0bc7\u0b9f\u0bc1\u0bae\u0bcd \u0ba8\u0ba3\u0bcd\u0baa\u0bb0\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0bb5\u0bb0\u0ba9\u0bcd \u0ba4\u0bc7\u0b9f\u0bc1\u0bae\u0bcd \u0ba8\u0ba3\u0bcd\u0baa\u0bb0\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :

                                                                                    "Enter the Name", 0, null, false).show();
            } else
                MaterialToast.makeColoredToast(this, "Choose Profile Created For", 0, null, false).show();
        } else
            MaterialToast.makeDefaultToast(context, "Enter Your Name").show();
    }

    /**
     * Every result, after the superclass handling, is passed on to the onActivityResult of a newly
     * constructed Mat_Step_four_fragment object.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new Mat_Step_four_fragment().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets up the pager, the indicator and both buttons, then opens the page asked for in the
     * extras; the static fields written here are the ones the other methods rely on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // the "page" extra selects the step to open: (0) - first, (1) - second, (2) - third, (3) - fourth

        setContentView(R.layout.mat_register_new);

        Bundle bundle = getIntent().getExtras();

        // Without extras this is a new registration opened at the first page, since page keeps its
        // initial 0.
        if (bundle != null) {
            edit = bundle.getString("edit");
            page = bundle.getInt("page");
        } else {
            edit = "no";
        }

        System.out.println("---------edit " + edit);
        // Create database
        if (mydatabase == null || !mydatabase.isOpen()) {
            mydatabase = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        }

        // Initialize Shared Preference
        sp = new Mat_SharedPreference();

        viewPager = findViewById(R.id.view_pager);
        next = findViewById(R.id.txt_next);
        previous = findViewById(R.id.txt_previous);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible step fragment is moved to
        // the resumed state; the others are held at started.
        final MyPageAdapter adapter = new MyPageAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);
        viewPager.setPagingEnabled(false);
        // These collections are static on the step-two and step-three classes, so they are emptied
        // here to keep entries from an earlier session out of this one.
        Mat_Step_two_fragment.active.clear();
        Mat_Step_three_fragment.hod_inter.clear();
        stepView = findViewById(R.id.step_view);
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            data.add("Step " + (i + 1));
        }
        // The pager, currentStep and the indicator are set to the same page before the buttons are
        // adjusted to it.
        viewPager.setCurrentItem(page);
        currentStep = page;
        stepView.go(page, true);
        // The previous button is hidden on the first page and shown on the others, and the next
        // label becomes SUBMIT only on the last page.
        if (viewPager.getCurrentItem() == 0) {
            findViewById(R.id.txt_previous).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.txt_previous).setVisibility(View.VISIBLE);
        }
        if (viewPager.getCurrentItem() == 3) {
            next.setText("SUBMIT");
        } else {
            next.setText("NEXT");
        }

        // Tapping step 0 always goes back without checks; steps 1 to 3 go through click_function,
        // so a forward jump needs valid data.
        stepView.setOnStepClickListener(step -> {
            switch (step) {
                case 0:
                    currentStep = 0;
                    viewPager.setCurrentItem(0);
                    next.setText("NEXT");
                    findViewById(R.id.txt_previous).setVisibility(View.INVISIBLE);
                    stepView.go(0, true);
                    break;

                case 1:
                    click_function(1);
                    break;

                case 2:
                    click_function(2);
                    break;

                case 3:
                    click_function(3);
                    break;
            }
        });

        // Each page hands the click to its own fragment's handler, which receives this activity
        // and the edit flag. On the last page an edit submits at once, while a new registration
        // first shows the confirmation dialog.
        findViewById(R.id.txt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (viewPager.getCurrentItem() == 0) {
                    // A fresh fragment object is created only to run its click_function; the
                    // step-one input views it works with are static fields of that class, not
                    // fields of this new object.
                    Mat_Step_one_fragment step_one_fragment = new Mat_Step_one_fragment();
                    step_one_fragment.click_function(Mat_Registration_New.this, edit);
                } else if (viewPager.getCurrentItem() == 1) {
                    Mat_Step_two_fragment step_two_fragment = new Mat_Step_two_fragment();
                    step_two_fragment.click_fun(Mat_Registration_New.this, edit);
                } else if (viewPager.getCurrentItem() == 2) {
                    Mat_Step_three_fragment step_three_fragment = new Mat_Step_three_fragment();
                    step_three_fragment.click_fun(Mat_Registration_New.this, edit);
                } else if (viewPager.getCurrentItem() == 3) {
                    if (edit.equals("yes")) {
                        submit_data_server();
                    } else {
                        conform_dialog();
                    }
                }

                // The label is set after the handler runs, so it matches whatever page the handler
                // moved to.
                if (viewPager.getCurrentItem() == 3) {
                    next.setText("SUBMIT");
                } else {
                    next.setText("NEXT");
                }
            }
        });

        findViewById(R.id.txt_previous).setOnClickListener(this::onPreviousClicked);

    }

    /**
     * Needs a network connection first. It repeats the step-one and step-two checks in the order
     * click_function uses, with the same messages. When all pass it calls the step-one
     * click_function_1, the step-two click_fun1 and the step-three data_in with this activity, in
     * that order. A failed check shows its toast and none of those calls are made.
     */
    public void submit_data_server() {
        // Without a network connection no field is checked; only the escaped message at the end is
        // shown.
        if (Mat_Utils.isNetworkAvailable(this)) {
            if (Mat_Step_one_fragment.creator_name.getText().length() != 0) {
                if (Mat_Step_one_fragment.profile.getText().length() != 0 && !Mat_Step_one_fragment.profile.getText().equals("Not Specify")) {
                    if (Mat_Step_one_fragment.name.getText().length() != 0) {
                        if (Mat_Step_one_fragment.gender.getText().length() != 0 && !Mat_Step_one_fragment.gender.getText().equals("Not Specify")) {
                            if (Mat_Step_one_fragment.date.getText().length() != 0 || Mat_Step_one_fragment.month.getText().length() != 0 || Mat_Step_one_fragment.year.getText().length() != 0) {
                                if (Mat_Step_one_fragment.date.getText().length() != 0 && !Mat_Step_one_fragment.date.getText().equals("Date")) {
                                    if (Mat_Step_one_fragment.month.getText().length() != 0 && !Mat_Step_one_fragment.month.getText().equals("Month")) {
                                        if (Mat_Step_one_fragment.year.getText().length() != 0 && !Mat_Step_one_fragment.year.getText().equals("Year")) {
                                            if (Mat_Step_one_fragment.email.getText().length() != 0 && Mat_Step_one_fragment.email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                                                if (Mat_Step_one_fragment.mobile.length() != 0 && Mat_Step_one_fragment.mobile.length() == 10) {
                                                    if (Mat_Step_one_fragment.marital_status.getText().length() != 0 && !Mat_Step_one_fragment.marital_status.getText().equals("Not Specify")) {

                                                        if (Mat_Step_one_fragment.mother.getText().length() != 0 && !Mat_Step_one_fragment.mother.getText().equals("Not Specify")) {

                                                            if (Mat_Step_one_fragment.religin.getText().length() != 0 && !Mat_Step_one_fragment.religin.getText().equals("Not Specify")) {

                                                                if (Mat_Step_one_fragment.caste.getText().length() != 0 && !Mat_Step_one_fragment.caste.getText().equals("Not Specify")) {

                                                                    // A declared dhosam adds the dhosam check before the
                                                                    // location checks; both branches end with the same
                                                                    // three calls.
                                                                    if (Mat_Step_two_fragment.having_dhosam.getText().equals("Yes")) {
                                                                        if (Mat_Step_two_fragment.dhosam.length() != 0) {
                                                                            if (Mat_Step_two_fragment.country.getText().length() != 0) {
                                                                                if (Mat_Step_two_fragment.state.getText().length() != 0 || Mat_Step_two_fragment.edt_state.getText().length() != 0) {
                                                                                    if (Mat_Step_two_fragment.district.getText().length() != 0 || Mat_Step_two_fragment.edt_district.getText().length() != 0) {
                                                                                        if (Mat_Step_two_fragment.city.getText().length() != 0 || Mat_Step_two_fragment.edt_city.getText().length() != 0) {
                                                                                            // The three send calls always run in the order step
                                                                                            // one, step two, step three, each on a newly created
                                                                                            // fragment object.
                                                                                            Mat_Step_one_fragment step_one_fragment = new Mat_Step_one_fragment();
                                                                                            step_one_fragment.click_function_1(this);
                                                                                            Mat_Step_two_fragment step_two_fragment1 = new Mat_Step_two_fragment();
                                                                                            step_two_fragment1.click_fun1(this);
                                                                                            Mat_Step_three_fragment step_three_fragment12 = new Mat_Step_three_fragment();
                                                                                            step_three_fragment12.data_in(this);


                                                                                        } else
                                                                                            MaterialToast.makeDefaultToast(context, "Select / Enter City Living in").show();
                                                                                    } else
                                                                                        MaterialToast.makeDefaultToast(context, "Select / Enter District Living in").show();
                                                                                } else
                                                                                    MaterialToast.makeDefaultToast(context, "Select / Enter State Living in").show();
                                                                            } else
                                                                                MaterialToast.makeDefaultToast(context, "Select Country Living in").show();
                                                                        } else
                                                                            MaterialToast.makeDefaultToast(context, "Choose Dhosam").show();

                                                                    } else {
                                                                        if (Mat_Step_two_fragment.country.getText().length() != 0) {
                                                                            if (Mat_Step_two_fragment.state.getText().length() != 0 || Mat_Step_two_fragment.edt_state.getText().length() != 0) {
                                                                                if (Mat_Step_two_fragment.district.getText().length() != 0 || Mat_Step_two_fragment.edt_district.getText().length() != 0) {
                                                                                    if (Mat_Step_two_fragment.city.getText().length() != 0 || Mat_Step_two_fragment.edt_city.getText().length() != 0) {
                                                                                        Mat_Step_one_fragment step_one_fragment = new Mat_Step_one_fragment();
                                                                                        step_one_fragment.click_function_1(this);
                                                                                        Mat_Step_two_fragment step_two_fragment1 = new Mat_Step_two_fragment();
                                                                                        step_two_fragment1.click_fun1(this);
                                                                                        Mat_Step_three_fragment step_three_fragment12 = new Mat_Step_three_fragment();
                                                                                        step_three_fragment12.data_in(this);

                                                                                    } else
                                                                                        MaterialToast.makeDefaultToast(context, "Select / Enter City Living in").show();
                                                                                } else
                                                                                    MaterialToast.makeDefaultToast(context, "Select / Enter District Living in").show();
                                                                            } else
                                                                                MaterialToast.makeDefaultToast(context, "Select / Enter State Living in").show();
                                                                        } else
                                                                            MaterialToast.makeDefaultToast(context, "Select Country Living in").show();
                                                                    }
                                                                } else
                                                                    MaterialToast.makeColoredToast(this, "Choose Caste", 0, null, false).show();
                                                            } else
                                                                MaterialToast.makeColoredToast(this, "Choose Religion", 0, null, false).show();
                                                        } else
                                                            MaterialToast.makeColoredToast(this, "Choose Mother Tongue", 0, null, false).show();
                                                    } else
                                                        MaterialToast.makeColoredToast(this, "Choose Marital Status", 0, null, false).show();
                                                } else
                                                    MaterialToast.makeColoredToast(this, "Enter Valid Mobile Number", 0, null, false).show();
                                            } else
                                                MaterialToast.makeColoredToast(this, "Enter Valid Email Id", 0, null, false).show();
                                        } else
                                            MaterialToast.makeColoredToast(this, "Choose Year", 0, null, false).show();
                                    } else
                                        MaterialToast.makeColoredToast(this, "Choose Month", 0, null, false).show();
                                } else
                                    MaterialToast.makeColoredToast(this, "Choose Date", 0, null, false).show();
                            } else
                                MaterialToast.makeDefaultToast(context, "Select Date of Birth").show();
                        } else
                            MaterialToast.makeColoredToast(this, "Choose Gender", 0, null, false).show();
                    } else
                        MaterialToast.makeColoredToast(this,
                                Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0b8e\u0ba9\u0ba4\u0bc1 \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :
                                        Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0b95\u0ba9\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0b95\u0ba9\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :
                                                Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :
                                                        Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0b95\u0bcb\u0ba4\u0bb0\u0ba9\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0b95\u0bcb\u0ba4\u0bb0\u0ba9\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :
                                                                Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0b95\u0bcb\u0ba4\u0bb0\u0bbf\u0baf\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0b95\u0bcb\u0ba4\u0bb0\u0bbf\u0baf\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :
                                                                        Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0bb5\u0bb0\u0ba9\u0bcd \u0ba4\u0bc7\u0b9f\u0bc1\u0bae\u0bcd \u0b89\u0bb1\u0bb5\u0bbf\u0ba9\u0bb0\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0bb5\u0bb0\u0ba9\u0bcd \u0ba4\u0bc7\u0b9f\u0bc1\u0bae\u0bcd \u0b89\u0bb1\u0bb5\u0bbf\u0ba9\u0bb0\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :
                                                                                Mat_Step_one_fragment.txt_chane_name.getText().toString().equals("\u0bb5\u0bb0\u0ba9\u0bcd \u0ba4\u0bc7\u0b9f\u0bc1\u0bae\u0bcd \u0ba8\u0ba3\u0bcd\u0baa\u0bb0\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd *") ? "\u0bb5\u0bb0\u0ba9\u0bcd \u0ba4\u0bc7\u0b9f\u0bc1\u0bae\u0bcd \u0ba8\u0ba3\u0bcd\u0baa\u0bb0\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0bbf\u0b9f\u0bb5\u0bc1\u0bae\u0bcd" :
                                                                                        "Enter the Name", 0, null, false).show();
                } else
                    MaterialToast.makeColoredToast(this, "Choose Profile Created For", 0, null, false).show();
            } else
                MaterialToast.makeDefaultToast(context, "Enter Your Name").show();
        } else {
            // Shown when Mat_Utils reports no network; nothing is sent.
            MaterialToast.makeColoredToast(this, "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 0, null, false).show();

        }
    }

    /**
     * The back key first clears a step's search text, then closes its end drawer, and only then
     * steps back one page. On page 0 it leaves the activity or asks first. Back is always consumed
     * on every page, and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewPager.getCurrentItem() == 0) {
                // A non-empty search bar is only cleared on this press; a second press then looks
                // at the drawer.
                if (Mat_Step_one_fragment.search_bar.length() != 0) {
                    Mat_Step_one_fragment.search_bar.setText("");
                    return true;
                } else if (Mat_Step_one_fragment.drawer.isDrawerOpen(GravityCompat.END)) {
                    Mat_Step_one_fragment.drawer.closeDrawer(GravityCompat.END);
                    return true;
                } else if (edit != null && edit.equals("yes")) {
                    finish();
                    return true;
                } else {
                    back_dia();
                    return true;
                }
            } else if (viewPager.getCurrentItem() == 1) {
                // Step two has two search bars, and each press clears only the first non-empty
                // one, in this order.
                if (Mat_Step_two_fragment.search_bar.length() != 0) {
                    Mat_Step_two_fragment.search_bar.setText("");
                    return true;
                } else if (Mat_Step_two_fragment.search_bar1.length() != 0) {
                    Mat_Step_two_fragment.search_bar1.setText("");
                    return true;
                } else if (Mat_Step_two_fragment.drawer.isDrawerOpen(GravityCompat.END)) {
                    Mat_Step_two_fragment.drawer.closeDrawer(GravityCompat.END);
                    return true;
                } else {
                    // Falling back to page 0 hides the previous button, as the first page does
                    // everywhere else.
                    currentStep = 0;
                    viewPager.setCurrentItem(0);
                    findViewById(R.id.txt_previous).setVisibility(View.INVISIBLE);
                    stepView.go(0, true);
                    return true;
                }

            } else if (viewPager.getCurrentItem() == 2) {
                if (Mat_Step_three_fragment.search_bar.length() != 0) {
                    Mat_Step_three_fragment.search_bar.setText("");
                    return true;
                } else if (Mat_Step_three_fragment.search_bar1.length() != 0) {
                    Mat_Step_three_fragment.search_bar1.setText("");
                    return true;
                } else if (Mat_Step_three_fragment.drawer.isDrawerOpen(GravityCompat.END)) {
                    Mat_Step_three_fragment.drawer.closeDrawer(GravityCompat.END);
                    return true;
                } else {
                    // Leaving step three goes to page 1 and keeps the previous button visible.
                    currentStep = 1;
                    viewPager.setCurrentItem(1);
                    findViewById(R.id.txt_previous).setVisibility(View.VISIBLE);
                    stepView.go(1, true);
                    return true;
                }

            } else if (viewPager.getCurrentItem() == 3) {
                // Page 3 has no search bar or drawer check here, so back moves straight to page 2.
                currentStep = 2;
                viewPager.setCurrentItem(2);
                findViewById(R.id.txt_previous).setVisibility(View.VISIBLE);
                stepView.go(2, true);
                return true;
            }
            // Back on a page outside 0 to 3 is still consumed without any navigation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //Conformation Dialog Box
    private void conform_dialog() {
        //build the dialog
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        // Fills the confirmation layout with the gender, birth date and caste stored for the
        // current user; Continue submits and Edit returns to step one.
        dialog.setContentView(R.layout.mat_conformation);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        TextView pro_gender;
        TextView pro_date_of_birth;
        TextView pro_caste;
        TextView buttonContinue;
        TextView buttonedit;
        pro_gender = dialog.findViewById(R.id.pro_gender);
        pro_date_of_birth = dialog.findViewById(R.id.pro_date_of_birth);
        pro_caste = dialog.findViewById(R.id.pro_caste);
        buttonContinue = dialog.findViewById(R.id.buttonContinue);
        buttonedit = dialog.findViewById(R.id.buttonedit);

        // The user id is bound as a query parameter. String.valueOf turns a null id into the text
        // "null", which then just matches no row.
        String sql = "select * from profile where userid=?";
        Cursor c = mydatabase.rawQuery(sql, new String[]{String.valueOf(sp.getString(this, "user_id"))});
        // With no matching row the three views keep the layout's text; with several rows only the
        // first is used.
        if (c.getCount() != 0) {
            c.moveToFirst();
            pro_gender.setText(c.getString(c.getColumnIndex("gender")));
            // The birth date is joined with hyphens in date, month, year order, so stored values
            // 5, 6 and 1990 show as "5-6-1990".
            pro_date_of_birth.setText(c.getString(c.getColumnIndex("date")) + "-" + c.getString(c.getColumnIndex("month")) + "-" + c.getString(c.getColumnIndex("year")));
            pro_caste.setText(c.getString(c.getColumnIndex("caste")));
        }
        // The values have already been copied into the views, so the cursor is closed before the
        // dialog is shown.
        c.close();
        //-----------final complete button------------//
        buttonContinue.setOnClickListener(v -> submitAndDismiss(dialog, v));
        buttonedit.setOnClickListener(v -> resetToFirstStep(dialog, v));

        //now that the dialog is set up, it's time to show it
        dialog.show();
    }

    /**
     * Empty handler for the negative button; AlertDialog dismisses the dialog by itself.
     */
    public static void ignoreDialogClick(DialogInterface dialogInterface, int which) {
        //ignore the action
    }

    /**
     * Positive handler of back_dia; it ends the activity without saving anything.
     */
    private void finishOnDialogClick(DialogInterface dialogInterface, int which) {
        Mat_Registration_New.this.finish();
    }

    /**
     * The dialog is cancelled after submit_data_server returns, even when a failed check or a
     * missing network only produced a toast.
     */
    private void submitAndDismiss(Dialog dialog, View v) {
        submit_data_server();
        dialog.cancel();
    }

    /**
     * Static because it works only through static fields. It returns the pager and indicator to
     * page 0 without clearing entered data, resets the label to NEXT and hides the previous button
     * before closing the dialog.
     */
    public static void resetToFirstStep(Dialog dialog, View v) {
        currentStep = 0;
        viewPager.setCurrentItem(0);
        stepView.go(0, true);
        next.setText("NEXT");
        previous.setVisibility(View.INVISIBLE);
        dialog.cancel();
    }

    /**
     * Maps an indicator step to navigation the same way the step click listener in onCreate does:
     * step 0 goes back directly, and steps 1 to 3 are checked by click_function.
     */
    private void goToStep(final int clickedStep) {
        if (clickedStep == 0) {
            currentStep = 0;
            viewPager.setCurrentItem(0);
            next.setText("NEXT");
            findViewById(R.id.txt_previous).setVisibility(View.INVISIBLE);
            stepView.go(0, true);
        } else if (clickedStep == 1) {
            click_function(1);
        } else if (clickedStep == 2) {
            click_function(2);
        } else if (clickedStep == 3) {
            click_function(3);
        }
    }

    /**
     * Acts like the anonymous next listener in onCreate: the current page's fragment handles the
     * click, the last page submits or confirms, and the label is then updated.
     */
    private void onNextClicked(View v) {
        if (viewPager.getCurrentItem() == 0) {
            Mat_Step_one_fragment step_one_fragment = new Mat_Step_one_fragment();
            step_one_fragment.click_function(Mat_Registration_New.this, edit);
        } else if (viewPager.getCurrentItem() == 1) {
            Mat_Step_two_fragment step_two_fragment = new Mat_Step_two_fragment();
            step_two_fragment.click_fun(Mat_Registration_New.this, edit);
        } else if (viewPager.getCurrentItem() == 2) {
            Mat_Step_three_fragment step_three_fragment = new Mat_Step_three_fragment();
            step_three_fragment.click_fun(Mat_Registration_New.this, edit);
        } else if (viewPager.getCurrentItem() == 3) {
            if (edit.equals("yes")) {
                submit_data_server();
            } else {
                conform_dialog();
            }
        }

        if (viewPager.getCurrentItem() == 3) {
            next.setText("SUBMIT");
        } else {
            next.setText("NEXT");
        }
    }

    /**
     * Moves back one page. currentStep stops at 0, and ViewPager clamps the index, so a press on
     * page 0 stays on page 0. Example: on page 2 with currentStep 2, the step becomes 1, the
     * indicator and pager show page 1, the label reads NEXT and previous stays visible.
     */
    private void onPreviousClicked(final View v) {
        if (currentStep > 0) {
            currentStep = currentStep - 1;
        }
        // The indicator is told it is not done before moving, so a step list marked complete goes
        // back to showing a current step.
        stepView.done(false);
        stepView.go(currentStep, true);
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        if (viewPager.getCurrentItem() == 3) {
            next.setText("SUBMIT");
        } else {
            next.setText("NEXT");
        }
        if (viewPager.getCurrentItem() == 0) {
            findViewById(R.id.txt_previous).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.txt_previous).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner class, so getItem reads the activity's edit value at the moment each fragment is
     * created; it serves four fixed pages.
     */
    public class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        /**
         * Leaves this empty without calling the superclass, so the adapter never detaches or
         * removes a step fragment when its page leaves view.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        /**
         * Positions 0 to 3 map to the four step fragments, each built with the edit flag; any
         * other position returns null, which getCount keeps from being asked for.
         */
        @Override
        public Fragment getItem(int pos) {

            switch (pos) {

                case 0:
                    return Mat_Step_one_fragment.newInstance(edit);

                case 1:
                    return Mat_Step_two_fragment.newInstance(edit);

                case 2:
                    return Mat_Step_three_fragment.newInstance(edit);

                case 3:
                    return Mat_Step_four_fragment.newInstance(edit);

            }
            return null;
        }

        @Override
        public int getCount() {
            // Four steps; page indices 0 to 3 are also hard-coded in click_function, onKeyDown and
            // the next button handlers.
            return 4;
        }


    }
}
