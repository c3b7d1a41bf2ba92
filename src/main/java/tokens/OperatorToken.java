package tokens;

import operators.Operator;

/** An operator; a null operator (an unknown symbol) is refused. */
public final class OperatorToken extends Token {
    public final Operator operator;

    public OperatorToken(Operator operator) {
        super(2);
        if (operator == null) {
            throw new IllegalArgumentException("Operator is unknown for token.");
        }
        this.operator = operator;
    }
}
