package standin;

import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Part 10 (the other feature libraries): the dictionary's first-run data download. The data
 * files are kept in the store's table "dictionary_files" (name, data as Base64), filled by whoever
 * runs the server (a test); a file not there is not found.
 */
public class FeatureLibrariesRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
        server.route("/Dictionary_Lib/dic_new.db", request -> {
            List<Map<String, String>> files = server.store.find("dictionary_files", "name", "dic_new.db");
            if (files.isEmpty()) {
                return StandInServer.Reply.notFound();
            }
            return new StandInServer.Reply(200, "application/octet-stream",
                    Base64.getDecoder().decode(files.get(files.size() - 1).get("data")));
        });
    }
}
