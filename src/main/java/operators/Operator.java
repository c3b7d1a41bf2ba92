package operators;

/** An operator: type 1 unary, 2 binary; higher precedence binds tighter. */
public abstract class Operator {
    /** The characters an operator may be made of (the tokenizer reads the first 18). */
    public static final char[] SYMBOLS = {'+', '-', '*', '/', '^', '%', '!', '#', '§', '$', '&', ';', ':', '~', '<', '>', '|', '='};

    public final String symbol;
    public final int type;
    public final boolean leftAssociative;
    public final int precedence;

    protected Operator(String symbol, int type, boolean leftAssociative, int precedence) {
        this.symbol = symbol;
        this.type = type;
        this.leftAssociative = leftAssociative;
        this.precedence = precedence;
    }

    public abstract double apply(double... args);
}
