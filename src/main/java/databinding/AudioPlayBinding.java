/*
 * Groups nine views of the sound player that the caller has already found. Nothing is inflated or
 * looked up, and each field keeps the exact object given.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

/** The views of audio_play that the newer sound player (AudioPlay) uses. */
public final class AudioPlayBinding {
    public final RelativeLayout rootView;
    public final Button btnClose;
    public final LinearLayout cardlay;
    public final CardView carrdd;
    public final RelativeLayout layout;
    public final ImageView icNotifications;
    public final ImageView icNotifications1;
    public final ImageView icNotifications2;
    public final Button plyBut;

    /**
     * Stores the arguments in order with no null checks. Swapping two of the same-typed Buttons or
     * ImageViews still compiles but binds the wrong views.
     */
    public AudioPlayBinding(RelativeLayout rootView, Button btnClose, LinearLayout cardlay, CardView carrdd, RelativeLayout layout,
                            ImageView icNotifications, ImageView icNotifications1, ImageView icNotifications2, Button plyBut) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.cardlay = cardlay;
        this.carrdd = carrdd;
        this.layout = layout;
        this.icNotifications = icNotifications;
        this.icNotifications1 = icNotifications1;
        this.icNotifications2 = icNotifications2;
        this.plyBut = plyBut;
    }
}
