/*
 * Binds each string of the list to one row that shows the text with copy and share icons. Both
 * icons pass the same text through CopyTextClickListener.shareBody: one puts it in the clipboard
 * and shows a centered toast, the other hands it to CalendarUtils.shareCalendarLink. The activity
 * provides the clipboard service and hosts the toast and the share.
 */
package adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.CalendarUtils;
import app.database.ui.CopyTextClickListener;
import brinoria.tamilcalender.R;

/** KpAlphabet's dreams (activity_alpha_design rows), each copied or shared as Kp_alphabet's rows are. */
public final class PalanAdapter extends RecyclerView.Adapter<PalanAdapter.ItemHolder> {
    public final Activity activity;
    public final ArrayList<String> items;

    public PalanAdapter(Activity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_alpha_design, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        String item = items.get(position);
        holder.titleView.setText(item);
        // Listeners are set anew on each bind, so a recycled row always acts on the string
        // captured as item for its current position.
        holder.copyView.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is fixed; only the shared body is what gets pasted.
            clipboard.setPrimaryClip(ClipData.newPlainText("text label", CopyTextClickListener.shareBody(item)));
            CalendarUtils.showCenteredToast(activity, "தகவல் நகலெடுக்கப்பட்டது");
        });
        holder.shareView.setOnClickListener(v -> CalendarUtils.shareCalendarLink(activity, CopyTextClickListener.shareBody(item)));
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView copyView;
        public final ImageView shareView;

        public ItemHolder(View view) {
            super(view);
            // Each id must exist in activity_alpha_design, as binding uses all three views.
            titleView = view.findViewById(R.id.txt1);
            copyView = view.findViewById(R.id.img_copy);
            shareView = view.findViewById(R.id.img_share);
        }
    }
}
