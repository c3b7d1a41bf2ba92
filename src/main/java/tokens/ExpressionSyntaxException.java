package tokens;

/** A run of letters in the expression that names no constant or function. */
public final class ExpressionSyntaxException extends IllegalArgumentException {
    public ExpressionSyntaxException(String expression, int position, int length) {
        super("Unknown function or constant '" + expression.substring(position, Math.min(expression.length(), position + length - 1))
                + "' at position " + position + " in '" + expression + "'");
    }
}
