/*
 * Builds every row in code rather than from layout files. getItemViewType maps each item's type
 * text to one of four view types. onCreateViewHolder makes either a spinner row or a text row with
 * an action label, and onBindViewHolder fills it. Clicks are not acted on here: each action label
 * reports an action name, the row's current position and the item to the OnDynamicClickListener.
 * The items list is kept as given, so changes the caller makes to it appear once the adapter is
 * notified.
 */
package solrevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CalendarDbHelper;
import listener.OnDynamicClickListener;
import model.DynamicResponse;

/**
 * The rows of a dynamic content list: a content row (its post's title and a share button), and
 * the screen's own rows: "loading" (a spinner), "no_internet" and "template_show_error" (a message
 * and a retry that the screen handles).
 */
public final class DynamicHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type numbers only need to be distinct. getItemViewType returns them, and
     * onCreateViewHolder and onBindViewHolder both branch on them.
     */
    private static final int CONTENT = 0;
    private static final int LOADING = 1;
    private static final int NO_INTERNET = 2;
    private static final int SHOW_ERROR = 3;

    private final Context context;
    private final ArrayList<DynamicResponse.Item> items;
    private final OnDynamicClickListener listener;
    public final CalendarDbHelper database;
    public final ActivityResultLauncher<Intent> userRegLauncher;

    public DynamicHomeAdapter(Context context, ArrayList<DynamicResponse.Item> items, OnDynamicClickListener listener,
                              CalendarDbHelper database, ActivityResultLauncher<Intent> userRegLauncher) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.database = database;
        this.userRegLauncher = userRegLauncher;
    }

    @Override
    public int getItemViewType(int position) {
        // String.valueOf turns a null type into "null", which no case matches. A row with no type
        // is therefore drawn as content instead of the string switch throwing.
        String type = String.valueOf(items.get(position).getType());
        switch (type) {
            case "loading":
                return LOADING;
            case "no_internet":
                return NO_INTERNET;
            case "template_show_error":
                return SHOW_ERROR;
            default:
                return CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The loading row has no text or action views, so its holder carries nulls. Binding never
        // reads them, because LOADING falls to the default branch.
        if (viewType == LOADING) {
            LinearLayout row = row();
            row.setGravity(Gravity.CENTER);
            row.addView(new ProgressBar(context));
            return new Holder(row, null, null);
        }
        LinearLayout row = row();
        TextView text = new TextView(context);
        text.setTextColor(0xFF000000);
        text.setTextSize(16);
        // Zero width with weight 1 lets the text take whatever space the action label leaves,
        // which keeps the label at the row's right edge.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView action = new TextView(context);
        action.setTextColor(0xFF1565C0);
        action.setPadding(24, 8, 8, 8);
        // Content rows label the action as share. The no-internet and error rows share one retry
        // label, and their bind branches tell them apart.
        action.setText(viewType == CONTENT ? "பகிர்" : "மீண்டும் முயற்சி");
        row.addView(action);
        return new Holder(row, text, action);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 24, 24, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        DynamicResponse.Item item = items.get(position);
        switch (getItemViewType(position)) {
            case CONTENT: {
                List<DynamicResponse.Item> posts = item.getItems();
                // A content item's first post supplies the title. With a null or empty post list,
                // the item's own title is used.
                holder.text.setText(posts != null && !posts.isEmpty() ? posts.get(0).getTitle() : item.getTitle());
                // The position is read at click time through getBindingAdapterPosition, so it
                // stays correct after rows above are inserted or removed. It is
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                holder.action.setOnClickListener(v -> listener.onClickFromDynamicTemplate("click_from_content_single",
                        "CONTENT_SHARE", holder.getBindingAdapterPosition(), item));
                break;
            }
            case NO_INTERNET:
                holder.text.setText("உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்");
                // The no-internet and error rows pass an empty first argument, so only the action
                // name tells the listener which retry was pressed.
                holder.action.setOnClickListener(v -> listener.onClickFromDynamicTemplate("",
                        "OnClickFromTemplateNetCheckView", holder.getBindingAdapterPosition(), item));
                break;
            case SHOW_ERROR:
                holder.text.setText("சிரமத்திற்கு வருந்துகிறோம்");
                holder.action.setOnClickListener(v -> listener.onClickFromDynamicTemplate("",
                        "OnClickFromTemplateShowError", holder.getBindingAdapterPosition(), item));
                break;
            // LOADING rows need no binding, since their spinner holds no data.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's two views for binding. Both are null for the loading row, which is why only
     * the non-loading branches read them.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView action;

        Holder(View view, TextView text, TextView action) {
            super(view);
            this.text = text;
            this.action = action;
        }
    }
}
