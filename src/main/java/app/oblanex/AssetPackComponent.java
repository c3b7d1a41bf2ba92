/*
 * Builds the object graph for asset pack handling by wiring one provider per dependency, from the
 * Context at the root up to the coordinator, task queue, notifier, slice manager and permission
 * providers. The constructor resolves nothing: it only creates provider objects and stores them in
 * the public fields, so each dependency is produced when something later calls get on its
 * provider. Most providers are created after the ones they take. The listener registry and the
 * task queue form a cycle through the notifier, so both start as empty DelegateProvider objects
 * that are handed out early and bound near the end.
 */
package app.oblanex;

import android.content.Context;

import app.common.IntegrityChecker;
import app.common.IntegrityCheckerFactory;
import app.factory.PackManagerFactory;
import app.internal.CachingProvider;
import app.internal.DelegateProvider;
import app.internal.Provider;
import app.manager.PackManager;

import java.util.concurrent.Executor;

public final class AssetPackComponent {
  public final AssetPackContext contextModule;
  /**
   * Each field holds the provider for one dependency; apart from contextProvider and the two
   * delegates, every field set in the constructor ends up wrapped in CachingProvider.
   */
  public Provider<Context> contextProvider;
  public Provider<FileStorage> fileStorageProvider;
  public Provider<SessionStore> sessionStateProvider;
  public Provider<ModuleRegistry> moduleNameProvider;
  public Provider<AssetPackService> serviceProvider;
  public Provider<String> packageNameProvider;
  public Provider<ListenerRegistry> listenerProvider;
  public Provider<Executor> executorProvider;
  public Provider<SessionManager> sessionFactoryProvider;
  public Provider<TaskQueue> taskQueueProvider;
  public Provider<Verifier> verifierProvider;
  public Provider<Cleaner> cleanerProvider;
  public Provider<Extractor> extractorProvider;
  public Provider<IntegrityChecker> checkerProvider;
  public Provider<Downloader> downloaderProvider;
  public Provider<Stager> stagerProvider;
  public Provider<ChunkHandler> chunkProvider;
  public Provider<Installer> installerProvider;
  public Provider<Coordinator> coordinatorProvider;
  public Provider<RetryPolicy> retryPolicyProvider;
  public Provider<Executor> backgroundExecutorProvider;
  public Provider<Notifier> notifierProvider;
  public Provider<PackManager> assetPackManagerProvider;
  public Provider<SliceManager> sliceManagerProvider;
  public Provider<PermissionManager> permissionProvider;

