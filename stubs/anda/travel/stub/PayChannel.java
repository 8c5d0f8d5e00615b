// Stand-in for one outside payment service that a wallet recharge goes through (the bank behind a bank card, WeChat Pay
// or Alipay): the REST stand-in asks it whether a payment went through. It answers unpaid until a test's own call
// setPaid(true).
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
