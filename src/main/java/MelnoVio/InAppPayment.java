/*
 * Every method, including isPurchased, throws IllegalStateException, so callers get no purchase
 * state and must be ready to catch this unchecked exception.
 */
package MelnoVio;

import javax.microedition.io.ConnectionNotFoundException;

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

    /**
     * Declares ConnectionNotFoundException, but only ever throws IllegalStateException.
     */
    public void retry() throws ConnectionNotFoundException {
        throw new IllegalStateException("Nokia In-App payment library not initialised");

    }

    public void download(String url) {
        throw new IllegalStateException("Nokia In-App payment library not initialised");

    }
}
