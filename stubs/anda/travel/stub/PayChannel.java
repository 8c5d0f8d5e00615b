// Stand-in for the bank behind a bound bank card (an outside payment service), used by bank-card recharges and bank-card
// order payments (WalletArea.of(api).bank): the REST stand-in asks it whether a charge went through. It answers unpaid
// until a test's own call setPaid(true). (WeChat Pay and Alipay are the app-side SDK stand-ins PayTask and WXAPIFactory.)
package anda.travel.stub;

public final class PayChannel {

    private volatile boolean paid;

    /** Only a test's own call makes this service report payments as paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    boolean pay(double yuan) {
        return paid;
    }
}
