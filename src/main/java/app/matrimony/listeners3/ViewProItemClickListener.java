/*
 * Opens Mat_Second_full_view for a tapped viewed-profile row, passing the row position as the
 * "pos" extra. It does this only while Mat_View_pro_adapter.isLoading is false.
 */
package app.matrimony.listeners3;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Mat_Second_full_view;
import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

public final class ViewProItemClickListener implements View.OnClickListener {
    public final int position;

    @Override
    public final void onClick(View view) {
        int position = this.position;
        int type = Mat_View_pro_adapter.MovieHolder.TYPE_MOVIE;
        // A tap made while loading is dropped, not queued, so the user must tap again afterwards.
        if (!Mat_View_pro_adapter.isLoading) {
            Intent intent = new Intent(Mat_View_pro_adapter.context, Mat_Second_full_view.class);
            // The receiving screen reads the row index under the "pos" key.
            intent.putExtra("pos", position);
            Mat_View_pro_adapter.context.startActivity(intent);
        }
    }

    public ViewProItemClickListener(int position) {
        this.position = position;
    }
}
