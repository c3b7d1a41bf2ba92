/*
 * Utility methods for an Android library: opening a URL in a browser, checking email text, reading
 * one database table, reading app metadata and preferences, checking network and dark mode, and
 * showing toasts, a progress dialog and a share dialog. The share path runs from shareDialog
 * through substringsBetween, showAllShareApp, MyAdapter and, on a tap, share. Those steps pass
 * data through the static fields listApp and shareDialog, so shareDialog must fill listApp before
 * the adapter reads it. insertValues writes preference keys that get_app_name later reads as a
 * fallback.
 */
package brinoria.diya_library;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members, so every caller shares the same dialog, app list and preference
 * helper.
 */
public class UseMe {

    /**
     * Intent extra keys that browsers supporting Custom Tabs read from a VIEW intent. They are set
     * by hand here, without a Custom Tabs builder.
     */
    private static final String EXTRA_EXIT_ANIMATION_BUNDLE = "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE";
    private static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";
    private static final String EXTRA_ENABLE_INSTANT_APPS = "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS";
    private static final String EXTRA_SHARE_STATE = "androidx.browser.customtabs.extra.SHARE_STATE";

    /**
     * Overwritten by each call to mProgress(Context, String, Boolean), so it refers only to the
     * most recently built dialog.
     */
    public static ProgressDialog mProgress;
    /**
     * Filled by shareDialog and read by MyAdapter and the item click listener; indexes into it
     * match list row positions.
     */
    public static List<ResolveInfo> listApp;
    public static Dialog shareDialog;
    public static DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();

