package solrevia.mvvm

/** The state of a profile-server request whose raw JSON reply the screen reads itself. */
sealed class NetworkResult {
    object Loading : NetworkResult()
    class Success(val data: String?) : NetworkResult()
    class Error(val throwable: Throwable?) : NetworkResult()
}
