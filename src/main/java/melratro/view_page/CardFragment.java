/*
 * Shows one kovil_items record as a card page. onCreateView inflates the card layout and raises
 * the card's maximum elevation to a multiple of its current one. It then reads the record from the
 * "ITEM" argument and fills the temple, festival, Tamil date and event text views. getCardView
 * hands the card to the pager adapter so that it can be reached later.
 */
package melratro.view_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import melratro.item.kovil_items;

import brinoria.tamilcalender.R;

public class CardFragment extends Fragment {

    kovil_items items;
    private CardView mCardView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adapter, container, false);
        mCardView = (CardView) view.findViewById(R.id.cardView);
        // Example: a card elevation of 4 gives a maximum of 4 * 5 = 20.
        mCardView.setMaxCardElevation(mCardView.getCardElevation()
                * CardAdapter.MAX_ELEVATION_FACTOR);
        Bundle bundle = getArguments();
        // The fragment's arguments must already hold a kovil_items under the key "ITEM" when the
        // view is created.
        items = (kovil_items) bundle.getSerializable("ITEM");
        TextView temple_name = view.findViewById(R.id.temple_name);
        TextView festival_name = view.findViewById(R.id.festival_name);
        TextView tamil = view.findViewById(R.id.tamil);
        TextView festival_desc = view.findViewById(R.id.festival_desc);
        TextView fest_from = view.findViewById(R.id.fest_from);
        TextView tam_day = view.findViewById(R.id.tam_day);
        TextView day_of = view.findViewById(R.id.day_of);
        TextView event_date = view.findViewById(R.id.event_date);
        TextView event_details = view.findViewById(R.id.event_details);
        // Concatenating with "" turns a null field into the text "null" rather than passing null
        // to setText.
        temple_name.setText("" + items.getTemple_name());
        festival_name.setText("" + items.getFestival_name());
        tamil.setText("" + items.getTamil());
        festival_desc.setText("" + items.getFestival_desc());
        fest_from.setText("" + items.getFest_from() + " - " + items.getFest_to());
        // Joins the Tamil year, month and day with Tamil words placed between them.
        tam_day.setText(items.getTam_year() + " வருடம் " + items.getTam_month() + " மாதம் " + items.getTam_day() + " ஆம் நாள்");
        day_of.setText("திருவிழாவின்  " + items.getDay_of() + " ஆம் நாள்");
        // Date and time are joined with " : ".
        event_date.setText(items.getEvent_date() + " : " + items.getEvent_time());
        event_details.setText(items.getEvent_details());
        return view;
    }


    /**
     * Returns null until onCreateView has run for this fragment.
     */
    public CardView getCardView() {
        return mCardView;
    }
}
