/*
 * Holds the calculator screen's root layout and each of its keys and displays as final public
 * fields. All of them are handed to one constructor, which stores each argument unchanged and
 * looks nothing up. Whoever builds the binding must find the views first. Because the fields never
 * change after construction, each binding stays tied to one view tree.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of calculator_activity_main that the calculator screen uses. */
public final class CalculatorBinding {
    public final LinearLayout rootView;
    public final TextView btnAdd;
    public final TextView btnClear;
    /**
     * btnDelete is the only ImageView among the keys; every other key is a TextView, so code that
     * handles the keys alike must not cast this one to TextView.
     */
    public final ImageView btnDelete;
    public final TextView btnDivide;
    public final TextView btnDot;
    public final TextView btnEight;
    public final TextView btnEqual;
    public final TextView btnFive;
    public final TextView btnFour;
    public final TextView btnMultiply;
    public final TextView btnNine;
    public final TextView btnOne;
    public final TextView btnPercentage;
    public final TextView btnSeven;
    public final TextView btnSix;
    public final TextView btnSubtract;
    public final TextView btnThree;
    public final TextView btnTwo;
    public final TextView btnZero;
    /**
     * tvresult and txtScreen are the two text displays; the code here does not decide what each
     * one shows.
     */
    public final TextView tvresult;
    public final TextView txtScreen;

    /**
     * Parameters follow the field order, which is alphabetic after rootView. With twenty-two
     * parameters of mostly the same type, swapping two TextView arguments still compiles but wires
     * a key to the wrong field, so callers must match each argument by name.
     */
    public CalculatorBinding(LinearLayout rootView, TextView btnAdd, TextView btnClear, ImageView btnDelete, TextView btnDivide,
            TextView btnDot, TextView btnEight, TextView btnEqual, TextView btnFive, TextView btnFour, TextView btnMultiply,
            TextView btnNine, TextView btnOne, TextView btnPercentage, TextView btnSeven, TextView btnSix, TextView btnSubtract,
            TextView btnThree, TextView btnTwo, TextView btnZero, TextView tvresult, TextView txtScreen) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnClear = btnClear;
        this.btnDelete = btnDelete;
        this.btnDivide = btnDivide;
        this.btnDot = btnDot;
        this.btnEight = btnEight;
        this.btnEqual = btnEqual;
        this.btnFive = btnFive;
        this.btnFour = btnFour;
        this.btnMultiply = btnMultiply;
        this.btnNine = btnNine;
        this.btnOne = btnOne;
        this.btnPercentage = btnPercentage;
        this.btnSeven = btnSeven;
        this.btnSix = btnSix;
        this.btnSubtract = btnSubtract;
        this.btnThree = btnThree;
        this.btnTwo = btnTwo;
        this.btnZero = btnZero;
        this.tvresult = tvresult;
        this.txtScreen = txtScreen;
    }
}
