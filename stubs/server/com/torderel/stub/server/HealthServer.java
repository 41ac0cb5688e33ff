// Stand-in for the app's REST servers (BuildConfig.URL_SSO, URL_BASE_REST, URL_SERVICE): every
// endpoint of api/I*.java under its base path, answering HTTP 200 with {errcode, errmsg, data},
// from an in-memory store seeded by health-seed.json (class path). Pictures named in the seed are
// served as solid PNGs under /files/. It also stands in for Qiniu's storage: POST / with an upload
// token it issued keeps the file, served back under /files/<key>.
package com.torderel.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class HealthServer {
    static final String SSO = "/", BASE_REST = "/base-rest/", SERVICE = "/api/healthapp-mobile/";
    private static final String[] PROFILE = {"userId", "phone", "nickname", "wechatNickname", "avatar",
            "birthday", "height", "weight", "sex", "isInit", "bindStatus"};
    private static final String[] INFO = {"nickname", "height", "weight", "avatar", "birthday", "sex"};

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A business error: answered as errcode/errmsg. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    static class Req {
        final Map<String, String> query;
        final JsonObject body;
        final JsonObject user;

        Req(Map<String, String> query, JsonObject body, JsonObject user) {
            this.query = query;
            this.body = body;
            this.user = user;
        }

        String q(String key) {
            return query.get(key);
        }

        int num(String key, int def) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }
    }

    private final Gson gson = new Gson();
    private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Random random = new Random();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final String url;
    private final JsonObject seed;
    private final JsonArray users;
    private long nextUserId = 10000;

    private HealthServer(HttpServer http) {
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        seed = JsonParser.parseString(read(HealthServer.class.getResourceAsStream("/health-seed.json"))
                .replace("${server}", url)).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        for (JsonElement u : users) {
            nextUserId = Math.max(nextUserId, u.getAsJsonObject().get("userId").getAsLong() + 1);
            fill(u.getAsJsonObject());
        }
        routes();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static HealthServer start() {
        return start(0);
    }

    public static HealthServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            HealthServer server = new HealthServer(http);
            http.createContext("/", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT": the value for the system property health.server. */
    public String url() {
        return url;
    }

    /** The last code sent to this phone for this smsType, or null. */
    public synchronized String smsCode(String phone, String smsType) {
        return codes.get(phone + "|" + smsType);
    }

    public static void main(String[] args) {
        HealthServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("HealthServer on " + server.url() + " (run the app with -Dhealth.server=" + server.url() + ")");
    }

    // ---- routes: (verb, path) -> handler; open ones answer without a user, the rest need a token

    private void on(String verb, String path, boolean needsUser, Handler h) {
        routes.put(verb + " " + path, h);
        if (!needsUser) open.add(verb + " " + path);
    }

    private void routes() {
        // IPassport (URL_SSO)
        on("GET", SSO + "v1/passport/smscode", false, r -> {
            String phone = r.q("phone"), code = String.valueOf(1000 + random.nextInt(9000));
            if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("手机号码有误");
            codes.put(phone + "|" + r.q("smsType"), code);
            System.out.println("[HealthServer] SMS to " + phone + " (type " + r.q("smsType") + "): " + code);
            return null;
        });
        on("POST", SSO + "v1/passport/login", false, r -> {
            String phone = r.body.get("account").getAsString();
            checkCode(phone, "1", r.body.get("verifyCode").getAsString());
            JsonObject user = find(u -> phone.equals(str(u, "phone")));
            return account(user != null ? user : newUser(phone, null));
        });
        on("GET", SSO + "v1/passport/bind_phone_smart", true, r -> {
            String phone = r.q("phone");
            checkCode(phone, "3", r.q("verifyCode"));
            if (find(u -> phone.equals(str(u, "phone")) && u != r.user) != null) throw new Fail("该手机号已绑定其他账号");
            r.user.addProperty("phone", phone);
            r.user.addProperty("bindStatus", 1);
            return null;
        });
        on("GET", SSO + "v1/passport/login_wechat", false, r -> {
            // WeChat trades a one-time auth code for the user's openid; this stub builds the
            // openId from the code itself, so a new code makes a new account and a reused code
            // returns the same one.
            String openId = "wx_" + r.q("authCode");
            JsonObject user = find(u -> openId.equals(str(u, "openId")));
            return account(user != null ? user : newUser(null, openId));
        });

        // IBaseRest (URL_BASE_REST)
        on("GET", BASE_REST + "v1/common/getWeatherInfo", false, r -> {
            JsonElement w = seed.getAsJsonObject("weather").get(String.valueOf(r.q("city")).toLowerCase());
            if (w == null) throw new Fail("暂无该城市天气");
            return w;
        });

        // IUser
        on("GET", SERVICE + "v1/user", true, r -> profile(r.user));
        on("POST", SERVICE + "v1/user/login", true, r -> profile(r.user));
        on("GET", SERVICE + "v1/user/logout", true, r -> {
            tokens.values().removeIf(u -> u == r.user);
            return null;
        });
        on("POST", SERVICE + "v1/user/info_update", true, r -> {
            for (String key : INFO) {
                if (r.body.has(key) && !r.body.get(key).isJsonNull()) r.user.add(key, r.body.get(key));
            }
            r.user.addProperty("isInit", "1");
            return null;
        });
        on("GET", SERVICE + "v1/user/qiniu_token", true, r -> {
            JsonObject q = new JsonObject();
            q.addProperty("token", "stub-" + str(r.user, "userId") + "-" + UUID.randomUUID());
            uploadTokens.add(q.get("token").getAsString());
            q.addProperty("domain", url + "/files/");
            return q;
        });
        on("GET", SERVICE + "v1/advertisement/getLastAdDetail", false, r -> {
            JsonObject live = null;
            Date now = new Date();
            for (JsonElement e : seed.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("type").getAsInt() == r.num("type", 0) && !now.before(date(ad, "startTime"))
                        && !now.after(date(ad, "endTime")) && (live == null || date(ad, "startTime").after(date(live, "startTime")))) {
                    live = ad;
                }
            }
            return live == null ? "" : live;
        });
        on("POST", SERVICE + "v1/user/bind_wechat", true, r -> {
            // As at WeChat login, the openId comes straight from the code here, whereas WeChat
            // only gives the openid through its one-time code exchange.
            String openId = "wx_" + r.body.get("code").getAsString();
            if (find(u -> openId.equals(str(u, "openId")) && u != r.user) != null) throw new Fail("该微信已绑定其他账号");
            r.user.addProperty("openId", openId);
            r.user.addProperty("wechatNickname", "微信用户");
            return null;
        });

        // IExplore
        on("GET", SERVICE + "v1/product/category/list/tab", false, r -> {
            JsonElement list = seed.getAsJsonObject("categories").get(r.q("productType"));
            JsonObject o = new JsonObject();
            o.add("categoryList", list != null ? list : new JsonArray());
            return o;
        });
        on("GET", SERVICE + "v1/product/search", false, r -> withList(page(filter(seed.getAsJsonArray("products"),
                p -> contains(p, "productName", r.q("productName")) && (r.q("category") == null || r.q("category").equals(str(p, "category")))), r)));
        on("GET", SERVICE + "v1/search/hotspot", false, r -> seed.get("hotspot"));

        // IFamilyDoctor
        on("GET", SERVICE + "v1/member_plan/get_all", false, r -> seed.get("memberPlans"));
        // Read by the family doctor page logged out too: a visitor is a member without a plan.
        on("GET", SERVICE + "v1/member_plan/get_member_info", false,
                r -> (r.user != null ? r.user : seed.getAsJsonObject("newUser")).get("memberInfo"));
        on("GET", SERVICE + "v1/diagnose/disease/usual", false, r -> seed.get("diseaseUsual"));
        on("GET", SERVICE + "v1/clinic/city_clinic", false, r -> {
            String city = r.q("city");
            return filter(seed.getAsJsonArray("clinics"), c -> city == null || city.equals(str(c, "cityCode")));
        });
        on("GET", SERVICE + "v1/diagnose/disease/list", false, r -> seed.get("diseases"));
        on("GET", SERVICE + "v1/questionnaire/questionnaire_info_list", false, r -> page(seed.getAsJsonArray("questionnaires"), r));
        on("GET", SERVICE + "v1/clinic/nearest", false, r -> {
            double lng = Double.parseDouble(r.q("longitude")), lat = Double.parseDouble(r.q("latitude"));
            JsonObject best = null;
            double bestDist = Double.MAX_VALUE;
            for (JsonElement e : seed.getAsJsonArray("clinics")) {
                JsonObject c = e.getAsJsonObject();
                double d = Math.pow(c.get("longitude").getAsDouble() - lng, 2) + Math.pow(c.get("latitude").getAsDouble() - lat, 2);
                if (d < bestDist) {
                    best = c;
                    bestDist = d;
                }
            }
            return best;
        });

        // IHongBao
        on("GET", SERVICE + "v1/redpacket/redpacket_list", true, r -> {
            String refresh = time.format(nextMidnight());
            for (JsonElement p : r.user.getAsJsonArray("redPackets")) p.getAsJsonObject().addProperty("refreshTime", refresh);
            return r.user.get("redPackets");
        });
        on("POST", SERVICE + "v1/redpacket/open_red_packet", true, r -> {
            int seq = r.body.get("seq").getAsInt();
            JsonObject p = first(r.user.getAsJsonArray("redPackets"), o -> o.get("seq").getAsInt() == seq);
            if (p == null || !Arrays.asList("1", "3", "4").contains(str(p, "state"))) throw new Fail("该红包暂不能拆");
            p.addProperty("state", "2");
            addTo(r.user.getAsJsonObject("wallet"), "amount", p.get("amount").getAsInt());
            return p.get("amount");
        });
        on("GET", SERVICE + "v1/redpacket/is_actived_in_activity", true, r -> r.user.get("activated"));
        on("GET", SERVICE + "v1/achievenment/task_list", true, r -> r.user.get("tasks"));
        on("GET", SERVICE + "v1/product/classify/list", false, r -> seed.get("mallClasses"));
        on("GET", SERVICE + "v1/point/center/getting/balance", true, r -> r.user.get("balance"));
        on("POST", SERVICE + "v1/redpacket/open_first_redpacket", true, r -> {
            if (r.user.get("activated").getAsBoolean()) throw new Fail("新手红包已经拆过了");
            int amount = r.user.get("firstPacketAmount").getAsInt();
            r.user.addProperty("activated", true);
            addTo(r.user.getAsJsonObject("wallet"), "amount", amount);
            JsonObject packet = new JsonObject(), res = new JsonObject();
            packet.addProperty("amount", amount);
            res.addProperty("needNoticeInviter", false);
            res.add("activityPacket", packet);
            return res;
        });
        on("GET", SERVICE + "v1/wallet/get_account", true, r -> r.user.get("wallet"));
        on("POST", SERVICE + "v1/redpacket/post_cash", true, r -> {
            JsonObject wallet = r.user.getAsJsonObject("wallet");
            int amount = wallet.get("amount").getAsInt();
            if (amount <= 0) throw new Fail("余额不足");
            wallet.addProperty("amount", 0);
            return amount;
        });
        on("GET", SERVICE + "v1/achievenment/achieve_reward", true, r -> {
            JsonObject task = first(r.user.getAsJsonArray("tasks"), t -> str(t, "taskCode").equals(r.q("taskCode")));
            if (task == null || task.get("taskStatus").getAsInt() != 2) throw new Fail("任务还未完成或奖励已领取");
            task.addProperty("taskStatus", 3);
            addTo(r.user, "balance", task.get("reward").getAsInt());
            return task.get("reward");
        });
        on("GET", SERVICE + "v1/share/call_back", true, r -> {
            String id = str(JsonParser.parseString(r.q("extra")).getAsJsonObject(), "questionnaireId");
            JsonObject task = first(r.user.getAsJsonArray("tasks"),
                    t -> t.get("taskType").getAsInt() == 3 && id.equals(str(t, "taskGoal")) && t.get("taskStatus").getAsInt() < 2);
            if (task != null) task.addProperty("taskStatus", 2);
            return task != null;
        });

        // IHybrid
        on("GET", SERVICE + "v1/order/user/get", true, r -> order(r.q("orderNum")));
        on("GET", SERVICE + "v1/pay/wechat/pre/order", true, r -> preOrder(order(r.q("orderNum"))));

        // ILife
        on("GET", SERVICE + "v2/healtharticle/article_feeds", false, r -> {
            Set<String> types = types(r.q("articleTypes"));
            // Ads (type 0) run in the feed whatever types are asked for.
            return withList(views(page(filter(seed.getAsJsonArray("articles"),
                    a -> types.contains(str(a, "articleType")) || a.get("articleType").getAsInt() == 0), r), r.user));
        });
        on("GET", SERVICE + "v1/banner/list", false, r -> filter(seed.getAsJsonArray("banners"),
                b -> b.get("bannerChannel").getAsInt() == r.num("bannerChannel", 1)));
        on("POST", SERVICE + "v1/healtharticle/article_like", true, r -> {
            JsonObject a = article(r.body.get("articleId").getAsString());
            addTo(a, "likedCount", 1);
            return a.get("likedCount");
        });
        on("GET", SERVICE + "v1/healtharticle/article_detail", false, r -> view(article(r.q("articleId")), r.user));
        on("POST", SERVICE + "v1/rebate/sign", true, r -> {
            String today = time.format(new Date()).substring(0, 10);
            Map<String, Object> res = new HashMap<>();
            res.put("cash", seed.get("rebateCash").getAsString());
            res.put("repeatSign", today.equals(str(r.user, "lastSign")));
            r.user.addProperty("lastSign", today);
            return res;
        });
        on("GET", SERVICE + "v1/favor/user_favor_list", true, r -> {
            JsonArray favors = filter(r.user.getAsJsonArray("favors"), f -> str(f, "favorType").equals(r.q("favorType"))), newest = new JsonArray();
            for (int i = favors.size() - 1; i >= 0; i--) newest.add(favors.get(i));
            return withList(page(newest, r));
        });
        on("POST", SERVICE + "v1/favor/user_favor", true, r -> {
            JsonArray favors = r.user.getAsJsonArray("favors");
            String id = r.body.get("favorId").getAsString(), type = str(r.body, "favorType");
            if (first(favors, f -> str(f, "favorId").equals(id) && str(f, "favorType").equals(type)) != null) return 0;
            JsonObject f = new JsonObject();
            f.addProperty("favorId", id);
            f.addProperty("favorType", r.body.get("favorType").getAsInt());
            f.add("extra", r.body.get("extra"));
            favors.add(f);
            return 1;
        });
        on("POST", SERVICE + "v1/favor/user_cancel_favor", true, r -> {
            Set<String> ids = new HashSet<>();
            for (JsonElement id : r.body.getAsJsonArray("favorIds")) ids.add(id.getAsString());
            String type = str(r.body, "favorType");
            JsonArray favors = r.user.getAsJsonArray("favors"), kept = filter(favors, f -> !(ids.contains(str(f, "favorId")) && str(f, "favorType").equals(type)));
            r.user.add("favors", kept);
            return favors.size() - kept.size();
        });
        on("GET", SERVICE + "v1/banner/click", false, r -> {
            JsonObject b = first(seed.getAsJsonArray("banners"), o -> str(o, "bannerCode").equals(r.q("bannerCode")));
            if (b == null) throw new Fail("轮播图不存在");
            addTo(b, "clickCount", 1);
            return null;
        });
        on("GET", SERVICE + "v2/healtharticle/article_retrieval", false, r -> {
            Set<String> types = types(r.q("articleTypes"));
            return withList(views(page(filter(seed.getAsJsonArray("articles"), a -> types.contains(str(a, "articleType"))
                    && (contains(a, "title", r.q("searchKey")) || contains(a, "summary", r.q("searchKey")))), r), r.user));
        });
        on("GET", SERVICE + "v1/index/advise", false, r -> {
            JsonArray advises = seed.getAsJsonArray("advises");
            return advises.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % advises.size());
        });

        // IManager
        on("GET", SERVICE + "v1/healthrisk/report", true, r -> r.user.get("report"));
        on("GET", SERVICE + "v1/message/type/get_all_types", true, r -> seed.get("messageTypes"));
        on("GET", SERVICE + "v1/userhabits/query_is_habits", true, r -> r.user.get("habits"));
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        byte[] out;
        if (path.startsWith("/files/")) {
            synchronized (this) {
                out = uploads.containsKey(path) ? uploads.get(path) : picture(path);
            }
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        } else if (path.equals("/") && ex.getRequestMethod().equals("POST")) {
            String answer = upload(query(ex.getRequestURI().getRawQuery()), readBytes(ex.getRequestBody()));
            out = (answer == null ? "{\"error\":\"bad token\"}" : answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(answer == null ? 401 : 200, out.length);
        } else {
            String body = read(ex.getRequestBody());
            synchronized (this) {
                out = gson.toJson(answer(ex.getRequestMethod() + " " + path, query(ex.getRequestURI().getRawQuery()),
                        body, ex.getRequestHeaders().getFirst("_head"))).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
        }
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonObject answer(String route, Map<String, String> query, String body, String head) {
        Handler h = routes.get(route);
        if (h == null) return envelope(404, "没有这个接口: " + route, null);
        JsonObject user = null;
        if (head != null) {
            JsonElement token = JsonParser.parseString(head).getAsJsonObject().get("token");
            user = token == null || token.isJsonNull() ? null : tokens.get(token.getAsString());
        }
        if (user == null && !open.contains(route)) return envelope(302, "登录信息失效", null);
        try {
            Object data = h.handle(new Req(query, body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject(), user));
            return envelope(0, "success", gson.toJsonTree(data));
        } catch (Fail f) {
            return envelope(1, f.getMessage(), null);
        } catch (Exception e) {
            return envelope(400, "请求有误: " + e, null);
        }
    }

    private static JsonObject envelope(int errcode, String errmsg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsg", errmsg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    /** Qiniu's upload: keeps a file sent with a token this server issued; {"key", "hash"}, or null. */
    private synchronized String upload(Map<String, String> query, byte[] file) {
        // Qiniu's form upload takes token, key and file as multipart form fields in the body; this
        // stub reads token and key from the query string and keeps the whole request body as the
        // file.
        if (!uploadTokens.contains(query.get("token"))) return null;
        // Qiniu's hash is its SHA-1-based ETag of the content; here it is the name-based (MD5)
        // UUID of the bytes with the dashes removed, so the two values differ.
        String hash = UUID.nameUUIDFromBytes(file).toString().replace("-", "");
        // Without a key, Qiniu names the file by its hash unless the upload policy sets a save
        // key; this stub stores it as upload/<hash>.jpg instead.
        String key = query.containsKey("key") ? query.get("key") : "upload/" + hash + ".jpg";
        uploads.put("/files/" + key, file);
        return "{\"key\":\"" + key + "\",\"hash\":\"" + hash + "\"}";
    }

    private static String read(InputStream in) {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A 48x48 PNG of one colour taken from the name, for *.png and *.jpg; null otherwise. */
    private static byte[] picture(String path) throws IOException {
        if (!path.matches(".*\\.(png|jpg|jpeg)")) return null;
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        for (int i = 0; i < 48 * 48; i++) img.setRGB(i % 48, i / 48, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- store

    private void checkCode(String phone, String smsType, String code) {
        String sent = codes.get(phone + "|" + smsType);
        if (sent == null || code == null || !code.matches("\\d+") || Integer.parseInt(code) != Integer.parseInt(sent)) {
            throw new Fail("验证码错误");
        }
        codes.remove(phone + "|" + smsType);
    }

    private JsonObject newUser(String phone, String openId) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", nextUserId++);
        if (phone != null) u.addProperty("phone", phone);
        if (openId != null) {
            u.addProperty("openId", openId);
            u.addProperty("wechatNickname", "微信用户");
            u.addProperty("bindStatus", 2);
        }
        users.add(fill(u));
        return u;
    }

    /** Gives a user record whatever the newUser template holds and it lacks. */
    private JsonObject fill(JsonObject user) {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("newUser").entrySet()) {
            if (!user.has(e.getKey())) user.add(e.getKey(), e.getValue().deepCopy());
        }
        return user;
    }

    private JsonObject account(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject a = new JsonObject();
        a.addProperty("token", token);
        a.add("userId", user.get("userId"));
        return a;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject p = new JsonObject();
        for (String key : PROFILE) {
            if (user.has(key)) p.add(key, user.get(key));
        }
        return p;
    }

    private JsonObject find(Predicate<JsonObject> p) {
        return first(users, p);
    }

    private JsonObject article(String id) {
        JsonObject a = first(seed.getAsJsonArray("articles"), o -> str(o, "articleId").equals(id));
        if (a == null) throw new Fail("文章不存在");
        return a;
    }

    /** The article as this user sees it: isFavor 1 when it is among the user's favourites. */
    private static JsonObject view(JsonObject article, JsonObject user) {
        JsonObject a = article.deepCopy();
        a.addProperty("isFavor", user != null && first(user.getAsJsonArray("favors"),
                f -> str(f, "favorId").equals(str(article, "articleId"))) != null ? 1 : 0);
        return a;
    }

    private static JsonArray views(JsonArray articles, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement a : articles) out.add(view(a.getAsJsonObject(), user));
        return out;
    }

    private JsonObject order(String orderNum) {
        JsonObject o = first(seed.getAsJsonArray("orders"), x -> str(x, "orderNum").equals(orderNum));
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    /** WeChat app-pay parameters for the order (the sign is a plain value: nothing checks it here). */
    private JsonObject preOrder(JsonObject order) {
        JsonObject res = new JsonObject();
        res.addProperty("mch_id", str(seed.getAsJsonObject("wechatPay"), "mch_id"));
        // WeChat hands out prepay_id from its unified order API; here it is made locally from the
        // order number and a random hex value.
        res.addProperty("prepay_id", "wx" + str(order, "orderNum") + Integer.toHexString(random.nextInt()));
        res.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        res.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        res.addProperty("appSign", "stub-sign");
        return res;
    }

    // ---- helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean contains(JsonObject o, String key, String part) {
        return part == null || str(o, key).contains(part);
    }

    private static void addTo(JsonObject o, String key, int n) {
        o.addProperty(key, o.get(key).getAsInt() + n);
    }

    private static Set<String> types(String csv) {
        Set<String> set = new HashSet<>();
        for (String t : String.valueOf(csv).split(",")) set.add(t.trim());
        return set;
    }

    private static JsonObject first(JsonArray items, Predicate<JsonObject> p) {
        for (JsonElement e : items) {
            if (p.test(e.getAsJsonObject())) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray filter(JsonArray items, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (p.test(e.getAsJsonObject())) out.add(e);
        }
        return out;
    }

    /** Page pageNum (from 1) of pageSize items. */
    private static JsonArray page(JsonArray items, Req r) {
        int size = r.num("pageSize", 10), from = (r.num("pageNum", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, items.size()); i++) out.add(items.get(i));
        return out;
    }

    private static JsonObject withList(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private Date date(JsonObject o, String key) {
        try {
            return time.parse(str(o, key));
        } catch (ParseException e) {
            throw new Fail("时间格式有误: " + str(o, key));
        }
    }

    private static Date nextMidnight() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTime();
    }
}
