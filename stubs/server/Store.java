package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.FileReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's own server (backend replacement): the in-memory state behind ReaderServer.
 * Books and messages come from the data file; users, shelves, reading records, agreements,
 * purchases, balances and devices are kept here until reset.
 */
public class Store {

    public static class Book {
        public int id;
        public String name;
        public String author;
        public String description;
        public int chapters;
        public int free_chapters;
        public double down_price;
        public String[] seeds;

        public long chapterId(int order) {
            return id * 1000L + order + 1;
        }

        /** display_order (0-based) of a chapter id of this book, or -1. */
        public int order(long chapterId) {
            long order = chapterId - id * 1000L - 1;
            return order >= 0 && order < chapters ? (int) order : -1;
        }

        public boolean paid(int order) {
            return order >= free_chapters;
        }

        public String title(int order) {
            return "第" + (order + 1) + "章 " + seeds[order % seeds.length].split("[，。]")[0];
        }

        /** Chapter text built from the book's seed sentences. */
        public String text(int order) {
            StringBuilder sb = new StringBuilder();
            for (int p = 0; p < 6; p++) {
                sb.append("\u3000\u3000");
                for (int s = 0; s < 3; s++) {
                    sb.append(seeds[(order + p * 2 + s) % seeds.length]);
                }
                sb.append('\n');
            }
            return sb.toString();
        }

        public String cover(String base) {
            return base + "/files/cover/" + id + ".png";
        }
    }

    public static class GoldRecord {
        public String title;
        public String detail;
        public String value;
        public String created_at;
    }

    public static class User {
        public int uid;
        public String token;
        public String number;
        public String nickname;
        public int gold;
        public double cash;
        public boolean agreed;
        public boolean claimed;
        public boolean bound;
        public String account;
        public long todayWords;
        public long totalWords;
        public String today = "";
        public final List<Integer> shelf = new ArrayList<>();
        public final Set<Long> bought = new HashSet<>();
        public final Set<Integer> claimedBooks = new HashSet<>();
        public final Map<Integer, String> bookXieyi = new HashMap<>();
        public final Map<Integer, Long> readingRecord = new HashMap<>();
        public final Set<Integer> readMessages = new HashSet<>();
        public final List<String> devices = new ArrayList<>();
        public final List<GoldRecord> goldRecords = new ArrayList<>();

        public boolean owns(Book book, int order) {
            return !book.paid(order) || claimedBooks.contains(book.id) || bought.contains(book.chapterId(order));
        }
    }

    public static class Message {
        public String title;
        public String content;
        public String created_at;
    }

    public static class Data {
        public String latest_version;
        public String version_content;
        public int force_update;
        public JsonObject features;
        public List<Book> books;
        public List<Message> messages;
    }

    public final Data data;
    public final Map<Integer, Book> books = new LinkedHashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> hotCalls = new HashMap<>();
    /** "METHOD path body" of every request received, in order. */
    public final List<String> seen = new CopyOnWriteArrayList<>();
    public final List<String> devices = new ArrayList<>();
    public final List<String> dailyReports = new ArrayList<>();
    public String latestVersion;
    public boolean forceUpdate;
    private int nextUid = 10001;
    private int signIns;

    public Store(String dataFile) throws Exception {
        try (Reader reader = new FileReader(dataFile, java.nio.charset.StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        for (Book book : data.books) {
            books.put(book.id, book);
        }
        latestVersion = data.latest_version;
        forceUpdate = data.force_update == 1;
    }

    public int feature(String name) {
        return data.features.get(name).getAsInt();
    }

    public String featureText(String name) {
        return data.features.get(name).getAsString();
    }

    public Book book(int id) {
        return books.get(id);
    }

    public User user(int uid) {
        return users.get(uid);
    }

    public static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Finds the user of a one-tap number, or creates one with the new-user gold. */
    public synchronized User signIn(String number) {
        for (User user : users.values()) {
            if (user.number.equals(number)) {
                user.token = "tk" + user.uid + "-" + (++signIns);
                return user;
            }
        }
        User user = new User();
        user.uid = nextUid++;
        user.number = number;
        user.token = "tk" + user.uid + "-" + (++signIns);
        user.nickname = "书友" + user.uid;
        addGold(user, feature("new_user_gold"), "新用户奖励", "注册赠送");
        users.put(user.uid, user);
        return user;
    }

    public void addGold(User user, int amount, String title, String detail) {
        user.gold += amount;
        GoldRecord record = new GoldRecord();
        record.title = title;
        record.detail = detail;
        record.value = (amount >= 0 ? "+" : "") + amount;
        record.created_at = now();
        user.goldRecords.add(0, record);
    }

    /** Adds the words of one read chapter to today's and the total reading. */
    public void addReading(User user, int words) {
        if (!today().equals(user.today)) {
            user.today = today();
            user.todayWords = 0;
        }
        user.todayWords += words;
        user.totalWords += words;
    }
}
