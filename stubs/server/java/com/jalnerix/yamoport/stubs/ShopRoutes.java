/*
 * Part of the stand-in for the shop's server (not served here): the catalogue (shoes, materials,
 * suppliers, categories, news, adverts, order fairs, from catalog.json) and each member's own data
 * (trolley of order-fair goods, orders, view history, system messages).
 * Lists page by start (a row offset) and limit, except app/shoes/enterprise/page/index, whose start
 * is a page number (0, 1, 2...).
 */
package com.jalnerix.yamoport.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalnerix.yamoport.stubs.Members.Member;
import com.jalnerix.yamoport.stubs.RestServer.Req;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static com.jalnerix.yamoport.stubs.Catalog.i;
import static com.jalnerix.yamoport.stubs.Catalog.s;
import static com.jalnerix.yamoport.stubs.RestServer.fail;
import static com.jalnerix.yamoport.stubs.RestServer.get;
import static com.jalnerix.yamoport.stubs.RestServer.obj;
import static com.jalnerix.yamoport.stubs.RestServer.ok;
import static com.jalnerix.yamoport.stubs.RestServer.okPage;
import static com.jalnerix.yamoport.stubs.RestServer.post;

final class ShopRoutes {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Random RANDOM = new Random();
    private static final Map<Integer, Bag> BAGS = new HashMap<>();
    private static int nextMessageId = 1;

    /** One member's own data. */
    private static final class Bag {
        /** order-fair goods ids, in the order added */
        final LinkedHashSet<Integer> trolley = new LinkedHashSet<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        /** {shoeId, time}, newest last */
        final List<Object[]> history = new ArrayList<>();
        /** {id, title, content, createDate, read} */
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    private ShopRoutes() {
    }

    private static Bag bag(Member m) {
        synchronized (BAGS) {
            Bag b = BAGS.get(m.getId());
            if (b == null) {
                b = new Bag();
                BAGS.put(m.getId(), b);
                for (Map<String, Object> n : Catalog.list("notices")) {
                    b.messages.add(message(s(n, "title"), s(n, "content"), s(n, "createDate")));
                }
            }
            return b;
        }
    }

    private static Map<String, Object> message(String title, String content, String date) {
        synchronized (BAGS) {
            return obj("id", nextMessageId++, "title", title, "content", content, "createDate", date, "read", false);
        }
    }

    /** Adds a system message for the member (app/msg/*). */
    static void notify(Member m, String title, String content) {
        Bag b = bag(m);
        synchronized (b) {
            b.messages.add(message(title, content, now()));
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** HTML from the data file: {base} becomes the stand-in's base URL. */
    static String html(String s) {
        return s.replace("{base}", RestServer.baseUrl());
    }

    static void register() {
        // ---- goods
        get("app/goods/shoes/page", false, r -> goodsPage(r, "shoes", "shoeCategories"));
        get("app/goods/material/page", false, r -> goodsPage(r, "materials", "materialCategories"));
        get("app/goods/shoes/get", false, ShopRoutes::shoeDetail);
        get("app/goods/material/get", false, ShopRoutes::materialDetail);
        get("app/goods/material/random", false, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : pick(Catalog.list("materials"), r.i("limit"))) {
                out.add(obj("id", i(g, "id"), "name", s(g, "name"), "image", first(g)));
            }
            return ok(out);
        });
        get("app/shoes/category/listAll", false, r -> ok(categories("shoeCategories")));
        get("app/material/category/listAll", false, r -> ok(categories("materialCategories")));

        // ---- suppliers
        get("app/shoes/enterprise/page", false, r -> supplierPage(r, "shoeSuppliers", "shoes"));
        get("app/material/enterprise/page", false, r -> supplierPage(r, "materialSuppliers", "materials"));
        get("app/shoes/enterprise/get", false, r -> shop(r, "shoeSuppliers", "shoes"));
        get("app/material/enterprise/get", false, r -> shop(r, "materialSuppliers", "materials"));
        get("app/shoes/enterprise/suppliers", false, r -> ok(Catalog.list("shoeSuppliers").size()));
        get("app/shoes/enterprise/page/index", false, ShopRoutes::supplierIndex);

        // ---- news, adverts, home
        get("app/news/info", false, r -> {
            Map<String, Object> n = Catalog.find("news", r.i("id"));
            return n == null ? fail("no such news") : ok(obj("title", s(n, "title"), "content", html(s(n, "content"))));
        });
        get("app/advertisement/page/data", false, r -> {
            Map<String, Object> sections = Catalog.o(Catalog.map("advertisements"), r.s("pageKey"));
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : sections.entrySet()) {
                List<Object> lines = new ArrayList<>();
                for (Object d : (List<?>) e.getValue()) {
                    lines.add(obj("data", d));
                }
                out.put(e.getKey(), obj("lines", lines));
            }
            return ok(out);
        });
        get("app/home/getHomeInformation", false, ShopRoutes::home);

