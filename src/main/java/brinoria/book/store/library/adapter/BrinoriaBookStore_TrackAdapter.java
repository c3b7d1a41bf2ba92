/*
 * Renders a tracking timeline in a RecyclerView from BrinoriaBookStore_TimeLineModel items, each
 * row showing a TimelineView marker, an optional date and a details line. The line type from
 * getItemViewType reaches initLine when the holder is built, so it is fixed per holder.
 * onBindViewHolder then colors each row by the model's status: red and dimmed for "0", green
 * otherwise.
 */
package brinoria.book.store.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;

import java.util.ArrayList;

import brinoria.book.store.library.R;
import brinoria.book.store.library.pojoclass.BrinoriaBookStore_TimeLineModel;
import brinoria.book.store.library.supports.BrinoriaBookStore_VectorDrawableUtils;

public class BrinoriaBookStore_TrackAdapter extends RecyclerView.Adapter<BrinoriaBookStore_TrackAdapter.MyViewHolder> {

    public Context context;
    private ArrayList<BrinoriaBookStore_TimeLineModel> timeLineModels;

    public BrinoriaBookStore_TrackAdapter(Context context, ArrayList<BrinoriaBookStore_TimeLineModel> timeLineModels) {
        this.context = context;
        this.timeLineModels = timeLineModels;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TimelineView timelineView;
        public AppCompatTextView text_timeline_date;
        public AppCompatTextView text_timeline_title;
        public LinearLayout layout_track;

        /**
         * viewType is the line type computed by getItemViewType; initLine needs it at
         * construction, so the view type is what carries it into the holder.
         */
        public MyViewHolder(View view, int viewType) {
            super(view);
            text_timeline_date = (AppCompatTextView) view.findViewById(R.id.text_track_date_time);
            text_timeline_title = (AppCompatTextView) view.findViewById(R.id.text_track_title);
            layout_track = (LinearLayout) view.findViewById(R.id.layout_track);

            timelineView = (TimelineView) view.findViewById(R.id.timelineView);
            timelineView.initLine(viewType);
        }
    }

    // Timeline line type: 3 for a single item, 1 for the first, 2 for the last, 0 otherwise
    @Override
    public int getItemViewType(int position) {
        // Example: with four items, positions 0 to 3 get types 1, 0, 0, 2; with one item the
        // single row gets 3.
        int size = timeLineModels.size();
        if (size == 1) {
            return 3;
        } else {
            if (position == 0) {
                return 1;
            } else if (position == size - 1) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brinoria_book_store_activity_product_track_3, parent, false);
        return new MyViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        BrinoriaBookStore_TimeLineModel timeLineModel = timeLineModels.get(position);

        // status must be non-null; a "0" row passes line type 0 to both line colors whatever its
        // position, uses a red marker and drops to half alpha.
        if (timeLineModel.status.equals("0")) {
            viewHolder.timelineView.setStartLineColor(context.getResources().getColor(R.color.brinoria_book_store_red), 0);

            viewHolder.timelineView.setEndLineColor(context.getResources().getColor(R.color.brinoria_book_store_red), 0);

            viewHolder.timelineView.setMarker(context.getResources().getDrawable(R.drawable.brinoria_book_store_ic_marker_active));
            viewHolder.timelineView.setMarkerColor(context.getResources().getColor(R.color.brinoria_book_store_red));
            viewHolder.layout_track.setAlpha(0.5f);


        } else {
            // Green rows pass the row's own line type, so a first row (type 1) and a last row
            // (type 2) are colored according to that type.
            viewHolder.timelineView.setStartLineColor(context.getResources().getColor(R.color.brinoria_book_store_green), getItemViewType(position));
            viewHolder.timelineView.setEndLineColor(context.getResources().getColor(R.color.brinoria_book_store_green), getItemViewType(position));
            setMarker(viewHolder, R.drawable.brinoria_book_store_ic_marker_active, R.color.brinoria_book_store_green);
            viewHolder.timelineView.setLineStyle(1);
            // Alpha is reset to full here because middle rows share view type 0, so a holder
            // dimmed for a "0" row can be reused for a green one.
            viewHolder.layout_track.setAlpha(1.0f);
        }

        // date must be non-null; both branches set visibility so that a reused holder does not
        // keep the previous row's date state.
        if (!timeLineModel.date.isEmpty()) {
            viewHolder.text_timeline_date.setVisibility(View.VISIBLE);
            viewHolder.text_timeline_date.setText(timeLineModel.date);
        } else {
            viewHolder.text_timeline_date.setVisibility(View.GONE);
        }

        viewHolder.text_timeline_title.setText(timeLineModel.details);
    }

    @Override
    public int getItemCount() {
        return timeLineModels.size();
    }

    /**
     * colorFilter is a color resource id, resolved with ContextCompat against the holder's context
     * before BrinoriaBookStore_VectorDrawableUtils tints the marker drawable.
     */
    private void setMarker(MyViewHolder holder, int drawableResId, int colorFilter) {
        holder.timelineView.setMarker(BrinoriaBookStore_VectorDrawableUtils.getDrawable(holder.itemView.getContext(), drawableResId, ContextCompat.getColor(holder.itemView.getContext(), colorFilter)));
    }


}
