package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The matrimony API: mapi_v1.php, one URL whose "action" field says what to do. Members
 * are kept in table "mat_members" (mobile, user_id, the otp issued at sign-in, and the profile
 * fields once registered).
 */
public class MatrimonyRoutes implements StandInServer.Routes {
    static final String API = "/matrimony/admin/api/mapi_v1.php";
    private final Random random = new Random();

    @Override
    public void register(StandInServer server) {
        server.route(MASTERS, request -> masters(server, request));
        server.route(API, request -> {
            switch (request.param("action")) {
                case "get_verified_count":
                    return array(new JSONObject().put("status", "success")
                            .put("count", String.valueOf(server.store.find("mat_members", "profile_verify", "yes").size())));
                case "login":
                    return login(server, request);
                case "register":
                    return register(server, request);
                case "GetListView":
                    if ("1".equals(request.param("add_filter"))) {
                        return partnerFilter(server, request);
                    }
                    return list(server, request);
                case "GetListView_count":
                    return list(server, request);
                case "GetFullView":
                    return fullView(server, request);
                case "getiamge":
                    return images(server, request);
                case "resend_email":
                    return resendEmail(server, request);
                case "get_report_options":
                    return options(server, "mat_report_options", "Fake profile", "Wrong details", "Other");
                case "get_delete_options":
                    return options(server, "mat_delete_options", "Marriage fixed", "Found elsewhere", "Other");
                case "delete_user":
                    return deleteUser(server, request);
                case "get_share":
                    return share(server, request);
                case "photo_request_action":
                    return answerRequest(server, request, "mat_photo_requests");
                case "intrest_request_action":
                    return answerRequest(server, request, "mat_interests");
                case "delete_user_request_page":
                    return deleteRequestPage(server, request);
                case "delete_user_request":
                    return fileDeleteRequest(server, request);
                case "delete_user_request_cancel":
                    return cancelDeleteRequest(server, request);
                case "get_fragment_v1":
                    return homeTabs(server, request);
                case "check_payment":
                    // no plan is bought here: contacts stay locked and the plan page is offered
                    return array(new JSONObject().put("status", "success").put("paylink", "https://app.example/plan/1/?userid="
                            + request.param("user_id") + "&loadid=" + request.param("loadid")).put("textmsg", "Buy a plan to see contact details"));
                default:
                    String kind = RELATIONS.get(request.param("action"));
                    if (kind == null) {
                        return StandInServer.Reply.notFound();
                    }
                    return relation(server, request, kind);
            }
        });
    }

    /** The filter and registration lists (masters.php): the list the app names in "action", from {@link #LISTS}. */
    static final String MASTERS = "/matrimony/admin/api/masters.php";

    /**
     * The lists that the registration and the filter pick from: master data that the server holds.
     * A row is "English|Tamil|parents" (Tamil left out where the screens show English only); its
     * id is its place in the list, from 1. The parents are the ids of the entries it comes under
     * in the list above it: caste under religion, star under rasi, state under country, district
     * under state, city under district.
     */
    static final Map<String, String[]> LISTS = new LinkedHashMap<>();

