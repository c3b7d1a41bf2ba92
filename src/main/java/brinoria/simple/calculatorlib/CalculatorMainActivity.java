/*
 * Runs a tap-driven calculator screen: each key press edits a typed expression held in a
 * StringBuilder, mirrors it on one TextView and, when the expression ends in a digit, re-evaluates
 * it so another TextView shows a live result. The fields are kept in step with that text.
 * operatorPositions marks where the current number starts, digitCount and decimalAllowed describe
 * that number, lastWasNumber and resultShown choose between appending, replacing and restarting,
 * and hasError blocks further operators after a failed evaluation. Evaluation tokenizes a copy of
 * the expression, reorders the tokens into postfix with an operator stack and hands them to
 * Evaluator. onCreate must build the view binding and register this listener before any click can
 * be handled.
 */
package brinoria.simple.calculatorlib;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import evaluation.Evaluator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Stack;

import functions.FunctionDefinition;
import functions.FunctionRegistry;

import app.util.StringUtils;

import brinoria.tamilcalender.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import operators.Operator;
import operators.OperatorRegistry;

import databinding.CalculatorBinding;

import tokens.ConstantToken;
import tokens.ExpressionSyntaxException;
import tokens.FunctionToken;
import tokens.NumberToken;
import tokens.OpenParenthesisToken;
import tokens.OperatorToken;
import tokens.ParenthesisToken;
import tokens.SeparatorToken;
import tokens.Token;


/**
 * Every click rewrites the fields below together with expression. A new key handler has to keep
 * them consistent, because the digit limit, the decimal guard, percent and delete all read the
 * current number through operatorPositions and digitCount.
 */
