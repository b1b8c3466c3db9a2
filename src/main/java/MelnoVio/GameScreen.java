/*
 * Shows an interstitial ad: start requests an ad from AdView and runs a 500 ms redraw timer, while
 * paint shows the ad text and an animated loading sprite until an image arrives. The AdListener
 * callbacks then decide the flow: an image brings in Click and Option commands, while no image or
 * an error ends the screen, going to the rate-me step when skipping is allowed and quitting
 * otherwise. allowSkip, set on each start, picks which Option command appears and so whether the
 * next step offers Skip or Exit.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import ads.AdListener;
import ads.AdView;

public final class GameScreen extends Canvas implements AdListener, CommandListener {

    /**
     * Static, so each start replaces the previous AdView.
     */
    private static AdView adView;
    private Image adImage = null;
    private Command clickCommand,  exitCommand,  skipCommand,  optionCommand,  optionCommandNoAds;
    private String clickUrl;
    private String adText = "Some Games believes in rapid, iterative customer driven development. Please download and try our products! As we are continually updating our products we welcome your suggestions. Send feedback to support@somegames.example";
    boolean allowSkip = true;
    ApplicationMidlet midlet;
    /**
     * Read once at construction; sizeChanged and start refresh it.
     */
    int screenWidth = getWidth();
    private int screenHeight = getHeight();
    private Timer timer;
    private Font textFont;
    int loadingFrame;
    /**
     * Left edge of the text, three quarters of the way across.
     */
    public int textX;
    private Image loadingImage;
    public Sprite loadingSprite;
    private int[] loadingFrames;

    public final void sizeChanged(int w, int h) {
        screenHeight = h;
        screenWidth = w;
    }

    public GameScreen(ApplicationMidlet midlet) {
        textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        loadingFrame = 0;
        textX = (screenWidth * 3) / 4;
        loadingFrames = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

        this.midlet = midlet;
        try {
            int width, height;
            // Each loading frame is 42/288 of the width and the strip holds 12; a 240x320 screen
            // gives frames 35 by 35 and a strip 420 wide.
            width = (int) (screenWidth * 42 / 288D);
            height = (int) (screenHeight * 7 / 64D);
            width = 12 * width;
            loadingImage = SplashScreen.scaleImage(Image.createImage("/res/loading.png"), width, height);
            loadingSprite = new Sprite(loadingImage, loadingImage.getWidth() / 12, loadingImage.getHeight());
            loadingSprite.setFrameSequence(loadingFrames);

        } catch (Exception e) {
        }

    }

    /**
     * skip sets allowSkip, which decides whether a later failure goes to rate-me or quits.
     */
    public final void start(boolean skip) {
        loadingFrame = 0;
        screenWidth = getWidth();
        screenHeight = getHeight();
        allowSkip = skip;
        adView = new AdView(midlet, AppConstants.appId, screenWidth, screenHeight, this, AppConstants.appStore, "true");
        adView.requestAd();

        // create timer
        if (timer == null) {
            timer = new Timer();
            // The first redraw comes after 500 ms and then every 500 ms, animating the loading
            // sprite until an ad arrives.
            timer.schedule(new RedrawTask(this), 500, 500);
        }
    }

    protected final void paint(Graphics g) {
        //background
        if (AppConstants.appStore.equals("nokia1")) {
            g.setColor(255, 255, 255);
        } else {
            g.setColor(0, 0, 0);
        }
        g.fillRect(0, 0, screenWidth, screenHeight);

        g.setFont(textFont);

        if (AppConstants.appStore.equals("nokia1")) {
            g.setColor(0, 0, 0);
        } else {
            g.setColor(255, 255, 255);
        }

        if (adImage != null) {
            g.drawImage(adImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawString(adText, textX, screenHeight / 3, Graphics.TOP | Graphics.LEFT);
            // loadingImage width / 24 is half of one frame, since the strip holds 12 frames, so
            // the visible frame is centred; a strip 420 wide gives 17.
            loadingSprite.setPosition((screenWidth / 2) - (loadingImage.getWidth() / 24), (screenHeight / 2) - (loadingImage.getHeight() / 2));
            loadingSprite.paint(g);

        }
    }

    protected final void pointerPressed(int x, int y) {
        // Any on-screen tap opens the click URL, once an ad has brought one.
        if (clickUrl != null && x < getWidth() && y < getHeight()) {
            openClickUrl();
        }
        repaint();

    }

    final void stopTimer() {
        // destroy timer
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void removeCommands() {
        try {
            this.removeCommand(this.clickCommand);
            this.removeCommand(this.optionCommand);
            this.removeCommand(this.skipCommand);
            this.removeCommand(this.optionCommandNoAds);
            this.removeCommand(this.exitCommand);
        } catch (Exception e) {
            System.out.println("Exception in showOptionMenu " + e);
        }
    }

    /**
     * Element 0 is the ad image and element 1 its click URL; serviceRepaints makes the ad visible
     * before the commands are swapped.
     */
    public final void adsReceived(Vector adImageAndClickUrl) {
        adImage = (Image) adImageAndClickUrl.elementAt(0);
        clickUrl = (String) adImageAndClickUrl.elementAt(1);
        if (adImage != null) {
            if (allowSkip) {
                repaint();

                this.serviceRepaints();

                this.removeCommands();
                clickCommand = new Command("Click", Command.OK, 1);
                optionCommand = new Command("Option", Command.OK, 2);
                this.addCommand(clickCommand);
                this.addCommand(optionCommand);
                this.setCommandListener(this);
            } else {
                repaint();

                this.serviceRepaints();

                this.removeCommands();
                clickCommand = new Command("Click", Command.OK, 1);
                optionCommandNoAds = new Command("Option", Command.OK, 2);
                this.addCommand(clickCommand);
                this.addCommand(this.optionCommandNoAds);
                this.setCommandListener(this);
            }

            stopTimer();

        } else {
            // With no image the ad step ends at once, the same as on an error.
            if (allowSkip) {
                midlet.initRateMe();
            } else {
                midlet.quit();
            }
            stopTimer();
        }
    }

    public final void adsReceivedError(int errorCode) {
        if (allowSkip) {
            midlet.initRateMe();
        } else {
            midlet.quit();
        }
        stopTimer();
    }

    public final void commandAction(Command c, Displayable s) {

        if (c == clickCommand) {
            openClickUrl();
        }


        // Option leads to a single Skip that goes to rate-me; the no-skip Option leads to a single
        // Exit that quits.
        if (c == optionCommand) {
            repaint();

            this.serviceRepaints();

            this.removeCommands();
            skipCommand = new Command("Skip", Command.CANCEL, 3);
            this.addCommand(skipCommand);
            this.setCommandListener(this);
        }
        if (c == this.optionCommandNoAds) {
            repaint();

            this.serviceRepaints();

            this.removeCommands();
            exitCommand = new Command("Exit", Command.EXIT, 3);
            this.addCommand(exitCommand);
            this.setCommandListener(this);
        }

        if (c == skipCommand) {
            midlet.initRateMe();
        }
        if (c == exitCommand) {
            midlet.quit();
        }

    }

    /**
     * clickUrl is the one delivered with the last ad; a ConnectionNotFoundException is only
     * printed.
     */
    private void openClickUrl() {
        try {
            midlet.platformRequest(clickUrl);

        } catch (ConnectionNotFoundException ex) {
            System.out.println("Exception commandAction : " + ex);
        }


    }
}
