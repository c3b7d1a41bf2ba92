/*
 * A tap starts Mat_mellum_viparam with three extras: the shown text under value, the activity's
 * totalMark under mark_value, and its marks under str_porutahm. Both activity fields are read at
 * tap time, so the extras carry whatever the match screen holds then.
 */
package s7;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import brinoria.matrimony_lib.porutham.Mat_mellum_viparam;
import brinoria.matrimony_lib.porutham.Mat_porutham;

/** The star match's Ok: opens the details of the twelve poruthams behind the shown score. */
public final class ViewClickListener implements View.OnClickListener {
    private final Mat_porutham activity;
    private final TextView value;

    public ViewClickListener(Mat_porutham activity, TextView value, int id) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Mat_mellum_viparam.class);
        intent.putExtra("value", value.getText().toString());
        intent.putExtra("mark_value", activity.totalMark);
        intent.putExtra("str_porutahm", activity.marks);
        activity.startActivity(intent);
    }
}
