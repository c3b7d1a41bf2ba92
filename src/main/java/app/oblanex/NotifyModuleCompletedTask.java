/*
 * A RemoteTask that reports to the remote asset pack service that a module has finished for a
 * session. execute puts only session_id and module_name in the request bundle. extra goes with the
 * session id and module name to the ModuleCompletedCallback that receives the reply for callback.
 */
package app.oblanex;

import android.os.Bundle;
import android.os.RemoteException;

import app.internal.RemoteTask;
import app.tasks.TaskCompletion;

public final class NotifyModuleCompletedTask extends RemoteTask {

  public final AssetPackService service;

  public final TaskCompletion callback;
  public final int extra;
  public final int sessionId;
  public final String moduleName;

  public NotifyModuleCompletedTask(final AssetPackService service, final TaskCompletion superCallback, final int sessionId, final String moduleName, final TaskCompletion callback, final int extra) {
    super(superCallback);
    this.service = service;
    this.sessionId = sessionId;
    this.moduleName = moduleName;
    this.callback = callback;
    this.extra = extra;
  }

  @Override
  public final void execute() {
    try {
      AssetPackService service = this.service;
      Bundle bundle = new Bundle();
      bundle.putInt("session_id", sessionId);
      bundle.putString("module_name", moduleName);
      service.connection.remote
          .notifyModuleCompleted(service.packageName, bundle, AssetPackService.optionsBundle(), new ModuleCompletedCallback(service, callback, sessionId, moduleName, extra));
    } catch (final RemoteException e) {
      // A failure to reach the service is only logged here, not rethrown.
      AssetPackService.logger.error(e, "notifyModuleCompleted");
    }
  }
}
