/*
 * STAND-IN: a working replacement for the app's backend (the work-order web service behind
 * SOService.URL), used by AppStart and the tests. It is written from what the app's own code sends
 * and reads (domain/retrofit, domain/services/ServiceMethods, MainActivity, MapsActivity,
 * AppUtils.processApiWorkOrders, WorkOrder) and computes every answer from its seed data
 * (seed.json beside it) and its state. It is not the real service.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves HTTPS on 127.0.0.1 at {@value #PATH}: every request is a JSON POST with an "operation";
 * every reply is HTTP 200. In-process use:
 * <pre>
 *   StandInServer server = new StandInServer();   // seed.json from the class path
 *   server.setSessionSeconds(60);                 // optional
 *   server.start(0);                              // 0 = a free port
 *   int port = server.getPort();
 *   ...
 *   server.stop();
 * </pre>
 */
public class StandInServer {

    public static final String PATH = "/OBBWebService/obbApi/sit";

    /** Where an order stands on the server. */
    public enum OrderStatus { OPEN, IN_PROGRESS, CLOSED_SUCCESS, CLOSED_FAILURE }

    /** One OBBWORelease as received; parameters by position as WoRelease sends them. */
    public record Release(String user, String workOrderId, String result, String groupId, String x, String y,
                          String category, String remarks, byte[] pdf, Path pdfFile,
                          String powerLevelAtCap, String powerLevelAtFdh, String ontMake, String ontSerialno,
                          String handsetMake, String handsetSerialno, String fdn, String fittingDetail) {
    }

    /** One point of an FFAUpdateUserLocation track. */
    public record LocationPoint(String user, String macAddress, String latitude, String longitude, String createdAt) {
    }

    /** One "woId-woState" entry of FFAUpdateWOCycle. */
    public record WoCycleEntry(String user, String workOrderId, String woState) {
    }

    /** One FFAUpdateLog item. */
    public record LogEntry(String user, String workOrderId, String message, String x, String y) {
    }

    // ---- seed data ----
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Set<String> devices = new LinkedHashSet<>();
    private final Map<Integer, String> roleGroupCodes = new LinkedHashMap<>();   // groupID -> groupCode
    private final Map<String, List<Integer>> roleGroups = new HashMap<>();        // roleId -> groupIDs
    private final Map<String, JsonObject> woGroups = new LinkedHashMap<>();      // groupID -> WoGroup json
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private String appVersion;
    private String minVersion;

    // ---- state ----
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Set<String>> sentToDevice = new HashMap<>();      // MAC -> order ids sent
    private final Map<String, List<Release>> releases = new LinkedHashMap<>();
    private final List<LocationPoint> locations = new ArrayList<>();
    private final List<WoCycleEntry> woCycles = new ArrayList<>();
    private final List<LogEntry> logs = new ArrayList<>();
    private final Map<String, Integer> answered = new HashMap<>();              // operation -> requests answered
    private long sessionSeconds = 1800;
    private boolean databaseUp = true;
    private Path pdfDir = Paths.get("target", "stand-in-server", "releases");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpsServer server;
    private ExecutorService executor;

    private static SSLContext sslContext;
    private static X509Certificate certificate;

    /** Loads seed.json from the class path, else from stubs/server/seed.json. */
    public StandInServer() {
        this(readDefaultSeed());
    }

    /** Loads the given seed text (the format of seed.json). */
    public StandInServer(String seedJson) {
        loadSeed(gson.fromJson(seedJson, JsonObject.class));
    }

