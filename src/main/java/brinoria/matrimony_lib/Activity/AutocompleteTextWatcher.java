/*
 * Turns each edit of the place field into a Places autocomplete request limited to cities, using
 * the activity's shared client and session token. A successful response goes to
 * PredictionsCallback, which fills the activity's prediction adapter and switches between the
 * results list and the no-results label. Failures go to a listener that receives the same two
 * views. Blank text sends nothing and hides both views.
 */
package brinoria.matrimony_lib.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import failures.ViewsFailureListener;

import listeners.FunctionSuccessListener;

import java.util.Collections;

import kotlin.text.StringsKt;

public final class AutocompleteTextWatcher implements TextWatcher {
    /**
     * Gives access to the activity's PlacesClient and session token, which are created in its
     * onCreate, so this watcher must not fire before then.
     */
    public final Mat_Jathagam jathagam;
    public final RecyclerView resultsView;
    public final TextView noResultsView;

    public AutocompleteTextWatcher(Mat_Jathagam jathagam, RecyclerView recyclerView, TextView textView) {
        this.jathagam = jathagam;
        this.resultsView = recyclerView;
        this.noResultsView = textView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // A request is sent only when the trimmed text is non-empty. The unmodified text is what
        // gets sent as the query.
        if (charSequence != null && StringsKt.trim(charSequence).length() > 0) {
            FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder();
            // The "(cities)" filter keeps predictions to city-level places, and reusing the
            // activity's one token groups every keystroke's request into a single autocomplete
            // session.
            FindAutocompletePredictionsRequest build = builder.setTypesFilter(Collections.singletonList("(cities)")).setSessionToken(jathagam.sessionToken).setQuery(charSequence.toString()).build();
            PlacesClient placesClient = jathagam.placesClient;
            Task<FindAutocompletePredictionsResponse> findAutocompletePredictions = placesClient.findAutocompletePredictions(build);
            RecyclerView recyclerView = resultsView;
            TextView textView = noResultsView;
            // Both listeners are registered on the same task, so exactly one of them runs for each
            // request; earlier requests are not cancelled and may finish after later ones.
            findAutocompletePredictions.addOnSuccessListener(new FunctionSuccessListener(new PredictionsCallback(this.jathagam, recyclerView, textView), 10)).addOnFailureListener(new ViewsFailureListener(recyclerView, textView));
        } else if (charSequence != null) {
            this.resultsView.setVisibility(View.GONE);
            this.noResultsView.setVisibility(View.GONE);
        }
    }
}
