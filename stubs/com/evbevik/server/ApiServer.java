// Stand-in for the app's own server, which cannot be had here: a small HTTP server on the JDK's
// com.sun.net.httpserver, keeping its state in memory (see Store). It answers the app's API and,
// under a first path segment naming the original host, the outside services the app calls.
package com.evbevik.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts in-process on 127.0.0.1 and a free port: {@code new ApiServer().start()}. */
public class ApiServer {
    static final ObjectMapper M = new ObjectMapper();

    /** A handler returns a JSON-able value, a {@link Raw} answer, or null for an empty 204. */
    interface H { Object handle(Req r) throws Exception; }

    /** A non-JSON answer (file bytes, redirect, stream already written). */
    static final class Raw {
        final int status; final String type; final byte[] body; final String location;
        Raw(int status, String type, byte[] body, String location) {
            this.status = status; this.type = type; this.body = body; this.location = location;
        }
    }

    /** An error answered in the shape bean/Message reads: {"message": ..., "error_code": ...}. */
    static class ApiError extends RuntimeException {
        final int status, code;
        /** Also written as a Graph API error, {"error": {...}}, which bean/fb/FBMessage reads. */
        final boolean graph;
        ApiError(int status, int code, String message, boolean graph) { super(message); this.status = status; this.code = code; this.graph = graph; }
        ApiError(int status, int code, String message) { this(status, code, message, false); }
        ApiError(int status, String message) { this(status, status, message); }
    }

    private record Route(String method, Pattern pattern, List<String> names, H handler) {}

    final Store store = new Store(this);
    private final List<Route> routes = new ArrayList<>();
    /** What reached the server: each request as "METHOD /path?query", in order of arrival. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService pool;

    public ApiServer() {
        AccountRoutes.register(this);
        PostRoutes.register(this);
        ContentRoutes.register(this);
        SearchRoutes.register(this);
        CalendarChatRoutes.register(this);
    }

    /** Registers a route; "{name}" matches one path segment, "{name+}" the rest of the path. */
    void on(String method, String path, H h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([A-Za-z_-]+)(\\+?)}").matcher(path);
        StringBuilder re = new StringBuilder();
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(path.substring(last, m.start())));
            re.append(m.group(2).isEmpty() ? "([^/]+)" : "(.+)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(path.substring(last))).append("/?");
        routes.add(new Route(method, Pattern.compile(re.toString()), names, h));
    }

    public ApiServer start() throws IOException { return start(0); }

    /** Binds 127.0.0.1 on the given port (0: a free one). */
    public ApiServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "api-server"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(this, ex);
            calls.add(r.method + " " + ex.getRequestURI());
            Object result = dispatch(r);
            if (result instanceof Raw raw) {
                if (raw.status == 0) return;          // streamed by the handler
                if (raw.location != null) ex.getResponseHeaders().set("Location", raw.location);
                send(ex, raw.status, raw.type, raw.body);
            } else if (result == null) {
                send(ex, 204, null, null);
            } else {
                send(ex, r.status, "application/json", M.writeValueAsBytes(result));
            }
        } catch (ApiError e) {
            error(ex, e.status, e.code, e.getMessage(), e.graph);
        } catch (NumberFormatException e) {
            error(ex, 400, 400, "Invalid number: " + e.getMessage(), false);
        } catch (Exception | Error e) {
            e.printStackTrace();
            error(ex, 500, 500, String.valueOf(e), false);
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathMatched = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathMatched = true;
            if (!route.method.equals(r.method)) continue;
            for (int i = 0; i < route.names.size(); i++) r.params.put(route.names.get(i), dec(m.group(i + 1)));
            if (route.handler instanceof Stream) return route.handler.handle(r);
            synchronized (store) {
                PostRoutes.publishDue(store);
                Object result = route.handler.handle(r);
                return result == null || result instanceof Raw ? result : Store.out(result);
            }
        }
        throw pathMatched ? new ApiError(405, "Method not allowed.") : new ApiError(404, "Not found: " + r.path);
    }

    /** Marks a handler that writes its own answer (SSE) and runs outside the store lock. */
    interface Stream extends H {}

    private static void error(HttpExchange ex, int status, int code, String message, boolean graph) throws IOException {
        ObjectNode e = M.createObjectNode().put("message", message).put("error_code", code);
        if (graph) e.putObject("error").put("code", code).put("message", message).put("type", "OAuthException");
        send(ex, status, "application/json", M.writeValueAsBytes(e));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = body == null || status == 204 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    static String dec(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }

    /** One request: method, path (host prefix kept), query, form or JSON body, headers. */
    static final class Req {
        final ApiServer srv;
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final byte[] body;
        int status = 200;
        private Integer uid;

        Req(ApiServer srv, HttpExchange ex) throws IOException {
            this.srv = srv;
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            this.path = ex.getRequestURI().getRawPath();
            parse(ex.getRequestURI().getRawQuery(), query);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(bo);
            body = bo.toByteArray();
            String ct = header("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded"))
                parse(new String(body, StandardCharsets.UTF_8), form);
        }

        private static void parse(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        String p(String name) { return params.get(name); }
        int pi(String name) { return Integer.parseInt(params.get(name)); }
        String q(String name) { return query.get(name); }
        int qi(String name, int def) { String v = query.get(name); return v == null || v.isEmpty() ? def : Integer.parseInt(v); }
        boolean qb(String name) { return "true".equalsIgnoreCase(query.get(name)) || "1".equals(query.get(name)); }
        /** A form field, or the same key of a JSON object body. */
        String f(String name) {
            if (form.containsKey(name)) return form.get(name);
            JsonNode j = json();
            return j != null && j.hasNonNull(name) ? j.get(name).asText() : null;
        }
        String need(String name) {
            String v = f(name);
            if (v == null || v.isBlank()) throw new ApiError(400, name + " is required.");
            return v;
        }
        JsonNode json() {
            String ct = header("Content-Type");
            if (body.length == 0 || ct == null || !ct.contains("json")) return null;
            try { return M.readTree(body); } catch (IOException e) { throw new ApiError(400, "Malformed JSON body."); }
        }
        String base() { return srv.baseUrl(); }

        /** The signed-in user's id, from "Token x", a bare token, or "Basic" e-mail:password. 401 otherwise. */
        int user() {
            if (uid == null) uid = srv.store.authenticate(header("Authorization"));
            return uid;
        }

        /** The publisher a call is about: the userPublisherId header the app adds, checked against the user. */
        int publisher() {
            String h = header("userPublisherId");
            if (h == null) h = header("x-evbevik-request-publisher-id");
            if (h == null || h.isBlank()) throw new ApiError(400, "No publisher given.");
            return srv.store.publiship(user(), Integer.parseInt(h.trim())).get("id").asInt();
        }
    }

    /** multipart/form-data: text parts as String, file parts as byte[]. */
    static final class Multipart {
        static Map<String, Object> parse(String contentType, byte[] body) {
            Map<String, Object> parts = new LinkedHashMap<>();
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
            if (!b.find()) throw new ApiError(400, "Expected multipart/form-data.");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) continue;
                String head = part.substring(0, sep);
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!n.find()) continue;
                String content = part.substring(sep + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                parts.put(n.group(1), head.contains("filename=") ? bytes : new String(bytes, StandardCharsets.UTF_8));
            }
            return parts;
        }
    }
}
