/*
 * Returns a freshly built Operator for a symbol and operand count; each call creates a new
 * anonymous instance. Only + and - have unary forms, *, /, ^ and % are binary only, and any other
 * symbol gives null.
 */
package operators;

/** The built-in operators by symbol and number of operands. */
public final class OperatorRegistry {
    private OperatorRegistry() {
    }

    /** The operator for symbol with operandCount operands (1 unary, 2 binary), or null. */
    public static Operator get(char symbol, int operandCount) {
        switch (symbol) {
            case '+':
                // For + and -, a count of exactly 1 gives the unary form, and any other count
                // falls to the binary form.
                return operandCount == 1 ? new Operator("+", 1, false, 5000) {
                    public double apply(double... args) { return args[0]; }
                } : new Operator("+", 2, true, 500) {
                    public double apply(double... args) { return args[0] + args[1]; }
                };
            case '-':
                // Unary minus has precedence 5000, above * / % (1000) and binary + - (500) but
                // below ^ (10000), so under the higher-binds-tighter rule -2^2 is -(2^2) = -4.
                return operandCount == 1 ? new Operator("-", 1, false, 5000) {
                    public double apply(double... args) { return -args[0]; }
                } : new Operator("-", 2, true, 500) {
                    public double apply(double... args) { return args[0] - args[1]; }
                };
            case '*':
                return operandCount == 2 ? new Operator("*", 2, true, 1000) {
                    public double apply(double... args) { return args[0] * args[1]; }
                } : null;
            case '/':
                return operandCount == 2 ? new Operator("/", 2, true, 1000) {
                    public double apply(double... args) {
                        // Throws instead of returning a double result, which for 1/0 would be
                        // Infinity.
                        if (args[1] == 0d) {
                            throw new ArithmeticException("Division by zero!");
                        }
                        return args[0] / args[1];
                    }
                } : null;
            case '^':
                // Right-associative, so 2^3^2 groups as 2^(3^2) = 512 rather than (2^3)^2 = 64.
                return operandCount == 2 ? new Operator("^", 2, false, 10000) {
                    public double apply(double... args) { return Math.pow(args[0], args[1]); }
                } : null;
            case '%':
                return operandCount == 2 ? new Operator("%", 2, true, 1000) {
                    public double apply(double... args) {
                        // The same zero check applies here, where 5 % 0 on doubles would give NaN;
                        // otherwise Java's remainder keeps the left sign, so -7 % 3 = -1.
                        if (args[1] == 0d) {
                            throw new ArithmeticException("Division by zero!");
                        }
                        return args[0] % args[1];
                    }
                } : null;
            default:
                return null;
        }
    }
}
