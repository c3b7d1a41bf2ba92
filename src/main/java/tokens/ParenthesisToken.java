package tokens;

/** A bracket or argument separator; the type says which. */
public final class ParenthesisToken extends Token {
    public ParenthesisToken(int type) {
        super(type);
    }
}
