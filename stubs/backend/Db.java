// Stand-in for the shop's back-end database: the in-memory state, loaded from the seed file.
package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Db {
    int nextId;
    List<User> users;
    List<Shop> shops;
    List<Type> types;
    List<Goods> goods;
    List<Ad> banners, boards, notices;
    Ad typeAdvertis;
    List<SysCode> sysCodes;
    Update update;
    List<Address> addresses;
    List<Collect> collections;
    List<Cart> cart;
    List<Order> orders;
    List<Message> messages;
    List<Apply> applies;
    List<Feedback> feedback;
    transient Map<String, byte[]> files = new HashMap<>();
    transient Map<String, List<Long>> stamps = new HashMap<>();

    static Db load(File seed) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), Db.class);
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static class User {
        String id, account, nickname, headImg, sex, birthday, createTime, token;
    }

    static class Shop {
        String id, ownerId, shopName, headImg, address, phone, idNumber, faceImg, backImg;
    }

    static class Type {
        String id, typeName, icon, property;
        List<Type> dataList = new ArrayList<>();
    }

    static class Goods {
        String id, shopId, typeId, commodityName, imgList, video, videoImg, detail, price, stock, orginPrice, state, norms, createTime;
        int sales;
        List<Sku> sku = new ArrayList<>();
    }

    /** One SKU row; the names are those of the app's SkugroupEntity, which the app also uploads. */
    static class Sku {
        String id, sku, img, price, stock;
    }

    static class Ad {
        String id, title, skipWay, content, showContent, showAddress, showType, createTime;
    }

    static class SysCode {
        String type, codeKey, codeValue;
    }

    /** The newest app version, in the names the app's UpdataAPP reads. */
    static class Update {
        int versionCode;
        String versionName, url, content;
    }

    static class Address {
        String id, userId, name, phone, provinceCity, address, isDefault;
    }

    static class Collect {
        String id, userId, objId, type;
    }

    static class Cart {
        String id, userId, productId;
        int number;
    }

    static class Order {
        String id, payNo, indentNum, userId, shopId, state, payType, linkMan, linkPhone, address, createTime, sendTime, receviveTime;
        boolean paid, userDeleted, shopDeleted;
        List<Item> items = new ArrayList<>();
    }

    static class Item {
        String goodsId, productId, img, goodsName, norms;
        double price;
        int number;
    }

    static class Message {
        String id, userId, title, content, type, createTime;
        boolean read;
    }

    static class Apply {
        String id, userId, phone, idNumber, shopName, faceImg, backImg, state, remark, createTime;
    }

    static class Feedback {
        String id, userId, content, createTime;
    }

    /** Insertion-ordered map from key/value pairs, for building replies. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
