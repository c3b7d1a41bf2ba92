/*
 * On a click, starts the filter list screen from the filter screen, using the held activity both
 * as the intent's context and as the launcher.
 */
package app.matrimony.listeners;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Mat_Filter;
import brinoria.matrimony_lib.Mat_Filter_List;

public final class FilterListClickListener
implements View.OnClickListener {
    public final Mat_Filter filter;

    public FilterListClickListener(Mat_Filter mat_Filter) {
        this.filter = mat_Filter;
    }

    @Override
    public final void onClick(View view) {
        Mat_Filter mat_Filter = this.filter;
        mat_Filter.startActivity(new Intent(mat_Filter, Mat_Filter_List.class));
    }
}
