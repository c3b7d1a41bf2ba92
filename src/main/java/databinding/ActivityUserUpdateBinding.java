/*
 * Wraps the activity_user_update tree. The private constructor casts its top element to ScrollView
 * and finds every view once by id, and inflate is the only way to build one. Each profile item has
 * an outer layout*Section field holding its input: an EditText for name and mobile, and a
 * RadioGroup for gender and marriage status. For district, city, rasi and star the section holds
 * an inner layout with a TextView for the chosen value. The date of birth section adds separate
 * day, month and year views, the age text and a warning text.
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

/** The views of activity_user_update, the profile update form. */
public final class ActivityUserUpdateBinding {
    public final ScrollView root;
    public final ImageView imageViewIcon;
    public final TextView textViewTitle;
    public final LinearLayout layoutNameSection;
    public final EditText editTextName;
    public final LinearLayout layoutMobileSection;
    public final EditText editTextMobile;
    /**
     * textViewDob and the day, month and year texts are separate views. Nothing here keeps them in
     * step, so code that changes one must set the others.
     */
    public final LinearLayout layoutDobSection;
    public final TextView textViewDob;
    public final LinearLayout layoutDay;
    public final TextView textViewDay;
    public final LinearLayout layoutMonth;
    public final TextView textViewMonth;
    public final LinearLayout layoutYear;
    public final TextView textViewYear;
    public final LinearLayout layoutDobDetails;
    public final TextView textViewAge;
    public final TextView textViewDobWarning;
    public final LinearLayout layoutGenderSection;
    public final RadioGroup radioGroupGender;
    public final LinearLayout layoutMarriageStatusSection;
    public final RadioGroup radioGroupMarriageStatus;
    public final LinearLayout layoutDistrictSection;
    /**
     * layoutDistrictSection and layoutDistrict are found by different ids. Setting the visibility
     * of one does not change the visibility value of the other.
     */
    public final LinearLayout layoutDistrict;
    public final TextView textViewDistrict;
    public final LinearLayout layoutCitySection;
    public final LinearLayout layoutCity;
    public final TextView textViewCity;
    public final LinearLayout layoutRasiSection;
    public final LinearLayout layoutRasi;
    public final TextView textViewRasi;
    public final LinearLayout layoutStarSection;
    public final LinearLayout layoutStar;
    public final TextView textViewStar;
    /**
     * buttonSkip and buttonUpdate are only found here, and the caller sets their click handling.
     */
    public final Button buttonSkip;
    public final Button buttonUpdate;

    private ActivityUserUpdateBinding(View root) {
        // The cast throws ClassCastException if the top element is not a ScrollView. The lookups
        // below use the parameter root and not the field.
        this.root = (ScrollView) root;
        imageViewIcon = root.findViewById(R.id.imageViewIcon);
        textViewTitle = root.findViewById(R.id.textViewTitle);
        layoutNameSection = root.findViewById(R.id.layoutNameSection);
        editTextName = root.findViewById(R.id.editTextName);
        layoutMobileSection = root.findViewById(R.id.layoutMobileSection);
        editTextMobile = root.findViewById(R.id.editTextMobile);
        layoutDobSection = root.findViewById(R.id.layoutDobSection);
        textViewDob = root.findViewById(R.id.textViewDob);
        layoutDay = root.findViewById(R.id.layoutDay);
        textViewDay = root.findViewById(R.id.textViewDay);
        layoutMonth = root.findViewById(R.id.layoutMonth);
        textViewMonth = root.findViewById(R.id.textViewMonth);
        layoutYear = root.findViewById(R.id.layoutYear);
        textViewYear = root.findViewById(R.id.textViewYear);
        layoutDobDetails = root.findViewById(R.id.layoutDobDetails);
        textViewAge = root.findViewById(R.id.textViewAge);
        textViewDobWarning = root.findViewById(R.id.textViewDobWarning);
        layoutGenderSection = root.findViewById(R.id.layoutGenderSection);
        radioGroupGender = root.findViewById(R.id.radioGroupGender);
        layoutMarriageStatusSection = root.findViewById(R.id.layoutMarriageStatusSection);
        radioGroupMarriageStatus = root.findViewById(R.id.radioGroupMarriageStatus);
        layoutDistrictSection = root.findViewById(R.id.layoutDistrictSection);
        layoutDistrict = root.findViewById(R.id.layoutDistrict);
        textViewDistrict = root.findViewById(R.id.textViewDistrict);
        layoutCitySection = root.findViewById(R.id.layoutCitySection);
        layoutCity = root.findViewById(R.id.layoutCity);
        textViewCity = root.findViewById(R.id.textViewCity);
        layoutRasiSection = root.findViewById(R.id.layoutRasiSection);
        layoutRasi = root.findViewById(R.id.layoutRasi);
        textViewRasi = root.findViewById(R.id.textViewRasi);
        layoutStarSection = root.findViewById(R.id.layoutStarSection);
        layoutStar = root.findViewById(R.id.layoutStar);
        textViewStar = root.findViewById(R.id.textViewStar);
        buttonSkip = root.findViewById(R.id.buttonSkip);
        buttonUpdate = root.findViewById(R.id.buttonUpdate);
    }

    public static ActivityUserUpdateBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the caller attaches root.
        return new ActivityUserUpdateBinding(inflater.inflate(R.layout.activity_user_update, null, false));
    }
}
