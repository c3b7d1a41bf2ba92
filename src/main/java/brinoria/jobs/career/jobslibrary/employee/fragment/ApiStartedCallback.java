/*
 * A stateless one-argument Kotlin function object whose invoke ignores its argument, prints a
 * fixed line to standard output and returns Unit; INSTANCE is built with arity 1.
 */
package brinoria.jobs.career.jobslibrary.employee.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/* Success callback for the SMS retriever start task */
public final class ApiStartedCallback extends Lambda<Object> implements Function1<Object, Object> {
    public static final ApiStartedCallback INSTANCE = new ApiStartedCallback(1);

    public ApiStartedCallback(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object o) {
        System.out.println((Object) "string message : api started");
        return Unit.INSTANCE;
    }
}
