package alroto.app.alroto;

/**
 * The account balance as the server sends it, a string with two decimals.
 */
public class BalanceItem {

    String Balance;

    public String getBalance() {
        return Balance;
    }
}
