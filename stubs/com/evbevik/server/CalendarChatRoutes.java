// Stand-in for the app's own server, which cannot be had here: the content calendar (events of a
// month computed from stored posts, notes and the data file's holidays; notes CRUD) and the AI
// chat (conversations and messages stored, prompts, and an answer streamed as server-sent events).
// The chat answer is a STAND-IN FOR THE MODEL: it is composed from the user's message and the
// server's own store (hashtags of published posts), not by a language model.
package com.evbevik.server;

import com.evbevik.server.ApiServer.ApiError;
import com.evbevik.server.ApiServer.Raw;
import com.evbevik.server.ApiServer.Req;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.util.*;
import java.util.stream.Collectors;

import static com.evbevik.server.Store.*;

final class CalendarChatRoutes {
    private CalendarChatRoutes() {}

    /** The AI service's host; its calls come with it as first path segment, or at the root. */
    static final String AI_HOST = "ai-api.chat-service.example";

    static void register(ApiServer s) {
        Store st = s.store;

        // ---- calendar
        s.on("GET", "/api/v1/calendar/events", r -> {
            int uid = r.user();
            YearMonth ym = YearMonth.of(Integer.parseInt(need(r.q("year"), "year")), Integer.parseInt(need(r.q("month"), "month")));
            Map<String, ArrayNode> days = new TreeMap<>();
            for (JsonNode h : st.data.get("holidays")) {
                if (Integer.parseInt(h.get("date").asText().substring(0, 2)) != ym.getMonthValue()) continue;
                String day = ym.getYear() + "-" + h.get("date").asText();
                days.computeIfAbsent(day, k -> arr()).add(obj().put("object_id", 0).put("object_type", 1).put("starts_on", day)
                        .put("starts_at", day + "T00:00:00+0000").put("title", h.get("title").asText()).put("description", h.get("description").asText()));
            }
            for (ObjectNode n : st.rows("notes", n -> n.path("_owner").asInt() == uid && n.path("date").asText().startsWith(ym.toString())))
                days.computeIfAbsent(n.get("date").asText(), k -> arr()).add(noteEvent(n));
            Set<Integer> pubs = scope(st, r);
            for (ObjectNode p : st.rows("posts", p -> pubs.contains(p.path("publisher").asInt()))) {
                Instant t = time(p.path("post_time").asText());
                if (t == null) continue;
                ZoneId zone;
                try { zone = ZoneId.of(p.path("tz_name").asText("UTC")); } catch (Exception e) { zone = ZoneOffset.UTC; }
                LocalDate d = t.atZone(zone).toLocalDate();
                if (!YearMonth.from(d).equals(ym)) continue;
                days.computeIfAbsent(d.toString(), k -> arr()).add(postEvent(p, d));
            }
            ObjectNode res = obj();
            days.forEach(res::set);
            return res;
        });
        s.on("POST", "/api/v1/calendar/notes", r -> {
            ObjectNode n = obj().put("_owner", r.user()).put("date_created", now());
            note(n, r);
            r.status = 201;
            return noteEvent(st.add("notes", n));
        });
        for (String m : List.of("PUT", "PATCH"))
            s.on(m, "/api/v1/calendar/notes/{id}", r -> noteEvent(note(st.owned("notes", r.user(), r.pi("id")), r)));
        s.on("DELETE", "/api/v1/calendar/notes/{id}", r -> { st.t("notes").remove(st.owned("notes", r.user(), r.pi("id")).get("id").asInt()); return null; });

        // ---- chat, at the root and under the AI host
        for (String base : List.of("", "/" + AI_HOST)) {
            s.on("GET", base + "/conversations", r -> {
                int uid = r.user();
                List<ObjectNode> list = st.rows("conversations", c -> c.path("_owner").asInt() == uid);
                list.sort(Comparator.comparing((ObjectNode c) -> c.path("updated_at").asText()).reversed());
                int limit = r.qi("limit", 20), offset = r.qi("offset", 0);
                ArrayNode results = arr();
                for (ObjectNode c : page(list, offset, limit)) { ObjectNode v = c.deepCopy(); v.remove("messages"); results.add(v); }
                ObjectNode res = obj().put("count", list.size());
                if (offset + limit < list.size()) res.put("next", r.base().replaceAll("/$", "") + r.path + "?limit=" + limit + "&offset=" + (offset + limit));
                else res.putNull("next");
                if (offset > 0) res.put("previous", r.base().replaceAll("/$", "") + r.path + "?limit=" + limit + "&offset=" + Math.max(0, offset - limit));
                else res.putNull("previous");
                res.set("results", results);
                return res;
            });
            s.on("GET", base + "/conversations/{id}", r -> st.owned("conversations", r.user(), r.pi("id")));
            s.on("DELETE", base + "/conversations/{id}", r -> { st.t("conversations").remove(st.owned("conversations", r.user(), r.pi("id")).get("id").asInt()); return null; });
            s.on("GET", base + "/prompts", r -> {
                r.user();
                String lang = r.q("language") != null ? r.q("language") : r.q("lang") != null ? r.q("lang") : r.query.values().stream().findFirst().orElse("en");
                JsonNode p = st.data.get("prompts").get(lang);
                return p != null ? p : st.data.get("prompts").get("en");
            });
            s.on("POST", base + "/conversations", (ApiServer.Stream) r -> chat(st, r, 0));
            s.on("POST", base + "/conversations/{id}/messages", (ApiServer.Stream) r -> chat(st, r, r.pi("id")));
        }
    }

