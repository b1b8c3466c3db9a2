package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** From the character and level choice through play to the score panel, by keys and taps. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    private static ApplicationMidlet midlet;
    private static GameCanvas game;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Emulator.startToMenu(Emulator.jadWithout("App-ID"));
        game = midlet.gameCanvas;
    }

    private static int colourAt(int x, int y) {
        // Same 240x320 size as the emulated screen; the mask drops the alpha byte so colours
        // compare as 0xRRGGBB.
        Image frame = Image.createImage(240, 320);
        game.paint(frame.getGraphics());
        int[] pixel = new int[1];
        frame.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    private static void playUntilReady() throws Exception {
        Emulator.await(midlet, GameCanvas.class, 2);
        // Ready means input is enabled and the field is at the centre; await does not fail, so the
        // assertion below reports a timeout.
        Emulator.await(() -> GameCanvas.inputEnabled && GameCanvas.atCenter, 3);
        assertTrue("the ready state ends", GameCanvas.inputEnabled && GameCanvas.atCenter);
    }

    @Test
    public void a_choicesOfCharacterAndLevelReachTheGameThroughHelp() throws Exception {
        midlet.StartCharacterScreen();
        Emulator.await(midlet, CharacterScreen.class, 2);
        Emulator.key(-5);
        Emulator.key(-2);
        Emulator.key(-2);
        Emulator.key(-5);
        Emulator.await(midlet, MenuScreen.class, 2);
        assertEquals("left from the first character wraps to the last", 2, GameCanvas.selectedCharacter);

        Emulator.key(-2);
        Emulator.key(-5);
        Emulator.key(-2);
        Emulator.key(-5);
        MenuScreen2 help = Emulator.await(midlet, MenuScreen2.class, 2);
        assertEquals(1, GameCanvas.selectedView);

        Emulator.key(-2);
        Emulator.key(-5);
        Emulator.key(-5);
        assertEquals("Next pages through the help", help, Emulator.current(midlet));
        Emulator.key(-5);
        playUntilReady();
        // The expected colours are read from the level picture and the character image at these
        // points, so changing either image changes them.
        assertEquals("the second level's picture", 0xC8F0BE, colourAt(200, 110));
        assertEquals("the third character", 0x3C3CDC,
                colourAt(game.ball.posX + game.ball.sprite.getWidth() / 2, game.ball.sprite.getY() + 5));
    }

    @Test
    public void b_playMovesSpeedsAndPauses() throws Exception {
        midlet.startPlay();
        playUntilReady();
        int x = game.ball.posX;
        Emulator.keyDown(Canvas.KEY_NUM6);
        // Held for 200 ms, the key lets several of the ball's 40 ms ticks move it; another 200 ms
        // after release shows no drift.
        Thread.sleep(200);
        Emulator.keyUp(Canvas.KEY_NUM6);
        assertTrue("6 moves right", game.ball.posX > x);
        x = game.ball.posX;
        Thread.sleep(200);
        assertEquals("release stops it", x, game.ball.posX);

        // Holding -5 sets the ball's fast drop, state 8, and the doubled scroll, state 7, which
        // Ball and Background read on each tick.
        Emulator.keyDown(-5);
        assertEquals(8, game.ball.ballState);
        assertEquals(7, game.background.state);
        Emulator.keyUp(-5);
        assertEquals(6, game.ball.ballState);
        assertEquals(5, game.background.state);

        Emulator.key(-1);
        assertFalse("up pauses", GameCanvas.atCenter);
        // While paused, Background.running is false, so Ball.tick stops; the first pause lets a
        // tick under way finish before y is sampled.
        Thread.sleep(100);
        int y = game.ball.sprite.getY();
        Thread.sleep(200);
        assertEquals(y, game.ball.sprite.getY());
        Emulator.key(-2);
        assertTrue("down resumes at the centre", GameCanvas.atCenter);
    }

    @Test
    public void c_scorePanelRestartsWithScoreZeroOrGoesToTheMenu() throws Exception {
        midlet.startPlay();
        playUntilReady();
        // A nonzero bonus shows that the restart resets it; game over is forced through the flag.
        game.ball.bonus = 4;
        game.isGameOver = true;
        Emulator.await(() -> GameCanvas.screenState == GameCanvas.stateScore, 3);
        assertEquals("the score panel follows game over", GameCanvas.stateScore, GameCanvas.screenState);
        Emulator.key(-5);
        assertEquals(GameCanvas.stateGame, GameCanvas.screenState);
        assertEquals(0, game.ball.bonus);
        assertEquals(0, game.ball.levelScore);

        playUntilReady();
        game.isGameOver = true;
        Emulator.await(() -> GameCanvas.screenState == GameCanvas.stateScore, 3);
        // Down then fire picks the panel's second choice, which leads to the character screen.
        Emulator.key(-2);
        Emulator.key(-5);
        Emulator.await(midlet, CharacterScreen.class, 2);
    }

    @Test
    public void d_backDuringPlayReturnsToTheMainMenu() throws Exception {
        midlet.startPlay();
        playUntilReady();
        Emulator.key(-7);
        Emulator.await(midlet, AppController.class, 2);
        midlet.startPlay();
        playUntilReady();
        // A tap in the bottom-right corner of the 240x320 screen also goes back to the menu.
        Emulator.tap(238, 318);
        Emulator.await(midlet, AppController.class, 2);
    }

    @Test
    public void e_buyingALockedCharacterUnlocksNothing() throws Exception {
        // The payment dummy answers checkComponent with this IllegalStateException, and the test
        // fails if the call returns.
        try {
            midlet.paymentCanvas.checkComponent();
            fail("the payment dummy answers");
        } catch (IllegalStateException e) {
            assertEquals("Nokia In-App payment library not initialised", e.getMessage());
        }
        // The key is written with this exact spelling and read back below with the same one.
        SettingsStore.writeValue("characetr1", "false");
        midlet.StartCharacterScreen();
        Emulator.await(midlet, CharacterScreen.class, 2);
        Emulator.key(-2);
        Emulator.key(-5);
        Emulator.key(-2);
        Emulator.key(-5);
        assertTrue(Emulator.current(midlet) instanceof CharacterScreen);
        assertEquals("false", SettingsStore.readValue("characetr1"));
    }
}
