/*
 * A Kotlin Function1 called with a Places API FetchPlaceResponse. It writes the place name into
 * the Mat_Jathagam screen's selectedPlace field and its place text box, then dismisses the search
 * dialog.
 */
package brinoria.matrimony_lib.Activity;

import android.app.Dialog;

import com.google.android.libraries.places.api.net.FetchPlaceResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The chosen place's details: its name becomes the birth place and the search closes. */
public final class FetchPlaceCallback extends Lambda implements Function1 {
    public final Mat_Jathagam jathagam;
    public final Dialog dialog;

    public FetchPlaceCallback(Mat_Jathagam jathagam, Dialog dialog) {
        // The 1 passed to Lambda is the function's arity, matching Function1's single argument.
        super(1);
        this.jathagam = jathagam;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object response) {
        // The cast throws ClassCastException for any other argument type before any state is
        // changed.
        jathagam.selectedPlace = ((FetchPlaceResponse) response).getPlace().getName();
        jathagam.getEdtPlace().setText(jathagam.selectedPlace);
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
