// Backend stand-in (test code): the calls of personal centre, addresses, favourites and messages (area 5).
package standin;

import static standin.Db.nz;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Account changes (register, passwords, phone, profile, third-party sign-in) on table "members";
 * SMS codes in "sms_codes" {Mobile, Code, SentAt}, one per request and at most one a minute per
 * number, standing for the SMS gateway (a run reads the code there); addresses in "addresses" (fields as ShopRoutes names them); regions in
 * "regions" {ID, Name, OrderID, CategoryLevel, FatherID, IsDeleted, Code}; favourite goods in
 * "product_collect" {Guid, MemLoginID, ProductGuid, CollectTime}, favourite shops in
 * "shop_collect"; system messages in "messages" {MessageInfoID, MemLoginID, Title, Content,
 * SendTime, IsRead}; shop-to-member messages in "member_messages" {Guid, MemLoginID, Title, Type,
 * Content, SendTime, IsRead, IsDeleted}; platform settings in "settings" {SettingKey, SettingValue}.
 */
final class MemberRoutes {
    private static final Random RANDOM = new Random();
    /** The member field holding a third-party identity, by ThreeLoginCheck2's type (0 QQ, 1 WeChat, 2 Weibo). */
    private static final String[] SNS_FIELDS = {"AppQQ", "Weixin", "Weibo"};

