package app.sheets;

import android.app.Dialog;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import brinoria.tamilcalender.R;

/**
 * Bottom sheet with three share targets. The chosen one is reported to the hosting fragment
 * through OnShareListener, together with shareText.
 */
public class ShareSheet extends p.h.b.e.h.e_2 implements View.OnClickListener {

    public View shareView;
    public String shareText;
    public CardView whatsAppCard, gmailCard, shareCard;
    public OnShareListener listener;

    @Override
    public void m(Dialog dialog, int style) {
        super.m(dialog, style);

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
        CoordinatorLayout.f_2 params = (CoordinatorLayout.f_2) ((View) shareView.getParent()).getLayoutParams();
        // shareView has a parent only after setContentView has run, so these lookups must stay
        // after it. Before that, getParent() returns null.
        CoordinatorLayout.c_2 behavior = params.a;
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).B(sheetCallback);
        }
    }

    public BottomSheetBehavior.c_2 sheetCallback = new BottomSheetBehavior.c_2() {

        @Override
        public void b(View bottomSheet, int newState) {
            // Only the hidden state is acted on; slide offsets are ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                i();
            }
        }

        @Override
        public void a(View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Leaves listener and shareText null. listener has to be assigned before a card is tapped,
     * because onClick calls it without a check.
     */
    public ShareSheet() {
    }

    /**
     * context must implement OnShareListener, or the cast throws ClassCastException when the sheet
     * is created.
     */
    public ShareSheet(Fragment context, String text) {
        this.shareText = text;
        this.listener = (OnShareListener) context;
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, before the listener is notified. A view that is none of the three
        // cards reaches no listener call.
        i();

        if (v == whatsAppCard) {
            // The codes passed on are 1 for the WhatsApp card, 2 for the Gmail card and 3 for the
            // generic share card. The listener tells them apart by number only.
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
