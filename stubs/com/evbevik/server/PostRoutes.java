// Stand-in for the app's own server, which cannot be had here: scheduled and published posts and
// favorites (PostsApi). Posts are kept as sent; the server adds id, status, the publisher, the mode
// (1, published by hand, for Facebook groups) and the URLs of uploaded keys. Status 0 is scheduled,
// 1 published, 21 removed from the network.
package com.evbevik.server;

import com.evbevik.server.ApiServer.ApiError;
import com.evbevik.server.ApiServer.Req;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.util.*;

import static com.evbevik.server.Store.*;

final class PostRoutes {
    private PostRoutes() {}

    /** Fields the server owns; a client PUT does not change them. */
    private static final List<String> SERVER_FIELDS = List.of("id", "status", "publisher", "user", "date_created",
            "date_posted", "permalink", "media_id", "likes", "comments", "views", "proof_url", "mode");

    static void register(ApiServer s) {
        Store st = s.store;

        s.on("GET", "/api/v1/posts/history", r -> {
            int pid = r.publisher();
            List<ObjectNode> list = st.rows("posts", p -> p.path("publisher").asInt() == pid && p.path("status").asInt() != 0);
            list.sort(byTime().reversed());
            return array(page(list, r.qi("offset", 0), r.qi("limit", 20)));
        });
        s.on("GET", "/api/v1/posts/count", r -> {
            int pid = r.publisher();
            boolean manual = r.qb("unautopost");
            Instant now = Instant.now();
            return obj().put("count", st.rows("posts", p -> p.path("publisher").asInt() == pid && p.path("status").asInt() == 0
                    && (!manual || (p.path("mode").asInt() != 0 && !Optional.ofNullable(time(p.path("post_time").asText())).orElse(now).isAfter(now)))).size());
        });
        s.on("GET", "/api/v1/posts/favorites", r -> {
            int pid = r.publisher();
            Set<Integer> types = ids(r.q("media_type"));
            List<ObjectNode> list = st.rows("favorites", p -> p.path("publisher").asInt() == pid && (types.isEmpty() || types.contains(p.path("media_type").asInt())));
            Collections.reverse(list);
            return array(page(list, r.qi("offset", 0), r.qi("limit", 20)));
        });
        s.on("POST", "/api/v1/posts/favorites", r -> {
            int pid = r.publisher();
            ArrayNode out = arr();
            for (int id : ids(r.need("post_ids"))) {
                ObjectNode post = post(st, r, id);
                ObjectNode fav = post.deepCopy();
                fav.remove(List.of("id", "status", "date_posted", "permalink", "media_id"));
                fav.put("publisher", pid).put("_from", id).put("date_created", now());
                out.add(st.add("favorites", fav));
            }
            return out;
        });
        s.on("PUT", "/api/v1/posts/favorites/{pk}", r -> {
            ObjectNode fav = favorite(st, r);
            merge(st, fav, r.json());
            return fav;
        });
        s.on("DELETE", "/api/v1/posts/favorites/{pk}", r -> { st.t("favorites").remove(favorite(st, r).get("id").asInt()); return null; });
        s.on("POST", "/api/v1/posts/activate/all", r -> {
            Set<Integer> mine = mine(st, r.user());
            st.rows("posts", p -> mine.contains(p.path("publisher").asInt())).forEach(p -> p.put("is_active", true));
            return null;
        });

        s.on("GET", "/api/v1/posts", r -> {
            int pid = r.publisher();
            Set<Integer> types = ids(r.q("media_type"));
            boolean feedPreview = r.qb("reel_feed_preview");
            List<ObjectNode> list = st.rows("posts", p -> p.path("publisher").asInt() == pid && p.path("status").asInt() == 0
                    && (types.isEmpty() || types.contains(p.path("media_type").asInt()))
                    // The grid planner shows feed posts, and reels only when shared to the feed.
                    && (!feedPreview || (p.path("media_type").asInt() != 3 && (p.path("media_type").asInt() != 222 || p.path("reel_feed_preview").asBoolean()))));
            list.sort(r.qb("reverse") ? byTime().reversed() : byTime());
            return array(page(list, r.qi("offset", 0), r.qi("limit", 20)));
        });
        s.on("POST", "/api/v1/posts", r -> {
            int pid = r.publisher();
            JsonNode body = r.json();
            if (body == null || !body.isArray() || body.isEmpty()) throw new ApiError(400, "A list of posts is required.");
            ArrayNode out = arr();
            for (JsonNode in : body) {
                Set<Integer> targets = new LinkedHashSet<>(List.of(pid));
                for (JsonNode extra : in.path("add_to_publishers")) targets.add(st.publiship(r.user(), extra.asInt()).get("id").asInt());
                for (int target : targets) out.add(create(st, r, target, (ObjectNode) in));
            }
            r.status = 201;
            return out;
        });
        s.on("GET", "/api/v1/posts/{id}", r -> post(st, r, r.pi("id")));
        s.on("PUT", "/api/v1/posts/{id}", r -> {
            ObjectNode post = post(st, r, r.pi("id"));
            if (post.path("status").asInt() != 0) throw new ApiError(400, "A published post cannot be edited.");
            merge(st, post, r.json());
            validate(post);
            return post;
        });
        s.on("DELETE", "/api/v1/posts/{id}", r -> { st.t("posts").remove(post(st, r, r.pi("id")).get("id").asInt()); return null; });
        s.on("DELETE", "/api/v1/posts", r -> {
            Set<Integer> mine = mine(st, r.user());
            JsonNode body = r.json();
            if (body == null) throw new ApiError(400, "ids are required.");
            for (JsonNode id : body.path("ids")) {
                ObjectNode p = st.t("posts").get(id.asInt());
                if (p != null && mine.contains(p.path("publisher").asInt())) st.t("posts").remove(id.asInt());
            }
            return null;
        });
        s.on("POST", "/api/v1/posts/{id}/instagram", r -> {
            ObjectNode post = post(st, r, r.pi("id"));
            if (post.path("status").asInt() != 0) throw new ApiError(400, "This post was already published.");
            publish(st, post, Instant.now());
            return null;
        });
        s.on("DELETE", "/api/v1/posts/{id}/instagram", r -> {
            ObjectNode post = post(st, r, r.pi("id"));
            if (post.path("status").asInt() == 0) throw new ApiError(400, "This post is not published yet.");
            post.put("status", 21).put("date_removed", now());
            return null;
        });
        s.on("GET", "/api/v1/posts/{id}/sharing", r -> {
            // A review link: whoever opens it can approve or decline the scheduled post.
            ObjectNode post = post(st, r, r.pi("id"));
            if (post.path("status").asInt() != 0) throw new ApiError(400, "Only a scheduled post can be reviewed.");
            if (!post.hasNonNull("_review")) post.put("_review", token());
            post.put("reviewing_status", 1);
            return obj().put("link", r.base() + "review/" + post.get("_review").asText());
        });
        s.on("GET", "/review/{token}", r -> review(st, r));
        s.on("POST", "/review/{token}", r -> {
            ObjectNode post = reviewed(st, r);
            String action = r.need("action");
            if (!action.equals("approve") && !action.equals("decline")) throw new ApiError(400, "action must be approve or decline.");
            post.put("reviewing_status", action.equals("approve") ? 2 : 3).put("date_reviewed", now());
            return review(st, r);
        });
        s.on("GET", "/api/v1/gallery", r -> {
            // The user's library: each media uploaded with their posts, newest first, with its use count.
            Set<Integer> mine = mine(st, r.user());
            Map<String, ObjectNode> items = new LinkedHashMap<>();
            List<ObjectNode> posts = st.rows("posts", p -> mine.contains(p.path("publisher").asInt()));
            Collections.reverse(posts);
            for (ObjectNode p : posts) for (JsonNode m : p.path("medias")) {
                String key = m.path("key").asText("");
                if (key.isEmpty()) continue;
                ObjectNode g = items.computeIfAbsent(key, k -> obj().put("id", m.path("id").asInt()).put("media_key", k).put("media_url", st.fileUrl(k))
                        .put("cover_key", m.path("cover_key").asText(k)).put("cover_url", st.fileUrl(m.path("cover_key").asText(k)))
                        .put("is_video", m.path("type").asInt() == 2).put("duration", m.path("duration").asDouble()).put("format", k.substring(k.lastIndexOf('.') + 1)));
                g.put("used_times", g.path("used_times").asInt() + 1);
            }
            return array(page(new ArrayList<>(items.values()), r.qi("offset", 0), r.qi("limit", 20)));
        });
    }

