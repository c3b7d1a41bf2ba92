package requests;

import android.app.ProgressDialog;
import android.content.res.Resources;

import network.ApiClient;

/** Shows the wait dialog with its message and gives the matrimony API service to call. */
public final class LoadingServiceFactory {
    private LoadingServiceFactory() {
    }

    public static <T> T showLoadingAndCreate(Resources resources, int message, ProgressDialog dialog, Class<T> service) {
        dialog.setMessage(resources.getString(message));
        dialog.show();
        return ApiClient.getAuthClient().create(service);
    }
}
