/*
 * Static helpers for an Android image-picking flow, plus a few app-info, preference and RxJava
 * demand utilities. The chooser methods ask PackageManager for camera and gallery activities and
 * give each camera intent an output Uri from the pick-result helpers. They launch one chooser with
 * request code 200, and the permission checks decide whether camera entries are offered at all.
 * The reactive helpers keep Reactive Streams demand in an AtomicLong where Long.MAX_VALUE means
 * unbounded, and subscribeFlatMapped gives a synchronous path for Callable publishers. Preferences
 * go to the same "braridor" file that PrefsHelper uses.
 */
package app.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.ScalarSubscription;
import io.reactivex.plugins.RxJavaPlugins;

import brinoria.tamilcalender.R;

import com.canhub.cropper.CropImage;

import cropping.CropImageRequest;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class AppUtils {

    public static ProgressDialog progressDialog;

    public static CropImageRequest createEmptyCropOptions(@NonNull Uri uri) {
        return new CropImageRequest(null);
    }

    public static CropImageRequest createEmptyCropResult(@NonNull Uri uri) {
        return new CropImageRequest(null);
    }

    /**
     * Returns the crop outcome stored under "CROP_IMAGE_EXTRA_RESULT" in a returned Intent, or
     * null when there is no Intent or no such extra.
     */
    @Nullable
    public static CropImage.ActivityResult getCropResult(@Nullable Intent intent) {
        return intent != null ? intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
    }

    /**
     * Builds the Uri where a camera app should write its photo. Every branch names the same file,
     * pickImageResult.jpeg, so each capture overwrites the previous one.
     */
    @NonNull
    public static Uri getPickImageResultUri(@NonNull Context context) {

        Uri pickImageResultUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 (Q) the file sits in the app-specific external Pictures directory.
            File cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            try {
                // The authority must match a FileProvider declared as packageName +
                // ".cropper.fileprovider". If getUriForFile throws, for example because the path
                // is not covered by that provider, a plain file Uri to the same path is used
                // instead.
                pickImageResultUri = FileProvider.getUriForFile(
                        context, context.getPackageName() + ".cropper.fileprovider",
                        new File(cacheDir.getPath(), "pickImageResult.jpeg"));
            } catch (Exception e) {
                pickImageResultUri = Uri.fromFile(new File(cacheDir.getPath(), "pickImageResult.jpeg"));
            }

        } else {

            // Below Q the file goes in the external cache directory and is always exposed as a
            // file Uri.
            File cacheDir = context.getExternalCacheDir();
            pickImageResultUri = Uri.fromFile(new File(cacheDir.getPath(), "pickImageResult.jpeg"));
        }

        return pickImageResultUri;
    }

    /**
     * Same body as getPickImageResultUri; startImageChooserFallback uses this one.
     */
    @NonNull
    public static Uri getPickImageResultFileUri(@NonNull Context context) {

        Uri pickImageResultUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            try {
                pickImageResultUri = FileProvider.getUriForFile(
                        context, context.getPackageName() + ".cropper.fileprovider",
                        new File(cacheDir.getPath(), "pickImageResult.jpeg"));
            } catch (Exception e) {
                pickImageResultUri = Uri.fromFile(new File(cacheDir.getPath(), "pickImageResult.jpeg"));
            }

        } else {

            File cacheDir = context.getExternalCacheDir();
            pickImageResultUri = Uri.fromFile(new File(cacheDir.getPath(), "pickImageResult.jpeg"));
        }

        return pickImageResultUri;
    }

    public static List<Intent> queryImageIntents(PackageManager packageManager, String setAction, boolean isCamera) {

        List<Intent> allIntents = new ArrayList<>();

        Intent intent;
        if (setAction == Intent.ACTION_GET_CONTENT) {
            intent = new Intent(setAction);
        } else {
            intent = new Intent(setAction, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");

        // Each resolved activity gets its own copy of the base intent, so the chooser can list
        // every app as a separate entry.
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo res : listCam) {

            Intent sharedIntent = new Intent(intent);
            // Setting both component and package pins the copy to exactly that activity.
            sharedIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            sharedIntent.setPackage(res.activityInfo.packageName);

            allIntents.add(sharedIntent);
        }

        // When isCamera is false, only the first entry whose activity class is the system
        // documents activity is removed; any later match would stay. Both chooser methods pass
        // false.
        if (!isCamera) {

            Intent toRemove = null;
            for (Intent intent1 : allIntents) {
                if (intent1.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                    toRemove = intent1;
                    break;
                }
            }
            if (toRemove != null) {
                allIntents.remove(toRemove);
            }
        }

        return allIntents;
    }

    /**
     * Same steps as queryImageIntents; startImageChooserFallback calls this one.
     */
    public static List<Intent> queryImageIntentsAlt(PackageManager packageManager, String setAction, boolean isCamera) {

        List<Intent> allIntents = new ArrayList<>();

        Intent intent;
        if (setAction == Intent.ACTION_GET_CONTENT) {
            intent = new Intent(setAction);
        } else {
            intent = new Intent(setAction, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");

        List<ResolveInfo> listCam = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo res : listCam) {

            Intent sharedIntent = new Intent(intent);
            sharedIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            sharedIntent.setPackage(res.activityInfo.packageName);

            allIntents.add(sharedIntent);
        }

        if (!isCamera) {

            Intent toRemove = null;
            for (Intent intent1 : allIntents) {
                if (intent1.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                    toRemove = intent1;
                    break;
                }
            }
            if (toRemove != null) {
                allIntents.remove(toRemove);
            }
        }

        return allIntents;
    }


    /**
     * Start chooser activity with pick intent for selecting image source.
     */
    public static void startImageChooser(Activity activity) {

        // The chooser title comes from a string resource, so it follows the device locale.
        String title = activity.getString(R.string.pick_image_intent_chooser_title);
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();

        // collect all camera intents if Camera permission is available
        if (!AppUtils.needsCameraPermission(activity)) {
            // Camera entries are added to the list first and only when needsCameraPermission
            // returns false. Otherwise the chooser shows gallery apps alone.
            List<Intent> cameraIntents = new ArrayList<>();
            // Every camera app gets the same output Uri, so whichever app the user picks writes to
            // pickImageResult.jpeg, and the result handler can read that one location.
            Uri outputFileUri = getPickImageResultUri(activity);
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            for (ResolveInfo res : packageManager.queryIntentActivities(captureIntent, 0)) {
                Intent cameraIntent = new Intent(captureIntent);
                cameraIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                cameraIntent.setPackage(res.activityInfo.packageName);
                if (outputFileUri != null) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                }
                cameraIntents.add(cameraIntent);
            }
            allIntents.addAll(cameraIntents);
        }

        // GET_CONTENT is tried first; ACTION_PICK is queried only if no activity handles
        // GET_CONTENT.
        List<Intent> galleryIntents = queryImageIntents(packageManager, Intent.ACTION_GET_CONTENT, false);

        if (galleryIntents.size() == 0) {
            // if no intents found for get-content try pick intent action.

            galleryIntents= queryImageIntents(packageManager,Intent.ACTION_PICK, false);
        }

        allIntents.addAll(galleryIntents);

        Intent target;
        if (allIntents.isEmpty()) {
            // With nothing found, an empty Intent still gives createChooser a target.
            target = new Intent();
        } else {
            // The last collected intent becomes the chooser's main target and is removed so it is
            // not listed twice. Example: two camera apps and one gallery app give the gallery
            // intent as target and two camera intents as EXTRA_INITIAL_INTENTS. With no gallery
            // apps, the last camera intent becomes the target.
            target = allIntents.get(allIntents.size() - 1);
            allIntents.remove(allIntents.size() - 1);
        }

        // Create chooser of source options (camera, gallery, etc)
        Intent chooserIntent = Intent.createChooser(target, title);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        // The calling activity's onActivityResult must check request code 200 to receive the
        // picked or captured image.
        activity.startActivityForResult(chooserIntent, 200);
    }


    /**
     * Start chooser activity with pick intent for selecting image source.
     */
    public static void startImageChooserFallback(Activity activity) {

        // Same flow as startImageChooser, but through the Check, FileUri and Alt variants, whose
        // bodies match the ones used there.
        String title = activity.getString(R.string.pick_image_intent_chooser_title);
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();

        // collect all camera intents if Camera permission is available
        if (!AppUtils.needsCameraPermissionCheck(activity)) {
            List<Intent> cameraIntents = new ArrayList<>();
            Uri outputFileUri = getPickImageResultFileUri(activity);
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            for (ResolveInfo res : packageManager.queryIntentActivities(captureIntent, 0)) {
                Intent cameraIntent = new Intent(captureIntent);
                cameraIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                cameraIntent.setPackage(res.activityInfo.packageName);
                if (outputFileUri != null) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                }
                cameraIntents.add(cameraIntent);
            }
            allIntents.addAll(cameraIntents);
        }

        List<Intent> galleryIntents = queryImageIntentsAlt(packageManager, Intent.ACTION_GET_CONTENT, false);

        if (galleryIntents.size() == 0) {
            // if no intents found for get-content try pick intent action.
            galleryIntents = queryImageIntentsAlt(packageManager, Intent.ACTION_PICK, false);
        }

        allIntents.addAll(galleryIntents);

        Intent target;
        if (allIntents.isEmpty()) {
            target = new Intent();
        } else {
            target = allIntents.get(allIntents.size() - 1);
            allIntents.remove(allIntents.size() - 1);
        }

        // Create chooser of source options (camera, gallery, etc)
        Intent chooserIntent = Intent.createChooser(target, title);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        activity.startActivityForResult(chooserIntent, 200);
    }

    /**
     * Checks whether the camera permission is requested in the manifest but not granted.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static boolean needsCameraPermission(Context app) {
        // Runtime permission grants exist only from API 23 (M); on older versions declared
        // permissions are granted at install, so the answer is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = app.getPackageName();
            boolean requested = false;
            try {
                // Reads the permissions declared in this app's own manifest. If the package lookup
                // fails, requested stays false and the method returns false.
                String[] requestedPermissions = app.getPackageManager()
                        .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                if (requestedPermissions != null && requestedPermissions.length > 0) {
                    for (String permission : requestedPermissions) {
                        if (permission.equalsIgnoreCase("android.permission.CAMERA")) {
                            requested = true;
                            break;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            // True only when CAMERA is both declared and not granted. An app that never declares
            // CAMERA gets false, and camera entries are offered.
            return requested
                    && app.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED;
        } else {
            return false;
        }
    }


    /**
     * Checks whether reading the uri needs the storage permission.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static boolean needsStoragePermission(Context app, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean result = true;
            // Holding READ_EXTERNAL_STORAGE settles the question at once with false.
            if (app.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            // Opening and closing a stream is the probe. Success means the uri is readable without
            // the permission, as with a content uri the picking app granted access to. Any
            // exception leaves result true.
            try {
                InputStream stream = app.getContentResolver().openInputStream(uri);
                if (stream != null) {
                    stream.close();
                }
                result = false;
            } catch (Exception e) {
            }
            return result;
        } else {
            return false;
        }
    }

    /**
     * Same body as needsStoragePermission.
     */
    public static boolean needsStoragePermissionCheck(Context app, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean result = true;
            if (app.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            try {
                InputStream stream = app.getContentResolver().openInputStream(uri);
                if (stream != null) {
                    stream.close();
                }
                result = false;
            } catch (Exception e) {
            }
            return result;
        } else {
            return false;
        }
    }

    /**
     * Same body as needsCameraPermission; startImageChooserFallback relies on it.
     */
    public static boolean needsCameraPermissionCheck(Context app) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = app.getPackageName();
            boolean requested = false;
            try {
                String[] requestedPermissions = app.getPackageManager()
                        .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                if (requestedPermissions != null && requestedPermissions.length > 0) {
                    for (String permission : requestedPermissions) {
                        if (permission.equalsIgnoreCase("android.permission.CAMERA")) {
                            requested = true;
                            break;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            return requested
                    && app.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED;
        } else {
            return false;
        }
    }

    public static Disposable createDisposable() {
        // The returned disposable runs Functions.EMPTY_RUNNABLE on its first dispose call only.
        return Disposables.fromRunnable(Functions.EMPTY_RUNNABLE);
    }

    /**
     * Fast path for flat-mapping a source that yields at most one value synchronously. It resolves
     * the value and the mapped publisher during the call instead of subscribing through operators.
     */
    public static <T, R> boolean subscribeFlatMapped(Publisher<T> source, Subscriber<? super R> subscriber,
                                              Function<? super T, ? extends Publisher<? extends R>> mapper) {

        // Returns false without touching the subscriber when source is not Callable, so the caller
        // must fall back to a normal subscription. A true result means the subscriber has been
        // fully handled here.
        if (!(source instanceof Callable)) {
            return false;
        }

        EmptySubscription emptySubscription = EmptySubscription.INSTANCE;

        T t;

        try {
            // call() supplies the single value directly; a null result is treated as an empty
            // source and completes at once.
            t = ((Callable<T>) source).call();
        } catch (Throwable ex) {
            // Fatal JVM errors propagate. Anything else is delivered as onError after onSubscribe,
            // because Reactive Streams requires onSubscribe to be the first signal a subscriber
            // sees.
            rethrowFatal(ex);
            subscriber.onSubscribe(emptySubscription);
            subscriber.onError(ex);
            return true;
        }

        if (t == null) {
            subscriber.onSubscribe(emptySubscription);
            subscriber.onComplete();
            return true;
        }

        Publisher<? extends R> r;

        try {
            // A null Publisher from the mapper becomes a NullPointerException and is reported
            // through onError like any other mapper failure.
            r = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null Publisher");
        } catch (Throwable ex) {
            rethrowFatal(ex);
            subscriber.onSubscribe(emptySubscription);
            subscriber.onError(ex);
            return true;
        }

        // If the inner publisher is also Callable, its value is fetched here and handed to a
        // ScalarSubscription, which emits it and completes once the subscriber requests. Otherwise
        // the subscriber subscribes to the inner publisher itself.
        if (r instanceof Callable) {

            R u;

            try {
                u = ((Callable<R>) r).call();
            } catch (Throwable ex) {
                rethrowFatal(ex);
                subscriber.onSubscribe(emptySubscription);
                subscriber.onError(ex);
                return true;
            }

            if (u == null) {
                subscriber.onSubscribe(emptySubscription);
                subscriber.onComplete();
                return true;
            }

            subscriber.onSubscribe(new ScalarSubscription<R>(subscriber, u));

        } else {
            r.subscribe(subscriber);
        }

        return true;
    }

    /**
     * A null value stores "#6FBF00" instead. commit writes synchronously to the "braridor" file
     * that PrefsHelper also uses.
     */
    public static void saveColorCode(Context activity, String string) {
        SharedPreferences.Editor prefEditor;
        if (string != null) {
            prefEditor = activity.getSharedPreferences("braridor", Context.MODE_PRIVATE).edit();
        } else {
            prefEditor = activity.getSharedPreferences("braridor", Context.MODE_PRIVATE).edit();
            string = "#6FBF00";
        }
        // PrefsHelper.getString4(context, "color_code") reads this value back, returning an empty
        // string when nothing has been saved.
        prefEditor.putString("color_code", string);
        prefEditor.commit();
    }

    public static void showToast(Context activity, String string) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to makeText.
        Toast toast = Toast.makeText(activity, "" + string, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public static int getAppVersionCode(Context context) {
        PackageInfo pinfo = null;
        try {
            // Looks up this app's own package with no extra flags, only to read its int
            // versionCode.
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pinfo.versionCode;
    }

    public static String getShareString(Context context) {
        try {
            // Reads a string entry from the application's manifest meta-data; Bundle.getString
            // gives null when that key is absent. The hard-coded fallback text is returned only
            // when the package lookup itself throws.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString("com.braridor.library.SHARESTRING");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "Above content shared from Acme Software Co. Click below link to view our apps :  https://play.google.com/store/apps/developer?id=AcmeSoftware";
        }
    }

    /**
     * Rethrows errors that must not be handled.
     *
     * @param error the error to check
     */
    public static void rethrowFatal(Throwable error) {
        // Only these three error families are rethrown; every other throwable returns normally so
        // the caller can deliver it, as subscribeFlatMapped does through onError.
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }


    public static int nextPowerOfTwo(int a) {
        // Rounds up to a power of two. Example: a = 5 gives a - 1 = 4, 29 leading zeros, 32 - 29 =
        // 3, result 8. An exact power stays: a = 8 also gives 8. a = 1 gives 1, and above 2^30 the
        // shift reaches 31 and yields Integer.MIN_VALUE.
        return 1 << (32 - Integer.numberOfLeadingZeros(a - 1));
    }


    public static long subtractRequested(AtomicLong requested, long emitted) {
        // Compare-and-set loop: it rereads and retries when another thread changed the counter
        // between get and compareAndSet.
        for (;;) {
            long r = requested.get();
            // Long.MAX_VALUE marks unbounded demand, which emissions never reduce.
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = r - emitted;
            // Emitting more than was requested is reported to RxJavaPlugins.onError, and the
            // counter is clamped at 0 rather than going negative. Example: r = 10, emitted = 3
            // stores and returns 7.
            if (u < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + u));
                u = 0;
            }
            if (requested.compareAndSet(r, u)) {
                return u;
            }
        }
    }

    public static long requestCapped(AtomicLong requested, long toRequest) {
        long r;
        // Adds demand atomically and returns the value before the addition, so a caller can tell
        // whether demand was 0 and emission must be started.
        for (;;) {
            r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }

            // Saturating add keeps the counter from wrapping negative. Example: r = 5, toRequest =
            // 3 stores 8 and returns 5; r near Long.MAX_VALUE stores Long.MAX_VALUE.
            long u = saturatedAdd(r, toRequest);

            if (requested.compareAndSet(r, u)) {
                return r;
            }
        }
    }

    public static long saturatedAdd(long a, long b) {
        // Overflow of two non-negative longs wraps to a negative sum, which is turned into
        // Long.MAX_VALUE; Long.MAX_VALUE + 1 gives Long.MAX_VALUE. Any negative sum, including one
        // caused by a negative argument, also returns Long.MAX_VALUE.
        long u = a + b;
        if (u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }

}
