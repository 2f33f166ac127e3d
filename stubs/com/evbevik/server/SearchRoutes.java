// Stand-in for the app's own server, which cannot be had here: searches (users, hashtags,
// locations, media, products, GIFs, boards, pin images) over the server's own store, and the
// outside services the app calls (graph.facebook.com, api.giphy.com, pinterest, api.twitter.com),
// which arrive here with the original host as the first path segment. The store holds the
// accounts connected through this server, the media of posts published through it (captions give
// hashtags and mentions) and data.json (places, catalogs, GIF stickers, pin images, boards).
package com.evbevik.server;

import com.evbevik.server.ApiServer.ApiError;
import com.evbevik.server.ApiServer.Raw;
import com.evbevik.server.ApiServer.Req;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.evbevik.server.Store.*;

final class SearchRoutes {
    private SearchRoutes() {}

    static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)"), MENTION = Pattern.compile("@([A-Za-z0-9_.]+)");
    private static final String G = "/graph.facebook.com/{ver}";
    private static final int PAGE = 25;

    static void register(ApiServer s) {
        Store st = s.store;

        // ---- the app's own search API
        s.on("GET", "/api/v1/instagram/users", r -> {
            int uid = r.user();
            Set<String> monitored = new HashSet<>();
            st.rows("followings", f -> f.path("_owner").asInt() == uid).forEach(f -> monitored.add(f.path("social_uid").asText()));
            ArrayNode out = arr();
            for (JsonNode pub : accounts(st, 1)) if (has(pub.path("social_username").asText(), r.q("q")) || has(pub.path("social_name").asText(), r.q("q")))
                out.add(userSearch(pub).put("is_monitoring", monitored.contains(pub.path("social_uid").asText())));
            return out;
        });
        s.on("GET", "/api/v1/instagram/following", r -> {
            ArrayNode users = arr();
            for (ObjectNode f : st.rows("followings", f -> f.path("_owner").asInt() == r.user())) users.add(userSearch(f).put("is_monitoring", true));
            ObjectNode w = obj();
            w.set("users", users);
            return w;
        });
        s.on("GET", "/api/v1/linkedin/typeahead", r -> {
            r.user();
            ArrayNode out = arr();
            for (JsonNode pub : accounts(st, 7, 8)) if (has(pub.path("social_name").asText(), r.q("q")) || has(pub.path("social_username").asText(), r.q("q")))
                out.add(userSearch(pub));
            for (JsonNode org : st.data.get("linkedin_pages")) if (has(org.get("name").asText(), r.q("q")) && accounts(st, 8).stream().noneMatch(p -> p.path("social_uid").asText().equals(org.get("id").asText())))
                out.add(obj().put("id", org.get("id").asText()).put("uid", "urn:li:organization:" + org.get("id").asText())
                        .put("username", org.get("name").asText()).put("full_name", org.get("name").asText()));
            return out;
        });
        s.on("GET", "/api/v1/instagram/locations", r -> {
            r.user();
            List<ObjectNode> places = places(st).stream().filter(p -> has(p.path("name").asText() + " " + p.path("address").asText(), r.q("q"))).collect(Collectors.toList());
            if (r.q("lat") != null && r.q("lng") != null && !r.q("lat").isEmpty()) {
                double lat = Double.parseDouble(r.q("lat")), lng = Double.parseDouble(r.q("lng"));
                places.sort(Comparator.comparingDouble(p -> Math.hypot(p.path("lat").asDouble() - lat, p.path("lng").asDouble() - lng)));
            }
            return array(places);
        });
        s.on("GET", "/api/v1/instagram/tags", r -> {
            r.user();
            ArrayNode out = arr();
            tagCounts(st).forEach((tag, n) -> { if (has(tag, r.q("q"))) out.add(obj().put("name", tag).put("id", String.valueOf(hashtagId(st, tag))).put("medias", String.valueOf(n)).put("relevance", String.valueOf(n))); });
            return out;
        });
        s.on("GET", "/api/v1/instagram/tag_related", r -> {
            r.user();
            String q = Objects.requireNonNullElse(r.q("q"), "").replace("#", "").toLowerCase(Locale.ROOT);
            // Hashtags holding the query (a part of a hashtag) first, then those posted with them;
            // relevance: the percent of the matching posts that carry the hashtag.
            Map<String, Integer> related = new TreeMap<>(), counts = tagCounts(st);
            List<Set<String>> hits = new ArrayList<>();
            for (ObjectNode p : published(st, 1)) {
                Set<String> tags = tags(p.path("caption").asText(""));
                if (tags.stream().anyMatch(t -> t.contains(q))) hits.add(tags);
            }
            hits.forEach(tags -> tags.forEach(t -> related.merge(t, 1, Integer::sum)));
            ArrayNode out = arr();
            related.entrySet().stream().sorted(Comparator.comparing((Map.Entry<String, Integer> e) -> !e.getKey().contains(q)).thenComparing(e -> -e.getValue()))
                    .forEach(e -> out.add(obj().put("name", e.getKey()).put("id", String.valueOf(hashtagId(st, e.getKey()))).put("medias", String.valueOf(counts.get(e.getKey()))).put("relevance", String.valueOf(e.getValue() * 100 / hits.size()))));
            return out;
        });
        s.on("GET", "/api/v1/instagram/medias/{code}", r -> {
            r.user();
            return published(st, 0).stream().filter(p -> r.p("code").equals(p.path("code").asText())).findFirst()
                    .orElseThrow(() -> new ApiError(404, 9404, "This post is not available."));
        });
        s.on("GET", "/api/v1/instagram/users/{uid}/stories", r -> {
            r.user();
            return explore(byAccount(st, r.p("uid")).stream().filter(p -> p.path("media_type").asInt() == 3).collect(Collectors.toList()), r);
        });
        s.on("GET", "/api/v1/instagram/igtv_channels/{uid}", r -> {
            r.user();
            return explore(byAccount(st, r.p("uid")).stream().filter(p -> p.path("media_type").asInt() == 222).collect(Collectors.toList()), r);
        });
        s.on("PUT", "/api/v1/instagram/catalogs", r -> {
            String id = r.need("catalog_id");
            if (catalog(st, id) == null) throw new ApiError(400, "Unknown catalog.");
            st.t("publiships").get(r.publisher()).with("publisher").put("catalog_id", id);
            return null;
        });
        s.on("GET", "/api/v1/tiktok/video_detail", r -> {
            r.user();
            String url = Objects.requireNonNullElse(r.q("url"), "");
            Matcher m = Pattern.compile("/video/(\\d+)").matcher(url);
            String id = m.find() ? m.group(1) : url.trim();
            ObjectNode p = published(st, 9).stream().filter(x -> id.equals(x.path("media_id").asText())).findFirst()
                    .orElseThrow(() -> new ApiError(404, 9404, "This video is not available."));
            ObjectNode tk = obj().put("id", id).put("origin_cover", p.path("cover_url").asText(p.path("media_url").asText()))
                    .put("play", p.path("media_url").asText()).put("comment_count", p.path("comments").asInt()).put("digg_count", p.path("likes").asInt())
                    .put("play_count", p.path("views").asInt()).put("share_count", 0);
            tk.putObject("author").put("nickname", p.path("user").path("social_username").asText()).put("avatar", p.path("user").path("social_profile_picture").asText());
            return tk;
        });

        // ---- graph.facebook.com
        s.on("GET", G + "/pages/search", r -> {
            fbUser(st, r);
            ArrayNode data = arr();
            for (ObjectNode p : places(st)) if (has(p.path("name").asText() + " " + p.path("address").asText(), r.q("q"))) {
                ObjectNode loc = obj().put("id", p.path("external_id").asText()).put("name", p.path("name").asText()).put("link", r.base() + "pages/place/" + p.path("external_id").asText());
                loc.putObject("location").put("street", p.path("address").asText()).put("city", p.path("city").asText()).put("country", p.path("country").asText())
                        .put("latitude", p.path("lat").asDouble()).put("longitude", p.path("lng").asDouble());
                data.add(loc);
            }
            return fb(data, 0, data.size(), r);
        });
        s.on("GET", G + "/ig_hashtag_search", r -> {
            fbUser(st, r);
            String tag = Objects.requireNonNullElse(r.q("q"), "").replace("#", "").trim().toLowerCase(Locale.ROOT);
            if (!tag.matches("[\\p{L}\\p{N}_]+")) throw fbError(100, "Invalid hashtag.");
            ArrayNode data = arr().add(obj().put("id", String.valueOf(hashtagId(st, tag))).put("name", tag));
            return fb(data, 0, 1, r);
        });
        s.on("GET", G + "/{id}/recent_media", r -> hashtagMedia(st, r, false));
        s.on("GET", G + "/{id}/top_media", r -> hashtagMedia(st, r, true));
        s.on("GET", G + "/{id}/tags", r -> {
            fbUser(st, r);
            JsonNode who = account(st, r.p("id"));
            String name = who.path("social_username").asText().toLowerCase(Locale.ROOT);
            List<ObjectNode> list = published(st, 1).stream().filter(p -> mentions(p.path("caption").asText("")).contains(name)).collect(Collectors.toList());
            return igPage(st, list, r);
        });
        s.on("GET", G + "/{id}/media", r -> {
            fbUser(st, r);
            ArrayNode data = arr();
            for (ObjectNode p : byAccount(st, r.p("id"))) {
                ObjectNode m = igMedia(p);
                data.add(obj().put("id", m.path("id").asText()).put("media_url", m.path("media_url").asText()).put("media_type", m.path("media_type").asText())
                        .put("thumbnail_url", p.path("cover_url").asText(null)).put("caption", m.path("caption").asText()).put("media_product_type", m.path("media_product_type").asText())
                        .put("is_shared_to_feed", p.path("media_type").asInt() != 222 || p.path("reel_feed_preview").asBoolean()));
            }
            ObjectNode w = obj();
            w.set("data", data);
            return w;
        });
        s.on("GET", G + "/{id}/available_catalogs", r -> {
            ObjectNode pub = fbUser(st, r);
            account(st, r.p("id"));
            ArrayNode data = arr();
            if (pub.path("publisher").path("can_tag_products").asBoolean()) for (JsonNode c : st.data.get("catalogs")) {
                int n = 0;
                for (JsonNode g : c.get("groups")) n += g.get("products").size();
                ObjectNode o = obj().put("catalog_id", c.get("catalog_id").asText()).put("catalog_name", c.get("catalog_name").asText()).put("product_count", n);
                // The catalog chosen for the account (PUT /api/v1/instagram/catalogs) comes first.
                if (c.get("catalog_id").asText().equals(pub.path("publisher").path("catalog_id").asText())) data.insert(0, o); else data.add(o);
            }
            return fb(data, 0, data.size(), r);
        });
        s.on("GET", G + "/{id}/product_groups", r -> {
            fbUser(st, r);
            JsonNode c = catalog(st, r.p("id"));
            if (c == null) throw fbError(100, "Unknown catalog.");
            ArrayNode data = arr();
            for (JsonNode g : c.get("groups")) {
                ObjectNode go = group(r, g, 1);
                data.add(go);
            }
            int from = r.q("after") == null || r.q("after").isEmpty() ? 0 : Integer.parseInt(r.q("after"));
            return fb(data, from, PAGE, r);
        });
        s.on("GET", G + "/{id}/catalog_product_search", r -> {
            fbUser(st, r);
            JsonNode c = catalog(st, r.q("catalog_id"));
            if (c == null) throw fbError(100, "Unknown catalog.");
            ArrayNode data = arr();
            for (JsonNode g : c.get("groups")) for (JsonNode p : g.get("products")) if (has(p.get("name").asText(), r.q("q")))
                data.add(obj().put("product_id", p.get("id").asText()).put("product_name", p.get("name").asText()).put("image_url", productImage(r, p)));
            int from = r.q("after") == null || r.q("after").isEmpty() ? 0 : Integer.parseInt(r.q("after"));
            return fb(data, from, PAGE, r);
        });
        // The groups a Facebook user administers: outside data no app call makes, so the data file's
        // groups are put in the store for each user the first time the user's groups are asked for.
        s.on("GET", G + "/{id}/groups", r -> {
            if (r.q("access_token") == null) throw fbError(190, "An access token is required.");
            if (st.rows("groups", g -> g.path("_admin").asText().equals(r.p("id"))).isEmpty())
                for (JsonNode g : st.data.get("facebook_groups")) st.add("groups", obj().put("gid", g.get("id").asText()).put("name", g.get("name").asText()).put("_admin", r.p("id")));
            ArrayNode data = arr();
            for (ObjectNode g : st.rows("groups", g -> g.path("_admin").asText().equals(r.p("id")))) data.add(obj().put("id", g.get("gid").asText()).put("name", g.get("name").asText()));
            int from = r.q("after") == null || r.q("after").isEmpty() ? 0 : Integer.parseInt(r.q("after"));
            return fb(data, from, r.q("limit") == null ? PAGE : Integer.parseInt(r.q("limit")), r);
        });
        s.on("GET", G + "/{id}/picture", r -> {
            if (st.rows("groups", g -> g.path("gid").asText().equals(r.p("id"))).isEmpty()) throw fbError(100, "Unknown group.");
            String url = r.base() + "avatars/3/" + r.p("id") + ".png";
            if (!"0".equals(r.q("redirect"))) return new Raw(302, null, null, url);
            ObjectNode res = obj();
            res.putObject("data").put("url", url);
            return res;
        });
        s.on("GET", G + "/{id}", r -> {
            ObjectNode viewer = fbUser(st, r);
            String id = r.p("id"), fields = Objects.requireNonNullElse(r.q("fields"), "");
            for (JsonNode c : st.data.get("catalogs")) for (JsonNode g : c.get("groups")) {
                if (g.get("id").asText().equals(id)) return group(r, g, 100);
                for (JsonNode p : g.get("products")) if (p.get("id").asText().equals(id)) {
                    ObjectNode po = product(r, p);
                    ObjectNode pg = po.putObject("product_group").put("id", g.get("id").asText());
                    pg.set("variants", g.get("variants"));
                    return po;
                }
            }
            JsonNode who = account(st, id);
            Matcher bd = Pattern.compile("business_discovery\\.username\\(([^)]+)\\)").matcher(fields);
            if (bd.find()) return businessDiscovery(st, r, bd.group(1), fields);
            return obj().put("id", id).put("username", who.path("social_username").asText())
                    .put("shopping_product_tag_eligibility", who.path("can_tag_products").asBoolean() && viewer != null);
        });

        // ---- api.giphy.com
        s.on("GET", "/api.giphy.com/v1/stickers/trending", r -> gifs(st, r, null));
        s.on("GET", "/api.giphy.com/v1/stickers/search", r -> gifs(st, r, Objects.requireNonNullElse(r.q("q"), "")));

        // ---- pinterest
        s.on("GET", "/www.pinterest.com/resource/FindPinImagesResource/get/", r -> {
            String url = ApiServer.M.readTree(Objects.requireNonNullElse(r.q("data"), "{}")).path("options").path("url").asText("");
            ArrayNode items = arr();
            String host;
            try { host = URI.create(url.trim()).getHost(); } catch (Exception e) { host = null; }
            if (host != null) {
                for (JsonNode u : st.data("pin_pages").path(host.replaceFirst("^www\\.", ""))) items.add(obj().put("type", "image").put("url", u.asText()));
                // A page of a post published through this server shows that post's media.
                for (ObjectNode p : published(st, 0)) if (url.startsWith(p.path("permalink").asText("\u0000")))
                    for (JsonNode m : p.path("medias")) items.add(obj().put("type", "image").put("url", m.path("url").asText()));
            }
            ObjectNode res = obj();
            ObjectNode rr = res.putObject("resource_response").put("status", items.isEmpty() ? "failure" : "success");
            rr.putObject("data").set("items", items);
            return res;
        });
        s.on("GET", "/api.pinterest.com/v5/boards", r -> {
            ObjectNode pin = st.publisherByToken(r.header("Authorization"));
            ArrayNode items = arr();
            String uid = pin.path("publisher").path("social_uid").asText();
            int i = 0;
            for (JsonNode name : st.data.get("pinterest_boards")) items.add(obj().put("id", uid + "-" + ++i).put("name", name.asText()));
            ObjectNode res = obj();
            res.set("items", items);
            res.putNull("bookmark");
            return res;
        });

        // ---- api.twitter.com
        s.on("GET", "/api.twitter.com/1.1/geo/search.json", r -> {
            ArrayNode places = arr();
            for (ObjectNode p : places(st)) if (has(p.path("name").asText() + " " + p.path("address").asText(), r.q("query")))
                places.add(obj().put("id", p.path("external_id").asText()).put("name", p.path("name").asText()).put("full_name", p.path("name").asText() + ", " + p.path("city").asText()));
            ObjectNode res = obj();
            res.putObject("result").set("places", places);
            return res;
        });
        s.on("GET", "/api.twitter.com/1.1/users/search.json", r -> {
            ArrayNode out = arr();
            for (JsonNode pub : accounts(st, 4)) if (has(pub.path("social_username").asText(), r.q("q")) || has(pub.path("social_name").asText(), r.q("q")))
                out.add(obj().put("id_str", pub.path("social_uid").asText()).put("name", pub.path("social_name").asText())
                        .put("screen_name", pub.path("social_username").asText()).put("profile_image_url_https", pub.path("social_profile_picture").asText()).put("verified", false));
            return out;
        });

        // ---- permalinks of published posts (also reached as www.instagram.com/p/{code}/)
        s.on("GET", "/p/{code}", r -> permalinkPage(st, r));
        s.on("HEAD", "/p/{code}", r -> permalinkPage(st, r));
        s.on("HEAD", "/www.instagram.com/p/{code}", r -> permalinkPage(st, r));
    }

    // ------------------------------------------------------------------ store views
    /** Published posts (status 1), of one network or of all (0). */
    static List<ObjectNode> published(Store st, int network) {
        List<ObjectNode> list = st.rows("posts", p -> p.path("status").asInt() == 1 && (network == 0
                || Optional.ofNullable(st.t("publiships").get(p.path("publisher").asInt())).map(x -> x.path("publisher").path("social_network").asInt() == network).orElse(false)));
        list.sort(PostRoutes.byTime().reversed());
        return list;
    }

    /** Connected accounts (the publishers) of the given networks. */
    static List<JsonNode> accounts(Store st, int... networks) {
        List<JsonNode> out = new ArrayList<>();
        for (ObjectNode p : st.t("publiships").values()) for (int n : networks) if (p.path("publisher").path("social_network").asInt() == n) out.add(p.get("publisher"));
        return out;
    }

    /** An account by social uid or publisher id. */
    static JsonNode account(Store st, String id) {
        for (ObjectNode p : st.t("publiships").values())
            if (p.path("publisher").path("social_uid").asText().equals(id) || p.get("id").asText().equals(id)) return p.get("publisher");
        throw fbError(100, "Unsupported get request. Object with ID '" + id + "' does not exist.");
    }

    static List<ObjectNode> byAccount(Store st, String id) {
        int pid = account(st, id).path("id").asInt();
        return published(st, 0).stream().filter(p -> p.path("publisher").asInt() == pid).collect(Collectors.toList());
    }

    static Set<String> tags(String caption) {
        Set<String> s = new LinkedHashSet<>();
        Matcher m = HASHTAG.matcher(caption);
        while (m.find()) s.add(m.group(1).toLowerCase(Locale.ROOT));
        return s;
    }

    static Set<String> mentions(String caption) {
        Set<String> s = new LinkedHashSet<>();
        Matcher m = MENTION.matcher(caption);
        while (m.find()) s.add(m.group(1).toLowerCase(Locale.ROOT));
        return s;
    }

    /** Hashtags of published captions and first comments, with their media counts. */
    static Map<String, Integer> tagCounts(Store st) {
        Map<String, Integer> counts = new TreeMap<>();
        for (ObjectNode p : published(st, 0)) {
            Set<String> t = tags(p.path("caption").asText("") + " " + p.path("first_comment").asText(""));
            t.forEach(x -> counts.merge(x, 1, Integer::sum));
        }
        return counts;
    }

    static int hashtagId(Store st, String tag) {
        for (ObjectNode h : st.t("hashtags").values()) if (h.path("name").asText().equals(tag)) return h.get("id").asInt();
        return st.add("hashtags", obj().put("name", tag).put("id", 17840000 + st.t("hashtags").size() + 1)).get("id").asInt();
    }

    /** Places of the data file and the locations of stored posts. */
    static List<ObjectNode> places(Store st) {
        Map<String, ObjectNode> out = new LinkedHashMap<>();
        for (JsonNode p : st.data.get("places"))
            out.put(p.get("id").asText(), obj().put("name", p.get("name").asText()).put("external_id", p.get("id").asText()).put("external_id_source", "facebook_places")
                    .put("address", p.get("address").asText()).put("city", p.path("city").asText()).put("country", p.path("country").asText())
                    .put("lat", p.get("lat").asDouble()).put("lng", p.get("lng").asDouble()));
        for (ObjectNode p : st.t("posts").values()) {
            JsonNode l = p.path("location");
            if (l.hasNonNull("external_id") && !out.containsKey(l.get("external_id").asText())) {
                ObjectNode c = l.deepCopy();
                c.remove(List.of("userContentId", "is_selected"));
                out.put(l.get("external_id").asText(), c);
            }
        }
        return new ArrayList<>(out.values());
    }

    static ObjectNode userSearch(JsonNode pub) {
        return obj().put("id", pub.path("social_uid").asText()).put("uid", pub.path("social_uid").asText()).put("username", pub.path("social_username").asText())
                .put("full_name", pub.path("social_name").asText()).put("profile_pic_url", pub.path("social_profile_picture").asText())
                .put("is_verified", false).put("is_private", pub.path("is_private").asBoolean());
    }

    private static ObjectNode explore(List<ObjectNode> list, Req r) {
        int from = r.q("next_id") == null || r.q("next_id").isEmpty() ? 0 : Integer.parseInt(r.q("next_id"));
        ObjectNode e = obj();
        e.set("medias", array(page(list, from, PAGE)));
        if (from + PAGE < list.size()) e.put("next_id", String.valueOf(from + PAGE)); else e.putNull("next_id");
        return e;
    }

    /** A published post in the Instagram Graph API's media shape. */
    static ObjectNode igMedia(ObjectNode p) {
        int type = p.path("media_type").asInt();
        JsonNode medias = p.path("medias");
        String kind = medias.size() > 1 ? "CAROUSEL_ALBUM" : type == 2 || type == 222 || medias.path(0).path("type").asInt() == 2 ? "VIDEO" : "IMAGE";
        ObjectNode m = obj().put("id", p.path("media_id").asText()).put("caption", p.path("caption").asText("")).put("media_type", kind)
                .put("media_url", p.path("media_url").asText(medias.path(0).path("url").asText(null))).put("comments_count", p.path("comments").asInt())
                .put("like_count", p.path("likes").asInt()).put("permalink", p.path("permalink").asText())
                .put("media_product_type", type == 3 ? "STORY" : type == 222 ? "REELS" : "FEED").put("video_title", p.path("title").asText(null))
                .put("timestamp", p.path("date_posted").asText()).put("username", p.path("user").path("social_username").asText())
                .put("profile_pic_url", p.path("user").path("social_profile_picture").asText());
        if (medias.size() > 1) {
            ArrayNode children = arr();
            int i = 0;
            for (JsonNode c : medias) children.add(obj().put("id", p.path("media_id").asText() + "_" + ++i).put("media_type", c.path("type").asInt() == 2 ? "VIDEO" : "IMAGE").put("media_url", c.path("url").asText()));
            m.putObject("children").set("data", children);
        }
        return m;
    }

    private static ObjectNode igPage(Store st, List<ObjectNode> list, Req r) {
        ArrayNode data = arr();
        list.forEach(p -> data.add(igMedia(p)));
        int from = r.q("after") == null || r.q("after").isEmpty() ? 0 : Integer.parseInt(r.q("after"));
        return fb(data, from, PAGE, r);
    }

    private static ObjectNode hashtagMedia(Store st, Req r, boolean top) {
        fbUser(st, r);
        String tag = st.t("hashtags").values().stream().filter(h -> h.get("id").asText().equals(r.p("id"))).map(h -> h.path("name").asText())
                .findFirst().orElseThrow(() -> fbError(100, "Unknown hashtag id."));
        List<ObjectNode> list = published(st, 1).stream().filter(p -> tags(p.path("caption").asText("") + " " + p.path("first_comment").asText("")).contains(tag)).collect(Collectors.toList());
        if (top) list.sort(Comparator.comparingInt((ObjectNode p) -> p.path("likes").asInt() + p.path("comments").asInt()).reversed());
        return igPage(st, list, r);
    }

    /** A Graph API page: data plus paging cursors; "next" is the same call with the next cursor. */
    private static ObjectNode fb(ArrayNode all, int from, int size, Req r) {
        ArrayNode data = arr();
        for (int i = from; i < Math.min(all.size(), from + size); i++) data.add(all.get(i));
        ObjectNode res = obj();
        res.set("data", data);
        // Paging is always there; its cursors when there is data, "next" only when more follow.
        ObjectNode paging = res.putObject("paging");
        if (!data.isEmpty()) paging.putObject("cursors").put("before", String.valueOf(from)).put("after", String.valueOf(from + data.size()));
        if (from + size < all.size()) {
            String after = String.valueOf(from + size);
            StringBuilder next = new StringBuilder(r.base().replaceAll("/$", "") + r.path + "?");
            r.query.forEach((k, v) -> { if (!k.equals("after")) next.append(enc(k)).append('=').append(enc(v)).append('&'); });
            paging.put("next", next.append("after=").append(after).toString());
        }
        return res;
    }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static ObjectNode businessDiscovery(Store st, Req r, String username, String fields) {
        JsonNode who = accounts(st, 1).stream().filter(p -> p.path("social_username").asText().equalsIgnoreCase(username)).findFirst()
                .orElseThrow(() -> fbError(110, "Cannot find User " + username + "."));
        List<ObjectNode> list = byAccount(st, who.path("social_uid").asText()).stream().filter(p -> p.path("media_type").asInt() != 3).collect(Collectors.toList());
        Matcher after = Pattern.compile("media\\.after\\(([^)]+)\\)").matcher(fields);
        int from = after.find() ? Integer.parseInt(after.group(1)) : 0;
        ObjectNode u = obj().put("id", who.path("social_uid").asText()).put("username", who.path("social_username").asText())
                .put("name", who.path("social_name").asText()).put("profile_picture_url", who.path("social_profile_picture").asText())
                .put("media_count", list.size()).put("followers_count", st.rows("followings", f -> f.path("social_uid").asText().equals(who.path("social_uid").asText())).size())
                .put("follows_count", 0);
        ArrayNode data = arr();
        page(list, from, PAGE).forEach(p -> data.add(igMedia(p)));
        ObjectNode media = u.putObject("media");
        media.set("data", data);
        if (from + PAGE < list.size()) media.putObject("paging").putObject("cursors").put("after", String.valueOf(from + PAGE));
        ObjectNode res = obj().put("id", r.p("id"));
        res.set("business_discovery", u);
        return res;
    }

    private static JsonNode catalog(Store st, String id) {
        for (JsonNode c : st.data.get("catalogs")) if (c.get("catalog_id").asText().equals(id)) return c;
        return null;
    }

    private static String productImage(Req r, JsonNode p) { return r.base() + "static/product_" + p.get("id").asText() + ".jpg"; }

    private static ObjectNode product(Req r, JsonNode p) {
        ObjectNode o = p.deepCopy();
        o.put("image_url", productImage(r, p));
        return o;
    }

    /** A product group with up to `limit` of its products. */
    private static ObjectNode group(Req r, JsonNode g, int limit) {
        ObjectNode go = obj().put("id", g.get("id").asText());
        go.set("variants", g.get("variants"));
        ArrayNode products = arr();
        for (JsonNode p : g.get("products")) if (products.size() < limit) {
            products.add(product(r, p));
        }
        go.putObject("products").set("data", products);
        return go;
    }

    /** The connected account an outside call's access_token belongs to. */
    private static ObjectNode fbUser(Store st, Req r) {
        try {
            return st.publisherByToken(r.q("access_token"));
        } catch (ApiError e) {
            throw fbError(190, e.getMessage());
        }
    }

    /** Graph API errors come as {"error": {...}}, which bean/fb/FBMessage reads. */
    static ApiError fbError(int code, String message) { return new ApiError(400, code, message, true); }

    private static ObjectNode gifs(Store st, Req r, String q) {
        ArrayNode data = arr();
        for (JsonNode g : st.data.get("gifs")) if (q == null || has(g.get("title").asText(), q)) {
            ObjectNode size = obj().put("url", r.base() + "static/" + g.get("id").asText() + ".gif")
                    .put("width", g.get("width").asText()).put("height", g.get("height").asText()).put("size", 0);
            ObjectNode d = obj().put("id", g.get("id").asText()).put("title", g.get("title").asText());
            ObjectNode images = d.putObject("images");
            images.set("downsized_medium", size);
            images.set("fixed_width", size.deepCopy());
            data.add(d);
        }
        ObjectNode res = obj();
        res.set("data", data);
        res.putObject("pagination").put("count", data.size()).put("offset", 0);
        return res;
    }

    private static Raw permalinkPage(Store st, Req r) {
        ObjectNode p = published(st, 0).stream().filter(x -> x.path("code").asText().equals(r.p("code"))).findFirst()
                .orElseThrow(() -> new ApiError(404, 9404, "This post is not available."));
        String html = "<html><body><p>" + p.path("caption").asText("").replace("<", "&lt;") + "</p>"
                + (p.hasNonNull("media_url") ? "<img src=\"" + p.get("media_url").asText() + "\">" : "") + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }
}
