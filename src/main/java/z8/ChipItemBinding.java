/*
 * Finds the views of one chip after inflating jobs_libs_chip_item with no parent, and each inflate
 * call yields a new chip. The chip listeners use root.getParent() to reach the flexbox the chip
 * was added to.
 */
package z8;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of a chosen value's chip (its card, text and close mark).
 */
public final class ChipItemBinding {
    public final View root;
    public final CardView chipCard;
    public final TextView chipText;
    public final ImageView closeImage;

    ChipItemBinding(View root) {
        this.root = root;
        chipCard = root.findViewById(R.id.chipCard);
        chipText = root.findViewById(R.id.chipText);
        closeImage = root.findViewById(R.id.closeImage);
    }

    public static ChipItemBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's getParent() stays null until the chip is added to a
        // layout. A listener that casts the parent must not fire before then.
        return new ChipItemBinding(inflater.inflate(R.layout.jobs_libs_chip_item, null, false));
    }
}