  public AssetPackComponent(final AssetPackContext contextModule) {
    this.contextModule = contextModule;
    // The context module is the root of the graph; contextProvider is the only provider that skips
    // the CachingProvider check used below.
    final ContextModuleProvider contextSource = new ContextModuleProvider(contextModule);
    contextProvider = contextSource;
    // The cast null argument picks which constructor overload of SingleDependencyProvider runs;
    // the same class is used with other casts for the cleaner and chunk providers, and with no
    // such argument for the extractor.
    Provider fileStorage = new SingleDependencyProvider(contextSource, (char[]) null);
    Object uninitialized = CachingProvider.UNINITIALIZED;
    // The instanceof test keeps a provider that is already a CachingProvider from being wrapped a
    // second time; every later dependency follows the same pattern.
    if (!(fileStorage instanceof CachingProvider)) {
      fileStorage = new CachingProvider<>(fileStorage);
    }
    fileStorageProvider = fileStorage;
    Provider sessionStore = new PairDependencyProvider(contextProvider, fileStorage, (short[]) null);
    if (!(sessionStore instanceof CachingProvider)) {
      sessionStore = new CachingProvider<>(sessionStore);
    }
    sessionStateProvider = sessionStore;
    Provider moduleNames = ModuleRegistryFactory.INSTANCE;
    if (!(moduleNames instanceof CachingProvider)) {
      moduleNames = new CachingProvider<>(moduleNames);
    }
    moduleNameProvider = moduleNames;
    Provider service = new PairDependencyProvider(contextProvider, moduleNames, (char[]) null);
    if (!(service instanceof CachingProvider)) {
      service = new CachingProvider<>(service);
    }
    serviceProvider = service;
    Provider packageName = new PackageNameFactory(contextProvider);
    if (!(packageName instanceof CachingProvider)) {
      packageName = new CachingProvider<>(packageName);
    }
    packageNameProvider = packageName;
    // The listener registry cannot be built yet: its source needs the notifier, which needs the
    // task queue, which needs the listeners. This delegate stands in until it is bound further
    // down, and the session factory, verifier, downloader, stager, chunk handler and coordinator
    // all receive it unbound.
    final DelegateProvider<ListenerRegistry> listeners = new DelegateProvider<>();
    listenerProvider = listeners;
    Provider executor = ExecutorFactory.INSTANCE;
    if (!(executor instanceof CachingProvider)) {
      executor = new CachingProvider<>(executor);
    }
    executorProvider = executor;
    Provider sessionFactory = new FourDependencyProvider(sessionStateProvider, listenerProvider, moduleNameProvider, executor);
    if (!(sessionFactory instanceof CachingProvider)) {
      sessionFactory = new CachingProvider<>(sessionFactory);
    }
    sessionFactoryProvider = sessionFactory;
    // Same arrangement for the task queue: the verifier receives this delegate before the task
    // queue's source exists.
    final DelegateProvider<TaskQueue> taskQueue = new DelegateProvider<>();
    taskQueueProvider = taskQueue;
    Provider verifier = new FourDependencyProvider(sessionStateProvider, listenerProvider, taskQueue, moduleNameProvider, (byte[]) null);
    if (!(verifier instanceof CachingProvider)) {
      verifier = new CachingProvider<>(verifier);
    }
    verifierProvider = verifier;
    Provider cleaner = new SingleDependencyProvider(sessionStateProvider, (short[]) null);
    if (!(cleaner instanceof CachingProvider)) {
      cleaner = new CachingProvider<>(cleaner);
    }
    cleanerProvider = cleaner;
    Provider extractor = new SingleDependencyProvider(sessionStateProvider);
    if (!(extractor instanceof CachingProvider)) {
      extractor = new CachingProvider<>(extractor);
    }
    extractorProvider = extractor;
    Provider checker = IntegrityCheckerFactory.INSTANCE;
    if (!(checker instanceof CachingProvider)) {
      checker = new CachingProvider<>(checker);
    }
    checkerProvider = checker;
    Provider downloader = new SixDependencyProvider(sessionStateProvider, listenerProvider, sessionFactoryProvider, executorProvider, moduleNameProvider, checker);
    if (!(downloader instanceof CachingProvider)) {
      downloader = new CachingProvider<>(downloader);
    }
    downloaderProvider = downloader;
    Provider stager = new PairDependencyProvider(sessionStateProvider, listenerProvider, (int[]) null);
    if (!(stager instanceof CachingProvider)) {
      stager = new CachingProvider<>(stager);
    }
    stagerProvider = stager;
    Provider chunks = new SingleDependencyProvider(listenerProvider, (byte[]) null);
    if (!(chunks instanceof CachingProvider)) {
      chunks = new CachingProvider<>(chunks);
    }
    chunkProvider = chunks;
    Provider installer = new FourDependencyProvider(sessionFactoryProvider, sessionStateProvider, chunks, checkerProvider, (char[]) null);
    if (!(installer instanceof CachingProvider)) {
      installer = new CachingProvider<>(installer);
    }
    installerProvider = installer;
    // The coordinator draws together the session factory, the listener delegate and the verifier,
    // cleaner, extractor, downloader, stager and installer providers built above.
    Provider coordinator = new EightDependencyProvider(sessionFactoryProvider, listenerProvider, verifierProvider, cleanerProvider, extractorProvider, downloaderProvider, stagerProvider, installer);
    if (!(coordinator instanceof CachingProvider)) {
      coordinator = new CachingProvider<>(coordinator);
    }
    coordinatorProvider = coordinator;
    Provider retryPolicy = RetryPolicyFactory.INSTANCE;
    if (!(retryPolicy instanceof CachingProvider)) {
      retryPolicy = new CachingProvider<>(retryPolicy);
    }
    retryPolicyProvider = retryPolicy;
    Provider backgroundExecutor = BackgroundExecutorFactory.INSTANCE;
    if (!(backgroundExecutor instanceof CachingProvider)) {
      backgroundExecutor = new CachingProvider<>(backgroundExecutor);
    }
    backgroundExecutorProvider = backgroundExecutor;
    // The real task queue source needs the coordinator and both executors, so it can only be
    // created here, after everything it uses.
    Provider taskQueueSource = new EightDependencyProvider(contextProvider, sessionFactoryProvider, coordinatorProvider, listenerProvider, moduleNameProvider, retryPolicyProvider, executorProvider, backgroundExecutor, null);
    if (!(taskQueueSource instanceof CachingProvider)) {
      taskQueueSource = new CachingProvider<>(taskQueueSource);
    }
    // A delegate may only be bound once.
    if (taskQueue.delegate != null) {
      throw new IllegalStateException();
    }
    // Binding the delegate here lets the notifier and slice manager built next use
    // taskQueueProvider, as well as the verifier that was given it earlier.
    taskQueue.delegate = taskQueueSource;
    Provider notifier = new SixDependencyProvider(packageNameProvider, taskQueueProvider, moduleNameProvider, contextProvider, fileStorageProvider, executorProvider, null);
    if (!(notifier instanceof CachingProvider)) {
      notifier = new CachingProvider<>(notifier);
    }
    notifierProvider = notifier;
    // The listener source takes the notifier, which closes the cycle through the task queue.
    Provider listenerSource = new ThreeDependencyProvider(contextProvider, serviceProvider, notifier);
    if (!(listenerSource instanceof CachingProvider)) {
      listenerSource = new CachingProvider<>(listenerSource);
    }
    if (listeners.delegate != null) {
      throw new IllegalStateException();
    }
    // After this binding, every provider that was handed listenerProvider before its source
    // existed reaches this listener source.
    listeners.delegate = listenerSource;
    Provider packManager = new PackManagerFactory(contextProvider, (short[]) null);
    if (!(packManager instanceof CachingProvider)) {
      packManager = new CachingProvider<>(packManager);
    }
    assetPackManagerProvider = packManager;
    // The slice manager takes nine providers, including both delegates, and both are bound by this
    // point.
    Provider sliceManager = new SessionStateFactory(sessionStateProvider, listenerProvider, taskQueueProvider, packManager, sessionFactoryProvider, moduleNameProvider, retryPolicyProvider, executorProvider, checkerProvider);
    if (!(sliceManager instanceof CachingProvider)) {
      sliceManager = new CachingProvider<>(sliceManager);
    }
    sliceManagerProvider = sliceManager;
    new PairDependencyProvider(sliceManager, contextProvider);
    Provider permissions = new PairDependencyProvider(contextProvider, sessionStateProvider, (byte[]) null);
    if (!(permissions instanceof CachingProvider)) {
      permissions = new CachingProvider<>(permissions);
    }
    permissionProvider = permissions;
  }
}
