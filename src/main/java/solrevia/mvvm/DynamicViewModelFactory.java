/*
 * Gives every DynamicViewModel it builds the same request params. create ignores modelClass and
 * always returns a DynamicViewModel, so only that class may be asked for.
 */
package solrevia.mvvm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds a screen's DynamicViewModel on its request params. */
public final class DynamicViewModelFactory implements ViewModelProvider.Factory {
    private final DynamicRequestParams params;

    public DynamicViewModelFactory(DynamicRequestParams params) {
        this.params = params;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new DynamicViewModel(params);
    }
}
