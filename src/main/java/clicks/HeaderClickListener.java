package clicks;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** The register form's header arrow: the same as the back key (the form may offer a draft first). */
public final class HeaderClickListener implements View.OnClickListener {
    private final Employer_Company_Register activity;

    public HeaderClickListener(Employer_Company_Register activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
