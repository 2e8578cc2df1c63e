package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The server replacement's home blocks and the screens behind them, computed from homeblocks.json,
 * commodities.json and the request: the hot list, the group-buy and presale blocks, the presale and
 * appointment goods, the recommended goods and the activities of a fixed category.
 */
class HomeBlocksService {
    private final StubServer server;

    HomeBlocksService(StubServer server) {
        this.server = server;
    }

    private JsonObject blocks() throws IOException {
        return server.data("homeblocks.json").getAsJsonObject();
    }

    /** The app's goods, best sellers first. */
    private List<JsonObject> bestSellers(String appId) throws IOException {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : server.data("commodities.json").getAsJsonArray()) {
            if (element.getAsJsonObject().get("AppId").getAsString().equals(appId)) {
                goods.add(element.getAsJsonObject());
            }
        }
        goods.sort(Comparator.comparingInt((JsonObject item) -> item.get("Sales").getAsInt()).reversed());
        return goods;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", false);
        answer.addProperty("Message", message);
        return answer;
    }

    /** The Limit best sellers of the app (Appid), with their tags and whether they are promoted. */
    String hotList(StubServer.Request request) throws IOException {
        JsonObject hot = blocks().getAsJsonObject("HotList");
        if (!hot.get("AppId").getAsString().equals(StubServer.text(request.body, "Appid"))) {
            return failure("该店铺没有热卖排行").toString();
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : bestSellers(hot.get("AppId").getAsString())) {
            if (list.size() == request.body.get("Limit").getAsInt()) {
                break;
            }
            JsonObject goods = new JsonObject();
            for (String key : new String[] {"Id", "Name", "AppId", "Pic"}) {
                goods.add(key, item.get(key));
            }
            goods.addProperty("Price", GoodsListService.realPrice(item));
            goods.addProperty("Hot_Recommand", hot.getAsJsonArray("Promoted").contains(item.get("Id")) ? "推广" : "");
            JsonArray tags = new JsonArray();
            int stock = item.get("Stock").getAsInt();
            if (stock == 0) {
                tags.add("售罄");
            } else if (stock < 10) {
                tags.add("仅剩" + stock + "件");
            }
            if (item.has("Intensity") && item.get("Intensity").getAsDouble() < 10) {
                tags.add(item.get("Intensity").getAsString() + "折");
            }
            if (item.has("ServiceSettings") && item.getAsJsonArray("ServiceSettings").toString().contains("包邮")) {
                tags.add("包邮");
            }
            goods.add("TagsSimple", tags);
            list.add(goods);
        }
        JsonObject data = new JsonObject();
        for (String key : new String[] {"MainTitle", "TitleSec", "AdvImg"}) {
            data.add(key, hot.get(key));
        }
        data.add("ComdtyList", list);
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.add("Data", data);
        return answer.toString();
    }

    /** A block's title and the pictures of its first two goods. */
    private static JsonObject block(String title, List<String> pictures) {
        JsonObject data = new JsonObject();
        data.addProperty("Title", title);
        JsonArray pic = new JsonArray();
        for (int i = 0; i < pictures.size() && i < 2; i++) {
            pic.add(pictures.get(i));
        }
        data.add("Pic", pic);
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.add("Data", data);
        return answer;
    }

    /** The app's group buy: its title and first goods' pictures. */
    String diyGroup(StubServer.Request request) throws IOException {
        String appId = StubServer.text(request.body.getAsJsonObject("param"), "AppId");
        for (JsonElement element : blocks().getAsJsonArray("DiyGroup")) {
            JsonObject group = element.getAsJsonObject();
            if (group.get("AppId").getAsString().equals(appId)) {
                List<String> pictures = new ArrayList<>();
                for (JsonElement id : group.getAsJsonArray("Goods")) {
                    pictures.add(server.commodity(id.getAsString()).get("Pic").getAsString());
                }
                return block(group.get("Title").getAsString(), pictures).toString();
            }
        }
        return failure("该店铺没有拼团").toString();
    }

    /** The app's presale (type 3) goods, each with its commodity's name, picture, shop and price. */
    private List<JsonObject> presell(String appId, int type) throws IOException {
        JsonObject presell = blocks().getAsJsonObject("Presell");
        List<JsonObject> goods = new ArrayList<>();
        if (presell.get("AppId").getAsString().equals(appId)) {
            for (JsonElement element : presell.getAsJsonArray("Goods")) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                if (item.get("PresellType").getAsInt() == type) {
                    JsonObject commodity = server.commodity(item.get("ComdtyId").getAsString());
                    item.add("ComdtyName", commodity.get("Name"));
                    item.add("ComdtyPic", commodity.get("Pic"));
                    item.add("AppId", commodity.get("AppId"));
                    item.add("Price", commodity.get("Price"));
                    item.addProperty("RowId", goods.size() + 1);
                    item.addProperty("RankNo", goods.size() + 1);
                    goods.add(item);
                }
            }
        }
        return goods;
    }

    /** The presale block: its title and the first presale goods' pictures. */
    String presellInfo(StubServer.Request request) throws IOException {
        List<String> pictures = new ArrayList<>();
        for (JsonObject item : presell(StubServer.text(request.body.getAsJsonObject("param"), "AppId"), 3)) {
            pictures.add(item.get("ComdtyPic").getAsString());
        }
        if (pictures.isEmpty()) {
            return failure("该店铺没有预售").toString();
        }
        return block(blocks().getAsJsonObject("Presell").get("Title").getAsString(), pictures).toString();
    }

    /** A page of the presale (PreSellType 3) or appointment (1) goods: PageOpt 2 after RowId, else the first. */
    String presellList(StubServer.Request request) throws IOException {
        JsonObject asked = request.body;
        List<JsonObject> goods = presell(StubServer.text(asked, "AppId"), asked.get("PreSellType").getAsInt());
        int start = asked.get("PageOpt").getAsInt() == 2 && asked.has("RowId") ? asked.get("RowId").getAsInt() : 0;
        JsonArray page = new JsonArray();
        for (int i = start; i < goods.size() && page.size() < asked.get("PageSize").getAsInt(); i++) {
            page.add(goods.get(i));
        }
        return page.toString();
    }

    /** A page (PageIndex from 1) of the app's recommended goods: those in stock, best sellers first. */
    String recommended(StubServer.Request request) throws IOException {
        JsonObject asked = request.body;
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject item : bestSellers(StubServer.text(asked, "AppId"))) {
            if (item.get("Stock").getAsInt() > 0) {
                goods.add(item);
            }
        }
        int size = asked.get("PageSize").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = (asked.get("PageIndex").getAsInt() - 1) * size; i < goods.size() && page.size() < size; i++) {
            JsonObject item = new JsonObject();
            for (String key : new String[] {"Id", "Name", "Pic", "AppId"}) {
                item.add(key, goods.get(i).get(key));
            }
            item.addProperty("Price", GoodsListService.realPrice(goods.get(i)));
            page.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.add("Data", page);
        return answer.toString();
    }

    /**
     * A page (PageIndex from 1) of the activities of the app's category: each with its goods count,
     * wherever the activity is kept.
     */
    String fixedCategory(StubServer.Request request) throws IOException {
        JsonObject asked = request.body;
        List<JsonObject> activities = new ArrayList<>();
        for (JsonElement element : blocks().getAsJsonArray("FixedCategories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("Id").getAsString().equals(StubServer.text(asked, "CategoryId"))
                    && category.get("AppId").getAsString().equals(StubServer.text(asked, "AppId"))) {
                for (JsonElement activity : category.getAsJsonArray("Activities")) {
                    activities.add(activity.getAsJsonObject());
                }
            }
        }
        int size = asked.get("PageSize").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = (asked.get("PageIndex").getAsInt() - 1) * size; i < activities.size() && page.size() < size; i++) {
            JsonObject activity = activities.get(i).deepCopy();
            JsonObject found = server.activity(activity.get("Id").getAsString());
            JsonArray goods = found != null ? found.getAsJsonArray("Goods") : new JsonArray();
            activity.remove("Goods");
            activity.addProperty("ActCommodityCount", goods.size());
            page.add(activity);
        }
        return page.toString();
    }
}
