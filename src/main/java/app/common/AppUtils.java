/*
 * Static helpers used across the app: resolving a Scheduler from a Callable, routing stray RxJava
 * errors to the current thread's uncaught-exception handler, and small Android conveniences for
 * capitalizing text, checking connectivity, sharing text and showing short toasts. The methods
 * hold no state and none calls another.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.Objects;
import java.util.concurrent.Callable;

import brinoria.localads_lib.R;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.util.ExceptionHelper;

public final class AppUtils {
    /**
     * Any throwable from call(), including the NullPointerException raised for a null result, is
     * passed to ExceptionHelper.wrapOrThrow, and whatever that returns is thrown.
     */
    public static Scheduler callNonNull(Callable<Scheduler> source) {
        try {
            Scheduler v = source.call();
            Objects.requireNonNull(v, "Scheduler Callable result can't be null");
            return v;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    // Errors that are not of a known kind get wrapped before going to the thread's handler.
    public static void reportError(Throwable error) {
        // A null error is replaced by a NullPointerException, so the steps below always have a
        // throwable to print and hand on.
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // These kinds, and their subclasses because instanceof is used, pass through
            // unchanged; anything else, such as an IOException, reaches the handler inside an
            // UndeliverableException.
            boolean isError = (error instanceof OnErrorNotImplementedException) || (error instanceof MissingBackpressureException) || (error instanceof IllegalStateException) || (error instanceof NullPointerException) || (error instanceof IllegalArgumentException) || (error instanceof CompositeException);
            if (!isError) {
                error = new UndeliverableException(error);
            }
        }
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // The error goes to the calling thread's own handler rather than to any subscriber, and
        // only after its stack trace has been printed.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    public static String capitalize(String input) {
        if (input == null) {
            input = "";
        }
        // A null input is treated as empty and yields ""; otherwise only the first character is
        // upper-cased, so "tamil" gives "Tamil", "a" gives "A", and the rest is left as is.
        if (input.length() != 0) {
            return input.substring(0, 1).toUpperCase() + input.substring(1);
        }else{
            return "";
        }

    }

    /**
     * Returns false for a null context or when there is no active network; true only when the
     * active network reports isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns its argument unchanged; no operator is added to the stream.
     */
    public static <T> Flowable<T> passThrough(Flowable<T> newSource) {
        return newSource;
    }

    /**
     * Opens the system chooser for a plain-text ACTION_SEND whose subject is the app_name string;
     * the context must be able to start activities.
     */
    public static void shareText(Context context, String value) {
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The value is appended after a fixed prefix line and two newlines, so a null value
        // appears as the text "null".
        intent.putExtra("android.intent.extra.TEXT", new StringBuilder("சுடர் தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய: https://share.example/app\n\n").append(value).toString());
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Null text gives an empty toast; a null context shows nothing and throws nothing.
     */
    public static void showToast(Context context, String text) {
        if (text == null) {
            text = "";
        }
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
