package chipactions;

import android.view.View;

import brinoria.jobs.career.placement.job_common_helper.Job_lib_FlexboxLayout;
import z8.ChipItemBinding;

/** The "+N More" chip: the same as a tap on the chips, which opens the field's choices. */
public final class MoreClickListener implements View.OnClickListener {
    private final Job_lib_FlexboxLayout chips;

    public MoreClickListener(ChipItemBinding chip, Job_lib_FlexboxLayout chips, int kind) {
        this.chips = chips;
    }

    @Override
    public void onClick(View view) {
        chips.performClick();
    }
}
