/*
 * Drives the calculator activity only through its buttons, reading the expression line `txtScreen`
 * and the live result line `tvresult`. The result is recomputed after each key, operators follow
 * the usual precedence, and Equal prefixes the result with "= ". The helpers find each key by
 * resource id and click it in order, so each test reads as a key sequence. Editing rules are
 * covered as well: operator replacement, the one-dot-per-operand rule, percent, delete, comma
 * grouping with rounding, and the error shown for division by zero.
 */
package brinoria.simple.calculatorlib;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brinoria.tamilcalender.R;

/** Calculator: keys build the expression and the result is evaluated live. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private static CalculatorMainActivity open() {
        return Robolectric.buildActivity(CalculatorMainActivity.class).setup().get();
    }

    /**
     * Keys are clicked in the order given, so each call reads as typing.
     */
    private static void press(CalculatorMainActivity c, int... ids) {
        for (int id : ids) {
            c.findViewById(id).performClick();
        }
    }

    private static String text(CalculatorMainActivity c, int id) {
        return ((TextView) c.findViewById(id)).getText().toString();
    }

    @Test
    public void evaluatesLiveWithPrecedenceAndShowsTheResultOnEqual() {
        CalculatorMainActivity c = open();
        // 12+3×4
        press(c, R.id.btnOne, R.id.btnTwo, R.id.btnAdd, R.id.btnThree, R.id.btnMultiply, R.id.btnFour);
        assertEquals("12+3×4", text(c, R.id.txtScreen));
        // Multiplication binds first: 3×4 = 12, and 12+12 = 24.
        assertEquals("24", text(c, R.id.tvresult));
        press(c, R.id.btnEqual);
        assertEquals("= 24", text(c, R.id.tvresult));
        // continue from the result: -4 ÷ 8
        press(c, R.id.btnSubtract, R.id.btnFour, R.id.btnDivide, R.id.btnEight);
        assertEquals("24-4÷8", text(c, R.id.txtScreen));
        // 4÷8 = 0.5 is taken first, so 24 - 0.5 = 23.5.
        assertEquals("23.5", text(c, R.id.tvresult));
    }

    @Test
    public void percentDotGroupingAndDelete() {
        CalculatorMainActivity c = open();
        // 200+50% = 200.5; a second operator replaces the first
        press(c, R.id.btnTwo, R.id.btnZero, R.id.btnZero, R.id.btnMultiply, R.id.btnAdd, R.id.btnFive, R.id.btnZero, R.id.btnPercentage);
        // The expression 200+0.5 evaluates to 200.5.
        assertEquals("200+0.5", text(c, R.id.txtScreen));
        assertEquals("200.5", text(c, R.id.tvresult));
        press(c, R.id.btnClear);
        assertEquals("0", text(c, R.id.tvresult));
        // grouped with commas, three fraction digits at most; a second dot is ignored
        press(c, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour,
                R.id.btnDot, R.id.btnEight, R.id.btnDot, R.id.btnNine, R.id.btnOne, R.id.btnSix);
        assertEquals("1234.8916", text(c, R.id.txtScreen));
        // 1234.8916 is grouped as 1,234 and rounded to three fraction digits, giving 1,234.892.
        assertEquals("1,234.892", text(c, R.id.tvresult));
        // Each Delete removes the last typed character (6, then 1, then 9), which leaves 1234.8.
        press(c, R.id.btnDelete, R.id.btnDelete, R.id.btnDelete);
        assertEquals("1,234.8", text(c, R.id.tvresult));
    }

    @Test
    public void deletingAnOperatorKeepsTheOperandsSingleDot() {
        CalculatorMainActivity c = open();
        // Deleting the "+" returns to the operand "1.5", which already has a dot, so the next Dot
        // is ignored and only the 2 is added.
        press(c, R.id.btnOne, R.id.btnDot, R.id.btnFive, R.id.btnAdd, R.id.btnDelete, R.id.btnDot, R.id.btnTwo);
        assertEquals("1.52", text(c, R.id.txtScreen));
        assertEquals("1.52", text(c, R.id.tvresult));
    }

    @Test
    public void anOperatorAfterABareDotStartsANewOperandForPercent() {
        CalculatorMainActivity c = open();
        // A lone dot in front of an operator turns into the operand 0, so the 50% afterwards
        // applies to a fresh operand.
        press(c, R.id.btnDot, R.id.btnAdd, R.id.btnFive, R.id.btnZero, R.id.btnPercentage);
        assertEquals("0+0.5", text(c, R.id.txtScreen));
        assertEquals("0.5", text(c, R.id.tvresult));
    }

    @Test
    public void divisionByZeroIsABadExpressionUntilCleared() {
        CalculatorMainActivity c = open();
        press(c, R.id.btnNine, R.id.btnDivide, R.id.btnZero);
        assertEquals("Bad Expression", text(c, R.id.tvresult));
        // While the result is the error, an operator key does not extend the expression.
        press(c, R.id.btnAdd);
        assertEquals("9÷0", text(c, R.id.txtScreen));
        press(c, R.id.btnClear, R.id.btnSix);
        assertEquals("6", text(c, R.id.tvresult));
    }
}
