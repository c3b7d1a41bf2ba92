package tokens;

/**
 * A token of the calculator's expression: 1 number, 2 operator, 3 function, 4 opening bracket,
 * 5 closing bracket, 6 constant, 7 argument separator.
 */
public abstract class Token {
    public final int type;

    protected Token(int type) {
        this.type = type;
    }
}
