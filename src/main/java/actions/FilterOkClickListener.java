package actions;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_Filter;
import brinoria.matrimony_lib.Activity.Mat_Filter_List;

/** The filter's Ok: the choices are already saved, so it opens the filtered profiles. */
public final class FilterOkClickListener implements View.OnClickListener {
    private final Mat_Filter activity;

    public FilterOkClickListener(Mat_Filter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Mat_Filter_List.class));
    }
}
