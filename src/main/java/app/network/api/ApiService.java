package app.network.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import r0.d_2;
import r0.h0.e_2;
import r0.h0.o_2;

/**
 * Each reply is a list of records, each a map keyed by field name.
 */
public interface ApiService {
    /** Sends the given fields to index.php. */
    @e_2
    @o_2("index.php")
    d_2<ArrayList<HashMap<String, Object>>> fetchRecords(@r0.h0.d_2 Map<String, String> fields);
}
