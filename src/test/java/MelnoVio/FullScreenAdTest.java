/*
 * Checks the ad paths against the emulator, started once at the main menu for the whole class. One
 * test polls the ad SDK and expects its click URL to become the top banner's link and its image to
 * differ from sharedImage. The other loads a full-screen ad and expects it before each new game.
 * There it is closed by keys or by a tap on its corner, and a tap in its middle opens the click
 * URL. It must also show again after game over, ahead of the score panel.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class FullScreenAdTest {

    private static final String CLICK_URL = "http://ads.example/click?app=melnovio";
    private static ApplicationMidlet midlet;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Emulator.startToMenu(Emulator.JAD);
    }

    private static void newGameShowsTheAd() throws Exception {
        midlet.startPlay();
        Emulator.await(midlet, GameCanvas.class, 2);
        assertEquals(GameCanvas.stateAd, GameCanvas.screenState);
    }

    @Test
    public void theAdSdksBannerReplacesTheHouseBanner() throws Exception {
        midlet.menuScreen.pollRemote();
        // await returns on timeout without failing; the assertion after it reports the failure.
        Emulator.await(() -> CLICK_URL.equals(AppController.moreGamesUrl), 3);
        assertEquals(CLICK_URL, AppController.moreGamesUrl);
        assertNotSame(midlet.menuScreen.sharedImage, AppController.moreGamesImage);
    }

    @Test
    public void theAdShowsBeforeAGameAndAfterGameOver() throws Exception {
        midlet.gameCanvas.fullScreenAd.requestAd();
        Emulator.await(() -> FullScreenAd.adImage != null, 3);

        newGameShowsTheAd();
        Emulator.key(-2);
        Emulator.key(-5);
        assertEquals("down to its close icon and fire: the game begins", GameCanvas.stateGame, GameCanvas.screenState);

        newGameShowsTheAd();
        Emulator.tap(120, 160);
        assertTrue(Emulator.requested(CLICK_URL));
        assertEquals(GameCanvas.stateGame, GameCanvas.screenState);

        newGameShowsTheAd();
        Emulator.tap(10, 5);
        assertEquals("a tap on its close icon: the game begins", GameCanvas.stateGame, GameCanvas.screenState);

        // Game over is forced by setting the flag rather than by playing out the lives.
        midlet.gameCanvas.isGameOver = true;
        Emulator.await(() -> GameCanvas.screenState == GameCanvas.stateAd, 3);
        assertEquals(GameCanvas.stateAd, GameCanvas.screenState);
        Emulator.tap(10, 5);
        assertEquals("the score panel follows", GameCanvas.stateScore, GameCanvas.screenState);
    }
}
