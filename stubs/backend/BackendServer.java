// Stand-in for the shop's back end (http://<host>:9001/vegetables/): an HTTP server over in-memory state loaded from seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static backend.Db.map;

public class BackendServer {
    private static final String PREFIX = "/vegetables/";
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    private static final long STAMP_MS = 5 * 60 * 1000;

    private final File seed;
    private final File images;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService pool;
    private Db db;

    /** A refused request: answered as state "0" with this message. */
    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private BackendServer() {
        seed = new File("stubs/backend/seed.json");
        images = new File(seed.getAbsoluteFile().getParentFile(), "images");
    }

    /** Starts on 127.0.0.1 at this port (0 = any free port) with fresh seed state. */
    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.reset();
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Reloads the seed data: all state (accounts, tokens, carts, orders, uploads, codes) starts afresh. */
    public synchronized void reset() {
        try {
            db = Db.load(seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        SmsGateway.clear();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 9001);
        BackendServer s = start(port);
        System.out.println("Back end stand-in on http://127.0.0.1:" + s.port() + PREFIX + " (seed " + s.seed + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path == null || !path.startsWith(PREFIX)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            path = path.substring(PREFIX.length());
            synchronized (this) {
                if (path.startsWith("uploadFile/")) {
                    byte[] file = file(path);
                    send(ex, file == null ? 404 : 200, contentType(path), file == null ? new byte[0] : file);
                    return;
                }
                if (path.startsWith("html/")) {
                    Db.SysCode c = sysCode(path.substring(5), "");
                    String html = "<html><head><meta charset=\"utf-8\"></head><body>" + (c == null ? "" : c.codeValue) + "</body></html>";
                    send(ex, c == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, String> p = new HashMap<>();
                List<String[]> names = new ArrayList<>();
                List<byte[]> files = new ArrayList<>();
                query(ex.getRequestURI().getRawQuery(), p, false);
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/form-data")) {
                    multipart(body, type.substring(type.indexOf("boundary=") + 9), p, names, files);
                } else if (body.length > 0) {
                    query(new String(body, StandardCharsets.UTF_8), p, true);
                }
                Db.User me = userByToken(ex.getRequestHeaders().getFirst("token"));
                if ((path.startsWith("auth/") || path.contains("/auth/")) && me == null) {
                    send(ex, 401, "application/json; charset=utf-8", json(map("resultState", "0", "msg", "请重新登录")));
                    return;
                }
                Object reply;
                try {
                    Object data = route(path, p, me, names, files);
                    if (data == NOT_FOUND) {
                        send(ex, 404, "application/json; charset=utf-8", json(map("resultState", "0", "msg", "接口不存在")));
                        return;
                    }
                    reply = data instanceof Ok ? map("resultState", "1", "msg", ((Ok) data).msg, "data", ((Ok) data).data)
                            : map("resultState", "1", "msg", "操作成功", "data", data);
                } catch (Fail f) {
                    reply = map("resultState", "0", "msg", f.getMessage());
                }
                send(ex, 200, "application/json; charset=utf-8", json(reply));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Object NOT_FOUND = new Object();

    /** Data with its own success message. */
    private static class Ok {
        final String msg;
        final Object data;

        Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** k=v&... ; GET names and values arrive %XX-encoded by the app, so '+' stays '+' there. */
    private static void query(String raw, Map<String, String> into, boolean form) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, form), decode(v, form));
        }
    }

    private static String decode(String s, boolean form) {
        try {
            if (form) return URLDecoder.decode(s, "UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < b.length; i++) {
                if (b[i] == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0) {
                    out.write(Integer.parseInt(new String(b, i + 1, 2, StandardCharsets.US_ASCII), 16));
                    i += 2;
                } else {
                    out.write(b[i]);
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** multipart/form-data: file parts go to names/files (in order), plain fields to p. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, List<String[]> names, List<byte[]> files) {
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) {
                names.add(new String[]{name, filename});
                files.add(content);
            } else if (name != null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 4;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private byte[] file(String path) throws IOException {
        if (path.startsWith("uploadFile/seed/")) {
            File f = new File(images, path.substring("uploadFile/seed/".length()));
            return f.isFile() && f.getParentFile().equals(images) ? Files.readAllBytes(f.toPath()) : null;
        }
        return db.files.get(path);
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- routing

    private Object route(String path, Map<String, String> p, Db.User me, List<String[]> names, List<byte[]> files) {
        switch (path) {
            // account
            case "app/userApi/getCurSysTimestamp.app": return timestamp(p);
            case "app/userApi/getMsgCode.app": return msgCode(p);
            case "app/userApi/loginRegister.app": return login(p);
            case "app/userApi/exitLogin.app": return exitLogin(me);
            case "app/userInfoApi/auth/findUserInfo.app": return map("userInfo", userInfo(me));
            case "app/userInfoApi/auth/updateUserInfo.app": return updateUserInfo(me, p);
            // common
            case "commonApi/getSysCode": return getSysCode(p);
            case "app/codeApi/findCodeTypeList.app": return codeTypeList(p);
            case "auth/feedback/saveFeedback.app": return saveFeedback(me, p);
            case "app/codeApi/checkUpdate.app": return db.update;
            case "commonApi/updateFile": return upload(names, files);
            // home and catalogue
            case "homeApi/findHomePage": return homePage(me);
            case "goodsApi/findPromotionGoodsList": return promotionGoods(p);
            case "typeApi/findTypeList": return db.types;
            case "homeApi/findTypeAdvertis.app": return adMap(db.typeAdvertis);
            case "goodsApi/findGoodsList": return goodsList(p);
            case "app/shopApi/findShopList": return shopList(p);
            case "app/shopApi/findShopById": return shopById(me, p);
            case "goodsApi/findGoodsInfo": return goodsInfo(me, p);
            case "app/advertisApi/findAdvertisList": return advertisList(p);
            case "messageApi/auth/findMessageList": return messageList(me, p);
            // collections
            case "app/userCollectionApi/auth/changeCollection.app": return changeCollection(me, p);
            case "app/userCollectionApi/auth/findCollectionGoodsList.app": return collectionGoods(me);
            case "app/userCollectionApi/auth/findCollectionShopList.app": return collectionShops(me);
            // cart and checkout
            case "auth/shopCar/saveShopCar": return saveShopCar(me, p);
            case "auth/shopCar/getShopCarList": return shopCarList(me);
            case "auth/shopCar/updateShopCar": return updateShopCar(me, p);
            case "auth/shopCar/deleteShopCar": return deleteShopCar(me, p);
            case "auth/shopCar/checkProduct": return checkProduct(me, p);
            case "goodsApi/auth/findPrePayInfo": return prePayInfo(me, p);
            case "indentApi/auth/saveIndent": return saveIndent(me, p);
            // orders
            case "indentApi/auth/findIndentList": return indentList(me, p);
            case "indentApi/auth/findIndentInfo": return indentInfo(me, p);
            case "indentApi/auth/updateCancelIndent": return cancelIndent(me, p);
            case "indentApi/auth/updateConfirmIndent": return confirmIndent(me, p);
            case "indentApi/auth/updateDeleteIndent": return deleteIndent(me, p);
            case "indentApi/auth/updateSend.app": return sendIndent(me, p);
            // addresses
            case "app/addressApi/auth/findUserAddressList.app": return addressList(me);
            case "app/addressApi/auth/updateAddressInfo.app": return updateAddress(me, p);
            case "app/addressApi/auth/setDefaultAddress.app": return setDefaultAddress(me, p);
            case "app/addressApi/auth/deleteAddress.app": return deleteAddress(me, p);
            // shop application and management
            case "auth/shopApply/findByUser.app": return apply(me);
            case "auth/shopApply/saveEntity.app": return saveApply(me, p);
            case "app/shopApi/auth/findShopInfo": return shopInfo(me);
            case "app/shopApi/auth/updateShopInfo.app": return updateShopInfo(me, p);
            case "goodsApi/auth/getShopGoodsList": return shopGoodsList(me, p);
            case "goodsApi/auth/updateGoodsState": return updateGoodsState(me, p);
            case "goodsApi/auth/getShopGoodsInfo": return shopGoodsInfo(me, p);
            case "goodsApi/auth/saveGoods": return saveGoods(me, p, null);
            case "goodsApi/auth/updateGoods": return saveGoods(me, p, myGoods(me, p.get("id")));
            default: return NOT_FOUND;
        }
    }

    // ---------------------------------------------------------------- account

    private Object timestamp(Map<String, String> p) {
        String phone = need(p, "phone", "请输入手机号");
        long now = System.currentTimeMillis();
        List<Long> list = db.stamps.computeIfAbsent(phone, k -> new ArrayList<>());
        list.removeIf(t -> now - t > STAMP_MS);
        list.add(now);
        return String.valueOf(now);
    }

    private Object msgCode(Map<String, String> p) {
        String account = need(p, "account", "请输入手机号");
        String secret = str(p, "secret");
        if (!account.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        List<Long> list = db.stamps.get(account);
        Long used = null;
        if (list != null) {
            for (Long t : list) {
                if (System.currentTimeMillis() - t <= STAMP_MS && md5(account + t + SIGN_SALT).equals(secret)) used = t;
            }
        }
        if (used == null) throw new Fail("签名错误");
        list.remove(used);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        SmsGateway.send(account, code);
        return map("isExist", userByAccount(account) == null ? "0" : "1");
    }

    private Object login(Map<String, String> p) {
        String account = need(p, "account", "请输入手机号");
        String code = need(p, "msgCode", "请输入验证码");
        if (!code.equals(SmsGateway.lastCode(account))) throw new Fail("验证码错误或已过期");
        SmsGateway.drop(account);
        Db.User u = userByAccount(account);
        if (u == null) {
            u = new Db.User();
            u.id = db.newId();
            u.account = account;
            u.nickname = "用户" + account.substring(account.length() - 4);
            u.headImg = "";
            u.sex = "1";
            u.birthday = "";
            u.createTime = now();
            db.users.add(u);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        return new Ok("登录成功", map("user", map("account", u.account, "token", u.token, "userId", u.id, "isShip", isShip(u))));
    }

    private Object exitLogin(Db.User me) {
        if (me != null) me.token = null;
        return new Ok("退出成功", null);
    }

    private Map<String, Object> userInfo(Db.User u) {
        return map("id", u.id, "account", u.account, "headImg", u.headImg, "nickname", u.nickname, "sex", u.sex,
                "birthday", u.birthday, "isShip", isShip(u));
    }

    private Object updateUserInfo(Db.User me, Map<String, String> p) {
        if (!str(p, "id").isEmpty() && !me.id.equals(p.get("id"))) throw new Fail("用户信息不存在");
        if (p.containsKey("nickname") && str(p, "nickname").trim().isEmpty()) throw new Fail("请输入昵称");
        if (p.containsKey("headImg")) me.headImg = p.get("headImg");
        if (p.containsKey("nickname")) me.nickname = p.get("nickname").trim();
        if (p.containsKey("sex")) me.sex = "1".equals(p.get("sex")) ? "1" : "0";
        if (p.containsKey("birthday")) me.birthday = p.get("birthday");
        return new Ok("修改成功", map("userInfo", userInfo(me)));
    }

    private Db.User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Db.User u : db.users) if (token.equals(u.token)) return u;
        return null;
    }

    private Db.User userByAccount(String account) {
        for (Db.User u : db.users) if (u.account.equals(account)) return u;
        return null;
    }

    private Db.User user(String id) {
        for (Db.User u : db.users) if (u.id.equals(id)) return u;
        return null;
    }

    private String isShip(Db.User u) {
        return shopOf(u) != null ? "1" : "0";
    }

    // ---------------------------------------------------------------- common

    private Db.SysCode sysCode(String key, String type) {
        for (Db.SysCode c : db.sysCodes) if (c.codeKey.equals(key) && (type.isEmpty() || c.type.equals(type))) return c;
        return null;
    }

    private Object getSysCode(Map<String, String> p) {
        Db.SysCode c = sysCode(str(p, "codeKey"), str(p, "type"));
        if (c == null) throw new Fail("参数不存在");
        return map("codeKey", c.codeKey, "type", c.type, "codeValue", c.codeValue);
    }

    private Object codeTypeList(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Db.SysCode c : db.sysCodes) if (c.type.equals(str(p, "type"))) list.add(map("codeKey", c.codeKey, "codeValue", c.codeValue));
        return map("listMap", list);
    }

    private Object saveFeedback(Db.User me, Map<String, String> p) {
        Db.Feedback f = new Db.Feedback();
        f.content = need(p, "content", "请输入反馈内容").trim();
        if (f.content.isEmpty()) throw new Fail("请输入反馈内容");
        f.id = db.newId();
        f.userId = me.id;
        f.createTime = now();
        db.feedback.add(f);
        return new Ok("提交成功", null);
    }

    private Object upload(List<String[]> names, List<byte[]> files) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (!"file".equals(names.get(i)[0])) continue;
            String fn = names.get(i)[1];
            String ext = fn.lastIndexOf('.') >= 0 ? fn.substring(fn.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
            if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = "";
            String path = "uploadFile/" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + "/" + db.newId() + ext;
            db.files.put(path, files.get(i));
            paths.add(path);
        }
        if (paths.isEmpty()) throw new Fail("请选择上传文件");
        return new Ok("上传成功", String.join(",", paths));
    }

    // ---------------------------------------------------------------- home and catalogue

    private Object homePage(Db.User me) {
        List<Object> banner = new ArrayList<>(), board = new ArrayList<>(), type = new ArrayList<>();
        for (Db.Ad a : db.banners) banner.add(adMap(a));
        for (Db.Ad a : db.boards) board.add(adMap(a));
        for (Db.Type t1 : db.types) for (Db.Type t2 : t1.dataList) type.add(map("id", t2.id, "typeName", t2.typeName, "icon", t2.icon));
        int unread = 0;
        if (me != null) for (Db.Message m : db.messages) if (me.id.equals(m.userId) && !m.read) unread++;
        return map("banner", banner, "newMessage", String.valueOf(unread), "board", board, "type", type);
    }

    private static Map<String, Object> adMap(Db.Ad a) {
        return a == null ? null : map("id", a.id, "title", a.title, "skipWay", a.skipWay, "content", a.content, "showContent", a.showContent);
    }

    private Object promotionGoods(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Goods g : db.goods) if (onSale(g) && d(g.orginPrice) > minPrice(g)) list.add(goodsCard(g));
        return page(list, p, "data");
    }

    private Object goodsList(Map<String, String> p) {
        List<String> typeIds = ids(str(p, "typeIds"));
        String name = str(p, "commodityName").trim().toLowerCase(Locale.ROOT);
        String shopId = str(p, "shopId");
        List<Db.Goods> found = new ArrayList<>();
        for (Db.Goods g : db.goods) {
            if (!onSale(g) || (!shopId.isEmpty() && !shopId.equals(g.shopId))) continue;
            if (!name.isEmpty() && !g.commodityName.toLowerCase(Locale.ROOT).contains(name)) continue;
            if (!typeIds.isEmpty() && Collections.disjoint(typeIds, typePathIds(g.typeId))) continue;
            found.add(g);
        }
        String sort = str(p, "sort");
        if ("sales".equals(sort)) found.sort(Comparator.comparingInt((Db.Goods g) -> -g.sales));
        else if ("priceLow".equals(sort)) found.sort(Comparator.comparingDouble(this::minPrice));
        else if ("priceHigh".equals(sort)) found.sort(Comparator.comparingDouble((Db.Goods g) -> -minPrice(g)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Goods g : found) list.add(goodsCard(g));
        Map<String, Object> reply = page(list, p, "data");
        reply.put("totalGoodsNum", list.size());
        return reply;
    }

    private Map<String, Object> goodsCard(Db.Goods g) {
        return map("id", g.id, "titleImg", firstImg(g), "commodityName", g.commodityName, "minPrice", money(minPrice(g)),
                "orginPrice", money(d(g.orginPrice)), "sales", g.sales);
    }

    private Object shopList(Map<String, String> p) {
        String name = str(p, "shopName").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Shop s : db.shops) {
            if (name.isEmpty() || s.shopName.toLowerCase(Locale.ROOT).contains(name)) {
                list.add(shopCard(s));
            }
        }
        return page(list, p, "data");
    }

    private Map<String, Object> shopCard(Db.Shop s) {
        return map("id", s.id, "headImg", s.headImg, "shopName", s.shopName, "totalSales", totalSales(s), "goodsNum", goodsNum(s));
    }

    private Object shopById(Db.User me, Map<String, String> p) {
        Db.Shop s = shop(str(p, "id"));
        if (s == null) throw new Fail("店铺不存在");
        Set<String> used = new LinkedHashSet<>();
        for (Db.Goods g : db.goods) if (onSale(g) && g.shopId.equals(s.id)) used.add(typePathIds(g.typeId).get(1));
        List<Object> types = new ArrayList<>();
        for (Db.Type t1 : db.types) for (Db.Type t2 : t1.dataList) if (used.contains(t2.id)) types.add(map("id", t2.id, "name", t2.typeName));
        Map<String, Object> m = shopCard(s);
        m.put("isCollect", collect(me, s.id, "0") != null ? "1" : "0");
        m.put("type", types);
        return m;
    }

    private Object goodsInfo(Db.User me, Map<String, String> p) {
        Db.Goods g = goods(str(p, "id"));
        if (g == null) throw new Fail("商品不存在");
        Db.Shop s = shop(g.shopId);
        List<Object> recommend = new ArrayList<>();
        for (Db.Goods o : db.goods) {
            if (recommend.size() < 6 && onSale(o) && o.shopId.equals(g.shopId) && !o.id.equals(g.id)) {
                recommend.add(map("id", o.id, "title_img", firstImg(o), "commodity_name", o.commodityName, "minPrice", money(minPrice(o)),
                        "sales", o.sales, "orgin_price", money(d(o.orginPrice))));
            }
        }
        Map<String, Object> m = map("id", g.id, "isNorms", g.sku.isEmpty() ? "0" : "1", "minPrice", money(minPrice(g)),
                "price", g.sku.isEmpty() ? money(d(g.price)) : money(minPrice(g)), "orginPrice", money(d(g.orginPrice)),
                "sales", g.sales, "stock", stock(g), "state", g.state, "commodityName", g.commodityName, "imgList", g.imgList,
                "isCollect", collect(me, g.id, "1") != null ? "1" : "0",
                "shopInfo", s == null ? null : shopCard(s),
                "recommendList", recommend, "video", g.video, "videoImg", g.videoImg, "detail", g.detail,
                "productId", g.sku.isEmpty() ? g.id : "", "norms", g.norms, "sku", g.sku);
        return m;
    }

    private Object advertisList(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Ad a : db.notices) {
            if ((str(p, "showAddress").isEmpty() || str(p, "showAddress").equals(a.showAddress))
                    && (str(p, "showType").isEmpty() || str(p, "showType").equals(a.showType))) {
                list.add(map("id", a.id, "title", a.title, "createTime", a.createTime, "showContent", a.showContent, "content", a.content));
            }
        }
        list.sort((x, y) -> String.valueOf(y.get("createTime")).compareTo(String.valueOf(x.get("createTime"))));
        return page(list, p, "listMap");
    }

    private Object messageList(Db.User me, Map<String, String> p) {
        List<Db.Message> mine = new ArrayList<>();
        for (Db.Message m : db.messages) if (me.id.equals(m.userId)) mine.add(m);
        mine.sort((x, y) -> y.createTime.compareTo(x.createTime));
        int size = size(p), from = (index(p) - 1) * size;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Message m : mine) list.add(map("id", m.id, "title", m.title, "createTime", m.createTime, "content", m.content, "type", m.type));
        for (int i = from; i < Math.min(from + size, mine.size()); i++) mine.get(i).read = true;
        return page(list, p, "data");
    }

    // ---------------------------------------------------------------- collections

    private Db.Collect collect(Db.User me, String objId, String type) {
        if (me == null) return null;
        for (Db.Collect c : db.collections) if (c.userId.equals(me.id) && c.objId.equals(objId) && c.type.equals(type)) return c;
        return null;
    }

    private Object changeCollection(Db.User me, Map<String, String> p) {
        String objId = str(p, "objId"), type = str(p, "type"), id = str(p, "id");
        if (!"0".equals(type) && !"1".equals(type)) throw new Fail("收藏类型错误");
        if ("save".equals(str(p, "operateType"))) {
            if ("1".equals(type) ? goods(objId) == null : shop(objId) == null) throw new Fail("收藏对象不存在");
            if (collect(me, objId, type) == null) {
                Db.Collect c = new Db.Collect();
                c.id = db.newId();
                c.userId = me.id;
                c.objId = objId;
                c.type = type;
                db.collections.add(c);
            }
            return new Ok("收藏成功", null);
        }
        boolean removed = db.collections.removeIf(c -> c.userId.equals(me.id) && c.type.equals(type)
                && (id.isEmpty() ? c.objId.equals(objId) : c.id.equals(id)));
        if (!removed) throw new Fail("收藏记录不存在");
        return new Ok("取消收藏成功", null);
    }

    private Object collectionGoods(Db.User me) {
        List<Object> list = new ArrayList<>();
        for (int i = db.collections.size() - 1; i >= 0; i--) {
            Db.Collect c = db.collections.get(i);
            Db.Goods g = goods(c.objId);
            if (c.userId.equals(me.id) && "1".equals(c.type) && g != null) {
                list.add(map("id", c.id, "goodsId", g.id, "titleImg", firstImg(g), "commodityName", g.commodityName,
                        "minPrice", money(minPrice(g)), "orginPrice", money(d(g.orginPrice)), "payNum", g.sales));
            }
        }
        return map("listMap", list);
    }

    private Object collectionShops(Db.User me) {
        List<Object> list = new ArrayList<>();
        for (int i = db.collections.size() - 1; i >= 0; i--) {
            Db.Collect c = db.collections.get(i);
            Db.Shop s = shop(c.objId);
            if (c.userId.equals(me.id) && "0".equals(c.type) && s != null) {
                list.add(map("id", c.id, "shopId", s.id, "headImg", s.headImg, "shopName", s.shopName, "payNum", totalSales(s), "goodNum", goodsNum(s)));
            }
        }
        return map("listMap", list);
    }

    // ---------------------------------------------------------------- cart and checkout

    /** A product: a goods without SKUs (product id = goods id) or one SKU of a goods. */
    private static class Product {
        Db.Goods goods;
        Db.Sku sku;

        double price() {
            return d(sku == null ? goods.price : sku.price);
        }

        int stock() {
            return (int) d(sku == null ? goods.stock : sku.stock);
        }

        String img() {
            return sku != null && sku.img != null && !sku.img.isEmpty() ? sku.img : firstImg(goods);
        }

        String norms() {
            return sku == null ? "" : sku.sku;
        }

        void addStock(int n) {
            if (sku == null) goods.stock = String.valueOf(stock() + n);
            else sku.stock = String.valueOf(stock() + n);
        }
    }

    private Product product(String id) {
        for (Db.Goods g : db.goods) {
            if (g.sku.isEmpty() && g.id.equals(id)) return product(g, null);
            for (Db.Sku s : g.sku) if (s.id.equals(id)) return product(g, s);
        }
        return null;
    }

    private static Product product(Db.Goods g, Db.Sku s) {
        Product p = new Product();
        p.goods = g;
        p.sku = s;
        return p;
    }

    private Object saveShopCar(Db.User me, Map<String, String> p) {
        Product pr = product(str(p, "productId"));
        int n = num(p, "number");
        if (pr == null) throw new Fail("商品不存在");
        if (!onSale(pr.goods)) throw new Fail("商品已下架");
        if (n < 1) throw new Fail("请选择购买数量");
        Db.Cart row = null;
        for (Db.Cart c : db.cart) if (c.userId.equals(me.id) && c.productId.equals(str(p, "productId"))) row = c;
        if ((row == null ? 0 : row.number) + n > pr.stock()) throw new Fail("库存不足");
        if (row == null) {
            row = new Db.Cart();
            row.id = db.newId();
            row.userId = me.id;
            row.productId = str(p, "productId");
            db.cart.add(row);
        }
        row.number += n;
        return new Ok("添加购物车成功", null);
    }

    private List<Db.Cart> myCart(Db.User me) {
        List<Db.Cart> rows = new ArrayList<>();
        for (int i = db.cart.size() - 1; i >= 0; i--) if (db.cart.get(i).userId.equals(me.id)) rows.add(db.cart.get(i));
        return rows;
    }

    private Object shopCarList(Db.User me) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Db.Cart c : myCart(me)) {
            Product pr = product(c.productId);
            if (pr == null) continue;
            Db.Shop s = shop(pr.goods.shopId);
            Map<String, Object> group = groups.computeIfAbsent(s.id, k -> map("shopId", s.id, "shopName", s.shopName, "shopImg", s.headImg, "shopCarList", new ArrayList<>()));
            list(group.get("shopCarList")).add(map("id", c.id, "goodsId", pr.goods.id, "productId", c.productId, "img", pr.img(),
                    "commodityName", pr.goods.commodityName, "norms", pr.norms(), "price", money(pr.price()), "number", c.number,
                    "stock", pr.stock(), "state", pr.goods.state));
        }
        return new ArrayList<>(groups.values());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return (List<Object>) o;
    }

