/*
 * Draws the end-of-level score plate with restart and menu buttons, plus top and bottom more-games
 * banners, and maps keys and touches onto four options. The selection index runs 0 top banner, 1
 * restart, 2 menu, 3 bottom banner. Keys and touches lead to the same actions: opening the
 * more-games URL, restarting play, or going to the character screen. Restart and menu each stop
 * the game timer and reset the background and ball. Layout is sized from the smaller screen side
 * and computed in reset, and a static readRecord helper reads the midlet's rate-me count.
 */
package MelnoVio;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class ScorePanel {

    private GameCanvas game;
    private Image plateImage;
    private Image restartImage;
    private Image menuImage;
    private Font font;
    private int restartX;
    private int restartY;
    private int plateX;
    private int plateY;
    private int menuX;
    private int menuY;
    private int screenHeight;
    private int screenWidth;
    private int selected;
    private int offset;
    private int pressed;
    private int optionCount;
    private int score;
    private int scale;

    public ScorePanel(GameCanvas g) {
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        selected = 1;
        score = 0;
        game = g;
        screenHeight = game.getHeight();
        screenWidth = game.getWidth();
        //Check device screen height (240 or less)
        if (screenHeight <= 240) {
            offset = 15;
        } else {
            offset = 0;
        }
        // scale is the smaller side, so the plate and buttons fit in either orientation.
        if (screenHeight > screenWidth) {
            scale = screenWidth;
        } else {
            scale = screenHeight;
        }

        try {
            // Example for a 240x320 screen: scale 240 gives a 144-pixel plate and 39-pixel
            // buttons, because 240*0.16666 is just under 40 and the cast truncates.
            plateImage = SplashScreen.scaleImage(Image.createImage("/res/item/ScorePlate.png"), (int) (scale * 0.60), (int) (scale * 0.60));
            restartImage = SplashScreen.scaleImage(Image.createImage("/res/item/Restart.png"), (int) (scale * 0.16666), (int) (scale * 0.16666666666666663));
            menuImage = SplashScreen.scaleImage(Image.createImage("/res/item/menu.png"), (int) (scale * 0.16666), (int) (scale * 0.16666666666666663));
        } catch (IOException e) {
            System.out.println("Exception in ScorePalate= " + e);
        }
        reset();
    }

    final void reset() {
        score = 0;
        selected = 1;
        // The plate is centered. Restart sits just left of center and menu just right, both
        // directly under the plate. For 240x320: plateX 48, plateY 88, restartX 81, menuX 120, and
        // both buttons at y 232.
        plateX = (screenWidth / 2) - (plateImage.getWidth() / 2);
        plateY = (screenHeight / 2) - (plateImage.getHeight() / 2);
        restartX = (screenWidth / 2) - (restartImage.getWidth());
        menuX = restartX + restartImage.getWidth();
        restartY = plateY + plateImage.getHeight();
        menuY = restartY;
        pressed = 0;
        // Highest selection index; moveUp and moveDown wrap between 0 and this value.
        optionCount = 3;
    }

    protected final void paint(Graphics g) {
       
        // The highlight is filled before the image is drawn over it, so for the buttons only a
        // two-pixel strip on the top and left edges shows. Errors while drawing the banners are
        // swallowed, so the plate still draws.
        try {
            //draw green rectangle around the selected option
            if (selected == 0) {
                g.setColor(0, 255, 0);
                g.fillRect(0, 50 - offset, AppController.moreGamesImage.getWidth(), 2);
            }
            if (selected == 3) {
                g.setColor(0, 255, 0);
                g.fillRect(0, screenHeight - 50 - 2 + offset, AppController.rateImage.getWidth(), AppController.rateImage.getHeight());
            }
            if (selected == 1) {
                g.setColor(0, 255, 0);
                g.fillRect(restartX - 2, restartY - 2, restartImage.getWidth() + 2, restartImage.getHeight() + 2);
            }
            if (selected == 2) {
                g.setColor(0, 255, 0);
                g.fillRect(menuX - 2, menuY - 2, menuImage.getWidth() + 2, menuImage.getHeight() + 2);
            }

//draw top and bottom adv images
            g.drawImage(AppController.moreGamesImage, 0, 50 - offset, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(AppController.rateImage, 0, screenHeight - 50 + offset, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
        }
        System.out.println("DraWAdd");
        g.drawImage(plateImage, plateX, plateY, Graphics.TOP | Graphics.LEFT);
        g.setColor(240, 236, 62);
        g.setFont(font);
        // The total is ten points per levelScore plus the bonus; for example, levelScore 7 and
        // bonus 15 give 85.
        score = (game.ball.levelScore * 10) + game.ball.bonus;
        g.drawString("" + game.ball.levelScore, plateX + plateImage.getWidth() / 2 - (int) (scale * 0.09), plateY + (int) (scale * 0.170125), Graphics.TOP | Graphics.LEFT);
        g.drawString("" + game.ball.bonus, plateX + plateImage.getWidth() / 2 - (int) (scale * 0.09), plateY + (int) (scale * 0.286250), Graphics.TOP | Graphics.LEFT);
        g.drawString("" + score, plateX + plateImage.getWidth() / 2 - (int) (scale * 0.09), plateY + (int) (scale * 0.413175), Graphics.TOP | Graphics.LEFT);
        g.drawImage(restartImage, restartX, restartY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(menuImage, menuX, menuY, Graphics.TOP | Graphics.LEFT);
    }

    protected final void handlePointer(int x, int y) {
        //handle touches on the ad banners and on the restart and menu buttons
        if (y > screenHeight - 50 + offset && x > 0) {
            selected = 3;
            try {
                game.midlet.platformRequest(AppController.moreGamesUrl);
            } catch (Exception e) {
            }
        } else if (y > 0 && y < 50 - offset) {
            selected = 0;
            try {
                game.midlet.platformRequest(AppController.moreGamesUrl);
            } catch (Exception e) {
            }
        } else if (x > restartX && x < restartX + restartImage.getWidth() && y > restartY && y < restartY + restartImage.getHeight()) {
            selected = 1;
            // Game state is reset before startPlay, so the new round starts from a fresh ball and
            // background.
            game.stopTimer();
            game.background.reset();
            game.ball.resetBall();
            game.midlet.startPlay();
        } else if (x > menuX && x < menuX + menuImage.getWidth() && y > menuY && y < menuY + menuImage.getHeight()) {
            // The menu button goes to the character screen, and the display switches before the
            // timer stops.
            game.midlet.StartCharacterScreen();
            game.stopTimer();
            game.background.reset();
            game.ball.resetBall();
        }
    }

    protected final void handleKey(int keyCode) {
       
        //calculate the button pressed by user
        // device key codes: -1 up, -2 down, -3 left, -4 right, -5 fire
        if (GameCanvas.isOrientationOk) {
            switch (keyCode) {
                case -5:
                    activateSelected();
                    break;
                case -4:
                    moveDown();
                    break;
                case -3:
                    moveUp();
                    break;
                case -2:
                    moveDown();
                    break;
                case -1:
                    moveUp();
                    break;
            }
        }
    }

    private void moveUp() {
        selected--;
        System.out.println("Up" + selected);
        // Wraps from 0 to optionCount, so up from the top banner selects the bottom banner.
        if (selected < 0) {
           
            selected=optionCount;
        }

    }

    private void moveDown() {
        System.out.println("Down" + selected);
        selected++;
        // Wraps past optionCount back to 0, so down from the bottom banner selects the top banner.
        if (selected > optionCount) {
            selected = 0;
        }
        
    }

    private void activateSelected() 
    {
        //On Key response this method will call to perform action
        if (selected == 0) {
            try {
                game.midlet.platformRequest(AppController.moreGamesUrl);
            } catch (Exception e) {
            }
        } else if (selected == 1) {
            
            game.stopTimer();
            game.background.reset();
            game.ball.resetBall();
            game.midlet.startPlay();
        } else if (selected == 2) {
            game.midlet.StartCharacterScreen();
            game.stopTimer();
            game.background.reset();
            game.ball.resetBall();
        } else if (selected == 3) {
            try {
                game.midlet.platformRequest(AppController.moreGamesUrl);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Leaves every field at its default, with no game and no images.
     */
    public ScorePanel() {
    }

    /**
     * Opens the named store, creating it if missing, and returns the first enumerated record. It
     * returns null when the store is empty or when any store error occurs. The enumeration is
     * destroyed and the store closed in finally blocks, so neither stays open after an exception.
     */
    public static byte[] readRecord(String recordStoreName) {
        byte[] rec = null;
        RecordStore s = null;
        try {
            s = RecordStore.openRecordStore(recordStoreName, true);
            if (s.getNumRecords() > 0) {
                RecordEnumeration re = s.enumerateRecords(null, null, false);
                try {
                    if (re.hasNextElement()) {
                        rec = re.nextRecord();
                    }
                } finally {
                    re.destroy();
                }
            }
        } catch (RecordStoreException rexc) {
        } finally {
            if (s != null) {
                try {
                    s.closeRecordStore();
                } catch (RecordStoreException ignore) {
                }
            }
        }
        return rec;
    }
}
