/*
 * Shows a full-screen ad image with a close icon, and turns key and pointer input into either
 * opening the ad's link or dismissing the ad. Ads arrive through the AdListener callbacks after
 * requestAd, and the image and URL are promoted into adImage and adUrl. loadIcons must be called
 * first, because it sets the ad size used for requests and layout. Dismissing or following the ad
 * either switches GameCanvas to its score or game state or clears the menu's ad flag, depending on
 * ScreenNo.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FullScreenAd implements ads.AdListener {

    private GameCanvas gameCanvas;
    private ads.AdView adRequest;
    public static Image adImage = null;
    private static Image pendingAdImage = null;
    private static Image closeIcon;
    private static Image closeIconPressed;
    private String pendingAdUrl = "";
    private String adUrl = "";
    private ApplicationMidlet midlet;
    /**
     * 1 draws the pressed close icon and makes fire open the ad link; 2 draws the plain icon and
     * makes fire dismiss the ad.
     */
    private int closeIconState = 1;
    private int adWidth;
    private int adHeight;
    private boolean enabled = true;
    private static int adState = 3;

    // constructor
    public FullScreenAd(ApplicationMidlet midlet, GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
        this.midlet = midlet;
        // Starts a background thread running PollingRunnable with this instance as soon as the
        // object is constructed.
        new Thread(new PollingRunnable(this)).start();

    }

    public final void requestAd() {
        if (adImage == null || pendingAdImage == null) {

            // Uses the size set by loadIcons; before that call both values are 0.
            adRequest = new ads.AdView(midlet, AppConstants.appId, adWidth, adHeight, this, AppConstants.appStore, "true");
            adRequest.requestAd();
        }
        
    }

    public final void loadIcons(int w, int h) {
        this.adHeight = h;
        this.adWidth = w;
        try {
            closeIcon = SplashScreen.scaleImage(Image.createImage("/res/fullAdIcon/close.png"),25,25);
            closeIconPressed =SplashScreen.scaleImage(Image.createImage("/res/fullAdIcon/close1.png"),25,25);
        } catch (Exception e) {
            System.out.println("Full Screen Ad Image Load Error " + e);

        }
    }


    public final void paintAd(Graphics g) {
        try {
            g.drawImage(adImage, adWidth / 2, adHeight/2, Graphics.HCENTER | Graphics.VCENTER);
            if (closeIconState == 1) {
                // The icon is bottom-anchored at x 0. Example: adHeight 320, ad 240 and icon 25
                // give y (320-240+25)/2 = 52, so the icon spans 27 to 52, across the ad's top edge
                // at 40.
                g.drawImage(closeIconPressed, 0, ( adHeight- adImage.getHeight() + closeIcon.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
            } else {
                g.drawImage(closeIcon, 0, ( adHeight - adImage.getHeight() + closeIcon.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
            }
        } catch (Exception e) {
            System.out.println("Exception in drawing full screen ads  - -  " + e);

        }
    }

    public final void handleKey(int key) {
        if (enabled) {
            // Ad keys are taken only while enabled and only on the menu (1) and game (5) screens;
            // on other screens the key goes straight to the game canvas.
            if (ApplicationMidlet.ScreenNo == 1 || ApplicationMidlet.ScreenNo == 5) {
                handleSoftKey(key);
            } else {
                gameCanvas.handleKey(key);
            }
        }
    }

    // device key codes: -5 fire, -1 up, -2 down
    public final void handleSoftKey(int key) {
        // Up and down both toggle between the two icon states; fire acts on the current state and
        // then resets it to 1.
        switch (key) {
            case -5:
                if (closeIconState == 1) {
                    openAdUrl();
                    closeIconState = 1;
                } else {
                    skipAd();
                    closeIconState = 1;
                }

                break;
            case -2:
                if (closeIconState == 1) {

                    closeIconState = 2;
                } else {

                    closeIconState = 1;

                }
                break;
            case -1:
                if (closeIconState == 1) {

                    closeIconState = 2;
                } else {

                    closeIconState = 1;

                }
                break;
        }
    }

    public final void handlePointer(int x, int y) {
        // Touches strictly inside the close-icon box dismiss the ad, and any other touch opens it.
        // With adHeight 320, ad 240 and icon 25, the box is x from 1 to 24 and y from 28 to 64.
        if (x < closeIconPressed.getWidth() && x > 0 && y > (adHeight - adImage.getHeight() - closeIcon.getHeight()) / 2 && y < (adHeight - adImage.getHeight()) / 2 + closeIcon.getHeight()) {
            skipAd();
        } else {
            openAdUrl();
        }
    }

    private void openAdUrl() {
        try {
            midlet.platformRequest(adUrl);
            // The screen state changes only after the request succeeds; a
            // ConnectionNotFoundException leaves the ad showing.
            if (ApplicationMidlet.ScreenNo == 5) {
                if (gameCanvas.ballMode == 2) {
                    GameCanvas.inputEnabled = false;
                    GameCanvas.screenState = GameCanvas.stateScore;
                } else if (gameCanvas.ballMode == 1) {
                    GameCanvas.screenState = GameCanvas.stateGame;
                }

            } else if (ApplicationMidlet.ScreenNo == 1) {
                midlet.menuScreen.showAd = false;
            }

        } catch (ConnectionNotFoundException ex) {
            System.out.println("Exception OpenAd "+ex);
        }

    }

    private void skipAd() {
        if (ApplicationMidlet.ScreenNo == 5) {
            // In the game, ball mode 2 leads to the score screen with input switched off and ball
            // mode 1 leads back to play; any other mode leaves the state unchanged.
            if (gameCanvas.ballMode == 2) {
                GameCanvas.inputEnabled = false;
                GameCanvas.screenState = GameCanvas.stateScore;
            } else if (gameCanvas.ballMode == 1) {
                GameCanvas.screenState = GameCanvas.stateGame;
            }

        } else if (ApplicationMidlet.ScreenNo == 1) {
            midlet.menuScreen.showAd = false;
        }
    }

    public final void adsReceived(Vector param) {
        // Element 0 of param is the image and element 1 its URL. Any non-null image is promoted at
        // once into adImage, so pendingAdImage is null again when this returns. A null image
        // replaces the ad only when no ad is showing yet.
        if (pendingAdImage == null) {
            pendingAdImage = (Image) param.elementAt(0);
            pendingAdUrl = (String) param.elementAt(1);
        }
                if(pendingAdImage != null || adImage == null) {
            adImage = pendingAdImage;
            adUrl = pendingAdUrl;
            pendingAdImage = null;
            pendingAdUrl = "";
        }

    }

    /**
     * Failed requests are ignored, so any ad already held stays in place.
     */
    public final void adsReceivedError(int reason) {
    }
}