    private Db.Cart myRow(Db.User me, String id) {
        for (Db.Cart c : db.cart) if (c.id.equals(id) && c.userId.equals(me.id)) return c;
        throw new Fail("购物车商品不存在");
    }

    private Object updateShopCar(Db.User me, Map<String, String> p) {
        Db.Cart row = myRow(me, str(p, "id"));
        int n = num(p, "number");
        if (n < 1) throw new Fail("数量不能小于1");
        Product pr = product(row.productId);
        if (pr == null) throw new Fail("商品已失效");
        if (n > pr.stock()) throw new Fail("库存不足");
        row.number = n;
        return new Ok("修改成功", null);
    }

    private Object deleteShopCar(Db.User me, Map<String, String> p) {
        List<String> ids = ids(str(p, "ids"));
        if (ids.isEmpty()) throw new Fail("请选择要删除的商品");
        for (String id : ids) myRow(me, id);
        db.cart.removeIf(c -> ids.contains(c.id));
        return new Ok("删除成功", null);
    }

    /** One line to buy: a product and a number, from a cart row or from "buy now". */
    private static class Line {
        Product product;
        int number;
    }

    private List<Line> lines(Db.User me, String carIds, String productId, String number) {
        List<Line> lines = new ArrayList<>();
        if (!ids(carIds).isEmpty()) {
            for (String id : ids(carIds)) {
                Db.Cart row = myRow(me, id);
                lines.add(line(product(row.productId), row.number));
            }
        } else {
            int n;
            try {
                n = Integer.parseInt(number.trim());
            } catch (NumberFormatException e) {
                n = 0;
            }
            if (n < 1) throw new Fail("请选择购买数量");
            lines.add(line(product(productId), n));
        }
        for (Line l : lines) {
            if (!onSale(l.product.goods)) throw new Fail("「" + l.product.goods.commodityName + "」已下架");
            if (l.number > l.product.stock()) throw new Fail("「" + l.product.goods.commodityName + "」库存不足");
        }
        return lines;
    }

