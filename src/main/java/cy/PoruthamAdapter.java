package cy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import brinoria.matrimony_lib.R;

/** One row a porutham: its name, what it stands for, and whether this match has it. */
public final class PoruthamAdapter extends ArrayAdapter<String> {
    private final String[] descs;
    private final int[] values;

    public PoruthamAdapter(Context context, String[] names, String[] descs, int[] values) {
        super(context, R.layout.mat_porutham_melum_item, names);
        this.descs = descs;
        this.values = values;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.mat_porutham_melum_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.title)).setText(getItem(position));
        ((TextView) view.findViewById(R.id.desc)).setText(descs[position]);
        // a digit 0 is a porutham that does not match
        ((TextView) view.findViewById(R.id.mark)).setText(values[position] == 0 ? "✗" : "✓");
        return view;
    }
}
