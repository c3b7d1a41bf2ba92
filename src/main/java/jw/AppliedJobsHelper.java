package jw;

import android.content.Context;

import app.callbacks.PreferenceStore;

/**
 * The jobs the employee applied to, as the search sends them (so the server can leave them out):
 * the ids kept under "applied_jobs_job_title", empty while none are kept.
 */
public final class AppliedJobsHelper {
    public final Context context;

    public AppliedJobsHelper(Context context) {
        this.context = context;
    }

    public String getAppliedJobs() {
        return new PreferenceStore().getString(context, "applied_jobs_job_title");
    }
}
