// Stand-in for the app's own server, which cannot be had here: accounts, linked social accounts
// (publiships), members, settings, plans and referral, devices, the upload signature and the
// upload and download of files. Routes of EvbevikAccountApi, SettingApi, PlanApi, AwsApi, DevicesApi.
package com.evbevik.server;

import com.evbevik.server.ApiServer.ApiError;
import com.evbevik.server.ApiServer.Multipart;
import com.evbevik.server.ApiServer.Raw;
import com.evbevik.server.ApiServer.Req;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;

import static com.evbevik.server.Store.*;

final class AccountRoutes {
    private AccountRoutes() {}

    /** Publiship fields a PATCH may change; anything else in the form is refused. */
    private static final Set<String> PUBLISHIP_FIELDS = Set.of("is_default_caption_on", "default_caption_apply_on",
            "is_default_comment_on", "default_comment_apply_on", "is_default_title_on", "default_title_apply_on",
            "is_default_location_on", "default_location_apply_on", "is_default_tag_people_on", "default_tag_people_apply_on",
            "default_tag_people_tag_per_post", "default_tag_people_tag_area", "is_default_social_account_on",
            "default_social_account_apply_on", "default_post_time", "default_post_time_story", "default_post_time_reel",
            "email_notification_select", "push_notification_select", "publishing_limits", "reviewers",
            "repost_caption_choice", "repost_tags_options", "repost_content_position");

