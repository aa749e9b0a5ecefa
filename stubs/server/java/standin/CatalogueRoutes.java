// Backend stand-in (test code): the calls of catalogue, search, zones, web pages and city choice (area 1).
package standin;

final class CatalogueRoutes {
    private CatalogueRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
    }
}
