/*
 * Stand-in for the recharge portal and its plans, DMT and device-registration services, which these machines
 * cannot reach. It is not the product's server: a small HTTP server on 127.0.0.1 that the app reaches through
 * the JVM's proxy settings (http.proxyHost/Port, https.proxyHost/Port), with no change to the app's code.
 * Plain requests come with their absolute URL; https comes as CONNECT and is answered over TLS with a
 * certificate for that host, made by keytool into target/ when first needed and trusted by this JVM. Each
 * request is listed in state.list("requests") with its host, target and whether it came over TLS.
 * Its state (accounts, transactions, news, banners ...) is seeded from stubs/data/portal.json and every
 * answer is computed from it; requests that change it do so.
 */
package portal;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Portal {
    static final String DATA = "stubs/data/";
    private static final String PASS = "portalpass";

    private final ServerSocket server;
    private final SSLContext tls;
    final State state;

    /** Starts the portal on a free loopback port and points this JVM's proxies at it. */
    public static Portal start() throws Exception {
        Portal portal = new Portal();
        String port = String.valueOf(portal.server.getLocalPort());
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("http.nonProxyHosts", "");
        HttpsURLConnection.setDefaultSSLSocketFactory(portal.tls.getSocketFactory());
        return portal;
    }

    private Portal() throws Exception {
        state = new State(new JSONObject(new String(Files.readAllBytes(new File(DATA + "portal.json").toPath()), StandardCharsets.UTF_8)));
        state.extra.put("customers", Plans.customers());
        tls = tls();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "portal");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public State state() {
        return state;
    }

    public void stop() throws IOException {
        server.close();
    }

    private static SSLContext tls() throws Exception {
        File store = new File("target/portal-tls.p12");
        if (!store.exists()) {
            store.getParentFile().mkdirs();
            String san = "SAN=dns:topup-portal.example,dns:api.topup.example,dns:portal.example,dns:service.example,"
                    + "dns:plans.example,dns:plans.portal.example,dns:gateway.example";
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "portal", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=topup-portal.example", "-ext", san, "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", PASS, "-keypass", PASS).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread worker = new Thread(() -> serve(socket), "portal-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            String[] request = readHead(s.getInputStream());
            if (request == null) {
                return;
            }
            if (request[0].equals("CONNECT")) {
                String host = request[1].split(":")[0];
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, 443, true);
                ssl.setUseClientMode(false);
                String[] inner = readHead(ssl.getInputStream());
                if (inner != null) {
                    respond(ssl.getOutputStream(), host, inner[1], true);
                }
                ssl.close();
            } else {
                String target = request[1];
                String host = request[2];
                if (target.startsWith("http://")) {
                    int slash = target.indexOf('/', 7);
                    host = target.substring(7, slash < 0 ? target.length() : slash);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                respond(s.getOutputStream(), host, target, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads the request line and headers; returns method, target and Host. */
    private static String[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c, matched = 0;
        // Reading stops at the blank line that ends the headers, where four CR or LF bytes come in
        // a row, and no request body is ever read. An HTTP server that follows the standard would
        // also read a body of Content-Length bytes, but here the handlers see only the query
        // string.
        while (matched < 4 && (c = in.read()) >= 0) {
            head.write(c);
            matched = (c == '\r' || c == '\n') ? matched + 1 : 0;
        }
        String[] lines = head.toString("ISO-8859-1").split("\r\n");
        String[] first = lines[0].split(" ");
        if (first.length < 2) {
            return null;
        }
        String host = "";
        for (String line : lines) {
            if (line.toLowerCase(Locale.ROOT).startsWith("host:")) {
                host = line.substring(5).trim().split(":")[0];
            }
        }
        return new String[] {first[0], first[1], host};
    }

    private void respond(OutputStream raw, String host, String target, boolean tls) throws IOException, JSONException {
        synchronized (state) {
            state.list("requests").add(new JSONObject().put("host", host).put("target", target).put("tls", tls));
        }
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));
        Object body;
        int status = 200;
        String type = "text/plain; charset=utf-8";
        try {
            synchronized (state) {
                body = Api.handle(state, host, path, query);
            }
            if (body == null) {
                status = 404;
                body = "Not found";
            } else if (body instanceof byte[]) {
                type = "image/png";
            } else if (body instanceof JSONObject || body instanceof JSONArray) {
                type = "application/json; charset=utf-8";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = "Server error: " + e;
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream out = new BufferedOutputStream(raw);
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(key.toLowerCase(Locale.ROOT), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The portal's data: accounts and what has happened to them. */
    public static class State {
        final Map<String, JSONObject> accounts = new LinkedHashMap<>();
        final List<JSONObject> recharges = new ArrayList<>();
        final List<JSONObject> ledger = new ArrayList<>();
        final List<JSONObject> services = new ArrayList<>();
        final List<JSONObject> devices = new ArrayList<>();
        final List<String> sms = new ArrayList<>();
        final Map<String, Object> extra = new HashMap<>();
        final JSONObject seed;
        final Random random = new Random();
        String news;
        JSONArray banners;
        int nextId = 1000;

        State(JSONObject seed) throws JSONException {
            this.seed = seed;
            news = seed.getString("news");
            banners = seed.getJSONArray("banners");
            JSONArray list = seed.getJSONArray("accounts");
            for (int i = 0; i < list.length(); i++) {
                JSONObject account = list.getJSONObject(i);
                accounts.put(account.getString("mobile"), account);
            }
            for (String table : new String[] {"recharges", "ledger"}) {
                JSONArray seeded = seed.getJSONArray(table);
                for (int i = 0; i < seeded.length(); i++) {
                    (table.equals("ledger") ? ledger : recharges).add(seeded.getJSONObject(i));
                }
            }
            JSONArray known = seed.getJSONArray("services");
            for (int i = 0; i < known.length(); i++) {
                services.add(known.getJSONObject(i));
            }
        }

        public synchronized JSONObject account(String mobile) {
            return accounts.get(mobile);
        }

        public synchronized double balance(String mobile) {
            return accounts.get(mobile).optDouble("balance");
        }

        public synchronized List<String> sms() {
            return new ArrayList<>(sms);
        }

        public synchronized List<JSONObject> devices() {
            return new ArrayList<>(devices);
        }

        /** A list of records that the requests make, by name. */
        @SuppressWarnings("unchecked")
        public synchronized List<JSONObject> list(String name) {
            return (List<JSONObject>) extra.computeIfAbsent(name, k -> new ArrayList<JSONObject>());
        }

        String newId(String prefix) {
            return prefix + (nextId++);
        }
    }
}
