// Stand-in for the app's own server, which cannot be had here: saved captions/comments/titles and
// other user content per linked account, default tag people, saved media and groups, monitored
// accounts, TikTok reposts and website schedule profiles (UserContentApi, SavedApi,
// WebsiteScheduleApi). Each route also answers under /api/v1/users/self/members/{member_id}/...
package com.evbevik.server;

import com.evbevik.server.ApiServer.ApiError;
import com.evbevik.server.ApiServer.H;
import com.evbevik.server.ApiServer.Req;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.util.*;

import static com.evbevik.server.Store.*;

final class ContentRoutes {
    private ContentRoutes() {}

    private static final String PS = "/api/v1/users/self/publiships/{pid}", MS = "/api/v1/users/self/members/{member_id}/publiships/{pid}";
    private static final List<String> FLAGS = List.of("is_saved", "is_history", "is_default", "is_default_on");

    /** A route for a publiship, both as owner and through a member. */
    private static void both(ApiServer s, String method, String sub, H h) {
        s.on(method, PS + sub, h);
        s.on(method, MS + sub, r -> { s.store.owned("members", r.user(), r.pi("member_id")); return h.handle(r); });
    }

    static void register(ApiServer s) {
        Store st = s.store;

        // ---- user content: captions (1), comments (2), titles (3), locations (4), social accounts (5) ...
        both(s, "GET", "/user_content", r -> {
            int pid = pub(st, r);
            int type = r.qi("content_type", -1);
            List<ObjectNode> list = st.rows("user_content", c -> c.path("publiship").asInt() == pid
                    && (type < 0 || c.path("content_type").asInt() == type)
                    && FLAGS.stream().allMatch(f -> !r.qb(f) || c.path(f).asBoolean()));
            list.sort(Comparator.comparing((ObjectNode c) -> c.path("date_created").asText()).reversed());
            return array(list);
        });
        both(s, "POST", "/user_content", r -> {
            int pid = pub(st, r);
            int type = Integer.parseInt(r.need("content_type"));
            String content = r.need("content");
            boolean history = Boolean.parseBoolean(r.f("is_history"));
            // A history entry is kept once per text; using it again moves it to the top.
            ObjectNode c = history ? st.rows("user_content", x -> x.path("publiship").asInt() == pid && x.path("content_type").asInt() == type
                    && x.path("is_history").asBoolean() && x.path("content").asText().equals(content)).stream().findFirst().orElse(null) : null;
            if (c == null) c = st.add("user_content", obj().put("publiship", pid).put("content_type", type).put("content", content)
                    .put("is_default_on", type == 4 && st.rows("user_content", x -> x.path("publiship").asInt() == pid && x.path("content_type").asInt() == 4).isEmpty()));
            for (String f : FLAGS) if (r.f(f) != null) c.put(f, c.path(f).asBoolean() || Boolean.parseBoolean(r.f(f)));
            c.put("date_created", now());
            r.status = 201;
            return c;
        });
        both(s, "PATCH", "/user_content/{id}", r -> {
            ObjectNode c = content(st, r, r.pi("id"));
            if (r.f("content") != null) c.put("content", r.f("content"));
            for (String f : FLAGS) if (r.f(f) != null) c.put(f, Boolean.parseBoolean(r.f(f)));
            return c;
        });
        both(s, "PATCH", "/user_content", r -> {
            pub(st, r);
            JsonNode body = r.json();
            if (body == null || !body.isArray()) throw new ApiError(400, "A list of user content is required.");
            for (JsonNode in : body) {
                ObjectNode c = content(st, r, in.path("id").asInt());
                if (in.hasNonNull("content")) c.put("content", in.get("content").asText());
                for (String f : FLAGS) if (in.has(f)) c.put(f, in.get(f).asBoolean());
            }
            return null;
        });
        both(s, "DELETE", "/user_content/{id}", r -> { st.t("user_content").remove(content(st, r, r.pi("id")).get("id").asInt()); return null; });
        both(s, "DELETE", "/user_content", r -> {
            for (int id : ids(r.need("ids"))) st.t("user_content").remove(content(st, r, id).get("id").asInt());
            return null;
        });

        // ---- default tag people
        both(s, "GET", "/default_tag_people", r -> {
            int pid = pub(st, r);
            return array(st.rows("tag_people", t -> t.path("publiship").asInt() == pid));
        });
        both(s, "POST", "/default_tag_people", r -> {
            int pid = pub(st, r);
            // A person picked from a search comes with its uid; one typed by user name, with the name alone.
            String uid = r.f("uid"), username = r.need("username");
            if (!st.rows("tag_people", t -> t.path("publiship").asInt() == pid && (uid != null && t.path("uid").asText().equals(uid)
                    || t.path("username").asText().equals(username))).isEmpty())
                throw new ApiError(400, "This person is already in the list.");
            ObjectNode t = obj().put("publiship", pid).put("uid", uid).put("username", username)
                    .put("full_name", r.f("full_name")).put("profile_pic_url", r.f("profile_pic_url"))
                    .put("is_verified", Boolean.parseBoolean(r.f("is_verified"))).put("is_selected", Boolean.parseBoolean(r.f("is_selected")));
            t.put("_id", st.nextId());
            t.put("id", t.get("_id").asText());
            st.t("tag_people").put(t.get("_id").asInt(), t);
            r.status = 201;
            return t;
        });
        both(s, "PATCH", "/default_tag_people/{id}", r -> tagPerson(st, r).put("is_selected", Boolean.parseBoolean(r.need("is_selected"))));
        both(s, "DELETE", "/default_tag_people/{id}", r -> { st.t("tag_people").remove(tagPerson(st, r).get("_id").asInt()); return null; });

        // ---- saved media ("main") and groups
        s.on("GET", "/api/v1/collections", r -> {
            int uid = r.user();
            List<ObjectNode> saved = saved(st, uid);
            ObjectNode main = obj().put("id", 0).put("name", "All").put("type", 1).put("media_count", saved.size());
            ArrayNode covers = main.putArray("covers");
            for (int i = saved.size() - 1; i >= 0 && covers.size() < 4; i--) covers.add(cover(saved.get(i)));
            ArrayNode out = arr().add(main);
            for (ObjectNode g : st.rows("collections", g -> g.path("_owner").asInt() == uid)) out.add(group(st, g));
            return out;
        });
        s.on("POST", "/api/v1/collections", r -> {
            int uid = r.user();
            String name = r.need("name").trim();
            ObjectNode g = st.add("collections", obj().put("_owner", uid).put("name", name).put("type", 0).put("date_created", now()));
            g.putArray("_medias");
            g.putArray("_followings");
            if (r.f("medias") != null) addMedias(st, uid, g, r.f("medias"));
            if (r.f("followings") != null) addFollowings(st, uid, g, r.f("followings"));
            r.status = 201;
            return group(st, g);
        });
        s.on("PATCH", "/api/v1/collections/{cid}", r -> {
            ObjectNode g = st.owned("collections", r.user(), r.pi("cid"));
            if (r.f("name") != null) g.put("name", r.f("name").trim());
            if (r.f("covers") != null) {
                JsonNode c = ApiServer.M.readTree(r.f("covers"));
                g.set("covers", c.isArray() ? c : arr().add(c));
            }
            return group(st, g);
        });
        s.on("DELETE", "/api/v1/collections/{cid}", r -> { st.t("collections").remove(st.owned("collections", r.user(), r.pi("cid")).get("id").asInt()); return null; });
        s.on("GET", "/api/v1/collections/main/media_external_ids", r -> {
            ArrayNode a = arr();
            for (ObjectNode m : saved(st, r.user())) a.add(m.path("media_id").asText());
            return a;
        });
        s.on("GET", "/api/v1/collections/main/medias", r -> {
            List<ObjectNode> list = saved(st, r.user());
            Collections.reverse(list);
            return array(page(list, r.qi("offset", 0), r.qi("limit", 20)));
        });
        s.on("POST", "/api/v1/collections/main/medias", r -> {
            int uid = r.user();
            JsonNode body = r.json();
            if (body == null || body.path("media_id").asText("").isEmpty()) throw new ApiError(400, "media_id is required.");
            String ext = body.get("media_id").asText();
            ObjectNode m = saved(st, uid).stream().filter(x -> x.path("media_id").asText().equals(ext)).findFirst().orElse(null);
            if (m == null) {
                m = body.deepCopy();
                m.remove("id");
                m.put("_owner", uid).put("saved", true).put("date_created", now());
                st.add("saved", m);
            }
            r.status = 201;
            return m;
        });
        s.on("DELETE", "/api/v1/collections/main/medias", r -> {
            int uid = r.user();
            Set<String> ext = strs(r.q("external_ids"));
            for (ObjectNode m : saved(st, uid)) if (ext.contains(m.path("media_id").asText())) {
                st.t("saved").remove(m.get("id").asInt());
                for (ObjectNode g : st.rows("collections", g -> g.path("_owner").asInt() == uid)) removeInt(g.withArray("_medias"), m.get("id").asInt());
            }
            return null;
        });
        s.on("GET", "/api/v1/collections/{cid}/medias", r -> {
            ObjectNode g = st.owned("collections", r.user(), r.pi("cid"));
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode id : g.withArray("_medias")) if (st.t("saved").containsKey(id.asInt())) list.add(st.t("saved").get(id.asInt()));
            Collections.reverse(list);
            return array(page(list, r.qi("offset", 0), r.qi("limit", 20)));
        });
        s.on("POST", "/api/v1/collections/{cid}/medias", r -> {
            addMedias(st, r.user(), st.owned("collections", r.user(), r.pi("cid")), r.need("ids"));
            return null;
        });
        s.on("DELETE", "/api/v1/collections/{cid}/medias", r -> {
            ObjectNode g = st.owned("collections", r.user(), r.pi("cid"));
            for (int id : ids(r.q("ids"))) removeInt(g.withArray("_medias"), id);
            return null;
        });

