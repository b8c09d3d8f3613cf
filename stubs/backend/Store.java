/*
 * Stand-in for the shop back end's data (the real server can't be had here): everything the
 * HTTP stand-in BackEndServer serves, kept in memory and seeded from /backend/seed.json. The
 * public methods at the end let tests prepare server state (order states, a newer app version).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Store {

    /** A business error: answered as HTTP 200 with success=false and this message. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private static final class User {
        String userId, phone, name, pic, unionId;
        final List<JsonObject> addresses = new ArrayList<>();
        final Set<String> collections = new LinkedHashSet<>();
    }

    private static final class Order {
        String userId;
        JsonObject entity;
    }

    private static final class Comment {
        String userId, shopId;
        JsonObject entity;
    }

    /** Seed keys of a shop that are not ShopEntity fields. */
    private static final List<String> SHOP_INTERNAL = Arrays.asList("shopTypeIds", "categories", "address", "reserveTime", "shopPicList");
    private static final int ORDER_PAGE_SIZE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String base;
    private final JsonObject seed;
    private final Map<String, JsonObject> shops = new LinkedHashMap<>();
    private final Map<String, JsonObject> commodities = new HashMap<>();
    private final Map<String, String> commodityShop = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> usedWeChatCodes = new HashSet<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, String> pendingUploads = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private int nextId = 1000;

    Store(String base) {
        this.base = base;
        String text = new String(resource("/backend/seed.json"), StandardCharsets.UTF_8);
        seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        // The seed's pictures have no art of their own: each is one placeholder picture; an app
        // package it names is served as published.
        byte[] picture = resource("/backend/picture.png");
        Matcher file = Pattern.compile(Pattern.quote(base + "files/") + "([^\"?]+)").matcher(seed.toString());
        while (file.find()) {
            if (file.group(1).startsWith("apk/")) {
                publishFile(file.group(1));
            } else {
                files.put(file.group(1), picture);
                fileTypes.put(file.group(1), "image/png");
            }
        }
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            shops.put(str(shop, "id"), shop);
            for (JsonElement category : shop.getAsJsonArray("categories")) {
                for (JsonElement c : category.getAsJsonObject().getAsJsonArray("commodityList")) {
                    JsonObject commodity = c.getAsJsonObject();
                    commodity.addProperty("categoryId", str(category.getAsJsonObject(), "id"));
                    commodity.addProperty("isSpec", commodity.has("specs") ? 1 : 0);
                    commodities.put(str(commodity, "id"), commodity);
                    commodityShop.put(str(commodity, "id"), str(shop, "id"));
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.userId = str(u, "userId");
            user.phone = str(u, "phone");
            user.name = str(u, "name");
            user.pic = str(u, "pic");
            user.unionId = str(u, "unionId");
            for (JsonElement a : u.getAsJsonArray("addresses")) {
                user.addresses.add(a.getAsJsonObject());
            }
            for (JsonElement s : u.getAsJsonArray("collections")) {
                user.collections.add(s.getAsString());
            }
            users.put(user.userId, user);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            long date = now - num(o, "minutesAgo") * 60000L;
            Order order = placeOrder(users.get(str(o, "userId")), o, str(o, "orderId"), date);
            changeState(order, num(o, "state"), date + 60000L);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            Comment comment = new Comment();
            comment.userId = str(c, "userId");
            comment.shopId = str(c, "shopId");
            c.addProperty("gmtCreate", now - num(c, "minutesAgo") * 60000L);
            c.addProperty("isPic", hasText(str(c, "picUrl")) || hasText(str(c, "picUrl1")) ? 1 : 0);
            for (String key : new String[]{"userId", "shopId", "minutesAgo"}) {
                c.remove(key);
            }
            comment.entity = c;
            comments.add(comment);
        }
    }

    // ---- tokens and login ----

    /** The user id a token belongs to, or null for a missing or unknown token. */
    synchronized String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized String issueCode(String purpose, String phone) {
        checkPhone(phone);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        return code;
    }

    synchronized JsonObject loginByPhone(JsonObject body) {
        String phone = str(body, "phone");
        useCode("login", phone, str(body, "verifyCode"));
        User user = userByPhone(phone);
        if (user == null) {
            user = newUser();
            user.phone = phone;
            user.name = "用户" + phone.substring(phone.length() - 4);
        }
        return userInfo(user, true);
    }

    synchronized JsonObject loginByWeChat(JsonObject body) {
        String code = str(body, "code");
        int colon = code == null ? -1 : code.indexOf(':');
        if (colon <= 0) {
            throw new Fail("微信授权码无效");
        }
        if (!usedWeChatCodes.add(code)) {
            throw new Fail("微信授权码已使用");
        }
        String unionId = code.substring(0, colon);
        User user = userByUnionId(unionId);
        if (user == null) {
            user = newUser();
            user.unionId = unionId;
            user.name = "微信用户" + unionId;
        }
        return userInfo(user, user.phone != null);
    }

    synchronized JsonObject bindPhone(JsonObject body) {
        String phone = str(body, "phone");
        useCode("bind", phone, str(body, "verifyCode"));
        String unionId = str(body, "unionId");
        User weChatUser = unionId == null ? null : userByUnionId(unionId);
        if (weChatUser == null) {
            throw new Fail("请先使用微信登录");
        }
        User phoneUser = userByPhone(phone);
        if (phoneUser != null && phoneUser != weChatUser) {
            if (phoneUser.unionId != null) {
                throw new Fail("该手机号已绑定其他微信");
            }
            // The phone's account takes the WeChat account over, with its orders and addresses.
            phoneUser.unionId = unionId;
            users.remove(weChatUser.userId);
            tokens.values().removeIf(weChatUser.userId::equals);
            weChatUser = phoneUser;
        }
        weChatUser.phone = phone;
        return userInfo(weChatUser, true);
    }

    synchronized JsonObject refreshToken(String refreshToken) {
        String userId = userOf(refreshToken);
        if (userId == null) {
            throw new Fail("登录已失效，请重新登录");
        }
        tokens.remove(refreshToken);
        return userInfo(users.get(userId), true);
    }

    // ---- addresses ----

    synchronized JsonArray addresses(String userId) {
        JsonArray list = new JsonArray();
        users.get(userId).addresses.forEach(a -> list.add(a.deepCopy()));
        return list;
    }

    synchronized JsonObject addAddress(String userId, JsonObject body) {
        JsonObject address = addressFields(body);
        address.addProperty("addressId", "a" + nextId++);
        users.get(userId).addresses.add(address);
        return address.deepCopy();
    }

    synchronized void editAddress(String userId, String addressId, JsonObject body) {
        List<JsonObject> list = users.get(userId).addresses;
        int i = list.indexOf(address(userId, addressId));
        JsonObject address = addressFields(body);
        address.addProperty("addressId", addressId);
        list.set(i, address);
    }

    synchronized void deleteAddress(String userId, String addressId) {
        users.get(userId).addresses.remove(address(userId, addressId));
    }

    // ---- shops ----

    synchronized JsonObject system() {
        return seed.getAsJsonObject("system").deepCopy();
    }

    synchronized JsonObject homePage(String userId, String lat, String lng, int page, int pageSize, int range, int sortType) {
        List<JsonObject> list = shopsNear(userId, lat, lng, range, null, null);
        if (sortType == 1) {
            list.sort((a, b) -> num(b, "shopSaleNum") - num(a, "shopSaleNum"));
        } else if (sortType == 2) {
            list.sort((a, b) -> Double.compare(Double.parseDouble(str(b, "shopStar")), Double.parseDouble(str(a, "shopStar"))));
        }
        JsonObject result = new JsonObject();
        result.add("shopPageResult", page(list, page, pageSize));
        result.add("loopImageList", loopImages(1));
        result.add("shopTypeList", seed.getAsJsonArray("shopTypes").deepCopy());
        result.add("subjectList", seed.getAsJsonArray("subjects").deepCopy());
        return result;
    }

    synchronized JsonObject shopsByType(String userId, String lat, String lng, int page, int pageSize, int range, int shopType) {
        return page(shopsNear(userId, lat, lng, range, shopType, null), page, pageSize);
    }

    synchronized List<JsonObject> search(String userId, String keyWord, String lat, String lng, int range, Integer shopType) {
        return shopsNear(userId, lat, lng, range, shopType, keyWord == null ? "" : keyWord.trim().toLowerCase());
    }

    synchronized List<JsonObject> shopsByIds(String userId, JsonObject body) {
        double[] at = coordinates(str(body, "lat"), str(body, "lng"));
        List<JsonObject> list = new ArrayList<>();
        JsonArray ids = body.getAsJsonArray("shopIdList");
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            JsonObject shop = shops.get(id.getAsString());
            if (shop != null) {
                list.add(shopEntity(shop, userId, at));
            }
        }
        return list;
    }

    synchronized JsonObject shopInfo(String shopId) {
        JsonObject shop = shop(shopId);
        JsonObject info = new JsonObject();
        info.add("address", shop.get("address"));
        info.add("shopPhone", shop.get("phoneNum"));
        info.add("shopPicList", shop.get("shopPicList").deepCopy());
        return info;
    }

    synchronized JsonArray commodityCategories(String shopId) {
        JsonArray categories = shop(shopId).getAsJsonArray("categories").deepCopy();
        for (JsonElement category : categories) {
            for (JsonElement commodity : category.getAsJsonObject().getAsJsonArray("commodityList")) {
                commodity.getAsJsonObject().remove("specs");
            }
        }
        return categories;
    }

    synchronized JsonArray specs(String commodityId) {
        JsonObject commodity = commodities.get(commodityId);
        if (commodity == null) {
            throw new Fail("商品不存在");
        }
        return commodity.has("specs") ? commodity.getAsJsonArray("specs").deepCopy() : new JsonArray();
    }

    synchronized JsonObject reserveTime(String shopId) {
        return shop(shopId).getAsJsonObject("reserveTime").deepCopy();
    }

    /** Shops of the user's orders, the most often bought first. */
    synchronized List<JsonObject> oftenBought(String userId, String lat, String lng) {
        double[] at = coordinates(lat, lng);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Order order : ordersOf(userId)) {
            for (JsonElement s : order.entity.getAsJsonArray("orderShopList")) {
                counts.merge(str(s.getAsJsonObject(), "id"), 1, Integer::sum);
            }
        }
        List<String> ids = new ArrayList<>(counts.keySet());
        ids.sort((a, b) -> counts.get(b) - counts.get(a));
        List<JsonObject> list = new ArrayList<>();
        ids.forEach(id -> list.add(shopEntity(shops.get(id), userId, at)));
        return list;
    }

    synchronized JsonObject notice(String district) {
        JsonObject fallback = null;
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject notice = e.getAsJsonObject();
            String d = str(notice, "district");
            if (d != null && d.equals(district)) {
                return notice.deepCopy();
            } else if (d == null && fallback == null) {
                fallback = notice;
            }
        }
        return fallback == null ? null : fallback.deepCopy();
    }

    synchronized JsonArray loopImages(int type) {
        JsonArray list = seed.getAsJsonObject("loopImages").getAsJsonArray(String.valueOf(type));
        return list == null ? new JsonArray() : list.deepCopy();
    }

    synchronized void collect(String userId, String shopId) {
        shop(shopId);
        users.get(userId).collections.add(shopId);
    }

    synchronized void uncollect(String userId, String shopId) {
        if (!users.get(userId).collections.remove(shopId)) {
            throw new Fail("未收藏该店铺");
        }
    }

    synchronized JsonObject collections(String userId, String lat, String lng, int page, int pageSize) {
        double[] at = coordinates(lat, lng);
        List<JsonObject> list = new ArrayList<>();
        users.get(userId).collections.forEach(id -> list.add(0, shopEntity(shops.get(id), userId, at)));
        return page(list, page, pageSize);
    }

    synchronized String addFeedback(String userId, JsonObject body) {
        if (!hasText(str(body, "description"))) {
            throw new Fail("请填写反馈内容");
        }
        JsonObject entry = body.deepCopy();
        entry.addProperty("userId", userId);
        entry.addProperty("gmtCreate", System.currentTimeMillis());
        feedback.add(entry);
        return "反馈已提交";
    }

    // ---- orders ----

    synchronized JsonObject orders(String userId, int page) {
        List<JsonObject> list = new ArrayList<>();
        ordersOf(userId).forEach(o -> list.add(0, o.entity.deepCopy()));
        list.sort((a, b) -> Long.compare(b.get("orderDate").getAsLong(), a.get("orderDate").getAsLong()));
        return page(list, page, ORDER_PAGE_SIZE);
    }

    synchronized boolean hasOrder(String userId) {
        return !ordersOf(userId).isEmpty();
    }

    synchronized JsonObject order(String userId, String orderId) {
        return ownOrder(userId, orderId).entity.deepCopy();
    }

    synchronized JsonObject createOrder(String userId, JsonObject body) {
        String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextId++ % 10000);
        return placeOrder(users.get(userId), body, orderId, System.currentTimeMillis()).entity.deepCopy();
    }

    synchronized void finishOrder(String userId, String orderId) {
        Order order = ownOrder(userId, orderId);
        if (!Arrays.asList(1, 2, 3, 8, 11).contains(num(order.entity, "state"))) {
            throw new Fail("当前订单状态不能确认收货");
        }
        changeState(order, 4, System.currentTimeMillis());
    }

    synchronized void refundOrder(String userId, String orderId) {
        Order order = ownOrder(userId, orderId);
        if (!Arrays.asList(1, 8, 9, 11).contains(num(order.entity, "state"))) {
            throw new Fail("当前订单状态不能退款");
        }
        changeState(order, 6, System.currentTimeMillis());
    }

    /** A WeChat pay request for an unpaid order; the order stays unpaid until WeChat confirms. */
    synchronized JsonObject weChatPayRequest(String userId, String orderId) {
        Order order = unpaidOrder(userId, orderId);
        order.entity.addProperty("payType", 1);
        JsonObject pay = seed.getAsJsonObject("pay");
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", str(pay, "wxAppId"));
        fields.put("partnerid", str(pay, "wxPartnerId"));
        fields.put("prepayid", "wx" + randomHex(14) + orderId);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", randomHex(16));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject request = new JsonObject();
        request.addProperty("appId", fields.get("appid"));
        request.addProperty("partnerId", fields.get("partnerid"));
        request.addProperty("prepayId", fields.get("prepayid"));
        request.addProperty("packageStr", fields.get("package"));
        request.addProperty("noncestr", fields.get("noncestr"));
        request.addProperty("timestamp", fields.get("timestamp"));
        request.addProperty("sign", sign(fields, false));
        return request;
    }

    /** An Alipay order string (what PayTask.payV2 takes) for an unpaid order, which stays unpaid. */
    synchronized String aliPayOrderInfo(String userId, String orderId) {
        Order order = unpaidOrder(userId, orderId);
        order.entity.addProperty("payType", 2);
        int sum = num(order.entity, "sumPrice");
        JsonObject content = new JsonObject();
        content.addProperty("out_trade_no", orderId);
        content.addProperty("total_amount", String.format("%d.%02d", sum / 100, sum % 100));
        content.addProperty("subject", "订单" + orderId);
        content.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> fields = new TreeMap<>();
        fields.put("app_id", str(seed.getAsJsonObject("pay"), "aliAppId"));
        fields.put("biz_content", content.toString());
        fields.put("charset", "utf-8");
        fields.put("method", "alipay.trade.app.pay");
        // Alipay expects these order strings to carry an RSA-type signature (sign_type RSA2) made
        // with the merchant's private key. This stub instead signs the sorted fields with
        // HMAC-SHA256 under the seed's signKey, so Alipay would not accept the string it returns.
        fields.put("sign_type", "HMAC-SHA256");
        fields.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        fields.put("version", "1.0");
        fields.put("sign", sign(fields, true));
        StringBuilder info = new StringBuilder();
        fields.forEach((k, v) -> info.append(info.length() == 0 ? "" : "&").append(k).append('=')
                .append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
        return info.toString();
    }

    // ---- comments ----

    synchronized JsonObject comments(String userId, String shopId, int isPic, int page, int pageSize) {
        List<JsonObject> list = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.shopId.equals(shopId) && (isPic != 1 || num(comment.entity, "isPic") == 1)) {
                JsonObject c = comment.entity.deepCopy();
                c.addProperty("isMyself", comment.userId.equals(userId) ? 1 : 0);
                list.add(c);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("gmtCreate").getAsLong(), a.get("gmtCreate").getAsLong()));
        return page(list, page, pageSize);
    }

    synchronized JsonArray deliveryLabels() {
        return seed.getAsJsonArray("deliveryLabels").deepCopy();
    }

    synchronized void saveComment(String userId, JsonObject body) {
        Order order = ownOrder(userId, str(body, "orderId"));
        if (num(order.entity, "state") != 4) {
            throw new Fail("订单完成后才能评价");
        }
        JsonObject orderShop = null;
        for (JsonElement s : order.entity.getAsJsonArray("orderShopList")) {
            if (s.getAsJsonObject().get("id").getAsString().equals(str(body, "shopId"))) {
                orderShop = s.getAsJsonObject();
            }
        }
        if (orderShop == null) {
            throw new Fail("订单中没有该店铺");
        } else if (num(orderShop, "hasComment") == 1) {
            throw new Fail("该店铺已评价");
        } else if (num(body, "star") < 1 || num(body, "star") > 5) {
            throw new Fail("请选择评分");
        }
        User user = users.get(userId);
        boolean showName = num(body, "isShowName") == 1;
        JsonObject c = new JsonObject();
        c.addProperty("id", "m" + (nextId++));
        c.addProperty("buyerName", showName ? user.name : "匿名用户");
        c.addProperty("buyerHeadPic", showName ? user.pic : null);
        c.addProperty("gmtCreate", System.currentTimeMillis());
        for (String key : new String[]{"star", "comment", "picUrl", "picUrl1", "isSatisfy", "labelText", "orderId"}) {
            if (body.has(key)) {
                c.add(key, body.get(key));
            }
        }
        c.addProperty("isPic", hasText(str(c, "picUrl")) || hasText(str(c, "picUrl1")) ? 1 : 0);
        Comment comment = new Comment();
        comment.userId = userId;
        comment.shopId = str(body, "shopId");
        comment.entity = c;
        comments.add(comment);
        orderShop.addProperty("hasComment", 1);
    }

    synchronized void deleteComment(String userId, String commentId) {
        for (Comment comment : comments) {
            if (str(comment.entity, "id").equals(commentId)) {
                if (!comment.userId.equals(userId)) {
                    throw new Fail("只能删除自己的评价");
                }
                comments.remove(comment);
                return;
            }
        }
        throw new Fail("评价不存在");
    }

    // ---- uploads ----

    /** A picture URL and a signed URL that takes one PUT of the picture's bytes. */
    synchronized JsonObject uploadUrl() {
        String key = "upload/" + randomHex(16) + ".jpg";
        String signature = randomHex(16);
        pendingUploads.put(key, signature);
        JsonObject result = new JsonObject();
        result.addProperty("picUrl", base + "files/" + key);
        result.addProperty("uploadUrl", base + "files/" + key + "?signature=" + signature);
        return result;
    }

    synchronized boolean putFile(String key, String signature, byte[] bytes, String contentType) {
        if (signature == null || !signature.equals(pendingUploads.get(key))) {
            return false;
        }
        pendingUploads.remove(key);
        files.put(key, bytes);
        fileTypes.put(key, contentType == null ? "application/octet-stream" : contentType);
        return true;
    }

    /** An app package for download: its bytes name the package and its version. */
    private void publishFile(String key) {
        files.put(key, key.getBytes(StandardCharsets.UTF_8));
        fileTypes.put(key, "application/vnd.android.package-archive");
    }

    private static byte[] resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    synchronized byte[] file(String key) {
        return files.get(key);
    }

    synchronized String fileType(String key) {
        return fileTypes.get(key);
    }

    // ---- versions ----

    synchronized JsonObject version(String deviceType, int versionNum) {
        JsonArray versions = seed.getAsJsonObject("versions").getAsJsonArray(deviceType);
        if (versions == null || versions.size() == 0) {
            throw new Fail("未知的设备类型");
        }
        JsonObject latest = null;
        boolean forced = false;
        for (JsonElement e : versions) {
            JsonObject v = e.getAsJsonObject();
            if (latest == null || num(v, "versionNum") > num(latest, "versionNum")) {
                latest = v;
            }
            forced |= num(v, "versionNum") > versionNum && num(v, "forceUpdate") == 1;
        }
        JsonObject info = new JsonObject();
        // 0 offers the update, 1 forces it, 2 means the app is up to date
        info.addProperty("forceUpdate", num(latest, "versionNum") <= versionNum ? 2 : forced ? 1 : 0);
        for (String key : new String[]{"version", "logInfo", "updateAddress"}) {
            info.add(key, latest.get(key));
        }
        return info;
    }

    // ---- for tests: prepare server state in-process ----

    /** Publishes a new app version (forceUpdate 1 = a forced update) for the given device type. */
    public synchronized void publishVersion(String deviceType, int versionNum, String version, int forceUpdate, String logInfo) {
        JsonObject v = new JsonObject();
        v.addProperty("versionNum", versionNum);
        v.addProperty("version", version);
        v.addProperty("forceUpdate", forceUpdate);
        v.addProperty("logInfo", logInfo);
        v.addProperty("updateAddress", base + "files/apk/cunjisong-" + version + ".apk");
        publishFile("apk/cunjisong-" + version + ".apk");
        JsonObject versions = seed.getAsJsonObject("versions");
        if (!versions.has(deviceType)) {
            versions.add(deviceType, new JsonArray());
        }
        versions.getAsJsonArray(deviceType).add(v);
    }

    /**
     * Moves an order to a state (OrderEntity's codes) as the shop, rider or platform would: sets
     * the acceptance times, the shops' accepted flag and, for states with a rider, a seeded rider.
     */
    public synchronized void setOrderState(String orderId, int state) {
        setOrderState(orderId, state, System.currentTimeMillis());
    }

    /** As setOrderState, the acceptance times set to the given time (ms) instead of now. */
    public synchronized void setOrderState(String orderId, int state, long time) {
        for (Order order : orders) {
            if (str(order.entity, "orderId").equals(orderId)) {
                changeState(order, state, time);
                return;
            }
        }
        throw new IllegalArgumentException("no order " + orderId);
    }

    // ---- helpers ----

    private Order placeOrder(User user, JsonObject body, String orderId, long date) {
        JsonArray requestShops = body.getAsJsonArray("orderShopList");
        if (requestShops == null || requestShops.size() == 0) {
            throw new Fail("订单中没有商品");
        }
        JsonObject address = address(user.userId, str(body, "addressesId"));
        double[] buyer = coordinates(str(address, "lat"), str(address, "lng"));
        boolean pickUp = num(body, "myselfTake") == 1;
        double addDeliveryDiscount = seed.getAsJsonObject("system").get("addDeliveryDiscount").getAsDouble();
        JsonArray orderShops = new JsonArray();
        int total = 0, packTotal = 0, deliveryTotal = 0, deliveryDiscountTotal = 0, discountTotal = 0, count = 0;
        StringBuilder remarks = new StringBuilder();
        for (JsonElement e : requestShops) {
            JsonObject requestShop = e.getAsJsonObject();
            JsonObject shop = shop(str(requestShop, "shopId"));
            if (num(shop, "status") != 1) {
                throw new Fail(str(shop, "shopName") + "休息中，暂不接单");
            }
            JsonArray items = requestShop.getAsJsonArray("commodityList");
            if (items == null || items.size() == 0) {
                throw new Fail("订单中没有商品");
            }
            JsonArray outItems = new JsonArray();
            int original = 0, paid = 0, pack = 0;
            boolean withoutPackFee = false;
            for (JsonElement i : items) {
                JsonObject item = i.getAsJsonObject();
                String commodityId = str(item, "commodityId");
                JsonObject commodity = commodities.get(commodityId);
                if (commodity == null || !str(shop, "id").equals(commodityShop.get(commodityId))) {
                    throw new Fail("商品不存在");
                } else if (num(commodity, "isSellOut") == 1) {
                    throw new Fail(str(commodity, "name") + "已售罄");
                }
                int buyNum = num(item, "buyNum");
                if (buyNum <= 0) {
                    throw new Fail("购买数量不正确");
                }
                int optionPrice = 0;
                StringBuilder specDesc = new StringBuilder(), optionIds = new StringBuilder();
                JsonArray optionIdList = item.getAsJsonArray("optionIdList");
                for (JsonElement optionId : optionIdList == null ? new JsonArray() : optionIdList) {
                    JsonObject[] found = option(commodity, optionId.getAsInt());
                    optionPrice += num(found[1], "price");
                    specDesc.append(specDesc.length() == 0 ? "" : "$").append(str(found[1], "name"));
                    optionIds.append(optionIds.length() == 0 ? "" : ",").append(num(found[0], "id")).append('/').append(optionId.getAsInt());
                }
                int price = num(commodity, "price"), discountPrice = num(commodity, "discountPrice");
                original += (price + optionPrice) * buyNum;
                paid += ((discountPrice > 0 ? discountPrice : price) + optionPrice) * buyNum;
                if (num(commodity, "packFee") > 0) {
                    pack += num(commodity, "packFee") * buyNum;
                } else {
                    withoutPackFee = true;
                }
                count += buyNum;
                JsonObject outItem = new JsonObject();
                for (String key : new String[]{"id", "categoryId", "name", "iconUrl", "imageUrl", "isSpec"}) {
                    outItem.add(key, commodity.get(key));
                }
                outItem.addProperty("price", price + optionPrice);
                outItem.addProperty("discountPrice", discountPrice > 0 ? discountPrice + optionPrice : 0);
                outItem.addProperty("buyNum", buyNum);
                if (specDesc.length() > 0) {
                    outItem.addProperty("specDesc", specDesc.toString());
                    outItem.addProperty("optionIdListString", optionIds.toString());
                }
                outItems.add(outItem);
            }
            if (withoutPackFee) {
                pack += num(shop, "packFee");
            }
            int reduction = lastTierAtOrBelow(shop.getAsJsonObject("discountDesList"), paid, 0);
            int goods = paid - reduction;
            int fee = 0, charged = 0;
            if (!pickUp) {
                if (goods < num(shop, "startDeliveryMoney")) {
                    throw new Fail(str(shop, "shopName") + "未达到起送价");
                }
                fee = deliveryFee(shop, distance(shop, buyer), goods + pack);
                int off = num(shop, "discountDeliveryFee") + (num(shop, "deliveryType") == 1 ? num(shop, "platformDiscountDeliveryFee") : 0);
                charged = Math.max(0, fee - off);
                if (orderShops.size() > 0 && charged > 0) {
                    // shops after the first ride along ("顺路购") at the platform's reduced rate
                    charged = Math.max(0, (int) (addDeliveryDiscount * fee) - off);
                }
            }
            int discount = original - paid + reduction;
            JsonObject outShop = new JsonObject();
            for (String key : new String[]{"id", "shopName", "shopIcon", "shopBgPic", "phoneNum", "lat", "lng", "deliveryType"}) {
                outShop.add(key, shop.get(key));
            }
            outShop.add("commodityList", outItems);
            outShop.addProperty("commoditySumPrice", original);
            outShop.addProperty("packingMoneyTotal", pack);
            outShop.addProperty("discountSumMoney", discount);
            outShop.addProperty("deliveryMoney", charged);
            outShop.addProperty("sum", goods + pack + charged);
            outShop.addProperty("remarkDes", str(requestShop, "remarkDes"));
            outShop.addProperty("hasComment", 0);
            outShop.addProperty("orderStatus", 0);
            orderShops.add(outShop);
            if (hasText(str(requestShop, "remarkDes"))) {
                remarks.append(remarks.length() == 0 ? "" : "；").append(str(requestShop, "remarkDes"));
            }
            total += goods + pack + charged;
            packTotal += pack;
            deliveryTotal += charged;
            deliveryDiscountTotal += fee - charged;
            discountTotal += discount;
        }
        int platformDiscount = ordersOf(user.userId).isEmpty() ? Math.min(total, num(seed.getAsJsonObject("system"), "firstDiscount")) : 0;
        JsonObject o = new JsonObject();
        o.addProperty("orderId", orderId);
        o.addProperty("state", 7);
        o.addProperty("addressDes", (str(address, "address") + " " + (hasText(str(address, "houseNumber")) ? str(address, "houseNumber") : "")).trim());
        o.addProperty("orderDate", date);
        o.add("orderShopList", orderShops);
        o.addProperty("buyerDes", remarks.toString());
        o.addProperty("payType", num(body, "payType"));
        o.addProperty("deliveryType", pickUp ? 3 : num(orderShops.get(0).getAsJsonObject(), "deliveryType"));
        o.addProperty("sumPrice", total - platformDiscount);
        o.addProperty("commodityNum", count);
        o.addProperty("buyerLat", str(address, "lat"));
        o.addProperty("buyerLng", str(address, "lng"));
        o.addProperty("platformDiscountFee", platformDiscount);
        o.addProperty("packFee", packTotal);
        o.addProperty("deliveryFee", deliveryTotal);
        o.addProperty("discountFee", discountTotal + deliveryDiscountTotal);
        o.addProperty("totalDiscountDeliveryFee", deliveryDiscountTotal);
        o.addProperty("deliveryTime", num(body, "deliveryTime"));
        o.addProperty("sellerAcceptDate", 0L);
        o.addProperty("deliveryAcceptDate", 0L);
        Order order = new Order();
        order.userId = user.userId;
        order.entity = o;
        orders.add(order);
        return order;
    }

    private void changeState(Order order, int state, long time) {
        JsonObject o = order.entity;
        o.addProperty("state", state);
        boolean shopAccepted = Arrays.asList(1, 2, 3, 4, 11).contains(state);
        if (shopAccepted && o.get("sellerAcceptDate").getAsLong() == 0) {
            o.addProperty("sellerAcceptDate", time);
        }
        if (Arrays.asList(2, 3, 4).contains(state) && o.get("deliveryAcceptDate").getAsLong() == 0) {
            o.addProperty("deliveryAcceptDate", time);
        }
        if ((state == 2 || state == 3) && !o.has("deliveryDTO") && num(o, "deliveryType") == 1) {
            o.add("deliveryDTO", seed.getAsJsonArray("riders").get(0).deepCopy());
        }
        boolean first = true;
        for (JsonElement s : o.getAsJsonArray("orderShopList")) {
            // PART_TAKE_ORDER: the first shop has accepted, the others not yet
            s.getAsJsonObject().addProperty("orderStatus", shopAccepted || state == 8 && first ? 1 : 0);
            first = false;
        }
    }

    /** The delivery fee by the shop's tiers, the way the app's shop and confirm screens work it out. */
    private static int deliveryFee(JsonObject shop, int distance, int orderAmount) {
        boolean first = true;
        int fee = 0;
        for (Map.Entry<String, JsonElement> tier : shop.getAsJsonObject("deliveryMoneyList").entrySet()) {
            fee = tier.getValue().getAsInt();
            if (Integer.parseInt(tier.getKey()) * 1000 >= distance) {
                // within the nearest distance tier the order-price tiers may set the fee
                return first && orderAmount >= 0 ? lastTierAtOrBelow(shop.getAsJsonObject("orderPriceDeliveryMoneyList"), orderAmount, fee) : fee;
            }
            first = false;
        }
        return fee;
    }

    private static int lastTierAtOrBelow(JsonObject tiers, int amount, int otherwise) {
        int value = otherwise;
        for (Map.Entry<String, JsonElement> tier : tiers.entrySet()) {
            if (Integer.parseInt(tier.getKey()) > amount) {
                break;
            }
            value = tier.getValue().getAsInt();
        }
        return value;
    }

    /** The spec and option of a commodity's option id. */
    private static JsonObject[] option(JsonObject commodity, int optionId) {
        if (commodity.has("specs")) {
            for (JsonElement spec : commodity.getAsJsonArray("specs")) {
                for (JsonElement option : spec.getAsJsonObject().getAsJsonArray("optionList")) {
                    if (num(option.getAsJsonObject(), "id") == optionId) {
                        return new JsonObject[]{spec.getAsJsonObject(), option.getAsJsonObject()};
                    }
                }
            }
        }
        throw new Fail("商品规格不存在");
    }

    /** Open and closed shops within range of a place, nearest first, by type and keyword if given. */
    private List<JsonObject> shopsNear(String userId, String lat, String lng, int range, Integer shopType, String keyWord) {
        double[] at = coordinates(lat, lng);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject shop : shops.values()) {
            if (range > 0 && distance(shop, at) > range) {
                continue;
            }
            if (shopType != null && !shop.getAsJsonArray("shopTypeIds").contains(new JsonPrimitive(shopType))) {
                continue;
            }
            JsonArray matches = new JsonArray();
            if (keyWord != null) {
                for (JsonElement category : keyWord.isEmpty() ? new JsonArray() : commodityCategories(str(shop, "id"))) {
                    for (JsonElement c : category.getAsJsonObject().getAsJsonArray("commodityList")) {
                        if (str(c.getAsJsonObject(), "name").toLowerCase().contains(keyWord)) {
                            matches.add(c);
                        }
                    }
                }
                if (matches.size() == 0 && !str(shop, "shopName").toLowerCase().contains(keyWord)) {
                    continue;
                }
            }
            JsonObject entity = shopEntity(shop, userId, at);
            if (matches.size() > 0) {
                entity.add("commodityList", matches);
            }
            list.add(entity);
        }
        list.sort((a, b) -> num(a, "distance") - num(b, "distance"));
        return list;
    }

    /** A shop as ShopEntity, with its distance from a place and the delivery fee for it. */
    private JsonObject shopEntity(JsonObject shop, String userId, double[] at) {
        JsonObject entity = shop.deepCopy();
        SHOP_INTERNAL.forEach(entity::remove);
        int distance = distance(shop, at);
        entity.addProperty("distance", distance);
        entity.addProperty("deliveryMoney", deliveryFee(shop, distance, -1));
        entity.addProperty("isCollection", users.get(userId).collections.contains(str(shop, "id")));
        return entity;
    }

    private static int distance(JsonObject shop, double[] at) {
        double lat1 = Math.toRadians(Double.parseDouble(str(shop, "lat"))), lat2 = Math.toRadians(at[0]);
        double dLat = lat2 - lat1, dLng = Math.toRadians(at[1] - Double.parseDouble(str(shop, "lng")));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * 6378137 * Math.asin(Math.sqrt(h)));
    }

    private static double[] coordinates(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NullPointerException | NumberFormatException e) {
            throw new Fail("定位信息不正确");
        }
    }

    private static JsonObject page(List<JsonObject> all, int page, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10, from = Math.max(page - 1, 0) * size;
        JsonArray pageList = new JsonArray();
        all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())).forEach(pageList::add);
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", all.size());
        result.add("pageList", pageList);
        return result;
    }

    private JsonObject shop(String shopId) {
        JsonObject shop = shopId == null ? null : shops.get(shopId);
        if (shop == null) {
            throw new Fail("店铺不存在");
        }
        return shop;
    }

    private List<Order> ordersOf(String userId) {
        List<Order> list = new ArrayList<>();
        orders.stream().filter(o -> o.userId.equals(userId)).forEach(list::add);
        // an order left unpaid past the 15-minute payment window is closed, as the platform does
        long now = System.currentTimeMillis();
        for (Order order : list) {
            if (num(order.entity, "state") == 7 && order.entity.get("orderDate").getAsLong() < now - 15 * 60000L) {
                changeState(order, 10, now);
            }
        }
        return list;
    }

    private Order ownOrder(String userId, String orderId) {
        for (Order order : ordersOf(userId)) {
            if (str(order.entity, "orderId").equals(orderId)) {
                return order;
            }
        }
        throw new Fail("订单不存在");
    }

    private Order unpaidOrder(String userId, String orderId) {
        Order order = ownOrder(userId, orderId);
        if (num(order.entity, "state") != 7) {
            throw new Fail("订单不是待支付状态");
        }
        return order;
    }

    private JsonObject address(String userId, String addressId) {
        for (JsonObject address : users.get(userId).addresses) {
            if (str(address, "addressId").equals(addressId)) {
                return address;
            }
        }
        throw new Fail("收货地址不存在");
    }

    private static JsonObject addressFields(JsonObject body) {
        JsonObject address = new JsonObject();
        for (String key : new String[]{"userName", "phone", "address", "addressDes", "houseNumber", "lat", "lng"}) {
            if (body.has(key)) {
                address.add(key, body.get(key));
            }
        }
        if (!hasText(str(address, "userName")) || !hasText(str(address, "address"))) {
            throw new Fail("请填写联系人和地址");
        }
        checkPhone(str(address, "phone"));
        coordinates(str(address, "lat"), str(address, "lng"));
        return address;
    }

    private User newUser() {
        User user = new User();
        user.userId = "u" + nextId++;
        users.put(user.userId, user);
        return user;
    }

    private User userByPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    private User userByUnionId(String unionId) {
        return users.values().stream().filter(u -> unionId.equals(u.unionId)).findFirst().orElse(null);
    }

    /** UserInfo; a token only for a user with a phone, since WeChat-only users must bind one first. */
    private JsonObject userInfo(User user, boolean withToken) {
        JsonObject info = new JsonObject();
        info.addProperty("userId", user.userId);
        if (withToken) {
            String token = randomHex(16);
            tokens.put(token, user.userId);
            info.addProperty("token", token);
        }
        info.addProperty("name", user.name);
        info.addProperty("pic", user.pic);
        info.addProperty("unionId", user.unionId);
        info.addProperty("hasPhone", user.phone == null ? 0 : 1);
        info.addProperty("phone", user.phone);
        return info;
    }

    private void useCode(String purpose, String phone, String code) {
        checkPhone(phone);
        if (code == null || !code.equals(codes.get(purpose + ":" + phone))) {
            throw new Fail("验证码错误");
        }
        codes.remove(purpose + ":" + phone);
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
    }

    private String sign(Map<String, String> fields, boolean base64) {
        StringBuilder text = new StringBuilder();
        fields.forEach((k, v) -> text.append(text.length() == 0 ? "" : "&").append(k).append('=').append(v));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(str(seed.getAsJsonObject("pay"), "signKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8));
            if (base64) {
                return Base64.getEncoder().encodeToString(digest);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    private static boolean hasText(String s) {
        return s != null && !s.trim().isEmpty();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
