/*
 * Opens the full-profile screen for a tapped interest-by-me row, putting the row's position into
 * the intent as the "pos" extra.
 */
package app.matrimony.listeners3;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Mat_Fifth_full_view;
import brinoria.matrimony_lib.adapter.Mat_Interest_by_me_Adapter;

public final class InterestByMeOpenClickListener implements View.OnClickListener {
    public final int position;

    @Override
    public final void onClick(View view) {
        int position = this.position;
        int viewType = Mat_Interest_by_me_Adapter.MovieHolder.VIEW_TYPE;
        // Taps made while the adapter's shared static isLoading flag is true do nothing, so no
        // screen opens then.
        if (!Mat_Interest_by_me_Adapter.isLoading) {
            Intent intent = new Intent(Mat_Interest_by_me_Adapter.context, Mat_Fifth_full_view.class);
            intent.putExtra("pos", position);
            Mat_Interest_by_me_Adapter.context.startActivity(intent);
        }
    }

    public InterestByMeOpenClickListener(int position) {
        this.position = position;
    }
}
