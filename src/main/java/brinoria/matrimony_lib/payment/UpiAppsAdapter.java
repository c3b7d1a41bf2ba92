/*
 * Lists UPI apps in a RecyclerView, one inflated mat_upi_app_item row per entry showing its name
 * and icon. The list given to the constructor is read directly for the count and for binding, and
 * a tap passes that row's UpiOptionsModel to the callback's onItemClick.
 */
package brinoria.matrimony_lib.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.one97.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel;

import java.util.ArrayList;

import brinoria.matrimony_lib.R;
import callbacks.UpiAppClickCallback;

/** The installed UPI apps, one row each (icon and name); a tap hands the app to the callback. */
public final class UpiAppsAdapter extends RecyclerView.Adapter<UpiAppsAdapter.Holder> {
    /**
     * Held as given, so changes the caller makes appear once the adapter is notified.
     */
    private final ArrayList<UpiOptionsModel> apps;
    private final UpiAppClickCallback callback;

    public UpiAppsAdapter(ArrayList<UpiOptionsModel> apps, UpiAppClickCallback callback) {
        this.apps = apps;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mat_upi_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UpiOptionsModel app = apps.get(position);
        holder.name.setText(app.getAppName());
        holder.icon.setImageDrawable(app.getDrawable());
        // Set on every bind, so a recycled row reports the app it now shows and not an earlier
        // one.
        holder.itemView.setOnClickListener(v -> callback.onItemClick(app));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Caches the row's two views so binding skips findViewById.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.item_text);
            icon = view.findViewById(R.id.item_image);
        }
    }
}
