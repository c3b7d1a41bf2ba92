package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The PDF store's API: form fields posted to mirelia/api/index.php (by "action"), the UPI order
 * pages (mirelia/paytm/pgRedirect_gpay.php, response_gpay.php) and the payment page
 * (pgRedirect_app.php), and the books' files under mirelia/admin/. Kept in the store: languages
 * (pdf_languages: id, language), categories (pdf_categories: id, category, language), books
 * (pdf_books: id, title, amount, discount_amount, pages, language, category, description,
 * image_url, url, filename, filename1, spdf_filename, spdf_filename1 and their *_size), readers
 * (pdf_readers: mobile, otp last issued), purchases (pdf_purchases: mobile, product_id), orders
 * (pdf_orders) and the payment reports the app sent (pdf_payments). Payment stays unpaid: no order
 * becomes a purchase here, whatever the app reports. The store's published lists (languages,
 * categories and books) ship as plain data, filled only where the table is empty; of their files
 * only each book's sample ships (stubs/server/pdf_samples/).
 */
public class PdfStoreRoutes implements StandInServer.Routes {
    static final Random RANDOM = new Random();
    /** The shipped books' samples, one small PDF each, served under admin/sample/. */
    static final String SAMPLES = "stubs/server/pdf_samples/";
    static final int PAGE = 10;
    static final String[] BOOK_FIELDS = {"title", "amount", "discount_amount", "pages", "description", "image_url", "url",
            "filename", "filename1", "spdf_filename", "spdf_filename1", "filename_size", "filename1_size",
            "spdf_filename_size", "spdf_filename1_size", "language", "category"};

    static final String[] LANGUAGES = {"English", "Tamil", "Telugu", "Hindi", "Kannada"};
    static final String[][] CATEGORIES = {{"1", "Novels", "2"}, {"2", "Poems", "2"}, {"3", "Classics", "1"}};
    static final String[][] BOOKS = {
            {"1", "Ponniyin Selvan", "250", "199", "2", "1", "ponniyin-selvan"},
            {"2", "Thirukkural", "90", "60", "2", "2", "thirukkural"},
            {"3", "Bharathiyar Kavithaigal", "120", "99", "2", "2", "bharathiyar-kavithaigal"},
            {"4", "Gitanjali", "80", "50", "1", "3", "gitanjali"}};

    static synchronized void shipLists(StandInServer server) {
        if (server.store.table("pdf_languages").isEmpty()) {
            for (int i = 0; i < LANGUAGES.length; i++) {
                server.store.insert("pdf_languages", Map.of("id", String.valueOf(i + 1), "language", LANGUAGES[i]));
            }
        }
        if (server.store.table("pdf_categories").isEmpty()) {
            for (String[] c : CATEGORIES) {
                server.store.insert("pdf_categories", Map.of("id", c[0], "category", c[1], "language", c[2]));
            }
        }
        if (server.store.table("pdf_books").isEmpty()) {
            for (String[] b : BOOKS) {
                server.store.insert("pdf_books", Map.of("id", b[0], "title", b[1], "amount", b[2], "discount_amount", b[3],
                        "language", b[4], "category", b[5], "url", "https://books.example/mirelia/" + b[6] + "-" + b[0],
                        "image_url", "https://books.example/mirelia/admin/images/" + b[6] + ".png",
                        "spdf_filename", "sample/" + b[6] + ".pdf", "spdf_filename_size", String.valueOf(new java.io.File(SAMPLES + b[6] + ".pdf").length())));
            }
        }
    }