    static void register(ApiServer s) {
        Store st = s.store;

        // ---- account
        s.on("POST", "/api/v1/users", r -> {
            String email = r.need("email").trim(), password = r.need("password");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Enter a valid email address.");
            if (password.length() < 6) throw new ApiError(400, "The password must have at least 6 characters.");
            if (st.userByEmail(email) != null) throw new ApiError(400, 11461, "An account with this email already exists.");
            String salt = token();
            Instant now = Instant.now();
            ObjectNode u = st.add("users", obj().put("email", email).put("_salt", salt).put("_password", hash(salt, password))
                    .put("_plan", 2).put("_device", r.f("device_uuid")).put("is_temp", false).put("dd_bulk_time", 0)
                    .put("date_joined", now()));
            u.put("referral_link", r.base() + "r/" + u.get("id").asInt());
            // The sign-up page a referral link opens sends the referrer's id along.
            if (r.f("referrer") != null && st.t("users").containsKey(Integer.parseInt(r.f("referrer")))) u.put("_referrer", Integer.parseInt(r.f("referrer")));
            u.putObject("subscription").put("start_time", iso(now)).put("current_period_start", iso(now))
                    .put("current_period_end", iso(now.plus(30, ChronoUnit.DAYS)))
                    .put("payment_method", 0);
            r.status = 201;
            return st.account(u.get("id").asInt(), st.issueToken(u.get("id").asInt()));
        });
        s.on("GET", "/api/v1/users/self", r -> {
            int uid = r.user();
            ObjectNode u = st.get("users", uid);
            // A Basic (e-mail and password) sign-in gets a new token; a token call is answered with the same one.
            String auth = u.path("_login").asBoolean() ? st.issueToken(uid) : r.header("Authorization").replaceFirst("^(Token|Bearer)\\s+", "");
            u.remove("_login");
            return st.account(uid, auth);
        });
        s.on("GET", "/api/v1/users", r -> {
            r.user();
            return obj().put("existing", st.userByEmail(r.q("email")) != null);
        });
        // ---- connecting social accounts
        s.on("POST", "/api/v1/users/self/publiships/twitter", r -> {
            String tk = r.need("publisher_access_token");
            return view(st, r, st.bind(r.user(), 4, "tw" + hash("uid", tk).substring(0, 10), nameFor("tw", tk), null, tk, r.f("publisher_access_token_secret")));
        });
        for (String[] n : new String[][]{{"tiktok", "9", "tt"}, {"pinterest", "5", "pin"}, {"threads", "12", "th"}})
            s.on("POST", "/api/v1/users/self/publiships/" + n[0], r -> {
                // The server redeems the one-time code for a token of the account it stands for.
                String code = r.need("publisher_auth_code"), person = person(st, r, code);
                return view(st, r, st.bind(r.user(), Integer.parseInt(n[1]), n[2] + hash("uid", person).substring(0, 10),
                        nameFor(n[2], person), null, "tk_" + hash("tk", code).substring(0, 24), null));
            });
        for (String[] n : new String[][]{{"gbp", "10"}, {"youtube", "11"}})
            s.on("POST", "/api/v1/users/self/publiships/" + n[0], r -> {
                String code = r.need("publisher_auth_code"), person = person(st, r, code);
                return wrapped(st, r, List.of(st.bind(r.user(), Integer.parseInt(n[1]), n[0] + hash("uid", person).substring(0, 10), nameFor(n[0], person), null,
                        "tk_" + hash("tk", code).substring(0, 24), null)));
            });
        s.on("POST", "/api/v1/users/self/publiships/facebook", r -> {
            String tk = r.need("social_user_token");
            int net = Integer.parseInt(Objects.requireNonNullElse(r.q("social_network"), "2"));
            List<ObjectNode> made = new ArrayList<>();
            if (net == 3) {
                for (String gid : strs(r.need("selected_ids"))) {
                    // Named as in the groups listing its admin was shown (SearchRoutes), if it was.
                    String name = st.rows("groups", g -> g.path("gid").asText().equals(gid)).stream().findFirst().map(g -> g.path("name").asText()).orElse("group_" + gid);
                    made.add(st.bind(r.user(), 3, gid, name, null, tk, null));
                }
            } else {
                String prefix = net == 1 ? "ig" : "page";
                made.add(st.bind(r.user(), net, prefix + hash("uid", tk).substring(0, 10), nameFor(prefix, tk), null, tk, null));
            }
            return wrapped(st, r, made);
        });
        s.on("GET", "/api/v1/social_auth/linkedin/authorization_url", r -> {
            r.user();
            return obj().put("auth_url", r.base() + "oauth/authorize?network=linkedin&redirect_uri="
                    + URLEncoder.encode(Objects.requireNonNullElse(r.q("callback_url"), ""), StandardCharsets.UTF_8));
        });
        // The providers' consent pages (LinkedIn's through the server's own URL, Pinterest's,
        // Threads' and Google's under their hosts): each sends the browser back to the app with a new code
        // for the person who signed in there, named by the page's sign-in form ("login"), else the user's own.
        for (String[] page : new String[][]{{"/oauth/authorize", null}, {"/www.pinterest.com/oauth/", "pinterest"}, {"/threads.net/oauth/authorize", "threads"}, {"/accounts.google.com/o/oauth2/v2/auth", "google"}})
            s.on("GET", page[0], r -> {
                String code = token().substring(0, 16);
                st.add("oauth_codes", obj().put("code", code).put("network", page[1] != null ? page[1] : r.q("network")).put("login", r.q("login")));
                String back = r.q("redirect_uri");
                if (back == null) throw new ApiError(400, "redirect_uri is required.");
                return new Raw(302, null, null, back + (back.contains("?") ? "&" : "?") + "code=" + code);
            });
        s.on("POST", "/api/v1/social_auth/linkedin/access_token", r -> {
            r.user();
            String code = r.need("authorization_code");
            if (st.rows("oauth_codes", c -> c.path("code").asText().equals(code)).isEmpty())
                throw new ApiError(400, "The authorization code is invalid or expired.");
            String tk = "li_" + hash("tk", code).substring(0, 24);
            st.add("linkedin_tokens", obj().put("token", tk).put("_owner", r.user()).put("person", person(st, r, code)));
            return obj().put("access_token", tk);
        });
        s.on("POST", "/api/v1/social_auth/linkedin/accounts", r -> {
            r.user();
            String tk = r.need("access_token");
            if (st.rows("linkedin_tokens", c -> c.path("token").asText().equals(tk)).isEmpty()) throw new ApiError(401, "Invalid access token.");
            ArrayNode list = arr();
            String person = hash("uid", linkedInPerson(st, tk)).substring(0, 8);
            if ("page".equals(r.f("type"))) {
                for (JsonNode org : st.data.get("linkedin_pages"))
                    list.add(obj().put("id", org.get("id").asText()).put("urn", "urn:li:organization:" + org.get("id").asText())
                            .put("full_name", org.get("name").asText()).put("type", "page").put("profile_pic_url", r.base() + "avatars/8/" + org.get("id").asText() + ".png"));
            } else {
                list.add(obj().put("id", person).put("urn", "urn:li:person:" + person).put("full_name", nameFor("in", linkedInPerson(st, tk)))
                        .put("type", "profile").put("profile_pic_url", r.base() + "avatars/7/" + person + ".png"));
            }
            return list;
        });
        s.on("POST", "/api/v1/users/self/publiships/linkedin", r -> {
            String tk = r.need("social_user_token");
            int net = Integer.parseInt(Objects.requireNonNullElse(r.q("social_network"), "7"));
            List<ObjectNode> made = new ArrayList<>();
            for (String urn : strs(r.need("selected_urns"))) {
                String id = urn.substring(urn.lastIndexOf(':') + 1);
                String name = net == 8 ? pageName(st, id) : nameFor("in", linkedInPerson(st, tk));
                made.add(st.bind(r.user(), net, id, name.toLowerCase(Locale.ROOT).replace(' ', '_'), name, tk, null));
            }
            return wrapped(st, r, made);
        });
        s.on("DELETE", "/api/v1/users/self/publiships/{id}", r -> {
            ObjectNode p = st.publiship(r.user(), r.pi("id"));
            if (p.path("_owner").asInt() != r.user()) throw new ApiError(403, "Only the owner can remove this account.");
            st.t("publiships").remove(p.get("id").asInt());
            for (String t : List.of("posts", "favorites", "user_content", "tag_people", "schedule_profiles"))
                st.t(t).values().removeIf(x -> x.path("publisher").asInt() == p.get("id").asInt() || x.path("publiship").asInt() == p.get("id").asInt());
            return null;
        });

        // ---- publiship settings
        s.on("PATCH", "/api/v1/users/self/publiships/{id}", r -> { patch(st.publiship(r.user(), r.pi("id")), r); return null; });
        s.on("PATCH", "/api/v1/users/self/members/{member_id}/publiships/{id}", r -> {
            member(st, r);
            patch(st.publiship(r.user(), r.pi("id")), r);
            return null;
        });
        s.on("PATCH", "/api/v1/users/self/publiships", r -> {
            int uid = r.user();
            boolean premium = "1".equals(r.f("is_premium")) || "true".equals(r.f("is_premium"));
            ArrayNode out = arr();
            for (int id : ids(r.need("ids"))) {
                ObjectNode p = st.publiship(uid, id);
                if (premium && !p.path("is_premium").asBoolean()) {
                    String net = network(p.path("publisher").path("social_network").asInt());
                    if (st.account(uid, null).path("premium_" + net + "_remaining").asInt() <= 0)
                        throw new ApiError(400, "No premium slot left for " + net + " on your plan.");
                }
                p.put("is_premium", premium);
                out.add(st.publishipView(uid, p));
            }
            return out;
        });

        // ---- members
        s.on("POST", "/api/v1/users/self/members", r -> {
            int uid = r.user();
            String email = r.need("member_email").trim();
            if (st.userByEmail(email) == null) throw new ApiError(400, "No account uses this email.");
            if (email.equalsIgnoreCase(st.get("users", uid).path("email").asText())) throw new ApiError(400, "You cannot add yourself.");
            if (st.account(uid, null).path("member_remaining").asInt() <= 0) throw new ApiError(400, "Your plan has no member seat left.");
            ObjectNode m = st.add("members", obj().put("_owner", uid).put("member_email", email));
            m.put("member_id", m.get("id").asInt());
            setMemberPubliships(st, uid, m, r.f("publisher_ids"));
            return memberView(st, uid, m);
        });
        s.on("PUT", "/api/v1/users/self/members/{member_id}", r -> {
            ObjectNode m = member(st, r);
            String email = r.need("new_member_email").trim();
            if (st.userByEmail(email) == null) throw new ApiError(400, "No account uses this email.");
            m.put("member_email", email);
            return memberView(st, r.user(), m);
        });
        s.on("POST", "/api/v1/users/self/members/{member_id}/publiships", r -> {
            ObjectNode m = member(st, r);
            setMemberPubliships(st, r.user(), m, r.f("publisher_ids"));
            return memberView(st, r.user(), m);
        });
        s.on("DELETE", "/api/v1/users/self/members/{member_id}", r -> { st.t("members").remove(member(st, r).get("id").asInt()); return null; });
        s.on("DELETE", "/api/v1/users/self/members/{member_id}/publiships/{id}", r -> {
            ArrayNode pids = member(st, r).withArray("_pids");
            for (int i = pids.size() - 1; i >= 0; i--) if (pids.get(i).asInt() == r.pi("id")) pids.remove(i);
            return null;
        });

        // ---- settings, plans, referral
        s.on("GET", "/api/v1/settings", r -> st.data("settings"));
        s.on("GET", "/api/v1/best_post_time", r -> bestTimes(st, r));
        s.on("POST", "/api/v1/feature_report", r -> {
            st.add("feature_reports", obj().put("_owner", r.user()).put("key", r.need("key")).put("date_created", now()));
            return null;
        });
        s.on("GET", "/api/v1/plans", r -> { r.user(); return st.data.get("plan_prices"); });
        s.on("POST", "/api/v1/subscriptions/play", r -> {
            r.user();
            r.need("play_plan_id");
            // No store purchase can be made here, so no purchase token can be verified.
            throw new ApiError(400, 8400, "The purchase could not be verified.");
        });
        s.on("GET", "/api/v1/affiliate/levels", r -> { r.user(); return st.data.get("affiliate_levels"); });
        // Referral earnings come from paid plans of referred users (see transactions), paid out by month (see payouts).
        s.on("GET", "/api/v1/affiliate/earnings", r -> {
            List<ObjectNode> all = transactions(st, r.user());
            double total = all.stream().mapToDouble(t -> t.path("amount").asDouble()).sum();
            double month = all.stream().filter(t -> t.path("date_created").asText().startsWith(now().substring(0, 7))).mapToDouble(t -> t.path("amount").asDouble()).sum();
            return obj().put("this_month", String.format(Locale.ROOT, "$%.2f", month)).put("total", String.format(Locale.ROOT, "$%.2f", total));
        });
        s.on("GET", "/api/v1/affiliate/transactions", r -> {
            Map<String, ArrayNode> byMonth = new TreeMap<>(Comparator.reverseOrder());
            for (ObjectNode t : transactions(st, r.user())) if (r.q("level") == null || r.q("level").equals(t.path("level").asText()))
                byMonth.computeIfAbsent(t.path("date_created").asText().substring(0, 7), k -> arr()).add(t);
            ArrayNode months = arr();
            byMonth.forEach((m, list) -> {
                double sum = 0;
                for (JsonNode t : list) sum += t.path("amount").asDouble();
                months.add(obj().put("date", m).put("count", list.size()).put("display_total_amount", String.format(Locale.ROOT, "$%.2f", sum)).set("transactions", list));
            });
            ObjectNode res = obj().putNull("next");
            return res.set("data", months);
        });
        s.on("GET", "/api/v1/affiliate/payouts", r -> array(payouts(st, r.user())));
        // Only a payout that can be cashed out (1) is; it is then pending (2) until it is paid.
        s.on("POST", "/api/v1/affiliate/payouts/{id}", r -> {
            payouts(st, r.user());
            ObjectNode p = st.owned("payouts", r.user(), r.pi("id"));
            if (p.path("status").asInt() == 0) throw new ApiError(400, "This payout cannot be cashed out before " + p.path("can_cash_out_time").asText().substring(0, 10) + ".");
            if (p.path("status").asInt() != 1) throw new ApiError(400, "This payout was already cashed out.");
            p.put("status", 2).put("date_cashed_out", now());
            return null;
        });

        // ---- devices and series templates (DevicesApi)
        s.on("POST", "/api/v1/devices", r -> {
            int uid = r.user();
            String tk = r.f("token") != null ? r.f("token") : r.need("registration_id");
            st.t("devices").values().removeIf(d -> d.path("token").asText().equals(tk));
            st.add("devices", obj().put("_owner", uid).put("token", tk)
                    .put("package_name", Objects.requireNonNullElse(r.f("package_name"), Objects.requireNonNullElse(r.f("app_id"), ""))).put("date_created", now()));
            r.status = 201;
            return null;
        });
        s.on("GET", "/api/v1/series_templates", r -> { r.user(); return st.data("series_templates"); });

        // ---- uploads: the signature for a form POST, the POST itself, and the stored file
        s.on("GET", "/api/v1/aws_services/post_signature", r -> {
            r.user();
            String key = r.q("key"), type = Objects.requireNonNullElse(r.q("type"), "application/octet-stream");
            if (key == null || key.isBlank()) throw new ApiError(400, "key is required.");
            String ext = type.startsWith("video") ? ".mp4" : type.contains("png") ? ".png" : type.contains("gif") ? ".gif" : ".jpg";
            String fullKey = key.endsWith(ext) ? key : key + ext;
            String date = Instant.now().toString().replaceAll("[-:]", "").substring(0, 15) + "Z";
            String policy = Base64.getEncoder().encodeToString(obj().put("key", fullKey).put("content_type", type)
                    .put("expiration", Instant.now().plus(1, ChronoUnit.HOURS).toString()).toString().getBytes(StandardCharsets.UTF_8));
            ObjectNode fields = obj().put("key", fullKey).put("acl", "public-read").put("Content-Type", type)
                    .put("x-amz-algorithm", "AWS4-HMAC-SHA256").put("x-amz-credential", "local/" + date.substring(0, 8) + "/upload")
                    .put("x-amz-date", date).put("policy", policy).put("x-amz-signature", sign(st, policy));
            ObjectNode res = obj().put("url", r.base() + "upload").put("url_without_cdn", r.base() + "upload").put("cached", false);
            res.set("fields", fields);
            return res;
        });
        s.on("POST", "/upload", r -> {
            Map<String, Object> parts = Multipart.parse(r.header("Content-Type"), r.body);
            String policy = (String) parts.get("policy"), key = (String) parts.get("key");
            if (policy == null || !sign(st, policy).equals(parts.get("x-amz-signature"))) throw new ApiError(403, "Invalid upload signature.");
            JsonNode pol = ApiServer.M.readTree(Base64.getDecoder().decode(policy));
            // An upload is held only to the policy's key, its expiration and the signature. The
            // Content-Type field is stored as sent, whatever the policy's content_type says. S3,
            // by contrast, refuses a form POST whose fields break the conditions its policy lists.
            if (!pol.path("key").asText().equals(key)) throw new ApiError(403, "The key does not match the policy.");
            if (Instant.parse(pol.path("expiration").asText()).isBefore(Instant.now())) throw new ApiError(403, "The upload policy expired.");
            if (!(parts.get("file") instanceof byte[] bytes)) throw new ApiError(400, "file is required.");
            st.files.put(key, bytes);
            st.fileTypes.put(key, (String) parts.getOrDefault("Content-Type", "application/octet-stream"));
            return new Raw(204, null, null, st.fileUrl(key));
        });
        s.on("GET", "/files/{key+}", r -> {
            byte[] b = st.files.get(r.p("key"));
            if (b == null) throw new ApiError(404, "No such file.");
            return new Raw(200, st.fileTypes.get(r.p("key")), b, null);
        });
        s.on("HEAD", "/files/{key+}", r -> {
            if (!st.files.containsKey(r.p("key"))) throw new ApiError(404, "No such file.");
            return new Raw(200, st.fileTypes.get(r.p("key")), new byte[0], null);
        });
        s.on("GET", "/avatars/{net}/{name}", r -> image(r.p("net") + r.p("name"), "png", 64, 64));
        // Assets the settings and the data file name (guide animations, page images, web pages), at a web page's image size.
        s.on("GET", "/static/{name}", r -> image(r.p("name"), r.p("name").substring(r.p("name").lastIndexOf('.') + 1), 800, 600));
        s.on("GET", "/pages/{name+}", r -> new Raw(200, "text/html; charset=utf-8",
                ("<html><head><title>" + r.p("name") + "</title><meta name=\"description\" content=\"The " + r.p("name") + " page\"><meta property=\"og:image\" content=\"/static/"
                        + r.p("name").replace('/', '-') + ".png\"></head><body><h1>" + r.p("name") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8), null));
    }

