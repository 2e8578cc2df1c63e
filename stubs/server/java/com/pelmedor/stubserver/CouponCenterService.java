package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

/**
 * The server replacement's coupon center (领券): the coupon templates of the shops asked for
 * (coupons.json), a page at a time, each marked claimed for the user who asks and with the goods
 * that carry it (CouponTemplateIds in commodities.json); and binding a template to a user, kept
 * with the goods detail's claims, once per user and only until the template's end.
 */
class CouponCenterService {
    private final StubServer server;

    CouponCenterService(StubServer server) {
        this.server = server;
    }

    String templates(StubServer.Request request) throws IOException {
        JsonObject condition = request.body.getAsJsonObject("Condition");
        Set<String> shops = new HashSet<>();
        for (JsonElement shop : condition.getAsJsonArray("AppList")) {
            shops.add(shop.getAsString());
        }
        JsonArray found = new JsonArray();
        for (JsonElement template : server.data("coupons.json").getAsJsonArray()) {
            if (shops.contains(StubServer.text(template.getAsJsonObject(), "AppId"))) {
                found.add(template);
            }
        }
        int size = condition.get("PageSize").getAsInt();
        int first = condition.get("CurrentPage").getAsInt() * size;
        Set<String> mine;
        synchronized (server) {
            mine = new HashSet<>(server.claimed.getOrDefault(String.valueOf(StubServer.text(condition, "UserId")), new HashSet<>()));
        }
        JsonArray commodities = server.data("commodities.json").getAsJsonArray();
        JsonArray page = new JsonArray();
        for (int i = first; i < found.size() && i < first + size; i++) {
            JsonObject item = found.get(i).getAsJsonObject();
            String id = item.get("Id").getAsString();
            JsonArray goods = new JsonArray();
            for (JsonElement commodity : commodities) {
                JsonObject object = commodity.getAsJsonObject();
                if (object.has("CouponTemplateIds") && object.getAsJsonArray("CouponTemplateIds").toString().contains("\"" + id + "\"")) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("CouponTemplateId", id);
                    entry.addProperty("GoodsId", object.get("Id").getAsString());
                    goods.add(entry);
                }
            }
            item.addProperty("IsDraw", mine.contains(id));
            item.addProperty("CouponGoodsCount", goods.size());
            item.add("CouponGoodsList", goods);
            page.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("TotalCount", found.size());
        answer.add("RecordCollection", page);
        return answer.toString();
    }

    String bind(StubServer.Request request) throws IOException {
        JsonObject asked = request.body.getAsJsonObject("NewCoupon");
        String id = StubServer.text(asked, "ConponTemplateId");
        String user = StubServer.text(asked, "BindUserId");
        JsonObject template = null;
        for (JsonElement element : server.data("coupons.json").getAsJsonArray()) {
            if (element.getAsJsonObject().get("Id").getAsString().equals(id)) {
                template = element.getAsJsonObject();
            }
        }
        String message;
        synchronized (server) {
            message = template == null ? "优惠券不存在" : user == null ? "请先登录" : ended(template) ? "优惠券已过期"
                    : !server.claimed.computeIfAbsent(user, k -> new HashSet<>()).add(id) ? "您已领取过该优惠券" : null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", message == null);
        answer.addProperty("Info", message == null ? "领取成功" : message);
        return answer.toString();
    }

    private static boolean ended(JsonObject template) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(template.get("EndTime").getAsString()).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
