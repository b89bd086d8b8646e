// Stand-in for the app's back end: the in-memory data of the stand-in server (StubServer), seeded from
// stubserver/seed.json. Written from this project's callers; public fields so a test may read or change it,
// e.g. read the last SMS code or mark an order paid (nothing in the server pays).
package stubserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {
    // Seeded
    public List<Box> boxes = new ArrayList<>();
    public Map<String, List<JsonObject>> rules = new HashMap<>(); // key (login, box-rule, box-login) -> texts
    public Faq faq = new Faq();
    public List<Code> codes = new ArrayList<>();
    public Version version = new Version();
    public JsonObject bootstrap = new JsonObject();
    // Made by requests
    public Map<String, String> lastCodes = new HashMap<>(); // mobile -> last SMS code
    public List<User> users = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Luck> lucks = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public Map<String, Integer> unopened = new HashMap<>(); // "userId:exampleId" -> unopened boxes
    public Map<String, Integer> votes = new HashMap<>(); // "userId:problemId" -> 1 helpful, 2 not helpful
    public int nextId = 1001;

    public static class Box {
        public int id, is_new_user, status = 1, rounds, create_time;
        public long example_price;
        public String example_name, example_picture;
        public List<Rank> ranks = new ArrayList<>();
        public List<Prize> prizes = new ArrayList<>();
    }

    public static class Rank { public int id; public double probability; public String name, icon, bgimage; }

    public static class Prize { public int id, rank_id, price, score, stock; public String name, picture, pictures, remark; }

    public static class Faq { public String boothPicture; public List<Category> categories = new ArrayList<>(); }

    public static class Category { public int id; public String name; public List<Problem> problems = new ArrayList<>(); }

    public static class Problem {
        public int id, category_id, fabulous, step_on;
        public boolean common;
        public String title, content;
    }

    /** A redeem code: user_id 0 = not claimed; status 0 unclaimed, 1 to use, 2 used, 3 invalid. */
    public static class Code {
        public long id, user_id, collection_time, exchange_time;
        public int example_id, status;
        public String code;
    }

    public static class Version { public int code, force; public String version, desc, name; }

    public static class User { public int id, coin, create_time; public String mobile, token, name; }

    public static class Address {
        public int id, user_id, is_default, sort, create_time, update_time, status = 1;
        public String name = "", mobile = "", province = "", city = "", area = "", addr = "", tag = "";
    }

    /** A draw record; log_status 3 unclaimed, 4 converted to points, 5 claimed (awaiting shipment), 6 shipped. */
    public static class Luck {
        public int id, user_id, example_id, prize_id, log_status, prize_score, rounds, order_id;
        public int create_time, lottery_time, update_time, exchange_time, receiving_time;
        public String mobile = "", receiving_province = "", receiving_name = "", receiving_address = "", receiving_phone = "";
        public String express_name = "", express_no = "";
    }

    /** A box order; state_pay 1 unpaid / 3 paid, state_cancel 1 live / 2 cancelled, status 0 new / 1 finished / 6 invalid. */
    public static class Order {
        public int id, user_id, example_id, count, sell, cost, refund, type = 81, new_staff_id;
        public int state_pay = 1, state_cancel = 1, state_goods = 1, state_refund = 1, status;
        public int create_time, update_time, pay_time;
        public String center_no, no;
    }

    public Box box(int id) {
        for (Box b : boxes) if (b.id == id) return b;
        return null;
    }

    public User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public int unopened(int userId, int exampleId) {
        return unopened.getOrDefault(userId + ":" + exampleId, 0);
    }

    public void addUnopened(int userId, int exampleId, int n) {
        unopened.merge(userId + ":" + exampleId, n, Integer::sum);
    }

    /** The back office's shipping (the server console's "ship" line): a claimed prize (5) becomes shipped (6). */
    public synchronized Luck ship(int luckId, String expressName, String expressNo) {
        for (Luck l : lucks)
            if (l.id == luckId && l.log_status == 5) {
                l.express_name = expressName;
                l.express_no = expressNo;
                l.log_status = 6;
                l.update_time = StubServer.now();
                return l;
            }
        return null;
    }

    /** For tests only (the billing stand-in never pays): marks the order paid and finished, credits its boxes. */
    public synchronized Order markPaid(String centerNo) {
        for (Order o : orders)
            if (o.center_no.equals(centerNo)) {
                o.state_pay = 3;
                o.status = 1;
                o.pay_time = o.update_time = StubServer.now();
                addUnopened(o.user_id, o.example_id, o.count);
                return o;
            }
        return null;
    }
}
