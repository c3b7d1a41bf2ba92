package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The jobs library: the forum's API (/api/forum/*, on forum.example and jobs-api.example):
 * questions posted or edited ("forum_questions"), listed newest first (everyone's, or the
 * asker's own), the answers of a question ("forum_answers",
 * ten a page from the offset "limit"), and each user's like or dislike of an answer
 * ("forum_likes", one row per answer and employee), from which the answer counts are worked out.
 * The articles' API (/api/article/*, on jobs-api.example): the server's two tabs (everyone's
 * articles and the user's own, "myarticle"), articles added ("articles"), one article's page with
 * its like button, a like toggled per user ("article_likes") and an own article deleted.
 * The user is the employee_id that the app's interceptor adds to every request.
 * The jobs API (api.example/admin/api/index_v4_3.php, the "action" field picks the job): the
 * specialised jobs and learning videos of a category ("specialized_jobs", "learning_videos"),
 * ten a page from "load", and a view of one of them counted ("view_count"); admin/getdata.php
 * takes the same actions, and the testimonials: the server's districts ("get_district"), the
 * testimonials posted ("gettestimonial" with a name; kept in "testimonials"), listed newest first
 * ("get_testimonial", or "gettestimonial" with the page in "load", ten a page).
 * The jobs posted ("jobs"), found by the daily notifications' actions "favjobs", "search" and
 * "personalised_jobs"; one job ("single_job", with whether the employee applied) and the
 * applications ("apply_job", one per job and employee, kept in "job_applications"), listed by
 * "applied_jobs"; "popular_employers_list" the jobs of the employers who posted the most; the
 * launch's "app_info" (kept in "jobs_app_opens"). The pick lists of index_v4.php (job titles,
 * skills, education groups and degrees) are the maker's, shipped as {@link #TITLES},
 * {@link #SKILLS} and {@link #EDUCATION} and filled when empty.
 * The sign-up (api.example/jobspro/api/auth/*): "register" issues a 6-digit OTP to a valid mobile
 * number ("jobs_otps"), "login" checks the last OTP issued to it and answers with the user
 * ("jobs_users", one per number and user type; "user" tells a new one from an existing one);
 * "change/register" and "change/login" do the same for a signed-in employer's new number.
 */
public class JobsRoutes implements StandInServer.Routes {

    /** The job types that the filter offers: this list, then any other that a posted job names. */
    static final String[] JOB_TYPES = {"Full Time", "Part Time", "Contract", "Internship", "Work From Home", "Freelance"};

    /** The maker's job titles (id, title, Tamil, final_id, category_id, category_name), skills and education groups with their degrees (group id, group, then degree id and name pairs). */
    static final String[][] TITLES = {{"1", "Driver", "ஓட்டுநர்", "101", "1", "Transport"}, {"2", "Accountant", "கணக்காளர்", "201", "2", "Accounts"},
            {"3", "Sales Executive", "விற்பனை நிர்வாகி", "301", "3", "Sales"}, {"4", "Teacher", "ஆசிரியர்", "401", "4", "Education"}};
    static final String[] SKILLS = {"Driving", "Tally", "Communication", "MS Office", "Teaching"};
    static final String[][] EDUCATION = {{"1", "School", "11", "SSLC", "12", "HSC"}, {"2", "UG", "21", "B.A", "22", "B.Sc", "23", "B.Com"},
            {"3", "PG", "31", "M.A", "32", "M.Sc"}, {"4", "Diploma", "41", "Diploma in Engineering"}};

    /** Fills each of the maker's pick lists that is empty from the shipped lists (a group's degrees with it). */
    static synchronized void shipLists(StandInServer server) {
        if (server.store.table("job_titles").isEmpty()) {
            for (String[] t : TITLES) {
                server.store.insert("job_titles", Map.of("id", t[0], "title", t[1], "tamil", t[2], "final_id", t[3], "category_id", t[4], "category_name", t[5]));
            }
        }
        if (server.store.table("job_skills").isEmpty()) {
            for (int i = 0; i < SKILLS.length; i++) {
                server.store.insert("job_skills", Map.of("id", String.valueOf(i + 1), "title", SKILLS[i]));
            }
        }
        if (server.store.table("education_groups").isEmpty()) {
            for (String[] group : EDUCATION) {
                server.store.insert("education_groups", Map.of("id", group[0], "item", group[1]));
                for (int i = 2; i < group.length; i += 2) {
                    server.store.insert("education_degrees", Map.of("id", group[i], "item", group[i + 1], "group_id", group[0]));
                }
            }
        }
    }

    static JSONArray reply(JSONObject item) {
        return new JSONArray().put(item);
    }

    @Override
    public void register(StandInServer server) {
        registerArticles(server);
        registerJobs(server);
        registerAuth(server);
        server.route("/admin/api/index_v4.php", request -> {
            shipLists(server);
            return profileOptions(server);
        });
        server.route("/api/forum/post_question", request -> {
            String content = request.param("forumContent").trim();
            JSONObject out = new JSONObject();
            if (content.isEmpty()) {
                out.put("adStatus", false).put("message", "Please enter your question");
                return StandInServer.Reply.json(reply(out).toString());
            }
            List<Map<String, String>> existing = server.store.find("forum_questions", "id", request.param("forum_id"));
            if (!existing.isEmpty()) {
                existing.get(0).put("forumContent", content);
                out.put("adStatus", true).put("message", "Question updated");
            } else {
                server.store.insert("forum_questions", Map.of("forumContent", content, "type", request.param("type"),
                        "isVerify", request.param("isVerify"), "cdate", request.param("cdate"), "employee_id", request.param("employee_id")));
                out.put("adStatus", true).put("message", "Question created");
            }
            return StandInServer.Reply.json(reply(out).toString());
        });

        server.route("/api/forum/all_posts", request -> questions(server, null));
        server.route("/api/forum/your_posts", request -> questions(server, request.param("employee_id")));

        server.route("/api/forum/view_answers", request -> {
            String forumId = request.param("question");
            String employee = request.param("employee_id");
            List<Map<String, String>> answers = server.store.find("forum_answers", "frId", forumId);
            int offset = request.param("limit").isEmpty() ? 0 : Math.max(0, Integer.parseInt(request.param("limit")));
            JSONArray page = new JSONArray();
            for (int i = offset; i < answers.size() && i < offset + 10; i++) {
                page.put(answerJson(server, answers.get(i), employee));
            }
            JSONObject out = new JSONObject();
            out.put("adStatus", page.length() > 0);
            out.put("resData", page);
            out.put("ansCount", new JSONArray().put(new JSONObject().put("ansCount", answers.size())));
            return StandInServer.Reply.json(reply(out).toString());
        });

        server.route("/api/forum/like_dislike", request -> {
            String answerId = request.param("answer_id");
            String employee = request.param("employee_id");
            String like = "1".equals(request.param("likeKey")) ? "1" : "0";
            String dislike = "1".equals(request.param("dislikeKey")) && "0".equals(like) ? "1" : "0";
            JSONObject out = new JSONObject();
            if (server.store.find("forum_answers", "answerId", answerId).isEmpty()) {
                out.put("adStatus", false).put("message", "No such answer");
                return StandInServer.Reply.json(reply(out).toString());
            }
            Map<String, String> mark = null;
            for (Map<String, String> row : server.store.find("forum_likes", "answer_id", answerId)) {
                if (employee.equals(row.get("employee_id"))) {
                    mark = row;
                }
            }
            if (mark == null) {
                server.store.insert("forum_likes", Map.of("answer_id", answerId, "forum_id", request.param("forum_id"),
                        "employee_id", employee, "likeKey", like, "dislikeKey", dislike));
            } else {
                mark.put("likeKey", like);
                mark.put("dislikeKey", dislike);
            }
            out.put("adStatus", true).put("likeKey", like).put("dislikeKey", dislike);
            return StandInServer.Reply.json(reply(out).toString());
        });
    }

    /** The rows of a table of one category, ten a page, as {"list": [...]}. */
    static StandInServer.Reply page(StandInServer server, String table, StandInServer.Request request, String... fields) throws Exception {
        List<Map<String, String>> rows = server.store.find(table, "category", request.param("category"));
        int page = request.param("load").isEmpty() ? 0 : Integer.parseInt(request.param("load"));
        Map<String, Integer> posted = new java.util.HashMap<>();
        for (Map<String, String> job : rows) {
            if (job.containsKey("employer")) {
                posted.merge(job.get("employer"), 1, Integer::sum);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = page * 10; i < rows.size() && i < page * 10 + 10; i++) {
            JSONObject item = new JSONObject();
            for (String field : fields) {
                item.put(field, rows.get(i).getOrDefault(field, ""));
            }
            list.put(item);
        }
        return StandInServer.Reply.json(new JSONObject().put("list", list).toString());
    }

    /** The server's own district table (id, name). */
    static final String[][] DISTRICTS = {{"1", "Chennai"}, {"2", "Madurai"}, {"3", "Salem"}};

    static StandInServer.Reply testimonials(StandInServer server, int page) throws Exception {
        List<Map<String, String>> rows = server.store.table("testimonials");
        JSONArray list = new JSONArray();
        int from = rows.size() - 1 - page * 10;
        for (int i = from; i >= 0 && i > from - 10; i--) {
            Map<String, String> row = rows.get(i);
            JSONObject item = new JSONObject();
            for (String field : new String[]{"name", "image", "description", "date", "selected_designation", "selected_company",
                    "district_name", "selected_company_address", "phonenumber", "app_use_duration"}) {
                item.put(field, row.getOrDefault(field, ""));
            }
            list.put(item);
        }
        return StandInServer.Reply.json(new JSONObject().put("list", list).toString());
    }

    static StandInServer.Reply postTestimonial(StandInServer server, StandInServer.Request request) throws Exception {
        if (request.param("name").trim().isEmpty() || request.param("description").trim().isEmpty()) {
            return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", "failed")).toString());
        }
        String districtName = "";
        for (String[] district : DISTRICTS) {
            if (district[0].equals(request.param("dist_id"))) {
                districtName = district[1];
            }
        }
        Map<String, String> row = new java.util.LinkedHashMap<>();
        row.put("name", request.param("name"));
        row.put("description", request.param("description"));
        row.put("district_name", districtName);
        row.put("phonenumber", request.param("mobile_number"));
        row.put("selected_company", request.param("selected_company"));
        row.put("selected_date", request.param("selected_date"));
        row.put("selected_company_address", request.param("selected_company_address"));
        row.put("selected_designation", request.param("selected_designation"));
        row.put("app_use_duration", request.param("app_use_duration"));
        row.put("image", request.param("profile_photo").isEmpty() ? "" : "testimonial/" + (server.store.table("testimonials").size() + 1) + ".webp");
        row.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        row.put("emp_id", request.param("emp_id"));
        server.store.insert("testimonials", row);
        return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", "success")).toString());
    }

    static void registerJobs(StandInServer server) {
        StandInServer.Handler jobsApi = request -> {
            shipLists(server);
            switch (request.param("action")) {
                case "specialized_jobs":
                    return page(server, "specialized_jobs", request, "id", "title", "description", "job_id", "expiry_date");
                case "learning_videos":
                    return page(server, "learning_videos", request, "id", "title", "description", "url");
                case "get_district": {
                    JSONArray list = new JSONArray();
                    for (String[] district : DISTRICTS) {
                        list.put(new JSONObject().put("dist_id", Integer.parseInt(district[0])).put("dist", district[1]));
                    }
                    return StandInServer.Reply.json(new JSONObject().put("list", list).toString());
                }
                case "get_testimonial":
                    return testimonials(server, 0);
                case "gettestimonial":
                    if (request.params.containsKey("name")) {
                        return postTestimonial(server, request);
                    }
                    return testimonials(server, request.param("load").isEmpty() ? 0 : Integer.parseInt(request.param("load")));
                case "view_count": {
                    String table = request.param("table");
                    List<Map<String, String>> rows = "specialized_jobs".equals(table) || "learning_videos".equals(table)
                            ? server.store.find(table, "id", request.param("id")) : List.of();
                    if (rows.isEmpty()) {
                        return StandInServer.Reply.json(new JSONObject().put("status", false).toString());
                    }
                    Map<String, String> row = rows.get(0);
                    row.put("views", String.valueOf(Integer.parseInt(row.getOrDefault("views", "0")) + 1));
                    return StandInServer.Reply.json(new JSONObject().put("status", true).put("views", row.get("views")).toString());
                }
                case "single_job": {
                    JSONArray list = new JSONArray();
                    for (Map<String, String> job : server.store.find("jobs", "id", request.param("job_id"))) {
                        JSONObject item = new JSONObject(job);
                        item.put("applied", applied(server, request) ? "1" : "0");
                        list.put(item);
                    }
                    return StandInServer.Reply.json(new JSONObject().put("status", list.length() > 0).put("list", list).toString());
                }
                case "apply_job": {
                    JSONObject out = new JSONObject();
                    if (server.store.find("jobs", "id", request.param("job_id")).isEmpty()) {
                        out.put("status", false).put("message", "No such job");
                    } else if (applied(server, request)) {
                        out.put("status", false).put("message", "Already applied");
                    } else {
                        server.store.insert("job_applications", Map.of("job_id", request.param("job_id"), "employee_id", request.param("employee_id")));
                        out.put("status", true).put("message", "Applied");
                    }
                    return StandInServer.Reply.json(out.toString());
                }
                case "getjobtype":
                    return choices(server, "job_type", null);
                case "getjobcat":
                    return choices(server, "category", null);
                case "get_dist_count":
                    return choices(server, "district", null);
                case "getskills":
                    return choices(server, "skills", null);
                case "getexperience":
                    return choices(server, "experience", null);
                case "getworkmode":
                    return choices(server, "workmode", null);
                case "getqualification":
                    return choices(server, "qualification", null);
                case "getcourse":
                    return choices(server, "course", request.param("qualification"));
                case "app_info":
                    // the launch: the device's open is kept; the maker has no what's-new text to show
                    server.store.insert("jobs_app_opens", Map.of("android_id", request.param("android_id"), "employee_id", request.param("employee_id"),
                            "user_type", request.param("user_type"), "date", request.param("date")));
                    return StandInServer.Reply.json(new JSONObject().put("status", true).put("whatsnew", "").toString());
                case "last_login":
                    server.store.insert("jobs_logins", Map.of("android_id", request.param("android_id"), "vcode", request.param("vcode")));
                    return StandInServer.Reply.json(new JSONObject().put("status", true).toString());
                case "favjobs":
                case "search":
                case "getjobs":
                case "personalised_jobs":
                case "govt_jobs":
                case "old_jobs":
                case "applied_jobs":
                case "popular_employers_list":
                    return jobs(server, request);
                case "home_tabs":
                    return homeTabs(server, request);
                case "employer_home":
                    return employerHome(server, request);
                case "get_profile":
                case "update_profile":
                case "delete_profile":
                case "upload_resume":
                    return profile(server, request);
                case "first_time":
                case "send_otp":
                case "verify_otp":
                case "register_profile":
                case "simple_register":
                    return employeeSignUp(server, request);
                default:
                    return StandInServer.Reply.json(new JSONObject().put("status", false).put("message", "unknown action").toString());
            }
        };
        server.route("/admin/api/index_v4_3.php", jobsApi);
        server.route("/admin/getdata.php", jobsApi);
    }

    /**
     * The posted jobs ("jobs"), newest first, ten a page from "load": "favjobs" gives the ids in
     * "fav"; "search" (and "getjobs") those whose title has the words of "key" and that hold the
     * placement filter's chosen values; "personalised_jobs" those whose title has the job search's
     * words ("key" or "firebase_key"), else those in the employee's native district or of their
     * qualification; "govt_jobs" those of the government category; "old_jobs" those past their
     * last date.
     */
    static StandInServer.Reply jobs(StandInServer server, StandInServer.Request request) throws Exception {
        List<Map<String, String>> rows = server.store.table("jobs");
        java.util.Set<String> fav = new java.util.HashSet<>(java.util.Arrays.asList(request.param("fav").split(",")));
        String key = request.param("key").trim().toLowerCase(java.util.Locale.ROOT);
        int page = request.param("load").isEmpty() ? 0 : Integer.parseInt(request.param("load"));
        Map<String, Integer> posted = new java.util.HashMap<>();
        for (Map<String, String> job : rows) {
            if (job.containsKey("employer")) {
                posted.merge(job.get("employer"), 1, Integer::sum);
            }
        }
        JSONArray list = new JSONArray();
        int skipped = 0;
        for (int i = rows.size() - 1; i >= 0 && list.length() < 10; i--) {
            Map<String, String> job = rows.get(i);
            boolean match;
            switch (request.param("action")) {
                case "favjobs":
                    match = fav.contains(job.get("id"));
                    break;
                case "search":
                case "getjobs":
                    match = true;
                    for (String word : key.split("\\s+")) {
                        match &= job.getOrDefault("title", "").toLowerCase(java.util.Locale.ROOT).contains(word);
                    }
                    // The placement filter's chosen values (comma lists): a job matches each one given.
                    String[][] chosen = {{"skill", "skills"}, {"district_wise", "district"}, {"qualification", "course"}, {"experience", "experience"},
                            {"mode", "job_type"}, {"job-cat", "category"}, {"workmode", "workmode"}};
                    for (String[] filter : chosen) {
                        if (!request.param(filter[0]).isEmpty()) {
                            java.util.List<String> values = java.util.Arrays.asList(job.getOrDefault(filter[1], "").split(","));
                            boolean any = false;
                            for (String value : request.param(filter[0]).split(",")) {
                                any |= values.contains(value);
                            }
                            match &= any;
                        }
                    }
                    break;
                case "govt_jobs":
                    match = "govt".equals(job.get("category"));
                    break;
                case "applied_jobs":
                    match = false;
                    for (Map<String, String> application : server.store.find("job_applications", "job_id", job.get("id"))) {
                        match |= application.get("employee_id").equals(request.param("employee_id"));
                    }
                    break;
                case "popular_employers_list":
                    // the jobs of the employers who posted the most
                    match = job.containsKey("employer") && posted.get(job.get("employer")).equals(java.util.Collections.max(posted.values()));
                    break;
                case "old_jobs":
                    match = !job.getOrDefault("expiry_date", "").isEmpty()
                            && job.get("expiry_date").compareTo(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())) < 0;
                    break;
                default:
                    if (!request.param("key").isEmpty() || !request.param("firebase_key").isEmpty()) {
                        // The job search's words (typed, or a picked suggestion), URL-encoded
                        String words = java.net.URLDecoder.decode(request.param("key") + " " + request.param("firebase_key"), java.nio.charset.StandardCharsets.UTF_8)
                                .trim().toLowerCase(java.util.Locale.ROOT);
                        match = true;
                        for (String word : words.split("\\s+")) {
                            match &= job.getOrDefault("title", "").toLowerCase(java.util.Locale.ROOT).contains(word);
                        }
                        break;
                    }
                    match = job.getOrDefault("district", "").equals(request.param("native_district"))
                            || (!request.param("qualification").isEmpty() && job.getOrDefault("qualification", "").equals(request.param("qualification")));
            }
            if (match && skipped++ >= page * 10) {
                JSONObject item = new JSONObject();
                for (Map.Entry<String, String> field : job.entrySet()) {
                    item.put(field.getKey(), field.getValue());
                }
                if (job.containsKey("employer")) {
                    java.util.List<String> same = new java.util.ArrayList<>();
                    for (Map<String, String> other : rows) {
                        if (job.get("employer").equals(other.get("employer"))) {
                            same.add(other.get("id"));
                        }
                    }
                    item.put("fav", String.join(",", same));
                }
                list.put(item);
            }
        }
        return StandInServer.Reply.json(new JSONObject().put("status", list.length() > 0).put("list", list).toString());
    }

    /**
     * The employee home's tabs: "All jobs" (a search with no words), then one a district that the
     * posted jobs name, in the order first posted (each lists that district's jobs).
     */
    static StandInServer.Reply homeTabs(StandInServer server, StandInServer.Request request) throws Exception {
        JSONArray tabs = new JSONArray();
        tabs.put(new JSONObject().put("name", "All jobs").put("params", new JSONObject().put("action", "search").put("key", "")));
        java.util.Set<String> districts = new java.util.LinkedHashSet<>();
        for (Map<String, String> job : server.store.table("jobs")) {
            if (!job.getOrDefault("district", "").isEmpty()) {
                districts.add(job.get("district"));
            }
        }
        for (String district : districts) {
            String name = district;
            for (String[] known : DISTRICTS) {
                if (known[0].equals(district)) {
                    name = known[1];
                }
            }
            tabs.put(new JSONObject().put("name", name).put("params", new JSONObject().put("action", "personalised_jobs").put("native_district", district)));
        }
        return StandInServer.Reply.json(new JSONObject().put("status", true).put("tabs", tabs).toString());
    }

    /**
     * The employer's next screen after the splash: a signed-in employer (id and token match a
     * registered employer) with a company goes home, one without a company registers it; no one
     * signed in signs in (the employer sign-in screen).
     */
    static StandInServer.Reply employerHome(StandInServer server, StandInServer.Request request) throws Exception {
        JSONObject out = new JSONObject();
        for (Map<String, String> user : server.store.find("jobs_users", "id", request.param("employer_id"))) {
            if ("EMPLOYER".equals(user.get("user_type")) && user.get("token").equals(request.param("token"))) {
                boolean company = !server.store.find("jobs_companies", "employer_id", user.get("id")).isEmpty();
                out.put("status", true)
                        .put("activity", "brinoria.jobs.career.jobslibrary.employer.activity." + (company ? "Employer_Dynamic_Home_Activity" : "Employer_Company_Register"))
                        .put("url", "https://api.example/jobspro/employer/" + (company ? "home" : "company") + "?employer_id=" + user.get("id"));
                return StandInServer.Reply.json(out.toString());
            }
        }
        return StandInServer.Reply.json(out.put("status", false).put("message", "Not signed in")
                .put("activity", "brinoria.jobs.career.jobslibrary.employer.activity.Employer_Register_Activity").put("url", "").toString());
    }

    /**
     * A placement filter list: the distinct values of a field of the posted jobs (comma lists
     * split), in order, each with a 1-based id and its number of jobs; for courses, only those
     * of jobs of the qualification whose id is given.
     */
    static StandInServer.Reply choices(StandInServer server, String field, String qualificationId) throws Exception {
        String qualification = null;
        if (qualificationId != null) {
            java.util.List<String> qualifications = distinct(server.store.table("jobs"), "qualification");
            int index = qualificationId.matches("\\d+") ? Integer.parseInt(qualificationId) - 1 : -1;
            qualification = index >= 0 && index < qualifications.size() ? qualifications.get(index) : "";
        }
        List<Map<String, String>> jobs = new java.util.ArrayList<>();
        for (Map<String, String> job : server.store.table("jobs")) {
            if (qualification == null || qualification.equals(job.get("qualification"))) {
                jobs.add(job);
            }
        }
        JSONArray list = new JSONArray();
        java.util.List<String> values = distinct(jobs, field);
        if (field.equals("job_type")) {
            java.util.Set<String> types = new java.util.LinkedHashSet<>(java.util.Arrays.asList(JOB_TYPES));
            types.addAll(values);
            values = new java.util.ArrayList<>(types);
        }
        for (int i = 0; i < values.size(); i++) {
            int count = 0;
            for (Map<String, String> job : jobs) {
                count += java.util.Arrays.asList(job.getOrDefault(field, "").split(",")).contains(values.get(i)) ? 1 : 0;
            }
            list.put(new JSONObject().put("id", String.valueOf(i + 1)).put("title", values.get(i)).put("english_title", values.get(i))
                    .put("course", values.get(i)).put("count", count));
        }
        return StandInServer.Reply.json(new JSONObject().put("status", true).put("list", list).toString());
    }

    static java.util.List<String> distinct(List<Map<String, String>> jobs, String field) {
        java.util.Set<String> values = new java.util.LinkedHashSet<>();
        for (Map<String, String> job : jobs) {
            for (String value : job.getOrDefault(field, "").split(",")) {
                if (!value.isEmpty()) {
                    values.add(value);
                }
            }
        }
        return new java.util.ArrayList<>(values);
    }

    static boolean applied(StandInServer server, StandInServer.Request request) {
        for (Map<String, String> row : server.store.find("job_applications", "job_id", request.param("job_id"))) {
            if (row.get("employee_id").equals(request.param("employee_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The employer whose token the request carries as its bearer, or null. */
    static Map<String, String> employerOf(StandInServer server, StandInServer.Request request) {
        for (Map<String, String> user : server.store.find("jobs_users", "user_type", "EMPLOYER")) {
            if (request.authorization.equals("Bearer " + user.get("token"))) {
                return user;
            }
        }
        return null;
    }

    static void registerAuth(StandInServer server) {
        server.route("/jobspro/api/auth/register", request -> {
            String mobile = request.param("phonenumber");
            if (!mobile.matches("[6-9]\\d{9}")) {
                return StandInServer.Reply.json(new JSONObject().put("status", false).put("message", "Enter Valid Phone Number").toString());
            }
            server.store.insert("jobs_otps", Map.of("phonenumber", mobile, "otp", RentalRoutes.otp(), "user_type", request.param("user_type")));
            return StandInServer.Reply.json(new JSONObject().put("status", true).put("message", "OTP sent").toString());
        });
        server.route("/jobspro/api/auth/login", request -> {
            String mobile = request.param("phonenumber");
            String type = request.param("user_type");
            List<Map<String, String>> issued = server.store.find("jobs_otps", "phonenumber", mobile);
            if (issued.isEmpty() || !issued.get(issued.size() - 1).get("otp").equals(request.param("otp"))) {
                return StandInServer.Reply.json(new JSONObject().put("status", false).put("message", "Invalid OTP").toString());
            }
            server.store.table("jobs_otps").removeAll(issued);
            Map<String, String> user = null;
            for (Map<String, String> row : server.store.find("jobs_users", "phonenumber", mobile)) {
                if (type.equals(row.get("user_type"))) {
                    user = row;
                }
            }
            String state = user == null ? "NEWUSER" : "EXISTINGUSER";
            if (user == null) {
                user = server.store.insert("jobs_users", Map.of("phonenumber", mobile, "user_type", type,
                        "token", java.util.UUID.randomUUID().toString()));
            }
            return StandInServer.Reply.json(new JSONObject().put("status", true).put("id", user.get("id"))
                    .put("token", user.get("token")).put("user", state).toString());
        });
        // a signed-in employer (its token as the bearer) moves to a new number, confirmed by the OTP sent to it
        server.route("/jobspro/api/auth/change/register", request -> {
            String mobile = request.param("phonenumber");
            String refused = employerOf(server, request) == null ? "Not signed in" : !mobile.matches("[6-9]\\d{9}") ? "Enter Valid Phone Number"
                    : !server.store.find("jobs_users", "phonenumber", mobile).isEmpty() ? "This number is already registered" : null;
            if (refused != null) {
                return StandInServer.Reply.json(new JSONObject().put("status", false).put("message", refused).toString());
            }
            server.store.insert("jobs_otps", Map.of("phonenumber", mobile, "otp", RentalRoutes.otp(), "user_type", "EMPLOYER"));
            return StandInServer.Reply.json(new JSONObject().put("status", true).put("message", "OTP sent").toString());
        });
        server.route("/jobspro/api/auth/change/login", request -> {
            String mobile = request.param("phonenumber");
            Map<String, String> employer = employerOf(server, request);
            List<Map<String, String>> issued = server.store.find("jobs_otps", "phonenumber", mobile);
            if (employer == null || issued.isEmpty() || !issued.get(issued.size() - 1).get("otp").equals(request.param("otp"))) {
                return StandInServer.Reply.json(new JSONObject().put("status", false).put("message", "Invalid OTP").toString());
            }
            server.store.table("jobs_otps").removeAll(issued);
            employer.put("phonenumber", mobile);
            return StandInServer.Reply.json(new JSONObject().put("status", true).put("id", employer.get("id"))
                    .put("token", employer.get("token")).put("user", "EXISTINGUSER").toString());
        });
    }

    static final String ARTICLE_API = "https://jobs-api.example/api/";

    static JSONObject link(String path, JSONObject params) throws Exception {
        return new JSONObject().put("url", ARTICLE_API + path).put("params", params);
    }

    static boolean liked(StandInServer server, String articleId, String employee) {
        for (Map<String, String> row : server.store.find("article_likes", "article_id", articleId)) {
            if (employee.equals(row.get("employee_id"))) {
                return true;
            }
        }
        return false;
    }

    static void registerArticles(StandInServer server) {
        server.route("/api/article/tabs", request -> {
            JSONArray tabs = new JSONArray()
                    .put(new JSONObject().put("title", "All").put("onClick", link("article/list", new JSONObject().put("tab", "all"))))
                    .put(new JSONObject().put("title", "My Articles").put("onClick", link("article/list", new JSONObject().put("tab", "myarticle"))));
            return StandInServer.Reply.json(new JSONObject().put("title", "Articles").put("tab", tabs).toString());
        });

        server.route("/api/article/list", request -> {
            String employee = request.param("employee_id");
            boolean mine = "myarticle".equals(request.param("tab"));
            JSONArray out = new JSONArray();
            List<Map<String, String>> rows = server.store.table("articles");
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, String> row = rows.get(i);
                if (mine && !employee.equals(row.get("employee_id"))) {
                    continue;
                }
                JSONObject onClick = link("article/view", new JSONObject().put("id", row.get("id")));
                onClick.put("showMyComment", mine ? "1" : "0");
                out.put(new JSONObject().put("title", row.get("title")).put("description", row.get("description"))
                        .put("companyName", row.getOrDefault("companyName", "")).put("cdate", row.getOrDefault("cdate", ""))
                        .put("like", server.store.find("article_likes", "article_id", row.get("id")).size()).put("onClick", onClick));
            }
            return StandInServer.Reply.json(out.toString());
        });

        server.route("/api/article/view", request -> {
            String id = request.param("id");
            String employee = request.param("employee_id");
            List<Map<String, String>> found = server.store.find("articles", "id", id);
            if (found.isEmpty()) {
                return StandInServer.Reply.notFound();
            }
            Map<String, String> article = found.get(0);
            switch (request.param("action")) {
                case "like": {
                    boolean was = liked(server, id, employee);
                    if (was) {
                        server.store.table("article_likes").removeIf(row -> id.equals(row.get("article_id")) && employee.equals(row.get("employee_id")));
                    } else {
                        server.store.insert("article_likes", Map.of("article_id", id, "employee_id", employee));
                    }
                    return StandInServer.Reply.json(new JSONObject().put("likeStatus", was ? 0 : 1).toString());
                }
                case "delete": {
                    boolean own = employee.equals(article.get("employee_id"));
                    if (own) {
                        server.store.table("articles").remove(article);
                    }
                    return StandInServer.Reply.json(new JSONObject().put("status", own)
                            .put("message", own ? "Article deleted" : "Only your own articles can be deleted").toString());
                }
                default: {
                    JSONObject like = new JSONObject().put("title", "Like")
                            .put("onClick", link("article/view", new JSONObject().put("id", id).put("event", liked(server, id, employee) ? 1 : 0)));
                    JSONObject out = new JSONObject().put("title", article.get("title")).put("description", article.get("description"))
                            .put("companyName", article.getOrDefault("companyName", "")).put("address", article.getOrDefault("address", ""))
                            .put("like", server.store.find("article_likes", "article_id", id).size()).put("button", new JSONArray().put(like));
                    return StandInServer.Reply.json(new JSONArray().put(out).toString());
                }
            }
        });

        server.route("/api/article/add", request -> {
            String title = request.param("title").trim();
            String description = request.param("description").trim();
            if (title.isEmpty() || description.isEmpty()) {
                return StandInServer.Reply.json(new JSONObject().put("status", false).put("message", "Please enter a title and your article").toString());
            }
            server.store.insert("articles", Map.of("title", title, "description", description, "employee_id", request.param("employee_id")));
            return StandInServer.Reply.json(new JSONObject().put("status", true).put("message", "Article added").toString());
        });
    }

    /** The questions, newest first, with their answer counts; only the asker's own when asker is set. */
    static StandInServer.Reply questions(StandInServer server, String asker) throws Exception {
        JSONArray out = new JSONArray();
        List<Map<String, String>> rows = server.store.table("forum_questions");
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, String> row = rows.get(i);
            if (asker != null && !asker.equals(row.get("employee_id"))) {
                continue;
            }
            out.put(new JSONObject().put("forumId", Integer.parseInt(row.get("id"))).put("forumContent", row.get("forumContent"))
                    .put("companyName", row.getOrDefault("companyName", "")).put("profilePic", row.getOrDefault("profilePic", ""))
                    .put("cdate", row.get("cdate")).put("answerCount", server.store.find("forum_answers", "frId", row.get("id")).size()));
        }
        return StandInServer.Reply.json(out.toString());
    }

    /** An answer with its counts from the marks, and this employee's own marks. */
    static JSONObject answerJson(StandInServer server, Map<String, String> answer, String employee) throws Exception {
        int likes = 0;
        int dislikes = 0;
        int mine = 0;
        int mineDislike = 0;
        for (Map<String, String> row : server.store.find("forum_likes", "answer_id", answer.get("answerId"))) {
            likes += "1".equals(row.get("likeKey")) ? 1 : 0;
            dislikes += "1".equals(row.get("dislikeKey")) ? 1 : 0;
            if (employee.equals(row.get("employee_id"))) {
                mine = "1".equals(row.get("likeKey")) ? 1 : 0;
                mineDislike = "1".equals(row.get("dislikeKey")) ? 1 : 0;
            }
        }
        JSONObject out = new JSONObject();
        out.put("answerId", Integer.parseInt(answer.get("answerId")));
        out.put("frId", Integer.parseInt(answer.get("frId")));
        out.put("answer", answer.getOrDefault("answer", ""));
        out.put("companyName", answer.getOrDefault("companyName", ""));
        out.put("profilePic", answer.getOrDefault("profilePic", ""));
        out.put("cdate", answer.getOrDefault("cdate", ""));
        out.put("likesCount", likes);
        out.put("dislikesCount", dislikes);
        out.put("empLikes", mine);
        out.put("empDislikes", mineDislike);
        return out;
    }

    // The employee's profile (kept in "jobs_profiles", one row per employee_id, over the sign-up's
    // "jobs_users" row) and the lists its choices come from: districts, job titles
    // ("job_titles": id, title, tamil, final_id, category_id, category_name), skills ("job_skills":
    // id, title), education groups ("education_groups": id, item) and their degrees
    // ("education_degrees": id, item, group_id).

    static StandInServer.Reply profileOptions(StandInServer server) throws Exception {
        JSONArray districts = new JSONArray();
        for (String[] district : DISTRICTS) {
            districts.put(new JSONObject().put("id", district[0]).put("title", district[1]));
        }
        JSONArray titles = new JSONArray();
        for (Map<String, String> row : server.store.table("job_titles")) {
            titles.put(new JSONObject().put("id", row.get("id")).put("title", row.get("title")).put("tamil", row.getOrDefault("tamil", ""))
                    .put("final_id", row.getOrDefault("final_id", "")).put("category_id", row.getOrDefault("category_id", "")));
        }
        JSONArray skills = new JSONArray();
        for (Map<String, String> row : server.store.table("job_skills")) {
            skills.put(new JSONObject().put("id", row.get("id")).put("title", row.get("title")));
        }
        JSONArray education = new JSONArray();
        for (Map<String, String> group : server.store.table("education_groups")) {
            JSONArray degrees = new JSONArray();
            for (Map<String, String> degree : server.store.find("education_degrees", "group_id", group.get("id"))) {
                degrees.put(new JSONObject().put("id", Integer.parseInt(degree.get("id"))).put("item", degree.get("item")));
            }
            education.put(new JSONObject().put("id", Integer.parseInt(group.get("id"))).put("item", group.get("item")).put("list", degrees));
        }
        return StandInServer.Reply.json(new JSONObject().put("district", districts).put("category", titles).put("skills", skills)
                .put("education", education).toString());
    }

    static String name(StandInServer server, String table, String field, String id) {
        List<Map<String, String>> rows = server.store.find(table, "id", id);
        return rows.isEmpty() ? "" : rows.get(0).getOrDefault(field, "");
    }

    static StandInServer.Reply profile(StandInServer server, StandInServer.Request request) throws Exception {
        String employee = request.param("employee_id");
        List<Map<String, String>> users = server.store.find("jobs_users", "id", employee);
        List<Map<String, String>> rows = server.store.find("jobs_profiles", "employee_id", employee);
        JSONObject out = new JSONObject();
        if (users.isEmpty() && rows.isEmpty()) {
            return StandInServer.Reply.json(out.put("status", false).put("message", "No such employee").toString());
        }
        switch (request.param("action")) {
            case "get_profile": {
                JSONObject profile = new JSONObject().put("employee_id", employee).put("education", "{}");
                if (!users.isEmpty()) {
                    profile.put("mobile1", users.get(0).get("phonenumber"));
                }
                if (!rows.isEmpty()) {
                    for (Map.Entry<String, String> field : rows.get(0).entrySet()) {
                        if (!"id".equals(field.getKey())) {
                            profile.put(field.getKey(), field.getValue());
                        }
                    }
                }
                return StandInServer.Reply.json(out.put("status", true).put("profile", profile).toString());
            }
            case "delete_profile":
                server.store.table("jobs_profiles").removeAll(rows);
                return StandInServer.Reply.json(out.put("status", true).put("message", "Profile deleted").toString());
            case "upload_resume": {
                Map<String, String> row = rows.isEmpty() ? server.store.insert("jobs_profiles", Map.of("employee_id", employee)) : rows.get(0);
                row.put("resume", "https://api.example/uploads/resume/" + request.param("resume"));
                return StandInServer.Reply.json(out.put("status", true).put("message", "Resume uploaded").toString());
            }
            default:
                break;
        }
        Map<String, String> row = rows.isEmpty() ? server.store.insert("jobs_profiles", Map.of("employee_id", employee)) : rows.get(0);
        // The form's indexed fields (category[cat][n][id], education[n][..], language[id][..],
        // experience[n][..]) become the nested objects that the profile is read back in.
        JSONObject category = new JSONObject();
        java.util.TreeMap<Integer, JSONObject> education = new java.util.TreeMap<>();
        JSONObject language = new JSONObject();
        java.util.TreeMap<Integer, JSONObject> experience = new java.util.TreeMap<>();
        java.util.regex.Pattern indexed = java.util.regex.Pattern.compile("(\\w+)\\[([^\\]]*)\\]\\[([^\\]]*)\\](?:\\[([^\\]]*)\\])?");
        for (Map.Entry<String, String> field : request.params.entrySet()) {
            java.util.regex.Matcher key = indexed.matcher(field.getKey());
            if (!key.matches()) {
                if (!"action".equals(field.getKey()) && !"employee_id".equals(field.getKey())) {
                    row.put(field.getKey(), field.getValue());
                }
                continue;
            }
            switch (key.group(1)) {
                case "category": {
                    JSONObject group = category.optJSONObject(key.group(2));
                    if (group == null) {
                        category.put(key.group(2), group = new JSONObject());
                    }
                    JSONObject entry = group.optJSONObject(key.group(3));
                    if (entry == null) {
                        group.put(key.group(3), entry = new JSONObject());
                    }
                    entry.put(key.group(4), field.getValue());
                    if ("id".equals(key.group(4))) {
                        entry.put("sub_cat_name", name(server, "job_titles", "title", field.getValue()))
                                .put("job_cat_name", name(server, "job_titles", "category_name", field.getValue()));
                    }
                    break;
                }
                case "education":
                    education.computeIfAbsent(Integer.parseInt(key.group(2)), k -> new JSONObject()).put(key.group(3), field.getValue());
                    break;
                case "language": {
                    JSONObject flags = language.optJSONObject(key.group(2));
                    if (flags == null) {
                        language.put(key.group(2), flags = new JSONObject());
                    }
                    flags.put(key.group(3), field.getValue());
                    break;
                }
                case "experience":
                    experience.computeIfAbsent(Integer.parseInt(key.group(2)), k -> new JSONObject()).put(key.group(3), field.getValue());
                    break;
                default:
                    row.put(field.getKey(), field.getValue());
            }
        }
        JSONObject qualifications = new JSONObject();
        for (JSONObject entry : education.values()) {
            String group = entry.optString("group_qualification", "0");
            String single = entry.optString("single_qualification", "0");
            if (!"0".equals(group) || !"0".equals(single)) {
                qualifications.put(String.valueOf(qualifications.length() + 1), entry
                        .put("group_qualification_name", name(server, "education_groups", "item", group))
                        .put("single_qualification_name", name(server, "education_degrees", "item", single)));
            }
        }
        JSONObject jobs = new JSONObject();
        for (JSONObject entry : experience.values()) {
            jobs.put(String.valueOf(jobs.length() + 1), entry.put("job_cat_name", name(server, "job_titles", "category_name", entry.optString("title")))
                    .put("job_title_name", name(server, "job_titles", "title", entry.optString("title"))));
        }
        row.put("category", category.length() == 0 ? "" : category.toString());
        row.put("education", qualifications.toString());
        row.put("language", language.length() == 0 ? "" : language.toString());
        row.put("experience", jobs.length() == 0 ? "" : jobs.toString());
        java.util.List<String> skills = new java.util.ArrayList<>();
        for (String id : row.getOrDefault("skills", "").split(",")) {
            if (!name(server, "job_skills", "title", id).isEmpty()) {
                skills.add(name(server, "job_skills", "title", id));
            }
        }
        row.put("skill_string", String.join(",", skills));
        java.util.List<String> districts = new java.util.ArrayList<>();
        for (String id : row.getOrDefault("job-preferred-district", "").split(",")) {
            for (String[] district : DISTRICTS) {
                if (district[0].equals(id)) {
                    districts.add(district[1]);
                }
            }
        }
        row.put("job_preferred_location_name_english", String.join(",", districts));
        return StandInServer.Reply.json(out.put("status", true).put("message", "Profile updated").toString());
    }

    // The employee sign-up wizard: "first_time" keeps the device ("jobs_first_time"); "send_otp"
    // issues a 4-digit code to a valid mobile number ("jobs_otps"); "verify_otp" checks the last
    // code issued to it and marks the number verified ("jobs_verified"); "register_profile" makes
    // (or finds) the employee of a verified number, saves the wizard's values as "update_profile"
    // does and answers with the saved profile; "simple_register" (the short sign-up, which has no
    // OTP step) does the same for any valid mobile number.
    static StandInServer.Reply employeeSignUp(StandInServer server, StandInServer.Request request) throws Exception {
        String mobile = request.param("mobile1");
        switch (request.param("action")) {
            case "first_time": {
                Map<String, String> row = server.store.insert("jobs_first_time", Map.of("android_id", request.param("android_id")));
                return StandInServer.Reply.json(new JSONObject().put("status", true).put("id", Integer.parseInt(row.get("id"))).toString());
            }
            case "send_otp": {
                if (!mobile.matches("[6-9]\\d{9}")) {
                    return StandInServer.Reply.json(new JSONObject().put("status", false).put("message", "Enter Valid Phone Number").toString());
                }
                server.store.insert("jobs_otps", Map.of("phonenumber", mobile, "otp", RentalRoutes.otp().substring(0, 4), "user_type", "EMPLOYEE"));
                return StandInServer.Reply.json(new JSONObject().put("status", true).put("message", "success").toString());
            }
            case "verify_otp": {
                List<Map<String, String>> issued = server.store.find("jobs_otps", "phonenumber", mobile);
                if (issued.isEmpty() || !issued.get(issued.size() - 1).get("otp").equals(request.param("otp"))) {
                    return StandInServer.Reply.json(new JSONObject().put("status", false).put("message", "Invalid OTP").toString());
                }
                server.store.table("jobs_otps").removeAll(issued);
                server.store.insert("jobs_verified", Map.of("phonenumber", mobile));
                return StandInServer.Reply.json(new JSONObject().put("status", true).put("message", "success").toString());
            }
            default:
                break;
        }
        if ("simple_register".equals(request.param("action")) ? !mobile.matches("[6-9]\\d{9}")
                : server.store.find("jobs_verified", "phonenumber", mobile).isEmpty()) {
            return StandInServer.Reply.json(new JSONObject().put("status", false).put("message", "Mobile number not verified").toString());
        }
        Map<String, String> user = null;
        for (Map<String, String> row : server.store.find("jobs_users", "phonenumber", mobile)) {
            if ("EMPLOYEE".equals(row.get("user_type"))) {
                user = row;
            }
        }
        if (user == null) {
            user = server.store.insert("jobs_users", Map.of("phonenumber", mobile, "user_type", "EMPLOYEE",
                    "token", java.util.UUID.randomUUID().toString()));
        }
        request.params.remove("mobile1");
        request.params.put("employee_id", user.get("id"));
        request.params.put("action", "update_profile");
        profile(server, request);
        request.params.clear();
        request.params.put("employee_id", user.get("id"));
        request.params.put("action", "get_profile");
        JSONObject saved = new JSONObject(new String(profile(server, request).body, java.nio.charset.StandardCharsets.UTF_8)).getJSONObject("profile");
        return StandInServer.Reply.json(saved.toString());
    }
}
