// The parking server's stand-in: the app's server in memory, on the JDK's HTTP server at 127.0.0.1 (tests and runs only).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

public final class ParkingServer {

    public static final class Member {
        public int id;
        public String phone, password, payPassword, parkEid, autoLock = "0", autoPay = "0";
        public BigDecimal balance;
    }

    public static final class Car {
        public String plate, owner /*phone*/, eid, type = "1", cardtype;
        public long expiry, entry;
        public boolean locked;
        int id;
    }

    private record Park(String eid, String name, int spaces, BigDecimal hourly, BigDecimal monthly) {
    }

    /** A parking or renewal record: its owner's phone and the fields the app reads. */
    private record Rec(String owner, Map<String, Object> fields) {
    }

    private record Order(String owner, String plate, String type, BigDecimal money) {
    }

    private record Raw(String contentType, byte[] body) {
    }

    private static final class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    private static final String[] MONTHS = {"1", "3", "6", "12"};
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static ParkingServer running;

    private final HttpServer http;
    private final Map<String, Park> parks = new LinkedHashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Car> cars = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Rec> parkingRecords = new ArrayList<>();
    private final List<Rec> renewals = new ArrayList<>();
    private int nextMember = 1, nextId = 1, nextNumber = 1;
    /** While set, the server is out of service: every request gets HTTP 503. */
    public volatile boolean down;

    private ParkingServer(int port) throws IOException {
        park("1", "中心广场停车场", 120, "5", "300");
        park("2", "科技园地下停车场", 80, "4", "240");
        park("3", "人民医院停车场", 60, "6", "360");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "parking-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::exchange);
    }

