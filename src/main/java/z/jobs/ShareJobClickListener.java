/*
 * Builds share text from the job at a fixed list position and opens a ShareSheet with it on the
 * adapter's activity.
 */
package z.jobs;

import android.view.View;

import app.sheets.ShareSheet;

public class ShareJobClickListener implements View.OnClickListener {
    public final JobsAdapter holder;
    public final int position;


    public ShareJobClickListener(JobsAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String SHARE = "";
        // the share text stays empty if the job can't be read
        try {
            // Reads the job at position three times. The text joins title, description, a fixed
            // message and a link whose id query parameter is the job id.
            SHARE = "Job Title : " + holder.jobs.get(position).title
                    + "\nDescription : " +
                    holder.jobs.get(position).description + "\n\n\u0bae\u0bc7\u0bb2\u0bc1\u0bae\u0bcd \u0b85\u0bb1\u0bbf\u0ba8\u0bcd\u0ba4\u0bc1\u0b95\u0bca\u0bb3\u0bcd\u0bb3 \u0b95\u0bc0\u0bb4\u0bc7 \u0b89\u0bb3\u0bcd\u0bb3 \u0bb2\u0bbf\u0b99\u0bcd\u0b95\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd https://app.example/admin/api/deeplinking.php?id=" + holder.jobs.get(position).id + "\n\n";
        } catch (Exception e) {
        }
        // The sheet opens even when the text is empty, and it is shown with an empty fragment tag.
        ShareSheet shareSheet = new ShareSheet(holder.activity, SHARE);
        shareSheet.showSheet(holder.activity.getFragmentManager(), "");
    }
}