    private static ObjectNode reviewed(Store st, Req r) {
        return st.rows("posts", p -> r.p("token").equals(p.path("_review").asText())).stream().findFirst()
                .orElseThrow(() -> new ApiError(404, "This review link is no longer valid."));
    }

    private static ApiServer.Raw review(Store st, Req r) {
        ObjectNode p = reviewed(st, r);
        String state = switch (p.path("reviewing_status").asInt()) { case 2 -> "Approved"; case 3 -> "Declined"; default -> "Waiting for review"; };
        String html = "<html><body><h3>" + p.path("user").path("social_username").asText() + " · " + p.path("post_time").asText() + "</h3><p>"
                + p.path("caption").asText("").replace("<", "&lt;") + "</p>" + (p.hasNonNull("media_url") ? "<img src=\"" + p.get("media_url").asText() + "\">" : "")
                + "<p>" + state + "</p><form method=\"post\"><button name=\"action\" value=\"approve\">Approve</button>"
                + "<button name=\"action\" value=\"decline\">Decline</button></form></body></html>";
        return new ApiServer.Raw(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8), null);
    }

    static Comparator<ObjectNode> byTime() {
        return Comparator.comparing((ObjectNode p) -> Optional.ofNullable(time(p.path("post_time").asText())).orElse(Instant.MAX))
                .thenComparingInt(p -> p.path("id").asInt());
    }

    static Set<Integer> mine(Store st, int uid) {
        Set<Integer> ids = new HashSet<>();
        for (ObjectNode p : st.publiships(uid)) ids.add(p.get("id").asInt());
        return ids;
    }

    private static ObjectNode post(Store st, Req r, int id) {
        ObjectNode p = st.get("posts", id);
        if (!mine(st, r.user()).contains(p.path("publisher").asInt())) throw new ApiError(404, "Not found.");
        return p;
    }

    private static ObjectNode favorite(Store st, Req r) {
        ObjectNode f = st.get("favorites", r.pi("pk"));
        if (!mine(st, r.user()).contains(f.path("publisher").asInt())) throw new ApiError(404, "Not found.");
        return f;
    }

    private static ObjectNode create(Store st, Req r, int pid, ObjectNode in) {
        ObjectNode post = in.deepCopy();
        post.remove(SERVER_FIELDS);
        post.remove("add_to_publishers");
        ObjectNode pub = st.t("publiships").get(pid);
        post.put("id", st.nextId()).put("publisher", pid).put("status", 0).put("date_created", now()).put("likes", 0).put("comments", 0).put("views", 0);
        // Facebook groups take no posts from apps: their posts are published by hand (mode 1).
        post.put("mode", pub.path("publisher").path("social_network").asInt() == 3 ? 1 : 0);
        if (!post.has("is_active")) post.put("is_active", true);
        post.set("user", user(pub));
        // A text field of the server: blank, never null.
        if (!post.hasNonNull("caption_suffix")) post.put("caption_suffix", "");
        urls(st, post);
        validate(post);
        // A reviewer-gated publiship holds new posts for review.
        if (!pub.path("reviewers").asText("").isBlank() && pub.path("_owner").asInt() != r.user()) post.put("reviewing_status", 1);
        return st.add("posts", post);
    }

    static ObjectNode user(ObjectNode publiship) {
        JsonNode pub = publiship.path("publisher");
        return obj().put("id", pub.path("id").asInt()).put("social_uid", pub.path("social_uid").asText())
                .put("social_username", pub.path("social_username").asText()).put("social_name", pub.path("social_name").asText())
                .put("social_profile_picture", pub.path("social_profile_picture").asText()).put("status", pub.path("status").asInt());
    }

    private static void validate(ObjectNode post) {
        if (time(post.path("post_time").asText(null)) == null && post.path("media_type").asInt() != 90)
            throw new ApiError(400, "post_time is required.");
        if (post.path("medias").isArray()) for (JsonNode m : post.get("medias"))
            if (m.path("key").asText("").isEmpty() && m.path("url").asText("").isEmpty()) throw new ApiError(400, "Every media needs an uploaded key.");
    }

    /** A PUT: the client's fields replace the stored ones, except the ones the server owns. */
    private static void merge(Store st, ObjectNode stored, JsonNode body) {
        if (body == null || !body.isObject()) throw new ApiError(400, "A post body is required.");
        body.fields().forEachRemaining(e -> {
            if (!SERVER_FIELDS.contains(e.getKey()) && !e.getKey().startsWith("_") && !e.getKey().equals("publisher")) stored.set(e.getKey(), e.getValue());
        });
        if (!stored.hasNonNull("caption_suffix")) stored.put("caption_suffix", "");
        urls(st, stored);
    }

    /** Fills media_url / cover_url / medias[].url from the uploaded keys. */
    static void urls(Store st, ObjectNode post) {
        if (post.hasNonNull("media_key") && !post.get("media_key").asText().isEmpty()) post.put("media_url", st.fileUrl(post.get("media_key").asText()));
        if (post.hasNonNull("cover_key") && !post.get("cover_key").asText().isEmpty()) post.put("cover_url", st.fileUrl(post.get("cover_key").asText()));
        if (post.path("medias").isArray()) {
            int i = 0;
            for (JsonNode m : post.get("medias")) {
                ObjectNode mo = (ObjectNode) m;
                if (mo.path("id").asLong() == 0) mo.put("id", post.path("id").asInt() * 100L + ++i);
                if (!mo.path("key").asText("").isEmpty()) mo.put("url", st.fileUrl(mo.get("key").asText()));
                if (!mo.path("cover_key").asText("").isEmpty()) mo.put("cover_url", st.fileUrl(mo.get("cover_key").asText()));
            }
            JsonNode first = post.get("medias").path(0);
            if (!post.hasNonNull("media_url") && first.hasNonNull("url")) post.put("media_url", first.get("url").asText());
            if (!post.hasNonNull("cover_url") && first.hasNonNull("cover_url")) post.put("cover_url", first.get("cover_url").asText());
        }
    }

    /** Publishing: the post becomes media of its account, with a code and a permalink. */
    static void publish(Store st, ObjectNode post, Instant at) {
        Instant planned = time(post.path("post_time").asText());
        if (planned == null || planned.isAfter(at)) post.put("post_time", iso(at));
        String code = "C" + Long.toString(post.get("id").asLong() * 7919L, 36).toUpperCase(Locale.ROOT), mediaId = "1790" + post.get("id").asInt();
        int network = st.t("publiships").get(post.path("publisher").asInt()).path("publisher").path("social_network").asInt();
        String user = post.path("user").path("social_username").asText();
        post.put("status", 1).put("date_posted", iso(at)).put("media_id", mediaId).put("code", code)
                .put("permalink", network == 1 ? "https://www.instagram.com/p/" + code + "/"
                        : network == 9 ? "https://www.tiktok.com/@" + user + "/video/" + mediaId : st.srv.baseUrl() + "p/" + code + "/");
    }

    /** Auto-mode posts whose time has come are published (the server's own scheduler). */
    static void publishDue(Store st) {
        Instant now = Instant.now();
        for (ObjectNode p : st.rows("posts", x -> x.path("status").asInt() == 0 && x.path("mode").asInt() == 0
                && x.path("is_active").asBoolean(true) && x.path("reviewing_status").asInt() != 1 && x.path("reviewing_status").asInt() != 3)) {
            Instant t = time(p.path("post_time").asText());
            if (t != null && !t.isAfter(now)) publish(st, p, t);
        }
    }
}
