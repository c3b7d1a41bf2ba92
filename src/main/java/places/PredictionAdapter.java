/*
 * Lists Places autocomplete predictions in a RecyclerView, one TextView row each, and hands a
 * tapped prediction to the onPick callback. The caller fills predictions directly and must notify
 * the adapter after doing so.
 */
package places;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;

import brinoria.matrimony_lib.R;
import kotlin.jvm.functions.Function1;

/** The place search's predictions, one line each; a tap hands the prediction to onPick. */
public final class PredictionAdapter extends RecyclerView.Adapter<PredictionAdapter.Holder> {
    public final ArrayList<AutocompletePrediction> predictions = new ArrayList<>();
    /**
     * A raw Function1 that takes the prediction. While it is null, taps do nothing. It is read at
     * tap time, so it can be set after the rows are bound.
     */
    public Function1 onPick;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the root of mat_spinitem to be a TextView.
        return new Holder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mat_spinitem, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AutocompletePrediction prediction = predictions.get(position);
        // getFullText with a null style gives the plain full text, with no matched part
        // highlighted.
        holder.text.setText(prediction.getFullText(null));
        holder.text.setOnClickListener(v -> {
            if (onPick != null) {
                onPick.invoke(prediction);
            }
        });
    }

    @Override
    public int getItemCount() {
        return predictions.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }
}
