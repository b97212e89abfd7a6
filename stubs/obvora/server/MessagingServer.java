// Stand-in for the in-app messaging SDK's server (com.obvora): sessions, users, attributes, events and inboxes.
package obvora.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small HTTP server on 127.0.0.1 that answers the SDK's /api/mobile/... requests from the state it
 * keeps: the devices that started sessions (by install guid), each user's (alias) profile, custom
 * attributes, events and actions, the geofence and beacon events, and an inbox of cards and talks
 * per alias. A request needs an "Authorization: Token token=..." header, else 401.
 */
public final class MessagingServer {

    /** One user (alias) as the server knows it. */
    public static final class User {
        public final String alias;
        public final Map<String, String> attributes = new ConcurrentHashMap<>();
        public final List<String> events = Collections.synchronizedList(new ArrayList<>());
        public final List<String> actions = Collections.synchronizedList(new ArrayList<>());
        public final List<JsonObject> inbox = Collections.synchronizedList(new ArrayList<>());
        public final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();
        public JsonObject pendingInApp;
        public JsonObject profile = new JsonObject();
        public boolean pushOptedOut;
        public boolean locationTracking = true;
        public String privacy = "subscribe";
        public int sessions;

        User(String alias) {
            this.alias = alias;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> aliasByGuid = new ConcurrentHashMap<>();
    public final List<JsonObject> geofenceEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> beaconEvents = Collections.synchronizedList(new ArrayList<>());
    private final JsonArray geofences = new JsonArray();
    private final JsonArray beacons = new JsonArray();
    private HttpServer server;

    /** Starts on the given port (0 = any free port) and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/mobile/", this::handle);
        server.start();
        return url();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public User user(String alias) {
        return users.computeIfAbsent(alias, User::new);
    }

    /** The alias that the device with this install guid last used, or null. */
    public String aliasOf(String guid) {
        return aliasByGuid.get(guid);
    }

    /** Puts a card (a headline, a text and its call to action, Got it, which dismisses it) at the top of the alias's inbox. */
    public JsonObject addCard(String alias, String campaignGuid, String headline, String text) {
        JsonObject card = item("card", campaignGuid);
        card.addProperty("campaign_guid", campaignGuid);
        card.addProperty("is_campaign_unread", true);
        card.addProperty("allow_reply", true);
        card.addProperty("last_sender", "admin");
        JsonArray front = new JsonArray();
        front.add(section("headline", 0, "text", headline));
        front.add(section("text", 1, "text", text));
        front.add(action(2, "Got it", "dismiss"));
        card.add("front", front);
        card.add("back", new JsonArray());
        user(alias).inbox.add(0, card);
        return card;
    }

    /** Gives the card a back, its heading and text (listed last first) and Close, which dismisses it; its call to action, Turn over, leads there. */
    public void addBack(JsonObject card, String heading, String text) {
        card.getAsJsonArray("front").set(2, action(2, "Turn over", "card_back"));
        JsonArray back = new JsonArray();
        back.add(section("text", 1, "text", text));
        back.add(section("heading", 0, "text", heading));
        back.add(action(2, "Close", "dismiss"));
        card.add("back", back);
    }

    /** Adds an admin message to a talk, creating the talk in the inbox when it is new. */
    public JsonObject addTalkMessage(String alias, String talkGuid, String subject, String content) {
        User user = user(alias);
        JsonObject talk = find(user, talkGuid);
        if (talk == null) {
            talk = newTalk(user, talkGuid, subject);
        }
        JsonObject message = message(alias, "admin", content);
        message.add("admin", talk.get("admin").deepCopy());
        user.messages.computeIfAbsent(talkGuid, k -> Collections.synchronizedList(new ArrayList<>())).add(message);
        talk.addProperty("user_messages_unread", talk.has("user_messages_unread") ? talk.get("user_messages_unread").getAsInt() + 1 : 1);
        showAsLast(talk, message);
        return message;
    }

    /** A new talk with the bank's support, first in the user's inbox. */
    private static JsonObject newTalk(User user, String talkGuid, String subject) {
        JsonObject talk = item("talk", talkGuid);
        talk.addProperty("both_replied", false);
        talk.add("admin", support());
        talk.add("user", new JsonObject());
        talk.addProperty("subject", subject);
        user.inbox.add(0, talk);
        return talk;
    }

    /** The bank's support, the admin of its talks and pop-ups. */
    private static JsonObject support() {
        JsonObject admin = new JsonObject();
        admin.addProperty("name", "Support");
        return admin;
    }

    /** The talk's inbox row shows this message as its last, and the talk's last interaction is the message's. */
    private static void showAsLast(JsonObject talk, JsonObject message) {
        talk.addProperty("last_interaction_at", message.get("created_at").getAsLong());
        JsonObject lastMessage = new JsonObject();
        for (String key : new String[]{"content", "created_at", "sender"}) lastMessage.add(key, message.get(key));
        JsonArray last = new JsonArray();
        last.add(lastMessage);
        talk.add("last_messages", last);
    }

    /** A circular geofence that session starts and location data requests hand out. */
    public synchronized void addGeofence(String guid, String name, double lat, double lng, int radius) {
        JsonObject fence = new JsonObject();
        fence.addProperty("guid", guid);
        fence.addProperty("type", "circle");
        fence.addProperty("name", name);
        fence.addProperty("radius", radius);
        JsonArray location = new JsonArray();
        location.add(lng);
        location.add(lat);
        fence.add("location", location);
        geofences.add(fence);
    }

    /** A beacon that session starts and location data requests hand out. */
    public synchronized void addBeacon(String uuid, String major, String minor) {
        JsonObject beacon = new JsonObject();
        beacon.addProperty("uuid", uuid);
        beacon.addProperty("major", major);
        beacon.addProperty("minor", minor);
        beacons.add(beacon);
    }

    /** Queues a small in-app message from the bank's support that the alias's next session start (or event) returns. */
    public JsonObject queueInApp(String alias, String campaignGuid, String message) {
        JsonObject inApp = new JsonObject();
        inApp.addProperty("created_at", System.currentTimeMillis() / 1000);
        inApp.addProperty("guid", UUID.randomUUID().toString());
        inApp.addProperty("position", "top");
        inApp.addProperty("size", "small");
        inApp.addProperty("type", "personal");
        inApp.addProperty("campaign_guid", campaignGuid);
        inApp.addProperty("allow_reply", false);
        JsonArray front = new JsonArray();
        JsonObject header = section("admin_header_with_message", 0, "message", message);
        header.getAsJsonArray("attrs").get(0).getAsJsonObject().add("admin", support());
        front.add(header);
        inApp.add("front", front);
        user(alias).pendingInApp = inApp;
        return inApp;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Token token=") || auth.length() == "Token token=".length()) {
                send(exchange, 401, "{\"error\":\"unauthorized\"}");
                return;
            }
            String path = exchange.getRequestURI().getPath().substring("/api/mobile/".length());
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonObject body = body(exchange);
            send(exchange, 200, gson.toJson(route(path, query, body)));
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":" + gson.toJson(String.valueOf(e.getMessage())) + "}");
        }
    }

    private JsonElement route(String path, Map<String, String> query, JsonObject body) {
        switch (path) {
            case "v4/sessions/start": return startSession(body);
            case "v4/sessions/end":
            case "v4/users/update": return updateUser(body);
            case "v4/localizations/data": return localizationData();
            case "v2/general/send_geofence_event": geofenceEvents.add(body); return new JsonObject();
            case "v2/general/send_beacon_event": beaconEvents.add(body); return new JsonObject();
            case "v2/general/send_in_app_events": return customEvents(body);
            case "v2/general/logout": aliasByGuid.remove(str(body, "guid")); return new JsonObject();
            case "v2/general/set_alias": aliasByGuid.put(str(body, "guid"), str(body, "alias")); return new JsonObject();
            case "v2/general/privacy": userOf(body).privacy = str(body, "type"); return new JsonObject();
            case "v2/general/update_push_preferences": return pushPreferences(body);
            case "v2/general/update_location_tracking": userOf(body).locationTracking = bool(body, "location_tracking_enabled"); return new JsonObject();
            case "v2/general/archive": return archive(body);
            case "v2/messages/get_inbox": return inbox(user(query.getOrDefault("alias", "")), page(query));
            case "v2/messages/get_inbox_item": return inboxItem(user(query.getOrDefault("alias", "")), query.get("itemGuid"));
            case "v2/messages/get_messages": return messages(user(aliasOf(query.get("guid"))), query.get("campaignGuid"));
            case "v2/messages/create_talk": return createTalk(body);
            case "v2/messages/create_message": return createMessage(body);
            default: throw new IllegalArgumentException("unknown path " + path);
        }
    }

    private JsonElement startSession(JsonObject body) {
        String guid = str(body, "guid");
        User user = user(str(body, "alias"));
        aliasByGuid.put(guid, user.alias);
        user.sessions++;
        JsonObject answer = new JsonObject();
        answer.addProperty("opted_out_of_push", user.pushOptedOut);
        answer.addProperty("location_tracking_enabled", user.locationTracking);
        answer.addProperty("user_avatar_url", user.profile.has("avatar_url") ? user.profile.get("avatar_url").getAsString() : "");
        synchronized (this) {
            answer.add("geofences", geofences.deepCopy());
            answer.add("beacons", beacons.deepCopy());
        }
        if (user.pendingInApp != null) {
            answer.add("in_app_notification", user.pendingInApp);
            user.pendingInApp = null;
        }
        return answer;
    }

    private JsonElement updateUser(JsonObject body) {
        User user = userOf(body);
        if (body.has("user") && body.get("user").isJsonObject()) {
            user.profile = body.getAsJsonObject("user");
        }
        for (JsonElement tag : array(body, "custom_tags")) {
            JsonObject t = tag.getAsJsonObject();
            if ("delete".equals(str(t, "action"))) {
                user.attributes.remove(str(t, "key"));
            } else {
                user.attributes.put(str(t, "key"), str(t, "value"));
            }
        }
        for (JsonElement action : array(body, "user_actions")) {
            user.actions.add(str(action.getAsJsonObject(), "key") + ":" + str(action.getAsJsonObject(), "guid"));
        }
        return new JsonObject();
    }

    private JsonElement customEvents(JsonObject body) {
        User user = userOf(body);
        for (JsonElement event : array(body, "in_app_events")) {
            user.events.add(str(event.getAsJsonObject(), "name"));
        }
        JsonObject inApp = user.pendingInApp != null ? user.pendingInApp : new JsonObject();
        user.pendingInApp = null;
        return inApp;
    }

    private JsonElement pushPreferences(JsonObject body) {
        JsonObject prefs = body.has("push_preferences") ? body.getAsJsonObject("push_preferences") : body;
        userOf(body).pushOptedOut = bool(prefs, "opt_out");
        return new JsonObject();
    }

    private synchronized JsonElement localizationData() {
        JsonObject answer = new JsonObject();
        answer.add("geofences", geofences.deepCopy());
        answer.add("beacons", beacons.deepCopy());
        return answer;
    }

    private JsonElement archive(JsonObject body) {
        User user = userOf(body);
        List<String> guids = new ArrayList<>();
        for (JsonElement g : array(body, "talks_guids")) guids.add(g.getAsString());
        for (JsonElement g : array(body, "campaigns_guids")) guids.add(g.getAsString());
        user.inbox.removeIf(item -> guids.contains(str(item, "guid")));
        return new JsonObject();
    }

    private JsonElement inbox(User user, int page) {
        JsonObject answer = new JsonObject();
        JsonArray items = new JsonArray();
        int unread = 0;
        synchronized (user.inbox) {
            for (JsonObject item : user.inbox) {
                if (item.has("is_campaign_unread") && item.get("is_campaign_unread").getAsBoolean()) unread++;
                if (item.has("user_messages_unread")) unread += item.get("user_messages_unread").getAsInt();
            }
            // 20 items a page, as the SDK pages on an empty answer.
            for (int i = (page - 1) * 20; i < Math.min(user.inbox.size(), page * 20); i++) {
                items.add(user.inbox.get(i));
            }
        }
        answer.addProperty("total_unread", unread);
        answer.add("categories", new JsonArray());
        answer.add("inbox_items", items);
        return answer;
    }

    private JsonElement inboxItem(User user, String guid) {
        JsonObject item = find(user, guid);
        if (item == null) throw new IllegalArgumentException("no inbox item " + guid);
        return item;
    }

    private JsonElement messages(User user, String threadGuid) {
        JsonObject answer = new JsonObject();
        JsonArray messages = new JsonArray();
        for (JsonObject m : user.messages.getOrDefault(threadGuid, Collections.emptyList())) messages.add(m);
        JsonObject item = find(user, threadGuid);
        if (item != null) item.addProperty("user_messages_unread", 0);
        answer.add("messages", messages);
        answer.addProperty("subject", item != null && item.has("subject") ? item.get("subject").getAsString() : "");
        answer.addProperty("talk_guid", threadGuid);
        answer.addProperty("user_messages_unread", 0);
        return answer;
    }

    private JsonElement createTalk(JsonObject body) {
        User user = userOf(body);
        JsonObject talkBody = body.getAsJsonObject("talk");
        String talkGuid = UUID.randomUUID().toString();
        JsonObject talk = newTalk(user, talkGuid, str(talkBody, "subject"));
        // The SDK sends the first message's text as message_attributes.content (its "message" is not sent).
        String text = str(talkBody.getAsJsonObject("message_attributes"), "content");
        JsonObject message = message(user.alias, "user", text);
        user.messages.computeIfAbsent(talkGuid, k -> Collections.synchronizedList(new ArrayList<>())).add(message);
        showAsLast(talk, message);
        JsonObject answer = new JsonObject();
        answer.addProperty("guid", talkGuid);
        answer.addProperty("last_message_sender", "user");
        answer.addProperty("subject", str(talkBody, "subject"));
        answer.addProperty("user_messages_unread", 0);
        answer.addProperty("last_message", text);
        answer.addProperty("last_message_at", message.get("created_at").getAsLong());
        answer.addProperty("both_replied", false);
        return answer;
    }

    private JsonElement createMessage(JsonObject body) {
        User user = userOf(body);
        String thread = body.has("talk_guid") && !body.get("talk_guid").isJsonNull() ? str(body, "talk_guid") : str(body, "campaign_guid");
        JsonObject message = message(user.alias, "user", str(body, "content"));
        user.messages.computeIfAbsent(thread, k -> Collections.synchronizedList(new ArrayList<>())).add(message);
        JsonObject talk = find(user, thread);
        if (talk != null && "talk".equals(str(talk, "type"))) showAsLast(talk, message);
        return message;
    }

    private User userOf(JsonObject body) {
        String alias = body.has("alias") ? str(body, "alias") : aliasOf(str(body, "guid"));
        return user(alias == null ? "" : alias);
    }

    private static JsonObject item(String type, String guid) {
        JsonObject item = new JsonObject();
        item.addProperty("guid", guid);
        item.addProperty("inbox_item_guid", guid);
        item.addProperty("type", type);
        item.addProperty("last_interaction_at", System.currentTimeMillis() / 1000);
        item.addProperty("expiry_at", 0);
        item.addProperty("user_messages_unread", 0);
        return item;
    }

    private static JsonObject section(String type, int position, String key, String value) {
        JsonObject attrs = new JsonObject();
        attrs.addProperty(key, value);
        JsonArray attrList = new JsonArray();
        attrList.add(attrs);
        JsonObject section = new JsonObject();
        section.addProperty("type", type);
        section.addProperty("position", position);
        section.add("attrs", attrList);
        return section;
    }

    private static JsonObject action(int position, String label, String destination) {
        JsonObject action = section("call_to_action", position, "label", label);
        JsonObject attrs = action.getAsJsonArray("attrs").get(0).getAsJsonObject();
        attrs.addProperty("destination_type", destination);
        attrs.addProperty("destination", destination);
        return action;
    }

    private static JsonObject message(String alias, String sender, String content) {
        JsonObject message = item("message", UUID.randomUUID().toString());
        message.addProperty("content", content);
        message.addProperty("created_at", System.currentTimeMillis() / 1000);
        message.addProperty("sender", sender);
        message.addProperty("id", message.get("guid").getAsString());
        message.add("admin", new JsonObject());
        JsonObject user = new JsonObject();
        user.addProperty("fullname", alias);
        message.add("user", user);
        return message;
    }

    private static JsonObject find(User user, String guid) {
        synchronized (user.inbox) {
            for (JsonObject item : user.inbox) {
                if (guid != null && guid.equals(str(item, "guid"))) return item;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static int page(Map<String, String> query) {
        return Integer.parseInt(query.getOrDefault("page", "1"));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (bytes.length == 0) return new JsonObject();
        JsonElement parsed = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
