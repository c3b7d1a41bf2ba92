/*
 * Handles a successful autocomplete response. A non-empty prediction list replaces the contents of
 * the activity's shared adapter, shows the results list and hides the no-results label. An empty
 * list shows the label and hides the list instead. It returns Unit so it can be used as a Kotlin
 * Function1.
 */
package brinoria.matrimony_lib.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import places.PredictionAdapter;

public final class PredictionsCallback extends Lambda implements Function1 {
    public final Mat_Jathagam jathagam;
    public final RecyclerView resultsView;
    public final TextView noResultsView;

    public PredictionsCallback(Mat_Jathagam jathagam, RecyclerView recyclerView, TextView textView) {
        super(1);
        this.jathagam = jathagam;
        this.resultsView = recyclerView;
        this.noResultsView = textView;
    }

    @Override
    public final Object invoke(Object response) {
        FindAutocompletePredictionsResponse findAutocompletePredictionsResponse = (FindAutocompletePredictionsResponse) response;
        View noResultsText = noResultsView;
        View resultsList = resultsView;

        List<AutocompletePrediction> predictions = findAutocompletePredictionsResponse.getAutocompletePredictions();
        if (predictions.size() != 0) {
            PredictionAdapter adapter = this.jathagam.predictionAdapter;
            // The adapter's own list is cleared and refilled rather than swapped, so the adapter
            // keeps the same backing list that it binds from.
            ArrayList arrayList = adapter.predictions;
            arrayList.clear();
            arrayList.addAll((Collection<? extends AutocompletePrediction>) predictions);
            // A full refresh, since the whole list may have changed.
            adapter.notifyDataSetChanged();
            resultsList.setVisibility(View.VISIBLE);
            noResultsText.setVisibility(View.GONE);
        } else {
            noResultsText.setVisibility(View.VISIBLE);
            resultsList.setVisibility(View.GONE);
        }

        return Unit.INSTANCE;
    }
}
