// Stand-in for the app's own server, which cannot be had here: the in-memory state of ApiServer.
// Every record is a JSON object kept in a named table; keys starting with "_" are private to the
// server (owner, password, ...) and never sent.
package com.evbevik.server;

import com.evbevik.server.ApiServer.ApiError;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.evbevik.server.ApiServer.M;

final class Store {
    final ApiServer srv;
    final JsonNode data;
    private final Map<String, LinkedHashMap<Integer, ObjectNode>> tables = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final String secret = token();
    private int seq = 1000;

    Store(ApiServer srv) {
        this.srv = srv;
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            data = in != null ? M.readTree(in)
                    : M.readTree(java.nio.file.Files.readAllBytes(java.nio.file.Path.of(
                    System.getProperty("evbevik.server.data", "stubs/com/evbevik/server/data.json"))));
        } catch (Exception e) {
            throw new IllegalStateException("data.json of the server stand-in not found", e);
        }
    }

    /** A part of data.json, with "{base}" made this server's base URL. */
    JsonNode data(String key) {
        try { return M.readTree(M.writeValueAsString(data.get(key)).replace("{base}", srv.baseUrl())); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ------------------------------------------------------------------ tables
    LinkedHashMap<Integer, ObjectNode> t(String name) { return tables.computeIfAbsent(name, k -> new LinkedHashMap<>()); }

    int nextId() { return ++seq; }

    ObjectNode add(String table, ObjectNode row) {
        if (!row.hasNonNull("id") || row.get("id").asInt() <= 0) row.put("id", nextId());
        t(table).put(row.get("id").asInt(), row);
        return row;
    }

    ObjectNode get(String table, int id) {
        ObjectNode row = t(table).get(id);
        if (row == null) throw new ApiError(404, "Not found.");
        return row;
    }

    List<ObjectNode> rows(String table, Predicate<ObjectNode> keep) {
        return t(table).values().stream().filter(keep).collect(Collectors.toList());
    }

    /** Rows owned by a user ("_owner"). */
    ObjectNode owned(String table, int uid, int id) {
        ObjectNode row = get(table, id);
        if (row.path("_owner").asInt() != uid) throw new ApiError(404, "Not found.");
        return row;
    }

    static ObjectNode obj() { return M.createObjectNode(); }
    static ArrayNode arr() { return M.createArrayNode(); }

    /** A deep copy of a value as JSON, without the server's private "_" keys. */
    static JsonNode out(Object value) {
        JsonNode n = value instanceof JsonNode j ? j.deepCopy() : M.valueToTree(value);
        strip(n);
        return n;
    }

    private static void strip(JsonNode n) {
        if (n instanceof ObjectNode o) {
            List<String> drop = new ArrayList<>();
            o.fieldNames().forEachRemaining(k -> { if (k.startsWith("_")) drop.add(k); });
            o.remove(drop);
            o.forEach(Store::strip);
        } else if (n instanceof ArrayNode a) a.forEach(Store::strip);
    }

    static <T> List<T> page(List<T> list, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return list.subList(from, limit <= 0 ? list.size() : Math.min(list.size(), from + limit));
    }

    static ArrayNode array(Collection<? extends JsonNode> items) { ArrayNode a = arr(); items.forEach(a::add); return a; }

    static Set<Integer> ids(String csv) {
        Set<Integer> s = new LinkedHashSet<>();
        if (csv != null) for (String p : csv.replaceAll("[\\[\\]\\s\"]", "").split(",")) if (!p.isEmpty()) s.add(Integer.parseInt(p));
        return s;
    }

    static Set<String> strs(String csv) {
        Set<String> s = new LinkedHashSet<>();
        if (csv != null) for (String p : csv.replaceAll("[\\[\\]\\s\"]", "").split(",")) if (!p.isEmpty()) s.add(p);
        return s;
    }

    static boolean has(String text, String q) {
        return q == null || q.isBlank() || (text != null && text.toLowerCase(Locale.ROOT).contains(q.trim().toLowerCase(Locale.ROOT)));
    }

    // ------------------------------------------------------------------ time
    static String now() { return iso(Instant.now()); }

    static String iso(Instant i) { return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC).format(i); }

    /** Reads the forms the app writes ("+0800", "+08:00", literal "Z"); null when absent. */
    static Instant time(String s) {
        if (s == null || s.isBlank()) return null;
        String v = s.trim().replace(' ', 'T');
        if (v.matches(".*[+-]\\d{4}$")) v = v.substring(0, v.length() - 2) + ":" + v.substring(v.length() - 2);
        try { return OffsetDateTime.parse(v).toInstant(); } catch (Exception ignored) { }
        try { return LocalDateTime.parse(v).toInstant(ZoneOffset.UTC); } catch (Exception ignored) { }
        try { return LocalDate.parse(v.substring(0, 10)).atStartOfDay(ZoneOffset.UTC).toInstant(); } catch (Exception e) { return null; }
    }

    // ------------------------------------------------------------------ accounts
    static String token() {
        byte[] b = new byte[20];
        new SecureRandom().nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String hash(String salt, String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    ObjectNode userByEmail(String email) {
        return t("users").values().stream().filter(u -> u.path("email").asText().equalsIgnoreCase(email == null ? "" : email.trim()))
                .findFirst().orElse(null);
    }

    String issueToken(int uid) {
        String tk = token();
        tokens.put(tk, uid);
        return tk;
    }

    int authenticate(String header) {
        if (header == null || header.isBlank()) throw new ApiError(401, "Authentication credentials were not provided.");
        String h = header.trim();
        if (h.startsWith("Basic ")) {
            String pair;
            try { pair = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8); }
            catch (IllegalArgumentException e) { throw new ApiError(401, "Invalid basic header."); }
            int i = pair.indexOf(':');
            ObjectNode u = userByEmail(i < 0 ? pair : pair.substring(0, i));
            if (u == null || i < 0 || !u.path("_password").asText().equals(hash(u.path("_salt").asText(), pair.substring(i + 1))))
                throw new ApiError(401, 10401, "Incorrect email or password.");
            u.put("_login", true);
            return u.get("id").asInt();
        }
        String tk = h.replaceFirst("^(Token|Bearer)\\s+", "");
        Integer uid = tokens.get(tk);
        if (uid == null) throw new ApiError(401, "Invalid token.");
        return uid;
    }

    ObjectNode plan(int planId) {
        for (JsonNode p : data.get("plans")) if (p.get("id").asInt() == planId) return (ObjectNode) p;
        return (ObjectNode) data.get("plans").get(0);
    }

    ObjectNode userPlan(int uid) { return plan(get("users", uid).path("_plan").asInt()); }

    /** The publiships a user may act on: their own, and those shared with them by a membership. */
    List<ObjectNode> publiships(int uid) {
        List<ObjectNode> list = rows("publiships", p -> p.path("_owner").asInt() == uid);
        String email = get("users", uid).path("email").asText();
        for (ObjectNode m : rows("members", m -> m.path("member_email").asText().equalsIgnoreCase(email)))
            for (JsonNode pid : m.withArray("_pids")) {
                ObjectNode p = t("publiships").get(pid.asInt());
                if (p != null && !list.contains(p)) list.add(p);
            }
        return list;
    }

    ObjectNode publiship(int uid, int id) {
        for (ObjectNode p : publiships(uid)) if (p.get("id").asInt() == id) return p;
        throw new ApiError(404, 11403, "This account is not linked to you.");
    }

    /** The JSON of a publiship as one user sees it (a member sees member_id and admin_email). */
    ObjectNode publishipView(int uid, ObjectNode p) {
        ObjectNode v = p.deepCopy();
        ObjectNode plan = plan(get("users", p.path("_owner").asInt()).path("_plan").asInt());
        v.set("pfm", plan.get("permissions"));
        Instant from = time(get("users", p.path("_owner").asInt()).path("subscription").path("current_period_start").asText());
        long used = rows("posts", x -> x.path("publisher").asInt() == p.get("id").asInt() && x.path("mode").asInt() == 0
                && x.path("status").asInt() != 0 && from != null && Optional.ofNullable(time(x.path("post_time").asText())).orElse(Instant.EPOCH).isAfter(from)).size();
        v.put("autopost_remain", Math.max(0, plan.path("default_autopost_count").asInt() - (int) used));
        if (p.path("_owner").asInt() != uid) {
            ObjectNode owner = get("users", p.path("_owner").asInt());
            String email = get("users", uid).path("email").asText();
            rows("members", m -> m.path("_owner").asInt() == owner.get("id").asInt() && m.path("member_email").asText().equalsIgnoreCase(email))
                    .stream().findFirst().ifPresent(m -> v.put("member_id", m.get("member_id").asInt()));
            v.put("admin_email", owner.path("email").asText()).put("is_member", true);
        }
        return v;
    }

    /** reviewer_status 1 when the given reviewer (0 = the owner, else a membership id) is among the publiship's reviewers. */
    private static ObjectNode reviewed(ObjectNode v, int reviewer) {
        return v.put("reviewer_status", Arrays.asList(v.path("reviewers").asText("").split(",")).contains(String.valueOf(reviewer)) ? 1 : 0);
    }

    /** The EvbevikAccountBean JSON of a user. */
    ObjectNode account(int uid, String auth) {
        ObjectNode u = get("users", uid);
        ObjectNode a = u.deepCopy();
        if (auth != null) a.put("auth", auth).put("token", auth);
        ObjectNode plan = userPlan(uid);
        ((ObjectNode) a.get("subscription")).set("plan", plan);
        ArrayNode ps = a.putArray("publiships");
        List<ObjectNode> mine = publiships(uid);
        for (ObjectNode p : mine) ps.add(reviewed(publishipView(uid, p), p.path("_owner").asInt() == uid ? 0 : -1));
        for (String net : List.of("instagram", "facebook", "twitter", "linkedin", "pinterest", "tiktok", "gbp", "threads")) {
            long premium = mine.stream().filter(p -> p.path("_owner").asInt() == uid && p.path("is_premium").asBoolean()
                    && net.equals(network(p.path("publisher").path("social_network").asInt()))).count();
            a.put("premium_" + net + "_remaining", Math.max(0, plan.path("premium_" + net + "_count").asInt() - (int) premium));
        }
        ArrayNode ms = a.putArray("memberships");
        List<ObjectNode> members = rows("members", m -> m.path("_owner").asInt() == uid);
        for (ObjectNode m : members) {
            ObjectNode mv = m.deepCopy();
            mv.put("admin_email", u.path("email").asText());
            ArrayNode mp = mv.putArray("publiships");
            for (JsonNode pid : m.withArray("_pids")) if (t("publiships").containsKey(pid.asInt())) mp.add(reviewed(publishipView(uid, t("publiships").get(pid.asInt())), m.get("id").asInt()));
            ms.add(mv);
        }
        a.put("member_remaining", Math.max(0, plan.path("member_count").asInt() - members.size()));
        a.put("has_paid", false);
        return a;
    }

    static String network(int code) {
        return switch (code) {
            case 1 -> "instagram"; case 2, 3 -> "facebook"; case 4 -> "twitter"; case 5 -> "pinterest";
            case 7, 8 -> "linkedin"; case 9 -> "tiktok"; case 10 -> "gbp"; case 12 -> "threads"; default -> "other";
        };
    }

    /**
     * Connects a social account to a user: the publisher is found by network and social uid (one
     * owner each), created if new, and its publiship shares its id.
     */
    ObjectNode bind(int uid, int network, String socialUid, String username, String name, String accessToken, String tokenSecret) {
        ObjectNode existing = rows("publiships", p -> p.path("publisher").path("social_network").asInt() == network
                && p.path("publisher").path("social_uid").asText().equals(socialUid)).stream().findFirst().orElse(null);
        if (existing != null && existing.path("_owner").asInt() != uid)
            throw new ApiError(400, 11450, "This account is already linked to another user.");
        ObjectNode p = existing != null ? existing : add("publiships", obj());
        if (existing == null) {
            p.put("_owner", uid).put("date_created", now()).put("is_premium", false).put("publishing_limits", 0)
                    .put("reviewer_status", 0).put("failure_count", 0).put("repost_caption_choice", 1).put("repost_tags_options", 1)
                    .put("repost_content_position", 0);
            p.putArray("email_notification_select").add(1);
            p.putArray("push_notification_select").add(1);
        }
        ObjectNode pub = p.putObject("publisher");
        pub.put("id", p.get("id").asInt()).put("status", 1).put("social_network", network).put("social_uid", socialUid)
                .put("social_username", username).put("social_name", name == null ? username : name)
                .put("social_profile_picture", srv.baseUrl() + "avatars/" + network + "/" + socialUid + ".png")
                .put("social_user_token", accessToken).put("social_user_token_secret", tokenSecret)
                .put("social_is_business", network == 1).put("is_private", false).put("can_tag_products", network == 1);
        return p;
    }

    /** A publisher found by the access token an outside service call carries. */
    ObjectNode publisherByToken(String accessToken) {
        if (accessToken == null) throw new ApiError(401, 190, "An access token is required.");
        String tk = accessToken.replaceFirst("(?i)^(Bearer|OAuth)\\s+", "");
        return rows("publiships", p -> tk.equals(p.path("publisher").path("social_user_token").asText())).stream().findFirst()
                .orElseThrow(() -> new ApiError(401, 190, "Invalid OAuth access token."));
    }

    /** A stable, readable account name for a social uid (the person signed in, or the token, stands for the account). */
    static String nameFor(String prefix, String seed) {
        return prefix + "_" + hash("name", seed).substring(0, 6);
    }

    // ------------------------------------------------------------------ files
    String fileUrl(String key) { return key == null || key.isEmpty() ? null : srv.baseUrl() + "files/" + key; }
}
