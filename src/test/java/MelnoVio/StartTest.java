/*
 * Follows a full start with App-ID present: the ad screen waits for the ad, sends Click, Option
 * and Skip, then the splash and a 240 by 320 menu follow. It then drives the ad screen's redraw
 * task by hand to check that text scrolls and that the ad step ends on time without an ad.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order puts the full start first, so the timeout test runs with the menu already shown.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    private static ApplicationMidlet midlet;

    @BeforeClass
    public static void start() {
        midlet = Emulator.start();
    }

    @Test
    public void adThenSplashThenMainMenu() throws Exception {
        GameScreen ad = Emulator.await(midlet, GameScreen.class, 5);
        // The option command exists only once the ad has arrived, so waiting for it waits for the
        // ad.
        Emulator.await(() -> Emulator.field(ad, "optionCommand") != null, 5);
        assertNotNull("the ad arrived with Click and Option", Emulator.field(ad, "optionCommand"));
        Emulator.press(ad, "clickCommand");
        assertTrue(Emulator.requested("http://ads.example/click?app=melnovio"));
        Emulator.press(ad, "optionCommand");
        Emulator.press(ad, "skipCommand");
        Emulator.await(midlet, SplashScreen.class, 5);
        AppController menu = Emulator.await(midlet, AppController.class, 10);
        assertEquals(240, menu.getWidth());
        assertEquals(320, menu.getHeight());
    }

    /** Runs after the start above has reached the menu. */
    @Test
    public void timeoutWithoutAnAdEndsTheAdStep() throws Exception {
        GameScreen screen = new GameScreen(midlet);
        RedrawTask tick = new RedrawTask(screen);
        ApplicationMidlet.ScreenNo = 0;
        int textX = screen.textX;
        // Runs the redraw ticks directly, without a timer, so the count is exact.
        for (int i = 0; i < 29; i++) {
            tick.run();
        }
        // Each tick moves the text left by screenWidth / 12; at width 240 that is 20, so 29 ticks
        // move it 580.
        assertEquals("the ad text scrolls", textX - 29 * (screen.screenWidth / 12), screen.textX);
        assertTrue(Emulator.current(midlet) instanceof AppController);
        // The thirtieth tick ends the ad step and brings the splash.
        tick.run();
        Emulator.await(midlet, SplashScreen.class, 2);
    }
}
