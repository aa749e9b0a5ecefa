// Backend stand-in (test code): the calls of shops, maps, stations, fuel stations and coupons (area 3).
package standin;

final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
    }
}
