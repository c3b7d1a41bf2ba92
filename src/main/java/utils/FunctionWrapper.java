package utils;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

/** Runs a Kotlin function as a Callable, for Single.fromCallable. */
public final class FunctionWrapper<T> implements Callable<T> {
    private final Function0<T> function;

    public FunctionWrapper(Function0<T> function) {
        this.function = function;
    }

    @Override
    public T call() {
        return function.invoke();
    }
}
