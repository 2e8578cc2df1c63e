package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The server replacement's Mine services: the user's counts, card package, orders on their way,
 * recommended goods, collections and history, messages, addresses, presell goods and comments, and
 * the order pages; each computed from the user's record in mine.json (its orders, collections ...)
 * and the goods of commodities.json. A user without a record has nothing.
 */
class MineService {
    private final StubServer server;

    MineService(StubServer server) {
        this.server = server;
    }

    /** The record of the user the request names (in its body, or its query for a page). */
    private JsonObject user(StubServer.Request request) throws IOException {
        String userId = request.body != null ? StubServer.text(request.body, "userId") : request.query.get("userId");
        JsonElement user = userId == null ? null : server.data("mine.json").getAsJsonObject().getAsJsonObject("Users").get(userId);
        return user == null ? new JsonObject() : user.getAsJsonObject();
    }

    private static JsonArray list(JsonObject user, String key) {
        return user.has(key) ? user.getAsJsonArray(key) : new JsonArray();
    }

    private static int orders(JsonObject user, int state) {
        int count = 0;
        for (JsonElement order : list(user, "Orders")) {
            count += order.getAsJsonObject().get("State").getAsInt() == state ? 1 : 0;
        }
        return count;
    }

    String counts(StubServer.Request request) throws IOException {
        JsonObject user = user(request);
        JsonObject answer = new JsonObject();
        answer.addProperty("OrderTotalState0", orders(user, 0));
        answer.addProperty("OrderTotalState1", orders(user, 1));
        answer.addProperty("OrderTotalState2", orders(user, 2));
        answer.addProperty("OrderTotalStateTui", orders(user, -1));
        answer.addProperty("ColCommodityCnt", list(user, "CollectedGoods").size());
        answer.addProperty("ColAppCnt", list(user, "CollectedShops").size());
        answer.addProperty("BrowseCount", list(user, "History").size());
        return answer.toString();
    }

    /** The user's card package entries in their order (OrderNo). */
    String cardPackage(StubServer.Request request) throws IOException {
        List<JsonElement> cards = new ArrayList<>();
        list(user(request), "Cards").forEach(cards::add);
        cards.sort((a, b) -> a.getAsJsonObject().get("OrderNo").getAsInt() - b.getAsJsonObject().get("OrderNo").getAsInt());
        JsonArray answer = new JsonArray();
        cards.forEach(answer::add);
        return answer.toString();
    }