    private static String need(String v, String name) {
        if (v == null || v.isBlank()) throw new ApiError(400, name + " is required.");
        return v;
    }

    /** The publisher the calendar shows (the one the app sends), or all the user's accounts. */
    private static Set<Integer> scope(Store st, Req r) {
        String h = r.header("x-evbevik-request-publisher-id");
        Set<Integer> all = PostRoutes.mine(st, r.user());
        try {
            int pid = Integer.parseInt(h == null ? "" : h.trim());
            if (all.contains(pid)) return Set.of(pid);
        } catch (NumberFormatException ignored) { }
        return all;
    }

    private static ObjectNode note(ObjectNode n, Req r) {
        String date = r.f("date") != null ? r.f("date") : n.path("date").asText(null);
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) throw new ApiError(400, "date must be YYYY-MM-DD.");
        for (String f : List.of("name", "content", "color")) if (r.f(f) != null) n.put(f, r.f(f));
        if (n.path("name").asText("").isBlank() && n.path("content").asText("").isBlank()) throw new ApiError(400, "A note needs a name or content.");
        String tz = r.f("tz_id") != null ? r.f("tz_id") : r.f("tz_name") != null ? r.f("tz_name") : r.f("timezone");
        if (tz != null) n.put("tz_id", tz);
        return n.put("date", date).put("date_updated", now());
    }

    private static ObjectNode noteEvent(ObjectNode n) {
        return obj().put("id", n.get("id").asInt()).put("object_id", n.get("id").asInt()).put("object_type", 2).put("starts_on", n.get("date").asText())
                .put("starts_at", n.get("date").asText() + "T00:00:00+0000").put("title", n.path("name").asText())
                .put("description", n.path("content").asText()).put("color", n.path("color").asText());
    }

    private static ObjectNode postEvent(ObjectNode p, LocalDate d) {
        JsonNode medias = p.path("medias");
        ObjectNode e = obj().put("object_id", p.get("id").asInt()).put("object_type", 3).put("starts_on", d.toString())
                .put("starts_at", p.path("post_time").asText()).put("image_url", p.path("cover_url").asText(p.path("media_url").asText(null)))
                .put("title", p.path("caption").asText("")).put("description", p.path("first_comment").asText(""));
        boolean tags = false, products = false;
        for (JsonNode m : medias) { tags |= m.path("usertags").size() > 0; products |= m.path("product_tags").size() > 0; }
        e.putObject("object_features").put("post_type", p.path("media_type").asInt())
                .put("media_type", medias.path(0).path("type").asInt(p.path("media_type").asInt() == 2 ? 2 : 1))
                .put("first_comment", !p.path("first_comment").asText("").isEmpty()).put("location", p.path("location").isObject())
                .put("user_tag", tags).put("product_tag", products);
        return e;
    }

    // ------------------------------------------------------------------ chat
    /** Stores the user's message and the answer, and streams both as server-sent events. */
    private static Raw chat(Store st, Req r, int conversationId) throws IOException {
        ObjectNode conv, userMsg, answerMsg;
        String answer;
        boolean created = conversationId == 0;
        synchronized (st) {
            int uid = r.user();
            String text = created ? r.need("message_text") : r.need("text");
            if (created) {
                conv = st.add("conversations", obj().put("_owner", uid).put("title", text.length() > 40 ? text.substring(0, 40) + "…" : text)
                        .put("resource_type", Integer.parseInt(Objects.requireNonNullElse(r.f("resource_type"), "2")))
                        .put("language", Objects.requireNonNullElse(r.f("language"), "en")).put("created_at", now()).put("status", "open"));
                conv.putArray("messages");
            } else {
                conv = st.owned("conversations", uid, conversationId);
            }
            ArrayNode msgs = conv.withArray("messages");
            userMsg = message(st, conv, "user", text);
            answer = Answer.compose(text, msgs, SearchRoutes.tagCounts(st));
            answerMsg = message(st, conv, "assistant", "");
            conv.put("status", "answering").put("updated_at", now());
        }
        HttpExchange ex = r.ex;
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream os = ex.getResponseBody()) {
            if (created) event(os, "conversation_created", summary(st, conv));
            event(os, "user_message_created", ApiServer.M.writeValueAsString(userMsg));
            event(os, "assistant_message_created", ApiServer.M.writeValueAsString(answerMsg));
            StringBuilder sent = new StringBuilder();
            // Paced as a model's stream is: a moment before the first words, then a word at a time.
            pause(600);
            for (String chunk : answer.split("(?<=\\s)")) {
                pause(25);
                event(os, "answering_question", chunk);
                sent.append(chunk);
                synchronized (st) { answerMsg.put("text", sent.toString()); }
            }
            synchronized (st) { conv.put("status", "open").put("updated_at", now()); }
            event(os, "conversation_closed", summary(st, conv));
        }
        return new Raw(0, null, null, null);
    }

    private static void pause(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    private static ObjectNode message(Store st, ObjectNode conv, String role, String text) {
        ObjectNode m = obj().put("id", st.nextId()).put("conversation_id", conv.get("id").asInt()).put("role", role).put("text", text).put("created_at", now());
        conv.withArray("messages").add(m);
        return m;
    }

    private static String summary(Store st, ObjectNode conv) throws IOException {
        synchronized (st) {
            ObjectNode v = conv.deepCopy();
            v.remove("messages");
            return ApiServer.M.writeValueAsString(Store.out(v));
        }
    }

    private static void event(OutputStream os, String type, String data) throws IOException {
        StringBuilder sb = new StringBuilder("event: ").append(type).append('\n');
        for (String line : data.split("\n", -1)) sb.append("data: ").append(line).append('\n');
        os.write(sb.append('\n').toString().getBytes(StandardCharsets.UTF_8));
        os.flush();
    }

    /** STAND-IN FOR THE MODEL: a reply composed from the user's words and the store's hashtags. */
    static final class Answer {
        private static final Set<String> STOP = Set.of("a", "an", "the", "and", "or", "for", "of", "to", "in", "on", "about", "with", "my", "me",
                "write", "make", "suggest", "give", "please", "caption", "captions", "hashtag", "hashtags", "post", "posts", "plan", "week",
                "one", "content", "instagram", "engaging", "is", "it", "this", "that", "some", "reply", "comment", "friendly", "10", "now", "them", "more", "also", "can", "you", "ideas", "idea");

        static String compose(String text, ArrayNode history, Map<String, Integer> storeTags) {
            String lower = text.toLowerCase(Locale.ROOT);
            List<String> words = words(lower);
            // A follow-up without a subject of its own keeps the subject of the first message.
            for (int i = 0; words.isEmpty() && i < history.size(); i++)
                if (history.get(i).path("role").asText().equals("user")) words = words(history.get(i).path("text").asText().toLowerCase(Locale.ROOT));
            List<String> w = words;
            String topic = w.isEmpty() ? "your brand" : String.join(" ", w.subList(0, Math.min(4, w.size())));
            List<String> tags = new ArrayList<>();
            w.forEach(x -> tags.add("#" + x));
            storeTags.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .filter(e -> w.stream().anyMatch(x -> e.getKey().contains(x))).forEach(e -> tags.add("#" + e.getKey()));
            if (w.size() > 1) tags.add("#" + String.join("", w.subList(0, Math.min(3, w.size()))));
            String tagLine = tags.stream().distinct().limit(10).collect(Collectors.joining(" "));
            int turn = (int) history.findValues("role").stream().filter(n -> n.asText().equals("user")).count();
            StringBuilder sb = new StringBuilder();
            if (turn > 1) sb.append("Following up on our conversation (message ").append(turn).append("):\n\n");
            if (lower.contains("hashtag")) {
                sb.append("Hashtags for **").append(topic).append("**:\n\n").append(tagLine.isEmpty() ? "#" + topic.replace(" ", "") : tagLine);
            } else if (lower.contains("plan") || lower.contains("week")) {
                String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
                String[] kinds = {"a behind-the-scenes story", "a how-to carousel", "a customer question", "a short reel", "a product close-up", "a poll story", "a recap post"};
                sb.append("A one-week plan for **").append(topic).append("**:\n\n");
                for (int i = 0; i < 7; i++) sb.append("- ").append(days[i]).append(": ").append(kinds[i]).append(" about ").append(topic).append('\n');
            } else if (lower.contains("reply") || lower.contains("comment")) {
                sb.append("Thank you so much for your comment about ").append(topic).append("! We're glad you took the time to share it.");
            } else {
                sb.append("Here is a caption about **").append(topic).append("**:\n\n")
                        .append(Character.toUpperCase(topic.charAt(0))).append(topic.substring(1)).append(" — made for the moments that matter. ")
                        .append("Tell us what you think in the comments!\n\n").append(tagLine);
            }
            return sb.toString().trim();
        }

        private static List<String> words(String lower) {
            return Arrays.stream(lower.split("[^\\p{L}\\p{N}]+")).filter(x -> x.length() > 1 && !STOP.contains(x)).distinct().collect(Collectors.toList());
        }
    }
}