        // ---- order fairs
        get("app/orderFairs/info", false, r -> {
            Map<String, Object> f = Catalog.find("orderFairs", r.i("id"));
            return f == null ? fail("no such order fair") : ok(fair(f));
        });
        get("app/orderFairs/goods/detail", false, ShopRoutes::fairGoodsDetail);

        // ---- trolley of order-fair goods
        post("app/collection/orderFairs/shoes/collect", true, r -> {
            int id = r.i("orderFairsShoesId");
            if (Catalog.find("orderFairGoods", id) == null) {
                return fail("no such order-fair goods");
            }
            Bag b = bag(r.member);
            synchronized (b) {
                if (!b.trolley.add(id)) {
                    return fail("already in your trolley");
                }
            }
            return ok("added to your trolley", null);
        });
        post("app/collection/orderFairs/shoes/unCollect", true, r -> {
            List<Integer> ids = ids(r.text());
            Bag b = bag(r.member);
            int removed = 0;
            synchronized (b) {
                for (Integer id : ids) {
                    if (b.trolley.remove(id)) {
                        removed++;
                    }
                }
            }
            return removed == 0 ? fail("not in your trolley") : ok("removed from your trolley", null);
        });
        get("app/collection/orderFairs/shoes/page", true, r -> {
            Bag b = bag(r.member);
            List<Object> items = new ArrayList<>();
            synchronized (b) {
                List<Integer> ids = new ArrayList<>(b.trolley);
                Collections.reverse(ids);
                for (Integer id : ids) {
                    Map<String, Object> g = Catalog.find("orderFairGoods", id);
                    items.add(obj("id", id, "goodsName", s(g, "goodsName"), "goodsImage", s(g, "goodsImage"),
                            "price", s(g, "price"), "moq", i(g, "moq")));
                }
            }
            return okPage(items, r.i("start"), r.i("limit"));
        });
        get("app/collection/orderFairs/shoes/count", true, r -> {
            Bag b = bag(r.member);
            synchronized (b) {
                return ok(b.trolley.size());
            }
        });

        // ---- orders
        post("app/orderMessage/create", true, ShopRoutes::createOrder);
        get("app/orderMessage/page", true, r -> {
            Bag b = bag(r.member);
            synchronized (b) {
                List<Map<String, Object>> all = new ArrayList<>(b.orders);
                Collections.reverse(all);
                return okPage(all, r.i("start"), r.i("limit"));
            }
        });
        get("app/orderMessage/count", true, r -> {
            Bag b = bag(r.member);
            synchronized (b) {
                return ok(b.orders.size());
            }
        });

        // ---- view history
        get("app/shoes/history/list", true, ShopRoutes::history);
        post("app/shoes/history/clear", true, r -> {
            Bag b = bag(r.member);
            synchronized (b) {
                b.history.clear();
            }
            return ok("history cleared", null);
        });

