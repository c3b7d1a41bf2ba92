package clicks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brinoria.visitingcardlibrary.DownloadActivityVC;

/** On the visiting card's home page, the saved button: the cards saved from the editor. */
public final class SavedCardClick implements View.OnClickListener {
    private final Activity activity;

    public SavedCardClick(Activity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DownloadActivityVC.class));
    }
}
