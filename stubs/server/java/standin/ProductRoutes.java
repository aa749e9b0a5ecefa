// Backend stand-in (test code): the calls of product detail, cart screen, checkout and payment (area 2).
package standin;

import static standin.Db.metres;
import static standin.Db.num;
import static standin.Db.nz;
import static standin.Db.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Product pages join "products" with "product_details" (Wap_desc, ImagesList, ProductState 1 for a
 * flash sale running from SaleStartHours to SaleEndHours around now, service charges) and the
 * product's row of "shops". Spec choices and their price change and stock are in "specs"; comments
 * in "comments" (CommentType 5 good, 3 middle, 1 bad, as the review screen writes them); postage
 * rules per shop in "postage" (fees, free from FreeOver on, 0 never); favourite products are the
 * rows {Guid, MemLoginID, ProductGuid, CollectTime} of "product_collect"; consumption gift
 * coupons are "cash_coupons" (type 1 unused, 2 used, 3 expired). Cart rows are the lead's "cart"
 * (BuyPrice the unit price); orders are area 4's "orders", paid here from the member's balance
 * ("AdvancePayment") with the payment password ("PayPwd") the account screens set. WeChat and
 * Alipay payments go to billing stand-ins and stay unpaid.
 */
final class ProductRoutes {
    private static final String BALANCE = "AdvancePayment";

