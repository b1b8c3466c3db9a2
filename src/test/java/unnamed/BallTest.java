/*
 * Tests the ball's rules on the canvas the MIDlet created, with the canvas, ball and background
 * timers stopped so each tick() call is one step. Items are put in place by replacing the ball's
 * kind and position arrays, then a single tick shows catching, losing, scoring and level change.
 * The last test starts the timers again and samples positions across sleeps to check when motion
 * stops.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import MelnoVio.Emulator;
import MelnoVio.GameCanvas;

/** The rules of play, one step at a time, on the game canvas the program made. */
public class BallTest {

    private static GameCanvas game;
    private Ball ball;

    @BeforeClass
    public static void start() throws Exception {
        // The canvas is read from the MIDlet's gameCanvas field, so the tests drive the same
        // instance the program uses.
        game = (GameCanvas) Emulator.field(Emulator.startToMenu(Emulator.jadWithout("App-ID")), "gameCanvas");
    }

    /** A new game whose timers are stopped, so that the test takes each step. */
    @Before
    public void newGame() {
        game.startGame();
        game.stopTimer();
        game.ball.stop();
        game.background.stop();
        ball = game.ball;
    }

    /** Puts these items in place of the level's. */
    private void itemsAt(int[] kinds, int[] xs, int[] ys) {
        // The three arrays are parallel: entry i of each describes one item, so they must have the
        // same length.
        ball.itemKind = kinds;
        ball.itemX = xs;
        ball.itemY = ys;
    }

    @Test
    public void movesSidewaysOnlyWithinTheMargins() {
        // The side margin is a sixth of the width; at width 240 it is 39.
        int margin = (int) (0.16666 * game.screenWidth);
        ball.movingLeft = true;
        // Forty ticks are enough to reach the margin, where the ball must stop.
        for (int i = 0; i < 40; i++) {
            ball.tick();
        }
        assertEquals(margin, ball.posX);
        ball.movingLeft = false;
        ball.movingRight = true;
        for (int i = 0; i < 40; i++) {
            ball.tick();
        }
        assertEquals(game.screenWidth - ball.sprite.getWidth() - margin, ball.posX);
    }

    @Test
    public void bouncesOnTheFloorAndDropsFasterInSpeedState() {
        int normal = 0;
        while (!ball.onGround) {
            ball.tick();
            normal++;
        }
        // On landing, the bottom of the sprite rests on floorY.
        assertEquals(ball.floorY, ball.posY + ball.sprite.getHeight());
        ball.tick();
        assertFalse("it leaves the floor again", ball.onGround);

        newGame();
        // State 8 is the speed state; counting the ticks it needs to land checks that it drops
        // faster than the normal fall.
        ball.ballState = 8;
        int fast = 0;
        while (!ball.onGround) {
            ball.tick();
            fast++;
        }
        assertTrue(fast < normal);
    }

    @Test
    public void caughtItemsScoreAndLostCollectablesCostALife() {
        int lives = ball.lives;
        int far = (int) (0.16666 * game.screenWidth);
        // The first two items sit on the ball and are caught; the third is just above the floor at
        // the margin and is lost; the fourth starts far above the screen and is still falling.
        itemsAt(new int[] {Ball.COLLECTABLE, Ball.POWER_UP, Ball.COLLECTABLE, Ball.COLLECTABLE},
                new int[] {ball.posX, ball.posX, far, far},
                new int[] {ball.posY + 10, ball.posY + 10, ball.floorY - ball.sprite.getHeight() / 2 - 1, -game.screenHeight});
        ball.tick();
        assertEquals(1, ball.bonus);
        assertEquals("a power-up gives a life, a lost collectable takes one", lives, ball.lives);
        assertEquals("one collectable is still falling", 0, ball.levelScore);
    }

    @Test
    public void aLevelEndsWhenItsCollectablesAreDone() {
        // Only one collectable remains and it is caught, so the level ends even though the
        // power-up was never reached.
        itemsAt(new int[] {Ball.COLLECTABLE, Ball.POWER_UP}, new int[] {ball.posX, 0}, new int[] {ball.posY + 10, -game.screenHeight});
        ball.tick();
        assertEquals(1, ball.levelScore);
        assertEquals("the next level's items", 12, ball.itemKind.length);
    }

    @Test
    public void noLifeLeftEndsTheGame() {
        ball.lives = 1;
        // A collectable just above the floor is lost, which takes the last life.
        itemsAt(new int[] {Ball.COLLECTABLE, Ball.COLLECTABLE}, new int[] {0, 0},
                new int[] {ball.floorY - ball.sprite.getHeight() / 2 - 1, -game.screenHeight});
        ball.tick();
        assertEquals(0, ball.lives);
        assertTrue(game.isGameOver);
    }

    @Test
    public void nothingMovesWhileReadyPausedOrOver() throws Exception {
        // The timers run again here, so positions change only through the game's own updates.
        ball.start();
        game.background.start();
        assertStill("ready");
        GameCanvas.isReadyState = false;
        assertStill("paused");
        // Leaving ready and reaching centre is what lets the ball move.
        GameCanvas.atCenter = true;
        int y = ball.posY;
        Thread.sleep(200);
        assertNotEquals("running", y, ball.posY);
        game.isGameOver = true;
        assertStill("over");
    }

    private void assertStill(String state) throws InterruptedException {
        // The first sleep lets any update in progress finish before the positions are sampled.
        Thread.sleep(50);
        int y = ball.posY;
        int scroll = game.background.scrollY;
        Thread.sleep(200);
        assertEquals(state, y, ball.posY);
        assertEquals(state, scroll, game.background.scrollY);
    }
}
