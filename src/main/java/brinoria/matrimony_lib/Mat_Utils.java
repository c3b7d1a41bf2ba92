/*
 * Holds the server endpoints and preference key names shared by the library, plus two helpers. One
 * creates a hidden folder on external storage. The other reports whether the active network is
 * Wi-Fi or cellular.
 */
package brinoria.matrimony_lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class Mat_Utils {

    public static String MASTER_URL = "https://matrimony.example/matrimony/admin/api/masters.php";
    public static String URL_FQA = "https://matrimony.example/matrimony/faq_matrimoney.php";
    public static String URL_TC = "https://matrimony.example/matrimony/tc_matrimoney.php";
    /**
     * Activities post their action parameters to URL, as Mat_Third_full_view does for GetListView.
     */
    public static String URL = "https://matrimony.example/matrimony/admin/api/mapi_v1.php";
    /**
     * The preferences file and the keys under which the signed-in member is kept (the same file
     * Mat_SharedPreference uses); no session id is kept, so that key reads "".
     */
    public static String mypreference = Mat_SharedPreference.PREFS_NAME;
    public static String user_id = "user_id";
    public static String session_id = "session_id";
    /**
     * Ends in uid= so that the caller appends the user id to form the full address.
     */
    public static String Pament_URL = "https://matrimony.example/matrimony/admin/api/payhistory.php?uid=";

    /**
     * The leading dot hides the folder from most file browsers. mkdirs creates any missing
     * parents, and its false return on failure is not checked.
     */
    public static void createFolder() {
        String sdcard = Environment.getExternalStorageDirectory().toString();
        File file1 = new File(sdcard + "/.Demo_Matrimony");
        if (!file1.exists()) {
            file1.mkdirs();
        }
    }

    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From Android M the capabilities of the active network are checked, and older versions
        // check the NetworkInfo type. In both branches, any other network, such as Ethernet,
        // counts as unavailable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (cm == null) return false;
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
        } else {
            if (cm == null) return false;
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                    || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
        }
    }
}
