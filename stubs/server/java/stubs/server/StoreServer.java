// Stand-in for the store's REST server (the real one can't be had): JDK HttpServer + Gson, in-memory data seeded from /store-data.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The store's API under baseUrl() + "api/v1/", its web files (placeholder images, receipts) and the
 * shipping price ("shop/city/price/{id}") under baseUrl(). Every answer is computed from the request
 * and the in-memory data; authed calls take "Authorization: Bearer token" (401 otherwise).
 */
public final class StoreServer {

    private static final int PAGE_SIZE = 6;
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean authed;
        final Handler handler;

        Route(String method, String path, boolean authed, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.authed = authed;
            this.handler = handler;
        }
    }

    /** One request: path groups, query, JSON body and, when the token is known, the user and session. */
    private static final class Req {
        Matcher m;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        JsonObject user;
        String[] session;

        String s(String key) {
            return str(body, key);
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Ends a handler with an answer (an error body, or a bare status). */
    private static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final JsonObject db;
    private final JsonObject shop;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String[]> sessions = new HashMap<>(); // token -> {hp, device_token}
    private final Map<String, JsonObject> pendingBills = new HashMap<>();
    private final byte[] placeholder;
    private int nextTrId, nextBillId, nextDepositId, nextOrderId;

    private StoreServer() throws IOException {
        try (InputStream in = StoreServer.class.getResourceAsStream("/store-data.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        shop = db.getAsJsonObject("shop");
        nextTrId = 1001;
        nextBillId = 1001;
        for (JsonObject t : list(db, "transactions")) {
            String id = str(t, "tr_id");
            if (id.startsWith("B")) {
                nextBillId = Math.max(nextBillId, Integer.parseInt(id.substring(1)) + 1);
            } else {
                nextTrId = Math.max(nextTrId, Integer.parseInt(id) + 1);
            }
        }
        nextDepositId = list(db, "deposits").size() + 1;
        nextOrderId = list(shop, "orders").size() + 1;
        placeholder = placeholderPng();
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** A fresh server with fresh data, bound to 127.0.0.1 on a free port. */
    public static StoreServer start() {
        try {
            return new StoreServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ------------------------------------------------------------------------------------ routes

    private void routes() {
        api("POST", "authenticate", false, this::login);
        api("GET", "auth/check", true, r -> success("auth", "OK-AUTH-200", "Valid session", account(r.user)));
        api("POST", "register", false, r -> register(r, 1));
        api("POST", "register/agent", true, r -> register(r, 2));
        api("POST", "register/master", true, r -> register(r, 3));
        api("POST", "password/remind", false, this::remind);
        api("POST", "account/profile", true, this::profile);
        api("POST", "account/password", true, this::password);
        api("POST", "topup", true, r -> buy(r, "topup"));
        api("POST", "topupint", true, r -> buy(r, "topupint"));
        api("POST", "games", true, r -> buy(r, "games"));
        api("GET", "operator/topup", false, r -> pricelist(operators("topup")));
        api("GET", "operator/country", false, r -> countries());
        api("GET", "operator/topupInt", false, r -> pricelist(international(r.query.get("country"))));
        api("GET", "operator/games", false, r -> pricelist(operators("games")));
        api("GET", "operator/bill", false, r -> pricelist(operators("billers")));
        api("GET", "price/electricity", false, r -> pricelist(list(ops(), "electricity")));
        api("POST", "price/topup", false, r -> pricelist(nominals(r, operators("topup"), operators("games"))));
        api("POST", "price/topupInt", false, r -> pricelist(nominals(r, international(null))));
        api("POST", "bill/check", true, this::billCheck);
        api("POST", "bill/pay", true, this::billPay);
        api("GET", "deposit/bank", false, r -> obj("nominal", array(list(db, "deposit_nominals")),
                "bank", array(pick(list(db, "deposit_banks"), "id", "name", "prefix"))));
        api("GET", "deposit/balance", true, r -> success("balance", "OK-BAL-200", "Your balance", obj("deposit", str(r.user, "deposit"))));
        api("POST", "deposit/topup", true, this::depositTopup);
        api("POST", "deposit/confirm", true, this::depositConfirm);
        api("POST", "deposit/transfer", true, this::depositTransfer);
        api("POST", "report/transaction", true, r -> report(r, "transactions", "tr_status", "tr_datetime"));
        api("POST", "report/receipt", true, this::reportReceipt);
        api("POST", "report/deposit", true, r -> report(r, "deposits", "deposit_status", "deposit_datetime"));
        api("GET", "report/agent", true, r -> pricelist(downline(r.user)));
        api("GET", "report/shop", true, this::reportShop);
        api("GET", "report/shop/(\\d+)", true, this::reportShopDetail);
        api("GET", "notif", true, this::notifications);
        api("GET", "shop/highlight", false, r -> obj("highlight", shop.get("highlights"), "banner", shop.get("banner")));
        api("GET", "shop/category", false, r -> obj("Categories", array(categoryViews())));
        api("GET", "shop/category/([^/]+)", false, this::shopCategory);
        api("GET", "shop/collection/slug/(\\d+)", false, this::shopSlug);
        api("GET", "shop/collection/([^/]+)", false, this::shopCollection);
        api("GET", "shop/item/(\\d+)", false, this::shopItem);
        api("GET", "shop/search", false, this::shopSearch);
        api("GET", "shop/setting", false, r -> obj("data", shop.get("settings")));
        api("POST", "shop/checkout/process", true, this::checkout);
        web("GET", "shop/city/price/(\\d+)", r -> obj("shipping", obj("harga", str(city(r.m.group(1)), "harga"))));
        web("GET", "file/receipt/(topup|bills)/([^/]+)", this::receipt);
        web("GET", "assets(_shop)?/.+\\.(png|jpg|jpeg)", r -> new Reply(200, "image/png", placeholder));
    }

    private void api(String method, String path, boolean authed, Handler handler) {
        routes.add(new Route(method, "api/v1/" + path, authed, handler));
    }

    private void web(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Reply reply;
        try {
            reply = dispatch(ex, path);
        } catch (Fail f) {
            reply = json(f.status, f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // The report screens log out on any status but 2xx/404/503, so they get an error body.
            JsonObject body = error("server_error", "ERR-500", "The server could not process the request");
            reply = json(path.startsWith("api/v1/report/") ? 200 : 500, body);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply dispatch(HttpExchange ex, String path) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!route.method.equals(ex.getRequestMethod()) || !m.matches()) {
                continue;
            }
            Req r = new Req();
            r.m = m;
            r.query = query(ex.getRequestURI().getRawQuery());
            if (!text.trim().isEmpty()) {
                try {
                    r.body = new JsonParser().parse(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw fail("validation_fail", "ERR-VAL-400", "The request is not valid JSON");
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            r.session = auth != null && auth.startsWith("Bearer ") ? sessions.get(auth.substring(7)) : null;
            r.user = r.session == null ? null : user(r.session[0]);
            if (route.authed && r.user == null) {
                throw new Fail(401, error("unauthorized", "ERR-AUTH-401", "Invalid session, please login again"));
            }
            Object out = route.handler.handle(r);
            return out instanceof Reply ? (Reply) out : json(200, (JsonElement) out);
        }
        return json(404, error("not_found", "ERR-404", "Not found: " + path));
    }

    // ----------------------------------------------------------------------------------- account

    private Object login(Req r) {
        need(r, "hp", "password");
        JsonObject u = user(r.s("hp"));
        if (u == null || !str(u, "password").equals(r.s("password"))) {
            throw fail("invalid_login", "ERR-LOGIN-401", "Wrong phone number or password");
        }
        return session(u, r.s("device_token"), "Welcome, " + str(u, "name"));
    }

    private JsonObject session(JsonObject u, String deviceToken, String message) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new String[]{str(u, "hp"), deviceToken});
        JsonObject answer = success("login", "OK-LOGIN-200", message, account(u));
        answer.getAsJsonObject("success").addProperty("token", token);
        return answer;
    }

    private static JsonObject account(JsonObject u) {
        return obj("name", str(u, "name"), "email", str(u, "email"), "category", num(u, "category"), "deposit", str(u, "deposit"));
    }

    /** Category 1 signs up alone (and is logged in); 2 and 3 are registered by an agent or a master. */
    private Object register(Req r, int category) {
        need(r, "hp", "password", "email", "name");
        if (category > 1 && num(r.user, "category") < category) {
            throw fail("not_allowed", "ERR-REG-403", "Your account may not register this kind of user");
        }
        if (user(r.s("hp")) != null || userByEmail(r.s("email")) != null) {
            throw fail("already_registered", "ERR-REG-409", "The phone number or email is already registered");
        }
        JsonObject u = obj("hp", r.s("hp"), "password", r.s("password"), "name", r.s("name"), "email", r.s("email"),
                "category", category, "deposit", 0, "parent", category > 1 ? str(r.user, "hp") : null, "notif", new JsonArray());
        db.getAsJsonArray("users").add(u);
        notify(u, "Welcome, " + str(u, "name") + "! Your account is ready.");
        if (category == 1) {
            return session(u, r.s("device_token"), "Registration success, welcome " + str(u, "name"));
        }
        return success("register", "OK-REG-200", str(u, "name") + " (" + str(u, "hp") + ") is registered", account(u));
    }

    private Object remind(Req r) {
        need(r, "email");
        JsonObject u = userByEmail(r.s("email"));
        if (u == null) {
            throw fail("invalid_email", "ERR-EMAIL-404", "The email " + r.s("email") + " is not registered");
        }
        return success("remind", "OK-REMIND-200", "A link to reset your password has been sent to " + str(u, "email"), null);
    }

    private Object profile(Req r) {
        need(r, "name", "email");
        JsonObject other = userByEmail(r.s("email"));
        if (other != null && other != r.user) {
            throw fail("already_registered", "ERR-REG-409", "The email is already registered");
        }
        r.user.addProperty("name", r.s("name"));
        r.user.addProperty("email", r.s("email"));
        return success("profile", "OK-PROFILE-200", "Your profile is updated", account(r.user));
    }

    private Object password(Req r) {
        need(r, "password", "password_new", "password_confirm");
        checkPassword(r, "password");
        if (!r.s("password_new").equals(r.s("password_confirm"))) {
            throw fail("validation_fail", "ERR-VAL-PASS", "The new password and its confirmation differ");
        }
        r.user.addProperty("password", r.s("password_new"));
        return success("password", "OK-PASS-200", "Your password is changed", account(r.user));
    }

    // ------------------------------------------------------------------------------ transactions

    /** topup: phone credit and electricity; topupint: international credit; games: vouchers. */
    private Object buy(Req r, String kind) {
        if (kind.equals("games")) {
            need(r, "pulsa_code", "password");
        } else {
            need(r, "pulsa_code", "hp_tujuan", "password");
        }
        checkDevice(r);
        checkPassword(r, "password");
        List<JsonObject> catalogue = kind.equals("topup") ? products(operators("topup"))
                : kind.equals("topupint") ? products(international(null)) : products(operators("games"));
        if (kind.equals("topup")) {
            catalogue.addAll(list(ops(), "electricity"));
        }
        JsonObject product = find(catalogue, "id", r.s("pulsa_code"));
        if (product == null) {
            throw fail("validation_fail", "ERR-VAL-CODE", "Unknown product code " + r.s("pulsa_code"));
        }
        long left = charge(r.user, num(product, "pulsa_price"));
        String trId = String.valueOf(nextTrId++);
        String dest = r.s("hp_tujuan") == null ? "-" : r.s("hp_tujuan");
        record(r.user, trId, r.s("pulsa_code"), dest, str(product, "pulsa_nominal"), num(product, "pulsa_price"));
        return success(kind, "OK-TR-200", str(product, "text") + (dest.equals("-") ? "" : " to " + dest) + " is successful. Transaction ID " + trId,
                obj("deposit", String.valueOf(left)));
    }

    private void record(JsonObject u, String trId, String code, String dest, String nominal, long price) {
        db.getAsJsonArray("transactions").add(obj("tr_id", trId, "user_hp", str(u, "hp"), "tr_datetime", now(),
                "pulsa_code", code, "tr_hp", dest, "pulsa_nominal", nominal, "pulsa_price", price, "tr_status", 1));
    }

    private Object billCheck(Req r) {
        need(r, "op_code", "cust_no");
        checkDevice(r);
        JsonObject biller = find(operators("billers"), "pulsa_code", r.s("op_code"));
        if (biller == null) {
            throw fail("validation_fail", "ERR-VAL-CODE", "Unknown biller " + r.s("op_code"));
        }
        JsonObject bill = find(list(biller, "bills"), "cust_no", r.s("cust_no"));
        if (bill == null || bill.has("paid")) {
            throw fail("bill_not_found", "ERR-BILL-404", "No unpaid bill for customer number " + r.s("cust_no"));
        }
        long admin = num(biller, "admin_fee");
        long amount;
        String trId;
        JsonObject data;
        if (str(biller, "cekpasca").equals("bpjs")) {
            long months = r.s("month") == null || !r.s("month").matches("\\d{1,2}") ? 0 : Long.parseLong(r.s("month"));
            if (months < 1 || months > 12) {
                throw fail("validation_fail", "ERR-VAL-MONTH", "Choose 1 to 12 months");
            }
            amount = num(bill, "premium") * num(bill, "jumlah_peserta") * months + num(bill, "sisa");
            data = obj("cekpasca", "bpjs", "tr_id", trId = "B" + nextBillId++, "kode_cabang", str(bill, "kode_cabang"), "nama_cabang", str(bill, "nama_cabang"),
                    "no_va", str(bill, "cust_no"), "nama_peserta", str(bill, "name"), "jumlah_peserta", str(bill, "jumlah_peserta"),
                    "jumlah_bulan", String.valueOf(months), "sisa", str(bill, "sisa"), "jumlah_tagihan", String.valueOf(amount),
                    "biaya_admin", String.valueOf(admin), "total_bayar", String.valueOf(amount + admin));
        } else {
            amount = num(bill, "amount");
            data = obj("cekpasca", str(biller, "cekpasca"), "tr_id", trId = "B" + nextBillId++, "tr_hp", str(bill, "cust_no"), "tr_name", str(bill, "name"),
                    "tr_period", str(bill, "period"), "pulsa_nominal", String.valueOf(amount), "admin_fee", String.valueOf(admin),
                    "pulsa_price", String.valueOf(amount + admin));
        }
        pendingBills.put(trId, obj("user_hp", str(r.user, "hp"), "pulsa_code", str(biller, "pulsa_code"), "amount", amount,
                "total", amount + admin, "bpjs", str(biller, "cekpasca").equals("bpjs"), "bill", bill));
        return success("bill", "OK-BILL-200", "Bill of " + str(bill, "name") + ": Rp " + rp(amount + admin), data);
    }

    private Object billPay(Req r) {
        need(r, "payment_id", "password");
        checkDevice(r);
        checkPassword(r, "password");
        JsonObject p = pendingBills.get(r.s("payment_id"));
        if (p == null || !str(p, "user_hp").equals(str(r.user, "hp")) || p.getAsJsonObject("bill").has("paid")) {
            throw fail("invalid_payment", "ERR-PAY-404", "Payment " + r.s("payment_id") + " is unknown or already paid");
        }
        long left = charge(r.user, num(p, "total"));
        JsonObject bill = p.getAsJsonObject("bill");
        if (!p.get("bpjs").getAsBoolean()) {
            bill.addProperty("paid", true);
        }
        pendingBills.remove(r.s("payment_id"));
        record(r.user, r.s("payment_id"), str(p, "pulsa_code"), str(bill, "cust_no"), str(p, "amount"), num(p, "total"));
        return success("bill", "OK-PAY-200", "Payment " + r.s("payment_id") + " for " + str(bill, "cust_no") + " is successful",
                obj("deposit", String.valueOf(left)));
    }

    // ----------------------------------------------------------------------------------- deposit

    private Object depositTopup(Req r) {
        need(r, "deposit", "method");
        checkDevice(r);
        JsonObject bank = find(list(db, "deposit_banks"), "prefix", r.s("method"));
        long amount = amount(r.s("deposit"));
        if (bank == null) {
            throw fail("validation_fail", "ERR-VAL-BANK", "Unknown bank " + r.s("method"));
        }
        int id = nextDepositId++;
        String code = "DEP" + (1000 + id);
        db.getAsJsonArray("deposits").add(obj("deposit_id", id, "user_hp", str(r.user, "hp"), "deposit_datetime", now(),
                "deposit_note", code, "deposit_amount", amount, "deposit_method", str(bank, "prefix"), "deposit_status", 0,
                "deposit_lastsaldo", str(r.user, "deposit")));
        notify(r.user, "Deposit request " + code + ": transfer Rp " + rp(amount) + " to " + str(bank, "name") + " account "
                + str(bank, "account") + " (" + str(bank, "holder") + ") with the note " + code
                + ", then confirm the transfer with the code " + code + ".");
        return success("deposit", "OK-DEP-200", "Deposit request " + code + " is made, see your notification",
                obj("bank_name", str(bank, "name"), "amount", String.valueOf(amount), "no_rek", str(bank, "account"), "berita", code));
    }

    private Object depositConfirm(Req r) {
        need(r, "kode", "method", "deposit", "name");
        checkDevice(r);
        JsonObject d = null;
        for (JsonObject x : list(db, "deposits")) {
            if (str(x, "deposit_note").equalsIgnoreCase(r.s("kode").trim()) && str(x, "user_hp").equals(str(r.user, "hp"))
                    && num(x, "deposit_status") == 0) {
                d = x;
            }
        }
        if (d == null) {
            throw fail("invalid_code", "ERR-CONF-404", "No pending deposit with the code " + r.s("kode"));
        }
        if (!str(d, "deposit_method").equals(r.s("method")) || amount(r.s("deposit")) != num(d, "deposit_amount")) {
            throw fail("invalid_confirmation", "ERR-CONF-409", "The bank or amount differs from deposit request " + str(d, "deposit_note"));
        }
        long balance = num(r.user, "deposit") + num(d, "deposit_amount");
        r.user.addProperty("deposit", balance);
        d.addProperty("deposit_status", 1);
        d.addProperty("deposit_name", r.s("name"));
        d.addProperty("deposit_otodate", now());
        d.addProperty("deposit_lastsaldo", String.valueOf(balance));
        String message = "Deposit " + str(d, "deposit_note") + " of Rp " + rp(num(d, "deposit_amount")) + " is confirmed, your balance is Rp " + rp(balance);
        notify(r.user, message);
        return success("deposit", "OK-DEP-CONF-200", message, obj("deposit", String.valueOf(balance)));
    }

    private Object depositTransfer(Req r) {
        need(r, "hp_tujuan", "amount", "password");
        checkDevice(r);
        checkPassword(r, "password");
        long amount = amount(r.s("amount"));
        JsonObject to = user(r.s("hp_tujuan"));
        if (num(r.user, "category") < 2) {
            throw fail("not_allowed", "ERR-TRF-403", "Only agents and masters may transfer deposit");
        }
        if (to == null || to == r.user) {
            throw fail("invalid_destination", "ERR-TRF-404", r.s("hp_tujuan") + " is not another registered user");
        }
        long left = charge(r.user, amount);
        long received = num(to, "deposit") + amount;
        to.addProperty("deposit", received);
        depositRow(r.user, -amount, "Transfer to " + str(to, "hp"), left);
        depositRow(to, amount, "Transfer from " + str(r.user, "hp"), received);
        String message = "Rp " + rp(amount) + " is transferred to " + str(to, "name") + " (" + str(to, "hp") + ")";
        notify(r.user, message);
        notify(to, "You received Rp " + rp(amount) + " from " + str(r.user, "name") + " (" + str(r.user, "hp") + ")");
        return success("transfer", "OK-DEP-TRF-200", message, obj("deposit", String.valueOf(left)));
    }

    private void depositRow(JsonObject u, long amount, String note, long balance) {
        db.getAsJsonArray("deposits").add(obj("deposit_id", nextDepositId++, "user_hp", str(u, "hp"), "deposit_datetime", now(),
                "deposit_note", note, "deposit_amount", amount, "deposit_method", "TRANSFER", "deposit_status", 1,
                "deposit_lastsaldo", String.valueOf(balance)));
    }

    // ----------------------------------------------------------------------------------- reports

    /** type: 1 all, 2 success (status 1), 3 failed (status 2), 4 in process (status 0), 5 the downline's rows. */
    private Object report(Req r, String table, String statusKey, String dateKey) {
        LocalDate[] range = range(r);
        int type = (int) num(r.body, "type");
        List<String> owners = new ArrayList<>();
        if (type == 5) {
            for (JsonObject u : downline(r.user)) {
                owners.add(str(u, "user_hp"));
            }
        } else {
            owners.add(str(r.user, "hp"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : list(db, table)) {
            long status = num(x, statusKey);
            boolean wanted = type == 2 ? status == 1 : type == 3 ? status == 2 : type != 4 || status == 0;
            if (owners.contains(str(x, "user_hp")) && wanted && within(str(x, dateKey), range)) {
                rows.add(x);
            }
        }
        return reportAnswer(rows);
    }

    /** type 1: top-up receipts (numeric tr_id), 2: bill receipts ("B..." tr_id); successful ones only. */
    private Object reportReceipt(Req r) {
        LocalDate[] range = range(r);
        boolean bills = num(r.body, "type") == 2;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : list(db, "transactions")) {
            if (str(x, "user_hp").equals(str(r.user, "hp")) && num(x, "tr_status") == 1
                    && str(x, "tr_id").startsWith("B") == bills && within(str(x, "tr_datetime"), range)) {
                rows.add(x);
            }
        }
        return reportAnswer(rows);
    }

    private static JsonObject reportAnswer(List<JsonObject> rows) {
        List<JsonObject> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        return obj("success", obj("data", array(newest)));
    }

    private LocalDate[] range(Req r) {
        try {
            return new LocalDate[]{LocalDate.parse(r.s("date_from_submit"), DAY), LocalDate.parse(r.s("date_to_submit"), DAY)};
        } catch (RuntimeException e) {
            throw fail("validation_fail", "ERR-VAL-DATE", "Dates must be yyyy/MM/dd");
        }
    }

    private static boolean within(String stamp, LocalDate[] range) {
        LocalDate day = LocalDate.parse(stamp.substring(0, 10));
        return !day.isBefore(range[0]) && !day.isAfter(range[1]);
    }

    private Object reportShop(Req r) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : list(shop, "orders")) {
            if (str(o, "user_hp").equals(str(r.user, "hp"))) {
                orders.add(0, pick(o, "id_order", "date_order", "total_payment", "shipping_address", "grand_total", "order_status", "resi", "kota"));
            }
        }
        return success("shop", "OK-SHOP-200", orders.size() + " orders", obj("total", orders.size(), "order", array(orders)));
    }

    private Object reportShopDetail(Req r) {
        JsonObject order = find(list(shop, "orders"), "id_order", r.m.group(1));
        if (order == null || !str(order, "user_hp").equals(str(r.user, "hp"))) {
            throw fail("not_found", "ERR-ORDER-404", "Order " + r.m.group(1) + " is not found");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject line : list(order, "items")) {
            JsonObject row = pick(order, "id_order", "date_order", "total_payment", "grand_total", "shipping_address", "resi", "notes", "kota", "order_status");
            for (Map.Entry<String, JsonElement> e : line.entrySet()) {
                row.add(e.getKey(), e.getValue());
            }
            rows.add(row);
        }
        return obj("success", obj("data", array(rows)));
    }

    /** Newest first; filter (optional) keeps a type ("MASS") or a status ("new"/"old"). Read ones turn "old". */
    private Object notifications(Req r) {
        String filter = r.query.get("filter");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = list(r.user, "notif");
        Collections.reverse(all);
        for (JsonObject n : all) {
            if (filter == null || filter.isEmpty() || filter.equalsIgnoreCase(str(n, "type")) || filter.equalsIgnoreCase(str(n, "status"))) {
                rows.add(pick(n, "content", "date", "type", "status"));
                n.addProperty("status", "old");
            }
        }
        rows.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        return obj("success", obj("data", array(rows)));
    }

    private Object receipt(Req r) {
        String[] s = sessions.get(r.query.get("token"));
        if (s == null) {
            return new Reply(401, "text/plain", "Invalid session".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject t = find(list(db, "transactions"), "tr_id", r.m.group(2));
        if (t == null || !str(t, "user_hp").equals(s[0]) || str(t, "tr_id").startsWith("B") != r.m.group(1).equals("bills")) {
            return new Reply(404, "text/plain", "Receipt not found".getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder html = new StringBuilder("<html><head><title>Receipt ").append(esc(str(t, "tr_id")))
                .append("</title></head><body><h2>Receipt</h2><table>");
        String[][] lines = {{"Transaction ID", "tr_id"}, {"Date", "tr_datetime"}, {"Product", "pulsa_code"}, {"Number", "tr_hp"},
                {"Nominal", "pulsa_nominal"}, {"Price", "pulsa_price"}};
        for (String[] line : lines) {
            html.append("<tr><td>").append(line[0]).append("</td><td>").append(esc(str(t, line[1]))).append("</td></tr>");
        }
        html.append("</table></body></html>");
        return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // -------------------------------------------------------------------------------------- shop

    private List<JsonObject> categoryViews() {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject c : list(shop, "categories")) {
            views.add(obj("name", str(c, "name"), "media", baseUrl() + str(c, "media"), "url_key", str(c, "url_key")));
        }
        return views;
    }

    private Object shopCategory(Req r) {
        JsonObject category = find(categoryViews(), "url_key", r.m.group(1));
        if (category == null) {
            throw new Fail(404, error("not_found", "ERR-404", "Unknown category " + r.m.group(1)));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject it : list(shop, "items")) {
            if (strings(it, "categories").contains(r.m.group(1))) {
                items.add(it);
            }
        }
        category.add("pagination", page(items, r));
        return obj("category", category);
    }

    private Object shopSlug(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : list(shop, "collections")) {
            if (str(c, "slug").equals(r.m.group(1))) {
                List<JsonObject> items = new ArrayList<>();
                for (String id : strings(c, "items")) {
                    items.add(itemView(find(list(shop, "items"), "id_product", id)));
                }
                rows.add(obj("id", num(c, "id"), "name", str(c, "name"), "url_key", str(c, "url_key"), "items", array(items)));
            }
        }
        return obj("collectionArray", array(rows));
    }

    /** By id or url_key. */
    private Object shopCollection(Req r) {
        JsonObject c = find(list(shop, "collections"), "id", r.m.group(1));
        c = c != null ? c : find(list(shop, "collections"), "url_key", r.m.group(1));
        if (c == null) {
            throw new Fail(404, error("not_found", "ERR-404", "Unknown collection " + r.m.group(1)));
        }
        List<JsonObject> items = new ArrayList<>();
        for (String id : strings(c, "items")) {
            items.add(find(list(shop, "items"), "id_product", id));
        }
        return obj("collection", obj("id", num(c, "id"), "name", str(c, "name"), "url_key", str(c, "url_key"), "pagination", page(items, r)));
    }

    private Object shopItem(Req r) {
        JsonObject it = find(list(shop, "items"), "id_product", r.m.group(1));
        if (it == null) {
            throw new Fail(404, error("not_found", "ERR-404", "Unknown item " + r.m.group(1)));
        }
        List<String> mine = strings(it, "categories");
        List<JsonObject> categories = new ArrayList<>();
        for (JsonObject c : list(shop, "categories")) {
            if (mine.contains(str(c, "url_key"))) {
                categories.add(pick(c, "name", "url_key"));
            }
        }
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject other : list(shop, "items")) {
            if (other != it && related.size() < PAGE_SIZE && !Collections.disjoint(mine, strings(other, "categories"))) {
                related.add(itemView(other));
            }
        }
        JsonObject view = itemView(it);
        return obj("data", obj("active", "1", "categories", array(categories), "sizes", it.get("sizes"),
                "image", view.get("image"), "detail", view, "related", array(related)));
    }

    private Object shopSearch(Req r) {
        String query = r.query.get("query") == null ? "" : r.query.get("query").toLowerCase();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject it : list(shop, "items")) {
            if (str(it, "name").toLowerCase().contains(query)) {
                items.add(it);
            }
        }
        return obj("pagination", page(items, r));
    }

    /** Page "page" (from 1) of PAGE_SIZE items, with the total of all of them. */
    private JsonObject page(List<JsonObject> items, Req r) {
        String p = r.query.get("page");
        int page = p != null && p.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(p)) : 1;
        List<JsonObject> views = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            views.add(itemView(items.get(i)));
        }
        return obj("total", items.size(), "per_page", PAGE_SIZE, "current_page", page, "data", array(views));
    }

    /** The app's ShopItemDetail: the stored item without sizes/categories, images as {image, image_url}. */
    private static JsonObject itemView(JsonObject it) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> e : it.entrySet()) {
            if (!e.getKey().equals("sizes") && !e.getKey().equals("categories") && !e.getKey().equals("images")) {
                view.add(e.getKey(), e.getValue());
            }
        }
        JsonArray images = new JsonArray();
        for (String name : strings(it, "images")) {
            images.add(obj("image", name, "image_url", "assets_shop/product/" + name + ".jpg"));
        }
        view.add("image", images);
        return view;
    }

    private JsonObject city(String id) {
        JsonObject city = find(list(shop, "shipping"), "city", id);
        if (city == null) {
            throw new Fail(404, error("not_found", "ERR-404", "Unknown city " + id));
        }
        return city;
    }

    /** cart: JSON array of {"id_product","qty","id_size"}; shipping = total kg x the city's price per kg, as the app shows it. */
    private Object checkout(Req r) {
        need(r, "cart", "pass", "address", "city");
        JsonArray cart;
        try {
            cart = new JsonParser().parse(r.s("cart")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail("validation_fail", "ERR-VAL-CART", "The cart is not readable");
        }
        JsonObject city = find(list(shop, "shipping"), "city", r.s("city"));
        if (cart.size() == 0 || city == null) {
            throw fail("validation_fail", "ERR-VAL-CART", "The cart is empty or the city is unknown");
        }
        checkDevice(r);
        checkPassword(r, "pass");
        long subtotal = 0;
        double weight = 0;
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : cart) {
            JsonObject c = e.getAsJsonObject();
            JsonObject it = find(list(shop, "items"), "id_product", String.valueOf(num(c, "id_product")));
            long qty = num(c, "qty");
            JsonObject size = it == null ? null : find(list(it, "sizes"), "id_size", String.valueOf(num(c, "id_size")));
            if (it == null || qty < 1 || (num(c, "id_size") != 0 && size == null)) {
                throw fail("validation_fail", "ERR-VAL-ITEM", "Unknown item, size or quantity in the cart");
            }
            if (num(it, "stock") < qty) {
                throw fail("insufficient_stock", "ERR-STOCK-409", "Only " + num(it, "stock") + " of " + str(it, "name") + " left in stock");
            }
            String discounted = str(it, "discounted_price");
            long price = discounted == null || discounted.isEmpty() ? num(it, "normal_price") : Long.parseLong(discounted);
            subtotal += price * qty;
            weight += Double.parseDouble(str(it, "weight")) * qty;
            lines.add(obj("id_product", num(it, "id_product"), "name", str(it, "name"), "price", String.valueOf(price), "qty", qty,
                    "size", size == null ? null : str(size, "size")));
        }
        long grandTotal = subtotal + Math.round(weight * num(city, "harga"));
        long left = charge(r.user, grandTotal);
        for (JsonObject line : lines) {
            JsonObject it = find(list(shop, "items"), "id_product", str(line, "id_product"));
            it.addProperty("stock", num(it, "stock") - num(line, "qty"));
        }
        int id = nextOrderId++;
        shop.getAsJsonArray("orders").add(obj("id_order", id, "user_hp", str(r.user, "hp"), "date_order", now(),
                "total_payment", String.valueOf(subtotal), "grand_total", String.valueOf(grandTotal), "shipping_address", r.s("address"),
                "notes", r.s("notes") == null ? "" : r.s("notes"), "resi", "-", "order_status", 1, "kota", str(city, "kota"), "items", array(lines)));
        notify(r.user, "Your order #" + id + " of Rp " + rp(grandTotal) + " is received and will be shipped to " + str(city, "kota") + ".");
        return success("shop", "OK-SHOP-200", "Order #" + id + " is placed", obj("deposit", String.valueOf(left)));
    }

    // ---------------------------------------------------------------------------------- catalogue

    private JsonObject ops() {
        return db.getAsJsonObject("operators");
    }

    private List<JsonObject> operators(String group) {
        return list(ops(), group);
    }

    private Object countries() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : list(ops(), "countries")) {
            rows.add(obj("id", str(c, "id"), "text", str(c, "name"), "operator_name", str(c, "name")));
        }
        return pricelist(rows);
    }

    /** The operators of one country (by id or name), or of all countries when country is null. */
    private List<JsonObject> international(String country) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : list(ops(), "countries")) {
            if (country == null || country.equalsIgnoreCase(str(c, "id")) || country.equalsIgnoreCase(str(c, "name"))) {
                rows.addAll(list(c, "operators"));
            }
        }
        return rows;
    }

    private static List<JsonObject> products(List<JsonObject> operators) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject op : operators) {
            rows.addAll(list(op, "nominals"));
        }
        return rows;
    }

    /** Nominals of the operator whose operator_id is body "id". */
    @SafeVarargs
    private final List<JsonObject> nominals(Req r, List<JsonObject>... groups) {
        for (List<JsonObject> group : groups) {
            JsonObject op = find(group, "operator_id", r.s("id"));
            if (op != null) {
                return list(op, "nominals");
            }
        }
        return new ArrayList<>();
    }

    /** PricelistResponse: operators lose their nominals/bills, products get pulsa_code = id. */
    private static JsonObject pricelist(List<JsonObject> rows) {
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject view = new JsonObject();
            for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                if (!e.getValue().isJsonArray()) {
                    view.add(e.getKey(), e.getValue());
                }
            }
            if (!view.has("pulsa_code") && view.has("id")) {
                view.add("pulsa_code", view.get("id"));
            }
            data.add(view);
        }
        return obj("success", obj("data", data));
    }

    // ---------------------------------------------------------------------------------- users

    private JsonObject user(String hp) {
        return find(list(db, "users"), "hp", hp);
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : list(db, "users")) {
            if (str(u, "email").equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    /** Users registered by u, as {user_hp, user_name}. */
    private List<JsonObject> downline(JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : list(db, "users")) {
            if (str(u, "hp").equals(str(x, "parent"))) {
                rows.add(obj("user_hp", str(x, "hp"), "user_name", str(x, "name")));
            }
        }
        return rows;
    }

    private void notify(JsonObject u, String text) {
        u.getAsJsonArray("notif").add(obj("content", "<p>" + esc(text) + "</p>", "date", now(), "type", "PERSONAL", "status", "new"));
    }

    private static void need(Req r, String... keys) {
        for (String key : keys) {
            if (r.s(key) == null || r.s(key).trim().isEmpty()) {
                throw fail("validation_fail", "ERR-VAL-" + key.toUpperCase(), "The field " + key + " is required");
            }
        }
    }

    /** The device token must be the one the session logged in with (when it logged in with one). */
    private static void checkDevice(Req r) {
        if (r.session[1] != null && !r.session[1].equals(r.s("device_token"))) {
            throw fail("invalid_device_token", "ERR-DEV-403", "Your account was used on another device, please login again");
        }
    }

    private static void checkPassword(Req r, String key) {
        if (!str(r.user, "password").equals(r.s(key))) {
            throw fail("invalid_password", "ERR-PASS-401", "Wrong password");
        }
    }

    /** Deducts price from the user's deposit; answers the balance left. */
    private static long charge(JsonObject u, long price) {
        long deposit = num(u, "deposit");
        if (deposit < price) {
            throw fail("insufficient_deposit", "ERR-DEP-402", "Insufficient deposit: Rp " + rp(price) + " needed, your balance is Rp " + rp(deposit));
        }
        u.addProperty("deposit", deposit - price);
        return deposit - price;
    }

    private static long amount(String text) {
        try {
            long amount = Math.round(Double.parseDouble(text.trim()));
            if (amount > 0) {
                return amount;
            }
        } catch (RuntimeException e) {
            // answered below
        }
        throw fail("validation_fail", "ERR-VAL-AMOUNT", "The amount must be a number above 0");
    }

    // ---------------------------------------------------------------------------------- JSON

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row);
        }
        return a;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject p = new JsonObject();
        for (String key : keys) {
            if (o.has(key)) {
                p.add(key, o.get(key));
            }
        }
        return p;
    }

    private static List<JsonObject> pick(List<JsonObject> rows, String... keys) {
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject row : rows) {
            picked.add(pick(row, keys));
        }
        return picked;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> values = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            values.add(e.getAsString());
        }
        return values;
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject row : rows) {
            if (value != null && value.equals(str(row, key))) {
                return row;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A whole number (0 when missing or not a number). */
    private static long num(JsonObject o, String key) {
        try {
            return Math.round(Double.parseDouble(str(o, key)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject success(String type, String code, String message, JsonObject data) {
        return obj("success", obj("type", type, "code", code, "message", message, "data", data));
    }

    private static JsonObject error(String type, String code, String warning) {
        return obj("error", obj("type", type, "code", code, "message", obj("warning", warning)));
    }

    private static Fail fail(String type, String code, String warning) {
        return new Fail(200, error(type, code, warning));
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    private static String rp(long amount) {
        return String.format("%,d", amount).replace(',', '.');
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, 0xCFD8DC);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
