/*
 * Hides the soft keyboard of the choice dialog's search box as soon as the user starts dragging
 * the list.
 */
package registerform;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import databinding.FilterDialogBinding;
import utils.UiHelper;

/** The choice dialog's list: a scroll by hand puts the search keyboard away. */
public final class FilterListListener extends RecyclerView.OnScrollListener {
    private final FilterDialogBinding binding;

    public FilterListListener(ArrayList<HashMap<String, Object>> checks, ArrayList<HashMap<String, Object>> filteredChecks, FilterDialogBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only the drag state counts, so settling after a fling or a scroll set by code leaves the
        // keyboard as it is.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            UiHelper.hideKeyboard(recyclerView.getContext(), binding.searchEdt);
        }
    }
}
