/*
 * A RemoteTask that tells the remote asset pack service that one chunk of a slice has been
 * transferred. execute sends the session id, module name, slice id and chunk index in a bundle
 * built by AssetPackService.chunkBundle. The reply goes to a ServiceCallback made for callback,
 * while superCallback is handed to RemoteTask.
 */
package app.oblanex;

import android.os.RemoteException;

import app.internal.RemoteTask;
import app.tasks.TaskCompletion;

public final class NotifyChunkTransferredTask extends RemoteTask {

  public final AssetPackService service;

  public final TaskCompletion callback;
  public final int chunkIndex;
  public final int sessionId;
  public final String moduleName;
  public final String sliceId;

  public NotifyChunkTransferredTask(final AssetPackService service, final TaskCompletion superCallback, final int sessionId, final String moduleName, final String sliceId, final int chunkIndex, final TaskCompletion callback) {
    super(superCallback);
    this.service = service;
    this.sessionId = sessionId;
    this.moduleName = moduleName;
    this.sliceId = sliceId;
    this.chunkIndex = chunkIndex;
    this.callback = callback;
  }

  @Override
  public final void execute() {
    try {
      AssetPackService service = this.service;
      service.connection.remote.notifyChunkTransferred(service.packageName, AssetPackService.chunkBundle(sessionId, moduleName, sliceId, chunkIndex), AssetPackService.optionsBundle(), new ServiceCallback<>(service, callback, (char[]) null));
    } catch (final RemoteException e) {
      // A RemoteException is logged under the call's name and not rethrown.
      AssetPackService.logger.error(e, "notifyChunkTransferred");
    }
  }
}
