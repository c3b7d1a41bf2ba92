package navigation;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Mat_Mobile_Number;

/** Continue on the matrimony start screen: the terms are taken, sign-in by mobile number follows. */
public final class ContinueClickListener implements View.OnClickListener {
    public final Mat_Matrimony activity;

    public ContinueClickListener(Mat_Matrimony activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, Mat_Mobile_Number.class));
        activity.finish();
    }
}
