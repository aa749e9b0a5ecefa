// Backend stand-in (test code): the calls of car services, orders and after-sales (area 4).
package standin;

final class ServiceRoutes {
    private ServiceRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
    }
}