    private MemberRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
        account(b, db);
        addresses(b, db);
        favourites(b, db);
        messages(b, db);
        b.route("/api/order/Statistics/{name}", r -> {
            int[] counts = new int[6];
            for (JsonObject o : db.where("orders", "MemLoginID", r.var("name"))) {
                if (Db.str(o, "Hidden").equals("true") || Db.str(o, "Deleted").equals("true")) {
                    continue;
                }
                String state = Db.str(o, "OderStatus") + "/" + Db.str(o, "PaymentStatus");
                if (state.equals("0/0")) {
                    counts[1]++;
                } else if ((state.equals("1/1") || state.equals("1/4")) && !Db.str(o, "RefundStatus").equals("0")) {
                    counts[2]++;
                } else if (state.equals("2/1")) {
                    counts[3]++;
                } else if (state.equals("3/1") && Db.str(o, "IsComment").equals("0")) {
                    counts[4]++;
                }
                if (state.equals("1/1") && Db.str(o, "RefundStatus").equals("0") || state.equals("5/3")) {
                    counts[5]++;
                }
            }
            JsonArray out = new JsonArray();
            for (int i = 1; i <= 5; i++) {
                out.add(Db.obj("orderindex", String.valueOf(i), "ordercount", String.valueOf(counts[i])));
            }
            return out.toString();
        });
        b.route("/api/ShopSetting/SettingValue", r -> {
            JsonObject s = db.find("settings", "SettingKey", nz(r.param("SettingKey")));
            return s == null ? Db.obj("Code", 0, "Msg", "没有该设置")
                    : Db.obj("Code", 1, "Data", Db.obj("SettingValue", Db.str(s, "SettingValue")));
        });
    }

    private static void account(Backend b, Db db) {
        b.route("/api/Account/CheckMobile", r -> db.find("members", "Mobile", nz(r.param("Mobile"))) == null
                ? Db.obj("Code", 1, "Msg", "手机号可用")
                : Db.obj("Code", 0, "Msg", "该手机号已注册"));
        b.route("/api/ShortMessageService/ShortMsgByMobile", r -> sendCode(db, r.param("Mobile"), r.param("Key")));
        b.route("/api/ShortMessageService/ShortMsgByMobileForFindPwd", r -> db.find("members", "Mobile", nz(r.param("Mobile"))) == null
                ? Db.obj("Code", 0, "Msg", "该手机号未注册")
                : sendCode(db, r.param("Mobile"), r.param("Key")));
        b.route("/api/ShortMessageService/ValidateShortMsgByMobile", r -> codeOk(db, r.param("Mobile"), r.param("Code"))
                ? Db.obj("Code", 1, "Msg", "验证成功")
                : Db.obj("Code", 0, "Msg", "验证码错误或已过期"));
        b.route("/api/Account/RegisterMember", r -> {
            String mobile = nz(r.param("Mobile"));
            if (!mobile.matches("1[3-9]\\d{9}") || nz(r.param("Pwd")).isEmpty()) {
                return Db.obj("Code", 0, "Msg", "手机号或密码不正确");
            }
            if (db.find("members", "Mobile", mobile) != null || db.find("members", "MemLoginID", mobile) != null) {
                return Db.obj("Code", 0, "Msg", "该手机号已注册");
            }
            db.table("members").add(member(db, mobile, mobile, r.param("Pwd"), ""));
            return Db.obj("Code", 1, "Msg", "注册成功", "Data", Db.obj("NewMemLoginID", mobile));
        });
        b.route("/api/Account/ResetLoginPassword", r -> {
            JsonObject m = db.find("members", "Mobile", nz(r.param("Mobile")));
            if (m == null || nz(r.param("NewPwd")).isEmpty()) {
                return Db.obj("Code", 0, "Msg", "该手机号未注册");
            }
            m.addProperty("Pwd", r.param("NewPwd"));
            return Db.obj("Code", 1, "Msg", "密码已重置");
        });
        b.route("/api/Account/UpdateLoginPwd", r -> {
            JsonObject m = db.find("members", "MemLoginID", nz(r.param("MemLoginID")));
            if (m == null || !Db.str(m, "Pwd").equals(r.param("oldPwd"))) {
                return Db.obj("Code", 0, "Msg", "原密码错误");
            }
            m.addProperty("Pwd", nz(r.param("newPwd")));
            return Db.obj("Code", 1, "Msg", "修改成功");
        });
        b.route("/api/Account/UpdatePayPwd", r -> {
            JsonObject m = db.find("members", "MemLoginID", nz(r.param("MemLoginID")));
            if (m == null) {
                return Db.obj("Code", 0, "Msg", "用户不存在");
            }
            if (Db.str(m, "IsSetPayPassword").equals("1") && !Db.str(m, "PayPwd").equals(r.param("oldPayPwd"))) {
                return Db.obj("Code", 0, "Msg", "原支付密码错误");
            }
            m.addProperty("PayPwd", nz(r.param("newPayPwd")));
            m.addProperty("IsSetPayPassword", "1");
            return Db.obj("Code", 1, "Msg", "修改成功");
        });
        b.route("/api/updatepaypwd", r -> {
            JsonObject m = db.find("members", "MemLoginID", nz(r.param("MemLoginID")));
            if (m == null || nz(r.param("PayPwd")).isEmpty()) {
                return Db.obj("return", "404");
            }
            m.addProperty("PayPwd", r.param("PayPwd"));
            m.addProperty("IsSetPayPassword", "1");
            return Db.obj("return", "200");
        });
        b.route("/api/Account/BindMobile", r -> {
            JsonObject m = db.find("members", "MemLoginID", nz(r.param("MemLoginID")));
            String mobile = nz(r.param("Mobile"));
            if (m == null) {
                return Db.obj("Code", 0, "Msg", "用户不存在");
            }
            if (!codeOk(db, mobile, r.param("Code"))) {
                return Db.obj("Code", 0, "Msg", "验证码错误或已过期");
            }
            if (db.find("members", "Mobile", mobile) != null) {
                return Db.obj("Code", 0, "Msg", "该手机号已绑定");
            }
            m.addProperty("Mobile", mobile);
            return Db.obj("Code", 1, "Msg", "绑定成功");
        });
        b.route("/api/Account/UpdateAccount", r -> {
            JsonObject m = db.find("members", "MemLoginID", nz(r.param("MemLoginID")));
            if (m == null) {
                return Db.obj("Code", 0, "Msg", "用户不存在");
            }
            for (String field : new String[] {"Name", "Email", "RealName", "QQ"}) {
                m.addProperty(field, nz(r.param(field)));
            }
            return Db.obj("Code", 1, "Msg", "修改成功");
        });
        b.route("/api/ThreeLoginCheck2", r -> {
            String id = nz(r.param("LogingId"));
            int type = nz(r.param("type")).matches("[012]") ? Integer.parseInt(r.param("type")) : -1;
            if (id.isEmpty() || type < 0) {
                return Db.obj("return", "417");
            }
            JsonObject m = db.find("members", SNS_FIELDS[type], id);
            if (m == null) {
                m = member(db, "sns" + type + "_" + id, "", "", nz(r.param("nickName")));
                m.addProperty(SNS_FIELDS[type], id);
                db.table("members").add(m);
            }
            m.addProperty("LoginIdentifier", db.guid());
            return Db.obj("return", Db.str(m, "MemLoginID"));
        });
    }

    private static void addresses(Backend b, Db db) {
        b.route("/api/Account/GetAddressList", r -> {
            List<JsonObject> rows = db.where("addresses", "MemLoginID", nz(r.param("MemLoginID")));
            rows.sort((x, y) -> Db.str(y, "IsDefault").compareTo(Db.str(x, "IsDefault"))); // the default first
            return Db.obj("Code", 1, "Msg", "", "Data", page(rows, r.param("PageIndex"), r.param("PageSize")));
        });
        b.route("/api/Account/DeleteOrSetDefault", r -> {
            JsonObject a = db.find("addresses", "Guid", nz(r.param("Guid")));
            if (a == null || !Db.str(a, "MemLoginID").equals(r.param("MemLoginID"))) {
                return Db.obj("Code", 0, "Msg", "地址不存在");
            }
            if ("0".equals(r.param("OpType"))) {
                db.table("addresses").remove(a);
            } else {
                for (JsonObject other : db.where("addresses", "MemLoginID", Db.str(a, "MemLoginID"))) {
                    other.addProperty("IsDefault", other == a ? 1 : 0);
                }
            }
            return Db.obj("Code", 1, "Msg", "操作成功");
        });
        b.route("/api/Account/AddAddress", r -> saveAddress(db, r, null));
        b.route("/api/Account/UpdateAddress", r -> {
            JsonObject a = db.find("addresses", "Guid", nz(r.param("guid")));
            return a == null ? Db.obj("Code", 0, "Msg", "地址不存在") : saveAddress(db, r, a);
        });
        b.route("/api/region/{id}", r -> {
            List<JsonObject> rows = db.where("regions", "FatherID", r.var("id"));
            rows.sort((x, y) -> Db.str(x, "OrderID").compareTo(Db.str(y, "OrderID")));
            return Db.obj("RegionList", rows);
        });
    }

    private static JsonObject saveAddress(Db db, Req r, JsonObject a) {
        String member = nz(r.param("MemLoginID"));
        if (db.find("members", "MemLoginID", member) == null || nz(r.param("Name")).isEmpty() || nz(r.param("Mobile")).isEmpty()) {
            return Db.obj("Code", 0, "Msg", "地址信息不完整");
        }
        if (a == null) {
            a = Db.obj("Guid", db.guid(), "MemLoginID", member, "IsDefault", db.where("addresses", "MemLoginID", member).isEmpty() ? 1 : 0);
            db.table("addresses").add(a);
        }
        for (String field : new String[] {"Name", "Mobile", "Area", "Address", "Postalcode", "Longitude", "Latitude", "AddressValue"}) {
            a.addProperty(field, nz(r.param(field)));
        }
        a.addProperty("AddressCode", nz(r.param("Addresscode")));
        return Db.obj("Code", 1, "Msg", "保存成功");
    }

    private static void favourites(Backend b, Db db) {
        b.route("/api/ShopProduct/GetMemberProductCollect", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("product_collect", "MemLoginID", nz(r.param("MemLoginID")))) {
                JsonObject p = db.find("products", "Guid", Db.str(c, "ProductGuid"));
                if (p != null) {
                    out.add(Db.obj("Guid", Db.str(c, "Guid"), "ProductGuid", Db.str(p, "Guid"), "Name", Db.str(p, "Name"),
                            "ShopID", Db.str(p, "ShopID"), "ShopName", Db.str(p, "ShopName"), "ShopPrice", p.get("ShopPrice"),
                            "SmallImage", Db.str(p, "OriginalImage"), "CollectTime", Db.str(c, "CollectTime")));
                }
            }
            return Db.obj("Code", 1, "Data", page(out, r.param("page"), r.param("limit")));
        });
        b.route("/api/ShopProduct/CancelMemberProductCollect", r -> {
            JsonObject c = collected(db, "product_collect", "ProductGuid", r.param("MemLoginID"), r.param("ProductGuid"));
            if (c == null) {
                return Db.obj("Code", 0, "Msg", "未收藏该商品");
            }
            db.table("product_collect").remove(c);
            return Db.obj("Code", 1, "Msg", "取消成功");
        });
        b.route("/api/Shop/GetMemberShopCollect", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("shop_collect", "MemLoginID", nz(r.param("MemLoginID")))) {
                JsonObject s = db.find("shops", "ShopID", Db.str(c, "ShopID"));
                if (s != null) {
                    out.add(Db.obj("Guid", Db.str(c, "Guid"), "ShopID", Db.str(s, "ShopID"), "ShopName", Db.str(s, "ShopName"),
                            "Banner", Db.str(s, "Banner"), "CollectCount", s.get("CollectCount"), "CollectTime", Db.str(c, "CollectTime")));
                }
            }
            return Db.obj("Code", 1, "Data", page(out, r.param("page"), r.param("limit")));
        });
        b.route("/api/Shop/CancelMemberShopCollect", r -> {
            JsonObject c = collected(db, "shop_collect", "ShopID", r.param("MemLoginID"), r.param("ShopID"));
            if (c == null) {
                return Db.obj("Code", 0, "Msg", "未收藏该店铺");
            }
            db.table("shop_collect").remove(c);
            return Db.obj("Code", 1, "Msg", "取消成功");
        });
    }

    private static void messages(Backend b, Db db) {
        b.route("/api/Message/UserMessageList", r -> {
            List<JsonObject> rows = db.where("messages", "MemLoginID", nz(r.param("MemLoginID")));
            return Db.obj("Code", 1, "Msg", "", "Data", page(rows, r.param("PageIndex"), r.param("PageSize")));
        });
        b.route("/api/Message/UpdataMessageIsRead", r -> {
            JsonObject m = db.find("messages", "MessageInfoID", nz(r.param("Guid")));
            if (m == null) {
                return Db.obj("Code", 0, "Msg", "消息不存在");
            }
            m.addProperty("IsRead", 1);
            return Db.obj("Code", 1, "Msg", "");
        });
        b.route("/api/Message/DeleteUserMessage", r -> {
            JsonObject m = db.find("messages", "MessageInfoID", nz(r.param("MessageInfoID")));
            return m != null && db.table("messages").remove(m) ? Db.obj("Code", 1, "Msg", "删除成功") : Db.obj("Code", 0, "Msg", "消息不存在");
        });
        b.route("/api/membermessage/tomember/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            int unread = 0;
            for (JsonObject m : db.where("member_messages", "MemLoginID", nz(r.param("ReLoginID")))) {
                if (!Db.str(m, "IsDeleted").equals("1")) {
                    rows.add(m);
                    unread += Db.str(m, "IsRead").equals("0") ? 1 : 0;
                }
            }
            return Db.obj("noread", unread, "Count", rows.size(), "Data", page(rows, r.param("pageIndex"), r.param("pageSize")));
        });
        b.route("/api/membermessage/IsReadedForMember", r -> {
            JsonObject m = db.find("member_messages", "Guid", nz(r.param("Guid")));
            if (m == null) {
                return Db.obj("return", "404");
            }
            m.addProperty("IsRead", 1);
            return Db.obj("return", "202");
        });
        b.route("/api/Message/DeleteMemberMessage", r -> {
            JsonObject m = db.find("member_messages", "Guid", nz(r.param("Guid")));
            if (m == null) {
                return Db.obj("Code", 0, "Msg", "消息不存在");
            }
            m.addProperty("IsDeleted", 1);
            return Db.obj("Code", 1, "Msg", "删除成功");
        });
    }

    private static JsonObject sendCode(Db db, String mobile, String key) {
        if (!nz(mobile).matches("1[3-9]\\d{9}") || nz(key).isEmpty()) {
            return Db.obj("Code", 0, "Msg", "手机号格式不正确");
        }
        JsonObject last = db.find("sms_codes", "Mobile", mobile);
        if (last != null && System.currentTimeMillis() - last.get("SentAt").getAsLong() < 60000) {
            return Db.obj("Code", 0, "Msg", "验证码发送过于频繁, 请稍后再试");
        }
        db.table("sms_codes").remove(last);
        db.table("sms_codes").add(Db.obj("Mobile", mobile, "Code", String.format("%06d", RANDOM.nextInt(1000000)),
                "SentAt", System.currentTimeMillis()));
        return Db.obj("Code", 1, "Msg", "发送成功");
    }

    private static boolean codeOk(Db db, String mobile, String code) {
        JsonObject row = db.find("sms_codes", "Mobile", nz(mobile));
        return row != null && Db.str(row, "Code").equals(code);
    }

    private static JsonObject member(Db db, String id, String mobile, String pwd, String name) {
        return Db.obj("Guid", db.guid(), "MemLoginID", id, "Mobile", mobile, "Pwd", nz(pwd), "Name", name, "Email", "",
                "AdvancePayment", 0.0, "Score", 0, "MemberRank", 1, "RealName", "", "QQ", "", "Photo", "", "AppQQ", "",
                "Weibo", "", "Weixin", "", "MemberType", 0, "LicensePlateNumber", "", "LoginIdentifier", db.guid(),
                "IsSetPayPassword", "0");
    }

    private static JsonObject collected(Db db, String table, String field, String member, String value) {
        for (JsonObject c : db.where(table, "MemLoginID", nz(member))) {
            if (Db.str(c, field).equals(nz(value))) {
                return c;
            }
        }
        return null;
    }

    /** Page n (from 1) of size rows; a missing page or size means the first page of all rows. */
    private static List<JsonObject> page(List<JsonObject> rows, String index, String size) {
        int n = nz(index).matches("\\d+") ? Math.max(1, Integer.parseInt(index)) : 1;
        int s = nz(size).matches("\\d+") ? Math.max(1, Integer.parseInt(size)) : rows.size() + 1;
        return new ArrayList<>(rows.subList(Math.min(rows.size(), (n - 1) * s), Math.min(rows.size(), n * s)));
    }

}