        // ---- system messages
        get("app/msg/page", true, r -> {
            Bag b = bag(r.member);
            synchronized (b) {
                List<Map<String, Object>> all = new ArrayList<>(b.messages);
                Collections.reverse(all);
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> m : all) {
                    items.add(new LinkedHashMap<>(m));
                }
                return okPage(items, r.i("start"), r.i("limit"));
            }
        });
        get("app/msg/unread", true, r -> {
            Bag b = bag(r.member);
            int n = 0;
            synchronized (b) {
                for (Map<String, Object> m : b.messages) {
                    if (!Boolean.TRUE.equals(m.get("read"))) {
                        n++;
                    }
                }
            }
            return ok(n);
        });
        post("app/msg/read", true, r -> {
            Bag b = bag(r.member);
            int id = r.i("id");
            synchronized (b) {
                for (Map<String, Object> m : b.messages) {
                    if (i(m, "id") == id) {
                        m.put("read", true);
                        return ok("read", null);
                    }
                }
            }
            return fail("no such message");
        });
    }

    // ------------------------------------------------------------------ goods

    /** The goods whose name or category holds the words (all goods when none). */
    private static Object goodsPage(Req r, String list, String categories) {
        String words = r.s("name");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> g : Catalog.list(list)) {
            if (matches(words, s(g, "name"), categoryName(categories, i(g, "categoryId")))) {
                items.add(shoeCard(g));
            }
        }
        return okPage(items, r.i("start"), r.i("limit"));
    }

    /** RecommendBean / ShoesListBean item: {id, name, image, minPrice}. */
    private static Map<String, Object> shoeCard(Map<String, Object> g) {
        return obj("id", i(g, "id"), "name", s(g, "name"), "image", first(g), "minPrice", g.get("minPrice"));
    }

    private static Object shoeDetail(Req r) {
        Map<String, Object> g = Catalog.find("shoes", r.i("id"));
        if (g == null) {
            return fail("no such shoe");
        }
        if (r.member != null) {
            Bag b = bag(r.member);
            synchronized (b) {
                b.history.removeIf(h -> (Integer) h[0] == i(g, "id"));
                b.history.add(new Object[]{i(g, "id"), LocalDateTime.now()});
            }
        }
        Map<String, Object> sup = Catalog.find("shoeSuppliers", i(g, "supplierId"));
        List<Object> specs = new ArrayList<>();
        for (Object o : Catalog.l(g, "specs")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> sp = (Map<String, Object>) o;
            specs.add(obj("color", s(sp, "color"), "image", s(sp, "image"), "size", s(sp, "size")));
        }
        return ok(obj("name", s(g, "name"), "images", images(g), "minPrice", g.get("minPrice"),
                "maxPrice", g.get("maxPrice"), "detail", html(s(g, "detail")), "specList", specs,
                "attributeList", attributes(g),
                "enterprise", obj("id", i(sup, "id"), "name", s(sup, "name"), "logo", s(sup, "logo"),
                        "memberId", i(sup, "memberId"), "categoryName", s(sup, "categoryName")),
                "recommendList", related("shoes", g)));
    }

    private static Object materialDetail(Req r) {
        Map<String, Object> g = Catalog.find("materials", r.i("id"));
        if (g == null) {
            return fail("no such material");
        }
        Map<String, Object> sup = Catalog.find("materialSuppliers", i(g, "supplierId"));
        List<Object> specs = new ArrayList<>();
        for (Object o : Catalog.l(g, "specs")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> sp = (Map<String, Object>) o;
            specs.add(obj("color", s(sp, "color"), "image", s(sp, "image"), "size", s(sp, "size"),
                    "price", sp.get("price")));
        }
        return ok(obj("name", s(g, "name"), "image", images(g), "minPrice", g.get("minPrice"),
                "maxPrice", g.get("maxPrice"), "detail", html(s(g, "detail")), "specList", specs,
                "attribute", attributes(g),
                "company_view", obj("id", i(sup, "id"), "name", s(sup, "name"), "logo", s(sup, "logo"),
                        "memberId", i(sup, "memberId")),
                "recommendList", related("materials", g)));
    }

    private static List<Object> attributes(Map<String, Object> g) {
        List<Object> out = new ArrayList<>();
        for (Object o : Catalog.l(g, "attributes")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> a = (Map<String, Object>) o;
            out.add(obj("name", s(a, "name"), "value", s(a, "value")));
        }
        return out;
    }

    /** Up to 6 other goods: the same category first. */
    private static List<Object> related(String list, Map<String, Object> g) {
        List<Map<String, Object>> same = new ArrayList<>();
        List<Map<String, Object>> other = new ArrayList<>();
        for (Map<String, Object> x : Catalog.list(list)) {
            if (i(x, "id") != i(g, "id")) {
                (i(x, "categoryId") == i(g, "categoryId") ? same : other).add(x);
            }
        }
        same.addAll(other);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : same.subList(0, Math.min(6, same.size()))) {
            out.add(shoeCard(x));
        }
        return out;
    }

    private static List<Object> categories(String name) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : Catalog.list(name)) {
            out.add(obj("name", s(c, "name")));
        }
        return out;
    }

    private static String categoryName(String categories, int id) {
        for (Map<String, Object> c : Catalog.list(categories)) {
            if (i(c, "id") == id) {
                return s(c, "name");
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ suppliers

    private static Object supplierPage(Req r, String list, String goods) {
        String words = r.s("name");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> sup : Catalog.list(list)) {
            if (matches(words, s(sup, "name"), s(sup, "categoryName"))) {
                items.add(obj("id", i(sup, "id"), "name", s(sup, "name"), "logo", s(sup, "logo"),
                        "categoryName", s(sup, "categoryName"), "goods", goodsOf(goods, i(sup, "id"), 3)));
            }
        }
        return okPage(items, r.i("start"), r.i("limit"));
    }

    /** SupplierDetailBean / MatterialMallDetailBean: the shop with all its goods. */
    private static Object shop(Req r, String list, String goods) {
        Map<String, Object> sup = Catalog.find(list, r.i("id"));
        if (sup == null) {
            return fail("no such supplier");
        }
        return ok(obj("name", s(sup, "name"), "logo", s(sup, "logo"),
                "categoryName", s(sup, "categoryName"), "introduction", s(sup, "introduction"),
                "goods", goodsOf(goods, i(sup, "id"), 0)));
    }

    /** HomeRecommendSupplierBean: page "start" (0, 1, 2...) of "limit" shoe suppliers with prodLimit goods each. */
    private static Object supplierIndex(Req r) {
        int limit = r.i("limit");
        int prod = r.i("prodLimit");
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> sup : Catalog.list("shoeSuppliers")) {
            List<Object> goods = new ArrayList<>();
            for (Object o : goodsOf("shoes", i(sup, "id"), prod)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> c = (Map<String, Object>) o;
                goods.add(obj("id", c.get("id"), "name", c.get("name"), "image", c.get("image")));
            }
            all.add(obj("id", i(sup, "id"), "memberId", i(sup, "memberId"), "name", s(sup, "name"), "logo", s(sup, "logo"),
                    "appBackground", s(sup, "appBackground"), "introduction", s(sup, "introduction"),
                    "address", s(sup, "address"), "goods", goods));
        }
        return okPage(all, r.i("start") * limit, limit);
    }

    /** The supplier's goods as cards (all when max is 0). */
    private static List<Object> goodsOf(String list, int supplierId, int max) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : Catalog.list(list)) {
            if (i(g, "supplierId") == supplierId && (max <= 0 || out.size() < max)) {
                out.add(shoeCard(g));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ home

    private static Object home(Req r) {
        List<Object> news = new ArrayList<>();
        for (Map<String, Object> n : newest(Catalog.list("news"))) {
            if (news.size() < 5) {
                news.add(obj("id", i(n, "id"), "title", s(n, "title")));
            }
        }
        List<Object> goods = new ArrayList<>();
        for (Map<String, Object> g : Catalog.list("shoes")) {
            if (Catalog.b(g, "hot")) {
                goods.add(obj("id", i(g, "id"), "name", s(g, "name"), "image", first(g), "price", g.get("minPrice")));
            }
        }
        List<Object> fair = new ArrayList<>();
        for (Map<String, Object> g : underwayGoods()) {
            if (fair.size() < 6) {
                Map<String, Object> c = fairCard(g, r.member);
                fair.add(obj("id", c.get("id"), "goodsName", c.get("goodsName"), "goodsImage", c.get("goodsImage"),
                        "favoriteStatus", c.get("favoriteStatus"), "inStock", c.get("inStock")));
            }
        }
        return ok(obj("newsInformation", obj("items", news), "goodsList", goods, "orderFairsGoodsList", fair));
    }

    // ------------------------------------------------------------------ order fairs

    private static Map<String, Object> fair(Map<String, Object> f) {
        return obj("name", s(f, "name"), "poster", s(f, "poster"), "startTime", s(f, "startTime"),
                "endTime", s(f, "endTime"), "address", s(f, "address"), "introduction", s(f, "introduction"));
    }

    /** The goods of the fairs under way. */
    private static List<Map<String, Object>> underwayGoods() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : Catalog.list("orderFairGoods")) {
            Map<String, Object> f = Catalog.find("orderFairs", i(g, "orderFairId"));
            if (f != null && "underway".equals(s(f, "status"))) {
                out.add(g);
            }
        }
        return out;
    }

    private static boolean inTrolley(Member m, int id) {
        if (m == null) {
            return false;
        }
        Bag b = bag(m);
        synchronized (b) {
            return b.trolley.contains(id);
        }
    }

    /** An order-fair goods card: {id, goodsName, goodsImage, price, moq, inStock, favoriteStatus}. */
    private static Map<String, Object> fairCard(Map<String, Object> g, Member m) {
        return obj("id", i(g, "id"), "goodsName", s(g, "goodsName"), "goodsImage", s(g, "goodsImage"), "price", s(g, "price"),
                "moq", i(g, "moq"), "inStock", Catalog.b(g, "inStock"), "favoriteStatus", inTrolley(m, i(g, "id")));
    }

    private static Object fairGoodsDetail(Req r) {
        // The detail shows the member's trolley state: a session the server no longer knows is
        // answered as expired (401), as the app's presenter expects.
        if (r.token != null && r.member == null) {
            return RestServer.needLogin();
        }
        Map<String, Object> g = Catalog.find("orderFairGoods", r.i("id"));
        if (g == null) {
            return fail("no such order-fair goods");
        }
        Map<String, Object> sup = Catalog.find("shoeSuppliers", i(g, "supplierId"));
        List<Object> specs = new ArrayList<>();
        for (Object o : Catalog.l(g, "specList")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> sp = (Map<String, Object>) o;
            specs.add(obj("color", s(sp, "color"), "image", s(sp, "image")));
        }
        List<Object> recommend = new ArrayList<>();
        for (Map<String, Object> x : Catalog.list("orderFairGoods")) {
            if (i(x, "id") != i(g, "id") && i(x, "orderFairId") == i(g, "orderFairId") && recommend.size() < 6) {
                recommend.add(obj("id", i(x, "id"), "goodsName", s(x, "goodsName"), "goodsImage", s(x, "goodsImage"),
                        "price", s(x, "price"), "favoriteStatus", inTrolley(r.member, i(x, "id"))));
            }
        }
        Map<String, Object> out = fairCard(g, r.member);
        out.put("enterprise", obj("id", i(sup, "id"), "memberId", i(sup, "memberId"), "name", s(sup, "name"),
                "introduction", s(sup, "introduction"), "address", s(sup, "address"), "logo", s(sup, "logo")));
        out.put("specList", specs);
        out.put("recommend", recommend);
        return ok(out);
    }

    // ------------------------------------------------------------------ orders

    /** Creates one order per supplier from trolley goods (a JSON list of their ids) and takes them out. */
    private static Object createOrder(Req r) {
        List<Integer> ids = ids(r.text());
        Bag b = bag(r.member);
        Map<Integer, List<Object>> bySupplier = new LinkedHashMap<>();
        synchronized (b) {
            for (Integer id : ids) {
                if (!b.trolley.contains(id)) {
                    return fail("goods " + id + " is not in your trolley");
                }
            }
            for (Integer id : ids) {
                Map<String, Object> g = Catalog.find("orderFairGoods", id);
                bySupplier.computeIfAbsent(i(g, "supplierId"), k -> new ArrayList<>()).add(obj("goodsName", s(g, "goodsName"),
                        "goodsImage", s(g, "goodsImage"), "price", s(g, "price")));
            }
            for (Map.Entry<Integer, List<Object>> e : bySupplier.entrySet()) {
                Map<String, Object> sup = Catalog.find("shoeSuppliers", e.getKey());
                b.orders.add(obj("createTime", now(),
                        "supplier", obj("id", i(sup, "id"), "memberId", i(sup, "memberId"), "name", s(sup, "name")),
                        "goods", e.getValue()));
            }
            b.trolley.removeAll(ids);
        }
        for (Map.Entry<Integer, List<Object>> e : bySupplier.entrySet()) {
            Map<String, Object> sup = Catalog.find("shoeSuppliers", e.getKey());
            notify(r.member, "Order placed", "Your order of " + e.getValue().size() + " goods was sent to the maker: " + s(sup, "name"));
            Member maker = Members.byId(i(sup, "memberId"));
            if (maker != null) {
                notify(maker, "New order", r.member.getNickname() + " ordered " + e.getValue().size() + " of your goods.");
            }
        }
        return ok("order created", null);
    }

    // ------------------------------------------------------------------ history

    private static Object history(Req r) {
        Bag b = bag(r.member);
        List<Object[]> entries;
        synchronized (b) {
            entries = new ArrayList<>(b.history);
        }
        Collections.reverse(entries);
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Object[] h : entries) {
            Map<String, Object> g = Catalog.find("shoes", (Integer) h[0]);
            String day = ((LocalDateTime) h[1]).toLocalDate().toString();
            days.computeIfAbsent(day, k -> new ArrayList<>()).add(obj("name", s(g, "name"), "image", first(g),
                    "minPrice", g.get("minPrice")));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : days.entrySet()) {
            out.add(obj("date", e.getKey(), "items", e.getValue()));
        }
        return ok(out);
    }

    // ------------------------------------------------------------------ helpers

    private static boolean matches(String words, String... fields) {
        if (words.isEmpty()) {
            return true;
        }
        String w = words.toLowerCase(Locale.ROOT);
        for (String f : fields) {
            if (f.toLowerCase(Locale.ROOT).contains(w)) {
                return true;
            }
        }
        return false;
    }

    /** The ids in a JSON body, an array of numbers: [1,2]. */
    static List<Integer> ids(String json) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
            out.add(e.getAsInt());
        }
        return out;
    }

    /** Up to n distinct random entries. */
    private static List<Map<String, Object>> pick(List<Map<String, Object>> all, int n) {
        List<Map<String, Object>> copy = new ArrayList<>(all);
        synchronized (RANDOM) {
            Collections.shuffle(copy, RANDOM);
        }
        return copy.subList(0, Math.min(n, copy.size()));
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> list) {
        List<Map<String, Object>> copy = new ArrayList<>(list);
        copy.sort((a, b) -> s(b, "createDate").compareTo(s(a, "createDate")));
        return copy;
    }

    /** The goods' images as one comma-separated string of relative paths. */
    private static String images(Map<String, Object> g) {
        List<String> out = new ArrayList<>();
        for (Object o : Catalog.l(g, "images")) {
            out.add(String.valueOf(o));
        }
        return String.join(",", out);
    }

    private static String first(Map<String, Object> g) {
        List<Object> l = Catalog.l(g, "images");
        return l.isEmpty() ? "" : String.valueOf(l.get(0));
    }
}
