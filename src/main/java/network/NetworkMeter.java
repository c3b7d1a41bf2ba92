/*
 * Asks ConnectivityManager whether the active network is metered, and throws NullPointerException
 * if the manager is null.
 */
package network;

import android.net.ConnectivityManager;

public final class NetworkMeter {

    public static boolean isMetered(ConnectivityManager networkManager) {
        return networkManager.isActiveNetworkMetered();
    }
}
