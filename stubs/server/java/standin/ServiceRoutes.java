// Backend stand-in (test code): the calls of car services, orders and after-sales (area 4).
package standin;

import static standin.Db.num;
import static standin.Db.nz;
import static standin.Db.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import java.util.List;
import java.util.Locale;

/**
 * Orders live in table "orders", one row per order in the shape of the order list's rows:
 * Guid, OrderNumber, TradeID, MemLoginID, OderStatus (0 placed, 1 paid, 2 shipped or in service,
 * 3 completed, 5 refunded, 6 cancelled), PaymentStatus (0 unpaid, 1 paid, 3 refunded), RefundStatus
 * ("-1" none, "0" asked, "1" done), FeeType, ShopID, ShopID2, ShopName, ShouldPayPrice, IsReal,
 * DistributionModel (1 pick-up, 2 to door), IsComment, IsInvoice, IsTimeout, CreateTime and PayTime
 * ("yyyy/MM/dd HH:mm:ss"), PaymentName, Name, Mobile, Address, ClientToSellerMsg, ArriveTime,
 * ServiceFee, DistributionFee, VoucherMoney, OrderType and ProductList [{ProductGuid, ProductName,
 * ProductImg, ShopPrice, BuyNumber, SpecificationName, IsReal, score, comment,
 * ProductCategoryCode}]. Paying an order sets PaymentStatus 1, OderStatus 1, PayTime and
 * PaymentName. Rows with "Hidden" (service cards and add-on items, paid by their OrderNumber) stay
 * out of the order list; "Deleted" rows are gone for the member. Seed rows give their age in hours
 * (AgeHours, PaidAgeHours) instead of times, so the pay and refund limits hold on any day.
 * Refund requests go to "refunds", reviews to "comments" (the product page reads them), invoice
 * applications to "invoices" (gift amounts per order in "order_presents"). Maintenance packages
 * are "maintain_packages" with the specs of their products in "maintain_specs"; car brands,
 * models, years and oils are "car_brands", "car_models", "car_characters", "car_oils"; service
 * cards are "servicecards" and their redemptions "card_uses"; add-on service items are
 * "additional_services" and repair bookings "repairs". The .ashx handlers are told apart by their
 * Handle parameter.
 */
final class ServiceRoutes {
    private static final String PAY_HOURS = "24";
    private static final String REFUND_HOURS = "48";

