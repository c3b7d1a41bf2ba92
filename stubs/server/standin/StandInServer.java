package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The stand-in server that the tests and the start command run on this machine in place of the
 * app's servers (whose hosts in the code are placeholders such as calendar.example). It serves
 * HTTP on port 80 and HTTPS on 443 of a loopback address, and points every placeholder host that
 * the code names at it through the JVM's hosts file (-Djdk.net.hosts.file, set in pom.xml), with
 * a certificate for those hosts that this JVM trusts. Each part adds its endpoints in a Routes
 * class of its own, listed in ROUTES; what the app posts is kept in {@link #store} and returned by
 * the lists and single views.
 */
public final class StandInServer {
    /** One class per part: each registers the endpoints its jobs call. */
    static final String[] ROUTES = {
            "standin.CoreRoutes",
            "standin.PlacesRoutes",
            "standin.AlmanacRoutes",
            // part routes, one line each
            "standin.RentalRoutes",
            "standin.EventRoutes",
            "standin.FarmRoutes",
            "standin.AdsRoutes",
            "standin.MarketRoutes",
            "standin.MatrimonyRoutes",
            "standin.LocalAdsRoutes",
            "standin.FeatureLibrariesRoutes",
            "standin.JobsRoutes",
            "standin.EmployerRoutes",
            "standin.BookStoreRoutes",
            "standin.CalendarRoutes",
            "standin.GroceryRoutes",
            "standin.MarriageServiceRoutes",
            "standin.PdfStoreRoutes",
            "standin.ServiceDirectoryRoutes",
            "standin.TempleRoutes",
            "standin.CalendarServicesRoutes",
            "standin.ContentRoutes",
            "standin.DiyaRoutes",
            "standin.TnLibRoutes",
            "standin.SolliRoutes",
            "standin.SolreviaRoutes",
            "standin.WebPagesRoutes",
    };

    public interface Routes {
        void register(StandInServer server);
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static final class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The bytes of each multipart file part, by its file name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        public String contentType = "";
        /** The Authorization header ("Bearer <token>"), or "". */
        public String authorization = "";

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply notFound() {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** What the app posted, by table: rows of field values, in the order they came. */
    public static final class Store {
        private final Map<String, List<Map<String, String>>> tables = new ConcurrentHashMap<>();

        public List<Map<String, String>> table(String name) {
            return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
        }

        /** The largest number in the field of the table's rows, plus one: rows may have been deleted. */
        public int nextId(String name, String field) {
            int max = 0;
            for (Map<String, String> row : table(name)) {
                try {
                    max = Math.max(max, Integer.parseInt(row.getOrDefault(field, "0")));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers don't take part
                }
            }
            return max + 1;
        }

        public Map<String, String> insert(String name, Map<String, String> row) {
            Map<String, String> copy = new LinkedHashMap<>(row);
            copy.putIfAbsent("id", String.valueOf(nextId(name, "id")));
            table(name).add(copy);
            return copy;
        }

        /** Fills the table, when it is empty, with the rows under these fields (what a server's maker publishes). */
        public synchronized void ship(String name, String[] fields, String[][] rows) {
            if (!table(name).isEmpty()) {
                return;
            }
            for (String[] row : rows) {
                Map<String, String> r = new LinkedHashMap<>();
                for (int i = 0; i < fields.length; i++) {
                    r.put(fields[i], i < row.length ? row[i] : "");
                }
                insert(name, r);
            }
        }

        public List<Map<String, String>> find(String name, String field, String value) {
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> row : table(name)) {
                if (value.equals(row.get(field))) {
                    found.add(row);
                }
            }
            return found;
        }

        public void clear() {
            tables.clear();
        }
    }

    private static StandInServer running;

    public final Store store = new Store();
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Uploaded files by the address path a route gave them; served there. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private HttpServer http;
    private HttpsServer https;
    public String address;
    private TreeSet<String> hosts;

    /** Adds an endpoint by its URL path (the same on every placeholder host). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Starts the server once per JVM (or returns the running one), with every part's routes. */
    public static synchronized StandInServer start() throws Exception {
        if (running != null) {
            // a test in another Robolectric sandbox may have pointed the hosts at its own server
            running.pointHosts();
            return running;
        }
        StandInServer server = new StandInServer();
        for (String name : ROUTES) {
            ((Routes) Class.forName(name).getDeclaredConstructor().newInstance()).register(server);
        }
        server.listen();
        running = server;
        return server;
    }

    private void listen() throws Exception {
        Path work = Paths.get(System.getProperty("standin.dir", "target/standin"));
        Files.createDirectories(work);
        TreeSet<String> hosts = placeholderHosts(Paths.get(System.getProperty("standin.sources", "src/main/java")));
        // the stand-ins of outside services in stubs/lib name placeholder hosts too
        if (Files.isDirectory(Paths.get("stubs/lib"))) {
            hosts.addAll(placeholderHosts(Paths.get("stubs/lib")));
        }
        SSLContext ssl = sslContext(work, hosts);
        IOException last = null;
        // another build on this machine may hold 127.0.0.1: each run takes the first free loopback address
        for (int i = 1; i < 50 && http == null; i++) {
            String candidate = "127.0.0." + i;
            try {
                InetAddress ip = InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) i});
                HttpServer plain = HttpServer.create(new InetSocketAddress(ip, 80), 50);
                try {
                    https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
                } catch (IOException e) {
                    plain.stop(0);
                    throw e;
                }
                http = plain;
                address = candidate;
            } catch (IOException e) {
                last = e;
            }
        }
        if (http == null) {
            throw last;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::serve);
        https.createContext("/", this::serve);
        // each exchange on its own thread: a client that leaves a request body unfinished (a test
        // that ended mid-upload) blocks only its own exchange, not every later request
        http.setExecutor(Executors.newCachedThreadPool());
        https.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https.start();
        this.hosts = hosts;
        pointHosts();
    }

    /** Points every placeholder host at this server in the JVM's hosts file. */
    void pointHosts() throws IOException {
        StringBuilder file = new StringBuilder("127.0.0.1 localhost\n");
        for (String host : hosts) {
            file.append(address).append(' ').append(host).append('\n');
        }
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        // written only when it changes, and whole: a lookup that a thread of the test before makes
        // meanwhile must not find the host missing
        if (hostsFile != null && !(Files.exists(Paths.get(hostsFile)) && Files.readString(Paths.get(hostsFile)).equals(file.toString()))) {
            Path part = Files.writeString(Paths.get(hostsFile + ".part"), file.toString());
            Files.move(part, Paths.get(hostsFile), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        running = null;
    }

    /** The placeholder hosts that the app's code names (reserved .example names). */
    static TreeSet<String> placeholderHosts(Path sources) throws IOException {
        TreeSet<String> hosts = new TreeSet<>();
        Pattern url = Pattern.compile("https?://([A-Za-z0-9.-]+\\.example)\\b");
        try (Stream<Path> files = Files.walk(sources)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt"))::iterator) {
                Matcher m = url.matcher(Files.readString(f));
                while (m.find()) {
                    hosts.add(m.group(1).toLowerCase());
                }
            }
        }
        return hosts;
    }

    /** A certificate for every placeholder host, trusted by this JVM's HTTPS clients. */
    private static SSLContext sslContext(Path work, TreeSet<String> hosts) throws Exception {
        File keystore = work.resolve("standin.p12").toFile();
        char[] password = "standin".toCharArray();
        if (!keystore.exists()) {
            StringBuilder san = new StringBuilder("SAN=dns:localhost");
            for (String host : hosts) {
                san.append(",dns:").append(host);
            }
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=standin", "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", keystore.toString(), "-storepass", "standin", "-keypass", "standin")
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // the app's clients (HttpsURLConnection, OkHttp) trust the stand-in's certificate
        System.setProperty("javax.net.ssl.trustStore", keystore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        return context;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        request.path = exchange.getRequestURI().getPath();
        request.contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        request.authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replace("null", "");
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        request.body = body.toByteArray();
        if (request.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(request.text(), request.params);
        } else if (request.contentType.startsWith("multipart/form-data")) {
            parseMultipart(request);
        }
        Reply reply;
        // the routes run one at a time, in the order their requests arrived whole
        synchronized (this) {
            requests.add(request);
            Handler handler = routes.get(request.path);
            try {
                byte[] file = files.get(request.path);
                reply = handler != null ? handler.handle(request) : file != null ? new Reply(200, "image/jpeg", file) : Reply.notFound();
            } catch (Exception e) {
                reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text fields of a multipart form; a file part is kept as its file name, and its bytes in files. */
    static void parseMultipart(Request request) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(request.contentType);
        if (!b.find()) {
            return;
        }
        String text = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String value = part.substring(split + 4).replaceAll("\r\n$", "");
            boolean isFile = file.find();
            if (isFile) {
                request.files.put(file.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            }
            request.params.put(name.group(1), isFile ? file.group(1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** Runs the server alone, until the process is stopped. */
    public static void main(String[] args) throws Exception {
        StandInServer server = start();
        System.out.println("stand-in server on " + server.address + " (ports 80 and 443)");
        Thread.currentThread().join();
    }
}
