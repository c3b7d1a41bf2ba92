/*
 * Feeds a RecyclerView of messages, showing each one either as shortened text or as a remote image
 * depending on the "TYPEE" shared preference. onCreateViewHolder inflates content_card into an
 * SmsViewHolder, whose constructor also sets the adapter's imageCache. onBindViewHolder fills the
 * row and attaches card, image and text click listeners that each carry the row position. Those
 * listeners read context and imageCache back from this adapter, so both must be set before a row
 * is tapped.
 */
package app.sms;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.PreferenceStore;
import app.util.StringUtils;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import com.bumptech.glide.Glide;
import brinoria.tamilcalender.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public
class SmsAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null, since getItemCount and binding read it directly.
     */
    public     List<SmsMessage> messages;
    public     Context           context;
    /**
     * Gets a fresh PreferenceStore each time an SmsViewHolder is constructed, not in the adapter
     * constructor; it is null until the first holder exists.
     */
    public     PreferenceStore   imageCache;

    @NonNull
    @Override
    public
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StringUtils.inflateView(parent, R.layout.content_card, parent, false);
        return new SmsViewHolder(view);
    }

    @Override
    public
    void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SmsViewHolder viewHolder = (SmsViewHolder) holder;
        // Preferences are read on every bind, so a change to TYPEE shows as rows rebind. Any value
        // other than "txt", including a missing key (default empty string), selects image mode.
        SharedPreferences preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        if (preferences.getString("TYPEE", "").equals("txt")) {
            viewHolder.text.setVisibility(View.VISIBLE);
            viewHolder.image.setVisibility(View.GONE);
            String text1 = messages.get(position).text;
            // Longer texts are cut, so a 100-character message shows characters 0 to 69 in black
            // followed by a red suffix, while a text of exactly 70 characters is shown whole.
            if (text1.length() > 70) {
                SpannableString spannableString = new SpannableString(text1.substring(0, 70));
                ForegroundColorSpan color = new ForegroundColorSpan(Color.BLACK);
                spannableString.setSpan(color, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.text.setText(spannableString);
                SpannableString spannableString2 = new SpannableString("...மேலும் படிக்க");
                ForegroundColorSpan color1 = new ForegroundColorSpan(Color.RED);
                spannableString2.setSpan(color1, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // append adds the red suffix after the black span set by setText, so both colors
                // are kept.
                viewHolder.text.append(spannableString2);
            } else {
                viewHolder.text.setTextColor(Color.BLACK);
                viewHolder.text.setText(text1);
            }
            viewHolder.card.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.text.setVisibility(View.GONE);
            viewHolder.image.setVisibility(View.VISIBLE);
            // The URL is the fixed base plus the message text with every space removed, so text "a
            // b.jpg" gives base + "ab.jpg".
            String url = StringUtils.newBuilderFrom("https://www.smsimages.example/tamilsms/images/")
                                    .append(messages.get(position).text.replaceAll(" ", ""))
                                    .toString();
            // Memory and disk caching are both off, so every bind fetches the image again; the
            // loading drawable serves as placeholder and as error image.
            Glide.with(context).load(url)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(viewHolder.image);
            viewHolder.card.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // New listeners are made on each bind so they carry this row's current position; all three
        // do the same thing.
        viewHolder.card.setOnClickListener(new CardClickListener(this, position));
        viewHolder.image.setOnClickListener(new ImageClickListener(this, position));
        viewHolder.text.setOnClickListener(new TextClickListener(this, position));


    }

    public
    SmsAdapter(Context context, List<SmsMessage> messages, FragmentManager extra) {
        this.context = context;
        this.messages = messages;
        this.messages = messages;



    }

    @Override
    public
    int getItemCount() {
        return messages.size();
    }

    /**
     * Non-static inner class so its constructor can write the adapter's imageCache field.
     */
    public
    class SmsViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public CardView card;
        public ImageView image;

        public
        SmsViewHolder(View itemView) {
            super(itemView);
            // maincat, cardback and catimg must exist in content_card, or these fields end up
            // null.
            text = itemView.findViewById(R.id.maincat);
            card = itemView.findViewById(R.id.cardback);
            image = itemView.findViewById(R.id.catimg);
            // Replaces the adapter's shared store on every holder creation; listeners use
            // whichever instance is current when tapped.
            imageCache = new PreferenceStore();
        }
    }
}
