package registerform;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import adapters.FilterListAdapter;
import databinding.FilterDialogBinding;

/** The choice dialog's "Select all": every choice shown is ticked (or, unticked, none), as if each were tapped. */
public final class SelectAllClickListener implements View.OnClickListener {
    private final FilterDialogBinding binding;

    public SelectAllClickListener(FilterDialogBinding binding, int kind) {
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        FilterListAdapter adapter = (FilterListAdapter) binding.recyclerView.getAdapter();
        String wanted = binding.selectAllChk.isChecked() ? "1" : "0";
        for (HashMap<String, Object> item : new ArrayList<>(adapter.getItems())) {
            if (!wanted.equals(item.get("is_shown"))) {
                adapter.pick(item, view);
            }
        }
    }
}
