package tokens;

/** A bracket or argument separator; the type says which. */
public final class OpenParenthesisToken extends Token {
    public OpenParenthesisToken(int type) {
        super(type);
    }
}
