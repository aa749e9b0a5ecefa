// Backend stand-in (test code): the calls of wallet, recharge, withdrawals, bank cards, loans and certification (area 6).
package standin;

import static standin.Db.num;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The balance is the member's "AdvancePayment" (prepaid, the one field balance payments lower too)
 * plus "GiftAmount". Tables: "bills" (balance bills by BillType: 1 recharge, 2 consumption,
 * 3 withdrawal), "recharges" (Paid true once a payment arrived; the WeChat/Alipay stand-ins never
 * pay), "recharge_offers", "bankcards", "withdrawals" (operatestatus "1" done, "0" untreated),
 * "servicecards" (the gift pack is card type 1), "certifications" (one row per member and Kind
 * personalDetail / carOwner / company, ApprovalStatus 0 under review, 1 approved, 2 failed),
 * "loans" and "uploads" (certification photos).
 */
final class WalletRoutes {
    private static final String OK = "-202";

    private WalletRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
        b.route("/api/Account/GetAmount", r -> {
            JsonObject m = member(db, r.param("MemLoginID"));
            if (m == null) {
                return Db.obj("Code", 0, "Msg", "用户不存在");
            }
            double prepaid = num(m, "AdvancePayment");
            double gift = num(m, "GiftAmount");
            return Db.obj("Code", 1, "Msg", "", "Data", Db.obj("AllAmount", prepaid + gift, "AdvancePayment", prepaid, "GiftAmount", gift));
        });
        b.route("/api/Account/GetPlatformBillList", r -> {
            String type = r.param("BillType");
            List<JsonObject> bills = new ArrayList<>();
            for (JsonObject bill : db.where("bills", "MemLoginID", String.valueOf(r.param("MemLoginID")))) {
                if (type == null || type.equals("0") || Db.str(bill, "BillType").equals(type)) {
                    bills.add(bill);
                }
            }
            return Db.obj("Code", 1, "Msg", "", "Count", bills.size(), "IsDecrypt", 0, "Data", page(bills, r));
        });
        b.route("/api/Account/GetRechargeList", r -> {
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject row : db.where("recharges", "MemLoginID", String.valueOf(r.param("MemLoginID")))) {
                if (Db.str(row, "Paid").equals("true")) {
                    paid.add(row);
                }
            }
            return Db.obj("Code", 1, "Msg", "", "Count", paid.size(), "IsDecrypt", 0, "Data", page(paid, r));
        });
        b.route("/api/ShowRechargeFormat", r -> {
            List<String> offers = new ArrayList<>();
            for (JsonObject o : db.table("recharge_offers")) {
                offers.add(Db.str(o, "Amount") + ":" + Db.str(o, "Gift") + ":" + Db.str(o, "Flag"));
            }
            return Db.obj("code", 1, "result", String.join("|", offers));
        });
        b.route("/api/Account/AddRecharge", r -> {
            JsonObject m = member(db, r.param("MemLoginID"));
            JsonObject offer = null;
            for (JsonObject o : db.where("recharge_offers", "Amount", String.valueOf(r.param("Amount")))) {
                if (Db.str(o, "Flag").equals("1") && Db.str(o, "Gift").equals(r.param("Gift"))) {
                    offer = o;
                }
            }
            if (m == null || offer == null) {
                return Db.obj("code", 0, "msg", m == null ? "用户不存在" : "充值金额无效");
            }
            String tradeNo = "R" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
            boolean wechat = "1".equals(r.param("PaymentType"));
            db.table("recharges").add(0, Db.obj("TradeNo", tradeNo, "MemLoginID", Db.str(m, "MemLoginID"),
                    "Amount", num(offer, "Amount"), "Gift", num(offer, "Gift"), "PaymentType", wechat ? 1 : 2,
                    "PayTypeName", wechat ? "微信支付" : "支付宝支付", "Describe", "充值" + Db.str(offer, "Amount") + "元",
                    "TradingTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date()), "Paid", false));
            return Db.obj("code", 1, "msg", "", "result", tradeNo);
        });
        b.route("/api/WxPay/Recharge", r -> db.find("recharges", "TradeNo", String.valueOf(r.param("TradeNo"))) == null
                ? Db.obj("Status", "0")
                : Db.obj("Status", "1", "prepay_id", "wx" + r.param("TradeNo")));
        b.route("/api/Account/GetRechargeState", r -> {
            JsonObject row = db.find("recharges", "TradeNo", String.valueOf(r.param("TradeNo")));
            if (row == null || !Db.str(row, "MemLoginID").equals(r.param("MemLoginID"))) {
                return Db.obj("code", 0, "msg", "订单不存在");
            }
            return Db.str(row, "Paid").equals("true") ? Db.obj("code", 1, "msg", "已支付") : Db.obj("code", 0, "msg", "订单未支付");
        });

        b.route("/Api/Mobile/CashForwardInterface.ashx", r -> {
            String handle = String.valueOf(r.param("Handle"));
            if (handle.equals("getbanklist")) {
                return db.where("bankcards", "memloginid", String.valueOf(r.param("mid")));
            }
            if (handle.equals("addbank")) {
                return addBankCard(db, r);
            }
            if (handle.equals("deletebank")) {
                JsonObject card = db.find("bankcards", "id", String.valueOf(r.param("id")));
                if (card == null) {
                    return state("-1", "银行卡不存在");
                }
                db.table("bankcards").remove(card);
                return state(OK, "删除成功");
            }
            if (handle.equals("withdrawals")) {
                return withdraw(db, r);
            }
            return state("-1", "未知操作");
        });
        b.route("/Api/Mobile/Account.ashx?Handle=checkcanwithdrawals", r -> {
            JsonObject m = member(db, r.param("mid"));
            Double money = amount(r.param("money"));
            if (m == null || money == null) {
                return state("-1", "提现金额有误");
            }
            if (pending(db, Db.str(m, "MemLoginID"))) {
                return state("-1", "不能继续提现，您还有未处理的提现申请");
            }
            double prepaid = num(m, "AdvancePayment");
            return money > prepaid ? state("-1", "超出可提现金额，可提现金额为" + String.format(Locale.US, "%.2f", prepaid)) : state(OK, "可以提现");
        });
        b.route("/Api/Mobile/AdvancePaymentApplyLog.ashx", r -> db.where("withdrawals", "memloginid", String.valueOf(r.param("MemLoginID"))));

        b.route("/api/PersonalFile/GetPersonalFile", r -> {
            String id = String.valueOf(r.param("memLoginID"));
            JsonObject data = Db.obj("recharge", recharged(db, id) ? 1 : 0);
            for (JsonObject c : db.where("certifications", "memLoginID", id)) {
                data.add(Db.str(c, "Kind"), c);
            }
            return Db.obj("code", 1, "msg", "", "data", data);
        });
        b.route("/api/PersonalFile/UpdateImg", r -> {
            byte[] img = r.file();
            boolean jpegOrPng = img != null && img.length > 4
                    && ((img[0] & 0xff) == 0xFF && (img[1] & 0xff) == 0xD8 || (img[0] & 0xff) == 0x89 && img[1] == 'P');
            if (!jpegOrPng || member(db, r.param("memLoginID")) == null) {
                return Db.obj("code", 0, "msg", "上传失败");
            }
            String path = "upload/" + db.guid() + ".jpg";
            db.table("uploads").add(Db.obj("memLoginID", r.param("memLoginID"), "path", path, "size", img.length));
            return Db.obj("code", 1, "msg", "上传成功", "data", path);
        });
        b.route("/api/PersonalFile/CommitPersonalDetail", r -> commit(db, r, "personalDetail",
                "PersonalName", "IdentityCard", "IdPhotoA", "IdPhotoB", "DriverLicensePhotoA", "DriverLicensePhotoB"));
        b.route("/api/PersonalFile/CommitCarOwner", r -> commit(db, r, "carOwner",
                "IdentityType", "CarNumber", "OwnerName", "OwnerPhone", "IdPhotoA", "IdPhotoB", "CertificatePhotoA", "CertificatePhotoB"));
        b.route("/api/PersonalFile/CommitCompany", r -> commit(db, r, "company",
                "CompanyName", "CompanyPhone", "LegalPerson", "IdPhotoA", "IdPhotoB", "BusinessLicensePhotoA", "BusinessLicensePhotoB"));
        b.route("/api/PersonalFile/GetLoan", r -> {
            JsonObject loan = null;
            for (JsonObject l : db.where("loans", "memLoginID", String.valueOf(r.param("memLoginID")))) {
                if (Db.str(l, "type").equals(r.param("type"))) {
                    loan = l;
                }
            }
            return loan == null ? Db.obj("code", 0, "msg", "暂无申请记录") : Db.obj("code", 1, "msg", "", "data", loan);
        });
        b.route("/api/PersonalFile/LoanApplication", r -> {
            String id = String.valueOf(r.param("memLoginID"));
            String type = r.param("type");
            if (member(db, id) == null || !("1".equals(type) || "2".equals(type))) {
                return Db.obj("code", 0, "msg", "申请失败");
            }
            if (!recharged(db, id)) {
                return Db.obj("code", 0, "msg", "请先完成平台充值");
            }
            for (String kind : new String[] {"personalDetail", "carOwner", "company"}) {
                if (!approved(db, id, kind)) {
                    return Db.obj("code", 0, "msg", "请先完成资质认证");
                }
            }
            db.table("loans").add(Db.obj("memLoginID", id, "type", type, "ApprovalStatus", 0, "Reason", "",
                    "CreateTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date())));
            return Db.obj("code", 1, "msg", "提交成功");
        });
    }

    private static JsonObject member(Db db, String id) {
        return id == null || id.isEmpty() ? null : db.find("members", "MemLoginID", id);
    }

    /** A positive amount of at most two decimals, or null. */
    private static Double amount(String text) {
        if (text == null || !text.matches("\\d+(\\.\\d{1,2})?")) {
            return null;
        }
        double v = Double.parseDouble(text);
        return v > 0 ? v : null;
    }

    private static JsonObject state(String state, String info) {
        return Db.obj("state", state, "info", info);
    }

    /** The page PageIndex (1-based) of PageSize rows; every row when no page is asked for. */
    private static List<JsonObject> page(List<JsonObject> rows, Req r) {
        if (r.param("PageIndex") == null || r.param("PageSize") == null) {
            return rows;
        }
        int size = Integer.parseInt(r.param("PageSize"));
        int from = (Integer.parseInt(r.param("PageIndex")) - 1) * size;
        return from < 0 || from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static Object addBankCard(Db db, Req r) {
        String mid = String.valueOf(r.param("mid"));
        String holder = r.param("RealName");
        String bank = r.param("BankName");
        String number = r.param("BankCardID");
        if (member(db, mid) == null || holder == null || holder.trim().isEmpty() || bank == null || bank.trim().isEmpty()) {
            return state("-1", "请填写完整的银行卡信息");
        }
        if (number == null || !number.matches("\\d{14,19}")) {
            return state("-1", "银行卡号格式不正确");
        }
        for (JsonObject card : db.where("bankcards", "memloginid", mid)) {
            if (Db.str(card, "bankcardid").equals(number)) {
                return state("-1", "该银行卡已添加");
            }
        }
        db.table("bankcards").add(Db.obj("id", String.valueOf(db.nextId("bankcards", "id")), "memloginid", mid,
                "realname", holder, "bankname", bank, "bankcardid", number, "address", "", "addresscode", "", "isdefault", "0",
                "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
        return state(OK, "添加成功");
    }

    /** Lowers the prepaid balance, records an untreated withdrawal and its bill. */
    private static Object withdraw(Db db, Req r) {
        JsonObject m = member(db, r.param("mid"));
        JsonObject card = db.find("bankcards", "id", String.valueOf(r.param("bankid")));
        Double money = amount(r.param("OperateMoney"));
        if (m == null || card == null || !Db.str(card, "memloginid").equals(Db.str(m, "MemLoginID"))) {
            return state("-1", "请选择到账银行卡");
        }
        if (money == null) {
            return state("-1", "提现金额有误");
        }
        double prepaid = num(m, "AdvancePayment");
        if (money > prepaid) {
            return state("-1", "提现金额大于可提现余额");
        }
        if (pending(db, Db.str(m, "MemLoginID"))) {
            return state("-1", "不能继续提现，您还有未处理的提现申请");
        }
        double left = Math.round((prepaid - money) * 100) / 100.0;
        m.addProperty("AdvancePayment", left);
        Date now = new Date();
        String orderNumber = "W" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(now);
        String number = Db.str(card, "bankcardid");
        db.table("withdrawals").add(0, Db.obj("guid", db.guid(), "operatetype", "0", "ordernumber", orderNumber,
                "currentadvancepayment", String.format(Locale.US, "%.2f", left), "operatemoney", String.format(Locale.US, "%.2f", money),
                "date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now), "operatestatus", "0", "memo", "",
                "usermemo", "", "isdeleted", "0", "id", String.valueOf(db.nextId("withdrawals", "id")), "orderstatus", "0",
                "paymentguid", "", "paymentname", "银行卡", "memloginid", Db.str(m, "MemLoginID"),
                "bank", Db.str(card, "bankname"), "truename", Db.str(card, "realname"), "account", number));
        db.table("bills").add(0, Db.obj("MemLoginID", Db.str(m, "MemLoginID"), "BillType", 3, "BillTypeName", "提现",
                "Describe", "提现到" + Db.str(card, "bankname") + "(尾号" + number.substring(number.length() - 4) + ")",
                "TradingTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(now), "PaymentTypeName", "银行卡",
                "PayImage", "http://www.shop.example/img/pay/bank.png", "Amount", money, "AssociatedNumber", orderNumber));
        return state(OK, "申请成功");
    }

    private static boolean pending(Db db, String id) {
        for (JsonObject w : db.where("withdrawals", "memloginid", id)) {
            if (!Db.str(w, "operatestatus").equals("1")) {
                return true;
            }
        }
        return false;
    }

    /** Whether the member's paid recharges reach the 10000 the credit line asks for. */
    private static boolean recharged(Db db, String id) {
        double total = 0;
        for (JsonObject row : db.where("recharges", "MemLoginID", id)) {
            if (Db.str(row, "Paid").equals("true")) {
                total += num(row, "Amount");
            }
        }
        return total >= 10000;
    }

    private static boolean approved(Db db, String id, String kind) {
        for (JsonObject c : db.where("certifications", "memLoginID", id)) {
            if (Db.str(c, "Kind").equals(kind)) {
                return Db.str(c, "ApprovalStatus").equals("1");
            }
        }
        return false;
    }

    /** Stores (or replaces) one certification for review; every field is required. */
    private static Object commit(Db db, Req r, String kind, String... fields) {
        String id = String.valueOf(r.param("memLoginID"));
        if (member(db, id) == null) {
            return Db.obj("code", 0, "msg", "用户不存在");
        }
        JsonObject row = Db.obj("memLoginID", id, "Kind", kind, "ApprovalStatus", 0, "Reason", "");
        for (String f : fields) {
            String v = r.param(f);
            if (v == null || v.trim().isEmpty()) {
                return Db.obj("code", 0, "msg", "资料不完整");
            }
            row.addProperty(f, v);
        }
        List<JsonObject> rows = db.table("certifications");
        rows.removeIf(c -> Db.str(c, "memLoginID").equals(id) && Db.str(c, "Kind").equals(kind));
        rows.add(row);
        return Db.obj("code", 1, "msg", "提交成功");
    }
}