    private static Line line(Product pr, int n) {
        if (pr == null) throw new Fail("商品已失效");
        Line l = new Line();
        l.product = pr;
        l.number = n;
        return l;
    }

    private Object checkProduct(Db.User me, Map<String, String> p) {
        if (ids(str(p, "carId")).isEmpty()) throw new Fail("请选择商品");
        lines(me, str(p, "carId"), "", "");
        return new Ok("可以购买", null);
    }

    /** Lines grouped by shop id, in order. */
    private Map<String, List<Line>> byShop(List<Line> lines) {
        Map<String, List<Line>> m = new LinkedHashMap<>();
        for (Line l : lines) m.computeIfAbsent(l.product.goods.shopId, k -> new ArrayList<>()).add(l);
        return m;
    }

    private static double total(List<Line> lines) {
        double t = 0;
        for (Line l : lines) t += l.product.price() * l.number;
        return t;
    }

    private Object prePayInfo(Db.User me, Map<String, String> p) {
        List<Line> lines = lines(me, str(p, "carIds"), str(p, "productId"), str(p, "number"));
        List<Object> infoList = new ArrayList<>();
        for (Map.Entry<String, List<Line>> e : byShop(lines).entrySet()) {
            Db.Shop s = shop(e.getKey());
            List<Object> rows = new ArrayList<>();
            for (Line l : e.getValue()) {
                rows.add(map("goodsId", l.product.goods.id, "img", l.product.img(), "commodityName", l.product.goods.commodityName,
                        "norms", l.product.norms(), "price", money(l.product.price()), "number", l.number));
            }
            infoList.add(map("shopId", s.id, "shopImg", s.headImg, "shopName", s.shopName, "shopCarList", rows, "totalPrice", money(total(e.getValue()))));
        }
        Db.Address a = null;
        for (Db.Address x : db.addresses) if (x.userId.equals(me.id) && "1".equals(x.isDefault)) a = x;
        return map("isDefault", a == null ? "0" : "1",
                "addressInfo", a == null ? null : map("addressId", a.id, "name", a.name, "phone", a.phone, "provinceCity", a.provinceCity, "address", a.address),
                "infoList", infoList, "totalPrice", money(total(lines)));
    }

