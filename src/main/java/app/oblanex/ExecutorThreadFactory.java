/*
 * Thread factories for the two executors; each of the two shared instances gives every thread it
 * creates the name that matches its type.
 */
package app.oblanex;

import java.util.concurrent.ThreadFactory;

public final class ExecutorThreadFactory implements ThreadFactory {

  public static final ThreadFactory backgroundFactory = new ExecutorThreadFactory(null);

  public static final ThreadFactory updateListenerFactory = new ExecutorThreadFactory();

  // 0 names threads for update listeners, anything else for background work.
  public final int type;

  public ExecutorThreadFactory() {
    type = 0;
  }

  /**
   * The ignored array parameter only selects this overload, which sets the background type.
   */
  public ExecutorThreadFactory(byte[] unused) {
    type = 1;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    if (type != 0) {
      return new Thread(runnable, "AssetPackBackgroundExecutor");
    }
    return new Thread(runnable, "UpdateListenerExecutor");
  }
}
