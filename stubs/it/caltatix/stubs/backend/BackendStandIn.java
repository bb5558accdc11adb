/*
 * Stand-in for the app's backend, which init(domainUrl, bearerToken) points the SDK at: a small
 * JDK HTTP server on 127.0.0.1 that serves exactly the endpoints RestService declares, from the
 * demo account it holds in memory (two locks, the user's smartphone credentials for them, and the
 * card and PIN credentials the Argo lock must store or erase), and optionally the URL of the V364
 * master that its mobile UUIDs are registered with. Every request must carry
 * "Authorization: Bearer <token>" with the token given to start, or gets 401.
 */
package it.caltatix.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class BackendStandIn implements Closeable {

    private static final String API = "/api/v1/";

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String bearerToken;

    private final JsonObject user = new JsonObject();
    private final List<JsonObject> smartLocks = new ArrayList<>();
    /** The user's smartphone credentials, each with its lock nested, as the listing returns them. */
    private final List<JsonObject> credentials = new ArrayList<>();
    /** Card and PIN credentials of the locks, with the lock's serial number and sync state. */
    private final List<JsonObject> lockCredentials = new ArrayList<>();
    private final Map<String, String> lockPasswords = new HashMap<>();
    private final JsonArray mobileUuidStatuses = new JsonArray();
    /** The V364 master's URL, as mobileCredentialsInfo gives it: empty when there is none. */
    private String vegaMasterUrl = "";
    /** Registers a mobile UUID with the V364 master, or null. */
    private Consumer<String> vegaMaster;

    private BackendStandIn(String bearerToken) throws IOException {
        this.bearerToken = bearerToken;
        createDemoAccount();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * Starts the backend on a free port of 127.0.0.1, accepting only bearerToken.
     */
    public static BackendStandIn start(String bearerToken) throws IOException {
        return new BackendStandIn(bearerToken);
    }

    /**
     * The domain URL to give init, ending with "/".
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Puts a V364 master behind the demo account: mobileCredentialsInfo gives its URL, and each
     * mobile UUID the user sets is registered there before it counts as synced.
     */
    public synchronized void setVegaMaster(String url, Consumer<String> registerMobileUuid) {
        vegaMasterUrl = url;
        vegaMaster = registerMobileUuid;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void createDemoAccount() {
        user.addProperty("id", 7);
        user.addProperty("username", "demo.user");
        user.addProperty("firstname", "Demo");
        user.addProperty("lastname", "User");
        user.addProperty("email", "demo.user@example.com");
        user.addProperty("enabled", true);
        user.addProperty("companyName", "Demo Company");

        JsonObject argoLock = smartLock(1, "Main entrance", "ARGO-0001", "HT-0001");
        JsonObject vegaLock = smartLock(2, "Office", "VEGA-0002", "HT-0002");
        lockPasswords.put("ARGO-0001", "4a7f19c2");
        lockPasswords.put("VEGA-0002", "8e21d04b");

        credentials.add(smartphoneCredential(10, argoLock, "ISEO_ARGO"));
        credentials.add(smartphoneCredential(11, vegaLock, "ISEO_VEGA"));

        lockCredentials.add(lockCredential(20, "ARGO-0001", "GENERIC_CARD", "0A1B2C3D", false, false));
        lockCredentials.add(lockCredential(21, "ARGO-0001", "ISEO_PIN", "123456", false, false));
        lockCredentials.add(lockCredential(22, "ARGO-0001", "ISEO_CARD", "00112233", true, true));
    }

    private JsonObject smartLock(long id, String name, String serialNumber, String hyperTagId) {
        JsonObject lock = new JsonObject();
        lock.addProperty("id", id);
        lock.addProperty("name", name);
        lock.addProperty("serialNumber", serialNumber);
        lock.addProperty("timeZone", "Europe/Rome");
        lock.addProperty("battery", 100);
        lock.addProperty("model", serialNumber.startsWith("ARGO") ? "ARIES" : "LIBRA");
        lock.addProperty("vendor", "ISEO");
        lock.addProperty("firmwareVersion", "1.0.0");
        lock.addProperty("powerSourceType", "BATTERY");
        lock.addProperty("connectionType", "BLUETOOTH");
        lock.addProperty("hyperTagId", hyperTagId);
        lock.addProperty("creationDate", "2024-01-15T08:00:00Z");
        lock.addProperty("updatedAt", "2024-01-15T08:00:00Z");
        smartLocks.add(lock);
        return lock;
    }

    private JsonObject smartphoneCredential(long id, JsonObject lock, String serviceName) {
        JsonObject credential = validity(new JsonObject(), "2024-01-01T00:00:00Z", "2030-12-31T23:59:59Z");
        credential.addProperty("id", id);
        credential.addProperty("userId", user.get("id").getAsLong());
        credential.addProperty("companyId", 3);
        credential.addProperty("lockId", lock.get("id").getAsLong());
        credential.addProperty("credentialRuleId", 100 + id);
        credential.addProperty("deleted", false);
        credential.addProperty("creationDate", "2024-01-15T08:00:00Z");
        credential.addProperty("state", "ACTIVE");
        credential.addProperty("type", "SMART");
        credential.addProperty("deviceType", "SMARTPHONE");
        credential.addProperty("serviceName", serviceName);
        credential.add("smartLock", lock);
        return credential;
    }

    private JsonObject lockCredential(long id, String serialNumber, String deviceType, String deviceId,
                                      boolean inLock, boolean deleted) {
        JsonObject credential = validity(new JsonObject(), 1704067200000L, 1924991999000L);
        credential.addProperty("id", id);
        credential.addProperty("deviceType", deviceType);
        credential.addProperty("deviceId", deviceId);
        credential.addProperty("serialNumber", serialNumber);
        credential.addProperty("inLock", inLock);
        credential.addProperty("deleted", deleted);
        return credential;
    }

    /** Valid every day, all day, from fromDate to toDate. */
    private static JsonObject validity(JsonObject credential, Object fromDate, Object toDate) {
        if (fromDate instanceof Long) {
            credential.addProperty("fromDate", (Long) fromDate);
            credential.addProperty("toDate", (Long) toDate);
        } else {
            credential.addProperty("fromDate", (String) fromDate);
            credential.addProperty("toDate", (String) toDate);
        }
        credential.addProperty("timeInSecondsFrom", 0);
        credential.addProperty("timeInSecondsTo", 86340);
        for (String day : new String[]{"mon", "tue", "wed", "thu", "fri", "sat", "sun"}) {
            credential.addProperty(day, true);
        }
        return credential;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!("Bearer " + bearerToken).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                send(exchange, 401, error("invalid or missing bearer token"));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith(API)) {
                send(exchange, 404, error("no such endpoint"));
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String route = exchange.getRequestMethod() + " " + path.substring(API.length());
            synchronized (this) {
                route(exchange, route, query);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error(String.valueOf(e.getMessage())));
        }
    }

    private void route(HttpExchange exchange, String route, Map<String, String> query) throws IOException {
        if (route.equals("POST acs/open")) {
            String password = openAuthorization(body(exchange).get("serialNumber").getAsString());
            if (password == null) {
                send(exchange, 403, error("no credential for this lock"));
            } else {
                JsonObject response = new JsonObject();
                response.addProperty("password", password);
                send(exchange, 200, response);
            }
        } else if (route.matches("PUT smartlocks/\\d+/additionalInfo")) {
            JsonObject lock = findLock(Long.parseLong(route.split("/")[1]));
            if (lock == null) {
                send(exchange, 404, error("no such lock"));
            } else {
                lock.add("battery", body(exchange).get("battery"));
                send(exchange, 204, null);
            }
        } else if (route.equals("GET credentials/sync")) {
            send(exchange, 200, credentialsToSync(query.get("serialNumber")));
        } else if (route.equals("PUT credentials/sync")) {
            markSynced(body(exchange));
            send(exchange, 204, null);
        } else if (route.equals("GET credentials")) {
            send(exchange, 200, page(credentials, Integer.parseInt(query.get("page")), Integer.parseInt(query.get("size"))));
        } else if (route.equals("GET users/me/mobileCredentialsInfo")) {
            JsonObject info = new JsonObject();
            info.addProperty("vegaMasterUrl", vegaMasterUrl);
            send(exchange, 200, info);
        } else if (route.equals("GET smartlocks")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject lock : smartLocks) {
                if (lock.get("hyperTagId").getAsString().equals(query.get("hyperTagId"))) {
                    found.add(lock);
                }
            }
            send(exchange, 200, page(found, 0, Math.max(1, found.size())));
        } else if (route.equals("PUT users/me")) {
            JsonElement uuid = body(exchange).get("mobileV364Uuid");
            if (uuid != null && !uuid.isJsonNull()) {
                user.add("mobileV364Uuid", uuid);
                if (vegaMaster != null) {
                    vegaMaster.accept(uuid.getAsString());
                }
                JsonObject status = new JsonObject();
                status.add("uuid", uuid);
                status.addProperty("status", "SYNCED");
                mobileUuidStatuses.add(status);
            }
            send(exchange, 200, user);
        } else if (route.equals("GET users/me/mobileV364Uuid/status")) {
            send(exchange, 200, mobileUuidStatuses);
        } else {
            send(exchange, 404, error("no such endpoint"));
        }
    }

    /** The lock's password when the user holds a live credential for it, else null. */
    private String openAuthorization(String serialNumber) {
        for (JsonObject credential : credentials) {
            if (!credential.get("deleted").getAsBoolean()
                    && credential.getAsJsonObject("smartLock").get("serialNumber").getAsString().equals(serialNumber)) {
                return lockPasswords.get(serialNumber);
            }
        }
        return null;
    }

    private JsonObject findLock(long id) {
        for (JsonObject lock : smartLocks) {
            if (lock.get("id").getAsLong() == id) {
                return lock;
            }
        }
        return null;
    }

    /** Deleted credentials still in the lock are to be removed; live ones not in it, inserted. */
    private JsonObject credentialsToSync(String serialNumber) {
        JsonArray toBeRemoved = new JsonArray();
        JsonArray toBeInserted = new JsonArray();
        for (JsonObject credential : lockCredentials) {
            if (!credential.get("serialNumber").getAsString().equals(serialNumber)) {
                continue;
            }
            boolean inLock = credential.get("inLock").getAsBoolean();
            boolean deleted = credential.get("deleted").getAsBoolean();
            if (deleted && inLock) {
                toBeRemoved.add(credential);
            } else if (!deleted && !inLock) {
                toBeInserted.add(credential);
            }
        }
        JsonObject response = new JsonObject();
        response.add("toBeRemoved", toBeRemoved);
        response.add("toBeInserted", toBeInserted);
        return response;
    }

    private void markSynced(JsonObject request) {
        for (JsonObject credential : lockCredentials) {
            long id = credential.get("id").getAsLong();
            if (contains(request.getAsJsonArray("removed"), id)) {
                credential.addProperty("inLock", false);
            }
            if (contains(request.getAsJsonArray("inserted"), id)) {
                credential.addProperty("inLock", true);
            }
        }
    }

    private static boolean contains(JsonArray ids, long id) {
        if (ids != null) {
            for (JsonElement element : ids) {
                if (element.getAsLong() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /** One page of items, with its index in number and last set on the final page. */
    private static JsonObject page(List<JsonObject> items, int page, int size) {
        if (page < 0 || size < 1) {
            throw new IllegalArgumentException("page must be 0 or more and size 1 or more");
        }
        JsonArray content = new JsonArray();
        int from = Math.min(items.size(), page * size);
        int to = Math.min(items.size(), from + size);
        for (JsonObject item : items.subList(from, to)) {
            content.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("content", content);
        response.addProperty("number", page);
        response.addProperty("size", size);
        response.addProperty("totalElements", items.size());
        response.addProperty("last", to >= items.size());
        return response;
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = gson.fromJson(reader, JsonObject.class);
            if (body == null) {
                throw new IllegalArgumentException("a JSON body is required");
            }
            return body;
        }
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