    private Object saveIndent(Db.User me, Map<String, String> p) {
        String payType = str(p, "payType");
        if (!"wechat".equals(payType) && !"alipay".equals(payType)) throw new Fail("请选择支付方式");
        Db.Address a = null;
        for (Db.Address x : db.addresses) if (x.userId.equals(me.id) && x.id.equals(str(p, "addressId"))) a = x;
        if (a == null) throw new Fail("请选择收货地址!");
        List<Db.Order> orders = new ArrayList<>();
        String payNo = str(p, "id");
        if (!payNo.isEmpty()) {
            for (Db.Order o : db.orders) if (o.userId.equals(me.id) && payNo.equals(o.payNo) && !o.paid) orders.add(o);
            if (orders.isEmpty()) throw new Fail("订单不存在或已支付");
        } else {
            for (List<Line> group : byShop(lines(me, str(p, "carIds"), str(p, "productId"), str(p, "number"))).values()) {
                Db.Order o = new Db.Order();
                o.id = db.newId();
                if (payNo.isEmpty()) payNo = o.id;
                o.payNo = payNo;
                o.indentNum = "SO" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + o.id;
                o.userId = me.id;
                o.shopId = group.get(0).product.goods.shopId;
                o.state = "0";
                o.createTime = now();
                o.sendTime = "";
                o.receviveTime = "";
                for (Line l : group) {
                    Db.Item it = new Db.Item();
                    it.goodsId = l.product.goods.id;
                    it.productId = l.product.sku == null ? l.product.goods.id : l.product.sku.id;
                    it.img = l.product.img();
                    it.goodsName = l.product.goods.commodityName;
                    it.norms = l.product.norms();
                    it.price = l.product.price();
                    it.number = l.number;
                    o.items.add(it);
                }
                db.orders.add(o);
                orders.add(o);
            }
        }
        double amount = 0;
        for (Db.Order o : orders) {
            o.payType = payType;
            o.linkMan = a.name;
            o.linkPhone = a.phone;
            o.address = a.provinceCity + a.address;
            amount += orderTotal(o);
        }
        return map("indentId", payNo, "payParams", payParams(payType, payNo, amount));
    }

