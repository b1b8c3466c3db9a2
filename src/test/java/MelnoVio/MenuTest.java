/*
 * Drives the main menu of a MIDlet started without an App-ID through emulated taps and key codes,
 * then checks the menu controller's currentScreen and which URLs were requested. The MIDlet and
 * its controller are shared by every test, and before each test the menu is shown again and
 * awaited so input reaches it. Name order runs "banners…", then "disclaimer…", then "play…".
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The main menu's items, its disclaimer and its banners; Exit, which ends the MIDlet, runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    private static ApplicationMidlet midlet;
    private static AppController menu;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Emulator.startToMenu(Emulator.jadWithout("App-ID"));
        menu = (AppController) Emulator.current(midlet);
    }

    @Before
    public void showMenu() throws Exception {
        midlet.startMenu();
        // Keys or taps sent before the controller is current would go to whatever screen was shown
        // before.
        Emulator.await(midlet, AppController.class, 2);
    }

    @Test
    public void bannersOpenTheirLinksAndAFullScreenAdShowsFirst() throws Exception {
        assertTrue(AppController.moreGamesImage != null && AppController.rateImage != null);
        // On the 240 by 320 screen, a tap at x 120 near the top hits the more-games banner, and
        // one near the bottom (y 310) hits the rate banner.
        Emulator.tap(120, 10);
        assertTrue(Emulator.requested(AppController.moreGamesUrl));
        // Sets a known rate URL so the request can be matched exactly.
        AppController.rateUrl = "http://rate.example/";
        Emulator.tap(120, 310);
        assertTrue(Emulator.requested("http://rate.example/"));

        // With an ad image set, the next startMenu shows the full-screen ad over the menu; the
        // image is cleared again at the end so later tests see the plain menu.
        FullScreenAd.adImage = menu.sharedImage;
        midlet.startMenu();
        Emulator.await(() -> menu.showAd, 2);
        assertTrue("the full-screen ad shows over the menu", menu.showAd);
        Emulator.key(-2);
        Emulator.key(-5);
        assertFalse("fire on its close icon closes it", menu.showAd);
        FullScreenAd.adImage = null;
    }

    @Test
    public void disclaimerGoesBackBySoftKeyOrBackImage() throws Exception {
        Emulator.key(-2);
        Emulator.key(-5);
        assertEquals(AppController.SCREEN_DISCLAIMER, menu.currentScreen);
        // On the disclaimer, fire opens the banner link instead of leaving, so only the soft key
        // -7 returns to the menu.
        Emulator.key(-5);
        assertTrue("fire opens the banner link", Emulator.requested(AppController.moreGamesUrl));
        Emulator.key(-7);
        assertEquals(AppController.SCREEN_MENU, menu.currentScreen);

        Emulator.tap(120, 160);
        assertEquals("a tap on an item acts", AppController.SCREEN_DISCLAIMER, menu.currentScreen);
        // The bottom-right corner of the 240 by 320 screen is where the back image is tapped.
        Emulator.tap(238, 318);
        assertEquals(AppController.SCREEN_MENU, menu.currentScreen);
        // Undoes the earlier move down, so that fire in the next test lands on Play.
        Emulator.key(-1);
    }

    @Test
    public void playOpensTheCharacterScreenAndExitEndsTheGame() throws Exception {
        Emulator.key(-5);
        Emulator.await(midlet, CharacterScreen.class, 2);
        midlet.startMenu();
        Emulator.await(midlet, AppController.class, 2);
        // Up from Play wraps to the last item, so the fire that follows selects Exit.
        Emulator.key(-1);
        Emulator.key(-5);
        Emulator.await(() -> MIDletBridge.getCurrentMIDlet() != midlet, 3);
        assertNotSame("up from Play wraps to Exit, which ends the MIDlet", midlet, MIDletBridge.getCurrentMIDlet());
    }
}
