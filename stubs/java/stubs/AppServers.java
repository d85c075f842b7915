/*
 * A stand-in for the app's servers, which can't be had here: the news server (news.example), the circulars
 * server (203.0.113.10/lic_circulars), the lead server (portal.example) and the hosts of the images that
 * Picasso loads. It listens on 127.0.0.1 at the test JVM's http.proxyPort, so every http:// request of the
 * app reaches it in absolute form, and answers by host and path from stubs/news.tsv, stubs/circulars.tsv
 * and the placeholder files in stubs/images. It checks neither key_val nor public_access_key.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppServers {
    static final Path DIR = Paths.get(System.getProperty("stubs.dir", "stubs"));
    /** The leads that the lead server has kept, each a map of its form fields. */
    public static final List<Map<String, String>> leads = new ArrayList<>();
    static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AppServers::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String where = uri.getHost() + uri.getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        try {
            switch (where) {
                case "news.example/app/image_details.php":
                    JSONArray items = new JSONArray();
                    for (String[] row : rows("news.tsv")) {
                        items.put(new JSONObject().put("ADid", row[0]).put("title", row[1])
                                .put("description", row[2]).put("image_url", row[3]));
                    }
                    json(exchange, new JSONObject().put("msg", items));
                    return;
                case "203.0.113.10/lic_circulars/distinct_category.php":
                    LinkedHashSet<String> categories = new LinkedHashSet<>();
                    for (String[] row : rows("circulars.tsv")) categories.add(row[1]);
                    json(exchange, message(String.join(",", categories)));
                    return;
                case "203.0.113.10/lic_circulars/lic_circulars_link.php":
                case "203.0.113.10/lic_circulars/search_lic.php":
                    boolean search = where.endsWith("search_lic.php");
                    String term = form.getOrDefault("search_term", "").toLowerCase();
                    List<String> found = new ArrayList<>();
                    for (String[] row : rows("circulars.tsv")) {
                        if (!row[1].equals(form.get("category"))) continue;
                        if (search && !(row[2] + " " + row[4]).toLowerCase().contains(term)) continue;
                        found.add(row[0] + "~" + row[2] + "~" + row[3] + "~" + row[4]);
                    }
                    if (search && found.isEmpty()) json(exchange, message("false"));
                    else if (found.isEmpty()) json(exchange, new JSONObject().put("msg", new JSONArray()));
                    else json(exchange, message(String.join("$", found)));
                    return;
                case "portal.example/do_web/agent/app/create_lead_interactions.php":
                    int number;
                    synchronized (leads) {
                        leads.add(form);
                        number = leads.size();
                    }
                    json(exchange, message("Thank you " + form.get("name") + ", your " + form.get("service_type")
                            + " request is lead no. " + number + "; we will call you on " + form.get("phone_no")));
                    return;
                default:
                    Path image = DIR.resolve("images").resolve(Paths.get(uri.getPath()).getFileName().toString());
                    if (Files.isRegularFile(image)) {
                        send(exchange, 200, "image/png", Files.readAllBytes(image));
                    } else {
                        send(exchange, 404, "text/plain", ("no " + where).getBytes(StandardCharsets.UTF_8));
                    }
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static JSONObject message(String message) throws Exception {
        return new JSONObject().put("msg", new JSONArray().put(new JSONObject().put("message", message)));
    }

    static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve(file))) {
            if (!line.isEmpty()) rows.add(line.split("\t", -1));
        }
        return rows;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void json(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
