/*
 * Passes every task given to execute to a SerialExecutor that wraps the supplied service. A
 * separate mainExecutor field posts tasks to the main thread's Handler.
 */
package concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import executors.SerialExecutor;

public final class MainExecutor implements TaskExecutor {

    /**
     * Bound to the main looper, so anything it posts runs on the main thread, whichever thread
     * calls post.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final SerialExecutor serialExecutor;

    // Posts tasks to the main thread.
    public final Executor mainExecutor = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            mainHandler.post(runnable);
        }
    };

    public MainExecutor(ExecutorService service) {
        this.serialExecutor = new SerialExecutor(service);
    }

    /**
     * Tasks sent here never reach the main thread; use the mainExecutor field when they must run
     * there.
     */
    @Override
    public final void execute(Runnable runnable) {
        this.serialExecutor.execute(runnable);
    }

}