    public static StandInServer fromFile(Path seedFile) throws IOException {
        return new StandInServer(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
    }

    // =====================================================================================
    // start / stop
    // =====================================================================================

    /** Starts serving on 127.0.0.1:port; 0 picks a free port (see getPort). */
    public synchronized StandInServer start(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext(PATH, this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        HttpsServer s;
        synchronized (this) {
            s = server;
            server = null;
        }
        if (s != null) {
            s.stop(0);
            executor.shutdownNow();
        }
    }

    /** A key pair made once per JVM by the JDK's keytool, in a temporary PKCS12 file. */
    private static synchronized SSLContext sslContext() throws Exception {
        if (sslContext == null) {
            char[] pass = "standin".toCharArray();
            Path dir = Files.createTempDirectory("stand-in-key");
            Path store = dir.resolve("server.p12");
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1",
                    "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                    "-keystore", store.toString(), "-storepass", "standin", "-keypass", "standin", "-noprompt")
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + out);
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                ks.load(in, pass);
            }
            certificate = (X509Certificate) ks.getCertificate("standin");
            Files.deleteIfExists(store);
            Files.deleteIfExists(dir);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pass);
            // The JDK's own TLS, whatever providers the host (e.g. Robolectric's Conscrypt) puts first.
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(kmf.getKeyManagers(), null, null);
            sslContext = ctx;
        }
        return sslContext;
    }

    /** The self-signed certificate it serves, for a host that is to trust it as its server's. */
    public static X509Certificate certificate() throws Exception {
        sslContext();
        return certificate;
    }

    // =====================================================================================
    // settings
    // =====================================================================================

    /** Session lifetime in seconds since the session was last used; 0 or less: no expiry. */
    public synchronized void setSessionSeconds(long seconds) {
        sessionSeconds = seconds;
    }

    /** Folder the release PDFs are written to (default target/stand-in-server/releases). */
    public synchronized void setPdfDir(Path dir) {
        pdfDir = dir;
    }

    /** The version FFAAuthenticate accepts; any other gets 105. */
    public synchronized void setAppVersion(String version) {
        appVersion = version;
    }

    /** The lowest version Initialize serves; a lower one gets 1000. */
    public synchronized void setMinVersion(String version) {
        minVersion = version;
    }

    /** false: every operation answers 6000 (server DB not connected). */
    public synchronized void setDatabaseUp(boolean up) {
        databaseUp = up;
    }

    // =====================================================================================
    // state a test reads
    // =====================================================================================

    public synchronized List<Release> releases(String workOrderId) {
        return new ArrayList<>(releases.getOrDefault(workOrderId, Collections.emptyList()));
    }

    public synchronized List<LocationPoint> locations() {
        return new ArrayList<>(locations);
    }

    public synchronized List<WoCycleEntry> woCycles() {
        return new ArrayList<>(woCycles);
    }

    public synchronized List<LogEntry> logs() {
        return new ArrayList<>(logs);
    }

    /** How many requests of the operation it has answered, whatever the outcome. */
    public synchronized int answered(String operation) {
        return answered.getOrDefault(operation, 0);
    }

    /** true when the key was closed by FFASessionClose; false when open or unknown. */
    public synchronized boolean isSessionClosed(String sessionKey) {
        Session s = sessions.get(sessionKey);
        return s != null && s.closed;
    }

    /** null when the server has no such order. */
    public synchronized OrderStatus orderStatus(String workOrderId) {
        Order o = orders.get(workOrderId);
        return o == null ? null : o.status;
    }

    // =====================================================================================
    // state a test sets up
    // =====================================================================================

    /** Every existing session answers 1004 from now on; Initialize makes new ones. */
    public synchronized void expireAllSessions() {
        for (Session s : sessions.values()) {
            s.expired = true;
        }
    }

    /** Adds (or replaces) an order given in the format of an entry of seed.json "workOrders". */
    public synchronized void addOrder(String orderJson) {
        Order o = Order.from(gson.fromJson(orderJson, JsonObject.class));
        orders.put(o.id, o);
    }

    /** Removes an order; a device it was sent to gets it in deletedWorkOrders. */
    public synchronized void removeOrder(String workOrderId) {
        orders.remove(workOrderId);
    }

    /** Moves an order to today + dayOffset at time "HH:mm:ss" (the appointment band too). */
    public synchronized void rescheduleOrder(String workOrderId, int dayOffset, String time) {
        Order o = orders.get(workOrderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + workOrderId);
        }
        o.dayOffset = dayOffset;
        o.time = time;
    }

    // =====================================================================================
    // request handling
    // =====================================================================================

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        boolean json = true;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Outcome outcome;
            synchronized (this) {
                outcome = dispatch(gson.fromJson(body, JsonObject.class));
                answered.merge(String.valueOf(outcome.operation), 1, Integer::sum);
            }
            reply = outcome.body;
            json = outcome.json;
            System.out.println("[stand-in server] " + outcome.operation + " user=" + outcome.user
                    + " -> " + outcome.code);
        } catch (RuntimeException e) {
            reply = error("100").toString();
            System.out.println("[stand-in server] bad request -> 100 (" + e + ")");
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (json ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Outcome {
        String operation;
        String user = "-";
        String code;
        String body;
        boolean json = true;
    }

    private Outcome dispatch(JsonObject req) {
        Outcome out = new Outcome();
        out.operation = str(req.get("operation"));
        String mac = str(req.get("macAddress"));
        JsonArray params = req.has("parameters") && req.get("parameters").isJsonArray()
                ? req.getAsJsonArray("parameters") : new JsonArray();

        if (!databaseUp) {
            return finish(out, error("6000"));
        }
        if ("Initialize".equals(out.operation)) {
            return initialize(out, str(req.get("version")), mac);
        }

        Session session = sessions.get(str(req.get("sessionKey")));
        boolean isAuth = "FFAAuthenticate".equals(out.operation);
        if (session == null || session.closed || session.expired || isIdle(session)
                || !session.mac.equalsIgnoreCase(mac == null ? "" : mac)
                || (!isAuth && !session.authenticated)) {
            if (session != null && session.user != null) {
                out.user = session.user;
            }
            return finish(out, error("1004"));
        }
        session.lastUsed = Instant.now();
        if (session.user != null) {
            out.user = session.user;
        }

        switch (out.operation == null ? "" : out.operation) {
            case "FFAAuthenticate":
                return authenticate(out, session, str(req.get("version")), mac, str(at(params, 0)), str(at(params, 1)));
            case "FFAGetRoleGroupList":
                return roleGroupList(out, str(at(params, 0)));
            case "FFAGetGroupsWorkOrderList":
                return workOrderList(out, session, str(at(params, 0)), str(at(params, 1)), req.get("groups"));
            case "FFAUpdateUserLocation":
                return updateLocation(out, session, req);
            case "FFAUpdateWOCycle":
                return updateWoCycle(out, session, req.get("wocycle"));
            case "FFAUpdateLog":
                return updateLog(out, session, req.get("logs"));
            case "OBBWORelease":
                return release(out, session, params);
            case "FFASessionClose":
                session.closed = true;
                return finish(out, ok());
            default:
                return finish(out, error("100"));
        }
    }

    private boolean isIdle(Session s) {
        return sessionSeconds > 0
                && Duration.between(s.lastUsed, Instant.now()).getSeconds() >= sessionSeconds;
    }

    private Outcome initialize(Outcome out, String version, String mac) {
        if (version == null || compareVersions(version, minVersion) < 0) {
            return finish(out, error("1000"));
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder key = new StringBuilder();
        for (byte x : b) {
            key.append(String.format("%02x", x));
        }
        Session s = new Session();
        s.key = key.toString();
        s.mac = mac == null ? "" : mac;
        s.lastUsed = Instant.now();
        sessions.put(s.key, s);
        out.code = "session " + s.key;
        out.body = s.key;           // bare text, not JSON: the app takes any non-JSON body as the key
        out.json = false;
        return out;
    }

    private Outcome authenticate(Outcome out, Session session, String version, String mac,
                                 String name, String password) {
        out.user = name == null ? "-" : name;
        if (!appVersion.equals(version)) {
            return finish(out, error("105"));
        }
        if (!isRegistered(mac)) {
            return finish(out, error("103"));
        }
        User u = name == null ? null : users.get(name);
        if (u == null || !u.password.equals(password)) {
            return finish(out, error("101"));
        }
        if (u.roleId == null || u.roleId.isEmpty()) {
            return finish(out, error("104"));
        }
        session.user = u.name;
        session.authenticated = true;
        JsonObject r = ok();
        r.addProperty("roleId", u.roleId);
        r.addProperty("syncTime", u.syncTime);
        r.addProperty("STARTTIME", u.startHour);
        r.addProperty("ENDTIME", u.endHour);
        r.addProperty("GroupCode", u.groupCode);
        return finish(out, r);
    }

    private Outcome roleGroupList(Outcome out, String roleId) {
        JsonArray list = new JsonArray();
        for (Integer id : roleGroups.getOrDefault(roleId, Collections.emptyList())) {
            JsonObject g = new JsonObject();
            g.addProperty("groupID", id);
            g.addProperty("groupCode", roleGroupCodes.get(id));
            list.add(g);
        }
        JsonObject r = ok();
        r.add("groupOutputParams", list);
        out.code = "000 (" + list.size() + " groups)";
        out.body = r.toString();
        return out;
    }

    private Outcome workOrderList(Outcome out, Session session, String from, String to, JsonElement groupsEl) {
        LocalDate today = LocalDate.now();
        LocalDate fromDate = LocalDate.parse(from);
        LocalDate toDate = LocalDate.parse(to);
        Set<Integer> asked = new HashSet<>();
        if (groupsEl != null && groupsEl.isJsonArray()) {
            for (JsonElement e : groupsEl.getAsJsonArray()) {
                asked.add(Integer.parseInt(e.getAsString()));
            }
        }
        asked.retainAll(userGroups(session.user));

        JsonArray list = new JsonArray();
        Set<String> listed = new LinkedHashSet<>();
        for (Order o : orders.values()) {
            LocalDate date = today.plusDays(o.dayOffset);
            if (o.isOpen() && asked.contains(o.assignedGroup)
                    && !date.isBefore(fromDate) && !date.isAfter(toDate)) {
                list.add(toWorkOrderJson(o, today));
                listed.add(o.id);
            }
        }
        Set<String> before = sentToDevice.computeIfAbsent(session.mac.toUpperCase(), k -> new LinkedHashSet<>());
        JsonArray deleted = new JsonArray();
        for (String id : before) {
            if (!listed.contains(id)) {
                deleted.add(new JsonPrimitive(Long.parseLong(id)));
            }
        }
        before.clear();
        before.addAll(listed);

        JsonObject r;
        if (list.size() == 0) {
            r = error("106");
        } else {
            r = ok();
            r.add("extraOutputParams", list);
        }
        r.add("deletedWorkOrders", deleted);
        out.code = (list.size() == 0 ? "106" : "000") + " (" + list.size() + " orders, "
                + deleted.size() + " deleted)";
        out.body = r.toString();
        return out;
    }

    private JsonObject toWorkOrderJson(Order o, LocalDate today) {
        JsonObject wo = o.fields.deepCopy();
        wo.addProperty("workOrderID", o.id);
        wo.addProperty("dateScheduled", today.plusDays(o.dayOffset) + " " + o.time);
        wo.addProperty("appointBand", o.time);
        JsonObject step = o.stepGroup == null ? null : woGroups.get(o.stepGroup);
        if (step != null) {
            wo.addProperty("groupId", step.get("groupID").getAsString());
            wo.addProperty("groupName", step.get("name").getAsString());
            wo.addProperty("groupType", step.get("groupType").getAsString());
        }
        JsonArray access = new JsonArray();
        for (String gid : o.woGroupIds) {
            access.add(woGroups.get(gid).deepCopy());
        }
        wo.add("groupAccessList", access);
        return wo;
    }

    private Outcome updateLocation(Outcome out, Session session, JsonObject req) {
        JsonArray lat = arr(req.get("latitudes"));
        JsonArray lon = arr(req.get("longitudes"));
        JsonArray at = arr(req.get("createdat"));
        int n = Math.min(lat.size(), Math.min(lon.size(), at.size()));
        for (int i = 0; i < n; i++) {
            locations.add(new LocationPoint(session.user, session.mac, str(lat.get(i)), str(lon.get(i)), str(at.get(i))));
        }
        out.code = "000 (" + n + " points)";
        out.body = ok().toString();
        return out;
    }

    private Outcome updateWoCycle(Outcome out, Session session, JsonElement cycle) {
        JsonArray list = arr(cycle);
        for (JsonElement e : list) {
            String s = str(e);
            int dash = s.lastIndexOf('-');
            woCycles.add(new WoCycleEntry(session.user, dash < 0 ? s : s.substring(0, dash),
                    dash < 0 ? "" : s.substring(dash + 1)));
        }
        out.code = "000 (" + list.size() + " entries)";
        out.body = ok().toString();
        return out;
    }

    private Outcome updateLog(Outcome out, Session session, JsonElement logsEl) {
        JsonArray list = arr(logsEl);
        for (JsonElement e : list) {
            JsonObject l = e.getAsJsonObject();
            logs.add(new LogEntry(session.user, str(l.get("wo")), str(l.get("message")), str(l.get("x")), str(l.get("y"))));
        }
        out.code = "000 (" + list.size() + " logs)";
        out.body = ok().toString();
        return out;
    }

    private Outcome release(Outcome out, Session session, JsonArray p) {
        String woId = str(at(p, 0));
        String result = str(at(p, 1));
        String groupId = str(at(p, 2));
        String category = str(at(p, 5));
        Order o = woId == null ? null : orders.get(woId);
        boolean knownStep = category != null && Set.of("consent", "powerlevel", "qhse", "completion").contains(category);
        if (o == null || !o.isOpen() || !userGroups(session.user).contains(o.assignedGroup)
                || !o.woGroupIds.contains(groupId) || !knownStep
                || !("success".equals(result) || "failure".equals(result))) {
            out.code = "501 (order " + woId + " " + category + ")";
            out.body = error("501").toString();
            return out;
        }
        byte[] pdf = Base64.getMimeDecoder().decode(str(at(p, 7)) == null ? "" : str(at(p, 7)));
        List<Release> list = releases.computeIfAbsent(woId, k -> new ArrayList<>());
        Path file = pdfDir.resolve(woId + "_" + (list.size() + 1) + "_" + category + "_" + result + ".pdf");
        try {
            Files.createDirectories(pdfDir);
            Files.write(file, pdf);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        list.add(new Release(session.user, woId, result, groupId, str(at(p, 3)), str(at(p, 4)), category,
                str(at(p, 6)), pdf, file, str(at(p, 8)), str(at(p, 9)), str(at(p, 10)), str(at(p, 11)),
                str(at(p, 12)), str(at(p, 13)), str(at(p, 14)), str(at(p, 15))));

        o.stepGroup = groupId;
        if ("failure".equals(result)) {
            o.status = OrderStatus.CLOSED_FAILURE;
        } else if ("completion".equals(category) || ("qhse".equals(category) && !o.isConnectWithOnt())) {
            o.status = OrderStatus.CLOSED_SUCCESS;
        } else {
            o.status = OrderStatus.IN_PROGRESS;
        }
        out.code = "000 (order " + woId + " " + category + " " + result + " -> " + o.status + ", "
                + pdf.length + " pdf bytes)";
        out.body = ok().toString();
        return out;
    }

    // =====================================================================================
    // helpers
    // =====================================================================================

    private Outcome finish(Outcome out, JsonObject reply) {
        out.code = reply.has("responseCode") ? reply.get("responseCode").getAsString()
                : reply.get("operationCode").getAsString();
        out.body = reply.toString();
        return out;
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("result", true);
        r.addProperty("hasAlert", false);
        r.addProperty("responseCode", "000");
        return r;
    }

    private static JsonObject error(String code) {
        JsonObject r = new JsonObject();
        r.addProperty("result", false);
        r.addProperty("hasAlert", true);
        r.addProperty("operationCode", code);
        return r;
    }

    private boolean isRegistered(String mac) {
        for (String d : devices) {
            if (d.equalsIgnoreCase(mac)) {
                return true;
            }
        }
        return false;
    }

    private Set<Integer> userGroups(String user) {
        User u = user == null ? null : users.get(user);
        return u == null || u.roleId == null ? Collections.emptySet()
                : new HashSet<>(roleGroups.getOrDefault(u.roleId, Collections.emptyList()));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int yi = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (xi != yi) {
                return Integer.compare(xi, yi);
            }
        }
        return 0;
    }

    private static JsonElement at(JsonArray a, int i) {
        return i < a.size() ? a.get(i) : null;
    }

    private static JsonArray arr(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** JSON null or missing gives null; numbers and strings give their text. */
    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // =====================================================================================
    // seed
    // =====================================================================================

    private static String readDefaultSeed() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            return new String(Files.readAllBytes(Paths.get("stubs", "server", "seed.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("seed.json not found on the class path nor at stubs/server/seed.json", e);
        }
    }

    private void loadSeed(JsonObject seed) {
        appVersion = seed.get("appVersion").getAsString();
        minVersion = seed.get("minVersion").getAsString();
        for (JsonElement d : seed.getAsJsonArray("devices")) {
            devices.add(d.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.name = o.get("name").getAsString();
            u.password = o.get("password").getAsString();
            u.roleId = str(o.get("roleId"));
            u.syncTime = o.get("syncTime").getAsString();
            u.startHour = o.get("startHour").getAsString();
            u.endHour = o.get("endHour").getAsString();
            u.groupCode = o.get("groupCode").getAsString();
            users.put(u.name, u);
        }
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            roleGroupCodes.put(g.get("groupID").getAsInt(), g.get("groupCode").getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("roles").entrySet()) {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                ids.add(id.getAsInt());
            }
            roleGroups.put(e.getKey(), ids);
        }
        for (JsonElement e : seed.getAsJsonArray("woGroups")) {
            JsonObject g = e.getAsJsonObject();
            woGroups.put(g.get("groupID").getAsString(), g);
        }
        for (JsonElement e : seed.getAsJsonArray("workOrders")) {
            Order o = Order.from(e.getAsJsonObject());
            orders.put(o.id, o);
        }
    }

    private static final class User {
        String name, password, roleId, syncTime, startHour, endHour, groupCode;
    }

    private static final class Session {
        String key, mac, user;
        boolean authenticated, closed, expired;
        Instant lastUsed;
    }

    private static final class Order {
        String id;
        int assignedGroup;
        int dayOffset;
        String time;
        String stepGroup;
        OrderStatus status;
        List<String> woGroupIds = new ArrayList<>();
        JsonObject fields;

        static Order from(JsonObject s) {
            Order o = new Order();
            o.id = s.get("workOrderID").getAsString();
            o.assignedGroup = s.get("assignedGroup").getAsInt();
            o.dayOffset = s.get("dayOffset").getAsInt();
            o.time = s.get("time").getAsString();
            o.stepGroup = str(s.get("stepGroup"));
            o.status = s.has("status") ? OrderStatus.valueOf(s.get("status").getAsString()) : OrderStatus.OPEN;
            for (JsonElement g : s.getAsJsonArray("woGroupIds")) {
                o.woGroupIds.add(g.getAsString());
            }
            o.fields = s.getAsJsonObject("fields");
            return o;
        }

        boolean isOpen() {
            return status == OrderStatus.OPEN || status == OrderStatus.IN_PROGRESS;
        }

        /** The app compares ordertype, ignoring case, with these two spellings. */
        boolean isConnectWithOnt() {
            String t = str(fields.get("ordertype"));
            return t != null && (t.equalsIgnoreCase("connectwithont") || t.equalsIgnoreCase("connect with ont"));
        }
    }

    // =====================================================================================
    // run alone
    // =====================================================================================

    /**
     * Args: [port] [--session-seconds N] [--pdf-dir DIR] [--seed FILE]. Port defaults to 8443
     * (0 = a free port). Prints the port, then one line per request.
     */
    public static void main(String[] args) throws Exception {
        int port = 8443;
        Long sessionSeconds = null;
        Path pdfDir = null;
        Path seed = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--session-seconds":
                    sessionSeconds = Long.parseLong(args[++i]);
                    break;
                case "--pdf-dir":
                    pdfDir = Paths.get(args[++i]);
                    break;
                case "--seed":
                    seed = Paths.get(args[++i]);
                    break;
                default:
                    port = Integer.parseInt(args[i]);
            }
        }
        StandInServer s = seed == null ? new StandInServer() : fromFile(seed);
        if (sessionSeconds != null) {
            s.setSessionSeconds(sessionSeconds);
        }
        if (pdfDir != null) {
            s.setPdfDir(pdfDir);
        }
        s.start(port);
        System.out.println("[stand-in server] listening on https://127.0.0.1:" + s.getPort() + PATH);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }
}
