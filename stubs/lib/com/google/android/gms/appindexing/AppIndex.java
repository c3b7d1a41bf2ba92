// Stand-in for com.google.android.gms.appindexing.AppIndex of the retired App Indexing API
// (Google search indexing; not served with current Play services). API is a Play-services API
// whose client never connects: its connect reports (on the client's handler thread) that the
// service is missing, so a GoogleApiClient built with it stays unconnected and the app skips
// indexing. AppIndexApi's calls need a connected client and index nothing.
package com.google.android.gms.appindexing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.lang.reflect.Proxy;

public final class AppIndex {
    private AppIndex() {}

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings,
                                              Api.ApiOptions.NoOptions options,
                                              GoogleApiClient.ConnectionCallbacks callbacks,
                                              GoogleApiClient.OnConnectionFailedListener failed) {
                    return unconnectedClient(looper);
                }
            }, new Api.ClientKey<Api.Client>());

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public PendingResult<Status> start(GoogleApiClient client, Action action) {
            // Throws for any client, even a connected one, where the Places-era SDK call would
            // return a pending result.
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }

        @Override
        public PendingResult<Status> end(GoogleApiClient client, Action action) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    };

    public interface AppIndexApi {
        PendingResult<Status> start(GoogleApiClient client, Action action);

        PendingResult<Status> end(GoogleApiClient client, Action action);
    }

    /**
     * Every other Client call the proxy gets has a default: boolean calls such as isConnected
     * answer false, int calls 0, toString, hashCode and equals act on the proxy itself, and the
     * rest return null.
     */
    static Api.Client unconnectedClient(final Looper looper) {
        return (Api.Client) Proxy.newProxyInstance(Api.Client.class.getClassLoader(),
                new Class<?>[]{Api.Client.class}, (proxy, method, args) -> {
                    if (method.getName().equals("connect") && args != null && args.length == 1) {
                        final BaseGmsClient.ConnectionProgressReportCallbacks report =
                                (BaseGmsClient.ConnectionProgressReportCallbacks) args[0];
                        new Handler(looper).post(() -> report.onReportServiceBinding(
                                new ConnectionResult(ConnectionResult.SERVICE_MISSING)));
                        return null;
                    }
                    Class<?> r = method.getReturnType();
                    if (r == boolean.class) return false;
                    if (r == int.class) return 0;
                    if (method.getName().equals("toString")) return "AppIndex client";
                    if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                    if (method.getName().equals("equals")) return proxy == args[0];
                    return null;
                });
    }
}
