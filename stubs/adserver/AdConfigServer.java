// Stand-in for the ad-configuration server that VC_SplashActivity posts to (Glob.ads_url): a small HTTP
// server on loopback that answers POST /getAds.php, for the form's app_package, with
// {"result":[{...}]} built from the row of that package in a tab-separated data file (stubs/adserver/ads.tsv:
// a header of the keys, then one row a package; "NA" means no ad). An unknown package gets an empty result.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class AdConfigServer implements HttpHandler {
    private final HttpServer server;
    private final List<String> rows;

    /** Starts serving the rows of data on loopback at port, or at a free port when port is 0. */
    public AdConfigServer(int port, Path data) throws IOException {
        rows = Files.readAllLines(data, StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/getAds.php", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/getAds.php";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String appPackage = null;
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], "UTF-8").equals("app_package")) {
                appPackage = URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        String[] keys = rows.get(0).split("\t");
        StringBuilder json = new StringBuilder("{\"result\":[");
        for (String row : rows.subList(1, rows.size())) {
            String[] values = row.split("\t");
            if ("POST".equals(exchange.getRequestMethod()) && values[0].equals(appPackage)) {
                json.append('{');
                for (int i = 1; i < keys.length; i++) {
                    json.append(i > 1 ? "," : "").append('"').append(keys[i]).append("\":\"").append(values[i]).append('"');
                }
                json.append('}');
                break;
            }
        }
        byte[] answer = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
