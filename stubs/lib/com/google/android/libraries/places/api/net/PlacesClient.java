package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Google Places' client (an outside service, not served here): it asks a place
 * search at a placeholder host (places.example, like the app's own servers) for the places whose
 * names match the typed text, and for one place's name and address by its id.
 */
public class PlacesClient {
    private static final String BASE = "https://places.example/places/";
    private static final Executor IO = Executors.newCachedThreadPool();

    /**
     * Unlike the Places SDK, this stub reads only the query from the request and ignores any
     * session token or location bias, and fetchPlace below always fills id, name and address and
     * reads no field list from the request.
     */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.call(IO, () -> {
            JSONArray rows = new JSONArray(get("autocomplete?input=" + URLEncoder.encode(request.getQuery(), "UTF-8")));
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                predictions.add(new AutocompletePrediction(row.getString("place_id"), row.getString("description")));
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.call(IO, () -> {
            JSONObject row = new JSONObject(get("details?place_id=" + URLEncoder.encode(request.getPlaceId(), "UTF-8")));
            return new FetchPlaceResponse(new Place(row.getString("place_id"), row.getString("name"), row.getString("address")));
        });
    }

    private static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
