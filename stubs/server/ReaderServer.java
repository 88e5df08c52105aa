package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's own server (backend replacement; its paths are listed in README.md): answers every
 * path the app calls in the {code, msg, data} envelope, computed from the Store's state and the
 * request, and serves the welfare/agreement/withdraw pages, chapter files, covers and the APK.
 * Usage: java server.ReaderServer PORT [DATA_FILE]
 */
public class ReaderServer {

    public static final String DEFAULT_DATA = "stubs/server/data.json";
    private static final String COVER_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAYAAAAICAIAAABVpBlvAAAAEUlEQVR4nGPoWnICDTEMBiEA6A1eIWXtysEAAAAASUVORK5CYII=";
    private static final int MESSAGES_PER_PAGE = 3;
    private static final int RECORDS_PER_PAGE = 10;

    /** An answer with a non-zero code. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final String dataFile;
    private final String base;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    public volatile Store store;

    public ReaderServer(int port, String dataFile) throws Exception {
        this.dataFile = dataFile;
        this.base = "http://localhost:" + port;
        this.store = new Store(dataFile);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "reader-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        ReaderServer server = start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("server listening on " + server.base);
    }

    public static ReaderServer start(int port, String dataFile) throws Exception {
        ReaderServer server = new ReaderServer(port, dataFile);
        server.http.start();
        return server;
    }

    public HttpServer getHttpServer() {
        return http;
    }

    /** Back to the data file's state: no users, nothing recorded. */
    public void reset() throws Exception {
        store = new Store(dataFile);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Store s = store;
        s.seen.add(ex.getRequestMethod() + " " + path + " " + body);
        try {
            if (path.startsWith("/page/")) {
                String html;
                synchronized (s) {
                    html = page(s, path, ex.getRequestURI().getRawQuery(), body);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                file(s, ex, path);
            } else {
                Req req = new Req(s, body, ex.getRequestHeaders().getFirst("uid"));
                Object data;
                synchronized (s) {
                    data = route(s, path, req);
                }
                envelope(ex, 0, "ok", data);
            }
        } catch (Fail f) {
            envelope(ex, f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            envelope(ex, 400, "bad request: " + e.getMessage(), null);
        }
    }

    private void envelope(HttpExchange ex, int code, String msg, Object data) throws IOException {
        JsonObject obj = new JsonObject();
        obj.addProperty("code", code);
        obj.addProperty("msg", msg);
        obj.add("data", gson.toJsonTree(data));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(obj).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The request: JSON body fields and the uid header. */
    static class Req {
        final Store s;
        final JsonObject json;
        final String headerUid;

        Req(Store s, String body, String headerUid) {
            this.s = s;
            JsonElement el = body.trim().isEmpty() ? null : JsonParser.parseString(body);
            this.json = el != null && el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
            this.headerUid = headerUid;
        }

        String str(String... keys) {
            for (String key : keys) {
                JsonElement el = json.get(key);
                if (el != null && !el.isJsonNull() && el.isJsonPrimitive() && !el.getAsString().isEmpty()) {
                    return el.getAsString();
                }
            }
            return null;
        }

        String need(String... keys) {
            String v = str(keys);
            if (v == null) throw new Fail(400, "missing " + keys[0]);
            return v;
        }

        long num(String... keys) {
            try {
                return Long.parseLong(need(keys).trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "invalid " + keys[0]);
            }
        }

        /** The signed-in user, or null for a guest; a wrong token fails with 302. */
        Store.User user() {
            String uid = str("uid");
            if (uid == null) uid = headerUid;
            if (uid == null || uid.isEmpty()) return null;
            Store.User u;
            try {
                u = s.user(Integer.parseInt(uid.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
            String token = str("token");
            if (u != null && token != null && !token.equals(u.token)) {
                throw new Fail(302, "登录已失效，请重新登录");
            }
            return u;
        }

        Store.User needUser() {
            Store.User u = user();
            if (u == null) throw new Fail(300, "请先登录");
            return u;
        }

        Store.Book book() {
            Store.Book b = s.book((int) num("book_id", "bookId"));
            if (b == null) throw new Fail(404, "书籍不存在");
            return b;
        }

        int order(Store.Book b) {
            int order = b.order(num("chapter_id", "chapterId"));
            if (order < 0) throw new Fail(404, "章节不存在");
            return order;
        }

        int page() {
            String p = str("page_num");
            return p == null ? 1 : Math.max(1, Integer.parseInt(p.trim()));
        }
    }

    private Object route(Store s, String path, Req r) {
        switch (path) {
            case "/settingggds/version-update": {
                r.user();
                if (compareVersion(r.need("ver"), s.latestVersion) >= 0) return null;
                return map("version", s.latestVersion, "content", s.data.version_content,
                        "down_url", apkUrl(s), "force_update", s.forceUpdate ? 1 : 0, "status", s.forceUpdate ? 1 : 2);
            }
            case "/service/hello":
                r.user();
                return map();
            case "/channel/daily-report": {
                String date = Store.today();
                s.dailyReports.add(r.str("channel") + " " + date);
                return map("date", date);
            }
            case "/user/sync-device": {
                String device = r.need("device_id");
                Store.User u = r.user();
                if (u != null) {
                    if (!u.devices.contains(device)) u.devices.add(device);
                } else if (!s.devices.contains(device)) {
                    s.devices.add(device);
                }
                return map();
            }
            case "/userggds/fixed-yongjin": {
                Store.User u = r.needUser();
                return map("xieyi", u.claimed ? "Y" : "N", "yongjin", s.featureText("fixed_yongjin"));
            }
            case "/bookggds/hot-book": {
                String key = r.headerUid == null ? "" : r.headerUid;
                int call = s.hotCalls.merge(key, 1, Integer::sum) - 1;
                List<Store.Book> all = new ArrayList<>(s.books.values());
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    list.add(hotBook(s, all.get((call * 3 + i) % all.size())));
                }
                return list;
            }
            case "/bookggds/receive-book": {
                Store.User u = r.needUser();
                if (u.claimed) throw new Fail(1, "红包已领取");
                JsonElement ids = r.json.get("book_id");
                if (ids == null || !ids.isJsonArray()) throw new Fail(400, "missing book_id");
                List<Store.Book> books = new ArrayList<>();
                for (JsonElement id : ids.getAsJsonArray()) {
                    Store.Book b = s.book(id.getAsInt());
                    if (b == null) throw new Fail(404, "书籍不存在");
                    books.add(b);
                }
                double amount = Double.parseDouble(s.featureText("fixed_yongjin"));
                for (Store.Book b : books) {
                    u.claimedBooks.add(b.id);
                    amount += b.down_price;
                }
                u.claimed = true;
                u.cash = Store.cents(u.cash + amount);
                return map("tixianUrl", withdrawUrl(u), "num", u.cash);
            }
            case "/book/info": {
                Store.Book b = r.book();
                Store.User u = r.user();
                Long current = u == null ? null : u.readingRecord.get(b.id);
                return map("book", map("book_id", b.id, "name", b.name, "cover", b.cover(base), "author", b.author,
                        "description", b.description, "total_chapters", b.chapters, "free_chapters", b.free_chapters,
                        "chapter_price", s.feature("chapter_price"),
                        "is_collect", u != null && u.shelf.contains(b.id) ? 1 : 0,
                        "current_chapter_id", current == null ? 0 : current));
            }
            case "/chapter/down-option": {
                Store.Book b = s.book((int) r.num("book_id"));
                List<Object> options = new ArrayList<>();
                if (b != null) {
                    Store.User u = r.user();
                    int start = r.str("chapter_id") == null ? 0 : r.order(b);
                    List<Integer> ends = new ArrayList<>();
                    for (int span : new int[]{b.chapters, 20, 50}) {
                        int end = Math.min(start + span, b.chapters) - 1;
                        if (ends.contains(end)) continue;
                        ends.add(end);
                        int toPay = unpaid(b, u, start, end).size();
                        String label = span != b.chapters ? "后" + span + "章" : start == 0 ? "全本下载" : "从本章下载至最后";
                        options.add(map("label", label,
                                "tag", toPay == 0 ? "免费" : toPay * s.feature("chapter_price") + "书币",
                                "s_chapter", b.chapterId(start), "down_num", end - start + 1,
                                "file_name", b.name + "_" + (start + 1) + "-" + (end + 1),
                                "start_order", start + 1, "end_order", end + 1));
                    }
                }
                return map("down_option", options);
            }
            case "/chapter/down-url": {
                Store.Book b = r.book();
                int start = r.order(b);
                int end = rangeEnd(b, start, r);
                if (!unpaid(b, r.user(), start, end).isEmpty()) throw new Fail(701, "含付费章节，请购买后下载");
                return map("file_url", base + "/files/chapters/" + b.id + "/" + (start + 1) + "-" + (end + 1) + ".json");
            }
            case "/userggds/withdrawal-red": {
                Store.User u = r.needUser();
                return map("is_band", u.bound ? "Y" : "N", "num", u.cash, "tixianUrl", withdrawUrl(u));
            }
            case "/userggds/fuli-url":
                return base + "/page/welfare";
            case "/userggds/xieyi-url":
                return base + "/page/agreement";
            case "/userggds/read-num": {
                Store.User u = r.needUser();
                long today = Store.today().equals(u.today) ? u.todayWords : 0;
                return map("todayNum", today / 10000f, "totalNum", u.totalWords / 10000f);
            }
            case "/userggds/real-time-update": {
                Store.User u = r.needUser();
                Store.Book b = r.book();
                int order = r.order(b);
                s.addReading(u, b.text(order).length());
                u.readingRecord.put(b.id, b.chapterId(order));
                return map("today_words", u.todayWords, "total_words", u.totalWords);
            }
            case "/userggds/if-agreement":
                return r.needUser().agreed ? "Y" : "N";
            case "/userggds/give-yongjin":
                return s.featureText("give_yongjin");
            case "/userggds/add-yongjin": {
                Store.User u = r.needUser();
                u.cash = Store.cents(u.cash + Double.parseDouble(r.need("yongjin")));
                u.agreed = "Y".equals(r.str("xieyi"));
                return map("num", u.cash);
            }
            case "/bookggds/load-show": {
                Store.User u = r.needUser();
                Store.Book b = r.book();
                boolean agreed = u.agreed || "Y".equals(u.bookXieyi.get(b.id));
                return map("xieyi", agreed ? "Y" : "N", "yongjin", s.featureText("give_yongjin"));
            }
            case "/bookggds/load-submit": {
                Store.User u = r.needUser();
                u.bookXieyi.put(r.book().id, "Y".equals(r.str("xieyi")) ? "Y" : "N");
                return map();
            }
            case "/user/new-message": {
                Store.User u = r.needUser();
                int page = r.page();
                int n = s.data.messages.size();
                List<Object> list = new ArrayList<>();
                for (int i = (page - 1) * MESSAGES_PER_PAGE; i < Math.min(n, page * MESSAGES_PER_PAGE); i++) {
                    int index = n - 1 - i;
                    Store.Message m = s.data.messages.get(index);
                    list.add(map("id", index + 1, "title", m.title, "content", m.content, "created_at", m.created_at,
                            "is_read", u.readMessages.contains(index) ? 1 : 0));
                    u.readMessages.add(index);
                }
                return map("list", list, "current_page", page, "total_page", pages(n, MESSAGES_PER_PAGE));
            }
            case "/novel/share-novel":
                r.user();
                return map("title", "书城", "desc", "好书免费读，快来一起看", "url", apkUrl(s));
            case "/user/one-tap-login": {
                String token = r.need("token");
                if (!token.startsWith("onetap:") || token.length() <= "onetap:".length()) {
                    throw new Fail(400, "一键登录失败");
                }
                boolean isNew = s.users.values().stream().noneMatch(x -> token.substring(7).equals(x.number));
                Store.User u = s.signIn(token.substring(7));
                return map("uid", String.valueOf(u.uid), "user_token", u.token, "nickname", u.nickname, "is_new", isNew ? 1 : 0);
            }
            case "/user/center":
                return center(s, r.user());
            case "/service/start-settings": {
                r.user();
                String version = r.str("version");
                int status = version == null || compareVersion(version, s.latestVersion) >= 0 ? 0 : s.forceUpdate ? 1 : 2;
                Store.Book first = s.books.values().iterator().next();
                return map("version_update", map("status", status, "version", s.latestVersion,
                                "msg", s.data.version_content, "url", apkUrl(s)),
                        "start_page", map("skip_type", 1, "image", first.cover(base), "title", first.name,
                                "content", String.valueOf(first.id), "ad_android_key", ""),
                        "currency_unit", "书币");
            }
            case "/chapter/catalog": {
                Store.Book b = r.book();
                Store.User u = r.user();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < b.chapters; i++) {
                    list.add(map("chapter_id", b.chapterId(i), "book_id", b.id, "chapter_title", b.title(i),
                            "display_order", i, "is_vip", b.paid(i) ? 1 : 0,
                            "is_preview", u != null && u.owns(b, i) || !b.paid(i) ? 0 : 1,
                            "price", b.paid(i) ? s.feature("chapter_price") : 0, "words", b.text(i).length(),
                            "update_time", updateTime(i),
                            "last_chapter", i > 0 ? b.chapterId(i - 1) : 0,
                            "next_chapter", i + 1 < b.chapters ? b.chapterId(i + 1) : 0));
                }
                return map("book_id", b.id, "total_chapters", b.chapters, "chapter_list", list);
            }
            case "/chapter/text": {
                Store.Book b = r.book();
                int order = r.order(b);
                if (!unpaid(b, r.user(), order, order).isEmpty()) throw new Fail(701, "本章为付费章节，请购买");
                return chapterContent(b, order);
            }
            case "/book/add-shelf": {
                Store.User u = r.needUser();
                Store.Book b = r.book();
                if (!u.shelf.contains(b.id)) u.shelf.add(b.id);
                return map("book_id", b.id, "shelf", u.shelf);
            }
            case "/chapter/buy-price": {
                Store.Book b = r.book();
                Store.User u = r.user();
                int start = r.order(b);
                int end = rangeEnd(b, start, r);
                int toPay = unpaid(b, u, start, end).size();
                int price = s.feature("chapter_price");
                return map("chapter_count", end - start + 1, "pay_count", toPay, "price", price,
                        "total_price", toPay * price, "balance", u == null ? 0 : u.gold, "unit", "书币");
            }
            case "/chapter/buy": {
                Store.User u = r.needUser();
                Store.Book b = r.book();
                int start = r.order(b);
                List<Long> toPay = unpaid(b, u, start, rangeEnd(b, start, r));
                int total = toPay.size() * s.feature("chapter_price");
                if (u.gold < total) throw new Fail(802, "余额不足");
                if (total > 0) {
                    s.addGold(u, -total, "购买章节", b.name + " " + toPay.size() + "章");
                    u.bought.addAll(toPay);
                }
                return map("bought", toPay, "total_price", total, "balance", u.gold);
            }
            case "/advert/video-reward": {
                Store.User u = r.needUser();
                int reward = s.feature("ad_reward");
                s.addGold(u, reward, "观看视频奖励", r.str("position"));
                return map("title", "+" + reward + "书币", "reward", reward, "balance", u.gold);
            }
            case "/user/gold-records": {
                Store.User u = r.needUser();
                int page = r.page();
                int n = u.goldRecords.size();
                List<Store.GoldRecord> list = new ArrayList<>();
                for (int i = (page - 1) * RECORDS_PER_PAGE; i < Math.min(n, page * RECORDS_PER_PAGE); i++) {
                    list.add(u.goldRecords.get(i));
                }
                return map("list", list, "current_page", page, "total_page", pages(n, RECORDS_PER_PAGE));
            }
            default:
                throw new Fail(404, "unknown path " + path);
        }
    }

    private static int pages(int n, int perPage) {
        return Math.max(1, (n + perPage - 1) / perPage);
    }

    private static String updateTime(int order) {
        return java.time.LocalDate.of(2026, 11, 1).plusDays(order) + " 08:00";
    }

    private static int rangeEnd(Store.Book b, int start, Req r) {
        long num = r.num("num");
        if (num <= 0) throw new Fail(400, "invalid num");
        return (int) Math.min(start + num, b.chapters) - 1;
    }

    /** Ids of the paid chapters in start..end (display orders) that the user does not own. */
    private static List<Long> unpaid(Store.Book b, Store.User u, int start, int end) {
        List<Long> ids = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            if (b.paid(i) && (u == null || !u.owns(b, i))) ids.add(b.chapterId(i));
        }
        return ids;
    }

    private Map<String, Object> chapterContent(Store.Book b, int order) {
        String text = b.text(order);
        return map("chapter_id", b.chapterId(order), "content", text, "words", text.length(), "update_time", updateTime(order));
    }

    private Map<String, Object> hotBook(Store s, Store.Book b) {
        int words = 0;
        for (int i = 0; i < b.chapters; i++) words += b.text(i).length();
        return map("id", b.id, "name", b.name, "cover", b.cover(base), "author", b.author, "description", b.description,
                "down_price", b.down_price, "total_chapters", b.chapters, "free_chapters", b.free_chapters,
                "chapter_price", s.feature("chapter_price"), "total_words", words);
    }

    private Map<String, Object> center(Store s, Store.User u) {
        long minutes = u == null ? 0 : u.totalWords / 500;
        List<Object> assets = new ArrayList<>();
        assets.add(map("title", "书币", "value", String.valueOf(u == null ? 0 : u.gold), "action", "wallet"));
        assets.add(map("title", "余额", "value", String.format("%.2f", u == null ? 0 : u.cash), "action", "withdraw"));
        assets.add(map("title", "阅读时长", "value", String.valueOf(minutes), "action", "readTime"));
        int unread = u == null ? 0 : s.data.messages.size() - u.readMessages.size();
        List<Object> panel = new ArrayList<>();
        panel.add(List.of(row("我的钱包", u == null ? "" : u.gold + "书币", "wallet"),
                row("提现", u == null ? "" : String.format("¥%.2f", u.cash), "withdraw")));
        panel.add(List.of(row("下载管理", "", "download"), row("阅读历史", "", "history")));
        panel.add(List.of(row("意见反馈", "", "feedback"), row("关于我们", "", "service"), row("设置", "", "setting")));
        return map("uid", u == null ? "" : String.valueOf(u.uid), "user_token", u == null ? null : u.token,
                "nickname", u == null ? "" : u.nickname, "avatar", "", "mobile", u == null ? "" : u.number,
                "unit", "书币", "coin_unit", "书币", "is_vip", 0, "unread_message_num", unread,
                "asset_items", assets, "panel_list", panel);
    }

    private static Map<String, Object> row(String title, String desc, String action) {
        return map("icon", "", "title", title, "desc", desc, "title_color", "#333333", "desc_color", "#999999",
                "action", action, "content", "", "is_click", 1);
    }

    private String apkUrl(Store s) {
        return base + "/files/app-" + s.latestVersion + ".apk";
    }

    private String withdrawUrl(Store.User u) {
        return base + "/page/withdraw?uid=" + u.uid;
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static Map<String, String> form(String query) {
        Map<String, String> m = new LinkedHashMap<>();
        if (query == null) return m;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private String page(Store s, String path, String query, String body) {
        switch (path) {
            case "/page/welfare":
                return html("福利中心", "<ul><li>每日阅读满一万字，领取阅读奖励</li>"
                        + "<li>观看视频，每次奖励" + s.feature("ad_reward") + "书币</li>"
                        + "<li>下载推荐书籍，领取" + s.featureText("fixed_yongjin") + "元返现红包</li></ul>");
            case "/page/agreement":
                return html("用户协议", "<p>下载推荐书籍并阅读，即同意参加返现活动：返现金额计入账户余额，"
                        + "绑定提现账户后可申请提现，单次不少于" + s.feature("withdraw_min") + "元。</p>");
            case "/page/withdraw": {
                Map<String, String> f = form(body.isEmpty() ? query : body);
                Store.User u = f.containsKey("uid") ? s.user(Integer.parseInt(f.get("uid"))) : null;
                if (u == null) return html("提现", "<p>请先登录</p>");
                String account = f.get("account");
                if (account != null && !account.trim().isEmpty()) {
                    u.bound = true;
                    u.account = account.trim();
                }
                return html("提现", "<p>账户余额：" + String.format("%.2f", u.cash) + "元</p>"
                        + (u.bound ? "<p>提现账户：" + u.account + "</p>"
                        : "<form method=\"post\" action=\"/page/withdraw\"><input type=\"hidden\" name=\"uid\" value=\"" + u.uid
                        + "\"><input name=\"account\" placeholder=\"提现账户\"><button type=\"submit\">绑定</button></form>"));
            }
            default:
                throw new Fail(404, "unknown page " + path);
        }
    }

    private void file(Store s, HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/files/cover/")) {
            send(ex, 200, "image/png", Base64.getDecoder().decode(COVER_PNG));
        } else if (path.equals("/files/app-" + s.latestVersion + ".apk")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(s.latestVersion.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            send(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray());
        } else if (path.startsWith("/files/chapters/") && path.endsWith(".json")) {
            String[] parts = path.substring("/files/chapters/".length(), path.length() - 5).split("[/-]");
            Store.Book b = parts.length == 3 ? s.book(Integer.parseInt(parts[0])) : null;
            if (b == null) throw new Fail(404, "书籍不存在");
            int start = Integer.parseInt(parts[1]) - 1, end = Integer.parseInt(parts[2]) - 1;
            if (start < 0 || end < start || end >= b.chapters) throw new Fail(404, "章节不存在");
            JsonArray arr = new JsonArray();
            for (int i = start; i <= end; i++) {
                arr.add(gson.toJsonTree(chapterContent(b, i)));
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(arr).getBytes(StandardCharsets.UTF_8));
        } else {
            throw new Fail(404, "unknown file " + path);
        }
    }
}
