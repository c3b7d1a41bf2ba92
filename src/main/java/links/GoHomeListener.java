package links;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;

/** The privacy link on the matrimony start screen: opens the privacy policy page. */
public final class GoHomeListener implements View.OnClickListener {
    public static final String PRIVACY_URL = "https://www.matrimony-app.example/privacy.php";
    public final Mat_Matrimony activity;

    public GoHomeListener(Mat_Matrimony activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_URL)));
    }
}
