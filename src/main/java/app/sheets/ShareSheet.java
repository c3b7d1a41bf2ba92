/*
 * Bottom sheet with three share cards that passes shareText to an OnShareListener with code 1, 2
 * or 3 for the tapped card. The two-argument constructor sets both values directly; after
 * re-creation through the empty constructor, onCreate restores shareText from saved state and
 * onAttach takes the listener from the parent fragment or the activity. Dragging the sheet to
 * hidden dismisses it through sheetCallback.
 */
package app.sheets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import brinoria.tamilcalender.R;

public class ShareSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    public View shareView;
    public String shareText;
    public CardView whatsAppCard, gmailCard, shareCard;
    public OnShareListener listener;

    private static final String KEY_SHARE_TEXT = "shareText";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener set by the constructor is kept; the parent fragment is tried before the
        // hosting context.
        if (listener == null) {
            if (getParentFragment() instanceof OnShareListener) {
                listener = (OnShareListener) getParentFragment();
            } else if (context instanceof OnShareListener) {
                listener = (OnShareListener) context;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills shareText only when the constructor did not, so supplied text is never replaced by
        // saved state.
        if (savedInstanceState != null && shareText == null) {
            shareText = savedInstanceState.getString(KEY_SHARE_TEXT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SHARE_TEXT, shareText);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        shareView = View.inflate(getContext(), R.layout.share_bottom_sheet, null);
        // get the views and attach the listener

        whatsAppCard = (CardView) shareView.findViewById(R.id.cardWhatsApp);
        whatsAppCard.setOnClickListener(this);

        gmailCard = (CardView) shareView.findViewById(R.id.cardGmail);
        gmailCard.setOnClickListener(this);

        shareCard = (CardView) shareView.findViewById(R.id.cardShare);
        shareCard.setOnClickListener(this);
        // set the content
        dialog.setContentView(shareView);

        // set the callback
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) shareView.getParent()).getLayoutParams();
        // setContentView must run first so shareView has a parent whose CoordinatorLayout params
        // carry the behavior; each setupDialog call adds sheetCallback again.
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(sheetCallback);
        }
    }

    /**
     * Initialized with the object, so it exists before setupDialog registers it.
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
     * Leaves listener and shareText null. onAttach takes listener from the parent fragment or
     * the activity when either implements OnShareListener; onClick skips the call otherwise.
     */
    public ShareSheet() {
    }

    public ShareSheet(Fragment context, String text) {
        this.shareText = text;
        // Unchecked cast: a fragment that does not implement OnShareListener throws
        // ClassCastException here.
        this.listener = (OnShareListener) context;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying, so the sheet closes even when no listener is set or the view
        // matches no card.
        dismiss();
        if (listener == null) {
            return;
        }

        if (v == whatsAppCard) {
            listener.onOptionSelected(1, shareText);
        } else if (v == gmailCard) {
            listener.onOptionSelected(2, shareText);
        } else if (v == shareCard) {
            listener.onOptionSelected(3, shareText);
        }
    }

    //the calling fragment must implement this interface
    public interface OnShareListener {
        public void onOptionSelected(int position, String shareText);
    }

}
