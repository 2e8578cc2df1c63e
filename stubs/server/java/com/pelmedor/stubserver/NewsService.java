package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The news services of the server replacement, from news.json: each app's parts, the news of the
 * apps (HomeAppId) and of their parts (PartId), newest first, for all cities (no LbsCode) or one;
 * the app promoted to an app at an address; the publishing apps' names and icons. Posts that users
 * contribute are kept in memory while it runs.
 */
class NewsService {
    private final StubServer server;
    private final List<JsonObject> posts = new ArrayList<>();

    NewsService(StubServer server) {
        this.server = server;
    }

    private JsonObject data() throws IOException {
        return server.data("news.json").getAsJsonObject();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int number(JsonObject object, String key, int otherwise) {
        String value = text(object, key);
        return value == null ? otherwise : Integer.parseInt(value);
    }

    /** The parts of the app. */
    private JsonArray parts(String appId) throws IOException {
        JsonArray parts = new JsonArray();
        for (JsonElement part : data().getAsJsonArray("Parts")) {
            if (part.getAsJsonObject().get("AppId").getAsString().equals(appId)) {
                parts.add(part);
            }
        }
        return parts;
    }

    /** The news whose key has that value, for that city (null: any), newest first. */
    private synchronized List<JsonObject> news(String key, String value, String lbsCode) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(posts);
        for (JsonElement item : data().getAsJsonArray("News")) {
            all.add(item.getAsJsonObject());
        }
        for (JsonObject item : all) {
            String city = text(item, "LbsCode");
            if (String.valueOf(value).equals(text(item, key)) && (city == null || lbsCode == null || city.equals(lbsCode))) {
                found.add(item);
            }
        }
        found.sort((a, b) -> text(b, "PublishTime").compareTo(text(a, "PublishTime")));
        return found;
    }

    /**
     * An app's parts and a page of its news (opType 2: after the item lastDataId; dataType 3: only
     * news with a picture).
     */
    String recommend(StubServer.Request request) throws IOException {
        JsonObject asked = request.body;
        String appId = text(asked, "appId");
        String after = number(asked, "opType", 0) == 2 ? text(asked, "lastDataId") : null;
        boolean pictures = number(asked, "dataType", 0) == 3;
        JsonArray page = new JsonArray();
        boolean started = after == null;
        for (JsonObject item : news("HomeAppId", appId, text(asked, "lbsCode"))) {
            if (started && page.size() < number(asked, "dataCount", 20) && (!pictures || text(item, "NewsPhoto") != null)) {
                page.add(item);
            }
            started |= String.valueOf(text(item, "Id")).equals(after);
        }
        JsonObject found = new JsonObject();
        found.add("EditParts", parts(appId));
        found.add("List", page);
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.add("Data", found);
        return answer.toString();
    }

    /** The app's parts and a page of one part's news (newold 1: older than datetime). */
    String partNews(StubServer.Request request) throws IOException {
        JsonObject asked = request.body;
        String before = number(asked, "newold", 0) == 1 ? text(asked, "datetime") : null;
        JsonArray page = new JsonArray();
        for (JsonObject item : news("PartId", text(asked, "partId"), text(asked, "lbsCode"))) {
            if (page.size() < number(asked, "count", 20) && (before == null || text(item, "PublishTime").compareTo(before) < 0)) {
                page.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("EditParts", parts(text(asked, "appId")));
        answer.add("List", page);
        return answer.toString();
    }

    /** The app promoted to this app at this address (the first promotion whose prefix it has). */
    String promoStore(StubServer.Request request) throws IOException {
        JsonObject asked = request.body.getAsJsonObject("param");
        String promo = "00000000-0000-0000-0000-000000000000";
        for (JsonElement element : data().getAsJsonArray("Promos")) {
            JsonObject promotion = element.getAsJsonObject();
            if (promotion.get("AppId").getAsString().equals(text(asked, "appId"))
                    && String.valueOf(text(asked, "IP")).startsWith(promotion.get("IPPrefix").getAsString())) {
                promo = promotion.get("PromoAppId").getAsString();
                break;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("promoAppId", promo);
        return answer.toString();
    }

    /** The names and icons of the apps asked for. */
    String apps(StubServer.Request request) throws IOException {
        Set<String> ids = new HashSet<>();
        for (JsonElement id : request.body.getAsJsonArray("appIds")) {
            ids.add(id.getAsString());
        }
        JsonArray found = new JsonArray();
        for (JsonElement app : data().getAsJsonArray("Apps")) {
            if (ids.contains(app.getAsJsonObject().get("appId").getAsString())) {
                found.add(app);
            }
        }
        return found.toString();
    }

    /** A signed-in user's post to a part of the app that takes contributions. */
    synchronized String publish(StubServer.Request request) throws IOException {
        JsonObject asked = request.body;
        JsonObject part = null;
        for (JsonElement element : parts(text(asked, "appId"))) {
            if (element.getAsJsonObject().get("PartId").getAsString().equals(text(asked, "partId"))) {
                part = element.getAsJsonObject();
            }
        }
        String message = part == null || !part.get("IsContributor").getAsBoolean() ? "该栏目不接受投稿"
                : text(asked, "userId") == null ? "请先登录"
                : text(asked, "title") == null || text(asked, "title").trim().isEmpty() ? "请填写标题" : null;
        if (message == null) {
            JsonObject post = new JsonObject();
            post.addProperty("Id", "post-" + (posts.size() + 1));
            post.addProperty("NewsState", 1);
            post.addProperty("HomeAppId", text(asked, "appId"));
            post.addProperty("PartId", text(asked, "partId"));
            post.addProperty("appId", text(asked, "appId"));
            post.addProperty("Name", text(asked, "title").trim());
            post.addProperty("Text", text(asked, "content"));
            post.addProperty("CreatorNickName", text(asked, "userId"));
            post.addProperty("PublishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            posts.add(post);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", message == null);
        answer.addProperty("Message", message == null ? "投稿成功" : message);
        return answer.toString();
    }
}
