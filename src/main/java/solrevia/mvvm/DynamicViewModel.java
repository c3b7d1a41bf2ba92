package solrevia.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;

import model.HomeMap;
import model.MasterResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import solrevia.support.CommonString;

/**
 * The profile pages' requests: the master lists and a user update. Answers reach the screens
 * through getMaster / updateUser; a failed request puts CommonString's error message on
 * errorMessage.
 */
public final class DynamicViewModel extends ViewModel {
    private final DynamicRequestParams params;
    private final MutableLiveData<MasterResponse> master = new MutableLiveData<>();
    private final MutableLiveData<HomeMap> updatedUser = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public DynamicViewModel(DynamicRequestParams params) {
        this.params = params;
    }

    public MutableLiveData<MasterResponse> getGetMaster() {
        return master;
    }

    public MutableLiveData<HomeMap> getUpdateUser() {
        return updatedUser;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public void getMaster(HashMap<String, String> input) {
        params.api.getMaster(input).enqueue(new Answer<>(master));
    }

    public void updateUser(HashMap<String, String> input) {
        params.api.updateUser(input).enqueue(new Answer<>(updatedUser));
    }

    private final class Answer<T> implements Callback<T> {
        private final MutableLiveData<T> target;

        Answer(MutableLiveData<T> target) {
            this.target = target;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful() && response.body() != null) {
                target.setValue(response.body());
            } else {
                errorMessage.setValue(CommonString.INSTANCE.getErrorMessage());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            errorMessage.setValue(CommonString.INSTANCE.getErrorMessage());
        }
    }
}
