/*
 * Sends the id of the job at a fixed list position, together with that position, to the adapter's
 * item listener.
 */
package z.jobs;

import android.view.View;

public class ApplyJobClickListener implements View.OnClickListener {
    public final JobsAdapter holder;
    public final int position;

    public ApplyJobClickListener(JobsAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onItemClick(holder.jobs.get(position).id, position);
    }
}
