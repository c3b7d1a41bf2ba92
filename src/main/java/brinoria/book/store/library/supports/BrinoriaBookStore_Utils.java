/*
 * Static helpers shared by the book store screens: network and input checks, toasts and progress
 * dialogs, keyboard control, reading manifest metadata, opening web pages, and routing an in-app
 * link to a screen. setAppName has to run before the data endpoint is used, because it appends the
 * source name from the manifest to that URL. It also saves the host app's main class name to
 * preferences, which getClassName uses as its fallback. The two link routers save every incoming
 * URL under the app_url preference before they choose a destination.
 */
package brinoria.book.store.library.supports;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brinoria.book.store.library.R;
import brinoria.book.store.library.activity.BrinoriaBookStore_Books_View;
import brinoria.book.store.library.activity.BrinoriaBookStore_Books_list;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;

public class BrinoriaBookStore_Utils {
    /**
     * A single preferences wrapper reused by every static method here, so its handle fields are
     * overwritten by each call.
     */
    private static BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();
    public static String app_source_name = "";
    public static String get_home = "https://books.example/apkdata/home.php";
    public static String grid_single = "https://books.example/apkdata/grid_single.php";
    /**
     * Ends with an empty source parameter until setAppName appends the manifest name, e.g. a name
     * "novels" makes the URL end in source=novels.
     */
    public static String data = "https://books.example/apkdata/data.php?source=";
    public static String paymentLink = "https://books.example/apkdata/pgRedirect_site.php";
    /**
     * These static flags and strings hold one value for the whole process and reset only when the
     * process restarts.
     */
    public static boolean homePageRefresh = false;
    public static boolean bookListPageRefresh = false;
    public static boolean bookViewPageRefresh = false;
    public static boolean bookSearchPageRefresh = false;
    public static boolean bookWishListPageRefresh = false;
    public static String isPaymentResult = "";
    public static String isCallFrom = "";

    /**
     * Check internet connection
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 23 it checks the capabilities of the active network. Older releases fall back
        // to the type of the active NetworkInfo.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (connectivityManager != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    }
                }
            }
        } else {
            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean emailValidation(String emailname) {
        String pattern = "^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$";

        // Trimming lets surrounding spaces pass. A null argument throws here.
        emailname = emailname.trim();
        Matcher m = Pattern.compile(pattern).matcher(emailname);
        Log.e("dragon_test", "email : " + emailname + " :" + m.matches());
        return m.matches();
    }

    public static boolean mobileNumberValidation(String MobileNumber) {
        // Exactly ten digits with the first one 6 to 9, after trimming. "9876543210" passes, while
        // "5876543210" and "+919876543210" fail.
        String regexStr = "^[6-9]\\d{9}$";
        MobileNumber = MobileNumber.trim();
        Matcher m = Pattern.compile(regexStr).matcher(MobileNumber);
        return m.matches();
    }

    public static String getAndroidId(Context cxt) {
        return Settings.Secure.getString(cxt.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Holds the last dialog built by the method of the same name. Each call replaces it.
     */
    public static ProgressDialog mProgress;

    /**
     * Only builds and configures the dialog. The caller must show and dismiss it.
     */
    public static ProgressDialog mProgress(Context c, String msg, Boolean cancelable) {
        mProgress = new ProgressDialog(c);
        mProgress.setMessage(msg);
        mProgress.setCancelable(cancelable);
        return mProgress;
    }