    public static synchronized ParkingServer start(int port) {
        if (running == null) {
            try {
                ParkingServer server = new ParkingServer(port);
                // The dispatcher thread takes its daemon flag from the thread that starts it.
                Thread starter = new Thread(server.http::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                running = server;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("parking server cannot start on port " + port, e);
            }
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/index.php/";
    }

    public synchronized void reset() {
        members.clear();
        cars.clear();
        codes.clear();
        orders.clear();
        parkingRecords.clear();
        renewals.clear();
        nextMember = nextId = nextNumber = 1;
        down = false;
    }

    public synchronized int addMember(String phone, String password) {
        if (members.containsKey(phone)) {
            throw new IllegalArgumentException("already a member: " + phone);
        }
        return newMember(phone, Crypto.md5Hex(password)).id;
    }

    /** A car bound to a member in a park, as the app's add-car screen does (for set-up). */
    public synchronized void addCar(String phone, String plate, String eid) {
        addCar(Map.of("code", phone, "card", plate, "eid", eid));
    }

    public synchronized void giveMonthCard(String plate, String cardtype, long expirySeconds) {
        Car car = existing(plate);
        car.type = "0";
        car.cardtype = cardtype;
        car.expiry = expirySeconds;
    }

    /** The car enters its park at that time; the park keeps a parking record of the stay. */
    public synchronized void carEnters(String plate, long entrySeconds) {
        Car car = existing(plate);
        car.entry = entrySeconds;
        openStay(members.get(car.owner), car, Map.of());
    }

    /** The car pays its stay at the park's exit and leaves. */
    public synchronized void carPaysAtExit(String plate, String money) {
        Car car = existing(plate);
        paid(openStay(members.get(car.owner), car, Map.of()), car, now(), money, "现金");
    }

    /** The stay is paid, so the car leaves the park. */
    private static void paid(Rec rec, Car car, long now, String money, String payway) {
        rec.fields.put("paytime", String.valueOf(now));
        rec.fields.put("paymoney", money);
        rec.fields.put("payway", payway);
        rec.fields.put("status", "1");
        car.entry = 0;
    }

    public synchronized void addBalance(String phone, String amount) {
        Member m = members.get(phone);
        if (m == null) {
            throw new IllegalArgumentException("no member " + phone);
        }
        m.balance = m.balance.add(new BigDecimal(amount)).setScale(2, RoundingMode.HALF_UP);
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized Member member(String phone) {
        return members.get(phone);
    }

    public synchronized Car car(String plate) {
        return cars.get(plate);
    }

    public synchronized int parkingRecordCount(String plate) {
        return (int) parkingRecords.stream().filter(r -> plate.equals(r.fields.get("card"))).count();
    }

    public synchronized int renewalRecordCount(String plate) {
        return (int) renewals.stream().filter(r -> plate.equals(r.fields.get("card"))).count();
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        if (down) {
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        }
        Object out;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            String route = path.startsWith("/index.php/") ? path.substring("/index.php/".length()) : path;
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            synchronized (this) {
                try {
                    out = route(route, p);
                } catch (Refused r) {
                    out = route.startsWith("WxPay/") ? obj("code", 1, "msg", r.getMessage())
                            : route.equals("Order/order_detail") ? obj("status", "1", "message", r.getMessage())
                            : obj("status", "1", "msg", r.getMessage());
                }
            }
        } catch (RuntimeException e) {
            out = obj("status", "500", "msg", "服务器错误：" + e);
        }
        Raw raw = out instanceof Raw r ? r : new Raw("application/json; charset=utf-8",
                GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.contentType);
        ex.sendResponseHeaders(200, raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> p = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return p;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private Object route(String route, Map<String, String> p) {
        if (route.startsWith("Uploads/")) {
            return new Raw("image/png", Png.solid(16, 16, 0x3F, 0x8E, 0xE8));
        }
        return switch (route) {
            case "Sms/phone_code_user" -> sendCode(data(p), true);
            case "Sms/phone_code" -> sendCode(data(p), false);
            case "Sms/voice_code" -> sendCode(p, false);
            case "Member/register" -> register(p);
            case "Member/reset_password" -> resetPassword(p);
            case "Member/check_code", "Member/register_step5" -> {
                checkCode(param(p, "userid"), param(p, "phonecode"));
                yield obj("status", "0", "msg", "验证成功");
            }
            case "Member/login" -> login(p);
            case "Member/update_password" -> updatePassword(p);
            case "Member/set_pay_password" -> setPayPassword(data(p));
            case "Member/info" -> memberInfo(p);
            case "Member/my_info" -> obj("status", "0", "msg", "获取成功", "vo",
                    obj("is_setPaypwd", byMid(param(p, "mid")).payPassword == null ? "0" : "1"));
            case "Member/status_switch" -> statusSwitch(p);
            case "Park/check_bind" -> checkBind(p);
            case "Park/park_list" -> parkList();
            case "Park/set_park" -> setPark(p);
            case "Park/smart_page" -> smartPage(p);
            case "Car/bind_car", "Car/add_car" -> addCar(p);
            case "Car/delete" -> {
                Car car = myCar(byCode(p), p);
                cars.remove(car.plate);
                yield ok("车辆已删除");
            }
            case "Car/lock" -> {
                Car car = myCar(byCode(p), p);
                car.locked = "1".equals(param(p, "lock"));
                yield ok(car.locked ? "车辆已锁定" : "车辆已解锁");
            }
            case "Order/order_detail" -> orderDetail(p);
            case "Order/renewal_intro" -> renewalIntro(p);
            case "Order/commit_order" -> commitOrder(p);
            case "Order/commit_order_v2" -> payFromBalance(p);
            case "Record/records" -> records(p);
            case "Record/clean" -> {
                Member m = byCode(p);
                String card = need(param(p, "card"), "请选择车辆");
                parkingRecords.removeIf(r -> r.owner.equals(m.phone) && card.equals(r.fields.get("card")));
                yield ok("记录已清空");
            }
            case "Record/month_card" -> monthCardRecords(p);
            case "Record/delete" -> {
                Member m = byCode(p);
                if (!renewals.removeIf(r -> r.owner.equals(m.phone) && param(p, "id").equals(r.fields.get("id")))) {
                    throw new Refused("记录不存在");
                }
                yield ok("记录已删除");
            }
            case "Pay/pay_type" -> obj("code", "200", "message", "获取成功", "data", List.of("2", "4", "5"));
            case "Pay/recharge" -> recharge(data(p));
            case "WxPay/app_unified_order" -> obj("code", 0, "msg", "下单成功", "data", Crypto.encryptForApp(GSON.toJson(prepay(p))));
            case "WxPay/unified_order" -> obj("code", 0, "msg", "下单成功", "data", prepay(p));
            // A UnionPay consume form sends the order on to UnionPay's payment gateway; this page
            // stops here, showing orderId, txnAmt and reqReserved HTML-escaped, and no money
            // moves.
            case "UnionPay/consume_form" -> html("银联支付", "<h3>银联在线支付（停车服务器的替身）</h3><p>订单号：" + esc(param(p, "orderId"))
                    + "</p><p>金额：" + esc(param(p, "txnAmt")) + " 元</p><p>" + esc(param(p, "reqReserved"))
                    + "</p><p>这只是银联支付表单的替身页面，不会发生任何扣款。</p>");
            case "H5/park_deal" -> html("服务条款", "<h3>服务条款</h3><p>1. 本应用为用户提供车场查询、车辆绑定、停车缴费及月卡续期服务。</p>"
                    + "<p>2. 用户应妥善保管登录密码与支付密码，因个人原因造成的损失由用户自行承担。</p>"
                    + "<p>3. 缴费成功后请在15分钟内离场，超时需补交超出费用。</p>");
            default -> obj("status", "404", "msg", "接口不存在：" + route);
        };
    }

    // ---- codes, members and passwords ----

    private Object sendCode(Map<String, String> d, boolean typed) {
        String phone = need(param(d, "phone"), "请输入手机号码");
        boolean newAccount = typed && "1".equals(param(d, "type"));
        if (newAccount && members.containsKey(phone)) {
            throw new Refused("该手机号已注册");
        }
        if (!newAccount && !members.containsKey(phone)) {
            throw new Refused("该手机号未注册");
        }
        // Nothing reaches the phone by text or voice call, as an SMS service would do: the
        // six-digit code is printed to standard output and kept in codes, where checkCode and
        // lastCode read it.
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        codes.put(phone, code);
        System.out.println("[SMS] " + phone + " code " + code);
        return obj("status", "0", "msg", "验证码已发送");
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Refused("验证码错误");
        }
        codes.remove(phone);
    }

    private Object register(Map<String, String> p) {
        String phone = need(param(p, "userid"), "请输入手机号码");
        String password = need(param(p, "password"), "请输入密码");
        if (members.containsKey(phone)) {
            throw new Refused("该手机号已注册");
        }
        checkCode(phone, param(p, "phonecode"));
        Member m = newMember(phone, password);
        return obj("status", "0", "msg", "注册成功", "member", obj("id", String.valueOf(m.id), "userid", phone));
    }

    private Object resetPassword(Map<String, String> p) {
        Member m = byPhone(param(p, "userid"));
        String password = need(param(p, "password"), "请输入密码");
        checkCode(m.phone, param(p, "phonecode"));
        m.password = password;
        return obj("status", "0", "msg", "密码已重置");
    }

    private Object login(Map<String, String> p) {
        Member m = members.get(param(p, "userid"));
        if (m == null || !m.password.equals(param(p, "password"))) {
            throw new Refused("用户名或密码错误");
        }
        return obj("status", "0", "msg", "登录成功", "member", obj("id", String.valueOf(m.id), "userid", m.phone,
                "nickname", m.phone, "name", "", "m_comface", "avatar.png", "s_comface", "avatar.png",
                "eid", m.parkEid == null ? "" : m.parkEid, "uid", "", "hid", ""));
    }

    private Object updatePassword(Map<String, String> p) {
        Member m = byPhone(param(p, "userid"));
        if (!m.password.equals(param(p, "password"))) {
            throw new Refused("原密码错误");
        }
        m.password = need(param(p, "newpassword"), "请输入新密码");
        return obj("status", "0", "msg", "密码修改成功");
    }

    private Object setPayPassword(Map<String, String> d) {
        String id = param(d, "id");
        Member m = members.containsKey(id) ? members.get(id)
                : members.values().stream().filter(x -> id.equals(String.valueOf(x.id))).findFirst().orElseThrow(() -> new Refused("用户不存在"));
        if (!m.password.equals(param(d, "password"))) {
            throw new Refused("登录密码错误");
        }
        m.payPassword = need(param(d, "paypwd"), "请输入支付密码");
        return obj("status", "0", "msg", "支付密码设置成功");
    }

    private Object memberInfo(Map<String, String> p) {
        Member m = byMid(param(p, "mid"));
        return ok("获取成功", "mycarcount", String.valueOf(carsOf(m).size()), "userinfo", obj("userid", m.phone,
                "s_comface", "avatar.png", "is_auto_lock_car", m.autoLock, "is_smartpark_auto_pay", m.autoPay));
    }

    private Object statusSwitch(Map<String, String> p) {
        Member m = byMid(param(p, "mid"));
        String status = param(p, "status");
        if (!status.equals("0") && !status.equals("1")) {
            throw new Refused("状态错误");
        }
        switch (param(p, "type")) {
            case "is_auto_lock_car" -> m.autoLock = status;
            case "is_smartpark_auto_pay" -> m.autoPay = status;
            default -> throw new Refused("设置项错误");
        }
        return ok("设置成功");
    }

    // ---- parks and cars ----

    private Object checkBind(Map<String, String> p) {
        Member m = byCode(p);
        List<Car> mine = carsOf(m);
        if (mine.isEmpty()) {
            return obj("status", "402", "msg", "请先添加车辆", "eid", m.parkEid);
        }
        if (m.parkEid == null) {
            return obj("status", "403", "msg", "请选择停车场", "card", mine.get(0).plate);
        }
        return obj("status", "200", "msg", "已绑定", "card", mine.get(0).plate, "eid", m.parkEid);
    }

    private Object parkList() {
        List<Object> list = new ArrayList<>();
        for (Park park : parks.values()) {
            list.add(obj("id", park.eid, "eid", park.eid, "parkname", park.name, "parkspace", String.valueOf(park.spaces),
                    "parkspaceNumber", String.valueOf(free(park))));
        }
        return ok("获取成功", "parklist", list);
    }

    private Object setPark(Map<String, String> p) {
        Member m = byCode(p);
        Park park = park(param(p, "eid"));
        Car chosen = param(p, "card").isEmpty() ? null : myCar(m, p);
        m.parkEid = park.eid;
        for (Car car : carsOf(m)) {
            if (car == chosen || car.eid == null) {
                car.eid = park.eid;
            }
        }
        return ok("已选择" + park.name);
    }

    private Object addCar(Map<String, String> p) {
        Member m = byCode(p);
        String plate = need(param(p, "card"), "请输入车牌号");
        if (cars.containsKey(plate)) {
            throw new Refused("该车牌已被绑定");
        }
        String eid = param(p, "eid").isEmpty() ? m.parkEid : park(param(p, "eid")).eid;
        if (m.parkEid == null) {
            m.parkEid = eid;
        }
        Car car = new Car();
        car.id = nextId++;
        car.plate = plate;
        car.owner = m.phone;
        car.eid = eid;
        cars.put(plate, car);
        return ok("车辆添加成功");
    }

    private Object smartPage(Map<String, String> p) {
        Member m = byCode(p);
        if (m.parkEid == null) {
            throw new Refused("请先选择停车场");
        }
        Park park = park(m.parkEid);
        List<Object> data = new ArrayList<>();
        for (Car c : carsOf(m)) {
            boolean month = "0".equals(c.type);
            data.add(obj("id", String.valueOf(c.id), "card", c.plate, "type", c.type,
                    "cardtype", month ? c.cardtype : null, "expir", month ? String.valueOf(c.expiry) : null,
                    "lock", c.locked ? "1" : "0", "status", c.locked ? "3" : c.entry > 0 ? "1" : "0",
                    "eid", c.eid == null ? "" : c.eid, "autopay", m.autoPay));
        }
        return ok("获取成功", "is_smartpark_auto_pay", m.autoPay, "parkinfo", obj("eid", park.eid, "parkname", park.name,
                "parkspace", String.valueOf(park.spaces), "parkspaceNumber", String.valueOf(free(park)),
                "charge_intro", "每小时" + park.hourly + "元"), "data", data);
    }

    // ---- orders ----

    private Object orderDetail(Map<String, String> p) {
        Member m = byCode(p);
        Car car = myCar(m, p);
        if (car.entry <= 0) {
            throw new Refused("该车辆未入场");
        }
        long now = now();
        long hours = Math.max(1, (now - car.entry + 3599) / 3600);
        BigDecimal fee = parkOf(car, p).hourly.multiply(BigDecimal.valueOf(hours));
        return obj("status", "200", "message", "获取成功", "data", obj("stime", String.valueOf(car.entry),
                "paytime", String.valueOf(now), "money", fmt(fee), "balance", fmt(m.balance), "autopay", m.autoPay,
                "number", newNumber()), "paytype", List.of("2", "5"));
    }

    private Object renewalIntro(Map<String, String> p) {
        Member m = byCode(p);
        Park park = parkOf(myCar(m, p), p);
        List<Object> options = new ArrayList<>();
        for (String months : MONTHS) {
            options.add(obj("id", months, "month", months + "个月", "money", fmt(park.monthly.multiply(new BigDecimal(months)))));
        }
        return ok("获取成功", "data", options, "autopay", Integer.parseInt(m.autoPay), "balance", fmt(m.balance),
                "paytype", List.of("2", "5"));
    }

    private Object commitOrder(Map<String, String> p) {
        Member m = byCode(p);
        Car car = myCar(m, p);
        BigDecimal money = money(p);
        String number = param(p, "number").isEmpty() ? newNumber() : param(p, "number");
        if (!"0".equals(param(p, "type"))) {
            Rec rec = openStay(m, car, p);
            rec.fields.put("number", number);
            rec.fields.put("money", fmt(money));
        }
        orders.put(number, new Order(m.phone, car.plate, param(p, "type"), money));
        return ok("订单已提交", "data", obj("number", number, "money", fmt(money)));
    }

    /** Pays an order (paytype 6) from the balance: a month card's renewal or a temporary stay. */
    private Object payFromBalance(Map<String, String> p) {
        Member m = byCode(p);
        Car car = myCar(m, p);
        BigDecimal money = money(p);
        if (m.payPassword == null) {
            throw new Refused("请先设置支付密码");
        }
        if (!m.payPassword.equals(param(p, "paypwd"))) {
            throw new Refused("支付密码错误");
        }
        if (m.balance.compareTo(money) < 0) {
            throw new Refused("余额不足");
        }
        long now = now();
        if ("0".equals(param(p, "type"))) {
            if (!"0".equals(car.type)) {
                throw new Refused("该车辆不是月卡车");
            }
            String months = param(p, "renewaltime");
            if (!List.of(MONTHS).contains(months)) {
                throw new Refused("请选择续期时长");
            }
            long start = Math.max(now, car.expiry);
            car.expiry = Instant.ofEpochSecond(start).atZone(ZONE).plusMonths(Integer.parseInt(months)).toEpochSecond();
            renewals.add(new Rec(m.phone, obj("id", String.valueOf(nextId++), "parkname", parkOf(car, p).name,
                    "card", car.plate, "cardtype", car.cardtype, "eid", car.eid, "type", "0",
                    "renewaltime_star", String.valueOf(start), "renewaltime_end", String.valueOf(car.expiry))));
        } else {
            Rec rec = parkingRecords.stream().filter(r -> r.owner.equals(m.phone) && car.plate.equals(r.fields.get("card"))
                    && "0".equals(r.fields.get("paytime")) && (param(p, "number").isEmpty() || param(p, "number").equals(r.fields.get("number"))))
                    .reduce((a, b) -> b).orElseGet(() -> openStay(m, car, p));
            paid(rec, car, now, fmt(money), "余额");
        }
        m.balance = m.balance.subtract(money).setScale(2, RoundingMode.HALF_UP);
        orders.remove(param(p, "number"));
        return ok("支付成功");
    }

    /** The unpaid parking record of the car's current stay, made when there is none yet. */
    private Rec openStay(Member m, Car car, Map<String, String> p) {
        String stime = param(p, "stime").matches("\\d+") ? param(p, "stime") : String.valueOf(car.entry);
        if ("0".equals(stime)) {
            throw new Refused("该车辆未入场");
        }
        for (Rec r : parkingRecords) {
            if (r.owner.equals(m.phone) && car.plate.equals(r.fields.get("card")) && stime.equals(r.fields.get("stime"))
                    && "0".equals(r.fields.get("paytime"))) {
                return r;
            }
        }
        Park park = parkOf(car, p);
        Rec rec = new Rec(m.phone, obj("id", String.valueOf(nextId++), "type", "1", "card", car.plate, "eid", park.eid,
                "parkname", park.name, "stime", stime, "paytime", "0", "paymoney", "0.00", "payway", "",
                "createtime", String.valueOf(now()), "status", "0"));
        parkingRecords.add(rec);
        return rec;
    }

    private Object recharge(Map<String, String> d) {
        Member m = byMid(param(d, "mid"));
        BigDecimal price;
        try {
            price = new BigDecimal(param(d, "price"));
        } catch (NumberFormatException e) {
            price = BigDecimal.ZERO;
        }
        if (price.signum() <= 0) {
            throw new Refused("充值金额必须大于0");
        }
        String rid = newNumber();
        orders.put(rid, new Order(m.phone, null, "recharge", price));
        return obj("status", "0", "msg", "充值订单已创建", "rid", rid, "price", fmt(price));
    }

    private Map<String, Object> prepay(Map<String, String> p) {
        String pid = need(param(p, "pid"), "缺少订单号");
        String nonce = Crypto.md5Hex(pid + System.nanoTime() + ThreadLocalRandom.current().nextLong()).substring(0, 16);
        String time = String.valueOf(now());
        // WeChat Pay issues prepay ids from its unified-order API; here the id is "wx" followed by
        // the first 28 hex digits of a local MD5 of pid, order_type, price and the nonce.
        String prepayId = "wx" + Crypto.md5Hex(pid + "|" + param(p, "order_type") + "|" + param(p, "price") + "|" + nonce).substring(0, 28);
        String appId = "YOUR_WECHAT_APP_ID", partnerId = "YOUR_WECHAT_PARTNER_ID";
        // The sign has the shape of WeChat's app-pay signature, an uppercase MD5 over the fields
        // in sorted order plus a key, but it uses a fixed key and the placeholder app and partner
        // IDs set just above.
        String sign = Crypto.md5Hex("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerId
                + "&prepayid=" + prepayId + "&timestamp=" + time + "&key=parking-stand-in").toUpperCase();
        return obj("appId", appId, "partnerId", partnerId, "prepayId", prepayId, "nonceStr", nonce, "timeStamp", time, "sign", sign);
    }

    // ---- records ----

    private Object records(Map<String, String> p) {
        List<Object> mine = new ArrayList<>();
        for (Rec r : mine(parkingRecords, p)) {
            mine.add(r.fields);
        }
        int page = param(p, "page").matches("\\d{1,6}") ? Integer.parseInt(param(p, "page")) : 0;
        int from = Math.min(page * 10, mine.size());
        return ok("获取成功", "list", mine.subList(from, Math.min(from + 10, mine.size())));
    }

    private Object monthCardRecords(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Rec r : mine(renewals, p)) {
            Map<String, Object> fields = new LinkedHashMap<>(r.fields);
            fields.put("end", Long.parseLong((String) fields.get("renewaltime_end")) < now() ? "1" : "0");
            list.add(fields);
        }
        return ok("获取成功", "list", list);
    }

    /** The asking member's records, of the card when one is given, newest first. */
    private List<Rec> mine(List<Rec> records, Map<String, String> p) {
        Member m = byCode(p);
        String card = param(p, "card");
        List<Rec> mine = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Rec r = records.get(i);
            if (r.owner.equals(m.phone) && (card.isEmpty() || card.equals(r.fields.get("card")))) {
                mine.add(r);
            }
        }
        return mine;
    }

    // ---- helpers ----

    private void park(String eid, String name, int spaces, String hourly, String monthly) {
        parks.put(eid, new Park(eid, name, spaces, new BigDecimal(hourly), new BigDecimal(monthly)));
    }

    private Member newMember(String phone, String passwordDigest) {
        Member m = new Member();
        m.id = nextMember++;
        m.phone = phone;
        m.password = passwordDigest;
        m.balance = new BigDecimal("0.00");
        members.put(phone, m);
        return m;
    }

    private Car existing(String plate) {
        Car car = cars.get(plate);
        if (car == null) {
            throw new IllegalArgumentException("no car " + plate);
        }
        return car;
    }

    private List<Car> carsOf(Member m) {
        return cars.values().stream().filter(c -> c.owner.equals(m.phone)).toList();
    }

    private long free(Park park) {
        return park.spaces - cars.values().stream().filter(c -> park.eid.equals(c.eid) && c.entry > 0).count();
    }

    private Member byPhone(String phone) {
        Member m = members.get(phone);
        if (m == null) {
            throw new Refused("用户不存在");
        }
        return m;
    }

    private Member byCode(Map<String, String> p) {
        return byPhone(param(p, "code"));
    }

    private Member byMid(String mid) {
        return members.values().stream().filter(m -> mid.equals(String.valueOf(m.id))).findFirst()
                .orElseThrow(() -> new Refused("用户不存在"));
    }

    private Car myCar(Member m, Map<String, String> p) {
        Car car = cars.get(need(param(p, "card"), "请选择车辆"));
        if (car == null || !car.owner.equals(m.phone)) {
            throw new Refused("车辆不存在");
        }
        return car;
    }

    private Park park(String eid) {
        Park park = parks.get(eid);
        if (park == null) {
            throw new Refused("停车场不存在");
        }
        return park;
    }

    private Park parkOf(Car car, Map<String, String> p) {
        return park(car.eid != null ? car.eid : param(p, "eid"));
    }

    private static BigDecimal money(Map<String, String> p) {
        try {
            BigDecimal money = new BigDecimal(need(param(p, "money"), "金额不能为空"));
            if (money.signum() > 0) {
                return money;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refused("金额错误");
    }

    private String newNumber() {
        return String.format("%d%04d", now(), nextNumber++ % 10000);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String fmt(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A parameter's text; absent, blank and "null" all read as "". */
    private static String param(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null || s.trim().equals("null") ? "" : s.trim();
    }

    private static String need(String value, String msg) {
        if (value.isEmpty()) {
            throw new Refused(msg);
        }
        return value;
    }

    /** The `data` JSON of a data+token request, once its token is checked; values as text. */
    private static Map<String, String> data(Map<String, String> p) {
        String data = need(param(p, "data"), "参数错误");
        if (!Crypto.tokenMatches(data, param(p, "token"))) {
            throw new Refused("签名校验失败");
        }
        Map<String, String> d = new HashMap<>();
        try {
            JsonObject o = JsonParser.parseString(data).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                d.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        } catch (RuntimeException e) {
            throw new Refused("参数错误");
        }
        return d;
    }

    /** An ordered map of key/value pairs; null values are left out. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    private static Map<String, Object> ok(String msg, Object... kv) {
        Map<String, Object> m = obj("status", "200", "msg", msg);
        m.putAll(obj(kv));
        return m;
    }

    private static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
