/*
 * Builds the reply for the request body's commodityId: each suit in suits.json with that
 * CommodityId becomes its Id plus its goods from commodities.json, where Price stays and RealPrice
 * is Price times Intensity over ten, half-up to cents, for each goods and each copied stock; with
 * no commodityId the array is empty.
 */
package com.pelmedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * The server replacement's goods suits (优惠套装): the suits of the commodity asked for
 * (suits.json), each goods filled in from commodities.json with its own price and its price in the
 * suit (the price at the suit's discount, in tenths), and so each of its stocks.
 */
class SuitService implements StubServer.Service {
    private final StubServer server;

    SuitService(StubServer server) {
        this.server = server;
    }

    @Override
    public String answer(StubServer.Request request) throws IOException {
        JsonElement asked = request.body == null ? null : request.body.get("commodityId");
        JsonArray answer = new JsonArray();
        for (JsonElement element : server.data("suits.json").getAsJsonArray()) {
            JsonObject suit = element.getAsJsonObject();
            if (asked == null || !suit.get("CommodityId").getAsString().equals(asked.getAsString())) {
                continue;
            }
            String intensity = suit.get("Intensity").getAsString();
            JsonArray goods = new JsonArray();
            for (JsonElement id : suit.getAsJsonArray("Goods")) {
                JsonObject commodity = commodity(id.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("Id", commodity.get("Id").getAsString());
                item.addProperty("Name", commodity.get("Name").getAsString());
                item.addProperty("Pic", commodity.get("Pic").getAsString());
                priced(item, commodity.get("Price").getAsString(), intensity);
                if (commodity.has("CommodityStocks")) {
                    JsonArray stocks = new JsonArray();
                    for (JsonElement stock : commodity.getAsJsonArray("CommodityStocks")) {
                        JsonObject copy = stock.getAsJsonObject().deepCopy();
                        priced(copy, copy.get("Price").getAsString(), intensity);
                        stocks.add(copy);
                    }
                    item.add("CommodityStocks", stocks);
                }
                goods.add(item);
            }
            JsonObject found = new JsonObject();
            found.addProperty("Id", suit.get("Id").getAsString());
            found.add("Commodities", goods);
            answer.add(found);
        }
        return answer.toString();
    }

    private JsonObject commodity(String id) throws IOException {
        for (JsonElement commodity : server.data("commodities.json").getAsJsonArray()) {
            if (commodity.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return commodity.getAsJsonObject();
            }
        }
        throw new IllegalStateException("suits.json names no commodity " + id);
    }

    /** Price as it is, RealPrice at the suit's discount (8.5 is 85%), to the cent. */
    private static void priced(JsonObject item, String price, String intensity) {
        BigDecimal full = new BigDecimal(price);
        item.addProperty("Price", full);
        item.addProperty("RealPrice", full.multiply(new BigDecimal(intensity)).divide(BigDecimal.TEN)
                .setScale(2, BigDecimal.ROUND_HALF_UP));
    }
}
