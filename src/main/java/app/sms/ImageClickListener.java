/*
 * Click handler for a message image that passes its list position to the adapter's imageCache
 * under "sms_poss" and then opens the Main_sms_view activity.
 */
package app.sms;

import android.content.Intent;
import android.view.View;

import sms.Main_sms_view;

public
class ImageClickListener implements View.OnClickListener {
    public final SmsAdapter adapter;
    public final int position;

    @Override
    public
    void onClick(View view) {
        // The position is fixed at bind time, so a rebound row gets a new listener rather than an
        // updated one.
        adapter.imageCache.putInt2(adapter.context, "sms_poss", position);
        Intent intent = new Intent(adapter.context, Main_sms_view.class);
        adapter.context.startActivity(intent);
    }

    public
    ImageClickListener(SmsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
