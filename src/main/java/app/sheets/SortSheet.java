/*
 * Bottom sheet of seven sort or filter cards; a tap dismisses it and calls onSortSelected with the
 * card's code as both arguments. Codes are 1 and 2 for date ascending and descending, 4 to 6 for
 * today, two days and one week, and 7 and 8 for vacancy ascending and descending; 3 is not used.
 * setupDialog colours the text whose code equals selectedOption, so a caller passes back the last
 * chosen code to mark it.
 */
package app.sheets;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import brinoria.tamilcalender.R;

public class SortSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    public View sheetView;
    public OnSortListener listener;
    /**
     * Only read for resources when highlighting. With the empty constructor selectedOption stays
     * 0, which matches no branch, so this null field is never dereferenced.
     */
    public Fragment fragment;
    /**
     * 0, 3 and any value outside 1 to 8 highlight nothing.
     */
    public int selectedOption = 0;
    public CardView dateAscCard, dateDescCard, todayCard, twoDaysCard, oneWeekCard, vacancyAscCard, vacancyDescCard;
    public TextView ascendingText, descendingText, todayText, twoDaysText, oneWeekText, vacancyAscText, vacancyDescText;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        sheetView = View.inflate(getContext(), R.layout.sort_bottom_sheet, null);
        // get the views and attach the listener
        descendingText = (TextView) sheetView.findViewById(R.id.txtDescending);
        ascendingText = (TextView) sheetView.findViewById(R.id.txtAscending);
        todayText = (TextView) sheetView.findViewById(R.id.txttoday);
        twoDaysText = (TextView) sheetView.findViewById(R.id.txttwodays);
        oneWeekText = (TextView) sheetView.findViewById(R.id.txtoneweek);
        vacancyAscText = (TextView) sheetView.findViewById(R.id.txtvacancyasc);
        vacancyDescText = (TextView) sheetView.findViewById(R.id.txtvacancydesc);

        dateAscCard = (CardView) sheetView.findViewById(R.id.cardDateAsc);
        dateAscCard.setOnClickListener(this);

        dateDescCard = (CardView) sheetView.findViewById(R.id.cardDateDesc);
        dateDescCard.setOnClickListener(this);

        todayCard = (CardView) sheetView.findViewById(R.id.cardtoday);
        todayCard.setOnClickListener(this);

        twoDaysCard = (CardView) sheetView.findViewById(R.id.cardtwodays);
        twoDaysCard.setOnClickListener(this);

        oneWeekCard = (CardView) sheetView.findViewById(R.id.cardoneweek);
        oneWeekCard.setOnClickListener(this);

        // No cast here; findViewById's generic return type is inferred as CardView.
        vacancyAscCard = sheetView.findViewById(R.id.cardvacancyasc);
        vacancyAscCard.setOnClickListener(this);

        vacancyDescCard = sheetView.findViewById(R.id.cardvacancydesc);
        vacancyDescCard.setOnClickListener(this);

        // highlight the currently selected option
        if (selectedOption == 2) {
            descendingText.setTextColor(fragment.getResources().getColor(brinoria.matrimony_lib.R.color.colorPrimary));
        } else if (selectedOption == 1) {
            ascendingText.setTextColor(fragment.getResources().getColor(brinoria.matrimony_lib.R.color.colorPrimary));
        } else if (selectedOption == 4) {
            todayText.setTextColor(fragment.getResources().getColor(brinoria.matrimony_lib.R.color.colorPrimary));
        } else if (selectedOption == 5) {
            twoDaysText.setTextColor(fragment.getResources().getColor(brinoria.matrimony_lib.R.color.colorPrimary));
        } else if (selectedOption == 6) {
            oneWeekText.setTextColor(fragment.getResources().getColor(brinoria.matrimony_lib.R.color.colorPrimary));
        } else if (selectedOption == 7) {
            vacancyAscText.setTextColor(fragment.getResources().getColor(brinoria.matrimony_lib.R.color.colorPrimary));
        } else if (selectedOption == 8) {
            vacancyDescText.setTextColor(fragment.getResources().getColor(brinoria.matrimony_lib.R.color.colorPrimary));
        }

        // set the content
        dialog.setContentView(sheetView);

        // Set the callback, replacing every callback already registered
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) sheetView.getParent()).getLayoutParams();
        // setContentView must have run so sheetView has a parent; its CoordinatorLayout params
        // hold the sheet behavior.
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
            BottomSheetBehavior.BottomSheetCallback callback = sheetCallback;
            // Unlike ShareSheet, this drops callbacks registered earlier, so a repeated call leaves
            // sheetCallback registered once rather than twice.
            bottomSheetBehavior.setBottomSheetCallback(callback);
        }
    }

    /**
     * Reaching the hidden state dismisses the dialog, so swiping the sheet away closes it like a
     * tap.
     */
    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Leaves fragment and listener null and selectedOption at 0. Without a listener, a tap takes
     * the parent fragment if it implements OnSortListener, or else only dismisses the sheet.
     */
    public SortSheet() {
    }

    public SortSheet(Fragment context, int selectedOption) {
        this.fragment=context;
        this.selectedOption = selectedOption;
        // Unchecked cast: a fragment not implementing OnSortListener throws ClassCastException;
        // the same fragment also supplies resources for the highlight.
        this.listener = (OnSortListener) context;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Looked up on a tap only while no listener is set; once found it is kept for later taps.
        if (listener == null && getParentFragment() instanceof OnSortListener) {
            listener = (OnSortListener) getParentFragment();
        }
        if (listener == null) {
            return;
        }
        // Compared by reference to the card fields set in setupDialog; a view matching none makes
        // no call.
        if (v == dateAscCard) {
            listener.onSortSelected(1, 1);
        } else if (v == dateDescCard) {
            listener.onSortSelected(2, 2);
        } else if (v == todayCard) {
            listener.onSortSelected(4, 4);
        } else if (v == twoDaysCard) {
            listener.onSortSelected(5, 5);
        } else if (v == oneWeekCard) {
            listener.onSortSelected(6, 6);
        } else if (v == vacancyAscCard) {
            listener.onSortSelected(7, 7);
        } else if (v == vacancyDescCard) {
            listener.onSortSelected(8, 8);
        }
    }


    //the calling fragment must implement this interface
    public interface OnSortListener {
        /**
         * SortSheet always passes the same value for both arguments.
         */
        public void onSortSelected(int sortOption, int position);
    }

}