    private ServiceRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
        // orders
        b.route("/api/ordernew", r -> Db.obj("return", newOrders(db, r)));
        b.route("/api/getorderno", r -> Db.obj("OrderNumber", new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())));
        b.route("/api/FWQTime", r -> Db.obj("time", now(0)));
        b.route("/api/order/member/OrderList", r -> orderList(db, r));
        b.route("/api/order/OrderDetails/{no}", r -> {
            JsonObject answer = Db.obj("PayTimeHour", PAY_HOURS, "RefundTimeHour", REFUND_HOURS, "FWQTime", now(0));
            for (JsonObject o : visible(db, r.param("memLoginID"))) {
                if (Db.str(o, "OrderNumber").equals(r.var("no"))) {
                    answer.add("Orderinfo", o);
                }
            }
            return answer;
        });
        b.route("/api/order/OrderUpdate/{guid}", r -> {
            JsonObject o = db.find("orders", "Guid", r.var("guid"));
            if (o == null || !state(o, 0, 0)) {
                return Db.obj("return", "201");
            }
            o.addProperty("OderStatus", 6);
            return Db.obj("return", "200");
        });
        b.route("/api/Order/DeleteOrder", r -> {
            JsonObject o = own(db, r.param("OrderID"), r.param("MemLoginID"));
            int status = o == null ? -1 : o.get("OderStatus").getAsInt();
            if (status != 3 && status != 5 && status != 6) {
                return Db.obj("Code", 0, "Msg", "该订单不能删除");
            }
            o.addProperty("Deleted", true);
            return Db.obj("Code", 1, "Msg", "删除成功");
        });
        b.route("/api/order/UpdateShipmentStatus/{guid}/{name}", r -> {
            JsonObject o = own(db, r.var("guid"), r.var("name"));
            if (o == null || !state(o, 2, 1)) {
                return Db.obj("return", "false");
            }
            o.addProperty("OderStatus", 3);
            return Db.obj("return", "true");
        });
        b.route("/api/order/InstantRebate", r -> {
            JsonObject o = own(db, r.param("OrderID"), r.param("MemLoginID"));
            if (o == null || !state(o, 2, 1)) {
                return Db.obj("return", false);
            }
            refund(db, o, r);
            o.addProperty("OderStatus", 5);
            o.addProperty("PaymentStatus", 3);
            o.addProperty("RefundStatus", "1");
            JsonObject m = db.find("members", "MemLoginID", Db.str(o, "MemLoginID"));
            if (m != null && "余额支付".equals(Db.str(o, "PaymentName"))) {
                m.addProperty("AdvancePayment", num(m, "AdvancePayment") + num(o, "ShouldPayPrice"));
            }
            return Db.obj("return", true);
        });
        b.route("/api/order/Returnofgoods2", r -> {
            JsonObject o = own(db, r.param("OrderID"), r.param("MemLoginID"));
            boolean asked = o != null && o.get("OderStatus").getAsInt() == 1 && !Db.str(o, "RefundStatus").equals("0");
            if (!asked || nz(r.param("RefundContent")).trim().isEmpty()) {
                return Db.obj("return", false);
            }
            refund(db, o, r);
            o.addProperty("RefundStatus", "0");
            return Db.obj("return", true);
        });
        b.route("/Api/Mobile/Member.ashx?Handle=deleteorder", r -> {
            JsonObject o = own(db, r.param("oguid"), r.param("mid"));
            if (o == null || !state(o, 5, 3)) {
                return Db.obj("state", "-201", "info", "该订单不能删除");
            }
            o.addProperty("Deleted", true);
            return Db.obj("state", "-202", "info", "删除成功");
        });
        b.route("/api/ProductComment/Add", r -> comment(db, r));
        b.route("/api/OrderPresrent", r -> {
            JsonObject p = db.find("order_presents", "OrderInfoGuid", nz(r.param("orderinfoguid")));
            return Db.obj("data", Db.obj("OperateGiftAmount", p == null ? 0.0 : num(p, "OperateGiftAmount")));
        });
        b.route("/api/CommitInvoiceApply", r -> invoice(db, r));
        b.route("/api/InvoiceApply", r -> {
            JsonObject i = db.find("invoices", "OrderInfoGuid", nz(r.param("orderinfoguid")));
            return i == null ? Db.obj("code", 0, "msg", "暂无发票") : Db.obj("code", 1, "msg", "", "data", i);
        });

        // maintenance packages
        b.route("/api/maintaindetail/{id}", r -> {
            JsonArray data = new JsonArray();
            JsonObject pack = db.find("maintain_packages", "Id", r.var("id"));
            for (JsonElement guid : pack == null ? new JsonArray() : pack.getAsJsonArray("Products")) {
                data.add(packageProduct(db.find("products", "Guid", guid.getAsString())));
            }
            return Db.obj("data", data);
        });
        b.route("/api/maintainchange/{id}", r -> {
            JsonArray data = new JsonArray();
            JsonObject pack = db.find("maintain_packages", "Id", r.var("id"));
            JsonObject current = db.find("products", "Guid", nz(r.param("guid")));
            if (pack != null && current != null) {
                String kind = category(current);
                for (JsonObject p : db.table("products")) {
                    if (category(p).equals(kind) && !pack.getAsJsonArray("Products").toString().contains("\"" + Db.str(p, "Guid") + "\"")) {
                        data.add(packageProduct(p));
                    }
                }
            }
            return Db.obj("data", data);
        });
        b.route("/api/SpecificationList/{guid}", r -> {
            JsonArray specs = new JsonArray();
            JsonObject row = db.find("maintain_specs", "ProductGuid", r.var("guid"));
            for (JsonElement e : row == null ? new JsonArray() : row.getAsJsonArray("Specs")) {
                JsonArray values = new JsonArray();
                for (JsonElement v : e.getAsJsonObject().getAsJsonArray("Values")) {
                    values.add(Db.obj("SpecValueName", v.getAsString()));
                }
                specs.add(Db.obj("SpecValueName", Db.str(e.getAsJsonObject(), "SpecValueName"), "Specification", values));
            }
            return Db.obj("SpecificationProudct", specs);
        });
        b.route("/api/shoppingcartplusguid", r -> {
            JsonObject p = db.find("products", "Guid", nz(r.param("ProductGuid")));
            if (p == null || nz(r.param("MemLoginID")).isEmpty()) {
                return Db.obj("return", "404");
            }
            JsonObject row = Db.obj("Guid", db.guid(), "MemLoginID", r.param("MemLoginID"), "ProductGuid", Db.str(p, "Guid"),
                    "Name", Db.str(p, "Name"), "OriginalImge", Db.str(p, "OriginalImage"), "ShopPrice", p.get("ShopPrice"),
                    "MarketPrice", p.get("MarketPrice"), "BuyPrice", Double.parseDouble(r.param("BuyPrice")),
                    "BuyNumber", Integer.parseInt(r.param("BuyNumber")), "RepertoryCount", p.get("RepertoryCount"),
                    "RepertoryNumber", Db.str(p, "RepertoryCount"), "ShopID", Db.str(p, "ShopID"), "ShopName", Db.str(p, "ShopName"),
                    "Attributes", "", "ExtensionAttriutes", "", "SpecificationName", nz(r.param("SpecificationName")),
                    "SpecificationValue", nz(r.param("SpecificationValue")), "IsJoinActivity", 0, "IsPresent", 0,
                    "IsReal", p.get("IsReal"), "SubstationID", substation(p), "CreateTime", now(0).replace('/', '-'));
            db.table("cart").add(row);
            return Db.obj("shopcartguid", Db.str(row, "Guid"));
        });
        b.route("/api/getmemberaddressisdefault", r -> {
            JsonObject chosen = null;
            for (JsonObject a : db.where("addresses", "MemLoginID", nz(r.param("MemLoginID")))) {
                if (chosen == null || num(a, "IsDefault") > 0) {
                    chosen = a;
                }
            }
            return chosen == null ? Db.obj("Data", null) : Db.obj("Data", Db.obj("Area", Db.str(chosen, "Area"),
                    "NAME", Db.str(chosen, "Name"), "Mobile", Db.str(chosen, "Mobile"), "Postalcode", Db.str(chosen, "Postalcode")));
        });

        // car services
        b.route("/Api/Mobile/CarModels.ashx?Handle=getflatcost", r -> Db.obj("return", db.get("flatcost", "60.00")));
        b.route("/Api/Mobile/CarModels.ashx?Handle=getcarbrand", r -> db.table("car_brands"));
        b.route("/Api/Mobile/CarModels.ashx?Handle=getproductdata", r -> {
            JsonObject brand = db.find("car_brands", "brandid", nz(r.param("cbid")));
            JsonObject model = db.find("car_models", "modelid", nz(r.param("mlid")));
            JsonObject character = db.find("car_characters", "characterid", nz(r.param("ccaid")));
            List<JsonObject> oils = new ArrayList<>();
            for (JsonObject oil : db.where("car_oils", "modelid", nz(r.param("mlid")))) {
                oils.add(Db.obj("name", Db.str(oil, "name"), "type", Db.str(oil, "type"), "amount", Db.str(oil, "amount"),
                        "carbrandid", nz(r.param("cbid")), "brandname", brand == null ? "" : Db.str(brand, "brandname"),
                        "modelid", Db.str(oil, "modelid"), "modelname", model == null ? "" : Db.str(model, "modelname"),
                        "carcharacteristicid", nz(r.param("ccaid")), "characterdesc", character == null ? "" : Db.str(character, "characterdesc")));
            }
            return oils;
        });
        b.route("/Api/CarInfoMaintenance.ashx", r -> r.param("brandid") != null
                ? db.where("car_models", "brandid", r.param("brandid"))
                : db.where("car_characters", "modelid", nz(r.param("modelid"))));
        b.route("/Api/Mobile/Account.ashx?Handle=memberstate", r -> {
            JsonObject m = db.find("members", "MemLoginID", nz(r.param("mid")));
            return Db.obj("return", m != null && num(m, "AdvancePayment") > 0 ? "0|已激活" : "1|未激活");
        });
        b.route("/Api/Mobile/Account.ashx?Handle=updatalicenseplatenumber", r -> {
            JsonObject m = db.find("members", "MemLoginID", nz(r.param("mid")));
            if (m == null) {
                return Db.obj("state", "-201", "info", "请先登录");
            } else if (!Db.str(m, "LicensePlateNumber").isEmpty()) {
                return Db.obj("state", "-201", "info", "车牌号已绑定,不可修改");
            } else if (nz(r.param("lpn")).isEmpty()) {
                return Db.obj("state", "-201", "info", "请输入车牌号");
            }
            m.addProperty("LicensePlateNumber", r.param("lpn"));
            return Db.obj("state", "-202", "info", "绑定成功");
        });
        b.route("/Api/Mobile/MemberServiceCard.ashx?Handle=query", r -> cards(db, r.param("mid"), r.param("type")));
        b.route("/Api/Mobile/MemberServiceCard.ashx?Handle=add", r -> addCard(db, r));
        b.route("/Api/Mobile/MemberServiceCard.ashx?Handle=getapplylist", r -> {
            List<String> states = Arrays.asList(nz(r.param("state")).split(","));
            List<JsonObject> uses = new ArrayList<>();
            for (JsonObject u : db.where("card_uses", "memloginid", nz(r.param("mid")))) {
                if (Db.str(u, "type").equals(r.param("type")) && states.contains(Db.str(u, "state"))) {
                    uses.add(u);
                }
            }
            return uses;
        });
        b.route("/Api/Mobile/AdditionalService.ashx?Handle=getnewnopayservicedata", r -> items(db, r.param("mid"), "0"));
        b.route("/Api/Mobile/AdditionalService.ashx?Handle=getservicedata", r -> items(db, r.param("mid"), nz(r.param("PayState")).trim()));
        b.route("/Api/Mobile/AdditionalService.ashx?Handle=updateservicestate", r -> {
            for (JsonObject item : items(db, r.param("mid"), "0")) {
                if (Db.str(item, "ordernumber").equals(r.param("orderid"))) {
                    item.addProperty("paystate", nz(r.param("paystate")));
                    return Db.obj("state", "-202", "info", "取消成功");
                }
            }
            return Db.obj("state", "-201", "info", "该增项已处理");
        });
        b.route("/Api/Mobile/RepairOrderApp.ashx?Handle=getsingdata", r -> db.where("repairs", "guid", nz(r.param("guid"))));
        b.route("/Api/Mobile/RepairOrderApp.ashx?Handle=getdatabyoid", r -> db.where("repairs", "bindingnumber", nz(r.param("oid"))));
    }

    /** Orders from "Data" ([{order}], the ProductList inside as JSON text): "201" placed, "206" short of stock. */
    private static String newOrders(Db db, Req r) {
        List<JsonObject> placed = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(nz(r.param("Data"))).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonElement list = in.get("ProductList");
            JsonArray items = list.isJsonPrimitive() ? new JsonParser().parse(list.getAsString()).getAsJsonArray() : list.getAsJsonArray();
            JsonArray products = new JsonArray();
            JsonObject first = null;
            for (JsonElement i : items) {
                JsonObject item = i.getAsJsonObject();
                JsonObject p = db.find("products", "Guid", Db.str(item, "ProductGuid"));
                int number = (int) num(item, "BuyNumber");
                if (p == null || number <= 0) {
                    return "404";
                } else if (number > num(p, "RepertoryCount")) {
                    return "206";
                }
                first = first == null ? p : first;
                products.add(Db.obj("ProductGuid", Db.str(p, "Guid"), "ProductName", Db.str(p, "Name"),
                        "ProductImg", Db.str(p, "OriginalImage"), "ShopPrice", num(item, "ShopPrice"), "BuyNumber", number,
                        "SpecificationName", Db.str(item, "SpecificationName"), "IsReal", p.get("IsReal"), "score", 0,
                        "comment", "", "ProductCategoryCode", Db.str(p, "ProductCategoryCode")));
            }
            if (first == null || db.find("members", "MemLoginID", Db.str(in, "MemLoginID")) == null) {
                return "404";
            }
            placed.add(Db.obj("Guid", db.guid(), "OrderNumber", Db.str(in, "OrderNumber"), "TradeID", Db.str(in, "TradeID"),
                    "MemLoginID", Db.str(in, "MemLoginID"), "OderStatus", 0, "PaymentStatus", 0, "FeeType", (int) num(in, "FeeType"),
                    "ShopID", Db.str(first, "ShopID"), "ShopID2", Db.str(first, "ShopID"), "ShopName", Db.str(first, "ShopName"),
                    "ShouldPayPrice", num(in, "ShouldPayPrice"), "RefundStatus", "-1", "IsReal", first.get("IsReal"),
                    "DistributionModel", in.has("DistributionModel") ? (int) num(in, "DistributionModel") : 1, "IsTimeout", 0,
                    "IsInvoice", 0, "IsComment", 0, "PaymentName", "", "CreateTime", now(0), "PayTime", "",
                    "Name", Db.str(in, "Name"), "Mobile", Db.str(in, "Mobile"), "Address", Db.str(in, "Address"),
                    "ClientToSellerMsg", Db.str(in, "ClientToSellerMsg"), "ArriveTime", Db.str(in, "ArriveTime"),
                    "ServiceFee", num(in, "ServiceFee"), "DistributionFee", num(in, "DistributionFee"),
                    "VoucherMoney", num(in, "VoucherMoney"), "VoucherGuid", Db.str(in, "VoucherGuid"),
                    "OrderType", Db.str(in, "OrderType"), "PackageId", Db.str(in, "PackageId"), "ProductList", products));
        }
        db.table("orders").addAll(0, placed);
        return placed.isEmpty() ? "404" : "201";
    }

    /** One page of the member's orders of a tab: t 0 all, 1 to pay, 2 to ship, 3 to complete, 8 to review, 7 refunds. */
    private static JsonObject orderList(Db db, Req r) {
        int t = Integer.parseInt(nz(r.param("t")).isEmpty() ? "0" : r.param("t"));
        int page = Integer.parseInt(nz(r.param("pageIndex")).isEmpty() ? "1" : r.param("pageIndex"));
        int count = Integer.parseInt(nz(r.param("pageCount")).isEmpty() ? "10" : r.param("pageCount"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : visible(db, r.param("memLoginID"))) {
            boolean in = t == 0
                    || t == 1 && state(o, 0, 0)
                    || t == 2 && o.get("OderStatus").getAsInt() == 1 && (state(o, 1, 1) || state(o, 1, 4))
                    || t == 3 && state(o, 2, 1)
                    || t == 8 && state(o, 3, 1) && o.get("IsComment").getAsInt() == 0
                    || t == 7 && (state(o, 1, 1) && Db.str(o, "RefundStatus").equals("0") || state(o, 5, 3));
            if (in) {
                rows.add(o);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : rows.subList(Math.min(rows.size(), (page - 1) * count), Math.min(rows.size(), page * count))) {
            JsonObject row = o.deepCopy();
            JsonArray products = new JsonArray();
            for (JsonElement p : o.getAsJsonArray("ProductList")) {
                JsonObject item = p.getAsJsonObject().deepCopy();
                item.addProperty("ShopPrice", String.format(Locale.US, "%.2f", num(item, "ShopPrice")));
                products.add(item);
            }
            row.remove("ProductList");
            row.add("ProductList_2", products);
            data.add(row);
        }
        return Db.obj("FWQTime", now(0), "RefundTimeHour", REFUND_HOURS, "PayTimeHour", PAY_HOURS, "Data", data);
    }

    /** The member's orders that are neither deleted nor hidden, their seed times filled in. */
    private static List<JsonObject> visible(Db db, String member) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : db.where("orders", "MemLoginID", nz(member))) {
            if (o.has("AgeHours")) {
                o.addProperty("CreateTime", now(o.remove("AgeHours").getAsDouble()));
                o.addProperty("PayTime", o.has("PaidAgeHours") ? now(o.remove("PaidAgeHours").getAsDouble()) : "");
            }
            if (!Db.str(o, "Deleted").equals("true") && !Db.str(o, "Hidden").equals("true")) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** The order of that Guid when it belongs to that member, else null. */
    private static JsonObject own(Db db, String guid, String member) {
        JsonObject o = db.find("orders", "Guid", nz(guid));
        return o != null && Db.str(o, "MemLoginID").equals(member) && !Db.str(o, "Deleted").equals("true") ? o : null;
    }

    private static boolean state(JsonObject o, int status, int payment) {
        return o.get("OderStatus").getAsInt() == status && o.get("PaymentStatus").getAsInt() == payment;
    }

    private static void refund(Db db, JsonObject o, Req r) {
        db.table("refunds").add(Db.obj("Guid", db.guid(), "OrderID", Db.str(o, "Guid"), "MemLoginID", Db.str(o, "MemLoginID"),
                "ShopID", nz(r.param("ShopID")), "RefundMoney", nz(r.param("RefundMoney")), "RefundContent", nz(r.param("RefundContent")),
                "CreateTime", now(0)));
    }

    /**
     * One product's review of a completed order (a second one for the same product replaces it);
     * the order counts as reviewed once each product has one.
     */
    private static JsonObject comment(Db db, Req r) {
        JsonObject o = own(db, r.param("OrderGuid"), r.param("MemLoginID"));
        if (o == null && !"匿名".equals(r.param("MemLoginID"))) {
            return Db.obj("return", "201");
        }
        o = o != null ? o : db.find("orders", "Guid", nz(r.param("OrderGuid")));
        if (o == null || !state(o, 3, 1) || nz(r.param("CommentType")).isEmpty()) {
            return Db.obj("return", "201");
        }
        JsonObject c = null;
        for (JsonObject d : db.where("comments", "OrderGuid", Db.str(o, "Guid"))) {
            c = Db.str(d, "ProductGuid").equals(r.param("ProductGuid")) ? d : c;
        }
        if (c == null) {
            c = Db.obj("Guid", db.guid(), "CreateTime", now(0).replace('/', '-'));
            db.table("comments").add(c);
        }
        for (String k : new String[] {"CommentType", "Comment", "Speed", "Attitude", "Character", "ShopID", "MemLoginID", "ShopLoginid",
                "ShopName", "OrderGuid", "ProductGuid", "ProductName", "ProductPrice", "SpecificationName", "IsNick"}) {
            c.addProperty(k, nz(r.param(k)));
        }
        boolean all = true;
        for (JsonElement p : o.getAsJsonArray("ProductList")) {
            boolean done = false;
            for (JsonObject d : db.where("comments", "OrderGuid", Db.str(o, "Guid"))) {
                done |= Db.str(d, "ProductGuid").equals(Db.str(p.getAsJsonObject(), "ProductGuid"));
            }
            all &= done;
        }
        if (all) {
            o.addProperty("IsComment", 1);
        }
        return Db.obj("return", "200");
    }

    /** An invoice application for a completed order of the member, once per order. */
    private static JsonObject invoice(Db db, Req r) {
        JsonObject o = own(db, r.param("OrderInfoGuid"), r.param("MemLoginID"));
        if (o == null || !state(o, 3, 1)) {
            return Db.obj("code", 0, "msg", "该订单不能开发票");
        } else if (o.get("IsInvoice").getAsInt() == 1) {
            return Db.obj("code", 0, "msg", "该订单已申请发票");
        }
        JsonObject i = Db.obj("Guid", db.guid(), "IsSend", 0, "CreateTime", now(0).replace('/', '-'));
        for (String k : new String[] {"MemLoginID", "OrderInfoGuid", "OrderNumber", "InvoiceTitle", "DutyNo", "InvoiceContent", "Email",
                "RegisterAddress", "RegisterPhone", "BankName", "BankAccount", "DeliveryName", "DeliveryPhone", "DeliveryAddress"}) {
            i.addProperty(k, nz(r.param(k)));
        }
        i.addProperty("InvoiceType", (int) parse(r.param("InvoiceType")));
        i.addProperty("HeadType", (int) parse(r.param("HeadType")));
        i.addProperty("InvoiceAmount", parse(r.param("InvoiceAmount")));
        i.addProperty("OperateGiftAmount", parse(r.param("OperateGiftAmount")));
        db.table("invoices").add(i);
        o.addProperty("IsInvoice", 1);
        return Db.obj("code", 1, "msg", "提交成功");
    }

    /** A product as a maintenance package lists it. */
    private static JsonObject packageProduct(JsonObject p) {
        return Db.obj("Guid", Db.str(p, "Guid"), "Id", Db.str(p, "Guid"), "Name", Db.str(p, "Name"),
                "OriginalImage", Db.str(p, "OriginalImage"), "SaleNumber", Db.str(p, "SaleNumber"),
                "RepertoryCount", Db.str(p, "RepertoryCount"), "ShopPrice", Db.str(p, "ShopPrice"), "MarketPrice", Db.str(p, "MarketPrice"),
                "ShopName", Db.str(p, "ShopName"), "ShopInfoModel", Db.obj("MemLoginID", Db.str(p, "ShopID")),
                "IsReal", Db.str(p, "IsReal"), "SubstationID", substation(p));
    }

    private static String category(JsonObject p) {
        String code = Db.str(p, "ProductCategoryCode");
        return code.length() < 3 ? code : code.substring(0, 3);
    }

    private static String substation(JsonObject p) {
        return Db.str(p, "SubstationID").isEmpty() ? "wh01" : Db.str(p, "SubstationID");
    }

    /** The member's service cards of a type (table "servicecards", shared with the gift pack of type 1). */
    private static List<JsonObject> cards(Db db, String member, String type) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject c : db.where("servicecards", "memloginid", nz(member))) {
            if (Db.str(c, "type").equals(type)) {
                cards.add(c);
            }
        }
        return cards;
    }

    /**
     * Buys a service card (type 1 gift pack with the free car wash, 3 oil change), once per type:
     * an order of its fee (CarWashCardFee, else the "carwashfee" value) whose "OrderNumber|fee"
     * comes back as info.
     */
    private static JsonObject addCard(Db db, Req r) {
        String member = nz(r.param("mid"));
        String type = nz(r.param("type"));
        if (db.find("members", "MemLoginID", member) == null) {
            return Db.obj("state", "-1", "info", "操作失败");
        } else if (!cards(db, member, type).isEmpty()) {
            return Db.obj("state", "-1", "info", "您已参加本活动,请勿重复参加！");
        }
        String fee = String.format(Locale.US, "%.2f", parse(r.param("CarWashCardFee") != null ? r.param("CarWashCardFee") : db.get("carwashfee", "99.00")));
        String number = "C" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        String title = type.equals("3") ? "换油服务卡" : "充值大礼包";
        db.table("servicecards").add(Db.obj("guid", db.guid(), "ordernumber", number, "memloginid", member, "name", title,
                "licenseplatenumber", nz(r.param("lpn")), "amount", fee, "type", type, "instructions", nz(r.param("instructions")),
                "starttime", now(0).replace('/', '-'), "endtime", now(-24 * 365).replace('/', '-'), "haveusetimes", "0",
                "availableusetimes", type.equals("3") ? "2" : "12", "state", "0", "isdeleted", "0"));
        db.table("orders").add(hiddenOrder(db, member, number, Double.parseDouble(fee), title));
        return Db.obj("state", "-202", "info", number + "|" + fee);
    }

    /**
     * The member's add-on service items of a pay state ("0" new and unpaid, "1" paid, "2"
     * cancelled); an unpaid item gets an order of its amount so it can be paid by its number, and
     * counts as paid once that order is.
     */
    private static List<JsonObject> items(Db db, String member, String payState) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : db.where("additional_services", "memloginid", nz(member))) {
            if (Db.str(item, "paystate").equals("0")) {
                JsonObject o = db.find("orders", "OrderNumber", Db.str(item, "ordernumber"));
                if (o == null) {
                    db.table("orders").add(hiddenOrder(db, nz(member), Db.str(item, "ordernumber"), parse(Db.str(item, "amount")),
                            Db.str(item, "servicename")));
                } else if (o.get("PaymentStatus").getAsInt() == 1) {
                    item.addProperty("paystate", "1");
                    item.addProperty("paytime", Db.str(o, "PayTime"));
                }
            }
            if (Db.str(item, "paystate").equals(payState)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject hiddenOrder(Db db, String member, String number, double amount, String title) {
        JsonArray products = new JsonArray();
        products.add(Db.obj("ProductGuid", "", "ProductName", title, "ProductImg", "", "ShopPrice", amount, "BuyNumber", 1,
                "SpecificationName", "", "IsReal", 0, "score", 0, "comment", "", "ProductCategoryCode", "002001"));
        return Db.obj("Guid", db.guid(), "OrderNumber", number, "TradeID", number, "MemLoginID", member, "OderStatus", 0,
                "PaymentStatus", 0, "FeeType", 2, "ShopID", "", "ShopID2", "", "ShopName", "", "ShouldPayPrice", amount,
                "RefundStatus", "-1", "IsReal", 0, "DistributionModel", 1, "IsTimeout", 0, "IsInvoice", 0, "IsComment", 0,
                "PaymentName", "", "CreateTime", now(0), "PayTime", "", "Hidden", true, "ProductList", products);
    }

    /** The time hoursAgo hours before now as "yyyy/MM/dd HH:mm:ss". */
    private static String now(double hoursAgo) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - (long) (hoursAgo * 3600000)));
    }

}