    /** Stand-in payment order for the app's pay SDK stand-ins (which answer unpaid): nothing here is ever paid. */
    private Object payParams(String payType, String payNo, double amount) {
        String nonce = Long.toHexString(random.nextLong());
        if ("alipay".equals(payType)) {
            // The order string carries only the trade number, the amount, a fixed subject and a
            // nonce, and it has no signature. Alipay's app-pay order string also carries app_id,
            // method, charset, sign_type, timestamp, version and biz_content, plus an RSA
            // signature over the sorted parameters.
            return "out_trade_no=" + payNo + "&total_amount=" + money(amount) + "&subject=shop88&nonce=" + nonce;
        }
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> m = map("appid", "YOUR_WX_APP_ID", "partnerid", "stand-in", "prepayid", "wx" + payNo,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "total_fee", money(amount));
        // The sign is an uppercased MD5 of just the pay number, nonce and timestamp. WeChat Pay
        // instead signs every payment parameter, sorted by name and joined with the merchant API
        // key, so a check against its rules would reject this value.
        m.put("sign", md5(payNo + nonce + ts).toUpperCase(Locale.ROOT));
        return m;
    }

    // ---------------------------------------------------------------- orders

    private static double orderTotal(Db.Order o) {
        double t = 0;
        for (Db.Item it : o.items) t += it.price * it.number;
        return t;
    }

