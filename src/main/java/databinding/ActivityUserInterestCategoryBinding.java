/*
 * Wraps the activity_user_interest_category tree, each view found once by id in the private
 * constructor. Every profile item has its own outer layout field: name, date of birth, gender,
 * marriage status, district, city, rasi and star. So each item can be shown or hidden on its own.
 * The picker items also have a select row and a TextView for the chosen value, and skip and submit
 * buttons end the form.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import brinoria.tamilcalender.R;

/** The views of activity_user_interest_category, the one-topic profile update. */
public final class ActivityUserInterestCategoryBinding {
    /**
     * The ScrollView top element of the layout.
     */
    public final ScrollView root;
    public final ImageView iconImage;
    public final TextView titleText;
    public final LinearLayout nameLayout;
    public final TextView nameExtraLayout;
    public final EditText nameInput;
    public final LinearLayout dobLayout;
    public final LinearLayout dobSelect;
    public final TextView dobText;
    public final LinearLayout genderLayout;
    public final RadioGroup genderGroup;
    public final LinearLayout marriageStatusLayout;
    public final RadioGroup marriageStatusGroup;
    public final LinearLayout districtLayout;
    public final LinearLayout districtSelect;
    public final TextView districtText;
    public final LinearLayout cityLayout;
    public final LinearLayout citySelect;
    public final TextView cityText;
    public final LinearLayout rasiLayout;
    public final LinearLayout rasiSelect;
    public final TextView rasiText;
    public final LinearLayout starLayout;
    public final LinearLayout starSelect;
    public final TextView starText;
    public final Button skipButton;
    public final Button submitButton;

    private ActivityUserInterestCategoryBinding(View v) {
        // The cast needs a ScrollView top element, and a different one throws ClassCastException.
        // The lookups below then search from that same view v.
        root = (ScrollView) v;
        iconImage = v.findViewById(R.id.iconImage);
        titleText = v.findViewById(R.id.titleText);
        nameLayout = v.findViewById(R.id.nameLayout);
        // nameExtraLayout is found as a TextView under its own id, separate from nameLayout and
        // nameInput.
        nameExtraLayout = v.findViewById(R.id.nameExtraLayout);
        nameInput = v.findViewById(R.id.nameInput);
        dobLayout = v.findViewById(R.id.dobLayout);
        dobSelect = v.findViewById(R.id.dobSelect);
        dobText = v.findViewById(R.id.dobText);
        genderLayout = v.findViewById(R.id.genderLayout);
        genderGroup = v.findViewById(R.id.genderGroup);
        marriageStatusLayout = v.findViewById(R.id.marriageStatusLayout);
        marriageStatusGroup = v.findViewById(R.id.marriageStatusGroup);
        districtLayout = v.findViewById(R.id.districtLayout);
        districtSelect = v.findViewById(R.id.districtSelect);
        districtText = v.findViewById(R.id.districtText);
        cityLayout = v.findViewById(R.id.cityLayout);
        citySelect = v.findViewById(R.id.citySelect);
        cityText = v.findViewById(R.id.cityText);
        rasiLayout = v.findViewById(R.id.rasiLayout);
        rasiSelect = v.findViewById(R.id.rasiSelect);
        rasiText = v.findViewById(R.id.rasiText);
        starLayout = v.findViewById(R.id.starLayout);
        starSelect = v.findViewById(R.id.starSelect);
        starText = v.findViewById(R.id.starText);
        skipButton = v.findViewById(R.id.skipButton);
        submitButton = v.findViewById(R.id.submitButton);
    }

    public static ActivityUserInterestCategoryBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller sets root as content.
        return new ActivityUserInterestCategoryBinding(inflater.inflate(R.layout.activity_user_interest_category, null, false));
    }
}
