/*
 * Fills a static name-to-function map once at class load, with fourteen one-argument functions
 * wrapped from Math by one and the two-argument pow. lookup reads that map by exact name.
 */
package functions;

import java.util.HashMap;
import java.util.Map;

/** The built-in functions by name. */
public final class FunctionRegistry {
    private static final Map<String, FunctionDefinition> FUNCTIONS = new HashMap<>();

    static {
        // Trigonometric functions take and return radians, as Math does.
        one("sin", Math::sin);
        one("cos", Math::cos);
        one("tan", Math::tan);
        one("asin", Math::asin);
        one("acos", Math::acos);
        one("atan", Math::atan);
        one("sqrt", Math::sqrt);
        one("cbrt", Math::cbrt);
        one("abs", Math::abs);
        // "log" is the natural logarithm and "log10" the base-ten one.
        one("log", Math::log);
        one("log10", Math::log10);
        one("exp", Math::exp);
        one("floor", Math::floor);
        one("ceil", Math::ceil);
        FUNCTIONS.put("pow", new FunctionDefinition("pow", 2) {
            // Reads only the first two arguments, matching the declared count of 2.
            public double apply(double... args) { return Math.pow(args[0], args[1]); }
        });
    }

    private FunctionRegistry() {
    }

    private static void one(String name, java.util.function.DoubleUnaryOperator f) {
        FUNCTIONS.put(name, new FunctionDefinition(name, 1) {
            public double apply(double... args) { return f.applyAsDouble(args[0]); }
        });
    }

    /** The function of that name, or null. */
    public static FunctionDefinition lookup(String name) {
        // Names are case-sensitive, so "Sin" returns null.
        return FUNCTIONS.get(name);
    }
}
