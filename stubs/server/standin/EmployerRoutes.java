package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Part 9, the jobs library's employer side (api.example/jobspro/employer/*), on the employers
 * ("jobs_users" of user_type EMPLOYER), their companies ("jobs_companies") and the jobs posted
 * ("jobs", with the poster's "employer_id"):
 * "home" gives the employer home's pages (an array of pages; a page maps each section title to
 * its entries, each naming the screen to open and its page address); "jobs" the employer's posted
 * jobs one a page, newest first, from "load" (past the last, a status "false" and a message),
 * to the employer whose token is given; "nearby" the other companies of the employer's company's
 * district.
 */
public class EmployerRoutes implements StandInServer.Routes {
    static final String SCREENS = "brinoria.jobs.career.jobslibrary.employer.activity.";
    static final String API = "https://api.example/jobspro/employer/";

    static JSONObject entry(String title, String screen, String page, String employer) throws Exception {
        return new JSONObject().put("title", title).put("activity", SCREENS + screen).put("url", API + page + "?employer_id=" + employer);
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
                    .put(entry("Nearby companies", "Employer_Near_By_Company", "nearby", employer))
                    .put(entry("Plans", "Employer_Common_Webview_Activity", "plans", employer));
            page.put("Company", company).put("Jobs", jobs);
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
                return StandInServer.Reply.json(new JSONObject().put("status", "false").put("message", "No more jobs").toString());
            }
            return StandInServer.Reply.json(new JSONObject(posted.get(load)).put("status", "true").toString());
        });
    }
}
