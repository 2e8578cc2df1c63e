package com.pelmedor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the company's web services: a small server on the port that the app's address
 * settings (src/main/assets/ipfile.xml) name. JSON services answer from the data files in
 * stubs/server/data (or the folder the system property stub.data names) and the request; any other
 * page is answered with a small HTML page that names what was asked.
 */
public class StubServer {
    public static final String DATA_PROPERTY = "stub.data";
    private static final String ADDRESSES = "src/main/assets/ipfile.xml";

    private static StubServer running;

    /** One service: its answer to a request, from the data and what was sent. */
    interface Service {
        String answer(Request request) throws IOException;
    }

    /** What a client sent: the path, the query parameters and the JSON body of a POST. */
    static class Request {
        final String path;
        final Map<String, String> query;
        final JsonObject body;

        Request(String path, Map<String, String> query, JsonObject body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final File dataDir;
    private final Map<String, Service> services = new LinkedHashMap<>();

    StubServer(File dataDir) {
        this.dataDir = dataDir;
        services.put("VersionSV.svc/GetNewVersion", this::newVersion);
        services.put("CommoditySV.svc/GetCommodityDetails", this::commodityDetails);
        services.put("CommoditySV.svc/GetCommoditySuits", new SuitService(this));
        services.put("ReviewSV.svc/GetCommodityReviews", this::commodityReviews);
        services.put("CouponSV.svc/DrawCoupon", this::drawCoupon);
        services.put("CouponSV.svc/GetCouponCenterTemplates", new CouponCenterService(this)::templates);
        services.put("CouponSV.svc/BindCoupon", new CouponCenterService(this)::bind);
        services.put("SeckillSV.svc/GetSeckillComdtyList", this::seckill);
        GoodsListService goodsLists = new GoodsListService(this);
        services.put("CommoditySV.svc/GetActivityCommodityList", request -> goodsLists.activityGoods(request, false));
        services.put("SpecialSaleSV.svc/GetActivityCommodityList", request -> goodsLists.activityGoods(request, true));
        services.put("CommoditySV.svc/GetShopCommodityList", goodsLists::shopGoods);
        services.put("CommoditySV.svc/GetCommoditiesByIds", goodsLists::shopGoods);
        MineService mine = new MineService(this);
        services.put("UserSV.svc/GetUserInfoCount", mine::counts);
        services.put("CardPackageSV.svc/GetCardPackageInfo", mine::cardPackage);
        services.put("OrderSV.svc/GetUserLogisticsInfo", mine::logistics);
        services.put("CommoditySV.svc/GetYJDianDiRecommend", mine::recommend);
        services.put("CollectionSV.svc/GetUserCollections", mine::collections);
        services.put("MessageSV.svc/GetUserMessages", mine::messages);
        services.put("DeliveryAddressSV.svc/GetDeliveryAddressList", mine::addresses);
        services.put("PresellSV.svc/GetUserPresellComdtyList", mine::presell);
        services.put("ReviewSV.svc/GetUserReviews", mine::comments);
        services.put("Mobile/MyOrderList", mine::orderPage);
        services.put("Mobile/MyOrderDetail", mine::orderPage);
        NewsService news = new NewsService(this);
        services.put("NewsSV.svc/GetHomeRecommendPart", news::recommend);
        services.put("NewsSV.svc/GetHomeRecommend", news::recommend);
        services.put("NewsSV.svc/QueryNews", news::partNews);
        services.put("NewsSV.svc/GetPromoStoreData", news::promoStore);
        services.put("AppSV.svc/GetAppListByIds", news::apps);
        services.put("NewsSV.svc/PublishNews", news::publish);
        services.put("StoreQuery3SV.svc/getStoresSevenMap", r -> StoreMapService.stores(this, r));
        services.put("enterprise/", r -> StoreMapService.search(this, r));
        services.put("AreaSV.svc/GetAreas", r -> StoreMapService.areas(this, r));
        services.put("MessageSV.svc/GetNewestMessage", r -> StoreMapService.newestMessage(this, r));
        services.put("IntegralSV.svc/GetRegisterIntegral", r -> StoreMapService.registerPoints(this, r));
        services.put("IntegralSV.svc/GetNewMemberMessage", r -> StoreMapService.newMemberMessage(this, r));
        services.put("IntegralSV.svc/UpdateNewMemberMessage", r -> StoreMapService.newMemberSeen(this, r));
        services.put("SignInSV.svc/GetContinueSign", r -> StoreMapService.signState(this, r));
        services.put("SignInSV.svc/SignIn", r -> StoreMapService.signIn(this, r));
        HomeBlocksService homeBlocks = new HomeBlocksService(this);
        services.put("CommoditySV.svc/GetHotRecommendList", homeBlocks::hotList);
        services.put("DiyGroupSV.svc/GetDiyGroupComdtyInfo", homeBlocks::diyGroup);
        services.put("PresellSV.svc/GetPresellComdtyInfo", homeBlocks::presellInfo);
        services.put("PresellSV.svc/GetPresellComdtyList", homeBlocks::presellList);
        services.put("CommoditySV.svc/GetRecommendCommodities", homeBlocks::recommended);
        services.put("PromotionSV.svc/GetCategoryActivities", homeBlocks::fixedCategory);
        ActivityService activities = new ActivityService(this);
        services.put("SpecialSubjectSV.svc/GetSpecialSubjectThemes", activities::themes);
        services.put("SpecialSubjectSV.svc/GetActivityTags", activities::activityTags);
        services.put("PromotionSV.svc/GetPromotionActivityList", activities::promotions);
        services.put("ActivitySV.svc/GetActivityListII", activities::homeActivities);
        services.put("TurnViewSV.svc/GetTurnViews", activities::banners);
    }

    /**
     * The shop's seckill: today's sessions (by hour), the session asked for ("-1": the one running
     * now, or the first one to come) and a page of its goods, each sold from its session's hour to
     * the next session's; pageOpt 2 pages on after the rowId sent, any other from the start.
     */
    private String seckill(Request request) throws IOException {
        JsonObject asked = request.body.getAsJsonObject("reqDataDTO");
        JsonObject data = data("seckill.json").getAsJsonObject();
        JsonObject answer = new JsonObject();
        if (!data.get("AppId").getAsString().equals(text(asked, "appId"))) {
            answer.addProperty("IsSuccess", false);
            answer.addProperty("Message", "该店铺没有秒杀");
            return answer.toString();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        com.google.gson.JsonArray sessions = data.getAsJsonArray("Sessions");
        StringBuilder plays = new StringBuilder();
        int chosen = 0;
        for (int i = 0; i < sessions.size(); i++) {
            int hour = sessions.get(i).getAsJsonObject().get("Hour").getAsInt();
            plays.append(i == 0 ? "" : ",").append(hour);
            if (hour <= now.get(java.util.Calendar.HOUR_OF_DAY)) {
                chosen = i;
            }
        }
        for (int i = 0; i < sessions.size(); i++) {
            if (String.valueOf(sessions.get(i).getAsJsonObject().get("Hour").getAsInt()).equals(text(asked, "play"))) {
                chosen = i;
            }
        }
        int hour = sessions.get(chosen).getAsJsonObject().get("Hour").getAsInt();
        int endHour = chosen + 1 < sessions.size() ? sessions.get(chosen + 1).getAsJsonObject().get("Hour").getAsInt() : 24;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Calendar start = (java.util.Calendar) now.clone();
        start.set(java.util.Calendar.HOUR_OF_DAY, hour);
        start.set(java.util.Calendar.MINUTE, 0);
        start.set(java.util.Calendar.SECOND, 0);
        java.util.Calendar end = (java.util.Calendar) start.clone();
        end.add(java.util.Calendar.HOUR_OF_DAY, endHour - hour);
        String after = asked.get("pageOpt").getAsInt() == 2 ? text(asked, "rowId") : null;
        int pageSize = asked.get("pageSize").getAsInt();
        com.google.gson.JsonArray page = new com.google.gson.JsonArray();
        com.google.gson.JsonArray goods = sessions.get(chosen).getAsJsonObject().getAsJsonArray("Goods");
        for (int row = after == null ? 0 : Integer.parseInt(after); row < goods.size() && page.size() < pageSize; row++) {
            JsonObject item = goods.get(row).getAsJsonObject().deepCopy();
            item.addProperty("AppId", data.get("AppId").getAsString());
            item.addProperty("FlashSaleStartTime", format.format(start.getTime()));
            item.addProperty("FlashSaleEndTime", format.format(end.getTime()));
            item.addProperty("RowId", String.valueOf(row + 1));
            item.addProperty("RankNo", String.valueOf(row + 1));
            page.add(item);
        }
        JsonObject found = new JsonObject();
        found.addProperty("AppId", data.get("AppId").getAsString());
        found.addProperty("Play", String.valueOf(hour));
        found.addProperty("Plays", plays.toString());
        found.addProperty("ServiceTime", format.format(now.getTime()));
        found.addProperty("Title", data.get("Title").getAsString());
        found.addProperty("ImgPath", data.get("ImgPath").getAsString());
        found.add("SeckillComdtyListCdtos", page);
        answer.addProperty("IsSuccess", true);
        answer.add("Data", found);
        return answer.toString();
    }

    /** Coupon ids claimed, by user id. */
    final Map<String, java.util.Set<String>> claimed = new java.util.HashMap<>();

    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    JsonObject commodity(String id) throws IOException {
        for (JsonElement commodity : data("commodities.json").getAsJsonArray()) {
            if (commodity.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return commodity.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The activity of that id with its goods, wherever it is kept: goodslists.json, or a fixed
     * category of homeblocks.json; null when none holds its goods.
     */
    JsonObject activity(String id) throws IOException {
        List<JsonElement> activities = new ArrayList<>();
        data("goodslists.json").getAsJsonObject().getAsJsonArray("Activities").forEach(activities::add);
        for (JsonElement category : data("homeblocks.json").getAsJsonObject().getAsJsonArray("FixedCategories")) {
            category.getAsJsonObject().getAsJsonArray("Activities").forEach(activities::add);
        }
        for (JsonElement activity : activities) {
            if (activity.getAsJsonObject().get("Id").getAsString().equals(id) && activity.getAsJsonObject().has("Goods")) {
                return activity.getAsJsonObject();
            }
        }
        return null;
    }

    /** The commodity asked for, with its coupons marked claimed for the user who asks. */
    private synchronized String commodityDetails(Request request) throws IOException {
        String id = text(request.body, "commodityId");
        JsonObject activity = activity(text(request.body, "actId"));
        if (id == null && activity != null) {
            // an activity of one goods is opened by its id
            id = activity.getAsJsonArray("Goods").get(0).getAsString();
        }
        JsonObject commodity = commodity(id);
        if (commodity == null) {
            return "null";
        }
        commodity.remove("Comments");
        java.util.Set<String> mine = claimed.getOrDefault(String.valueOf(text(request.body, "userId")), new java.util.HashSet<>());
        if (commodity.has("CouponList")) {
            for (JsonElement coupon : commodity.getAsJsonArray("CouponList")) {
                coupon.getAsJsonObject().addProperty("IsDraw", mine.contains(text(coupon.getAsJsonObject(), "Id")));
            }
        }
        return commodity.toString();
    }

    /** The commodity's comments with their count and average score. */
    private String commodityReviews(Request request) throws IOException {
        JsonObject commodity = commodity(text(request.body, "commodityId"));
        com.google.gson.JsonArray records = commodity != null && commodity.has("Comments")
                ? commodity.getAsJsonArray("Comments") : new com.google.gson.JsonArray();
        double total = 0;
        for (JsonElement record : records) {
            total += record.getAsJsonObject().get("Score").getAsDouble();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("TotalCount", records.size());
        answer.addProperty("Score", records.size() == 0 ? 0 : Math.round(total * 10 / records.size()) / 10.0);
        answer.add("Records", records);
        return answer.toString();
    }

    /** Claims a coupon of one of the commodities for the user, once. */
    private synchronized String drawCoupon(Request request) throws IOException {
        String couponId = text(request.body, "couponId");
        String userId = text(request.body, "userId");
        boolean exists = false;
        for (JsonElement commodity : data("commodities.json").getAsJsonArray()) {
            JsonObject object = commodity.getAsJsonObject();
            if (object.has("CouponList")) {
                for (JsonElement coupon : object.getAsJsonArray("CouponList")) {
                    exists |= couponId != null && couponId.equals(text(coupon.getAsJsonObject(), "Id"));
                }
            }
        }
        JsonObject answer = new JsonObject();
        String message = !exists ? "优惠券不存在" : userId == null ? "请先登录" : null;
        if (message == null && !claimed.computeIfAbsent(userId, k -> new java.util.HashSet<>()).add(couponId)) {
            message = "已领取";
        }
        answer.addProperty("IsSuccess", message == null);
        answer.addProperty("Message", message == null ? "领取成功" : message);
        return answer.toString();
    }

    /** The newest version of the app whose appId was sent. */
    private String newVersion(Request request) throws IOException {
        String appId = request.body.get("appId").getAsString();
        for (JsonElement version : data("versions.json").getAsJsonArray()) {
            JsonObject answer = version.getAsJsonObject();
            if (appId.equals(answer.get("appId").getAsString())) {
                answer.addProperty("IsSuccess", true);
                return answer.toString();
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("IsSuccess", false);
        return none.toString();
    }

    public static void main(String[] args) throws IOException {
        if (!ensureStarted()) {
            System.out.println("something already listens on port " + port());
            return;
        }
        System.out.println("server replacement on http://127.0.0.1:" + port() + "/ with data from " + running.dataDir);
    }

    /**
     * Starts the server in this process unless it runs already; false when the port is taken by
     * another process (which is then taken to be the server).
     */
    public static synchronized boolean ensureStarted() throws IOException {
        if (running != null) {
            return true;
        }
        StubServer server = new StubServer(new File(System.getProperty(DATA_PROPERTY, "stubs/server/data")));
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        } catch (BindException e) {
            return false;
        }
        http.createContext("/", server::handle);
        http.start();
        running = server;
        return true;
    }

    static int port() throws IOException {
        String addresses = new String(Files.readAllBytes(new File(ADDRESSES).toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("http://127\\.0\\.0\\.1:(\\d+)/").matcher(addresses);
        if (!m.find()) {
            throw new IOException("no local address in " + ADDRESSES);
        }
        return Integer.parseInt(m.group(1));
    }

    /** The parsed JSON of a data file. */
    JsonElement data(String name) throws IOException {
        try (Reader in = Files.newBufferedReader(new File(dataDir, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String raw = exchange.getRequestURI().getRawQuery();
        System.out.println("server: " + exchange.getRequestMethod() + " " + path + (raw == null ? "" : "?" + raw));
        try {
            Service service = null;
            for (Map.Entry<String, Service> entry : services.entrySet()) {
                if (path.endsWith(entry.getKey())) {
                    service = entry.getValue();
                }
            }
            if (service != null) {
                JsonObject body = null;
                try (InputStream in = exchange.getRequestBody()) {
                    String text = new String(readAll(in), StandardCharsets.UTF_8);
                    if (!text.trim().isEmpty()) {
                        body = JsonParser.parseString(text).getAsJsonObject();
                    }
                }
                String answer = service.answer(new Request(path, query(raw), body));
                send(exchange, 200, answer.startsWith("<") ? "text/html" : "application/json", answer);
            } else if (path.startsWith("/pictures/")) {
                File picture = new File(dataDir, path.substring(1));
                if (picture.isFile()) {
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, picture.length());
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(picture.toPath(), out);
                    }
                } else {
                    send(exchange, 404, "text/plain", "no picture " + path);
                }
            } else if ("GET".equals(exchange.getRequestMethod())) {
                send(exchange, 200, "text/html", page(path, query(raw)));
            } else {
                send(exchange, 404, "text/plain", "no service at " + path);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e));
        }
    }

    private static String page(String path, Map<String, String> query) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(path)).append("</title></head><body><h1>").append(escape(path)).append("</h1><ul>");
        for (Map.Entry<String, String> entry : query.entrySet()) {
            html.append("<li>").append(escape(entry.getKey())).append(" = ").append(escape(entry.getValue())).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            // a search engine's request says when it is GBK-encoded
            String charset = raw.contains("enc_url_gbk=yes") ? "GBK" : "UTF-8";
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, charset), URLDecoder.decode(value, charset));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
