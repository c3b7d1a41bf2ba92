package responses;

import retrofit2.Response;

/** A reply counts when it came back 2xx with a body. */
public final class ResponseValidator {
    public static boolean isValid(Object call, String callName, Response<?> response, String responseName) {
        return response.isSuccessful() && response.body() != null;
    }
}
