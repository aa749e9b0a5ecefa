// Backend stand-in (test code): the member store's login, existence check and profile calls.
package standin;

import com.google.gson.JsonObject;

/**
 * Members live in table "members" (seed data/members.json): MemLoginID, Mobile, Pwd, profile
 * fields, AdvancePayment (the balance) and LoginIdentifier, renewed by each login. A poll sending
 * another LoginIdentifier than the member's current one is told it is logged in elsewhere.
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
        b.route("/api/Account/Login", r -> {
            JsonObject m = db.find("members", "Mobile", r.param("Mobile"));
            if (m == null || !Db.str(m, "Pwd").equals(r.param("Pwd"))) {
                return Db.obj("Code", 0, "Msg", "账号或密码错误");
            }
            m.addProperty("Token", db.guid());
            m.addProperty("LoginIdentifier", db.guid());
            return Db.obj("Code", 1, "Msg", "登录成功",
                    "Data", Db.obj("Guid", Db.str(m, "Guid"), "Token", Db.str(m, "Token"), "MemLoginID", Db.str(m, "MemLoginID")));
        });
        b.route("/api/Account/UserExist", r -> db.find("members", "MemLoginID", r.param("MemLoginID")) != null
                ? Db.obj("Code", 1, "Msg", "用户已存在")
                : Db.obj("Code", 0, "Msg", "用户不存在"));
        b.route("/api/Account/GetMemberModel", r -> {
            JsonObject m = db.find("members", "MemLoginID", r.param("MemLoginID"));
            if (m == null) {
                return Db.obj("Code", 0, "Msg", "用户不存在");
            }
            JsonObject data = m.deepCopy();
            for (String secret : new String[] {"Pwd", "PayPwd", "Token"}) {
                data.remove(secret);
            }
            return Db.obj("Code", 1, "Data", data);
        });
        b.route("/api/account/isotherlogin", r -> {
            JsonObject m = db.find("members", "MemLoginID", r.param("loginid"));
            return Db.obj("return", m != null && !Db.str(m, "LoginIdentifier").equals(r.param("LoginIdentifier")) ? "404" : "202");
        });
    }
}