        // ---- monitored accounts
        s.on("GET", "/api/v1/collections/main/followings", r -> array(st.rows("followings", f -> f.path("_owner").asInt() == r.user())));
        s.on("POST", "/api/v1/collections/main/followings", r -> {
            JsonNode body = r.json();
            if (body == null || body.path("uid").asText("").isEmpty()) throw new ApiError(400, "uid is required.");
            return following(st, r.user(), body.get("uid").asText(), body);
        });
        s.on("DELETE", "/api/v1/collections/main/followings", r -> {
            int uid = r.user();
            Set<String> uids = strs(r.q("social_uids"));
            st.t("followings").values().removeIf(f -> f.path("_owner").asInt() == uid && uids.contains(f.path("social_uid").asText()));
            for (ObjectNode g : st.rows("collections", g -> g.path("_owner").asInt() == uid)) for (String u : uids) removeStr(g.withArray("_followings"), u);
            return null;
        });
        s.on("GET", "/api/v1/collections/{cid}/followings", r -> {
            ObjectNode g = st.owned("collections", r.user(), r.pi("cid"));
            Set<String> uids = new HashSet<>();
            g.withArray("_followings").forEach(u -> uids.add(u.asText()));
            return array(st.rows("followings", f -> f.path("_owner").asInt() == r.user() && uids.contains(f.path("social_uid").asText())));
        });
        s.on("POST", "/api/v1/collections/{cid}/followings", r -> {
            addFollowings(st, r.user(), st.owned("collections", r.user(), r.pi("cid")), r.need("ids"));
            return null;
        });
        s.on("DELETE", "/api/v1/collections/{cid}/followings", r -> {
            ObjectNode g = st.owned("collections", r.user(), r.pi("cid"));
            for (String u : strs(r.q("ids"))) removeStr(g.withArray("_followings"), u);
            return null;
        });

