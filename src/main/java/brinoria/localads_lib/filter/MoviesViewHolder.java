/*
 * Shows one taluk row with its name and a check icon chosen from its string flag: "0" shows
 * unchecked, and any other value shows checked. Tapping the card flips the flag between "0" and
 * "1", updates the icon at once, and adds or removes the taluk through Filter_activity's static
 * methods.
 */
package brinoria.localads_lib.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import brinoria.localads_lib.R;

public class MoviesViewHolder extends ChildViewHolder {
    private final TextView mMoviesTextView;
    private final ImageView item_check;
    private final CardView  item_card;

    public MoviesViewHolder(View itemView) {
        super(itemView);
        mMoviesTextView = (TextView) itemView.findViewById(R.id.item_name);
        item_check = (ImageView)itemView.findViewById(R.id.item_check);
        item_card = (CardView) itemView.findViewById(R.id.item_card);
    }

    public void bind(final SingleItemModel movies) {
        mMoviesTextView.setText(movies.getTaluk());

        if (movies.getIsshoww().equals("0")) {
            item_check.setImageResource(R.drawable.uncheck_loc);
        } else {
            item_check.setImageResource(R.drawable.check_loc);
        }

        // A new listener is set on each bind, so a recycled view acts on the item it last bound.
        // Removal matches by district and taluk name, not by id.
        item_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movies.getIsshoww().equals("0")) {

                    movies.setIsshoww("1");

                    item_check.setImageResource(R.drawable.check_loc);
                    Filter_activity.data_add(movies.getDistid(), movies.getDistt(), movies.getTalukid(), movies.getTaluk());
                } else {

                    movies.setIsshoww("0");
                    item_check.setImageResource(R.drawable.uncheck_loc);
                    Filter_activity.data_remove(movies.getDistt(), movies.getTaluk());
                }

                // Rebinds the whole district list through the static adapter, which
                // Filter_activity must already have created.
                Filter_activity.mAdapter.notifyDataSetChanged();
            }
        });
    }

}
