/*
 * Opens the full-profile screen for the tapped row of the viewed-by-me adapter, passing the row
 * position as the "pos" extra.
 */
package app.matrimony.listeners3;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Mat_Third_full_view;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

public final class ViewProByMeOpenClickListener implements View.OnClickListener {
    public final int position;

    public ViewProByMeOpenClickListener(int position) {
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored while the adapter's static isLoading flag is set, so the full view is
        // not opened during a load.
        if (!Mat_View_pro_by_me_adapter.isLoading) {
            Intent intent = new Intent(Mat_View_pro_by_me_adapter.context, Mat_Third_full_view.class);
            // Only the position is sent, so Mat_Third_full_view must resolve the profile from that
            // index.
            intent.putExtra("pos", this.position);
            Mat_View_pro_by_me_adapter.context.startActivity(intent);
        }
    }

}
