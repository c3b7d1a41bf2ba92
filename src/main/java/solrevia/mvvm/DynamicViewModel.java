/*
 * The profile screens get their server answers through this view model, which sends requests on
 * the API held in params. getMaster and updateUser share the Answer callback: a good reply goes to
 * that request's own LiveData, and any failure goes to errorMessage.
 * getSingleContentWithRelatedPost instead puts both outcomes on singleContent as a NetworkResult.
 * Callbacks write with setValue, which LiveData allows only on the main thread.
 */
package solrevia.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.IOException;
import java.util.HashMap;

import model.HomeMap;
import model.MasterResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import solrevia.support.CommonString;

/**
 * The profile pages' requests: the master lists, a user update and one post. Answers reach the screens
 * through getMaster / updateUser; a failed request puts CommonString's error message on
 * errorMessage.
 */
public final class DynamicViewModel extends ViewModel {
    private final DynamicRequestParams params;
    /**
     * Set only by getMaster's Answer. On a failed request it keeps its old value and the error
     * goes to errorMessage instead.
     */
    private final MutableLiveData<MasterResponse> master = new MutableLiveData<>();
    private final MutableLiveData<HomeMap> updatedUser = new MutableLiveData<>();
    /**
     * getMaster and updateUser both write to this, with the same text for an HTTP error, an empty
     * body or a network failure, so it alone can't say which request failed.
     */
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * Holds success and error together as NetworkResult, so failures of this request never reach
     * errorMessage.
     */
    private final MutableLiveData<NetworkResult> singleContent = new MutableLiveData<>();
    private final MutableLiveData<NetworkResult> likeStatus = new MutableLiveData<>();
    private final MutableLiveData<NetworkResult> unLikeStatus = new MutableLiveData<>();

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

    public MutableLiveData<NetworkResult> getGetSingleContent() {
        return singleContent;
    }

    public MutableLiveData<NetworkResult> getGetLikeStatus() {
        return likeStatus;
    }

    public MutableLiveData<NetworkResult> getGetUnLikeStatus() {
        return unLikeStatus;
    }

    /** One post (with the view counted): its raw reply reaches getSingleContent. */
    public void getSingleContentWithRelatedPost(HashMap<String, String> input) {
        // enqueue returns at once; the callback below runs later, when the reply or failure
        // arrives.
        params.api.getSingleContentWithRelatedPost(input).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A 2xx reply can still have no body, for example a 204, and that case counts
                    // as an error here.
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads and closes the whole body, so it can be read only once;
                        // its IOException is caught below.
                        singleContent.setValue(new NetworkResult.Success(response.body().string()));
                    } else {
                        // HttpException wraps the response, so the observer can still read the
                        // HTTP code and message.
                        singleContent.setValue(new NetworkResult.Error(new HttpException(response)));
                    }
                } catch (IOException e) {
                    singleContent.setValue(new NetworkResult.Error(e));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                singleContent.setValue(new NetworkResult.Error(t));
            }
        });
    }

    public void getMaster(HashMap<String, String> input) {
        params.api.getMaster(input).enqueue(new Answer<>(master));
    }

    public void updateUser(HashMap<String, String> input) {
        params.api.updateUser(input).enqueue(new Answer<>(updatedUser));
    }

    /**
     * An inner class, not static, so each instance can write the view model's errorMessage. Its
     * target picks which LiveData gets a good body.
     */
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
