/*
 * Gives callers one test for a usable Retrofit reply: a 2xx status together with a non-null body.
 */
package listeners;

import retrofit2.Call;
import retrofit2.Response;

/** Whether a reply came back well. */
public final class CallbackHelper {
    private CallbackHelper() {
    }

    /**
     * The call and the two names are accepted but not read; only the response decides the result.
     */
    public static boolean checkResponse(Call<?> call, String callName, Response<?> response, String responseName) {
        return response.isSuccessful() && response.body() != null;
    }
}
