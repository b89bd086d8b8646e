// Stand-in for the app's back-end servers (the hosts in Config.kt): one small HTTP server on 127.0.0.1 serving
// every endpoint the app calls, as the app's own Retrofit interfaces, beans and callers use them. Every answer
// is computed from the request and the in-memory State (seeded from stubserver/seed.json).
// Seed strings starting with "~/" are sent as absolute URLs on this server (built from the request's Host).
// Written from this project's callers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import stubserver.State.*;

public class StubServer {
    // Bean shapes: every field is sent with a default when not set. Prefix $ String, [ array, ! boolean, % double,
    // * any (sent as ""); none = Int/Long.
    static final String USER_BEAN = "id staff_id $token $userName $avatar $mobile $email !hasButler region $csp $name"
            + " $id_number gender age is_tiktok_course_card bbcc tiktok_course_card_overdue is_active $trade astro status"
            + " overdue [sources $from $province $city level coin $area $address $birthday $welcome active_time score $rong"
            + " $wechat $wechat_union $wechat_avatar $wechat_nickname $userid couponNum is_black_diamond_card"
            + " black_diamond_card_overdue";
    static final String USER_INFO = "$address age $area astro $avatar $birthday black_diamond_card_overdue cc $city coin"
            + " corp_id couponNum course_staff_id create_time day $email exp fansclub_vip $fenqi_open_id $from from_corp"
            + " from_staff_id from_user_id gender help_value id $id_number $invite_code is_active is_auth"
            + " is_black_diamond_card is_butler $is_tiktok_course_card $label last_login_time level $mobile *mobile_area"
            + " $name new_from_staff_id noah_auth online overdue parent_id $password *pingan_avatar *pingan_name"
            + " *pingan_open_id *pingan_token $province $qq region rm_id $rong $salt score staff_id status $tiktok_avatar"
            + " tiktok_course_card_overdue $tiktok_nickname $trade update_time $bririvan vip_level $wechat $wechat_avatar"
            + " $wechat_nickname $wechat_union $weibo";
    static final String ADDRESS = "$addr $area $city corp_id create_time id is_default $mobile $name $postcode $province"
            + " sort status sync $tag update_time user_id";
    static final String ORDER = "$activity_code attr_ver *cancel_content $center_no $channel clear_time coin confirm_time"
            + " $corp corp_id cost *cost_job_id cost_value count create_time *customer_job_id delete_time delivery_time"
            + " $desc from from_corp from_old_staff_id $from_staff_corp from_staff_id from_staff_id_one from_user_id id"
            + " $id_card_back $id_card_just is_all_bririvan is_part is_pay_count $lettering_service new_corp_id"
            + " new_staff_id $no pay pay_time refund *remark sell service service_id $service_name service_ver staff"
            + " state_cancel state_goods state_pay state_refund status $title type update_time $user_corp user_id";
    static final String EXAMPLE = "example_id $example_name_old $example_picture_old example_price_old $express_name id"
            + " log_status order_id $prize_explain_old prize_id $prize_images_old $prize_name_old $prize_picture_old"
            + " prize_price_old prize_score $receiving_address $receiving_name $receiving_phone $receiving_province"
            + " $waybill_no";
    static final String SKU = "amount coin content_id cost coupon_discount create_time from id $image $name order_id sell"
            + " sku_id status throw_flag $title user_id";
    static final String BOX = "create_time $example_name $example_picture example_price id is_new_user new_put_time"
            + " prize_all_num remaining_number rounds status update_time";
    static final String PRIZE = "$bgimage cost created_at deleted_at example_id id $images $name $picture $pictures price"
            + " prize_id $rank_icon $rank_name rank_id $remark status stock type updated_at";
    static final String RANK = "$bgimage created_at deleted_at example_id $example_name $icon id $name %probability type"
            + " updated_at";
    static final String LOTTERY = "box_type $corp create_time edition example_id $example_name_old $example_picture_old"
            + " example_price_old exchange_time $express_name $express_no id is_notice log_status lottery_time $mobile"
            + " new_corp_id new_staff_id order_id prize_cost_old $prize_explain_old prize_id $prize_images_old"
            + " $prize_name_old $prize_picture_old prize_price_old prize_rank_old prize_score prize_type_old"
            + " receipt_modify_second $receiving_address $receiving_name $receiving_phone $receiving_province"
            + " receiving_time rounds update_time user_id $waybill_no";
    static final String REDEEM = "activity_id $code collection_time created_at deleted_at $example_name $example_price"
            + " exchange_time id order_id $sale_no staff_id status updated_at user_id";
    static final String COMMENT = "category_id common_weight $content created_at deleted_at fabulous id is_comment status"
            + " step_on $title updated_at weight";
    static final String RULES = "browse category_item_id $content content_id [content_images $content_title created_at"
            + " $desc $editor_avatar $editor_header editor_id favorite $from id [images is_collect is_staff like $nickname"
            + " origin_category_item_id origin_corp_id origin_service_id service_id sort state_line $sub_title $title"
            + " type_id $type_name updated_at $url";
    static final String BOOTSTRAP = "$content_url $pay_url $member_money $contact_url $contact [pay_url_list"
            + " $contact_phone $privacy $center_pay $base_doctor_url $scan_url $cls_url now routeCount !is_upload_contacts"
            + " !is_integral_recharge $base_pictorial_url $new_base_pictorial_url !is_show_favorite !is_show_share"
            + " !is_show_automatically_round !is_show_setting $article_prefix setup $image_prefix butler_timeout"
            + " [webViewBackstackSkipList";
    static final String OTHER = "$name $link $image $url $life $shop $rights step";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    // Path prefixes of the routes; (\d+) is the user's id, group 1 of the match.
    static final String V3_USER = "/v3/user/(\\d+)", PUBLICBOX = "/new/publicbox/app/publicbox/",
            USER_PUBLICBOX = "/new/publicbox/app/user/(\\d+)/publicbox/";

