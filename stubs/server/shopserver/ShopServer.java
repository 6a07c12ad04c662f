// Stand-in for the shop's back-end servers (the AppShop-v1 API and the comment service),
// used by tests and the start command. Serves a JSON data file (see sample-data.json) over HTTP;
// only the JDK HttpServer and Gson are used. Usage: java shopserver.ShopServer DATA_FILE [PORT]
package shopserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    static final String API = "/AppShop-v1/api/", CMT = "/appComment/comment/", COOKIE = "JJSESSION";
    static final int PAGE_SIZE = 20;
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** "D", "D-n" (n days ago) or "D+n", optionally followed by a time. */
    static final Pattern REL_DATE = Pattern.compile("D(?:([-+])(\\d+))?( \\d{2}:\\d{2}(?::\\d{2})?)?");
    static final String[] STATUS = {"未支付", "已支付", "商家已接单", "配送员已接单", "配送员已取货", "配送中", "已送达",
            "已完成", "已评价", "用户取消", "商家拒单", "超时取消", "申请退款", "退款中", "退款被拒", "已退款", "已关闭", "异常订单", "新订单"};
    static final Set<Integer> NO_INCOME = Set.of(0, 9, 10, 11, 15, 16);

    interface Route { Object run(Req q); }

    /** Ends a request with success:false and the given description. */
    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg, null, false, false); }
    }

    private final JsonObject data;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Object lock = new Object();

    // ---------------------------------------------------------------- public API

    public static ShopServer start(int port, Path dataFile) {
        try {
            return start(port, JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ShopServer start(int port, JsonObject data) {
        try {
            return new ShopServer(port, resolveDates(data.deepCopy()).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String address() { return "127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: java shopserver.ShopServer DATA_FILE [PORT]");
            System.exit(2);
        }
        ShopServer s = start(args.length > 1 ? Integer.parseInt(args[1]) : 8080, Path.of(args[0]));
        System.out.println(s.address());
    }

    private ShopServer(int port, JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        apiRoutes();
        commentRoutes();
        http.start();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One request: parameters (query string + form body), raw body, Host, session shop. */
    class Req {
        final Map<String, String> params = new HashMap<>();
        final HttpExchange ex;
        final String body, host;
        final JsonObject shop;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h != null ? h : address();
            parse(ex.getRequestURI().getRawQuery());
            if (!ex.getRequestURI().getPath().equals(CMT + "mrc")) parse(body);
            shop = sessions.get(cookie(ex.getRequestHeaders().getFirst("Cookie")));
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8);
                params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }

        private String cookie(String header) {
            if (header != null) for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1];
            }
            return "";
        }

        /** A parameter, null when missing or empty. */
        String s(String k) {
            String v = params.get(k);
            return v == null || v.isBlank() ? null : v.trim();
        }

        /** A number parameter; def (if not null) when missing; 参数错误 when missing or not a number. */
        int num(String k, Integer def) {
            String v = s(k);
            if (v == null && def != null) return def;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Fail("参数错误");
            }
        }

        int in(String k, Integer def, int min, int max) {
            int v = num(k, def);
            if (v < min || v > max) throw new Fail("参数错误");
            return v;
        }

        int page(String k) { return in(k, 1, 1, Integer.MAX_VALUE); }

        /** A required "yyyy-MM-dd" parameter. */
        String day(String k) {
            try {
                return LocalDate.parse(Objects.requireNonNull(s(k))).toString();
            } catch (RuntimeException e) {
                throw new Fail("参数错误");
            }
        }

        /** Image path -> absolute URL on this server. */
        String url(String path) {
            return path == null || path.startsWith("http") ? path : "http://" + host + path;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Route route = routes.get(path);
            if (route == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            Req q = new Req(ex);
            JsonObject res = new JsonObject();
            String json;
            synchronized (lock) {
                try {
                    if (path.startsWith(API) && !path.startsWith(API + "login/") && q.shop == null) throw new Fail("请先登录");
                    Object d = route.run(q);
                    res.addProperty("success", true);
                    res.addProperty("description", "");
                    res.add("data", d instanceof JsonElement e ? e : GSON.toJsonTree(d));
                } catch (Fail f) {
                    res.addProperty("success", false);
                    res.addProperty("description", f.getMessage());
                    res.add("data", JsonNull.INSTANCE);
                }
                json = GSON.toJson(res);
            }
            byte[] b = json.getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private void api(String path, Route r) { routes.put(API + path, r); }

    private void cmt(String path, Route r) { routes.put(CMT + path, r); }

    // ---------------------------------------------------------------- JSON helpers

    /** Replaces relative dates ("D", "D-n", "D-n HH:mm:ss") by absolute ones, in place. */
    static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolveDates(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL_DATE.matcher(e.getAsString());
            if (m.matches()) {
                long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2)) * (m.group(1).equals("-") ? -1 : 1);
                return new JsonPrimitive(LocalDate.now().plusDays(n) + (m.group(3) == null ? "" : m.group(3)));
            }
        }
        return e;
    }

    /** Builds an object from key/value pairs; values may be JsonElements, numbers, strings, booleans or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double dbl(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static int integer(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The array under k, created (empty) when absent. */
    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) o.add(k, e = new JsonArray());
        return e.getAsJsonArray();
    }

    static Stream<JsonObject> objs(JsonObject o, String k) {
        return arr(o, k).asList().stream().map(JsonElement::getAsJsonObject);
    }

    static JsonObject find(Stream<JsonObject> s, String key, String value, String err) {
        return s.filter(o -> Objects.equals(str(o, key), value)).findFirst().orElseThrow(() -> new Fail(err));
    }

    static JsonArray page(Stream<? extends JsonElement> s, int page) {
        JsonArray a = new JsonArray();
        s.skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).forEach(a::add);
        return a;
    }

    static <T> Comparator<T> newestFirst(java.util.function.Function<T, String> date) {
        return Comparator.comparing(date, Comparator.nullsFirst(Comparator.<String>naturalOrder())).reversed();
    }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    static String day(String dateTime) { return dateTime == null ? "" : dateTime.substring(0, Math.min(10, dateTime.length())); }

    static boolean inRange(String dateTime, String from, String to) {
        String d = day(dateTime);
        return from.compareTo(d) <= 0 && d.compareTo(to) <= 0;
    }

    static String now() { return LocalDateTime.now().format(DT); }

    static JsonObject stat(int cnt, double total, double income) {
        return obj("cnt", cnt, "totalPrice", money(total), "income", money(income));
    }

    Stream<JsonObject> shops() { return objs(data, "shops"); }

    // ---------------------------------------------------------------- orders

    static double priceGood(JsonObject o) {
        return r2(objs(o, "goods").mapToDouble(g -> dbl(g, "goodPrice") * integer(g, "goodCount")).sum());
    }

    static double priceTotal(JsonObject o) {
        return r2(priceGood(o) + dbl(o, "pricePackage") + dbl(o, "priceSend") - dbl(o, "priceFavor"));
    }

    static double orderIncome(JsonObject shop, JsonObject o) {
        if (NO_INCOME.contains(integer(o, "status"))) return 0;
        return r2((priceGood(o) + dbl(o, "pricePackage") - dbl(o, "priceFavor")) * (100 - dbl(shop, "returnRate")) / 100);
    }

    /** Status category of the `status` parameter. */
    static boolean inCategory(int cat, JsonObject o) {
        int s = integer(o, "status");
        return switch (cat) {
            case 1 -> s == 7 || s == 8;
            case 2 -> s == 15;
            case 3 -> s >= 1 && s <= 6;
            case 4 -> s == 18;
            case 5 -> (s == 7 || s == 8) && str(o, "settleId") == null;
            default -> true;
        };
    }

    static Stream<JsonObject> orders(JsonObject shop) {
        return objs(shop, "orders").sorted(newestFirst(o -> str(o, "addDate")));
    }

    static JsonObject order(Req q, JsonObject o, boolean listForm) {
        int id = integer(o, "id"), st = integer(o, "status"), refund = integer(o, "refundReason");
        double pack = dbl(o, "pricePackage"), total = priceTotal(o);
        String add = str(o, "addDate");
        JsonArray goods = new JsonArray();
        objs(o, "goods").forEach(g -> goods.add(obj("id", id * 100 + goods.size() + 1, "orderId", id, "orderNum", o.get("num"),
                "goodName", g.get("goodName"), "goodCount", g.get("goodCount"), "goodPrice", g.get("goodPrice"))));
        return obj("id", id, "num", o.get("num"), "status", st, "strStatus", STATUS[st], "addDate", add,
                "strAddDate", add.substring(0, 16), "payMethod", integer(o, "payMethod"),
                "strPayMethod", integer(o, "payMethod") == 2 ? "货到付款" : "在线支付",
                "toName", o.get("toName"), "toPhone", o.get("toPhone"), "toAddress", o.get("toAddress"), "goods", goods,
                "priceGood", priceGood(o), "pricePackage", pack, "packagecharge", listForm ? (Object) pack : money(pack),
                "priceSend", dbl(o, "priceSend"), "priceFavor", dbl(o, "priceFavor"), "favorType", integer(o, "favorType"),
                "priceTotal", total, "priceActual", total, "income", money(orderIncome(q.shop, o)),
                "senderName", o.get("senderName"), "senderPhone", o.get("senderPhone"),
                "refundReason", listForm ? (Object) String.valueOf(refund) : refund, "blame", o.get("blame"),
                "remark", o.get("remark"), "cancelReason", o.get("cancelReason"));
    }

    JsonObject findOrder(Req q, String key, String value) {
        return find(objs(q.shop, "orders"), key, value, "订单不存在");
    }

    // ---------------------------------------------------------------- quick-pays

    static JsonObject quickPay(JsonObject p) {
        int real = integer(p, "realPayPrice"), discount = integer(p, "discountPrice");
        return obj("quickPayOrderId", integer(p, "quickPayOrderId"), "orderNum", p.get("orderNum"), "createDate", p.get("createDate"),
                "quickPayOrderType", integer(p, "quickPayOrderType"), "realPayPrice", String.valueOf(real),
                "income", money(dbl(p, "income")), "totalPrice", real + discount, "discountPrice", discount);
    }

    static Stream<JsonObject> quickPays(Req q) {
        String from = q.day("from"), to = q.day("to");
        Integer type = q.s("type") == null ? null : q.in("type", null, 1, 2);
        return objs(q.shop, "quickPays").filter(p -> inRange(str(p, "createDate"), from, to)
                && (type == null || integer(p, "quickPayOrderType") == type)).sorted(newestFirst(p -> str(p, "createDate")));
    }

    // ---------------------------------------------------------------- settlement items

    /** An order (type 1), group-buy coupon (type 2) or quick-pay (type 3) as seen by settlement. */
    record Item(JsonObject src, String id, String num, String date, double income, double total, String blame, boolean settleable) {
        boolean settled() { return str(src, "settleId") != null; }

        JsonObject row() {
            return obj("id", id, "num", num, "addDate", date, "income", money(income), "priceTotal", total, "blame", blame);
        }
    }

    static List<Item> items(JsonObject shop, int type) {
        List<Item> l = new ArrayList<>();
        if (type == 1) objs(shop, "orders").forEach(o -> l.add(new Item(o, str(o, "id"), str(o, "num"), str(o, "addDate"),
                orderIncome(shop, o), priceTotal(o), str(o, "blame"), inCategory(1, o))));
        else if (type == 2) objs(shop, "groupons").flatMap(g -> objs(g, "coupons")).forEach(c -> l.add(new Item(c,
                str(c, "grouponCouponId"), str(c, "couponCode"), str(c, "updateDate"), dbl(c, "income"),
                integer(c, "price") / 100.0, null, integer(c, "couponCodeUseType") == 8)));
        else objs(shop, "quickPays").forEach(p -> l.add(new Item(p, str(p, "quickPayOrderId"), str(p, "orderNum"),
                str(p, "createDate"), dbl(p, "income"), integer(p, "realPayPrice") / 100.0, null, integer(p, "quickPayOrderType") == 2)));
        l.sort(newestFirst(Item::date));
        return l;
    }

    /** Settleable, unsettled items of a type, optionally limited to a day range (from == null: all). */
    static List<Item> unsettled(JsonObject shop, int type, String from, String to) {
        return items(shop, type).stream().filter(i -> i.settleable() && !i.settled()
                && (from == null || inRange(i.date(), from, to))).toList();
    }

    static JsonArray rows(List<Item> items, int page) {
        return page(items.stream().map(Item::row), page);
    }

    static JsonObject findSettlement(Req q) {
        return find(objs(q.shop, "settlements"), "id", String.valueOf(q.num("id", null)), "结算单不存在");
    }

    // ---------------------------------------------------------------- group-buys

    static Stream<JsonObject> coupons(JsonObject shop) {
        return objs(shop, "groupons").flatMap(g -> objs(g, "coupons"));
    }

    static JsonObject grouponOf(JsonObject shop, JsonObject coupon) {
        return objs(shop, "groupons").filter(g -> arr(g, "coupons").contains(coupon)).findFirst().orElseThrow();
    }

    static JsonObject grouponBean(Req q, JsonObject g, boolean withDates) {
        JsonObject b = obj("grouponInfoId", integer(g, "grouponInfoId"), "title", g.get("title"), "url", q.url(str(g, "url")));
        if (withDates) {
            b.add("grouponBeginDate", g.get("grouponBeginDate"));
            b.add("grouponEndDate", g.get("grouponEndDate"));
        }
        return b;
    }

    // ---------------------------------------------------------------- comments

    JsonObject commentShop(Req q) {
        return find(shops(), "id", String.valueOf(q.num("shopId", null)), "店铺不存在");
    }

    JsonObject findComment(String id) {
        return find(shops().flatMap(s -> objs(s, "comments")), "id", id, "评论不存在");
    }

    static JsonObject reply(Req q, JsonObject c, JsonObject r) {
        String t = str(r, "time"), time = t == null ? null : t.substring(0, Math.min(16, t.length()));
        return obj("id", r.get("id"), "commentId", c.get("id"), "content", r.get("content"), "userName", r.get("userName"),
                "userType", r.get("userType"), "userNum", r.get("userNum"), "userId", r.get("userId"),
                "userAvatar", q.url(str(r, "userAvatar")), "time", time, "dateFormat", time);
    }

    static Stream<JsonObject> replies(JsonObject c) {
        return objs(c, "replies").sorted(Comparator.comparing(r -> String.valueOf(str(r, "time"))));
    }

    static JsonObject comment(Req q, JsonObject c) {
        JsonArray images = new JsonArray(), reps = new JsonArray();
        arr(c, "images").forEach(i -> images.add(q.url(i.getAsString())));
        replies(c).forEach(r -> reps.add(reply(q, c, r)));
        return obj("id", c.get("id"), "type", integer(c, "type"), "content", c.get("content"), "userName", c.get("userName"),
                "userId", c.get("userId"), "userAvatar", q.url(str(c, "userAvatar")), "date", c.get("date"),
                "score", integer(c, "score"), "images", images, "replies", reps, "tags", c.get("tags"),
                "isReport", str(c, "isReport") == null ? "0" : str(c, "isReport"));
    }

    static Predicate<JsonObject> scoreState(int state) {
        return c -> {
            int s = integer(c, "score");
            return state == 0 || state == 1 && s >= 8 || state == 2 && s >= 4 && s <= 7 || state == 3 && s <= 3;
        };
    }

    // ---------------------------------------------------------------- AppShop-v1 routes

    private void apiRoutes() {
        api("login/login.do", q -> {
            String account = q.s("account"), password = q.s("password");
            JsonObject shop = shops().filter(s -> account != null && account.equals(str(s, "account"))
                    && password != null && password.equals(str(s, "password"))).findFirst().orElseThrow(() -> new Fail("账号或密码错误"));
            String sid = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, shop);
            q.ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
            return obj("nowDateStr", now());
        });
        api("login/show.do", q -> {
            JsonObject s = q.shop;
            if (s == null) throw new Fail("未登录");
            return obj("id", s.get("id"), "name", s.get("name"), "accountName", s.get("accountName"), "accountNo", s.get("accountNo"),
                    "cooperation", integer(s, "cooperation"), "returnRate", dbl(s, "returnRate"),
                    "iconServerUrl", "http://" + q.host, "iconPathUrl", s.get("iconPathUrl"));
        });

        // takeout orders
        api("shop/order/listOrder.do", q -> {
            int cat = q.in("status", null, 0, 4), page = q.page("page");
            String date = q.s("date") == null ? null : q.day("date");
            return page(orders(q.shop).filter(o -> inCategory(cat, o) && (date == null || day(str(o, "addDate")).equals(date)))
                    .map(o -> order(q, o, true)), page);
        });
        api("shop/order/statOrder.do", q -> {
            int cat = q.in("status", null, 0, 5);
            String from = q.day("from"), to = q.day("to");
            List<JsonObject> l = objs(q.shop, "orders").filter(o -> inCategory(cat, o) && inRange(str(o, "addDate"), from, to)).toList();
            return stat(l.size(), l.stream().mapToDouble(ShopServer::priceTotal).sum(),
                    l.stream().mapToDouble(o -> orderIncome(q.shop, o)).sum());
        });
        api("shop/order/getOrder.do", q -> {
            if (q.s("id") != null) return order(q, findOrder(q, "id", String.valueOf(q.num("id", null))), false);
            if (q.s("num") != null) return order(q, findOrder(q, "num", q.s("num")), false);
            throw new Fail("参数错误");
        });
        api("shop/order/shopDealOrder.do", q -> {
            int id = q.num("orderId", null), accept = q.in("acceptFlag", null, 0, 1);
            JsonObject o = findOrder(q, "id", String.valueOf(id));
            if (integer(o, "status") != 18) throw new Fail("订单已处理");
            if (accept == 1) {
                o.addProperty("status", 2);
            } else {
                String reason = q.s("rejectReason");
                if (reason == null) throw new Fail("请选择拒单原因");
                o.addProperty("status", 10);
                o.addProperty("cancelReason", reason);
            }
            return null;
        });
        api("shop/order/listFavor", q -> arr(findOrder(q, "id", String.valueOf(q.num("orderId", null))), "favors"));

        // quick-pay
        api("quickpay/stat.do", q -> {
            List<JsonObject> l = quickPays(q).toList();
            return stat(l.size(), l.stream().mapToDouble(p -> integer(p, "realPayPrice") / 100.0).sum(),
                    l.stream().mapToDouble(p -> dbl(p, "income")).sum());
        });
        api("quickpay/list.do", q -> page(quickPays(q).map(ShopServer::quickPay), q.page("page")));
        api("quickpay/find.do", q -> quickPay(find(objs(q.shop, "quickPays"), "quickPayOrderId",
                String.valueOf(q.num("orderId", null)), "订单不存在")));

        // settlements
        api("settle/getSettleDate.do", q -> {
            List<Item> l = unsettled(q.shop, q.in("type", null, 1, 3), null, null);
            if (l.isEmpty()) throw new Fail("暂无可结算订单");
            return obj("from", day(l.get(l.size() - 1).date()), "to", day(l.get(0).date()));
        });
        api("settle/listOrder", q -> {
            int type = q.num("type", 1);
            if (type != 1 && type != 5) throw new Fail("参数错误");
            return rows(unsettled(q.shop, type == 1 ? 1 : 3, q.day("from"), q.day("to")), q.page("page"));
        });
        api("settle/listGrouponCoupon.do", q -> rows(unsettled(q.shop, 2, q.day("from"), q.day("to")), q.page("page")));
        api("groupon/financeStat.do", q -> {
            String from = q.day("from"), to = q.day("to");
            int type = q.num("type", null);
            List<Item> l = items(q.shop, 2).stream().filter(i -> !i.settled() && inRange(i.date(), from, to)
                    && integer(i.src(), "couponCodeUseType") == type).toList();
            return stat(l.size(), l.stream().mapToDouble(Item::total).sum(), l.stream().mapToDouble(Item::income).sum());
        });
        api("settle/addSettle.do", q -> {
            String from = q.day("from"), to = q.day("to");
            int type = q.in("type", null, 1, 3);
            List<Item> l = unsettled(q.shop, type, from, to);
            if (l.isEmpty()) throw new Fail("没有订单不能结算");
            JsonArray all = arr(q.shop, "settlements");
            int id = objs(q.shop, "settlements").mapToInt(s -> integer(s, "id")).max().orElse(0) + 1;
            int cycleId = objs(q.shop, "settlements").flatMap(s -> objs(s, "cycles")).mapToInt(c -> integer(c, "id")).max().orElse(0) + 1;
            double total = r2(l.stream().mapToDouble(Item::total).sum()), income = r2(l.stream().mapToDouble(Item::income).sum());
            JsonArray cycles = new JsonArray();
            cycles.add(obj("id", cycleId, "addDate", now(), "status", 1));
            all.add(obj("id", id, "type", type, "from", from, "to", to, "createDatetime", now(), "orderCnt", l.size(),
                    "totalAmount", total, "shopIncome", income, "platformFee", r2(total - income), "status", 1, "cycles", cycles));
            l.forEach(i -> i.src().addProperty("settleId", id));
            return id;
        });
        api("settle/listSettle.do", q -> page(objs(q.shop, "settlements")
                .sorted(ShopServer.<JsonObject>newestFirst(s -> str(s, "createDatetime")).thenComparing(s -> -integer(s, "id")))
                .map(s -> obj("id", integer(s, "id"), "date", day(str(s, "createDatetime")), "from", s.get("from"), "to", s.get("to"),
                        "income", dbl(s, "shopIncome"), "status", str(s, "status"), "type", str(s, "type"))), q.page("page")));
        api("settle/getTotalIncome.do", q -> r2(objs(q.shop, "settlements").mapToDouble(s -> dbl(s, "shopIncome")).sum()));
        api("settle/getSettle.do", q -> {
            JsonObject s = findSettlement(q);
            return obj("id", integer(s, "id"), "beginDate", str(s, "from") + " 00:00:00", "endDate", str(s, "to") + " 23:59:59",
                    "createDatetime", s.get("createDatetime"), "orderCnt", integer(s, "orderCnt"), "totalAmount", dbl(s, "totalAmount"),
                    "shopIncome", dbl(s, "shopIncome"), "platformFee", dbl(s, "platformFee"), "refundAmount", 0, "refundCnt", 0,
                    "status", integer(s, "status"), "type", integer(s, "type"), "shopId", q.shop.get("id"));
        });
        api("settle/getSettleCycle.do", q -> {
            JsonObject s = findSettlement(q);
            JsonArray a = new JsonArray();
            objs(s, "cycles").forEach(c -> a.add(obj("id", integer(c, "id"), "settleId", integer(s, "id"), "addDate", c.get("addDate"),
                    "status", integer(c, "status"), "shopIncome", dbl(s, "shopIncome"))));
            return a;
        });
        api("settle/listSettleOrder.do", q -> {
            String from = q.day("from"), to = q.day("to");
            int type = q.in("type", null, 1, 3);
            return rows(items(q.shop, type).stream().filter(i -> i.settled() && inRange(i.date(), from, to)).toList(), q.page("page"));
        });

        // group-buys
        api("groupon/find.do", q -> {
            JsonObject c = find(coupons(q.shop), "couponCode", q.s("code"), "券码不存在"), g = grouponOf(q.shop, c);
            return obj("couponCode", c.get("couponCode"), "couponCodeUseType", integer(c, "couponCodeUseType"),
                    "createDate", c.get("createDate"), "updateDate", c.get("updateDate"), "price", String.valueOf(integer(c, "price")),
                    "orderNum", c.get("orderNum"), "grouponCouponId", integer(c, "grouponCouponId"),
                    "grouponInfoId", integer(g, "grouponInfoId"), "grouponBean", grouponBean(q, g, true));
        });
        api("groupon/list.do", q -> {
            JsonArray a = new JsonArray();
            objs(q.shop, "groupons").forEach(g -> {
                JsonObject o = grouponBean(q, g, true);
                o.addProperty("price", integer(g, "price"));
                o.addProperty("rawPrice", integer(g, "rawPrice"));
                String[] names = {"usedCount", "unusedCount", "refundCount"};
                int[] states = {8, 2, 4};
                for (int i = 0; i < 3; i++) {
                    int state = states[i];
                    long n = objs(g, "coupons").filter(c -> integer(c, "couponCodeUseType") == state).count();
                    if (n > 0) o.addProperty(names[i], String.valueOf(n));
                }
                a.add(o);
            });
            return a;
        });
        api("groupon/listCoupon.do", q -> {
            JsonObject g = find(objs(q.shop, "groupons"), "grouponInfoId", String.valueOf(q.num("grouponInfoId", null)), "团购不存在");
            JsonArray a = new JsonArray();
            objs(g, "coupons").sorted(newestFirst(c -> str(c, "createDate"))).forEach(c -> a.add(obj(
                    "grouponCouponId", integer(c, "grouponCouponId"), "couponCode", c.get("couponCode"),
                    "couponCodeUseType", integer(c, "couponCodeUseType"), "createDate", c.get("createDate"),
                    "updateDate", c.get("updateDate"), "price", integer(c, "price"), "orderNum", c.get("orderNum"),
                    "grouponInfoId", integer(g, "grouponInfoId"), "grouponBean", grouponBean(q, g, false))));
            return a;
        });
    }

    // ---------------------------------------------------------------- comment service routes

    private void commentRoutes() {
        cmt("list", q -> {
            JsonObject shop = commentShop(q);
            int state = q.in("state", null, 0, 3), type = q.in("type", null, 0, 3), imageOnly = q.in("imageOnly", null, 0, 1);
            int page = q.page("currentPage");
            return page(objs(shop, "comments").filter(scoreState(state))
                    .filter(c -> type == 0 || integer(c, "type") == type)
                    .filter(c -> imageOnly == 0 || !arr(c, "images").isEmpty())
                    .sorted(newestFirst(c -> str(c, "date"))).map(c -> comment(q, c)), page);
        });
        cmt("count", q -> {
            List<JsonObject> l = objs(commentShop(q), "comments").toList();
            double avg = l.stream().mapToInt(c -> integer(c, "score")).average().orElse(0) / 2;
            return obj("allCount", String.valueOf(l.size()),
                    "goodCount", String.valueOf(l.stream().filter(scoreState(1)).count()),
                    "midCount", String.valueOf(l.stream().filter(scoreState(2)).count()),
                    "badCount", String.valueOf(l.stream().filter(scoreState(3)).count()),
                    "avgCount", String.format(Locale.ROOT, "%.1f", avg));
        });
        cmt("report", q -> {
            findComment(q.s("commentId")).addProperty("isReport", "1");
            return null;
        });
        cmt("mrc", q -> {
            JsonObject b;
            try {
                b = JsonParser.parseString(q.body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail("参数错误");
            }
            String content = str(b, "content");
            if (content == null || content.isBlank()) throw new Fail("请输入回复内容");
            JsonObject c = findComment(str(b, "commentId"));
            long id = shops().flatMap(s -> objs(s, "comments")).flatMap(x -> objs(x, "replies")).map(r -> str(r, "id"))
                    .filter(s -> s != null && s.matches("\\d{1,18}")).mapToLong(Long::parseLong).max().orElse(0) + 1;
            arr(c, "replies").add(obj("id", String.valueOf(id), "content", content, "userName", b.get("userName"),
                    "userType", b.get("userType"), "userNum", b.get("userNum"), "userId", b.get("userId"),
                    "userAvatar", b.get("userAvatar"), "time", now()));
            return String.valueOf(id);
        });
        cmt("getReply", q -> {
            String id = q.s("commentReplyId");
            return shops().flatMap(s -> objs(s, "comments")).flatMap(c -> objs(c, "replies")
                    .filter(r -> Objects.equals(str(r, "id"), id)).map(r -> reply(q, c, r)))
                    .findFirst().orElseThrow(() -> new Fail("回复不存在"));
        });
        cmt("crl", q -> {
            JsonObject c = findComment(q.s("cId"));
            return page(replies(c).map(r -> reply(q, c, r)), q.page("currentPage"));
        });
    }
}
