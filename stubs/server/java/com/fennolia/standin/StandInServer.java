// Stand-in server for the outside services the app talks to: the platform's backend API (/api/), the map
// reverse-geocoder (/map/reverse), the translate service (/translate/translate), the payment gateway's page
// (/admin/GatewayZarinPal/initialBankDriver, always unpaid), the files those answers link to (/files/), and
// controls for the other parties a run needs (/control/: SMS centre, shipper, porterage, push delivery).
// JDK HTTP server + Gson; binds 127.0.0.1 only; state seeded from the file named by -Dstandin.seed.
package com.fennolia.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    public static final String SEED_PROPERTY = "standin.seed";
    static final String PAYMENT_RETURN = "fennolia://payment/NOK";

    private final Backend backend;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StandInServer(Backend backend, int port) throws IOException {
        this.backend = backend;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        backend.baseUrl = baseUrl();
    }

    /** Starts a server on {@code port} (0: a free port) with the seed named by -Dstandin.seed. */
    public static StandInServer start(int port) throws IOException {
        String seedPath = System.getProperty(SEED_PROPERTY, "stubs/server/seed.json");
        JsonObject seed;
        try (Reader in = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, JsonObject.class);
        }
        StandInServer server = new StandInServer(new Backend(seed), port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- controls for the other parties (also served under /control/) ----

    /** The SMS the SMS centre holds for {@code phone} (each {from, body}); they are handed over and cleared. */
    public List<Map<String, String>> takeSms(String phone) {
        synchronized (backend) {
            return backend.take(backend.smsOutbox, phone);
        }
    }

    /** Hands in an SMS that {@code phone} sent to number {@code to}; answers the SMS centre's reply, if any (also queued for phone). */
    public List<Map<String, String>> sendSms(String phone, String to, String body) {
        synchronized (backend) {
            return backend.smsIn(phone, to, body);
        }
    }

    /** The shipper accepts the first offer on load {@code trId} from a free driver: that driver's task starts at step 1. */
    public Map<String, String> accept(String trId) {
        synchronized (backend) {
            return backend.accept(trId);
        }
    }

    /** The porterage advances the task on load {@code trId} to its next step (at most 5). */
    public Map<String, String> step(String trId) {
        synchronized (backend) {
            return backend.step(trId);
        }
    }

    /** Push messages waiting for driver {@code driverId}; they are handed over and cleared. */
    public List<Map<String, String>> takePush(String driverId) {
        synchronized (backend) {
            return backend.take(backend.pushes, driverId);
        }
    }

    /** For checks: field {@code key} of driver {@code driverId} as the platform holds it (e.g. firebase_token, truck_id). */
    public String driverField(String driverId, String key) {
        synchronized (backend) {
            return Backend.s(Backend.find(backend.drivers, "id", driverId), key);
        }
    }

    /** For checks: what the platform received, oldest first: "gps" reports or "ratings", each as field name to value. */
    public List<Map<String, String>> received(String kind) {
        synchronized (backend) {
            List<Map<String, String>> out = new ArrayList<>();
            for (JsonObject o : kind.equals("gps") ? backend.gpsReports : backend.ratings) {
                Map<String, String> m = new LinkedHashMap<>();
                for (String k : o.keySet()) m.put(k, Backend.s(o, k));
                out.add(m);
            }
            return out;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/api/") && method.equals("POST")) {
                api(ex, path.substring(5));
            } else if (path.equals("/map/reverse")) {
                JsonObject p;
                synchronized (backend) {
                    p = backend.nearestProvince(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")));
                }
                json(ex, 200, backend.obj("province", Backend.s(p, "name")));
            } else if (path.equals("/translate/translate")) {
                String text;
                synchronized (backend) {
                    text = backend.translate(q.get("text"));
                }
                json(ex, 200, backend.obj("code", 200, "lang", "en-" + q.getOrDefault("lang", "fa"), "text", new String[]{text}));
            } else if (path.equals("/admin/GatewayZarinPal/initialBankDriver")) {
                JsonObject payment;
                synchronized (backend) {
                    payment = backend.onlinePayments.get(q.get("ONLINE_PAYMENT_ID"));
                    if (payment != null) payment.addProperty("state", "unpaid");
                }
                if (payment == null) {
                    send(ex, 404, "text/html; charset=utf-8", "<html><body>پرداخت یافت نشد</body></html>".getBytes(StandardCharsets.UTF_8));
                } else {
                    ex.getResponseHeaders().set("Location", PAYMENT_RETURN);
                    send(ex, 302, "text/html; charset=utf-8", ("<html><body>پرداخت انجام نشد. <a href=\"" + PAYMENT_RETURN
                            + "\">بازگشت به برنامه</a></body></html>").getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (backend) {
                    file = backend.files.get(path.substring(7));
                }
                if (file == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
            } else if (path.startsWith("/control/")) {
                control(ex, path.substring(9), method, q);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name) throws IOException {
        if (!Backend.ENDPOINTS.contains(name)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.startsWith("multipart/form-data") && boundary.find()) multipart(body, boundary.group(1), fields, parts);
        else fields = form(new String(body, StandardCharsets.UTF_8));
        boolean listAnswer = name.equals("tenderTransactions") || name.equals("getNotifications");
        String driverId = fields.get("driver_id");
        String expected = md5((Backend.empty(driverId) ? "" : driverId) + fields.getOrDefault("time", "") + name);
        if (!expected.equalsIgnoreCase(fields.getOrDefault("token", ""))) {
            if (listAnswer) send(ex, 403, "application/json; charset=utf-8", "[]".getBytes(StandardCharsets.UTF_8));
            else json(ex, 200, backend.error("bad token"));
            return;
        }
        JsonElement answer;
        synchronized (backend) {
            answer = backend.api(name, fields, parts);
        }
        json(ex, 200, answer);
    }

    private void control(HttpExchange ex, String what, String method, Map<String, String> q) throws IOException {
        Object answer;
        if (what.equals("sms") && method.equals("GET")) answer = takeSms(q.get("phone"));
        else if (what.equals("sms") && method.equals("POST")) answer = sendSms(q.get("phone"), q.get("to"), q.get("body"));
        else if (what.equals("accept") && method.equals("POST")) answer = accept(q.get("tr_id"));
        else if (what.equals("step") && method.equals("POST")) answer = step(q.get("tr_id"));
        else if (what.equals("push") && method.equals("GET")) answer = takePush(q.get("driver_id"));
        else answer = null;
        if (answer == null) send(ex, 404, "text/plain", new byte[0]);
        else json(ex, 200, gson.toJsonTree(answer));
    }

    private void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    /** Splits a multipart/form-data body: parts with a (non-empty) filename go to {@code files}, plain parts to {@code fields}. */
    private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delimiter, start), headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            if (name.find()) {
                if (!filename.find()) fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                else if (!filename.group(1).isEmpty()) files.put(name.group(1), data); // an empty filename: no file chosen
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the server until killed: args[0] is the port (default 8080). */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }
}