    /**
     * This method is used to preview the Contents
     * @param context   To get current application global information.
     * @param url       url of the content.
     */
    public static void custom_tabs(Context context, String url) {
        // Tries a VIEW intent carrying the Custom Tabs extras first. If no activity handles it, or
        // a NullPointerException is thrown, it falls back to a plain browsable VIEW intent. A
        // second failure is only logged, so the method never throws ActivityNotFoundException.
        System.out.println("== diya url "+url);
        try {
            Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);

            // Exit animation for the custom tab
            Bundle animBundle = ActivityOptions.makeCustomAnimation(
                    context, android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right).toBundle();
            customTabsIntent.putExtra(EXTRA_EXIT_ANIMATION_BUNDLE, animBundle);

            // Custom tab intents carry a session extra, here an empty one
            if (!customTabsIntent.hasExtra(EXTRA_SESSION)) {
                Bundle b = new Bundle();
                b.putBinder(EXTRA_SESSION, null);
                customTabsIntent.putExtras(b);
            }

            // Allow instant apps
            customTabsIntent.putExtra(EXTRA_ENABLE_INSTANT_APPS, true);

            customTabsIntent.putExtras(new Bundle());

            // Default share state
            customTabsIntent.putExtra(EXTRA_SHARE_STATE, 0);

            customTabsIntent.setData(Uri.parse(url));
            context.startActivity(customTabsIntent, null);

        } catch (ActivityNotFoundException | NullPointerException e) {

            try {
                e.printStackTrace();
                System.out.println("Preview Error " + e.getMessage());
                // Fall back to a plain browsable VIEW intent
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);

            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
                System.out.println("Preview Error " + e1.getMessage());
            }
        }
    }

    /**
     * This method is used to Check Email Validation
     * @param email The Email_ID is used to check for Validation
     * @return Boolean value
     */
    public static boolean EmailValidation(String email) {

        Pattern pattern;
        Matcher matcher;
        // Trimming first means leading or trailing spaces do not fail the match. A null email
        // throws NullPointerException here.
        String trim = email.trim();
        String EMAIL_PATTERN = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+\\.+[a-zA-Z0-9.-]+";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(trim);
        Log.e("email", "" + trim + matcher.matches());
        return matcher.matches();

    }

    /**
     * This method joins the second column of every row of a table
     * @param context   To get current application global information.
     * @param table     name of the table to read.
     * @return          The second column of all rows, separated by commas
     */
    public static String getId(Context context, String table) {
        SQLiteDatabase myDB = null;
        // Opens or creates the private database named diya_database on every call and closes it in
        // the finally block, so no handle outlives the call.
        myDB = context.openOrCreateDatabase("diya_database", Context.MODE_PRIVATE, null);
        Cursor cursor = null;
        StringBuilder ids = new StringBuilder();
        try {
            cursor = myDB.rawQuery("select * from " + table, null);
            while (cursor.moveToNext()) {

                // The first value starts the builder and each later value is preceded by a comma.
                // Rows whose second column holds "a", "b" and "c" give "a,b,c", and an empty table
                // gives an empty string.
                if (ids.length() == 0) {
                    ids = new StringBuilder(cursor.getString(1));
                } else {
                    ids.append(",");
                    ids.append(cursor.getString(1));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            myDB.close();
        }
        return "" + ids;
    }

    public static Class getOpenActivity(Context context) {
        // If get_app_name returns null, the concatenation turns it into the text "null". No class
        // can have that name, so Class.forName fails and the method returns null.
        String activityName = get_app_name(context) + "";
        System.out.println("== diya activity : " + activityName);
        Class class_name = null;
        try {
            class_name = Class.forName(activityName);
        } catch (ClassNotFoundException e) {
            class_name = null;
        }
        return class_name;
    }

    /**
     * Get the Text from the Sharing Content
     * @param context To get current application global information.
     * @return The Content of the Sharing Text
     */
    public static String getShareContentFromMetaData(Context context) {
        String keyData = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the manifest has no metadata bundle or no such key. The fixed
            // fallback text is used only when the package lookup itself fails.
            keyData = ai.metaData != null ? ai.metaData.getString("app_share_content_diya_store") : null;

        } catch (PackageManager.NameNotFoundException mail) {
            mail.printStackTrace();
            keyData = "Shared by Sri Diya Store";
        }
        return keyData;

    }

    public static String get_app_name(final Context context) {
        String app = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            System.out.println("== diya USER_APP_OPEN_FROM_NAME : "+diyaSharedPreference.getString(context, "USER_APP_OPEN_FROM_NAME"));
            // The class name comes from the manifest metadata key. If the package lookup fails, it
            // instead comes from the preference that insertValues stores under
            // USER_APP_OPEN_FROM_ACTIVITY.
            app = aBundle != null ? aBundle.getString("brinoria.diya_library.DIYA_MAIN_CLASS") : null;
        } catch (PackageManager.NameNotFoundException mail) {
            mail.printStackTrace();
            System.out.println("== diya USER_APP_OPEN_FROM_ACTIVITY : "+diyaSharedPreference.getString(context, "USER_APP_OPEN_FROM_ACTIVITY"));
            app  = (diyaSharedPreference.getString(context, "USER_APP_OPEN_FROM_ACTIVITY") + "");

        }

        return app;
    }

    /**
     * To hide keyboard from Screen
     * @param context To get current application global information.
     * @param view    Fix View ID of Activity.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void insertValues(Context context, String lang, String app_name, String packageName) {
        System.out.println("== diya lang "+lang);
        System.out.println("== diya app_name "+app_name);
        // The language is stored only when the saved value trims to empty, so a language already
        // chosen is kept. The other three keys are overwritten on every call.
        if (diyaSharedPreference.getString(context, "USER_LANGUAGE").trim().length() == 0) {
            diyaSharedPreference.putString(context, "USER_LANGUAGE", lang);
        }
        diyaSharedPreference.putString(context, "USER_APP", app_name);
        diyaSharedPreference.putString(context, "USER_APP_OPEN_FROM_NAME", "brinoria.diya_library.DIYA_MAIN_CLASS");
        diyaSharedPreference.putString(context, "USER_APP_OPEN_FROM_ACTIVITY", packageName);

    }

    /**
     *  This method is used to check Dark mode is enabled in the Current device or Not.
     * @param context To get current application global information.
     * @return Boolean value
     */
    public static Boolean isDarkModeOn_l(Context context) {
        // Masks out every uiMode bit except the night bits, so other UI mode flags cannot affect
        // the comparison.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

    }

    /**
     * This method is used to check Network is Available or Not
     * @param context    To get current application global information.
     * @return       Boolean Value
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 23, the active network's capabilities are used; older versions read the legacy
        // network type. In both branches, only Wi-Fi or cellular counts as available, and a null
        // manager, no active network or any other transport gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager == null) {
                return false;
            }
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                } else return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
        } else {
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                } else return activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        }
        return false;
    }

    /**
     * This method help you to make Progress dialog
     * @param context   To get current application global information.
     * @param msg       This message shows on the Current Content View.
     * @param cancelable Whether the progress dialog can be cancelled.
     * @return          Return the progress dialog Object
     */
    public static ProgressDialog mProgress(Context context, String msg, Boolean cancelable) {
        // The theme follows the device night mode. The dialog is configured and stored in the
        // static field, but it is not shown here.
        if (isDarkModeOn_l(context)) {
            mProgress = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        } else {
            mProgress = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        }
        mProgress.setMessage(msg);
        mProgress.setCancelable(cancelable);
        return mProgress;
    }

    /**
     * This is called for show dialog
     *
     * @param context         To get current application global information.
     * @param shareString     Shared text.
     * @return                Return the share dialog
     */
    public static Dialog shareDialog(final Context context, final String shareString) {
        String shareText = shareString;
        // Segments wrapped in tt tags are swapped for numbered placeholders before conversion. For
        // "x<tt>A</tt>y" the text becomes "x<tt>((?))0((?))</tt>y", fromHtml strips it to
        // "x((?))0((?))y", the rest goes through convertToTamil, and then placeholder 0 is
        // replaced by the plain text of "A". Tagged segments are therefore restored from their
        // original text, not from the converted output.
        String[] result = substringsBetween(shareText, "<tt>", "</tt>");
        if (result != null) {
            Log.e("strrr", "" + result.length);
            for (int i = 0; i < result.length; i++) {
                // String.replace swaps every occurrence of the tagged segment, so identical
                // segments share one placeholder.
                shareText = shareText.replace("<tt>" + result[i] + "</tt>", "<tt>((?))" + i + "((?))</tt>");
                Log.e("strrrr1", shareText);
            }
            shareText = Html.fromHtml(shareText).toString();
            shareText = DiyaCodetoTamilUtil.convertToTamil(0, shareText);
            for (int i = 0; i < result.length; i++) {
                shareText = shareText.replace("((?))" + i + "((?))", Html.fromHtml(result[i]).toString());
                Log.e("strrrr2", shareText);
            }
            // Numeric entities still left after fromHtml are replaced by the paired character at
            // the same index in spl1.
            final String[] spl = {"&#36;", "&#8242;", "&#39;"};
            final String[] spl1 = {"$", "′", "′"};

            for (int i = 0; i < spl.length; i++) {
                shareText = shareText.replace(spl[i], spl1[i]);
            }
        } else {
            System.out.println("===content " + shareString);
            // Without tt segments, conversion runs only when the text contains face=bamini; any
            // other text is shared unchanged.
            if (shareText.contains("face=bamini")) {
                shareText = Html.fromHtml(shareText).toString();
                shareText = DiyaCodetoTamilUtil.convertToTamil(0, shareText);
                final String[] spl = {"&#36;", "&#8242;", "&#39;"};
                final String[] spl1 = {"$", "′", "′"};
                for (int i = 0; i < spl.length; i++) {
                    shareText = shareText.replace(spl[i], spl1[i]);
                }

            }
        }
        // Percent-encoding for URIs is done in share() where it is needed
        final String finalShareStrings = shareText;
        shareDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        shareDialog.setContentView(R.layout.diya_dialog_share);
        ListView listShare = shareDialog.findViewById(R.id.share_list);
        // Must be assigned before the adapter is set, because MyAdapter reads this static list and
        // not a copy.
        listApp = showAllShareApp(context);
        if (listApp != null) {
            listShare.setAdapter(new MyAdapter(context));
            listShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row's position selects the matching ResolveInfo, and the dialog
                    // is dismissed after the share intent starts.
                    share(listApp.get(position), finalShareStrings, context);
                    shareDialog.dismiss();
                }
            });
        }
        return shareDialog;

    }

    /**
     * To Get all Share App, Those applications which help to share Application Installed in your mobile.
     * @param context To get current application global information.
     * @return Return va list Value
     */
    private static List<ResolveInfo> showAllShareApp(Context context) {
        List<ResolveInfo> listShareApp = new ArrayList<>();
        // Lists the activities that accept a plain-text ACTION_SEND. The extra text does not
        // affect which activities match.
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        intent.setType("text/plain");
        PackageManager packageManager = context.getPackageManager();
        return packageManager.queryIntentActivities(intent, 0);
    }

    private static void share(ResolveInfo info, String strings, Context context) {
        // This one package is reached through its send URI, so its text must be percent-encoded by
        // hand. The other apps get the text as EXTRA_TEXT.
        if (info.activityInfo.packageName.equals("com.whatsapp")) {
            String url = strings;
            // % is encoded first so the % signs added by later steps are not encoded again. For
            // example, "50% & #1" becomes "50%25 %26 %231"; spaces are left as they are.
            if (strings.contains("%")) {
                url = strings.replaceAll("%", "%25");
            }
            if (url.contains("&")) {
                url = url.replaceAll("&", "%26");
            }
            String converted_data = url;
            if (converted_data.contains("+")) {
                converted_data = converted_data.replaceAll("\\+", "%2B");
            }
            if (converted_data.contains("#")) {
                converted_data = converted_data.replaceAll("#", "%23");
            }
            final String finalShareStrings = converted_data;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.diya_app_name));
            Uri uri = Uri.parse("whatsapp://send?text=" + finalShareStrings);
            // This replaces the SEND action set above, so the intent that starts is a VIEW of the
            // send URI, limited to that package.
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setData(uri);
            sendIntent.setPackage("com.whatsapp");
            context.startActivity(sendIntent);
        } else {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.diya_app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, strings + "");
            // The explicit component sends the text to exactly the activity the user tapped, not
            // to a chooser.
            ComponentName comp = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            sendIntent.setComponent(comp);
            sendIntent.setType("text/*");
            context.startActivity(sendIntent);
        }
    }

    public static String[] substringsBetween(final String str, final String open, final String close) {
        // Returns null for a null string, empty delimiters or no complete match, and an empty
        // array for an empty string. Matches are not nested, and an open tag with no close ends
        // the scan. For example, "a<tt>x</tt>b<tt>y</tt>" gives ["x", "y"].
        if (str == null || TextUtils.isEmpty(open) || TextUtils.isEmpty(close)) {
            return null;
        }
        final int strLen = str.length();
        if (strLen == 0) {
            return new String[0];
        }
        final int closeLen = close.length();
        final int openLen = open.length();
        final List<String> list = new ArrayList<String>();
        int pos = 0;
        while (pos < strLen - closeLen) {
            int start = str.indexOf(open, pos);
            if (start < 0) {
                break;
            }
            start += openLen;
            final int end = str.indexOf(close, start);
            if (end < 0) {
                break;
            }
            list.add(str.substring(start, end));
            // Scanning resumes after the close tag, so each close tag ends only one segment.
            pos = end + closeLen;
        }
        if (list.isEmpty()) {
            return null;
        }
        return list.toArray(new String[list.size()]);
    }

    public static void toast_center(Context context, String msg) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to makeText.
        Toast toast = Toast.makeText(context, msg + "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Caches the three row views in the row's tag, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public ImageView ivLogo;
        public TextView tvAppName;
        public TextView tvPackageName;

    }

    /**
     * Custom Adapter class for initialising share dialog
     */
    public static class MyAdapter extends BaseAdapter {
        public PackageManager pm;
        public Context context;

        public MyAdapter(Context context) {
            this.context = context;
            pm = context.getPackageManager();
        }

        @Override
        public int getCount() {
            return listApp.size();
        }

        @Override
        public Object getItem(int position) {
            return listApp.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers should rely on position rather than id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // A new row is inflated only when no recycled view is given; otherwise the cached
            // holder is reused and only its contents are replaced.
            if (null == convertView) {
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.diya_layout_share_app, parent, false);
                mHolder.ivLogo = convertView.findViewById(R.id.iv_logo);
                mHolder.tvAppName = convertView.findViewById(R.id.tv_app_name);
                mHolder.tvPackageName = convertView.findViewById(R.id.tv_app_package_name);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            ResolveInfo info = listApp.get(position);
            mHolder.ivLogo.setImageDrawable(info.loadIcon(pm));
            mHolder.tvAppName.setText(info.loadLabel(pm));
            mHolder.tvPackageName.setText(info.activityInfo.packageName);
            return convertView;
        }
    }

}
