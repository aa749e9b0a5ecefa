// Backend stand-in (test code): the calls of personal centre, addresses, favourites and messages (area 5).
package standin;

final class MemberRoutes {
    private MemberRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
    }
}