    /** A plain image of the given size in a colour drawn from the seed. */
    static Raw image(String seed, String format, int width, int height) throws java.io.IOException {
        String fmt = format.equals("jpg") ? "jpeg" : format;
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(seed.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        if (!ImageIO.write(img, fmt, bo)) throw new ApiError(404, "No such file.");
        return new Raw(200, "image/" + fmt, bo.toByteArray(), null);
    }

    /**
     * The signature is a hex HMAC-SHA256 of the base64 policy, keyed directly with the store's
     * secret. That differs from AWS Signature Version 4 for S3 form uploads, which keys the final
     * HMAC with a signing key derived in steps from the secret, the date, the region, the service
     * and "aws4_request".
     */
    static String sign(Store st, String policy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(st.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return HexFormat.of().formatHex(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
    }

    private static ObjectNode view(Store st, Req r, ObjectNode p) { return st.publishipView(r.user(), p); }

    private static ObjectNode wrapped(Store st, Req r, List<ObjectNode> ps) {
        ObjectNode w = obj().put("failure_count", 0);
        w.putNull("failure_message");
        ArrayNode a = w.putArray("publiships");
        for (ObjectNode p : ps) a.add(view(st, r, p));
        return w;
    }

    /**
     * The person a sign-in code stands for: the one who signed in on the consent page, by default the
     * user's own account there; a code that no consent page issued (the TikTok SDK's) stands for itself.
     */
    private static String person(Store st, Req r, String code) {
        ObjectNode c = st.rows("oauth_codes", x -> x.path("code").asText().equals(code)).stream().findFirst().orElse(null);
        if (c == null) return code;
        return c.hasNonNull("login") ? c.get("login").asText() : "user" + r.user();
    }

    private static String linkedInPerson(Store st, String tk) {
        return st.rows("linkedin_tokens", c -> c.path("token").asText().equals(tk)).stream().findFirst().map(c -> c.path("person").asText()).orElse(tk);
    }

    private static String pageName(Store st, String id) {
        for (JsonNode org : st.data.get("linkedin_pages")) if (org.get("id").asText().equals(id)) return org.get("name").asText();
        throw new ApiError(400, "Unknown LinkedIn page " + id + ".");
    }

    private static void patch(ObjectNode p, Req r) {
        Map<String, String> fields = new LinkedHashMap<>(r.form);
        JsonNode j = r.json();
        if (j != null) j.fields().forEachRemaining(e -> fields.put(e.getKey(), e.getValue().asText()));
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (!PUBLISHIP_FIELDS.contains(e.getKey())) throw new ApiError(400, "Unknown field " + e.getKey() + ".");
            String v = e.getValue();
            if (e.getKey().endsWith("_select")) {
                ArrayNode list = p.putArray(e.getKey());
                for (String n : v.split("\\D+")) if (!n.isEmpty()) list.add(Integer.parseInt(n));
            } else if (v.equals("true") || v.equals("false")) p.put(e.getKey(), Boolean.parseBoolean(v));
            else if (v.matches("-?\\d{1,9}") && !e.getKey().startsWith("default_post_time") && !e.getKey().endsWith("_select") && !e.getKey().endsWith("apply_on"))
                p.put(e.getKey(), Integer.parseInt(v));
            else p.put(e.getKey(), v);
        }
    }

    private static ObjectNode member(Store st, Req r) {
        return st.owned("members", r.user(), r.pi("member_id"));
    }

    private static void setMemberPubliships(Store st, int uid, ObjectNode m, String csv) {
        ArrayNode pids = m.putArray("_pids");
        for (int id : ids(csv)) {
            if (st.publiship(uid, id).path("_owner").asInt() != uid) throw new ApiError(403, "Only your own accounts can be shared.");
            pids.add(id);
        }
    }

    private static ObjectNode memberView(Store st, int uid, ObjectNode m) {
        ObjectNode v = m.deepCopy().put("admin_email", st.get("users", uid).path("email").asText());
        ArrayNode ps = v.putArray("publiships");
        for (JsonNode pid : m.withArray("_pids")) ps.add(st.publishipView(uid, st.t("publiships").get(pid.asInt())));
        return v;
    }

    /**
     * The referral earnings of a user: a share (by level, from the data file) of the current plan
     * price of each paying user they referred (level 1) or their referrals referred (level 2).
     */
    private static List<ObjectNode> transactions(Store st, int uid) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode u : st.rows("users", x -> x.has("_referrer"))) {
            int by = u.path("_referrer").asInt();
            int level = by == uid ? 1 : st.get("users", by).path("_referrer").asInt() == uid ? 2 : 0;
            String plan = st.userPlan(u.get("id").asInt()).path("name").asText();
            double price = 0;
            for (JsonNode p : st.data.get("plan_prices")) if (p.path("name").asText().equals(plan)) price = p.path("billing_cycle").get(0).path("price").asDouble() / 100;
            if (level == 0 || price <= 0) continue;
            double amount = Math.round(price * st.data.get("affiliate_levels").get(level - 1).path("earning_percent").asDouble()) / 100.0;
            out.add(obj().put("amount", amount).put("display_amount", String.format(Locale.ROOT, "$%.2f", amount)).put("item", plan).put("level", level)
                    .put("date_created", u.path("subscription").path("current_period_start").asText()).put("is_disputed", false).put("disputed_amount", 0));
        }
        return out;
    }

