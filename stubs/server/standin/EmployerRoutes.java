package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The jobs library's employer side (api.example/jobspro/employer/*), on the employers
 * ("jobs_users" of user_type EMPLOYER), their companies ("jobs_companies") and the jobs posted
 * ("jobs", with the poster's "employer_id"):
 * "home" gives the employer home's pages (an array of pages; a page maps each section title to
 * its entries, each naming the screen to open and its page address); "jobs" the employer's posted
 * jobs one a page, newest first, from "load" (past the last, a status "false" and a message), each
 * with the list's title ("page_title", the count of jobs posted),
 * to the employer whose token is given; "nearby" the other companies of the employer's company's
 * district; "candidates" the employees who applied for the employer's jobs ("job_applications"),
 * ten a page from page "load", each naming the candidate's page; "candidate" that page (the
 * candidate's name, number and the employer's jobs applied for), to the employer whose token is
 * given; the sign-in
 * screen's slider pictures (api/auth/slider, the "jobs_sliders" kept; shipped from {@link #SLIDE} when none); "plans" the plans page: the plans kept ("jobs_plans"; {@link #PLANS} when none), each with a UPI link for a new
 * order of it ("jobs_orders", left unpaid: no payment reaches the stand-in).
 * "company" and "postjob" describe the employer's register form (its fields, with the company's
 * values kept so far, the leave dialog and the register button, whose address carries the
 * employer's id and token); "company/register" keeps the company sent (one an employer) and
 * names the home, "postjob/submit" keeps the job sent (with the employer's company) and names My
 * jobs. The form's text values come URL-encoded once more than the post, and are decoded.
 */
public class EmployerRoutes implements StandInServer.Routes {
    static final String SCREENS = "brinoria.jobs.career.jobslibrary.employer.activity.";
    static final String API = "https://api.example/jobspro/employer/";

    /** The maker's plans (id, name, amount, validity in days) and the sign-in slider's pictures, shipped and filled when empty. */
    static final String[][] PLANS = {{"1", "Basic", "499", "30"}, {"2", "Standard", "999", "90"}, {"3", "Premium", "1999", "180"}};
    static final String SLIDE = "https://api.example/jobspro/api/auth/slide.png";
    /** The slides' picture: a plain blue placeholder. */
    static final String SLIDE_PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAFElEQVR42mMQTT1AEmIY1TAoNAAAzDKwob+HrTEAAAAASUVORK5CYII=";

    static synchronized void shipLists(StandInServer server) {
        if (server.store.table("jobs_plans").isEmpty()) {
            for (String[] plan : PLANS) {
                server.store.insert("jobs_plans", Map.of("id", plan[0], "name", plan[1], "amount", plan[2], "validity", plan[3]));
            }
        }
        if (server.store.table("jobs_sliders").isEmpty()) {
            for (int i = 1; i <= 3; i++) {
                server.store.insert("jobs_sliders", Map.of("id", String.valueOf(i), "image", SLIDE + "?n=" + i));
            }
        }
    }

    static JSONObject entry(String title, String screen, String page, String employer) throws Exception {
        return new JSONObject().put("title", title).put("activity", SCREENS + screen).put("url", API + page + "?employer_id=" + employer);
    }

    /** The applications for the jobs that the employer posted, in the order they came. */
    static List<Map<String, String>> applications(StandInServer server, String employer) {
        List<Map<String, String>> found = new java.util.ArrayList<>();
        for (Map<String, String> application : server.store.table("job_applications")) {
            for (Map<String, String> job : server.store.find("jobs", "id", application.get("job_id"))) {
                if (employer.equals(job.get("employer_id"))) {
                    found.add(application);
                }
            }
        }
        return found;
    }

    static StandInServer.Reply html(String page) {
        return new StandInServer.Reply(200, "text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The employer of the request's employer_id, when its token is the one given; else null. */
    static Map<String, String> employer(StandInServer server, StandInServer.Request request) {
        for (Map<String, String> user : server.store.find("jobs_users", "id", request.param("employer_id"))) {
            if ("EMPLOYER".equals(user.get("user_type")) && user.get("token").equals(request.param("token"))) {
                return user;
            }
        }
        return null;
    }

    @Override
    public void register(StandInServer server) {
        registerForms(server);
        server.route("/jobspro/employer/candidate", request -> {
            Map<String, String> employer = employer(server, request);
            List<Map<String, String>> users = server.store.find("jobs_users", "id", request.param("employee_id"));
            JSONObject list = new JSONObject();
            JSONObject page = new JSONObject().put("list", list);
            if (employer == null || users.isEmpty()) {
                return StandInServer.Reply.json(page.toString());
            }
            Map<String, String> user = users.get(0);
            StringBuilder applied = new StringBuilder();
            for (Map<String, String> application : applications(server, employer.get("id"))) {
                if (application.get("employee_id").equals(user.get("id"))) {
                    String title = server.store.find("jobs", "id", application.get("job_id")).get(0).get("title");
                    applied.append(applied.length() == 0 ? "" : ", ").append(title);
                }
            }
            String name = user.getOrDefault("name", user.get("phonenumber"));
            page.put("title", name).put("shareContent", name + " applied for " + applied)
                    .put("buttonView", new JSONArray().put(new JSONObject().put("mobile", user.get("phonenumber"))));
            list.put("groupCard", new JSONArray().put(new JSONObject().put("name", name).put("jobtitle", applied.toString()).put("image", "")));
            list.put("singleCard", new JSONArray().put(new JSONObject().put("title", "Details").put("list", new JSONArray()
                    .put(new JSONObject().put("label", "Mobile").put("value", user.get("phonenumber")))
                    .put(new JSONObject().put("label", "Applied for").put("value", applied.toString())))));
            return StandInServer.Reply.json(page.toString());
        });
        server.route("/jobspro/api/auth/slide.png", request -> new StandInServer.Reply(200, "image/png", java.util.Base64.getDecoder().decode(SLIDE_PNG)));
        server.route("/jobspro/api/auth/slider", request -> {
            shipLists(server);
            JSONArray list = new JSONArray();
            for (Map<String, String> slide : server.store.table("jobs_sliders")) {
                list.put(new JSONObject(slide));
            }
            return StandInServer.Reply.json(new JSONObject().put("status", true).put("list", list).toString());
        });
        server.route("/jobspro/employer/candidates", request -> {
            Map<String, String> employer = employer(server, request);
            JSONArray list = new JSONArray();
            if (employer != null) {
                List<Map<String, String>> applied = applications(server, employer.get("id"));
                int load = request.param("load").matches("\\d+") ? Integer.parseInt(request.param("load")) : 0;
                for (int i = load * 10; i < Math.min(applied.size(), load * 10 + 10); i++) {
                    Map<String, String> application = applied.get(i);
                    Map<String, String> job = server.store.find("jobs", "id", application.get("job_id")).get(0);
                    String name = server.store.find("jobs_users", "id", application.get("employee_id")).stream()
                            .map(user -> user.getOrDefault("name", user.get("phonenumber"))).findFirst().orElse("");
                    list.put(new JSONObject().put("view_type", "candidate").put("id", application.get("employee_id")).put("name", name)
                            .put("job_title", job.get("title"))
                            .put("activity", SCREENS + "Employer_Dynamic_Job_View")
                            .put("url", API + "candidate?employee_id=" + application.get("employee_id")));
                }
            }
            return StandInServer.Reply.json(new JSONObject().put("status", employer != null).put("list", list).toString());
        });
        server.route("/jobspro/employer/plans", request -> {
            shipLists(server);
            Map<String, String> employer = server.store.find("jobs_users", "id", request.param("employer_id")).stream().findFirst().orElse(null);
            StringBuilder page = new StringBuilder("<html><body><script>function payment_response(answers, page) {"
                    + " document.getElementById('status').innerText = answers[0] == null ? 'Not paid' : 'Paid'; }</script>");
            if (employer == null) {
                return html(page.append("<p>Not signed in</p></body></html>").toString());
            }
            for (Map<String, String> plan : server.store.table("jobs_plans")) {
                Map<String, String> order = server.store.insert("jobs_orders", Map.of("employer_id", employer.get("id"), "plan_id", plan.get("id"),
                        "amount", plan.get("amount"), "status", "unpaid"));
                String upi = "upi://pay?pa=plans@acme.example&pn=Plans&am=" + plan.get("amount") + "&tr=" + order.get("id") + "&cu=INR";
                page.append("<p>").append(plan.get("name")).append(" ").append(plan.get("amount")).append("</p><button onclick=\"Android.showupi_option('")
                        .append(String.join("','", plan.get("id"), plan.get("amount"), plan.get("name"), upi, "UPI", order.get("id"),
                                employer.get("token"), API + "plans?employer_id=" + employer.get("id"), plan.get("name"), "", plan.getOrDefault("validity", ""), employer.get("id"), ""))
                        .append("')\">Buy</button>");
            }
            return html(page.append("<p id='status'></p></body></html>").toString());
        });
        server.route("/jobspro/employer/nearby", request -> {
            Map<String, String> employer = employer(server, request);
            JSONObject out = new JSONObject().put("status", "false").put("title", "Nearby companies").put("button", "")
                    .put("activity", "").put("nearby_company_url", "");
            if (employer == null) {
                return StandInServer.Reply.json(out.put("message", "Not signed in").toString());
            }
            List<Map<String, String>> own = server.store.find("jobs_companies", "employer_id", employer.get("id"));
            JSONArray list = new JSONArray();
            for (Map<String, String> company : own.isEmpty() ? List.<Map<String, String>>of() : server.store.find("jobs_companies", "district", own.get(0).getOrDefault("district", ""))) {
                if (!company.get("employer_id").equals(employer.get("id"))) {
                    list.put(new JSONObject(company).put("view_type", "company"));
                }
            }
            return StandInServer.Reply.json(out.put("status", "true").put("message", list.length() + " companies near you").put("list_value", list).toString());
        });
        server.route("/jobspro/employer/home", request -> {
            String employer = request.param("employer_id");
            JSONArray pages = new JSONArray();
            JSONObject page = new JSONObject();
            JSONArray company = new JSONArray();
            for (Map<String, String> row : server.store.find("jobs_companies", "employer_id", employer)) {
                company.put(entry(row.getOrDefault("company_name", ""), "Employer_Company_Register", "company", employer));
            }
            List<Map<String, String>> posted = server.store.find("jobs", "employer_id", employer);
            JSONArray jobs = new JSONArray()
                    .put(entry("My jobs (" + posted.size() + ")", "Employer_Dynamic_Job_List", "jobs", employer))
                    .put(entry("Post a job", "Employer_Company_Register", "postjob", employer))
                    .put(entry("Candidates (" + applications(server, employer).size() + ")", "ViewCandidate_List", "candidates", employer))
                    .put(entry("Nearby companies", "Employer_Near_By_Company", "nearby", employer))
                    .put(entry("Plans", "Employer_Common_Webview_Activity", "plans", employer));
            JSONArray account = new JSONArray().put(new JSONObject().put("title", "Change mobile number")
                    .put("activity", SCREENS + "Employer_Register_Activity").put("url", "change_mobile_number"));
            page.put("Company", company).put("Jobs", jobs).put("Account", account);
            pages.put(page);
            return StandInServer.Reply.json(pages.toString());
        });
        server.route("/jobspro/employer/jobs", request -> {
            Map<String, String> employer = employer(server, request);
            if (employer == null) {
                return StandInServer.Reply.json(new JSONObject().put("status", "false").put("message", "Not signed in").toString());
            }
            List<Map<String, String>> posted = new java.util.ArrayList<>(server.store.find("jobs", "employer_id", employer.get("id")));
            java.util.Collections.reverse(posted);
            int load = request.param("load").matches("\\d+") ? Integer.parseInt(request.param("load")) : 0;
            if (load >= posted.size()) {
                return StandInServer.Reply.json(new JSONObject().put("status", "false").put("message", "No more jobs").put("page_title", "My jobs (" + posted.size() + ")").toString());
            }
            return StandInServer.Reply.json(new JSONObject(posted.get(load)).put("status", "true").put("page_title", "My jobs (" + posted.size() + ")").toString());
        });
    }

    static JSONArray words(String english, String tamil) {
        return new JSONArray().put(english).put(tamil);
    }

    static JSONObject field(String type, String name, String english, String tamil, String required, String minLength, Map<String, String> kept) throws Exception {
        String value = kept == null ? "" : kept.getOrDefault(name, "");
        return new JSONObject().put("fieldType", type).put("name", name).put("label", words(english, tamil)).put("hint", words(english, tamil))
                .put("required", required).put("minLength", minLength).put("inputType", "text").put("setTextColor", "#212121")
                .put("value", value).put("id", value);
    }

    static JSONObject districts(String name, Map<String, String> kept) throws Exception {
        JSONArray choices = new JSONArray();
        for (String[] district : JobsRoutes.DISTRICTS) {
            choices.put(new JSONObject().put("id", district[1]).put("title", district[1]));
        }
        return field("Spinner", name, "District", "மாவட்டம்", "1", "1", kept).put("string-array", choices);
    }

    /** A list field that may be left unpicked, offering the given values. */
    static JSONObject pick(String name, String english, String tamil, java.util.List<String> values) throws Exception {
        JSONArray choices = new JSONArray();
        for (String value : values) {
            choices.put(new JSONObject().put("id", value).put("title", value));
        }
        return field("Spinner", name, english, tamil, "0", "0", null).put("string-array", choices);
    }

    /** A form: its fields, the leave dialog, and the hidden draft and the register buttons (the latter asking first). */
    static StandInServer.Reply form(JSONArray fields, String registerTitle, String registerUrl) throws Exception {
        JSONObject leave = new JSONObject().put("minRequired", "1").put("show", "1")
                .put("content", words("<p>Leave the form? What you typed is not kept.</p>", "<p>படிவத்தை விட்டு வெளியேறவா?</p>"))
                .put("positive", words("Yes", "ஆம்")).put("negative", words("No", "இல்லை"));
        JSONObject confirm = new JSONObject().put("minRequired", "1").put("show", "1")
                .put("content", words("<p>" + registerTitle + "?</p>", "<p>" + registerTitle + "?</p>"))
                .put("positive", words("Yes", "ஆம்")).put("negative", words("No", "இல்லை"));
        JSONArray buttons = new JSONArray()
                .put(new JSONObject().put("title", words("Save draft", "வரைவு")).put("bgColor", "#9E9E9E").put("visible", "0").put("dialogue", leave.toString()).put("url", ""))
                .put(new JSONObject().put("title", words(registerTitle, registerTitle)).put("bgColor", "#25A244").put("visible", "1").put("dialogue", confirm.toString()).put("url", registerUrl));
        return StandInServer.Reply.json(new JSONObject().put("status", true).put("fields", fields).put("content", new JSONArray().put(leave))
                .put("button", buttons).toString());
    }

    static String sent(StandInServer.Request request, String name) throws Exception {
        return java.net.URLDecoder.decode(request.param(name), "UTF-8").trim();
    }

    static StandInServer.Reply refused(String message) throws Exception {
        return StandInServer.Reply.json(new JSONObject().put("status", false).put("message", message).toString());
    }

    void registerForms(StandInServer server) {
        server.route("/jobspro/employer/company", request -> {
            Map<String, String> employer = employer(server, request);
            if (employer == null) {
                return refused("Not signed in");
            }
            String self = "?employer_id=" + employer.get("id") + "&token=" + employer.get("token");
            Map<String, String> company = server.store.find("jobs_companies", "employer_id", employer.get("id")).stream().findFirst().orElse(null);
            JSONArray fields = new JSONArray()
                    .put(field("EditText", "company_name", "Company name", "நிறுவனத்தின் பெயர்", "1", "2", company))
                    .put(districts("district", company))
                    .put(field("EditText", "address", "Address", "முகவரி", "0", "0", company).put("inputType", "textMultiLine"));
            return form(fields, "Register the company", API + "company/register" + self);
        });
        server.route("/jobspro/employer/company/register", request -> {
            Map<String, String> employer = employer(server, request);
            if (employer == null) {
                return refused("Not signed in");
            }
            if (sent(request, "company_name").length() < 2 || sent(request, "district").isEmpty()) {
                return refused("The company's name and district are needed");
            }
            Map<String, String> company = server.store.find("jobs_companies", "employer_id", employer.get("id")).stream().findFirst()
                    .orElseGet(() -> server.store.insert("jobs_companies", Map.of("employer_id", employer.get("id"))));
            company.put("company_name", sent(request, "company_name"));
            company.put("district", sent(request, "district"));
            company.put("address", sent(request, "address"));
            return StandInServer.Reply.json(new JSONObject().put("status", true).put("message", "Company registered")
                    .put("activity", SCREENS + "Employer_Dynamic_Home_Activity").put("url", API + "home?employer_id=" + employer.get("id")).toString());
        });
        server.route("/jobspro/employer/postjob", request -> {
            Map<String, String> employer = employer(server, request);
            if (employer == null) {
                return refused("Not signed in");
            }
            String self = "?employer_id=" + employer.get("id") + "&token=" + employer.get("token");
            JSONArray fields = new JSONArray()
                    .put(field("EditText", "title", "Job title", "வேலையின் பெயர்", "1", "3", null))
                    .put(districts("district", null))
                    .put(field("EditText", "salary", "Salary a month", "மாத சம்பளம்", "0", "0", null).put("inputType", "number"))
                    .put(field("EditText", "description", "About the job", "வேலை பற்றி", "0", "0", null).put("inputType", "textMultiLine"));
            // what the jobs home's filter lists and matches: the job type, a skill, the category, work mode, experience, qualification and course
            java.util.List<String> categories = new java.util.ArrayList<>(), groups = new java.util.ArrayList<>(), courses = new java.util.ArrayList<>();
            for (String[] title : JobsRoutes.TITLES) {
                categories.add(title[5]);
            }
            for (String[] group : JobsRoutes.EDUCATION) {
                groups.add(group[1]);
                for (int i = 3; i < group.length; i += 2) {
                    courses.add(group[i]);
                }
            }
            fields.put(pick("job_type", "Job type", "வேலை வகை", java.util.Arrays.asList(JobsRoutes.JOB_TYPES)))
                    .put(pick("skills", "Skill", "திறன்", java.util.Arrays.asList(JobsRoutes.SKILLS)))
                    .put(pick("category", "Category", "பிரிவு", categories))
                    .put(pick("workmode", "Work mode", "பணி முறை", java.util.Arrays.asList("On site", "Remote", "Hybrid")))
                    .put(pick("experience", "Experience", "அனுபவம்", java.util.Arrays.asList("Fresher", "1 year", "2 years", "5 years")))
                    .put(pick("qualification", "Qualification", "கல்வித் தகுதி", groups))
                    .put(pick("course", "Course", "படிப்பு", courses));
            return form(fields, "Post the job", API + "postjob/submit" + self);
        });
        server.route("/jobspro/employer/postjob/submit", request -> {
            Map<String, String> employer = employer(server, request);
            if (employer == null) {
                return refused("Not signed in");
            }
            List<Map<String, String>> companies = server.store.find("jobs_companies", "employer_id", employer.get("id"));
            if (companies.isEmpty()) {
                return refused("Register the company first");
            }
            if (sent(request, "title").length() < 3 || sent(request, "district").isEmpty()) {
                return refused("The job's title and district are needed");
            }
            Map<String, String> job = new java.util.HashMap<>(Map.of("title", sent(request, "title"), "employer", companies.get(0).getOrDefault("company_name", ""),
                    "employer_id", employer.get("id"), "district", sent(request, "district"), "salary", sent(request, "salary"),
                    "description", sent(request, "description")));
            for (String key : new String[]{"job_type", "skills", "category", "workmode", "experience", "qualification", "course"}) {
                job.put(key, sent(request, key));
            }
            server.store.insert("jobs", job);
            return StandInServer.Reply.json(new JSONObject().put("status", true).put("message", "Job posted")
                    .put("activity", SCREENS + "Employer_Dynamic_Job_List").put("url", API + "jobs?employer_id=" + employer.get("id")).toString());
        });
    }
}