public final class CalculatorMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set when evaluate() throws and cleared by a later successful evaluation or by Clear. While
     * set, the operator, percent and equals branches return at once; digits, dot and delete still
     * edit the expression.
     */
    public boolean hasError;
    /**
     * Characters in the number being typed, counting '.' and counting an automatic "0." as 2. The
     * digit branch refuses new digits once this reaches 15, unless a result is being replaced.
     */
    public int digitCount;
    /**
     * True when the expression ends in the number being typed. Operator keys append when it is
     * true and replace the trailing symbol when it is false, and the live evaluation after the
     * branches runs only when it is true.
     */
    public boolean lastWasNumber;
    /**
     * Set by equals. The next digit or dot discards the expression and starts fresh, while the
     * next operator continues from the number shown in tvresult.
     */
    public boolean resultShown;
    public CalculatorBinding binding;
    /**
     * True while the current number has no '.', so at most one decimal point is accepted per
     * number.
     */
    public boolean decimalAllowed = true;
    /**
     * Holds the text exactly as shown, using the × and ÷ key symbols; only a copy is converted to
     * * and / for parsing.
     */
    public final StringBuilder expression = new StringBuilder();
    /**
     * Index in expression of every operator appended, in the order typed. The last entry plus one
     * is where the current number begins; for "12+3×4" it holds [2, 4], so the current number is
     * substring(5) = "4".
     */
    public final ArrayList<Integer> operatorPositions = new ArrayList<>();

    /**
     * Formats with the en-IN number instance, which inserts grouping commas and keeps at most
     * three fraction digits by default. Callers strip the commas before the text goes back into
     * expression, because the parser reads ',' as a separator token.
     */
    public static String formatAmount(double Amount) {
        NumberFormat formatter = NumberFormat.getNumberInstance(new Locale("en", "IN"));
        return formatter.format(Amount);
    }

    @Override
    public void onClick(View v) {
        // getBinding throws if onCreate has not yet assigned the binding.
        CalculatorBinding b = this.getBinding();

        // The four operator branches differ only in the symbol they write. Each one first leaves
        // result mode, then appends after a number or swaps the trailing symbol, and finally
        // resets digitCount because the next digit starts a new number.
        if (Intrinsics.areEqual(v, b.btnAdd)) { // "+"
            if (this.hasError) return;

            if (this.resultShown) {
                this.resultShown = false;
                StringsKt.clear(this.expression);
                this.operatorPositions.clear();
                // Continues from the shown result: "= 1,250.5" becomes the expression "1250.5",
                // and tvresult becomes "1,250.5". The "= " prefix is only written when an
                // evaluation ran with lastWasNumber true, and equals leaves that flag as it was,
                // so the operator is then appended.
                this.expression.append(StringsKt.replace(StringsKt.replace(StringsKt.replace(b.tvresult.getText().toString(), "=", "", false), " ", "", false), ",", "", false));
                b.tvresult.setText(StringsKt.replace(StringsKt.replace(b.tvresult.getText().toString(), "=", "", false), " ", "", false));
            }
            // After a number the operator is appended and its index recorded. Otherwise
            // replaceLastOperator swaps the trailing symbol, so pressing "+" and then this key
            // never leaves two operators in a row.
            if (this.lastWasNumber) {
                this.expression.append("+");
                this.decimalAllowed = true;
                this.lastWasNumber = false;
                // The operator was just appended, so its index is the last index; this entry is
                // what marks where the next number begins.
                this.operatorPositions.add(StringsKt.getLastIndex(this.expression));
            } else this.replaceLastOperator('+');
            // The next digit starts a fresh number, so the 15-digit count restarts from zero.
            this.digitCount = 0;
            this.updateTextSizes(false);
        } else if (Intrinsics.areEqual(v, b.btnSubtract)) { // "-"
            if (hasError) return;

            // Same result hand-off as in the "+" branch: the result is copied into expression
            // without "=", spaces and commas.
            if (resultShown) {
                resultShown = false;
                StringsKt.clear(expression);
                this.operatorPositions.clear();
                expression.append(StringsKt.replace(StringsKt.replace(StringsKt.replace(b.tvresult.getText().toString(), "=", "", false), " ", "", false), ",", "", false));
                b.tvresult.setText(StringsKt.replace(StringsKt.replace(b.tvresult.getText().toString(), "=", "", false), " ", "", false));
            }
            // The append-or-replace rule is the same as for "+", and it records the index of "-"
            // in operatorPositions.
            if (lastWasNumber) {
                expression.append("-");
                this.decimalAllowed = true;
                lastWasNumber = false;
                this.operatorPositions.add(StringsKt.getLastIndex(this.expression));
            } else this.replaceLastOperator('-');
            this.digitCount = 0;
            updateTextSizes(false);
        } else if (Intrinsics.areEqual(v, b.btnMultiply)) { // "×"
            if (hasError) return;

            // Same result hand-off as in the "+" branch.
            if (this.resultShown) {
                this.resultShown = false;
                StringsKt.clear(this.expression);
                this.operatorPositions.clear();
                this.expression.append(StringsKt.replace(StringsKt.replace(StringsKt.replace(b.tvresult.getText().toString(), "=", "", false), " ", "", false), ",", "", false));
                b.tvresult.setText(StringsKt.replace(StringsKt.replace(b.tvresult.getText().toString(), "=", "", false), " ", "", false));
            }
            // The × sign is stored as shown and is only mapped to * in the parsing copy further
            // down.
            if (this.lastWasNumber) {
                this.expression.append("×");
                this.decimalAllowed = true;
                this.lastWasNumber = false;
                this.operatorPositions.add(StringsKt.getLastIndex(this.expression));
            } else this.replaceLastOperator('×');
            this.digitCount = 0;
            this.updateTextSizes(false);
        } else if (Intrinsics.areEqual(v, b.btnDivide)) { // "÷"
            if (hasError) return;

            // Same result hand-off as in the "+" branch.
            if (this.resultShown) {
                this.resultShown = false;
                StringsKt.clear(this.expression);
                this.operatorPositions.clear();
                this.expression.append(StringsKt.replace(StringsKt.replace(StringsKt.replace(b.tvresult.getText().toString(), "=", "", false), " ", "", false), ",", "", false));
                b.tvresult.setText(StringsKt.replace(StringsKt.replace(b.tvresult.getText().toString(), "=", "", false), " ", "", false));
            }
            // The ÷ sign is stored as shown and is only mapped to / in the parsing copy further
            // down.
            if (this.lastWasNumber) {
                this.expression.append("÷");
                this.decimalAllowed = true;
                this.lastWasNumber = false;
                this.operatorPositions.add(StringsKt.getLastIndex(this.expression));
            } else this.replaceLastOperator('÷');
            this.digitCount = 0;
            this.updateTextSizes(false);
        } else if (Intrinsics.areEqual(v, b.btnPercentage)) { // "%"
            if (hasError) return;

            // Only acts when a number ends the expression. That number is replaced in place by one
            // hundredth of itself, and anything before it is kept.
            if (lastWasNumber && this.expression.length() > 0) {
                String tempVal;
                // When an operator has been recorded and is not the last character, the current
                // number is the text after it; otherwise the whole expression is taken as the
                // number.
                if (this.operatorPositions.size() > 0 &&
                        !Integer.valueOf(StringsKt.getLastIndex(this.expression)).equals(CollectionsKt.last(this.operatorPositions))) {
                    tempVal = this.expression.substring(((Number) CollectionsKt.last(this.operatorPositions)).intValue() + 1);
                    Intrinsics.checkNotNullExpressionValue(tempVal, "expression.substring(((o…ionArray.size - 1]) + 1))");
                    tempVal = StringsKt.replace(tempVal, ",", "", false);
                } else {
                    tempVal = this.expression.toString();
                    Intrinsics.checkNotNullExpressionValue(tempVal, "expression.toString()");
                    tempVal = StringsKt.replace(tempVal, ",", "", false);
                }

                Log.i("almighty_push", "expValue : " + tempVal);
                // For "200+50" the last operator sits at index 3, so tempVal is "50" and d is 0.5.
                Double d = Double.parseDouble(tempVal) * 0.01;
                Log.i("almighty_push", "lastOperatorPosition : " + this.operatorPositions);
                Log.i("almighty_push", "expression.lastIndex : " + StringsKt.getLastIndex(this.expression));

                if (this.operatorPositions.size() > 0 &&
                        !Integer.valueOf(StringsKt.getLastIndex(this.expression)).equals(CollectionsKt.last(this.operatorPositions))) {
                    // Each pass deletes the last character, and the loop runs once per character
                    // of the current number. For "200+50" it runs from 4 to 6, deletes two
                    // characters and leaves "200+".
                    for (int i = ((Number) CollectionsKt.last(this.operatorPositions)).intValue() + 1, end = this.expression.length(); i < end; i++)
                        this.expression.deleteCharAt(StringsKt.getLastIndex(this.expression));
                } else for (int i = 0, end = this.expression.length(); i < end; i++)
                    this.expression.deleteCharAt(StringsKt.getLastIndex(this.expression));
                // Appends "0.5", giving "200+0.5". formatAmount keeps at most three fraction
                // digits, so repeated percent presses round: 0.005 stays, but 0.00005 becomes "0".
                this.expression.append(StringsKt.replace(formatAmount(d), ",", "", false));
                // The number's length now comes from Double.toString, so "0.5" counts as 3 toward
                // the 15-digit limit.
                this.digitCount = d.toString().length();
                this.updateTextSizes(false);
            }
        } else if (Intrinsics.areEqual(v, b.btnDot)) { // "."
            // After a result a dot begins a new number, so the expression is discarded and
            // tvresult shows 0 until the next evaluation.
            if (this.resultShown) {
                this.resultShown = false;
                StringsKt.clear(this.expression);
                this.digitCount = 0;
                this.operatorPositions.clear();
                this.decimalAllowed = true;
                b.tvresult.setText("0");
            }
            if (this.decimalAllowed) {
                // A dot at the start of a number is written as "0." so the parser gets a leading
                // digit; both characters count toward digitCount.
                if (this.digitCount == 0) {
                    this.expression.append("0.");
                    this.digitCount = 2;
                    Log.i("almighty_push", "expValue : " + this.digitCount);
                } else {
                    this.expression.append(".");
                    ++this.digitCount;
                }
                // Blocks a second '.' in this number until an operator, Clear or delete of this
                // '.' sets the flag back to true.
                this.decimalAllowed = false;
                this.updateTextSizes(false);
            }
        } else if (Intrinsics.areEqual(v, b.btnEqual)) { // " = "
            if (hasError) return;

            // Setting resultShown before the evaluation at the end of onClick makes that
            // evaluation write the "= " prefix, and it puts the next digit or operator into result
            // hand-off mode.
            resultShown = true;
            updateTextSizes(true);
        } else if (Intrinsics.areEqual(v, b.btnClear)) {
            // Resets every field together so no stale operator index or digit count survives; with
            // an empty expression nothing changes.
            if (this.expression.length() > 0) {
                StringsKt.clear(expression);
                this.lastWasNumber = false;
                this.decimalAllowed = true;
                operatorPositions.clear();
                b.tvresult.setText("0");
                this.updateTextSizes(false);
                this.hasError = false;
                this.digitCount = 0;
            }
        } else if (Intrinsics.areEqual(v, b.btnDelete)) {
            // Delete edits the typed expression rather than the result, so result mode ends.
            if (resultShown) resultShown = false;
            int lstIndex = StringsKt.getLastIndex(expression);
            if (expression.length() > 0) {
                char place = expression.charAt(lstIndex);
                // Deleting an operator drops its recorded index. Operators are only ever appended
                // at the end, so it is always the last entry.
                if (place == '+' || place == '-' || place == '×' || place == '÷') {
                    if (operatorPositions.size() > 0) {
                        CollectionsKt.removeLast(operatorPositions);
                    }
                } else if (place == '.') {
                    decimalAllowed = true;
                    digitCount -= 1;
                }

                // Once the character is removed, the flags are rebuilt from whatever now ends the
                // expression.
                this.expression.deleteCharAt(lstIndex);
                if (this.expression.length() > 0) {
                    char lastChar = this.expression.charAt(StringsKt.getLastIndex(this.expression));
                    // A trailing operator means no number is being typed, so decimals are allowed
                    // again and the count restarts.
                    if (lastChar == '+' || lastChar == '-' || lastChar == '×' || lastChar == '÷') {
                        this.lastWasNumber = false;
                        if (!decimalAllowed) decimalAllowed = true;
                        digitCount = 0;
                    } else if (lastChar == '.') {
                        decimalAllowed = false;
                    } else {
                        // A trailing digit means a number is being typed again: its text after the
                        // last operator gives its length and whether it already holds a '.'. For
                        // "12+3.5" deleted down to "12+3", tempVal is "3", digitCount becomes 1
                        // and decimalAllowed becomes true.
                        if (this.operatorPositions.size() > 0) {
                            String tempVal;
                            tempVal = this.expression.substring(((Number) CollectionsKt.last(this.operatorPositions)).intValue() + 1);
                            Intrinsics.checkNotNullExpressionValue(tempVal, "tempVal");
                            this.decimalAllowed = !StringsKt.contains(tempVal, ".", false);
                            this.digitCount = tempVal.length();
                            Log.i("almighty_push", "expValue : " + tempVal);
                            Log.i("almighty_push", "expValue : " + this.digitCount);
                        } else {
                            // With no operator recorded, the whole expression is the current
                            // number.
                            this.digitCount = this.expression.length();
                            this.decimalAllowed = !StringsKt.contains(this.expression, ".", false);
                            Log.i("almighty_push", "expValue : " + this.expression);
                            Log.i("almighty_push", "expValue : " + this.digitCount);
                        }
                        this.lastWasNumber = true;
                    }
                }
                // An emptied expression returns to the start state and shows 0 as the result.
                if (expression.length() == 0) {
                    this.lastWasNumber = false;
                    this.decimalAllowed = true;
                    this.digitCount = 0;
                    getBinding().tvresult.setText("0");
                }
                this.updateTextSizes(false);
            }
        } else {
            // "0" : "1" : "2" : "3" : "4" : "5" : "6" : "7" : "8" : "9"
            if (this.digitCount < 15 || this.resultShown) {
                // A digit after a result starts a new expression. This is why the 15-digit limit
                // above is waived while resultShown is set.
                if (this.resultShown) {
                    this.resultShown = false;
                    StringsKt.clear(this.expression);
                    this.operatorPositions.clear();
                    this.digitCount = 0;
                    this.decimalAllowed = true;
                }
                // Every view that reaches this branch is treated as a digit key whose text is one
                // character. onCreate registers only the digit keys besides the named buttons.
                TextView view = (TextView) v;
                // Stops a second leading zero. With current number "0" and digitCount 1, pressing
                // 0 returns before the screen update, so "00" never appears.
                if (this.digitCount == 1 && Intrinsics.areEqual(view.getText(), "0") && Intrinsics.areEqual(this.getCurrentValue(), "0")) return;

                // A lone "0" is replaced instead of being extended: "5+0" followed by 7 becomes
                // "5+7", and digitCount stays 1. If the pressed key is the same character, nothing
                // changes.
                if (Intrinsics.areEqual(this.getCurrentValue(), "0")) {
                    CharSequence text = view.getText();
                    Intrinsics.checkNotNullExpressionValue(text, "view.text");
                    int zeroRemovedLength = text.length();
                    if (zeroRemovedLength != 0) {
                        // Requires the key text to be exactly one character: empty text throws
                        // NoSuchElementException and longer text throws IllegalArgumentException.
                        if (zeroRemovedLength != 1) {
                            throw new IllegalArgumentException("Char sequence has more than one element.");
                        }
                        char lastValue = text.charAt(0);
                        // getCurrentValue returned "0", so expression is not empty here and its
                        // last character is that zero.
                        if (this.expression.length() > 0) {
                            if (this.expression.charAt(StringsKt.getLastIndex(this.expression)) != lastValue) {
                                this.expression.deleteCharAt(StringsKt.getLastIndex(this.expression));
                                this.expression.append(lastValue);
                            }
                        }
                    } else throw new NoSuchElementException("Char sequence is empty.");
                } else {
                    // Normal case: the digit is appended and the number grows by one.
                    this.expression.append(view.getText().toString());
                    ++this.digitCount;
                }
                this.lastWasNumber = true;
                this.updateTextSizes(false);
            } else {
                // Reached only when the current number already has 15 characters and no result is
                // pending.
                Toast.makeText(this, "Enter only 15 digits", Toast.LENGTH_LONG).show();
            }
        }

        // The screen line is refreshed after every branch that does not return early, so it always
        // mirrors expression.
        String screenExp = this.expression.toString();
        b.txtScreen.setText(screenExp);
        b.txtScreen.setMovementMethod(new ScrollingMovementMethod());

        // Live evaluation runs only when a number ends the expression. A trailing operator or '.'
        // leaves tvresult showing the previous value.
        if (this.lastWasNumber) {
            // An empty expression with lastWasNumber set shows 0 through the else below.
            if (this.expression.length() > 0) {
                if (Character.isDigit(this.expression.charAt(StringsKt.getLastIndex(this.expression)))) {
                    String exp = this.expression.toString();
                    Intrinsics.checkNotNullExpressionValue(exp, "expression.toString()");
                    // The key symbols are mapped to ASCII so the operator lookup recognises them.
                    // Commas are removed because the tokenizer reads ',' as a separator token.
                    exp = StringsKt.replace(exp, "÷", "/", false);
                    exp = StringsKt.replace(exp, "×", "*", false);
                    exp = StringsKt.replace(exp, ",", "", false);
                    if (exp.trim().length() == 0) {
                        throw new IllegalArgumentException("Expression can not be empty");
                    }

                    // The operators and functions maps stay empty here. Operator names therefore
                    // resolve only through OperatorRegistry and function names only through
                    // FunctionRegistry, while constants holds the four names the name scanner
                    // turns into ConstantToken.
                    Map operators = new HashMap<>(4);
                    HashMap functions = new HashMap<>(4);
                    HashSet constants = new HashSet<>(4);
                    if (exp.length() == 0) {
                        throw new IllegalArgumentException("The expression can not be empty");
                    }

                    constants.add("pi");
                    constants.add("π");
                    constants.add("e");
                    constants.add("φ");

                    // A constant whose name is also a registered function would be ambiguous to
                    // the name scanner, so the clash is rejected before tokenizing.
                    for (String s : (HashSet<String>) constants)
                        if (FunctionRegistry.lookup(s) != null || functions.containsKey(s))
                            throw new IllegalArgumentException(StringUtils.buildThreeStrings(0, "A variable can not have the same name as a function [", s, "]"));

                    // output collects tokens in postfix order, and operatorStack holds pending
                    // operators, type-3 tokens and open parentheses until their turn.
                    Stack operatorStack = new Stack();
                    ArrayList output = new ArrayList();
                    char[] chars = exp.trim().toCharArray();
                    int charsLength = chars.length;
                    int tokenStartPos = 0;
                    Token previousToken = null;
                    // Each pass produces one token and stores it as previousToken. A pass that
                    // inserts an implicit '*' leaves tokenStartPos unchanged, so the same
                    // character is read again on the next pass.
                    while (chars.length > tokenStartPos) {
                        char currentChar = chars[tokenStartPos];
                        // Skips whitespace between tokens. The trimmed array has no trailing
                        // whitespace, so some other character always follows and the skip stays
                        // inside the array.
                        while (Character.isWhitespace(currentChar)) {
                            ++tokenStartPos;
                            currentChar = chars[tokenStartPos];
                        }
                        Token token;
                        // Digits and '.' start a number in the outer else. Any other character is
                        // a separator, a bracket, an operator symbol or the start of a name.
                        if (!Character.isDigit(currentChar) && currentChar != '.') {
                            if (currentChar == ',') { //SEPARATOR
                                ++tokenStartPos;
                                token = new SeparatorToken(7);
                            } else if (currentChar != '(' && currentChar != '{' && currentChar != '[') {
                                if (currentChar == ')' || currentChar == '}' || currentChar == ']') { //RIGHT PARENTHESES
                                    token = new ParenthesisToken(5);
                                    ++tokenStartPos;
                                } else {
                                    // A character counts as an operator only if it matches one of
                                    // the first 18 entries of Operator.SYMBOLS.
                                    char[] symbols = Operator.SYMBOLS;
                                    boolean isOperator = false;
                                    for (int symbolIndex = 0; symbolIndex < 18; symbolIndex++) {
                                        if (currentChar == symbols[symbolIndex]) {
                                            isOperator = true;
                                            break;
                                        }
                                    }

                                    if (isOperator) { //OPERATORS
                                        StringBuilder operatorBuilder = new StringBuilder();
                                        operatorBuilder.append(currentChar);
                                        int operatorLength = 1;
                                        // Greedily collects the run of consecutive operator
                                        // symbols, so that the longest name can be tried first.
                                        while (charsLength > tokenStartPos + operatorLength) { //search for multichar operators
                                            char ch = chars[tokenStartPos + operatorLength];
                                            boolean isNextOperator = false;
                                            for (int symbolIndex = 0; symbolIndex < 18; symbolIndex++) {
                                                if (ch == symbols[symbolIndex]) {
                                                    isNextOperator = true;
                                                    break;
                                                }
                                            }

                                            if (!isNextOperator) {
                                                break;
                                            }
                                            ++operatorLength;
                                            operatorBuilder.append(ch);
                                        }

                                        Operator operator = null;
                                        // Tries the collected name and then ever shorter prefixes.
                                        // The operators map is empty, so only a single character
                                        // can match, through OperatorRegistry.
                                        while (operatorBuilder.length() > 0) { //search for operator (from multi char to single char operator)
                                            String name = operatorBuilder.toString();
                                            operator = (Operator) operators.get(name);
                                            if (operator == null && name.length() == 1) {
                                                boolean isUnary;
                                                // Decides unary against binary for a one-character
                                                // operator. It is unary at the start, after '(' or
                                                // ',', after a binary operator, or after a unary
                                                // operator that is not left associative. In "5--3"
                                                // the first '-' follows a number and is binary; the
                                                // second follows that binary '-' and is unary.
                                                if (previousToken != null && previousToken.type != 4 && previousToken.type != 7) {
                                                    if (previousToken.type == 2) {
                                                        Operator prevOp = ((OperatorToken) previousToken).operator;
                                                        isUnary = prevOp.type == 2 || prevOp.type == 1 && !prevOp.leftAssociative;
                                                    } else {
                                                        isUnary = false;
                                                    }
                                                } else {
                                                    isUnary = true;
                                                }

                                                // The second argument is 1 for a unary reading and 2
                                                // for a binary one, matching the prevOp.type values
                                                // compared above.
                                                operator = OperatorRegistry.get(name.charAt(0), isUnary ? 1 : 2); //build virtual operator for functions like "-" unary minus
                                            }

                                            if (operator != null) {
                                                break;
                                            }
                                            // Drops the last symbol and retries with the shorter
                                            // name.
                                            operatorBuilder.setLength(operatorBuilder.length() - 1);
                                        }

                                        // Advances only past the name that matched. For "--" one
                                        // character is consumed and the second '-' is read again
                                        // as its own token.
                                        tokenStartPos += operatorBuilder.length();
                                        token = new OperatorToken(operator);
                                    } else if (Character.isLetter(currentChar) || currentChar == '_') { //LETTER (FUNCTIONS OR CONSTANTS)
                                        // A name right after an operand-ending token (a number, a
                                        // constant or ')') gets an implicit '*' first;
                                        // tokenStartPos does not move.
                                        if (previousToken != null && previousToken.type != 2 && previousToken.type != 4 && previousToken.type != 3 && previousToken.type != 7) { //MULTIPLICATION FUNCTION IF LAST WAS CONSTANT OR VARIABLE
                                            token = new OperatorToken(OperatorRegistry.get('*', 2));
                                        } else {
                                            // Inside the loop tokenStartPos is always below
                                            // charsLength, so startPosition equals tokenStartPos.
                                            int startPosition = charsLength <= tokenStartPos ? tokenStartPos + 1 : tokenStartPos;

                                            //search for constants or functions
                                            Token foundToken = null;
                                            int foundTokenLength = 1;
                                            int searchLength = 1;
                                            // Grows the candidate word one character at a time
                                            // while letters, digits, '_' or '.' follow. The update
                                            // puts pos on the last character of the next, longer
                                            // candidate.
                                            for (int pos = tokenStartPos; charsLength > pos; pos = tokenStartPos + searchLength - 1) {
                                                char ch = chars[pos];
                                                if (!Character.isLetter(ch) && !Character.isDigit(ch) && ch != '_' && ch != '.') {
                                                    break;
                                                }

                                                String word = new String(chars, tokenStartPos, searchLength);
                                                // The longest word that names a constant or function
                                                // wins. For "pi2", "pi" matches at length 2, "pi2"
                                                // matches nothing, and the token covers two
                                                // characters.
                                                if (constants.contains(word)) {
                                                    foundToken = new ConstantToken(word);
                                                    foundTokenLength = searchLength;
                                                } else {
                                                    FunctionDefinition func = (FunctionDefinition) functions.get(word);
                                                    if (func == null) {
                                                        func = FunctionRegistry.lookup(word);
                                                    }

                                                    if (func != null) {
                                                        foundToken = new FunctionToken(func);
                                                        foundTokenLength = searchLength;
                                                    }
                                                }
                                                ++searchLength;
                                            }

                                            // Nothing matched at any length, so the error reports
                                            // the whole input along with the start and scanned
                                            // length.
                                            if (foundToken == null) {
                                                throw new ExpressionSyntaxException(new String(chars), startPosition, searchLength);
                                            }

                                            // Continues right after the longest matched name;
                                            // characters scanned beyond it are read again as new
                                            // tokens.
                                            tokenStartPos = startPosition + foundTokenLength;
                                            token = foundToken;
                                        }
                                    } else { //unable to parse, because operator is not defined, or letter for function or constant isn't defined
                                        // The character is neither a known operator symbol nor the
                                        // start of a name, so the message gives the character, its
                                        // code and its position.
                                        StringBuilder message = (new StringBuilder("Unable to parse char '")).append(currentChar).append("' (Code:").append((int) currentChar).append(") at [");
                                        throw new IllegalArgumentException(StringUtils.appendIntAndString(message, tokenStartPos, "]"));
                                    }
                                }
                            } else {
                                // Insert multiplication token if we think that it follows a closing parenthesis
                                // or constant or a variable value
                                if (previousToken != null && previousToken.type != 2 && previousToken.type != 4
                                        && previousToken.type != 3 && previousToken.type != 7) { //MULTIPLICATION FUNCTION IF LAST WAS CONSTANT OR VARIABLE
                                    // An opening bracket right after an operand becomes "operand *
                                    // (", so "2(3)" reads as 2*(3). The bracket itself is taken on
                                    // the next pass.
                                    token = new OperatorToken(OperatorRegistry.get('*', 2));
                                } else { //LEFT PARENTHESES
                                    // Every bracket style pushes the same open-parenthesis type,
                                    // so "{" may be closed by ")" and the other way round.
                                    token = new OpenParenthesisToken(4);
                                    ++tokenStartPos;
                                }
                            }
                        } else {
                            // Insert multiplication token if a number follows a closing parenthesis
                            // or a constant or a variable
                            if (previousToken != null && previousToken.type == 1) {
                                // A number directly after a type-1 token is rejected rather than
                                // multiplied.
                                StringBuilder message = (new StringBuilder("Unable to parse char '")).append(currentChar).append("' (Code:").append((int) currentChar).append(") at [");
                                throw new IllegalArgumentException(StringUtils.appendIntAndString(message, tokenStartPos, "]"));
                            }

                            // A number after ')' or a constant gets an implicit '*' and is read
                            // again on the next pass.
                            if (previousToken != null && previousToken.type != 2 && previousToken.type != 4
                                    && previousToken.type != 3 && previousToken.type != 7) { //MULTIPLICATION FUNCTION IF LAST WAS CONSTANT OR VARIABLE
                                token = new OperatorToken(OperatorRegistry.get('*', 2));
                            } else {
                                // endPosition tracks tokenStartPos plus numberLength, so after the
                                // scan it points just past the number.
                                int endPosition = tokenStartPos + 1;
                                if (charsLength > endPosition) {
                                    int numberLength = 1;
                                    int pos;
                                    while (true) {
                                        pos = tokenStartPos + numberLength;
                                        if (charsLength <= pos) {
                                            break;
                                        }
                                        char ch = chars[pos];
                                        char prevCh = chars[pos - 1];

                                        // '+' or '-' belongs to the number only directly after e
                                        // or E, so "1.5e+3*2" scans "1.5e+3" and stops at '*'.
                                        boolean isExponent = prevCh == 'e' || prevCh == 'E';

                                        if (!Character.isDigit(ch) && ch != '.' && ch != 'e' && ch != 'E' && (!isExponent || ch != '-' && ch != '+'))
                                            break;

                                        ++numberLength;
                                        ++endPosition;
                                    }

                                    // a trailing exponent marker is not part of the number
                                    char lastCh = chars[pos - 1];
                                    // A trailing e or E is dropped, so "2e" followed by the end
                                    // parses as 2, and the 'e' is read again as a name.
                                    if (lastCh == 'e' || lastCh == 'E') {
                                        --numberLength;
                                        --endPosition;
                                    }

                                    // The scanned slice is parsed with Double.parseDouble, which
                                    // accepts forms like "5." and "1.5e+3".
                                    token = new NumberToken(Double.parseDouble(String.valueOf(chars, tokenStartPos, numberLength)));
                                } else {
                                    // A single character at the very end of the input is parsed on
                                    // its own.
                                    token = new NumberToken(Double.parseDouble(String.valueOf(currentChar)));
                                }

                                tokenStartPos = endPosition;
                            }
                        }
                        // previousToken drives the unary test and the implicit-multiplication test
                        // on the next pass.
                        previousToken = token;

                        // Operands go straight to output, and the other types pass through the
                        // operator stack, as in the shunting-yard method.
                        switch (token.type) {
                            case 1:
                            case 6:
                                output.add(token);
                                break;
                            case 2:
                                // Pops stacked operators that must run before this one, then
                                // pushes it. Opening brackets and type-3 tokens on top stop the
                                // popping.
                                while (!operatorStack.empty() && ((Token) operatorStack.peek()).type == 2) {
                                    OperatorToken currentOp = (OperatorToken) token;
                                    OperatorToken stackOp = (OperatorToken) operatorStack.peek();
                                    // A unary operator never pops a binary one beneath it: "2*-3"
                                    // gives 2 3 unary- *, so the minus applies to 3 alone.
                                    if (currentOp.operator.type == 1 && stackOp.operator.type == 2)
                                        break;
                                    else if (currentOp.operator.leftAssociative && currentOp.operator.precedence == stackOp.operator.precedence || currentOp.operator.precedence < stackOp.operator.precedence) {
                                        // A lower precedence, or an equal precedence with a
                                        // left-associative operator, pops the earlier one. a-b-c
                                        // therefore becomes a b - c - and is evaluated as (a-b)-c.
                                        output.add((Token) operatorStack.pop());
                                    } else {
                                        break;
                                    }
                                }
                                operatorStack.push(token);
                                break;
                            case 3:
                                // A type-3 token waits on the stack until its closing parenthesis
                                // releases it.
                                operatorStack.add(token);
                                break;
                            case 4:
                                operatorStack.push(token);
                                break;
                            case 5:
                                // A closing bracket flushes operators back to the matching opening
                                // one.
                                while (((Token) operatorStack.peek()).type != 4)
                                    output.add((Token) operatorStack.pop());

                                // Discards the opening bracket; brackets never reach output.
                                operatorStack.pop();

                                // If a type-3 token sits directly under the group, it follows its
                                // arguments into output.
                                if (!operatorStack.isEmpty() && ((Token) operatorStack.peek()).type == 3)
                                    output.add((Token) operatorStack.pop());
                                break;
                            case 7:
                                // A separator flushes the current argument's operators but keeps
                                // the enclosing opening bracket, so that bracket must be present.
                                while (!operatorStack.empty() && ((Token) operatorStack.peek()).type != 4) {
                                    output.add((Token) operatorStack.pop());
                                }

                                if (operatorStack.empty() || ((Token) operatorStack.peek()).type != 4) {
                                    throw new IllegalArgumentException("Misplaced function separator ',' or mismatched parentheses");
                                }
                                break;
                            default:
                                throw new IllegalArgumentException("Unknown Token type encountered. This should not happen");
                        }
                    }

                    // Whatever remains on the stack is moved to output in pop order; a leftover
                    // bracket means the brackets did not balance.
                    while (!operatorStack.empty()) {
                        Token stackToken = (Token) operatorStack.pop();
                        int stackType = stackToken.type;
                        if (stackType != 5 && stackType != 4) {
                            output.add(stackToken);
                        } else {
                            throw new IllegalArgumentException("Mismatched parentheses detected. Please check the expression");
                        }
                    }

                    // The postfix sequence becomes the array that Evaluator consumes.
                    Token[] outputArray = (Token[]) output.toArray(new Token[output.size()]);
                    // The keys of the empty functions map, so Evaluator receives an empty variable
                    // set.
                    Set usedVariables = functions.keySet();
                    Evaluator evaluator = new Evaluator(outputArray, usedVariables);

                    try {
                        // After equals the result is prefixed with "= "; operator keys later strip
                        // that prefix, spaces and commas to reuse the number.
                        if (resultShown) getBinding().tvresult.setText("= " + formatAmount(evaluator.evaluate()));
                        else getBinding().tvresult.setText(formatAmount(evaluator.evaluate()));
                        this.hasError = false;
                    } catch (Exception exception) {
                        // Only evaluate() runs inside this try. A failure here shows "Bad
                        // Expression" and sets hasError, which holds until a successful evaluation
                        // or Clear.
                        this.hasError = true;
                        getBinding().tvresult.setText("Bad Expression");
                    }
                }
            } else b.tvresult.setText("0");
        }
    }

    /**
     * true is passed only by equals, to enlarge the result and shrink the expression line; every
     * other key passes false to restore the typing sizes.
     */
    public final void updateTextSizes(boolean x) {
        CalculatorBinding binding = this.getBinding();
        TextView tvResult = binding.tvresult;
        TextView txtScreen = binding.txtScreen;

        if (x) {
            tvResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50.0F);
            txtScreen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
        } else {
            tvResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40.0F);
            txtScreen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
        }
    }

    /**
     * Returns the binding that onCreate assigns and throws while it is still null, so any handler
     * reached before onCreate fails here.
     */
    public final CalculatorBinding getBinding() {
        CalculatorBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return binding;
    }

    /**
     * Swaps a trailing non-digit for op, so "5+" then × gives "5×". For a trailing operator the
     * index stays the same, so operatorPositions needs no change; a trailing '.' swapped for op is
     * recorded as a new operator. On an empty expression nothing happens, so an expression
     * cannot start with an operator.
     */
    public final void replaceLastOperator(char op) {
        if (this.expression.length() > 0) {
            char lastChar = this.expression.charAt(StringsKt.getLastIndex(this.expression));
            // Pressing the operator that is already last changes nothing. A trailing digit is
            // never replaced, which keeps the number intact.
            if (!Character.isDigit(lastChar) && lastChar != op) {
                this.expression.deleteCharAt(StringsKt.getLastIndex(this.expression));
                this.expression.append(op);
                // A trailing '.' had no recorded index, so its replacement is recorded and a new
                // decimal point is allowed again.
                if (lastChar == '.') {
                    this.operatorPositions.add(StringsKt.getLastIndex(this.expression));
                    this.decimalAllowed = true;
                }
            }
        }
    }

    /**
     * Returns the text after the last recorded operator, or the whole expression when none is
     * recorded. It is empty when the expression is empty or ends in an operator, and that is how
     * the digit branch tells a lone "0" apart.
     */
    public final String getCurrentValue() {
        String expValue;
        if (this.operatorPositions.size() > 0) {
            expValue = expression.substring(((Number) CollectionsKt.last(this.operatorPositions)).intValue() + 1);
        } else expValue = this.expression.toString();
        Log.i("almighty_push", "expValue : " + expValue);
        Intrinsics.checkNotNullExpressionValue(expValue, "tempVal");
        return expValue;
    }

    /**
     * Builds the binding by hand from the inflated layout, checking every required view before
     * anything is shown.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root is inflated without a parent and later cast to LinearLayout for the binding and
        // setContentView.
        View rootView = getLayoutInflater().inflate(R.layout.calculator_activity_main, null, false);

        // Each lookup writes its resource id into id before checking the result. When a view is
        // missing, control falls to the end with id naming the first missing one.
        int id = R.id.btnAdd;
        TextView btnAdd = (TextView) rootView.findViewById(id);
        if (btnAdd != null) {
            id = R.id.btnClear;
            TextView btnClear = (TextView) rootView.findViewById(id);
            if (btnClear != null) {
                id = R.id.btnDelete;
                ImageView btnDelete = (ImageView) rootView.findViewById(id);
                if (btnDelete != null) {
                    id = R.id.btnDivide;
                    TextView btnDivide = (TextView) rootView.findViewById(id);
                    if (btnDivide != null) {
                        id = R.id.btnDot;
                        TextView btnDot = (TextView) rootView.findViewById(id);
                        if (btnDot != null) {
                            id = R.id.btnEight;
                            TextView btnEight = (TextView) rootView.findViewById(id);
                            if (btnEight != null) {
                                id = R.id.btnEqual;
                                TextView btnEqual = (TextView) rootView.findViewById(id);
                                if (btnEqual != null) {
                                    id = R.id.btnFive;
                                    TextView btnFive = (TextView) rootView.findViewById(id);
                                    if (btnFive != null) {
                                        id = R.id.btnFour;
                                        TextView btnFour = (TextView) rootView.findViewById(id);
                                        if (btnFour != null) {
                                            id = R.id.btnMultiply;
                                            TextView btnMultiply = (TextView) rootView.findViewById(id);
                                            if (btnMultiply != null) {
                                                id = R.id.btnNine;
                                                TextView btnNine = (TextView) rootView.findViewById(id);
                                                if (btnNine != null) {
                                                    id = R.id.btnOne;
                                                    TextView btnOne = (TextView) rootView.findViewById(id);
                                                    if (btnOne != null) {
                                                        id = R.id.btnPercentage;
                                                        TextView btnPercentage = (TextView) rootView.findViewById(id);
                                                        if (btnPercentage != null) {
                                                            id = R.id.btnSeven;
                                                            TextView btnSeven = (TextView) rootView.findViewById(id);
                                                            if (btnSeven != null) {
                                                                id = R.id.btnSix;
                                                                TextView btnSix = (TextView) rootView.findViewById(id);
                                                                if (btnSix != null) {
                                                                    id = R.id.btnSubtract;
                                                                    TextView btnSubtract = (TextView) rootView.findViewById(id);
                                                                    if (btnSubtract != null) {
                                                                        id = R.id.btnThree;
                                                                        TextView btnThree = (TextView) rootView.findViewById(id);
                                                                        if (btnThree != null) {
                                                                            id = R.id.btnTwo;
                                                                            TextView btnTwo = (TextView) rootView.findViewById(id);
                                                                            if (btnTwo != null) {
                                                                                id = R.id.btnZero;
                                                                                TextView btnZero = (TextView) rootView.findViewById(id);
                                                                                if (btnZero != null) {
                                                                                    id = R.id.history;
                                                                                    ImageView history = (ImageView) rootView.findViewById(id);
                                                                                    if (history != null) {
                                                                                        id = R.id.tvresult;
                                                                                        TextView result = (TextView) rootView.findViewById(id);
                                                                                        if (result != null) {
                                                                                            id = R.id.txtScreen;
                                                                                            TextView txtScreen = (TextView) rootView.findViewById(id);
                                                                                            if (txtScreen != null) {
                                                                                                LinearLayout linearLayout = (LinearLayout) rootView;
                                                                                                // The binding is assigned before setContentView and
                                                                                                // before listeners, so getBinding succeeds in every
                                                                                                // later click.
                                                                                                this.binding = new CalculatorBinding(linearLayout, btnAdd, btnClear, btnDelete, btnDivide, btnDot, btnEight, btnEqual, btnFive, btnFour, btnMultiply, btnNine, btnOne, btnPercentage, btnSeven, btnSix, btnSubtract, btnThree, btnTwo, btnZero, result, txtScreen);
                                                                                                this.setContentView((View) linearLayout);
                                                                                                CalculatorBinding binding = this.getBinding();
                                                                                                // This activity becomes the listener for the
                                                                                                // nineteen keys. onClick's final branch treats any
                                                                                                // view other than the named buttons as a
                                                                                                // one-character digit key, so only digit keys may be
                                                                                                // added to that path.
                                                                                                binding.btnAdd.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnSubtract.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnMultiply.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnDivide.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnPercentage.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnDot.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnEqual.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnClear.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnDelete.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnZero.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnOne.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnTwo.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnThree.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnFour.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnFive.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnSix.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnSeven.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnEight.setOnClickListener((View.OnClickListener) this);
                                                                                                binding.btnNine.setOnClickListener((View.OnClickListener) this);
                                                                                                return;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the failed id goes into
        // the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