    /**
     * The payouts of a user, newest first: one for each month of referral earnings, of that month's
     * amount, which can be cashed out (status 1) from the start of the month after next; cashed out,
     * it stays pending (2).
     */
    private static List<ObjectNode> payouts(Store st, int uid) {
        Map<String, Double> byMonth = new TreeMap<>(Comparator.reverseOrder());
        for (ObjectNode t : transactions(st, uid)) byMonth.merge(t.path("date_created").asText().substring(0, 7), t.path("amount").asDouble(), Double::sum);
        List<ObjectNode> out = new ArrayList<>();
        byMonth.forEach((month, amount) -> {
            java.time.LocalDate start = java.time.LocalDate.parse(month + "-01");
            ObjectNode p = st.rows("payouts", x -> x.path("_owner").asInt() == uid && x.path("date").asText().startsWith(month)).stream().findFirst()
                    .orElseGet(() -> st.add("payouts", obj().put("_owner", uid).put("date", iso(start.atStartOfDay(java.time.ZoneOffset.UTC).toInstant())).put("status", 0)));
            Instant from = start.plusMonths(2).atStartOfDay(java.time.ZoneOffset.UTC).toInstant();
            p.put("amount", amount).put("display_amount", String.format(Locale.ROOT, "$%.2f", amount)).put("can_cash_out_time", iso(from));
            if (p.path("status").asInt() < 2) p.put("status", Instant.now().isBefore(from) ? 0 : 1);
            out.add(p);
        });
        return out;
    }

