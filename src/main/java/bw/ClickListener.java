package bw;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employer.activity.ViewCandidate_List;

/** The candidate list's back icon: the same as the back button. */
public final class ClickListener implements View.OnClickListener {
    public final ViewCandidate_List activity;
    public final int id;

    public ClickListener(ViewCandidate_List activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
