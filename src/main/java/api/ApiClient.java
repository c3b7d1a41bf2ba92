package api;

/** The blood donor API client as the "my requests" screen reaches it. */
public final class ApiClient {
    public static final Companion Companion = new Companion();

    private final DonorApiService apiService = BloodApiClient.getInstance().retrofit.create(DonorApiService.class);

    public DonorApiService getApiService() {
        return apiService;
    }

    public static final class Companion {
        private ApiClient instance;

        public synchronized ApiClient getInstance() {
            if (instance == null) {
                instance = new ApiClient();
            }
            return instance;
        }
    }
}
