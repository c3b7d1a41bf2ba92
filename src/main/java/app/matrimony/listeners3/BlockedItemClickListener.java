/*
 * Opens the full view of a blocked profile when its row is tapped, passing the row index to
 * Mat_Block_full_view under the extra key "pos".
 */
package app.matrimony.listeners3;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Mat_Block_full_view;
import brinoria.matrimony_lib.adapter.Mat_Blocked_Adapter;

public final class BlockedItemClickListener
        implements
        View.OnClickListener {
    public final int position;

    @Override
	public final void onClick(View
                                  view) {
        int position = this.position;
        {
            // While the adapter's shared isLoading flag is true the tap is dropped silently and is
            // not replayed later.
            if (!Mat_Blocked_Adapter.isLoading) {
                Intent intent = new Intent(Mat_Blocked_Adapter.context, Mat_Block_full_view.class);
                intent.putExtra("pos", position);
                Mat_Blocked_Adapter.context.startActivity(intent);
            }
        }
    }

    public BlockedItemClickListener(int position) {
        this.position = position;
    }
}
