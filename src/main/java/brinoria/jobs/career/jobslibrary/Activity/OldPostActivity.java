/*
 * Shows a JobListFragment that asks for the "old_jobs" action, hosted in a FrameLayout built in
 * code with the id the transaction targets.
 */
package brinoria.jobs.career.jobslibrary.Activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

import brinoria.jobs.career.jobslibrary.R;
import pager.JobListFragment;

/**
 * Old posts: the jobs whose last date has passed, as a home tab lists them.
 */
public final class OldPostActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.frameLayout);
        setContentView(container);
        // The fragment is added only on first creation; after rotation the fragment manager
        // restores it, so adding again would show a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout, JobListFragment.newInstance(Map.of("action", "old_jobs"))).commit();
        }
    }
}
