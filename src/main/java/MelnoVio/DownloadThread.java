/*
 * Runs the payment support object's download of one URL on its own thread so the caller is not
 * blocked. Any exception is printed and ends the thread.
 */
package MelnoVio;

final class DownloadThread extends Thread {
    private final PaymentCheckCanvas canvas;
    private final String url;

    DownloadThread(PaymentCheckCanvas paymentCheckCanvas, String url) {
        this.canvas = paymentCheckCanvas;
        this.url = url;
    }

    public final void run() {
        try {
            PaymentCheckCanvas.getPaymentSupport(this.canvas).download(this.url);
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
