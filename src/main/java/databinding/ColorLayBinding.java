/*
 * Keeps the twelve colour cards, their twelve images, and the save and cancel buttons as final
 * fields. The constructor only stores its arguments and set them once. Card butN pairs with image
 * imgN by number, so code choosing a colour by index must use the same number for the card and the
 * image.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

/** The views of color_lay that the twelve-colour screen (ColorActivity) uses. */
public final class ColorLayBinding {
    public final RelativeLayout rootView;
    public final CardView but1;
    public final CardView but10;
    public final CardView but11;
    public final CardView but12;
    public final CardView but2;
    public final CardView but3;
    public final CardView but4;
    public final CardView but5;
    public final CardView but6;
    public final CardView but7;
    public final CardView but8;
    public final CardView but9;
    /**
     * cnclBut and saveBut are plain Buttons, unlike the twelve CardView choices.
     */
    public final Button cnclBut;
    public final ImageView img1;
    public final ImageView img10;
    public final ImageView img11;
    public final ImageView img12;
    public final ImageView img2;
    public final ImageView img3;
    public final ImageView img4;
    public final ImageView img5;
    public final ImageView img6;
    public final ImageView img7;
    public final ImageView img8;
    public final ImageView img9;
    public final Button saveBut;

    /**
     * Parameters run in string order of the names, not in number order: but1, but10, but11, but12,
     * then but2 to but9, and the images likewise. Passing the views in numeric order 1 to 12 still
     * compiles, but it puts the second colour's card into but10 and shifts every later one.
     */
    public ColorLayBinding(RelativeLayout rootView, CardView but1, CardView but10, CardView but11, CardView but12, CardView but2, CardView but3, CardView but4, CardView but5, CardView but6, CardView but7, CardView but8, CardView but9, Button cnclBut, ImageView img1, ImageView img10, ImageView img11, ImageView img12, ImageView img2, ImageView img3, ImageView img4, ImageView img5, ImageView img6, ImageView img7, ImageView img8, ImageView img9, Button saveBut) {
        this.rootView = rootView;
        this.but1 = but1;
        this.but10 = but10;
        this.but11 = but11;
        this.but12 = but12;
        this.but2 = but2;
        this.but3 = but3;
        this.but4 = but4;
        this.but5 = but5;
        this.but6 = but6;
        this.but7 = but7;
        this.but8 = but8;
        this.but9 = but9;
        this.cnclBut = cnclBut;
        this.img1 = img1;
        this.img10 = img10;
        this.img11 = img11;
        this.img12 = img12;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.img5 = img5;
        this.img6 = img6;
        this.img7 = img7;
        this.img8 = img8;
        this.img9 = img9;
        this.saveBut = saveBut;
    }
}
