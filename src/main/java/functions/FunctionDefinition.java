package functions;

/** A function of the expression language, taking argumentCount arguments. */
public abstract class FunctionDefinition {
    public final String name;
    public final int argumentCount;

    protected FunctionDefinition(String name, int argumentCount) {
        this.name = name;
        this.argumentCount = argumentCount;
    }

    public abstract double apply(double... args);
}