    public final State state;
    private HttpServer http;
    private int port;
    private final List<Object[]> routes = new ArrayList<>(); // {method, Pattern, Handler}
    private final Random rnd = new Random();

    interface Handler { Object run(Req q) throws Exception; }

    /** A refusal: sent as this status with a small JSON body. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final class Res {
        final int code; final String type; final byte[] body;
        Res(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
        Res(int code) { this(code, "application/json", new byte[0]); }
    }

    static final class Req {
        final HttpExchange ex; final String base; final Map<String, String> query, form; Matcher match; User user;
        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            query = params(ex.getRequestURI().getRawQuery());
            form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        String group(int i) { return match.group(i); }
        int groupInt(int i) { return Integer.parseInt(match.group(i)); }
        int queryInt(String k, int def) { String v = query.get(k); return v == null || v.isEmpty() ? def : Integer.parseInt(v); }
        String field(String k) { return form.getOrDefault(k, ""); }
        int fieldInt(String k) { return Integer.parseInt(field(k).trim()); }
    }

    static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty())
            for (String p : s.split("&")) {
                int e = p.indexOf('=');
                if (e > 0) m.put(dec(p.substring(0, e)), dec(p.substring(e + 1)));
            }
        return m;
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    public static StubServer start(int port) throws IOException { return new StubServer(port); }

    /** "http://127.0.0.1:<port>" */
    public String url() { return "http://127.0.0.1:" + port; }

    public void stop() { http.stop(0); }

    /** Opens the same port again after stop(), with the same state: a server that was out of reach and is back. */
    public void restart() throws IOException { listen(port); }

