// Backend stand-in (test code): the calls of wallet, recharge, withdrawals, bank cards, loans and certification (area 6).
package standin;

final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;
    }
}
