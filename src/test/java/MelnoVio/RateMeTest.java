/*
 * Calls checkRateMe once per simulated game over and checks after which call the rate-me alert
 * appears, and how each answer affects the count kept in the record store.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class RateMeTest {

    private static ApplicationMidlet midlet;

    /** Game over as many times as given; true when the rate-me alert then shows. */
    private static boolean gameOvers(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            assertFalse(Emulator.current(midlet) instanceof Alert);
            // Every call before the last of a batch must leave the alert hidden, so the alert is
            // proven to come on the counted call.
            midlet.checkRateMe();
        }
        Emulator.settle();
        return Emulator.current(midlet) instanceof Alert;
    }

    private static void answer(javax.microedition.lcdui.Command command) throws Exception {
        // Delivers the command to the display as if the user had chosen it on the alert now shown.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(command, Emulator.current(midlet));
        Emulator.settle();
    }

    @Test
    public void fifthGameOverAsksCancelCountsAgainRateNowStopsIt() throws Exception {
        midlet = Emulator.startToMenu(Emulator.jadWithout("App-ID"));
        assertFalse(gameOvers(4));
        assertTrue(gameOvers(1));

        answer(ApplicationMidlet.RATEME_CANCEL);
        Emulator.await(midlet, AppController.class, 2);
        // After Cancel the stored count is back to 0, which is why exactly four more game overs
        // pass quietly and the fifth asks again.
        assertEquals(0, ScorePanel.readRecord("RameMyAppBasketball")[0]);
        assertFalse(gameOvers(4));
        assertTrue(gameOvers(1));

        answer(ApplicationMidlet.RATEME_NOW);
        assertTrue(Emulator.requested("http://store.ovi.mobi/content/100001/comments/add"));
        // After Rate now, even ten more game overs never bring the alert back.
        assertFalse("not asked again", gameOvers(10));
    }
}
