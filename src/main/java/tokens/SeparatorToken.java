package tokens;

/** A bracket or argument separator; the type says which. */
public final class SeparatorToken extends Token {
    public SeparatorToken(int type) {
        super(type);
    }
}