        // ---- TikTok reposts
        s.on("GET", "/api/v1/tiktok/reposts", r -> {
            List<ObjectNode> list = st.rows("tk_reposts", t -> t.path("_owner").asInt() == r.user());
            Collections.reverse(list);
            return array(page(list, r.qi("offset", 0), r.qi("limit", 20)));
        });
        s.on("POST", "/api/v1/tiktok/reposts", r -> {
            JsonNode body = r.json();
            if (body == null || body.path("video_id").asText("").isEmpty()) throw new ApiError(400, "video_id is required.");
            ObjectNode t = body.deepCopy();
            t.remove("id");
            t.put("_owner", r.user()).put("date_created", now());
            if (!t.path("origin_cover_key").asText("").isEmpty()) t.put("origin_cover_url", st.fileUrl(t.get("origin_cover_key").asText()));
            r.status = 201;
            return st.add("tk_reposts", t);
        });
        s.on("PATCH", "/api/v1/tiktok/reposts/{id}", r -> {
            ObjectNode t = st.owned("tk_reposts", r.user(), r.pi("id"));
            r.form.forEach((k, v) -> t.put(k, Integer.parseInt(v)));
            return null;
        });

        // ---- website schedule profiles (the link in bio changes at post_time and back at delete_time)
        s.on("GET", "/api/v1/schedule_profiles", r -> {
            int pid = r.publisher();
            sweepProfiles(st);
            boolean privacy = "2".equals(r.q("type"));
            if (privacy) return st.rows("schedule_profiles", p -> p.path("publisher").asInt() == pid && p.path("profile_type").asInt() == 2)
                    .stream().reduce((a, b) -> b).map(x -> (Object) x).orElse(obj().put("id", 0).put("profile_type", 2));
            boolean history = r.qb("history");
            List<ObjectNode> list = st.rows("schedule_profiles", p -> p.path("publisher").asInt() == pid && p.path("profile_type").asInt() != 2
                    && (p.path("status").asInt() != 0) == history);
            list.sort(PostRoutes.byTime());
            if (r.qb("reverse")) Collections.reverse(list);
            return array(page(list, r.qi("offset", 0), r.qi("limit", 20)));
        });
        s.on("POST", "/api/v1/schedule_profiles", r -> {
            int pid = r.publisher();
            ObjectNode p = profileBody(r);
            p.put("publisher", pid).put("status", 0).put("date_created", now());
            st.add("schedule_profiles", p);
            r.status = 201;
            return null;
        });
        s.on("PUT", "/api/v1/schedule_profiles/{pk}", r -> {
            ObjectNode p = profile(st, r);
            if (p.path("status").asInt() != 0) throw new ApiError(400, "This schedule has already run.");
            profileBody(r).fields().forEachRemaining(e -> { if (!e.getKey().equals("id") && !e.getKey().equals("status")) p.set(e.getKey(), e.getValue()); });
            return null;
        });
        s.on("DELETE", "/api/v1/schedule_profiles/{pk}", r -> { st.t("schedule_profiles").remove(profile(st, r).get("id").asInt()); return null; });
        s.on("DELETE", "/api/v1/schedule_profiles/{pk}/instagram", r -> {
            ObjectNode p = profile(st, r);
            if (p.path("status").asInt() != 1) throw new ApiError(400, "This website is not on the profile.");
            p.put("status", 2).put("date_removed", now());
            return null;
        });
        s.on("GET", "/api/v1/schedule_profiles/update_verification", r -> {
            st.t("publiships").get(r.publisher()).with("publisher").put("has_profile_schedule", true);
            return null;
        });
    }

    private static int pub(Store st, Req r) { return st.publiship(r.user(), r.pi("pid")).get("id").asInt(); }

    private static ObjectNode content(Store st, Req r, int id) {
        ObjectNode c = st.get("user_content", id);
        if (c.path("publiship").asInt() != pub(st, r)) throw new ApiError(404, "Not found.");
        return c;
    }

    private static ObjectNode tagPerson(Store st, Req r) {
        int pid = pub(st, r);
        String id = r.p("id");
        return st.rows("tag_people", t -> t.path("publiship").asInt() == pid && (t.path("id").asText().equals(id) || t.path("uid").asText().equals(id)))
                .stream().findFirst().orElseThrow(() -> new ApiError(404, "Not found."));
    }

    private static List<ObjectNode> saved(Store st, int uid) { return st.rows("saved", m -> m.path("_owner").asInt() == uid); }

    private static ObjectNode cover(ObjectNode media) {
        String url = media.hasNonNull("cover_url") ? media.get("cover_url").asText() : media.path("media_url").asText(null);
        return obj().put("url", url).put("source", "media").put("source_id", media.get("id").asInt());
    }

    private static ObjectNode group(Store st, ObjectNode g) {
        ObjectNode v = g.deepCopy();
        ArrayNode ids = g.withArray("_medias");
        v.put("media_count", ids.size());
        if (!v.has("covers")) {
            ArrayNode covers = v.putArray("covers");
            for (int i = ids.size() - 1; i >= 0 && covers.size() < 4; i--) {
                ObjectNode m = st.t("saved").get(ids.get(i).asInt());
                if (m != null) covers.add(cover(m));
            }
        }
        return v;
    }

    private static void addMedias(Store st, int uid, ObjectNode g, String csv) {
        ArrayNode list = g.withArray("_medias");
        for (int id : ids(csv)) {
            if (st.owned("saved", uid, id) == null) continue;
            removeInt(list, id);
            list.add(id);
        }
    }

    private static void addFollowings(Store st, int uid, ObjectNode g, String csv) {
        ArrayNode list = g.withArray("_followings");
        for (String u : strs(csv)) {
            following(st, uid, u, null);
            removeStr(list, u);
            list.add(u);
        }
    }

    /** A monitored account, made from the account the server knows under this social uid. */
    private static ObjectNode following(Store st, int uid, String socialUid, JsonNode given) {
        ObjectNode f = st.rows("followings", x -> x.path("_owner").asInt() == uid && x.path("social_uid").asText().equals(socialUid)).stream().findFirst().orElse(null);
        if (f != null) return f;
        JsonNode pub = st.rows("publiships", p -> p.path("publisher").path("social_uid").asText().equals(socialUid)).stream()
                .map(p -> p.get("publisher")).findFirst().orElse(null);
        if (pub == null && given == null) throw new ApiError(404, "No account with id " + socialUid + ".");
        f = obj().put("_owner", uid).put("social_uid", socialUid).put("status", 1).put("date_created", now());
        if (pub != null) f.put("social_network", pub.path("social_network").asInt()).put("social_username", pub.path("social_username").asText())
                .put("social_name", pub.path("social_name").asText()).put("social_profile_picture", pub.path("social_profile_picture").asText());
        else f.put("social_network", 1).put("social_username", given.path("username").asText()).put("social_name", given.path("full_name").asText())
                .put("social_profile_picture", given.path("profile_pic_url").asText());
        return st.add("followings", f);
    }

    private static void removeInt(ArrayNode a, int v) { for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).asInt() == v) a.remove(i); }

    private static void removeStr(ArrayNode a, String v) { for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).asText().equals(v)) a.remove(i); }

    private static ObjectNode profile(Store st, Req r) {
        ObjectNode p = st.get("schedule_profiles", r.pi("pk"));
        if (p.path("publisher").asInt() != r.publisher()) throw new ApiError(404, "Not found.");
        return p;
    }

    private static ObjectNode profileBody(Req r) {
        JsonNode body = r.json();
        if (body == null || !body.isObject()) throw new ApiError(400, "A schedule body is required.");
        ObjectNode p = body.deepCopy();
        p.remove("id");
        boolean privacy = p.path("profile_type").asInt() == 2 || p.has("profile_private");
        if (privacy) p.put("profile_type", 2);
        else if (p.path("profile_website").asText("").isBlank()) throw new ApiError(400, "profile_website is required.");
        if (!privacy && time(p.path("post_time").asText(null)) == null) throw new ApiError(400, "post_time is required.");
        return p;
    }

    /** Runs due schedules: the website goes on at post_time (1) and comes off at delete_time (2). */
    private static void sweepProfiles(Store st) {
        Instant now = Instant.now();
        for (ObjectNode p : st.rows("schedule_profiles", x -> x.path("profile_type").asInt() != 2)) {
            Instant on = time(p.path("post_time").asText(null)), off = time(p.path("delete_time").asText(null));
            if (p.path("status").asInt() == 0 && on != null && !on.isAfter(now)) p.put("status", 1);
            if (p.path("status").asInt() == 1 && off != null && !off.isAfter(now)) p.put("status", 2);
        }
    }
}
