package uilisteners;

import android.view.View;

import databinding.DynamicMultiSpinnerBinding;

/** A tap on a many-choice field's chips opens its choices, as the field's own opener does. */
public final class AddLayClickListener implements View.OnClickListener {
    private final DynamicMultiSpinnerBinding binding;

    public AddLayClickListener(DynamicMultiSpinnerBinding binding, int kind) {
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        binding.spinnerTxt.performClick();
    }
}
