/*
 * Entry points that record in shared preferences how the ads screens were reached, then launch the
 * matching screen. Deep_link and noti_intent both mark the shown way as NOTI before starting an
 * activity. init stores the host app's identifiers together with a path that get_app_name reads
 * from manifest meta-data. noti_intent chooses its target from a registration status that must
 * already be stored under L_ads_reg_comp_status.
 */
package brinoria.localads_lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Local_Ads {

    public static void Deep_link(Context context, String share_post_id){
        SharedPreference s = new SharedPreference();
        // This is written before the activity starts, so the opened screen can read it when it is
        // created.
        s.putString(context, "L_ads_APP_SHOWN_WAY", "NOTI");

        Intent i_n = new Intent(context, Main_Ads_view_single.class);
        i_n.putExtra("L_ads_post_id", share_post_id);
        context.startActivity(i_n);
    }

    public static String get_app_name(Context context){
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // This value is read from manifest meta-data. The fixed fallback applies when the
            // package lookup fails or the app declares no meta-data.
            if (ai.metaData == null) {
                return "ExampleVendor/ExampleApp/";
            }
            // If meta-data exists but lacks this key, Bundle.getString returns null rather than
            // the fixed fallback.
            return ai.metaData.getString("brinoria.localads_lib.FILE_PATH");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "ExampleVendor/ExampleApp/";
        }
    }

    public static void init(Context context, String file_path, String name, String app_id) {

        SharedPreference s = new SharedPreference();
        // The file_path argument is stored under the fcm_id key. The image path does not come from
        // the parameters; it is read from manifest meta-data.
        s.putString(context, "L_ads_fcm_id", file_path);
        s.putString(context, "L_ads_app_name", name);
        s.putString(context, "L_ads_app_id", app_id);
        s.putString(context, "L_ads_Image_path", get_app_name(context));

    }

   public static void noti_intent(Context context, String post_status) {
        Intent i = null;
        SharedPreference s = new SharedPreference();
        s.putString(context, "L_ads_APP_SHOWN_WAY", "NOTI");
        s.putString(context, "L_ads_APP_SHOWN_WAY_TYPE", "" + post_status);
        // This is an exact, case-sensitive match. Any other stored value sends the user to the
        // number screen.
        if (s.getString(context, "L_ads_reg_comp_status").equals("Registration complete")) {

            // Rejected and verified posts both open the admin list; every other status opens the
            // admin screen.
            if (post_status.equals("Post Rejected")) {
                i = new Intent(context, Main_Ads_admin_list.class);
            } else if (post_status.equals("Post verified")) {
                i = new Intent(context, Main_Ads_admin_list.class);
            } else {
                i = new Intent(context, Main_Ads_admin.class);
            }
        } else {
            // The stored mobile number is cleared before the number screen opens.
            s.putString(context, "L_ads_mobileno", "");
            i = new Intent(context, Main_Ads_num.class);
        }
        context.startActivity(i);
    }


}
