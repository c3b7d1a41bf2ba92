package of;

import retrofit2.Call;
import retrofit2.Response;

/** A Retrofit answer that came back with a 2xx status and a body. */
public final class ResponseValidator {
    private ResponseValidator() {
    }

    public static boolean isSuccessful(Call<?> call, String callName, Response<?> response, String responseName) {
        return call != null && response != null && response.isSuccessful() && response.body() != null;
    }
}
