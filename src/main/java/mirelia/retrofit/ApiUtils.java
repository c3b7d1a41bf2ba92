/*
 * Holds the base URL and builds an APIService from RetrofitClient on each getAPIService call.
 */
package mirelia.retrofit;

public class ApiUtils {

    private static final String BASE_URL = "https://books.example/mirelia/api/index.php/";

    private ApiUtils(){}

    public static APIService getAPIService(){
        return RetrofitClient.getClient(BASE_URL).create(APIService.class);
    }
}
