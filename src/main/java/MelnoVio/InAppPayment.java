package MelnoVio;

public class InAppPayment {
    /**
     * Dummy class
     **/
    public boolean isPurchased() {
        throw new IllegalStateException("Nokia In-App payment library not initialised");
    }


    public void buy(String str) {
        throw new IllegalStateException("Nokia In-App payment library not initialised");

    }

    public void restorePurchases() {
        throw new IllegalStateException("Nokia In-App payment library not initialised");

    }
}
