/*
 * Click handler for a match-list row. It opens Mat_Match_full_view with the row's index as the
 * "pos" extra, and it ignores clicks while the adapter's isLoading flag is set.
 */
package app.matrimony.listeners3;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Mat_Match_full_view;
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;

public final class MatchOpenProfileClickListener implements View.OnClickListener {
    public final int position;

    public MatchOpenProfileClickListener(int position) {
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // While isLoading is true the click does nothing at all, so no screen opens.
        if (!Mat_Match_Adapter.isLoading) {
            Intent intent = new Intent(Mat_Match_Adapter.context, Mat_Match_full_view.class);
            intent.putExtra("pos", this.position);
            Mat_Match_Adapter.context.startActivity(intent);
        }
    }
}