    private static List<Object> sonList(Db.Order o) {
        List<Object> list = new ArrayList<>();
        for (Db.Item it : o.items) {
            list.add(map("goodsId", it.goodsId, "img", it.img, "goodsName", it.goodsName, "norms", it.norms, "price", money(it.price), "number", it.number));
        }
        return list;
    }

    private Object indentList(Db.User me, Map<String, String> p) {
        boolean shopSide = "shop".equals(str(p, "userType"));
        Db.Shop mine = shopSide ? myShop(me) : null;
        String state;
        switch (str(p, "stateStr")) {
            case "wait": state = "0"; break;
            case "receive": state = "1"; break;
            case "perform": state = "2"; break;
            default: state = "";
        }
        List<Db.Order> found = new ArrayList<>();
        for (Db.Order o : db.orders) {
            boolean visible = shopSide ? o.shopId.equals(mine.id) && !o.shopDeleted : o.userId.equals(me.id) && !o.userDeleted;
            if (visible && o.paid && (state.isEmpty() || state.equals(o.state))) found.add(o);
        }
        found.sort((x, y) -> y.createTime.compareTo(x.createTime));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Order o : found) {
            int n = 0;
            for (Db.Item it : o.items) n += it.number;
            Db.Shop s = shop(o.shopId);
            list.add(map("id", o.id, "state", o.state, "shopName", s.shopName, "goodsNum", n, "price", money(orderTotal(o)),
                    "indentNum", o.indentNum, "createTime", o.createTime, "linkMan", o.linkMan, "sonList", sonList(o)));
        }
        return page(list, p, "dataList");
    }

    private Db.Order order(Db.User me, String id, boolean asShop) {
        Db.Shop mine = shopOf(me);
        for (Db.Order o : db.orders) {
            if (!o.id.equals(id)) continue;
            if (asShop ? mine != null && o.shopId.equals(mine.id) : o.userId.equals(me.id)) return o;
        }
        throw new Fail("订单不存在");
    }

    private Object indentInfo(Db.User me, Map<String, String> p) {
        Db.Order o;
        try {
            o = order(me, str(p, "id"), false);
        } catch (Fail f) {
            o = order(me, str(p, "id"), true);
        }
        return map("id", o.id, "linkMan", o.linkMan, "linkPhone", o.linkPhone, "address", o.address, "shopName", shop(o.shopId).shopName,
                "payMoney", money(orderTotal(o)), "realMoney", money(orderTotal(o)), "indentNum", o.indentNum, "payType", o.payType,
                "createTime", o.createTime, "state", o.paid ? o.state : "", "sendTime", o.sendTime, "receviveTime", o.receviveTime,
                "sonList", sonList(o));
    }

    private Object cancelIndent(Db.User me, Map<String, String> p) {
        Db.Order o = order(me, str(p, "id"), false);
        if (!o.paid || !"0".equals(o.state)) throw new Fail("当前订单不能取消");
        o.state = "3";
        for (Db.Item it : o.items) {
            Product pr = product(it.productId);
            if (pr != null) pr.addStock(it.number);
        }
        message(o.userId, "订单已取消", "订单" + o.indentNum + "已取消，退款将原路退回。", "refound");
        return new Ok("取消订单成功", null);
    }

    private Object confirmIndent(Db.User me, Map<String, String> p) {
        Db.Order o = order(me, str(p, "id"), false);
        if (!"1".equals(o.state)) throw new Fail("当前订单不能确认收货");
        o.state = "2";
        o.receviveTime = now();
        return new Ok("确认收货成功", null);
    }

    private Object deleteIndent(Db.User me, Map<String, String> p) {
        boolean asShop = "shop".equals(str(p, "userType"));
        Db.Order o = order(me, str(p, "id"), asShop);
        if (!"2".equals(o.state) && !"3".equals(o.state)) throw new Fail("当前订单不能删除");
        if (asShop) o.shopDeleted = true;
        else o.userDeleted = true;
        return new Ok("删除订单成功", null);
    }

    private Object sendIndent(Db.User me, Map<String, String> p) {
        Db.Order o = order(me, str(p, "id"), true);
        if (!o.paid || !"0".equals(o.state)) throw new Fail("当前订单不能发货");
        o.state = "1";
        o.sendTime = now();
        message(o.userId, "订单已发货", "您的订单" + o.indentNum + "已发货，请注意查收。", "indent");
        return new Ok("发货成功", null);
    }

    private void message(String userId, String title, String content, String type) {
        Db.Message m = new Db.Message();
        m.id = db.newId();
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.type = type;
        m.createTime = now();
        db.messages.add(m);
    }

    // ---------------------------------------------------------------- addresses

    private Object addressList(Db.User me) {
        List<Object> list = new ArrayList<>();
        for (Db.Address a : db.addresses) {
            if (a.userId.equals(me.id)) {
                list.add(map("id", a.id, "name", a.name, "phone", a.phone, "provinceCity", a.provinceCity, "address", a.address, "isDefault", a.isDefault));
            }
        }
        return map("listMap", list);
    }

    private Db.Address myAddress(Db.User me, String id) {
        for (Db.Address a : db.addresses) if (a.id.equals(id) && a.userId.equals(me.id)) return a;
        throw new Fail("地址不存在");
    }

    private Object updateAddress(Db.User me, Map<String, String> p) {
        String name = need(p, "name", "请输入收货人").trim(), phone = need(p, "phone", "请输入手机号").trim();
        String provinceCity = need(p, "provinceCity", "请选择所在地区"), address = need(p, "address", "请输入详细地址").trim();
        Db.Address a;
        if (str(p, "id").isEmpty()) {
            a = new Db.Address();
            a.id = db.newId();
            a.userId = me.id;
            a.isDefault = "0";
            db.addresses.add(a);
        } else {
            a = myAddress(me, str(p, "id"));
        }
        a.name = name;
        a.phone = phone;
        a.provinceCity = provinceCity;
        a.address = address;
        if ("1".equals(str(p, "isDefault"))) makeDefault(me, a);
        else a.isDefault = "0";
        return new Ok("保存成功", null);
    }

    private void makeDefault(Db.User me, Db.Address a) {
        for (Db.Address x : db.addresses) if (x.userId.equals(me.id)) x.isDefault = x == a ? "1" : "0";
    }

    private Object setDefaultAddress(Db.User me, Map<String, String> p) {
        makeDefault(me, myAddress(me, str(p, "id")));
        return new Ok("设置成功", null);
    }

    private Object deleteAddress(Db.User me, Map<String, String> p) {
        db.addresses.remove(myAddress(me, str(p, "id")));
        return new Ok("删除成功", null);
    }

    // ---------------------------------------------------------------- shop application and management

    private Db.Apply myApply(Db.User me) {
        Db.Apply last = null;
        for (Db.Apply a : db.applies) if (a.userId.equals(me.id)) last = a;
        return last;
    }

    private Object apply(Db.User me) {
        Db.Apply a = myApply(me);
        return a == null ? null : map("id", a.id, "state", a.state, "remark", a.remark, "phone", a.phone, "idNumber", a.idNumber,
                "shopName", a.shopName, "faceImg", a.faceImg, "backImg", a.backImg, "createTime", a.createTime);
    }

    private Object saveApply(Db.User me, Map<String, String> p) {
        String phone = need(p, "phone", "请输入手机号").trim(), idNumber = need(p, "idNumber", "请输入身份证号").trim();
        String shopName = need(p, "shopName", "请输入店铺名称").trim();
        String faceImg = need(p, "faceImg", "请上传身份证正面照"), backImg = need(p, "backImg", "请上传身份证反面照");
        Db.Apply a = myApply(me);
        if (a != null && "2".equals(a.state)) throw new Fail("申请审核中，请耐心等待");
        if (a != null && "1".equals(a.state) || shopOf(me) != null) throw new Fail("您已开通店铺");
        if (str(p, "id").isEmpty() || a == null || !a.id.equals(p.get("id"))) {
            a = new Db.Apply();
            a.id = db.newId();
            a.userId = me.id;
            db.applies.add(a);
        }
        a.phone = phone;
        a.idNumber = idNumber;
        a.shopName = shopName;
        a.faceImg = faceImg;
        a.backImg = backImg;
        a.state = "2";
        a.remark = "";
        a.createTime = now();
        return new Ok("申请提交成功", null);
    }

    private Db.Shop shopOf(Db.User u) {
        for (Db.Shop s : db.shops) if (s.ownerId.equals(u.id)) return s;
        return null;
    }

    private Db.Shop myShop(Db.User me) {
        Db.Shop s = shopOf(me);
        if (s == null) throw new Fail("您还没有店铺");
        return s;
    }

    private Object shopInfo(Db.User me) {
        Db.Shop s = myShop(me);
        return map("shopId", s.id, "shopName", s.shopName, "headImg", s.headImg, "address", s.address,
                "otherInfo", map("phone", s.phone, "idNumber", s.idNumber, "shopName", s.shopName, "faceImg", s.faceImg, "backImg", s.backImg));
    }

    private Object updateShopInfo(Db.User me, Map<String, String> p) {
        Db.Shop s = myShop(me);
        if (!str(p, "id").isEmpty() && !s.id.equals(p.get("id"))) throw new Fail("店铺不存在");
        String name = str(p, "shopName").trim();
        if (name.isEmpty()) throw new Fail("请输入店铺名称");
        s.shopName = name;
        if (!str(p, "headImg").isEmpty()) s.headImg = p.get("headImg");
        if (p.containsKey("address")) s.address = p.get("address");
        return new Ok("修改成功", null);
    }

    private Db.Goods myGoods(Db.User me, String id) {
        Db.Shop s = myShop(me);
        Db.Goods g = goods(id);
        if (g == null || !g.shopId.equals(s.id)) throw new Fail("商品不存在");
        return g;
    }

    private Object shopGoodsList(Db.User me, Map<String, String> p) {
        Db.Shop s = myShop(me);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = db.goods.size() - 1; i >= 0; i--) {
            Db.Goods g = db.goods.get(i);
            if (g.shopId.equals(s.id)) {
                list.add(map("id", g.id, "titleImg", firstImg(g), "commodityName", g.commodityName, "stock", stock(g),
                        "orginPrice", money(d(g.orginPrice)), "minPrice", money(minPrice(g)), "state", g.state));
            }
        }
        return page(list, p, "data");
    }

    private Object updateGoodsState(Db.User me, Map<String, String> p) {
        Db.Goods g = myGoods(me, str(p, "id"));
        String state = str(p, "state");
        if (!"0".equals(state) && !"1".equals(state)) throw new Fail("状态错误");
        g.state = state;
        return new Ok("修改成功", null);
    }

    private Object shopGoodsInfo(Db.User me, Map<String, String> p) {
        Db.Goods g = myGoods(me, str(p, "id"));
        List<String> names = new ArrayList<>();
        for (Db.Type t : typePath(g.typeId)) names.add(t.typeName);
        return map("id", g.id, "typeIds", String.join(",", typePathIds(g.typeId)), "typeNames", String.join(",", names),
                "commodityName", g.commodityName, "sku", g.sku, "price", g.price, "stock", g.stock, "orginPrice", g.orginPrice,
                "detail", g.detail, "imgList", g.imgList, "norms", g.norms, "normsSku", normsSku(g), "state", g.state);
    }

    /** saveGoods (g == null) and updateGoods (g = the goods, with delIds). */
    private Object saveGoods(Db.User me, Map<String, String> p, Db.Goods g) {
        Db.Shop s = myShop(me);
        String name = str(p, "commodityName").trim();
        if (name.isEmpty()) throw new Fail("请输入商品名称!");
        List<Db.Type> path = typePath(str(p, "typeIds"));
        if (path.size() != 3) throw new Fail("请选择商品分类!");
        if (str(p, "imgList").isEmpty()) throw new Fail("请上传商品图片!");
        List<Db.Sku> skus = new ArrayList<>();
        if (!str(p, "sku").trim().isEmpty()) {
            try {
                List<Db.Sku> sent = gson.fromJson(p.get("sku"), new TypeToken<List<Db.Sku>>() {}.getType());
                if (sent != null) skus.addAll(sent);
            } catch (RuntimeException e) {
                throw new Fail("规格数据错误");
            }
        }
        for (Db.Sku k : skus) {
            if (k.sku == null || k.sku.isEmpty() || str(k.price).isEmpty() || str(k.stock).isEmpty()) throw new Fail("请填写完所有规格参数！");
        }
        if (skus.isEmpty() && (str(p, "price").isEmpty() || str(p, "stock").isEmpty())) throw new Fail("请填写价格和库存!");
        boolean adding = g == null;
        if (adding) {
            g = new Db.Goods();
            g.id = db.newId();
            g.shopId = s.id;
            g.state = "1";
            g.video = "";
            g.videoImg = "";
            g.createTime = now();
        }
        Set<String> keep = new LinkedHashSet<>();
        for (Db.Sku old : g.sku) keep.add(old.id);
        keep.removeAll(ids(str(p, "delIds").replace("[", "").replace("]", "")));
        for (Db.Sku k : skus) {
            if (k.id == null || !keep.contains(k.id)) k.id = db.newId();
            if (k.img == null) k.img = "";
        }
        g.commodityName = name;
        g.typeId = path.get(2).id;
        g.imgList = p.get("imgList");
        g.sku = skus;
        g.price = skus.isEmpty() ? str(p, "price") : "";
        g.stock = skus.isEmpty() ? str(p, "stock") : "";
        g.orginPrice = str(p, "orginPrice").isEmpty() ? "0.00" : p.get("orginPrice");
        g.detail = str(p, "detail");
        g.norms = str(p, "norms").isEmpty() ? path.get(2).property : p.get("norms");
        if (adding) db.goods.add(g);
        db.cart.removeIf(c -> product(c.productId) == null);
        return new Ok(adding ? "添加成功" : "修改成功", map("id", g.id));
    }

    /** The spec types with their "Type-value" lists, read back from the SKU combination strings. */
    private static List<Object> normsSku(Db.Goods g) {
        List<String> types = new ArrayList<>();
        for (String t : str(g.norms).split(",")) if (!t.trim().isEmpty()) types.add(t.trim());
        List<Object> out = new ArrayList<>();
        for (String t : types) {
            Set<String> values = new LinkedHashSet<>();
            for (Db.Sku k : g.sku) {
                int at = k.sku.indexOf(t + "-");
                if (at < 0) continue;
                int end = k.sku.length();
                for (String o : types) {
                    int next = o.equals(t) ? -1 : k.sku.indexOf(o + "-", at + 1);
                    if (next > at && next < end) end = next;
                }
                values.add(k.sku.substring(at, end).replaceAll("[\\s,;|/_&+、]+$", ""));
            }
            if (!values.isEmpty()) out.add(map("key", t, "value", new ArrayList<>(values)));
        }
        return out;
    }

    // ---------------------------------------------------------------- lookups and helpers

    private Db.Goods goods(String id) {
        for (Db.Goods g : db.goods) if (g.id.equals(id)) return g;
        return null;
    }

    private Db.Shop shop(String id) {
        for (Db.Shop s : db.shops) if (s.id.equals(id)) return s;
        return null;
    }

    /** [level1, level2, level3] down to this category id; shorter when the id is not a leaf; empty when unknown. */
    private List<Db.Type> typePath(String id) {
        for (Db.Type t1 : db.types) {
            if (t1.id.equals(id)) return Collections.singletonList(t1);
            for (Db.Type t2 : t1.dataList) {
                if (t2.id.equals(id)) return Arrays.asList(t1, t2);
                for (Db.Type t3 : t2.dataList) if (t3.id.equals(id)) return Arrays.asList(t1, t2, t3);
            }
        }
        return Collections.emptyList();
    }

    private List<String> typePathIds(String id) {
        List<String> ids = new ArrayList<>();
        for (Db.Type t : typePath(id)) ids.add(t.id);
        while (ids.size() < 3) ids.add("");
        return ids;
    }

    private static boolean onSale(Db.Goods g) {
        return "1".equals(g.state);
    }

    private double minPrice(Db.Goods g) {
        if (g.sku.isEmpty()) return d(g.price);
        double min = Double.MAX_VALUE;
        for (Db.Sku k : g.sku) min = Math.min(min, d(k.price));
        return min;
    }

    private static int stock(Db.Goods g) {
        if (g.sku.isEmpty()) return (int) d(g.stock);
        int n = 0;
        for (Db.Sku k : g.sku) n += (int) d(k.stock);
        return n;
    }

    private int totalSales(Db.Shop s) {
        int n = 0;
        for (Db.Goods g : db.goods) if (g.shopId.equals(s.id)) n += g.sales;
        return n;
    }

    private int goodsNum(Db.Shop s) {
        int n = 0;
        for (Db.Goods g : db.goods) if (g.shopId.equals(s.id) && onSale(g)) n++;
        return n;
    }

    private static String firstImg(Db.Goods g) {
        return str(g.imgList).split(",")[0];
    }

    /** One page (pageIndex 1-based, pageSize) of the list under key, with totalPages. */
    private static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> p, String key) {
        int size = size(p), from = (index(p) - 1) * size;
        List<Map<String, Object>> part = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + size, all.size()));
        return map(key, part, "totalPages", (all.size() + size - 1) / size);
    }

    private static int index(Map<String, String> p) {
        return Math.max(1, intOr(p.get("pageIndex"), 1));
    }

    private static int size(Map<String, String> p) {
        return Math.max(1, intOr(p.get("pageSize"), 10));
    }

    private static int intOr(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static int num(Map<String, String> p, String key) {
        return intOr(p.get(key), 0);
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String s : str(joined).split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        return ids;
    }

    private static String str(Map<String, String> p, String key) {
        return str(p.get(key));
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String need(Map<String, String> p, String key, String msg) {
        if (str(p, key).trim().isEmpty()) throw new Fail(msg);
        return p.get(key);
    }

    private static double d(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
