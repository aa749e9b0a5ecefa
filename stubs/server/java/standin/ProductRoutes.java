// Backend stand-in (test code): the calls of product detail, cart screen, checkout and payment (area 2).
package standin;

final class ProductRoutes {
    private ProductRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
    }
}
