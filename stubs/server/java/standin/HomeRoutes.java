// Backend stand-in (test code): the calls of the home screen (cart, catalogue, station, banners, update).
package standin;

import static standin.Db.metres;
import static standin.Db.nz;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Cart rows live in table "cart" (one row per member, product and spec). The update check answers
 * the value "versionCode" (default 1) and counts APK downloads in "apkDownloads".
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
        b.route("/api/shoppingcart/{name}", r -> Db.obj("shoppingCart", db.where("cart", "MemLoginID", r.var("name"))));
        b.route("/api/shoppingcart", r -> Db.obj("return", putInCart(db, r, false)));
        b.route("/api/shoppingcart/Update", r -> putInCart(db, r, true));
        b.route("/api/shoppingcart/{name}/{guid}", r -> {
            JsonObject row = db.find("cart", "Guid", r.var("guid"));
            if (row == null || !Db.str(row, "MemLoginID").equals(r.var("name"))) {
                return "404";
            }
            db.table("cart").remove(row);
            return "202";
        });
        b.route("/api/ShopProduct/GetProductCategoryOneLvAndProductList", r -> catalogue(db, r));
        b.route("/api/Substation/GetDefaultSubstationID", r -> {
            JsonObject s = db.find("stations", "IsDefault", "true");
            return Db.obj("Code", 1, "Data", station(s != null ? s : db.table("stations").get(0)));
        });
        b.route("/api/Advertisement/GetPictureAds", r -> {
            String place = r.param("AdsLocationID");
            return Db.obj("Code", 1, "Data", place == null ? db.table("banners") : db.where("banners", "AdsLocationID", place));
        });
        b.route("/Settings/versionCode1.xml", r -> "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n"
                + "    <versionCode>" + db.get("versionCode", 1) + "</versionCode>\n</update>\n");
        b.route("/download/yyxqAPP.apk", r -> {
            db.set("apkDownloads", db.get("apkDownloads", 0) + 1);
            byte[] apk = new byte[64 * 1024];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) i;
            }
            return apk;
        });
        b.route("/api/city/near", r -> {
            double lat = Double.parseDouble(r.param("Latitude"));
            double lng = Double.parseDouble(r.param("Longitude"));
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonObject s : db.table("stations")) {
                double d = metres(lat, lng, Double.parseDouble(Db.str(s, "Latitude")), Double.parseDouble(Db.str(s, "Longitude")));
                if (d < best) {
                    best = d;
                    nearest = s;
                }
            }
            JsonArray data = new JsonArray();
            data.add(Db.obj("city", Db.str(nearest, "Name"), "url", Db.str(nearest, "SubstationID")));
            return Db.obj("data", data);
        });
    }

    /**
     * Adds BuyNumber to the member's row of that product and spec (or the row named by Guid), or
     * with set, makes it the row's quantity; a quantity of 0 or less removes the row. "202" is
     * success, "404" an unknown product or no member.
     */
    private static String putInCart(Db db, Req r, boolean set) {
        String member = nz(r.param("MemLoginID"));
        String product = nz(r.param("ProductGuid"));
        String spec = nz(r.param("SpecificationValue"));
        int number = Integer.parseInt(r.param("BuyNumber"));
        List<JsonObject> cart = db.table("cart");
        JsonObject row = null;
        for (JsonObject c : db.where("cart", "MemLoginID", member)) {
            if (nz(r.param("Guid")).isEmpty()
                    ? Db.str(c, "ProductGuid").equals(product) && Db.str(c, "SpecificationValue").equals(spec)
                    : Db.str(c, "Guid").equals(r.param("Guid"))) {
                row = c;
            }
        }
        if (row == null) {
            if (number <= 0) {
                return "202";
            }
            JsonObject p = db.find("products", "Guid", product);
            if (p == null || member.isEmpty()) {
                return "404";
            }
            row = Db.obj("Guid", db.guid(), "MemLoginID", member, "ProductGuid", product, "Name", Db.str(p, "Name"),
                    "OriginalImge", Db.str(p, "OriginalImage"), "ShopPrice", p.get("ShopPrice"), "MarketPrice", p.get("MarketPrice"),
                    "BuyPrice", p.get("ShopPrice"), "BuyNumber", 0, "RepertoryCount", p.get("RepertoryCount"),
                    "RepertoryNumber", Db.str(p, "RepertoryCount"), "ShopID", Db.str(p, "ShopID"), "ShopName", Db.str(p, "ShopName"),
                    "Attributes", nz(r.param("Attributes")), "ExtensionAttriutes", nz(r.param("ExtensionAttriutes")),
                    "SpecificationName", nz(r.param("SpecificationName")), "SpecificationValue", spec,
                    "IsJoinActivity", 0, "IsPresent", 0, "IsReal", p.get("IsReal"), "SubstationID", Db.str(p, "SubstationID"),
                    "CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            cart.add(row);
        }
        int total = set ? number : row.get("BuyNumber").getAsInt() + number;
        if (total <= 0) {
            cart.remove(row);
        } else {
            row.addProperty("BuyNumber", total);
            if (!nz(r.param("BuyPrice")).isEmpty()) {
                row.addProperty("BuyPrice", Double.parseDouble(r.param("BuyPrice")));
            }
        }
        return "202";
    }

    /**
     * Top categories in seed order, each with up to showcount of its products sold by the shops of
     * the station "sub" (every product for "all" or none); empty ones left out.
     */
    private static JsonObject catalogue(Db db, Req r) {
        int show = r.param("showcount") == null ? Integer.MAX_VALUE : Integer.parseInt(r.param("showcount"));
        String sub = nz(r.param("sub"));
        JsonArray data = new JsonArray();
        for (JsonObject c : db.where("categories", "CategoryLevel", "1")) {
            JsonArray goods = new JsonArray();
            for (JsonObject p : db.table("products")) {
                JsonObject shop = db.find("shops", "ShopID", Db.str(p, "ShopID"));
                boolean here = sub.isEmpty() || "all".equals(sub) || shop != null && Db.str(shop, "SubstationID").equals(sub);
                if (here && goods.size() < show && Db.str(p, "ProductCategoryCode").startsWith(Db.str(c, "Code"))) {
                    JsonObject g = p.deepCopy();
                    g.addProperty("ProductCategoryName", Db.str(c, "Name")); // the home list groups rows by this name
                    goods.add(g);
                }
            }
            if (goods.size() > 0) {
                JsonObject category = c.deepCopy();
                category.add("data", goods);
                data.add(category);
            }
        }
        return Db.obj("Code", 1, "Count", data.size(), "Data", data);
    }

    private static JsonObject station(JsonObject s) {
        return Db.obj("Name", Db.str(s, "Name"), "SubstationID", Db.str(s, "SubstationID"),
                "Longitude", Db.str(s, "Longitude"), "Latitude", Db.str(s, "Latitude"));
    }

}
