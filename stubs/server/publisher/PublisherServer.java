// Stand-in for the publisher's server at sdk.publisher.example: an HTTPS server on 127.0.0.1:443
// with the certificate in ../publisher.p12. The JVM that calls it maps the name to this machine with
// -Djdk.net.hosts.file=stubs/server/hosts and trusts the certificate with the same p12 as its
// trust store. GET /getdata.html?act=currency&package=P answers the cash-out tiers in
// tiers/P.json ([] for a package it does not know); GET /api/event.php records and prints each
// event's query. Start it alone with: java stubs/server/publisher/PublisherServer.java
package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PublisherServer {
    private static final char[] PASSWORD = "publisher".toCharArray();

    /** The query of each event received, decoded, in the order received. */
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final Path dir;
    private final HttpsServer server;

    private PublisherServer(Path dir) throws Exception {
        this.dir = dir;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(dir.resolve("publisher.p12").toFile())) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/getdata.html", this::getData);
        server.createContext("/api/event.php", this::event);
    }

    /** dir holds publisher.p12 and tiers/. */
    public static PublisherServer start(Path dir) throws Exception {
        PublisherServer publisher = new PublisherServer(dir);
        publisher.server.start();
        return publisher;
    }

    public void stop() {
        server.stop(0);
    }

    private void getData(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        if (!"currency".equals(query.get("act"))) {
            answer(exchange, 404, "");
            return;
        }
        Path tiers = dir.resolve("tiers").resolve(query.get("package") + ".json");
        answer(exchange, 200, Files.exists(tiers) ? Files.readString(tiers).trim() : "[]");
    }

    private void event(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        events.add(query);
        System.out.println("publisher: event " + query);
        answer(exchange, 200, "ok");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/server"));
        System.out.println("publisher: listening on https://sdk.publisher.example/ (127.0.0.1:443)");
    }
}
