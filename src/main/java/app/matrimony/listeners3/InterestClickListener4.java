/*
 * Opens the full-profile screen for a row of the interest list, passing the row index under the
 * "pos" extra, but only while the interest adapter is not loading.
 */
package app.matrimony.listeners3;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Mat_Sixth_full_view;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

public final class InterestClickListener4 implements View.OnClickListener {
    /**
     * Captured at construction, so the click sends this index even if the list has changed since.
     */
    public final int position;

    public InterestClickListener4(int position) {
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        // opens the full profile view unless the list is still loading
        if (!Mat_Interest_Adapter.isLoading) {
            Intent intent = new Intent(Mat_Interest_Adapter.context, Mat_Sixth_full_view.class);
            intent.putExtra("pos", position);
            Mat_Interest_Adapter.context.startActivity(intent);
        }
    }
}
