/*
 * The play field's background: the chosen level's picture (GameCanvas.selectedView) scrolling down
 * on its own timer, twice as fast in state 7. It stands still in the ready state, while paused and
 * after game over.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import MelnoVio.GameCanvas;
import MelnoVio.SplashScreen;

public final class Background {

    static final int STEP = 2;

    public int state = 5;

    private final GameCanvas game;
    private Image levelImage;
    private Timer timer;
    int scrollY;

    public Background(GameCanvas game) {
        this.game = game;
    }

    /**
     * Distance the field moves down on each tick, which the falling items share.
     */
    static int speed(int state) {
        return state == 7 ? 2 * STEP : STEP;
    }

    /**
     * True while the game runs: not ready, not paused, not over, and the play screen showing.
     */
    static boolean running(GameCanvas game) {
        return GameCanvas.screenState == GameCanvas.stateGame && !GameCanvas.isReadyState
                && GameCanvas.atCenter && !game.isGameOver;
    }

    public void reset() {
        state = 5;
        scrollY = 0;
        try {
            levelImage = SplashScreen.scaleImage(Image.createImage("/res/item/" + (GameCanvas.selectedView + 1) + "c.png"),
                    game.screenWidth, game.screenHeight);
        } catch (IOException e) {
            System.out.println("Exception in background= " + e);
        }
    }

    public void start() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    if (running(game)) {
                        scrollY = (scrollY + speed(state)) % game.screenHeight;
                    }
                }
            }, 40, 40);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void paint(Graphics g) {
        g.drawImage(levelImage, 0, scrollY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(levelImage, 0, scrollY - game.screenHeight, Graphics.TOP | Graphics.LEFT);
    }
}
