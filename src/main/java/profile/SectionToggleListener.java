package profile;

import android.view.View;

import databinding.ProfileViewBinding;

/**
 * A section header of the profile (its card or its arrow): the section's chips and its add button
 * open, or close when open; the arrow turns with it.
 */
public final class SectionToggleListener implements View.OnClickListener {
    public final ProfileViewBinding binding;

    public SectionToggleListener(ProfileViewBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        View content;
        View add;
        View arrow;
        if (view == binding.locationCrd || view == binding.locationArrow) {
            content = binding.locationDynamicLay;
            add = binding.addLocation;
            arrow = binding.locationArrow;
        } else if (view == binding.categoryCrd || view == binding.categoryArrow) {
            content = binding.categoryDynamicLay;
            add = binding.addcategory;
            arrow = binding.categoryArrow;
        } else if (view == binding.jobTitleCrd || view == binding.jobTitleArrow) {
            content = binding.jobTitleDynamicLay;
            add = binding.addtitle;
            arrow = binding.jobTitleArrow;
        } else if (view == binding.qualificationCrd || view == binding.qualificationArrow) {
            content = binding.qualificationDynamicLay;
            add = binding.addqualification;
            arrow = binding.qualificationArrow;
        } else if (view == binding.skillCrd || view == binding.skillArrow) {
            content = binding.skillDynamicLay;
            add = binding.addskill;
            arrow = binding.skillArrow;
        } else {
            content = binding.resumeLay;
            add = binding.addresume;
            arrow = binding.resumeArrow;
        }
        boolean open = content.getVisibility() != View.VISIBLE;
        content.setVisibility(open ? View.VISIBLE : View.GONE);
        add.setVisibility(open ? View.VISIBLE : View.GONE);
        arrow.setRotation(open ? 180f : 0f);
    }
}
