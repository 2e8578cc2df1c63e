package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server replacement's goods lists, computed from commodities.json and the activities: an
 * activity's goods (the special-sale ones only on their own path), a shop's goods (of a category or
 * a coupon template) and the goods an ad names, each filtered, ordered and paged as asked.
 */
class GoodsListService {
    private final StubServer server;

    GoodsListService(StubServer server) {
        this.server = server;
    }

    /** An activity's goods: PageOpt 2 pages on after the goods CommidityId, any other from the start. */
    String activityGoods(StubServer.Request request, boolean special) throws IOException {
        JsonObject asked = request.body;
        List<JsonObject> goods = new ArrayList<>();
        JsonObject found = server.activity(StubServer.text(asked, "ActId"));
        if (found != null && (found.has("Special") && found.get("Special").getAsBoolean()) == special) {
            int rank = 0;
            for (JsonElement id : found.getAsJsonArray("Goods")) {
                JsonObject item = server.commodity(id.getAsString());
                item.addProperty("RankNo", ++rank);
                goods.add(item);
            }
        }
        Map<String, String> shops = new LinkedHashMap<>();
        for (JsonObject item : goods) {
            shops.put(item.get("AppId").getAsString(), item.get("AppName").getAsString());
        }
        goods = ordered(filtered(goods, asked.getAsJsonObject("Filter")), asked);
        int start = 0;
        if (asked.get("PageOpt").getAsInt() == 2) {
            for (int i = 0; i < goods.size(); i++) {
                if (goods.get(i).get("Id").getAsString().equals(StubServer.text(asked, "CommidityId"))) {
                    start = i + 1;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("ComdtyList", page(goods, start, asked.get("PageSize").getAsInt()));
        JsonArray apps = new JsonArray();
        for (Map.Entry<String, String> shop : shops.entrySet()) {
            JsonObject app = new JsonObject();
            app.addProperty("AppId", shop.getKey());
            app.addProperty("AppName", shop.getValue());
            apps.add(app);
        }
        answer.add("AppInfoList", apps);
        return answer.toString();
    }

    /** A shop's goods (of its category or coupon template), or the goods an ad names; PageIndex from 1. */
    String shopGoods(StubServer.Request request) throws IOException {
        JsonObject asked = request.body;
        List<JsonObject> goods = new ArrayList<>();
        if (asked.has("CommodityIds")) {
            for (JsonElement id : asked.getAsJsonArray("CommodityIds")) {
                JsonObject item = server.commodity(id.getAsString());
                if (item != null) {
                    goods.add(item);
                }
            }
        } else {
            for (JsonElement element : server.data("commodities.json").getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                String category = StubServer.text(asked, "CategoryId");
                String template = StubServer.text(asked, "CouponTemplateId");
                if (item.get("AppId").getAsString().equals(StubServer.text(asked, "AppId"))
                        && (category == null || category.equals(StubServer.text(item, "CategoryId")))
                        && (template == null || item.has("CouponTemplateIds") && item.getAsJsonArray("CouponTemplateIds").toString().contains("\"" + template + "\""))) {
                    goods.add(item);
                }
            }
        }
        goods = ordered(filtered(goods, asked.getAsJsonObject("Filter")), asked);
        int size = asked.get("PageSize").getAsInt();
        JsonObject answer = new JsonObject();
        answer.add("ComdtyList", page(goods, (asked.get("PageIndex").getAsInt() - 1) * size, size));
        return answer.toString();
    }

    /** The goods that pass the filter: shop, in stock, the price range (0: no bound) and the mall type (0: all). */
    private static List<JsonObject> filtered(List<JsonObject> goods, JsonObject filter) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject item : goods) {
            double price = realPrice(item);
            if (filter == null || (StubServer.text(filter, "AppId") == null || StubServer.text(filter, "AppId").equals(StubServer.text(item, "AppId")))
                    && (!filter.get("HasStock").getAsBoolean() || item.get("Stock").getAsInt() > 0)
                    && (filter.get("MinPrice").getAsDouble() == 0 || price >= filter.get("MinPrice").getAsDouble())
                    && (filter.get("MaxPrice").getAsDouble() == 0 || price <= filter.get("MaxPrice").getAsDouble())
                    && (filter.get("MallAppType").getAsInt() == 0 || filter.get("MallAppType").getAsInt() == item.get("MallAppType").getAsInt())) {
                kept.add(item);
            }
        }
        return kept;
    }

    /** FieldSort 1 by price, 2 by sales, otherwise as listed; Order 2 descending. */
    private static List<JsonObject> ordered(List<JsonObject> goods, JsonObject asked) {
        String field = StubServer.text(asked, "FieldSort");
        Comparator<JsonObject> order = "1".equals(field) ? Comparator.comparingDouble(GoodsListService::realPrice)
                : "2".equals(field) ? Comparator.comparingInt(item -> item.get("Sales").getAsInt()) : null;
        if (order != null) {
            goods.sort("2".equals(StubServer.text(asked, "Order")) ? order.reversed() : order);
        }
        return goods;
    }

    static double realPrice(JsonObject item) {
        double discount = item.get("DiscountPrice").getAsDouble();
        double intensity = item.has("Intensity") ? item.get("Intensity").getAsDouble() : 10;
        return discount != -1 ? discount : Math.round(item.get("Price").getAsDouble() * intensity * 10) / 100.0;
    }

    private static JsonArray page(List<JsonObject> goods, int start, int size) {
        JsonArray page = new JsonArray();
        for (int i = start; i < goods.size() && page.size() < size; i++) {
            page.add(goods.get(i));
        }
        return page;
    }
}