    /** The user's orders that carry a logistics state, with their goods' names. */
    String logistics(StubServer.Request request) throws IOException {
        JsonArray infos = new JsonArray();
        for (JsonElement element : list(user(request), "Orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.has("Logistics")) {
                JsonObject info = new JsonObject();
                info.addProperty("commodityOrderId", order.get("Id").getAsString());
                info.addProperty("commodityName", server.commodity(order.get("CommodityId").getAsString()).get("Name").getAsString());
                info.addProperty("logisticsInfo", order.get("Logistics").getAsString());
                infos.add(info);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", infos.size());
        data.add("list", infos);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer.toString();
    }

    /** The shop's recommended goods the user has not collected, a page of pageSize from rankNo. */
    String recommend(StubServer.Request request) throws IOException {
        JsonObject asked = request.body.getAsJsonObject("param");
        JsonArray collected = list(user(new StubServer.Request(request.path, request.query, asked)), "CollectedGoods");
        int from = asked.get("rankNo").getAsInt();
        int size = asked.get("pageSize").getAsInt();
        JsonArray data = new JsonArray();
        int rank = 0;
        for (JsonElement id : server.data("mine.json").getAsJsonObject().getAsJsonArray("Recommend")) {
            if (!collected.contains(id) && rank++ >= from && data.size() < size) {
                JsonObject commodity = server.commodity(id.getAsString());
                JsonObject goods = new JsonObject();
                goods.addProperty("id", id.getAsString());
                goods.addProperty("name", commodity.get("Name").getAsString());
                goods.addProperty("pic", commodity.get("Pic").getAsString());
                goods.addProperty("price", commodity.get("Price").getAsString());
                data.add(goods);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer.toString();
    }

    private JsonObject goods(String id) throws IOException {
        JsonObject commodity = server.commodity(id);
        JsonObject goods = new JsonObject();
        goods.addProperty("Id", id);
        goods.addProperty("Name", commodity.get("Name").getAsString());
        goods.addProperty("Price", commodity.get("Price").getAsString());
        return goods;
    }

    /** Type 0: the collected goods, 1: the collected shops, 2: the goods browsed. */
    String collections(StubServer.Request request) throws IOException {
        JsonObject user = user(request);
        int type = request.body.get("type").getAsInt();
        if (type == 1) {
            return list(user, "CollectedShops").toString();
        }
        JsonArray answer = new JsonArray();
        for (JsonElement id : list(user, type == 0 ? "CollectedGoods" : "History")) {
            answer.add(goods(id.getAsString()));
        }
        return answer.toString();
    }

    /** The user's messages, newest first. */
    String messages(StubServer.Request request) throws IOException {
        List<JsonElement> messages = new ArrayList<>();
        list(user(request), "Messages").forEach(messages::add);
        messages.sort((a, b) -> StubServer.text(b.getAsJsonObject(), "Time").compareTo(StubServer.text(a.getAsJsonObject(), "Time")));
        JsonArray answer = new JsonArray();
        messages.forEach(answer::add);
        return answer.toString();
    }

    /** The user's addresses, the default one first. */
    String addresses(StubServer.Request request) throws IOException {
        JsonArray answer = new JsonArray();
        for (boolean isDefault : new boolean[]{true, false}) {
            for (JsonElement address : list(user(request), "Addresses")) {
                if (address.getAsJsonObject().get("IsDefault").getAsBoolean() == isDefault) {
                    answer.add(address);
                }
            }
        }
        return answer.toString();
    }

    /** The presell goods the user booked, with their names and prices. */
    String presell(StubServer.Request request) throws IOException {
        JsonArray answer = new JsonArray();
        for (JsonElement element : list(user(request), "Presell")) {
            JsonObject goods = goods(element.getAsJsonObject().get("CommodityId").getAsString());
            goods.add("SubTime", element.getAsJsonObject().get("SubTime"));
            answer.add(goods);
        }
        return answer.toString();
    }

    /** The user's comments, with their goods' names. */
    String comments(StubServer.Request request) throws IOException {
        JsonArray answer = new JsonArray();
        for (JsonElement element : list(user(request), "Comments")) {
            JsonObject comment = element.getAsJsonObject().deepCopy();
            comment.addProperty("CommodityName", server.commodity(comment.get("CommodityId").getAsString()).get("Name").getAsString());
            answer.add(comment);
        }
        return answer.toString();
    }

    /**
     * The order list page of the user (userId), of one state (orderState, or all without one), or
     * the page of one order (orderId) when it is the user's.
     */
    String orderPage(StubServer.Request request) throws IOException {
        String orderId = request.query.get("orderId");
        String state = request.query.get("orderState");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>我的订单</title></head><body><ul>");
        int shown = 0;
        for (JsonElement element : list(user(request), "Orders")) {
            JsonObject order = element.getAsJsonObject();
            if ((orderId == null || orderId.equals(order.get("Id").getAsString()))
                    && (state == null || state.equals(order.get("State").getAsString()))) {
                html.append("<li>").append(order.get("Id").getAsString()).append(" ")
                        .append(server.commodity(order.get("CommodityId").getAsString()).get("Name").getAsString())
                        .append(order.has("Logistics") ? " " + order.get("Logistics").getAsString() : "").append("</li>");
                shown++;
            }
        }
        return html.append("</ul>").append(shown == 0 ? "<p>没有订单</p>" : "").append("</body></html>").toString();
    }
}
