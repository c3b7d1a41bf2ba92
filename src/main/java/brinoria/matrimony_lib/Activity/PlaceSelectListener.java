/*
 * Runs when the user picks an autocomplete prediction. It fetches the place's ID, name, address
 * and coordinates through the activity's PlacesClient. A successful fetch goes to
 * FetchPlaceCallback together with the dialog, which that callback can then use. Failures go to a
 * separate failure listener. It returns Unit, as a Kotlin Function1 must.
 */
package brinoria.matrimony_lib.Activity;

import android.app.Dialog;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import misc.IndexedFailureListener;

import listeners.FunctionSuccessListener;

public final class PlaceSelectListener extends Lambda implements Function1 {
    public final Mat_Jathagam jathagam;
    public final Dialog dialog;

    public PlaceSelectListener(Mat_Jathagam jathagam, Dialog dialog) {
        super(1);
        this.jathagam = jathagam;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object item) {
        // The item must be an AutocompletePrediction; any other type throws ClassCastException
        // here.
        AutocompletePrediction autocompletePrediction = (AutocompletePrediction) item;
        // Only these four fields are requested, so the fetched Place carries no other data.
        List placeFields = Arrays.asList(new Place.Field[]{Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG});
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(autocompletePrediction.getPlaceId(), placeFields);
        PlacesClient placesClient = this.jathagam.placesClient;
        Task<FetchPlaceResponse> fetchPlace = placesClient.fetchPlace(request);
        FetchPlaceCallback callback = new FetchPlaceCallback(this.jathagam, this.dialog);
        fetchPlace.addOnSuccessListener(new FunctionSuccessListener(callback, 8)).addOnFailureListener(new IndexedFailureListener(2));
        return Unit.INSTANCE;
    }
}
