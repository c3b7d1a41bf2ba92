/*
 * Shows the items of the shop list being edited, one row per StringSextet: fourth is the item
 * name, fifth the quantity text and sixth the unit spinner's index as text. Typing and spinner
 * choices are written straight back into those objects, through a TextWatcher kept on the holder
 * and a QuantitySelectionListener. The delete icon opens a confirmation dialog for that row.
 */
package app.shop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import app.data3.StringSextet;

import java.util.List;

import brinoria.tamilcalender.R;

public class QuantityAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<StringSextet> items;

    public LayoutInflater inflater;

    public static class QuantityViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public AppCompatEditText quantityInput;

        public AppCompatSpinner unitSpinner;

        public ImageView deleteButton;

        /**
         * Watcher added by the last bind, kept so that the next bind can detach it.
         */
        public android.text.TextWatcher quantityWatcher;

        public QuantityViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txt);
            quantityInput = view.findViewById(R.id.qunty_txt);
            unitSpinner = view.findViewById(R.id.quantit_spin);
            deleteButton = view.findViewById(R.id.del_but);
        }
    }

    public QuantityAdapter(Context context2, List<StringSextet> items2) {
        inflater = LayoutInflater.from(context2);
        context = context2;
        items = items2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        QuantityViewHolder quantityViewHolder = (QuantityViewHolder) viewHolder;
        quantityViewHolder.nameView.setText(items.get(i).fourth);
        // The old watcher is detached before setText. Otherwise setText would fire it and copy
        // this row's quantity into the row the holder showed before.
        if (quantityViewHolder.quantityWatcher != null) {
            quantityViewHolder.quantityInput.removeTextChangedListener(quantityViewHolder.quantityWatcher);
        }
        quantityViewHolder.quantityInput.setText(items.get(i).fifth);
        // sixth must be an integer string. For example, "2" selects the spinner's third entry, and
        // a non-numeric value throws NumberFormatException.
        quantityViewHolder.unitSpinner.setSelection(Integer.parseInt(items.get(i).sixth));
        quantityViewHolder.deleteButton.setOnClickListener(new ShowDeleteDialogListener(this, i));
        quantityViewHolder.unitSpinner.setTag("" + i);
        quantityViewHolder.quantityInput.setTag("" + i);
        quantityViewHolder.quantityInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // The listener is tied to this row's index and holder, and it writes the chosen unit index
        // back into both item lists.
        quantityViewHolder.unitSpinner.setOnItemSelectedListener(new QuantitySelectionListener(this, i, quantityViewHolder));

        final int row = i;
        // The typed quantity goes into the row's fifth field as it is typed.
        quantityViewHolder.quantityWatcher = new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                items.get(row).fifth = s.toString();
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        };
        quantityViewHolder.quantityInput.addTextChangedListener(quantityViewHolder.quantityWatcher);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new QuantityViewHolder(inflater.inflate(R.layout.item_shop, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every position is its own view type. RecyclerView therefore hands a holder back only for the
     * position it was created for, and each row gets its own inflated view.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }
}