    public static void toast_normal(Context context, String msg) {
        // Concatenating with "" makes a null message display as the text "null" instead of
        // throwing.
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast_center(Context context, String msg) {
        Toast toast = Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Resolves the host app's main activity from manifest metadata. If the name cannot be loaded,
     * this returns null, and a missing name becomes the string "null" before lookup, so callers
     * must handle a null result.
     */
    public static Class getOpenActivity(Context context) {
        String ACTIVITY_CALL = getClassName(context);
        ACTIVITY_CALL = "" + ACTIVITY_CALL;
        System.out.println("== book activity : " + ACTIVITY_CALL);
        Class clz = null;
        try {
            clz = Class.forName(ACTIVITY_CALL);
        } catch (ClassNotFoundException e) {
            Log.e("BrinoriaBookStore_Utils", "Main activity class not found: " + ACTIVITY_CALL, e);
        }
        return clz;
    }

    public static void hideKeyboardFrom(Context context, View view) {
        // A null view is ignored, so callers need not check whether a field exists.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboardFrom(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    public static void setAppName(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // The guard makes the source name, and its suffix on the data URL, get appended only
            // once per process however often this runs.
            if (app_source_name.isEmpty()) {
                app_source_name = bundle.getString("brinoria.book.store.library.BRINORIA_BOOKS_APP_NAME");
                data = data + app_source_name;
            }
            // Stored on every call so getClassName has a value to return when the manifest lookup
            // fails.
            sharedPreference.putString(context, "USER_APP_OPEN_FROM_ACTIVITY", bundle.getString("brinoria.book.store.library.BRINORIA_BOOKS_MAIN_CLASS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getClassName(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            return bundle.getString("brinoria.book.store.library.BRINORIA_BOOKS_MAIN_CLASS");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "" + sharedPreference.getString(context, "USER_APP_OPEN_FROM_ACTIVITY");
        }
    }

    public static String getShareContent(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            return bundle.getString("app_share_content_book_store");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "Shared via Book Store";
        }
    }

    public static void custom_tabs(Context context, String url) {
        try {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setExitAnimations(context, android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);

            Integer color = context.getResources().getColor(R.color.brinoria_book_store_colorPrimary);

            // Forces full opacity on the theme colour, e.g. 0x00336699 becomes 0xFF336699, so the
            // toolbar is never transparent.
            intentBuilder.setToolbarColor(0xFF000000 | color);

            // Build custom tabs intent
            CustomTabsIntent customTabsIntent = intentBuilder.build();

            Uri urldata = Uri.parse(url);
            customTabsIntent.intent.setData(urldata);

            ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
        } catch (ActivityNotFoundException | NullPointerException e) {
            e.printStackTrace();

            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void bookWebPage(Context context, final String title, final String url) {
        // Shows the page in a full-screen translucent dialog, so it opens over the current screen
        // without starting an activity.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.slide_menu_dia_lay);

        ImageView img = (ImageView) dialog.findViewById(R.id.img_loading);
        WebView myWebView = (WebView) dialog.findViewById(R.id.webView);
        Toolbar app_bar = (Toolbar) dialog.findViewById(R.id.app_bar);
        TextView tv = (TextView) dialog.findViewById(R.id.title);
        // An empty title keeps the layout's own text. A null title throws.
        if (!title.isEmpty()) {
            tv.setText(title);
        }

        app_bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        img.setVisibility(View.VISIBLE);
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
        frameAnimation.start();


        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl(url);

        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The loading animation is hidden only when the page reports full progress.
                if (progress == 100) {
                    img.setVisibility(View.GONE);
                    frameAnimation.stop();
                }
            }
        });

        myWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses, so the WebView's default long-press
                // handling never runs.
                return true;
            }
        });

        dialog.show();
    }

    /**
     * The first argument is a package name. The result is true whenever the package manager finds
     * it.
     */
    public static boolean appInstalledOrNot(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static void share_funbooks(Context context, String url) {
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity) context;
        String[] url_array;
        String homepage = "https://www.books.example/bookstore/";
        String hrefString = "bookstore://books.example/";

        // A URL containing "www" anywhere is treated as a web link and has the site prefix
        // removed. Otherwise the custom-scheme prefix is removed.
        if (url.contains("www")) {
            hrefString = homepage;
        }

        // replaceAll treats the prefix as a regex, so its dots match any character. The remainder
        // is split on "&", and only the last segment picks the destination. E.g. a remainder
        // "id=5&single" gives ["id=5", "single"], which opens the book view. An empty URL gives
        // one empty segment, not an index error.
        url_array = url.replaceAll(hrefString, "").split("\\&");
        sharedPreference.putString(context, "app_url", url);

        // "single" is tested before "grid", so a last segment containing both opens the book view.
        if (url_array[url_array.length - 1].contains("single")) {
            Intent intent = new Intent(context, BrinoriaBookStore_Books_View.class);
            intent.putExtra("via_deeplink", false);
            activity.startActivity(intent);
        } else if (url_array[url_array.length - 1].contains("grid")) {
            Intent intent = new Intent(context, BrinoriaBookStore_Books_list.class);
            activity.startActivity(intent);
        } else {
            // Any other link opens in the in-app web dialog, which reads the saved title and the
            // URL just stored under app_url.
            bookWebPage(context, sharedPreference.getString(context, "books_title"), sharedPreference.getString(context, "app_url"));
        }
    }

    /**
     * Uses the same parsing as share_funbooks, but forwards the caller tag to the book view. It
     * adds a "view_order" route and has no fallback, so a last segment matching none of the three
     * opens nothing.
     */
    public static void callFrom(Context context, String url, String callFrom) {
        Activity activity = (Activity) context;
        String[] url_array;
        String homepage = "https://www.books.example/bookstore/";
        String hrefString = "bookstore://books.example/";

        if (url.contains("www")) {
            hrefString = homepage;
        }

        url_array = url.replaceAll(hrefString, "").split("\\&");
        sharedPreference.putString(context, "app_url", url);

        if (url_array[url_array.length - 1].contains("single")) {
            Intent intent = new Intent(context, BrinoriaBookStore_Books_View.class);
            intent.putExtra("via_deeplink", false);
            intent.putExtra("callFrom", callFrom);
            activity.startActivity(intent);
        } else if (url_array[url_array.length - 1].contains("grid")) {
            Intent intent = new Intent(context, BrinoriaBookStore_Books_list.class);
            activity.startActivity(intent);
        } else if (url_array[url_array.length - 1].contains("view_order")) {
            Intent intent = new Intent(context, BrinoriaBookStore_Books_View.class);
            intent.putExtra("via_deeplink", false);
            intent.putExtra("callFrom", callFrom);
            activity.startActivity(intent);
        }
    }
}
