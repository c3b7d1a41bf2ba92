/*
 * Builds the rental list's filter dialog each time show is called and wires its views back onto
 * the list activity. Bedroom and availability picks stay in local state and are written to the
 * activity only when apply is tapped, so closing the dialog any other way leaves the active
 * filters unchanged. Apply and clear both dismiss the dialog and then reload the list.
 */
package fn;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import brinoria.tamilnadu.house.land.shop.rentallibrary.R;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_List_Activity_Rental_Lib;
import j2.RefreshListener;
import jp.PropertyListCallback;

/**
 * The rental list's filter: bedrooms (one of ten), a rent range and who the place is for; apply
 * loads the list again with them, clear drops them all.
 */
public final class FilterDialog {
    /**
     * CARDS and TEXTS are parallel arrays: index i is the option for i + 1 bedrooms, so both must
     * keep the same order and a length of ten.
     */
    static final int[] CARDS = {R.id.room_one_crd, R.id.room_two_crd, R.id.room_three_crd, R.id.room_four_crd, R.id.room_five_crd,
            R.id.room_six_crd, R.id.room_seven_crd, R.id.room_eight_crd, R.id.room_nine_crd, R.id.room_ten_crd};
    static final int[] TEXTS = {R.id.room_one_txt, R.id.room_two_txt, R.id.room_three_txt, R.id.room_four_txt, R.id.room_five_txt,
            R.id.room_six_txt, R.id.room_seven_txt, R.id.room_eight_txt, R.id.room_nine_txt, R.id.room_ten_txt};

    private FilterDialog() {
    }

    public static void show(final Common_List_Activity_Rental_Lib list) {
        // This full-screen theme makes the dialog cover the whole list.
        final Dialog dialog = new Dialog(list, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        dialog.setContentView(R.layout.filter_dialog_rental_lib);
        CardView[] cards = new CardView[10];
        TextView[] texts = new TextView[10];
        for (int i = 0; i < 10; i++) {
            cards[i] = dialog.findViewById(CARDS[i]);
            texts[i] = dialog.findViewById(TEXTS[i]);
        }
        // The references are stored on the list activity before resetRoomColors runs, so the views
        // are set when it runs.
        list.roomOneCard = cards[0]; list.roomTwoCard = cards[1]; list.roomThreeCard = cards[2]; list.roomFourCard = cards[3];
        list.roomFiveCard = cards[4]; list.roomSixCard = cards[5]; list.roomSevenCard = cards[6]; list.roomEightCard = cards[7];
        list.roomNineCard = cards[8]; list.roomTenCard = cards[9];
        list.roomOneTxt = texts[0]; list.roomTwoTxt = texts[1]; list.roomThreeTxt = texts[2]; list.roomFourTxt = texts[3];
        list.roomFiveTxt = texts[4]; list.roomSixTxt = texts[5]; list.roomSevenTxt = texts[6]; list.roomEightTxt = texts[7];
        list.roomNineTxt = texts[8]; list.roomTenTxt = texts[9];
        list.resetRoomColors();
        // A one-element array lets the click lambdas change the pending choice, because a captured
        // local must be effectively final.
        final String[] bedroom = {list.getBedroomFilter()};
        for (int i = 0; i < 10; i++) {
            final int rooms = i + 1;
            // The current filter is matched as text; for example, "3" highlights cards[2], and an
            // empty filter highlights none.
            if (String.valueOf(rooms).equals(bedroom[0])) {
                list.highlightRoomOption(cards[i], texts[i]);
            }
            final CardView card = cards[i];
            final TextView text = texts[i];
            // A tap changes only the pending value and the colours; the value is written back on
            // apply.
            card.setOnClickListener(v -> {
                bedroom[0] = String.valueOf(rooms);
                list.highlightRoomOption(card, text);
            });
        }
        final EditText rentFrom = dialog.findViewById(R.id.rent_from);
        final EditText rentTo = dialog.findViewById(R.id.rent_to);
        rentFrom.setText(list.getRentFrom());
        rentTo.setText(list.getRentTo());
        final ArrayList<String> availableFor = new ArrayList<>();
        // This check is needed because splitting an empty string returns one empty element, which
        // would add "" as a chosen value.
        if (!list.getAvailableFor().isEmpty()) {
            availableFor.addAll(Arrays.asList(list.getAvailableFor().split(",")));
        }
        LinearLayout options = dialog.findViewById(R.id.available_for_lay);
        // The options come from the static list in PropertyListCallback, and each box carries its
        // postkey as its tag.
        for (HashMap<String, String> option : PropertyListCallback.availableFor) {
            CheckBox box = new CheckBox(list);
            box.setText(option.get("name"));
            box.setTag(option.get("postkey"));
            options.addView(box);
            list.bindCheckBox(box, availableFor);
        }
        dialog.findViewById(R.id.apply_txt).setOnClickListener(v -> {
            list.setBedroomFilter(bedroom[0]);
            // Rent bounds are saved trimmed, with no further checks on their content.
            list.setRentFrom(rentFrom.getText().toString().trim());
            list.setRentTo(rentTo.getText().toString().trim());
            // The picks are joined back with commas; for example, keys a and b become "a,b", the
            // same form that is split when the dialog opens.
            list.setAvailableFor(TextUtils.join(",", availableFor));
            dialog.dismiss();
            RefreshListener.reload(list);
        });
        dialog.findViewById(R.id.clear_txt).setOnClickListener(v -> {
            // Clear empties all four filters, then reloads the list with none of them applied.
            list.setBedroomFilter("");
            list.setRentFrom("");
            list.setRentTo("");
            list.setAvailableFor("");
            dialog.dismiss();
            RefreshListener.reload(list);
        });
        dialog.show();
    }
}
