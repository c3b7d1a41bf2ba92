/*
 * Groups the views of the user-choice screen: the root, two text views and the two cards to tap.
 * It does no inflation or lookup; the caller finds each view and passes it to the constructor, and
 * the fields keep those references.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The views of the jobs library's user_screen layout, where the user picks employee or employer.
 */
public final class UserScreenBinding {
    public final LinearLayout root;
    public final TextView concenrateTxt2;
    public final CardView employeeNewCard;
    public final CardView employerOldCard;
    public final TextView userTitle;

    public UserScreenBinding(LinearLayout root, TextView concenrateTxt2, CardView employeeNewCard, CardView employerOldCard, TextView userTitle) {
        this.root = root;
        this.concenrateTxt2 = concenrateTxt2;
        this.employeeNewCard = employeeNewCard;
        this.employerOldCard = employerOldCard;
        this.userTitle = userTitle;
    }
}
