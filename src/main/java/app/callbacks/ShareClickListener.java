package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// Share Click Listener
public class ShareClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String shareText;

    public ShareClickListener(Activity activity, String shareText) {
        this.activity = activity;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/*");
        // Concatenating with an empty string turns a null text into the literal word null.
        share.putExtra(Intent.EXTRA_TEXT, "" + shareText);
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
