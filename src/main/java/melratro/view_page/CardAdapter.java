package melratro.view_page;

import androidx.cardview.widget.CardView;

/**
 * Lets the pager expose each page's card view, page count and base elevation.
 */
public interface CardAdapter {

    public int MAX_ELEVATION_FACTOR = 5;

    public float getBaseElevation();

    public CardView getCardViewAt(int position);

    public int getCount();

}
