package brinoria.localads_lib.filter;

import android.view.View;
import android.widget.TextView;

import brinoria.localads_lib.R;

/**
 * A district row of the place picker: its name; a tap opens or closes its taluks.
 */
public class MovieCategoryViewHolder extends ParentViewHolder {
    public final TextView mMovieTextView;

    public MovieCategoryViewHolder(View itemView) {
        super(itemView);
        mMovieTextView = itemView.findViewById(R.id.header_name);
    }

    public void bind(MovieCategory movieCategory) {
        mMovieTextView.setText(movieCategory.getName());
    }
}
