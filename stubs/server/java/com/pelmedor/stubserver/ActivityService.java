package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The server replacement's promotions, computed from activities.json and commodities.json: the
 * special-subject themes of a shop with their activities and goods, an activity's tags and a page
 * of a tag's goods.
 */
class ActivityService {
    /** Goods of a tag per page. */
    private static final int TAG_PAGE = 5;
    /** Goods of an activity that a theme shows on the home column. */
    private static final int THEME_GOODS = 6;

    private final StubServer server;

    ActivityService(StubServer server) {
        this.server = server;
    }

    private JsonObject data() throws IOException {
        return server.data("activities.json").getAsJsonObject();
    }

    /** The themes of the shop (AppId), each activity with its first goods. */
    String themes(StubServer.Request request) throws IOException {
        JsonArray themes = new JsonArray();
        for (JsonElement element : data().getAsJsonArray("Themes")) {
            JsonObject theme = element.getAsJsonObject().deepCopy();
            if (theme.remove("AppId").getAsString().equals(StubServer.text(request.body, "AppId"))) {
                for (JsonElement activity : theme.getAsJsonArray("SsActivity")) {
                    JsonArray goods = new JsonArray();
                    for (JsonObject item : goods(activity.getAsJsonObject(), null)) {
                        if (goods.size() < THEME_GOODS) {
                            goods.add(item);
                        }
                    }
                    activity.getAsJsonObject().remove("Tags");
                    activity.getAsJsonObject().remove("Goods");
                    activity.getAsJsonObject().add("SsActivityCommodity", goods);
                }
                themes.add(theme);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.add("Data", themes);
        return answer.toString();
    }

    /**
     * A special-subject activity's tags and, when a page is asked, that page of the goods of the
     * tag (TagId, empty: all the activity's goods).
     */
    String activityTags(StubServer.Request request) throws IOException {
        JsonObject asked = request.body.getAsJsonObject("request");
        JsonObject activity = null;
        for (JsonElement theme : data().getAsJsonArray("Themes")) {
            for (JsonElement found : theme.getAsJsonObject().getAsJsonArray("SsActivity")) {
                if (found.getAsJsonObject().get("id").getAsString().equals(StubServer.text(asked, "ActivityId"))) {
                    activity = found.getAsJsonObject();
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", activity != null);
        if (activity == null) {
            answer.addProperty("Message", "活动不存在");
            return answer.toString();
        }
        JsonObject data = new JsonObject();
        JsonArray tags = new JsonArray();
        if (activity.has("Tags")) {
            for (JsonElement tag : activity.getAsJsonArray("Tags")) {
                JsonObject shown = tag.getAsJsonObject().deepCopy();
                shown.remove("Goods");
                tags.add(shown);
            }
        }
        data.add("Tags", tags);
        String page = StubServer.text(asked, "Page");
        if (page != null) {
            String tag = StubServer.text(asked, "TagId");
            List<JsonObject> goods = goods(activity, tag == null || tag.isEmpty() ? null : tag);
            JsonArray shown = new JsonArray();
            for (int i = (Integer.parseInt(page) - 1) * TAG_PAGE; i >= 0 && i < goods.size() && shown.size() < TAG_PAGE; i++) {
                shown.add(goods.get(i));
            }
            data.add("Commoditys", shown);
        }
        answer.add("Data", data);
        return answer.toString();
    }

    /**
     * The goods of an activity (of one of its tags when tagId is given), each tagged with the names
     * of the activity's tags that hold it, and 售罄 when out of stock.
     */
    private List<JsonObject> goods(JsonObject activity, String tagId) throws IOException {
        List<String> ids = new ArrayList<>();
        JsonArray tags = activity.has("Tags") ? activity.getAsJsonArray("Tags") : new JsonArray();
        for (JsonElement tag : tags) {
            if (tagId == null || tagId.equals(StubServer.text(tag.getAsJsonObject(), "Id"))) {
                for (JsonElement id : tag.getAsJsonObject().getAsJsonArray("Goods")) {
                    if (!ids.contains(id.getAsString())) {
                        ids.add(id.getAsString());
                    }
                }
            }
        }
        if (tagId == null && activity.has("Goods")) {
            for (JsonElement id : activity.getAsJsonArray("Goods")) {
                ids.add(id.getAsString());
            }
        }
        List<JsonObject> goods = new ArrayList<>();
        for (String id : ids) {
            JsonObject commodity = server.commodity(id);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"Id", "AppId", "Name", "Pic", "Stock"}) {
                item.add(key, commodity.get(key));
            }
            item.addProperty("Price", String.format("%.2f", GoodsListService.realPrice(commodity)));
            JsonArray names = new JsonArray();
            for (JsonElement tag : tags) {
                if (tag.getAsJsonObject().getAsJsonArray("Goods").contains(commodity.get("Id"))) {
                    names.add(tag.getAsJsonObject().get("Name"));
                }
            }
            if (commodity.get("Stock").getAsInt() == 0) {
                names.add("售罄");
            }
            item.add("Tags", names);
            goods.add(item);
        }
        return goods;
    }

    /**
     * A page of a promotion's (ActId) activities that have not ended, each with its expiry text;
     * PageOpt 2 pages on after the RowId sent, any other from the start.
     */
    String promotions(StubServer.Request request) throws IOException {
        JsonObject asked = request.body.getAsJsonObject("param");
        String row = StubServer.text(asked, "RowId");
        int after = asked.get("PageOpt").getAsInt() == 2 && row != null ? Integer.parseInt(row) : 0;
        JsonArray page = new JsonArray();
        int rank = 0;
        for (JsonElement promotion : data().getAsJsonArray("Promotions")) {
            if (!promotion.getAsJsonObject().get("Id").getAsString().equals(StubServer.text(asked, "ActId"))) {
                continue;
            }
            for (JsonElement element : promotion.getAsJsonObject().getAsJsonArray("Activities")) {
                JsonObject activity = element.getAsJsonObject().deepCopy();
                long left = end(activity.remove("EndTime").getAsString()) - System.currentTimeMillis();
                if (left > 0 && ++rank > after && page.size() < asked.get("PageSize").getAsInt()) {
                    activity.addProperty("RowId", String.valueOf(rank));
                    activity.addProperty("RankNo", String.valueOf(rank));
                    long days = (left + 86399999L) / 86400000L;
                    activity.addProperty("ExpiresInfo", days > 30 ? "长期有效" : "距活动结束还有" + days + "天");
                    page.add(activity);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Activelist", page);
        return answer.toString();
    }

    /**
     * A page of the shop's (appId) activities and ads at the place asked (actPosition), each with
     * its rank; pageOpt 2 pages on after the rankNo sent, any other from the start.
     */
    String homeActivities(StubServer.Request request) throws IOException {
        JsonObject asked = request.body.getAsJsonObject("param");
        double after = asked.get("pageOpt").getAsInt() == 2 ? asked.get("rankNo").getAsDouble() : 0;
        JsonArray page = new JsonArray();
        int rank = 0;
        for (JsonElement element : data().getAsJsonArray("HomeActivities")) {
            JsonObject activity = element.getAsJsonObject().deepCopy();
            if (activity.remove("AppId").getAsString().equals(StubServer.text(asked, "appId"))
                    && activity.remove("Position").getAsString().equals(StubServer.text(asked, "actPosition"))
                    && ++rank > after && page.size() < asked.get("pageSize").getAsInt()) {
                activity.addProperty("rankNo", rank);
                page.add(activity);
            }
        }
        return page.toString();
    }

    /** The app's (appId) home banners. */
    String banners(StubServer.Request request) throws IOException {
        JsonArray banners = new JsonArray();
        for (JsonElement element : data().getAsJsonArray("Banners")) {
            JsonObject banner = element.getAsJsonObject().deepCopy();
            if (banner.remove("AppId").getAsString().equals(StubServer.text(request.body, "appId"))) {
                banners.add(banner);
            }
        }
        return banners.toString();
    }

    private static long end(String time) throws IOException {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IOException(e);
        }
    }
}
