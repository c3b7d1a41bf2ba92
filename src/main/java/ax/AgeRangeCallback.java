package ax;

import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence;
import brinoria.matrimony_lib.imagepicker.SeekBarRangedView;

/** The partner preference's age bar: the chosen ages show in its from and to fields. */
public final class AgeRangeCallback implements SeekBarRangedView.OnSeekBarRangedChangeListener {
    public final Mat_Partnerprefrence activity;

    public AgeRangeCallback(Mat_Partnerprefrence activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(SeekBarRangedView view, float minValue, float maxValue) {
        activity.ageFrom.setText(String.valueOf((int) minValue));
        activity.ageTo.setText(String.valueOf((int) maxValue));
    }
}
