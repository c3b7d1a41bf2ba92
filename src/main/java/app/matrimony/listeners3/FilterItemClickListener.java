/*
 * Opens the full-view screen for one filter-list row and passes the row index as the "pos" extra.
 */
package app.matrimony.listeners3;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Mat_Filter_full_view;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;

public final class FilterItemClickListener implements View.OnClickListener {
    public final int position;

    public FilterItemClickListener(int position) {
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.position;
        int i2 = Mat_Filter_Adapter.MovieHolder.MOVIE_TYPE;
        // Taps are ignored while the adapter's static isLoading flag is set, so no screen opens
        // during a load.
        if (Mat_Filter_Adapter.isLoading) {
            return;
        }
        Intent intent = new Intent(Mat_Filter_Adapter.context, (Class<?>) Mat_Filter_full_view.class);
        // For example, tapping row 4 starts Mat_Filter_full_view with pos = 4.
        intent.putExtra("pos", position);
        Mat_Filter_Adapter.context.startActivity(intent);
    }
}
