package tokens;

/** A named constant (pi, π, e, φ); the evaluator gives its value. */
public final class ConstantToken extends Token {
    public final String name;

    public ConstantToken(String name) {
        super(6);
        this.name = name;
    }
}