    private ProductRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
        // product page
        b.route("/api/ShopProduct/GetProductDetail", r -> Db.obj("Code", 1, "Data", detail(db, db.find("products", "Guid", nz(r.param("ProductGuid"))), r)));
        b.route("/api/ShopProduct/GetProductDetailByProductSign", r -> Db.obj("Code", 1,
                "Data", detail(db, db.find("products", "ProductSign", nz(r.param("ProductSign"))), r)));
        b.route("/api/product/{guid}", r -> Db.obj("ProductInfo", detail(db, db.find("products", "Guid", r.var("guid")), r)));
        b.route("/api/productDetail/{sign}", r -> {
            JsonObject d = detail(db, db.find("products", "ProductSign", r.var("sign")), r);
            return Db.obj("Code", 1, "Data", d, "ProductInfo", d); // read as ProductDetailModel and as CommodityDetailsBean
        });
        b.route("/api/ShopProduct/GetSpecificationProudct", r -> Db.obj("SpecificationProudct", specs(db, nz(r.param("ProductGuid")))));
        b.route("/api/Specification/{guid}", r -> {
            JsonObject p = db.find("products", "Guid", r.var("guid"));
            JsonArray list = new JsonArray();
            if (p != null) {
                list.add(Db.obj("GoodsStock", String.valueOf(stock(db, p, r.param("Detail"))), "GoodsPrice", price(db, p, r.param("Detail")),
                        "SalesCount", Db.str(p, "SaleNumber")));
            }
            return Db.obj("Specification", list);
        });
        b.route("/api/ShopProduct/RelateProduct", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : db.where("products", "ShopID", nz(r.param("ShopID")))) {
                if (!Db.str(p, "Guid").equals(r.param("Guid"))) {
                    data.add(Db.obj("Guid", Db.str(p, "Guid"), "Name", Db.str(p, "Name"),
                            "ShopPrice", String.format(Locale.US, "%.2f", num(p, "ShopPrice")), "OriginalImage", sitePath(Db.str(p, "OriginalImage"))));
                }
            }
            return Db.obj("Code", 1, "Data", data);
        });
        b.route("/api/product/ProductComment2/{guid}", r -> comments(db, r));
        b.route("/api/voucher/forproductlist", r -> {
            JsonObject p = db.find("products", "Guid", nz(r.param("productguid")));
            JsonArray data = new JsonArray();
            for (JsonObject v : db.table("coupons")) {
                boolean forIt = Db.str(v, "IsSys").equals("1") || p != null && Db.str(v, "ShopMemLoginID").equals(Db.str(shop(db, p), "MemLoginID"));
                if (forIt && !v.has("StartsInHours") && !expired(Db.str(v, "Validity"))) {
                    JsonObject row = v.deepCopy();
                    row.addProperty("HaveGetCount", held(db, Db.str(v, "Guid"), nz(r.param("mid"))));
                    data.add(row);
                }
            }
            return Db.obj("Count", String.valueOf(data.size()), "Data", data);
        });
        // favourites
        b.route("/api/collectcheck", r -> Db.obj("return", favourite(db, r.param("MemLoginID"), r.param("ProductGuid")) != null));
        b.route("/api/Collect", r -> {
            JsonObject p = db.find("products", "Guid", nz(r.param("productGuid")));
            String member = nz(r.param("MemLoginID"));
            if (p == null || db.find("members", "MemLoginID", member) == null) {
                return "{\"return\":404}";
            }
            if (favourite(db, member, Db.str(p, "Guid")) == null) {
                db.table("product_collect").add(Db.obj("Guid", db.guid(), "MemLoginID", member, "ProductGuid", Db.str(p, "Guid"),
                        "CollectTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date())));
            }
            return "{\"return\":202}";
        });
        b.route("/api/mycollect/deletebypguid", r -> {
            JsonObject f = favourite(db, r.param("MemLoginID"), r.param("pGuid"));
            if (f == null) {
                return Db.obj("return", "404");
            }
            db.table("product_collect").remove(f);
            return Db.obj("return", "200");
        });
        // cart by shop and buy now
        b.route("/api/shoppingcart2/{name}", r -> Db.obj("DATA", cartByShop(db, r.var("name"))));
        b.route("/api/shoppingcart2", r -> {
            JsonArray rows = new JsonArray();
            JsonObject p = db.find("products", "Guid", nz(r.param("ProductGuid")));
            int number = (int) parse(r.param("BuyNumber"));
            String spec = nz(r.param("SpecificationValue"));
            if (p != null && db.find("members", "MemLoginID", nz(r.param("MemLoginID"))) != null && number > 0 && number <= stock(db, p, spec)) {
                double unit = nz(r.param("BuyPrice")).isEmpty() ? price(db, p, spec) : parse(r.param("BuyPrice"));
                rows.add(Db.obj("Guid", db.guid(), "MemLoginID", r.param("MemLoginID"), "ProductGuid", Db.str(p, "Guid"),
                        "Name", Db.str(p, "Name"), "OriginalImge", Db.str(p, "OriginalImage"), "ShopPrice", unit, "MarketPrice", p.get("MarketPrice"),
                        "BuyPrice", round(unit * number), "BuyNumber", number, "RepertoryCount", stock(db, p, spec),
                        "ShopID", Db.str(p, "ShopID"), "ShopName", Db.str(p, "ShopName"), "SpecificationName", nz(r.param("SpecificationName")),
                        "SpecificationValue", spec, "IsReal", p.get("IsReal"), "SubstationID", Db.str(shop(db, p), "SubstationID"),
                        "Attributes", "", "ExtensionAttriutes", "", "CreateTime", now()));
            }
            return Db.obj("shoppingCart", rows);
        });
        // postage and coupons of an order
        b.route("/api/Appshopfeetemplate.ashx", r -> {
            String[] item = nz(r.param("productguid")).split(",");
            JsonObject p = db.find("products", "Guid", item[0]);
            JsonObject rule = p == null ? null : db.find("postage", "ShopID", Db.str(p, "ShopID"));
            if (rule == null) {
                return Db.obj("WL", null);
            }
            boolean free = free(rule, num(p, "ShopPrice") * parse(item.length > 1 ? item[1] : "1"));
            return Db.obj("WL", Db.obj("Express", free ? "0.00" : Db.str(rule, "Express"), "Ems", free ? "0.00" : Db.str(rule, "Ems"),
                    "Surface", free ? "0.00" : Db.str(rule, "Surface")));
        });
        b.route("/api/Postage/ProductPostage", r -> {
            double amount = 0;
            JsonObject rule = null;
            for (String item : nz(r.param("Product")).split(",")) {
                String[] gn = item.split("\\|");
                JsonObject p = db.find("products", "Guid", gn[0]);
                if (p != null) {
                    amount += num(p, "ShopPrice") * parse(gn.length > 1 ? gn[1] : "1");
                    rule = rule != null ? rule : db.find("postage", "ShopID", Db.str(p, "ShopID"));
                }
            }
            return Db.obj("Code", 1, "Data", rule == null || free(rule, amount) ? "包邮" : Db.str(rule, "Express"));
        });
        b.route("/api/voucher/GetUseVoucherList", r -> usableCoupons(db, r));
        // payment
        b.route("/api/payment/list", r -> Db.obj("PaymentList", List.of(
                Db.obj("Guid", "1", "NAME", "余额支付", "PaymentType", BALANCE),
                Db.obj("Guid", "2", "NAME", "微信支付", "PaymentType", "WeChat"),
                Db.obj("Guid", "3", "NAME", "支付宝支付", "PaymentType", "Alipay"))));
        b.route("/api/payment/balance", r -> payByBalance(db, r));
        b.route("/api/WxPay/Order", r -> unpaid(db, r.param("OrderNumber")).isEmpty()
                ? Db.obj("Status", "FAIL", "prepay_id", "")
                : Db.obj("Status", "SUCCESS", "prepay_id", "wx" + db.guid().replace("-", "")));
        // offline bank transfer
        b.route("/api/order/PlatformRemittance/{name}", r -> Db.obj("Code", 1, "Data", Db.obj("CompanyName", "武汉肴远汽车服务有限公司 ",
                "BankName", "招商银行武汉光谷支行", "BankNumber", "6225880212345678", "LineNumber", "308521015123")));
        b.route("/api/order/OfflinePay/{number}", r -> {
            JsonObject o = null;
            for (JsonObject row : db.where("orders", "OrderNumber", r.var("number"))) {
                o = Db.str(row, "MemLoginID").equals(r.param("MemLoginID")) && num(row, "PaymentStatus") == 0 ? row : o;
            }
            for (String field : new String[] {"BankName", "AccountName", "BankNumber", "RemittanceDate"}) {
                if (nz(r.param(field)).trim().isEmpty()) {
                    o = null;
                }
            }
            if (o == null) {
                return Db.obj("Code", 0, "Msg", "订单不存在或已支付");
            }
            o.addProperty("PaymentName", "线下支付");
            JsonObject remittance = Db.obj("OrderNumber", r.var("number"), "CreateTime", now());
            for (String field : new String[] {"MemLoginID", "BankName", "AccountName", "BankNumber", "RemittanceDate", "PlatformBankNumber"}) {
                remittance.addProperty(field, nz(r.param(field)));
            }
            db.table("remittances").add(remittance);
            return Db.obj("Code", 1, "Msg", "提交成功");
        });
        // consumption gift coupons
        b.route("/Api/Mobile/MemberCashCoupon.ashx", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : db.where("cash_coupons", "mid", nz(r.param("mid")))) {
                if (Db.str(c, "type").equals(r.param("type"))) {
                    rows.add(c);
                }
            }
            return rows;
        });
    }

    /** The product page: the product with its detail, shop and distance from Longitude/Latitude. */
    private static JsonObject detail(Db db, JsonObject p, Req r) {
        if (p == null) {
            return null;
        }
        JsonObject d = p.deepCopy();
        JsonObject more = db.find("product_details", "Guid", Db.str(p, "Guid"));
        if (more != null) {
            for (String k : more.keySet()) {
                d.add(k, more.get(k));
            }
            if (more.has("SaleStartHours")) {
                d.addProperty("StartTime", at(num(more, "SaleStartHours")));
                d.addProperty("EndTime", at(num(more, "SaleEndHours")));
            }
        }
        JsonObject s = shop(db, p);
        String distance = "";
        if (!nz(r.param("Latitude")).isEmpty() && !Db.str(s, "Latitude").isEmpty()) {
            distance = String.format(Locale.US, "%.2f", metres(parse(r.param("Latitude")), parse(r.param("Longitude")), num(s, "Latitude"), num(s, "Longitude")) / 1000);
        }
        d.addProperty("MemLoginID", Db.str(s, "MemLoginID"));
        d.addProperty("Phone", Db.str(s, "Phone"));
        d.addProperty("Longitude", Db.str(s, "Longitude"));
        d.addProperty("Latitude", Db.str(s, "Latitude"));
        d.addProperty("SubstationID", Db.str(s, "SubstationID"));
        d.addProperty("Address", Db.str(s, "Address"));
        d.add("ShopInfoModel", Db.obj("ShopID", Db.str(p, "ShopID"), "ShopName", Db.str(p, "ShopName"), "MemLoginID", Db.str(s, "MemLoginID"),
                "Phone", Db.str(s, "Phone"), "Address", Db.str(s, "Address"), "AddressValue", Db.str(s, "City") + "," + Db.str(s, "Address"),
                "Longitude", Db.str(s, "Longitude"), "Latitude", Db.str(s, "Latitude"), "Distance", distance,
                "ShopSignName", Db.str(s, "ShopSignName"), "IsContainTag", "0", "DistributionUnit", "2", "NightDistributionUnit", "3",
                "DistributionRange", "20", "RangeFree", "3", "DayTimeInterval", "8,20"));
        return d;
    }

    /** The product's shop row, or an empty row. */
    private static JsonObject shop(Db db, JsonObject p) {
        JsonObject s = db.find("shops", "ShopID", Db.str(p, "ShopID"));
        return s != null ? s : new JsonObject();
    }

    /** The spec rows as CommoditySpecBean reads them. */
    private static JsonArray specs(Db db, String product) {
        JsonArray out = new JsonArray();
        JsonObject row = db.find("specs", "ProductGuid", product);
        int specId = 0;
        for (JsonElement e : row == null ? new JsonArray() : row.getAsJsonArray("Specs")) {
            JsonObject spec = e.getAsJsonObject();
            specId++;
            JsonArray values = new JsonArray();
            for (JsonElement v : spec.getAsJsonArray("Values")) {
                JsonObject value = v.getAsJsonObject();
                values.add(Db.obj("Guid", value.get("SpecValueid"), "Detail", Db.str(value, "SpecValueName") + "," + Db.str(value, "SpecValueid"),
                        "Specid", specId, "SpecValueid", value.get("SpecValueid"), "SpecValueName", Db.str(value, "SpecValueName"),
                        "SpecName", Db.str(spec, "SpecValueName")));
            }
            out.add(Db.obj("SpecValueName", Db.str(spec, "SpecValueName"), "Specification", values));
        }
        return out;
    }

    /** The spec values named by a choice "name,id|name,id" (ids matched); none for a blank choice. */
    private static List<JsonObject> chosen(Db db, JsonObject p, String choice) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject row = db.find("specs", "ProductGuid", Db.str(p, "Guid"));
        for (String part : nz(choice).split("\\|")) {
            String id = part.substring(part.lastIndexOf(',') + 1);
            for (JsonElement e : row == null || part.isEmpty() ? new JsonArray() : row.getAsJsonArray("Specs")) {
                for (JsonElement v : e.getAsJsonObject().getAsJsonArray("Values")) {
                    if (Db.str(v.getAsJsonObject(), "SpecValueid").equals(id)) {
                        found.add(v.getAsJsonObject());
                    }
                }
            }
        }
        return found;
    }

    private static double price(Db db, JsonObject p, String choice) {
        double price = num(p, "ShopPrice");
        for (JsonObject v : chosen(db, p, choice)) {
            price += num(v, "AddPrice");
        }
        return round(price);
    }

    private static int stock(Db db, JsonObject p, String choice) {
        int stock = (int) num(p, "RepertoryCount");
        for (JsonObject v : chosen(db, p, choice)) {
            stock = Math.min(stock, (int) num(v, "Stock"));
        }
        return stock;
    }

    /** One page of a product's comments of kind T (0 all, 1 good, 2 middle, 3 bad) with the counts of each kind. */
    private static JsonObject comments(Db db, Req r) {
        int[] counts = new int[4];
        List<JsonObject> kind = new ArrayList<>();
        int t = (int) parse(r.param("T"));
        List<JsonObject> all = db.where("comments", "ProductGuid", r.var("guid"));
        all.sort((a, c) -> Db.str(c, "CreateTime").compareTo(Db.str(a, "CreateTime")));
        for (JsonObject c : all) {
            int stars = (int) num(c, "CommentType");
            int k = stars >= 4 ? 1 : stars == 3 ? 2 : 3;
            counts[0]++;
            counts[k]++;
            if (t == 0 || t == k) {
                String member = Db.str(c, "MemLoginID");
                kind.add(Db.obj("CommentTime", Db.str(c, "CreateTime"), "CommentType", stars, "Comment", Db.str(c, "Comment"),
                        "Speed", (int) num(c, "Speed"), "MemLoginID", member.isEmpty() ? "匿名" : member, "Photo", Db.str(c, "Photo"),
                        "ShopName", Db.str(c, "ShopName"), "Reply", Db.str(c, "Reply"), "IsNick", Db.str(c, "IsNick"),
                        "SpecificationName", Db.str(c, "SpecificationName")));
            }
        }
        int size = Math.max(1, (int) parse(r.param("pageCount")));
        int from = Math.max(0, ((int) parse(r.param("pageIndex")) - 1) * size);
        return Db.obj("Count", counts[0], "CommentCount1", counts[0], "CommentCount2", counts[1], "CommentCount3", counts[2],
                "CommentCount4", counts[3], "Data", kind.subList(Math.min(from, kind.size()), Math.min(from + size, kind.size())));
    }

    private static JsonObject favourite(Db db, String member, String product) {
        for (JsonObject f : db.where("product_collect", "MemLoginID", nz(member))) {
            if (Db.str(f, "ProductGuid").equals(product)) {
                return f;
            }
        }
        return null;
    }

    /** A member's cart grouped by shop as ShopCartBean reads it; ShopID is the shop owner's login, as the coupon lists take it. */
    private static JsonArray cartByShop(Db db, String member) {
        JsonArray groups = new JsonArray();
        for (JsonObject row : db.where("cart", "MemLoginID", member)) {
            JsonObject p = db.find("products", "Guid", Db.str(row, "ProductGuid"));
            JsonObject s = p == null ? new JsonObject() : shop(db, p);
            JsonObject group = null;
            for (JsonElement g : groups) {
                group = Db.str(g.getAsJsonObject(), "ShopID").equals(Db.str(s, "MemLoginID")) ? g.getAsJsonObject() : group;
            }
            if (group == null) {
                JsonObject rule = db.find("postage", "ShopID", Db.str(row, "ShopID"));
                rule = rule != null ? rule : Db.obj("Express", "0.00", "Ems", "0.00", "Surface", "0.00");
                group = Db.obj("Shop", Db.str(row, "ShopName"), "ShopID", Db.str(s, "MemLoginID"), "Phone", Db.str(s, "Phone"),
                        "Price", 0.0, "Count", 0, "Express", Db.str(rule, "Express"), "Ems", Db.str(rule, "Ems"), "Surface", Db.str(rule, "Surface"),
                        "Postage", "", "VoucherGuid", "", "VoucherMoney", "", "SellerMsg", "", "Data", new JsonArray());
                groups.add(group);
            }
            int number = (int) num(row, "BuyNumber");
            double unit = num(row, "BuyPrice");
            group.getAsJsonArray("Data").add(Db.obj("Guid", Db.str(row, "Guid"), "MemLoginID", member, "ProductGuid", Db.str(row, "ProductGuid"),
                    "OriginalImge", Db.str(row, "OriginalImge"), "Name", Db.str(row, "Name"), "Attributes", Db.str(row, "Attributes"),
                    "BuyNumber", number, "ShopPrice", unit, "MarketPrice", num(row, "MarketPrice"), "BuyPrice", round(unit * number),
                    "ShopID", Db.str(row, "ShopID"), "ShopName", Db.str(row, "ShopName"), "SpecificationName", Db.str(row, "SpecificationName"),
                    "SpecificationValue", Db.str(row, "SpecificationValue"), "SubstationID", Db.str(s, "SubstationID"),
                    "GoodsStock", p == null ? 0 : stock(db, p, Db.str(row, "SpecificationValue"))));
            group.addProperty("Price", round(num(group, "Price") + unit * number));
            group.addProperty("Count", (int) num(group, "Count") + 1);
        }
        return groups;
    }

    private static boolean free(JsonObject rule, double amount) {
        return num(rule, "FreeOver") > 0 && amount >= num(rule, "FreeOver");
    }

    /**
     * The member's unused coupons usable for an order of ConditionsMoney over productGuids ('g1,g2'):
     * platform coupons and those of the goods' shop, within their condition and validity. Guid and
     * VoucherGuid are both the held coupon's Guid (the order carries it back).
     */
    private static JsonObject usableCoupons(Db db, Req r) {
        double amount = parse(r.param("ConditionsMoney"));
        String owner = "";
        for (String guid : nz(r.param("productGuids")).replace("'", "").split(",")) {
            JsonObject p = db.find("products", "Guid", guid);
            owner = p == null ? owner : Db.str(shop(db, p), "MemLoginID");
        }
        JsonArray data = new JsonArray();
        for (JsonObject held : db.where("member_coupons", "MemLoginID", nz(r.param("MemLoginID")))) {
            JsonObject v = db.find("coupons", "Guid", Db.str(held, "VoucherGuid"));
            if (v != null && num(held, "State") == 1 && num(v, "ConditionsMoney") <= amount && !expired(Db.str(v, "Validity"))
                    && (Db.str(v, "IsSys").equals("1") || Db.str(v, "ShopMemLoginID").equals(owner))) {
                JsonObject row = v.deepCopy();
                row.addProperty("Guid", Db.str(held, "Guid"));
                row.addProperty("VoucherGuid", Db.str(held, "Guid"));
                data.add(row);
            }
        }
        return Db.obj("Count", data.size(), "Data", data);
    }

    /** The unpaid orders of a number, or of a trade when the number is a TradeID. */
    private static List<JsonObject> unpaid(Db db, String number) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : db.table("orders")) {
            if ((Db.str(o, "OrderNumber").equals(nz(number)) || Db.str(o, "TradeID").equals(nz(number))) && num(o, "PaymentStatus") == 0) {
                found.add(o);
            }
        }
        return found;
    }

    /**
     * Pays the member's order OrderNumber, or every order of TradeID, from the balance: the payment
     * password must match and the balance cover the amount shown (payNumber). Marks the orders paid,
     * their coupons used, lowers the balance and records a consumption bill.
     */
    private static JsonObject payByBalance(Db db, Req r) {
        JsonObject m = db.find("members", "MemLoginID", nz(r.param("MemLoginID")));
        if (m == null) {
            return Db.obj("Code", 0, "Msg", "请先登录");
        }
        if (Db.str(m, "PayPwd").isEmpty()) {
            return Db.obj("Code", 0, "Msg", "请先设置支付密码");
        }
        if (!Db.str(m, "PayPwd").equals(r.param("PayPwd"))) {
            return Db.obj("Code", 0, "Msg", "支付密码错误");
        }
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : unpaid(db, nz(r.param("TradeID")).isEmpty() ? r.param("OrderNumber") : r.param("TradeID"))) {
            if (Db.str(o, "MemLoginID").equals(Db.str(m, "MemLoginID"))) {
                orders.add(o);
            }
        }
        if (orders.isEmpty()) {
            return Db.obj("Code", 0, "Msg", "订单不存在或已支付");
        }
        double amount = 0;
        for (JsonObject o : orders) {
            amount += num(o, "ShouldPayPrice");
        }
        amount = nz(r.param("payNumber")).isEmpty() ? amount : parse(r.param("payNumber"));
        if (amount > num(m, BALANCE)) {
            return Db.obj("Code", 0, "Msg", "余额不足");
        }
        m.addProperty(BALANCE, round(num(m, BALANCE) - amount));
        for (JsonObject o : orders) {
            o.addProperty("PaymentStatus", 1);
            o.addProperty("OderStatus", 1);
            o.addProperty("PaymentName", "余额支付");
            o.addProperty("PayTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date()));
            JsonObject held = db.find("member_coupons", "Guid", Db.str(o, "VoucherGuid"));
            if (held != null) {
                held.addProperty("State", 2);
            }
        }
        String number = Db.str(orders.get(0), nz(r.param("TradeID")).isEmpty() ? "OrderNumber" : "TradeID");
        db.table("bills").add(0, Db.obj("MemLoginID", Db.str(m, "MemLoginID"), "BillType", 2, "BillTypeName", "消费",
                "Describe", "订单支付" + number, "TradingTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date()),
                "PaymentTypeName", "余额支付", "PayImage", "http://www.shop.example/img/pay/balance.png", "Amount", amount, "AssociatedNumber", number));
        return Db.obj("Code", 1, "Msg", "支付成功");
    }

    private static int held(Db db, String coupon, String member) {
        int n = 0;
        for (JsonObject h : db.where("member_coupons", "MemLoginID", member)) {
            n += Db.str(h, "VoucherGuid").equals(coupon) ? 1 : 0;
        }
        return n;
    }

    /** True for a "yyyy/MM/dd HH:mm:ss" time already past. */
    private static boolean expired(String validity) {
        return !validity.isEmpty() && validity.compareTo(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date())) < 0;
    }

    /** An image URL as a path on the shop site (the screens put the host in front). */
    private static String sitePath(String url) {
        int at = url.indexOf("://");
        return at < 0 ? url : url.substring(url.indexOf('/', at + 3) + 1);
    }

    private static String at(double hoursFromNow) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + (long) (hoursFromNow * 3600000)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

}