    /**
     * Best posting times in UTC per day of week ("1" Sunday .. "7" Saturday): the hours of this
     * publisher's best received published posts, else the hours it posts at, else the data file's.
     */
    private static ObjectNode bestTimes(Store st, Req r) {
        int uid = r.user();
        Set<Integer> mine = new HashSet<>();
        for (ObjectNode p : st.publiships(uid)) mine.add(p.get("id").asInt());
        ObjectNode res = st.data.get("best_times").deepCopy();
        Map<Integer, Map<String, Integer>> score = new HashMap<>();
        for (ObjectNode p : st.rows("posts", x -> mine.contains(x.path("publisher").asInt()))) {
            Instant t = time(p.path("post_time").asText());
            if (t == null) continue;
            java.time.ZonedDateTime z = t.atZone(java.time.ZoneOffset.UTC);
            int day = z.getDayOfWeek().getValue() % 7 + 1;
            String hm = String.format("%02d:%02d", z.getHour(), z.getMinute());
            score.computeIfAbsent(day, k -> new HashMap<>()).merge(hm, 1 + p.path("likes").asInt() + p.path("comments").asInt(), Integer::sum);
        }
        score.forEach((day, m) -> {
            ArrayNode a = arr();
            m.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(3).map(Map.Entry::getKey).sorted().forEach(a::add);
            res.set(String.valueOf(day), a);
        });
        return res;
    }
}