    @Override
    public void register(StandInServer server) {
        StandInServer.Handler api = request -> {
            shipLists(server);
            return api(server, request);
        };
        server.route("/mirelia/api/index.php", api);
        server.route("/mirelia/api/index.php/index.php", api);
        server.route("/mirelia/paytm/pgRedirect_gpay.php", request -> order(server, request));
        server.route("/mirelia/paytm/response_gpay.php", request -> report(server, request));
        server.route("/mirelia/paytm/pgRedirect_app.php", request -> paymentPage(server, request));
        for (String[] b : BOOKS) {
            server.route("/mirelia/admin/sample/" + b[6] + ".pdf", request ->
                    new StandInServer.Reply(200, "application/pdf", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(SAMPLES + b[6] + ".pdf"))));
        }
    }

    /** Keeps a book's file (path as in the book's filename fields, e.g. "pdf/book.pdf") and serves it. */
    public static void addFile(StandInServer server, String path, byte[] content) {
        server.store.insert("pdf_files", Map.of("path", path, "size", String.valueOf(content.length)));
        server.route("/mirelia/admin/" + path, request -> new StandInServer.Reply(200, "application/pdf", content));
    }

    static StandInServer.Reply api(StandInServer server, StandInServer.Request request) throws Exception {
        switch (request.param("action")) {
            case "language":
                return rows(server.store.table("pdf_languages"));
            case "category":
                return rows(server.store.find("pdf_categories", "language", request.param("language")));
            case "get_product_list": {
                List<Map<String, String>> books = new ArrayList<>();
                for (Map<String, String> b : server.store.find("pdf_books", "language", request.param("language"))) {
                    String category = request.param("category");
                    if (category.equals("0") || category.equals(b.get("category"))) {
                        books.add(b);
                    }
                }
                return page(books, request.param("count"));
            }
            case "product_list": {
                List<Map<String, String>> books = new ArrayList<>();
                for (String id : request.param("book_ids").split(",")) {
                    books.addAll(server.store.find("pdf_books", "id", id.trim()));
                }
                return page(books, "0");
            }
            case "my_product_list": {
                List<Map<String, String>> books = new ArrayList<>();
                for (String id : purchased(server, request.param("mobile"))) {
                    books.addAll(server.store.find("pdf_books", "id", id));
                }
                return page(books, request.param("count"));
            }
            case "check":
                return check(server, request.param("mobile"), "1".equals(request.param("send_otp")));
            default:
                return StandInServer.Reply.json("[]");
        }
    }

    static List<String> purchased(StandInServer server, String mobile) {
        List<String> ids = new ArrayList<>();
        for (Map<String, String> p : server.store.find("pdf_purchases", "mobile", mobile)) {
            ids.add(p.get("product_id"));
        }
        return ids;
    }

    /** The reader by number (kept on first sight); a new OTP when asked, which the app compares. */
    static StandInServer.Reply check(StandInServer server, String mobile, boolean sendOtp) throws Exception {
        if (mobile.isEmpty()) {
            return StandInServer.Reply.json("[]");
        }
        List<Map<String, String>> found = server.store.find("pdf_readers", "mobile", mobile);
        Map<String, String> reader = found.isEmpty() ? server.store.insert("pdf_readers", Map.of("mobile", mobile, "otp", "")) : found.get(0);
        if (sendOtp) {
            reader.put("otp", String.valueOf(1000 + RANDOM.nextInt(9000)));
        }
        JSONObject o = new JSONObject();
        o.put("userid", reader.get("id"));
        o.put("otp", reader.get("otp"));
        o.put("status", "Success");
        o.put("purchased_books", String.join(",", purchased(server, mobile)));
        return StandInServer.Reply.json(new JSONArray().put(o).toString());
    }

    static StandInServer.Reply rows(List<Map<String, String>> rows) {
        JSONArray out = new JSONArray();
        for (Map<String, String> row : rows) {
            out.put(new JSONObject(row));
        }
        return StandInServer.Reply.json(out.toString());
    }

    /** The books after the first count ones, PAGE at most, each with every field the list reads. */
    static StandInServer.Reply page(List<Map<String, String>> books, String count) throws Exception {
        int from = count.isEmpty() ? 0 : Integer.parseInt(count);
        JSONArray out = new JSONArray();
        for (int i = from; i < books.size() && i < from + PAGE; i++) {
            JSONObject o = new JSONObject(books.get(i));
            for (String f : BOOK_FIELDS) {
                if (!o.has(f)) {
                    o.put(f, f.endsWith("_size") ? "0" : "");
                }
            }
            out.put(o);
        }
        return StandInServer.Reply.json(out.toString());
    }

    /** A UPI order for a book: kept as pending, its ORDER_ID and last_id returned. */
    static StandInServer.Reply order(StandInServer server, StandInServer.Request request) throws Exception {
        Map<String, String> order = server.store.insert("pdf_orders", Map.of("productid", request.param("productid"),
                "phonenumber", request.param("phonenumber"), "campaign", request.param("campaign"), "status", "PENDING"));
        order.put("ORDER_ID", "PDF" + order.get("id"));
        JSONObject o = new JSONObject();
        o.put("ORDER_ID", order.get("ORDER_ID"));
        o.put("last_id", order.get("id"));
        return StandInServer.Reply.json(new JSONArray().put(o).toString());
    }

    /** The app's report of a UPI result: kept; the order stays unpaid. */
    static StandInServer.Reply report(StandInServer server, StandInServer.Request request) {
        server.store.insert("pdf_payments", Map.of("ORDERID", request.param("ORDERID"), "productid", request.param("productid"),
                "STATUS", request.param("STATUS"), "TXNID", request.param("TXNID")));
        return StandInServer.Reply.json("[{\"status\":\"PENDING\"}]");
    }

    /** The payment page: the order is kept, and the page tells the app that nothing was paid. */
    static StandInServer.Reply paymentPage(StandInServer server, StandInServer.Request request) {
        server.store.insert("pdf_orders", Map.of("productid", request.param("productid"),
                "phonenumber", request.param("phonenumber"), "campaign", request.param("campaign"), "status", "TXN_FAILURE"));
        String html = "<html><body><p>Payment not completed.</p>"
                + "<script>if (window.Android) { Android.showToast('TXN_FAILURE'); }</script></body></html>";
        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
