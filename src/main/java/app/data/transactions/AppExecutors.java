/*
 * Provides a process-wide set of three executors: a single thread for disk work, a fixed pool of
 * three threads for network work, and one that runs tasks on the Android main thread.
 */
package app.data.transactions;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    public static final Object lock = new Object();
    public static AppExecutors instance;

    public final Executor diskIO;
    public final Executor networkIO;
    public final Executor mainThread;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    /**
     * The lock is taken only while instance is still null, so later calls return the cached object
     * without synchronizing.
     */
    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppExecutors(Executors.newSingleThreadExecutor(),
                            Executors.newFixedThreadPool(3),
                            new MainThreadExecutor());
                }
            }
        }
        return instance;
    }

    public static class MainThreadExecutor implements Executor {

        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting queues the command on the main looper, so it runs later on the UI thread
            // even when called from that thread.
            handler.post(command);
        }
    }
}
