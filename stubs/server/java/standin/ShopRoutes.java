// Backend stand-in (test code): the calls of shops, maps, stations, fuel stations and coupons (area 3).
package standin;

import static standin.Db.metres;
import static standin.Db.num;
import static standin.Db.nz;
import static standin.Db.rel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Shops live in "shops" (ShopID, Guid, ShopName, MemLoginID of the owner, SubstationID, City,
 * District code, position, Banner and Pic paths, ShopTags, scores, CollectCount, SaleNumber,
 * IsService 1 for the service shops of the order screens), their banners in "shop_banners", the
 * service tags in "shop_tags", the districts of a city in the "Districts" field of its first
 * "stations" row, fuel stations in "gas_stations". Favourite shops are rows {MemLoginID, ShopID}
 * of "shop_collect". Coupons live in "coupons" (IsSys 1 platform, else ShopMemLoginID names the
 * shop owner; Circulation is the number left; a row with StartsInHours starts that long after
 * now); the coupons members hold in "member_coupons" {Guid, MemLoginID, VoucherGuid, State 1
 * unused, 2 used, 3 expired}. Addresses are the rows of "addresses" {Guid, MemLoginID, Name,
 * Mobile, Area, Address, Postalcode, Longitude, Latitude, AddressValue, AddressCode, IsDefault}.
 * Distances are great-circle; lists answer km with two decimals.
 */
