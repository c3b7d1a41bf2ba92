/*
 * Wraps the activity_user_category tree, whose top element must be a ScrollView. The private
 * constructor finds the name and mobile inputs and the gender and marriage radio groups. It also
 * finds the pairs of a tappable LinearLayout and the TextView showing its choice (district, city,
 * rasi and star), and the day, month and year layouts with the age and note texts. inflate is the
 * only entry point and takes a parent for layout params.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import brinoria.tamilcalender.R;

/**
 * The views of activity_user_category, the user's profile choices (the registration's details
 * step picks the birth date by day, month and year).
 */
public final class ActivityUserCategoryBinding {
    /**
     * rootView and root hold the same ScrollView.
     */
    public final ScrollView rootView;
    public final ScrollView root;
    public final EditText nameInput;
    public final EditText mobileInput;
    public final LinearLayout dobLayout;
    public final TextView dobText;
    public final RadioGroup genderGroup;
    public final RadioGroup marriageStatusGroup;
    public final LinearLayout districtLayout;
    public final TextView districtText;
    public final LinearLayout cityLayout;
    public final TextView cityText;
    public final LinearLayout rasiLayout;
    public final TextView rasiText;
    public final LinearLayout starLayout;
    public final TextView starText;
    public final LinearLayout layoutDay;
    public final TextView textViewDay;
    public final LinearLayout layoutMonth;
    public final TextView textViewMonth;
    public final LinearLayout layoutYear;
    public final TextView textViewYear;
    public final TextView textViewAge;
    public final TextView textViewDobNote;

    private ActivityUserCategoryBinding(View root) {
        // The cast runs first, so a top element that is not a ScrollView fails with
        // ClassCastException before any lookup.
        rootView = (ScrollView) root;
        this.root = rootView;
        nameInput = root.findViewById(R.id.nameInput);
        mobileInput = root.findViewById(R.id.mobileInput);
        dobLayout = root.findViewById(R.id.dobLayout);
        dobText = root.findViewById(R.id.dobText);
        genderGroup = root.findViewById(R.id.genderGroup);
        marriageStatusGroup = root.findViewById(R.id.marriageStatusGroup);
        districtLayout = root.findViewById(R.id.districtLayout);
        districtText = root.findViewById(R.id.districtText);
        cityLayout = root.findViewById(R.id.cityLayout);
        cityText = root.findViewById(R.id.cityText);
        rasiLayout = root.findViewById(R.id.rasiLayout);
        rasiText = root.findViewById(R.id.rasiText);
        starLayout = root.findViewById(R.id.starLayout);
        starText = root.findViewById(R.id.starText);
        layoutDay = root.findViewById(R.id.layoutDay);
        textViewDay = root.findViewById(R.id.textViewDay);
        layoutMonth = root.findViewById(R.id.layoutMonth);
        textViewMonth = root.findViewById(R.id.textViewMonth);
        layoutYear = root.findViewById(R.id.layoutYear);
        textViewYear = root.findViewById(R.id.textViewYear);
        textViewAge = root.findViewById(R.id.textViewAge);
        textViewDobNote = root.findViewById(R.id.textViewDobNote);
    }

    public static ActivityUserCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent only gives root its layout params. Because attachToRoot is false, the caller adds
        // root itself, for example to a dialog.
        return new ActivityUserCategoryBinding(inflater.inflate(R.layout.activity_user_category, parent, false));
    }
}
