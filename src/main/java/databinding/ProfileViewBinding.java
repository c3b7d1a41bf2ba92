/*
 * Holds forty-nine views in public final fields, every one handed in through one constructor;
 * nothing is inflated or looked up here. Five sections share an arrow image, a card and a
 * Job_lib_FlexboxLayout under one prefix: category, jobTitle, location, qualification and skill.
 * The resume section has an arrow and a card too. The rest are add and edit cards, personal text
 * fields, images and a progress bar.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import brinoria.jobs.career.placement.job_common_helper.Job_lib_FlexboxLayout;

/**
 * The views of the jobs library's activity_profile_view layout (the signed-up employee's profile),
 * bound by hand in Profile_View_Activity.onCreate.
 */
public final class ProfileViewBinding {
    /**
     * Stored as given, like every other field; the binding never checks or replaces any view.
     */
    public final LinearLayout root;
    public final CardView addLocation;
    public final CardView addcategory;
    public final CardView addqualification;
    public final CardView addresume;
    public final TextView addresumeTxt;
    public final CardView addskill;
    public final CardView addtitle;
    public final TextView ageTxt;
    public final CardView appliedJobs;
    public final ImageView backImg;
    public final ImageView categoryArrow;
    public final CardView categoryCrd;
    /**
     * This is one of the five flexbox containers. Its arrow and card fields above share the
     * category prefix, and the other four sections repeat that trio.
     */
    public final Job_lib_FlexboxLayout categoryDynamicLay;
    public final ImageView changeEmail;
    /**
     * changeEmail is an ImageView but changeMobile a CardView, so code that treats both alike must
     * use their shared View type.
     */
    public final CardView changeMobile;
    public final ImageView deleteProfile;
    public final CardView editCard;
    public final TextView emailTxt;
    /**
     * emilLay is a LinearLayout while emailTxt is the TextView. Search for emilLay as spelled.
     */
    public final LinearLayout emilLay;
    public final TextView fromId;
    public final TextView genderTxt;
    public final ImageView jobTitleArrow;
    public final CardView jobTitleCrd;
    public final Job_lib_FlexboxLayout jobTitleDynamicLay;
    public final ImageView locationArrow;
    public final CardView locationCrd;
    public final Job_lib_FlexboxLayout locationDynamicLay;
    public final ImageView maritalImg;
    public final TextView maritalTxt;
    public final TextView maritalView;
    public final TextView mobileNoTxt;
    public final TextView nameTxt;
    public final TextView nativeLocation;
    public final TextView percentageTxt;
    public final ImageView profileImg;
    public final ImageView profileImgList;
    public final ImageView qualificationArrow;
    public final CardView qualificationCrd;
    public final Job_lib_FlexboxLayout qualificationDynamicLay;
    /**
     * resumeArrow and resumeCrd pair like the other sections. The resume section has resumeLay and
     * resumeName where the others have a flexbox.
     */
    public final ImageView resumeArrow;
    public final CardView resumeCrd;
    public final LinearLayout resumeLay;
    public final TextView resumeName;
    public final ImageView skillArrow;
    public final CardView skillCrd;
    public final Job_lib_FlexboxLayout skillDynamicLay;
    /**
     * timer_progress keeps the snake-case name of its parameter, unlike the camel-case fields
     * around it.
     */
    public final ProgressBar timer_progress;
    public final CardView updateresume;

    /**
     * After root, the parameters run in the case-sensitive order of their names, which is why
     * addLocation comes before addcategory. Many neighbours share a type, such as addcategory,
     * addqualification and addresume, all CardView. Passing two of them swapped still compiles and
     * binds the wrong card.
     */
    public ProfileViewBinding(
            LinearLayout root, CardView addLocation, CardView addcategory, CardView addqualification,
            CardView addresume, TextView addresumeTxt, CardView addskill, CardView addtitle, TextView ageTxt,
            CardView appliedJobs, ImageView backImg, ImageView categoryArrow, CardView categoryCrd,
            Job_lib_FlexboxLayout categoryDynamicLay, ImageView changeEmail, CardView changeMobile,
            ImageView deleteProfile, CardView editCard, TextView emailTxt, LinearLayout emilLay,
            TextView fromId, TextView genderTxt, ImageView jobTitleArrow, CardView jobTitleCrd,
            Job_lib_FlexboxLayout jobTitleDynamicLay, ImageView locationArrow, CardView locationCrd,
            Job_lib_FlexboxLayout locationDynamicLay, ImageView maritalImg, TextView maritalTxt,
            TextView maritalView, TextView mobileNoTxt, TextView nameTxt, TextView nativeLocation,
            TextView percentageTxt, ImageView profileImg, ImageView profileImgList,
            ImageView qualificationArrow, CardView qualificationCrd,
            Job_lib_FlexboxLayout qualificationDynamicLay, ImageView resumeArrow, CardView resumeCrd,
            LinearLayout resumeLay, TextView resumeName, ImageView skillArrow, CardView skillCrd,
            Job_lib_FlexboxLayout skillDynamicLay, ProgressBar timer_progress, CardView updateresume) {
        // Each assignment copies one parameter into the field of the same name with no null check,
        // so a view the caller could not find stays null here.
        this.root = root;
        this.addLocation = addLocation;
        this.addcategory = addcategory;
        this.addqualification = addqualification;
        this.addresume = addresume;
        this.addresumeTxt = addresumeTxt;
        this.addskill = addskill;
        this.addtitle = addtitle;
        this.ageTxt = ageTxt;
        this.appliedJobs = appliedJobs;
        this.backImg = backImg;
        this.categoryArrow = categoryArrow;
        this.categoryCrd = categoryCrd;
        this.categoryDynamicLay = categoryDynamicLay;
        this.changeEmail = changeEmail;
        this.changeMobile = changeMobile;
        this.deleteProfile = deleteProfile;
        this.editCard = editCard;
        this.emailTxt = emailTxt;
        this.emilLay = emilLay;
        this.fromId = fromId;
        this.genderTxt = genderTxt;
        this.jobTitleArrow = jobTitleArrow;
        this.jobTitleCrd = jobTitleCrd;
        this.jobTitleDynamicLay = jobTitleDynamicLay;
        this.locationArrow = locationArrow;
        this.locationCrd = locationCrd;
        this.locationDynamicLay = locationDynamicLay;
        this.maritalImg = maritalImg;
        this.maritalTxt = maritalTxt;
        this.maritalView = maritalView;
        this.mobileNoTxt = mobileNoTxt;
        this.nameTxt = nameTxt;
        this.nativeLocation = nativeLocation;
        this.percentageTxt = percentageTxt;
        this.profileImg = profileImg;
        this.profileImgList = profileImgList;
        this.qualificationArrow = qualificationArrow;
        this.qualificationCrd = qualificationCrd;
        this.qualificationDynamicLay = qualificationDynamicLay;
        this.resumeArrow = resumeArrow;
        this.resumeCrd = resumeCrd;
        this.resumeLay = resumeLay;
        this.resumeName = resumeName;
        this.skillArrow = skillArrow;
        this.skillCrd = skillCrd;
        this.skillDynamicLay = skillDynamicLay;
        this.timer_progress = timer_progress;
        this.updateresume = updateresume;
    }
}
