// Backend stand-in (test code): the calls of catalogue, search, zones, web pages and city choice (area 1).
package standin;

import static standin.Db.metres;
import static standin.Db.num;
import static standin.Db.nz;
import static standin.Db.rel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Products come from "products" (image URLs are answered relative to the site where the screen
 * adds its own host), categories from "categories" (level 2 rows are the sub-categories of their
 * FatherID), stations from "stations", shops from "shops" (ShopID, ShopName, MemLoginID, Address,
 * Banner, ShopTags, Latitude, Longitude, SubstationID; a shop missing there is known by the name
 * its products carry). "cloud_stock" lists the other shops whose warehouses stock a ProductSign.
 * Themes, black-market floors, flash-sale items (times relative to now), activities and the
 * single advertisement pictures ("ads", by id: imgsrc and href) have tables of their own.
 */
final class CatalogueRoutes {
    private static final SimpleDateFormat SPIKE_TIME = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    private CatalogueRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
        // city choice and map
        b.route("/api/Substation/GetSubstationList", r -> {
            List<JsonObject> rows = new ArrayList<>(db.table("stations"));
            rows.sort(Comparator.comparing(s -> Db.str(s, "SubstationID")));
            JsonArray data = new JsonArray();
            for (JsonObject s : page(rows, r.param("page"), r.param("limit"))) {
                data.add(Db.obj("Name", Db.str(s, "Name"), "SubstationID", Db.str(s, "SubstationID"),
                        "Longitude", Db.str(s, "Longitude"), "Latitude", Db.str(s, "Latitude")));
            }
            return Db.obj("Code", 1, "Count", rows.size(), "Data", data);
        });
        b.route("/api/Substation/ShopGroupCount", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject s : db.table("stations")) {
                data.add(Db.obj("Name", Db.str(s, "Name"), "SubstationID", Db.str(s, "SubstationID"),
                        "Longitude", Db.str(s, "Longitude"), "Latitude", Db.str(s, "Latitude"),
                        "Count", db.where("shops", "SubstationID", Db.str(s, "SubstationID")).size(), "Img", Db.str(s, "Img")));
            }
            return Db.obj("Code", 1, "Data", data);
        });
        // banners and single pictures
        b.route("/api/ShopGGlistNew/{shop}/{count}", r -> {
            JsonArray list = new JsonArray();
            List<JsonObject> rows = "0".equals(r.var("shop")) ? db.where("banners", "AdsLocationID", "2")
                    : db.where("shop_banners", "ShopID", r.var("shop"));
            for (JsonObject row : rows) {
                list.add(Db.obj("Url", Db.str(row, "Href"), "Value", Db.str(row, "ImgUrl")));
            }
            return Db.obj("ImageList", list);
        });
        b.route("/Api/Main/App/GetAppAD.ashx", r -> {
            JsonArray list = new JsonArray();
            list.add(Db.obj("imgSrc", "img/ad-" + r.param("adid") + ".png"));
            return list;
        });
        b.route("/Api/Mobile/AppAdvertisment.ashx", r -> {
            if ("gettanappad".equals(r.param("Handle"))) {
                return db.table("gift_ads");
            }
            return db.where("ads", "id", nz(r.param("adid")));
        });
        // product lists
        b.route("/api/ShopProduct/ProductList", r -> Db.obj("Code", 1, "Data", goods(db, r)));
        b.route("/api/ShopProduct/ProductListBySearch", r -> Db.obj("code", 1, "msg", "", "data", goods(db, r)));
        b.route("/api/productcatagory/{father}/{shop}", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : db.table("categories")) {
                if (Db.str(c, "FatherID").equals(r.var("father")) && ("0".equals(r.var("shop")) || sells(db, r.var("shop"), Db.str(c, "Code")))) {
                    JsonArray subs = new JsonArray();
                    for (JsonObject s : db.where("categories", "FatherID", Db.str(c, "ID"))) {
                        subs.add(Db.obj("ID", s.get("ID"), "Name", Db.str(s, "Name"), "Code", Db.str(s, "Code"), "Phonelogoimg", Db.str(s, "Phonelogoimg")));
                    }
                    list.add(Db.obj("ID", c.get("ID"), "Name", Db.str(c, "Name"), "Code", Db.str(c, "Code"), "Banner", Db.str(c, "Banner"), "SubCategory", subs));
                }
            }
            return Db.obj("productcatagory", list);
        });
        b.route("/api/product1/type", r -> {
            // type 1: the shop's new goods, latest first; type 4: its recommended goods, best sellers first
            List<JsonObject> rows = new ArrayList<>(db.where("products", "ShopID", nz(r.param("shopid"))));
            if ("4".equals(r.param("type"))) {
                rows.sort(Comparator.comparingDouble(p -> -num(p, "SaleNumber")));
            } else {
                Collections.reverse(rows);
            }
            JsonArray data = new JsonArray();
            for (JsonObject p : page(rows, r.param("pageIndex"), r.param("pageCount"))) {
                data.add(Db.obj("Guid", Db.str(p, "Guid"), "Name", Db.str(p, "Name"), "MarketPrice", num(p, "MarketPrice"),
                        "ShopPrice", num(p, "ShopPrice"), "SaleNumber", Db.str(p, "SaleNumber"), "OriginalImage", Db.str(p, "OriginalImage")));
            }
            return Db.obj("Data", data);
        });
        b.route("/Api/Shop/showloveproduct.ashx", r -> {
            // related goods: the others of the same top category
            JsonObject self = db.find("products", "Guid", nz(r.param("guid")));
            JsonArray list = new JsonArray();
            for (JsonObject p : db.table("products")) {
                if (self != null && p != self && top(p).equals(top(self))) {
                    list.add(Db.obj("guid", Db.str(p, "Guid"), "name", Db.str(p, "Name"), "shopprice", num(p, "ShopPrice"), "originalimage", rel(Db.str(p, "OriginalImage"))));
                }
            }
            return list;
        });
        // zones, black market, flash sale
        b.route("/api/getThemeActivity", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject t : page(db.table("themes"), "1", r.param("showcount"))) {
                data.add(Db.obj("Guid", Db.str(t, "Guid"), "ThemeTitle", Db.str(t, "ThemeTitle"), "ThemeImage", Db.str(t, "ThemeImage")));
            }
            return Db.obj("Data", data);
        });
        b.route("/api/getThemeActivityProduct", r -> {
            JsonObject theme = db.find("themes", "Guid", nz(r.param("themeguid")));
            JsonArray data = new JsonArray();
            for (JsonObject p : theme == null ? new ArrayList<JsonObject>() : page(products(db, theme.getAsJsonArray("Products")), "1", r.param("showcount"))) {
                data.add(Db.obj("ProductGuid", Db.str(p, "Guid"), "ProductName", Db.str(p, "Name"), "ProductPrice", num(p, "ShopPrice"),
                        "ProductImage", rel(Db.str(p, "OriginalImage"))));
            }
            return Db.obj("Data", data);
        });
        b.route("/Api/Main/App/GetBlackMarketFoor.ashx", r -> {
            JsonArray table = new JsonArray();
            for (JsonObject f : db.table("floors")) {
                JsonArray data = new JsonArray();
                for (JsonObject p : products(db, f.getAsJsonArray("Products"))) {
                    data.add(Db.obj("ProductGuid", Db.str(p, "Guid"), "Guid", Db.str(p, "Guid"), "Code", Db.str(p, "ProductCategoryCode"),
                            "Name", Db.str(p, "Name"), "OriginalImage", rel(Db.str(p, "OriginalImage")), "ShopPrice", num(p, "ShopPrice")));
                }
                table.add(Db.obj("foor", Db.str(f, "foor"), "Data", data));
            }
            return Db.obj("DataTable", table);
        });
        b.route("/api/getSpikeRush", r -> {
            long now = System.currentTimeMillis();
            long start = Long.MAX_VALUE;
            long end = Long.MIN_VALUE;
            JsonArray data = new JsonArray();
            for (JsonObject s : page(db.table("spikes"), "1", r.param("topnumber"))) {
                JsonObject p = db.find("products", "Guid", Db.str(s, "ProductGuid"));
                // Both times are worked out again from the current time on every request, so each
                // poll shows the sale the same distance from its start and end, whereas a live
                // sale has fixed times that draw nearer.
                long from = now + (long) num(s, "StartOffsetMinutes") * 60000;
                long to = now + (long) num(s, "EndOffsetMinutes") * 60000;
                start = Math.min(start, from);
                end = Math.max(end, to);
                data.add(Db.obj("Guid", Db.str(p, "Guid"), "Name", Db.str(p, "Name"), "ShopPrice", num(s, "SpikePrice"),
                        "MarketPrice", num(p, "ShopPrice"), "OriginalImage", rel(Db.str(p, "OriginalImage")),
                        "StartTime", spikeTime(from), "EndTime", spikeTime(to), "RepertoryCount", Db.str(s, "RepertoryCount")));
            }
            return Db.obj("time", data.size() == 0 ? spikeTime(now) + "|" + spikeTime(now) : spikeTime(start) + "|" + spikeTime(end), "Data", data);
        });
        b.route("/api/checkorderisbuy", r -> {
            // bought: an order of the member names the product
            boolean bought = false;
            for (JsonObject o : db.where("orders", "MemLoginID", nz(r.param("MemLoginID")))) {
                bought |= !nz(r.param("MemLoginID")).isEmpty() && o.toString().contains("\"" + r.param("ProductGuid") + "\"");
            }
            return Db.obj("return", bought);
        });
        // shops stocking a product
        b.route("/api/ShopProduct/CloudLibraryListByProduct/{sign}", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject s : stockists(db, r.var("sign"), r.param("latitude"), r.param("longitude"))) {
                data.add(Db.obj("ShopID", (int) num(s, "ShopID"), "ShopName", Db.str(s, "ShopName"), "MemLoginID", Db.str(s, "MemLoginID"),
                        "Address", Db.str(s, "Address"), "Banner", rel(Db.str(s, "Banner")), "ShopTags", Db.str(s, "ShopTags"),
                        "Distance", num(s, "Distance")));
            }
            return Db.obj("code", 1, "msg", "", "data", data);
        });
        b.route("/api/GetShopList/Distance", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject s : page(stockists(db, nz(r.param("ProductSign")), r.param("Latitude"), r.param("longitude")), r.param("pageIndex"), r.param("pageCount"))) {
                data.add(Db.obj("ShopID", Db.str(s, "ShopID"), "ShopName", Db.str(s, "ShopName"), "MemLoginID", Db.str(s, "MemLoginID"),
                        "Address", Db.str(s, "Address"), "Banner", rel(Db.str(s, "Banner")), "ShopTags", Db.str(s, "ShopTags"),
                        "Distance", String.format(Locale.US, "%.2f", num(s, "Distance"))));
            }
            return Db.obj("Data", data);
        });
        // activity centre
        b.route("/api/Activity/GetList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : db.table("activities")) {
                if (Db.str(a, "SubstationID").isEmpty() || Db.str(a, "SubstationID").equals(r.param("substationID"))) {
                    rows.add(a);
                }
            }
            return Db.obj("Code", 1, "Data", page(rows, r.param("page"), r.param("limit")));
        });
        // web pages the WebViews open: courier tracking and the Alipay billing stand-in (never paid)
        b.route("/index_all.html", r -> "<html><body><h3>物流跟踪</h3><p>" + nz(r.param("type")) + " " + nz(r.param("postid"))
                + "</p><p>快件已揽收，运输中</p></body></html>");
        b.route("/alipay/default.aspx", r -> alipay(r));
        b.route("/alipay3/default.aspx", r -> alipay(r));
    }

    /**
     * Products filtered by name (contains), category code and shop category code (prefixes) and
     * shop, sorted by distance (1; known shop positions only), sales (3) or price (4), one page.
     */
    private static JsonArray goods(Db db, Req r) {
        String name = nz(r.param("name")).toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : db.table("products")) {
            if (Db.str(p, "Name").toLowerCase().contains(name) && Db.str(p, "ProductCategoryCode").startsWith(nz(r.param("code")))
                    && Db.str(p, "ProductCategoryCode").startsWith(nz(r.param("shopproductcode")))
                    && (nz(r.param("shopid")).isEmpty() || Db.str(p, "ShopID").equals(r.param("shopid")))) {
                rows.add(p);
            }
        }
        Comparator<JsonObject> order;
        switch (nz(r.param("sort"))) {
            case "3":
                order = Comparator.comparingDouble(p -> num(p, "SaleNumber"));
                break;
            case "4":
                order = Comparator.comparingDouble(p -> num(p, "ShopPrice"));
                break;
            default:
                order = Comparator.comparingDouble(p -> metres(shop(db, Db.str(p, "ShopID"), Db.str(p, "ShopName")), r.param("Latitude"), r.param("Longitude")));
        }
        rows.sort("false".equals(r.param("isasc")) ? order.reversed() : order);
        JsonArray data = new JsonArray();
        for (JsonObject p : page(rows, r.param("pageIndex"), r.param("pageCount"))) {
            data.add(Db.obj("Guid", Db.str(p, "Guid"), "Name", Db.str(p, "Name"), "OriginalImage", rel(Db.str(p, "OriginalImage")),
                    "ShopPrice", num(p, "ShopPrice"), "MarketPrice", num(p, "MarketPrice"), "SaleNumber", (int) num(p, "SaleNumber"),
                    "ShopID", (int) num(p, "ShopID"), "ShopName", Db.str(p, "ShopName"), "ProductSign", Db.str(p, "ProductSign"),
                    "IsReal", (int) num(p, "IsReal")));
        }
        return data;
    }

    /**
     * The shops selling a ProductSign (the product's own shop, then the cloud stock; every shop for
     * a blank sign), nearest first, Distance in km.
     */
    private static List<JsonObject> stockists(Db db, String sign, String lat, String lng) {
        List<String> ids = new ArrayList<>();
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : sign.isEmpty() ? db.table("shops") : new ArrayList<JsonObject>()) {
            ids.add(Db.str(s, "ShopID"));
            shops.add(s.deepCopy());
        }
        for (JsonObject p : sign.isEmpty() ? db.table("products") : db.where("products", "ProductSign", sign)) {
            if (!ids.contains(Db.str(p, "ShopID"))) {
                ids.add(Db.str(p, "ShopID"));
                shops.add(shop(db, Db.str(p, "ShopID"), Db.str(p, "ShopName")));
            }
        }
        for (JsonObject s : db.where("cloud_stock", "ProductSign", sign)) {
            if (!ids.contains(Db.str(s, "ShopID"))) {
                ids.add(Db.str(s, "ShopID"));
                shops.add(shop(db, Db.str(s, "ShopID"), ""));
            }
        }
        for (JsonObject s : shops) {
            double d = metres(s, lat, lng);
            s.addProperty("Distance", d == Double.MAX_VALUE ? 0 : Math.round(d / 10) / 100.0);
        }
        shops.sort(Comparator.comparingDouble(s -> num(s, "Distance")));
        return shops;
    }

    /** A copy of the shop's row; a shop without one is known by its id and name only. */
    private static JsonObject shop(Db db, String id, String name) {
        JsonObject s = db.find("shops", "ShopID", id);
        if (s != null) {
            return s.deepCopy();
        }
        for (JsonObject p : db.where("products", "ShopID", id)) {
            name = name.isEmpty() ? Db.str(p, "ShopName") : name;
        }
        return Db.obj("ShopID", id, "ShopName", name);
    }

    private static boolean sells(Db db, String shop, String code) {
        for (JsonObject p : db.where("products", "ShopID", shop)) {
            if (Db.str(p, "ProductCategoryCode").startsWith(code)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> products(Db db, JsonArray guids) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement g : guids) {
            JsonObject p = db.find("products", "Guid", g.getAsString());
            if (p != null) {
                rows.add(p);
            }
        }
        return rows;
    }

    /** Page n (from 1) of size rows; all rows when either is missing. */
    private static List<JsonObject> page(List<JsonObject> rows, String n, String size) {
        if (nz(n).isEmpty() || nz(size).isEmpty()) {
            return rows;
        }
        int count = Integer.parseInt(size);
        int from = Math.max(0, (Integer.parseInt(n) - 1) * count);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + count));
    }

    /** The page of the Alipay stand-in: the order stays unpaid. */
    private static String alipay(Req r) {
        return "<html><body><h3>支付宝</h3><p>订单 " + nz(r.param("out_trade_no")) + "，金额 " + nz(r.param("total_fee"))
                + " 元</p><p>未支付</p></body></html>";
    }

    private static String spikeTime(long millis) {
        synchronized (SPIKE_TIME) {
            return SPIKE_TIME.format(new Date(millis));
        }
    }

    private static String top(JsonObject p) {
        String code = Db.str(p, "ProductCategoryCode");
        return code.length() > 3 ? code.substring(0, 3) : code;
    }

}