    /** Starts the server; its console takes "ship <prize id> <express name> <express no>" (the back office's shipping). */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server at " + s.url());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            if (w.length == 4 && w[0].equals("ship"))
                System.out.println(s.state.ship(Integer.parseInt(w[1]), w[2], w[3]) != null ? "shipped" : "no claimed prize " + w[1]);
            else if (!line.isBlank()) System.out.println("usage: ship <prize id> <express name> <express no>");
        }
    }

    private StubServer(int port) throws IOException {
        state = seed();
        routes();
        listen(port);
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        this.port = http.getAddress().getPort();
    }

    static State seed() throws IOException {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            State s = GSON.fromJson(r, State.class);
            for (Category c : s.faq.categories) for (Problem p : c.problems) p.category_id = c.id;
            return s;
        }
    }

    private void on(String method, String path, Handler h) { routes.add(new Object[]{method, Pattern.compile(path), h}); }

    private void handle(HttpExchange ex) throws IOException {
        Res r;
        String base = "";
        try {
            Req q = new Req(ex);
            base = q.base;
            synchronized (state) { r = dispatch(q); }
        } catch (Fail e) {
            r = error(e.code, e.getMessage());
        } catch (NumberFormatException e) {
            r = error(400, "bad number: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            r = error(500, String.valueOf(e));
        }
        byte[] body = r.body;
        if (r.type.startsWith("application/json"))
            body = new String(body, StandardCharsets.UTF_8).replace("\"~/", "\"" + base + "/")
                    .replace("\\n~/", "\\n" + base + "/").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    static Res error(int code, String msg) {
        return json(code, put(new JsonObject(), "code", code, "message", msg));
    }

    static Res json(int code, Object o) {
        return new Res(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private Res dispatch(Req q) throws Exception {
        String a = q.header("Authorization");
        if (a != null && a.startsWith("V-TOKEN ")) { // luxbox:client=app;from=app;id=<id>;token=<token>
            Map<String, String> kv = new HashMap<>();
            for (String p : a.substring(a.indexOf(':') + 1).split(";")) {
                int e = p.indexOf('=');
                if (e > 0) kv.put(p.substring(0, e).trim(), p.substring(e + 1).trim());
            }
            q.user = kv.containsKey("id") ? state.user(Integer.parseInt(kv.get("id"))) : null;
            if (q.user == null || !q.user.token.equals(kv.get("token"))) throw new Fail(401, "token invalid");
        }
        String path = q.ex.getRequestURI().getPath();
        boolean pathKnown = false;
        for (Object[] r : routes) {
            q.match = ((Pattern) r[1]).matcher(path);
            if (!q.match.matches()) continue;
            pathKnown = true;
            if (!r[0].equals(q.ex.getRequestMethod())) continue;
            Object o = ((Handler) r[2]).run(q);
            return o instanceof Res ? (Res) o : json(200, o);
        }
        throw new Fail(pathKnown ? 405 : 404, "no route " + q.ex.getRequestMethod() + " " + path);
    }

    // ---- helpers ----
    static int now() { return (int) (System.currentTimeMillis() / 1000); }

    static JsonObject tree(Object o) { return GSON.toJsonTree(o).getAsJsonObject(); }

    /** Gives every field of the shape that is missing or null its default. */
    static JsonObject fill(JsonObject o, String shape) {
        for (String f : shape.split(" ")) {
            char t = f.charAt(0);
            String k = "$[!%*".indexOf(t) >= 0 ? f.substring(1) : f;
            if (o.has(k) && !o.get(k).isJsonNull()) continue;
            if (t == '$' || t == '*') o.addProperty(k, "");
            else if (t == '[') o.add(k, new JsonArray());
            else if (t == '!') o.addProperty(k, false);
            else if (t == '%') o.addProperty(k, 0.0);
            else o.addProperty(k, 0);
        }
        return o;
    }

    static <T> JsonArray arr(List<T> l, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : l) a.add(f.apply(t));
        return a;
    }

    static JsonObject list(JsonArray all, int page, int max) {
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        JsonArray l = new JsonArray();
        for (int i = Math.max(0, (page - 1) * max); i < all.size() && l.size() < max; i++) l.add(all.get(i));
        o.add("list", l);
        return o;
    }

    static JsonObject list(Req q, JsonArray all, int defMax) { return list(all, q.queryInt("page", 1), q.queryInt("max", defMax)); }

    static String yuan(long fen) { return String.format("%d.%02d", fen / 100, fen % 100); }

    static Res html(String title, String body) {
        String s = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new Res(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    <T> T pick(List<T> l, ToDoubleFunction<T> weight) {
        double x = rnd.nextDouble() * l.stream().mapToDouble(weight).sum();
        for (T t : l) if ((x -= weight.applyAsDouble(t)) < 0) return t;
        return l.get(l.size() - 1);
    }

    /** /v3 calls: the V-TOKEN user must be the path's user. */
    User me(Req q) {
        if (q.user == null || q.user.id != q.groupInt(1)) throw new Fail(401, "token invalid");
        return q.user;
    }

    /** /new/publicbox calls carry no credential: the user comes from the path. */
    User pathUser(Req q) {
        User u = state.user(q.groupInt(1));
        if (u == null) throw new Fail(401, "no such user");
        return u;
    }

    Box box(int id) {
        Box b = state.box(id);
        if (b == null) throw new Fail(404, "no box " + id);
        return b;
    }

    static Prize prize(Box b, int id) {
        for (Prize p : b.prizes) if (p.id == id) return p;
        return null;
    }

    static Rank rank(Box b, int id) {
        for (Rank r : b.ranks) if (r.id == id) return r;
        return new Rank();
    }

    static <T> T find(List<T> l, Predicate<T> p, String what) {
        for (T t : l) if (p.test(t)) return t;
        throw new Fail(404, "no " + what);
    }

    static void set(Object o, Map<String, String> f, String... keys) throws ReflectiveOperationException {
        for (String k : keys) {
            if (!f.containsKey(k)) continue;
            Field fl = o.getClass().getField(k);
            fl.set(o, fl.getType() == int.class ? Integer.parseInt(f.get(k).trim()) : f.get(k));
        }
    }

    /** Sets the pairs (name, value, name, value...) on o. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    JsonObject userBean(User u) { return fill(put(tree(u), "userid", String.valueOf(u.id), "userName", u.name), USER_BEAN); }

    JsonObject userInfo(User u) {
        JsonObject o = tree(u);
        o.remove("token");
        return fill(put(o, "cc", 86), USER_INFO);
    }

    JsonObject addresses(int userId) {
        return list(arr(state.addresses.stream().filter(a -> a.user_id == userId).collect(Collectors.toList()),
                a -> fill(tree(a), ADDRESS)), 1, Integer.MAX_VALUE);
    }

    void oneDefault(Address a) {
        if (a.is_default == 1) for (Address o : state.addresses) if (o.user_id == a.user_id && o != a) o.is_default = 0;
    }

    JsonObject boxJson(Box b) {
        JsonObject o = tree(b);
        o.remove("ranks");
        o.remove("prizes");
        return fill(put(o, "prize_all_num", b.prizes.size(), "remaining_number", b.prizes.stream().mapToInt(p -> p.stock).sum(),
                "update_time", b.create_time), BOX);
    }

    JsonObject prizeJson(Box b, Prize p) {
        Rank r = rank(b, p.rank_id);
        return fill(put(tree(p), "example_id", b.id, "prize_id", p.id, "images", p.pictures, "rank_name", r.name,
                "rank_icon", r.icon, "bgimage", r.bgimage, "cost", p.price, "status", 1), PRIZE);
    }

    JsonObject luckJson(Luck l) {
        Box b = state.box(l.example_id);
        Prize p = prize(b, l.prize_id);
        return fill(put(tree(l), "corp", "luxbox", "example_name_old", b.example_name, "example_picture_old", b.example_picture,
                "example_price_old", b.example_price, "prize_name_old", p.name, "prize_picture_old", p.picture,
                "prize_images_old", p.pictures, "prize_explain_old", p.remark, "prize_price_old", p.price,
                "prize_cost_old", p.price, "prize_rank_old", p.rank_id), LOTTERY);
    }

    /** kind 0: OrderBeans (box order list), 1: ScoresBean (points-order list), 2: OrderBean (create). */
    JsonObject orderJson(Order d, int kind) {
        Box b = state.box(d.example_id);
        JsonObject o = put(tree(d), "title", b.example_name, "corp", "luxbox", "user_corp", "luxbox", "channel", "app");
        if (kind == 0) put(o, "refund_apply_id", "", "example", List.of(fill(put(new JsonObject(), "id", d.id, "order_id", d.id,
                "example_id", b.id, "example_name_old", b.example_name, "example_picture_old", b.example_picture,
                "example_price_old", b.example_price), EXAMPLE)));
        else if (kind == 1) put(o, "sku", List.of(fill(put(new JsonObject(), "id", d.id, "order_id", d.id, "sku_id", b.id,
                "amount", d.count, "cost", d.cost, "sell", d.sell, "create_time", d.create_time, "user_id", d.user_id,
                "image", b.example_picture, "name", b.example_name, "title", b.example_name, "status", d.status), SKU)));
        else put(o, "code", 200, "message", "ok", "data", List.of(d.id), "cost", String.valueOf(d.cost), // fen as text
                "refund", String.valueOf(d.refund), "sell", String.valueOf(d.sell));
        return fill(o, ORDER);
    }

    JsonObject redeemJson(Code c) {
        Box b = state.box(c.example_id);
        return fill(put(tree(c), "example_name", b.example_name, "example_price", yuan(b.example_price),
                "created_at", c.collection_time, "updated_at", Math.max(c.collection_time, c.exchange_time)), REDEEM);
    }

    JsonObject problemJson(Problem p) {
        return put(new JsonObject(), "id", p.id, "category_id", p.category_id, "title", p.title, "content", p.content);
    }

    Problem problem(int id) {
        for (Category c : state.faq.categories) for (Problem p : c.problems) if (p.id == id) return p;
        throw new Fail(404, "no problem " + id);
    }

    JsonObject commentJson(Problem p, int uid) {
        JsonObject o = tree(p);
        o.remove("common");
        return fill(put(o, "common_weight", p.common ? 1 : 0, "is_comment", state.votes.getOrDefault(uid + ":" + p.id, 0),
                "status", 1), COMMENT);
    }

    static byte[] apk(Version v) {
        return ("Stand-in APK of BlindBox " + v.version + " (version code " + v.code + ")\n").getBytes(StandardCharsets.UTF_8);
    }

    static String md5(byte[] b) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** A small solid PNG, its colour taken from the path, so different images tell apart. */
    static byte[] png(String path) throws IOException {
        int w = 16, rgb = path.hashCode() & 0xFFFFFF | 0x303030;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < w; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) { z.write(rgb >> 16); z.write(rgb >> 8); z.write(rgb); }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(d, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 c = new CRC32();
        c.update(t);
        c.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) c.getValue());
    }

    // ---- routes ----
    private void routes() {
        // Startup
        on("POST", "/check/\\d+", q -> {
            Version v = state.version;
            if (v.code <= (q.field("code").isEmpty() ? 0 : q.fieldInt("code"))) return new Res(204);
            JsonObject o = put(tree(v), "host", q.base + "/", "file", "apk/" + v.name, "md5", md5(apk(v)));
            o.remove("code");
            return o;
        });
        on("GET", "/apk/([^/]+)", q -> {
            if (!q.group(1).equals(state.version.name)) throw new Fail(404, "no file");
            return new Res(200, "application/vnd.android.package-archive", apk(state.version));
        });
        on("POST", "/api/script/bootstrap", q -> {
            JsonObject o = fill(put(state.bootstrap.deepCopy(), "now", now()), BOOTSTRAP);
            for (JsonElement e : o.getAsJsonArray("pay_url_list")) fill(e.getAsJsonObject(), OTHER);
            return o;
        });
        // Login and user
        on("POST", "/v3/code/(\\d+)", q -> {
            if (q.group(1).length() != 11) throw new Fail(400, "bad mobile");
            String code = String.format("%06d", rnd.nextInt(1_000_000));
            state.lastCodes.put(q.group(1), code);
            System.out.println("[stubserver] SMS code for " + q.group(1) + ": " + code);
            return new Res(201);
        });
        on("POST", "/v3/user/login", q -> {
            String mobile = q.field("mobile");
            if (q.field("code").isEmpty() || !q.field("code").equals(state.lastCodes.get(mobile))) throw new Fail(405, "wrong code");
            User u = state.users.stream().filter(x -> x.mobile.equals(mobile)).findFirst().orElse(null);
            if (u == null) {
                u = new User();
                u.id = state.nextId++;
                u.mobile = mobile;
                u.name = "用户" + mobile.substring(mobile.length() - 4);
                u.create_time = now();
                state.users.add(u);
            }
            u.token = UUID.randomUUID().toString().replace("-", "");
            return userBean(u);
        });
        on("GET", V3_USER, q -> userInfo(me(q)));
        on("DELETE", V3_USER + "/logoff", q -> {
            User u = me(q);
            state.users.remove(u);
            state.addresses.removeIf(a -> a.user_id == u.id);
            return new Res(200);
        });
        on("GET", V3_USER + "/address", q -> addresses(me(q).id));
        on("POST", V3_USER + "/address", q -> {
            User u = me(q);
            Address a = new Address();
            a.id = state.nextId++;
            a.user_id = u.id;
            a.create_time = a.update_time = now();
            set(a, q.form, "name", "mobile", "province", "city", "area", "addr", "tag", "sort", "is_default");
            if (state.addresses.stream().noneMatch(x -> x.user_id == u.id)) a.is_default = 1;
            state.addresses.add(a);
            oneDefault(a);
            return addresses(u.id);
        });
        on("PUT", V3_USER + "/address/(\\d+)", q -> {
            User u = me(q);
            Address a = find(state.addresses, x -> x.user_id == u.id && x.id == q.groupInt(2), "address");
            q.form.values().removeIf(String::isEmpty); // a field sent empty keeps its stored value
            set(a, q.form, "name", "mobile", "province", "city", "area", "addr", "tag", "sort", "is_default");
            a.update_time = now();
            oneDefault(a);
            return new Res(204);
        });
        on("DELETE", V3_USER + "/address/(\\d+)", q -> {
            User u = me(q);
            state.addresses.remove(find(state.addresses, x -> x.user_id == u.id && x.id == q.groupInt(2), "address"));
            return userInfo(u);
        });
        on("GET", V3_USER + "/order", q -> { // box orders (OrderBeans), or the points list (ScoresBean) when asked for goods/refund
            User u = me(q);
            boolean scores = q.query.containsKey("state_goods") || q.query.containsKey("state_refund");
            List<Order> l = new ArrayList<>();
            next:
            for (int i = state.orders.size() - 1; i >= 0; i--) {
                Order o = state.orders.get(i);
                if (o.user_id != u.id) continue;
                for (String k : new String[]{"type", "status", "state_pay", "state_cancel", "state_goods", "state_refund"})
                    if (q.query.containsKey(k) && Order.class.getField(k).getInt(o) != q.queryInt(k, 0)) continue next;
                l.add(o);
            }
            return list(q, arr(l, o -> orderJson(o, scores ? 1 : 0)), 2000);
        });
        on("DELETE", V3_USER + "/publicbox/order/(\\d+)/cancel", q -> {
            User u = me(q);
            Order o = find(state.orders, x -> x.user_id == u.id && x.id == q.groupInt(2), "order");
            if (o.state_pay != 1 || o.state_cancel != 1) throw new Fail(409, "order is paid or cancelled");
            o.state_cancel = 2;
            o.status = 6;
            o.update_time = now();
            return new Res(200);
        });
        on("POST", V3_USER + "/order/refund", q -> {
            User u = me(q);
            Order o = find(state.orders, x -> x.user_id == u.id && x.id == q.fieldInt("order_id"), "order");
            if (o.state_pay != 3 || o.state_refund != 1) throw new Fail(409, "order not paid or refund asked");
            o.state_refund = 2;
            o.refund = q.fieldInt("amount");
            o.update_time = now();
            return new Res(200);
        });
        on("POST", "/api/v2/shop/user/(\\d+)/publicbox/order/create", q -> {
            User u = pathUser(q);
            if (!u.token.equals(q.header("token"))) throw new Fail(401, "token invalid");
            Box b = box(q.fieldInt("example_id"));
            if (b.status == 2 || b.status == 3) throw new Fail(409, "box is off shelf");
            int n = q.fieldInt("example_count");
            if (n < 1) throw new Fail(400, "bad count");
            Order o = new Order();
            o.id = state.nextId++;
            o.user_id = u.id;
            o.example_id = b.id;
            o.count = n;
            o.sell = (int) b.example_price;
            o.cost = o.sell * n;
            o.center_no = "BB" + System.currentTimeMillis() + o.id;
            o.no = String.format("NO%010d", o.id);
            String staff = q.header("newstaff");
            o.new_staff_id = staff == null || staff.isEmpty() ? 0 : Integer.parseInt(staff);
            o.create_time = o.update_time = now();
            state.orders.add(o);
            return orderJson(o, 2);
        });
        // Boxes and draws (the literal example/list before example/{id})
        on("GET", PUBLICBOX + "example/list", q -> {
            int id = q.queryInt("example_id", 0), sort = q.queryInt("sort", 1);
            List<Box> l = state.boxes.stream().filter(b -> b.status != 3 && (id == 0 || b.id == id)).collect(Collectors.toList());
            if (sort == 2) l.sort(Comparator.comparingLong(b -> b.example_price));
            if (sort == 3) l.sort(Comparator.comparingLong(b -> -b.example_price));
            return list(q, arr(l, this::boxJson), 100);
        });
        on("GET", PUBLICBOX + "example/(\\d+)", q -> boxJson(box(q.groupInt(1))));
        on("GET", PUBLICBOX + "example/(\\d+)/rank", q -> {
            Box b = box(q.groupInt(1));
            return list(arr(b.ranks, r -> fill(put(tree(r), "example_id", b.id, "example_name", b.example_name), RANK)),
                    1, Integer.MAX_VALUE);
        });
        on("GET", PUBLICBOX + "prize/list", q -> {
            Box b = box(q.queryInt("example_id", 0));
            return list(arr(b.prizes, p -> prizeJson(b, p)), 1, Integer.MAX_VALUE);
        });
        on("GET", PUBLICBOX + "prize/luck/openLog", q -> { // per user, newest first: boxes opened and what they won
            int id = q.queryInt("example_id", 0);
            Map<Integer, List<Luck>> byUser = new LinkedHashMap<>();
            for (int i = state.lucks.size() - 1; i >= 0; i--) {
                Luck l = state.lucks.get(i);
                if (id == 0 || l.example_id == id) byUser.computeIfAbsent(l.user_id, k -> new ArrayList<>()).add(l);
            }
            return arr(new ArrayList<>(byUser.values()), ls -> put(new JsonObject(), "count", ls.size(),
                    "example_name", state.box(ls.get(0).example_id).example_name, "mobile", ls.get(0).mobile, "prize", arr(ls, l -> {
                        Box b = state.box(l.example_id);
                        Prize p = prize(b, l.prize_id);
                        Rank r = rank(b, p.rank_id);
                        return put(new JsonObject(), "mobile", l.mobile, "order_id", String.valueOf(l.order_id), "prize_id", p.id,
                                "prize_images_old", p.pictures, "prize_name_old", p.name, "prize_picture_old", p.picture,
                                "prize_price_old", p.price, "prize_rank_old", p.rank_id, "rank_bgimage", r.bgimage,
                                "rank_icon", r.icon, "rank_name", r.name);
                    })));
        });
        on("GET", USER_PUBLICBOX + "number", q -> {
            User u = pathUser(q);
            JsonArray a = new JsonArray();
            for (Box b : state.boxes) {
                int n = state.unopened(u.id, b.id);
                if (n <= 0) continue;
                a.add(put(new JsonObject(), "example", put(new JsonObject(), "example_name", b.example_name,
                        "example_picture", b.example_picture, "example_price", b.example_price, "status", b.status),
                        "example_id", b.id, "number", n));
            }
            return list(a, 1, Integer.MAX_VALUE);
        });
        on("POST", USER_PUBLICBOX + "log", q -> { // the draw
            User u = pathUser(q);
            Box b = box(q.fieldInt("example_id"));
            if (state.unopened(u.id, b.id) < 1) throw new Fail(403, "no unopened box of this example");
            List<Rank> ranks = b.ranks.stream().filter(r -> b.prizes.stream().anyMatch(p -> p.rank_id == r.id && p.stock > 0))
                    .collect(Collectors.toList());
            if (ranks.isEmpty()) throw new Fail(409, "sold out");
            Rank r = pick(ranks, x -> x.probability);
            Prize p = pick(b.prizes.stream().filter(x -> x.rank_id == r.id && x.stock > 0).collect(Collectors.toList()), x -> x.stock);
            p.stock--;
            state.addUnopened(u.id, b.id, -1);
            Luck l = new Luck();
            l.id = state.nextId++;
            l.user_id = u.id;
            l.example_id = b.id;
            l.prize_id = p.id;
            l.prize_score = p.score;
            l.log_status = 3;
            l.rounds = b.rounds;
            l.mobile = u.mobile;
            l.create_time = l.lottery_time = l.update_time = now();
            state.lucks.add(l);
            return luckJson(l);
        });
        on("GET", USER_PUBLICBOX + "luck/statistics", q -> {
            User u = pathUser(q);
            return put(new JsonObject(), "stayOpenedNum", state.boxes.stream().mapToInt(b -> Math.max(0, state.unopened(u.id, b.id))).sum(),
                    "stayReceiveNum", state.lucks.stream().filter(l -> l.user_id == u.id && l.log_status == 3).count());
        });
        on("GET", USER_PUBLICBOX + "prize/luck/log", q -> {
            User u = pathUser(q);
            List<Luck> l = state.lucks.stream().filter(x -> x.user_id == u.id).collect(Collectors.toList());
            Collections.reverse(l);
            return list(q, arr(l, this::luckJson), 100);
        });
        on("GET", USER_PUBLICBOX + "pointshow", q -> {
            User u = pathUser(q);
            Luck l = find(state.lucks, x -> x.user_id == u.id && x.id == q.queryInt("luck_log_id", 0), "luck log");
            return put(new JsonObject(), "id", l.id, "points", l.prize_score, "prize_id", l.prize_id,
                    "prize_name_old", prize(state.box(l.example_id), l.prize_id).name, "user_id", u.id);
        });
        on("POST", USER_PUBLICBOX + "point_exchange", q -> {
            User u = pathUser(q);
            Luck l = find(state.lucks, x -> x.user_id == u.id && x.id == q.fieldInt("luck_log_id"), "luck log");
            if (l.log_status != 3) throw new Fail(409, "prize already handled");
            l.log_status = 4;
            l.exchange_time = l.update_time = now();
            u.coin += l.prize_score;
            return luckJson(l);
        });
        on("POST", USER_PUBLICBOX + "receiving", q -> {
            User u = pathUser(q);
            Luck l = find(state.lucks, x -> x.user_id == u.id && x.id == q.fieldInt("luck_log_id"), "luck log");
            if (l.log_status != 3) throw new Fail(409, "prize already handled");
            set(l, q.form, "receiving_province", "receiving_name", "receiving_address", "receiving_phone");
            l.log_status = 5;
            l.receiving_time = l.update_time = now();
            System.out.println("[stubserver] prize " + l.id + " claimed, to ship: ship " + l.id + " <express name> <express no>");
            return luckJson(l);
        });
        // Redeem codes
        on("GET", USER_PUBLICBOX + "code", q -> {
            User u = pathUser(q);
            List<Code> l = state.codes.stream().filter(c -> c.user_id == u.id)
                    .sorted(Comparator.comparingLong(c -> -c.collection_time)).collect(Collectors.toList());
            return list(arr(l, this::redeemJson), 1, Integer.MAX_VALUE);
        });
        on("PATCH", USER_PUBLICBOX + "code/receive", q -> {
            User u = pathUser(q);
            Code c = find(state.codes, x -> x.code.equalsIgnoreCase(q.field("code").trim()), "code");
            if (c.user_id != 0 || c.status != 0) throw new Fail(409, "code claimed or invalid");
            c.user_id = u.id;
            c.status = 1;
            c.collection_time = now();
            return redeemJson(c);
        });
        on("PATCH", USER_PUBLICBOX + "code/exchange", q -> {
            User u = pathUser(q);
            Code c = find(state.codes, x -> x.user_id == u.id && x.id == Long.parseLong(q.field("code_id").trim()), "code");
            if (c.status != 1) throw new Fail(409, "code used or invalid");
            c.status = 2;
            c.exchange_time = now();
            state.addUnopened(u.id, c.example_id, 1);
            return new Res(200);
        });
        // FAQ
        on("GET", PUBLICBOX + "faq/help", q -> {
            List<Problem> common = new ArrayList<>();
            for (Category c : state.faq.categories) for (Problem p : c.problems) if (p.common) common.add(p);
            return put(new JsonObject(), "boothPicture", state.faq.boothPicture, "commonProblem", arr(common, this::problemJson),
                    "categorySubProblem", arr(state.faq.categories, c -> put(new JsonObject(), "id", c.id, "name", c.name,
                            "problems", arr(c.problems, this::problemJson))));
        });
        on("GET", PUBLICBOX + "faq/problem/(\\d+)", q -> commentJson(problem(q.groupInt(1)), q.queryInt("uid", 0)));
        on("PATCH", USER_PUBLICBOX + "faq/problem/(\\d+)/comment", q -> { // one vote per user and problem; a change moves it
            User u = pathUser(q);
            Problem p = problem(q.groupInt(2));
            int t = q.queryInt("type", 0), prev = state.votes.getOrDefault(u.id + ":" + p.id, 0);
            if (t != 1 && t != 2) throw new Fail(400, "type is 1 or 2");
            if (prev != t) {
                if (prev == 1) p.fabulous--;
                if (prev == 2) p.step_on--;
                if (t == 1) p.fabulous++; else p.step_on++;
                state.votes.put(u.id + ":" + p.id, t);
            }
            return commentJson(p, u.id);
        });
        // Rules texts
        on("GET", "/api/service/agreement/feature/([^/]+)", q -> {
            List<JsonObject> l = state.rules.get(q.group(1));
            if (l == null) throw new Fail(404, "no feature " + q.group(1));
            return list(arr(l, r -> fill(r.deepCopy(), RULES)), 1, Integer.MAX_VALUE);
        });
        // Web pages and images
        on("GET", "/api/pay/checkout/([^/]+)", q -> { // billing stand-in: shows the order, never takes a payment
            Order o = find(state.orders, x -> x.center_no.equals(q.group(1)), "order");
            return html("收银台 Checkout", "<p>订单 " + o.no + " · " + state.box(o.example_id).example_name + " × " + o.count
                    + "</p><p>金额 ¥" + yuan(o.cost) + "</p><p id=\"state\">" + (o.state_pay == 3 ? "已支付 (paid)" : "未支付 (unpaid)")
                    + "</p><p>No payment service in this stand-in.</p>");
        });
        on("GET", "/(my|points|im)(/.*)?", q -> html(
                Map.of("my", "订单详情", "points", "积分", "im", "在线客服").get(q.group(1)),
                "<p id=\"route\"></p><script>document.getElementById('route').textContent=location.hash</script>"));
        on("GET", "/img/.+", q -> new Res(200, "image/png", png(q.ex.getRequestURI().getPath())));
    }
}
