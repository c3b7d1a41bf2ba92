/*
 * Runs a postfix token array with one stack of doubles. Numbers and constants are pushed;
 * operators and functions pop their operands and push the result. Exactly one value must remain at
 * the end, and any shortfall or leftover throws IllegalArgumentException.
 */
package evaluation;

import java.util.ArrayDeque;
import java.util.Set;

import tokens.ConstantToken;
import tokens.FunctionToken;
import tokens.NumberToken;
import tokens.OperatorToken;
import tokens.Token;

/** Evaluates tokens in postfix order. */
public final class Evaluator {
    private final Token[] tokens;
    private final Set<String> variableNames;

    public Evaluator(Token[] tokens, Set<String> variableNames) {
        this.tokens = tokens;
        this.variableNames = variableNames;
    }

    public double evaluate() {
        ArrayDeque<Double> stack = new ArrayDeque<>();
        for (Token t : tokens) {
            if (t instanceof NumberToken) {
                stack.push(((NumberToken) t).value);
            } else if (t instanceof ConstantToken) {
                stack.push(constant(((ConstantToken) t).name));
            } else if (t instanceof OperatorToken) {
                OperatorToken op = (OperatorToken) t;
                // operator.type doubles as the operand count: 2 takes a pair, and any other type
                // takes one operand.
                if (stack.size() < op.operator.type) {
                    throw new IllegalArgumentException("Invalid number of operands available for '" + op.operator.symbol + "' operator");
                }
                if (op.operator.type == 2) {
                    // The right operand is popped first because it was pushed last, so "8 2 -"
                    // gives apply(8, 2).
                    double right = stack.pop();
                    double left = stack.pop();
                    stack.push(op.operator.apply(left, right));
                } else {
                    stack.push(op.operator.apply(stack.pop()));
                }
            } else if (t instanceof FunctionToken) {
                FunctionToken fn = (FunctionToken) t;
                int n = fn.function.argumentCount;
                if (stack.size() < n) {
                    throw new IllegalArgumentException("Invalid number of arguments available for '" + fn.function.name + "' function");
                }
                double[] args = new double[n];
                // Filled from the back so the arguments keep their written order: "3 7 max" gives
                // args [3, 7].
                for (int i = n - 1; i >= 0; i--) {
                    args[i] = stack.pop();
                }
                stack.push(fn.function.apply(args));
            }
        }
        // Empty input (0 items) fails here, as does "1 2" with no operator (2 items).
        if (stack.size() != 1) {
            throw new IllegalArgumentException("Invalid number of items on the output queue. Might be caused by an invalid number of arguments for a function.");
        }
        return stack.pop();
    }

    private static double constant(String name) {
        switch (name) {
            case "pi":
            case "π":
                return Math.PI;
            case "e":
                return Math.E;
            default:
                // Any name other than pi, π or e gets this value.
                return 1.61803398874d; // φ
        }
    }
}
