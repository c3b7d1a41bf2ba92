/*
 * A Provider that builds a new SliceManager on each get call from nine other providers;
 * AssetPackComponent wraps it in CachingProvider. moduleState supplies the ListenerRegistry,
 * storageState the TaskQueue, downloadState the PackManager, extractionState the SessionManager,
 * verificationState the ModuleRegistry and notificationState the RetryPolicy. The constructor
 * takes them by position, in the order AssetPackComponent passes them.
 */
package app.oblanex;

import app.common.IntegrityChecker;
import app.internal.CachingProvider;
import app.internal.Provider;
import app.manager.PackManager;

import java.util.concurrent.Executor;

public final class SessionStateFactory implements Provider {
  public final Provider<SessionStore> sessionState;
  public final Provider<ListenerRegistry> moduleState;
  public final Provider<TaskQueue> storageState;
  public final Provider<PackManager> downloadState;
  public final Provider<SessionManager> extractionState;
  public final Provider<ModuleRegistry> verificationState;
  public final Provider<RetryPolicy> notificationState;
  public final Provider<Executor> executor;
  public final Provider<IntegrityChecker> integrityChecker;

  public SessionStateFactory(
      Provider<SessionStore> sessionState,
      Provider<ListenerRegistry> moduleState,
      Provider<TaskQueue> storageState,
      Provider<PackManager> downloadState,
      Provider<SessionManager> extractionState,
      Provider<ModuleRegistry> verificationState,
      Provider<RetryPolicy> notificationState,
      Provider<Executor> executor,
      Provider<IntegrityChecker> integrityChecker) {
    this.sessionState = sessionState;
    this.moduleState = moduleState;
    this.storageState = storageState;
    this.downloadState = downloadState;
    this.extractionState = extractionState;
    this.verificationState = verificationState;
    this.notificationState = notificationState;
    this.executor = executor;
    this.integrityChecker = integrityChecker;
  }

  @Override
  public final Object get() {
    // Seven providers are resolved on each call, while the listener registry and executor
    // providers are passed through CachingProvider.lazy instead of being resolved here.
    return new SliceManager(sessionState.get(), CachingProvider.lazy(moduleState), storageState.get(), downloadState.get(), extractionState.get(), verificationState.get(), notificationState.get(), CachingProvider.lazy(executor), integrityChecker.get());
  }
}
