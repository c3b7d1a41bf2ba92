/*
 * Immutable pair of an integer code and a message string.
 */
package token;

public final class Token {
    public final int code;

    public final String message;

    public Token(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
