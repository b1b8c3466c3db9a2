/*
 * The main menu, a full-screen canvas: Play, Disclaimer and Exit between the top and bottom banners.
 * It holds the banners every screen draws, refreshes itself through MenuUpdateTask on its timer and
 * asks the ad SDK for a new top banner when the task polls. While a full-screen ad is loaded it is
 * shown first over the menu, and keys and taps go to it until it is closed.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ads.AdListener;
import ads.AdView;

public final class AppController extends Canvas implements AdListener {

    static final int SCREEN_MENU = 0;
    static final int SCREEN_DISCLAIMER = 1;
    /**
     * activate maps index 0 to play, 1 to the disclaimer and any other index to exit, so changing
     * this list means changing activate.
     */
    private static final String[] ITEMS = {"Play", "Disclaimer", "Exit"};

    // top banner and its link
    public static Image moreGamesImage;
    public static String moreGamesUrl;
    // bottom banner and its link
    public static Image rateImage;
    /**
     * Nothing in this class sets rateImage or rateUrl, and paint draws neither banner until both
     * images are set.
     */
    public static String rateUrl;
    /**
     * Pixels the banners shrink by on screens 240 pixels high or less.
     */
    public static int barInset;

    ApplicationMidlet midlet;
    boolean showAd = false;
    int currentScreen = SCREEN_MENU;
    int previousScreen = SCREEN_MENU;
    Image sharedImage;

    private DisclaimerScreen disclaimerScreen;
    private Image backgroundImage;
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private int selected = 0;
    private int screenWidth, screenHeight, itemHeight, itemsY;

    public AppController(ApplicationMidlet midlet) {
        // Full-screen mode is set before getWidth and getHeight are read, so the sizes cover the
        // whole screen.
        setFullScreenMode(true);
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
        barInset = screenHeight <= 240 ? 15 : 0;
        itemHeight = font.getHeight() + 10;
        // Centres the items: with a 22-pixel font, itemHeight is 32, and on a 320-high screen
        // itemsY is (320 - 96) / 2 = 112.
        itemsY = (screenHeight - ITEMS.length * itemHeight) / 2;
        try {
            sharedImage = SplashScreen.scaleImage(Image.createImage("/res/add.png"), screenWidth, 50);
            backgroundImage = SplashScreen.scaleImage(Image.createImage("/res/background.png"), screenWidth, screenHeight);
        } catch (IOException e) {
            System.out.println("Exception in menu= " + e);
        }
        disclaimerScreen = new DisclaimerScreen(this);
        // Scheduled last, so the disclaimer and images exist before the first run 10 ms later; it
        // then runs every 200 ms and is never cancelled here.
        new Timer().schedule(new MenuUpdateTask(this), 10, 200);
    }

    protected final void showNotify() {
        // Sampled only when the canvas is shown, so an ad loaded while the menu is visible takes
        // over the next time the menu is shown.
        showAd = FullScreenAd.adImage != null;
    }

    final void refreshMenu() {
        repaint();
    }

    /**
     * Asks the ad SDK for a banner; one that arrives becomes the top banner.
     */
    final void pollRemote() {
        // Each poll builds a new AdView, 50 pixels high like the banner band, with this canvas as
        // listener.
        new AdView(midlet, AppConstants.appId, screenWidth, 50, this, AppConstants.appStore, "true").requestAd();
    }

    public final void adsReceived(Vector adImageAndClickUrl) {
        moreGamesImage = (Image) adImageAndClickUrl.elementAt(0);
        moreGamesUrl = (String) adImageAndClickUrl.elementAt(1);
    }

    /**
     * An error leaves the current top banner in place.
     */
    public final void adsReceivedError(int errorCode) {
    }

    protected final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (moreGamesImage != null && rateImage != null) {
            // Anchored by its bottom edge: with barInset 15 that edge is at y 35, so the 50-high
            // banner loses its top 15 rows; the bottom banner loses its last 15 the same way.
            g.drawImage(moreGamesImage, 0, 50 - barInset, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(rateImage, 0, screenHeight - 50 + barInset, Graphics.TOP | Graphics.LEFT);
        }
        // Paint and keys give the disclaimer priority over the ad; pointerPressed checks the ad
        // first.
        if (currentScreen == SCREEN_DISCLAIMER) {
            disclaimerScreen.paint(g);
        } else if (showAd) {
            midlet.gameCanvas.fullScreenAd.paintAd(g);
        } else {
            g.setFont(font);
            for (int i = 0; i < ITEMS.length; i++) {
                if (i == selected) {
                    g.setColor(0, 255, 0);
                    g.fillRect(0, itemsY + i * itemHeight, screenWidth, itemHeight);
                }
                g.setColor(25, 25, 25);
                g.drawString(ITEMS[i], screenWidth / 2, itemsY + i * itemHeight + 5, Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        if (currentScreen == SCREEN_DISCLAIMER) {
            disclaimerScreen.handleKey(keyCode);
        } else if (showAd) {
            midlet.gameCanvas.fullScreenAd.handleKey(keyCode);
        } else if (keyCode == -1) {
            // Adding ITEMS.length keeps the dividend non-negative: from item 0, (0 + 3 - 1) % 3 =
            // 2 wraps to the last item.
            selected = (selected + ITEMS.length - 1) % ITEMS.length;
        } else if (keyCode == -2) {
            selected = (selected + 1) % ITEMS.length;
        } else if (keyCode == -5) {
            activate(selected);
        }
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
        if (showAd) {
            midlet.gameCanvas.fullScreenAd.handlePointer(x, y);
        } else if (currentScreen == SCREEN_DISCLAIMER) {
            disclaimerScreen.handlePointer(x, y);
        } else if (y < 50 - barInset) {
            openUrl(moreGamesUrl);
        } else if (y > screenHeight - 50 + barInset) {
            openUrl(rateUrl);
        } else if (y >= itemsY && y < itemsY + ITEMS.length * itemHeight) {
            // With itemsY 112 and itemHeight 32, a tap at y 150 gives (150 - 112) / 32 = 1, the
            // disclaimer, which is selected and activated at once.
            selected = (y - itemsY) / itemHeight;
            activate(selected);
        }
        repaint();
    }

    private void activate(int item) {
        if (item == 0) {
            midlet.StartCharacterScreen();
        } else if (item == 1) {
            previousScreen = currentScreen;
            currentScreen = SCREEN_DISCLAIMER;
        } else {
            midlet.quit();
        }
    }

    private void openUrl(String url) {
        try {
            midlet.platformRequest(url);
        } catch (Exception e) {
            System.out.println("Exception in menu link " + e);
        }
    }
}
