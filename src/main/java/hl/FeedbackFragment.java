package hl;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.callbacks.PreferenceStore;
import brinoria.calendar.services.library.R;
import brinoria.calendar.services.library.activity.CalendarServicesPreview;
import models.ServiceItem;

/** The calendar-services provider list's pieces: the list adapter. */
public class FeedbackFragment {

    /**
     * One card a provider (photo, name, categories, place, experience); a row whose status is
     * "loading" is the footer shown while the next page comes. A tap keeps the provider's id and
     * second photo for the preview and opens it.
     */
    public static class CalendarServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;
        public final ArrayList<ServiceItem> items;

        public CalendarServiceAdapter(Context context, ArrayList<ServiceItem> items) {
            this.context = context;
            this.items = items;
        }

        static class Holder extends RecyclerView.ViewHolder {
            Holder(View v) {
                super(v);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return "loading".equals(items.get(position).status) ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 1 ? R.layout.cst_layout_loading_item : R.layout.cst_layout_service_item;
            return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                return;
            }
            ServiceItem item = items.get(position);
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.name_txt)).setText(item.name);
            ((TextView) v.findViewById(R.id.category_txt)).setText(item.category_name);
            ((TextView) v.findViewById(R.id.place_txt)).setText(item.district_name + ", " + item.city_name);
            ((TextView) v.findViewById(R.id.exp_txt)).setText(item.experience);
            ImageView photo = v.findViewById(R.id.photo_img);
            if (item.photo != null && item.photo.startsWith("https://")) {
                Glide.with(context).load(item.photo).placeholder(R.drawable.cst_sytaria_empty).error(R.drawable.cst_sytaria_empty).into(photo);
            } else {
                photo.setImageResource(R.drawable.cst_sytaria_empty);
            }
            v.setOnClickListener(view -> {
                PreferenceStore prefs = new PreferenceStore();
                prefs.putString(context, "item_type_id", "" + item.userid);
                prefs.putString(context, "item_other_photo", item.other_photo == null ? "" : item.other_photo);
                context.startActivity(new Intent(context, CalendarServicesPreview.class));
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