    static {
        LISTS.put("profile_for", new String[]{"Myself|நான்", "Son|மகன்", "Daughter|மகள்", "Brother|சகோதரன்", "Sister|சகோதரி",
                "Relative|உறவினர்", "Friend|நண்பர்"});
        LISTS.put("gender", new String[]{"Male|ஆண்", "Female|பெண்"});
        LISTS.put("marital_status", new String[]{"Never Married|திருமணம் ஆகாதவர்", "Widowed|துணையை இழந்தவர்", "Divorced|விவாகரத்து ஆனவர்",
                "Awaiting Divorce|விவாகரத்துக்குக் காத்திருப்பவர்"});
        LISTS.put("mother_tongue", new String[]{"Tamil|தமிழ்", "Telugu|தெலுங்கு", "Malayalam|மலையாளம்", "Kannada|கன்னடம்", "Hindi|இந்தி", "Urdu|உருது"});
        LISTS.put("religion", new String[]{"Hindu|இந்து", "Christian|கிறிஸ்தவர்", "Muslim|முஸ்லிம்", "Jain|சமணர்"});
        LISTS.put("caste", new String[]{"Mudaliar||1", "Pillai||1", "Nadar||1,2", "Chettiar||1", "Gounder||1", "Thevar||1", "Iyer||1",
                "Iyengar||1", "Vanniyar||1", "Yadava||1", "Roman Catholic||2", "CSI||2", "Pentecost||2", "Sunni||3", "Shia||3",
                "Digambar||4", "Svetambar||4"});
        LISTS.put("rasi", new String[]{"Mesham|மேஷம்", "Rishabam|ரிஷபம்", "Mithunam|மிதுனம்", "Kadagam|கடகம்", "Simmam|சிம்மம்", "Kanni|கன்னி",
                "Thulam|துலாம்", "Viruchigam|விருச்சிகம்", "Dhanusu|தனுசு", "Magaram|மகரம்", "Kumbam|கும்பம்", "Meenam|மீனம்"});
        LISTS.put("star", new String[]{"Ashwini|அஸ்வினி|1", "Bharani|பரணி|1", "Karthigai|கார்த்திகை|1,2", "Rohini|ரோகிணி|2",
                "Mirugasirisham|மிருகசீரிஷம்|2,3", "Thiruvathirai|திருவாதிரை|3", "Punarpoosam|புனர்பூசம்|3,4", "Poosam|பூசம்|4",
                "Ayilyam|ஆயில்யம்|4", "Magam|மகம்|5", "Pooram|பூரம்|5", "Uthiram|உத்திரம்|5,6", "Hastham|அஸ்தம்|6", "Chithirai|சித்திரை|6,7",
                "Swathi|சுவாதி|7", "Visakam|விசாகம்|7,8", "Anusham|அனுஷம்|8", "Kettai|கேட்டை|8", "Moolam|மூலம்|9", "Pooradam|பூராடம்|9",
                "Uthiradam|உத்திராடம்|9,10", "Thiruvonam|திருவோணம்|10", "Avittam|அவிட்டம்|10,11", "Sadhayam|சதயம்|11",
                "Poorattathi|பூரட்டாதி|11,12", "Uthirattathi|உத்திரட்டாதி|12", "Revathi|ரேவதி|12"});
        LISTS.put("having_dosham", new String[]{"Yes|ஆம்", "No|இல்லை", "Don't Know|தெரியாது"});
        LISTS.put("having_dosham_filter", LISTS.get("having_dosham"));
        LISTS.put("dosham", new String[]{"Chevvai Dosham|செவ்வாய் தோஷம்", "Rahu Dosham|ராகு தோஷம்", "Kethu Dosham|கேது தோஷம்",
                "Kalasarpa Dosham|கால சர்ப்ப தோஷம்"});
        String[] heights = new String[31];
        for (int i = 0; i < heights.length; i++) {
            // as the app writes them: "4ft 6in / 137 cms" ... "7ft / 213 cms"
            heights[i] = (54 + i) / 12 + "ft" + ((54 + i) % 12 == 0 ? "" : " " + (54 + i) % 12 + "in") + " / " + Math.round((54 + i) * 2.54) + " cms";
        }
        LISTS.put("height", heights);
        String[] ages = new String[43];
        for (int i = 0; i < ages.length; i++) {
            ages[i] = String.valueOf(18 + i);
        }
        LISTS.put("age", ages);
        String[] weights = new String[110];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = (41 + i) + " Kg";
        }
        LISTS.put("weight", weights);
        LISTS.put("body_type", new String[]{"Slim", "Average", "Athletic", "Heavy"});
        LISTS.put("complexion", new String[]{"Very Fair", "Fair", "Wheatish", "Wheatish Brown", "Dark"});
        LISTS.put("disability", new String[]{"None", "Physically Challenged"});
        LISTS.put("country", new String[]{"India|இந்தியா", "Sri Lanka|இலங்கை", "Malaysia|மலேசியா", "Singapore|சிங்கப்பூர்",
                "United Arab Emirates", "United States"});
        // Tamil Nadu is state 1: its cities are asked for by district
        LISTS.put("state", new String[]{"Tamil Nadu|தமிழ்நாடு|1", "Kerala||1", "Karnataka||1", "Andhra Pradesh||1", "Puducherry||1",
                "Northern Province||2", "Western Province||2"});
        LISTS.put("district", new String[]{"Chennai|சென்னை|1", "Coimbatore|கோயம்புத்தூர்|1", "Madurai|மதுரை|1",
                "Tiruchirappalli|திருச்சிராப்பள்ளி|1", "Salem|சேலம்|1", "Tirunelveli|திருநெல்வேலி|1", "Thanjavur|தஞ்சாவூர்|1",
                "Thiruvananthapuram||2", "Ernakulam||2", "Bengaluru Urban||3", "Mysuru||3", "Chittoor||4", "Puducherry||5", "Jaffna||6", "Colombo||7"});
        LISTS.put("city", new String[]{"Chennai||1", "Tambaram||1", "Coimbatore||2", "Pollachi||2", "Madurai||3", "Melur||3",
                "Tiruchirappalli||4", "Srirangam||4", "Salem||5", "Tirunelveli||6", "Thanjavur||7", "Kumbakonam||7",
                "Thiruvananthapuram||8", "Kochi||9", "Bengaluru||10", "Mysuru||11", "Tirupati||12", "Puducherry||13", "Jaffna||14", "Colombo||15"});
        LISTS.put("eating_habits", new String[]{"Vegetarian", "Non Vegetarian", "Eggetarian"});
        LISTS.put("drinking_habits", new String[]{"No", "Occasionally", "Yes"});
        LISTS.put("smoking_habits", LISTS.get("drinking_habits"));
        LISTS.put("hobby", new String[]{"Reading", "Music", "Cooking", "Travel", "Sports", "Gardening"});
        LISTS.put("qualification", new String[]{"B.E.", "B.Tech", "B.Sc", "B.Com", "B.A.", "M.E.", "M.Sc", "MBA", "MBBS", "Diploma", "Higher Secondary"});
        LISTS.put("qualification_grouping", new String[]{"Engineering", "Arts and Science", "Medicine", "Management", "Diploma", "School"});
        LISTS.put("occupation", new String[]{"Software Professional", "Teacher", "Doctor", "Engineer", "Business", "Government Employee",
                "Farmer", "Not Working"});
        LISTS.put("employed_in", new String[]{"Government", "Private", "Business", "Self Employed", "Not Working"});
        LISTS.put("annual_income", new String[]{"Below 1 Lakh", "1 - 3 Lakhs", "3 - 5 Lakhs", "5 - 10 Lakhs", "Above 10 Lakhs"});
        LISTS.put("family_status", new String[]{"Middle Class", "Upper Middle Class", "Rich"});
        LISTS.put("family_type", new String[]{"Joint Family", "Nuclear Family"});
        LISTS.put("family_value", new String[]{"Orthodox", "Traditional", "Moderate", "Liberal"});
        LISTS.put("father_status", new String[]{"Employed", "Business", "Retired", "Not Alive"});
        LISTS.put("mother_status", new String[]{"Homemaker", "Employed", "Retired", "Not Alive"});
        String[] siblings = {"None", "1", "2", "3", "4 and above"};
        for (String list : new String[]{"married_brothers", "unmarried_brothers", "married_sisters", "unmarried_sisters"}) {
            LISTS.put(list, siblings);
        }
    }

    /** The id sent that narrows a list to the entries under it (none, 0 or "null" for all). */
    static final Map<String, String> PARENT_PARAMS = Map.of("caste", "religionid", "star", "rassid", "state", "countryid",
            "district", "stateid", "city", "distid");

    /** Whether the ids sent (such as "3", "[1, 2]" or "0") take in a row with these parents. */
    static boolean under(String parents, String sent) {
        List<String> ids = new java.util.ArrayList<>(java.util.Arrays.asList(sent.split("\\D+")));
        ids.removeIf(id -> id.isEmpty() || id.equals("0"));
        if (ids.isEmpty()) {
            return true;
        }
        for (String id : ids) {
            if (java.util.Arrays.asList(parents.split(",")).contains(id)) {
                return true;
            }
        }
        return false;
    }

    static String[] entry(String row) {
        String[] f = (row + "||").split("\\|", -1);
        return new String[]{f[0], f[1].isEmpty() ? f[0] : f[1], f[2]};
    }

    private StandInServer.Reply masters(StandInServer server, StandInServer.Request r) throws Exception {
        String list = r.param("action");
        String[] rows = LISTS.getOrDefault(list, new String[0]);
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length; i++) {
            String[] e = entry(rows[i]);
            boolean keep = under(e[2], r.param(PARENT_PARAMS.getOrDefault(list, "")));
            // a city asked for by state (outside Tamil Nadu): the cities of that state's districts
            if (list.equals("city") && r.param("distid").isEmpty()) {
                keep = under(entry(LISTS.get("district")[Integer.parseInt(e[2]) - 1])[2], r.param("stateid"));
            }
            if (keep) {
                out.put(new JSONObject().put("status", "success").put("id", i + 1).put("english", e[0]).put("tamil", e[1])
                        .put("result", e[0].replaceAll("[^A-Za-z0-9]", "")));
            }
        }
        if (out.length() == 0) {
            out.put(new JSONObject().put("status", "failed"));
        }
        return StandInServer.Reply.json(out.toString());
    }

    /** Row actions by their action names (each screen copy names them its own way). */
    static final Map<String, String> RELATIONS = new LinkedHashMap<>();

    static {
        for (String a : new String[]{"fav", "setfavProfile", "Add_to_favorite", "AddFavourite", "MatchFavourite", "add_fav",
                "add_to_fav", "favouriteProfileInsert", "addtofavorites", "addtofavourite"}) {
            RELATIONS.put(a, "+mat_favorites");
        }
        for (String a : new String[]{"unfavorite", "remove_fav", "remove_favorite", "unsetfavProfile", "deactiveFavourite",
                "removeMatchFavourite", "favouriteProfileRemove"}) {
            RELATIONS.put(a, "-mat_favorites");
        }
        for (String a : new String[]{"intrst", "Add_intrest", "setrequestProfile", "AddInterestNew", "sendRequest",
                "add_interest", "add_to_interest", "AddRequestProfile"}) {
            RELATIONS.put(a, "+mat_interests");
        }
        // the full views' remove-interest: unsetrequestProfile, and UpdateRequestProfile with status "0" (the only status sent)
        for (String a : new String[]{"unrequest", "remove_intrest", "remove_intrst", "deactiveInterest", "removeSendrequest", "removefromrequest",
                "unsetrequestProfile", "UpdateRequestProfile"}) {
            RELATIONS.put(a, "-mat_interests");
        }
        for (String a : new String[]{"Profileblock", "blockProfile", "blockprofile", "MatchblockMember", "BlockProfile", "block_profile",
                "InsertViewedBlockedProfile"}) {
            RELATIONS.put(a, "+mat_blocks");
        }
        // one profile screen sends the same action to add and to take back: it toggles
        RELATIONS.put("favorite", "~mat_favorites");
        RELATIONS.put("request", "~mat_interests");
        RELATIONS.put("unblock", "-mat_blocks");
        // the blocked list's own rows take a block back with unhide_profile: hiding and blocking are one list
        RELATIONS.put("hide_profile", "+mat_blocks");
        RELATIONS.put("unhide_profile", "-mat_blocks");
        for (String a : new String[]{"add_notes", "InsertProfile_notes", "favouritesremark"}) {
            RELATIONS.put(a, "+mat_notes");
        }
        RELATIONS.put("report_user", "+mat_reports");
    }

    /** The member a row action is about, under whichever field name the screen sends it. */
    static String target(StandInServer.Request r) {
        for (String key : new String[]{"fid", "loadid", "mid", "match_id", "match_user_id", "to_id", "profile_id", "rid", "send_id",
                "blocked_id", "block_id", "hideid", "post_id"}) {
            if (!r.param(key).isEmpty()) {
                return r.param(key);
            }
        }
        return "";
    }

    static String actor(StandInServer.Request r) {
        return r.param("user_id").isEmpty() ? r.param("from_id") : r.param("user_id");
    }

    /**
     * Adds ("+") or removes ("-") the link between the member and the profile acted on; a note
     * or remark travels with it. Acting on an unknown profile fails.
     */
    private StandInServer.Reply relation(StandInServer server, StandInServer.Request r, String kind) throws Exception {
        String table = kind.substring(1);
        String from = actor(r);
        // a report names the profile as reportid and the chosen reason as rmid
        String to = table.equals("mat_reports") ? r.param("reportid") : target(r);
        if (to.isEmpty() || server.store.find("mat_members", "user_id", to).isEmpty()) {
            return array(new JSONObject().put("status", "failed").put("msg", "No such profile"));
        }
        boolean had = linked(server, table, from, to);
        if (kind.startsWith("~") && had && !r.param("fremark").isEmpty()) {
            // the note typed after a favourite is sent as favorite with its remark: the favourite stays, the note is kept
            server.store.table(table).stream().filter(row -> from.equals(row.get("from")) && to.equals(row.get("to")))
                    .forEach(row -> row.put("note", r.param("fremark")));
            server.store.table("mat_notes").removeIf(row -> from.equals(row.get("from")) && to.equals(row.get("to")));
            server.store.insert("mat_notes", new LinkedHashMap<>(Map.of("from", from, "to", to, "note", r.param("fremark"))));
            return array(new JSONObject().put("status", "already fav").put("msg", ""));
        }
        server.store.table(table).removeIf(row -> from.equals(row.get("from")) && to.equals(row.get("to")) && !table.equals("mat_reports"));
        if (kind.startsWith("+") || (kind.startsWith("~") && !had)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("from", from);
            row.put("to", to);
            String note = !r.param("fremark").isEmpty() ? r.param("fremark") : !r.param("notes").isEmpty() ? r.param("notes")
                    : !r.param("remark").isEmpty() ? r.param("remark") : r.param("report_reason");
            row.put("note", note);
            row.put("reason_id", r.param("rmid"));
            server.store.insert(table, row);
        }
        return array(new JSONObject().put("status", "success").put("msg", ""));
    }

    /** The reasons a member picks from; the list is kept in the store, seeded once. */
    private StandInServer.Reply options(StandInServer server, String table, String... seed) throws Exception {
        if (server.store.table(table).isEmpty()) {
            for (String option : seed) {
                server.store.insert(table, Map.of("options", option));
            }
        }
        JSONArray out = new JSONArray();
        for (Map<String, String> row : server.store.table(table)) {
            out.put(new JSONObject().put("status", "success").put("id", Integer.parseInt(row.get("id"))).put("options", row.get("options")));
        }
        return StandInServer.Reply.json(out.toString());
    }

    /**
     * The member's own photos and horoscope images, as uploaded at registration (kept under
     * the file names the app sent).
     */
    private StandInServer.Reply images(StandInServer server, StandInServer.Request r) throws Exception {
        List<Map<String, String>> found = server.store.find("mat_members", "user_id", r.param("user_id"));
        if (found.isEmpty()) {
            return array(new JSONObject().put("status", "failed").put("message", "No such member"));
        }
        Map<String, String> m = found.get(0);
        JSONArray photos = uploads(m, "photos", 4);
        JSONArray horoscope = uploads(m, "jathakam_proof", 2);
        boolean registered = "yes".equals(m.get("profile_verify"));
        JSONObject preference = new JSONObject().put("district_preference", "Any").put("caste_preference", "Any");
        return array(new JSONObject().put("status", "success").put("message", "").put("email_verify", "1")
                .put("photo_show", "0".equals(m.get("primary[photo_show]")) ? 0 : 1)
                .put("profile", photos).put("jathakam", horoscope)
                .put("idproof", uploads(m, "address_proof", 2)).put("govt_proof", uploads(m, "govt_proof", 1))
                .put("querys", registered ? profileQueries(server, m) : new JSONArray())
                .put("profile_status", registered ? "Your profile is active" : "Your profile is not registered")
                .put("preference", new JSONArray().put(preference)));
    }

    /** One kind of image the member uploaded, a slot each: an empty slot says so (imgstatus "no"). */
    private static JSONArray uploads(Map<String, String> m, String kind, int slots) throws Exception {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, String> f : m.entrySet()) {
            if (f.getKey().startsWith(kind + "[")) {
                out.put(new JSONObject().put("img", "https://matrimony.example/matrimony/uploads/" + f.getValue()).put("imgstatus", "yes"));
            }
        }
        while (out.length() < slots) {
            out.put(new JSONObject().put("img", "").put("imgstatus", "no"));
        }
        return out;
    }

    /** A verification mail to the member's email, kept as sent; an unknown member or an empty email fails. */
    private StandInServer.Reply resendEmail(StandInServer server, StandInServer.Request r) throws Exception {
        if (server.store.find("mat_members", "user_id", r.param("user_id")).isEmpty() || r.param("email").isEmpty()) {
            return array(new JSONObject().put("status", "failed").put("msg", "No email to verify"));
        }
        server.store.insert("mat_verify_mails", Map.of("user_id", r.param("user_id"), "email", r.param("email")));
        return array(new JSONObject().put("status", "success").put("msg", "Verification mail sent"));
    }

    /**
     * Share and earn: the text a member shares, with the app's store link carrying the member's
     * id as the referrer (the home keeps it as ref_user_id when the friend installs). Only a
     * registered member gets one.
     */
    private StandInServer.Reply share(StandInServer server, StandInServer.Request r) throws Exception {
        List<Map<String, String>> found = server.store.find("mat_members", "user_id", r.param("user_id"));
        if (found.isEmpty() || !"yes".equals(found.get(0).get("profile_verify")) || r.param("package").isEmpty()) {
            return array(new JSONObject().put("status", "failed").put("msg", "Register your profile first"));
        }
        return array(new JSONObject().put("status", "success").put("msg", "").put("share_text",
                "Find your match: https://play.google.com/store/apps/details?id=" + r.param("package")
                        + "&referrer=utm_medium%3D" + r.param("user_id")));
    }

    /**
     * The member (view_id) answers a request that user_id sent them: status 2 accepts, 3
     * declines, 1 leaves it pending. Only a request that was sent can be answered.
     */
    private StandInServer.Reply answerRequest(StandInServer server, StandInServer.Request r, String table) throws Exception {
        String status = r.param("status");
        for (Map<String, String> row : server.store.table(table)) {
            if (r.param("user_id").equals(row.get("from")) && r.param("view_id").equals(row.get("to"))
                    && (status.equals("1") || status.equals("2") || status.equals("3"))) {
                row.put("status", status);
                return array(new JSONObject().put("status", "success")
                        .put("msg", status.equals("2") ? "Request accepted" : status.equals("3") ? "Request declined" : "Request kept"));
            }
        }
        return array(new JSONObject().put("status", "failed").put("msg", "No such request"));
    }

    /**
     * The newer delete page: without a pending deletion request the form is shown ("show");
     * with one, its message (two lines joined by <br>) and the way to withdraw it.
     */
    private StandInServer.Reply deleteRequestPage(StandInServer server, StandInServer.Request r) throws Exception {
        List<Map<String, String>> pending = server.store.find("mat_delete_requests", "user_id", r.param("user_id"));
        if (pending.isEmpty()) {
            return array(new JSONObject().put("status", "success").put("request_button", "show").put("message", ""));
        }
        Map<String, String> p = pending.get(0);
        return array(new JSONObject().put("status", "success").put("request_button", "hide")
                .put("message", "Your account is set to be deleted<br>Reason " + p.get("reason_id") + ": " + p.get("reason")));
    }

    /** A registered member asks for the account to be deleted, with a reason from the list. */
    private StandInServer.Reply fileDeleteRequest(StandInServer server, StandInServer.Request r) throws Exception {
        if (server.store.find("mat_members", "user_id", r.param("user_id")).isEmpty() || r.param("delete_masterid").isEmpty()) {
            return array(new JSONObject().put("status", "failed").put("msg", "Choose a reason"));
        }
        server.store.table("mat_delete_requests").removeIf(row -> r.param("user_id").equals(row.get("user_id")));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("user_id", r.param("user_id"));
        row.put("reason_id", r.param("delete_masterid"));
        row.put("reason", r.param("delete_reason"));
        server.store.insert("mat_delete_requests", row);
        return array(new JSONObject().put("status", "success").put("msg", "Deletion requested"));
    }

    /** Withdraws the member's pending deletion request. */
    private StandInServer.Reply cancelDeleteRequest(StandInServer server, StandInServer.Request r) throws Exception {
        boolean had = server.store.table("mat_delete_requests").removeIf(row -> r.param("user_id").equals(row.get("user_id")));
        return array(new JSONObject().put("status", had ? "success" : "failed").put("msg", had ? "Deletion request withdrawn" : "No deletion request"));
    }

    /** Deletes the member's account: a later sign-in with the number says so. */
    private StandInServer.Reply deleteUser(StandInServer server, StandInServer.Request r) throws Exception {
        List<Map<String, String>> found = server.store.find("mat_members", "user_id", r.param("user_id"));
        if (found.isEmpty() || r.param("delete_masterid").isEmpty()) {
            return array(new JSONObject().put("status", "failed").put("msg", "Choose a reason"));
        }
        Map<String, String> m = found.get(0);
        m.put("is_delete", "1");
        m.put("delete_reason", r.param("delete_masterid") + " " + r.param("delete_reason"));
        m.put("profile_verify", "no");
        return array(new JSONObject().put("status", "success").put("msg", "Deleted"));
    }

    /**
     * The newer home's tabs (get_fragment_v1): one per list that GetListView keeps, each with the
     * list's position as its fragment id (received interests are 5, sent 4); the first also carries the member's account values: the
     * match count, the drawer photo, the prompt to add a photo when there is none, the
     * testimonials page and the plan offer (no plan is bought here). Unknown members get no tabs.
     */
    private StandInServer.Reply homeTabs(StandInServer server, StandInServer.Request r) throws Exception {
        List<Map<String, String>> found = server.store.find("mat_members", "user_id", r.param("user_id"));
        if (found.isEmpty()) {
            return StandInServer.Reply.json("[]");
        }
        Map<String, String> m = found.get(0);
        String photo = m.getOrDefault("photos[0]", "");
        JSONArray matches = new JSONArray(new String(list(server, r).body, java.nio.charset.StandardCharsets.UTF_8));
        String count = matches.getJSONObject(0).optString("count", "0");
        String[] titles = {"Matches", "Viewed", "Favourites", "Viewed me", "Interest received", "Interest sent", "Blocked"};
        JSONArray out = new JSONArray();
        for (int i = 0; i < titles.length; i++) {
            JSONObject tab = new JSONObject().put("fragmentid", i == 4 || i == 5 ? 9 - i : i).put("ftitle", titles[i]);
            if (i == 0) {
                tab.put("fstatus", "free").put("payment_message", "").put("count", Integer.parseInt(count))
                        .put("load_view_photo", photo.isEmpty() ? "" : "https://matrimony.example/matrimony/uploads/" + photo)
                        .put("own_photo_msg", photo.isEmpty() ? "Add your photo to get more interest" : "").put("own_photo_image", "")
                        .put("testmonial", "https://app.example/testimonial.php").put("plan_available", "1");
            }
            out.put(tab);
        }
        return StandInServer.Reply.json(out.toString());
    }

    static boolean linked(StandInServer server, String table, String from, String to) {
        for (Map<String, String> row : server.store.table(table)) {
            if (from.equals(row.get("from")) && to.equals(row.get("to"))) {
                return true;
            }
        }
        return false;
    }

    static int birthYear(Map<String, String> m) {
        String dob = m.getOrDefault("primary[dob]", "");
        return dob.length() >= 4 ? Integer.parseInt(dob.substring(0, 4)) : 0;
    }

    /**
     * The home tabs: 0 matches (registered members of the other gender in the age range and
     * in each list the filter sent, less those blocked or hidden), 1 profiles I viewed, 2 my favourites, 3 who viewed me, 4 interest
     * sent, 5 interest received, 6 blocked (as the app's tabs that ask with each are titled). Ten rows a page from IsLimit on.
     */
    private StandInServer.Reply list(StandInServer server, StandInServer.Request r) throws Exception {
        String me = r.param("user_id");
        List<Map<String, String>> mine = server.store.find("mat_members", "user_id", me);
        if (mine.isEmpty()) {
            return array(new JSONObject().put("status", "failed").put("ac_status", "not_verify").put("msg", "Sign in again"));
        }
        Map<String, String> self = mine.get(0);
        java.util.List<Map<String, String>> rows = new java.util.ArrayList<>();
        int year = java.time.Year.now().getValue();
        for (Map<String, String> m : server.store.table("mat_members")) {
            String id = m.get("user_id");
            if (id.equals(me) || !"yes".equals(m.get("profile_verify"))) {
                continue;
            }
            boolean keep;
            switch (r.param("fragment_position")) {
                case "1": keep = linked(server, "mat_views", me, id); break;
                case "2": keep = linked(server, "mat_favorites", me, id); break;
                case "3": keep = linked(server, "mat_views", id, me); break;
                case "4": keep = linked(server, "mat_interests", me, id); break;
                case "5": keep = linked(server, "mat_interests", id, me); break;
                case "6": keep = linked(server, "mat_blocks", me, id); break;
                default:
                    int age = year - birthYear(m);
                    keep = !m.getOrDefault("primary[gender]", "").equals(self.getOrDefault("primary[gender]", ""))
                            && !linked(server, "mat_blocks", me, id) && !linked(server, "mat_hidden", me, id)
                            && (r.param("age_from").isEmpty() || age >= Integer.parseInt(r.param("age_from")))
                            && (r.param("age_to").isEmpty() || age <= Integer.parseInt(r.param("age_to")))
                            && picked(r, m);
            }
            if (keep) {
                rows.add(m);
            }
        }
        int from = r.param("IsLimit").isEmpty() ? 0 : Integer.parseInt(r.param("IsLimit"));
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + 10); i++) {
            Map<String, String> m = rows.get(i);
            out.put(new JSONObject().put("status", "success").put("ac_status", "active").put("msg", "")
                    .put("count", String.valueOf(rows.size())).put("free_count", "0")
                    .put("id", m.get("user_id")).put("view_name", m.getOrDefault("primary[name]", ""))
                    .put("view_id", "M" + m.get("user_id"))
                    .put("view_text", (year - birthYear(m)) + " Yrs, " + m.getOrDefault("primary[dob]", ""))
                    .put("view_photo", m.getOrDefault("photos[0]", "").isEmpty() ? "" : "https://matrimony.example/matrimony/uploads/" + m.get("photos[0]"))
                    .put("isfavorite", linked(server, "mat_favorites", me, m.get("user_id")) ? "1" : "0")
                    .put("isrequest", linked(server, "mat_interests", me, m.get("user_id")) ? "1" : "0"));
        }
        if (out.length() == 0) {
            out.put(new JSONObject().put("status", "failed").put("ac_status", "active").put("msg", "").put("count", "0"));
        }
        return StandInServer.Reply.json(out.toString());
    }

    /**
     * Whether the member's values are among those the filter sent: each "primary[..]" or "secondary[..]" list
     * ("3,4"; "0" or nothing for any) holds the member's value; height and weight are sent as a
     * "from,to" range of list ids, which a member who gave one must fall in.
     */
    static boolean picked(StandInServer.Request r, Map<String, String> m) {
        for (Map.Entry<String, String> sent : r.params.entrySet()) {
            if (!sent.getKey().startsWith("secondary[") && !sent.getKey().startsWith("primary[")) {
                continue;
            }
            List<String> ids = new java.util.ArrayList<>(java.util.Arrays.asList(sent.getValue().split("\\D+")));
            ids.removeIf(id -> id.isEmpty() || id.equals("0"));
            String value = m.getOrDefault(sent.getKey(), "");
            if (sent.getKey().equals("secondary[height]") || sent.getKey().equals("secondary[weight]")) {
                if (ids.size() == 2 && value.matches("\\d+") && (Integer.parseInt(value) < Integer.parseInt(ids.get(0))
                        || Integer.parseInt(value) > Integer.parseInt(ids.get(1)))) {
                    return false;
                }
            } else if (!ids.isEmpty() && java.util.Collections.disjoint(ids, java.util.Arrays.asList(value.split("\\D+")))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A saved partner preference (GetListView with add_filter 1): kept one row a member, the
     * fields as sent ("primary[..]", "secondary[..]"); the reply is the matches list's, with its
     * count, so a member without matches (or not registered) is refused.
     */
    private StandInServer.Reply partnerFilter(StandInServer server, StandInServer.Request r) throws Exception {
        server.store.table("mat_partner_prefs").removeIf(row -> r.param("user_id").equals(row.get("user_id")));
        server.store.insert("mat_partner_prefs", new LinkedHashMap<>(r.params));
        // the reply counts the member's matches, whatever list the request names
        r.params.put("fragment_position", "0");
        return list(server, r);
    }

    /**
     * One member's full profile, as registered; the viewer's visit is kept for the viewed lists.
     * Contact details stay hidden (no plan is bought here).
     */
    private StandInServer.Reply fullView(StandInServer server, StandInServer.Request r) throws Exception {
        String me = r.param("user_id");
        String id = target(r);
        List<Map<String, String>> found = server.store.find("mat_members", "user_id", id);
        if (found.isEmpty()) {
            return array(new JSONObject().put("status", "failed").put("msg", "No such profile"));
        }
        Map<String, String> m = found.get(0);
        if (!linked(server, "mat_views", me, id)) {
            Map<String, String> view = new LinkedHashMap<>();
            view.put("from", me);
            view.put("to", id);
            server.store.insert("mat_views", view);
        }
        JSONObject o = new JSONObject().put("status", "success").put("user_id", id).put("viewtext", "M" + id)
                .put("isfavorite", linked(server, "mat_favorites", me, id) ? "1" : "0")
                .put("isrequest", linked(server, "mat_interests", me, id) ? "1" : "0")
                .put("verified_photo", photoAddresses(m))
                .put("fremark", noteOf(server, me, id)).put("jathakam_proof", "").put("paylink", "").put("textmsg", "");
        String mobile = m.getOrDefault("primary[mobile1]", m.getOrDefault("mobile", ""));
        // no plan is bought here, so the number stays masked
        o.put("mobile1", "");
        o.put("temmobile", mobile.length() > 2 ? "xxxxxxxx" + mobile.substring(mobile.length() - 2) : "xxxxxxxxxx");
        o.put("email", "");
        o.put("tememail", "xxxx@xxxx");
        for (Map.Entry<String, String> f : m.entrySet()) {
            String key = f.getKey().replaceAll("^(primary|secondary)\\[(.*)\\]$", "$2");
            // a picked field shows as its entry's name from the list it was picked from
            String list = key.startsWith("work_") ? key.substring(5) : key;
            if (!o.has(key)) {
                o.put(key, LISTS.containsKey(list) && !key.equals(f.getKey()) ? names(server, list, f.getValue()) : f.getValue());
            }
        }
        for (String key : new String[]{"name", "gender", "dob", "profile_for", "mother_tongue", "marital_status", "caste", "sub_caste",
                "gothram", "height", "weight", "body_type", "complexion", "disability", "rasi", "star", "having_dosham", "dosham",
                "country", "state", "district", "city", "eating_habits", "drinking_habits", "smoking_habits", "qualification",
                "occupation", "employed_in", "annual_income", "family_status", "family_type", "family_value", "father_name",
                "father_status", "mother_name", "mother_status", "married_brothers", "unmarried_brothers", "married_sisters",
                "unmarried_sisters", "aboutus", "hobby", "work_country", "work_state", "work_city"}) {
            if (!o.has(key)) {
                o.put(key, "");
            }
        }
        return array(o);
    }

    /** The member's photo addresses, comma-separated, as uploaded (the lists' view_photo is the first). */
    private static String photoAddresses(Map<String, String> m) {
        java.util.StringJoiner out = new java.util.StringJoiner(",");
        m.forEach((key, file) -> {
            if (key.startsWith("photos[")) {
                out.add("https://matrimony.example/matrimony/uploads/" + file);
            }
        });
        return out.toString();
    }

    static String noteOf(StandInServer server, String from, String to) {
        for (Map<String, String> row : server.store.table("mat_notes")) {
            if (from.equals(row.get("from")) && to.equals(row.get("to"))) {
                return row.get("note");
            }
        }
        return "";
    }

    /**
     * Signs a member in by mobile number: a new number gets a new member id, a known one keeps
     * its id; either way a fresh 4-digit code is issued (the app compares what the member types
     * with it). A number shorter than 10 digits is refused.
     */
    private StandInServer.Reply login(StandInServer server, StandInServer.Request request) throws Exception {
        String mobile = request.param("mobile1");
        if (mobile.length() < 10) {
            return array(new JSONObject().put("is_delete", "0").put("delete_msg", "").put("ac_status", "inactive")
                    .put("msg", "Invalid mobile number"));
        }
        String otp = String.valueOf(1000 + random.nextInt(9000));
        List<Map<String, String>> found = server.store.find("mat_members", "mobile", mobile);
        Map<String, String> member;
        if (found.isEmpty()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("mobile", mobile);
            row.put("user_id", String.valueOf(server.store.table("mat_members").size() + 1001));
            row.put("fcm_id", request.param("fcm_id"));
            row.put("profile_verify", "no");
            member = server.store.insert("mat_members", row);
        } else {
            member = found.get(0);
        }
        member.put("otp", otp);
        boolean registered = "yes".equals(member.get("profile_verify"));
        JSONObject reply = new JSONObject().put("is_delete", member.getOrDefault("is_delete", "0"))
                .put("delete_msg", "1".equals(member.get("is_delete")) ? "This account was deleted" : "")
                .put("ac_status", "active").put("msg", "").put("status", registered ? "exist" : "new")
                .put("otp", otp).put("user_id", member.get("user_id")).put("photo_show", 0)
                .put("querys", registered ? profileQueries(server, member).toString() : "[]");
        return array(reply);
    }

    /**
     * Registration (and its edit): keeps every field the four steps sent on the member, who is
     * then verified. An unknown member or a profile without a name is refused.
     */
    private StandInServer.Reply register(StandInServer server, StandInServer.Request request) throws Exception {
        List<Map<String, String>> found = server.store.find("mat_members", "user_id", request.param("user_id"));
        if (found.isEmpty() || request.param("primary[name]").isEmpty()) {
            return array(new JSONObject().put("status", "failed").put("message", "Profile details are incomplete"));
        }
        Map<String, String> member = found.get(0);
        boolean edit = "yes".equals(member.get("profile_verify"));
        for (Map.Entry<String, String> field : request.params.entrySet()) {
            if (!field.getKey().equals("action") && !field.getKey().equals("user_id") && !field.getKey().matches("(photos|jathakam_proof|address_proof|govt_proof)\\[.*")) {
                member.put(field.getKey(), field.getValue());
            }
        }
        // each kind of image keeps those the app doesn't list for deletion, then the new uploads after them
        String[][] deletions = {{"photos", "profile_delete"}, {"jathakam_proof", "delete_jathagam"},
                {"address_proof", "delete_address"}, {"govt_proof", "delete_govt_proof"}};
        for (String[] kind : deletions) {
            List<String> deleted = java.util.Arrays.asList(request.param(kind[1]).split(","));
            List<String> kept = new java.util.ArrayList<>();
            for (java.util.Iterator<Map.Entry<String, String>> i = member.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry<String, String> image = i.next();
                if (image.getKey().startsWith(kind[0] + "[")) {
                    if (!deleted.contains("https://matrimony.example/matrimony/uploads/" + image.getValue())) {
                        kept.add(image.getValue());
                    }
                    i.remove();
                }
            }
            for (Map.Entry<String, String> field : request.params.entrySet()) {
                if (field.getKey().startsWith(kind[0] + "[")) {
                    kept.add(field.getValue());
                }
            }
            for (int n = 0; n < kept.size(); n++) {
                member.put(kind[0] + "[" + n + "]", kept.get(n));
            }
        }
        // the photos and horoscope images, served where images() says they are
        request.files.forEach((name, bytes) -> server.files.put("/matrimony/uploads/" + name, bytes));
        member.put("profile_verify", "yes");
        return array(new JSONObject().put("status", "success").put("edit_status", edit ? "1" : "0")
                .put("message", edit ? "Profile updated" : "Profile registered"));
    }

    /**
     * The statements that rebuild a registered member's local profile rows (the app's profile,
     * profile_two ... tables) on a new sign-in and on my profile: each picked field as its
     * list's English text (LISTS) and its id, typed fields as typed.
     */
    static JSONArray profileQueries(StandInServer server, Map<String, String> m) throws Exception {
        String[] dob = (m.getOrDefault("primary[dob]", "") + "--").split("-", -1);
        Map<String, String> one = new LinkedHashMap<>();
        one.put("userid", m.get("user_id"));
        picked(server, m, one, "profile", "primary[profile_for]", "profile_for", "profile_id");
        one.put("name", m.getOrDefault("primary[name]", ""));
        picked(server, m, one, "gender", "primary[gender]", "gender", "gender_id");
        one.put("date", dob[2]);
        one.put("month", dob[1]);
        one.put("year", dob[0]);
        picked(server, m, one, "mother_tongue", "primary[mother_tongue]", "mother_tongue", "mother_tongue_id");
        picked(server, m, one, "religion", "primary[religion]", "religion", "religion_id");
        picked(server, m, one, "caste", "primary[caste]", "caste", "caste_id");
        one.put("mobile", m.getOrDefault("primary[mobile1]", m.getOrDefault("mobile", "")));
        one.put("mail", m.getOrDefault("primary[email]", ""));
        picked(server, m, one, "marital_status", "primary[marital_status]", "marital_status", "marital_status_id");
        one.put("edit_status", "1");
        Map<String, String> two = new LinkedHashMap<>();
        two.put("userid", m.get("user_id"));
        two.put("sub_caste", m.getOrDefault("secondary[sub_caste]", ""));
        two.put("gothram", m.getOrDefault("secondary[gothram]", ""));
        String[][] twoFields = {{"height", "height"}, {"weight", "weight"}, {"body_type", "body_type"}, {"complexion", "complexion"},
                {"any_disability", "disability"}, {"rasi", "rasi"}, {"natchathiram", "star"}, {"having_dhosam", "having_dosham"},
                {"dhosam", "dosham"}, {"country", "country"}, {"state", "state"}, {"city", "city"}};
        for (String[] f : twoFields) {
            picked(server, m, two, f[0], "secondary[" + f[1] + "]", f[1], f[0] + "_id");
        }
        Map<String, String> three = new LinkedHashMap<>();
        three.put("userid", m.get("user_id"));
        String[][] threeFields = {{"eating_habit", "eating_habits"}, {"drinking_habit", "drinking_habits"}, {"smoking_habit", "smoking_habits"},
                {"education", "qualification"}, {"occupation", "occupation"}, {"employed", "employed_in"}, {"annual_income", "annual_income"},
                {"family_status", "family_status"}, {"family_type", "family_type"}, {"family_value", "family_value"},
                {"father_status", "father_status"}, {"mother_status", "mother_status"}, {"married_brothers", "married_brothers"},
                {"unmarried_brothers", "unmarried_brothers"}, {"married_sisters", "married_sisters"}, {"unmarried_sisters", "unmarried_sisters"}};
        for (String[] f : threeFields) {
            picked(server, m, three, f[0], "secondary[" + f[1] + "]", f[1], f[0] + "_id");
        }
        three.put("father_name", m.getOrDefault("secondary[father_name]", ""));
        three.put("mother_name", m.getOrDefault("secondary[mother_name]", ""));
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("userid", m.get("user_id"));
        picked(server, m, extra, "hobby", "secondary[hobby]", "hobby", "hobby_id");
        picked(server, m, extra, "work_country", "secondary[work_country]", "country", "work_country_id");
        picked(server, m, extra, "work_state", "secondary[work_state]", "state", "work_state_id");
        picked(server, m, extra, "work_city", "secondary[work_city]", "city", "work_city_id");
        extra.put("creator_name", m.getOrDefault("primary[creator_name]", ""));
        Map<String, String> district = new LinkedHashMap<>();
        district.put("userid", m.get("user_id"));
        picked(server, m, district, "district", "secondary[district]", "district", "district_id");
        String id = m.get("user_id");
        return new JSONArray().put(new JSONObject()
                .put("profile_one", insert("profile", one))
                .put("profile_two", insert("profile_two", two))
                .put("profile_three", insert("profile_three", three))
                .put("profile_four", insert("profile_four", Map.of("userid", id, "about", m.getOrDefault("secondary[aboutus]", ""))))
                .put("profile_extra", insert("profile_extra", extra))
                .put("district", insert("district", district))
                .put("profile_other", insert("profile_other", Map.of("userid", id, "is_child", "", "child_details", "", "assets", "", "expectations", "")))
                .put("profile_other_one", insert("profile_other_one", Map.of("userid", id, "marraige_urgency", "")))
                .put("profile_call_timing", insert("profile_call_timing", Map.of("userid", id, "call_timing_from", "", "call_timing_to", "")))
                .put("profile_division", insert("profile_division", Map.of("userid", id, "division", "", "division_id", ""))));
    }

    /** A picked field: the entry's English text from its list (the value itself when the list lacks it) and its id. */
    private static void picked(StandInServer server, Map<String, String> m, Map<String, String> row, String column, String key,
                               String list, String idColumn) {
        String value = m.getOrDefault(key, "");
        if (list.equals("hobby") || list.equals("dosham")) {
            // several picks, sent as a list "[1, 2]": their texts joined, the ids kept as that list
            java.util.List<String> ids = new java.util.ArrayList<>();
            java.util.List<String> texts = new java.util.ArrayList<>();
            for (String id : value.replaceAll("[\\[\\] ]", "").split(",")) {
                if (!id.isEmpty()) {
                    ids.add(id);
                    texts.add(masterText(server, list, id));
                }
            }
            row.put(column, String.join(", ", texts));
            row.put(idColumn, ids.toString());
            return;
        }
        row.put(column, masterText(server, list, value));
        row.put(idColumn, value);
    }

    /** The names of the picked ids ("4", or "[1, 2]" for several), joined. */
    private static String names(StandInServer server, String list, String value) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (String id : value.replaceAll("[\\[\\] ]", "").split(",")) {
            texts.add(masterText(server, list, id));
        }
        return String.join(", ", texts);
    }

    private static String masterText(StandInServer server, String list, String id) {
        String[] rows = LISTS.getOrDefault(list, new String[0]);
        return id.matches("\\d+") && Integer.parseInt(id) >= 1 && Integer.parseInt(id) <= rows.length ? entry(rows[Integer.parseInt(id) - 1])[0] : id;
    }

    /** One row's insert statement, the values quoted as SQL text. */
    private static String insert(String table, Map<String, String> row) {
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> e : row.entrySet()) {
            names.append(names.length() == 0 ? "" : ",").append(e.getKey());
            values.append(values.length() == 0 ? "" : ",").append("'").append(e.getValue().replace("'", "''")).append("'");
        }
        return "insert into " + table + "(" + names + ") values(" + values + ")";
    }

    static StandInServer.Reply array(JSONObject... rows) {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.put(row);
        }
        return StandInServer.Reply.json(array.toString());
    }
}