final class ShopRoutes {
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    private ShopRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
        // shop search, service shops and their filters
        b.route("/api/shops", r -> {
            String key = nz(r.param("keyKeyword"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : inCity(db, r.param("CityDomainName"))) {
                if (Db.str(s, "ShopName").contains(key) || Db.str(s, "ShopTags").contains(key)) {
                    rows.add(withDistance(s, r.param("Location")));
                }
            }
            String order = nz(r.param("OderStatus"));
            rows.sort(Comparator.comparingDouble(s -> "1".equals(order) ? -num(s, "CollectCount")
                    : "2".equals(order) ? -num(s, "SaleNumber") : num(s, "Distance")));
            return Db.obj("Data", listRows(page(rows, r.param("pageIndex"), r.param("pageCount"))));
        });
        b.route("/api/getwxordershops/list", r -> {
            String tag = nz(r.param("tag"));
            boolean anyTag = tag.isEmpty() || "全部".equals(tag) || "null".equals(tag);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : inCity(db, r.param("ctiyDomainName"))) {
                if ("1".equals(Db.str(s, "IsService")) && (anyTag || tags(s).contains(tag))
                        && (nz(r.param("district")).isEmpty() || Db.str(s, "District").equals(r.param("district")))) {
                    rows.add(withDistance(s, r.param("Location")));
                }
            }
            rows.sort(Comparator.comparingDouble(s -> "2".equals(r.param("sorts")) ? -num(s, "HaoPingLV") : num(s, "Distance")));
            return Db.obj("Data", listRows(page(rows, r.param("pageIndex"), r.param("pageCount"))));
        });
        b.route("/api/region/getdistrict/{city}", r -> {
            for (JsonObject s : db.table("stations")) {
                String city = Db.str(s, "City");
                if (s.has("Districts") && (city.equals(r.var("city")) || city.equals(r.var("city") + "市"))) {
                    return Db.obj("DistrictList", s.get("Districts"));
                }
            }
            return Db.obj("DistrictList", new JsonArray());
        });
        b.route("/api/shop/tags", r -> Db.obj("tag", db.table("shop_tags")));
        // one shop
        b.route("/api/shopsinfo/{shop}", r -> {
            JsonObject s = db.find("shops", "ShopID", r.var("shop"));
            if (s == null) {
                return Db.obj("Shop", null);
            }
            JsonObject shop = s.deepCopy();
            shop.addProperty("Banner", "http://www.shop.example/" + Db.str(s, "Banner"));
            return Db.obj("Shop", shop);
        });
        b.route("/api/ShopProduct/GetProductTypeCount", r -> {
            int count = db.where("products", "ShopID", nz(r.param("ShopID"))).size();
            return Db.obj("Code", 1, "Data", Db.obj("Allcount", count, "New", count, "Recommend", count, "Hot", count, "Promotion", 0));
        });
        b.route("/api/Shopcollect/Check", r -> Db.obj("return", collected(db, r.param("memLoginID"), r.param("shopid")) != null));
        b.route("/api/Shopcollect/Add", r -> {
            String member = nz(r.param("memLoginID"));
            if (db.find("members", "MemLoginID", member) == null || db.find("shops", "ShopID", nz(r.param("shopid"))) == null) {
                return Db.obj("return", 404);
            }
            if (collected(db, member, r.param("shopid")) == null) {
                db.table("shop_collect").add(Db.obj("Guid", db.guid(), "MemLoginID", member, "ShopID", r.param("shopid"), "CollectTime", now()));
            }
            return Db.obj("return", 200);
        });
        b.route("/api/Shopcollect/deletesingle", r -> {
            JsonObject row = collected(db, r.param("MemLoginID"), r.param("ShopID"));
            if (row == null) {
                return Db.obj("return", "404");
            }
            db.table("shop_collect").remove(row);
            return Db.obj("return", "200");
        });
        // map: hot products and the shops selling one
        b.route("/api/SalesSortingProduct", r -> {
            List<JsonObject> rows = new ArrayList<>(db.table("products"));
            rows.sort(Comparator.comparingDouble(p -> -num(p, "SaleNumber")));
            JsonArray data = new JsonArray();
            for (JsonObject p : page(rows, r.param("pageIndex"), r.param("pageCount"))) {
                data.add(Db.obj("Guid", Db.str(p, "Guid"), "Name", Db.str(p, "Name"), "ProductSign", Db.str(p, "ProductSign"),
                        "OriginalImage", rel(Db.str(p, "OriginalImage")), "ShopPrice", num(p, "ShopPrice")));
            }
            return Db.obj("Data", data);
        });
        b.route("/api/ShopProduct/MapProduct", r -> {
            JsonArray data = new JsonArray();
            String sign = nz(r.param("ProductSign"));
            JsonObject p = db.find("products", "ProductSign", sign);
            if (p != null) {
                List<JsonObject> sellers = new ArrayList<>(db.where("cloud_stock", "ProductSign", sign));
                sellers.add(0, p);
                for (JsonObject seller : sellers) {
                    JsonObject s = db.find("shops", "ShopID", Db.str(seller, "ShopID"));
                    if (s != null) {
                        double m = metres(s, r.param("Latitude"), r.param("Longitude"));
                        data.add(Db.obj("Guid", Db.str(p, "Guid"), "Name", Db.str(p, "Name"), "ProductSign", sign,
                                "ShopPrice", num(p, "ShopPrice"), "MarketPrice", num(p, "MarketPrice"), "OriginalImage", rel(Db.str(p, "OriginalImage")),
                                "ShopName", Db.str(s, "ShopName"), "ShopAddress", Db.str(s, "Address"),
                                "Latitude", Db.str(s, "Latitude"), "Longitude", Db.str(s, "Longitude"), "Distance", String.valueOf(Math.round(m))));
                    }
                }
            }
            return Db.obj("Code", 1, "Count", data.size(), "Data", data);
        });
        // fuel stations within 100 km, nearest first
        b.route("/api/Shops/Gasoline", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : db.table("gas_stations")) {
                double m = metres(g, r.param("Latitude"), r.param("longitude"));
                if (m <= 100000) {
                    JsonObject row = g.deepCopy();
                    row.addProperty("Distance", km(m));
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingDouble(g -> num(g, "Distance")));
            return Db.obj("Data", page(rows, r.param("pageIndex"), r.param("pageCount")));
        });
        // coupons: the platform's, a shop's, a member's
        b.route("/api/voucher/list", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject v : db.where("coupons", "IsSys", "1")) {
                data.add(coupon(db, v, r.param("mid")));
            }
            return Db.obj("Data", data);
        });
        b.route("/Api/Main/Voucher.ashx", r -> {
            JsonArray list = new JsonArray();
            if ("MemberVoucherList".equals(r.param("Handle"))) {
                for (JsonObject held : db.where("member_coupons", "MemLoginID", nz(r.param("mid")))) {
                    list.add(Db.obj("Data", one(held(db, held))));
                }
            } else {
                for (JsonObject v : db.where("coupons", "ShopMemLoginID", nz(r.param("shopmid")))) {
                    if (!Db.str(v, "ShopMemLoginID").isEmpty()) {
                        list.add(Db.obj("Data", one(coupon(db, v, r.param("mid")))));
                    }
                }
            }
            return list;
        });
        b.route("/api/voucher/GetVoucher", r -> {
            String member = nz(r.param("mid"));
            JsonObject v = db.find("coupons", "Guid", nz(r.param("vguid")));
            if (v != null && !member.isEmpty() && Db.str(v, "ShopMemLoginID").equals(member)) {
                return Db.obj("statu", "self");
            }
            if (v == null || db.find("members", "MemLoginID", member) == null) {
                return Db.obj("statu", "no");
            }
            if (taken(db, v, member) >= num(v, "EveryOnlyNumber")) {
                return Db.obj("statu", "noget");
            }
            if (num(v, "Circulation") <= 0 || start(v) > System.currentTimeMillis()) {
                return Db.obj("statu", "no");
            }
            v.addProperty("Circulation", (int) num(v, "Circulation") - 1);
            db.table("member_coupons").add(Db.obj("Guid", db.guid(), "MemLoginID", member, "VoucherGuid", Db.str(v, "Guid"), "State", 1));
            return Db.obj("statu", "ok");
        });
        b.route("/api/voucher/MemberVoucherList", r -> {
            int[] count = new int[4];
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject held : db.where("member_coupons", "MemLoginID", nz(r.param("mid")))) {
                int state = (int) num(held, "State");
                count[state]++;
                if (String.valueOf(state).equals(r.param("type"))) {
                    rows.add(held(db, held));
                }
            }
            return Db.obj("Count", count[1] + "|" + count[2] + "|" + count[3], "Data", page(rows, r.param("pageIndex"), r.param("pageCount")));
        });
        b.route("/api/voucher/DeleteMemberVoucher", r -> {
            JsonObject held = db.find("member_coupons", "Guid", nz(r.param("vguid")));
            if (held == null || !Db.str(held, "MemLoginID").equals(r.param("mid")) || num(held, "State") == 1) {
                return Db.obj("Data", false);
            }
            db.table("member_coupons").remove(held);
            return Db.obj("Data", true);
        });
        // a member's addresses with their distance to a shop; delete (t=1) or make default (t=2)
        b.route("/api/address/{name}", r -> {
            JsonArray list = new JsonArray();
            List<JsonObject> rows = new ArrayList<>(db.where("addresses", "MemLoginID", r.var("name")));
            rows.sort(Comparator.comparingDouble(a -> -num(a, "IsDefault")));
            for (JsonObject a : rows) {
                double m = metres(a, r.param("shopLat"), r.param("shopLon"));
                list.add(Db.obj("Guid", Db.str(a, "Guid"), "NAME", Db.str(a, "Name"), "Mobile", Db.str(a, "Mobile"), "Area", Db.str(a, "Area"),
                        "Address", Db.str(a, "Address"), "Postalcode", Db.str(a, "Postalcode"), "Longitude", Db.str(a, "Longitude"),
                        "Latitude", Db.str(a, "Latitude"), "AddressValue", Db.str(a, "AddressValue"), "AddressCode", Db.str(a, "AddressCode"),
                        "IsDefault", (int) num(a, "IsDefault"), "Distance", m == Double.MAX_VALUE ? 0 : Double.parseDouble(km(m))));
            }
            return Db.obj("AddressList", list);
        });
        b.route("/api/address/del/{guid}", r -> {
            JsonObject a = db.find("addresses", "Guid", r.var("guid"));
            if (a == null || !Db.str(a, "MemLoginID").equals(r.param("MemLoginID"))) {
                return Db.obj("return", "404");
            }
            if ("1".equals(r.param("t"))) {
                db.table("addresses").remove(a);
            } else {
                for (JsonObject other : db.where("addresses", "MemLoginID", Db.str(a, "MemLoginID"))) {
                    other.addProperty("IsDefault", other == a ? 1 : 0);
                }
            }
            return Db.obj("return", "201");
        });
    }

    /** The shops of the city of a station (every shop when the station is unknown). */
    private static List<JsonObject> inCity(Db db, String substation) {
        JsonObject station = db.find("stations", "SubstationID", nz(substation));
        return station == null ? db.table("shops") : db.where("shops", "City", Db.str(station, "City"));
    }

    private static List<String> tags(JsonObject shop) {
        return java.util.Arrays.asList(Db.str(shop, "ShopTags").split(","));
    }

    /** A copy of the shop with Distance (km) from "lon,lat"; 0 when the position is unknown. */
    private static JsonObject withDistance(JsonObject shop, String location) {
        String[] at = (nz(location) + ",").split(",", -1);
        double m = metres(shop, at[1], at[0]);
        JsonObject s = shop.deepCopy();
        s.addProperty("Distance", m == Double.MAX_VALUE ? "0.00" : km(m));
        return s;
    }

    private static JsonArray listRows(List<JsonObject> shops) {
        JsonArray data = new JsonArray();
        for (JsonObject s : shops) {
            data.add(Db.obj("ShopID", Db.str(s, "ShopID"), "Guid", Db.str(s, "Guid"), "MemLoginID", Db.str(s, "MemLoginID"),
                    "ShopName", Db.str(s, "ShopName"), "Address", Db.str(s, "Address"), "Distance", Db.str(s, "Distance"),
                    "Banner", Db.str(s, "Banner"), "Pic", Db.str(s, "Pic"), "ShopTags", Db.str(s, "ShopTags"),
                    "ShopSignName", Db.str(s, "ShopSignName"), "Latitude", Db.str(s, "Latitude"), "Longitude", Db.str(s, "Longitude")));
        }
        return data;
    }

    private static JsonObject collected(Db db, String member, String shop) {
        for (JsonObject c : db.where("shop_collect", "MemLoginID", nz(member))) {
            if (Db.str(c, "ShopID").equals(shop)) {
                return c;
            }
        }
        return null;
    }

    /** A coupon row as the lists answer it: times made absolute, HaveGetCount of the member. */
    private static JsonObject coupon(Db db, JsonObject v, String member) {
        JsonObject row = v.deepCopy();
        row.remove("StartsInHours");
        row.addProperty("StartTime", time(start(v)));
        row.addProperty("HaveGetCount", taken(db, v, nz(member)));
        return row;
    }

    /** A held coupon: the coupon's fields, its own Guid, VoucherGuid and Type = its state. */
    private static JsonObject held(Db db, JsonObject held) {
        JsonObject row = coupon(db, db.find("coupons", "Guid", Db.str(held, "VoucherGuid")), Db.str(held, "MemLoginID"));
        row.addProperty("Guid", Db.str(held, "Guid"));
        row.addProperty("VoucherGuid", Db.str(held, "VoucherGuid"));
        row.addProperty("Type", (int) num(held, "State"));
        return row;
    }

    private static JsonArray one(JsonObject row) {
        JsonArray list = new JsonArray();
        list.add(row);
        return list;
    }

    private static int taken(Db db, JsonObject v, String member) {
        int n = 0;
        for (JsonObject held : db.where("member_coupons", "MemLoginID", member)) {
            n += Db.str(held, "VoucherGuid").equals(Db.str(v, "Guid")) ? 1 : 0;
        }
        return n;
    }

    private static long start(JsonObject v) {
        if (v.has("StartsInHours")) {
            return System.currentTimeMillis() + (long) (num(v, "StartsInHours") * 3600000);
        }
        try {
            synchronized (TIME) {
                return TIME.parse(Db.str(v, "StartTime")).getTime();
            }
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static String time(long millis) {
        synchronized (TIME) {
            return TIME.format(new Date(millis));
        }
    }

    private static String now() {
        return time(System.currentTimeMillis());
    }

    /** Page n (from 1) of size rows; all rows when either is missing. */
    private static List<JsonObject> page(List<JsonObject> rows, String n, String size) {
        if (nz(n).isEmpty() || nz(size).isEmpty()) {
            return rows;
        }
        int count = Integer.parseInt(size);
        int from = Math.max(0, (Integer.parseInt(n) - 1) * count);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + count)));
    }

    private static String km(double metres) {
        return String.format(java.util.Locale.US, "%.2f", metres / 1000);
    }

}
