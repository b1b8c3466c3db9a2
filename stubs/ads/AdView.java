/*
 * Stand-in for the ad network SDK's AdView (the real SDK and its server cannot be had here). It
 * serves a house ad: a plain placeholder image of the asked size and a click URL that names the
 * app id. Like a network it answers on its own thread, a second after requestAd has returned, and
 * it answers with an error when the app id is empty or missing, or when no size is given.
 */
package ads;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdView implements Runnable {

    public static final int ERROR_NO_APP_ID = 1;
    public static final int ERROR_NO_SIZE = 2;
    private static final long LATENCY = 1000;

    private final String appId;
    private final int width;
    private final int height;
    private final AdListener listener;

    public AdView(MIDlet midlet, String appId, int width, int height, AdListener listener, String store, String flag) {
        this.appId = appId;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public void requestAd() {
        new Thread(this).start();
    }

    public void run() {
        try {
            Thread.sleep(LATENCY);
        } catch (InterruptedException e) {
            return;
        }
        if (appId == null || appId.length() == 0) {
            listener.adsReceivedError(ERROR_NO_APP_ID);
            return;
        }
        if (width <= 0 || height <= 0) {
            listener.adsReceivedError(ERROR_NO_SIZE);
            return;
        }
        Image ad = Image.createImage(width, height);
        Graphics g = ad.getGraphics();
        g.setColor(0x3366CC);
        g.fillRect(0, 0, width, height);
        Vector adImageAndClickUrl = new Vector();
        adImageAndClickUrl.addElement(ad);
        adImageAndClickUrl.addElement("http://ads.example/click?app=" + appId);
        listener.adsReceived(adImageAndClickUrl);
    }
}
