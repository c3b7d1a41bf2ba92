package navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Mat_Utils;

/** The terms link on the matrimony start screen: opens the terms page. */
public final class BackNavigationListener implements View.OnClickListener {
    public final Mat_Matrimony activity;

    public BackNavigationListener(Mat_Matrimony activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Mat_Utils.URL_TC)));
    }
}
