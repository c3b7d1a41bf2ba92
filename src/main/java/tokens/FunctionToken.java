package tokens;

import functions.FunctionDefinition;

/** A call of a built-in function. */
public final class FunctionToken extends Token {
    public final FunctionDefinition function;

    public FunctionToken(FunctionDefinition function) {
        super(3);
        this.function = function;
    }
}
