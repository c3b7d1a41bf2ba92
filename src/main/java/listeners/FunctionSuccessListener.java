/*
 * Adapts a Play services task success callback to a Kotlin one-argument function: the task's
 * result is passed to invoke unchanged, and the function's return value is discarded.
 */
package listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/** Hands a task's result to a function. */
public final class FunctionSuccessListener implements OnSuccessListener<Object> {
    private final Function1 function;

    public FunctionSuccessListener(Function1 function, int id) {
        this.function = function;
    }

    @Override
    public void onSuccess(Object result) {
        function.invoke(result);
    }
}
