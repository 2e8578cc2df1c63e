/*
 * Answers the store-map requests from JSON data files, which are read again through
 * StubServer.data on every call. The store list filters by area code or by a latitude/longitude
 * box and then cuts a page by pageIndex, counting from 1. The search reads its query parameters
 * and URL-encodes its head in GBK. The other methods return the area list, the newest message and
 * the points texts. Which users have seen the new-member message, and the dates each user signed
 * in, are held only in memory in two static collections. The methods that touch them are
 * synchronized on the class, and signIn adds today's date before returning signState's answer.
 */
package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The store map's services: the stores of a region or an area (filtered and paged), the store search
 * (keyword, store types and scope in the search engine's GET form), the areas, the newest message, the
 * points offered and the daily sign-in. Data: stores.json, areas.json, messages.json, integral.json;
 * what users do (messages seen, days signed) is kept while it runs.
 */
final class StoreMapService {
    private static final Set<String> newMemberSeen = new HashSet<>();
    private static final Map<String, TreeSet<LocalDate>> signedDays = new HashMap<>();

    private StoreMapService() {
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The codes of a filter list ("l1m1||l2m2"): 1 and 2. */
    private static Set<String> storeTypes(String filter) {
        Set<String> types = new HashSet<>();
        Matcher m = Pattern.compile("l(\\w+)m\\1").matcher(filter == null ? "" : filter);
        while (m.find()) {
            types.add(m.group(1));
        }
        return types;
    }

    private static Set<String> upper(JsonElement list) {
        if (list == null || list.isJsonNull()) {
            return null;
        }
        Set<String> set = new HashSet<>();
        for (JsonElement item : list.getAsJsonArray()) {
            set.add(item.getAsString().toUpperCase(Locale.ROOT));
        }
        return set;
    }

    private static boolean inBox(JsonObject store, double swLat, double swLon, double neLat, double neLon) {
        double lat = store.get("OrdinateLat").getAsDouble(), lon = store.get("OrdinateLon").getAsDouble();
        return lat >= swLat && lat <= neLat && lon >= swLon && lon <= neLon;
    }

    private static boolean live(JsonObject store) {
        int state = store.get("State").getAsInt();
        return state == 2 || state == 3 || state == 5;
    }

    /** A page of the stores in the region (or the area) sent that pass the filter sent. */
    static String stores(StubServer server, StubServer.Request request) throws IOException {
        JsonObject asked = request.body;
        String area = text(asked, "areaCode");
        Set<String> types = storeTypes(text(asked, "storeTypes"));
        Set<String> online = upper(asked.get("onlineStatus"));
        Set<String> sells = upper(asked.get("sellTypes"));
        JsonArray found = new JsonArray();
        int live = 0;
        for (JsonElement item : server.data("stores.json").getAsJsonArray()) {
            JsonObject store = item.getAsJsonObject();
            boolean where = area != null ? "000000".equals(area) || area.equals(text(store, "AreaCode"))
                    : inBox(store, asked.get("southWestLat").getAsDouble(), asked.get("southWestLon").getAsDouble(),
                    asked.get("northEastLat").getAsDouble(), asked.get("northEastLon").getAsDouble());
            if (where && (types.isEmpty() || types.contains(text(store, "StoreType")))
                    && (online == null || online.contains(text(store, "EquipmentStatus")))
                    && (sells == null || sells.contains(text(store, "SellType").toUpperCase(Locale.ROOT)))) {
                found.add(store);
                live += live(store) ? 1 : 0;
            }
        }
        int size = asked.get("pageSize").getAsInt(), index = asked.get("pageIndex").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < found.size() && i < index * size; i++) {
            page.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.add("Data", page);
        answer.addProperty("TotalCount", found.size());
        answer.addProperty("SunShineCount", live);
        return answer.toString();
    }

    /**
     * The search engine: stores whose name has the key (sent GBK-encoded), of the store types and in the
     * scope of filt_type ("transformat,l1m1||l2m2;scope,ld=lon:lat|ru=lon:lat"), paged; the head comes
     * GBK-encoded as the engine sends it.
     */
    static String search(StubServer server, StubServer.Request request) throws IOException {
        String key = request.query.getOrDefault("key", "");
        String filter = request.query.getOrDefault("filt_type", "");
        Set<String> types = storeTypes(filter);
        Matcher scope = Pattern.compile("ld=([-\\d.]+):([-\\d.]+)\\|ru=([-\\d.]+):([-\\d.]+)").matcher(filter);
        boolean scoped = scope.find();
        JsonArray found = new JsonArray();
        for (JsonElement item : server.data("stores.json").getAsJsonArray()) {
            JsonObject store = item.getAsJsonObject();
            if (!key.isEmpty() && text(store, "StoreName").contains(key)
                    && (types.isEmpty() || types.contains(text(store, "StoreType")))
                    && (!scoped || inBox(store, Double.parseDouble(scope.group(2)), Double.parseDouble(scope.group(1)),
                    Double.parseDouble(scope.group(4)), Double.parseDouble(scope.group(3))))) {
                found.add(store);
            }
        }
        int size = Integer.parseInt(request.query.getOrDefault("pagesize", "10"));
        int index = Integer.parseInt(request.query.getOrDefault("page", "1"));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < found.size() && i < index * size; i++) {
            page.add(found.get(i));
        }
        JsonObject head = new JsonObject();
        head.addProperty("Total", found.size());
        JsonObject answer = new JsonObject();
        answer.addProperty("Head", URLEncoder.encode(head.toString(), "GBK"));
        answer.addProperty("ObjA_Price", "");
        answer.addProperty("ObjCollection", page.toString());
        answer.addProperty("Paragraph", key);
        return answer.toString();
    }

    /** The areas, with the whole country (000000) only when asked for. */
    static String areas(StubServer server, StubServer.Request request) throws IOException {
        boolean whole = request.body != null && request.body.has("showWholeCountry") && request.body.get("showWholeCountry").getAsBoolean();
        JsonArray areas = new JsonArray();
        for (JsonElement area : server.data("areas.json").getAsJsonArray()) {
            if (whole || !"000000".equals(text(area.getAsJsonObject(), "Code"))) {
                areas.add(area);
            }
        }
        return areas.toString();
    }

    /** The newest message for the user or for everyone. */
    static String newestMessage(StubServer server, StubServer.Request request) throws IOException {
        String user = text(request.body, "userId");
        JsonObject newest = new JsonObject();
        for (JsonElement item : server.data("messages.json").getAsJsonArray()) {
            JsonObject message = item.getAsJsonObject();
            String to = text(message, "UserId");
            if ((to.isEmpty() || to.equals(user))
                    && (!newest.has("Time") || text(message, "Time").compareTo(text(newest, "Time")) > 0)) {
                newest = message;
            }
        }
        return newest.toString();
    }

    static String registerPoints(StubServer server, StubServer.Request request) throws IOException {
        JsonObject answer = new JsonObject();
        int points = server.data("integral.json").getAsJsonObject().get("RegisterPoints").getAsInt();
        answer.addProperty("IsSuccess", text(request.body, "appId") != null && points > 0);
        answer.addProperty("InterText", "现在注册即送" + points + "积分");
        return answer.toString();
    }

    /** The new member's points message, until the user has seen it. */
    static synchronized String newMemberMessage(StubServer server, StubServer.Request request) throws IOException {
        String user = text(request.body, "userId");
        int points = server.data("integral.json").getAsJsonObject().get("NewMemberPoints").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("Message", user == null || newMemberSeen.contains(user) ? "" : "欢迎新会员，赠送您" + points + "积分");
        return answer.toString();
    }

    static synchronized String newMemberSeen(StubServer server, StubServer.Request request) {
        newMemberSeen.add(text(request.body, "userId"));
        return "{\"IsSuccess\":true}";
    }

    /** The days the user has signed in a row up to today (or yesterday, when today is not yet). */
    static synchronized String signState(StubServer server, StubServer.Request request) {
        TreeSet<LocalDate> days = signedDays.getOrDefault(String.valueOf(text(request.body, "userId")), new TreeSet<LocalDate>());
        LocalDate day = LocalDate.now();
        boolean today = days.contains(day);
        if (!today) {
            day = day.minusDays(1);
        }
        int run = 0;
        while (days.contains(day.minusDays(run))) {
            run++;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Days", run);
        answer.addProperty("SignedToday", today);
        return answer.toString();
    }

    static synchronized String signIn(StubServer server, StubServer.Request request) {
        signedDays.computeIfAbsent(String.valueOf(text(request.body, "userId")), k -> new TreeSet<>()).add(LocalDate.now());
        return signState(server, request);
    }
}
